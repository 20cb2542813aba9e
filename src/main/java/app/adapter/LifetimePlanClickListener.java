package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;

public final class LifetimePlanClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер ViewPager
    public final LinearLayout lifetimeLayout; // Лэйаут для пожизненного плана
    public final LinearLayout monthlyLayout; // Лэйаут для ежемесячного плана
    public final LinearLayout halfYearlyLayout; // Лэйаут для полугодового плана
    public final TextView descriptionView; // Текстовое поле для описания плана

    // Конструктор
    public LifetimePlanClickListener(OnboardingPagerAdapter pagerAdapter, LinearLayout lifetimeLayout, LinearLayout monthlyLayout, LinearLayout halfYearlyLayout, TextView descriptionView) {
        // Here the lifetime layout comes second. Keep the argument order in step with the call
        // sites.
        this.pagerAdapter = pagerAdapter;
        this.lifetimeLayout = lifetimeLayout;
        this.monthlyLayout = monthlyLayout;
        this.halfYearlyLayout = halfYearlyLayout;
        this.descriptionView = descriptionView;
    }

    /**
     * selectedPage 2 falls to the lifetime product, because OnboardingPurchaseClickListener maps
     * every value other than 0 and 1 there.
     */
    @Override
    public void onClick(View v) {
        // Устанавливаем в адаптере пожизненный план как выбранный
        pagerAdapter.selectedPage = 2;

        // Меняем фон и обводку для лэйаутов с планами, чтобы отразить выбор пользователя
        lifetimeLayout.setBackgroundResource(R.drawable.selected_panel_view_pager); // Выбранный план
        // All three backgrounds are set on every click, so exactly one plan appears selected.
        monthlyLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план
        halfYearlyLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план

        // Получаем описание для пожизненного плана из ресурсов
        String lifetimeDescription = pagerAdapter.context.getResources().getString(R.string.lifetime_desc);

        // Устанавливаем текст описания в текстовое поле
        descriptionView.setText(lifetimeDescription);
    }
}
