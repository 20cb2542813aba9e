/*
 * Runs handleWatchFaceData with the activity's stored watchFaceData. An
 * ArrayIndexOutOfBoundsException becomes a network toast, and the progress dialog closes.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class SingleWatchFaceDownloadRunnable implements Runnable {
    public final SingleWatchFaceActivity activity;

    public SingleWatchFaceDownloadRunnable(SingleWatchFaceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void run() {
        SingleWatchFaceActivity owner = this.activity;
        try {
            SingleWatchFaceActivity.handleWatchFaceData(owner, owner.watchFaceData);
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(owner, owner.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            owner.progressDialog.dismiss();
        }
    }
}
