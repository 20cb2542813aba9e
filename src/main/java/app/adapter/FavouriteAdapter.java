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

import asn.ark.miband7.R;
import asn.ark.miband7.models.SingleViewModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists saved watch faces. Taps open them through FavouriteClickListener.
 */
public final class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {
    // Поля
    public final ArrayList<SingleViewModel> favourites; // Список избранных циферблатов
    public final Context context; // Контекст приложения

    // Конструктор
    public FavouriteAdapter(Context context, ArrayList<SingleViewModel> favourites) {
        this.context = context;
        this.favourites = favourites;
    }

    // Создание ViewHolder
    @NonNull
    @Override
    public FavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Надуваем макет для ячейки
        View view = LayoutInflater.from(context).inflate(R.layout.primary_screen_view, parent, false);

        // Создаем ViewHolder
        return new FavouriteViewHolder(view);
    }

    // Поведение при связывании данных с ViewHolder
    @Override
    public void onBindViewHolder(@NonNull FavouriteViewHolder holder, int position) {
        // Устанавливаем данные в ячейку
        holder.downloadsView.setText((favourites.get(position).getSizeNew()) + " KB");
        // Here downloadsView gets the size (512 shows as "512 KB") and languageView the language,
        // the reverse of WatchFaceAdapter.
        String caps = favourites.get(position).getLanguage();

        // Приводим первый символ языка к верхнему регистру
        if (caps != null) {
            // Capitalizes the first letter, so "english" becomes "English". An empty string would
            // make substring(0, 1) throw, so the language must be null or non-empty.
            caps = caps.substring(0, 1).toUpperCase() + caps.substring(1);
        }
        holder.languageView.setText(caps);
        // Both extra fields are cleared on every bind because holders here are reused across
        // positions.
        holder.sizeView.setText("");
        holder.dateView.setText("");

        // Формируем URL для изображения предпросмотра
        String imageUrl = MessageStore.baseUrl + "preview/" + favourites.get(position).getPreviewFilename();

        // Загружаем изображение с анимацией загрузки в качестве миниатюры
        Glide
                .with(context)
                .load(imageUrl)
                .thumbnail(Glide.with(context).load(R.drawable.loadgif))
                .into(holder.previewGif);

        // Устанавливаем слушатель нажатия на ячейке
        holder.layout.setOnClickListener(new FavouriteClickListener(this, position));
    }

    // Возвращает количество элементов в списке
    @Override
    public int getItemCount() {
        return favourites.size();
    }

    // ViewHolder для элемента избранного
    public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewGif;
        public final TextView languageView, downloadsView, dateView, sizeView;
        public final ConstraintLayout layout;

        // Конструктор
        public FavouriteViewHolder(View view) {
            // The lock icon is not looked up here, so it keeps whatever the layout sets.
            super(view);

            // Находим элементы в макете
            previewGif = view.findViewById(R.id.real_show_gif);
            languageView = view.findViewById(R.id.show_language);
            downloadsView = view.findViewById(R.id.show_downloads);
            dateView = view.findViewById(R.id.show_date);
            sizeView = view.findViewById(R.id.show_size);
            layout = view.findViewById(R.id.layout);

            // Скрываем иконку скачивания
            ImageView downloadIcon = view.findViewById(R.id.downloadIcon);
            downloadIcon.setVisibility(View.GONE);
        }
    }
}
