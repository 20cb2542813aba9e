/*
 * Builds a watch-face search screen that queries the Parse class "watch_face7" and pages through
 * the results. A submitted search text or a tapped tag sets searchQuery and fetches the 30 newest
 * matches by "for_search", ordered by updatedAt, into WatchFaceSearchCallback. Scrolling the
 * result grid then fetches further pages with the same searchQuery, using skipCount as the offset,
 * into FindWatchesQueryCallback. The fields searchQuery, skipCount, isLoading and previousTotal
 * are shared between these listeners. Around this, onCreate hides the ad area for pro users, shows
 * a hint dialog, opens CustomWatchFace and collapses or expands the tag row.
 */
package asn.ark.miband7.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FindWatchesAdapter;
import app.adapter.FindWatchesTagAdapter;

import app.listeners.FindWatchesDismissListener;
import app.listeners.FindWatchesQueryCallback;

import common.MessageStore;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.SingleViewModel;
import asn.ark.miband7.models.TagModel;

import androidx.appcompat.app.AppCompatActivity;

import helpers.AdLoader;
import ads.AdsChecker;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

/**
 * Every field is public, and each query callback and the dialog's dismiss listener is handed this
 * activity instance.
 */
public class FindWatchesActivity extends AppCompatActivity{

    public Button hintButton, makeWatchFaceButton;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public RecyclerView categoriesRecycler;
    public SearchView searchView;
    /**
     * Filled in onCreate with ten entries, each built from a lowercase search key and a localized
     * string resource, in the order they are added.
     */
    public ArrayList<TagModel> tagList;
    /**
     * Passed to FindWatchesAdapter as its list, so any change made to it must be followed by a
     * notify call on the adapter, as on an empty submit.
     */
    public ArrayList<SingleViewModel> watchFaceList;
    public RecyclerView watchesRecycler;
    public FindWatchesAdapter adapter;
    /**
     * Starts empty and is overwritten by each non-empty submit or new tag; every later page
     * request filters on whatever value it holds at that moment.
     */
    public String searchQuery="";
    public TextView notFoundText;
    public LinearLayout adWrapper;
    public FrameLayout nativeAdContainer;
    public RelativeLayout callMeUpLayout;
    public RelativeLayout backButtonLayout;
    public LinearLayout categoriesContainer;
    public ImageView directionImage;
    public SpinKitView loadingSpinner;
    /**
     * Offset for the next page request. The first page holds 30 and it grows by 30 after each
     * request, so the skips run 30, 60, 90 and so on.
     */
    public int skipCount=30;//for fethcing data from parse

    public int previousTotal = 0; // The total number of items in the dataset after the last load
    public boolean isLoading = true; // True if we are still waiting for the last set of data to load.
    /**
     * Recomputed on every scroll event and then used only in the end-of-list test below.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;



    /**
     * Margin used by the end-of-list test; a larger value requests the next page earlier.
     */
    public final int visibleThreshold = 5;
    public FirebaseAnalytics analytics;

