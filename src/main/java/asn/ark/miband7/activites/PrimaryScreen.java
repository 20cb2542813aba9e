/*
 * Builds the main watch-face list. onCreate wires the grid, the bottom bar, the filter and menu
 * sheets, then queries the watch_face7 class on Parse newest first, narrowed to saved languages
 * when that filter is active, and hands the result to PrimaryScreenQueryCallback. applyFilter
 * later narrows the loaded faces by type and tag and refills watchFaces, the same list object the
 * adapter holds, before refreshing it. The filter state lives in fields so that the sheet's
 * controls and the filter pass share it.
 */
package asn.ark.miband7.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdsManager;

import app.adapter.PrimaryScreenAdapter;
import app.billing.BillingManager;
import app.listeners.PrimaryScreenNavListener;
import app.listeners.PrimaryScreenQueryCallback;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.SingleViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The main list of watch faces with its bottom bar: the filter sheet, search, trending and the menu
 * sheet. Row 0 of the list opens CustomWatchFace.
 */
public class PrimaryScreen extends AppCompatActivity {

    /**
     * Each entry becomes one tag chip whose text is also set as its view tag. applyFilter reads
     * that tag back and matches it against a face's tags, so these strings must equal the tag
     * values faces carry.
     */
    public static final String[] TAGS = {"anime", "sport", "big numbers", "nature", "simple", "detailed", "game", "red", "green", "blue"};

    /**
     * The adapter holds this very list, and applyFilter clears and refills it rather than
     * replacing it.
     */
    public ArrayList<SingleViewModel> watchFaces = new ArrayList<>();
    public PrimaryScreenAdapter adapter;
    public LottieAnimationView emptyView;
    public TextView emptyMessage;
    public SpinKitView loadingSpinner;

    public com.google.android.material.bottomsheet.a_2 filterDialog;
    public View filterView;
    public CheckBox analogOption;
    public CheckBox digitalOption;
    /**
     * Both start true and are overwritten from the two checkboxes at each applyFilter.
     */
    public boolean analogChecked = true;
    public boolean digitalChecked = true;
    public ChipGroup chipGroup;
    public ChipGroup sortChipGroup;
    public Chip defaultChip;
    /**
     * Ids of the checked tag chips. applyFilter looks each one up in chipGroup, so an id that is
     * not there makes findViewById return null and getTag throw.
     */
    public ArrayList<Integer> selectedChipIds = new ArrayList<>();
    /**
     * When true, applyFilter orders the result by downloads, highest first; otherwise the order of
     * base is kept.
     */
    public boolean hasChanges;
    public int pageIndex;
    public int pageOffset;
    /** Every face loaded, the ones of the checked types, and those that also carry a checked tag. */
    public ArrayList<SingleViewModel> baseItems = new ArrayList<>();
    public ArrayList<SingleViewModel> filterItems = new ArrayList<>();
    public ArrayList<SingleViewModel> resultItems = new ArrayList<>();

    public com.google.android.material.bottomsheet.a_2 menuDialog;
    public View menuView;

