// Stand-in for Material's BottomNavigationView (not served here): a row of item views built from a
// menu resource (the layout's menu attribute or inflateMenu). Each item view has its menu item's
// id; tapping it, or setSelectedItemId, selects the item and calls the listener, whose interface
// has the shrunk name b_2 that the app implements.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    /** The item selection listener, by its shrunk name: a is called with the selected item. */
    public interface b_2 {
        void a(MenuItem item);
    }

    private final Menu menu;
    /** Menu items may be changed directly (setIcon, setTitle...); the views follow before drawing. */
    private final ViewTreeObserver.OnPreDrawListener menuWatcher = () -> {
        syncItems();
        return true;
    };
    private b_2 listener;
    private int selectedItemId = NO_ID;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A PopupMenu gives the framework's own Menu implementation to inflate into.
        menu = new PopupMenu(context, this).getMenu();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("menu".equals(attrs.getAttributeName(i)) && res != 0) {
                    inflateMenu(res);
                }
            }
        }
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        if (selectedItemId == NO_ID && menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
        }
        refreshItems();
    }

    /** The items; changes made to them show on the next draw. */
    public Menu getMenu() {
        return menu;
    }

    public void setOnItemSelectedListener(b_2 listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Selects the item with this id as a tap on it would. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    private void select(MenuItem item) {
        selectedItemId = item.getItemId();
        if (listener != null) {
            listener.a(item);
        }
        // The listener may have changed the item's icon or title.
        syncItems();
    }

    private void refreshItems() {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(getContext());
            itemView.setId(item.getItemId());
            itemView.setGravity(Gravity.CENTER);
            itemView.setClickable(true);
            itemView.setOnClickListener(v -> select(item));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        syncItems();
    }

    /** Brings the item views up to date with their menu items (title, icon, state). */
    private void syncItems() {
        if (getChildCount() != menu.size()) {
            refreshItems();
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView itemView = (TextView) getChildAt(i);
            if (!String.valueOf(item.getTitle()).contentEquals(itemView.getText())) {
                itemView.setText(item.getTitle());
            }
            Drawable icon = item.getIcon();
            if (itemView.getCompoundDrawables()[1] != icon) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            itemView.setVisibility(item.isVisible() ? VISIBLE : GONE);
            itemView.setEnabled(item.isEnabled());
            itemView.setSelected(item.getItemId() == selectedItemId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(menuWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(menuWatcher);
        super.onDetachedFromWindow();
    }
}
