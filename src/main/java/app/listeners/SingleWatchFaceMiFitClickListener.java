/*
 * Closes the help dialog, then asks the activity to open the companion app named by the string
 * passed.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class SingleWatchFaceMiFitClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public SingleWatchFaceMiFitClickListener(SingleWatchFaceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        SingleWatchFaceActivity owner = this.activity;
        owner.helpDialog.dismiss();
        owner.openCompanionApp("MI FIT");
    }
}
