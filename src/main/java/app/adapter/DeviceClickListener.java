/*
 * Starts a Bluetooth GATT connection to the scanned device a user taps, and switches the
 * watch-face screen into its syncing state. The click reads the device from the adapter's list and
 * updates the views of the SingleWatchFaceActivity held by the scan listener. Then, under the
 * GattManager's lock, it checks the adapter state and the pending-device table before calling
 * connectGatt. Outcomes are not returned directly: each path posts a runnable to the GattManager's
 * handler, and a successful connectGatt call is followed by a delayed timeout message. The status
 * text and retry button are updated last, whatever happened with the connection.
 */
package app.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.activites.SingleWatchFaceScanListener;

import ble.BleDevice;
import ble.BleManager;
import connection.AlreadyConnectingRunnable;
import connection.ConnectFailedRunnable;
import connection.ConnectTimeoutRunnable;
import connection.ConnectingRunnable;
import connection.DisconnectRunnable;
import connection.GattManager;
import session.DeviceSession;

import java.lang.reflect.Constructor;

/**
 * One instance is made per row bind in ScanDevicesAdapter. The position it holds indexes
 * adapter.devices only when the click arrives, so the list must still hold that index then.
 */
public final class DeviceClickListener implements View.OnClickListener
{
    public final ScanDevicesAdapter adapter;
    
    public final int position;
    
