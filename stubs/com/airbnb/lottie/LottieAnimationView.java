// Stand-in for Lottie's LottieAnimationView (not served here): an ImageView that keeps the raw
// animation resource the layout names (lottie_rawRes) without rendering it; its description
// names the animation so the screen still says what would play there.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private int animationRes;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("lottie_rawRes".equals(attrs.getAttributeName(i)) && res != 0) {
                    setAnimation(res);
                }
            }
        }
    }

    /** Remembers the raw animation resource; the placeholder is its name as the description. */
    public void setAnimation(int rawRes) {
        animationRes = rawRes;
        setContentDescription(getResources().getResourceEntryName(rawRes));
    }
}
