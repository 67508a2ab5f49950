package com.ralsadex.appstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.gamecenter.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The app-manager hub (the home bar's manager button) and the three screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class ManageScreensTest {
    private Application app;
    private Activity hub;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // A new process: the program's package cache (static) starts empty.
        ReflectionHelpers.setStaticField(AppUtils.class, "installedPackageInfoMap", null);
        for (String table : new String[] { "download", "upgrade", "installed_app", "apps" }) {
            app.getContentResolver().delete(uri(table), null, null);
        }
        install("com.funplay.tv.racing", 3); // the store has version 12
        install("com.tea.tv.room", 60);
        insert("download", "appid", "1002", "appname", "坦克大战", "downloadstatus", "downloading",
                "downloadpresent", "1048576", "downloadtotal", "4194304");
        insert("download", "appid", "1004", "downloadstatus", "install_successed");
        insert("installed_app", "app_id", "1003", "packagename", "com.tea.tv.room");
        insert("apps", "app_id", "1003", "packagename", "com.tea.tv.room", "categoryname", "棋牌桌游");
        // The update scan the program runs at start (AppStoreMainService -> getUpgradeInfo).
        StartHome.runStartedServices();
        waitFor(() -> count("upgrade", null) > 0);
        hub = Robolectric.buildActivity(ManagerActivity.class, new Intent(app, ManagerActivity.class)).setup().get();
    }

    @Test
    public void theHubBadgesCountUnfinishedDownloadsAndUpdates() {
        assertEquals("1", text(hub, R.id.download_num));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.download_text).getVisibility());
        assertEquals("1", text(hub, R.id.update_num));
    }

    @Test
    public void theDownloadManagerListsARowAndAClickStopsItThroughTheService() throws Exception {
        Activity screen = open(R.id.app_download);
        AdapterView<?> list = screen.findViewById(R.id.download_item_list);
        waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.00M/ 4.00M", text(row, R.id.present_size_total_size));
        list.performItemClick(row, 0, 0);
        assertTrue(StartHome.runStartedServices().isEmpty());
        waitFor(() -> count("download", "appid='1002' and downloadstatus='pause'") == 1);
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.download_status)
                .equals(screen.getString(R.string.download_manage_pause)));
    }

    @Test
    public void theUpdateManagerListsTheAppWithANewerVersion() throws Exception {
        Activity screen = open(R.id.app_update);
        AdapterView<?> grid = screen.findViewById(R.id.update_gridview);
        assertEquals(1, grid.getCount());
        assertEquals("极速狂飙", text(grid.getAdapter().getView(0, null, grid), R.id.app_item_title));
        assertEquals(screen.getString(R.string.update_manage_num, 1), text(screen, R.id.update_num));
    }

    @Test
    public void theUninstallManagerRemovesAConfirmedGameThroughTheInstallerService() throws Exception {
        Activity screen = open(R.id.app_remove);
        AdapterView<?> grid = screen.findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 1);
        AdapterView<?> categories = screen.findViewById(R.id.listview);
        assertEquals("棋牌桌游", text(categories.getAdapter().getView(1, null, categories), R.id.ItemTitle));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // The box's installer service (the host's part) removes the package and the platform announces it.
        List<Intent> others = StartHome.runStartedServices();
        assertEquals("com.ralsadex.packageinstaller.service.renew", others.get(0).getPackage());
        assertEquals("package:com.tea.tv.room", others.get(0).getStringExtra("uri"));
        shadowOf(app.getPackageManager()).removePackage("com.tea.tv.room");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.tea.tv.room")));
        waitFor(() -> grid.getCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_hint).getVisibility());
        assertEquals(0, count("installed_app", "packagename='com.tea.tv.room'"));
    }

    /** Clicks a hub tile and starts the screen it asks for. */
    private Activity open(int tile) throws ClassNotFoundException {
        hub.findViewById(tile).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** A game on the box (its launcher icon a bitmap). */
    private void install(String pkg, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.icon = 1;
        shadowOf(app.getPackageManager()).addDrawableResolution(pkg, 1,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(160, 284, Bitmap.Config.ARGB_8888)));
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void insert(String table, String... pairs) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        app.getContentResolver().insert(uri(table), row);
    }

    private int count(String table, String where) {
        Cursor c = app.getContentResolver().query(uri(table), null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static Uri uri(String table) {
        return Uri.withAppendedPath(AppContract.AUTHORITY_URI, table);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
