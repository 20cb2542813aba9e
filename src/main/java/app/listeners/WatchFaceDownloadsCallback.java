/*
 * Reads a face's current downloads value from a Parse get result into the activity's
 * downloadCount. It then requests the same object again by objectId and hands the result to
 * SaveDownloadsCallback.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public final class WatchFaceDownloadsCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseQuery query;
    public final SingleViewModel watchFace;

    public WatchFaceDownloadsCallback(SingleWatchFaceActivity activity, ParseQuery query, SingleViewModel watchFace) {
        this.activity = activity;
        this.query = query;
        this.watchFace = watchFace;
    }

    @Override
    public final void done(ParseObject parseObject, ParseException parseException) {
        SingleWatchFaceActivity activity = this.activity;
        if (parseException == null) {
            // The conversion goes through toString and then Integer.valueOf, so a stored 7 gives
            // 7. A missing field or non-numeric text throws.
            activity.downloadCount = Integer.valueOf(parseObject.get("downloads").toString());
            // parseException is null at this point, so the new callback receives null.
            this.query.getInBackground(this.watchFace.objectId, new SaveDownloadsCallback(activity, parseException));
            return;
        }
        // On failure downloadCount keeps its previous value and no second request is made.
        Toast.makeText(activity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
