// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): on the box the user-centre app
// keeps the signed-in account and shows its own login screen. Here the account is kept in the
// stand-in's own preferences file; a login signs in one local account named after the device.
// Payment answers unpaid: it hands back the payment code of the trade and no success, unless a
// test's own call to pay(outTradeNo) settles it: it sends the payment notice to the trade's notify_url
// (out_trade_no, total_amount in cents) as the payment service does, then reports success; a test's
// leave(outTradeNo) plays the user leaving the payment unpaid (onTradeFail). Delivery addresses are those kept in the
// preferences (none at first), answered later from another thread as the user-centre app's service answers;
// editing them happens in the user-centre app, so it only reports done.
package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPayTask {
    private static final String PREF = "usercenter_standin";
    private static final Map<String, IPayListener> PENDING = new HashMap<String, IPayListener>();
    private static final Map<String, TradeInfo> TRADES = new HashMap<String, TradeInfo>();
    private final Context context;

    public LoginPayTask(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(String appId) {
        return context.getSharedPreferences(PREF + "_" + appId, Context.MODE_PRIVATE);
    }

    /** The signed-in account, or a signed-out UserInfo when nobody has logged in for appId. */
    public UserInfo isUserLogin(String appId) {
        SharedPreferences p = prefs(appId);
        String id = p.getString("id", null);
        return new UserInfo(id != null, id, p.getString("nickname", null), p.getString("headurl", null));
    }

    public void userLogin(String appId, boolean showUi, ILoginListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = "box-" + (device == null ? "local" : device);
        prefs(appId).edit().putString("id", id).putString("nickname", id).putString("headurl", "").commit();
        listener.onLoginSuccess(isUserLogin(appId));
    }

    public void userPay(IPayListener listener, TradeInfo trade, UserInfo user) {
        if (user == null || !user.get_user_logIn()) {
            listener.onQRCodeFail("not logged in");
            return;
        }
        synchronized (PENDING) {
            PENDING.put(trade.outTradeNo, listener);
            TRADES.put(trade.outTradeNo, trade);
        }
        listener.onQRCodeSuccess("pay:" + trade.merchantCode + ":" + trade.outTradeNo + ":" + trade.totalAmount);
    }

    /** For tests only: the user pays the trade; its listener hears the success. */
    public static boolean pay(String outTradeNo) {
        IPayListener listener;
        TradeInfo trade;
        synchronized (PENDING) {
            listener = PENDING.remove(outTradeNo);
            trade = TRADES.remove(outTradeNo);
        }
        if (listener != null) try {
            java.net.HttpURLConnection notice = (java.net.HttpURLConnection) new java.net.URL(trade.notifyUrl).openConnection();
            notice.setDoOutput(true);
            notice.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            notice.getOutputStream().write(("out_trade_no=" + java.net.URLEncoder.encode(outTradeNo, "UTF-8")
                    + "&total_amount=" + trade.totalAmount).getBytes("UTF-8"));
            notice.getResponseCode();
            notice.disconnect();
            listener.onTradeSuccess();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return listener != null;
    }

    /** For tests only: the user leaves the payment unpaid; its listener hears the failure. */
    public static boolean leave(String outTradeNo) {
        IPayListener listener;
        synchronized (PENDING) {
            listener = PENDING.remove(outTradeNo);
            TRADES.remove(outTradeNo);
        }
        if (listener != null) {
            listener.onTradeFail("支付未完成");
        }
        return listener != null;
    }

    public void getDeliveryAddress(final IAddressListener listener) {
        final String saved = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("addresses", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> addresses = new ArrayList<String>();
                for (String line : saved.split("\n")) {
                    if (!line.isEmpty()) {
                        addresses.add(line);
                    }
                }
                listener.onGetSuccess(addresses);
            }
        }).start();
    }

    public void editDeliveryAddress(IAddressListener listener) {
        listener.onEditFinish();
    }
}
