// Stand-in for the DataEye TV analytics SDK's channel agent (see DCAgentLog): page resume/pause of
// an activity and the debug switch.
package com.dataeye.channel.tv;

import android.app.Activity;

public class DCChannelAgent {
    public static void setDebugMode(boolean debug) {
        DCAgentLog.debug = debug;
    }

    public static void onResume(Activity activity) {
        DCAgentLog.record("resume", activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        DCAgentLog.record("pause", activity.getClass().getName());
    }
}
