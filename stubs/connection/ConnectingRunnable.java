// Stand-in for the Bluetooth LE library's report that a connection has started: the device is
// pending until the GATT answers or the timeout passes.
package connection;

import ble.BleDevice;
import session.DeviceSession;

public class ConnectingRunnable implements Runnable {

    private final BleDevice device;
    private final DeviceSession session;

    public ConnectingRunnable(BleDevice device, DeviceSession session) {
        this.device = device;
        this.session = session;
    }

    @Override
    public void run() {
        device.pending = true;
        session.onConnecting(device);
    }
}
