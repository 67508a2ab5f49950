// Stand-in for the DataEye TV analytics SDK's resource-location clicks (see DCAgentLog).
package com.dataeye.channel.tv;

public class DCResourceLocation {
    public static void onClick(DCResourcePair pair) {
        DCAgentLog.record("click", pair.locationId, pair.resourceId);
    }
}
