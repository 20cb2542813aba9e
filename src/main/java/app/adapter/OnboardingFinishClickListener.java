package app.adapter;

import android.content.Intent;
import android.view.View;

import asn.ark.miband7.activites.OnboardingActivity;
import asn.ark.miband7.activites.PrimaryScreen;

import callbacks.PagerCallback;

/**
 * Leaves onboarding for the main screen.
 */
public final class OnboardingFinishClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер

    // Конструктор, принимающий ссылку на адаптер
    public OnboardingFinishClickListener(OnboardingPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        // Получаем активити онбординга через её обработчик
        PagerCallback callback = (PagerCallback) pagerAdapter.activity;
        OnboardingActivity activity = callback.activity();

        // Переходим на главный экран и закрываем онбординг
        activity.startActivity(new Intent(activity, PrimaryScreen.class));
        // Finishing after startActivity takes onboarding off the back stack, so Back from
        // PrimaryScreen does not return here.
        activity.finish();
    }
}
