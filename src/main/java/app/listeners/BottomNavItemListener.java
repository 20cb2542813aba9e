/*
 * Handles the single-watch-face bottom menu. The back item runs the activity's back handling. The
 * favourite item flips the activity's isFavourite flag and swaps the item's icon to match. Any
 * other item id is ignored.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavItemListener implements BottomNavigationView.b_2 {
    public final SingleWatchFaceActivity activity;

    public BottomNavItemListener(SingleWatchFaceActivity singleWatchFaceActivity) {
        this.activity = singleWatchFaceActivity;
    }

    @Override
    public final void a(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.backMenu) {
            this.activity.onBackPressed();
        } else if (menuItem.getItemId() == R.id.FavouriteMenu) {
            Drawable drawable;
            // The icon shows the new state: clearing the flag shows the border icon and setting it
            // shows the filled one. Only the in-memory flag changes here.
            if (this.activity.isFavourite) {
                this.activity.isFavourite = false;
                drawable = ContextCompat.getDrawable(this.activity, R.drawable.baseline_favorite_border_white_18);
            } else {
                this.activity.isFavourite = true;
                drawable = ContextCompat.getDrawable(this.activity, R.drawable.baseline_favorite_white_18);
            }
            menuItem.setIcon(drawable);
        }
    }
}
