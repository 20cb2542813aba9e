package callbacks;

import app.billing.BillingManager;
import app.callbacks.OnboardingCallback;

import asn.ark.miband7.activites.OnboardingActivity;

/**
 * Hands the onboarding screen and the billing manager its purchase uses to the pager's listeners.
 */
public interface PagerCallback extends OnboardingCallback {
    OnboardingActivity activity();

    BillingManager billingManager();
}
