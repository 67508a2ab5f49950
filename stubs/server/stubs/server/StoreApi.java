/*
 * Stand-in for the store server's JSON endpoints (see StubServer): answers from stubs/data/store.json
 * and the request. Home columns (filtered by device type), start cutscenes (unexpired ones), the
 * Tencent-zone apps, the update check of installed packages, the self-upgrade plan, the third-party
 * hall APK address and the game start report.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreApi {
    /** Times in the data and the answers, e.g. "2026-12-01 08:00:00". */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Game starts reported per package (openStoreApp). */
    private static final Map<String, Integer> starts = new HashMap<>();

    private StoreApi() {
    }

    /** The JSON answer for a store endpoint, or null when the path is not one of the store's. */
    static String answer(StubServer.Request request) {
        switch (request.path) {
            case "/game_api/getStoreAppById":
                return storeAppById(request);
            case "/game_api/reportInstalldata":
                return reportInstall(request);
            case "/store_column/v3/storeColumns":
                return storeColumns(request);
            case "/game_api/getCutscenes":
                return cutscenes();
            case "/game_api/getTencentStoreApp":
                return tencentApps();
            case "/game_api/getUpgradeInfo":
                return upgradeInfo(request);
            case "/upgradelanApi/getUpgradePlan":
                return upgradePlan(request);
            case "/game_api/getThirdGameInfo":
                return thirdHall(request);
            case "/game_api/openStoreApp":
                return openStoreApp(request);
            default:
                return null;
        }
    }

    /** The columns for the device (a column with "deviceTypes" shows only on those), ordered by "no". */
    private static String storeColumns(StubServer.Request request) {
        String device = request.param("deviceTypeId");
        List<JsonObject> columns = new ArrayList<>();
        for (JsonElement e : array("columns")) {
            JsonObject column = e.getAsJsonObject();
            if (!column.has("deviceTypes") || contains(column.getAsJsonArray("deviceTypes"), device)) {
                columns.add(column);
            }
        }
        columns.sort(Comparator.comparingInt(c -> c.get("no").getAsInt()));
        JsonArray result = new JsonArray();
        for (JsonObject column : columns) {
            JsonObject copy = column.deepCopy();
            copy.remove("no");
            copy.remove("deviceTypes");
            result.add(copy);
        }
        return ok(result);
    }

    /**
     * The app with this id: its data as baseInfo, plus the APK this server holds for it
     * (files/apk/&lt;packageName&gt;_&lt;versionName&gt;.apk) as appUrl and its size in MB.
     */
    private static String storeAppById(StubServer.Request request) {
        JsonObject app = request.param("id") == null ? null : find("apps", "id", request.param("id"));
        if (app == null) {
            return error("10404", "no such app");
        }
        JsonObject baseInfo = app.deepCopy();
        baseInfo.remove("id");
        baseInfo.remove("type");
        String apk = "/apk/" + app.get("packageName").getAsString() + "_" + app.get("versionName").getAsString() + ".apk";
        java.io.File file = StubServer.dataFile("files" + apk);
        if (file.isFile()) {
            baseInfo.addProperty("appUrl", "http://cdn.gamezone.example" + apk);
            baseInfo.addProperty("size", file.length() / (1024.0 * 1024.0));
        }
        JsonObject result = new JsonObject();
        result.add("id", app.get("id"));
        result.add("baseInfo", baseInfo);
        return ok(result);
    }

    /** Installs reported per app id (reportInstalldata). */
    private static final Map<String, Integer> installs = new HashMap<>();

    /** Counts the installs reported for an app; the answer is the count so far. */
    private static String reportInstall(StubServer.Request request) {
        String appid = request.param("appid");
        if (appid == null || appid.isEmpty()) {
            return error("10001", "appid required");
        }
        synchronized (installs) {
            return ok(new JsonPrimitive(installs.merge(appid, 1, Integer::sum)));
        }
    }

    /** Cutscenes whose expiryTime has not passed. */
    private static String cutscenes() {
        Date now = new Date();
        JsonArray result = new JsonArray();
        for (JsonElement e : array("cutscenes")) {
            if (parseTime(e.getAsJsonObject().get("expiryTime").getAsString()).after(now)) {
                result.add(e.deepCopy());
            }
        }
        return ok(result);
    }

    private static String tencentApps() {
        JsonArray result = new JsonArray();
        for (JsonElement e : array("apps")) {
            JsonObject app = e.getAsJsonObject();
            if ("TenCent".equals(app.get("type").getAsString())) {
                result.add(pick(app, "id", "title", "packageName", "categoryId", "category", "iconUrl",
                        "largeIconUrl", "versionCode"));
            }
        }
        return ok(result);
    }

    /** Body {"req":{"listReq":[{"versionCode":"3","packageName":..}]}}: the store apps that have a newer version. */
    private static String upgradeInfo(StubServer.Request request) {
        JsonArray listReq;
        try {
            listReq = JsonParser.parseString(request.body).getAsJsonObject()
                    .getAsJsonObject("req").getAsJsonArray("listReq");
        } catch (RuntimeException e) {
            return error("10002", "bad request body");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : listReq) {
            JsonObject installed = e.getAsJsonObject();
            JsonObject app = find("apps", "packageName", installed.get("packageName").getAsString());
            if (app != null && app.get("versionCode").getAsInt() > installed.get("versionCode").getAsInt()) {
                result.add(pick(app, "id", "packageName", "title", "versionCode", "versionName"));
            }
        }
        return ok(result);
    }

    /** The upgrade file when the data holds a newer version of the package; else no upgradeFile. */
    private static String upgradePlan(StubServer.Request request) {
        String packageName = request.param("packageName");
        if (packageName == null || request.param("versionCode") == null) {
            return error("10001", "packageName and versionCode required");
        }
        JsonObject plan = find("upgrades", "packageName", packageName);
        if (plan == null || !plan.get("upgradeType").getAsString().equals(request.param("upgradeType"))) {
            return error("10404", "no upgrade plan");
        }
        JsonObject result = new JsonObject();
        result.add("silenceType", plan.get("silenceType"));
        if (plan.get("versionCode").getAsInt() > Integer.parseInt(request.param("versionCode"))) {
            result.add("upgradeFile", pick(plan, "url", "versionCode", "versionName"));
        }
        return ok(result);
    }

    /** The hall APK address for cpcode; an entry that lists "chieps" serves only those chips. */
    private static String thirdHall(StubServer.Request request) {
        String chiep = request.param("chiep");
        for (JsonElement e : array("halls")) {
            JsonObject hall = e.getAsJsonObject();
            if (hall.get("cpcode").getAsString().equals(request.param("cpcode"))
                    && (!hall.has("chieps") || contains(hall.getAsJsonArray("chieps"), chiep))) {
                return ok(hall.get("apkUrl"));
            }
        }
        return error("10041", "no game hall for this cpcode");
    }

    /** Counts the starts of a package; the answer is the count so far. */
    private static String openStoreApp(StubServer.Request request) {
        String packageName = request.param("packageName");
        if (packageName == null || packageName.isEmpty()) {
            return error("10001", "packageName required");
        }
        synchronized (starts) {
            int count = starts.merge(packageName, 1, Integer::sum);
            return ok(new JsonPrimitive(count));
        }
    }

    private static JsonArray array(String name) {
        return StubServer.data().getAsJsonArray(name);
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : array(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static Date parseTime(String text) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in store.json: " + text, e);
        }
    }

    static String ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", "0");
        o.add("result", result);
        return o.toString();
    }

    static String error(String errcode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("msg", msg);
        o.add("result", JsonNull.INSTANCE);
        return o.toString();
    }
}
