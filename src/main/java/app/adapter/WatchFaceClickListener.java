package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;
import common.MessageStore;

import java.util.ArrayList;

/**
 * Opens SingleWatchFaceActivity for one item of a TrendingAdapter list.
 */
public final class WatchFaceClickListener implements View.OnClickListener
{
    public final TrendingAdapter adapter;
    
    public final int position;
    
    public WatchFaceClickListener(TrendingAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v)
    {
        ArrayList<SingleViewModel> items = adapter.items;
        // The item is stored in MessageStore.selectedWatchFace before the activity starts. It is also sent as the
        // "object" extra, together with its objectId.
        MessageStore.selectedWatchFace = items.get(position);
        
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);
        
        intent.putExtra("object", adapter.items.get(position));
        intent.putExtra("objectId", adapter.items.get(position).objectId);
        
        Log.d("setting", "onClick: " + adapter.items.get(position).getSize());
        
        adapter.context.startActivity(intent);
    }
}
