/*
 * Drives the order detail screen's action buttons through the real activities under Robolectric,
 * with each test acting on one order of the tv-orders account. open() goes through myOrders(),
 * which installs the user-centre package, signs in and waits for the ten-order list. It then
 * clicks the row with the wanted order number and builds the detail activity from the intent that
 * click queued on the application shadow. Tests press a detail button and answer any confirm
 * dialog with confirm(). They then poll with waitFor until the status text, a dialog or a toast
 * shows the server's answer. buttons() and text() read the screen back as space-joined strings, so
 * one assertEquals checks several views.
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.bean.SimpleOrderBean;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.GoodsRefundAddresDialog;
import com.ralsadex.appstore.view.PurchaseGetQRGoodsInfoDialog;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.LoginPayTask;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The actions of an order's detail as my orders opens it (account box-tv-orders, whose orders in
 * stubs/data/store.json hold one order per action): each changes the order on the stand-in server and the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class OrderActionsTest {
    /** The buttons the detail screen offers per status text. */
    private static final Map<String, String> BUTTONS = Map.of("待付款", "去支付 关闭订单", "待发货", "申请退款",
            "待收货", "确认收货", "已确认收货", "申请退货", "已完成", "再次购买", "已关闭", "确定", "退款审核中", "确定",
            "拒绝退款", "再次申请退款", "退货审核中", "确定", "退货中", "查看退货地址 填写退货信息");
    /**
     * Used to read the activities that clicks queue, through
     * shadowOf(app).getNextStartedActivity(), and to reach the package manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before the box is created. Each test that changes a status works
        // on its own order number, so no test depends on another having run first.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        StartHome.newBox("tv-orders");
    }

    @Test
    public void payingAPendingOrderHandsItsTradeToBilling() throws Exception {
        OrderDetailActivity detail = open("T20261212101", "待付款");
        detail.findViewById(R.id.detail_btn1).performClick();
        // billing answers unpaid: the order's trade waits there until the test's own pay call settles it
        boolean[] settled = {false};
        // A lambda cannot assign a captured local, so the one-element array carries the result.
        // Thanks to the short-circuit, LoginPayTask.pay is retried on every poll until it returns
        // true, and that true ends the wait.
        waitFor(() -> settled[0] || (settled[0] = LoginPayTask.pay("P20261212101")));
        waitFor(() -> "待发货".equals(text(detail, R.id.order_status)));
        detail.finish();
        // The result code is read after finish(); 1 is what the detail set after the order's
        // status changed.
        assertEquals(1, shadowOf(detail).getResultCode());
    }

    @Test
    public void closingAPendingOrderAsksThenClosesIt() throws Exception {
        OrderDetailActivity detail = open("T20261212102", "待付款");
        detail.findViewById(R.id.detail_btn2).performClick();
        // The close action asks before acting. confirm() checks the dialog's title and presses its
        // confirm button; without it the status never changes and the next wait fails.
        confirm("确定要关闭该订单吗？");
        waitFor(() -> "已关闭".equals(text(detail, R.id.order_status)));
        // A closed order offers a single button, matching the map entry for its status.
        assertEquals("确定", buttons(detail));
        detail.finish();
        assertEquals(1, shadowOf(detail).getResultCode());
    }

    @Test
    public void refundOfAPaidOrderGoesToReview() throws Exception {
        OrderDetailActivity detail = open("T20261212103", "待发货");
        detail.findViewById(R.id.detail_btn1).performClick();
        confirm("确定要申请退款吗？");
        waitFor(() -> "退款审核中".equals(text(detail, R.id.order_status)));
        assertEquals("确定", buttons(detail));
    }

    @Test
    public void confirmingReceiptOffersTheReturn() throws Exception {
        OrderDetailActivity detail = open("T20261212104", "待收货");
        // Confirming receipt has no question dialog, so the status is awaited right after the
        // click.
        detail.findViewById(R.id.detail_btn1).performClick();
        waitFor(() -> "已确认收货".equals(text(detail, R.id.order_status)));
        assertEquals("申请退货", buttons(detail));
    }

    @Test
    public void returnOfAReceivedOrderGoesToReview() throws Exception {
        OrderDetailActivity detail = open("T20261212105", "已确认收货");
        detail.findViewById(R.id.detail_btn1).performClick();
        confirm("确定要申请退货吗？");
        waitFor(() -> "退货审核中".equals(text(detail, R.id.order_status)));
        assertEquals("确定", buttons(detail));
    }

    @Test
    public void returnAddressIsTheSuppliers() throws Exception {
        OrderDetailActivity detail = open("T20261212106", "退货中");
        detail.findViewById(R.id.detail_btn1).performClick();
        // The address dialog opens after the click's answer arrives, so the latest dialog is
        // polled until it has the right type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoodsRefundAddresDialog);
        Dialog address = ShadowDialog.getLatestDialog();
        // The three-argument text() joins name, detail and phone with single spaces, so one string
        // checks all three views of the dialog.
        assertEquals("乐玩数码旗舰店 深圳市南山区科技园南路8号 售后部 400-800-1234", text(address.getWindow().getDecorView(),
                R.id.goods_refund_addrs_name, R.id.goods_refund_addrs_detail, R.id.goods_refund_addrs_phonenum));
    }

    @Test
    public void returnInfoShowsTheQrOfTheOrdersReturnPage() throws Exception {
        OrderDetailActivity detail = open("T20261212106", "退货中");
        detail.findViewById(R.id.detail_btn2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PurchaseGetQRGoodsInfoDialog);
        View qr = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请用手机扫描二维码填写退货物流信息", text(qr, R.id.order_tip1));
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.order_qr_img)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with stride equal to the width. RGBLuminanceSource
        // takes exactly this layout.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The binarized image is decoded as a QR code. If no code is found, decode throws and the
        // test fails there.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // Only the path and query are checked, with the decoded text as the failure message. The
        // host part comes from the server address.
        assertTrue(url, url.endsWith("/order/v1/refund/logistics?orderNo=T20261212106"));
    }

    @Test
    public void buyAgainOpensTheGoodsDetail() throws Exception {
        OrderDetailActivity detail = open("T20261212107", "已完成");
        detail.findViewById(R.id.detail_btn1).performClick();
        // Buy again starts an activity instead of changing the order, so the started intent is
        // taken from the application shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("5001", intent.getStringExtra("id"));
        // Resolving through the package manager checks that the intent reaches GoodsDetailActivity
        // by the manifest, whether or not it names the class directly.
        assertEquals(GoodsDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    /** Each status offers its actions; an action its status no longer allows (a screen left open) is refused. */
    @Test
    public void eachStatusOffersItsActionsAndTheServerRefusesOthers() throws Exception {
        MyOrderActivity orders = myOrders();
        ListView list = orders.findViewById(R.id.order_list);
        // Every row is opened in turn. Each click queues one intent, and start() consumes it
        // before the next click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, 0);
            OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity());
            // Any non-empty status means the detail has loaded; the next line reads which one it
            // is.
            waitFor(() -> text(detail, R.id.order_status).length() > 0);
            String status = text(detail, R.id.order_status);
            // The status is the failure message. A status missing from BUTTONS yields null, which
            // never equals the button texts, so an unexpected status fails here.
            assertEquals(status, BUTTONS.get(status), buttons(detail));
        }

        // Each open() signs in again and opens a fresh list. The two screens show the same order
        // in the same state.
        OrderDetailActivity first = open("T20261212110", "待收货");
        OrderDetailActivity stale = open("T20261212110", "待收货");
        first.findViewById(R.id.detail_btn1).performClick();
        waitFor(() -> "已确认收货".equals(text(first, R.id.order_status)));
        // The stale screen still offers confirm receipt. Pressing it sends an action the order's
        // new status no longer allows.
        stale.findViewById(R.id.detail_btn1).performClick();
        // A toast may not exist yet when polling starts, so its presence is checked before its
        // message view is read.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "当前订单状态不能确认收货".equals(text(ShadowToast.getLatestToast().getView(), R.id.message)));
        // The refusal leaves the stale screen's buttons unchanged.
        assertEquals("确认收货", buttons(stale));
    }

    /** Opens the order from my orders and waits for its status. */
    private OrderDetailActivity open(String orderNo, String status) throws Exception {
        // A fresh sign-in and order list each call, so two calls give two independent detail
        // screens.
        MyOrderActivity orders = myOrders();
        ListView list = orders.findViewById(R.id.order_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row's item is cast to SimpleOrderBean to compare order numbers. If no row
            // matches, no intent is queued and start() fails its null check.
            if (((SimpleOrderBean) list.getAdapter().getItem(i)).getOrderNo().equals(orderNo)) {
                list.performItemClick(null, i, 0);
            }
        }
        // The click queues the detail's intent; building the activity from it shows the screen as
        // the list would start it.
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // Waits for the expected status, so a test starts from a known state before pressing any
        // button.
        waitFor(() -> status.equals(text(detail, R.id.order_status)));
        return detail;
    }

    /** Signs in from the user centre and opens my orders. */
    private MyOrderActivity myOrders() throws Exception {
        PackageInfo userCentre = new PackageInfo();
        userCentre.packageName = "com.ralsadex.usercenter";
        // Sign-in needs the user-centre package on the device; without it the login button only
        // shows a toast.
        shadowOf(app.getPackageManager()).installPackage(userCentre);
        UserCenterActivity center = start(UserCenterActivity.class,
                new Intent().setClassName(app, UserCenterActivity.class.getName()));
        center.findViewById(R.id.login_btn).performClick();
        // The login button only starts the sign-in; the user info appears once the server answers.
        waitFor(() -> UserManager.getInstance().getGameUserInfo() != null);
        center.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = start(MyOrderActivity.class, shadowOf(app).getNextStartedActivity());
        ListView list = orders.findViewById(R.id.order_list);
        // The list fills asynchronously. Ten is the account's order count, one per status in
        // BUTTONS.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        return orders;
    }

    /** Confirms the dialog the action asks with. */
    private static void confirm(String question) throws Exception {
        // The dialog is shown after the click is handled, so polling waits until the latest dialog
        // exists and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The title proves which action asked, before the confirm button acts on it.
        assertEquals(question, text(dialog, R.id.return_goodsofrefund_title));
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means the click started nothing; failing here gives a clearer message than
        // a failure inside Robolectric.
        assertNotNull(intent);
        // setup() runs the activity through create, start and resume, so its views are laid out
        // before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible action buttons. */
    private static String buttons(Activity detail) {
        StringBuilder texts = new StringBuilder();
        // The buttons are read in order 1 to 3. The result is compared with BUTTONS values, which
        // list texts in that same order.
        for (int id : new int[] {R.id.detail_btn1, R.id.detail_btn2, R.id.detail_btn3}) {
            TextView button = detail.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                // Hidden buttons are skipped, and a space goes only between texts. If buttons 1
                // and 2 show "去支付" and "关闭订单", the result is "去支付 关闭订单".
                texts.append(texts.length() == 0 ? "" : " ").append(button.getText());
            }
        }
        return texts.toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of the views, joined by spaces. */
    private static String text(View v, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView in v; any other view fails the cast.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        }
        return text.toString();
    }
}
