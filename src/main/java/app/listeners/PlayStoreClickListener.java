/*
 * Click handler that opens the developer's page in the Play Store app. When no activity can handle
 * the request, it shows a long toast instead.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PlayStoreClickListener(PrimaryScreen primaryScreen) {
        this.screen = primaryScreen;
    }

    @Override
    public final void onClick(View view) {
        PrimaryScreen primaryScreen = this.screen;
        try {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            // Pinning the package to the Play Store app means a device without it throws
            // ActivityNotFoundException, rather than letting another app such as a browser take
            // the link. The catch turns that exception into the toast.
            intent.setPackage("com.android.vending");
            primaryScreen.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(primaryScreen, primaryScreen.getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();
        }
    }
}
