/*
 * Drives the main watch-face list. Row 0 is a fixed entry that opens CustomWatchFace, and every
 * other row shows one SingleViewModel with its stats and a preview loaded through Glide. View
 * types 1 and 2 tie getItemViewType, onCreateViewHolder and onBindViewHolder together, and the
 * casts made during binding depend on which holder class each type builds. Tapping a watch-face
 * row publishes the item through MessageStore.selectedWatchFace, then starts
 * SingleWatchFaceActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.activites.PrimaryScreenListener;
import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;
import callbacks.PrimaryScreenCallback;
import common.MessageStore;
import com.bumptech.glide.Glide;


import java.util.ArrayList;

public final class PrimaryScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    
    /**
     * The element at index 0 is never displayed, because that row is the custom entry, yet
     * getItemCount still counts it.
     */
    public final ArrayList<SingleViewModel> items;
    
    /**
     * The field is typed as PrimaryScreenCallback but filled from a PrimaryScreenListener, and the
     * custom-entry click casts it back to reach its activity.
     */
    public final PrimaryScreenCallback listener;
    
    public PrimaryScreenAdapter(Context context, ArrayList objects, PrimaryScreenListener activity)
    {
        this.context = context;
        this.items = objects;
        this.listener = activity;
    }

    @Override
    public final int getItemCount()
    {
        // An empty list yields no rows at all, not even the custom entry.
        return this.items.size();
    }
    
    // The first row is the entry for building a custom watch face.
    @Override
    public final int getItemViewType(int position)
    {
        if(position == 0)
            return 1;
        
        return 2;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int type;
        
        type = holder.f;
        // Value 1 marks the custom entry. onCreateViewHolder() builds a BuildCustomViewHolder for
        // that value, which is what lets the cast below succeed.
        
        if(type == 1)
        {
            BuildCustomViewHolder viewHolder = (BuildCustomViewHolder) holder;
            
            View.OnClickListener listener = new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    PrimaryScreenListener screenListener = (PrimaryScreenListener) PrimaryScreenAdapter.this.listener;
                 
                    // The listener's activity field serves as the Context that starts
                    // CustomWatchFace.
                    Context context = screenListener.activity;
                    context.startActivity(new Intent(context, CustomWatchFace.class));
                }
            };
            
            viewHolder.buildContainer.setOnClickListener(listener);
            return;
        }
        
        if(holder.f != 2)
        {
            return;
        }
        
        ShowViewHolder viewHolder = (ShowViewHolder) holder;
        
        String textData;
        
        // getDownloads() must not be null, since toString() is called on it.
        textData = items.get(position).getDownloads().toString();
        viewHolder.downloadsView.setText(textData);
        
        String language = items.get(position).getLanguage();
        
        // Only the first character is upper-cased, so "english" shows as "English". An empty
        // string makes substring throw.
        if(language != null)
            language = language.substring(0, 1).toUpperCase() + language.substring(1);

        textData = language;
        viewHolder.languageView.setText(textData);
        
        textData = items.get(position).getSizeNew() + " KB";
        viewHolder.sizeView.setText(textData);
        
        // The date must have at least five characters; only those five are shown.
        textData = items.get(position).getDateAdded().substring(0, 5);
        viewHolder.dateView.setText(textData);
        
        String sourceUrl = MessageStore.baseUrl + "preview/" + items.get(position).getPreviewFilename();
        
        // While the preview loads, the loadgif drawable is shown as a thumbnail.
        Glide.with(context).load(sourceUrl).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into(viewHolder.gifView);
        
        // The click stores the item in MessageStore.selectedWatchFace, then starts SingleWatchFaceActivity with
        // the item and its objectId as extras.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                PrimaryScreenAdapter adapter = PrimaryScreenAdapter.this;
                
                ArrayList<SingleViewModel> objects = adapter.items;
                // The listener is rebuilt on each bind, so position is always the row's current
                // one.
                MessageStore.selectedWatchFace = objects.get(position);
                
                Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);
                // putExtra takes the item only as a Serializable or Parcelable value, so
                // SingleViewModel must be one of these.
                intent.putExtra("object", adapter.items.get(position));
                intent.putExtra("objectId", adapter.items.get(position).objectId);
                
                Log.d("setting", "onClick: " + adapter.items.get(position).getSize());
                adapter.context.startActivity(intent);
            }
        };
        
        viewHolder.itemLayout.setOnClickListener(listener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        View childView;
        
        // Types 1 and 2 match what getItemViewType() returns. Any other type gets null instead of
        // a holder.
        if(type == 1)
        {
            // These holders are inflated with the parent's context, not the adapter's stored
            // context.
            Context contextLocal = viewGroup.getContext();
            int resource = R.layout.view_primary_screen_to_custom_watch_face;
            
            childView = LayoutInflater.from(contextLocal).inflate(resource, viewGroup, false);
            return new BuildCustomViewHolder(childView);
        }
        
        if(type != 2)
            return null;
        else
        {
            Context contextLocal = viewGroup.getContext();
            int resource = R.layout.primary_screen_view;
            
            childView = LayoutInflater.from(contextLocal).inflate(resource, viewGroup, false);
            return new ShowViewHolder(childView);
        }
    }
    
    public static final class BuildCustomViewHolder extends RecyclerView.ViewHolder
    {
        public final RelativeLayout buildContainer;
        
        public BuildCustomViewHolder(View itemView)
        {
            super(itemView);
            
            // The container must be a RelativeLayout in view_primary_screen_to_custom_watch_face,
            // or this assignment throws.
            buildContainer = itemView.findViewById(R.id.build_custom_watch_view_container);
        }
    }
    
    /**
     * Holds the primary_screen_view views. Unlike the find and search adapters, this holder leaves
     * the download icon visible.
     */
    public final class ShowViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView gifView;
        public final TextView languageView;
        public final TextView downloadsView;
        public final TextView dateView;
        public final TextView sizeView;
        public final ConstraintLayout itemLayout;
        
        public ShowViewHolder(View itemView)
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
