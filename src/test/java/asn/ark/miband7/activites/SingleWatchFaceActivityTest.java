/*
 * Exercises SingleWatchFaceActivity under Robolectric: the details it shows, the searches and
 * favourites it leads to, downloads, the save-as dialog, and the bug and help mail flows. Each
 * test saves a row through Faces, opens the screen with Faces.detail and an optional "from"
 * source, then clicks views and reads toasts, started intents and the activity's public fields.
 * Expected bytes and picked images come from the server/files folder, and results land under the
 * public Downloads directory. Files.mismatch returning -1 proves two files are identical. Network
 * loss, image picks and listener failures are simulated through Robolectric shadows, so no user
 * input is needed.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband7.Faces;
import asn.ark.miband7.R;
import asn.ark.miband7.Waits;
import asn.ark.miband7.models.SingleViewModel;

import app.listeners.SingleWatchFaceDownloadListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SingleWatchFaceActivityTest {

    /**
     * A path relative to the directory the tests run in; it holds the served face files and
     * previews, used as expected content and as picked images.
     */
    private static final File SERVER_FILES = new File("server/files");

    /**
     * Returns the controller rather than the activity so tests can drive pause and stop; from is
     * null for the plain entry, or a source such as "custom" or "favourite".
     */
    private static ActivityController<SingleWatchFaceActivity> open(SingleViewModel face, String from) {
        return Robolectric.buildActivity(SingleWatchFaceActivity.class, Faces.detail(face, from)).setup();
    }

    /**
     * Resolves a name under the public Downloads directory, where downloads and saved copies are
     * expected.
     */
    private static File downloads(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithThePreviewAndDetails() {
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "anime", "red")), null).get();
        // No download count or size is passed to Faces.row, so the expected 5 and "120 KB" come
        // from what that helper fills in.
        assertEquals("5", text(activity, R.id.downloads_text));
        assertEquals("120 KB", text(activity, R.id.size_text));
        assertEquals("Ann", text(activity, R.id.author_text));
        // The two tags passed, "anime" and "red", give two tag views.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.tags_container)).getChildCount());
        ImageView preview = activity.findViewById(R.id.watch_preview);
        // The preview loads asynchronously, so the wait ends only once a bitmap 8 pixels wide has
        // been set.
        Waits.until("the preview", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void tagsAndAuthorOpenTheirSearch() {
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann", "anime")), null).get();
        ((LinearLayout) activity.findViewById(R.id.tags_container)).getChildAt(0).performClick();
        // A tag click sends the tag text with type "tag" and an author click sends the name with
        // type "author", the two extras SearchActivity reads.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("anime", search.getStringExtra("get_tag"));
        assertEquals("tag", search.getStringExtra("type"));
        activity.findViewById(R.id.author_text).performClick();
        search = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ann", search.getStringExtra("get_tag"));
        assertEquals("author", search.getStringExtra("type"));
    }

    @Test
    public void favouriteIsKeptInTheFavsTableThatFavoritesScreenLists() {
        // A unique file name keeps this face distinct, which matters because the favourite is
        // matched by file name further down.
        SingleViewModel face = Faces.saved(Faces.row("watch_face7", "fav-" + Faces.uniqueTag() + ".bin", "Ann", "anime"));
        ActivityController<SingleWatchFaceActivity> detail = open(face, null);
        BottomNavigationView bar = detail.get().findViewById(R.id.bottom_nav);
        // The icon is captured before selecting the item so the swap can be checked by identity
        // with assertNotSame.
        Drawable outline = bar.getMenu().findItem(R.id.FavouriteMenu).getIcon();
        bar.setSelectedItemId(R.id.FavouriteMenu);
        assertTrue(detail.get().isFavourite);
        assertNotSame(outline, bar.getMenu().findItem(R.id.FavouriteMenu).getIcon());
        // The detail screen is paused and stopped before FavoritesScreen opens, as it would be
        // when leaving it.
        detail.pause().stop();

        FavoritesScreen favourites = Robolectric.buildActivity(FavoritesScreen.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.favsRecyler);
        // Exactly one favourite row is listed, and the not-found text is hidden while the list has
        // rows.
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, favourites.findViewById(R.id.notFoundTextFavs).getVisibility());
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        // Opening a face from the favourites list marks the intent with from "favourite".
        assertEquals("favourite", opened.getStringExtra("from"));
        assertEquals(face.getFileName(), ((SingleViewModel) opened.getSerializableExtra("object")).getFileName());

        // Reopening with that same intent must show the face as already a favourite; selecting the
        // item again removes it, leaving the list empty and the not-found text visible.
        ActivityController<SingleWatchFaceActivity> again = Robolectric.buildActivity(SingleWatchFaceActivity.class, opened).setup();
        assertTrue(again.get().isFavourite);
        ((BottomNavigationView) again.get().findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.FavouriteMenu);
        again.pause().stop();
        favourites = Robolectric.buildActivity(FavoritesScreen.class).setup().get();
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.favsRecyler)).getChildCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.notFoundTextFavs).getVisibility());
    }

    @Test
    public void backItemGoesBack() {
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "face1.bin", null)), null).get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.backMenu);
        // Selecting the back item finishes the activity instead of switching to another tab.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadFetchesTheFileAndAddsToItsDownloads() throws Exception {
        ParseObject row = Faces.row("watch_face7", "face1.bin", "Ann");
        SingleWatchFaceActivity activity = open(Faces.saved(row), null).get();
        activity.findViewById(R.id.download_button).performClick();
        // The progress dialog is showing as soon as the download starts.
        assertTrue(activity.progressDialog.isShowing());
        Waits.until("the downloaded state", () -> activity.downloadedButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.downloadProgress.getVisibility());
        assertEquals(activity.getString(R.string.downloaded), activity.downloadStatusText.getText().toString());
        assertEquals(View.VISIBLE, activity.downloadedIcon.getVisibility());
        // The saved file equals the served face1.bin byte for byte, yet it is written as
        // mifitcustom/customwatch1.bin rather than under the face's own file name.
        assertEquals(-1, Files.mismatch(new File(SERVER_FILES, "watch-face-file/face1.bin").toPath(),
                downloads("mifitcustom/customwatch1.bin").toPath()));
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face7");
        // The server count rises from 5 to 6 in the background, so it is polled; any query error
        // counts as not yet.
        Waits.until("the download count", () -> {
            try {
                return query.get(row.getObjectId()).getInt("downloads") == 6;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void customFaceZipIsUnzippedThenAsksForAnImage() throws Exception {
        // A zip row from watch_face7_custom opened with from "custom" takes the unzip path instead
        // of the plain file download.
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7_custom", "custom1.zip", "Ann")), "custom").get();
        activity.findViewById(R.id.download_button).performClick();
        Waits.until("the unzipped face", () -> activity.isLoaded);
        // The unzipped face is placed in the hidden .customwatch folder under mifitcustom.
        assertTrue(downloads("mifitcustom/.customwatch/customwatch1.bin").isFile());
        Waits.until("the pick-an-image message",
                () -> activity.getString(R.string.open_image_picker).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.downloadedButton.getVisibility());
        activity.findViewById(R.id.pick_image_button).performClick();
        // receiveResult answers the picker intent as if the user chose the served custom preview.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(SERVER_FILES, "preview/custom1.png").getAbsoluteFile())));
        View save = openSaveDialog(activity);
        // name_button reveals the name field, so the copy is saved as myface.bin in Downloads.
        save.findViewById(R.id.name_button).performClick();
        ((EditText) save.findViewById(R.id.name_input)).setText("myface");
        save.findViewById(R.id.save_button).performClick();
        Waits.until("the saved custom face", () -> downloads("myface.bin").isFile());
        // The named copy equals the served zip byte for byte.
        assertEquals(-1, Files.mismatch(new File(SERVER_FILES, "watch-face-file/custom1.zip").toPath(), downloads("myface.bin").toPath()));

        // With the working file gone, Save as tells the user instead of doing nothing.
        assertTrue(downloads("mifitcustom/customwatch1.bin").delete());
        openSaveDialog(activity).findViewById(R.id.save_button).performClick();
        Waits.until("the failed-save message",
                () -> activity.getString(R.string.internet_not_working_properly).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachFailedDownloadShowsItsOwnToast() {
        // The missing.bin row makes the file download fail; the error toast appears and the
        // progress dialog closes.
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "missing.bin", "Ann")), null).get();
        activity.findViewById(R.id.download_button).performClick();
        Waits.until("the file error", () -> activity.getString(R.string.error_downloading_file).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());

        // A fresh listener is called directly, without any network, once with "preview" and once
        // with "infos" in the innermost argument; after each call, the latest toast must be that
        // kind's own error message.
        SingleWatchFaceDownloadListener listener = new SingleWatchFaceDownloadListener(activity);
        listener.u(new cb.a_2(new cb.n_2("", "", "preview")), new cb.c_2("404"), null);
        assertEquals(activity.getString(R.string.error_downloading_preview), ShadowToast.getTextOfLatestToast());
        listener.u(new cb.a_2(new cb.n_2("", "", "infos")), new cb.c_2("404"), null);
        assertEquals(activity.getString(R.string.error_downloading_infos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveUnderANameChecksEachConditionThenCopiesTheFile() throws Exception {
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann")), null).get();
        View save = openSaveDialog(activity);
        // Saving before any image is picked is refused with choose_an_image, and the dialog
        // closes.
        save.findViewById(R.id.save_button).performClick();
        assertEquals(activity.getString(R.string.choose_an_image), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dialog.isShowing());

        // Picking an image makes the face ready to save.
        activity.findViewById(R.id.pick_image_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(SERVER_FILES, "preview/face1.png").getAbsoluteFile())));
        // isReady is a public flag that the save checks; the test clears and restores it below to
        // reach the not-ready message.
        assertTrue(activity.isReady);

        // The current network info is kept so it can be restored after the offline check.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Even with an image picked, saving while offline fails with the internet message.
        openSaveDialog(activity).findViewById(R.id.save_button).performClick();
        assertEquals(activity.getString(R.string.internet_not_working_properly), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        activity.isReady = false;
        openSaveDialog(activity).findViewById(R.id.save_button).performClick();
        assertEquals(activity.getString(R.string.not_ready_wait), ShadowToast.getTextOfLatestToast());
        activity.isReady = true;

        // Writes a known three-byte file at the path the copy reads from, so the named copy can be
        // compared exactly.
        File working = downloads("mifitcustom/customwatch1.bin");
        working.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(working)) {
            out.write(new byte[]{1, 2, 3});
        }
        save = openSaveDialog(activity);
        EditText name = save.findViewById(R.id.name_input);
        save.findViewById(R.id.name_button).performClick();
        assertEquals(View.VISIBLE, name.getVisibility());
        // The space in the name is kept, so the copy is "my face.bin".
        name.setText("my face");
        save.findViewById(R.id.save_button).performClick();
        Waits.until("the named copy", () -> downloads("my face.bin").isFile());
        assertEquals(-1, Files.mismatch(working.toPath(), downloads("my face.bin").toPath()));
        // The success toast reuses the downloaded string.
        assertEquals(activity.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the save dialog through downloadedButton and returns its root view, so callers can
     * reach its buttons and name field.
     */
    private static View openSaveDialog(SingleWatchFaceActivity activity) {
        activity.downloadedButton.performClick();
        return activity.dialog.findViewById(R.id.save_button).getRootView();
    }

    @Test
    public void bugReportMailsTheFaceOrAsksForDetails() {
        SingleViewModel face = Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann"));
        // Runs once for the plain entry (null) and once for "custom"; only the mail subject
        // differs between the two runs.
        for (String from : new String[]{null, "custom"}) {
            SingleWatchFaceActivity activity = open(face, from).get();
            activity.findViewById(R.id.report_bug_button).performClick();
            EditText input = activity.dialog.findViewById(R.id.report_input);
            // Whitespace alone counts as no details: the request toast shows and no mail intent
            // starts.
            input.setText("  ");
            activity.dialog.findViewById(R.id.report_send).performClick();
            assertEquals(activity.getString(R.string.give_details_about_bug), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            input.setText("It crashes");
            activity.dialog.findViewById(R.id.report_send).performClick();
            // The mail intent is carried inside the started intent under EXTRA_INTENT, as a
            // chooser carries it.
            Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("message/rfc822", mail.getType());
            assertEquals(from == null ? "Bug Report for MI BAND 7" : "Problem in Custom Watch Face for MI BAND 7",
                    mail.getStringExtra(Intent.EXTRA_SUBJECT));
            String body = mail.getStringExtra(Intent.EXTRA_TEXT);
            // The body starts with the object id and the preview name face1.png and ends with the
            // typed reason; the body is passed as the assertion message so a failure shows it.
            assertTrue(body, body.startsWith("Model ID :- " + face.objectId + "\n GIFNAME:- face1.png"));
            assertTrue(body, body.endsWith("Reason: It crashes"));
            assertFalse(activity.dialog.isShowing());
        }
    }

    @Test
    public void helpDialogClosesOpensTheCompanionAppAndReportsAProblem() {
        SingleWatchFaceActivity activity = open(Faces.saved(Faces.row("watch_face7", "face1.bin", "Ann")), null).get();
        activity.findViewById(R.id.help_button).performClick();
        // help_close only closes the help dialog.
        activity.helpDialog.findViewById(R.id.help_close).performClick();
        assertFalse(activity.helpDialog.isShowing());

        activity.findViewById(R.id.help_button).performClick();
        // The companion app is not installed in the test environment, so the dialog closes and
        // app_not_installed is shown with the app name filled in.
        activity.helpDialog.findViewById(R.id.open_companion).performClick();
        assertFalse(activity.helpDialog.isShowing());
        assertEquals(activity.getString(R.string.app_not_installed, "MI FIT"), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.help_button).performClick();
        EditText problem = activity.helpDialog.findViewById(R.id.problem_input);
        // An empty problem is refused with a toast and, unlike the bug dialog, the help dialog
        // stays open for input.
        activity.helpDialog.findViewById(R.id.report_problem).performClick();
        assertEquals(activity.getString(R.string.give_details_about_problem), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.helpDialog.isShowing());
        problem.setText("Does not sync");
        activity.helpDialog.findViewById(R.id.report_problem).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject carries the face's file name, face1.bin.
        assertEquals("Problem with face1.bin for MI BAND 7", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Problem: Does not sync"));
        assertFalse(activity.helpDialog.isShowing());
    }
}
