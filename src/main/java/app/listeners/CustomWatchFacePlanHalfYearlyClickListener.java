/*
 * Marks the half-yearly plan as chosen in the custom watch face paywall. It stores 1 in
 * pendingCount, highlights this plan's panel, resets the other two panels to the plain border and
 * shows the half-yearly description text.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;

public final class CustomWatchFacePlanHalfYearlyClickListener implements View.OnClickListener {
    public final CustomWatchFace watchFace;
    public final LinearLayout selectedLayout;
    public final LinearLayout firstOtherLayout;
    public final LinearLayout secondOtherLayout;
    public final TextView descriptionView;

    public CustomWatchFacePlanHalfYearlyClickListener(CustomWatchFace owner, LinearLayout layout, LinearLayout layout2, LinearLayout layout3, TextView description) {
        this.watchFace = owner;
        this.selectedLayout = layout;
        this.firstOtherLayout = layout2;
        this.secondOtherLayout = layout3;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View view) {
        // The paywall click listener maps 1 to the quarterly product id.
        this.watchFace.pendingCount = 1;
        this.selectedLayout.setBackgroundResource(R.drawable.selected_panel_view_pager);
        // Both other panels get the plain border, so exactly one panel looks selected, whatever
        // order they were passed in.
        this.firstOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        this.secondOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        String resources = this.watchFace.getResources().getString(R.string.half_yearly_desc);
        this.descriptionView.setText(resources);
    }
}
