/*
 * Checks when AdSeeingTempScreen finishes, depending on the proMode preference. Without pro, it
 * closes only after the main looper runs its pending work. With proMode set to 1, it is already
 * finishing when create returns.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSeeingTempScreenTest {

    @Test
    public void withoutProTheScreenGoesBackOnceTheAdIsDone() {
        AdSeeingTempScreen activity = Robolectric.buildActivity(AdSeeingTempScreen.class).create().get();
        assertFalse(activity.isFinishing());
        // Running the posted work is what lets the screen finish, since it was still open right
        // after create.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withProTheScreenGoesBackAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the activity created on the next line reads the pro
        // flag.
        context.getSharedPreferences("proMode", Context.MODE_PRIVATE).edit().putInt("proMode", 1).commit();
        AdSeeingTempScreen activity = Robolectric.buildActivity(AdSeeingTempScreen.class).create().get();
        // No looper run is needed here: the screen is already finishing by the end of create.
        assertTrue(activity.isFinishing());
    }
}
