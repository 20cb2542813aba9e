/*
 * Streams each entry of a zip archive into a target folder, making any folder an entry needs
 * before its bytes are written.
 */
package archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a custom watch face's zip.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** Extracts every entry of zipFile below targetDirectory, creating folders as needed. */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // One 8 KB buffer is reused for every entry's copy.
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(targetDirectory, entry.getName());
                // A directory entry needs only itself made, and a file entry needs its parent, so
                // "a/b.bin" first makes a/ under the target.
                File directory = entry.isDirectory() ? file : file.getParentFile();
                // mkdirs is tried only when the folder is missing, and a false result then stops
                // the whole unzip with an IOException.
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("Failed to make directory: " + directory);
                }
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so each pass of the outer loop copies exactly one entry.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
