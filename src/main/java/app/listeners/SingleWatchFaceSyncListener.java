/*
 * Handles the end of a sync task for the single watch face screen. It shows the reported message
 * and passes the task to a and then b on v3.b_2.c(). It then closes the progress dialog and shows
 * the sync-failed toast.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class SingleWatchFaceSyncListener implements y3.h_2 {
    public final SingleWatchFaceActivity activity;

    public SingleWatchFaceSyncListener(SingleWatchFaceActivity owner) {
        this.activity = owner;
    }

    /**
     * The e callback does nothing.
     */
    @Override
    public final void e(v3.a_2 task) {
    }

    @Override
    public final void a(int i, v3.a_2 task, String message) {
        SingleWatchFaceActivity owner = this.activity;
        Toast.makeText(owner.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        v3.b_2.c().a(task);
        v3.b_2.c().b(task);
        owner.progressDialog.dismiss();
        Toast.makeText(owner, owner.getResources().getString(R.string.sync_failed), Toast.LENGTH_SHORT).show();
    }
}
