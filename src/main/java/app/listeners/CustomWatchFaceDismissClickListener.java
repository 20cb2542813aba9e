/*
 * Closes the custom watch face activity's dialog on a click, after writing a debug line under the
 * activity's log tag.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import asn.ark.miband7.activites.CustomWatchFace;

public final class CustomWatchFaceDismissClickListener implements View.OnClickListener {
    public final CustomWatchFace watchFace;

    public CustomWatchFaceDismissClickListener(CustomWatchFace owner) {
        this.watchFace = owner;
    }

    @Override
    public final void onClick(View view) {
        CustomWatchFace customWatchFace = this.watchFace;
        Log.d(customWatchFace.logTag, "showPaywallDialog: hello");
        // This only dismisses the dialog; the activity keeps its reference in the dialog field.
        customWatchFace.dialog.dismiss();
    }
}
