/*
 * Starts the custom watch face activity from the main screen on a click, using the screen itself
 * as the context of the explicit intent.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband7.activites.CustomWatchFace;
import asn.ark.miband7.activites.PrimaryScreen;

public final class PrimaryScreenOpenCustomWatchFaceClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PrimaryScreenOpenCustomWatchFaceClickListener(PrimaryScreen owner) {
        this.screen = owner;
    }

    @Override
    public final void onClick(View view) {
        PrimaryScreen primaryScreen = this.screen;
        primaryScreen.startActivity(new Intent(primaryScreen, CustomWatchFace.class));
    }
}
