/*
 * Runnable that loads the activity's current watch face source through
 * SingleWatchFaceActivity.loadWatchFace.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class WatchFaceActivityRunnable implements Runnable {
    public final SingleWatchFaceActivity activity;

    public WatchFaceActivityRunnable(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SingleWatchFaceActivity singleWatchFaceActivity = this.activity;
        try {
            SingleWatchFaceActivity.loadWatchFace(singleWatchFaceActivity, singleWatchFaceActivity.watchFaceSource);
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            singleWatchFaceActivity.progressDialog.dismiss();
        }
    }
}
