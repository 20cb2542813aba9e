/*
 * Binds SingleViewModel items to primary_screen_view rows for FindWatchesActivity. Each row shows
 * the downloads, language, size, a shortened date and an animated preview loaded through Glide.
 * Tapping a row hands the adapter and the position to a WatchFaceOpenClickListener. The item list
 * is held by reference, so changes made by the caller appear only after an adapter notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.FindWatchesActivity;
import asn.ark.miband7.models.SingleViewModel;
import common.MessageStore;
import com.bumptech.glide.Glide;


import java.util.ArrayList;

public final class FindWatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    
    public final ArrayList<SingleViewModel> items;
    
    /**
     * The raw ArrayList is stored unchecked as ArrayList<SingleViewModel>. A list holding anything
     * else fails with ClassCastException only when a row is bound.
     */
    public FindWatchesAdapter(FindWatchesActivity context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FindWatchesViewHolder viewHolder = (FindWatchesViewHolder) holder;
        
        String textData;
        
        // getDownloads() must not return null, since toString() is called on its result.
        textData = items.get(position).getDownloads().toString();
        viewHolder.downloadsView.setText(textData);
        
        String language = items.get(position).getLanguage();
        
        // Only the first character is upper-cased, e.g. "english" becomes "English". An empty
        // string makes substring throw, and null is set on the view unchanged.
        if(language != null)
            language = language.substring(0, 1).toUpperCase() + language.substring(1);

        textData = language;
        viewHolder.languageView.setText(textData);
        
        textData = items.get(position).getSizeNew() + " KB";
        viewHolder.sizeView.setText(textData);
        
        // The date must have at least five characters, or substring throws; only the first five
        // are shown.
        textData = items.get(position).getDateAdded().substring(0, 5);
        viewHolder.dateView.setText(textData);
        
        String sourceUrl = MessageStore.baseUrl + "preview/" + items.get(position).getPreviewFilename();
        // The loadgif drawable shows as a thumbnail while the preview at MessageStore.baseUrl +
        // "preview/" + file name loads.
        Glide.with(context).load(sourceUrl).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(viewHolder.gifView);
        
        // A new listener is made on every bind, so a recycled row opens the item at its current
        // position.
        WatchFaceOpenClickListener clickListener = new WatchFaceOpenClickListener(this, position);
        viewHolder.itemLayout.setOnClickListener(clickListener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View childView = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, viewGroup, false);
        return new FindWatchesViewHolder(childView);
    }

    public final class FindWatchesViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView gifView;
        public final TextView languageView;
        public final TextView downloadsView;
        public final TextView dateView;
        public final TextView sizeView;
        public final ConstraintLayout itemLayout;
        
        public FindWatchesViewHolder(View itemView)
        {
            super(itemView);
            
            gifView = itemView.findViewById(R.id.real_show_gif);
            languageView = itemView.findViewById(R.id.show_language);
            downloadsView = itemView.findViewById(R.id.show_downloads);
            dateView = itemView.findViewById(R.id.show_date);
            sizeView = itemView.findViewById(R.id.show_size);
            itemLayout = itemView.findViewById(R.id.layout);
            
            // These rows hide the download icon that the shared layout contains.
            itemView.findViewById(R.id.downloadIcon).setVisibility(View.GONE);
        }
    }
}