    public AlertDialog.Builder buyDialogBuilder;
    public AlertDialog buyDialog;
    /** 0 monthly, 1 half-yearly, 2 lifetime. */
    public int selectedPlan;
    public AdsManager billingHelper;
    public BillingManager billing;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_screen);
        analytics = FirebaseAnalytics.getInstance(this);
        billingHelper = new AdsManager(this);
        billing = new BillingManager(this);
        emptyView = findViewById(R.id.notFoundLottie);
        emptyMessage = findViewById(R.id.notFoundText);
        loadingSpinner = findViewById(R.id.spin_kit_primary);

        RecyclerView recycler = findViewById(R.id.primaryRecycler);
        recycler.setLayoutManager(new CustomGridLayoutManager());
        // The adapter receives watchFaces by reference, which is why applyFilter refills that list
        // in place.
        adapter = new PrimaryScreenAdapter(this, watchFaces, new PrimaryScreenListener(this));
        recycler.setAdapter(adapter);

        filterDialog = new com.google.android.material.bottomsheet.a_2(this);
        filterView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_filter, null);
        // The language list and the cancel button are hidden for this screen. Type boxes and tag
        // chips are inflated into the sheet's placeholders below.
        filterView.findViewById(R.id.langauage_recyclerView).setVisibility(View.GONE);
        filterView.findViewById(R.id.filter_cancel).setVisibility(View.GONE);
        ViewGroup types = filterView.findViewById(R.id.watch_type_in_filter_sheet);
        LayoutInflater.from(this).inflate(R.layout.primary_filter_options, types);
        analogOption = types.findViewById(R.id.analog_option);
        digitalOption = types.findViewById(R.id.digital_option);
        ViewGroup tags = filterView.findViewById(R.id.tags_in_filter_sheet);
        LayoutInflater.from(this).inflate(R.layout.primary_filter_chips, tags);
        chipGroup = tags.findViewById(R.id.tag_chips);
        sortChipGroup = tags.findViewById(R.id.sort_chips);
        defaultChip = tags.findViewById(R.id.sort_newest);
        for (String tag : TAGS) {
            Chip chip = new Chip(this);
            // generateViewId gives each chip a unique id, and that id is what selectedChipIds
            // stores.
            chip.setId(View.generateViewId());
            chip.setText(tag);
            chip.setTag(tag);
            chipGroup.addView(chip);
        }

        menuDialog = new com.google.android.material.bottomsheet.a_2(this);
        menuView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_menu, null);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_primary);
        bottomNav.inflateMenu(R.menu.primary_menu);
        bottomNav.setOnItemSelectedListener(new PrimaryScreenNavListener(this));

        // The languages saved on the custom screen filter this list too, with "Multi" faces added.
        SharedPreferences prefs = getSharedPreferences("Saving", MODE_PRIVATE);
        ArrayList<String> languages = new ArrayList<>();
        // The stored value is parsed as a JSON string list only when it is non-empty. Nothing
        // saved leaves languages empty.
        if (prefs.getString("forLanguage", "").length() != 0) {
            languages.addAll(new Gson().fromJson(prefs.getString("forLanguage", ""), new StringListTypeToken().getType()));
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face7");
        query.orderByDescending("createdAt");
        // When the filter applies, "Multi" is added so that faces marked Multi still match. For
        // example, saved ["English"] queries language in ["English", "Multi"].
        if (CustomWatchFace.isLanguageFilterActive(languages)) {
            languages.add("Multi");
            query.whereContainedIn("language", languages);
        }
        // The callback gets the same list, including the added "Multi".
        query.findInBackground(new PrimaryScreenQueryCallback(this, languages));
    }

    /**
     * Shows the faces of base that are of a checked type (analog, digital), carry one of the
     * checked tags (any tag when none is checked), newest first or, when the sort chip was
     * changed, most downloaded first. base keeps every face loaded, so each filter starts from all
     * of them.
     */
    public void applyFilter(ArrayList<SingleViewModel> base, ArrayList<Integer> chipIds,
                            ArrayList<SingleViewModel> filterItems, ArrayList<SingleViewModel> resultItems) {
        // base fills from watchFaces only on the first call, while watchFaces still holds
        // everything loaded. Later calls reuse base, because watchFaces is overwritten below with
        // the filtered result.
        if (base.isEmpty()) {
            base.addAll(watchFaces);
        }
        analogChecked = analogOption.isChecked();
        digitalChecked = digitalOption.isChecked();
        ArrayList<String> checkedTags = new ArrayList<>();
        for (Integer id : chipIds) {
            // Each checked chip's tag text is read back from its view tag.
            checkedTags.add((String) chipGroup.findViewById(id).getTag());
        }
        filterItems.clear();
        for (SingleViewModel face : base) {
            // A face passes if it is analog with analog checked, or digital with digital checked.
            // With both unchecked nothing passes and the empty state shows.
            if ((analogChecked && face.isAnalog) || (digitalChecked && face.isDigital)) {
                filterItems.add(face);
            }
        }
        resultItems.clear();
        for (SingleViewModel face : filterItems) {
            // A face passes when any of its tags is checked. For example, checked [red, blue]
            // keeps a face tagged [blue, game].
            if (checkedTags.isEmpty() || face.tags.stream().anyMatch(checkedTags::contains)) {
                resultItems.add(face);
            }
        }
        if (hasChanges) {
            // List.sort is stable, so faces with equal downloads keep their base order.
            resultItems.sort(Comparator.comparing(SingleViewModel::getDownloads).reversed());
        }
        // The list is refilled in place because the adapter holds this same object; assigning a
        // new list would leave the adapter showing the old one.
        watchFaces.clear();
        watchFaces.addAll(resultItems);
        // The empty animation and its text show only when no face passed.
        emptyView.setVisibility(watchFaces.isEmpty() ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(watchFaces.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
