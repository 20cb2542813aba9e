/*
 * Appends Parse search results to SearchActivity's results list, refreshes its adapter and hides
 * the loading spinner.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband7.activites.SearchActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class SearchQueryCallback implements FindCallback<ParseObject> {
    public final SearchActivity activity;

    public SearchQueryCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        SearchActivity searchActivity = this.activity;
        // The spinner is hidden only on success. On failure the code shows a toast with the Parse
        // message and leaves the spinner's visibility as it was.
        if (parseException == null) {
            for (int i = 0; i < parseObjects.size(); i++) {
                SingleViewModel watchFace = new SingleViewModel(parseObjects.get(i));
                searchActivity.results.add(watchFace);
            }
            searchActivity.adapter.notifyDataSetChanged();
            searchActivity.loadingSpinner.setVisibility(View.GONE);
            return;
        }
        Toast.makeText(searchActivity, parseException.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
