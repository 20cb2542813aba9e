/*
 * Click handler that closes the dialog held by a FindWatchesActivity; it keeps no state beyond
 * that activity.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.FindWatchesActivity;

public final class FindWatchesDismissListener implements View.OnClickListener {
    public final FindWatchesActivity activity;

    public FindWatchesDismissListener(FindWatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
