/*
 * Tests the user centre screen and the two screens its tiles open, against StubServer and a fresh
 * box for the tv-user account. Sign-in first fails with a toast while the user-centre package is
 * missing, then shows the profile once installUserCentre() adds it. openTile() installs the
 * package, signs in, clicks a tile and returns the intent that click queued, which the test then
 * builds into the points record or orders activity. row() renders adapter rows directly to read
 * their cells, and text() reads single views.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.gamecenter.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The user centre as the home bar opens it: sign-in, then its points record and orders tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class UserCenterScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every test here uses the tv-user account, so the expected nickname is "box-tv-user".
        StartHome.newBox("tv-user");
    }

    @Test
    public void signInNeedsTheUserCentreAppThenShowsTheProfile() throws Exception {
        UserCenterActivity center = start(UserCenterActivity.class,
                new Intent().setClassName(app, UserCenterActivity.class.getName()));
        View login = center.findViewById(R.id.login_btn);
        login.performClick();
        // The missing-package toast is shown during the click itself, so it is read without
        // waiting, and no user is signed in.
        assertEquals("本机未安装用户中心", text(ShadowToast.getLatestToast().getView(), R.id.message));
        assertTrue(UserManager.getInstance().getGameUserInfo() == null);

        installUserCentre();
        // Same button, now with the package installed; the profile fills in once the server
        // answers.
        login.performClick();
        TextView nickname = center.findViewById(R.id.user_nickname);
        waitFor(() -> "box-tv-user".contentEquals(nickname.getText()));
        assertEquals("等级：黄金会员", ((TextView) center.findViewById(R.id.user_level)).getText().toString());
        // Once signed in, the login button is gone.
        assertEquals(View.GONE, login.getVisibility());
    }

    @Test
    public void pointsRecordListsTheAccountsChangesNewestFirst() throws Exception {
        ScoreRecordActivity record = start(ScoreRecordActivity.class, openTile(R.id.point_record));
        ListView list = record.findViewById(R.id.record_list);
        // Three records are listed, newest first. The first row joins time, description and score
        // with spaces.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The total agrees with the rows: 100 + 50 - 30 = 120.
        assertEquals("120", ((TextView) record.findViewById(R.id.record_num)).getText().toString());
        assertEquals("2026-12-08 19:10:00 幸运转盘抽奖 -30", row(list, 0, R.id.record_item_time,
                R.id.record_item_description, R.id.record_item_score));
        assertEquals("+50", row(list, 1, R.id.record_item_score));
        assertEquals("+100", row(list, 2, R.id.record_item_score));
    }

    @Test
    public void myOrdersListTheAccountsOrdersAndOpenOnesDetail() throws Exception {
        MyOrderActivity orders = start(MyOrderActivity.class, openTile(R.id.my_order));
        ListView list = orders.findViewById(R.id.order_list);
        // tv-user has two orders; the four cells of each row are joined by spaces.
        waitFor(() -> list.getAdapter().getCount() == 2);
        int[] cells = {R.id.order_item_date, R.id.order_item_name, R.id.order_item_status, R.id.order_item_money};
        assertEquals("2026.12.10 体感摄像头 待付款 ￥299.0", row(list, 0, cells));
        assertEquals("2026.12.05 无线游戏手柄 待收货 ￥199.0", row(list, 1, cells));

        // Opens the second row, the order awaiting receipt, and builds its detail from the queued
        // intent.
        list.performItemClick(null, 1, 0);
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity());
        TextView status = detail.findViewById(R.id.order_status);
        // The status arrives from the server, so it is polled before the other fields are read.
        waitFor(() -> "待收货".contentEquals(status.getText()));
        assertEquals("订单号：T20261205001", text(detail, R.id.order_number));
        assertEquals("黑色 X2", text(detail, R.id.order_style_size));
        assertEquals("实付金额：￥199.0", text(detail, R.id.order_money));
        assertEquals("王小明", text(detail, R.id.order_receiver_name));
        // An order awaiting receipt offers confirm receipt as its first button.
        assertEquals("确认收货", text(detail, R.id.detail_btn1));
    }

    /** Signs in from the user centre, then presses the tile and returns the screen it starts. */
    private Intent openTile(int tile) throws Exception {
        installUserCentre();
        UserCenterActivity center = start(UserCenterActivity.class,
                new Intent().setClassName(app, UserCenterActivity.class.getName()));
        center.findViewById(R.id.login_btn).performClick();
        // The tile needs a signed-in user, so the wait for user info comes before the click.
        waitFor(() -> UserManager.getInstance().getGameUserInfo() != null);
        center.findViewById(tile).performClick();
        // The intent queued by the tile's click is taken off the application shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The host's part: the user-centre app the sign-in needs. */
    private void installUserCentre() {
        PackageInfo userCentre = new PackageInfo();
        userCentre.packageName = "com.ralsadex.usercenter";
        // Registering a package with this name in the shadow package manager is all the sign-in
        // checks for.
        shadowOf(app.getPackageManager()).installPackage(userCentre);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a list row's cells, joined by spaces. */
    private static String row(ListView list, int position, int... cells) {
        // A null convertView makes the adapter build a fresh row, so any position can be read
        // whether or not the list has laid it out.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int cell : cells) {
            // Each cell id must name a TextView in the row; any other view fails the cast.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(cell)).getText());
        }
        return text.toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

}