    public final String tag = FindWatchesActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_watches);

        AdLoader adLoader = new AdLoader(FindWatchesActivity.this);
        categoriesRecycler = findViewById(R.id.recyclerForSearchCategories);
        watchesRecycler = findViewById(R.id.recyclerForFindWatchesActivity);
        categoriesContainer= findViewById(R.id.containerForCategories);
        searchView =findViewById(R.id.searchView);
        loadingSpinner = findViewById(R.id.spin_kit_in_FindWatches);
        directionImage = findViewById(R.id.direction);
        adWrapper = findViewById(R.id.adframeBigLayoutWrapperInFindWatches);
        backButtonLayout = findViewById(R.id.backButtonFindWatches);
        callMeUpLayout = findViewById(R.id.callMeUp);
        notFoundText = findViewById(R.id.notFoundTextinFindWatches);
        hintButton = findViewById(R.id.hint);
        makeWatchFaceButton = findViewById(R.id.makeCustomWatchFaceButtonInFind);
        nativeAdContainer= findViewById(R.id.native_ad);
        watchFaceList=new ArrayList<>();
        tagList = new ArrayList<>();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Only a warning: the screen is still built and queries are still sent when the network
        // check fails.
        if (!MessageStore.isNetworkAvailable(FindWatchesActivity.this)) {
            Toast.makeText(FindWatchesActivity.this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
        }

        //reading the proMode value, which tells if the user has purchased or not
        SharedPreferences sharedPreferences = getSharedPreferences("proMode",MODE_PRIVATE);
        int proModeState = sharedPreferences.getInt("proMode",0);

        //if user is pro user, adWrapper gone, otherwise the native ad is shown or loaded
        if(AdsChecker.isPro(FindWatchesActivity.this))
            adWrapper.setVisibility(View.GONE);
        else {
            // With no ad ready, the native ad container stays hidden for this screen and
            // loadNativeAd is called instead of showNativeAd.
            if(MessageStore.adReady){
                adLoader.showNativeAd();
            }
            else{
                adLoader.loadNativeAd();
                nativeAdContainer.setVisibility(View.GONE);
            }
        }


        tagList.add(new TagModel("anime", getResources().getString(R.string.anime)));
        tagList.add(new TagModel("sport", getResources().getString(R.string.sport)));
        tagList.add(new TagModel("big numbers", getResources().getString(R.string.big_numbers)));
        tagList.add(new TagModel("nature", getResources().getString(R.string.nature)));
        tagList.add(new TagModel("simple", getResources().getString(R.string.simple)));
        tagList.add(new TagModel("detailed", getResources().getString(R.string.detailed)));
        tagList.add(new TagModel("game", getResources().getString(R.string.game)));
        tagList.add(new TagModel("red", getResources().getString(R.string.red)));
        tagList.add(new TagModel("green", getResources().getString(R.string.green)));
        tagList.add(new TagModel("blue", getResources().getString(R.string.blue)));


        // Tags scroll in one horizontal row, while results use CustomGridLayoutManager; managerIn
        // is final so the scroll listener below can read it.
        LinearLayoutManager manager = new LinearLayoutManager(FindWatchesActivity.this, RecyclerView.HORIZONTAL, false);
        categoriesRecycler.setLayoutManager(manager);

        final CustomGridLayoutManager managerIn = new CustomGridLayoutManager();
        watchesRecycler.setLayoutManager(managerIn);
        adapter = new FindWatchesAdapter(FindWatchesActivity.this, watchFaceList);
        watchesRecycler.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit sends no request and only empties the shown results; searchQuery
                // keeps its previous value.
                if(!query.isEmpty()) {
                    // Kept as queried, so later pages ask for the same text.
                    searchQuery = query.trim().toLowerCase();
                    loadingSpinner.setVisibility(View.VISIBLE);
                    // Matches objects whose "for_search" contains the cleaned text, for example "
                    // Anime " becomes "anime", newest update first, 30 at most.
                    ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face7");
                    parseQuery.setLimit(30);
                    parseQuery.whereContains("for_search", query.trim().toLowerCase());
                    parseQuery.orderByDescending("updatedAt");
                    searchView.clearFocus();
                    // The spinner is turned on before the request goes out; the result is handled
                    // later by WatchFaceSearchCallback.
                    parseQuery.findInBackground(new WatchFaceSearchCallback(FindWatchesActivity.this));
                }
                else{
                    watchFaceList.clear();
                    adapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false sends no request while typing; only a submit queries the server.
                return false;
            }
        });


        final FindWatchesTagAdapter categoryAdapter = new FindWatchesTagAdapter(FindWatchesActivity.this, tagList, new FindWatchesTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(TagModel tagModel) {

                // A tag whose query equals the last submitted text or tag sends no request.
                if(!tagModel.getQuery().equals(searchQuery)) {
                    searchQuery = tagModel.getQuery();
                    loadingSpinner.setVisibility(View.VISIBLE);
                    ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face7");
                    parseQuery.setLimit(30);
                    // Unlike a typed search, the tag's query is sent as is, without trimming or
                    // lowercasing, and the search box keeps its focus.
                    parseQuery.whereContains("for_search", tagModel.getQuery());
                    parseQuery.orderByDescending("updatedAt");
                    parseQuery.findInBackground(new WatchFaceSearchCallback(FindWatchesActivity.this));
                }

            }
        });
        categoriesRecycler.setAdapter(categoryAdapter);

        //pagination
        RecyclerView.OnScrollListener infinityScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView parent, int dx, int dy) {
                // Runs on every scroll event of the result grid, in either direction.
                visibleItemCount = parent.getChildCount();
                totalItemCount = managerIn.B();
                firstVisibleItem = managerIn.P0();

                Log.i("Yaeye!", " " + totalItemCount + " " + previousTotal);
                // Starts true with previousTotal 0, so no page is requested until totalItemCount
                // first rises above previousTotal, for example from 0 to 30, which clears the flag
                // and records 30.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;

                    }
                }
                // Example: with totalItemCount 30, visibleItemCount 10 and firstVisibleItem 15, 30
                // - 10 = 20 is <= 15 + 5 = 20, so the next page is requested.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    Log.i("Yaeye!", "end called");

                    ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face7");
                    parseQuery.setLimit(30);
                    // The offset is read before it grows by 30, so the first extra page skips 30
                    // and the next one 60, even if this request has not finished yet.
                    parseQuery.setSkip(skipCount);
                    skipCount = skipCount + 30;
                    parseQuery.whereContains("for_search", searchQuery);
                    parseQuery.orderByDescending("updatedAt");
                    // Later pages go to FindWatchesQueryCallback rather than the callback used for
                    // the first page.
                    parseQuery.findInBackground(new FindWatchesQueryCallback(FindWatchesActivity.this));

                    // Blocks further requests until totalItemCount grows past previousTotal again;
                    // if a page adds nothing, no further page is requested.
                    isLoading = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        watchesRecycler.h(infinityScroll);




        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder and dialog are made on each tap, and the dialog field holds the
                // latest one, which the dismiss listener reaches through this activity.
                dialogBuilder = new AlertDialog.Builder(FindWatchesActivity.this);
                View layoutView = getLayoutInflater().inflate(R.layout.custom_dialog_box, null);
                Button dialogButton = layoutView.findViewById(R.id.okayDialog);
                // puts the inflated layout into the builder's params as the dialog view
                dialogBuilder.setView(layoutView);
                dialog = dialogBuilder.create();
                // The window exists only after create(), so the animation style and transparent
                // background are set between create() and show().
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // The OK button is wired after show(), on the button found in the inflated layout.
                dialogButton.setOnClickListener(new FindWatchesDismissListener(FindWatchesActivity.this));
            }
        });

        makeWatchFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindWatchesActivity.this, CustomWatchFace.class);
                startActivity(intent);
            }
        });
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area behaves exactly like the system back action.
                FindWatchesActivity.this.onBackPressed();
            }
        });
        callMeUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tag row: a visible row is hidden and shows the down arrow, a hidden
                // one is shown with the left arrow.
                if(categoriesContainer.getVisibility()==View.VISIBLE){
                    directionImage.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    categoriesContainer.setVisibility(View.GONE);
                }
                else{
                    directionImage.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_left_24);
                    categoriesContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
