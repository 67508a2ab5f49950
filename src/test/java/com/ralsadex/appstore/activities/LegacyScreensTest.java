/*
 * Starts the legacy screens the way the program reaches them: a self-upgrade broadcast, intent
 * actions and id extras. The tests check what each screen shows once the stub server has answered.
 * start() resolves an intent action to its activity class and builds it. installed() plays the
 * host's installer by registering a package with a launcher activity and broadcasting
 * ACTION_PACKAGE_ADDED. The package-removed case is broadcast inline. texts() collects the text of
 * views of one type under a parent. Waits go through StartHome.waitFor with a condition.
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.downloadServices.AppDownloadService;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The screens of the older version that the program still reaches, started the way it starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class LegacyScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before each test, so the screens' first requests are
        // answered.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void selfUpgradeRestartsTheOldHomeWhichShowsTheBoxServersColumn() throws Exception {
        // The installer's result broadcast for the app's own package, with the error extra as the
        // app checks it, restarts the home screen.
        app.sendBroadcast(new Intent("com.android.packageinstaller.PackageInstall.renew")
                .putExtra("packagename", app.getPackageName()).putExtra("error", "sucessful"));
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ViewGroup tiles = screen.findViewById(R.id.tab1_parent);
        // Waits until exactly four tiles exist, because the server's column arrives after setup.
        waitFor(() -> texts(tiles, RecommendShortcutView.class).size() == 4);
        // a focused tile is brought to the front, so the children's order changes
        assertEquals(Set.of("极速狂飙", "合家欢乐专题", "坦克大战", "游戏分类"), Set.copyOf(texts(tiles, RecommendShortcutView.class)));
        // the first tile takes the focus
        waitFor(() -> screen.findViewById(81).isFocused());
    }

    @Test
    public void secondCategoryTemplateShowsTheCategorysApps() throws Exception {
        // The id extra chooses the category whose apps the grid lists.
        Activity screen = start(new Intent("com.ralsadex.appstore.action.APP_SECOND_CATEGORY").putExtra("id", "c03"));
        ViewGroup grid = screen.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(List.of("茶馆棋牌", "欢乐象棋"), texts(grid, TextView.class));
        // kept for the next start, each app once
        try (Cursor rows = app.getContentResolver().query(Uri.parse("content://com.ralsadex.gamecenter/apps"), null,
                "categoryid=?", new String[] {"c03"}, null)) {
            assertEquals(2, rows.getCount());
        }
    }

    @Test
    public void necessaryTemplateShowsATitleAndAPageOfAppsPerCategory() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.activities.NecessaryActivity"));
        ViewGroup titles = screen.findViewById(R.id.titleLayout);
        // One title per category; both must exist before the texts are compared.
        waitFor(() -> titles.getChildCount() == 2);
        assertEquals(List.of("装机必备", "棋牌必备"), texts(titles, TextView.class));
        // a page of apps per category; the first title takes the focus
        assertEquals(Set.of("极速狂飙", "坦克大战", "绿茵足球", "茶馆棋牌", "欢乐象棋"),
                Set.copyOf(texts(screen.findViewById(R.id.vPager), AppIconView.class)));
        waitFor(() -> screen.findViewById(1001).isFocused());
    }

    @Test
    public void appDetailTemplateShowsTheAppAndItsButtonsFollowTheInstalledState() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.action.APP_DETAIL").putExtra("id", "1001"));
        TextView title = screen.findViewById(R.id.app_long_title);
        waitFor(() -> title.getText().length() > 0);
        // Runs the services started while the screen loaded, so their effects on the buttons are
        // applied before the checks.
        StartHome.runStartedServices();
        assertEquals("极速狂飙", title.getText().toString());
        assertEquals("版本：1.2.0", text(screen, R.id.app_version));
        assertEquals("遥控器就能玩的赛车游戏", text(screen, R.id.app_intrduce));
        // Only the start and end of the basic info are fixed; the size text between them is not
        // checked.
        assertEquals(true, text(screen, R.id.app_basic_info).startsWith("赛车竞速 | 大小："));
        assertEquals(true, text(screen, R.id.app_basic_info).endsWith("| 12800人安装"));
        // not installed: install hands the app to the download service
        assertEquals("安装", text(screen, R.id.install_btn_text));
        // With the app not installed, the uninstall button is kept in the layout but hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.uninstall_btn).getVisibility());
        screen.findViewById(R.id.install_btn).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        assertEquals("1001", download.getStringExtra("appid"));
        // a screenshot opens the full-screen browser
        ViewGroup shots = screen.findViewById(R.id.imageLayout);
        assertEquals(2, shots.getChildCount());
        shots.getChildAt(1).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailBrowser.class.getName(), browser.getComponent().getClassName());
        // The second screenshot gives index 1. The default of -1 makes a missing extra fail the
        // check.
        assertEquals(1, browser.getIntExtra("image_item", -1));

        // an older version installed (the host's installer): update and uninstall
        installed("com.funplay.tv.racing", 11);
        waitFor(() -> "更新".equals(text(screen, R.id.install_btn_text)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.uninstall_btn).getVisibility());
        // the server's version installed: open starts the game
        installed("com.funplay.tv.racing", 12);
        waitFor(() -> "启动".equals(text(screen, R.id.install_btn_text)));
        screen.findViewById(R.id.install_btn).performClick();
        assertEquals("com.funplay.tv.racing", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // uninstall goes to the box's installer service; the host removes the game
        screen.findViewById(R.id.uninstall_btn).performClick();
        // The first service run after the click is the uninstall request, carrying the package
        // URI.
        Intent uninstall = StartHome.runStartedServices().get(0);
        assertEquals("package:com.funplay.tv.racing", uninstall.getStringExtra("uri"));
        shadowOf(app.getPackageManager()).removePackage("com.funplay.tv.racing");
        // The host removes the package itself; the broadcast is what makes the screen switch back
        // to install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.funplay.tv.racing")));
        waitFor(() -> "安装".equals(text(screen, R.id.install_btn_text)));
    }

    @Test
    public void appDetailOfAnUnknownIdShowsNothing() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.action.APP_DETAIL").putExtra("id", "9999"));
        // A fixed wait is used because there is no content to wait for with an unknown id; after
        // 1.5 s the title block must still be hidden.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title_content).getVisibility());
    }

    @Test
    public void appDetailOfAnUnknownIdStaysEmptyWhenTheHostInstallsAPackage() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.action.APP_DETAIL").putExtra("id", "9999"));
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // An install broadcast after the empty screen must not fill it in: the title stays hidden
        // and the basic info empty.
        installed("com.funplay.tv.racing", 12);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title_content).getVisibility());
        assertEquals("", text(screen, R.id.app_basic_info));
    }

    /** The host's installer: the package (with a launcher activity) is installed and the platform announces it. */
    private void installed(String pkg, int version) {
        // Installs the package with the given version and a MAIN/LAUNCHER filter on pkg.Main, then
        // broadcasts the addition so listening screens refresh.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // The shadow's method declares a checked exception; wrapping it keeps the helper free
            // of a throws clause.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Activity start(Intent intent) throws Exception {
        // Resolves the action to whatever activity the manifest maps it to, and builds that class
        // with the intent attached.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the HTTP threads answer and the main looper's clock run on until done holds. */

    /** The texts of the views of this type under parent, depth first. */
    private static List<String> texts(View parent, Class<? extends TextView> type) {
        // Walks the tree depth first, in child order. A view of the given type is taken and not
        // searched further, and every other group is walked child by child. Views that are neither
        // are skipped.
        List<String> texts = new ArrayList<>();
        if (type.isInstance(parent)) {
            texts.add(((TextView) parent).getText().toString());
        } else if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) parent).getChildAt(i), type));
            }
        }
        return texts;
    }
}
