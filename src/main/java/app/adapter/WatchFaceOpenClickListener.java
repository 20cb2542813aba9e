package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

/**
 * Opens the tapped search result in SingleWatchFaceActivity.
 */
public final class WatchFaceOpenClickListener implements View.OnClickListener {
    public final FindWatchesAdapter adapter; // Адаптер
    public final int position; // Позиция элемента в списке

    // Конструктор
    public WatchFaceOpenClickListener(FindWatchesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Создаем Intent для открытия вью циферблата
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);

        // Передаем выбранный циферблат в Intent
        intent.putExtra("object", adapter.items.get(position));
        // Unlike the favourite and custom paths, no "from" extra is added here.
        Log.d("setting", "onClick: " + adapter.items.get(position).getSize());

        // Запускаем Activity для показа предпросмотра циферблата
        adapter.context.startActivity(intent);
    }
}
