package asn.ark.miband7;

import android.app.Activity;
import android.app.Application;

import ads.AdHelper;

import com.parse.Parse;

import common.MessageStore;

/**
 * Initialises Parse and the base URL from the settings in res/values/settings.xml, and shows the
 * full-screen ad that AdSeeingTempScreen waits for.
 */
public class App extends Application {

    public interface AdCompletionListener {
        void onComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessageStore.baseUrl = getString(R.string.base_url);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public void showAd(Activity activity, AdCompletionListener listener) {
        new AdHelper(activity).showInterstitial(listener::onComplete);
    }
}
