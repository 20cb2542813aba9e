/*
 * Marks the lifetime plan as chosen in the custom watch face paywall. It stores 2 in pendingCount,
 * highlights this plan's panel, resets the other two panels to the plain border and shows the
 * lifetime description text.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;

public final class CustomWatchFacePlanLifetimeClickListener implements View.OnClickListener {
    public final CustomWatchFace watchFace;
    public final LinearLayout selectedLayout;
    public final LinearLayout firstOtherLayout;
    public final LinearLayout secondOtherLayout;
    public final TextView descriptionView;

    public CustomWatchFacePlanLifetimeClickListener(CustomWatchFace owner, LinearLayout layout, LinearLayout layout2, LinearLayout layout3, TextView description) {
        this.watchFace = owner;
        this.selectedLayout = layout;
        this.firstOtherLayout = layout2;
        this.secondOtherLayout = layout3;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View view) {
        CustomWatchFace customWatchFace = this.watchFace;
        // 2 matches neither branch in the paywall click listener, so the purchase falls back to
        // that listener's default product id.
        customWatchFace.pendingCount = 2;
        this.selectedLayout.setBackgroundResource(R.drawable.selected_panel_view_pager);
        // Both other panels are reset alike, so the order in which they were passed does not
        // matter.
        this.firstOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        this.secondOtherLayout.setBackgroundResource(R.drawable.ad_border_layout);
        String resources = customWatchFace.getResources().getString(R.string.lifetime_desc);
        this.descriptionView.setText(resources);
    }
}
