/*
 * Opens the developer's store page, pinning the VIEW intent to the Play Store package with
 * setPackage so no other app handles it. If that package has no matching activity, startActivity
 * throws ActivityNotFoundException and a toast says Google Play was not found.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

public final class DeveloperPageClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public DeveloperPageClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://play.google.com/store/apps/dev?id=1234567890123456789"));
            intent.setPackage("com.android.vending");
            this.owner.screen.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PrimaryScreen primaryScreen = this.owner.screen;
            Toast.makeText(primaryScreen, primaryScreen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }
}
