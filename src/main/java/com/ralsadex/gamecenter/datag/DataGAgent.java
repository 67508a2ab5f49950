/*
 * Sends analytics events as broadcasts whose actions and extra keys come from Command. onResume,
 * onPause and downloadEvent each build an intent, and the shared send step fills in the sender's
 * identity when the intent has none. The debug flag is static and shared by all callers.
 */
package com.ralsadex.gamecenter.datag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralsadex.gamecenter.datag.utils.Command;

/**
 * 数据采集：把页面的显示/离开和下载事件以 Command 中的广播发给采集端。
 */
public class DataGAgent {
    private static final String TAG = "DataGAgent";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Activity activity) {
        send(activity, new Intent(Command.COMMAND_ONRESUME));
    }

    public static void onPause(Activity activity) {
        send(activity, new Intent(Command.COMMAND_ONPAUSE));
    }

    public static void downloadEvent(Context context, String packageName, String appName, String source) {
        Intent intent = new Intent(Command.COMMAND_DOWNLOAD);
        intent.putExtra(Command.PARAMS_APPPACKAGENAME, packageName);
        intent.putExtra(Command.PARAMS_APPNAME, appName);
        intent.putExtra(Command.PARAMS_DOWNLOADSOURCE, source);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        // Download intents already carry the downloaded app's package, so they keep it. Resume and
        // pause intents are tagged with the caller's package and class simple name.
        if (!intent.hasExtra(Command.PARAMS_APPPACKAGENAME)) {
            intent.putExtra(Command.PARAMS_APPPACKAGENAME, context.getPackageName());
            intent.putExtra(Command.PARAMS_APPNAME, context.getClass().getSimpleName());
        }
        if (debugMode) {
            // Logging happens only when debug mode is on; the broadcast is sent either way.
            Log.d(TAG, intent.getAction() + " " + intent.getExtras());
        }
        context.sendBroadcast(intent);
    }
}
