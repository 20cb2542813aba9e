// Stand-in for the Bluetooth LE library's answer to a connect for a device it is already
// connecting or connected to: the asking session becomes the device's session, which hears its
// GATT's events from then on, and hears which of the two.
package connection;

import ble.BleDevice;
import ble.BleManager;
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
        GattManager manager = BleManager.getInstance().connectionManager;
        synchronized (manager) {
            manager.pendingDevices.put(device, session);
        }
        if (device.pending) {
            session.onConnecting(device);
        } else {
            session.onConnected(device);
        }
    }
}
