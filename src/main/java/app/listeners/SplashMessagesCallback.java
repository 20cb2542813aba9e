/*
 * Ends the splash step once a Parse query for messages returns. Each returned object becomes a
 * Messages entry in the shared MessageStore list. Then, whether the query succeeded or failed, a
 * first-time user is sent to onboarding and anyone else waits out the rest of a five-second splash
 * through SplashCountDownTimer.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import common.MessageStore;
import asn.ark.miband7.activites.OnboardingActivity;
import asn.ark.miband7.activites.SplashScreen;
import asn.ark.miband7.models.Messages;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class SplashMessagesCallback implements FindCallback {
    public final SplashScreen screen;

    public SplashMessagesCallback(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void done(Object parseObjects, Throwable parseException) {
        // The raw FindCallback passes untyped values, so they are cast here to the List and
        // ParseException that this code expects.
        List<ParseObject> parseObjects2 = (List<ParseObject>) parseObjects;
        ParseException parseException2 = (ParseException) parseException;
        SplashScreen screen = this.screen;
        if (parseException2 == null) {
            for (int n = 0; n < parseObjects2.size(); ++n) {
                final Messages objects = new Messages(parseObjects2.get(n));
                MessageStore.messages.add(objects);
            }
            if (screen.isFirstTime) {
                final Intent intent = new Intent(screen, OnboardingActivity.class);
                final SharedPreferences.Editor edit = screen.preferences.edit();
                // firstTime is saved as false before leaving, so the next launch takes the
                // countdown path instead of onboarding. finish then removes the splash screen from
                // the back stack.
                edit.putBoolean("firstTime", false);
                edit.apply();
                screen.startActivity(intent);
                screen.finish();
            }
            else {
                // The remaining time is 5 s minus elapsedSeconds, with a floor of 1. For example,
                // elapsedSeconds 2 gives 3 and a 3000 ms timer, while 7 gives -2, which is raised
                // to 1 for a 1000 ms timer.
                final long n2 = 5L - screen.elapsedSeconds;
                long millis = n2;
                if (n2 <= 0L) {
                    millis = 1L;
                }
                new SplashCountDownTimer(screen, millis * 1000L).start();
            }
        }
        else if (screen.isFirstTime) {
            final Intent intent2 = new Intent(screen, OnboardingActivity.class);
            final SharedPreferences.Editor edit2 = screen.preferences.edit();
            edit2.putBoolean("firstTime", false);
            edit2.apply();
            screen.startActivity(intent2);
            screen.finish();
        }
        else {
            // This applies the same 5-second budget as the success branch, with the same floor of
            // 1 second.
            final long n3 = 5L - screen.elapsedSeconds;
            long millis2 = n3;
            if (n3 <= 0L) {
                millis2 = 1L;
            }
            new SplashCountDownTimer(screen, millis2 * 1000L).start();
        }
    }
}
