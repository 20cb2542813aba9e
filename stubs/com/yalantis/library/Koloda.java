// Stand-in for Koloda's card deck view (not served here): a FrameLayout stacking the adapter's
// next cards (three, or koloda_max_visible_cards) with the top card in front. Dragging the top card
// sideways past a third of the deck's width swipes it off and tells the KolodaListener; a shorter
// drag puts it back. A change in the adapter's data restacks the remaining cards.
package com.yalantis.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Keeps topPosition into the adapter and rebuilds every visible card from the adapter after each
 * swipe or data change. Each card one step deeper is scaled down 4% more and shifted 16 dp lower.
 * A card dragged past a third of the width leaves at once, without the fling-off animation that
 * the Koloda library plays.
 */
public class Koloda extends FrameLayout {

    private final int touchSlop;
    private int maxVisibleCards = 3;
    private Adapter adapter;
    private KolodaListener listener;
    /** Adapter position of the card in front. */
    private int topPosition;
    private View topCard;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            restack();
        }

        @Override
        public void onInvalidated() {
            restack();
        }
    };

    public Koloda(Context context) {
        this(context, null);
    }

    public Koloda(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("koloda_max_visible_cards".equals(attrs.getAttributeName(i))) {
                    maxVisibleCards = Math.max(1, attrs.getAttributeIntValue(i, maxVisibleCards));
                }
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topPosition = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        restack();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setKolodaListener(KolodaListener listener) {
        this.listener = listener;
    }

    private void restack() {
        removeAllViews();
        topCard = null;
        if (adapter == null) {
            return;
        }
        int end = Math.min(adapter.getCount(), topPosition + maxVisibleCards);
        float density = getResources().getDisplayMetrics().density;
        // The deepest card is added first so the top card is drawn in front.
        for (int position = end - 1; position >= topPosition; position--) {
            View card = adapter.getView(position, null, this);
            int depth = position - topPosition;
            card.setScaleX(1f - 0.04f * depth);
            card.setScaleY(1f - 0.04f * depth);
            card.setTranslationY(16 * density * depth);
            addView(card);
            if (depth == 0) {
                topCard = card;
            }
        }
    }

    private void swipe(boolean right) {
        int position = topPosition;
        topPosition++;
        restack();
        if (listener != null) {
            if (right) {
                listener.onCardSwipedRight(position);
            } else {
                listener.onCardSwipedLeft(position);
            }
            if (topPosition >= adapter.getCount()) {
                listener.onEmptyDeck();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setRotation(30f * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipe(dx > 0);
                } else {
                    topCard.setTranslationX(0);
                    topCard.setRotation(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                topCard.setTranslationX(0);
                topCard.setRotation(0);
                return true;
            default:
                return true;
        }
    }
}
