/*
 * Shows watch faces that carry a given tag or come from a given author, as chosen by the "get_tag"
 * and "type" intent extras. onCreate builds one Parse query on "watch_face7", newest creation
 * first, 30 per page, and its callback fills results and creates the adapter. A scroll listener
 * then repeats the same filter with a growing skip, sending each extra page to
 * SearchQueryCallback. isTagSearch, tagFilter and skipCount carry the filter and offset from the
 * first request to every later page.
 */
package asn.ark.miband7.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SearchResultsAdapter;

import app.listeners.SearchQueryCallback;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.SingleViewModel;

import androidx.appcompat.app.AppCompatActivity;

import common.MessageStore;

import helpers.AdLoader;
import ads.AdsChecker;

import com.github.ybq.android.spinkit.SpinKitView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity{

    public RecyclerView resultsRecycler;
    public ArrayList<SingleViewModel> results;
    public SearchResultsAdapter adapter;
    /**
     * Offset of the next page; the first request has no skip and takes 30, so later pages skip 30,
     * 60, 90 and so on.
     */
    public int skipCount = 30;

    public int previousTotal = 0; // The total number of items in the dataset after the last load
    public boolean isLoading = true; // True if we are still waiting for the last set of data to load.
    public int firstVisibleItem, visibleItemCount, totalItemCount;



    public final int visibleThreshold = 5;

    public ImageView backButton;
    public FrameLayout nativeAdContainer;

    /**
     * Filled from the intent extras in onCreate and reused unchanged for every page request.
     */
    public String tagFilter = "";public String searchType = "";
    /**
     * Fixed once in onCreate from the "type" extra so each page repeats the first page's filter
     * kind.
     */
    public boolean isTagSearch = true;

    public SpinKitView loadingSpinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AdLoader adLoader = new AdLoader(SearchActivity.this);
        resultsRecycler = findViewById(R.id.SearchRecyler);
        backButton = findViewById(R.id.backButtonSearch);
        nativeAdContainer= findViewById(R.id.native_ad);
        LinearLayout adWrapper = findViewById(R.id.adframeLayoutWrapperInResultWatches);
        loadingSpinner = findViewById(R.id.spin_kit_in_Search);
        results = new ArrayList<>();

        //reading the proMode value, which tells if the user has purchased or not
        SharedPreferences sharedPreferences = getSharedPreferences("proMode",MODE_PRIVATE);
        int proModeState = sharedPreferences.getInt("proMode",0);

        //if user is pro user, the native ad is gone, otherwise it is shown or loaded
        if(AdsChecker.isPro(this)) {
            nativeAdContainer.setVisibility(View.GONE);
        }
        else{
            if(MessageStore.adReady){
                adLoader.showNativeAd();
            }
            else{
                adLoader.loadNativeAd();
                nativeAdContainer.setVisibility(View.GONE);
            }
        }



        tagFilter = getIntent().getStringExtra("get_tag");
        // The "type" extra is required: equals is called on it directly below.
        searchType = getIntent().getStringExtra("type");

        ParseQuery<ParseObject> parseQuery=ParseQuery.getQuery("watch_face7");
        parseQuery.setLimit(30);

        // A tag search needs the field named "tags_" plus the tag to exist, for example tag
        // "anime" requires the field "tags_anime".
        if(searchType.equals("tag")){
            parseQuery.whereExists("tags_"+tagFilter);
            isTagSearch =true;
        }
        else{
            // The literal text "Null" selects faces without any "author_name" field; any other
            // value matches authors whose name contains it.
            if(tagFilter.equals("Null")){
                parseQuery.whereDoesNotExist("author_name");
            }
            else{
                parseQuery.whereContains("author_name", tagFilter);
            }
            isTagSearch =false;

        }

        parseQuery.orderByDescending("createdAt");

        final CustomGridLayoutManager managerIn = new CustomGridLayoutManager();
        resultsRecycler.setLayoutManager(managerIn);

        // The first page is handled inline: it fills results, creates the adapter and hides the
        // spinner only on success; on error the spinner stays visible and the message is shown.
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> watchList, ParseException e) {
                if(e==null){
                    for (int i=0;i<watchList.size();i++){
                        SingleViewModel model = new SingleViewModel(watchList.get(i));
                        results.add(model);
                    }
                    adapter = new SearchResultsAdapter(SearchActivity.this, results);
                    resultsRecycler.setAdapter(adapter);
                    loadingSpinner.setVisibility(View.GONE);

                }
                else{
                    Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shown right after the request is sent, so it appears before any results arrive.
        Toast.makeText(this, getResources().getString(R.string.searching), Toast.LENGTH_LONG).show();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView.OnScrollListener infinityScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView parent, int dx, int dy) {
                visibleItemCount = parent.getChildCount();
                totalItemCount = managerIn.B();
                firstVisibleItem = managerIn.P0();

                Log.i("Yaeye!", " " + totalItemCount + " " + previousTotal);
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;

                    }
                }
                // Same test as the first page's listener: with totalItemCount 30, visibleItemCount
                // 10 and firstVisibleItem 15, 30 - 10 = 20 <= 20 triggers a request.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    Log.i("Yaeye!", "end called");

                    String query = tagFilter;
                    loadingSpinner.setVisibility(View.VISIBLE);
                    ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face7");
                    parseQuery.setLimit(30);
                    parseQuery.setSkip(skipCount);
                    // Advanced before the request finishes, so a second trigger could not reuse
                    // the same offset.
                    skipCount = skipCount + 30;
                    parseQuery.orderByDescending("createdAt");
                    // Rebuilds the first page's filter from isTagSearch and tagFilter, so later
                    // pages keep the same tag or author condition.
                    if(isTagSearch)
                        parseQuery.whereExists("tags_"+query);
                    else{
                        if(query.equals("Null")){
                            parseQuery.whereDoesNotExist("author_name");
                        }
                        else{
                            parseQuery.whereContains("author_name", query);
                        }
                    }
                    parseQuery.findInBackground(new SearchQueryCallback(SearchActivity.this));

                    // Stays true until totalItemCount rises above previousTotal, so a page that
                    // adds nothing stops further requests.
                    isLoading = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        resultsRecycler.h(infinityScroll);
    }
}
