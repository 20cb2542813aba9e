/*
 * Closes the single watch face screen's help dialog on a click. The dialog is built and held by
 * the activity, which must create it before this runs.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class SingleWatchFaceCloseClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public SingleWatchFaceCloseClickListener(SingleWatchFaceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        SingleWatchFaceActivity owner = this.activity;
        owner.helpDialog.dismiss();
    }
}
