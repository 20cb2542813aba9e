// Stand-in for the Bluetooth LE library's session: what one connection reports to its owner (on
// the main thread), and gattCallback, which hears the connected GATT's other events.
package session;

import android.bluetooth.BluetoothGattCallback;

import ble.BleDevice;

public abstract class DeviceSession {

    public BluetoothGattCallback gattCallback;

    public abstract void onConnecting(BleDevice device);

    public abstract void onConnected(BleDevice device);

    public abstract void onConnectFailed(BleDevice device);

    public abstract void onDisconnected(BleDevice device);
}
