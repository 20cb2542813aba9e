/*
 * Marks the monthly plan as chosen in the main screen's buy dialog. It stores 0 in selectedPlan,
 * highlights this plan's panel, resets the other two panels to the plain border and shows the
 * monthly description text.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

public final class PrimaryPlanMonthlyClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;
    public final LinearLayout selectedLayout;
    public final LinearLayout firstOtherLayout;
    public final LinearLayout secondOtherLayout;
    public final TextView descriptionView;

    public PrimaryPlanMonthlyClickListener(PrimaryScreen owner, LinearLayout layout, LinearLayout layout2, LinearLayout layout3, TextView description) {
        this.screen = owner;
        this.selectedLayout = layout;
        this.firstOtherLayout = layout2;
        this.secondOtherLayout = layout3;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the monthly value among the 0, 1 and 2 that the plan listeners write.
        this.screen.selectedPlan = 0;
        this.selectedLayout.setBackgroundResource(R.drawable.selected_panel_view_pager);
        // Both other panels are reset, so only this one shows the selected background.
        this.firstOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        this.secondOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        String resources = this.screen.getResources().getString(R.string.monthly_desc);
        this.descriptionView.setText(resources);
    }
}
