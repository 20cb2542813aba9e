package app.listeners;

import android.widget.Toast;

import asn.ark.miband7.activites.FindWatchesActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Appends fetched watch faces to the find-watches list.
 */
public final class FindWatchesQueryCallback implements FindCallback<ParseObject> {
    public final FindWatchesActivity activity;

    public FindWatchesQueryCallback(FindWatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        List<ParseObject> parseObjects2 = (List<ParseObject>) parseObjects;
        ParseException parseException2 = (ParseException) parseException;
        FindWatchesActivity activity = this.activity;
        if (parseException2 == null) {
            for (int n = 0; n < parseObjects2.size(); ++n) {
                final SingleViewModel object = new SingleViewModel(parseObjects2.get(n));
                activity.watchFaceList.add(object);
            }
            // Nothing here touches a spinner, on either path.
            activity.adapter.notifyDataSetChanged();
        }
        else {
            // On failure the list and adapter are left unchanged.
            Toast.makeText(activity, parseException2.getMessage(), 0).show();
        }
    }
}
