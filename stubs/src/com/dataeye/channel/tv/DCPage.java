// Stand-in for the DataEye TV analytics SDK's page tracking (see DCAgentLog).
package com.dataeye.channel.tv;

public class DCPage {
    public static void onEntry(String page) {
        DCAgentLog.record("page entry", page);
    }

    public static void onExit(String page) {
        DCAgentLog.record("page exit", page);
    }
}
