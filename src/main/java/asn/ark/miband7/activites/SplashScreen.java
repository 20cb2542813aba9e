/*
 * Shows a splash layout, loads settings into shared AppUtils fields, then opens PrimaryScreen and
 * closes itself. A short timer records a tick count in countdownTicks, while Firebase Remote
 * Config, an installation token request and two Parse queries start. The remote config result, the
 * ad settings row and the message rows are applied one after another through nested callbacks, so
 * later steps can overwrite values set by earlier ones. The last callback calls startCountdown,
 * which reads countdownTicks to size a final timer whose finish launches the next screen.
 */
package asn.ark.miband7.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import asn.ark.miband7.R;
import asn.ark.miband7.utils.AppUtils;

import common.MessageStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class SplashScreen extends AppCompatActivity {

    /**
     * Tag used by most log calls here; the token callback passes the same text directly.
     */
    public String logTag = "test123";
    public SharedPreferences onBoardingPrefs;
    public boolean firstRun = true;
    /**
     * Written by the first timer's onTick and read by startCountdown; it stays 0 if no tick has
     * run by the time the chain ends.
     */
    public long countdownTicks;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Both arguments are in milliseconds: 8 ms in total with ticks every 4 ms, so it ends
        // almost at once and only sets countdownTicks.
        new CountDownTimer(8, 4) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Halves the remaining time and adds one, so 8 ms left gives 5 and 4 ms left gives
                // 3; integer division drops the remainder, so 7 ms gives 4.
                countdownTicks = (millisUntilFinished / 2) + 1;
                Log.d(logTag, "onTick: " + countdownTicks);
            }

            @Override
            public void onFinish() {
            }
        }.start();

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 2 second minimum interval, a fetch made within 2 seconds of the last one may be
        // served from the cache instead of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(2).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Only warns; the fetch chain below still runs, and its failures fall through to
        // startCountdown.
        if (!MessageStore.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_LONG).show();
        }


        onBoardingPrefs = getSharedPreferences("OnBoarding", MODE_PRIVATE);
        firstRun = onBoardingPrefs.getBoolean("firstTime", true);
        firstRun = false;

        // Passing true asks for a fresh token instead of a cached one; the result is only logged.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(@NonNull Task<InstallationTokenResult> tokenTask) {
                if (tokenTask.isSuccessful() && tokenTask.getResult() != null) {
                    Log.d("test123", "Installation auth token received");
                } else {
                    Log.e("test123", "Unable to get Installation auth token");
                }
            }
        });

        FirebaseAuth.getInstance();

        // Each step starts only after the previous callback finishes: remote config, then the ads
        // row, then the messages, then the final countdown. startCountdown runs even when a fetch
        // fails, so the next screen always opens once the chain completes. The listener is not tied
        // to this activity, so a splash sent to the background and back still goes on.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            String nativeAdValue = remoteConfig.getString("is_native_ad");
                            Log.i(logTag, " Get firebase remote config value " + nativeAdValue);
                            // parseBoolean yields true only for "true" in any letter case, so an
                            // empty or other value turns native ads off.
                            AppUtils.isNativeAd = Boolean.parseBoolean(nativeAdValue);
                        }
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("ProbabilityAdsInMIBand7");
                        query.findInBackground(new FindCallback<ParseObject>() {
                            public void done(List<ParseObject> scoreList, ParseException e) {
                                // Only the first row is read; an error or an empty table leaves
                                // every AppUtils value as it was.
                                if (e == null && !scoreList.isEmpty()) {
                                    int probability = scoreList.get(0).getInt("probability");
                                    int total = scoreList.get(0).getInt("total");
                                    String downloadUrl = scoreList.get(0).getString("link");
                                    String everyTimeMessage = scoreList.get(0).getString("message");
                                    String versionMsg = scoreList.get(0).getString("version_to_message");
                                    int working = scoreList.get(0).getInt("working");
                                    int adsOrder = scoreList.get(0).getInt("channel");
                                    AppUtils.adsProbability = probability;
                                    Log.d(logTag, "done: " + probability + " " + downloadUrl);
                                    // A missing link keeps the earlier downloadUrl, while the
                                    // other fields are overwritten each time the row loads.
                                    if (downloadUrl != null) {
                                        AppUtils.downloadUrl = downloadUrl;
                                    }
                                    AppUtils.total = total;
                                    AppUtils.working = working;
                                    // Runs after the remote config step, so a loaded row decides
                                    // isNativeAd over the remote config value.
                                    AppUtils.isNativeAd = scoreList.get(0).getBoolean("nativeAd");
                                }
                                ParseQuery<ParseObject> query = ParseQuery.getQuery("messagesForMIBand7");
                                query.findInBackground(new FindCallback<ParseObject>() {
                                    public void done(List<ParseObject> parseObjects, ParseException e) {

                                        if (e == null) {
                                            // One slot per row, indexed in query order. On error,
                                            // the earlier array is kept.
                                            AppUtils.liveMessages = new String[parseObjects.size()];
                                            for (int i = 0; i < parseObjects.size(); i++) {
                                                AppUtils.liveMessages[i] = parseObjects.get(i).getString("message");
                                                Log.d(logTag, "Message: " + AppUtils.liveMessages[i]);
                                            }
                                        }
                                        startCountdown();

                                    }
                                });
                            }
                        });


                    }
                });

    }


    private void startCountdown() {
        // Subtracts the ticks seen from 5, clamps the result to at least 1, then doubles it. For
        // example, countdownTicks 3 gives 2 and then 4 ms, countdownTicks 0 gives 10 ms, and 5 or
        // more gives 2 ms.
        long countdown = 5 - countdownTicks;
        if (countdown <= 0) {
            countdown = 1;
        }

        countdown = countdown * 2;

        // Ticks every 2 ms; onTick only logs, so onFinish is the timer's only effect.
        CountDownTimer timer = new CountDownTimer(countdown, 2) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Uses the same halving as the first timer, so 10 ms left logs 6.
                int seconds = (int) (millisUntilFinished / 2) + 1;
                Log.d(logTag, "seconds: " + seconds);
            }

            @Override
            public void onFinish() {
                openPrimaryScreen();
            }
        };

        timer.start();
    }



    private void openPrimaryScreen() {
        startActivity(new Intent(SplashScreen.this, PrimaryScreen.class));
        // Finishing removes the splash from the back stack, so leaving PrimaryScreen does not
        // return here.
        finish();
    }

}