    public DeviceClickListener(ScanDevicesAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v)
    {
        ScanDevicesAdapter.ScanDeviceCallback callback = adapter.listener;
        
        BleDevice device = adapter.devices.get(position);
        
        // The cast cannot fail, because the ScanDevicesAdapter constructor only accepts a
        // SingleWatchFaceScanListener. Its activity field is the screen whose views are changed
        // below.
        SingleWatchFaceScanListener listener = (SingleWatchFaceScanListener) callback;
        
        listener.activity.contentView.setVisibility(View.GONE);
        listener.activity.syncView.setVisibility(View.VISIBLE);
        listener.activity.progressBar.setVisibility(View.VISIBLE);
        
        listener.activity.scanDialog.dismiss();
        listener.activity.progressDialog.show();
        // With setCancelable(false), neither the back key nor a touch outside the dialog can
        // dismiss the progress dialog.
        listener.activity.progressDialog.setCancelable(false);
        
        // The tapped device is kept on the activity, but the connection below is built from its
        // address, not from this scanned object.
        listener.activity.selectedDevice = device;
        BleManager bleManager = BleManager.getInstance();
        
        SingleWatchFaceActivity activity = listener.activity;
        String address = activity.selectedDevice.address;
        DeviceSession deviceSession = activity.deviceSession;
        
        BleManager.ConnectOptions options = bleManager.options;

        // An address that fails checkBluetoothAddress throws here, before any connection state
        // changes. The valid form is upper-case and colon-separated, e.g. 00:11:22:AA:BB:CC. The
        // views above have already been switched by this point.
        if(!BluetoothAdapter.checkBluetoothAddress(address))
        {
            throw new IllegalArgumentException("Invalid address: " + address);
        }

        BluetoothDevice bleDevice = bleManager.adapter.getRemoteDevice(address);
        BleDevice remoteDevice = null;
        
        // BleDevice is built through its declared constructor by reflection
        try
        {
            Constructor<BleDevice> constructor = BleDevice.class.getDeclaredConstructor(BluetoothDevice.class);
            constructor.setAccessible(true);
            
            remoteDevice = constructor.newInstance(bleDevice);
        }
        catch(Exception exception)
        {
        }
        
        // If the reflective construction throws, the exception is swallowed and remoteDevice stays
        // null. The whole connection block is then skipped, and only the status views below are
        // updated.
        if(remoteDevice != null)
        {
            // When no options are set, a fresh ConnectOptions is used, and its timeout decides
            // whether connectDelay is changed.
            BleManager.ConnectOptions connectOptions = options != null ? options : new BleManager.ConnectOptions();
            
            GattManager connectionManager = bleManager.connectionManager;
            int timeOut = connectOptions.timeout;
            
            // Holding the GattManager's monitor makes the pendingDevices lookup, the put and the
            // gatts update one step with respect to other code that locks the same object.
            synchronized(connectionManager)
            {
                GattManager.register(deviceSession, DeviceSession.class);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                
                boolean adapterAvailable = adapter != null && adapter.isEnabled();
                
                // The label lets the already-connecting case leave with break: it skips the new
                // connection but still reaches the status updates after the lock. A new connection
                // needs fewer than seven connected devices. With seven or more, or with Bluetooth
                // off or absent, the else branch posts a DisconnectRunnable instead.
                connect:
                if(adapterAvailable && connectionManager.connectedDevices.size() < 7)
                {
                    BleDevice pending = GattManager.findByAddress(remoteDevice.address, connectionManager.pendingDevices);
                    
                    if(pending != null)
                    {
                        // A connection to this address is already under way: report it and start no new one
                        if(pending.connected || pending.pending)
                        {
                            Handler handler = connectionManager.handler;
                            
                            AlreadyConnectingRunnable alreadyConnecting =
                                    new AlreadyConnectingRunnable(pending, deviceSession);
                            
                            handler.post(alreadyConnecting);
                            break connect;
                        }
                        
                        // An older entry for the same address that is neither connected nor
                        // pending is dropped, so the new BleDevice replaces it. If it is the same
                        // object, the put below just overwrites its session.
                        if(pending != remoteDevice)
                            connectionManager.pendingDevices.remove(pending);
                    }
                    
                    connectionManager.pendingDevices.put(remoteDevice, deviceSession);
                    // autoConnect is false, and the GattManager's gattCallback receives the
                    // connection events. A null return means the call failed at once.
                    BluetoothGatt bluetoothGatt = remoteDevice.device.connectGatt(
                            connectionManager.context, false, connectionManager.gattCallback
                                                                                 );
                    
                    if(bluetoothGatt != null)
                    {
                        // connected is set as soon as a handle comes back, before any callback
                        // runs. A second tap for this address therefore takes the
                        // already-connecting branch while the entry stays in pendingDevices.
                        remoteDevice.connected = true;
                        connectionManager.gatts.put(remoteDevice.address, bluetoothGatt);
                        
                        // A timeout of zero or less keeps the previous connectDelay. With a
                        // timeout of 10000, the timeout runnable runs 10000 ms after this call
                        // unless it is removed first.
                        if(timeOut > 0)
                            connectionManager.connectDelay = timeOut;
                        
                        Handler handler = connectionManager.handler;
                        
                        ConnectingRunnable connectingRunnable = new ConnectingRunnable(remoteDevice, deviceSession);
                        handler.post(connectingRunnable);
                        
                        Handler handlerProxy = connectionManager.handler;
                        
                        ConnectTimeoutRunnable timeoutRunnable =
                                new ConnectTimeoutRunnable(connectionManager, remoteDevice, bluetoothGatt, deviceSession);
                        
                        // Message.obtain with a Runnable makes that runnable the message's
                        // callback. The address in obj is a token that Handler methods taking an
                        // object can match.
                        Message message = Message.obtain(handlerProxy, timeoutRunnable);
                        
                        message.obj = remoteDevice.address;
                        handlerProxy.sendMessageDelayed(message, connectionManager.connectDelay);
                    }
                    else
                    {
                        Handler handler = connectionManager.handler;
                        Runnable runnable = new ConnectFailedRunnable(remoteDevice, deviceSession);
                        
                        handler.post(runnable);
                    }
                }
                else
                {
                    Handler handlerProxy = connectionManager.handler;
                    
                    DisconnectRunnable disconnectRunnable =
                            new DisconnectRunnable(remoteDevice, connectionManager, deviceSession);
                    
                    handlerProxy.post(disconnectRunnable);
                }
            }
        }
        
        // These updates run after every path that does not throw, including a failed reflection
        // and the early break.
        Resources resources = activity.getResources();
        
        CharSequence syncingText = resources.getString(R.string.syncing);
        activity.statusText.setText(syncingText);
        listener.activity.statusIcon.setVisibility(View.GONE);
        
        // The retry button is shown only for a non-null origin other than "add". In every other case
        // its visibility is left as it was.
        String action = listener.activity.origin;
        if(action != null && action.equals("add") == false)
            listener.activity.retryButton.setVisibility(View.VISIBLE);
    }
}
