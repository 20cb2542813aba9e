/*
 * Tests CustomWatchFace against the running server. Each test saves its own custom rows, mostly
 * under a fresh language from uniqueTag so that only those rows match the filter. It then opens
 * the screen with filter languages preset in the "Saving" preferences, waits for the first page,
 * and reads the list, the language sheet or the plans dialog. Together the tests cover paging by
 * thirty with lock marks, leaving when there is no network, the language sheet, opening an
 * unlocked face, and the plans dialog of a locked one.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdsChecker;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomWatchFaceTest {

    /** A custom face in the given language, with a position (unlocked) unless null. */
    private static SingleViewModel face(String language, Integer position) {
        ParseObject row = Faces.row("watch_face7_custom", "face1.bin", "Ann");
        // The given language replaces the "english" that Faces.row sets. A position is written
        // only when one is given, and in these tests only faces with a position show unlocked.
        row.put("language", language);
        if (position != null) {
            row.put("position", position);
        }
        return Faces.saved(row);
    }

    /** Opens the screen with the languages saved for the filter, once its first page is in. */
    private static CustomWatchFace open(String forLanguageInFilter, String forLanguage) {
        Context app = RuntimeEnvironment.getApplication();
        // Both preferences hold a one-element JSON list, and commit makes them visible to the
        // activity's onCreate. In these tests the screen lists faces of forLanguageInFilter, while
        // the sheet's reset restores forLanguage.
        app.getSharedPreferences("Saving", Context.MODE_PRIVATE).edit()
                .putString("forLanguageInFilter", new Gson().toJson(Arrays.asList(forLanguageInFilter)))
                .putString("forLanguage", new Gson().toJson(Arrays.asList(forLanguage))).commit();
        CustomWatchFace activity = Robolectric.buildActivity(CustomWatchFace.class).setup().get();
        // The test treats a non-null faceAdapter as the sign that the first page has arrived.
        Waits.until("the first page", () -> activity.faceAdapter != null);
        return activity;
    }

    private static boolean locked(RecyclerView list, int row) {
        // A row counts as locked when its lock_image is visible.
        return list.getChildAt(row).findViewById(R.id.lock_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsThirtyAPageWithTheLockRulesAndLoadsTheNext() {
        String language = Faces.uniqueTag();
        SingleViewModel placed = face(language, 1);
        // This makes 33 rows in all: one placed, 31 plain and one newest. The first page therefore
        // shows 30, and the next page brings the total to 33.
        for (int i = 0; i < 31; i++) {
            face(language, null);
        }
        SingleViewModel newest = face(language, null);
        CustomWatchFace activity = open(language, "");
        RecyclerView list = activity.findViewById(R.id.customWatchRecycler);
        assertEquals(30, list.getChildCount());
        // The newest row, saved last, comes first, and having no position it shows locked.
        assertEquals(newest.objectId, activity.watchFaces.get(0).objectId);
        assertTrue(locked(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.spin_kit_in_Custom).getVisibility());

        // A small scroll is enough to make the screen fetch the next page, which adds the
        // remaining 3 rows.
        list.scrollBy(0, 10);
        Waits.until("the next page", () -> list.getChildCount() == 33);
        assertEquals(placed.objectId, activity.watchFaces.get(32).objectId);
        // The face with a position, here at index 32, shows unlocked.
        assertFalse(locked(list, 32));
        assertEquals(View.GONE, activity.findViewById(R.id.spin_kit_in_Custom).getVisibility());

        // With proMode set to 1, a freshly opened screen shows even an unplaced face unlocked.
        RuntimeEnvironment.getApplication().getSharedPreferences("proMode", Context.MODE_PRIVATE).edit()
                .putInt("proMode", 1).commit();
        assertFalse(locked(open(language, "").findViewById(R.id.customWatchRecycler), 0));
    }

    @Test
    public void withoutANetworkItToastsAndGoesBack() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the screen toasts and finishes during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CustomWatchFace activity = Robolectric.buildActivity(CustomWatchFace.class).setup().get();
        assertEquals(activity.getString(R.string.internet_not_working_properly), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageSheetFiltersTogglesResetsAndCloses() {
        SingleViewModel czech = face("Czech", null);
        SingleViewModel polish = face("Polish", null);
        // The filter starts on Czech, so the Czech face is first, while Polish is what reset will
        // restore.
        CustomWatchFace activity = open("Czech", "Polish");
        assertEquals(czech.objectId, activity.watchFaces.get(0).objectId);

        activity.findViewById(R.id.filter_in_custom_activity).performClick();
        assertTrue(activity.filterSheet.isShowing());
        // The test waits for the sheet to be laid out, using the Apply button's height as the
        // sign.
        Waits.until("Apply on the sheet", () -> activity.filterView.findViewById(R.id.filter_button).getHeight() > 0);
        RecyclerView chips = activity.filterView.findViewById(R.id.langauage_recyclerView);
        // Judging by the assertions, chip 0 is Chinese, chip 1 is Czech and chip 5 is Polish.
        assertTrue(((Chip) chips.getChildAt(1)).isChecked());
        assertFalse(((Chip) chips.getChildAt(5)).isChecked());

        // Unchecking Czech and then checking Chinese leaves Chinese as the only selected language.
        chips.getChildAt(1).performClick();
        chips.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Chinese"), activity.selectedLanguages);
        assertTrue(((Chip) chips.getChildAt(0)).isChecked());
        // Reset puts the selection back to the forLanguage list, checking Polish and unchecking
        // the others.
        activity.filterView.findViewById(R.id.make_it_same_custom_activity).performClick();
        assertEquals(Arrays.asList("Polish"), activity.selectedLanguages);
        assertTrue(((Chip) chips.getChildAt(5)).isChecked());
        assertFalse(((Chip) chips.getChildAt(0)).isChecked() || ((Chip) chips.getChildAt(1)).isChecked());

        // Apply closes the sheet and reloads; the faces that come back are Polish or Multi.
        activity.filterView.findViewById(R.id.filter_button).performClick();
        assertFalse(activity.filterSheet.isShowing());
        Waits.until("the Polish faces", () -> !activity.watchFaces.isEmpty()
                && activity.watchFaces.get(0).objectId.equals(polish.objectId));
        for (SingleViewModel face : activity.watchFaces) {
            assertTrue(Arrays.asList("Polish", "Multi").contains(face.getLanguage()));
        }
        assertEquals(Arrays.asList("Polish"), activity.selectedLanguages);

        activity.findViewById(R.id.filter_in_custom_activity).performClick();
        // The close button and the cancel button each dismiss the sheet.
        activity.filterView.findViewById(R.id.close_filter_view).performClick();
        assertFalse(activity.filterSheet.isShowing());
        activity.findViewById(R.id.filter_in_custom_activity).performClick();
        activity.filterView.findViewById(R.id.filter_cancel).performClick();
        assertFalse(activity.filterSheet.isShowing());
    }

    @Test
    public void anUnlockedFaceOpensTheDetailScreenFromCustom() {
        String language = Faces.uniqueTag();
        SingleViewModel placed = face(language, 3);
        CustomWatchFace activity = open(language, "");
        ((RecyclerView) activity.findViewById(R.id.customWatchRecycler)).getChildAt(0)
                .findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("custom", opened.getStringExtra("from"));
        assertEquals(placed.objectId, ((SingleViewModel) opened.getSerializableExtra("object")).objectId);
    }

    @Test
    public void aLockedFaceShowsThePlansAndBuyingLeavesItLocked() {
        String language = Faces.uniqueTag();
        face(language, null);
        CustomWatchFace activity = open(language, "");
        ((RecyclerView) activity.findViewById(R.id.customWatchRecycler)).getChildAt(0)
                .findViewById(R.id.layout).performClick();
        // A locked face starts no activity and shows the plans dialog instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("$0.99", ((TextView) dialog.findViewById(R.id.monthly_offer_price)).getText().toString());
        assertEquals("$3.99", ((TextView) dialog.findViewById(R.id.half_yearly_offer_price)).getText().toString());
        assertEquals("$9.99", ((TextView) dialog.findViewById(R.id.lifetime_offer_price)).getText().toString());

        int[] plans = {R.id.half_yearly_offer, R.id.lifetime_offer, R.id.monthly_offer};
        int[] descriptions = {R.string.half_yearly_desc, R.string.lifetime_desc, R.string.monthly_desc};
        int blue = activity.getColor(R.color.blue);
        for (int i = 0; i < plans.length; i++) {
            dialog.findViewById(plans[i]).performClick();
            // Taps go half-yearly, lifetime, then monthly, giving pendingCount values 1, 2, 0,
            // that is (i+1) % 3.
            assertEquals((i + 1) % 3, activity.pendingCount);
            assertEquals(activity.getString(descriptions[i]),
                    ((TextView) dialog.findViewById(R.id.plan_description)).getText().toString());
            for (int plan : plans) {
                GradientDrawable panel = (GradientDrawable) dialog.findViewById(plan).getBackground();
                // After each tap, only that plan's panel has a blue background.
                assertEquals(plan == plans[i], panel.getColor().getDefaultColor() == blue);
            }
        }

        // Buy logs an "InAppPurchaseDialog" event with from=custom. No purchase completes in this
        // test, so pro stays off and the face stays locked.
        dialog.findViewById(R.id.buy_option_onboarding).performClick();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals("InAppPurchaseDialog", last.name);
        assertEquals("custom", last.params.getString("from"));
        assertFalse(AdsChecker.isPro(activity));
        assertTrue(activity.watchFaces.get(0).isLocked());

        // The back button dismisses the dialog.
        dialog.findViewById(R.id.back_in_view_pager).performClick();
        assertFalse(dialog.isShowing());
    }
}
