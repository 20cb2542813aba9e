// Stand-in for the app's Play Billing client (not served here): there is no store to buy from, so
// a purchase flow ends at once with nothing bought and the pro flag is left as it is.
package app.billing;

import android.app.Activity;
import android.util.Log;

public class BillingManager {

    public BillingManager(Activity activity) {
    }

    /** Starts the purchase of productId; it completes unpaid. */
    public void purchase(Activity activity, String productId) {
        Log.i("BillingManager", "purchase of " + productId + " ended unpaid");
    }
}
