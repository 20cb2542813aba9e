/*
 * Test fixtures for building and opening faces. row builds an unsaved ParseObject with fixed
 * values plus the given file name, author and tags. saved stores it synchronously and wraps it in
 * a SingleViewModel, and detail builds the intent that opens SingleWatchFaceActivity on that
 * model. uniqueTag returns a fresh string, so one test's rows can be singled out among everything
 * else on the shared server.
 */
package asn.ark.miband7;

import android.content.Intent;

import asn.ark.miband7.activites.SingleWatchFaceActivity;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.ParseException;
import com.parse.ParseObject;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Rows that the tests put into the running Parse Server, and the intents that open them. */
public final class Faces {

    private Faces() {
    }

    /** A face whose file and preview are face1.bin and face1.png of the server's files. */
    public static ParseObject row(String className, String fileName, String author, String... tags) {
        ParseObject face = new ParseObject(className);
        face.put("language", "english");
        face.put("size", 120);
        face.put("downloads", 5);
        face.put("file_name", fileName);
        face.put("preview_name", "face1.png");
        face.put("animated_name", "");
        face.put("analog", true);
        face.put("digital", false);
        // Each tag is stored twice: once in the tags list, and once as a boolean column. For
        // example, tag "anime" also sets tags_anime to true.
        face.put("tags", Arrays.asList(tags));
        for (String tag : tags) {
            face.put("tags_" + tag, true);
        }
        // A null author leaves the column out, which exercises SingleViewModel's "Null" fallback.
        if (author != null) {
            face.put("author_name", author);
        }
        // Tags "anime" and "red" give the text "anime red test face"; with no tags the text is "
        // test face".
        face.put("for_search", String.join(" ", tags) + " test face");
        return face;
    }

    public static SingleViewModel saved(ParseObject row) {
        try {
            // The save blocks until the server answers, and a failure becomes an AssertionError
            // that carries the cause.
            row.save();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        // The model is built after the save, so objectId and the creation date it formats are both
        // set.
        return new SingleViewModel(row);
    }

    public static Intent detail(SingleViewModel face, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWatchFaceActivity.class)
                .putExtra("object", face);
        // The "from" extra is added only when a value is given.
        return from == null ? intent : intent.putExtra("from", from);
    }

    public static String uniqueTag() {
        // The value is nanoTime in base 36 with a "t" prefix, so two calls differ as long as the
        // clock has moved between them.
        return "t" + Long.toString(System.nanoTime(), 36);
    }
}
