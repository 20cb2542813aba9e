/*
 * Shows search tags as Material chips in a RecyclerView and reports taps to the
 * OnTagSelectListener passed in. Binding sets each chip's text from getShowdata(). For the color
 * tags red, green and blue it also sets a matching background with light text. The bound position
 * goes into a TagClickListener, which reads the tag back from the tags list on tap and hands it to
 * the listener. Because each position gets its own view type, a holder is never reused for a
 * different tag.
 */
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

public final class FindWatchesTagAdapter extends RecyclerView.Adapter<FindWatchesTagAdapter.TagViewHolder> {
    // Поля
    public final ArrayList<TagModel> tags; // Список тегов
    /**
     * TagClickListener reaches this through the public field and passes it each tapped TagModel.
     */
    public final OnTagSelectListener listener; // Слушатель выбора тега
    public final Context context; // Контекст

    // Конструктор
    public FindWatchesTagAdapter(Context context, ArrayList<TagModel> tags, OnTagSelectListener listener) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it appear only after the
        // adapter is notified.
        this.tags = tags;
        this.listener = listener;
    }

    // Создание ViewHolder для элемента тега
    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_tag_filter, parent, false);
        return new TagViewHolder(view);
    }

    // Привязка данных к ViewHolder
    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.chip.setText(tags.get(position).getShowdata()); // Установка текста тега

        // Установка цвета фона для категорий (red, green, blue)
        if (tags.get(position).data.equalsIgnoreCase("red")) {
            holder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.redTagCategories)));
            holder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }

        if (tags.get(position).data.equalsIgnoreCase("green")) {
            holder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.greenTagCategories)));
            holder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }

        if (tags.get(position).data.equalsIgnoreCase("blue")) {
            holder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blueTagCategories)));
            holder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }

        // The position is fixed at bind time; if tags changes without a rebind, a tap reads
        // whatever tag now sits at that index.
        holder.chip.setOnClickListener(new TagClickListener(this, position)); // Установка обработчика нажатия
    }

    // Возвращает количество элементов в списке
    @Override
    public int getItemCount() {
        return tags.size();
    }

    // Возвращает тип представления для элемента списка по позиции
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so RecyclerView never hands a
        // chip colored for one tag to another. onCreateViewHolder ignores viewType and inflates
        // the same layout each time.
        return position;
    }

    // Возвращает идентификатор элемента
    @Override
    public long getItemId(int position) {
        return position;
    }

    // ViewHolder для элемента тега
    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;

        public TagViewHolder(@NonNull View view) {
            super(view);

            chip = view.findViewById(R.id.tagfilter);
        }
    }

    // Интерфейс слушателя выбора тега
    public interface OnTagSelectListener {
        void onTagSelected(TagModel tagModel);
    }
}
