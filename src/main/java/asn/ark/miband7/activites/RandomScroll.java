/*
 * Shows a swipeable Koloda card deck of randomly chosen watch faces. onCreate leaves at once when
 * the network check fails, otherwise it sets up the ad area from the stored "proMode" value. It
 * then registers a listener that fetches a fresh random batch when the deck runs out, and sends
 * the first random query to RandomScrollQueryCallback. Both requests take 20 faces from the
 * "watch_face7" class, newest update first, starting at a random offset.
 */
package asn.ark.miband7.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.models.SingleViewModel;

import androidx.appcompat.app.AppCompatActivity;

import common.MessageStore;

import app.adapter.RandomScrollAdapter;

import app.listeners.RandomScrollQueryCallback;
import app.listeners.RandomScrollRefreshCallback;

import helpers.AdLoader;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.yalantis.library.Koloda;
import com.yalantis.library.KolodaListener;

import java.util.ArrayList;

public class RandomScroll extends AppCompatActivity {

    public ArrayList<SingleViewModel> watchFaces;
    public Koloda kolodaView;
    public RandomScrollAdapter adapter;
    public FrameLayout adContainer;
    /**
     * Read from the "proMode" preferences; only the value 1 hides the ad container.
     */
    public int proModeState = 0;//0 for not pro, 1 for pro
    public final String tag="randomscrolle";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_scroll);

        AdLoader adLoader = new AdLoader(RandomScroll.this);
        kolodaView =findViewById(R.id.koloda);
        adContainer = findViewById(R.id.native_ad);
        SharedPreferences sharedPreferences = getSharedPreferences("proMode", MODE_PRIVATE);
        proModeState = sharedPreferences.getInt("proMode", 0);// 0 is default value

        if(!MessageStore.isNetworkAvailable(RandomScroll.this)){
            Toast.makeText(RandomScroll.this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            // Returning right after onBackPressed means no listener is set and no query is sent
            // without a network.
            onBackPressed();
            return;
        }


        /** PUBLIC OR IN-APP ADS INIT*/
        if(proModeState==1){
            adContainer.setVisibility(View.GONE);
        }else{
            if(MessageStore.adReady)
                adLoader.showNativeAd();
            else{
                adLoader.loadNativeAd();
                adContainer.setVisibility(View.GONE);
            }
        }


        KolodaListener kolodaListener = new KolodaListener() {
            @Override
            public void onEmptyDeck() {
                // The same query as the first deal; its faces go under the cards already seen.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face7");
                query.setLimit(20);
                // Math.random() is in [0, 1), so the offset lies in 0 to maxSkip - 1; with a
                // maxSkip of 100 it is between 0 and 99.
                query.setSkip((int) (Math.random() * MessageStore.maxSkip));
                query.orderByDescending("updatedAt");
                query.findInBackground(new RandomScrollRefreshCallback(RandomScroll.this));
            }
        };

        kolodaView.setKolodaListener(kolodaListener);

        // The list is created before the first request goes out, as that request completes on a
        // later callback.
        watchFaces = new ArrayList<>();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face7");
        query.setLimit(20);
        query.setSkip( (int) (Math.random() * MessageStore.maxSkip));
        query.orderByDescending("updatedAt");
        query.findInBackground(new RandomScrollQueryCallback(RandomScroll.this));

    }
}
