/*
 * Shared names for the channel database and for the content URI that ChannelUtil queries under its
 * /channel path.
 */
package com.ralsadex.sevencommon.channel;

import android.net.Uri;

public class ChannelContract {
    public static final String DATABASE_NAME = "channel.db";
    public static final int DATABASE_VERSION = 5;
    public static final String AUTHORITY = "com.ralsadex.channel";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
