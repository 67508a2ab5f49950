/*
 * Stand-in for the legacy box server (api.box-service.example) and the report host
 * (report.box-service.example), see StubServer: the devices and their tokens come from
 * stubs/data/box.json; a request whose token is no device's gets errcode "100108" (token expired).
 * Reports and app installs are kept in memory.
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
    private static JsonArray devices;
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

    private static synchronized JsonObject device(String token) {
        if (devices == null) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(StubServer.dataFile("box.json")), StandardCharsets.UTF_8)) {
                devices = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("devices");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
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
