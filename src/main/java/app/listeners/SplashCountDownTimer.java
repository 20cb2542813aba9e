/*
 * Countdown that sends the splash screen on to the primary activity when its time runs out. It
 * shows an ad through App first, unless the user is pro or the application is not an App instance.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import ads.AdsChecker;
import asn.ark.miband7.App;
import asn.ark.miband7.activites.SplashScreen;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreen screen;

    public SplashCountDownTimer(SplashScreen splashScreen, long n) {
        // The timer ticks every 1000 ms, but onTick does nothing, so only the total length n, in
        // milliseconds, matters.
        super(n, 1000L);
        this.screen = splashScreen;
    }

    @Override
    public final void onFinish() {
        final SplashScreen screen = this.screen;
        final Application application = screen.getApplication();
        // Without an App instance there is no showAd to call, so the code moves on at once.
        if (!(application instanceof App)) {
            SplashScreen.startPrimaryActivity(screen);
            return;
        }
        if (AdsChecker.isPro(screen)) {
            SplashScreen.startPrimaryActivity(screen);
            return;
        }
        Log.d(screen.tag, "lookForAdsAndStartPrimaryActivity: here");
        ((App)application).showAd(screen, new App.AdCompletionListener() {
            @Override
            public final void onComplete() {
                SplashScreen.startPrimaryActivity(SplashCountDownTimer.this.screen);
            }
        });
    }

    @Override
    public final void onTick(final long n) {
    }
}
