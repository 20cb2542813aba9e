/*
 * Toggles the selected flag of one language chip, repaints the chip and reports the change to the
 * adapter's LanguageSelectionListener. Deselecting sets a grey background and the light text
 * colour. Selecting sets only the blue background, so the text colour from an earlier deselect
 * remains.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import asn.ark.miband7.R;
import asn.ark.miband7.models.LanguageModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class LanguageChipClickListener implements View.OnClickListener
{
    public final LanguageTagAdapter adapter;
    
    public final int position;
    
    public final LanguageTagAdapter.LanguageTagViewHolder holder;
    
    public LanguageChipClickListener(LanguageTagAdapter adapter, int position, LanguageTagAdapter.LanguageTagViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v)
    {
        ArrayList<LanguageModel> languages = adapter.languages;
        
        // The model's selected flag, not the Chip's own checked state, decides which way the
        // toggle goes. The callback always receives the model after its flag has been flipped.
        if(languages.get(position).selected)
        {
            adapter.languages.get(position).setSelected(false);
            Chip tagView = holder.chip;
            Context context = adapter.context;

            tagView.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
            holder.chip.setTextColor(adapter.context.getResources().getColor(R.color.light));
            adapter.listener.onLanguageDeselected(adapter.languages.get(position));
            return;
        }
                
        adapter.languages.get(position).setSelected(true);

        Chip tagView = holder.chip;
        Context context = adapter.context;

        tagView.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue)));
        adapter.listener.onLanguageSelected(adapter.languages.get(position));
    }
}
