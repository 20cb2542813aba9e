package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;

/**
 * Marks the monthly plan as chosen on the onboarding paywall.
 */
public final class MonthlyPlanClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер ViewPager (для доступа к ресурсам и методам)
    public final LinearLayout monthlyLayout; // Лэйаут для ежемесячного плана
    public final LinearLayout halfYearlyLayout; // Лэйаут для полугодового плана
    public final LinearLayout lifetimeLayout; // Лэйаут для пожизненного плана
    public final TextView descriptionView; // Текстовое поле для описания плана

    // Конструктор, принимающий ссылку на адаптер и ссылки на лэйауты и текстовое поле
    public MonthlyPlanClickListener(OnboardingPagerAdapter pagerAdapter, LinearLayout monthlyLayout, LinearLayout halfYearlyLayout, LinearLayout lifetimeLayout, TextView descriptionView) {
        // All three layouts are positional parameters of the same type, so swapping two still
        // compiles but highlights the wrong plan.
        this.pagerAdapter = pagerAdapter;
        this.monthlyLayout = monthlyLayout;
        this.halfYearlyLayout = halfYearlyLayout;
        this.lifetimeLayout = lifetimeLayout;
        this.descriptionView = descriptionView;
    }

    /**
     * selectedPage 0 makes OnboardingPurchaseClickListener buy the monthly product.
     */
    @Override
    public void onClick(View v) {
        // Устанавливаем в адаптере ежемесячный план как выбранный
        pagerAdapter.selectedPage = 0;

        // Меняем фон и обводку для лэйаутов с планами, чтобы отразить выбор пользователя
        monthlyLayout.setBackgroundResource(R.drawable.selected_panel_view_pager); // Выбранный план
        // All three backgrounds are set on every click, so exactly one plan appears selected.
        halfYearlyLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план
        lifetimeLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план

        // Получаем описание для ежемесячного плана из ресурсов
        String monthlyDescription = pagerAdapter.context.getResources().getString(R.string.monthly_desc);

        // Устанавливаем текст описания в текстовое поле
        descriptionView.setText(monthlyDescription);
    }
}
