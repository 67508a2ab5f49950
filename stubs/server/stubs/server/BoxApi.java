/*
 * Stand-in for the legacy box server (api.box-service.example) and the report host
 * (report.box-service.example), see StubServer: the devices and their tokens come from
 * stubs/data/box.json; a request whose token is no device's gets errcode "100108" (token expired).
 * Reports and app installs are kept in memory. The legacy screens' POST JSON endpoints (game/...) answer
 * from box.json (the old home column, the must-have categories) and the store's apps in store.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BoxApi {
    private static JsonObject data;
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final Set<String> installs = new HashSet<>();

    private BoxApi() {
    }

    /** The JSON answer for a box-server endpoint, or null when the path is not one of its. */
    static String answer(StubServer.Request request) {
        switch (request.path) {
            case "/application/getHiddenAppCmd": {
                JsonObject device = device(request.param("token"));
                return device == null ? expired() : StoreApi.ok(device.get("hiddenAppCmd"));
            }
            case "/report/data_report": {
                JsonObject report = new JsonObject();
                request.params.forEach(report::addProperty);
                String cookie = request.header("Cookie");
                if (cookie != null) {
                    for (String pair : cookie.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            report.addProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1));
                        }
                    }
                }
                return store(report);
            }
            case "/app-install/app-install-record":
                return install(JsonParser.parseString(request.body).getAsJsonObject());
            case "/report/json_report":
                return request.param("data") == null ? null : store(JsonParser.parseString(request.param("data")).getAsJsonObject());
            case "/game/getColumn":
                return columns(JsonParser.parseString(request.body).getAsJsonObject());
            case "/game/getAppListByAppHierarchy":
                return hierarchyApps(JsonParser.parseString(request.body).getAsJsonObject());
            case "/game/getNecessaryApps":
                return necessaryApps();
            case "/game/getGameAppDetail":
                return appDetail(JsonParser.parseString(request.body).getAsJsonObject());
            default:
                return null;
        }
    }

    /** The reports received so far (each with its deviceId, token, action, module and values), oldest first. */
    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Records each app install of the token's device: "0" when new, "101200" when already recorded. */
    private static synchronized String install(JsonObject body) {
        JsonObject device = device(body.has("token") ? body.get("token").getAsString() : null);
        if (device == null) {
            return expired();
        }
        JsonArray results = new JsonArray();
        for (JsonElement item : body.getAsJsonArray("lstWechatAppInstalleds")) {
            JsonObject install = item.getAsJsonObject();
            String key = device.get("deviceId").getAsString() + " " + install.get("appid").getAsString();
            JsonObject result = new JsonObject();
            result.addProperty("id", install.get("appid").getAsString());
            result.addProperty("errorcode", installs.add(key) ? "0" : "101200");
            results.add(result);
        }
        return StoreApi.ok(results);
    }

    private static synchronized String store(JsonObject report) {
        JsonObject device = device(report.has("token") ? report.get("token").getAsString() : null);
        if (device == null || !device.get("deviceId").getAsString().equals(report.get("deviceId").getAsString())) {
            return expired();
        }
        reports.add(report);
        return StoreApi.ok(new JsonPrimitive(String.valueOf(reports.size())));
    }

    /**
     * The old home columns: for each requested {colid} the columns with that colid, as
     * {"result":[[Column...], ...]}.
     */
    private static String columns(JsonObject body) {
        JsonArray result = new JsonArray();
        for (JsonElement wanted : body.getAsJsonArray("collist")) {
            JsonArray found = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                if (column.get("colid").getAsString().equals(wanted.getAsJsonObject().get("colid").getAsString())) {
                    found.add(column);
                }
            }
            result.add(found);
        }
        return StoreApi.ok(result);
    }

    /** The store's apps of the category (app hierarchy) whose id the body gives. */
    private static String hierarchyApps(JsonObject body) {
        if (!body.has("id") || body.get("id").isJsonNull()) {
            return StoreApi.error("10001", "id required");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : StubServer.data().getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(body.get("id").getAsString())) {
                result.add(legacyApp(e.getAsJsonObject()));
            }
        }
        return StoreApi.ok(result);
    }

    /** The must-have categories of box.json, each with its store apps in the listed order. */
    private static String necessaryApps() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("necessary")) {
            JsonObject category = new JsonObject();
            category.add("id", e.getAsJsonObject().get("id"));
            category.add("name", e.getAsJsonObject().get("name"));
            JsonArray apps = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("appIds")) {
                for (JsonElement app : StubServer.data().getAsJsonArray("apps")) {
                    if (app.getAsJsonObject().get("id").equals(id)) {
                        apps.add(legacyApp(app.getAsJsonObject()));
                    }
                }
            }
            category.add("simpleapplist", apps);
            result.add(category);
        }
        return StoreApi.ok(result);
    }

    /**
     * The store app whose id the body gives, as the old detail screen reads it (App): the SimpleApp fields
     * plus category, installs, description (shortRecommend), operate types and screenshots (pictures), size in MB
     * to two decimals;
     * errcode "10404" for an unknown id.
     */
    private static String appDetail(JsonObject body) {
        for (JsonElement e : StubServer.data().getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (body.has("id") && app.get("id").getAsString().equals(body.get("id").getAsString())) {
                JsonObject o = legacyApp(app);
                o.addProperty("size", Math.round(o.get("size").getAsDouble() * 100) / 100.0);
                o.add("apphierarchyname", app.get("category"));
                o.add("installedqty", app.get("installedQty"));
                o.add("description", app.get("shortRecommend"));
                o.add("newfeatures", app.get("newFeatures"));
                o.add("operatetype", app.get("operateTypes"));
                o.add("screenshotlist", app.get("pictures"));
                return StoreApi.ok(o);
            }
        }
        return StoreApi.error("10404", "no such app");
    }

    /** A store app as the legacy screens read it (SimpleApp); size in MB of the APK this server holds for it, else 0. */
    private static JsonObject legacyApp(JsonObject app) {
        JsonObject o = new JsonObject();
        o.add("id", app.get("id"));
        o.add("title", app.get("title"));
        o.add("packagename", app.get("packageName"));
        o.add("iconurl", app.get("iconUrl"));
        o.add("largeiconurl", app.get("largeIconUrl"));
        o.add("version", app.get("versionCode"));
        o.add("versionname", app.get("versionName"));
        o.add("shortrecommend", app.get("shortRecommend"));
        java.io.File apk = StubServer.dataFile("files/apk/" + app.get("packageName").getAsString() + "_" + app.get("versionName").getAsString() + ".apk");
        o.addProperty("size", apk.length() / (1024.0 * 1024.0));
        return o;
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(StubServer.dataFile("box.json")), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static synchronized JsonObject device(String token) {
        JsonArray devices = data().getAsJsonArray("devices");
        for (int i = 0; i < devices.size(); i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            if (device.get("token").getAsString().equals(token)) {
                return device;
            }
        }
        return null;
    }

    private static String expired() {
        return StoreApi.error("100108", "token expired");
    }
}
