// Stand-in for the band's sync library's task (shrunk name a_2): sends a face's bytes to the band's
// watch-face characteristic over a connected GATT, 20 bytes a write and each write once the band
// has acknowledged the one before, and reports to its listener on the main thread. It is the
// GATT's callback for service discovery and writes.
package v3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.UUID;

public class a_2 extends BluetoothGattCallback {

    public static final UUID SERVICE = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID WATCH_FACE = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;

    final BluetoothGatt gatt;
    private final byte[] data;
    private final y3.h_2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGattCharacteristic characteristic;
    private int sent;
    private int writing;
    boolean cancelled;

    public a_2(BluetoothGatt gatt, byte[] data, y3.h_2 listener) {
        this.gatt = gatt;
        this.data = data;
        this.listener = listener;
    }

    void start() {
        if (!gatt.discoverServices()) {
            fail(BluetoothGatt.GATT_FAILURE, "Could not look up the band's services");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(SERVICE);
        main.post(() -> {
            characteristic = service == null ? null : service.getCharacteristic(WATCH_FACE);
            if (characteristic == null) {
                fail(status == BluetoothGatt.GATT_SUCCESS ? BluetoothGatt.GATT_FAILURE : status,
                        "The band has no watch-face service");
            } else {
                writeNext();
            }
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic written, int status) {
        main.post(() -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(status, "The band refused the watch face");
                return;
            }
            sent = writing;
            writeNext();
        });
    }

    private void writeNext() {
        if (cancelled) {
            return;
        }
        if (sent == data.length) {
            listener.e(this);
            return;
        }
        writing = Math.min(sent + CHUNK, data.length);
        characteristic.setValue(Arrays.copyOfRange(data, sent, writing));
        if (!gatt.writeCharacteristic(characteristic)) {
            fail(BluetoothGatt.GATT_FAILURE, "Could not write to the band");
        }
    }

    private void fail(int code, String message) {
        if (!cancelled) {
            listener.a(code, this, message);
        }
    }
}
