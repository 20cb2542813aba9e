// Stand-in for Material's FloatingActionButton (not served here): an ImageButton that also takes
// its image from the layout's srcCompat attribute.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("srcCompat".equals(attrs.getAttributeName(i)) && res != 0) {
                    setImageResource(res);
                }
            }
        }
    }
}
