/*
 * Click handler that writes a debug log line and then closes PrimaryScreen's buy dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.PrimaryScreen;

public final class PaywallDismissListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PaywallDismissListener(PrimaryScreen primaryScreen) {
        this.screen = primaryScreen;
    }

    @Override
    public final void onClick(View view) {
        final PrimaryScreen primaryScreen = this.screen;
        Log.d("Primary Screen", "showPaywallDialog: hello");
        // buyDialog must already exist on the screen when this click fires.
        primaryScreen.buyDialog.dismiss();
    }
}
