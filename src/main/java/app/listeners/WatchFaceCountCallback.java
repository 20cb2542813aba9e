/*
 * Reads a watch face's current downloads value from a Parse get result into the activity. It then
 * fetches the same object again by objectId, handing the result to UpdateDownloadsCallback.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public final class WatchFaceCountCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseQuery query;
    public final SingleViewModel watchFace;

    public WatchFaceCountCallback(SingleWatchFaceActivity activity, ParseQuery query, SingleViewModel watchFace) {
        this.activity = activity;
        this.query = query;
        this.watchFace = watchFace;
    }

    @Override
    public final void done(ParseObject parseObject, ParseException parseException) {
        SingleWatchFaceActivity activity = this.activity;
        if (parseException == null) {
            // The value is converted through toString and Integer.valueOf, so a stored 42 becomes
            // 42. A missing field throws NullPointerException, and non-numeric text throws
            // NumberFormatException.
            activity.downloadCount = Integer.valueOf(parseObject.get("downloads").toString());
            // The exception passed on is always null here, because this branch runs only when
            // there was none.
            this.query.getInBackground(this.watchFace.objectId, new UpdateDownloadsCallback(activity, parseException));
            return;
        }
        Toast.makeText(activity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
