/*
 * Holds two untyped objects whose meaning depends on which callback runs. b treats them as a
 * z4.q_2 and a map of String keys to Integer counts. c treats them as a PrimaryScreen and an
 * a6.o_2 that starts the review flow with a ReviewInfo.
 */
package app.listeners;

import asn.ark.miband7.activites.PrimaryScreen;

import com.google.android.play.core.review.ReviewInfo;

import java.util.Iterator;
import java.util.Map;

public final class ReviewFlowHandler implements o8.a_2, b5.b_2.a_2 {
    public final Object argument;
    public final Object owner;

    public ReviewFlowHandler(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object b() {
        z4.q_2 recorder = (z4.q_2) this.owner;
        Map map = (Map) this.argument;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each Integer count is widened to long and passed on together with the INVALID_PAYLOD
            // reason and the map key. A value that is not an Integer throws ClassCastException.
            long count = ((Integer) entry.getValue()).intValue();
            w4.c_2.a_2 reason = w4.c_2.a_2.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            recorder.i.D(count, reason, key);
        }
        return null;
    }

    @Override
    public void c(o8.l_2 task) {
        PrimaryScreen primaryScreen = (PrimaryScreen) this.owner;
        a6.o_2 reviewManager = (a6.o_2) this.argument;
        try {
            // Only when task.d() is true is task.c() cast to ReviewInfo and passed to f. Any
            // exception in this block is caught and dropped, so the screen carries on unchanged.
            if (task.d()) {
                o8.l_2 launchReviewFlow = reviewManager.f(primaryScreen, (ReviewInfo) task.c());
                // CursorConverter(0) is used here only as the listener, and its c ignores the
                // review result.
                CursorConverter cursorConverter = new CursorConverter(0);
                launchReviewFlow.b.a(new o8.e_2<>(o8.d_2.a, cursorConverter));
                launchReviewFlow.b();
            }
        } catch (Exception unused) {
        }
    }
}
