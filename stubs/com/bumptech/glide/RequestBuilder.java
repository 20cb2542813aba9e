// Stand-in for Glide's RequestBuilder (not served here). into(view) shows the thumbnail request at
// once, then, for a URL, fetches the bytes on a background thread, decodes them with BitmapFactory
// and sets the bitmap on the view on the main thread. A resource id is set straight away.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {

    private static final String TAG = "Glide";
    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final Integer resourceId;
    private RequestBuilder thumbnail;
    private boolean loaded;

    RequestBuilder(Context context, String url, Integer resourceId) {
        this.context = context;
        this.url = url;
        this.resourceId = resourceId;
    }

    /** A request whose image shows while this one loads. */
    public RequestBuilder thumbnail(RequestBuilder thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public void into(ImageView view) {
        Glide.TARGETS.put(view, this);
        if (thumbnail != null) {
            thumbnail.deliver(view, this);
        }
        deliver(view, this);
    }

    /** Loads this request's image for view on behalf of owner, the request put into the view. */
    private void deliver(ImageView view, RequestBuilder owner) {
        if (resourceId != null) {
            set(view, owner, context.getDrawable(resourceId));
        } else if (url != null) {
            FETCHER.execute(() -> {
                Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    MAIN.post(() -> set(view, owner, new BitmapDrawable(context.getResources(), bitmap)));
                }
            });
        }
    }

    private void set(ImageView view, RequestBuilder owner, Drawable image) {
        // Only the view's latest request may set its image, and a thumbnail never replaces the
        // full image once that has arrived.
        if (Glide.TARGETS.get(view) != owner || (this != owner && owner.loaded)) {
            return;
        }
        view.setImageDrawable(image);
        if (this == owner) {
            loaded = true;
        }
    }

    private static Bitmap fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(TAG, "Load failed for " + address + ": HTTP " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            }
            byte[] data = bytes.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                Log.w(TAG, "Load failed for " + address + ": not an image");
            }
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, "Load failed for " + address, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
