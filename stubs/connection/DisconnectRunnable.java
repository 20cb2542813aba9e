// Stand-in for the Bluetooth LE library's disconnect report, posted when no enabled adapter or no
// free connection slot is left for the device (links that drop report through the GATT callback).
package connection;

import ble.BleDevice;
import session.DeviceSession;

public class DisconnectRunnable implements Runnable {

    private final BleDevice device;
    private final DeviceSession session;

    public DisconnectRunnable(BleDevice device, GattManager manager, DeviceSession session) {
        this.device = device;
        this.session = session;
    }

    @Override
    public void run() {
        session.onDisconnected(device);
    }
}
