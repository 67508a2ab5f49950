// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): on the box the user-centre app
// keeps the signed-in account and shows its own login screen. Here the account is kept in the
// stand-in's own preferences file; a login signs in one local account named after the device.
package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class LoginPayTask {
    private static final String PREF = "usercenter_standin";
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
}
