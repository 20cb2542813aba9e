/*
 * Walks the five-page onboarding pager under Robolectric by tapping its Next, Back and in-page
 * buttons. It checks what each page shows, when the notification permission is requested, how the
 * plan cards on the last page track the chosen plan, and where Finish leads. The helpers read the
 * current page as the pager's first child. They reach the last page with five Next taps, because
 * Next on the fourth page stops once before it moves. Purchases are checked through BillingManager
 * log lines and the analytics events recorded on the activity, and the asserted log lines show
 * each one ending unpaid.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.adapter.OnboardingPagerAdapter;

import asn.ark.miband7.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private static OnboardingActivity intro() {
        // Built through setup() so the pager, buttons and dots are laid out before any click.
        return Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    }

    /** The page the pager shows now. */
    private static View page(OnboardingActivity intro) {
        return intro.viewPager.getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps Next until the last page (twice on the fourth page, whose first Next only asks). */
    private static View lastPage(OnboardingActivity intro) {
        for (int i = 0; i < 5; i++) {
            intro.nextButton.performClick();
        }
        // Five taps end on index 4: three moves, one stop on index 3, then one more move.
        assertEquals(4, intro.viewPager.getCurrentItem());
        return page(intro);
    }

    private static int colour(View view) {
        // Plan cards are filled with a GradientDrawable, so the highlight is read from its colour
        // state list.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void pagesShowTheirContentAndDotsAndNextBackMoveBetweenThem() {
        OnboardingActivity intro = intro();
        // Expected text, images and colours come from the adapter's own resource arrays, so the
        // test follows whatever the pages are set to show.
        OnboardingPagerAdapter adapter = (OnboardingPagerAdapter) intro.viewPager.getAdapter();
        assertEquals(View.INVISIBLE, intro.backButton.getVisibility());
        for (int i = 0; i < 5; i++) {
            View page = page(intro);
            assertEquals(intro.getString(adapter.titleResIds[i]), text(page, R.id.onboarding_title));
            assertEquals(intro.getString(adapter.bodyResIds[i]), text(page, R.id.onboarding_body));
            // The animation view's content description holds the entry name of the page's image
            // resource, and that is how the shown image is identified.
            assertEquals(intro.getResources().getResourceEntryName(adapter.imageResIds[i]),
                    page.findViewById(R.id.onboarding_animation).getContentDescription());
            assertEquals(intro.getColor(adapter.colorResIds[i]), ((ColorDrawable) page.getBackground()).getColor());
            assertEquals(5, intro.dotsLayout.getChildCount());
            // Only the dot for the current page is white; the other four use the translucent
            // white.
            for (int dot = 0; dot < 5; dot++) {
                assertEquals(intro.getColor(dot == i ? R.color.white : R.color.transparentWhite),
                        ((TextView) intro.dotsLayout.getChildAt(dot)).getCurrentTextColor());
            }
            // On page 1 the test goes back to page 0, where Back is INVISIBLE and so keeps its
            // space in the row, then forward again.
            if (i == 1) {
                assertEquals(View.VISIBLE, intro.backButton.getVisibility());
                intro.backButton.performClick();
                assertEquals(0, intro.viewPager.getCurrentItem());
                assertEquals(View.INVISIBLE, intro.backButton.getVisibility());
                intro.nextButton.performClick();
            }
            if (i < 4) {
                intro.nextButton.performClick();
                // Page 3 needs a second Next because the first one stops there.
                if (i == 3) {
                    intro.nextButton.performClick();
                }
            }
        }
        // On the last page the navigation row is removed entirely with GONE, unlike Back's
        // INVISIBLE on the first page.
        assertEquals(View.GONE, intro.backButton.getVisibility());
        assertEquals(View.GONE, intro.nextButton.getVisibility());
        assertEquals(View.GONE, intro.dotsLayout.getVisibility());
    }

    @Test
    public void fourthPageAsksForNotificationsOnceThenMovesOn() {
        OnboardingActivity intro = intro();
        ShadowActivity shadow = shadowOf(intro);
        // Three taps reach index 3, and the fourth makes the notification request with request
        // code 1020 instead of moving.
        for (int i = 0; i < 4; i++) {
            intro.nextButton.performClick();
        }
        assertEquals(3, intro.viewPager.getCurrentItem());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertEquals(1020, asked.requestCode);
        page(intro).findViewById(R.id.onboarding_notify).performClick();
        // The in-page button asks again as a new request, not the same recorded one.
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadow.getLastRequestedPermission().requestedPermissions[0]);
        intro.nextButton.performClick();
        assertEquals(4, intro.viewPager.getCurrentItem());
        // On the last page the notify button is hidden.
        assertEquals(View.GONE, page(intro).findViewById(R.id.onboarding_notify).getVisibility());

        // Granted already: neither Next nor the button asks, and the first Next still stays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Built after the grant, so the activity sees the permission from its start and no request
        // is recorded at all.
        OnboardingActivity granted = intro();
        for (int i = 0; i < 4; i++) {
            granted.nextButton.performClick();
        }
        page(granted).findViewById(R.id.onboarding_notify).performClick();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(3, granted.viewPager.getCurrentItem());
    }

    @Test
    public void plansHighlightThemselvesAndBuyStartsTheirPurchaseUnpaid() {
        OnboardingActivity intro = intro();
        View page = lastPage(intro);
        assertEquals(View.VISIBLE, page.findViewById(R.id.onboarding_plans).getVisibility());
        // Blue marks the chosen plan card and grey the others; monthly is chosen when the page
        // first opens.
        int chosen = intro.getColor(R.color.blue);
        int other = intro.getColor(R.color.grey);
        assertEquals(chosen, colour(page.findViewById(R.id.monthly_offer)));
        // Choosing a card recolours it and the card chosen before, and it shows that plan's
        // description.
        page.findViewById(R.id.lifetime_offer).performClick();
        assertEquals(chosen, colour(page.findViewById(R.id.lifetime_offer)));
        assertEquals(other, colour(page.findViewById(R.id.monthly_offer)));
        assertEquals(intro.getString(R.string.lifetime_desc), text(page, R.id.plan_description));
        page.findViewById(R.id.half_yearly_offer).performClick();
        assertEquals(other, colour(page.findViewById(R.id.lifetime_offer)));
        assertEquals(intro.getString(R.string.half_yearly_desc), text(page, R.id.plan_description));

        // Made anew after a swipe away and back, the page still shows the chosen plan.
        intro.viewPager.setCurrentItem(3);
        intro.viewPager.setCurrentItem(4);
        page = page(intro);
        assertEquals(chosen, colour(page.findViewById(R.id.half_yearly_offer)));
        assertEquals(other, colour(page.findViewById(R.id.monthly_offer)));

        // The log is cleared first so the BillingManager entries for the three purchases below sit
        // at indexes 0, 1 and 2.
        ShadowLog.clear();
        // Buy logs the product of the chosen plan. Half-yearly, monthly and lifetime each use a
        // different product id, and none of them completes, so pro mode stays off.
        page.findViewById(R.id.buy_option_onboarding).performClick();
        assertEquals("purchase of asn.ark.removedads4_quarter ended unpaid", ShadowLog.getLogsForTag("BillingManager").get(0).msg);
        // The latest analytics event records that the purchase dialog was opened from onboarding.
        List<FirebaseAnalytics.Event> events = intro.analytics.getLoggedEvents();
        assertEquals("InAppPurchaseDialog", events.get(events.size() - 1).name);
        assertEquals("onBoarding", events.get(events.size() - 1).params.getString("from"));
        assertFalse(ads.AdsChecker.isPro(intro));
        page.findViewById(R.id.monthly_offer).performClick();
        page.findViewById(R.id.buy_option_onboarding).performClick();
        assertEquals("purchase of asn.ark.removeads4_monthly ended unpaid", ShadowLog.getLogsForTag("BillingManager").get(1).msg);
        page.findViewById(R.id.lifetime_offer).performClick();
        page.findViewById(R.id.buy_option_onboarding).performClick();
        assertEquals("purchase of asn.ark.removeads4 ended unpaid", ShadowLog.getLogsForTag("BillingManager").get(2).msg);
    }

    @Test
    public void finishOpensTheMainScreenAndClosesTheIntro() {
        OnboardingActivity intro = intro();
        // Opening the intro already stores firstTime as false in the OnBoarding preferences.
        assertFalse(intro.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE).getBoolean("firstTime", true));
        View finish = lastPage(intro).findViewById(R.id.cancel_option_onboarding);
        assertEquals(intro.getString(R.string.finish), ((TextView) finish).getText().toString());
        // Finish on the last page starts the main screen and finishes the intro.
        finish.performClick();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(PrimaryScreen.class.getName(), main.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
