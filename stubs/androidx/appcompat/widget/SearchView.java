// Stand-in for androidx.appcompat's SearchView (not served here): a LinearLayout around an
// EditText. Typing reports onQueryTextChange; the keyboard's search/enter action (or
// setQuery(text, true)) reports onQueryTextSubmit.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText queryText;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        CharSequence hint = textAttribute(context, attrs, "queryHint");
        if (hint != null) {
            queryText.setHint(hint);
        }
        addView(queryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Puts query in the text field and, if submit is true, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        queryText.setSelection(queryText.length());
        if (submit) {
            submit();
        }
    }

    /** Clears the text field's focus and closes the keyboard. */
    @Override
    public void clearFocus() {
        queryText.clearFocus();
        super.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Unlike androidx's SearchView, which submits only a query with non-blank text, this stub
     * passes an empty or blank query to onQueryTextSubmit as well.
     */
    private void submit() {
        String query = queryText.getText().toString();
        if (listener == null || !listener.onQueryTextSubmit(query)) {
            // Not handled by the listener: the default action only closes the keyboard.
            clearFocus();
        }
    }

    private static CharSequence textAttribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
