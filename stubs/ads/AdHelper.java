// Stand-in for the ad network's helper: ads are not shown here. Loads do nothing and a
// full-screen ad reports done at once, as a dismissed ad would.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdHelper {

    public AdHelper(Activity activity) {
    }

    public void loadPrimaryAd() {
    }

    public void loadSecondaryAd() {
    }

    public void showInterstitial(Runnable onDone) {
        new Handler(Looper.getMainLooper()).post(onDone);
    }
}
