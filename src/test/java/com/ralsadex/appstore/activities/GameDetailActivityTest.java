package com.ralsadex.appstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.downloadServices.AppDownloadService;
import com.ralsadex.appstore.view.GameDetailDialog;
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

import stubs.server.StubServer;

/** The game detail screen the home tile 310 opens, started with the intent the tile sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class GameDetailActivityTest {
    @Test
    public void gameTileShowsTheGamesPanelsAndItsStartButtonHandsTheGameToTheDownloadService() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent tile = new Intent("com.ralsadex.appstore.activities.GameDetailActivity")
                .putExtra("id", "1001").putExtra("openpackagename", "com.funplay.tv.racing");
        String name = app.getPackageManager().resolveActivity(tile, 0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), tile).setup().get();
        StartHome.runStartedServices();
        TextView title = screen.findViewById(R.id.detail_title);
        for (int i = 0; i < 300 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("极速狂飙", title.getText().toString());
        assertEquals("简介：遥控器就能玩的赛车游戏", ((TextView) screen.findViewById(R.id.detail_baseinfo_sumary)).getText().toString());
        List<String> menu = new ArrayList<>();
        ViewGroup menuItems = screen.findViewById(R.id.detail_menu_container);
        for (int i = 0; i < menuItems.getChildCount() - 1; i++) {
            menu.add(((TextView) menuItems.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("详情介绍", "游戏截图", "精彩视频", "相关推荐"), menu);

        // The info card (row 101) opens the game's summary.
        screen.findViewById(101).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDetailDialog);
        // The related games' row (panel 4: row 401, items from 402) opens the first one's detail.
        screen.findViewById(402).performClick();
        assertEquals("1004", shadowOf(app).getNextStartedActivity().getStringExtra("id"));

        screen.findViewById(R.id.detail_start).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameStartDialog);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        assertEquals("1001", download.getStringExtra("appid"));
        assertEquals("download", download.getStringExtra("Type"));
    }
}
