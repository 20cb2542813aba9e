/*
 * Temporary screen that plays an ad and then leaves. When the application is App and the user is
 * not pro, it asks App to show an ad and goes back once the ad reports completion; otherwise it
 * goes back at once.
 */
package asn.ark.miband7.activites;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Application;
import android.os.Bundle;

import asn.ark.miband7.App;
import asn.ark.miband7.R;

import ads.AdsChecker;

public class AdSeeingTempScreen extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_seeing_temp_screen);
        Application application = getApplication();
        if (application instanceof App) {
            if (!AdsChecker.isPro(this)) {
                ((App) application).showAd(this, new App.AdCompletionListener() {
                    @Override
                    public final void onComplete() {
                        onBackPressed();
                    }
                });
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }
}
