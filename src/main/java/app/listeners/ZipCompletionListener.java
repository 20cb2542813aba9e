/*
 * Acts on only two of its many callbacks; the rest are empty. In l, when g() of the argument
 * equals "file", a new thread unzips the file at path into the hidden .customwatch folder under
 * Downloads/mifitcustom. It posts a message and shows downloadedButton on the handler, then sets
 * isLoaded, and e(this) is called on zipDownloader. In u, the error is logged and reported in the
 * status text and a toast, sizeText becomes "-1", and e(this) is called on zipDownloader.
 */
package app.listeners;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import archive.ZipUtils;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ZipCompletionListener implements cb.i_2 {
    public final SingleWatchFaceActivity activity;
    public final String path;

    public ZipCompletionListener(SingleWatchFaceActivity singleWatchFaceActivity, String path) {
        this.activity = singleWatchFaceActivity;
        this.path = path;
    }

    @Override
    public final void g(cb.a_2 download) {
    }

    @Override
    public final void t(cb.a_2 download) {
    }

    @Override
    public final void v(cb.a_2 download) {
    }

    @Override
    public final void c(db.f_2 info, mb.c_2 block, int i) {
    }

    @Override
    public final void m(cb.a_2 download, List<Object> list, int i) {
    }

    @Override
    public final void r(cb.a_2 download) {
    }

    @Override
    public final void o(cb.a_2 download) {
    }

    @Override
    public final void n(cb.a_2 download) {
    }

    @Override
    public final void q(cb.a_2 download, long first, long second) {
    }

    @Override
    public final void l(cb.a_2 download) {
        // Any other value of g() skips both the unzip and the e(this) call.
        if (download.g().equals("file")) {
            Log.d("test123", "onCompleted: reaching here");
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The target folder name starts with a dot, so file browsers that hide
                        // dot-folders will not list it.
                        ZipUtils.unzip(new File(ZipCompletionListener.this.path), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/mifitcustom/.customwatch"));
                        ZipCompletionListener.this.activity.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                SingleWatchFaceActivity singleWatchFaceActivity = ZipCompletionListener.this.activity;
                                String string = singleWatchFaceActivity.getResources().getString(R.string.open_image_picker);
                                singleWatchFaceActivity.showMessage(string);
                                singleWatchFaceActivity.downloadedButton.setVisibility(View.VISIBLE);
                            }
                        });
                        // isLoaded is set on the worker thread after the post, so the posted UI
                        // work may run before or after this flag changes.
                        ZipCompletionListener.this.activity.isLoaded = true;
                    } catch (IOException e) {
                        // A failed unzip leaves isLoaded unchanged and tells the user on the
                        // handler's thread.
                        Log.d("UTILSFORCUSTOM", "run: error due to thread unzip");
                        e.printStackTrace();
                        SingleWatchFaceActivity singleWatchFaceActivity = ZipCompletionListener.this.activity;
                        singleWatchFaceActivity.handler.post(() -> singleWatchFaceActivity.showMessage(singleWatchFaceActivity.getResources().getString(R.string.delete_folder_new)));
                    }
                }
            }).start();
            // This runs right after start(), so it does not wait for the unzip to finish.
            this.activity.zipDownloader.e(this);
        }
    }

    @Override
    public final void p(cb.a_2 download, boolean flag) {
    }

    @Override
    public final void u(cb.a_2 download, cb.c_2 error, Throwable throwable) {
        Log.d("test123", "onError: " + error);
        SingleWatchFaceActivity singleWatchFaceActivity = this.activity;
        String string = singleWatchFaceActivity.getResources().getString(R.string.delete_folder_new);
        singleWatchFaceActivity.progressHolder.a(0);
        singleWatchFaceActivity.statusText.setText(string);
        // After an error, sizeText shows "-1" in place of a size.
        singleWatchFaceActivity.sizeText.setText("-1");
        Toast.makeText(singleWatchFaceActivity, error.toString(), Toast.LENGTH_SHORT).show();
        // The error path also ends by calling e(this), after the UI has been updated.
        singleWatchFaceActivity.zipDownloader.e(this);
    }
}
