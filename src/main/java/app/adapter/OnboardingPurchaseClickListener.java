package app.adapter;

import android.os.Bundle;
import android.view.View;

import app.billing.BillingManager;

import asn.ark.miband7.activites.OnboardingActivity;

import callbacks.PagerCallback;

/**
 * Launches the purchase for the plan chosen on the onboarding paywall and logs it.
 */
public final class OnboardingPurchaseClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер

    // Конструктор
    public OnboardingPurchaseClickListener(OnboardingPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * selectedPage maps to a product id: 0 gives the monthly id, 1 the quarter id, and any other
     * value the lifetime id. The plan click listeners set 0, 1 and 2.
     */
    @Override
    public void onClick(View view) {
        // Определяем идентификатор покупки в зависимости от выбранного тарифа
        String purchaseId = pagerAdapter.selectedPage == 0 ? "asn.ark.removeads4_monthly" :
                (pagerAdapter.selectedPage == 1 ? "asn.ark.removedads4_quarter" :
                        "asn.ark.removeads4");

        // Получаем обработчик онбординга, класс обработки покупок и активити
        PagerCallback callback = (PagerCallback) pagerAdapter.activity;
        // The cast above holds because OnboardingPagerAdapter only accepts a PagerCallback.
        BillingManager purchasesHandler = callback.billingManager();
        OnboardingActivity activity = callback.activity();

        // Запускаем покупку, передавая идентификатор покупки
        purchasesHandler.purchase(activity, purchaseId);

        // Создаем пакет данных для аналитики
        Bundle params = new Bundle();
        // The event is logged as soon as the purchase flow starts, whatever its outcome.
        params.putString("from", "onBoarding"); // Указываем источник покупки

        // Отправляем событие о покупке в аналитику
        activity.analytics.logEvent("InAppPurchaseDialog", params);
    }
}
