/*
 * Tests the sync path of SingleWatchFaceActivity: scanning for bands, connecting over Bluetooth LE
 * and writing the downloaded face file to the band, all through Robolectric's Bluetooth shadows.
 * Each test first downloads a face through downloaded(). band() makes a device visible to the
 * scanner, tap() picks it from the scan dialog, and idle() runs queued main-looper work so the
 * sync steps take effect. The BandWithoutGatt shadow gives one address no GATT. connect() adds the
 * watch-face service, or leaves it out, and records every value written to its characteristic so
 * the bytes can be compared with the served file. assertFailed checks the status text, icon, retry
 * button and progress dialog together.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;

import ble.BleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registers the shadow below for BluetoothDevice in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SingleWatchFaceSyncTest.BandWithoutGatt.class)
public class SingleWatchFaceSyncTest {

    private static final String BAND = "C8:0F:10:00:00:01";
    /** connectGatt gives nothing for this address. */
    private static final String NO_GATT = "C8:0F:10:00:00:02";

    /**
     * Extends the stock device shadow so that only NO_GATT behaves differently: its connectGatt
     * returns null, while every other address gets the normal shadow GATT.
     */
    @Implements(BluetoothDevice.class)
    public static class BandWithoutGatt extends ShadowBluetoothDevice {
        /**
         * The device being shadowed, used only to read its address.
         */
        @RealObject
        private BluetoothDevice real;

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
            return NO_GATT.equals(real.getAddress()) ? null : super.connectGatt(context, autoConnect, callback);
        }
    }

    private static SingleWatchFaceActivity downloaded(String from) {
        return downloaded(from, "face1.bin");
    }

    /**
     * Saves a row for file, opens the detail screen and downloads it; waiting for
     * downloadedActions means the file is on disk before any sync starts.
     */
    private static SingleWatchFaceActivity downloaded(String from, String file) {
        SingleWatchFaceActivity activity = Robolectric.buildActivity(SingleWatchFaceActivity.class,
                Faces.detail(Faces.saved(Faces.row("watch_face7", file, "Ann")), from)).setup().get();
        activity.downloadButton.performClick();
        Waits.until("the download", () -> activity.downloadedActions.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A band in reach of the phone's Bluetooth, which is on: the scan finds it. */
    private static BluetoothDevice band(String address, String name) {
        // The adapter must be enabled, and the scanner reports only results added to it; an RSSI
        // of -50 with no scan record is enough to produce a row.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    /**
     * sync_button opens the scan dialog; its devices_list is returned so callers can read or tap
     * rows.
     */
    private static RecyclerView scan(SingleWatchFaceActivity activity) {
        activity.findViewById(R.id.sync_button).performClick();
        return activity.scanDialog.findViewById(R.id.devices_list);
    }

    /** Opens the scan dialog and taps the row of the device at address. */
    private static void tap(SingleWatchFaceActivity activity, String address) {
        RecyclerView list = scan(activity);
        // Matches rows by their address label rather than by position, so the order rows appear in
        // does not matter; the loop has no effect if no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (address.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_address)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper so that posted sync steps have happened before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String status(SingleWatchFaceActivity activity) {
        return activity.statusText.getText().toString();
    }

    /**
     * A failed sync shows the given text with the failed icon and a visible retry button, with the
     * progress dialog closed.
     */
    private static void assertFailed(SingleWatchFaceActivity activity, int text) {
        assertEquals(activity.getString(text), status(activity));
        assertEquals(R.drawable.ic_sync_failed, shadowOf(activity.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.statusIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void syncControlListsTheDevicesFoundByAddressAndName() {
        band(BAND, "Band 7");
        band(NO_GATT, "Other band");
        SingleWatchFaceActivity activity = downloaded(null);
        RecyclerView list = scan(activity);
        assertTrue(activity.scanDialog.isShowing());
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_address)).getText() + " " + ((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        // Rows are compared as a set of "address name" strings, so order is ignored; both bands
        // are listed even though one cannot connect.
        assertEquals(Set.of(BAND + " Band 7", NO_GATT + " Other band"), rows);
    }

    @Test
    public void tappingADeviceShowsSyncingAndConnectsToItOnce() {
        BluetoothDevice device = band(BAND, "Band 7");
        SingleWatchFaceActivity activity = downloaded("favourite");
        tap(activity, BAND);
        assertFalse(activity.scanDialog.isShowing());
        // Tapping swaps the content view for the sync view and shows syncing before any looper
        // work runs.
        assertEquals(View.GONE, activity.contentView.getVisibility());
        assertEquals(View.VISIBLE, activity.syncView.getVisibility());
        assertTrue(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.syncing), status(activity));
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        // After idling, the status moves to connecting and exactly one GATT exists for the band.
        idle();
        assertEquals(activity.getString(R.string.sync_connecting), status(activity));
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());

        // A second tap on the same band while it is connecting must not open a second GATT or
        // change the status.
        tap(activity, BAND);
        idle();
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        assertEquals(activity.getString(R.string.sync_connecting), status(activity));
    }

    @Test
    public void aConnectionWithoutGattOrAnswerFails() {
        band(NO_GATT, "Other band");
        BluetoothDevice device = band(BAND, "Band 7");
        SingleWatchFaceActivity activity = downloaded(null);
        tap(activity, NO_GATT);
        assertEquals(View.GONE, activity.retryButton.getVisibility());
        idle();
        // A device whose connectGatt gives null ends in a connection failure.
        assertFailed(activity, R.string.sync_connection_failed);

        tap(activity, BAND);
        // No connection is ever notified, so advancing the looper by ten seconds ends in a
        // connection failure with the band's GATT closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFailed(activity, R.string.sync_connection_failed);
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void noAdapterOrNoFreeSlotReportsADisconnect() {
        BluetoothDevice device = band(BAND, "Band 7");
        SingleWatchFaceActivity activity = downloaded(null);
        RecyclerView list = scan(activity);
        // The adapter is disabled after the scan dialog opens, so the tap finds no enabled adapter
        // and reports a disconnect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        list.getChildAt(0).performClick();
        idle();
        assertFailed(activity, R.string.sync_disconnected);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Seven copies of the selected device fill connectedDevices, so the tap again reports a
        // disconnect and no GATT is created.
        BleManager.getInstance().connectionManager.connectedDevices.addAll(Collections.nCopies(7, activity.selectedDevice));
        tap(activity, BAND);
        idle();
        assertFailed(activity, R.string.sync_disconnected);
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());
    }

    /** Connects to a band that has the watch-face service (or not) and records what it receives. */
    private static BluetoothGatt connect(SingleWatchFaceActivity activity, boolean withService, ByteArrayOutputStream received) {
        BluetoothDevice device = band(BAND, "Band 7");
        tap(activity, BAND);
        idle();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        if (withService) {
            // The service and characteristic use the SERVICE and WATCH_FACE UUIDs from v3.a_2, so
            // the activity can find them after discovery.
            BluetoothGattService service = new BluetoothGattService(v3.a_2.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(v3.a_2.WATCH_FACE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    received.write(value, 0, value.length);
                    return super.setValue(value);
                }
            });
            shadowOf(gatt).addDiscoverableService(service);
        }
        // Notifying the connection and then idling lets discovery and the whole file transfer run
        // before connect returns.
        shadowOf(gatt).notifyConnection(BAND);
        idle();
        return gatt;
    }

    @Test
    public void theConnectedBandGetsTheFaceFileAndTheScreenShowsItDone() throws Exception {
        SingleWatchFaceActivity activity = downloaded(null);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        connect(activity, true, received);
        // The bytes the band received must equal the served face1.bin exactly.
        assertArrayEquals(Files.readAllBytes(new File("server/files/watch-face-file/face1.bin").toPath()), received.toByteArray());
        assertEquals(activity.getString(R.string.sync_done), status(activity));
        assertEquals(R.drawable.ic_sync_done, shadowOf(activity.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aSecondScreenSyncsItsOwnFaceToTheBandTheFirstLeftConnected() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        connect(downloaded(null), true, received);
        // Clearing received leaves only the second screen's writes for the comparison.
        received.reset();
        SingleWatchFaceActivity second = downloaded(null, "face2.bin");
        // The band from the first screen is still connected, and no new connection is notified,
        // yet tapping it sends face2.bin.
        tap(second, BAND);
        idle();
        assertArrayEquals(Files.readAllBytes(new File("server/files/watch-face-file/face2.bin").toPath()), received.toByteArray());
        assertEquals(second.getString(R.string.sync_done), status(second));
    }

    @Test
    public void aFailedSyncShowsItsMessageAndTheSyncFailedToastAndDropsTheLink() {
        SingleWatchFaceActivity activity = downloaded(null);
        BluetoothGatt gatt = connect(activity, false, new ByteArrayOutputStream());
        // Without the service the lookup fails: its own toast is shown first, then sync_failed as
        // the latest toast, and the GATT is closed.
        assertTrue(ShadowToast.showedToast("Could not look up the band's services"));
        assertEquals(activity.getString(R.string.sync_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(shadowOf(gatt).isClosed());
        assertFailed(activity, R.string.sync_disconnected);
    }
}
