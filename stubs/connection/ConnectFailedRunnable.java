// Stand-in for the Bluetooth LE library's report that a connection could not be started.
package connection;

import ble.BleDevice;
import session.DeviceSession;

public class ConnectFailedRunnable implements Runnable {

    private final BleDevice device;
    private final DeviceSession session;

    public ConnectFailedRunnable(BleDevice device, DeviceSession session) {
        this.device = device;
        this.session = session;
    }

    @Override
    public void run() {
        session.onConnectFailed(device);
    }
}
