// Stand-in for Glide's RequestManager (not served here): starts a request for a source.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An image fetched from this URL. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url, null);
    }

    /** A drawable resource of the app. */
    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, null, resourceId);
    }
}
