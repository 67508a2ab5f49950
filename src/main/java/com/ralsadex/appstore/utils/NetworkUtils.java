/*
 * Static connectivity helpers built on the Android system services and the sysfs interface file.
 * Each method turns a missing service, missing connection info or failed read into false or ""
 * rather than throwing.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 网络状态与 MAC 地址。
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 有线网卡 eth0 的 MAC，读不到时为 ""。
     */
    public static String getMacAddress() {
        // Only the first line of the sysfs file is read. Try-with-resources closes the reader on
        // every path, and any error, such as no eth0, gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"))) {
            String mac = reader.readLine();
            return mac == null ? "" : mac.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        // WifiManager is taken from the application context rather than the caller's context.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Whatever WifiInfo.getMacAddress() returns is passed through as is; "" only stands for a
        // missing manager or connection info.
        return info == null ? "" : info.getMacAddress();
    }
}
