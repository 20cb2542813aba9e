package helpers;

import android.app.Activity;
import android.content.Context;

/**
 * Marks the intro as seen, so SplashScreen's first-run check ("OnBoarding", "firstTime") is false
 * from then on.
 */
public final class StartupHelper {

    public StartupHelper(Activity activity) {
        activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).apply();
    }
}
