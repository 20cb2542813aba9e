/*
 * Binds each trending SingleViewModel to a row showing its downloads, capitalised language, size
 * in KB, the first five characters of its date, and a Glide preview with a loading thumbnail. Each
 * bind attaches a WatchFaceClickListener holding this adapter and the row position. That listener
 * reads the items and context fields to open the detail screen. Unlike the search and find
 * adapters, this adapter leaves the download icon visible.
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
import asn.ark.miband7.activites.TrendingActivity;
import asn.ark.miband7.models.SingleViewModel;
import common.MessageStore;
import com.bumptech.glide.Glide;


import java.util.ArrayList;

/**
 * Adapter for the trending watch-face list shown in TrendingActivity. Rows reuse
 * primary_screen_view.
 */
public final class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    
    public final ArrayList<SingleViewModel> items;
    
    /**
     * The raw ArrayList is stored unchecked as ArrayList<SingleViewModel>, and
     * WatchFaceClickListener later reads it by position.
     */
    public TrendingAdapter(TrendingActivity context, ArrayList items)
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
        WatchFaceViewHolder viewHolder = (WatchFaceViewHolder) holder;
        
        String textData;
        String sourceUrl;
        
        // getDownloads() must not be null, since toString() is called on it.
        textData = items.get(position).getDownloads().toString();
        viewHolder.downloadsView.setText(textData);
        
        String language = items.get(position).getLanguage();
        
        // Only the first character is upper-cased, so "english" becomes "English". An empty string
        // makes substring throw.
        if(language != null)
            language = language.substring(0, 1).toUpperCase() + language.substring(1);

        textData = language;
        viewHolder.languageView.setText(textData);
        
        textData = items.get(position).getSizeNew() + " KB";
        viewHolder.sizeView.setText(textData);
        
        // The date must have at least five characters; only the first five are kept.
        textData = items.get(position).getDateAdded().substring(0, 5);
        viewHolder.dateView.setText(textData);
        
        // The preview address is MessageStore.baseUrl followed by "preview/" and the item's preview file
        // name.
        sourceUrl = MessageStore.baseUrl + "preview/" + items.get(position).getPreviewFilename();
        // The loadgif drawable is shown as a thumbnail until the preview has loaded.
        Glide.with(context).load(sourceUrl).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(viewHolder.gifView);
        
        // The listener is rebuilt on every bind, so a recycled row uses its new position.
        WatchFaceClickListener clickListener = new WatchFaceClickListener(this, position);
        viewHolder.itemLayout.setOnClickListener(clickListener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View childView = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, viewGroup, false);
        
        return new WatchFaceViewHolder(childView);
    }
    
    public final class WatchFaceViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView gifView;
        public final TextView languageView;
        public final TextView downloadsView;
        public final TextView dateView;
        public final TextView sizeView;
        public final ConstraintLayout itemLayout;
        
        public WatchFaceViewHolder(View itemView)
        {
            super(itemView);
            
            gifView = itemView.findViewById(R.id.real_show_gif);
            languageView = itemView.findViewById(R.id.show_language);
            downloadsView = itemView.findViewById(R.id.show_downloads);
            dateView = itemView.findViewById(R.id.show_date);
            sizeView = itemView.findViewById(R.id.show_size);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
