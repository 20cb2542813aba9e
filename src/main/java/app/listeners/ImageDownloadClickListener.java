/*
 * Starts the watch-face send step from a dialog. It records the optional text, closes the dialog,
 * then checks for a chosen image, a network and the activity's isReady flag before starting a
 * worker thread. For origin "custom" the thread reads the local customwatch1.bin file and
 * compresses the preview bitmap to JPEG. Otherwise it downloads the preview from the server, or
 * clears it when origin is "add". It then posts WatchFaceDownloadRunnable with the input text to
 * the activity's handler.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import common.MessageStore;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

public final class ImageDownloadClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText input;

    public ImageDownloadClickListener(SingleWatchFaceActivity singleWatchFaceActivity, EditText editText) {
        this.activity = singleWatchFaceActivity;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        SingleWatchFaceActivity singleWatchFaceActivity;
        // The text is taken only while the field is visible. Otherwise the earlier inputText is
        // kept, so a hidden field never overwrites it.
        this.activity.inputText = this.input.getVisibility() == View.VISIBLE ? this.input.getText().toString().trim() : this.activity.inputText;
        // The thread is built on every click but started only at the end, if all checks pass.
        // Otherwise it is dropped.
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                SingleWatchFaceActivity watchFaceActivity = ImageDownloadClickListener.this.activity;
                try {
                    new URL(MessageStore.baseUrl + "watch-face-file/" + watchFaceActivity.selectedModel.getFileName());
                    if (watchFaceActivity.origin != null && watchFaceActivity.origin.equals("custom")) {
                        // The custom file is read from the public Downloads folder, under
                        // mifitcustom.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/mifitcustom/customwatch1.bin");
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            byte[] bytes = new byte[((int) file.length())];
                            fileInputStream.read(bytes, 0, bytes.length);
                            watchFaceActivity.customFileBytes = bytes;
                        }
                    }
                    URL url = new URL(MessageStore.baseUrl + "preview/" + watchFaceActivity.selectedModel.getPreviewFilename());
                    if (watchFaceActivity.origin != null && watchFaceActivity.origin.equals("custom")) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // For origin "custom" the preview bitmap must already be set. Quality is
                        // 70 on a 0 to 100 scale.
                        watchFaceActivity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        watchFaceActivity.previewBytes = byteArrayOutputStream.toByteArray();
                    } else if (watchFaceActivity.origin == null || !watchFaceActivity.origin.equals("add")) {
                        watchFaceActivity.previewBytes = MessageStore.downloadBytes(url);
                    } else {
                        watchFaceActivity.previewBytes = null;
                        Log.d("test123", "run: hmm");
                    }
                    // Posting to the handler moves the next step off the worker thread onto the
                    // handler's looper. inputText is read at this moment.
                    watchFaceActivity.handler.post(new WatchFaceDownloadRunnable(watchFaceActivity, watchFaceActivity.inputText));
                } catch (IOException e) {
                    // A failed read or download is told to the user on the handler's thread.
                    watchFaceActivity.handler.post(() -> Toast.makeText(watchFaceActivity, watchFaceActivity.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show());
                }
            }
        });
        // The dialog closes before any check, so a failed check leaves it closed with only a
        // toast.
        this.activity.dialog.dismiss();
        // The checks run in order: no image, then offline, then not ready. The thread starts only
        // when all three pass.
        if (this.activity.imageUri == null) {
            singleWatchFaceActivity = this.activity;
            Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.choose_an_image), Toast.LENGTH_SHORT).show();
            return;
        }
        singleWatchFaceActivity = this.activity;
        if (!MessageStore.isNetworkAvailable(singleWatchFaceActivity)) {
            Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
        } else if (!singleWatchFaceActivity.isReady) {
            Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.not_ready_wait), Toast.LENGTH_SHORT).show();
        } else {
            thread.start();
        }
    }
}
