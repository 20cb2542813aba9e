package common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import asn.ark.miband7.models.SingleViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * State shared by the screens: the base URL of the preview/ and watch-face-file/ folders (set by
 * App from its settings), the face last opened, the ad flags and the network helpers.
 */
public final class MessageStore {

    public static String baseUrl;
    public static SingleViewModel selectedWatchFace;
    public static boolean adReady;
    public static boolean usePrimaryAdNetwork = true;
    /** Upper bound of the random offset that RandomScroll skips. */
    public static int maxSkip = 200;

    private MessageStore() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static byte[] downloadBytes(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
