/*
 * Runs the detail screen of one face as a chain of steps. onCreate reads the face from the intent,
 * shows its details and wires every button. startDownload fetches the file and asks Parse to
 * update the download count. The sync runs from the scan dialog to the connection callbacks;
 * loadWatchFace then reads a file into watchFaceData and posts the next step, and
 * handleWatchFaceData sends bytes over the device's GATT. showSyncOutcome ends each run. Fields
 * carry state between these steps, and favourite changes stay in isFavourite until onPause.
 */
package asn.ark.miband7.activites;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BottomNavItemListener;
import app.listeners.BugReportClickListener;
import app.listeners.DownloadCountCallback;
import app.listeners.ImageDownloadClickListener;
import app.listeners.ResultConsumer;
import app.listeners.ShowTextClickListener;
import app.listeners.SingleWatchFaceCloseClickListener;
import app.listeners.SingleWatchFaceDownloadListener;
import app.listeners.SingleWatchFaceMiFitClickListener;
import app.listeners.SingleWatchFaceReportProblemClickListener;
import app.listeners.SingleWatchFaceDownloadRunnable;
import app.listeners.SingleWatchFaceSyncListener;
import app.listeners.WatchFaceActivityRunnable;
import app.listeners.WatchFaceConsumer;
import app.listeners.ZipCompletionListener;

import asn.ark.miband7.R;
import asn.ark.miband7.models.SingleViewModel;

import ble.BleDevice;
import ble.BleManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import common.MessageStore;

import data.FavoritesDbHelper;

import session.DeviceSession;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One watch face: its preview and details, its tags and author (each opens SearchActivity), the
 * favourite and back items of the bottom bar, the download of its file, saving it under a name,
 * the bug report and the help dialog, and the sync of the downloaded file to the band over
 * Bluetooth LE. The face comes in the "object" extra, and "from" says which list opened it:
 * favourite, custom, add or none.
 */
public class SingleWatchFaceActivity extends AppCompatActivity {

    /** A string table with no entries; nothing reads from it. */
    public static final String[] STRINGS = {};

    /**
     * onActivityResult checks this request code to know that the result comes from the image
     * picker opened by pick_image_button.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * openCompanionApp asks the package manager for a launch intent for this package.
     */
    public static final String COMPANION_PACKAGE = "com.xiaomi.hm.health";

    public SingleViewModel currentModel;
    /**
     * Starts as the very same object as currentModel. startDownload takes the file name from it
     * and the object id from currentModel.
     */
    public SingleViewModel selectedModel;
    /**
     * Holds the "from" extra. In this class only "custom" changes behaviour: it picks the zip
     * download and the watch_face7_custom class.
     */
    public String origin;
    public boolean isFavourite;
    public FavoritesDbHelper dbHelper;

    public ProgressDialog progressDialog;
    public AlertDialog dialog;
    public AlertDialog helpDialog;
    /**
     * The connection callback and loadWatchFace post their next steps through this handler, so
     * those steps run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Downloads of the face's file; downloadTracker closes it once the file is in. */
    public cb.d_2 downloader;
    /**
     * onCreate sets this to the same instance as downloader.
     */
    public cb.d_2 downloadTracker;
    /** Downloads of a custom face's zip. */
    public cb.d_2 zipDownloader;
    public Integer downloadCount;
    public int downloadIncrement = 1;

    public ImageView previewView;
    public TextView sizeText;
    public Button downloadButton;
    public ProgressBar downloadProgress;
    public TextView downloadStatusText;
    public ImageView downloadedIcon;
    public LinearLayout downloadedActions;
    public Button downloadedButton;
    /** The custom face's progress and status, reset when its zip fails. */
    public LinearProgressIndicator progressHolder;
    public TextView statusText;

    /** The image picked for the face, its bitmap, and whether it is ready to save. */
    public Uri imageUri;
    public Bitmap previewBitmap;
    public boolean isReady;
    public boolean isLoaded;
    public String inputText = "";
    public byte[] previewBytes;
    public byte[] customFileBytes;

