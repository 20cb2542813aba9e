/*
 * Opens the purchase dialog from the main screen's menu; a user who is already pro gets only a
 * thank-you toast. Otherwise the listener inflates the buy layout and fills three price labels
 * from the screen's billing helper. It wires each plan panel to its plan listener and the buy and
 * back views to the paywall and dismiss listeners. Finally it builds and shows an AlertDialog,
 * which it stores on the screen.
 */
package app.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.PrimaryScreen;

import ads.AdsChecker;

public final class PrimaryBuyOptionClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public PrimaryBuyOptionClickListener(PrimaryScreenNavListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Pro users get a long toast, and the method returns before any dialog work.
        if (AdsChecker.isPro(this.owner.screen)) {
            Toast.makeText(owner.screen, this.owner.screen.getResources().getString(R.string.you_are_already_a_premium_member_thanks_for_your_support), Toast.LENGTH_LONG).show();
            return;
        }

        final PrimaryScreen screen = this.owner.screen;
        // The builder and the dialog are stored on the screen so that other listeners can reach
        // them. Each click replaces any earlier builder with a new one.
        screen.buyDialogBuilder = new AlertDialog.Builder(screen);
        // The layout is inflated with a null root because the dialog, not a parent view, hosts it.
        View inflate = screen.getLayoutInflater().inflate(R.layout.layout_buy_option_pager_screen, (ViewGroup) null);
        Button button = (Button) inflate.findViewById(R.id.buy_option_onboarding);
        Button button2 = (Button) inflate.findViewById(R.id.cancel_option_onboarding);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.back_in_view_pager);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.monthly_offer);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.half_yearly_offer);
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.lifetime_offer);
        TextView textView = (TextView) inflate.findViewById(R.id.plan_description);
        TextView textView2 = (TextView) inflate.findViewById(R.id.monthly_offer_price);
        TextView textView3 = (TextView) inflate.findViewById(R.id.monthly_offer_price_monthly);
        TextView textView4 = (TextView) inflate.findViewById(R.id.half_yearly_offer_price);
        TextView textView5 = (TextView) inflate.findViewById(R.id.half_yearly_offer_price_monthly);
        TextView textView6 = (TextView) inflate.findViewById(R.id.lifetime_offer_price);
        // The prices come from billingHelper's e, c and d, in that order, for the monthly,
        // half-yearly and lifetime labels.
        textView2.setText(screen.billingHelper.e());
        textView4.setText(screen.billingHelper.c());
        textView6.setText(screen.billingHelper.d());
        // Each plan listener gets its own panel first and the other two after it. The monthly
        // listener gets lifetime before half-yearly, which is harmless because both are reset
        // alike.
        linearLayout.setOnClickListener(new PrimaryPlanMonthlyClickListener(screen, linearLayout, linearLayout3, linearLayout2, textView));
        linearLayout2.setOnClickListener(new PrimaryPlanHalfYearlyClickListener(screen, linearLayout2, linearLayout, linearLayout3, textView));
        linearLayout3.setOnClickListener(new PrimaryPlanLifetimeClickListener(screen, linearLayout3, linearLayout, linearLayout2, textView));
        
        // The cancel button is hidden, so the back image is the dialog's dismiss control.
        button2.setVisibility(View.GONE);
        
        button.setOnClickListener(new PaywallClickListener(screen));
        imageView.setOnClickListener(new PaywallDismissListener(screen));

        AlertDialog.Builder builder = screen.buyDialogBuilder;
        builder.setView(inflate);
        screen.buyDialog = builder.create();
        // The window attributes are changed before show, so the animation applies on the first
        // appearance.
        screen.buyDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        screen.buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        screen.buyDialog.show();
    }
}
