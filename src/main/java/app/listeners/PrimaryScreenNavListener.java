/*
 * Routes bottom navigation selections on the main screen. The filter and menu items open dialogs
 * held by the screen and attach click listeners to their views, while the search and trending
 * items start their own activities. Each listener receives this instance and reaches the screen
 * through its screen field.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.FindWatchesActivity;
import asn.ark.miband7.activites.PrimaryScreen;
import asn.ark.miband7.activites.TrendingActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PrimaryScreenNavListener implements BottomNavigationView.b_2 {
    public final PrimaryScreen screen;

    public PrimaryScreenNavListener(PrimaryScreen owner) {
        this.screen = owner;
    }

    @Override
    public final void a(MenuItem item) {
        final PrimaryScreen screen = this.screen;
        // Item ids without a case do nothing.
        switch (item.getItemId()) {
            case R.id.filterMenu:
               
                // The analog and digital options are restored from the stored flags each time the
                // dialog opens.
                screen.analogOption.setChecked(screen.analogChecked);
                
                screen.digitalOption.setChecked(screen.digitalChecked);
                
                screen.filterDialog.setContentView(screen.filterView);
                
                // Back presses and outside touches cannot close the dialog, so its own views are
                // the way out.
                screen.filterDialog.setCancelable(false);
                
                screen.filterDialog.show();
                
                // Listeners are set after show on every selection. setOnClickListener replaces the
                // earlier listener, so they do not pile up.
                screen.filterView.findViewById(R.id.filter_button).setOnClickListener(new FilterApplyListener(this));
                
                screen.filterView.findViewById(R.id.close_filter_view).setOnClickListener(new DismissClickListener(this));
                break;
            case R.id.menu:
                screen.menuDialog.setContentView(screen.menuView);
                screen.menuDialog.d().C(1000);
                screen.menuDialog.show();
                screen.menuView.findViewById(R.id.openLinkYT).setOnClickListener(new YoutubeClickListener(this));
                screen.menuView.findViewById(R.id.openAboutUs).setOnClickListener(new AboutUsClickListener(this));
                screen.menuView.findViewById(R.id.our_latest_app).setOnClickListener(new DeveloperPageClickListener(this));
                screen.menuView.findViewById(R.id.openContactUs).setOnClickListener(new ContactClickListener(this));
                screen.menuView.findViewById(R.id.openRateUs).setOnClickListener(new RateAppClickListener(this));
                screen.menuView.findViewById(R.id.addAWatchFace).setOnClickListener(new EditWatchFaceClickListener(this));
                screen.menuView.findViewById(R.id.favsOpen).setOnClickListener(new FavoritesClickListener(this));
                screen.menuView.findViewById(R.id.makeCustomWatchFace).setOnClickListener(new CustomWatchFaceClickListener(this));
                // The remove-ads entry opens the purchase dialog through
                // PrimaryBuyOptionClickListener.
                screen.menuView.findViewById(R.id.removeAllAds).setOnClickListener(new PrimaryBuyOptionClickListener(this));
                screen.menuView.findViewById(R.id.randomWatchface).setOnClickListener(new OpenRandomScrollListener(this));
                break;
            case R.id.searchMenu:
                // Search and trending each start a fresh activity on every selection, with the
                // screen as context.
                screen.startActivity(new Intent(screen, FindWatchesActivity.class));
                break;
            case R.id.trendingMenu:
                screen.startActivity(new Intent(screen, TrendingActivity.class));
                break;
        }
    }
}
