// Stand-in for the DataEye TV analytics SDK (com.dataeye.channel.tv), which no registry serves:
// the records the store hands to the SDK are written to the log instead of being sent.
package com.dataeye.channel.tv;

import android.util.Log;

final class DCAgentLog {
    static boolean debug;

    private DCAgentLog() {
    }

    static void record(String what, String... values) {
        if (debug) {
            Log.d("DataEye", what + " " + String.join(",", values));
        }
    }
}
