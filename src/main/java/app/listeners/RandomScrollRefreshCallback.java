/*
 * Appends further Parse results to RandomScroll's existing list and notifies the current adapter,
 * so earlier cards stay in place.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import asn.ark.miband7.activites.RandomScroll;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class RandomScrollRefreshCallback implements FindCallback<ParseObject> {
    public final RandomScroll scroll;

    public RandomScrollRefreshCallback(RandomScroll randomScroll) {
        this.scroll = randomScroll;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        RandomScroll randomScroll = this.scroll;
        if (parseException == null) {
            for (int n = 0; n < parseObjects.size(); ++n) {
                final SingleViewModel watchFace = new SingleViewModel(parseObjects.get(n));
                randomScroll.watchFaces.add(watchFace);
            }
            // This relies on randomScroll.adapter already being set, as RandomScrollQueryCallback
            // does. If the adapter is still null, this line throws NullPointerException.
            randomScroll.adapter.notifyDataSetChanged();
            Log.d(randomScroll.tag, "done: yes");
        }
        else {
            Toast.makeText(randomScroll, parseException.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
