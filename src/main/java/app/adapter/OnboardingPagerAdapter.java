package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.OnboardingCallback;

import asn.ark.miband7.R;

import callbacks.PagerCallback;

import com.airbnb.lottie.LottieAnimationView;

public final class OnboardingPagerAdapter extends i1.a_2 {
    // Данные
    public final int[] imageResIds = {R.raw.onboardingwatch, R.raw.onboardingimport, R.raw.onboardingcustom, R.raw.onboardingcustom, R.raw.premium}; // ID raw-ресурсов для страниц
    public final int[] titleResIds = {R.string.new_watch_faces_added_regularly, R.string.import_your_own_watch_face, R.string.make_a_custom_watch_face, R.string.get_notified, R.string.unlock_full_potential}; // ID ресурсов заголовков
    public final int[] bodyResIds = {R.string.new_watch_faces_added_body, R.string.import_your_own_watch_face_body, R.string.make_a_custom_watch_face_body, R.string.would_you_like_to_receive_notifications_when_new_watch_faces_become_available_don_t_miss_out_on_the_chance_to_personalize_your_smart_band_in_unique_ways, R.string.unlock_over_100_high_quality_templates_to_make_custom_watch_faces_for_an_easy_one_time_purchase_this_purchase_will_also_remove_all_ads_from_the_app_so_that_you_can_experience_an_ad_free_environment}; // ID ресурсов текстов
    /**
     * Pages 3 and 4 both use grey.
     */
    public final int[] colorResIds = {R.color.onBoardingOne, R.color.onBoardingTwo, R.color.onBoardingThree, R.color.grey, R.color.grey}; // ID ресурсов цветов
    public final Context context; // Контекст приложения
    public final OnboardingCallback activity; // Обработчик действий экрана онбординга
    public LayoutInflater inflater;
    /**
     * Holds the chosen plan, not the shown page. It starts at 0, so buying without tapping a plan
     * uses the monthly product.
     */
    public int selectedPage = 0; // Выбранный тариф: 0 — месяц, 1 — полгода, 2 — навсегда

    /**
     * The callback is stored as OnboardingCallback. Click listeners cast it back to
     * PagerCallback, which this constructor guarantees.
     */
    public OnboardingPagerAdapter(Context context, PagerCallback activity) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    /**
     * One page per array entry; the fourth page adds the notification button, the last one the
     * plans, with the chosen plan highlighted again when the page is made anew.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.layout_onboarding_page, container, false);
        page.setBackgroundResource(colorResIds[position]);
        ((LottieAnimationView) page.findViewById(R.id.onboarding_animation)).setAnimation(imageResIds[position]);
        ((TextView) page.findViewById(R.id.onboarding_title)).setText(titleResIds[position]);
        ((TextView) page.findViewById(R.id.onboarding_body)).setText(bodyResIds[position]);
        View notify = page.findViewById(R.id.onboarding_notify);
        notify.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        notify.setOnClickListener(new NotificationPermissionClickListener(this));
        page.findViewById(R.id.onboarding_plans).setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        LinearLayout monthly = page.findViewById(R.id.monthly_offer);
        LinearLayout halfYearly = page.findViewById(R.id.half_yearly_offer);
        LinearLayout lifetime = page.findViewById(R.id.lifetime_offer);
        TextView description = page.findViewById(R.id.plan_description);
        monthly.setOnClickListener(new MonthlyPlanClickListener(this, monthly, halfYearly, lifetime, description));
        halfYearly.setOnClickListener(new HalfYearlyPlanClickListener(this, halfYearly, monthly, lifetime, description));
        lifetime.setOnClickListener(new LifetimePlanClickListener(this, lifetime, monthly, halfYearly, description));
        new View[]{monthly, halfYearly, lifetime}[selectedPage].performClick();
        page.findViewById(R.id.buy_option_onboarding).setOnClickListener(new OnboardingPurchaseClickListener(this));
        TextView finish = page.findViewById(R.id.cancel_option_onboarding);
        finish.setText(R.string.finish);
        finish.setOnClickListener(new OnboardingFinishClickListener(this));
        // The pager's own Back and Next are gone on this page: the plans' back arrow has no part.
        page.findViewById(R.id.back_in_view_pager).setVisibility(View.GONE);
        container.addView(page);
        return page;
    }
}
