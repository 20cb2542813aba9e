// Stand-in for Flexbox's FlexboxLayoutManager (not served here), with the shrunk setters the app
// calls. It keeps the flex settings they set; with wrap on, the stand-in RecyclerView lays the
// items out in rows from the start (the only direction, justification and alignment the app sets).
package com.google.android.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    /** alignItems (0 flex-start); the app sets it directly and then calls q0. */
    public int s = 4;
    private int flexDirection;
    private int flexWrap;
    private int justifyContent;

    public FlexboxLayoutManager(Context context) {
    }

    /** setFlexWrap(WRAP): items wrap onto further lines. */
    public void e1() {
        flexWrap = 1;
        q0();
    }

    /** setFlexDirection: 0 row, 1 row-reverse, 2 column, 3 column-reverse. */
    public void d1(int flexDirection) {
        this.flexDirection = flexDirection;
        q0();
    }

    /** setJustifyContent: 0 flex-start. */
    public void c1(int justifyContent) {
        this.justifyContent = justifyContent;
        q0();
    }

    /** requestLayout: lays the list out again after a setting changed. */
    public void q0() {
        requestLayout();
    }

    @Override
    protected boolean wraps() {
        return flexWrap != 0;
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public int getAlignItems() {
        return s;
    }
}
