package ads;

import android.content.Context;

/**
 * The app's purchase check: the user is pro once a purchase has written 1 under "proMode" in the
 * "proMode" preferences.
 */
public final class AdsChecker {

    private AdsChecker() {
    }

    public static boolean isPro(Context context) {
        return context.getSharedPreferences("proMode", Context.MODE_PRIVATE).getInt("proMode", 0) == 1;
    }
}
