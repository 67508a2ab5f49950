/*
 * Exercises application start-up and the home screen under Robolectric, with the stub server
 * answering every request. Tests build HomeActivity directly or through StartHome.launch() and
 * drive it with tile clicks and with key(). key() reproduces the platform's focus move for arrows
 * the screen does not handle. Intents the app starts are read back from the shadow application.
 * install(), cut(), write() and cached() seed the packages, cutscene list and cached files that
 * the screens read at start. tiles() and tabTitles() walk the view tree to find what the server's
 * columns produced.
 */
package com.ralsadex.appstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.Const;
import com.ralsadex.appstore.utils.urlconfig.InfUrlConfig;
import com.ralsadex.appstore.utils.urlconfig.OuternetFormalUrl;
import com.ralsadex.appstore.view.DownloadPromptDialog;
import com.ralsadex.appstore.view.MainTabContentView;
import com.ralsadex.appstore.view.MainTabItemView;
import com.ralsadex.appstore.widget.HomeBarView;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.common.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class HomeActivityTest {
    /**
     * The installed_app table. It is used to seed launch counts and to read them back after a
     * launch.
     */
    private static final Uri INSTALLED = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app");
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Restarted before each test, so every test starts with a server that answers.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void applicationStartSetsTheServerLoaderAndMainService() {
        // The test starts nothing itself: the URL config, the server address, the image loader and
        // the main service are all set by the application's onCreate, which Robolectric runs
        // before the test body.
        assertTrue(InfUrlConfig.INF_URLS instanceof OuternetFormalUrl);
        assertEquals("http://game.api.gamestore.example/", Const.SERVER_IP_ADDRESS);
        assertTrue(ImageLoader.getInstance().isInited());
        // peek leaves the intent in the queue, unlike getNextStartedService.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(AppStoreMainService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unfinishedDownloadsAreRepairedWhenTheProcessStartsAgain() throws Exception {
        Uri download = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
        // One row per status the repair handles, plus a row with an empty appid. The expected
        // result has only three entries, so that row is not kept.
        String[][] rows = { { "a1", "downloading" }, { "a2", "waiting" }, { "a3", "installing" }, { "", "waiting" } };
        for (String[] row : rows) {
            ContentValues v = new ContentValues();
            v.put("appid", row[0]);
            v.put("downloadstatus", row[1]);
            app.getContentResolver().insert(download, v);
        }
        // Calling onCreate again stands in for the process starting once more over the rows left
        // in the table.
        app.onCreate();
        List<String> states = new ArrayList<>();
        // Rebuilds the list from the table every 100 ms, for at most 150 rounds (about 15 s),
        // until the repair has written downloading→pause, waiting→unknown and
        // installing→install_failed.
        for (int i = 0; i < 150 && !states.equals(List.of("a1:pause", "a2:unknown", "a3:install_failed")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            states.clear();
            // Sorting by appid makes the row order stable, so an ordered list can be compared.
            Cursor c = app.getContentResolver().query(download, null, null, null, "appid");
            while (c.moveToNext()) {
                states.add(c.getString(c.getColumnIndex("appid")) + ":" + c.getString(c.getColumnIndex("downloadstatus")));
            }
            c.close();
        }
        assertEquals(List.of("a1:pause", "a2:unknown", "a3:install_failed"), states);
    }

    @Test
    public void theOnlyScreenComesBackAfterAConfigurationChange() {
        // a new process: the home is the only screen
        BaseActivity.allActivitys.clear();
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, StartHome.mainIntent()).setup();
        // a gamepad's keyboard is attached: the platform recreates the screen
        android.content.res.Configuration config = new android.content.res.Configuration(app.getResources().getConfiguration());
        config.keyboard = android.content.res.Configuration.KEYBOARD_QWERTY;
        HomeActivity first = home.get();
        // The controller recreates the activity unless it handles the change itself. assertNotSame
        // proves that a new instance was created.
        home.configurationChange(config);
        assertNotSame(first, home.get());
        // Only the new instance is in the list, so the destroyed screen was removed and its
        // replacement registered.
        assertEquals(List.of(home.get()), BaseActivity.allActivitys);
    }

    @Test
    public void validCachedCutsceneShowsExpiredOneIsDeletedAndTheNextListIsFetched() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // One day in milliseconds is 86,400,000, and a week is 604,800,000. Because day is a long,
        // the products stay long.
        long day = 24 * 3600 * 1000L;
        String valid = "http://cdn.gamezone.example/cutscene/new_year.png";
        String expired = "http://cdn.gamezone.example/cutscene/autumn.png";
        // The first entry's window runs from yesterday to a week ahead, so it is current. The
        // second entry's window ended yesterday.
        String json = "[" + cut(valid, f.format(new Date(System.currentTimeMillis() - day)),
                f.format(new Date(System.currentTimeMillis() + 7 * day))) + ","
                + cut(expired, "2020-01-01 00:00:00", f.format(new Date(System.currentTimeMillis() - day))) + "]";
        write(new File(app.getFilesDir(), "cutscenes"), json.getBytes());
        File validFile = cached(valid);
        File expiredFile = cached(expired);
        // One byte is enough, because the test checks only whether each cached file still exists.
        write(validFile, new byte[] { 1 });
        write(expiredFile, new byte[] { 1 });
        // Clears services started during application start, so the null check below sees only what
        // the home screen starts.
        shadowOf(app).clearStartedServices();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartHome.mainIntent()).setup().get();
        // At start the expired entry's file is deleted and the valid one is kept and shown as the
        // cover. The video view stays hidden, and no service starts while the cover is up.
        assertTrue(validFile.exists());
        assertFalse(expiredFile.exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_cover).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_video).getVisibility());
        assertNull(shadowOf(app).peekNextStartedService());

        // Moving the looper clock 2 s on lets the cover's timer end. Once the cover is gone, the
        // stop_update service request goes out.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.main_cover).getVisibility());
        assertEquals("stop_update", shadowOf(app).peekNextStartedService().getAction());
        // Running the started services lets them fetch the next cutscene list and download its
        // video.
        StartHome.runStartedServices();
        File list = new File(app.getFilesDir(), "cutscenes");
        File video = cached("http://cdn.gamezone.example/cutscene/winter_intro.mp4");
        // Waits at most 150 × 100 ms for the video file to be cached under the name cached()
        // computes from its URL.
        for (int i = 0; i < 150 && !video.exists(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The list file was rewritten with the server's new list, which names the video.
        assertTrue(new String(java.nio.file.Files.readAllBytes(list.toPath())).contains("winter_intro.mp4"));
        assertTrue(video.exists());
    }

    @Test
    public void columnsFillTheTabsAndTilesAndTheKeysMoveAsTheCodeSays() throws Exception {
        HomeActivity home = StartHome.launch().get();
        ViewGroup tabs = home.findViewById(R.id.main_tab_content);
        assertEquals(List.of("我的游戏", "精品推荐", "游戏大厅", "积分商城"), tabTitles(tabs));
        // Column 11's tiles in server order. The first tile's picture must be set, not just its
        // title.
        List<RecommendShortcutView> tiles = tiles(home, 11);
        assertEquals("极速狂飙", tiles.get(0).getText().toString());
        assertEquals(5, tiles.size());
        assertNotNull(tiles.get(0).getPic());
        // At start the first tab item (view id 101) holds the focus.
        assertTrue(tabs.findViewById(101).hasFocus());

        key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(tabs.findViewById(102).hasFocus());
        // The pager's index and the tab go together: tab 102 shows page 2 here, and tab 101 shows
        // page 1 at the end of this test.
        assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.tab_content_pager)).getCurrentItem());
        // Down moves from the tab bar into the page content, onto a tile.
        key(home, KeyEvent.KEYCODE_DPAD_DOWN);
        View tile = home.getWindow().getDecorView().findFocus();
        assertTrue(tile instanceof RecommendShortcutView);
        assertEquals("腾讯游戏大厅", ((TextView) tile).getText().toString());
        key(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tabs.findViewById(102).hasFocus());
        key(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // Back from a tile returns focus to its tab instead of leaving the screen.
        key(home, KeyEvent.KEYCODE_BACK);
        assertTrue(tabs.findViewById(102).hasFocus());
        assertFalse(home.isFinishing());
        key(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(tabs.findViewById(101).hasFocus());
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.tab_content_pager)).getCurrentItem());
    }

    @Test
    public void aTileClickStartsTheScreenOrAppItsSubTypeNames() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Installed with a launcher activity, so the tea room's 801 tile can start the app itself.
        install(pm, "com.tea.tv.room", "com.tea.tv.room.HallActivity", 60, 0);
        HomeActivity home = StartHome.launch().get();
        List<RecommendShortcutView> tiles = new ArrayList<>(tiles(home, 11));
        tiles.addAll(tiles(home, 12));
        key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Column 13 is read only after moving right, because tiles() can only find tiles on pages
        // the pager currently holds as children.
        tiles.addAll(tiles(home, 13));
        // Each row is the tile's subtype, the started target and the extras present. The two 801
        // rows differ: the uninstalled package opens the game detail with openpackagename, while
        // the installed one starts its own activity.
        String[] expected = {
            "310 com.ralsadex.appstore.activities.GameDetailActivity id=1001 openpackagename=com.funplay.tv.racing",
            "311 com.ralsadex.appstore.activities.SubjectDetailActivity id=2001",
            "801 com.ralsadex.appstore.activities.GameDetailActivity openpackagename=com.funplay.tv.tank",
            "801 com.tea.tv.room.HallActivity",
            "310 com.ralsadex.appstore.activities.GameDetailActivity id=1004",
            "318 com.tencent.tvgamehall.hall.MainActivity",
            "344 tv.huan.le.live.MainActivity",
            "320 action com.tencent.tvgamehall.hall.showGameIngressActivity intentChannel=tcl",
            "314 com.ralsadex.appstore.activities.GameClassifyActivity",
            "313 com.ralsadex.appstore.activities.ManagerActivity",
            "821 com.ralsadex.appstore.activities.GoodsDetailActivity id=5001",
            "822 com.ralsadex.appstore.activities.CommodityClassifyActivity",
            "0 com.motion.tv.fitness.StartActivity" };
        for (int i = 0; i < expected.length; i++) {
            RecommendShortcutView tile = tiles.get(i);
            tile.performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveActivity(started, 0);
            // An intent with a component names its class directly. An implicit one is resolved,
            // and one that resolves to nothing is recorded by its action.
            String target = started.getComponent() != null ? started.getComponent().getClassName()
                    : resolved != null ? resolved.activityInfo.name : "action " + started.getAction();
            StringBuilder got = new StringBuilder(tile.getMode().getSubType() + " " + target);
            for (String extra : new String[] { "id", "openpackagename", "intentChannel" }) {
                if (started.hasExtra(extra)) {
                    got.append(' ').append(extra).append('=').append(started.getStringExtra(extra));
                }
            }
            assertEquals(expected[i], got.toString());
        }
        // On the box an app that is not installed cannot be started: the tile says so.
        shadowOf(app).checkActivities(true);
        tiles.get(12).performClick();
        assertEquals("不支持该类型跳转", latestPrompt());
    }

    @Test
    public void myGamesListsRecordedGamesByLaunchCountAndOkLaunchesAndCountsOne() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The four packages get first-install times 300, 100, 200 and 50. The tool package gets no
        // installed_app row before the screen starts.
        install(pm, "com.game.a", "com.game.a.Main", 1, 300);
        install(pm, "com.game.b", "com.game.b.Main", 1, 100);
        install(pm, "com.game.c", "com.game.c.Main", 1, 200);
        install(pm, "com.other.tool", "com.other.tool.Main", 1, 50);
        // Launch counts a=5, b=1 and c=5 give a tie at five between a and c.
        for (String[] row : new String[][] { { "com.game.a", "5" }, { "com.game.b", "1" }, { "com.game.c", "5" } }) {
            ContentValues v = new ContentValues();
            v.put("packagename", row[0]);
            v.put("launchcount", Integer.parseInt(row[1]));
            app.getContentResolver().insert(INSTALLED, v);
        }
        HomeActivity home = StartHome.launch().get();
        GridView grid = home.findViewById(R.id.mygame_grid);
        // The grid only creates its child views after measure and layout, and performItemClick
        // below needs child 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1500, 500);
        List<String> order = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            order.add(((android.content.pm.ResolveInfo) grid.getAdapter().getItem(i)).activityInfo.packageName);
        }
        // With this data c comes before a in the tie at five, b follows with one, and the tool is
        // absent because it has no row yet.
        assertEquals(List.of("com.game.c", "com.game.a", "com.game.b"), order);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("com.game.c", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Cursor c = app.getContentResolver().query(INSTALLED, null, "packagename=?", new String[] { "com.game.c" }, null);
        c.moveToFirst();
        // The OK press adds one to the stored count, from 5 to 6.
        assertEquals(6, c.getInt(c.getColumnIndex("launchcount")));
        c.close();

        ContentValues tool = new ContentValues();
        tool.put("packagename", "com.other.tool");
        // A row inserted after start must reach the grid through a change notification, which the
        // looper delivers when it is idled.
        app.getContentResolver().insert(INSTALLED, tool);
        ShadowLooper.idleMainLooper();
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void homeBarShowsLoginAndTheClockAndASecondBackExits() throws Exception {
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Captured before launch and compared again after, so the check still passes when the
        // minute turns during start-up.
        String before = clock.format(new Date());
        HomeActivity home = StartHome.launch().get();
        assertEquals(app.getString(R.string.home_bar_login), ((TextView) home.findViewById(R.id.home_usercenter)).getText().toString());
        String shown = ((TextView) home.findViewById(R.id.home_time)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(clock.format(new Date())));
        key(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(home.getWindow().getDecorView().findFocus() instanceof HomeBarView);
        home.findViewById(R.id.home_usercenter).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_manager).performClick();
        assertEquals(ManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        key(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first back from the home shows the exit prompt and keeps the screen. The second back
        // finishes it.
        key(home, KeyEvent.KEYCODE_BACK);
        assertEquals(app.getString(R.string.press_back_to_exit), latestPrompt());
        assertFalse(home.isFinishing());
        key(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
    }

    @Test
    public void hallLinkForwardsToTheThirdPartyHallScreenWhichStartsTheHall() {
        // A link with flag "action" and a cpcode is passed on to ActionActivity, and the home
        // finishes instead of staying.
        Intent link = StartHome.mainIntent().putExtra("flag", "action").putExtra("cpcode", "GAME_HUANG")
                .putExtra("packagename", "tv.huan.le.live").putExtra("activityname", "tv.huan.le.live.MainActivity");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals("GAME_HUANG", started.getStringExtra("cpcode"));
        assertEquals("tv.huan.le.live.MainActivity", started.getStringExtra("activityname"));
        assertTrue(home.isFinishing());

        // The hall package must be installed before ActionActivity starts, so that its start
        // intent can resolve.
        install(shadowOf(app.getPackageManager()), "tv.huan.le.live", "tv.huan.le.live.MainActivity", 1, 0);
        ActionActivity hall = Robolectric.buildActivity(ActionActivity.class, started).setup().get();
        // The hall is started after a delay on the looper, so the clock is moved 4 s on before
        // looking for it.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("tv.huan.le.live.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hall.isFinishing());
    }

    @Test
    public void hallLinkWithoutACpcodeOpensTheThirdPartyHallScreenWhichStartsNothing() {
        Intent link = StartHome.mainIntent().putExtra("flag", "action")
                .putExtra("packagename", "tv.huan.le.live").putExtra("activityname", "tv.huan.le.live.MainActivity");
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertNull(started.getStringExtra("cpcode"));

        install(shadowOf(app.getPackageManager()), "tv.huan.le.live", "tv.huan.le.live.MainActivity", 1, 0);
        ActionActivity hall = Robolectric.buildActivity(ActionActivity.class, started).setup().get();
        // The same 4 s pass, yet without a cpcode no start follows and the screen stays open.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(hall.isFinishing());
    }

    @Test
    public void hallTileDownloadsAndInstallsTheHallWhenItCannotBeStarted() throws Exception {
        // With activity checks on, the hall cannot be started, so the tile falls back to
        // downloading and installing it.
        shadowOf(app).checkActivities(true);
        HomeActivity home = StartHome.launch().get();
        RecommendShortcutView hall = tiles(home, 12).get(0);
        hall.performClick();
        String done = app.getString(R.string.loaded_success);
        List<String> installed = new ArrayList<>();
        // Each round sleeps 20 ms and moves the looper 100 ms on, for at most 750 rounds, until
        // the loaded-success prompt shows. Every round drains the started services. Requests
        // addressed to the installer package are played out by installing the named package with a
        // launcher activity and announcing it.
        for (int i = 0; i < 750 && !done.equals(latestPrompt()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                // The box's installer service installs the package, and the platform announces it.
                if ("com.ralsadex.packageinstaller.service.renew".equals(service.getPackage())) {
                    String pkg = service.getStringExtra("currentPackageName");
                    installed.add(pkg);
                    install(shadowOf(app.getPackageManager()), pkg, pkg + ".hall.MainActivity", 1, 0);
                    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
                }
            }
        }
        assertEquals(done, latestPrompt());
        // The first package handed to the installer is the hall's package.
        assertEquals("com.tencent.tvgamehall", installed.get(0));
    }

    @Test
    public void theHallLoadingPromptOutlastsTheFiveSecondsOfTheDownloadPromptItReplaces() throws Exception {
        shadowOf(app).checkActivities(true);
        HomeActivity home = StartHome.launch().get();
        tiles(home, 12).get(0).performClick();
        // The hall's download start shows the prompt, which closes itself after 5 s.
        StartHome.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadPromptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        // The loading prompt (duration 0) reuses it and stays until it is dismissed.
        home.showKoDialog();
        // Six seconds pass the prompt's five-second close. It still shows because the loading
        // prompt took it over with no timeout.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.loading_ko_hall), ((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString());
    }

    private static String latestPrompt() {
        // Prefers the message view of a custom toast and falls back to the shadow's text for a
        // plain toast.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String cut(String url, String from, String to) {
        // Builds one picture entry with a single content URL, its effective and expiry times and a
        // duration of 1. Nothing is escaped, so the arguments must not contain quotes.
        return "{\"cutscenesType\":\"picture\",\"cutscenesContents\":[\"" + url + "\"],\"effectiveTime\":\"" + from
                + "\",\"expiryTime\":\"" + to + "\",\"duration\":1}";
    }

    private File cached(String url) {
        // The cache name is the MD5 of the full URL followed by the URL's extension from its last
        // dot, for example ".png" or ".mp4".
        return new File(app.getFilesDir(), MD5.MD5(url) + url.substring(url.lastIndexOf(".")));
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // FileOutputStream replaces any existing content of the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static void install(ShadowPackageManager pm, String pkg, String activity, int version, long installed) {
        // Registers the package with its version and first-install time. It also adds a
        // MAIN/LAUNCHER filter on the given activity, so launcher queries and launch intents find
        // it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.firstInstallTime = installed;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName name = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(name, filter);
    }

    private static List<String> tabTitles(ViewGroup tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only MainTabItemView children are read; any other child of the tab container is
            // skipped.
            if (tabs.getChildAt(i) instanceof MainTabItemView) {
                titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_item_title)).getText().toString());
            }
        }
        return titles;
    }

    /** The tiles of the column with this colid on the pages the pager holds, in the order the server lists them. */
    private static List<RecommendShortcutView> tiles(HomeActivity home, int colid) {
        // Only pages the pager currently holds are searched. Each page's tiles are read in child
        // order, and pages without a tab_content view are skipped.
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.tab_content_pager);
        List<RecommendShortcutView> tiles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup content = pager.getChildAt(i).findViewById(R.id.tab_content);
            for (int j = 0; content != null && j < content.getChildCount(); j++) {
                View tile = content.getChildAt(j);
                if (tile instanceof RecommendShortcutView && ((RecommendShortcutView) tile).getMode().getCategory() == colid) {
                    tiles.add((RecommendShortcutView) tile);
                }
            }
        }
        return tiles;
    }

    /** A remote-control key as the platform delivers it: an unhandled arrow moves focus (ViewRootImpl). */
    private static void key(HomeActivity home, int code) {
        // Sends the key down first. If the screen leaves an arrow unhandled, focus moves to the
        // view focusSearch finds in that direction. The key up follows, and the looper is idled so
        // posted focus and page changes are applied. Non-arrow keys such as BACK get direction 0
        // and never move focus here.
        boolean handled = home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : code == KeyEvent.KEYCODE_DPAD_LEFT
                ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : 0;
        View focused = home.getWindow().getDecorView().findFocus();
        if (!handled && direction != 0 && focused != null && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }
}
