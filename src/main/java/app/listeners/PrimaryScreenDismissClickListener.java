/*
 * Dismisses the main screen's buy dialog on a click. buyDialog must have been created first, as
 * PrimaryBuyOptionClickListener does.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.PrimaryScreen;

public final class PrimaryScreenDismissClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PrimaryScreenDismissClickListener(PrimaryScreen owner) {
        this.screen = owner;
    }

    @Override
    public final void onClick(View view) {
        this.screen.buyDialog.dismiss();
    }
}
