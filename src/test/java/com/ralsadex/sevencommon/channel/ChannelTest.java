/*
 * Tests channel lookups, opening an app's detail screen from a channel, and the remote keys
 * handled by BaseActivity. ChannelProvider answers queries under ChannelContract's authority from
 * an in-memory table, so ChannelUtil reads fixed rows. Channels 1, 3, 4 and 5 exist, and channel 4
 * is hidden. setUp registers a new provider before each test, and the key test reads the intents
 * that the activity starts.
 */
package com.ralsadex.sevencommon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.KeyEvent;

import com.ralsadex.project7.boss.channel.valueobject.ChannelPoolItem;
import com.ralsadex.sevencommon.app.AppDataUtil;
import com.ralsadex.sevencommon.utils.Const;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelTest {
    private Application app;

    /** Stand-in for the channel app's provider (host's part): one table, sorted by DEFAULT_SORT_ORDER unless asked otherwise. */
    public static class ChannelProvider extends ContentProvider {
        /**
         * In-memory table created in onCreate; it lives as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY, subid TEXT, channelPackageName TEXT, channelnumber INTEGER,"
                    + " channelname TEXT, channeltype TEXT, appOrMoviePosterUrl TEXT, isVisible TEXT, isInstalled TEXT)");
            // Rows go in out of number order, so any ordering has to come from the query. g4 is
            // the only one with isVisible "0".
            add("g5", 5, "赛车", "1");
            add("g1", 1, "象棋", "1");
            add("g3", 3, "围棋", "1");
            add("g4", 4, "隐藏", "0");
            return true;
        }

        private void add(String subid, int number, String name, String visible) {
            ContentValues values = new ContentValues();
            values.put("subid", subid);
            values.put("channelPackageName", "com.example." + subid);
            values.put("channelnumber", number);
            values.put("channelname", name);
            values.put("channeltype", "app");
            values.put("isVisible", visible);
            values.put("isInstalled", "0");
            db.insert("channel", null, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // With no sort order given, ChannelItem.DEFAULT_SORT_ORDER applies.
            return db.query("channel", projection, selection, args, null, null,
                    sortOrder == null ? ChannelItem.DEFAULT_SORT_ORDER : sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = ChannelContract.AUTHORITY;
        // Registering under ChannelContract.AUTHORITY lets ChannelUtil's queries reach this
        // provider.
        Robolectric.buildContentProvider(ChannelProvider.class).create(info);
    }

    @Test
    public void channelLookUpStepsToTheNearestVisibleChannelAndWraps() {
        // The channel number is returned as a string.
        assertEquals("3", ChannelUtil.getAppChannelNumber("g3", app));
        // Next from 3 skips the hidden 4 and gives 5; next from 5 wraps round to 1.
        assertEquals(5, (int) ChannelUtil.getNextChannelPoolItem("g3", app).getChannelNumber());
        assertEquals(3, (int) ChannelUtil.getNextChannelPoolItem("g1", app).getChannelNumber());
        assertEquals(1, (int) ChannelUtil.getNextChannelPoolItem("g5", app).getChannelNumber());
        assertEquals(1, (int) ChannelUtil.getPreChannelPoolItem("g3", app).getChannelNumber());
        // Previous from 1 wraps round to 5.
        assertEquals(5, (int) ChannelUtil.getPreChannelPoolItem("g1", app).getChannelNumber());
    }

    @Test
    public void channelOpensTheAppDetailScreen() throws Exception {
        ChannelPoolItem item = ChannelUtil.getChannelPoolItemByNum("5", app);
        assertEquals("com.example.g5", item.getPackageName());
        // The detail intent carries the subid as "id", and the channel name appears as appName in
        // the appDetailInfo JSON.
        AppDataUtil.gotoDetailActivity(AppDataUtil.channelPoolItemtoBaseInfo(item), app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralsadex.appstore.action.APP_DETAIL", intent.getAction());
        assertEquals("g5", intent.getStringExtra("id"));
        assertEquals("赛车", new JSONObject(intent.getStringExtra("appDetailInfo")).getString("appName"));
    }

    @Test
    public void remoteKeysReachTheChannelAppAndTheLauncher() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // A digit key press starts the channel service with that number and the showChannelNum
        // command.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("com.ralsadex.channel.StartChannelService", service.getAction());
        assertEquals(7, service.getIntExtra("channelNum", -1));
        assertEquals("showChannelNum", service.getStringExtra("cmd"));

        // The channel key acts on ACTION_UP and opens the channel list.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Const.KEYCODE_CHANNEL));
        assertEquals("com.ralsadex.channel.ChannelListActivity", shadowOf(activity).getNextStartedActivity().getAction());
        Activity other = Robolectric.setupActivity(Activity.class);
        // goLauncher starts the launcher and finishes the activity passed to it.
        activity.goLauncher(other);
        assertEquals("com.ralsadex.boxui.Launcher", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(other.isFinishing());
    }
}
