/*
 * Hands a fixed video URL, with the PrimaryScreen as context, to MessageStore.openUrl when the
 * view is clicked. The URL does not depend on any screen state.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.PrimaryScreen;

import common.MessageStore;

public final class YoutubeClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public YoutubeClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        PrimaryScreen primaryScreen = this.owner.screen;
        String url = "https://youtube.com/shorts/abcdefghijk?feature=share";
        MessageStore.openUrl(primaryScreen, url);
    }
}
