package app.adapter;

import android.view.View;

import asn.ark.miband7.activites.FindWatchesActivity;
import asn.ark.miband7.activites.FindWatchesActivity$b;
import asn.ark.miband7.activites.WatchFaceSearchCallback;
import asn.ark.miband7.models.TagModel;

import com.parse.ParseQuery;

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
        // This cast holds because FindWatchesTagAdapter only accepts a FindWatchesActivity$b as
        // its listener.
        FindWatchesActivity$b listener = (FindWatchesActivity$b) adapter.listener;

        // Запоминаем выбранный тег и показываем индикатор загрузки
        String data = model.data;
        FindWatchesActivity activity = listener.this$0;
        // The tag is stored and the loading view shown before the query starts. Results arrive on
        // WatchFaceSearchCallback.
        activity.selectedTag = data;
        activity.loadingView.setVisibility(View.VISIBLE);

        // Ищем циферблаты по выбранному тегу
        ParseQuery query = ParseQuery.getQuery("watch_face7");
        // Matches rows whose for_search text contains the tag as a substring, most recently
        // updated first.
        query.whereContains("for_search", model.data);
        query.orderByDescending("updatedAt");
        query.findInBackground(new WatchFaceSearchCallback(listener));
    }
}
