// Stand-in for the Bluetooth LE library's connect timeout: the GATT that did not connect in time is
// dropped and closed, and the session hears of the failure.
package connection;

import android.bluetooth.BluetoothGatt;

import ble.BleDevice;
import session.DeviceSession;

public class ConnectTimeoutRunnable implements Runnable {

    private final GattManager manager;
    private final BleDevice device;
    private final BluetoothGatt gatt;
    private final DeviceSession session;

    public ConnectTimeoutRunnable(GattManager manager, BleDevice device, BluetoothGatt gatt, DeviceSession session) {
        this.manager = manager;
        this.device = device;
        this.gatt = gatt;
        this.session = session;
    }

    @Override
    public void run() {
        synchronized (manager) {
            manager.gatts.remove(device.address);
            device.connected = false;
            device.pending = false;
        }
        gatt.disconnect();
        gatt.close();
        session.onConnectFailed(device);
    }
}
