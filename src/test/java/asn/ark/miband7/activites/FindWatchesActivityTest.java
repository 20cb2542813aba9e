/*
 * Drives the watch-face search screen under Robolectric with rows saved through the test helpers,
 * covering typed queries, category chips and the header buttons. Each test builds a fresh activity
 * and acts on its views. It then waits with Waits.until for the asynchronous query to change the
 * list before it checks rows, the spinner and any started intent. Search words come from
 * Faces.uniqueTag, so only the rows saved in that test match, as the exact row counts asserted
 * below show.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.google.android.material.chip.Chip;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindWatchesActivityTest {

    private static FindWatchesActivity open() {
        // setup() carries the activity through create, start, resume and visible, so its views are
        // laid out and its listeners attached before a test touches them.
        return Robolectric.buildActivity(FindWatchesActivity.class).setup().get();
    }

    private static String size(RecyclerView list, int row) {
        // Reads a row's size label by child index, which matches row position here because every
        // loaded row is a child, as the asserted child counts show.
        return ((TextView) list.getChildAt(row).findViewById(R.id.show_size)).getText().toString();
    }

    @Test
    public void textSearchPagesThirtyAtATimeNewestFirstAndOpensAResult() throws ParseException {
        String word = Faces.uniqueTag();
        // Thirty-two rows share the word, two more than a page of thirty, with sizes 0 to 31 in
        // save order, so the newest row carries size 31.
        for (int i = 0; i < 32; i++) {
            ParseObject row = Faces.row("watch_face7", "face1.bin", "Ann", word);
            row.put("size", i);
            row.save();
        }
        FindWatchesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerForFindWatchesActivity);
        // Typed in upper case with spaces: the search is for the trimmed lower-case text.
        activity.searchView.setQuery(" " + word.toUpperCase() + " ", true);
        Waits.until("the first page", () -> list.getChildCount() == 30);
        // Newest first: row 0 is the last one saved, size 31, and the spinner is hidden once the
        // page has arrived.
        assertEquals("31 KB", size(list, 0));
        assertEquals(View.GONE, activity.loadingSpinner.getVisibility());

        // A small scroll asks for the next page, which brings only the two rows left, ending with
        // the first one saved, size 0.
        list.scrollBy(0, 10);
        Waits.until("the next page", () -> list.getChildCount() == 32);
        assertEquals("0 KB", size(list, 31));

        // Tapping a row's layout starts the detail screen with that row's model in the
        // serializable "object" extra.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(activity.watchFaceList.get(0).objectId, ((SingleViewModel) opened.getSerializableExtra("object")).objectId);

        // A new search replaces the list; an empty one clears it.
        String other = Faces.uniqueTag();
        SingleViewModel only = Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", other));
        activity.searchView.setQuery(other, true);
        Waits.until("the other search", () -> list.getChildCount() == 1);
        assertEquals(only.objectId, activity.watchFaceList.get(0).objectId);
        // The first word again pages from its own start.
        activity.searchView.setQuery(word, true);
        Waits.until("the first page again", () -> list.getChildCount() == 30);
        list.scrollBy(0, 10);
        Waits.until("its next page again", () -> list.getChildCount() == 32);
        // No wait here: an empty query empties the list at once, with no query round trip.
        activity.searchView.setQuery("", true);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aCategoryChipSearchesForItsTag() {
        FindWatchesActivity activity = open();
        RecyclerView chips = activity.findViewById(R.id.recyclerForSearchCategories);
        // Ten category chips are shown: index 7 is red and 8 and 9 are green and blue, each with
        // its own fill, while chip 0 does not use the red fill.
        assertEquals(10, chips.getChildCount());
        Chip red = (Chip) chips.getChildAt(7);
        assertEquals(activity.getString(R.string.red), red.getText().toString());
        assertEquals(activity.getColor(R.color.redTagCategories), ((GradientDrawable) red.getBackground()).getColor().getDefaultColor());
        assertEquals(activity.getColor(R.color.greenTagCategories), ((GradientDrawable) chips.getChildAt(8).getBackground()).getColor().getDefaultColor());
        assertEquals(activity.getColor(R.color.blueTagCategories), ((GradientDrawable) chips.getChildAt(9).getBackground()).getColor().getDefaultColor());
        assertNotEquals(activity.getColor(R.color.redTagCategories), ((GradientDrawable) chips.getChildAt(0).getBackground()).getColor().getDefaultColor());

        // A nature row is saved beside the game row, and the game search must still put the game
        // row first.
        SingleViewModel game = Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "game"));
        Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "nature"));
        // Chip 6 is the game category: its click sets the query and shows the spinner at once,
        // before the results arrive.
        chips.getChildAt(6).performClick();
        assertEquals(View.VISIBLE, activity.loadingSpinner.getVisibility());
        Waits.until("the game faces", () -> activity.watchFaceList.size() > 0);
        assertEquals(game.objectId, activity.watchFaceList.get(0).objectId);
        assertEquals("game", activity.searchQuery);
        assertEquals(View.GONE, activity.loadingSpinner.getVisibility());
    }

    @Test
    public void hintCustomAndCategoryButtons() {
        FindWatchesActivity activity = open();
        activity.hintButton.performClick();
        assertTrue(activity.dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okayDialog).performClick();
        assertFalse(activity.dialog.isShowing());

        activity.makeWatchFaceButton.performClick();
        assertEquals(CustomWatchFace.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The categories panel starts visible. Each tap on the header toggles it and swaps the
        // arrow, down while hidden and left while shown.
        activity.callMeUpLayout.performClick();
        assertEquals(View.GONE, activity.categoriesContainer.getVisibility());
        assertEquals(R.drawable.ic_baseline_keyboard_arrow_down_24, shadowOf(activity.directionImage.getBackground()).getCreatedFromResId());
        activity.callMeUpLayout.performClick();
        assertEquals(View.VISIBLE, activity.categoriesContainer.getVisibility());
        assertEquals(R.drawable.ic_baseline_keyboard_arrow_left_24, shadowOf(activity.directionImage.getBackground()).getCreatedFromResId());
    }
}
