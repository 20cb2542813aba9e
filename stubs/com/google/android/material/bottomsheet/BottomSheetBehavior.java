// Stand-in for Material's BottomSheetBehavior (not served here), as the shrunk bottom sheet dialog
// (a_2) hands it out: D sets the state, C the peek height, and the dialog's window follows them.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private final a_2 dialog;
    private int state = STATE_COLLAPSED;
    private int peekHeight = -1;

    BottomSheetBehavior(a_2 dialog) {
        this.dialog = dialog;
    }

    /** setState: 3 expanded, 4 collapsed to the peek height, 5 hidden (dismisses the sheet). */
    public void D(int state) {
        this.state = state;
        if (state == STATE_HIDDEN) {
            dialog.dismiss();
        } else {
            dialog.applyBehavior();
        }
    }

    /** setPeekHeight in pixels: the height of the sheet while collapsed. */
    public void C(int peekHeight) {
        this.peekHeight = peekHeight;
        dialog.applyBehavior();
    }

    public int getState() {
        return state;
    }

    public int getPeekHeight() {
        return peekHeight;
    }
}
