package asn.ark.miband7.activites;

import callbacks.PrimaryScreenCallback;

/**
 * Hands the primary screen to its adapter, whose custom-face row starts CustomWatchFace from it.
 */
public final class PrimaryScreenListener implements PrimaryScreenCallback {

    public final PrimaryScreen activity;

    public PrimaryScreenListener(PrimaryScreen activity) {
        this.activity = activity;
    }
}
