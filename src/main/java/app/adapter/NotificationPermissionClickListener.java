package app.adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import asn.ark.miband7.activites.OnboardingActivity;

import callbacks.PagerCallback;

/**
 * Asks for notification permission from the onboarding page.
 */
public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер

    // Конструктор, принимающий ссылку на адаптер
    public NotificationPermissionClickListener(OnboardingPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        PagerCallback callback = (PagerCallback) pagerAdapter.activity;
        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU). The request
        // runs only when permission is not yet granted; otherwise the tap does nothing.
        OnboardingActivity onboardingActivity = callback.activity();

        // На Android 13+ запрашиваем разрешение на уведомления, если оно ещё не выдано
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(onboardingActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            // The result reaches the activity's onRequestPermissionsResult with request code 1020.
            ActivityCompat.requestPermissions(onboardingActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1020);
        }
    }
}
