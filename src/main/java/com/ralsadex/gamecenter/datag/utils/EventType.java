/*
 * String constants that map event names to ten-digit numeric codes.
 */
package com.ralsadex.gamecenter.datag.utils;

public class EventType {

    public static final String DOWNLOAD_SUCCESS_EVENT = "1000000002";

    public static final String DOWNLOAD_EVENT = "1000000002";
    public static final String USER_ONLINE = "1000000001";
    public static final String USER_ONLINE_TIME_EVENT = "1000000007";

}
