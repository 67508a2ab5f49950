/*
 * Drives the game detail screen under Robolectric while the stub server answers its requests. Each
 * test resolves the screen from the intent action a home tile sends, builds it with setup(), and
 * then lets the looper run until the server's data has arrived. The first test checks the panels
 * and menu, the info card, the related-games click and the start button's download intent. The
 * rating tests go through rate(), which installs the game's package, waits for the score button,
 * picks a star count and confirms. They then check the newest toast through latestPrompt() and the
 * local app_score rows through scoreRows().
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.RatingBar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.downloadServices.AppDownloadService;
import com.ralsadex.appstore.view.GameDetailDialog;
import com.ralsadex.appstore.view.GameScoreDialog;
import com.ralsadex.appstore.view.GameStartDialog;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The game detail screen the home tile 310 opens, started with the intent the tile sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class GameDetailActivityTest {
    @Test
    public void gameTileShowsTheGamesPanelsAndItsStartButtonHandsTheGameToTheDownloadService() throws Exception {
        // The stub server has to be up before the screen is built, because setup() runs onCreate,
        // which sends the first requests.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent tile = new Intent("com.ralsadex.appstore.activities.GameDetailActivity")
                .putExtra("id", "1001").putExtra("openpackagename", "com.funplay.tv.racing");
        // Resolving the tile's action through the package manager, instead of naming the class,
        // checks that the manifest maps that action to an activity; Class.forName then loads
        // whatever class it names.
        String name = app.getPackageManager().resolveActivity(tile, 0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), tile).setup().get();
        StartHome.runStartedServices();
        TextView title = screen.findViewById(R.id.detail_title);
        // Polls at most 300 times with a 50 ms sleep, about 15 s in all. Sleeping gives background
        // work time to answer, and idling the main looper runs the view updates it posted. The
        // loop stops as soon as the title has text.
        for (int i = 0; i < 300 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // On a timeout the title is still empty, so this assertion fails and shows the empty text.
        assertEquals("极速狂飙", title.getText().toString());
        assertEquals("简介：遥控器就能玩的赛车游戏", ((TextView) screen.findViewById(R.id.detail_baseinfo_sumary)).getText().toString());
        List<String> menu = new ArrayList<>();
        ViewGroup menuItems = screen.findViewById(R.id.detail_menu_container);
        // The container's last child is left out, so the list compares only the entries before it.
        for (int i = 0; i < menuItems.getChildCount() - 1; i++) {
            menu.add(((TextView) menuItems.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("详情介绍", "游戏截图", "精彩视频", "相关推荐"), menu);

        // The info card (row 101) opens the game's summary.
        screen.findViewById(101).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDetailDialog);
        // The related games' row (panel 4: row 401, items from 402) opens the first one's detail.
        screen.findViewById(402).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so this reads the
        // start caused by the click on 402.
        assertEquals("1004", shadowOf(app).getNextStartedActivity().getStringExtra("id"));

        screen.findViewById(R.id.detail_start).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameStartDialog);
        Intent download = shadowOf(app).getNextStartedService();
        // resolveService maps the intent to AppDownloadService whether it names the class directly
        // or only an action the manifest declares.
        assertEquals(AppDownloadService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        assertEquals("1001", download.getStringExtra("appid"));
        assertEquals("download", download.getStringExtra("Type"));
    }

    @Test
    public void scoreButtonRatesTheInstalledGameAndKeepsItsScoreRow() throws Exception {
        // Clears the static manager through reflection, so the rating starts in the not-signed-in
        // state described below.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ralsadex.appstore.utils.UserManager.class, "manager", null);
        Activity screen = rate("1002", "com.funplay.tv.tank", 4);
        // not signed in: the server answers 10000006, the screen signs in and sends the rating again
        waitFor(() -> "评分成功".equals(latestPrompt()));
        // Exactly one row after the retry shows that signing in and sending again does not store
        // the rating twice.
        assertEquals(1, scoreRows("1002"));
        // rated: the button now only says so
        screen.findViewById(R.id.detail_score).performClick();
        assertEquals("您已评过分了", latestPrompt());
    }

    @Test
    public void aSecondRatingOfTheSameGameByTheAccountIsAlreadyRated() throws Exception {
        rate("1004", "com.joystick.tv.football", 3);
        // The first rating must have written its row before the table is emptied, or the count
        // below would prove nothing.
        waitFor(() -> scoreRows("1004") == 1);
        // the box lost its local row (data cleared): the server still knows the account's rating
        RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://com.ralsadex.gamecenter/app_score"), null, null);
        // The earlier success toast is dropped here, so only a toast from the second rating can
        // satisfy the wait.
        ShadowToast.reset();
        rate("1004", "com.joystick.tv.football", 5);
        waitFor(() -> "您已评过分了".equals(latestPrompt()));
        // The count goes from zero back to one, so the already-rated answer still puts the local
        // row back.
        assertEquals(1, scoreRows("1004"));
    }

    @Test
    public void aOneStarRatingIsSentAndKeepsItsScoreRow() throws Exception {
        rate("1003", "com.tea.tv.room", 1);
        // Waits for any prompt and then compares it, so a failure prompt fails the assertion
        // instead of running into the wait's timeout.
        waitFor(() -> latestPrompt() != null);
        assertEquals("评分成功", latestPrompt());
        assertEquals(1, scoreRows("1003"));
    }

    /** Opens the installed game's detail as the tiles do and rates it in the score dialog. */
    private static Activity rate(String id, String pkg, int stars) throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(game);
        Intent tile = new Intent("com.ralsadex.appstore.activities.GameDetailActivity").putExtra("id", id);
        String name = app.getPackageManager().resolveActivity(tile, 0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), tile).setup().get();
        waitFor(() -> screen.findViewById(R.id.detail_score).isEnabled());
        screen.findViewById(R.id.detail_score).performClick();
        GameScoreDialog dialog = (GameScoreDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(stars);
        dialog.findViewById(R.id.confirm_btn).performClick();
        return screen;
    }

    private static int scoreRows(String id) {
        // Try-with-resources closes the cursor. The count covers only rows whose app_id equals the
        // given id, so rows of other games do not count.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.ralsadex.gamecenter/app_score"), null, "app_id=?", new String[] {id}, null)) {
            return rows.getCount();
        }
    }

    private static String latestPrompt() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast built on a custom view shows its text in the R.id.message child. A plain toast
        // has no such child, so its text comes from the shadow. With no toast at all, the message
        // stays null and the shadow is asked instead.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
