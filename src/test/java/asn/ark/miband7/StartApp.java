package asn.ark.miband7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.activites.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's host for the README's start command: launches SplashScreen against the running
 * server, follows every activity it starts, and prints each screen with the first ten rows of its
 * lists.
 * -Dtaps=id1,id2 taps those views (by id name) on the screen shown or its open sheet, one after
 * the other.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        screen = follow(screen);
        String taps = System.getProperty("taps", "");
        for (String id : taps.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + id);
            int viewId = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
            View target = screen.findViewById(viewId);
            // A view that the screen does not hold is looked for in its open dialogs and sheets.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (target == null && dialog.isShowing()) {
                    target = dialog.findViewById(viewId);
                }
            }
            target.performClick();
            screen = follow(screen);
        }
    }

    /** Prints the screen, then moves on to the activity it starts, if any, until none is started. */
    private static Activity follow(Activity screen) {
        while (true) {
            Activity current = screen;
            Waits.until("the screen to settle", () -> settled(current));
            print(current);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return current;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A screen has settled once it has started another or its lists stopped loading. */
    private static boolean settled(Activity screen) {
        if (shadowOf(screen).peekNextStartedActivity() != null) {
            return true;
        }
        View spinner = screen.findViewById(screen.getResources().getIdentifier("spin_kit_primary", "id", screen.getPackageName()));
        return !(screen instanceof SplashScreen) && (spinner == null || spinner.getVisibility() != View.VISIBLE);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        List<RecyclerView> lists = new ArrayList<>();
        find(screen.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            int shown = Math.min(list.getChildCount(), 10);
            for (int i = 0; i < shown; i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                System.out.println("  " + i + ": " + String.join(" | ", texts));
            }
            if (list.getChildCount() > shown) {
                System.out.println("  ... " + (list.getChildCount() - shown) + " more rows");
            }
        }
    }

    private static void find(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
