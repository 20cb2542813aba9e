/*
 * Robolectric tests that start SplashScreen and check what it leaves behind: the ad settings and
 * messages copied from the Parse server into AppUtils' static fields, the hand-off to
 * PrimaryScreen, the path where the server cannot be reached, and the toast shown when no network
 * is active. Each test builds the activity either through openedPrimaryScreen or directly through
 * Robolectric. A test that points the SDK at another address relies on the @After hook to restore
 * the configured server for the tests after it.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.utils.AppUtils;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Builds and sets up a SplashScreen, then polls with Waits.until until the next started
     * activity is PrimaryScreen, because the hand-off may come after setup returns; it also
     * requires that the splash has called finish.
     */
    private static SplashScreen openedPrimaryScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Waits.until("the primary screen", () -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PrimaryScreen.class.getName());
        });
        assertTrue(splash.isFinishing());
        return splash;
    }

    @After
    public void backToTheServer() throws Exception {
        // Restores the server from the parse_server_url string, undoing the unreachable address
        // set by failedQueriesStillOpenThePrimaryScreen so later tests query the configured server
        // again.
        ParseServers.use(RuntimeEnvironment.getApplication().getString(R.string.parse_server_url));
    }

    @Test
    public void fillsAppUtilsFromTheServerThenOpensThePrimaryScreen() throws Exception {
        // Reads the same ads row and message rows the splash reads, so the expected values come
        // from the server's current data rather than fixed numbers.
        ParseObject ads = ParseQuery.getQuery("ProbabilityAdsInMIBand7").getFirst();
        List<ParseObject> messages = ParseQuery.getQuery("messagesForMIBand7").find();
        // A fresh seven-slot array, so a message left over from an earlier test cannot satisfy the
        // comparison below.
        AppUtils.liveMessages = new String[7];
        openedPrimaryScreen();
        assertEquals(ads.getInt("probability"), AppUtils.adsProbability);
        assertEquals(ads.getInt("total"), AppUtils.total);
        assertEquals(ads.getString("link"), AppUtils.downloadUrl);
        assertEquals(ads.getBoolean("nativeAd"), AppUtils.isNativeAd);
        for (int i = 0; i < messages.size(); i++) {
            assertEquals(messages.get(i).getString("message"), AppUtils.liveMessages[i]);
        }
    }

    @Test
    public void moreThanSevenMessagesAreAllKept() throws Exception {
        List<ParseObject> messages = ParseQuery.getQuery("messagesForMIBand7").find();
        // Adds and saves rows until the table holds at least eight; for example, five existing
        // rows means rows 5, 6 and 7 are added. The eighth message, at index 7, then shows that
        // nothing past seven slots is dropped.
        for (int i = messages.size(); i < 8; i++) {
            ParseObject row = new ParseObject("messagesForMIBand7");
            row.put("message", "message " + i);
            row.save();
            messages.add(row);
        }
        openedPrimaryScreen();
        assertEquals(messages.size(), AppUtils.liveMessages.length);
        assertTrue(Arrays.asList(AppUtils.liveMessages).contains(messages.get(7).getString("message")));
    }

    @Test
    public void failedQueriesStillOpenThePrimaryScreen() throws Exception {
        // Port 9 on the loopback address, where the queries are expected to fail; ParseServers.use
        // also shortens the retry delay, so the failure arrives within the wait.
        ParseServers.use("http://127.0.0.1:9/parse/");
        String[] before = AppUtils.liveMessages;
        openedPrimaryScreen();
        // Compares the array reference: a failed query must leave liveMessages as it was.
        assertEquals(before, AppUtils.liveMessages);
    }

    @Test
    public void offlineShowsTheToast() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is what the splash's connectivity check is expected to treat as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_not_working_properly),
                ShadowToast.getTextOfLatestToast());
    }
}
