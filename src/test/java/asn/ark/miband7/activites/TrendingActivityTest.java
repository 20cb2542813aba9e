/*
 * Robolectric tests of TrendingActivity. The first saves two faces to the Parse server through
 * Faces, waits for the trending list and checks that they are ordered by downloads. It then taps a
 * tag chip and a list row. The second feeds a failed result straight into TrendingRefreshCallback.
 * Both read the activity's fields (watchFaces, tags, loadingSpinner) directly, as well as its
 * views.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.TrendingRefreshCallback;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.ParseException;
import com.parse.ParseObject;

import common.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest {

    /**
     * Saves a face row with the given download count and tag and returns the model Faces.saved
     * builds for it, so its objectId can be matched in the activity's list.
     */
    private static SingleViewModel face(int downloads, String tag) {
        ParseObject row = Faces.row("watch_face7", "face1.bin", "Ann", tag);
        row.put("downloads", downloads);
        return Faces.saved(row);
    }

    @Test
    public void listsTheMostDownloadedAndATappedChipQueriesAgain() {
        // Downloads from the clock, so this run's faces lead the list.
        int most = (int) (System.currentTimeMillis() / 1000);
        // anime gets one more download than sport, so the list must put anime first and sport
        // second.
        SingleViewModel sport = face(most, "sport");
        SingleViewModel anime = face(most + 1, "anime");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrendingActivity.class);
        TrendingActivity activity = Robolectric.buildActivity(TrendingActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerForTrending);
        // More than one child means at least two faces have been bound into the list.
        Waits.until("the trending faces", () -> list.getChildCount() > 1);
        assertEquals(anime.objectId, activity.watchFaces.get(0).objectId);
        assertEquals(sport.objectId, activity.watchFaces.get(1).objectId);
        assertEquals(View.GONE, activity.loadingSpinner.getVisibility());

        RecyclerView chips = activity.findViewById(R.id.recyclerForTrendingTags);
        // Taps the third chip; after its query, the wait below expects sport to lead the list.
        chips.getChildAt(2).performClick();
        assertTrue(activity.tags.get(2).selected);
        assertFalse(activity.tags.get(0).selected);
        // The selected chip takes the light fill and an unselected one the dark fill, read from
        // each chip's GradientDrawable background.
        assertEquals(activity.getColor(R.color.light), ((GradientDrawable) chips.getChildAt(2).getBackground()).getColor().getDefaultColor());
        assertEquals(activity.getColor(R.color.dark), ((GradientDrawable) chips.getChildAt(0).getBackground()).getColor().getDefaultColor());
        Waits.until("the sport faces", () -> activity.watchFaces.get(0).objectId.equals(sport.objectId));

        // Taps the first row's layout view, which is sport after the chip query. The detail screen
        // must then open with sport's objectId, and the shared MessageStore selection must be the
        // same face.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(sport.objectId, opened.getStringExtra("objectId"));
        assertEquals(sport.objectId, MessageStore.selectedWatchFace.objectId);
    }

    @Test
    public void anErrorShowsTheToastKeepsTheListAndHidesTheSpinner() {
        TrendingActivity activity = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        // Waits for the first load to end, so the count taken next is of the settled list.
        Waits.until("the trending faces", () -> activity.loadingSpinner.getVisibility() == View.GONE);
        int shown = activity.watchFaces.size();
        // Shows the spinner again, so the check below proves the failure path hides it.
        activity.loadingSpinner.setVisibility(View.VISIBLE);
        // Calls the callback directly with no rows and a CONNECTION_FAILED error, without going
        // through the server.
        new TrendingRefreshCallback(activity).done(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(activity.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, activity.watchFaces.size());
        assertEquals(View.GONE, activity.loadingSpinner.getVisibility());
    }
}
