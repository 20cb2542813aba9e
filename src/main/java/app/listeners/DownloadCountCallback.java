/*
 * First step of a two-step download counter update. On a successful fetch it stores the object's
 * "downloads" value in the activity's downloadCount. It then fetches the same model id again with
 * IncrementDownloadsCallback, which writes the increased count back. On error it only shows the
 * exception message.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public final class DownloadCountCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseQuery query;
    public final SingleViewModel model;

    public DownloadCountCallback(SingleWatchFaceActivity singleWatchFaceActivity, ParseQuery parseQuery, SingleViewModel singleViewModel) {
        this.activity = singleWatchFaceActivity;
        this.query = parseQuery;
        this.model = singleViewModel;
    }

    @Override
    public final void done(ParseObject parseObject, ParseException parseException) {
        SingleWatchFaceActivity singleWatchFaceActivity = this.activity;
        if (parseException == null) {
            // downloadCount must be set before the second fetch starts, because
            // IncrementDownloadsCallback reads it.
            singleWatchFaceActivity.downloadCount = Integer.valueOf(parseObject.get("downloads").toString());
            this.query.getInBackground(this.model.objectId, new IncrementDownloadsCallback(singleWatchFaceActivity, parseException));
            return;
        }
        Toast.makeText(singleWatchFaceActivity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
