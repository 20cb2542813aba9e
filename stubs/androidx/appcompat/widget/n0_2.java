// Stand-in for the appcompat helper class that the app's copy code calls by its shrunk name n0_2:
// g copies one stream into another.
package androidx.appcompat.widget;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class n0_2 {

    private n0_2() {
    }

    /** Copies all of in to out, then closes both streams (the caller keeps no reference to them). */
    public static void g(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }
}
