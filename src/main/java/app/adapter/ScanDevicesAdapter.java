/*
 * Lists scanned BLE devices by address and name in item_rv_scan_devices rows. Each row gets a
 * DeviceClickListener that starts a connection to the tapped device. The device list and the
 * listener are public fields because that click listener reads both: it looks up the device by
 * position and casts the listener to reach the activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceScanListener;

import ble.BleDevice;

import java.util.ArrayList;
import java.util.List;

public final class ScanDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    
    public final ScanDeviceCallback listener;
    
    public final List<BleDevice> devices;
    
    /**
     * The interface has no methods and only types the listener field, which DeviceClickListener
     * casts to SingleWatchFaceScanListener.
     */
    public interface ScanDeviceCallback
    {
    }
    
    /**
     * The raw list is stored unchecked as List<BleDevice>. DeviceClickListener reads it by
     * position at click time, so a bound position must still be valid when its row is tapped.
     */
    public ScanDevicesAdapter(Context context, ArrayList devices, SingleWatchFaceScanListener listener)
    {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public final int getItemCount()
    {
        return devices.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ScanDeviceViewHolder holder = (ScanDeviceViewHolder) viewHolder;
        
        String textData;
        
        textData = devices.get(position).address;
        holder.addressView.setText(textData);
        
        textData = devices.get(position).name;
        holder.nameView.setText(textData);
        
        // A fresh listener per bind captures the row's current position.
        DeviceClickListener clickListener = new DeviceClickListener(this, position);
        holder.box.setOnClickListener(clickListener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        Context context = this.context;
        
        View childView = LayoutInflater.from(context).inflate(R.layout.item_rv_scan_devices, viewGroup, false);
        return new ScanDeviceViewHolder(childView);
    }
    
    public final class ScanDeviceViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView addressView;
        public final TextView nameView;
        public final RelativeLayout box;
        
        public ScanDeviceViewHolder(View itemView)
        {
            super(itemView);
            
            addressView = itemView.findViewById(R.id.tv_address);
            nameView = itemView.findViewById(R.id.tv_name);
            box = itemView.findViewById(R.id.box);
        }
    }
}
