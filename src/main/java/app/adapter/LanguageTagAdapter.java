/*
 * Shows LanguageModel entries as Material chips, colouring each one by its model's selected flag.
 * Binding sets the chip's text, checked state and background. Clicks go to a
 * LanguageChipClickListener, which flips the flag, repaints the chip and calls back into the
 * LanguageSelectionListener given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import asn.ark.miband7.R;
import asn.ark.miband7.models.LanguageModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class LanguageTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    
    public final ArrayList<LanguageModel> languages;
    
    public final LanguageSelectionListener listener;
    
    /**
     * Both methods receive the model whose flag has just changed; the flag already holds its new
     * value when they run.
     */
    public interface LanguageSelectionListener
    {
        void onLanguageSelected(LanguageModel languageModel);
        
        void onLanguageDeselected(LanguageModel languageModel);
    }
    
    public LanguageTagAdapter(Context context, ArrayList<LanguageModel> languages, LanguageSelectionListener tagClickListener)
    {
        this.context = context;
        this.languages = languages;
        this.listener = tagClickListener;
    }

    @Override
    public final int getItemCount()
    {
        return languages.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        LanguageTagViewHolder holder = (LanguageTagViewHolder) viewHolder;
        
        ArrayList<LanguageModel> languages = this.languages;
        
        String textData = languages.get(position).getShowData();
        holder.chip.setText(textData);
        
        boolean stateControl = languages.get(position).selected;
        // checked mirrors the model, but the colours below are set separately from it.
        holder.chip.setChecked(stateControl);
        
        // Only the unselected branch sets the text colour to light. The selected branch leaves the
        // chip's text colour as it was.
        if(languages.get(position).selected)
        {
            Chip chip = holder.chip;
            Context context = this.context;
            
            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue)));
        }
        else
        {
            Chip chip = holder.chip;
            Context context = this.context;

            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
            holder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }
        
        // The listener keeps this holder, so a click repaints the chip bound here.
        LanguageChipClickListener clickListener = new LanguageChipClickListener(this, position, holder);
        holder.chip.setOnClickListener(clickListener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        Context context = this.context;
        
        View v = LayoutInflater.from(context).inflate(R.layout.single_tag_language, viewGroup, false);
        return new LanguageTagViewHolder(v);
    }
    
    public final class LanguageTagViewHolder extends RecyclerView.ViewHolder
    {
        public final Chip chip;
        
        public LanguageTagViewHolder(View itemView)
        {
            super(itemView);
            
            int viewId = R.id.languageTag;
            // A row holds only the chip with id languageTag from single_tag_language.
            chip = itemView.findViewById(viewId);
        }
    }
}
