package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

/**
 * Opens the tapped favourite in SingleWatchFaceActivity.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final FavouriteAdapter adapter; // Адаптер
    public final int position; // Позиция выбранного элемента

    // Конструктор
    public FavouriteClickListener(FavouriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Создаем Intent для открытия вью циферблата
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);

        // Передаем выбранный циферблат в Intent
        intent.putExtra("object", adapter.favourites.get(position));
        // This marks the favourites path. The custom screen sends "custom".
        intent.putExtra("from", "favourite");
        // The position was fixed at bind time, so the list must not change without a rebind.
        Log.d("setting", "onClick: " + adapter.favourites.get(position).getSize());

        // Запускаем Activity для показа предпросмотра циферблата
        adapter.context.startActivity(intent);
    }
}
