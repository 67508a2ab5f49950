/*
 * Runs the mall flow under Robolectric against StubServer, from the goods detail through the
 * two-page order screen to payment and the failed-payment screen. Helpers chain together: goods
 * opens a loaded detail, orderPage clicks buy on it and builds the order screen, and confirm moves
 * that screen to its second page. Each new order is found by taking the account's order numbers
 * before the pay click and polling until exactly one new number appears (orderNos, then newOrder).
 * Payments still open are read by reflection from LoginPayTask's PENDING map.
 */
package com.ralsadex.appstore.activities;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.widget.MViewPager;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.LoginPayTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The mall from a goods tile: goods detail, spec and quantity, ordering, the unpaid payment and the failed screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class MallOrderScreensTest {
    /**
     * Address list JSON that saveAddress stores under the key "addresses". Its rows show receiver,
     * phone, and then province, city, area and detail run together with no separator.
     */
    private static final String ADDRESS = "{\"receiver\":\"张三\",\"phone\":\"13700000000\",\"province\":\"北京市\","
            + "\"city\":\"北京市\",\"area\":\"朝阳区\",\"detail\":\"建国路88号\",\"zip\":\"100020\",\"defaut\":1}";
    private Application app;

    /**
     * Runs before every test, so each test gets a started StubServer and a box made by
     * StartHome.newBox.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        StartHome.newBox("tv-buyer");
    }

    @Test
    public void goodsTileOpensTheGoodsAndBuyOpensTheOrder() throws Exception {
        // goods returns only once the buy button is enabled, so the title and prices are loaded
        // before they are read.
        GoodsDetailActivity detail = goods("5001");
        assertEquals("无线游戏手柄", text(detail, R.id.detail_title));
        assertEquals("99.5", text(detail, R.id.goods_present_price));
        assertEquals("129元", text(detail, R.id.goods_original_price));
        ViewGroup menu = detail.findViewById(R.id.detail_menu_container);
        // The ViewGroup overload of texts gives one entry per child that has text, so this checks
        // the four menu tabs and their order.
        assertEquals(List.of("详情介绍", "游戏截图", "精彩视频", "相关推荐"), texts(menu));

        detail.findViewById(R.id.detail_buy).performClick();
        // The click only records the started intent, and getNextStartedActivity takes it off the
        // queue; the order activity is not built here.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderProcessActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5001", ((com.ralsadex.appstore.bean.ApiProduce) order.getSerializableExtra("goods")).getId());
    }

    @Test
    public void unknownGoodsClosesWithTheNotFoundTextAndSoldOutGoodsCannotBeBought() throws Exception {
        // Built directly rather than through goods(), because goods() waits for an enabled buy
        // button, and an unknown id never gets one.
        Activity unknown = Robolectric.buildActivity(GoodsDetailActivity.class, tile("9999")).setup().get();
        waitFor(unknown::isFinishing);
        // The toast uses a custom view, so its text is read from R.id.message inside that view.
        assertEquals("商品不存在或已下架", text(ShadowToast.getLatestToast().getView(), R.id.message));

        GoodsDetailActivity soldOut = Robolectric.buildActivity(GoodsDetailActivity.class, tile("5002")).setup().get();
        // A sold-out goods item loads into a disabled button, so the test waits for the label to
        // change instead of waiting for the button to be enabled.
        waitFor(() -> "已售罄".equals(text(soldOut, R.id.detail_buy)));
        assertFalse(soldOut.findViewById(R.id.detail_buy).isEnabled());
    }

    @Test
    public void specAndQuantityGiveTheDealPrice() throws Exception {
        OrderProcessActivity process = orderPage("5001").get();
        ViewGroup rules = process.findViewById(R.id.order_rule_container);
        // The spec data loads asynchronously, so the unit price is polled before any key is sent.
        waitFor(() -> "单价：￥99.5".equals(text(process, R.id.order_goods_price)));
        assertEquals("无线游戏手柄", text(process, R.id.order_goods_name));

        // Children 0 and 1 of the rule container are the two spec wheels, and child 2 is the
        // quantity wheel.
        key(process, rules.getChildAt(0), KeyEvent.KEYCODE_DPAD_RIGHT); // 白色: no stock
        assertEquals("已售罄", text(process, R.id.order_confirm));
        assertFalse(process.findViewById(R.id.order_confirm).isEnabled());
        // The first wheel goes back to its stocked option before the second wheel is turned;
        // otherwise confirm would stay disabled.
        key(process, rules.getChildAt(0), KeyEvent.KEYCODE_DPAD_LEFT);
        key(process, rules.getChildAt(1), KeyEvent.KEYCODE_DPAD_RIGHT); // 黑色 双手柄
        assertEquals("单价：￥189", text(process, R.id.order_goods_price));
        assertTrue(process.findViewById(R.id.order_confirm).isEnabled());
        View quantity = rules.getChildAt(2);
        // Quantity starts at 1, and the three right presses reach 2 and then 3 and stay there. The
        // left press that follows leaves 2.
        for (int i = 0; i < 3; i++) {
            key(process, quantity, KeyEvent.KEYCODE_DPAD_RIGHT); // stock 3 stops at 3
        }
        key(process, quantity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("2", text(process, R.id.wheel_num));
        assertEquals(0, ((MViewPager) process.findViewById(R.id.order_process)).getCurrentItem()); // the arrows don't turn the page

        // On the second page the total is 189 × 2 = 378.0.
        confirm(process);
        assertEquals("2", text(process, R.id.goods_num_display));
        assertEquals("￥378.0", text(process, R.id.goods_total_price_display));
    }

    @Test
    public void goodsWithoutSpecsArePricedInCents() throws Exception {
        // With no spec wheels, the quantity wheel is child 0 of the rule container.
        OrderProcessActivity process = orderPage("5003").get();
        waitFor(() -> "单价：￥36.6".equals(text(process, R.id.order_goods_price)));
        View quantity = ((ViewGroup) process.findViewById(R.id.order_rule_container)).getChildAt(0);
        // Two right presses take the quantity from 1 to 3, so the total is 3 × 36.6 = 109.8.
        key(process, quantity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(process, quantity, KeyEvent.KEYCODE_DPAD_RIGHT);
        confirm(process);
        assertEquals("￥109.8", text(process, R.id.goods_total_price_display));
    }

    @Test
    public void orderToAnAddressEndsUnpaidOnTheFailedScreen() throws Exception {
        ActivityController<OrderProcessActivity> controller = orderPage("5001");
        OrderProcessActivity process = controller.get();
        // The address is saved before confirm, so the list loaded after confirm's sign-in already
        // holds it.
        saveAddress(process);
        waitFor(() -> "单价：￥99.5".equals(text(process, R.id.order_goods_price)));
        // One right press on the quantity wheel, child 2, makes the quantity 2. The default spec
        // is kept, and 2 × 99.5 = 199.0.
        key(process, ((ViewGroup) process.findViewById(R.id.order_rule_container)).getChildAt(2), KeyEvent.KEYCODE_DPAD_RIGHT);
        confirm(process);
        ViewGroup addresses = process.findViewById(R.id.address_list);
        // Two rows means the saved address plus the footer row.
        waitFor(() -> addresses.getChildCount() == 2);
        assertEquals("张三 13700000000 北京市北京市朝阳区建国路88号", texts(addresses.getChildAt(0)));
        assertEquals("新增收货地址", texts(addresses.getChildAt(1)));

        // This snapshot has to come before the pay click, or newOrder could not pick out the
        // single new order.
        List<String> known = orderNos();
        process.findViewById(R.id.goods_to_pay).performClick();
        JsonObject order = newOrder(known);
        assertEquals("WP", order.get("status").getAsString());
        assertEquals("r", order.get("type").getAsString());
        assertEquals(199.0, order.get("paymentPrice").getAsDouble(), 0);
        // pick keeps only the named keys in the given order, so other item fields do not affect
        // the comparison.
        assertEquals("{\"goodsNo\":\"5001\",\"specName\":\"黑色 单手柄\",\"goodsAmount\":2,\"paymentPrice\":99.5}",
                pick(order.getAsJsonArray("items").get(0).getAsJsonObject(), "goodsNo", "specName", "goodsAmount", "paymentPrice"));
        assertEquals("{\"name\":\"张三\",\"phone\":\"13700000000\",\"address\":\"北京市北京市朝阳区建国路88号\"}",
                order.get("address").toString());

        // the host's part: the user-centre's payment screen comes up and is left unpaid
        waitFor(() -> pending().containsKey(order.get("paymentId").getAsString()));
        // Pausing and resuming plays the return from the payment screen. The payment is still
        // pending, so the order screen finishes and starts the failed screen.
        controller.pause().resume();
        waitFor(process::isFinishing);
        Intent failed = shadowOf(app).getNextStartedActivity();
        assertEquals(PaidFailActivity.class.getName(), failed.getComponent().getClassName());
        OrderInfo info = (OrderInfo) failed.getSerializableExtra("orderinfo");
        assertEquals(order.get("orderNo").getAsString(), info.getOrderNo());
        assertEquals(order.get("paymentId").getAsString(), info.getCreateOrderInfo().getPaymentId());

        // the failed screen: the order, pay again (still WP: into the payment again, settled here) or leave
        PaidFailActivity failedScreen = Robolectric.buildActivity(PaidFailActivity.class, failed).setup().get();
        assertEquals("支付未完成，请重新支付", text(failedScreen, R.id.failed_tip1_des));
        assertEquals("商品数量：2", text(failedScreen, R.id.failed_info1));
        // 199.0 is the order's paymentPrice: 2 × 99.5.
        assertEquals("应付金额：￥199.0", text(failedScreen, R.id.failed_info2));
        assertEquals("重新支付", text(failedScreen, R.id.failed_btn1));
        assertEquals("返回", text(failedScreen, R.id.failed_btn2));
        String paymentId = order.get("paymentId").getAsString();
        // The entry object is kept so the wait below can detect by identity (!=) that paying again
        // put a new pending entry under the same payment id.
        Object unpaid = pending().get(paymentId);
        failedScreen.findViewById(R.id.failed_btn1).performClick();
        waitFor(() -> pending().get(paymentId) != unpaid);
        // After payment succeeds, the next started screen is the order detail and the server
        // reports status AP.
        assertTrue(LoginPayTask.pay(paymentId));
        Intent paid = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(order.get("orderNo").getAsString(), paid.getStringExtra("orderNo"));
        assertEquals("AP", details(order.get("orderNo").getAsString()).get("status").getAsString());
        assertTrue(failedScreen.isFinishing());

        // A second failed screen is built from the same intent so the leave button can be checked
        // alone.
        PaidFailActivity again = Robolectric.buildActivity(PaidFailActivity.class, failed).setup().get();
        again.findViewById(R.id.failed_btn2).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void payingWithoutAnAddressPromptsAndLeavingThePaymentReachesTheFailedScreen() throws Exception {
        // No address is saved here, so pay stops at the toast and no order is created.
        OrderProcessActivity process = orderPage("5003").get();
        confirm(process);
        process.findViewById(R.id.goods_to_pay).performClick();
        assertEquals("请先选择收货地址", text(ShadowToast.getLatestToast().getView(), R.id.message));

        // the footer 新增收货地址 opens the user centre's editor (the host's part: an address is saved there)
        saveAddress(process);
        android.widget.AdapterView<?> addresses = process.findViewById(R.id.address_list);
        // The first row is clicked before the saved address is listed; the wait then sees the list
        // refilled to two rows.
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        waitFor(() -> addresses.getChildCount() == 2);
        List<String> known = orderNos();
        process.findViewById(R.id.goods_to_pay).performClick();
        JsonObject order = newOrder(known);
        // the payment is asked once the create answer is in: leave it as soon as it is pending
        boolean[] left = {false};
        // The array lets the lambda latch: once leave returns true, later polls short-circuit and
        // do not call it again.
        waitFor(() -> left[0] || (left[0] = LoginPayTask.leave(order.get("paymentId").getAsString())));
        Intent failed = shadowOf(app).getNextStartedActivity();
        assertEquals(PaidFailActivity.class.getName(), failed.getComponent().getClassName());
        // With quantity 1 the total is the unit price, 36.6.
        assertEquals(36.6, ((OrderInfo) failed.getSerializableExtra("orderinfo")).getTotalPrice(), 0);
        assertTrue(process.isFinishing());

        // Goods 5004 gives an order of type "v", where 5001 gave "r".
        OrderProcessActivity virtual = orderPage("5004").get();
        confirm(virtual);
        known = orderNos();
        virtual.findViewById(R.id.goods_to_pay).performClick();
        JsonObject card = newOrder(known);
        assertEquals("v", card.get("type").getAsString());
        assertEquals("游戏点卡50元", card.getAsJsonArray("items").get(0).getAsJsonObject().get("goodsName").getAsString());
    }

    @Test
    public void signedInBeforeTheOrderScreenListsTheSavedAddressAndGoesOnToThePayment() throws Exception {
        // Saving the address and signing in before the order screen opens means the address list
        // fills without confirm's sign-in.
        saveAddress(app);
        UserManager.getInstance().login(app, null); // as the user centre's 登录 does
        waitFor(() -> UserManager.getInstance().getGameUserInfo() != null);
        OrderProcessActivity process = orderPage("5001").get();
        ViewGroup addresses = process.findViewById(R.id.address_list);
        waitFor(() -> addresses.getChildCount() == 2);
        assertEquals("张三 13700000000 北京市北京市朝阳区建国路88号", texts(addresses.getChildAt(0)));
        assertEquals("新增收货地址", texts(addresses.getChildAt(1)));
        confirm(process);
        // Quantity stays 1, so the total equals the unit price, 99.5.
        assertEquals("￥99.5", text(process, R.id.goods_total_price_display));

        List<String> known = orderNos();
        process.findViewById(R.id.goods_to_pay).performClick();
        JsonObject order = newOrder(known);
        waitFor(() -> pending().containsKey(order.get("paymentId").getAsString()));
    }

    @Test
    public void aPriceJustUnderWholeFenIsAskedRoundedAndPaysTheOrder() throws Exception {
        OrderProcessActivity virtual = orderPage("5005").get(); // 4.35 × 100 = 434.99999999999994
        confirm(virtual);
        List<String> known = orderNos();
        virtual.findViewById(R.id.goods_to_pay).performClick();
        JsonObject order = newOrder(known);
        String paymentId = order.get("paymentId").getAsString();
        waitFor(() -> pending().containsKey(paymentId));
        // the payment notice carries the amount asked; the stand-in takes the order as paid only at 435
        assertTrue(LoginPayTask.pay(paymentId));
        // Status AP shows that paying the rounded amount of 435 completed the order.
        assertEquals("AP", details(order.get("orderNo").getAsString()).get("status").getAsString());
    }

    @Test
    public void payingAgainOnAFailedScreenOpenedWithoutAnOrderDoesNothing() throws Exception {
        // The intent carries no orderinfo extra.
        PaidFailActivity failed = Robolectric.buildActivity(PaidFailActivity.class,
                new Intent(app, PaidFailActivity.class)).setup().get();
        assertEquals("重新支付", text(failed, R.id.failed_btn1));
        failed.findViewById(R.id.failed_btn1).performClick();
        // The looper is idled so that any start posted by the click would already be recorded
        // before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(failed.isFinishing());
    }

    /** The goods detail as the home's goods tile (subType 821) opens it, loaded. */
    private GoodsDetailActivity goods(String id) throws Exception {
        // The action is resolved through the package manager, so the manifest's intent filter for
        // the tile is exercised rather than a hard-coded class.
        Intent intent = tile(id);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        GoodsDetailActivity detail = (GoodsDetailActivity) Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.detail_buy).isEnabled());
        return detail;
    }

    private static Intent tile(String id) {
        // An implicit intent by action name, carrying the goods id in the "id" extra.
        return new Intent("com.ralsadex.appstore.activities.GoodsDetailActivity").putExtra("id", id);
    }

    /** Buy on the goods' detail: the order screen it starts, with its spec page built. */
    private ActivityController<OrderProcessActivity> orderPage(String id) throws Exception {
        goods(id).findViewById(R.id.detail_buy).performClick();
        ActivityController<OrderProcessActivity> controller =
                Robolectric.buildActivity(OrderProcessActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MViewPager pager = controller.get().findViewById(R.id.order_process);
        // Two pages in the adapter means the spec page has been built from the loaded goods.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        return controller;
    }

    /** Confirm on the spec page: signs in when needed, gets the deal price and shows the second page. */
    private static void confirm(OrderProcessActivity process) throws Exception {
        waitFor(() -> process.findViewById(R.id.order_confirm).isEnabled());
        process.findViewById(R.id.order_confirm).performClick();
        MViewPager pager = process.findViewById(R.id.order_process);
        // The wait needs both page 1 and a non-empty total, because the deal price arrives after
        // the page turns.
        waitFor(() -> pager.getCurrentItem() == 1 && !text(process, R.id.goods_total_price_display).isEmpty());
    }

    /** The trades the billing stand-in is showing, unpaid, by payment id. */
    private static java.util.Map<?, ?> pending() {
        // The map is locked through the same object and copied, so callers read a snapshot while
        // payment threads may still change the original.
        try {
            java.lang.reflect.Field field = LoginPayTask.class.getDeclaredField("PENDING");
            field.setAccessible(true);
            synchronized (field.get(null)) {
                return new java.util.HashMap<>((java.util.Map<?, ?>) field.get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's part: the user centre holds one delivery address. */
    private static void saveAddress(Context context) {
        // commit writes synchronously, so the address is stored before the next step runs.
        context.getSharedPreferences("usercenter_standin", Context.MODE_PRIVATE).edit().putString("addresses", ADDRESS).commit();
    }

    /** Presses and releases a key on a view, letting a wheel's scrolling run in between. */
    private static void key(Activity activity, View view, int code) {
        // The view is focused first because keys dispatched from the decor go to the focused view,
        // and the pager sees them on the way.
        view.requestFocus();
        // through the window's views, as the remote's keys come (the pager sees them too)
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // One second of main-looper time lets the wheel's scroll run. The decor is then drawn once
        // into an offscreen bitmap of its own size, so work done while drawing happens before the
        // key is released.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /** The account's order numbers on the stand-in. */
    private static List<String> orderNos() {
        List<String> all = new ArrayList<>();
        // One page of up to 1000 rows. When result is not an object, the list is empty.
        JsonObject list = get(URLUtils.REQUEST_ORDER_LIST_URL + "?pageSize=1000&pageNum=1&projectCode=tgame");
        if (list.get("result").isJsonObject()) {
            list.getAsJsonObject("result").getAsJsonArray("result")
                    .forEach(row -> all.add(row.getAsJsonObject().get("orderNo").getAsString()));
        }
        return all;
    }

    /** The order the account gets after the known ones, once it is stored, as order details give it. */
    private static JsonObject newOrder(List<String> known) throws Exception {
        List<String> now = new ArrayList<>();
        // Polls until exactly one order number is new compared with the known list; that one is
        // then fetched in full.
        waitFor(() -> {
            now.clear();
            now.addAll(orderNos());
            now.removeAll(known);
            return now.size() == 1;
        });
        return details(now.get(0));
    }

    private static JsonObject details(String orderNo) {
        return get(URLUtils.REQUEST_ORDER_DETAIL_URL + "?orderNo=" + orderNo).getAsJsonObject("result");
    }

    /** A store endpoint asked with the signed-in token. */
    private static JsonObject get(String url) {
        // The url must already have a query string, because the token is appended with "&". IO
        // failures become AssertionError so the test fails.
        try (InputStream in = new URL(url + "&token=" + UserManager.getInstance().getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keys absent from the source are added as JSON null, and output order follows the argument
     * order.
     */
    private static String pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o.toString();
    }

    /** The texts of a view's TextViews in layout order, joined by spaces. */
    private static String texts(View view) {
        // Walks the tree depth-first and skips views with no text. A row holding name, phone and
        // address gives "name phone address".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> all = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                all.add(text);
            }
        }
        return String.join(" ", all);
    }

    /**
     * Chosen over texts(View) when the argument's static type is ViewGroup; it gives one entry per
     * child instead of one joined string.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = texts(group.getChildAt(i));
            if (!text.isEmpty()) {
                all.add(text);
            }
        }
        return all;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // A missing id or a view that is not a TextView throws, which fails the test.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
