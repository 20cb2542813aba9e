/*
 * Exercises the main screen under Robolectric: the face list loaded from rows the test saves, the
 * empty state, the filter sheet, the bottom bar, and the menu sheet with its links and plan
 * dialog. Each test first stores a single unique language in the Saving preferences and saves its
 * faces under that language. It then builds the screen and waits for the spinner to hide before
 * checking the list size. Started screens are read one at a time from the shadow activity's queue
 * of intents.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrimaryScreenTest {

    /** Keeps the main list to the rows of this test: the list follows the saved languages. */
    private static String onlyLanguage() {
        // commit() writes synchronously, so the value is stored before the activity is built and
        // reads it; the languages are kept as a JSON array string, here with one entry.
        String language = Faces.uniqueTag();
        RuntimeEnvironment.getApplication().getSharedPreferences("Saving", Context.MODE_PRIVATE).edit()
                .putString("forLanguage", "[\"" + language + "\"]").commit();
        return language;
    }

    private static ParseObject face(String language, int downloads, boolean analog, String... tags) {
        // Each face is marked either analog or digital, never both, so the filter's two type boxes
        // split the rows cleanly.
        ParseObject row = Faces.row("watch_face7", "face1.bin", "Ann", tags);
        row.put("language", language);
        row.put("downloads", downloads);
        row.put("analog", analog);
        row.put("digital", !analog);
        Faces.saved(row);
        return row;
    }

    private static PrimaryScreen loaded(int faces) {
        PrimaryScreen screen = Robolectric.buildActivity(PrimaryScreen.class).setup().get();
        // The spinner turning GONE marks the end of the asynchronous load, and the size check then
        // confirms that only this test's faces were loaded.
        Waits.until("the faces", () -> screen.loadingSpinner.getVisibility() == View.GONE);
        assertEquals(faces, screen.watchFaces.size());
        return screen;
    }

    /**
     * Selecting an item id runs the bottom bar's selection listener as a tap would.
     */
    private static void tap(PrimaryScreen screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_nav_primary)).setSelectedItemId(item);
    }

    private static Intent next(PrimaryScreen screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls read successive
        // launches.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listShowsTheCustomEntryThenTheFacesAndOpensThem() {
        String language = onlyLanguage();
        ParseObject older = face(language, 7, true);
        face(language, 8, true);
        // Child 0 is the custom-face entry; child 1 is the face with 7 downloads, the one saved
        // first.
        PrimaryScreen screen = loaded(2);
        RecyclerView list = screen.findViewById(R.id.primaryRecycler);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, screen.emptyMessage.getVisibility());
        assertEquals("7", ((TextView) list.getChildAt(1).findViewById(R.id.show_downloads)).getText().toString());

        list.getChildAt(1).findViewById(R.id.layout).performClick();
        Intent detail = next(screen);
        assertEquals(SingleWatchFaceActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the face both as its objectId string and as the serialized
        // model.
        assertEquals(older.getObjectId(), detail.getStringExtra("objectId"));
        assertEquals(older.getObjectId(), ((SingleViewModel) detail.getSerializableExtra("object")).objectId);

        list.getChildAt(0).findViewById(R.id.build_custom_watch_view_container).performClick();
        assertEquals(CustomWatchFace.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void noFacesShowsTheEmptyState() {
        onlyLanguage();
        PrimaryScreen screen = loaded(0);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.VISIBLE, screen.emptyMessage.getVisibility());
    }

    @Test
    public void filterKeepsTheCheckedTypesAndTagsInTheChosenOrder() {
        String language = onlyLanguage();
        // Four faces: analog anime with 1 download, digital anime with 9, digital anime and red
        // with 5, and digital nature with 3.
        face(language, 1, true, "anime");
        face(language, 9, false, "anime");
        face(language, 5, false, "anime", "red");
        face(language, 3, false, "nature");
        PrimaryScreen screen = loaded(4);

        tap(screen, R.id.filterMenu);
        assertTrue(screen.filterDialog.isShowing());
        // Waits until layout has given the sheet's Apply button more than 160 pixels of width, so
        // the sheet is laid out before anything in it is clicked.
        Waits.until("Apply across the sheet", () -> screen.filterView.findViewById(R.id.filter_button).getWidth() > 160);
        assertTrue(screen.analogOption.isChecked());
        screen.analogOption.setChecked(false);
        // Checks only the chip tagged "anime" and clears every other one.
        for (int i = 0; i < screen.chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) screen.chipGroup.getChildAt(i);
            chip.setChecked("anime".equals(chip.getTag()));
        }
        screen.filterView.findViewById(R.id.sort_downloads).performClick();
        screen.filterView.findViewById(R.id.filter_button).performClick();
        assertFalse(screen.filterDialog.isShowing());
        // Digital plus anime leaves the faces with 9 and 5 downloads, and sorting by downloads
        // puts 9 first, so the order is descending.
        assertEquals(2, screen.watchFaces.size());
        assertEquals(Integer.valueOf(9), screen.watchFaces.get(0).getDownloads());
        assertEquals(Integer.valueOf(5), screen.watchFaces.get(1).getDownloads());

        // The sheet opens again with the saved check boxes, and every filter starts from all faces.
        tap(screen, R.id.filterMenu);
        // The analog box reopens unchecked, as the last Apply left it.
        assertFalse(screen.analogOption.isChecked());
        screen.analogOption.setChecked(true);
        screen.filterView.findViewById(R.id.filter_button).performClick();
        // Three faces: the anime faces of both types, with 1, 9 and 5 downloads.
        assertEquals(3, screen.watchFaces.size());

        tap(screen, R.id.filterMenu);
        screen.filterView.findViewById(R.id.close_filter_view).performClick();
        assertFalse(screen.filterDialog.isShowing());
    }

    @Test
    public void barOpensSearchAndTrending() {
        onlyLanguage();
        PrimaryScreen screen = loaded(0);
        tap(screen, R.id.searchMenu);
        assertEquals(FindWatchesActivity.class.getName(), next(screen).getComponent().getClassName());
        tap(screen, R.id.trendingMenu);
        assertEquals(TrendingActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        String language = onlyLanguage();
        face(language, 2, true);
        PrimaryScreen screen = loaded(1);
        tap(screen, R.id.menu);
        assertTrue(screen.menuDialog.isShowing());
        // The two arrays pair up by index: each menu entry opens the screen at the same position.
        int[] entries = {R.id.openAboutUs, R.id.openContactUs, R.id.favsOpen, R.id.makeCustomWatchFace, R.id.randomWatchface};
        Class<?>[] screens = {AboutUsActivity.class, ContactActivity.class, FavoritesScreen.class, CustomWatchFace.class, RandomScroll.class};
        for (int i = 0; i < entries.length; i++) {
            screen.menuView.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(screen).getComponent().getClassName());
        }
        screen.menuView.findViewById(R.id.openLinkYT).performClick();
        Intent video = next(screen);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video entry sends a plain ACTION_VIEW intent with an https address.
        assertTrue(video.getDataString().startsWith("https://youtube.com/"));

        screen.menuView.findViewById(R.id.addAWatchFace).performClick();
        Intent add = next(screen);
        // The add entry opens a screen with from set to "add" and the first loaded face as its
        // object, so this test saves one face.
        assertEquals("add", add.getStringExtra("from"));
        assertEquals(screen.watchFaces.get(0).objectId, ((SingleViewModel) add.getSerializableExtra("object")).objectId);

        // Without a store app the store links show a toast instead.
        screen.menuView.findViewById(R.id.openRateUs).performClick();
        // By default Robolectric records any intent as started, so the store link shows up with
        // the app's package id.
        assertTrue(next(screen).getDataString().startsWith("market://details?id=asn.ark.miband7"));
        // checkActivities(true) makes an intent that no activity resolves throw, and the screen
        // answers that with the toast checked below for both store entries.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int entry : new int[]{R.id.openRateUs, R.id.our_latest_app}) {
            // Reset so the latest toast comes from this click.
            ShadowToast.reset();
            screen.menuView.findViewById(entry).performClick();
            assertEquals(screen.getString(R.string.unable_to_find_Google_play), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutScreenGoesBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.backButtonAbout).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void removeAdsShowsThePlansAndBuyStaysUnpaid() {
        onlyLanguage();
        PrimaryScreen screen = loaded(0);
        tap(screen, R.id.menu);
        screen.menuView.findViewById(R.id.removeAllAds).performClick();
        // The plan dialog's root view is reached from its description text so the price and card
        // views can be looked up inside it.
        View plans = screen.buyDialog.findViewById(R.id.plan_description).getRootView();
        assertTrue(screen.buyDialog.isShowing());
        // Each price field shows the text the screen's billing helper returns for it.
        assertEquals(screen.billingHelper.e(), ((TextView) plans.findViewById(R.id.monthly_offer_price)).getText().toString());
        assertEquals(screen.billingHelper.c(), ((TextView) plans.findViewById(R.id.half_yearly_offer_price)).getText().toString());
        assertEquals(screen.billingHelper.d(), ((TextView) plans.findViewById(R.id.lifetime_offer_price)).getText().toString());

        plans.findViewById(R.id.lifetime_offer).performClick();
        // selectedPlan follows the tapped card: 2 for lifetime, 1 for half-yearly.
        assertEquals(2, screen.selectedPlan);
        assertEquals(screen.getString(R.string.lifetime_desc), ((TextView) plans.findViewById(R.id.plan_description)).getText().toString());
        plans.findViewById(R.id.half_yearly_offer).performClick();
        assertEquals(1, screen.selectedPlan);
        // Buy logs the purchase dialog event as coming from the main screen; no purchase
        // completes, so pro mode stays off.
        plans.findViewById(R.id.buy_option_onboarding).performClick();
        List<FirebaseAnalytics.Event> events = screen.analytics.getLoggedEvents();
        assertEquals("InAppPurchaseDialog", events.get(events.size() - 1).name);
        assertEquals("primaryScreen", events.get(events.size() - 1).params.getString("from"));
        assertFalse(ads.AdsChecker.isPro(screen));

        plans.findViewById(R.id.back_in_view_pager).performClick();
        assertFalse(screen.buyDialog.isShowing());

        // With proMode set to 1 in its preferences, Remove ads shows the already-premium toast
        // instead of the plans.
        screen.getSharedPreferences("proMode", Context.MODE_PRIVATE).edit().putInt("proMode", 1).commit();
        screen.menuView.findViewById(R.id.removeAllAds).performClick();
        assertEquals(screen.getString(R.string.you_are_already_a_premium_member_thanks_for_your_support),
                ShadowToast.getTextOfLatestToast());
    }
}
