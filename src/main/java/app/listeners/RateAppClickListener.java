/*
 * Opens the app's own store listing through a market: URI built from getPackageName, letting any
 * app that handles that scheme answer. If none does, startActivity throws
 * ActivityNotFoundException and a toast says Google Play was not found.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

public final class RateAppClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    @Override
    public final void onClick(View view) {
        // Unlike the developer page listener, this intent sets no package.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.owner.screen.getPackageName()));
        try {
            this.owner.screen.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PrimaryScreen primaryScreen = this.owner.screen;
            Toast.makeText(primaryScreen, primaryScreen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }

    public RateAppClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }
}
