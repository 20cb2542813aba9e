package app.listeners;

import android.util.Log;
import android.widget.Toast;

import asn.ark.miband7.activites.RandomScroll;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Adds more cards to random scroll without clearing the ones already loaded.
 */
public final class RandomScrollRefreshCallback implements FindCallback<ParseObject> {
    public final RandomScroll scroll;

    public RandomScrollRefreshCallback(RandomScroll randomScroll) {
        this.scroll = randomScroll;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        // Relies on RandomScrollQueryCallback having run first. The adapter field must already be
        // set, or the notify call below fails with a null reference.
        List<ParseObject> parseObjects2 = (List<ParseObject>) parseObjects;
        ParseException parseException2 = (ParseException) parseException;
        RandomScroll randomScroll = this.scroll;
        if (parseException2 == null) {
            for (int n = 0; n < parseObjects2.size(); ++n) {
                final SingleViewModel object = new SingleViewModel(parseObjects2.get(n));
                randomScroll.watchFaces.add(object);
            }
            // The existing adapter is told the list grew. No new adapter is created here.
            randomScroll.adapter.notifyDataSetChanged();
            Log.d(randomScroll.tag, "done: yes");
        }
        else {
            Toast.makeText(randomScroll, parseException2.getMessage(), 0).show();
        }
    }
}
