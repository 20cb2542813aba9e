// Stand-in for Material's LinearProgressIndicator (not served here): a horizontal ProgressBar;
// a(int) is the shrunk call the app makes to set its progress.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {

    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void a(int progress) {
        setProgress(progress);
    }
}
