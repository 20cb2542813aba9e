/*
 * Lists watch faces on the custom watch face screen as preview cards and sends taps to
 * WatchFaceLockClickListener. Binding fills each card with the face's language, its size in KB, a
 * lock icon for locked faces and a preview image loaded by Glide, and blanks the date and size
 * fields. The listener is kept only as an OnWatchFaceSelectListener. WatchFaceLockClickListener
 * casts it back to WatchFaceQueryCallbackAdapter to reach the activity, and the constructor's
 * parameter type keeps that cast valid.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import common.MessageStore;
import app.listeners.WatchFaceQueryCallbackAdapter;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class WatchFaceAdapter extends RecyclerView.Adapter<WatchFaceAdapter.WatchFaceViewHolder> {
    public final ArrayList<SingleViewModel> watchFaces; // Список циферблатов
    public final OnWatchFaceSelectListener listener; // Слушатель выбора циферблата
    public final Context context; // Контекст приложения

    public WatchFaceAdapter(CustomWatchFace context, ArrayList<SingleViewModel> items, WatchFaceQueryCallbackAdapter listener) {
        this.context = context;
        this.watchFaces = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return watchFaces.size(); // Возвращает количество циферблатов
    }

    /**
     * Every holder uses the same primary_screen_view layout; the viewType argument is not used.
     */
    @NonNull
    @Override
    public WatchFaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Надувает макет ячейки элемента
        View view = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, parent, false);
        return new WatchFaceViewHolder(view); // Возвращает ViewHolder
    }

    @Override
    public void onBindViewHolder(@NonNull WatchFaceViewHolder holder, int position) {
        // Заполняет ячейку данными циферблата
        holder.downloadsView.setText(watchFaces.get(position).getLanguage());
        // Here downloadsView shows the language and languageView the size. For example, a
        // getSizeNew() of 512 gives "512 KB".
        holder.languageView.setText((watchFaces.get(position).getSizeNew()) + " KB");
        holder.dateView.setText("");
        holder.sizeView.setText("");

        // Определяет видимость иконки блокировки
        int isLocked = watchFaces.get(position).isLocked() ? 0 : 8;
        // 0 and 8 are View.VISIBLE and View.GONE, so a locked face shows the lock and an unlocked
        // one hides it without keeping its space. Setting this on every bind stops a recycled
        // holder from carrying the previous face's lock state.
        holder.lockIcon.setVisibility(isLocked);

        // Формирует URL изображения предпросмотра циферблата
        String imageUrl = MessageStore.baseUrl + "preview/" + watchFaces.get(position).getPreviewFilename();

        // Загружает изображение предпросмотра с анимацией загрузки в качестве миниатюры
        Glide
                .with(context)
                .load(imageUrl)
                .thumbnail(Glide.with(context).load(R.drawable.loadgif))
                .into(holder.previewGif); // Загружает изображение в ImageView

        // Устанавливает слушатель клика на ячейке
        holder.layout.setOnClickListener(new WatchFaceLockClickListener(this, position));
    }

    /**
     * Looks up the card's views once, so each bind writes to stored references instead of
     * searching the view tree again.
     */
    public final class WatchFaceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewGif, lockIcon; // Изображения
        public final TextView languageView, downloadsView, dateView, sizeView; // Текстовые поля
        public final ConstraintLayout layout; // Контейнер с вью

        public WatchFaceViewHolder(View view) {
            super(view);
            // Находит views по их идентификаторам
            previewGif = view.findViewById(R.id.real_show_gif);
            lockIcon = view.findViewById(R.id.lock_image);
            languageView = view.findViewById(R.id.show_language);
            downloadsView = view.findViewById(R.id.show_downloads);
            dateView = view.findViewById(R.id.show_date);
            sizeView = view.findViewById(R.id.show_size);
            layout = view.findViewById(R.id.layout);
            ImageView downloadIcon = view.findViewById(R.id.downloadIcon);
            // Hidden only here, when the holder is made; onBindViewHolder never touches it, so it
            // stays hidden when the holder is reused.
            downloadIcon.setVisibility(View.GONE); // Скрывает иконку скачивания
        }
    }

    // Слушатель выбора циферблата
    public interface OnWatchFaceSelectListener {
    }
}
