/*
 * Marks the half-yearly plan as chosen in the main screen's buy dialog. It stores 1 in
 * selectedPlan, highlights this plan's panel, resets the other two panels to the plain border and
 * shows the half-yearly description text.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

public final class PrimaryPlanHalfYearlyClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;
    public final LinearLayout selectedLayout;
    public final LinearLayout firstOtherLayout;
    public final LinearLayout secondOtherLayout;
    public final TextView descriptionView;

    public PrimaryPlanHalfYearlyClickListener(PrimaryScreen owner, LinearLayout layout, LinearLayout layout2, LinearLayout layout3, TextView description) {
        this.screen = owner;
        this.selectedLayout = layout;
        this.firstOtherLayout = layout2;
        this.secondOtherLayout = layout3;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View view) {
        PrimaryScreen primaryScreen = this.screen;
        // Across the three plan listeners, selectedPlan holds 0 for monthly, 1 for half-yearly and
        // 2 for lifetime.
        primaryScreen.selectedPlan = 1;
        this.selectedLayout.setBackgroundResource(R.drawable.selected_panel_view_pager);
        // Both other panels are reset alike, so exactly one panel looks selected whichever order
        // they came in.
        this.firstOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        this.secondOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        String resources = primaryScreen.getResources().getString(R.string.half_yearly_desc);
        descriptionView.setText(resources);
    }
}
