package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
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
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void selfUpgradeRestartsTheOldHomeWhichShowsTheBoxServersColumn() throws Exception {
        app.sendBroadcast(new Intent("com.android.packageinstaller.PackageInstall.renew")
                .putExtra("packagename", app.getPackageName()).putExtra("error", "sucessful"));
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ViewGroup tiles = screen.findViewById(R.id.tab1_parent);
        waitFor(() -> texts(tiles, RecommendShortcutView.class).size() == 4);
        // a focused tile is brought to the front, so the children's order changes
        assertEquals(Set.of("极速狂飙", "合家欢乐专题", "坦克大战", "游戏分类"), Set.copyOf(texts(tiles, RecommendShortcutView.class)));
        // the first tile takes the focus
        waitFor(() -> screen.findViewById(81).isFocused());
    }

    @Test
    public void secondCategoryTemplateShowsTheCategorysApps() throws Exception {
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
        waitFor(() -> titles.getChildCount() == 2);
        assertEquals(List.of("装机必备", "棋牌必备"), texts(titles, TextView.class));
        // a page of apps per category; the first title takes the focus
        assertEquals(Set.of("极速狂飙", "坦克大战", "绿茵足球", "茶馆棋牌", "欢乐象棋"),
                Set.copyOf(texts(screen.findViewById(R.id.vPager), AppIconView.class)));
        waitFor(() -> screen.findViewById(1001).isFocused());
    }

    private Activity start(Intent intent) throws Exception {
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the HTTP threads answer and the main looper's clock run on until done holds. */

    /** The texts of the views of this type under parent, depth first. */
    private static List<String> texts(View parent, Class<? extends TextView> type) {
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
