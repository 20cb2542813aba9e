/*
 * Closes the PrimaryScreen's filter dialog on click without applying any chip selection, unlike
 * FilterApplyListener, which reads the chips first.
 */
package app.listeners;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public DismissClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        this.owner.screen.filterDialog.dismiss();
    }
}
