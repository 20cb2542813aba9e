/*
 * Click handler that starts a purchase for the plan chosen on PrimaryScreen, then logs an
 * analytics event recording that the purchase dialog was opened from that screen.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.PrimaryScreen;

public final class PaywallClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PaywallClickListener(PrimaryScreen primaryScreen) {
        this.screen = primaryScreen;
    }

    @Override
    public final void onClick(View view) {
        // The plan picks the product id: selectedPlan 0 gives the monthly id, 1 gives the
        // quarterly id, and any other value keeps this default.
        String string = "asn.ark.removeads4";
        final PrimaryScreen screen = this.screen;
        if (screen.selectedPlan == 0) {
            string = "asn.ark.removeads4_monthly";
        } else if (screen.selectedPlan == 1) {
            string = "asn.ark.removedads4_quarter";
        }
        Log.d("Primary Screen", "showPaywallDialog: " + string);
        screen.billing.purchase(screen, string);
        // The event is logged once the purchase call returns, whatever its outcome.
        final Bundle bundle = new Bundle();
        bundle.putString("from", "primaryScreen");
        screen.analytics.logEvent("InAppPurchaseDialog", bundle);
    }
}
