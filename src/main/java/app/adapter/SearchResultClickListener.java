package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

/**
 * Opens SingleWatchFaceActivity for one search result. Only the "object" extra is sent: no
 * "objectId" extra is added and MessageStore.selectedWatchFace is not assigned.
 */
public final class SearchResultClickListener implements View.OnClickListener
{
    public final SearchResultsAdapter adapter;
    
    public final int position;
    
    public SearchResultClickListener(SearchResultsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);
        
        intent.putExtra("object", adapter.items.get(position));
        
        Log.d("setting", "onClick: " + adapter.items.get(position).getSize());
        
        adapter.context.startActivity(intent);
    }
}
