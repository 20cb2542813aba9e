// Stand-in for the ad-removal billing helper (not served here): its purchase is the unpaid one of
// BillingManager, and its prices are fixed display strings. e, c and d are the shrunk price getters.
package ads;

import android.app.Activity;

import app.billing.BillingManager;

public class AdsManager extends BillingManager {

    public AdsManager(Activity activity) {
        super(activity);
    }

    /** launchPurchase */
    public void i(Activity activity, String productId) {
        purchase(activity, productId);
    }

    public String getMonthlyPrice() {
        return "$0.99";
    }

    public String getHalfYearlyPrice() {
        return "$3.99";
    }

    public String getLifetimePrice() {
        return "$9.99";
    }

    /** getMonthlyPrice */
    public String e() {
        return getMonthlyPrice();
    }

    /** getHalfYearlyPrice */
    public String c() {
        return getHalfYearlyPrice();
    }

    /** getLifetimePrice */
    public String d() {
        return getLifetimePrice();
    }
}
