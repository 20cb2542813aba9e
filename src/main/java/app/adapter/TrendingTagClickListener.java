/*
 * Passes the tag at the captured position to the adapter's listener on each tap, so that position
 * must still index adapter.tags when the tap comes.
 */
package app.adapter;

import android.view.View;

/**
 * Selects the tapped tag of the trending screen.
 */
public final class TrendingTagClickListener implements View.OnClickListener {
    public final TrendingTagAdapter adapter;
    public final int position;

    public TrendingTagClickListener(TrendingTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onTagSelected(adapter.tags.get(position));
    }
}
