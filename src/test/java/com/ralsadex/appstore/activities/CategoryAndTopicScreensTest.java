/*
 * Starts each screen a home tile opens by resolving the tile's intent through the manifest. It
 * waits until the stub server's data has reached the views, then checks the lists shown and the
 * intent a click sends. The category and mall tests also move focus to another title and wait for
 * the grid to reload. waitFor idles the main looper so the HTTP callbacks land.
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The screens the home tiles 314, 311 and 822 open, started with the intents the tiles send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class CategoryAndTopicScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stub server must be running before a screen starts loading its lists.
        StubServer.start();
        // This is taken in each test, since Robolectric gives each test a fresh application.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void gameCategoryTileShowsTheCategoriesAndTheGamesOfTheFocusedOne() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.activities.ClassifyActivity"));
        ViewGroup titles = screen.findViewById(R.id.category_title_list);
        GridView grid = screen.findViewById(R.id.classify_content_list);
        // One child means the first category's games have arrived. The title texts are read from
        // the title list's children with id 0.
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(List.of("赛车竞速", "休闲益智", "棋牌桌游", "体育运动"), texts(titles, 0));
        assertEquals(List.of("极速狂飙"), texts(grid, R.id.classify_item_title));

        // Focusing the third title switches the grid to that category; waiting for two children
        // avoids reading the old list.
        titles.getChildAt(2).requestFocus();
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(List.of("茶馆棋牌", "欢乐象棋"), texts(grid, R.id.classify_item_title));
        // The number view shows the category name and its game count, here two; the mall screen
        // appends a unit word to the same view.
        assertEquals("棋牌桌游/2", ((TextView) grid.getChildAt(0).findViewById(R.id.classify_title_number)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The click's intent is taken from the application's record of started activities. Game
        // details are matched by action, and goods details below by component class.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralsadex.appstore.activities.GameDetailActivity", detail.getAction());
        assertEquals("1003", detail.getStringExtra("id"));
    }

    @Test
    public void topicTileShowsTheTopicsGamesAfterARowOfPlaceholdersOnItsPoster() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.activities.GameSubjectDetailActivity").putExtra("id", "2001"));
        GridView grid = screen.findViewById(R.id.gv_apps);
        View background = screen.findViewById(R.id.gv_background);
        // Waiting on both the child count and a visible poster background ensures that both the
        // layout and the poster load have happened.
        waitFor(() -> grid.getChildCount() > 8 && background.getVisibility() == View.VISIBLE);
        // 4 placeholders, the 5 games, then placeholders up to a full row and one empty row more
        assertEquals(16, grid.getAdapter().getCount());
        // The five names come back in adapter order because texts skips the invisible
        // placeholders, as the check on the first child shows.
        assertEquals(List.of("坦克大战", "茶馆棋牌", "欢乐象棋", "天天台球", "极速狂飙"), texts(grid, R.id.apps_item));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        assertTrue(background.getBackground() != null);
    }

    @Test
    public void downOnATopicWithNoGamesIsConsumedOverItsPlaceholders() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.activities.GameSubjectDetailActivity").putExtra("id", "9999"));
        GridView grid = screen.findViewById(R.id.gv_apps);
        waitFor(() -> grid.getAdapter() != null);
        // The unknown topic 9999 yields only the 4 leading placeholders, with no padding rows.
        assertEquals(4, grid.getAdapter().getCount());

        // The down key must be consumed by the screen and must leave the count at 4.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void mallTileShowsTheGoodsCategoriesAndTheGoodsOfTheFocusedOne() throws Exception {
        Activity screen = start(new Intent("com.ralsadex.appstore.activities.CommodityClassifyActivity"));
        ViewGroup titles = screen.findViewById(R.id.category_title_list);
        GridView grid = screen.findViewById(R.id.classify_content_list);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("商城", ((TextView) screen.findViewById(R.id.category_title)).getText().toString());
        assertEquals(List.of("游戏外设", "生活好物"), texts(titles, 0));
        assertEquals(List.of("无线游戏手柄", "体感摄像头"), texts(grid, R.id.classify_item_title));
        assertEquals("游戏外设/2款", ((TextView) grid.getChildAt(0).findViewById(R.id.classify_title_number)).getText().toString());

        titles.getChildAt(1).requestFocus();
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(List.of("保温水杯"), texts(grid, R.id.classify_item_title));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("id"));
    }

    /** Starts the activity the manifest routes the tile's intent to. */
    private Activity start(Intent intent) throws Exception {
        // resolveActivity returns null when no activity matches the intent, and this line then
        // fails with a NullPointerException.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup runs create, start and resume through to a visible activity before it is returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the HTTP threads answer and the main looper run their callbacks until done holds. */

    /** The texts of the children (id 0) or of the view with this id in each visible child. */
    private static List<String> texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only VISIBLE children count, which drops placeholders marked INVISIBLE. With id 0,
            // each child must itself be a TextView, or the cast fails.
            if (child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) (id == 0 ? child : child.findViewById(id))).getText().toString());
            }
        }
        return texts;
    }
}
