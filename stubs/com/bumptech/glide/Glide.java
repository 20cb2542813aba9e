// Stand-in for Glide (not served here): with(context) starts a request chain (RequestManager,
// RequestBuilder) that loads an image URL or a drawable resource into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public final class Glide {

    /** The latest request put into each view, so a late answer for an older one is dropped. */
    static final Map<ImageView, RequestBuilder> TARGETS = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
