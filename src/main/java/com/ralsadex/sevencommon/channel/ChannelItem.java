/*
 * Column names of the channel table, as used in the projections and selections of ChannelUtil;
 * implementing BaseColumns adds the standard _ID and _COUNT names.
 */
package com.ralsadex.sevencommon.channel;

import android.provider.BaseColumns;

public class ChannelItem implements BaseColumns {
    /**
     * The default ordering is by channel number, the same column as CHANNEL_NUMBER.
     */
    public static final String DEFAULT_SORT_ORDER = "channelnumber";
    public static final String CHANNEL_PACKAGE_NAME = "channelPackageName";
    public static final String CHANNEL_NUMBER = "channelnumber";
    public static final String CHANNEL_NAME = "channelname";
    public static final String POSTER_URL = "appOrMoviePosterUrl";
    public static final String CHANNEL_TYPE_TEXT = "channelTypeText";
    public static final String CHANNEL_TYPE = "channeltype";
    public static final String CHANNEL_DESC = "channelDesc";
    public static final String SUB_ID = "subid";
    public static final String CHANNEL_INSTALLED = "isInstalled";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String CHANNEL_VISIBLE = "isVisible";

}
