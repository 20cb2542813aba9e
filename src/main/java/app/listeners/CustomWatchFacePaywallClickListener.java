/*
 * Turns the plan chosen in the custom watch face paywall into a product id string. It then starts
 * the purchase through the activity's billing helper and records an analytics event.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.CustomWatchFace;

public final class CustomWatchFacePaywallClickListener implements View.OnClickListener {
    public final CustomWatchFace watchFace;

    public CustomWatchFacePaywallClickListener(CustomWatchFace owner) {
        this.watchFace = owner;
    }

    @Override
    public final void onClick(View view) {
        CustomWatchFace watchFace = this.watchFace;
        // pendingCount is written by the three plan listeners: 0 picks the monthly id and 1 the
        // quarterly id. Any other value, such as 2 from the lifetime plan, keeps the default id.
        int i = watchFace.pendingCount;
        String productId = "asn.ark.removeads4";
        if (i == 0) {
            productId = "asn.ark.removeads4_monthly";
        } else if (i == 1) {
            productId = "asn.ark.removedads4_quarter";
        }
        String logTag = watchFace.logTag;
        Log.d(logTag, "showPaywallDialog: ".concat(productId));
        watchFace.billingHelper.i(watchFace, productId);
        Bundle bundle = new Bundle();
        bundle.putString("from", "custom");
        // The "from" value tags the event as raised from the custom screen.
        watchFace.analytics.logEvent("InAppPurchaseDialog", bundle);
    }
}
