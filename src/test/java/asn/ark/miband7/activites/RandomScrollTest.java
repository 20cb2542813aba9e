/*
 * Drives the RandomScroll card deck under Robolectric against the Parse table that the tests save
 * rows into. Each test builds and sets up the activity, then waits on its adapter or card list
 * through Waits.until, because the cards arrive asynchronously. The first test lowers
 * MessageStore.maxSkip so the deal must start at the newest row. The second swipes a whole deal
 * away to bring in the next one. The third removes the active network, so the activity must refuse
 * to start.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.MotionEvent;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.yalantis.library.Koloda;

import common.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RandomScrollTest {

    @Test
    public void dealsTwentyCardsFromAnOffsetBelowMaxSkip() throws ParseException {
        // Tops the table up to at least twenty rows so a full deal of twenty is possible; if the
        // table already holds twenty or more, the loop adds none.
        for (int n = ParseQuery.getQuery("watch_face7").count(); n < 20; n++) {
            Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "game"));
        }
        // This row is saved last, so it is the newest row and is expected at position 0 of the
        // deal.
        SingleViewModel newest = Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "game"));
        // maxSkip is a shared static, so the old value is kept here and restored in finally;
        // otherwise later tests would run with the shrunken value.
        int maxSkip = MessageStore.maxSkip;
        MessageStore.maxSkip = 1;
        try {
            RandomScroll activity = Robolectric.buildActivity(RandomScroll.class).setup().get();
            Waits.until("the cards", () -> activity.adapter != null);
            assertEquals(20, activity.adapter.getCount());
            assertEquals(newest.objectId, activity.adapter.getItem(0).objectId);
            // The adapter holds twenty cards, but the deck view has only three child views laid
            // out.
            assertEquals(3, activity.kolodaView.getChildCount());
        } finally {
            MessageStore.maxSkip = maxSkip;
        }
    }

    @Test
    public void swipingOffTheLastCardDealsTwentyMore() {
        RandomScroll activity = Robolectric.buildActivity(RandomScroll.class).setup().get();
        Waits.until("the cards", () -> activity.adapter != null);
        assertEquals(20, activity.watchFaces.size());
        for (int card = 0; card < 20; card++) {
            swipe(activity.kolodaView);
        }
        // Clearing the twentieth card brings another twenty into the same watchFaces list, so its
        // size grows from 20 to 40 rather than staying at 20.
        Waits.until("twenty more cards", () -> activity.watchFaces.size() == 40);
        assertEquals(3, activity.kolodaView.getChildCount());
    }

    /**
     * Presses at x=10, moves to the deck's right edge and releases there, 10 ms apart; the test
     * relies on Koloda reading this full-width drag as one swipe.
     */
    private static void swipe(Koloda deck) {
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, deck.getWidth(), 10, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, deck.getWidth(), 10, 0));
    }

    @Test
    public void offlineShowsTheToastAndGoesBack() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as offline, so setup must show the internet toast and finish
        // the activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RandomScroll activity = Robolectric.buildActivity(RandomScroll.class).setup().get();
        assertEquals(activity.getString(R.string.internet_not_working_properly), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
