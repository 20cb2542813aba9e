/*
 * Shows the about layout and routes its back button through the same back handling as the system
 * back key.
 */
package asn.ark.miband7.activites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import asn.ark.miband7.R;

/**
 * About the app; its back button closes it.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The layout must contain backButtonAbout, or findViewById returns null and onCreate
        // throws here.
        findViewById(R.id.backButtonAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
