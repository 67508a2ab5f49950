/*
 * Drives the lucky wheel, my gifts, prize detail and notice screens against StubServer, each
 * started by an explicit intent naming its class. setUp clears UserManager's static holder through
 * reflection, so every test signs in from scratch. signIn() sets the device's ANDROID_ID, which
 * picks the server account, then calls UserManager init and login and waits for user info. Waits
 * poll through waitFor; dialogs are read through ShadowDialog and toasts through toast(). key()
 * feeds remote-control keys and moves focus itself when the activity leaves a key unhandled.
 */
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The lucky wheel, my gifts, prize detail and the notices, each started by its declared intent as the box would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class RewardScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Without this, a sign-in from an earlier test in the same process would still be active.
        signOut();
    }

    /** The sign-in holder lives for the process; each test is a fresh box. */
    private static void signOut() throws Exception {
        // The private static field "manager" is located by name; renaming it in UserManager makes
        // getDeclaredField throw and fails every test.
        java.lang.reflect.Field manager = UserManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // A null target is used for a static field, and the value null clears the holder.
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
        // Only the two points awards add points; any other award name counts as 0. For "50积分" the
        // expected balance is 100 - 20 + 50 = 130.
        int won = Map.of("50积分", 50, "10积分", 10).getOrDefault(name, 0);
        // The dialog is a WinPointsDialog exactly when the award added points; the award name is
        // the failure message.
        assertTrue(name, shown instanceof WinPointsDialog == won > 0);
        waitFor(() -> String.valueOf(100 - 20 + won).equals(points.getText().toString()));
        // One of the day's five draws is used, leaving 4.
        assertEquals("4", ((TextView) wheel.findViewById(R.id.lottery_times)).getText().toString());
        // The balance kept in UserManager must agree with the one on screen.
        assertEquals(100 - 20 + won, UserManager.getInstance().getGameUserInfo().getScore());
    }

    @Test
    public void drawWithoutEnoughPointsShowsTheNoPointsDialog() throws Exception {
        LuckyTurntableActivity wheel = signInAndOpenWheel("tv-new");
        // The tv-new account has too few points for one draw, so the refusal dialog is the first
        // dialog shown.
        assertTrue(draw(wheel) instanceof NoEnoughPointsDialog);
    }

    @Test
    public void aDrawRefusedForTooFewPointsEnablesTheStartButtonAgainOnceTheWheelStops() throws Exception {
        LuckyTurntableActivity wheel = signInAndOpenWheel("tv-new");
        View start = wheel.findViewById(R.id.start_lottery_btn);
        assertTrue(draw(wheel) instanceof NoEnoughPointsDialog);
        // The refused draw ends its turn of the wheel; then the user may try again.
        waitFor(start::isEnabled);
    }

    @Test
    public void wheelShowsPointsAndDrawsLeftOnOpening() throws Exception {
        LuckyTurntableActivity wheel = signInAndOpenWheel("tv-user");
        // Once the wheel is in (and no load is left to finish in a later test), the points and draws show.
        waitFor(() -> "初始化成功".equals(toast()));
        // The points arrive after setup, so they are polled; the draws-left text is read once they
        // are in.
        waitFor(() -> "120".equals(((TextView) wheel.findViewById(R.id.user_point)).getText().toString()));
        assertEquals("5", ((TextView) wheel.findViewById(R.id.lottery_times)).getText().toString());
    }

    @Test
    public void aGiftWonAtTheWheelShowsInMyGiftsWithItsCode() throws Exception {
        // The account's first draw (seeded) wins the gamepad, a real gift.
        assertTrue(draw(signInAndOpenWheel("tv-winner8")) instanceof RealGiftsDialog);
        // A single gift gives a one-page pager, so the counter reads 1/1.
        ViewPager pager = openMyGifts("1/1");
        View gift = pager.getChildAt(0).findViewById(R.id.first_item);
        assertEquals("无线游戏手柄", text(gift, R.id.gift_item_title));
        // A real gift shows its award code, and the code view is visible.
        assertEquals("bw2026-box-tv-winner8-1", text(gift, R.id.award_code));
        assertEquals(View.VISIBLE, gift.findViewById(R.id.award_code).getVisibility());
    }

    @Test
    public void myGiftsPageTwoGiftsAtATime() throws Exception {
        signIn("tv-user");
        // tv-user has three gifts, two per page: two pages, so the counter reads 1/2.
        ViewPager pager = openMyGifts("1/2");
        MyGiftActivity gifts = (MyGiftActivity) pager.getContext();
        assertEquals("七天会员卡", text(pager.getChildAt(0).findViewById(R.id.second_item), R.id.gift_item_title));
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.right_arrow).getVisibility());
        // The right arrow key pages the pager. Idling the main looper runs the page change before
        // the checks.
        gifts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
        // On the last page the left arrow shows and the right one hides.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(gifts.getWindow().getDecorView(), R.id.page_number));
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, gifts.findViewById(R.id.right_arrow).getVisibility());
        View last = pager.getChildAt(1);
        // The second page holds the third gift alone, so its second slot is hidden.
        assertEquals("RACE-CAR-2026", text(last.findViewById(R.id.first_item), R.id.award_code));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.second_item).getVisibility());
    }

    @Test
    public void myGiftsWithoutGiftsOrSignInShowTheirPrompts() throws Exception {
        signIn("tv-new");
        MyGiftActivity gifts = startMyGifts();
        // With no gifts, the prompt shows and the pager stays hidden.
        waitFor(() -> gifts.findViewById(R.id.no_gift_prompt).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, gifts.findViewById(R.id.viewpager).getVisibility());
        // After sign-out, opening my gifts again shows the sign-in toast instead of a list.
        signOut();
        startMyGifts();
        waitFor(() -> "未登录或账号已在别处登录，请重新登录".equals(toast()));
    }

    @Test
    public void prizeDetailFrameFollowsTheFocus() throws Exception {
        // The static starter is given a plain host activity; the intent it starts is taken from
        // the application shadow.
        PrizeDetailActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        PrizeDetailActivity prize = Robolectric.buildActivity(PrizeDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Focus and frame placement are posted to the main looper, so it is idled before anything
        // is read.
        ShadowLooper.idleMainLooper();
        View frame = prize.findViewById(R.id.detail_focus1);
        View minor = prize.findViewById(R.id.detail_focus2);
        // The receive button starts focused, under the frame.
        assertTrue(prize.findViewById(R.id.detail_receive).isFocused());
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Moving down puts focus on the first menu item, which the smaller frame outlines.
        key(prize, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(prize.findViewById(R.id.detail_menu1).isFocused());
        assertEquals(View.VISIBLE, minor.getVisibility());
        assertFramed(minor, prize.findViewById(R.id.detail_menu1));
        // Moving right puts focus on the menu's content. The big frame moves there and the smaller
        // one hides.
        key(prize, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.INVISIBLE, minor.getVisibility());
        assertFramed(frame, prize.findViewById(R.id.detail_menu1_content));
        // Its menu steps back to the secondary size while the content is focused.
        assertEquals(prize.getResources().getDimension(R.dimen.detail_menu_item_second_size),
                ((TextView) prize.findViewById(R.id.detail_menu1)).getTextSize(), 0.5f);
        assertEquals("奖品将在领取后七个工作日内发放。", text(prize.getWindow().getDecorView(), R.id.detail_menu1_content));
    }

    @Test
    public void noticeListShowsTheNoticesAndOpensOne() throws Exception {
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent().setClassName(app, NoticeListActivity.class.getName())).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        // At least one page of 20 notices must be in before the first one is clicked.
        waitFor(() -> grid.getAdapter().getCount() >= 20);
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The detail screen is built from the intent the click queued.
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("极速狂飙新赛季开启", ((TextView) notice.findViewById(R.id.notice_detail_title)).getText().toString());
        notice.findViewById(R.id.notice_detail_btn).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        // The notice's button opens the game detail for the game the notice is about.
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("id"));
    }

    @Test
    public void everyNoticeLoadsPageAfterPage() throws Exception {
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent().setClassName(app, NoticeListActivity.class.getName())).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        // 205 notices: scrolling to the end asks for the next page of 20 until a short page comes.
        waitFor(() -> {
            // Each poll selects the last item, which asks for the next page. The wait ends only at
            // exactly 205 items: ten full pages of 20 and a final page of 5.
            grid.setSelection(grid.getAdapter().getCount() - 1);
            return grid.getAdapter().getCount() == 205;
        });
    }

    /** Signs the box's account (box-&lt;android id&gt;) in through UserManager as the user centre does. */
    private void signIn(String androidId) throws Exception {
        // The ID must be set before init, since it names the account that login signs in.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        UserManager.getInstance().init(app, null);
        UserManager.getInstance().login(app, null);
        // login only starts the request; the user info appears once the server answers.
        waitFor(() -> UserManager.getInstance().getGameUserInfo() != null);
    }

    /** Signs in, then opens the wheel. */
    private LuckyTurntableActivity signInAndOpenWheel(String androidId) throws Exception {
        signIn(androidId);
        Intent intent = new Intent().setClassName(app, LuckyTurntableActivity.class.getName());
        // The wheel is built after sign-in, so it loads the signed-in user's points and draws.
        return Robolectric.buildActivity(LuckyTurntableActivity.class, intent).setup().get();
    }

    /** Presses start once the wheel's picture is in and lets the wheel turn until a dialog shows. */
    private static Dialog draw(Activity wheel) throws Exception {
        // Pressing start before the setup toast would act on a wheel that is not ready.
        waitFor(() -> "初始化成功".equals(toast()));
        wheel.findViewById(R.id.start_lottery_btn).performClick();
        // The wheel turns for a while before its result dialog shows, so the latest dialog is
        // polled.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private MyGiftActivity startMyGifts() {
        return Robolectric.buildActivity(MyGiftActivity.class,
                new Intent().setClassName(app, MyGiftActivity.class.getName())).setup().get();
    }

    /** Opens my gifts and waits for its pages, the counter showing pageNumber. */
    private ViewPager openMyGifts(String pageNumber) throws Exception {
        MyGiftActivity gifts = startMyGifts();
        ViewPager pager = gifts.findViewById(R.id.viewpager);
        // Both conditions are needed: the counter alone does not mean the pager has built page
        // views, and the callers read getChildAt(0).
        waitFor(() -> pageNumber.equals(text(gifts.getWindow().getDecorView(), R.id.page_number)) && pager.getChildCount() > 0);
        return pager;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The frame stands FOCUS_OFFSET (32 px) out of the view on each side. */
    private static void assertFramed(View frame, View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        view.getGlobalVisibleRect(r);
        // The frame sits 32 px up and left of the view's visible rectangle and is 64 px wider. A
        // view at left 100 puts the frame at x 68. The height is not checked.
        assertEquals(r.left - 32, frame.getTranslationX(), 0.5f);
        assertEquals(r.top - 32, frame.getTranslationY(), 0.5f);
        assertEquals(r.width() + 64, frame.getLayoutParams().width);
    }

    /** A remote-control key as the platform delivers it: an unhandled arrow moves focus (ViewRootImpl). */
    private static void key(Activity activity, int code) {
        // The activity gets the key first; only an unhandled key moves focus, as the platform
        // would do.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        View focused = activity.getWindow().getDecorView().findFocus();
        // Any key other than right is treated as down; the tests only send these two.
        int direction = code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : View.FOCUS_DOWN;
        // When nothing lies in that direction, focus stays where it is.
        if (!handled && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
        // The key-up completes the press, and the 500 ms idle lets posted work such as frame moves
        // finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static String awardName(Dialog d) {
        // Each award dialog shows its name in a different view. Any other dialog type gets id 0,
        // which matches no view, so the read fails.
        int id = d instanceof WinPointsDialog ? R.id.win_point_text : d instanceof NoneDialog ? R.id.none_dialog_name
                : d instanceof RealGiftsDialog ? R.id.real_gift_name : 0;
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast was shown or the toast has no view, so callers can poll it
        // before a toast appears.
        return t == null || t.getView() == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

}
