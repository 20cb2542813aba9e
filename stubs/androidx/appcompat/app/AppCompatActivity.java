// Stand-in for androidx.appcompat's AppCompatActivity (not served here): the framework Activity
// does everything the app calls on it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