    /** The sync: the scan dialog, the device tapped in it and the session of its connection. */
    public AlertDialog scanDialog;
    public BleDevice selectedDevice;
    public DeviceSession deviceSession;
    public View contentView;
    public View syncView;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    public Button retryButton;
    /** The downloaded file that is synced, and its bytes. */
    public String watchFaceSource;
    public byte[] watchFaceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_watch_face);
        Intent intent = getIntent();
        // The face must arrive serialised under "object". Without it currentModel is null and
        // showDetails throws.
        currentModel = (SingleViewModel) intent.getSerializableExtra("object");
        // An "objectId" extra overrides the serialised id. startDownload uses that id to find the
        // row on Parse.
        if (intent.getStringExtra("objectId") != null) {
            currentModel.objectId = intent.getStringExtra("objectId");
        }
        // This is the same object, not a copy, so a change made through either field shows through
        // both.
        selectedModel = currentModel;
        origin = intent.getStringExtra("from");
        dbHelper = new FavoritesDbHelper(this);
        downloader = new cb.d_2();
        downloadTracker = downloader;
        zipDownloader = new cb.d_2();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));

        previewView = findViewById(R.id.watch_preview);
        sizeText = findViewById(R.id.size_text);
        downloadButton = findViewById(R.id.download_button);
        downloadProgress = findViewById(R.id.download_progress);
        downloadStatusText = findViewById(R.id.download_status);
        downloadedIcon = findViewById(R.id.downloaded_icon);
        downloadedActions = findViewById(R.id.downloaded_actions);
        downloadedButton = findViewById(R.id.downloaded_button);
        progressHolder = findViewById(R.id.progress_holder);
        statusText = findViewById(R.id.status_text);
        contentView = findViewById(R.id.content_view);
        syncView = findViewById(R.id.sync_view);
        progressBar = findViewById(R.id.sync_progress);
        statusIcon = findViewById(R.id.status_icon);
        retryButton = findViewById(R.id.retry_button);
        // Must run after the lookups above, since it writes into previewView and sizeText.
        showDetails();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.inflateMenu(R.menu.single_watch_face_menu);
        // The stored state is read once here. From then on only isFavourite changes, until onPause
        // compares it with the table again.
        isFavourite = dbHelper.isFavourite(currentModel);
        bottomNav.getMenu().findItem(R.id.FavouriteMenu).setIcon(isFavourite
                ? R.drawable.baseline_favorite_white_18 : R.drawable.baseline_favorite_border_white_18);
        bottomNav.setOnItemSelectedListener(new BottomNavItemListener(this));

        downloadButton.setOnClickListener(v -> startDownload());
        // The chosen image comes back in onActivityResult under PICK_IMAGE.
        findViewById(R.id.pick_image_button).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        downloadedButton.setOnClickListener(v -> {
            // Each tap builds a new dialog, which replaces the one held in dialog.
            View view = openDialog(R.layout.dialog_save_watch_face);
            EditText nameInput = view.findViewById(R.id.name_input);
            view.findViewById(R.id.name_button).setOnClickListener(new ShowTextClickListener(nameInput));
            view.findViewById(R.id.save_button).setOnClickListener(new ImageDownloadClickListener(this, nameInput));
        });
        findViewById(R.id.report_bug_button).setOnClickListener(v -> {
            View view = openDialog(R.layout.dialog_report);
            view.findViewById(R.id.report_send).setOnClickListener(
                    new BugReportClickListener(this, view.findViewById(R.id.report_input)));
        });
        findViewById(R.id.help_button).setOnClickListener(v -> {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);
            // Each tap builds a new help dialog and stores it in helpDialog before the listeners
            // are made and the dialog is shown.
            helpDialog = new AlertDialog.Builder(this).setView(view).create();
            view.findViewById(R.id.help_close).setOnClickListener(new SingleWatchFaceCloseClickListener(this));
            view.findViewById(R.id.open_companion).setOnClickListener(new SingleWatchFaceMiFitClickListener(this));
            // The problem report gets the problem input view and the face's file name.
            view.findViewById(R.id.report_problem).setOnClickListener(new SingleWatchFaceReportProblemClickListener(
                    this, view.findViewById(R.id.problem_input), currentModel.getFileName()));
            helpDialog.show();
        });

        // BleManager is set up before any scan can start from the sync or retry buttons.
        BleManager.getInstance().init(this);
        deviceSession = new DeviceSession() {
            @Override
            public void onConnecting(BleDevice device) {
                statusText.setText(R.string.sync_connecting);
            }

            @Override
            public void onConnected(BleDevice device) {
                // The next step is posted through handler rather than run inside this callback.
                handler.post(new WatchFaceActivityRunnable(SingleWatchFaceActivity.this));
            }

            @Override
            public void onConnectFailed(BleDevice device) {
                // A failed or dropped connection ends the sync as failed, which reveals the retry
                // button.
                showSyncOutcome(R.string.sync_connection_failed, false);
            }

            @Override
            public void onDisconnected(BleDevice device) {
                showSyncOutcome(R.string.sync_disconnected, false);
            }
        };
        // Sync and retry both open a fresh scan dialog.
        findViewById(R.id.sync_button).setOnClickListener(v -> openScanDialog());
        retryButton.setOnClickListener(v -> openScanDialog());
    }

    /** Lists the devices that the scan finds until the dialog closes; a tap on one syncs to it. */
    public void openScanDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_devices, null);
        RecyclerView list = view.findViewById(R.id.devices_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The listener owns the list's adapter, so the devices it collects appear in this dialog.
        SingleWatchFaceScanListener listener = new SingleWatchFaceScanListener(this);
        list.setAdapter(listener.adapter);
        scanDialog = new AlertDialog.Builder(this).setView(view).create();
        // Closing the dialog by any route stops the scan, so scanning lasts only while the list is
        // open.
        scanDialog.setOnDismissListener(d -> BleManager.getInstance().stopScan());
        scanDialog.show();
        // The scan starts only after the dialog is shown.
        BleManager.getInstance().scan(listener);
    }

    /** Reads the face's file once the band is connected; its bytes go to the band next. */
    public static void loadWatchFace(SingleWatchFaceActivity activity, String source) {
        File file = new File(source);
        // The array is sized from the file length at the moment of the call, and readFully must
        // fill it completely or throw an IOException.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            activity.showSyncOutcome(R.string.sync_failed, false);
            return;
        }
        activity.watchFaceData = data;
        // The next step runs on the main thread through handler, carrying the bytes just stored in
        // watchFaceData.
        activity.handler.post(new SingleWatchFaceDownloadRunnable(activity));
    }

    /** Sends the bytes to the connected band; SingleWatchFaceSyncListener reports a failure. */
    public static void handleWatchFaceData(SingleWatchFaceActivity activity, byte[] data) {
        // The GATT is looked up by the tapped device's address, so selectedDevice must be set and
        // connected by this point.
        BluetoothGatt gatt = BleManager.getInstance().connectionManager.gatts.get(activity.selectedDevice.address);
        SingleWatchFaceSyncListener failure = new SingleWatchFaceSyncListener(activity);
        // The callback's e shows the done outcome, and its a passes code, task and message on to
        // SingleWatchFaceSyncListener.
        v3.a_2 task = new v3.a_2(gatt, data, new y3.h_2() {
            @Override
            public void e(v3.a_2 task) {
                activity.showSyncOutcome(R.string.sync_done, true);
            }

            @Override
            public void a(int code, v3.a_2 task, String message) {
                failure.a(code, task, message);
            }
        });
        // The task is stored as the session's gattCallback before it is started.
        activity.deviceSession.gattCallback = task;
        v3.b_2.c().start(task);
    }

    /** The end of a sync: its text and icon, and the retry button after a failure. */
    public void showSyncOutcome(int text, boolean done) {
        // Dismissed on every outcome, so the download's progress dialog also closes here.
        progressDialog.dismiss();
        progressBar.setVisibility(View.GONE);
        statusText.setText(text);
        statusIcon.setImageResource(done ? R.drawable.ic_sync_done : R.drawable.ic_sync_failed);
        statusIcon.setVisibility(View.VISIBLE);
        // Retry is only ever shown here, never hidden, so once it appears it stays visible even
        // after a later success.
        if (!done) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    private void showDetails() {
        // The preview address is built the same way as in the list adapters: baseUrl followed by
        // "preview/" and the file name.
        Glide.with(this).load(MessageStore.baseUrl + "preview/" + currentModel.getPreviewFilename()).into(previewView);
        ((TextView) findViewById(R.id.downloads_text)).setText(String.valueOf(currentModel.getDownloads()));
        ((TextView) findViewById(R.id.language_text)).setText(currentModel.getLanguage());
        sizeText.setText(currentModel.getSizeNew() + " KB");
        ((TextView) findViewById(R.id.date_text)).setText(currentModel.getDateAdded());
        TextView authorText = findViewById(R.id.author_text);
        authorText.setText(currentModel.authorName);
        // The author and each tag open SearchActivity with the value in "get_tag" and its kind,
        // "author" or "tag", in "type".
        authorText.setOnClickListener(v -> openSearch(currentModel.authorName, "author"));
        LinearLayout tagsContainer = findViewById(R.id.tags_container);
        for (String tag : currentModel.tags) {
            // Each tag view takes the container's layout params from inflation but is added
            // explicitly, so tags appear in the model's order.
            TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.tag_view, tagsContainer, false);
            tagView.setText(tag);
            tagView.setOnClickListener(v -> openSearch(tag, "tag"));
            tagsContainer.addView(tagView);
        }
    }

    private void openSearch(String value, String type) {
        startActivity(new Intent(this, SearchActivity.class).putExtra("get_tag", value).putExtra("type", type));
    }

    /** Inflates layout into a new dialog, keeps the dialog in {@link #dialog} and shows it. */
    private View openDialog(int layout) {
        View view = LayoutInflater.from(this).inflate(layout, null);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        return view;
    }

    /**
     * Downloads the face's file into Downloads/mifitcustom: a custom face's zip is unzipped by
     * ZipCompletionListener, any other file becomes customwatch1.bin. Each download adds
     * downloadIncrement to the face's downloads on the server.
     */
    public void startDownload() {
        // Both branches write to mifitcustom/customwatch1.bin under Downloads, so each download
        // overwrites the one before.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/mifitcustom/";
        String url = MessageStore.baseUrl + "watch-face-file/" + selectedModel.getFileName();
        downloadButton.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        // Calling equals on the literal lets a null origin take the non-custom branch.
        boolean custom = "custom".equals(origin);
        if (custom) {
            String path = folder + "customwatch1.bin";
            // ZipCompletionListener receives the target path of the zip.
            zipDownloader.a(new ZipCompletionListener(this, path));
            zipDownloader.h(new cb.n_2(url, path, "file"), new ResultConsumer(1), new ResultConsumer(0));
        } else {
            progressDialog.show();
            // Once non-cancelable, the dialog closes only from code, for example in
            // showSyncOutcome.
            progressDialog.setCancelable(false);
            downloader.a(new SingleWatchFaceDownloadListener(this));
            // watchFaceSource is set only on this path and names the downloaded file that a sync
            // later reads.
            watchFaceSource = folder + "customwatch1.bin";
            downloader.h(new cb.n_2(url, watchFaceSource, "file"), new WatchFaceConsumer(0), new WatchFaceConsumer(1));
        }
        // The count is updated in the Parse class that matches the chosen path, with the row found
        // by currentModel's objectId.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(custom ? "watch_face7_custom" : "watch_face7");
        query.getInBackground(currentModel.objectId, new DownloadCountCallback(this, query, currentModel));
    }

    public void showMessage(String message) {
        // Hides the download spinner and shows the message both in the status text and as a long
        // toast.
        downloadProgress.setVisibility(View.GONE);
        downloadStatusText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void openCompanionApp(String appName) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(COMPANION_PACKAGE);
        // getLaunchIntentForPackage returns null when the package has no launchable activity, for
        // example when it is not installed. The toast then names appName.
        if (launch == null) {
            Toast.makeText(this, getString(R.string.app_not_installed, appName), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(launch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data that is not an image, which leaves isReady false
            // even though imageUri is still stored.
            previewBitmap = BitmapFactory.decodeStream(in);
            imageUri = data.getData();
            isReady = previewBitmap != null;
        } catch (IOException e) {
            // Only a failure to open or read the stream shows this toast; an undecodable image
            // shows nothing.
            Toast.makeText(this, getString(R.string.choose_an_image), Toast.LENGTH_SHORT).show();
        }
    }

    /** The favourite item only flips isFavourite; the favs table follows it when the screen is left. */
    @Override
    public void onPause() {
        super.onPause();
        // The table is written only when the flag differs from what is stored, so toggling twice
        // before leaving writes nothing.
        if (isFavourite != dbHelper.isFavourite(currentModel)) {
            if (isFavourite) {
                dbHelper.addFavourite(currentModel);
            } else {
                dbHelper.removeFavourite(currentModel);
            }
        }
    }
}
