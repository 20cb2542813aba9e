/*
 * Lists the user's favourite watch faces in a grid, with an empty-state animation and text when
 * there are none. onCreate loads ads unless the user is pro, fills the grid from the JSON list
 * stored under "Liked", and wires the back button. onStart, which Android runs after onCreate and
 * again each time the screen returns, rebuilds the list from the favs table and replaces the
 * adapter, so the database contents are what stay on screen.
 */
package asn.ark.miband7.activites;

import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import data.FavoritesDbHelper;
import common.MessageStore;

import app.adapter.FavouriteAdapter;

import asn.ark.miband7.R;
import asn.ark.miband7.customview.CustomGridLayoutManager;
import asn.ark.miband7.models.SingleViewModel;

import ads.AdHelper;
import ads.AdsChecker;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

public class FavoritesScreen extends AppCompatActivity {

    public RecyclerView favsRecycler;
    public ArrayList<SingleViewModel> favorites;
    public ImageView backButton;
    public FrameLayout bannerAdContainer;
    public LottieAnimationView emptyAnimation;
    public TextView emptyText;
    public Type listType;
    public FavoritesDbHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_screen);
        AdHelper adHelper = new AdHelper(this);
        dbHelper = new FavoritesDbHelper(this);
        bannerAdContainer = findViewById(R.id.banner_ad);
        favsRecycler = findViewById(R.id.favsRecyler);
        emptyAnimation = findViewById(R.id.notFoundLottieFavs);
        emptyText = findViewById(R.id.notFoundTextFavs);
        backButton = findViewById(R.id.backButtonFavs);

        // Pro users get no banner and its container is hidden; other users load an ad from the
        // primary or the secondary network.
        if (AdsChecker.isPro(FavoritesScreen.this)) {
            bannerAdContainer.setVisibility(View.GONE);
        } else if (MessageStore.usePrimaryAdNetwork) {
            adHelper.loadPrimaryAd();
        } else {
            adHelper.loadSecondaryAd();
        }
        Gson gson = new Gson();
        SharedPreferences preferences = getSharedPreferences("Liked", MODE_PRIVATE);
        String jsonString = preferences.getString("Liked", "");
        listType = new SingleViewModelListTypeToken().getType();
        // An empty stored string gives an empty list and shows the empty-state views.
        if (jsonString.length() == 0) {
            favorites = new ArrayList<>();
        } else {
            favorites = gson.fromJson(jsonString, listType);
        }
        if (favorites.size() > 0) {
            emptyAnimation.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyAnimation.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }

        favsRecycler.setLayoutManager(new CustomGridLayoutManager());
        FavouriteAdapter adapter = new FavouriteAdapter(this, favorites);
        favsRecycler.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // reload all saved favourites from the database
        ArrayList<SingleViewModel> savedFaces = new ArrayList<>();
        // Columns are read by position, so the table's column order must match the indexes below;
        // column 0 is not read.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM favs", null);
        // moveToFirst returns false on an empty table, which leaves savedFaces empty and shows the
        // empty-state views.
        if (cursor.moveToFirst()) {
            do {
                SingleViewModel model = new SingleViewModel();
                // Columns 1 and 5 must hold decimal integer text, because Integer.parseInt throws
                // otherwise.
                model.setSizeNew(Integer.parseInt(cursor.getString(1)));
                model.setPreviewFilename(cursor.getString(2));
                model.setDateAdded(cursor.getString(3));
                Log.d("FAVSHELPER", "getAllContacts: " + cursor.getString(4));
                // If reading column 4 throws, the face gets an empty animated file name instead of
                // stopping the load.
                try {
                    model.setAnimatedFileName(cursor.getString(4));
                } catch (Exception e) {
                    model.setAnimatedFileName("");
                    Log.d("FAVSHELPER", "getAllContacts: " + e.toString());
                }
                model.setDownloads(Integer.parseInt(cursor.getString(5)));
                model.setFileName(cursor.getString(6));
                model.setLanguage(cursor.getString(7));
                // Columns 8 and 9 store booleans as text, and only the exact string "true" counts,
                // so "TRUE" reads as false.
                model.isAnalog = cursor.getString(8).equals("true");
                model.isDigital = cursor.getString(9).equals("true");
                // Tags are comma-separated: "retro,dark" becomes [retro, dark], and an empty
                // string becomes a list holding one empty tag.
                model.setTags(new ArrayList<>(Arrays.asList(cursor.getString(10).split(","))));
                // If reading column 11 throws, the author is set to the text "Null".
                try {
                    model.setAuthorName(cursor.getString(11));
                } catch (Exception e) {
                    model.setAuthorName("Null");
                    Log.d("FAVSHELPER", "getAllContacts: " + e.toString());
                }
                savedFaces.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        favorites = savedFaces;
        if (favorites.size() > 0) {
            emptyAnimation.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyAnimation.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // A new adapter is set each time, replacing the one from onCreate or from the previous
        // onStart.
        FavouriteAdapter adapter = new FavouriteAdapter(this, favorites);
        favsRecycler.setAdapter(adapter);
    }
}
