/*
 * Receives the result of a Parse find query for FindWatchesActivity. It wraps each returned object
 * in a SingleViewModel, appends it to the activity's list and refreshes the adapter.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.activites.FindWatchesActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class FindWatchesQueryCallback implements FindCallback<ParseObject> {
    public final FindWatchesActivity activity;

    public FindWatchesQueryCallback(FindWatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        FindWatchesActivity activity = this.activity;
        // Results are appended to whatever the list already holds. On failure the list is
        // untouched and the Parse error message is shown in a short toast.
        if (parseException == null) {
            for (int n = 0; n < parseObjects.size(); ++n) {
                final SingleViewModel watchFace = new SingleViewModel(parseObjects.get(n));
                activity.watchFaceList.add(watchFace);
            }
            activity.adapter.notifyDataSetChanged();
        }
        else {
            Toast.makeText(activity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
