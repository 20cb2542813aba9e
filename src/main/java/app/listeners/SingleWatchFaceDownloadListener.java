/*
 * Listens to downloads started by the single watch face screen and reacts only to completion and
 * errors, keyed on each download's tag from g(). A finished "file" download switches the screen to
 * its downloaded state. Any error shows a toast for the "file", "preview" or "infos" tag, closes
 * the progress dialog and passes this listener to downloader.e.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

import java.util.List;

public final class SingleWatchFaceDownloadListener implements cb.i_2 {
    public final SingleWatchFaceActivity activity;

    public SingleWatchFaceDownloadListener(SingleWatchFaceActivity owner) {
        this.activity = owner;
    }

    /**
     * These callbacks and the other empty overrides below do nothing here.
     */
    @Override
    public final void n(cb.a_2 download) {
    }

    @Override
    public final void o(cb.a_2 download) {
    }

    @Override
    public final void p(cb.a_2 download, boolean flag) {
    }

    @Override
    public final void q(cb.a_2 download, long eta, long speed) {
    }

    @Override
    public final void r(cb.a_2 download) {
    }

    @Override
    public final void t(cb.a_2 download) {
    }

    @Override
    public final void v(cb.a_2 download) {
    }

    @Override
    public final void m(cb.a_2 download, List<Object> list, int i) {
    }

    @Override
    public final void c(db.f_2 item, mb.c_2 block, int i) {
    }

    @Override
    public final void g(cb.a_2 download) {
    }

    @Override
    public final void l(cb.a_2 download) {
        Log.d("test123", "onCompleted: " + download.g());
        // A completed download with any tag other than "file" produces only the log line above.
        if (download.g().equals("file")) {
            SingleWatchFaceActivity owner = this.activity;
            owner.downloadedIcon.setVisibility(View.VISIBLE);
            owner.downloadStatusText.setText(owner.getResources().getString(R.string.downloaded));
            owner.downloadedActions.setVisibility(View.VISIBLE);
            owner.downloadProgress.setVisibility(View.GONE);
            owner.downloadedButton.setVisibility(View.VISIBLE);
            // The progress dialog becomes cancelable again once the file is in place.
            owner.progressDialog.setCancelable(true);
            owner.downloadTracker.c();
            // downloader.e(this) runs on this path and on the error path, but not for completions
            // with other tags.
            owner.downloader.e(this);
        }
    }

    @Override
    public final void u(cb.a_2 download, cb.c_2 error, Throwable throwable) {
        if (download.g().equals("file")) {
            SingleWatchFaceActivity owner = this.activity;
            Toast.makeText(owner, owner.getResources().getString(R.string.error_downloading_file), Toast.LENGTH_SHORT).show();
        } else if (download.g().equals("preview")) {
            SingleWatchFaceActivity owner = this.activity;
            Toast.makeText(owner, owner.getResources().getString(R.string.error_downloading_preview), Toast.LENGTH_SHORT).show();
        } else if (download.g().equals("infos")) {
            SingleWatchFaceActivity owner = this.activity;
            Toast.makeText(owner, owner.getResources().getString(R.string.error_downloading_infos), Toast.LENGTH_SHORT).show();
        }
        // This runs for every error, including tags that have no matching toast.
        this.activity.progressDialog.dismiss();
        this.activity.downloader.e(this);
    }
}
