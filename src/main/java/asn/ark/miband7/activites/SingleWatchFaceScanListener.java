package asn.ark.miband7.activites;

import app.adapter.ScanDevicesAdapter;

import ble.BleDevice;
import ble.BleManager;

import java.util.ArrayList;

/**
 * The scan dialog's listener: each device the scan finds joins the list its adapter shows, and a
 * tapped row reaches the activity through {@link #activity}.
 */
public class SingleWatchFaceScanListener implements ScanDevicesAdapter.ScanDeviceCallback, BleManager.ScanListener {

    public final SingleWatchFaceActivity activity;
    public final ArrayList<BleDevice> devices = new ArrayList<>();
    public final ScanDevicesAdapter adapter;

    public SingleWatchFaceScanListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
        this.adapter = new ScanDevicesAdapter(activity, devices, this);
    }

    @Override
    public void onDeviceFound(BleDevice device) {
        devices.add(device);
        adapter.notifyDataSetChanged();
    }
}
