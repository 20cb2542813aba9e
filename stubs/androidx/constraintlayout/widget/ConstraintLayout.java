// Stand-in for androidx.constraintlayout's ConstraintLayout (not served here): a FrameLayout; the
// layouts' constraint attributes are not applied, so children sit at their gravity.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
