/*
 * Shows the given text field on click. ImageDownloadClickListener reads that field only while it
 * is visible.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

public final class ShowTextClickListener implements View.OnClickListener {
    public final EditText input;

    public ShowTextClickListener(EditText editText) {
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        // Nothing here hides the field again.
        this.input.setVisibility(View.VISIBLE);
    }
}
