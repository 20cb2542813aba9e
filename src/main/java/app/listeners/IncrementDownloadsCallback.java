/*
 * Second step of the download counter. Given the freshly fetched object, it writes downloadCount
 * plus downloadIncrement into "downloads" and saves in the background without waiting. On error it
 * shows the exception message.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class IncrementDownloadsCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseException error;

    public IncrementDownloadsCallback(SingleWatchFaceActivity singleWatchFaceActivity, ParseException parseException) {
        this.activity = singleWatchFaceActivity;
        this.error = parseException;
    }

    @Override
    public final void done(ParseObject parseObject, ParseException parseException) {
        SingleWatchFaceActivity singleWatchFaceActivity = this.activity;
        if (parseException == null) {
            Log.d("yaep", "download: " + singleWatchFaceActivity.downloadCount);
            // Example: a downloadCount of 41 and a downloadIncrement of 1 store 42. downloadCount
            // must be non-null here; DownloadCountCallback sets it before this fetch.
            parseObject.put("downloads", Integer.valueOf(singleWatchFaceActivity.downloadCount.intValue() + singleWatchFaceActivity.downloadIncrement));
            parseObject.saveInBackground();
            return;
        }
        Toast.makeText(singleWatchFaceActivity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
