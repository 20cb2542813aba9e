/*
 * Appends a page of Parse results to CustomWatchFace's list, applying the same unlock rule as
 * WatchFaceLoadCallback, then notifies the adapter. The loading indicator is hidden on either
 * outcome.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class WatchFaceQueryCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace face;

    public WatchFaceQueryCallback(CustomWatchFace face) {
        this.face = face;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        List<ParseObject> parseObjects2 = (List<ParseObject>) parseObjects;
        CustomWatchFace face = this.face;
        if (parseException == null) {
            // Nothing is cleared, so earlier faces stay in place and the new ones follow them.
            for (int n = 0; n < parseObjects2.size(); ++n) {
                final SingleViewModel object = new SingleViewModel(parseObjects2.get(n));
                // A face is unlocked when position is set or isProUser is true; otherwise the
                // constructor's locked state is kept.
                if (parseObjects2.get(n).get("position") != null || face.isProUser) {
                    object.setLocked(false);
                }
                face.watchFaces.add(object);
            }
            face.faceAdapter.notifyDataSetChanged();
        } else {
            // On failure the list stays unchanged and the Parse message is shown in a toast.
            Toast.makeText(face, parseException.getMessage(), Toast.LENGTH_SHORT).show();
        }
        face.loadingIndicator.setVisibility(View.GONE);
    }
}
