// Stand-in for Material's BottomSheetDialog under the shrunk name the app uses (a_2): a framework
// Dialog whose window sits at the bottom of the screen at full width; d() (getBehavior) gives the
// BottomSheetBehavior that sets how tall it is.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class a_2 extends Dialog {

    private final BottomSheetBehavior behavior = new BottomSheetBehavior(this);

    public a_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyBehavior();
    }

    @Override
    protected void onStart() {
        // A floating window wraps its content once the content is set: keep the sheet's size.
        applyBehavior();
    }

    /** getBehavior */
    public BottomSheetBehavior d() {
        return behavior;
    }

    void applyBehavior() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        boolean collapsed = behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && behavior.getPeekHeight() > 0;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                collapsed ? behavior.getPeekHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
