// Stand-in for androidx.recyclerview's LinearLayoutManager (not served here); P0 is the shrunk
// findFirstVisibleItemPosition.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** findFirstVisibleItemPosition: the first child that ends past the scrolled edge. */
    public int P0() {
        if (recyclerView == null) {
            return -1;
        }
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int scrolled = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if ((vertical ? child.getBottom() : child.getRight()) > scrolled) {
                return i;
            }
        }
        return recyclerView.getChildCount() - 1;
    }
}
