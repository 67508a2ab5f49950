/*
 * Tests the app-manager hub and the download, update and uninstall screens its tiles open, under
 * Robolectric against StubServer. setUp builds a known state for each test: it clears the static
 * package cache and three provider tables, installs two packages into the shadow package manager,
 * inserts download and installed rows, then runs the started services so the update scan fills the
 * upgrade table. After that it opens the hub. Each test clicks a hub tile, builds the recorded
 * screen with open(), and checks its list rows, the provider tables or the services started.
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.gamecenter.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The app-manager hub (home bar's manager button) and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class ManageScreensTest {
    private Application app;
    /**
     * Built in setUp; open() clicks its tiles and reads the intents they start.
     */
    private Activity hub;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // A new process: the program's package cache (static) starts empty.
        ReflectionHelpers.setStaticField(AppUtils.class, "installedPackageInfoMap", null);
        // Each table is emptied with a null selection before this test's rows go in.
        for (String table : new String[] { "download", "upgrade", "installed_app" }) {
            app.getContentResolver().delete(uri(table), null, null);
        }
        install("com.funplay.tv.racing", 3); // the store has version 12
        install("com.tea.tv.room", 60);
        // 1048576 of 4194304 bytes shows as "1.00M/ 4.00M" in the download list.
        insert("download", "appid", "1002", "downloadstatus", "downloading",
                "downloadpresent", "1048576", "downloadtotal", "4194304");
        // This row is finished, so the only unfinished download is 1002.
        insert("download", "appid", "1004", "downloadstatus", "install_successed");
        // Links app 1003 to the installed tea package, the game the uninstall screen lists.
        insert("installed_app", "app_id", "1003", "packagename", "com.tea.tv.room");
        // The update scan the program runs at start (AppStoreMainService -> getUpgradeInfo).
        StartHome.runStartedServices();
        // The hub is built only after an upgrade row exists, so its badge reads the scan's result.
        waitFor(() -> count("upgrade", null) > 0);
        hub = Robolectric.buildActivity(ManagerActivity.class, new Intent(app, ManagerActivity.class)).setup().get();
    }

    @Test
    public void hubBadgesCountUnfinishedDownloadsAndUpdates() {
        // One unfinished download (1002), and one update (racing installed at version 3).
        assertEquals("1", text(hub.findViewById(R.id.download_text), R.id.download_num));
        assertEquals("1", text(hub.findViewById(R.id.update_text), R.id.update_num));
    }

    @Test
    public void downloadManagerListsARowAndAClickStopsIt() throws Exception {
        Activity screen = open(R.id.app_download);
        AdapterView<?> list = screen.findViewById(R.id.download_item_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals("1.00M/ 4.00M", text(list.getAdapter().getView(0, null, list), R.id.present_size_total_size));
        // The click starts a service, and runStartedServices runs it; that is what turns the row
        // to pause.
        list.performItemClick(null, 0, 0);
        StartHome.runStartedServices();
        waitFor(() -> count("download", "downloadstatus='pause'") == 1);
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.download_status)
                .equals(screen.getString(R.string.download_manage_pause)));
    }

    @Test
    public void updateManagerListsTheAppWithANewerVersion() throws Exception {
        Activity screen = open(R.id.app_update);
        AdapterView<?> grid = screen.findViewById(R.id.update_gridview);
        assertEquals(1, grid.getCount());
        assertEquals("极速狂飙", text(grid.getAdapter().getView(0, null, grid), R.id.app_item_title));
    }

    @Test
    public void updateManagerShowsTheHalfOfAnUpdateDownloadAboveTwentyOneMegabytes() throws Exception {
        // 30000000 of 60000000 bytes gives the 50 asserted below.
        insert("download", "appid", "1001", "downloadstatus", "downloading",
                "downloadpresent", "30000000", "downloadtotal", "60000000");
        Activity screen = open(R.id.app_update);
        AdapterView<?> grid = screen.findViewById(R.id.update_gridview);
        // progress() builds a fresh row view on each poll, so the wait sees the adapter's current
        // data.
        waitFor(() -> progress(grid).getVisibility() == View.VISIBLE);
        assertEquals(50, progress(grid).getProgress());
    }

    @Test
    public void uninstallManagerRemovesAConfirmedGame() throws Exception {
        Activity screen = open(R.id.app_remove);
        AdapterView<?> grid = screen.findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The uninstall confirmation dialog must be accepted before any service is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // The box's installer service (host) removes the game; the platform announces it.
        Intent uninstall = StartHome.runStartedServices().get(0);
        assertEquals("com.ralsadex.packageinstaller.service.renew", uninstall.getPackage());
        assertEquals("package:com.tea.tv.room", uninstall.getStringExtra("uri"));
        // Removing the package and then broadcasting the removal plays the platform's part; the
        // screen reacts to the broadcast.
        shadowOf(app.getPackageManager()).removePackage("com.tea.tv.room");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.tea.tv.room")));
        waitFor(() -> grid.getCount() == 0);
        assertEquals(0, count("installed_app", "packagename='com.tea.tv.room'"));
    }

    @Test
    public void uninstallManagerListsAGameWhoseIconIsNotABitmap() throws Exception {
        // An adaptive launcher icon: drawn, not a bitmap.
        shadowOf(app.getPackageManager()).addDrawableResolution("com.tea.tv.room", 1, new ColorDrawable(Color.RED));
        Activity screen = open(R.id.app_remove);
        AdapterView<?> grid = screen.findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 1);
        assertEquals("com.tea.tv.room", ((AppInfo) grid.getItemAtPosition(0)).getPkgName());
    }

    private Activity open(int tile) throws ClassNotFoundException {
        // The click only records the intent; the screen is built from it with a staged lifecycle.
        hub.findViewById(tile).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create();
        // The host's window reports its focused view (Robolectric's activity shadow keeps its own, unset).
        screen.get().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((from, to) -> shadowOf(screen.get()).setCurrentFocus(to));
        // That listener hears nothing before the window is attached (visible), so a focus its list
        // took before that, when the apps loaded that fast, is handed over too.
        screen.start().postCreate(null).resume();
        // Sets the focus the list took before the window was attached; if nothing holds focus,
        // findFocus gives null.
        shadowOf(screen.get()).setCurrentFocus(screen.get().getWindow().getDecorView().findFocus());
        // visible() attaches the window, and from then on the focus listener keeps the shadow's
        // current focus updated.
        return screen.visible().get();
    }

    /**
     * Icon resource 1 of each package resolves to a 1×1 bitmap drawable; one test replaces it with
     * a ColorDrawable.
     */
    private void install(String pkg, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.icon = 1;
        shadowOf(app.getPackageManager()).addDrawableResolution(pkg, 1,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)));
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Arguments alternate column and value, and every value is stored as a string; an odd count
     * throws.
     */
    private void insert(String table, String... pairs) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        app.getContentResolver().insert(uri(table), row);
    }

    /**
     * A null where counts every row. The cursor is closed before returning.
     */
    private int count(String table, String where) {
        Cursor c = app.getContentResolver().query(uri(table), null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static Uri uri(String table) {
        return Uri.withAppendedPath(AppContract.AUTHORITY_URI, table);
    }

    private static ProgressBar progress(AdapterView<?> grid) {
        // Builds a fresh view for row 0 and returns its download progress bar.
        return grid.getAdapter().getView(0, null, grid).findViewById(R.id.download_progressbar);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

}
