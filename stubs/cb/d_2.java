// Stand-in for the download library's downloader (shrunk name d_2): h enqueues a request, fetched
// over HTTP on a background thread into its file, with progress, completion and errors reported
// to the listeners on the main thread and enqueue's own answer to its two callbacks; a adds a
// listener, e removes one, c closes it.
package cb;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Requests are fetched one at a time, in the order h queues them, on the single worker thread;
 * once c has shut that thread down, h fetches nothing and instead reports a "closed" error to
 * onError.
 */
public class d_2 {

    private final List<i_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void a(i_2 listener) {
        listeners.add(listener);
    }

    public void e(i_2 listener) {
        listeners.remove(listener);
    }

    public void c() {
        executor.shutdown();
    }

    public void h(n_2 request, mb.k_2<n_2> onEnqueued, mb.k_2<c_2> onError) {
        final a_2 download = new a_2(request);
        Runnable fetch = () -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + request.url);
                }
                long total = connection.getContentLengthLong();
                File file = new File(request.file);
                file.getParentFile().mkdirs();
                long start = System.currentTimeMillis();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        long speed = done * 1000 / elapsed;
                        long eta = total > 0 && speed > 0 ? (total - done) * 1000 / speed : -1;
                        main.post(() -> {
                            for (i_2 listener : listeners) {
                                listener.q(download, eta, speed);
                            }
                        });
                    }
                }
                main.post(() -> {
                    for (i_2 listener : listeners) {
                        listener.l(download);
                    }
                });
            } catch (Exception exception) {
                c_2 error = new c_2(exception.toString());
                main.post(() -> {
                    for (i_2 listener : listeners) {
                        listener.u(download, error, exception);
                    }
                });
            }
        };
        try {
            executor.execute(fetch);
            main.post(() -> onEnqueued.c(request));
        } catch (RejectedExecutionException closed) {
            main.post(() -> onError.c(new c_2("closed: " + request.url)));
        }
    }
}
