/*
 * Opens SingleWatchFaceActivity for the first entry of the screen's watchFaces, passing it as the
 * "object" extra and marking the launch with "from" set to "add". The chosen face is also kept in
 * the shared MessageStore.selectedWatchFace.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import common.MessageStore;

import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class EditWatchFaceClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public EditWatchFaceClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        try {
            // If watchFaces.get(0) throws, for example when empty, the previous selectedWatchFace
            // is kept and sent on.
            MessageStore.selectedWatchFace = this.owner.screen.watchFaces.get(0);
        } catch (Exception e) {
        }
        Intent intent = new Intent(this.owner.screen, SingleWatchFaceActivity.class);
        intent.putExtra("object", MessageStore.selectedWatchFace);
        intent.putExtra("from", "add");
        this.owner.screen.startActivity(intent);
    }
}
