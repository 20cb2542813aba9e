package app.adapter;

import android.view.View;

import asn.ark.miband7.models.TagModel;

/**
 * Starts a watch face search for the tapped tag on the find-watches screen.
 */
public final class TagClickListener implements View.OnClickListener {
    public final FindWatchesTagAdapter adapter; // Адаптер
    public final int position; // Позиция элемента в списке

    // Конструктор
    public TagClickListener(FindWatchesTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TagModel model = adapter.tags.get(position);
        // The activity's listener stores the tag, shows the spinner and sends the one query; its
        // results arrive on WatchFaceSearchCallback.
        adapter.listener.onTagSelected(model);
    }
}
