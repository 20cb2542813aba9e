/*
 * Fills CustomWatchFace with a fresh Parse result by replacing its list and unlocking faces that
 * have a position field or are shown to a pro user. It then refreshes the recycler. On both
 * outcomes it removes "Multi" from the selected languages and hides the loading indicator.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Collections;
import java.util.List;

public final class WatchFaceLoadCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace face;

    public WatchFaceLoadCallback(CustomWatchFace face) {
        this.face = face;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        List<ParseObject> parseObjects2 = (List<ParseObject>) parseObjects;
        CustomWatchFace face = this.face;
        if (parseException == null) {
            // Clearing first makes this a full reload, unlike WatchFaceQueryCallback, which
            // appends.
            face.watchFaces.clear();
            for (int n = 0; n < parseObjects2.size(); ++n) {
                final SingleViewModel object = new SingleViewModel(parseObjects2.get(n));
                // A face is unlocked when its Parse object has any non-null position or the user
                // is pro. Otherwise setLocked is not called, and the state set by the
                // SingleViewModel constructor stands.
                if (parseObjects2.get(n).get("position") != null || face.isProUser) {
                    object.setLocked(false);
                }
                face.watchFaces.add(object);
            }
            // removeAll with a singleton strips every "Multi" entry from selectedLanguages, and
            // the failure branch does the same.
            face.selectedLanguages.removeAll(Collections.singleton("Multi"));
            face.faceAdapter.notifyDataSetChanged();
            face.watchRecycler.b0(0);
        }
        else {
            Toast.makeText(face, parseException.getMessage(), Toast.LENGTH_SHORT).show();
            face.selectedLanguages.removeAll(Collections.singleton("Multi"));
        }
        face.loadingIndicator.setVisibility(View.GONE);
        Log.d("test123", "makeAQueryNew: end");
    }
}
