/*
 * Serves as the selection listener given to each WatchFaceAdapter built by
 * CustomWatchFaceQueryCallback, and keeps a reference to that callback.
 */
package app.listeners;

import app.adapter.WatchFaceAdapter;

public final class WatchFaceQueryCallbackAdapter implements WatchFaceAdapter.OnWatchFaceSelectListener {
    public final CustomWatchFaceQueryCallback owner;

    public WatchFaceQueryCallbackAdapter(CustomWatchFaceQueryCallback owner) {
        this.owner = owner;
    }
}
