/*
 * Runs a five-page ViewPager introduction with a row of dots and next and back buttons. The page
 * listener redraws the dots, records currentPage and sets the buttons for the first, last or
 * middle pages. onClick reads currentPage to move the pager, to ask for the notification
 * permission on the fourth page, or to open PrimaryScreen and finish from the last page. onCreate
 * wires the adapter with a PagerCallback that returns this activity and one BillingManager, then
 * draws the dots for page 0 and registers the listener.
 */
package asn.ark.miband7.activites;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import asn.ark.miband7.R;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingManager;

import callbacks.PagerCallback;

import helpers.StartupHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.adapter.OnboardingPagerAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class OnboardingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page whose dot is lit when the screen first opens, before any page change has been reported.
     */
    private static final int defaultPage = 0;
    public TextView[] dotViews;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public int currentPage=0;
    /**
     * Pages are numbered 0 to 4; pageCount - 2, page 3, is where the notification permission is
     * asked and pageCount - 1, page 4, is the last page.
     */
    public final int pageCount = 5;
    public Button backButton, nextButton;
    public FirebaseAnalytics analytics;
    public OnboardingActivity(){}
    /**
     * Set by the first next tap on page 3 and never cleared, so only that first tap can trigger
     * the permission request.
     */
    public boolean notificationRequested = false;

    public final ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
        // called with the newly selected page
        @Override
        public void c(int position) {
            // currentPage is updated here, so onClick always acts on the page most recently
            // reported to this method.
            updateDots(position);
            currentPage=position;

            if(position==0){
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                backButton.setVisibility(View.INVISIBLE);
                nextButton.setText(getResources().getString(R.string.next));
                backButton.setText("");
            }else if(position==pageCount-1){
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                dotsLayout.setVisibility(View.GONE);
                nextButton.setText(getResources().getString(R.string.finish));
                backButton.setText(getResources().getString(R.string.back));
            }
            else{
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                dotsLayout.setVisibility(View.VISIBLE);
                nextButton.setText(getResources().getString(R.string.next));
                backButton.setText(getResources().getString(R.string.back));
            }

        }
        @Override
        public void a() {}
        @Override
        public void b() {}
    };
    /**
     * Clears the layout and adds pageCount fresh bullet views on every call, so dots never pile
     * up; position must lie in 0 to 4 or the array index fails.
     */
    public void updateDots(int position) {
        dotViews=new TextView[pageCount];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length ; i++){
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(getResources().getColor(R.color.transparentWhite));
            dotsLayout.addView(dotViews[i]);
        }
        if(dotViews.length>0)
            dotViews[position].setTextColor(getResources().getColor(R.color.white));
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.nextButtonOnBoarding){
            if(currentPage==pageCount-1){
                startActivity(new Intent(OnboardingActivity.this, PrimaryScreen.class));
                // finish() removes onboarding from the back stack once PrimaryScreen is started.
                finish();
            }
            else if(currentPage == pageCount-2) {
                // The first tap on page 3 never moves the pager, whatever the API level or
                // permission state; only a later tap advances.
                if(!notificationRequested) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices skip the request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Check for permission before requesting it
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1020);
                        }
                    }
                }
                else{
                    viewPager.setCurrentItem(currentPage+1);
                }
                notificationRequested = true;
            }
            else{
                viewPager.setCurrentItem(currentPage+1);
            }
        }
        else if(id==R.id.backButtonOnBoarding){
            // The back button is disabled and invisible on page 0, so this is not reached from
            // there through the button.
            viewPager.setCurrentItem(currentPage-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        new StartupHelper(this);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        viewPager = findViewById(R.id.viewPagerOnBoarding);
        dotsLayout = findViewById(R.id.linearLayoutOnBoarding);
        backButton = findViewById(R.id.backButtonOnBoarding);
        nextButton = findViewById(R.id.nextButtonOnBoarding);

        // One BillingManager is created here and handed to the pages through the PagerCallback.
        final BillingManager billingManager = new BillingManager(this);
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this, new PagerCallback() {
            @Override
            public OnboardingActivity activity() {
                return OnboardingActivity.this;
            }

            @Override
            public BillingManager billingManager() {
                return billingManager;
            }
        });
        viewPager.setAdapter(adapter);
        // Adds 40 pixels of space between neighbouring pages while swiping.
        viewPager.setPageMargin(40);
        // Draws the dots for the first page right away, since the listener is only registered
        // after this.
        updateDots(defaultPage);
        // registers the page change listener in the pager's listener list
        if (viewPager.k0 == null) {
            viewPager.k0 = new ArrayList<>();
        }
        viewPager.k0.add(pageChangeListener);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
}
