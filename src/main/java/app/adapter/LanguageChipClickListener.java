package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import asn.ark.miband7.R;
import asn.ark.miband7.models.LanguageModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Toggles the selected flag of one language chip and recolours that chip in place, without waiting
 * for a rebind.
 */
public final class LanguageChipClickListener implements View.OnClickListener
{
    public final LanguageTagAdapter adapter;
    
    public final int position;
    
    public final LanguageTagAdapter.LanguageTagViewHolder holder;
    
    public LanguageChipClickListener(LanguageTagAdapter item, int position, LanguageTagAdapter.LanguageTagViewHolder holder)
    {
        this.adapter = item;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v)
    {
        LanguageTagAdapter item = adapter;
        ArrayList<LanguageModel> languages = item.languages;
        
        int i = position;
        // The model flag is changed before the listener is called, so the listener already sees
        // the new state.
        if(languages.get(i).selected)
        {
            item.languages.get(i).setSelected(false);
            Chip tagView = holder.chip;
            Context context = item.context;

            tagView.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
            holder.chip.setTextColor(item.context.getResources().getColor(R.color.light));
            item.listener.onLanguageDeselected(item.languages.get(i));
            return;
        }
                
        // Selecting changes only the background. The text colour stays as the last bind or
        // deselect left it.
        item.languages.get(i).setSelected(true);

        Chip tagView = holder.chip;
        Context context = item.context;

        tagView.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue)));
        item.listener.onLanguageSelected(item.languages.get(i));
    }
}
