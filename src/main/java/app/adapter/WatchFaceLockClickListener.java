/*
 * Handles a tap on one WatchFaceAdapter card: it records the tapped face on the CustomWatchFace
 * activity, then either opens a purchase dialog or the face's preview screen. The activity is
 * reached through the adapter's listener, cast to WatchFaceQueryCallbackAdapter and followed to
 * its owner's watchFace field. A locked face gets a dialog built from the plan layout, with prices
 * from the activity's billingHelper and plan, buy and back listeners that each take the activity.
 * An unlocked face is put into both MessageStore and the Intent before SingleWatchFaceActivity
 * starts.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import common.MessageStore;
import app.listeners.CustomWatchFaceDismissClickListener;
import app.listeners.CustomWatchFacePaywallClickListener;
import app.listeners.CustomWatchFacePlanMonthlyClickListener;
import app.listeners.CustomWatchFaceQueryCallback;
import app.listeners.CustomWatchFacePlanHalfYearlyClickListener;
import app.listeners.CustomWatchFacePlanLifetimeClickListener;
import app.listeners.WatchFaceQueryCallbackAdapter;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;

public final class WatchFaceLockClickListener implements View.OnClickListener {
    public final WatchFaceAdapter adapter; // Адаптер
    /**
     * Captured when the card is bound, so a tap acts on whatever face sits at this index in
     * watchFaces at that moment.
     */
    public final int position; // Позиция элемента в списке

    // Конструктор
    public WatchFaceLockClickListener(WatchFaceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Запоминаем выбранный циферблат в активити
        SingleViewModel model = adapter.watchFaces.get(position);
        // The cast holds because WatchFaceAdapter's constructor accepts only a
        // WatchFaceQueryCallbackAdapter as its listener.
        CustomWatchFaceQueryCallback queryCallback = ((WatchFaceQueryCallbackAdapter) adapter.listener).owner;
        // Set before branching; the unlocked path below reads the face back from this activity
        // field, not from model.
        queryCallback.watchFace.selectedWatchFace = model;
        boolean locked = model.isLocked();
        CustomWatchFace activity = queryCallback.watchFace;

        if (locked) {
            // Циферблат заблокирован: показываем диалог с вариантами покупки
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            // The null parent is used because the AlertDialog supplies the container for this
            // view.
            View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_buy_option_pager_screen, null);
            Button buyButton = dialogView.findViewById(R.id.buy_option_onboarding);
            Button cancelButton = dialogView.findViewById(R.id.cancel_option_onboarding);
            ImageView backButton = dialogView.findViewById(R.id.back_in_view_pager);
            LinearLayout monthlyLayout = dialogView.findViewById(R.id.monthly_offer);
            LinearLayout halfYearlyLayout = dialogView.findViewById(R.id.half_yearly_offer);
            LinearLayout lifetimeLayout = dialogView.findViewById(R.id.lifetime_offer);
            TextView descriptionView = dialogView.findViewById(R.id.plan_description);
            TextView monthlyPriceView = dialogView.findViewById(R.id.monthly_offer_price);
            TextView monthlyPerMonthView = dialogView.findViewById(R.id.monthly_offer_price_monthly);
            TextView halfYearlyPriceView = dialogView.findViewById(R.id.half_yearly_offer_price);
            TextView halfYearlyPerMonthView = dialogView.findViewById(R.id.half_yearly_offer_price_monthly);
            TextView lifetimePriceView = dialogView.findViewById(R.id.lifetime_offer_price);

            // Цены тарифов
            monthlyPriceView.setText(activity.billingHelper.getMonthlyPrice());
            // Each price view shows the string billingHelper returns for that plan.
            halfYearlyPriceView.setText(activity.billingHelper.getHalfYearlyPrice());
            lifetimePriceView.setText(activity.billingHelper.getLifetimePrice());

            // Выбор тарифа
            monthlyLayout.setOnClickListener(new CustomWatchFacePlanMonthlyClickListener(activity, monthlyLayout, lifetimeLayout, halfYearlyLayout, descriptionView));
            // Each plan listener gets the activity, then its own layout first, then the other two
            // layouts and the shared description view.
            halfYearlyLayout.setOnClickListener(new CustomWatchFacePlanHalfYearlyClickListener(activity, halfYearlyLayout, monthlyLayout, lifetimeLayout, descriptionView));
            lifetimeLayout.setOnClickListener(new CustomWatchFacePlanLifetimeClickListener(activity, lifetimeLayout, monthlyLayout, halfYearlyLayout, descriptionView));

            // Only the buy button and the back arrow get listeners here; the cancel button is
            // hidden.
            cancelButton.setVisibility(View.GONE);
            buyButton.setOnClickListener(new CustomWatchFacePaywallClickListener(activity));
            backButton.setOnClickListener(new CustomWatchFaceDismissClickListener(activity));

            // Создаем и показываем диалог
            AlertDialog.Builder builder = activity.dialogBuilder;
            builder.setView(dialogView);
            (activity.dialog = builder.create()).getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // ColorDrawable(0) is fully transparent, so no default window background shows behind
            // the inflated layout.
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.dialog.show();
        } else {
            // Циферблат доступен: открываем его просмотр
            MessageStore.selectedWatchFace = activity.selectedWatchFace;
            Intent intent = new Intent(activity, SingleWatchFaceActivity.class);
            intent.putExtra("object", activity.selectedWatchFace);
            intent.putExtra("from", "custom");
            activity.startActivity(intent);
        }
    }
}
