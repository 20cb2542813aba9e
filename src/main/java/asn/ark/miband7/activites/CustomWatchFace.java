/*
 * Shows a paged grid of watch faces from the Parse class watch_face7_custom, sorted by position
 * and then by newest createdAt, with pageSize rows per request and a language filter. onCreate
 * does all the wiring: it restores the selected languages from SharedPreferences, builds the
 * language tags, loads ads unless the user is pro, sends the first query, and installs a scroll
 * listener that fetches further pages. The filter button, the scroll listener and the first query
 * share queryOffset, maxVisibleSeen, isLoadingComplete and selectedLanguages. These decide each
 * request's skip value, whether another page may be requested, and which languages match. Query
 * results go to callback objects that are given this activity.
 */
package asn.ark.miband7.activites;

import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import common.MessageStore;

import app.adapter.LanguageTagAdapter;
import app.adapter.WatchFaceAdapter;
import app.listeners.CustomWatchFaceQueryCallback;
import app.listeners.WatchFaceLoadCallback;
import app.listeners.WatchFaceQueryCallback;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.LanguageModel;
import asn.ark.miband7.models.SingleViewModel;

import ads.AdHelper;
import ads.AdsChecker;
import ads.AdsManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;

public class CustomWatchFace extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public RecyclerView watchRecycler;
    public ArrayList<SingleViewModel> watchFaces;
    public WatchFaceAdapter faceAdapter;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public FloatingActionButton filterButton;
    /**
     * Sheet that shows filterView; onClick opens it, and the close, cancel and filter buttons
     * dismiss it.
     */
    public com.google.android.material.bottomsheet.a_2 filterSheet;
    public View filterView;
    public RecyclerView languageRecycler;
    public SpinKitView loadingIndicator;
    public FrameLayout nativeAdContainer;
    public AdsManager billingHelper;

    public boolean isProUser = false;
    public SharedPreferences prefs;
    public Gson gson;
    public Type stringListType;

    public ArrayList<LanguageModel> languages;
    /**
     * Language values the queries filter on, matched against each LanguageModel's data; once a
     * filter is active, the queries also append "Multi" to it.
     */
    public ArrayList<String> selectedLanguages;
    public LanguageTagAdapter languageAdapter;
    public SingleViewModel selectedWatchFace;
    /**
     * Skip value for the next page request. It starts at 30 because the first query has no skip
     * and covers rows 0 to 29; each next-page or filter query adds pageSize.
     */
    public int queryOffset = 30;
    public FirebaseAnalytics analytics;
    public final int pageSize = 30;
    public final String logTag = "CustomWatchFaceShowAD";
    public int firstVisibleItem;
    public int visibleCount;
    public int totalItemCount;
    /**
     * Item count recorded when the scroll listener last armed a load; a new load is armed only
     * after the item count grows past it.
     */
    public int maxVisibleSeen = 0;
    /**
     * The scroll listener sets this false to arm a load and back to true when it sends that page's
     * query.
     */
    public boolean isLoadingComplete = true;
    public int pendingCount = 0;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_watch_face);
        AdHelper adHelper = new AdHelper(this);
        billingHelper = new AdsManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        nativeAdContainer = findViewById(R.id.native_ad);
        backButton = findViewById(R.id.backButtonCustom);
        loadingIndicator = findViewById(R.id.spin_kit_in_Custom);
        filterButton = findViewById(R.id.filter_in_custom_activity);
        watchRecycler = findViewById(R.id.customWatchRecycler);
        dialogBuilder = new AlertDialog.Builder(this);
        // Inflated without a parent because it becomes the unlock dialog's content view below.
        View unlockView = getLayoutInflater().inflate(R.layout.unlock_custom_watch_faces_layout, null);
        Button buyButton = unlockView.findViewById(R.id.buy_custom_watches_button);
        Button cancelButton = unlockView.findViewById(R.id.cancel_custom_watches_button);
        filterSheet = new com.google.android.material.bottomsheet.a_2(this);
        // open the filter sheet fully expanded
        filterSheet.d().D(3);
        filterView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_filter, null);
        languageRecycler = filterView.findViewById(R.id.langauage_recyclerView);
        // The watch type and tags sections and their separators are hidden, leaving only the
        // language filter on this screen.
        filterView.findViewById(R.id.watch_type_in_filter_sheet).setVisibility(View.GONE);
        filterView.findViewById(R.id.tags_in_filter_sheet).setVisibility(View.GONE);
        filterView.findViewById(R.id.separator1).setVisibility(View.GONE);
        filterView.findViewById(R.id.separator2).setVisibility(View.GONE);
        filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.VISIBLE);
        filterView.findViewById(R.id.close_filter_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSheet.dismiss();
            }
        });
        filterView.findViewById(R.id.filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(logTag, "onClick: " + selectedLanguages);
                // Applying the filter restarts paging: this request skips 0, then queryOffset
                // becomes 30, so the next scroll page skips 30. maxVisibleSeen is reset so the
                // scroll listener can arm again even if the new list is shorter than the old one.
                queryOffset = 0;
                maxVisibleSeen = 0;
                Log.d("test456", "makeAQueryNew: called");
                ParseQuery<ParseObject> filteredQuery = ParseQuery.getQuery("watch_face7_custom");
                filteredQuery.orderByDescending("position");
                filteredQuery.addDescendingOrder("createdAt");
                filteredQuery.setLimit(pageSize);
                filteredQuery.setSkip(queryOffset);
                queryOffset += pageSize;
                // Faces tagged "Multi" are included alongside the chosen languages; when only
                // "Multi" or nothing is selected, no language constraint is added.
                if (isLanguageFilterActive(selectedLanguages)) {
                    selectedLanguages.add("Multi");
                    filteredQuery.whereContainedIn("language", selectedLanguages);
                }
                filteredQuery.findInBackground(new WatchFaceLoadCallback(CustomWatchFace.this));
                filterSheet.dismiss();
            }
        });
        filterView.findViewById(R.id.filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSheet.dismiss();
            }
        });
        filterView.findViewById(R.id.make_it_same_custom_activity).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
            @Override
            public void onClick(View view) {
                // Restores the saved "forLanguage" list as the selection. The button hides itself
                // until a tag is toggled again, and every tag is unchecked before those in the
                // saved list are rechecked, so the adapter shows exactly the saved set.
                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.GONE);
                Toast.makeText(CustomWatchFace.this, "Same now", Toast.LENGTH_SHORT).show();
                selectedLanguages.clear();
                String savedLanguages = prefs.getString("forLanguage", "");
                // An empty saved string leaves the selection empty.
                if (savedLanguages.length() != 0) {
                    ArrayList<String> languagesChecked = new ArrayList<>(gson.fromJson(savedLanguages, stringListType));
                    selectedLanguages.addAll(languagesChecked);
                }
                for (LanguageModel language : languages) {
                    language.setSelected(false);
                }
                for (LanguageModel language : languages) {
                    if (selectedLanguages.contains(language.data)) {
                        Log.d(logTag, "onClick: " + language.data);
                        language.setSelected(true);
                    }
                }
                languageAdapter.notifyDataSetChanged();
            }
        });
        prefs = getSharedPreferences("Saving", MODE_PRIVATE);
        gson = new Gson();
        // Selection source: the filter's own saved list "forLanguageInFilter" wins; if it is
        // empty, the "forLanguage" list is used; if both are empty, the selection starts empty.
        String languageString = prefs.getString("forLanguageInFilter", "");

        // Gson needs this token's type to read the JSON into ArrayList<String> rather than into
        // raw objects.
        stringListType = new StringListTypeToken().getType();
        if (languageString.length() == 0) {
            if (prefs.getString("forLanguage", "").length() == 0) {
                selectedLanguages = new ArrayList<>();
            } else {
                selectedLanguages = new ArrayList<>(gson.fromJson(prefs.getString("forLanguage", ""), stringListType));
            }
        } else {
            selectedLanguages = gson.fromJson(languageString, stringListType);
        }
        Log.d("test123", "onCreate: " + selectedLanguages);
        watchFaces = new ArrayList<>();
        languages = new ArrayList<>();
        // Fixed list of twelve language tags; a tag starts checked when its data value is in the
        // restored selection.
        languages.add(new LanguageModel("Chinese", "Chinese"));
        languages.add(new LanguageModel("Czech", "Czech"));
        languages.add(new LanguageModel("English", "English"));
        languages.add(new LanguageModel("French", "français"));
        languages.add(new LanguageModel("Italian", "italiano"));
        languages.add(new LanguageModel("Polish", "Polskie"));
        languages.add(new LanguageModel("Portuguese", "Portugese"));
        languages.add(new LanguageModel("Russian", "русский"));
        languages.add(new LanguageModel("Spanish", "español"));
        languages.add(new LanguageModel("Turkish", "Türk"));
        languages.add(new LanguageModel("German", "Deutsche"));
        languages.add(new LanguageModel("Ukrainian", "Ukrainian"));
        for (LanguageModel language : languages) {
            if (selectedLanguages.contains(language.data)) {
                language.setSelected(true);
            }
        }
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.e1();
        layoutManager.d1(0);
        if (layoutManager.s != 0) {
            layoutManager.s = 0;
            layoutManager.q0();
        }
        layoutManager.c1(0);
        languageRecycler.setLayoutManager(layoutManager);
        // Checking a tag adds its value only if absent; unchecking removes every copy. Either
        // change shows the button that restores the saved selection.
        languageAdapter = new LanguageTagAdapter(this, languages, new LanguageTagAdapter.LanguageSelectionListener() {
            @Override
            public void onLanguageSelected(LanguageModel language) {
                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.VISIBLE);
                if (!selectedLanguages.contains(language.data)) {
                    selectedLanguages.add(language.data);
                }
                Log.d("test123", "onItemCheck: " + selectedLanguages.size());
                for (String selected : selectedLanguages) {
                    Log.d("test123", "onItemCheck: " + selected);
                }
            }

            @Override
            public void onLanguageDeselected(LanguageModel language) {
                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.VISIBLE);
                selectedLanguages.removeAll(Collections.singleton(language.data));
                Log.d("test123", "onItemCheck: " + selectedLanguages.size());
                for (String selected : selectedLanguages) {
                    Log.d("test123", "onItemCheck: " + selected);
                }
            }
        }
        );
        languageRecycler.setAdapter(languageAdapter);
        dialogBuilder.setView(unlockView);
        dialog = dialogBuilder.create();
        // Sets the dialog's animation style and a transparent window background, so only the
        // inflated layout is drawn.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyButton.setOnClickListener(new NoOpClickListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Held in a final local so the scroll listener below can read its counts.
        final CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager();
        watchRecycler.setLayoutManager(gridLayoutManager);
        watchFaces = new ArrayList<>();

        SharedPreferences sharedpreferences = getSharedPreferences("proMode", MODE_PRIVATE);
        isProUser = AdsChecker.isPro(this);

        // Without a network the screen leaves, and the ads and queries below are not set up.
        if (!MessageStore.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        // Pro users get no ads and the native container is hidden. Otherwise the primary network
        // loads its ad, or the secondary one loads and the native container is hidden.
        if (!isProUser) {
            if (MessageStore.usePrimaryAdNetwork) {
                adHelper.loadPrimaryAd();
            } else {
                adHelper.loadSecondaryAd();
                nativeAdContainer.setVisibility(View.GONE);
            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        // First page: it has no skip, so it returns rows 0 to 29, and queryOffset's starting value
        // of 30 follows on from there.
        ParseQuery<ParseObject> firstPageQuery = ParseQuery.getQuery("watch_face7_custom");

        firstPageQuery.orderByDescending("position");
        firstPageQuery.addDescendingOrder("createdAt");
        firstPageQuery.setLimit(pageSize);

        if (isLanguageFilterActive(selectedLanguages)) {
            selectedLanguages.add("Multi");
            firstPageQuery.whereContainedIn("language", selectedLanguages);
        }

        // Results go to CustomWatchFaceQueryCallback; later scroll pages go to
        // WatchFaceQueryCallback, and filtered reloads go to WatchFaceLoadCallback.
        firstPageQuery.findInBackground(new CustomWatchFaceQueryCallback(this));
        watchRecycler.h(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.d(logTag, "onScrolled: ");
                // visibleCount counts the child views currently laid out, not the whole list.
                visibleCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.B();
                firstVisibleItem = gridLayoutManager.P0();
                // Arms one load when the item count has grown past the last recorded one. Example:
                // after the first page loads 30 items with maxVisibleSeen at 0, the next scroll
                // arms and records 30. No further load is armed until the count passes 30, so a
                // page that returns no rows stops further requests.
                if (isLoadingComplete && totalItemCount > maxVisibleSeen) {
                    isLoadingComplete = false;
                    maxVisibleSeen = totalItemCount;
                }
                Log.d("test456", "onScrolled: " + pageSize + " - " + queryOffset);
                // load the next page once the list is scrolled near its end
                if (!isLoadingComplete && (totalItemCount - visibleCount) <= (firstVisibleItem + 5)) {
                    Log.i("test456", "end called");
                    // Example of the test above: 30 items, 10 laid out and the first visible at 15
                    // give 30 - 10 = 20 <= 20, so the page is requested. Resetting the flag here
                    // keeps repeated scroll events from sending the same request twice.
                    isLoadingComplete = true;
                    Log.d("test123", "makeAQueryOld: called");
                    loadingIndicator.setVisibility(View.VISIBLE);
                    ParseQuery<ParseObject> nextPageQuery = ParseQuery.getQuery("watch_face7_custom");
                    nextPageQuery.orderByDescending("position");
                    nextPageQuery.addDescendingOrder("createdAt");
                    nextPageQuery.setLimit(pageSize);
                    // Uses the offset before advancing it: with queryOffset at 30, this request
                    // skips 30 and takes rows 30 to 59, and then the offset becomes 60.
                    nextPageQuery.setSkip(queryOffset);
                    if (isLanguageFilterActive(selectedLanguages)) {
                        selectedLanguages.add("Multi");
                        nextPageQuery.whereContainedIn("language", selectedLanguages);
                    }
                    queryOffset += pageSize;
                    nextPageQuery.findInBackground(new WatchFaceQueryCallback(CustomWatchFace.this));
                }
            }
        });
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Returns false for a null or empty list. The match is case-insensitive, so ["MULTI"] gives
     * false while ["Multi", "German"] gives true.
     */
    public static boolean isLanguageFilterActive(ArrayList<String> selectedList) {
        if (selectedList == null || selectedList.size() == 0) return false;

        // If any tag except "multi" is selected, consider filter active
        for (String lang : selectedList) {
            if (!lang.equalsIgnoreCase("multi")) {
                return true;
            }
        }

        // If only "multi" is in the list, it's not considered as an active filter
        return false;
    }

    /**
     * Shared click handler for the back and filter buttons, chosen by view id; the filter button
     * attaches filterView to the sheet and marks it not cancelable before showing it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButtonCustom) {
            onBackPressed();
        } else if (view.getId() == R.id.filter_in_custom_activity) {
            filterSheet.setContentView(filterView);
            filterSheet.setCancelable(false);
            filterSheet.show();
        }
    }
}
