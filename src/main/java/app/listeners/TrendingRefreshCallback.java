/*
 * Reloads TrendingActivity for a refresh. It clears the list and refills it from the Parse result,
 * logging each face's date added and download count. The adapter is built once and notified on
 * every success, and the spinner is hidden on either outcome.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.adapter.TrendingAdapter;
import asn.ark.miband7.R;
import asn.ark.miband7.activites.TrendingActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class TrendingRefreshCallback implements FindCallback<ParseObject> {
    public final TrendingActivity activity;

    public TrendingRefreshCallback(TrendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException parseException) {
        TrendingActivity trendingActivity = this.activity;
        if (parseException == null) {
            // Clearing first means a refresh replaces the list rather than appending to it, so the
            // list ends up holding exactly the returned faces.
            trendingActivity.watchFaces.clear();
            for (int i = 0; i < parseObjects.size(); i++) {
                SingleViewModel singleViewModel = new SingleViewModel(parseObjects.get(i));
                trendingActivity.watchFaces.add(singleViewModel);
                // This logs one debug line per face, so a result of 50 objects writes 50 lines.
                Log.d("parse", "done: " + singleViewModel.getDateAdded() + " - " + singleViewModel.getDownloads());
            }
            // Creates the adapter only if no earlier load has done so, and passes it the
            // watchFaces list that later calls refill.
            if (trendingActivity.adapter == null) {
                TrendingAdapter trendingAdapter = new TrendingAdapter(trendingActivity, trendingActivity.watchFaces);
                trendingActivity.adapter = trendingAdapter;
                trendingActivity.recyclerView.setAdapter(trendingAdapter);
            }
            trendingActivity.adapter.notifyDataSetChanged();
            trendingActivity.recyclerView.b0(0);
        } else {
            // On failure the existing list and adapter stay as they were, and a generic error
            // string is shown in a toast.
            Toast.makeText(trendingActivity, trendingActivity.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
        }
        trendingActivity.loadingSpinner.setVisibility(View.GONE);
    }
}
