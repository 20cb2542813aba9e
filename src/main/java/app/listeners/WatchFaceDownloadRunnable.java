/*
 * Copy step for a watch face. It opens the fixed file customwatch1.bin under Downloads/mifitcustom
 * and passes it to n0_2.g, along with a new output stream for <fileName>.bin directly in
 * Downloads, then shows a toast with the outcome. The activity's progress dialog is dismissed only
 * on the error paths.
 */
package app.listeners;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WatchFaceDownloadRunnable implements Runnable {
    public final SingleWatchFaceActivity activity;
    public final String fileName;

    public WatchFaceDownloadRunnable(SingleWatchFaceActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        final SingleWatchFaceActivity activity = this.activity;
        final String fileName = this.fileName;
        // Only the input stream is declared in the try-with-resources, so it is closed on every
        // path out of the block.
        try (FileInputStream source = new FileInputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/mifitcustom/customwatch1.bin")) {
            Log.d("test123", "run: called thread");
            androidx.appcompat.widget.n0_2.g(source, new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName + ".bin"));
            Toast.makeText(activity, activity.getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
        }
        catch (ArrayIndexOutOfBoundsException | FileNotFoundException ex2) {
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // A copy that fails partway is removed, and the user is told.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName + ".bin").delete();
            Toast.makeText(activity, activity.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }
}
