/*
 * Loads a fresh set of faces into RandomScroll from a Parse find result. Each time, it replaces
 * the list contents and installs a new RandomScrollAdapter on the swipe view. On failure the list
 * and adapter stay as they were and the error message is shown in a toast.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import app.adapter.RandomScrollAdapter;
import asn.ark.miband7.activites.RandomScroll;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class RandomScrollQueryCallback implements FindCallback<ParseObject> {
    public final RandomScroll scroll;

    public RandomScrollQueryCallback(RandomScroll randomScroll) {
        this.scroll = randomScroll;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        RandomScroll randomScroll = this.scroll;
        if (parseException == null) {
            // Clearing first means the list holds exactly the returned faces.
            randomScroll.watchFaces.clear();
            for (int n = 0; n < parseObjects.size(); ++n) {
                final SingleViewModel watchFace = new SingleViewModel(parseObjects.get(n));
                randomScroll.watchFaces.add(watchFace);
            }
            // The new adapter is stored on the activity before it is set on the view, which lets
            // RandomScrollRefreshCallback notify it later.
            final RandomScrollAdapter adapter = randomScroll.adapter = new RandomScrollAdapter(randomScroll, randomScroll.watchFaces);
            randomScroll.kolodaView.setAdapter(adapter);
            Log.d(randomScroll.tag, "done: yes");
        }
        else {
            Toast.makeText(randomScroll, parseException.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
