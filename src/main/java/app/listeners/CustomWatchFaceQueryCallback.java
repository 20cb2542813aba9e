/*
 * Fills the custom watch face list once a Parse query finishes. Each returned object becomes a
 * SingleViewModel appended to the activity's watchFaces, and it is unlocked when it has a position
 * value or the user is pro. After the loop, the callback builds a WatchFaceAdapter over that list,
 * strips "Multi" from the selected languages, attaches the adapter to the recycler and hides the
 * loading indicator.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.models.SingleViewModel;

import app.adapter.WatchFaceAdapter;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class CustomWatchFaceQueryCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace watchFace;

    public CustomWatchFaceQueryCallback(CustomWatchFace owner) {
        this.watchFace = owner;
    }

    @Override
    public final void done(List<ParseObject> list, ParseException parseException) {
        CustomWatchFace customWatchFace = this.watchFace;
        // A non-null exception only shows a toast. loadingIndicator stays visible and no adapter is
        // set.
        if (parseException == null) {
            for (int i = 0; i < list.size(); i++) {
                // Random 18-character tag, only written to the log below
                StringBuilder sb = new StringBuilder();
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                Random rnd = new Random();
                while (sb.length() < 18) {
                    // nextFloat lies in [0, 1), so the index runs from 0 to 35; for example, 0.5 ×
                    // 36 = 18 picks the letter S.
                    int index = (int) (rnd.nextFloat() * alphabet.length());
                    sb.append(alphabet.charAt(index));
                }
                String unique = sb.toString();
                SingleViewModel model = new SingleViewModel(list.get(i));
                // Models that fail this test keep whatever locked state SingleViewModel gives
                // them.
                if (((ParseObject) list.get(i)).get("position") != null || customWatchFace.isProUser) {
                    model.setLocked(false);
                }
                // Entries are appended, not replaced, so a second callback on the same activity
                // adds to the earlier items.
                customWatchFace.watchFaces.add(model);
                Log.d("parsed", "done: " + model.getFileName() + " - " + unique);
            }
            customWatchFace.faceAdapter = new WatchFaceAdapter(customWatchFace, customWatchFace.watchFaces, new WatchFaceQueryCallbackAdapter(this));
            // removeAll with a singleton drops every "Multi" entry, not just the first one.
            customWatchFace.selectedLanguages.removeAll(Collections.singleton("Multi"));
            // The adapter is attached only after the loop, so the recycler receives the whole list
            // at once.
            customWatchFace.watchRecycler.setAdapter(customWatchFace.faceAdapter);
            customWatchFace.loadingIndicator.setVisibility(View.GONE);
            return;
        }
        Toast.makeText(customWatchFace, customWatchFace.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
    }
}
