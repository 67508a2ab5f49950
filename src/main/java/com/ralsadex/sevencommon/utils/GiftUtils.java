/*
 * Locates and parses gift data kept in a gift folder on external storage. One method maps a
 * download URL to a local file path there, and the other reads gift.json into a UserGift.
 */
package com.ralsadex.sevencommon.utils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.project7.boss.giftsbless.client.UserGift;

import java.io.File;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class GiftUtils {
    public static final String AUTHORITY = "com.ralsadex.gifts";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Computed once when the class loads, so it holds the external storage directory as it was at
     * that moment.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/gift/";
    private static final String TAG = "cedar";
    public final static String GIFT_DIR = ROOT_DIR + "gift" + ".json";

    /**
     * 解析gift.json文件。
     */
    public static UserGift parserGiftJsonFile(String path) {
        // Returns null when the file is missing or Jackson fails to read it; JSON fields that
        // UserGift lacks are ignored instead of causing a failure.
        Log.d(TAG, "GIFT_JSON_PATH = " + path);
        File file = new File(path);
        UserGift gift = null;
        if (!file.exists()) {
            Log.e(TAG, "没有gift.json文件");
        } else {
            Log.d(TAG, "开始解析gift.json文件");

            try {
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
                gift = mapper.readValue(file, UserGift.class);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Exception:" + e);
            }
        }

        return gift;
    }

    /**
     * 根据下载的url 获取在本地的路径
     */
    public static String getPathbyUrl(String zipUrl) {
        String filePath = "";
        if (!TextUtils.isEmpty(zipUrl)) {
            // Keeps the text after the last slash, so "a/b/gift2.zip" becomes ROOT_DIR +
            // "gift2.zip"; an empty URL yields an empty path.
            String[] tmp = zipUrl.split("\\/");
            filePath = ROOT_DIR + tmp[tmp.length - 1];
        }
        return filePath;
    }
}
