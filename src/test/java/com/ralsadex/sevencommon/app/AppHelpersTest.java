/*
 * Checks assorted app helpers under Robolectric. These are JSON conversions of update and app
 * records, the gift file parser and its URL-to-path mapping, the install check, and the prompt
 * sound played through SoundPool. The last two tests cover AppDatabaseHelper's version changes:
 * they write a stored version into a database, reopen it, and inspect the tables that result.
 */
package com.ralsadex.sevencommon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;

import com.ralsadex.appstore.provider.AppDatabaseHelper;
import com.ralsadex.project7.boss.giftsbless.client.UserGift;
import com.ralsadex.sevencommon.R;
import com.ralsadex.sevencommon.utils.GiftUtils;
import com.ralsadex.sevencommon.utils.SoundManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jsonHelpersReadServerItems() throws Exception {
        // The server's downloadUrl has no scheme here.
        UpdateInfo update = JsonObjUtil.toUpdateInfo3(new JSONObject(
                "{\"desc\":\"修复\",\"version\":\"2.1\",\"downloadUrl\":\"cdn.gamezone.example/up.apk\",\"mandatory\":\"0\"}"));
        JSONObject json = new JSONObject(JsonObjUtil.toJson(update));
        assertEquals("http://cdn.gamezone.example/up.apk", json.getString("downloadurl"));
        assertTrue(json.isNull("md5"));
        // The id string is read, and the extra size field does not get in the way.
        AppBaseInfo info = AppDataUtil.jsonStrToAppCategorys("{\"id\":\"42\",\"appName\":\"象棋\",\"size\":10}");
        assertEquals("42", info.getId());
        // With errcode "0", convetString returns the "result" value.
        assertEquals("8899", JsonObjUtil.convetString("{\"errcode\":\"0\",\"result\":\"8899\"}", null));
    }

    @Test
    public void giftFileIsParsedAndUrlsMapToTheGiftFolder() throws Exception {
        File file = new File(app.getCacheDir(), "gift.json");
        // An unknown "extra" key in the gift file is ignored.
        Files.write(file.toPath(), "{\"id\":\"G20\",\"backgroundurl\":\"bg.jpg\",\"extra\":1}".getBytes(StandardCharsets.UTF_8));
        UserGift gift = GiftUtils.parserGiftJsonFile(file.getPath());
        assertEquals("G20", gift.getId());
        assertEquals("bg.jpg", gift.getBackgroundurl());
        // A path with no file returns null rather than throwing.
        assertNull(GiftUtils.parserGiftJsonFile(file.getPath() + ".none"));
        // The last path segment of the URL is placed under GiftUtils.ROOT_DIR.
        assertEquals(GiftUtils.ROOT_DIR + "g20.zip", GiftUtils.getPathbyUrl("http://cdn.gamezone.example/gift/g20.zip"));
    }

    @Test
    public void installCheckAndPromptSound() {
        // The test's own package counts as installed, and an unknown package does not.
        assertTrue(AppUtils.isInstall(app, app.getPackageName()));
        assertFalse(AppUtils.isInstall(app, "com.example.none"));
        SoundManager manager = SoundManager.getInstance(app);
        manager.play(SoundManager.SOUND_PROMPTS);
        // soundPool is a private field, read by reflection so the shadow can confirm the raw
        // prompt resource was played.
        SoundPool pool = ReflectionHelpers.getField(manager, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.prompts));
    }

    @Test
    public void downgradeDropsAndRecreatesTheTables() {
        SQLiteDatabase db = new AppDatabaseHelper(app, "down.db").getWritableDatabase();
        db.execSQL("INSERT INTO notice_read (notice_id) VALUES ('n1')");
        // Stamping version 8 means the reopen sees a stored version unlike the helper's.
        // Afterwards notice_read exists again but empty, so it was dropped and recreated.
        db.setVersion(8);
        db.close();
        db = new AppDatabaseHelper(app, "down.db").getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "notice_read"));
    }

    @Test
    public void upgradeFromVersionSixAddsTheMustHaveTables() {
        SQLiteDatabase db = new AppDatabaseHelper(app, "up.db").getWritableDatabase();
        // The must-have tables are dropped and version 6 stamped. Reopening must create them
        // again, empty.
        db.execSQL("DROP TABLE nessarycategory");
        db.execSQL("DROP TABLE nessarycategoryapp");
        db.setVersion(6);
        db.close();
        db = new AppDatabaseHelper(app, "up.db").getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "nessarycategory"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "nessarycategoryapp"));
    }
}
