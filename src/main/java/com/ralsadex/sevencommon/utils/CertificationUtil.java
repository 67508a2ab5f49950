/*
 * Reads device identity values: the id and token from system settings, and the type and software
 * version from system properties. The properties are read by reflection because SystemProperties
 * is not public API. Also checks for a Chinese UI language.
 */
package com.ralsadex.sevencommon.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class CertificationUtil {
    
    private final static String TAG = CertificationUtil.class.getSimpleName();


    /**
     * Returns an empty string rather than null when the setting is absent, so callers can
     * concatenate or compare without null checks; getDeviceToken below does the same.
     */
    public static String getDeviceId(Context ctx) {
        String deviceid = Settings.System.getString(ctx.getContentResolver(),
                "DEVICE_ID");
        Log.d("XmppManager", "[CertificationUtil.getDeviceId()] deviceid = " + deviceid);
        if (deviceid == null) {
            deviceid = "";
        }
        return deviceid;
    }

    public static String getDeviceToken(Context ctx) {
        String token = Settings.System.getString(ctx.getContentResolver(),
                "DEVICE_TOKEN");
        Log.d("XmppManager", "[CertificationUtil.getDeviceToken()] token = " + token);
        if (token == null) {
            token = "";
        }
        return token;
    }

    /**
     * 获取机顶盒的类型。
     */

    public static String getDeviceType(){
        // The literal remains the result only when the reflective lookup throws.
        String deviceType = "TCL-BOX";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get",String.class);
            // The Class object is passed as the receiver, which a static method ignores.
            deviceType = String.valueOf(get.invoke(c,"ro.device.type"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG,"getDeviceType:" + deviceType);
        return deviceType;
    }


    /**
     * Same reflective read as getDeviceType, but with an empty default.
     */
    public static String getVersion(){
        String version = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get",String.class);
            version = String.valueOf(get.invoke(c, "ro.software.version"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG,"version:" + version);
        return version;
    }


    /**
     * 判断当前系统语言是否为中文系统
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The language code is zh for both simplified and traditional Chinese locales, so both
        // count as Chinese here.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
}
