package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.ark.miband7.R;

public final class HalfYearlyPlanClickListener implements View.OnClickListener {
    public final OnboardingPagerAdapter pagerAdapter; // Ссылка на адаптер ViewPager
    public final LinearLayout halfYearlyLayout; // Лэйаут для полугодового плана
    public final LinearLayout monthlyLayout; // Лэйаут для ежемесячного плана
    public final LinearLayout lifetimeLayout; // Лэйаут для пожизненного плана
    public final TextView descriptionView; // Текстовое поле для описания плана

    // Конструктор, принимающий ссылку на адаптер и ссылки на лэйауты и текстовое поле
    public HalfYearlyPlanClickListener(OnboardingPagerAdapter pagerAdapter, LinearLayout halfYearlyLayout, LinearLayout monthlyLayout, LinearLayout lifetimeLayout, TextView descriptionView) {
        // Here the half-yearly layout comes second, before the monthly one. Swapping these
        // same-typed arguments still compiles.
        this.pagerAdapter = pagerAdapter;
        this.halfYearlyLayout = halfYearlyLayout;
        this.monthlyLayout = monthlyLayout;
        this.lifetimeLayout = lifetimeLayout;
        this.descriptionView = descriptionView;
    }

    /**
     * selectedPage 1 makes OnboardingPurchaseClickListener use the quarter product id.
     */
    @Override
    public void onClick(View v) {
        // Устанавливаем в адаптере полугодовой план как выбранный
        pagerAdapter.selectedPage = 1;

        // Меняем фон и обводку для лэйаутов с планами, чтобы отразить выбор пользователя
        halfYearlyLayout.setBackgroundResource(R.drawable.selected_panel_view_pager); // Выбранный план
        // All three backgrounds are set on every click, so exactly one plan appears selected.
        monthlyLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план
        lifetimeLayout.setBackgroundResource(R.drawable.ad_border_layout); // Не выбранный план

        // Получаем описание для полугодового плана из ресурсов
        String halfYearlyDescription = pagerAdapter.context.getResources().getString(R.string.half_yearly_desc);

        // Устанавливаем текст описания в текстовое поле
        descriptionView.setText(halfYearlyDescription);
    }
}
