// Stand-in for the Bluetooth LE library's manager: the one instance holds the default adapter, the
// connection options and the GattManager; scan reports each device the LE scanner finds, once.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import connection.GattManager;

import java.util.HashSet;
import java.util.Set;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    /** Null: the defaults of ConnectOptions. */
    public ConnectOptions options;
    public BluetoothAdapter adapter;
    public GattManager connectionManager;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the connections of the running application; a new one gets a new GattManager. */
    public void init(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (connectionManager == null || connectionManager.context != context.getApplicationContext()) {
            connectionManager = new GattManager(context.getApplicationContext());
        }
    }

    public void scan(ScanListener listener) {
        stopScan();
        Set<String> found = new HashSet<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (found.add(result.getDevice().getAddress())) {
                    listener.onDeviceFound(new BleDevice(result.getDevice()));
                }
            }
        };
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
            scanCallback = null;
        }
    }

    public interface ScanListener {
        void onDeviceFound(BleDevice device);
    }

    public static class ConnectOptions {
        /** Milliseconds a connection may take; 0 or less keeps the GattManager's delay. */
        public int timeout;
    }
}
