/*
 * Handles the Parse find result for PrimaryScreen by updating the shared watchFaces list and
 * adapter and toggling the empty-state views. It hides the loading spinner at the end of both
 * branches. The caller owns the languages list, and this code changes it in place whether the
 * query succeeds or fails.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.activites.PrimaryScreen;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Appends fetched faces to the primary screen and clears "Multi" from the languages it was
 * queried with.
 */
public final class PrimaryScreenQueryCallback implements FindCallback<ParseObject> {
    public final ArrayList languages;
    public final PrimaryScreen screen;

    public PrimaryScreenQueryCallback(PrimaryScreen primaryScreen, ArrayList languages) {
        this.screen = primaryScreen;
        this.languages = languages;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        PrimaryScreen primaryScreen = this.screen;
        if (parseException == null) {
            for (int n = 0; n < parseObjects.size(); ++n) {
                primaryScreen.watchFaces.add(new SingleViewModel(parseObjects.get(n)));
            }
            // removeAll with a singleton drops every "Multi" entry, not just the first one.
            languages.removeAll(Collections.singleton("Multi"));
            // The check uses the total list size, so faces loaded earlier keep the empty view
            // hidden. For example, with 10 faces already loaded and 0 returned, the size is 10 and
            // both views are set to GONE.
            if (primaryScreen.watchFaces.size() == 0) {
                primaryScreen.emptyView.setVisibility(View.VISIBLE);
                primaryScreen.emptyMessage.setVisibility(View.VISIBLE);
            } else {
                primaryScreen.emptyView.setVisibility(View.GONE);
                primaryScreen.emptyMessage.setVisibility(View.GONE);
            }
            primaryScreen.adapter.notifyDataSetChanged();
        }
        else {
            Toast.makeText(primaryScreen, parseException.getMessage(), Toast.LENGTH_SHORT).show();
            // The failure path strips "Multi" as well, so the caller's list ends up the same way
            // on either outcome.
            languages.removeAll(Collections.singleton("Multi"));
        }
        primaryScreen.loadingSpinner.setVisibility(View.GONE);
    }
}
