// Stand-in for the DataEye TV analytics SDK's custom events (see DCAgentLog).
package com.dataeye.channel.tv;

public class DCEvent {
    public static void onEvent(String eventId) {
        DCAgentLog.record("event", eventId);
    }
}
