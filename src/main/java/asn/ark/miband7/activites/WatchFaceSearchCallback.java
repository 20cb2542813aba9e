package asn.ark.miband7.activites;

import android.view.View;

import app.listeners.FindWatchesQueryCallback;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Takes the first page of a new search on the find-watches screen: on success the list is
 * replaced and the paging starts over; the spinner hides either way.
 */
public final class WatchFaceSearchCallback implements FindCallback<ParseObject> {
    public final FindWatchesActivity activity;

    public WatchFaceSearchCallback(FindWatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> parseObjects, ParseException parseException) {
        activity.loadingSpinner.setVisibility(View.GONE);
        if (parseException == null) {
            activity.watchFaceList.clear();
            activity.skipCount = 30;
            activity.previousTotal = 0;
            activity.isLoading = true;
        }
        new FindWatchesQueryCallback(activity).done(parseObjects, parseException);
    }
}
