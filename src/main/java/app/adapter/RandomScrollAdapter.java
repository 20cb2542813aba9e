/*
 * Fills the cards of the RandomScroll deck from a list that RandomScroll owns. The list is kept by
 * reference, so the count and each card follow whatever the activity puts into it. Each card is a
 * random_card layout whose card_preview image loads that face's preview from the server.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.RandomScroll;
import asn.ark.miband7.models.SingleViewModel;
import common.MessageStore;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Makes one card of the random-cards deck per watch face, showing its preview.
 */
public final class RandomScrollAdapter extends BaseAdapter {
    public final RandomScroll context;
    public final ArrayList<SingleViewModel> items;

    public RandomScrollAdapter(RandomScroll context, ArrayList<SingleViewModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SingleViewModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card is reused as it is and only its image is replaced below, so random_card
        // must contain card_preview.
        View card = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.random_card, parent, false);
        // For example, a preview file name "a.gif" gives MessageStore.baseUrl followed by
        // "preview/a.gif". App.onCreate sets baseUrl from resources before any card is made.
        String sourceUrl = MessageStore.baseUrl + "preview/" + items.get(position).getPreviewFilename();
        // The loadgif drawable shows as the thumbnail until the preview arrives.
        Glide.with(context).load(sourceUrl).thumbnail(Glide.with(context).load(R.drawable.loadgif)).into((ImageView) card.findViewById(R.id.card_preview));
        return card;
    }
}
