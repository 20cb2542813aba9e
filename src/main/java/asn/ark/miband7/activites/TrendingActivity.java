/*
 * Builds the trending screen from a horizontal row of tag chips above a two-column grid of faces,
 * both backed by lists this activity owns. onCreate fills eleven chips, selects the first
 * (untagged) one and loads with an empty tag through TrendingQueryCallback. Picking a chip later
 * moves the selection, redraws the chips and reloads with that chip's tag through
 * TrendingRefreshCallback. loadTrending only shows the spinner and starts the query, so hiding the
 * spinner and filling watchFaces is left to the callback it is handed.
 */
package asn.ark.miband7.activites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TrendingTagAdapter;
import app.adapter.TrendingAdapter;
import app.listeners.TrendingQueryCallback;
import app.listeners.TrendingRefreshCallback;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.SingleViewModel;
import asn.ark.miband7.models.TagModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.parse.FindCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

/**
 * Lists the most downloaded watch faces of the "watch_face7" class, all of them or those of the
 * selected tag chip.
 */
public class TrendingActivity extends AppCompatActivity {

    /**
     * These fields are public so the callbacks, which are constructed with this activity, can
     * reach the list, the adapters and the spinner.
     */
    public RecyclerView recyclerView;
    public RecyclerView tagsRecycler;
    public ArrayList<SingleViewModel> watchFaces;
    public ArrayList<TagModel> tags;
    public TrendingAdapter adapter;
    public TrendingTagAdapter tagAdapter;
    public SpinKitView loadingSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);

        recyclerView = findViewById(R.id.recyclerForTrending);
        tagsRecycler = findViewById(R.id.recyclerForTrendingTags);
        loadingSpinner = findViewById(R.id.spin_kit_in_Trending);
        watchFaces = new ArrayList<>();
        tags = new ArrayList<>();

        // The first chip, with no tag, lists all faces and starts selected.
        tags.add(new TagModel("", getResources().getString(R.string.all)));
        tags.add(new TagModel("anime", getResources().getString(R.string.anime)));
        tags.add(new TagModel("sport", getResources().getString(R.string.sport)));
        tags.add(new TagModel("big numbers", getResources().getString(R.string.big_numbers)));
        tags.add(new TagModel("nature", getResources().getString(R.string.nature)));
        tags.add(new TagModel("simple", getResources().getString(R.string.simple)));
        tags.add(new TagModel("detailed", getResources().getString(R.string.detailed)));
        tags.add(new TagModel("game", getResources().getString(R.string.game)));
        tags.add(new TagModel("red", getResources().getString(R.string.red)));
        tags.add(new TagModel("green", getResources().getString(R.string.green)));
        tags.add(new TagModel("blue", getResources().getString(R.string.blue)));
        tags.get(0).selected = true;

        recyclerView.setLayoutManager(new CustomGridLayoutManager());
        tagsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagAdapter = new TrendingTagAdapter(this, tags, new TrendingTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(TagModel tagModel) {
                // The comparison is by identity, so exactly one chip ends up selected, even if two
                // chips carried equal text.
                for (TagModel tag : tags) {
                    tag.selected = tag == tagModel;
                }
                // Every chip is redrawn, not just the tapped one, because the previously selected
                // chip also changed.
                tagAdapter.notifyDataSetChanged();
                // Tapping the chip that is already selected still runs a fresh query.
                loadTrending(tagModel.getQuery(), new TrendingRefreshCallback(TrendingActivity.this));
            }
        });
        tagsRecycler.setAdapter(tagAdapter);

        // This empty tag matches the chip selected above, so the first list shown is the
        // unfiltered one.
        loadTrending("", new TrendingQueryCallback(this));
    }

    /** Asks for the 30 most downloaded faces whose for_search holds tag (all faces if it is empty). */
    public void loadTrending(String tag, FindCallback<ParseObject> callback) {
        loadingSpinner.setVisibility(View.VISIBLE);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face7");
        // An empty tag skips the filter and ranks the whole class. whereContains is a substring
        // match, so tag "red" also matches a for_search text that merely contains "red" inside a
        // longer word.
        if (!tag.isEmpty()) {
            query.whereContains("for_search", tag);
        }
        query.orderByDescending("downloads");
        // At most 30 rows come back, and this screen asks for no further page.
        query.setLimit(30);
        // The query runs in the background and the callback fires later, so the spinner made
        // visible above stays up until that callback acts.
        query.findInBackground(callback);
    }
}
