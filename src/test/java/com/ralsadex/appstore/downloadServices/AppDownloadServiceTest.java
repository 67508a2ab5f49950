/*
 * Drives the app download service end to end under Robolectric and checks the rows of the
 * provider's download table. setUp clears earlier rows and thread records and points
 * AppConst.SAVE_DIR into the app's data directory. Each test then starts the service by intent or
 * calls a DownloadTask directly. runUntil polls a row's status while it idles the main looper and
 * runs started services. When the box's installer service is called, runUntil registers the
 * package and broadcasts PACKAGE_ADDED. Tests read state through value(), which looks up the row
 * for an appid, or watch changes with a ContentObserver on the table URI.
 */
package com.ralsadex.appstore.downloadServices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.downloader.FileService;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppConst;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.view.GameStartDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stubs.server.StubServer;

/**
 * BoxProcess is installed as an extra shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxProcess.class)
public class AppDownloadServiceTest {
    /**
     * Content URI of the download table: tests insert, delete and query rows keyed by "appid"
     * here, and observers registered with descendants see every change to it.
     */
    private static final Uri DOWNLOAD = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
    /**
     * The APK address that download rows and FileService thread records are keyed by.
     */
    private static final String URL = "http://cdn.gamezone.example/apk/com.funplay.tv.racing_1.2.0.apk";
    /**
     * Expected APK bytes, read once when the class loads; read turns an IOException into
     * IllegalStateException, so a missing file fails class initialisation.
     */
    private static final byte[] APK = read(new File("stubs/data/files/apk/com.funplay.tv.racing_1.2.0.apk"));
    private Application app;
    /**
     * Where the service is expected to write the download, under the redirected SAVE_DIR; tests
     * assert it is gone after install or failure.
     */
    private File apk;

    @Before
    public void setUp() throws Exception {
        // The stub server must answer before the service fetches anything.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The box: free space on /data, and the program's data directory (/data/data/<package>) is the sandbox's.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        // SAVE_DIR is a static field, so it is set by reflection with a null target, before any
        // service run reads it; downloads then stay inside this app's data directory.
        java.lang.reflect.Field dir = AppConst.class.getDeclaredField("SAVE_DIR");
        dir.setAccessible(true);
        dir.set(null, app.getApplicationInfo().dataDir + "/download/");
        apk = new File(app.getApplicationInfo().dataDir + "/download/com.funplay.tv.racing_1.2.0.apk");
        // Removes every download row, so status() and value() see only rows made by this test.
        app.getContentResolver().delete(DOWNLOAD, null, null);
        // Drops saved thread positions for URL; otherwise a download would resume from an old
        // offset.
        new FileService(app).delete(URL);
        // Runs services already started before the test body, so their intents are not handled
        // inside a test's polling loop.
        StartHome.runStartedServices();
    }

    @Test
    public void theStartGameDialogDownloadsAndInstallsTheGame() throws Exception {
        // States in the order seen, with consecutive repeats folded into one entry.
        List<String> states = new ArrayList<>();
        String[] progress = new String[1];
        // A null handler makes onChange run on the notifying thread; synchronized keeps two
        // notifications from interleaving their reads and appends to states and progress.
        app.getContentResolver().registerContentObserver(DOWNLOAD, true, new ContentObserver(null) {
            @Override
            public synchronized void onChange(boolean selfChange) {
                String state = status();
                // Appends only when the status differs from the last entry, so repeated
                // notifications for one state (such as progress updates while downloading) add a
                // single entry.
                if (state != null && (states.isEmpty() || !state.equals(states.get(states.size() - 1)))) {
                    states.add(state);
                    if (state.equals("download_successed")) {
                        progress[0] = value("1001", "downloadpresent") + "/" + value("1001", "downloadtotal");
                    }
                }
            }
        });
        // The dialog needs a fully set-up activity before it can be shown.
        GameStartDialog dialog = new GameStartDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // Id 1001 is the appid that the row, the polling and the installed_app check use.
        dialog.setApp(JSONParser.parseStoreApp("{\"id\":\"1001\",\"baseInfo\":{\"title\":\"极速狂飙\",\"packageName\":\"com.funplay.tv.racing\"}}"));
        dialog.show();
        // Returns the bytes handed to the installer, read before the service deletes the file.
        byte[] handedOver = runUntil("1001", "install_successed");
        assertEquals(List.of("waiting", "ready", "downloading", "download_successed", "installing", "install_successed"), states);
        assertEquals(APK.length + "/" + APK.length, progress[0]);
        assertArrayEquals(APK, handedOver);
        // After a successful install the downloaded file is removed and the thread records for URL
        // are gone.
        assertFalse(apk.exists());
        assertTrue(new FileService(app).getData(URL).isEmpty());
        Cursor c = app.getContentResolver().query(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), null,
                "app_id=?", new String[] { "1001" }, null);
        assertTrue(c.moveToFirst());
        assertEquals("com.funplay.tv.racing", c.getString(c.getColumnIndex("packagename")));
        // "c01" is not in the JSON given to the dialog, so this value reaches installed_app
        // through the service.
        assertEquals("c01", c.getString(c.getColumnIndex("categoryid")));
        c.close();
    }

    @Test
    public void aPausedDownloadResumesFromTheSavedThreadPosition() throws Exception {
        // Seeds a paused row, a zero-filled file and one thread record at byte 400.
        pausedAfter400Bytes();
        // The download manager's "continue" on a paused row.
        download("1001", "download_manage");
        // Single-element holder so the anonymous observer can assign the snapshot.
        byte[][] file = new byte[1][];
        app.getContentResolver().registerContentObserver(DOWNLOAD, true, new ContentObserver(null) {
            @Override
            public synchronized void onChange(boolean selfChange) {
                // Takes the file at the first download_successed, before the failed install
                // deletes it.
                if (file[0] == null && "download_successed".equals(status())) {
                    file[0] = read(apk);
                }
            }
        });
        // Install must fail: the first 400 bytes were never fetched again and remain zeros.
        runUntil("1001", "install_failed");
        // The 400 bytes on disk stay as they are; the rest comes with a Range request from byte 400.
        for (int i = 0; i < APK.length; i++) {
            // Example: byte 0 must be 0 and byte 400 must equal APK[400], which shows the resumed
            // request began at the saved position.
            assertEquals("byte " + i, i < 400 ? 0 : APK[i], file[0][i]);
        }
        // Those zeros make an archive the installer cannot parse: the file is deleted.
        assertFalse(apk.exists());
    }

    @Test
    public void aDownloadStoppedWhileQueuedIsPausedAndNeverStarts() throws Exception {
        // The task the service queued for the game, stopped (the download manager's pause) before a slot runs it.
        ContentValues row = new ContentValues();
        row.put("appid", "1001");
        row.put("downloadstatus", "ready");
        // Row in the "ready" state, as the service leaves a queued task.
        app.getContentResolver().insert(DOWNLOAD, row);
        // The task is built directly from an app JSON that carries appUrl, with a handler on the
        // main looper.
        DownloadTask task = new DownloadTask(JSONParser.parseStoreApp("{\"id\":\"1001\",\"baseInfo\":{\"appUrl\":\"" + URL + "\"}}"),
                app, new android.os.Handler(android.os.Looper.getMainLooper()));
        // setStop before run: run must then mark the row "pause" and create no file.
        task.setStop();
        task.run();
        assertEquals("pause", status());
        assertFalse(apk.exists());
    }

    @Test
    public void cancellingAPausedDownloadDeletesItsRowFileAndThreadRecords() throws Exception {
        pausedAfter400Bytes();
        // The download manager's delete mode.
        app.startService(new Intent("com.ralsadex.gamecenter.downloadServices.cancel")
                .setPackage(app.getPackageName()).putExtra("appid", "1001"));
        // A null state waits until the row itself is deleted.
        runUntil("1001", null);
        assertFalse(apk.exists());
        assertTrue(new FileService(app).getData(URL).isEmpty());
    }

    @Test
    public void aGameWhoseApkTheServerLacksFailsAndItsRowIsDeleted() throws Exception {
        // The store lists an APK address (1002) that answers 404: the file has no length (-2).
        download("1002", "detail");
        // The row first reaches download_failed; the second call then waits for the row to be
        // removed.
        runUntil("1002", "download_failed");
        runUntil("1002", null);
    }

    @Test
    public void aGameTheStoreDoesNotKnowLeavesItsRowUnknownNotWaiting() throws Exception {
        // The store answers an error with no result for an id it lacks; the row must not wait for good.
        download("9999", "detail");
        // The row must end as "unknown"; runUntil fails if it stays in any other state.
        runUntil("9999", "unknown");
    }

    /** A download stopped after 400 bytes: its row, the file (zeros so far) and the thread's record. */
    private void pausedAfter400Bytes() throws Exception {
        ContentValues row = new ContentValues();
        row.put("appid", "1001");
        // Paused row with the URL and disk path that a resume reads.
        row.put("downloadstatus", "pause");
        row.put("downloadurl", URL);
        row.put("downloaddiskpath", apk.getPath());
        app.getContentResolver().insert(DOWNLOAD, row);
        apk.getParentFile().mkdirs();
        // The file is written at full length but holds only zeros, so the resume writes into it by
        // offset.
        Files.write(apk.toPath(), new byte[APK.length]);
        // One thread record: thread 1 at position 400.
        new FileService(app).save(URL, Map.of(1, 400));
    }

    /** Asks AppDownloadService to download appid, as the screen named by resource does. */
    private void download(String appid, String resource) {
        // Action, package and extras ("appid", "Resource", "Type") mirror what a screen sends the
        // service.
        app.startService(new Intent("com.ralsadex.gamecenter.downloadServices.AppDownloadService")
                .setPackage(app.getPackageName()).putExtra("appid", appid)
                .putExtra("Resource", resource).putExtra("Type", "download"));
    }

    /**
     * The platform runs the download service for the intents the program sends; the box's installer
     * service (the host's part) installs the package and the platform announces it. Runs until the
     * app's row reaches the state (null: no row); returns the bytes handed to the installer, if any.
     */

    private byte[] runUntil(String appid, String state) throws Exception {
        byte[] handedOver = null;
        // At most 750 rounds of a 20 ms sleep plus 20 ms of looper time, so about 15 s of sleep;
        // Objects.equals lets a null state mean "no row".
        for (int i = 0; i < 750 && !java.util.Objects.equals(state, value(appid, "downloadstatus")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Each round runs the services started so far and inspects each returned intent.
            for (Intent intent : StartHome.runStartedServices()) {
                if ("com.ralsadex.packageinstaller.service.renew".equals(intent.getPackage())) {
                    // The "uri" extra is a file URI; its path is the APK handed over.
                    File handed = new File(Uri.parse(intent.getStringExtra("uri")).getPath());
                    handedOver = read(handed);
                    // The installer, another uid, may read the package; no other app may write it or its folder.
                    assertTrue(Files.getPosixFilePermissions(handed.toPath()).contains(PosixFilePermission.OTHERS_READ));
                    for (File f : new File[] { handed, handed.getParentFile() }) {
                        assertFalse(f.getPath(), Files.getPosixFilePermissions(f.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
                    }
                    String pkg = intent.getStringExtra("currentPackageName");
                    PackageInfo info = new PackageInfo();
                    info.packageName = pkg;
                    info.applicationInfo = new android.content.pm.ApplicationInfo();
                    info.applicationInfo.packageName = pkg;
                    // Registering the package and broadcasting PACKAGE_ADDED stands for the
                    // installer finishing, which is what moves the row to install_successed.
                    shadowOf(app.getPackageManager()).installPackage(info);
                    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
                }
            }
        }
        // Fails when the loop ran out of rounds before reaching the state.
        assertEquals(state, value(appid, "downloadstatus"));
        // Null unless an installer intent appeared; if several did, the last one's bytes.
        return handedOver;
    }

    private String status() {
        // All observer-based checks track app 1001.
        return value("1001", "downloadstatus");
    }

    private String value(String appid, String column) {
        Cursor c = app.getContentResolver().query(DOWNLOAD, null, "appid=?", new String[] { appid }, null);
        // Null when no row matches, which runUntil treats as the row being deleted.
        String value = c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
        c.close();
        return value;
    }

    /**
     * Wraps IOException so it can be used in the static initializer and in observers, which cannot
     * throw checked exceptions.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
