// Stand-in for the DataEye TV analytics SDK's download tracking (see DCAgentLog).
package com.dataeye.channel.tv;

public class DCResource {
    public static void onDownloadFromResourceLocation(String resourceId, String locationId) {
        DCAgentLog.record("download", resourceId, locationId);
    }

    public static void onDownloadSuccess(String resourceId) {
        DCAgentLog.record("download success", resourceId);
    }
}
