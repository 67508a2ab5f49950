/*
 * Reads the channel table through the content provider to step between channels.
 * getAppChannelNumber finds the channel number of an app by its sub id. The next and previous
 * lookups start from that number and take the nearest higher or lower channel that is visible or
 * installed, wrapping to the other end when none exists. getChannelPoolItemByNum fetches one
 * channel by its exact number. Each cursor opened here is closed before the method returns.
 */
package com.ralsadex.sevencommon.channel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.project7.boss.channel.valueobject.ChannelPoolItem;

public class ChannelUtil {
    /**
     * Returns null when the app has no channel number or the provider returns no cursor; otherwise
     * it returns an item whose number is 0 if no candidate was found. Example: with visible
     * channels 3, 5 and 8 and the app on 5, the result is 8; with the app on 8, the first query
     * finds nothing and the wrap-around picks 3.
     */
    public static ChannelPoolItem getNextChannelPoolItem(String subid, Context context) {
        ChannelPoolItem mNextChannel = null;
        String channelNumber = getAppChannelNumber(subid, context);
        Log.i("cedar", " getNextChannelPoolItem channelNumber = " + channelNumber);
        if (!TextUtils.isEmpty(channelNumber)) {
            // Sorted by channel number ASC, so the first row is the nearest higher channel.
            Cursor mNextCursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                    new String[] { ChannelItem.SUB_ID, ChannelItem.CHANNEL_PACKAGE_NAME, ChannelItem.CHANNEL_NUMBER,
                            ChannelItem.CHANNEL_NAME, ChannelItem.CHANNEL_TYPE },
                    ChannelItem.CHANNEL_NUMBER + ">? AND (" + ChannelItem.CHANNEL_VISIBLE + "=? OR " + ChannelItem.CHANNEL_INSTALLED + "=?) ",
                    new String[] { channelNumber, "1", "1" }, ChannelItem.CHANNEL_NUMBER + " ASC");
            if (mNextCursor != null) {
                mNextChannel = new ChannelPoolItem();
                // 0 is the not-found marker that the wrap-around check below tests.
                mNextChannel.setChannelNumber(0);
                if (mNextCursor.moveToFirst()) {
                    mNextChannel.setChannelType(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_TYPE)));
                    mNextChannel.setChannelNumber(mNextCursor.getInt(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER)));
                    mNextChannel.setChannelName(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NAME)));
                    mNextChannel.setSubid(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.SUB_ID)));
                }
                // No later channel: wrap around to the first visible or installed one
                if (mNextChannel.getChannelNumber() == 0
                        && Settings.System.getInt(context.getContentResolver(), "showZeroLoading", 0) == 0) {
                    // The first cursor must be closed here because the variable is reassigned, and
                    // the final close only reaches the second cursor.
                    mNextCursor.close();
                    mNextCursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                            new String[] { ChannelItem.SUB_ID, ChannelItem.CHANNEL_PACKAGE_NAME, ChannelItem.CHANNEL_NUMBER,
                                    ChannelItem.CHANNEL_NAME, ChannelItem.CHANNEL_TYPE },
                            ChannelItem.CHANNEL_VISIBLE + "=? OR " + ChannelItem.CHANNEL_INSTALLED + "=?", new String[] { "1", "1" },
                            ChannelItem.CHANNEL_NUMBER + " ASC");
                    // A null or empty second result leaves the item at number 0 with its other
                    // fields unset.
                    if (mNextCursor != null && mNextCursor.moveToFirst()) {
                        mNextChannel.setChannelType(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_TYPE)));
                        mNextChannel.setChannelNumber(mNextCursor.getInt(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER)));
                        mNextChannel.setChannelName(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NAME)));
                        mNextChannel.setSubid(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.SUB_ID)));
                    }
                }
                if (mNextCursor != null) {
                    mNextCursor.close();
                }
            }
        }

        return mNextChannel;
    }

    /**
     * Mirror of getNextChannelPoolItem with the comparison and sort reversed: it takes the highest
     * visible or installed channel below the current one, and wraps to the highest channel overall
     * when none is lower. Example: with channels 3, 5 and 8, the app on 5 gives 3, and the app on
     * 3 gives 8.
     */
    public static ChannelPoolItem getPreChannelPoolItem(String subid, Context context) {
        ChannelPoolItem mNextChannel = null;
        String channelNumber = getAppChannelNumber(subid, context);
        Log.i("cedar", " getPreChannelPoolItem channelNumber = " + channelNumber);
        if (!TextUtils.isEmpty(channelNumber)) {
            // Descending order makes the first row the nearest lower channel.
            Cursor mNextCursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                    new String[] { ChannelItem.SUB_ID, ChannelItem.CHANNEL_PACKAGE_NAME, ChannelItem.CHANNEL_NUMBER,
                            ChannelItem.CHANNEL_NAME, ChannelItem.CHANNEL_TYPE },
                    ChannelItem.CHANNEL_NUMBER + "<? AND (" + ChannelItem.CHANNEL_VISIBLE + "=? OR " + ChannelItem.CHANNEL_INSTALLED + "=?) ",
                    new String[] { channelNumber, "1", "1" }, ChannelItem.CHANNEL_NUMBER + " DESC");
            if (mNextCursor != null) {
                mNextChannel = new ChannelPoolItem();
                mNextChannel.setChannelNumber(0);
                if (mNextCursor.moveToFirst()) {
                    mNextChannel.setChannelType(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_TYPE)));
                    mNextChannel.setChannelNumber(mNextCursor.getInt(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER)));
                    mNextChannel.setChannelName(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NAME)));
                    mNextChannel.setSubid(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.SUB_ID)));
                }
                Log.d("cedar", "====================PreChannel=" + mNextChannel.getChannelNumber() + "=================");
                // No earlier channel: wrap around to the last visible or installed one
                if (mNextChannel.getChannelNumber() == 0
                        && Settings.System.getInt(context.getContentResolver(), "showZeroLoading", 0) == 0) {
                    mNextCursor.close();
                    mNextCursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                            new String[] { ChannelItem.SUB_ID, ChannelItem.CHANNEL_PACKAGE_NAME, ChannelItem.CHANNEL_NUMBER,
                                    ChannelItem.CHANNEL_NAME, ChannelItem.CHANNEL_TYPE },
                            ChannelItem.CHANNEL_VISIBLE + "=? OR " + ChannelItem.CHANNEL_INSTALLED + "=?", new String[] { "1", "1" },
                            ChannelItem.CHANNEL_NUMBER + " DESC");
                    if (mNextCursor != null && mNextCursor.moveToFirst()) {
                        mNextChannel.setChannelType(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_TYPE)));
                        mNextChannel.setChannelNumber(mNextCursor.getInt(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER)));
                        mNextChannel.setChannelName(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.CHANNEL_NAME)));
                        mNextChannel.setSubid(mNextCursor.getString(mNextCursor.getColumnIndex(ChannelItem.SUB_ID)));
                    }
                }
                if (mNextCursor != null) {
                    mNextCursor.close();
                }
            }
        }

        return mNextChannel;
    }

    /**
     * Looks up the channel of a row with this sub id and type app, reading the number as text so
     * callers can bind it straight into a selection. Returns the first match, or an empty string
     * when no row matches, the cursor is null or the query throws. The next and previous lookups
     * treat that empty string as a reason to return null.
     */
    public static String getAppChannelNumber(String subid, Context context) {
        String preChannelNumber = "";

        try {
            Cursor mCursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                    new String[] { ChannelItem.CHANNEL_NUMBER },
                    ChannelItem.SUB_ID + "=? AND " + ChannelItem.CHANNEL_TYPE + "=?",
                    new String[] { subid, "app" }, null);
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    preChannelNumber = mCursor.getString(mCursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER));
                }
                mCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return preChannelNumber;
    }

    /**
     * Fetches the channel whose number equals channel_num exactly, and also fills the package
     * name, which the next and previous lookups leave unset. Returns null for an empty number or
     * when no row matches; if several rows share the number, only the first is used.
     */
    public static ChannelPoolItem getChannelPoolItemByNum(String channel_num, Context context) {
        ChannelPoolItem channel = null;
        if (!TextUtils.isEmpty(channel_num)) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(ChannelContract.AUTHORITY_URI + "/channel"),
                    new String[] { ChannelItem.SUB_ID, ChannelItem.POSTER_URL, ChannelItem.CHANNEL_NAME, ChannelItem.CHANNEL_PACKAGE_NAME,
                            ChannelItem.CHANNEL_NUMBER, ChannelItem.CHANNEL_TYPE },
                            ChannelItem.CHANNEL_NUMBER + "=?", new String[] { channel_num }, null);

            if (cursor != null){
                if (cursor.moveToFirst()) {
                    channel = new ChannelPoolItem();
                    channel.setChannelType(cursor.getString(cursor.getColumnIndex(ChannelItem.CHANNEL_TYPE)));
                    channel.setChannelNumber(cursor.getInt(cursor.getColumnIndex(ChannelItem.CHANNEL_NUMBER)));
                    channel.setChannelName(cursor.getString(cursor.getColumnIndex(ChannelItem.CHANNEL_NAME)));
                    channel.setSubid(cursor.getString(cursor.getColumnIndex(ChannelItem.SUB_ID)));
                    channel.setPackageName(cursor.getString(cursor.getColumnIndex(ChannelItem.CHANNEL_PACKAGE_NAME)));
                }
                cursor.close();
            }
        }
        return channel;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service;
     * CLEAR_TOP clears any activities above an existing list instance in its task.
     */
    public static void startChannelListActivity(Context context){
        Intent startChannelListIntent = new Intent("com.ralsadex.channel.ChannelListActivity");
        startChannelListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startChannelListIntent);
    }

}
