package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.NoEnoughPointsDialog;
import com.ralsadex.appstore.view.NoneDialog;
import com.ralsadex.appstore.view.RealGiftsDialog;
import com.ralsadex.appstore.view.WinPointsDialog;
import com.ralsadex.gamecenter.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The lucky wheel and the notices, each started by its declared intent as the box would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class RewardScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The sign-in holder lives for the process; each test is a fresh box.
        java.lang.reflect.Field manager = UserManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void drawCostsPointsAndShowsTheAward() throws Exception {
        LuckyTurntableActivity wheel = signInAndOpenWheel("tv-lucky");
        TextView points = wheel.findViewById(R.id.user_point);
        Dialog shown = draw(wheel);
        // The award's name is shown; the draw cost 20 of the 100 points and one of the 5 draws of the
        // day, and a points award adds its points.
        String name = awardName(shown);
        int won = Map.of("50积分", 50, "10积分", 10).getOrDefault(name, 0);
        assertTrue(name, shown instanceof WinPointsDialog == won > 0);
        waitFor(() -> String.valueOf(100 - 20 + won).equals(points.getText().toString()));
        assertEquals("4", ((TextView) wheel.findViewById(R.id.lottery_times)).getText().toString());
        assertEquals(100 - 20 + won, UserManager.getInstance().getGameUserInfo().getScore());
    }

    @Test
    public void drawWithoutEnoughPointsShowsTheNoPointsDialog() throws Exception {
        LuckyTurntableActivity wheel = signInAndOpenWheel("tv-new");
        assertTrue(draw(wheel) instanceof NoEnoughPointsDialog);
    }

    @Test
    public void noticeListShowsTheNoticesAndOpensOne() throws Exception {
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent().setClassName(app, NoticeListActivity.class.getName())).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("极速狂飙新赛季开启", ((TextView) notice.findViewById(R.id.notice_detail_title)).getText().toString());
        notice.findViewById(R.id.notice_detail_btn).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("id"));
    }

    /** Signs the box's account (box-&lt;android id&gt;) in through UserManager as the user centre does, then opens the wheel. */
    private LuckyTurntableActivity signInAndOpenWheel(String androidId) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        UserManager.getInstance().init(app, null);
        UserManager.getInstance().login(app, null);
        waitFor(() -> UserManager.getInstance().getGameUserInfo() != null);
        Intent intent = new Intent().setClassName(app, LuckyTurntableActivity.class.getName());
        return Robolectric.buildActivity(LuckyTurntableActivity.class, intent).setup().get();
    }

    /** Presses start once the wheel's picture is in and lets the wheel turn until a dialog shows. */
    private static Dialog draw(Activity wheel) throws Exception {
        waitFor(() -> "初始化成功".equals(toast()));
        wheel.findViewById(R.id.start_lottery_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String awardName(Dialog d) {
        int id = d instanceof WinPointsDialog ? R.id.win_point_text : d instanceof NoneDialog ? R.id.none_dialog_name
                : d instanceof RealGiftsDialog ? R.id.real_gift_name : 0;
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

}
