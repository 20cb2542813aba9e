// Stand-in for the Bluetooth LE library's connection manager: the devices it connects with their
// sessions, their GATTs by address, the connected ones, the connect timeout, and the one
// BluetoothGattCallback of its GATTs, which hands each event to the device's session on the main
// thread.
package connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ble.BleDevice;
import session.DeviceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GattManager {

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<BleDevice, DeviceSession> pendingDevices = new HashMap<>();
    public final Map<String, BluetoothGatt> gatts = new HashMap<>();
    public final List<BleDevice> connectedDevices = new ArrayList<>();
    public long connectDelay = 10000;

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> connectionChanged(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCallback callback = sessionCallback(gatt);
            if (callback != null) {
                callback.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothGattCallback callback = sessionCallback(gatt);
            if (callback != null) {
                callback.onCharacteristicWrite(gatt, characteristic, status);
            }
        }
    };

    public GattManager(Context context) {
        this.context = context;
    }

    /** A connection needs a session to report to. */
    public static void register(Object session, Class<?> type) {
        if (!type.isInstance(session)) {
            throw new IllegalArgumentException("A connection needs a " + type.getSimpleName());
        }
    }

    public static BleDevice findByAddress(String address, Map<BleDevice, DeviceSession> devices) {
        for (BleDevice device : devices.keySet()) {
            if (device.address.equals(address)) {
                return device;
            }
        }
        return null;
    }

    private synchronized BluetoothGattCallback sessionCallback(BluetoothGatt gatt) {
        BleDevice device = findByAddress(gatt.getDevice().getAddress(), pendingDevices);
        return device == null ? null : pendingDevices.get(device).gattCallback;
    }

    /** Events of a GATT that is no longer the device's (timed out, closed) are dropped. */
    private synchronized void connectionChanged(BluetoothGatt gatt, int status, int newState) {
        BleDevice device = findByAddress(gatt.getDevice().getAddress(), pendingDevices);
        if (device == null || gatts.get(device.address) != gatt) {
            return;
        }
        DeviceSession session = pendingDevices.get(device);
        handler.removeCallbacksAndMessages(device.address);
        device.pending = false;
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            connectedDevices.add(device);
            session.onConnected(device);
            return;
        }
        boolean wasConnected = connectedDevices.remove(device);
        device.connected = false;
        gatts.remove(device.address);
        gatt.close();
        if (wasConnected) {
            session.onDisconnected(device);
        } else {
            session.onConnectFailed(device);
        }
    }
}
