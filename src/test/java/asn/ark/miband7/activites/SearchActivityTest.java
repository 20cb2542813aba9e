/*
 * Opens SearchActivity with the get_tag and type extras and checks paging, ordering and the
 * click-through to the detail screen. The tag test saves 32 rows whose size runs from 0 to 31, so
 * the size shown in a row tells which row it is. The newest row (31) must be first, the first page
 * must hold 30 rows, and a scroll must load the last 2. The author test checks a plain author
 * match and the literal "Null" query, which must list faces saved without an author.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Builds the launch intent by hand so each test chooses the query value and whether it is
     * matched as a tag or as an author.
     */
    private static SearchActivity search(String value, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("get_tag", value).putExtra("type", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Reads the size label of the row at child position row.
     */
    private static String size(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.show_size)).getText().toString();
    }

    @Test
    public void tagSearchPagesThirtyAtATimeNewestFirstAndOpensAResult() throws ParseException {
        // A fresh tag keeps rows saved by other tests out of the results.
        String tag = Faces.uniqueTag();
        List<ParseObject> rows = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            ParseObject row = Faces.row("watch_face7", "face1.bin", "Ann", tag);
            // With size i for i = 0..31, the newest row has size 31 and is shown as "31 KB", while
            // the oldest shows "0 KB".
            row.put("size", i);
            row.save();
            rows.add(row);
        }
        SearchActivity activity = search(tag, "tag");
        RecyclerView list = activity.findViewById(R.id.SearchRecyler);
        Waits.until("the first page", () -> list.getChildCount() == 30);
        assertEquals("31 KB", size(list, 0));

        // A 10-pixel scroll requests the next page; the wait then expects 30 + 2 = 32 rows, with
        // the last one showing the oldest row's size 0.
        list.scrollBy(0, 10);
        Waits.until("the next page", () -> list.getChildCount() == 32);
        assertEquals("0 KB", size(list, 31));

        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked first row is rows.get(31), the newest, and it reaches the detail screen as a
        // serialized SingleViewModel under "object".
        assertEquals(rows.get(31).getObjectId(), ((SingleViewModel) opened.getSerializableExtra("object")).objectId);
    }

    @Test
    public void authorSearchListsThatAuthorOrTheFacesWithNone() {
        // A unique author name keeps the match count at exactly one.
        String author = Faces.uniqueTag();
        Faces.saved(Faces.row("watch_face7", "face1.bin", author));
        Faces.saved(Faces.row("watch_face7", "face1.bin", "someone else"));
        RecyclerView byAuthor = search(author, "author").findViewById(R.id.SearchRecyler);
        Waits.until("the author's faces", () -> byAuthor.getChildCount() == 1);

        SingleViewModel anonymous = Faces.saved(Faces.row("watch_face7", "face1.bin", null));
        // The literal string "Null" finds faces with no author; the newest of them comes first,
        // and every result reports "Null" as its authorName.
        SearchActivity activity = search("Null", "author");
        Waits.until("the faces without author", () -> activity.results.size() > 0);
        assertEquals(anonymous.objectId, activity.results.get(0).objectId);
        for (SingleViewModel face : activity.results) {
            assertEquals("Null", face.authorName);
        }
    }
}
