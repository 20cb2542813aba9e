// Stand-in for the Bluetooth LE library's device: a BluetoothDevice with its address and name, and
// whether a GATT connection to it is open (connected) or still being made (pending).
package ble;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    public final BluetoothDevice device;
    public final String address;
    public final String name;
    public boolean connected;
    public boolean pending;

    BleDevice(BluetoothDevice device) {
        this.device = device;
        this.address = device.getAddress();
        this.name = device.getName();
    }
}
