// Stand-in for androidx.viewpager's ViewPager (not served here): a ViewGroup that shows the
// current page of its adapter (i1.a_2), moves to another page on setCurrentItem or a horizontal
// fling, and tells the listeners in k0 (shrunk name of its listener list) of each new page
// through h_2.c. The names h_2 and k0 are the shrunk ones the app uses.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** The page-change listener, by its shrunk name. */
    public interface h_2 {
        /** Scroll notice (the app takes no arguments for it and ignores it). */
        void a();

        /** Scroll-state notice (the app takes no arguments for it and ignores it). */
        void b();

        /** onPageSelected: position is the page now shown. */
        void c(int position);
    }

    /** The page-change listeners; created by whoever adds the first one. */
    public List<h_2> k0;

    private i1.a_2 adapter;
    private int currentItem;
    private Object currentKey;
    private int shownPosition = -1;
    private int pageMargin;
    private final GestureDetector flingDetector;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(velocityX < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    public void setAdapter(i1.a_2 adapter) {
        if (this.adapter != null && currentKey != null) {
            this.adapter.destroyItem(this, shownPosition, currentKey);
        }
        this.adapter = adapter;
        currentKey = null;
        shownPosition = -1;
        currentItem = 0;
        // The first page is shown without telling the listeners, as the real pager does.
        showPage(currentItem);
    }

    public i1.a_2 getAdapter() {
        return adapter;
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows page item (kept within the adapter's pages) and tells the listeners if it changed. */
    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == currentItem && shownPosition == item) {
            return;
        }
        currentItem = item;
        showPage(item);
        if (k0 != null) {
            for (h_2 listener : new ArrayList<>(k0)) {
                listener.c(item);
            }
        }
    }

    private void showPage(int position) {
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        if (currentKey != null) {
            adapter.destroyItem(this, shownPosition, currentKey);
        }
        currentKey = adapter.instantiateItem(this, position);
        shownPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, currentKey) ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (flingDetector.onTouchEvent(event)) {
            // The gesture was a page swipe: the children see it cancelled, not as a tap.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Keeps receiving a gesture that no page view took, so a swipe over empty space still pages. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return adapter != null && adapter.getCount() > 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }
}
