// Stand-in for the Bluetooth LE library's answer to a connect for a device it is already
// connecting or connected to: the session hears which of the two.
package connection;

import ble.BleDevice;
import session.DeviceSession;

public class AlreadyConnectingRunnable implements Runnable {

    private final BleDevice device;
    private final DeviceSession session;

    public AlreadyConnectingRunnable(BleDevice device, DeviceSession session) {
        this.device = device;
        this.session = session;
    }

    @Override
    public void run() {
        if (device.pending) {
            session.onConnecting(device);
        } else {
            session.onConnected(device);
        }
    }
}
