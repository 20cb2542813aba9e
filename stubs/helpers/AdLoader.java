// Stand-in for the ad network's native-ad loader: ads are not shown here, so loading and showing
// do nothing.
package helpers;

import android.app.Activity;

public class AdLoader {

    public AdLoader(Activity activity) {
    }

    public void loadNativeAd() {
    }

    public void showNativeAd() {
    }
}
