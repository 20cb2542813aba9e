package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.R;
import asn.ark.miband7.models.TagModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Shows each tag as a chip whose colors follow the tag's selected flag.
 */
public final class TrendingTagAdapter extends RecyclerView.Adapter<TrendingTagAdapter.TrendingTagViewHolder> {
    // Поля
    public final ArrayList<TagModel> tags; // Список тегов
    public final OnTagSelectListener listener; // Слушатель для выбора тега
    public final Context context; // Контекст для доступа к ресурсам

    // Конструктор
    public TrendingTagAdapter(Context context, ArrayList<TagModel> tags, OnTagSelectListener listener) {
        // The list is kept by reference, not copied, so later changes show only after the adapter
        // is notified.
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    // Метод для создания нового ViewHolder
    @NonNull
    @Override
    public TrendingTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Используем LayoutInflater для надутия разметки элемента списка
        View view = LayoutInflater.from(context).inflate(R.layout.single_tag_filter, parent, false);

        // Создаем и возвращаем ViewHolder с надутой разметкой
        return new TrendingTagViewHolder(view);
    }

    // Метод для связывания данных с ViewHolder
    @Override
    public void onBindViewHolder(@NonNull TrendingTagViewHolder holder, int position) {
        // Устанавливаем текст чипа
        holder.chip.setText(tags.get(position).getShowdata());

        // Если тег выбран, устанавливаем соответствующие стили
        if (tags.get(position).selected) {
            // Selected tags get a light background with dark text, others the reverse. Both
            // branches set both colors, so a rebound chip never keeps an old state.
            holder.chip.setChipBackgroundColor((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light))));
            holder.chip.setTextColor(context.getResources().getColor(R.color.dark));
        } else {
            // В противном случае, устанавливаем другие стили по умолчанию
            holder.chip.setChipBackgroundColor((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark))));
            holder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }

        // Устанавливаем слушатель нажатия на чип
        holder.chip.setOnClickListener(new TrendingTagClickListener(this, position));
    }

    // Возвращает общее количество элементов в списке
    @Override
    public int getItemCount() {
        return tags.size();
    }

    // Возвращает тип элемента (используется для рационального использования ViewHolder)
    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only reused for the same position
        // and no per-item state passes between tags.
        return position;
    }

    // Возвращает уникальный идентификатор элемента
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when items are inserted or moved.
        return position;
    }

    // ViewHolder для отображения элемента тега
    public final class TrendingTagViewHolder extends RecyclerView.ViewHolder {
        // Поля
        public final Chip chip; // Чип для отображения тега

        // Конструктор
        public TrendingTagViewHolder(@NonNull View view) {
            super(view);

            // Инициализируем чип из разметки
            chip = view.findViewById(R.id.tagfilter);
        }
    }

    // Интерфейс для слушателя выбора тега
    public interface OnTagSelectListener {
        void onTagSelected(TagModel tagModel);
    }
}
