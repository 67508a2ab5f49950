/*
 * Drives HTTPUtils against the stub server, which is started before each test: GET with a token
 * parameter list, GET with the token in the query, JSON POST, HTTPS GET and the report calls. The
 * device id and token written in setUp are a pair the stub's box data knows, so the stub answers
 * with that device's hidden-app command and accepts its reports. The redirect and expired-token
 * cases are checked through the service intents the Robolectric application records.
 */
package com.ralsadex.sevencommon.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.function.Predicate;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.BoxApi;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HTTPUtilsTest {
    /**
     * The URL carries no query, so each test passes the token either as a parameter list or in a
     * query string.
     */
    private static final String CMD_URL = Const.SERVER_IP_ADDRESS + "application/getHiddenAppCmd";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        Settings.System.putString(resolver, "DEVICE_ID", "B7A0010001");
        Settings.System.putString(resolver, "DEVICE_TOKEN", "tk-3f9c2a71");
    }

    /**
     * Builds a one-entry parameter list under the name "token", the parameter the stub's
     * getHiddenAppCmd reads.
     */
    private static LinkedList<BasicNameValuePair> token(String token) {
        LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("token", token));
        return params;
    }

    @Test
    public void redirectSendsToTheConfiguredHostAndFallsBackToTheBackupHostOrReportsTheNetworkFault() throws Exception {
        assertEquals("8899", new JSONObject(HTTPUtils.httpGetString(CMD_URL, token("tk-3f9c2a71"), app)).getString("result"));
        // With NEED_REDIRECT set, requests are expected to go to the API_DOMAINAND_PORT host
        // instead. The call that passes true should then give "" and start the network anomaly
        // service with anomalyCode 101.
        Settings.System.putInt(resolver, Const.NEED_REDIRECT, 1);
        Settings.System.putString(resolver, Const.API_DOMAINAND_PORT, "api.moved.example:8080");
        assertEquals("", HTTPUtils.httpGetString(CMD_URL, token("tk-3f9c2a71"), true, app));
        Intent anomaly = shadowOf(app).getNextStartedService();
        assertEquals("com.ralsadex.settings.network.StartNetworkAnomalyService", anomaly.getAction());
        assertEquals(101, anomaly.getIntExtra("anomalyCode", 0));
        // Once a backup host is set, the same request without the flag is expected to get the
        // stub's answer again.
        Settings.System.putString(resolver, Const.API_BACK_DOMAINAND_PORT, "store-server.example:9000");
        assertEquals("8899", new JSONObject(HTTPUtils.httpGetString(CMD_URL, token("tk-3f9c2a71"), app)).getString("result"));
    }

    @Test
    public void expiredTokenDropsTheAnswerAndStartsTheDeviceLogin() {
        // For an unknown token the stub answers errcode "100108". The assertions expect status 1,
        // an empty result and a start of the XMPP connection service, while a known token gives
        // status 0.
        HttpReturn back = HTTPUtils.httpGetStringWithStatusCode(CMD_URL + "?token=tk-old", false, app);
        assertEquals(1, back.getStatusCode());
        assertEquals("", back.getResult());
        Intent login = shadowOf(app).getNextStartedService();
        assertEquals("com.ralsadex.xmppmanager.im.xmpp.ConnectionService", login.getAction());
        assertEquals("com.ralsadex.xmppmanager", login.getPackage());
        assertEquals(0, HTTPUtils.httpGetStringWithStatusCode(CMD_URL + "?token=tk-8d41e0b5", false, app).getStatusCode());
    }

    @Test
    public void postSendsTheJsonBody() throws Exception {
        // The stub answers errorcode "0" only the first time a device records an app id. Its
        // record set lasts for the whole JVM, so a second post of this body would get "101200".
        String body = "{\"token\":\"tk-3f9c2a71\",\"lstWechatAppInstalleds\":[{\"appid\":\"770042\",\"deviceid\":\"B7A0010001\",\"installsource\":1}]}";
        JSONObject item = new JSONObject(HTTPUtils.httpPostString(Const.SERVER_IP_ADDRESS + "app-install/app-install-record", body, app))
                .getJSONArray("result").getJSONObject(0);
        assertEquals("770042", item.getString("id"));
        assertEquals("0", item.getString("errorcode"));
    }

    @Test
    public void httpsGetReadsTheAnswer() throws Exception {
        String answer = HTTPUtils.HttpsGet("https://" + Const.SERVER_IP + "/application/getHiddenAppCmd", token("tk-8d41e0b5"), app);
        assertEquals("1379", new JSONObject(answer).getString("result"));
    }

    @Test
    public void reportsReachTheReportServerWithTheDeviceIdentityAndPagePath() throws Exception {
        HTTPUtils.dataReport(app, "a90", "appstore", "com.example.game", "3");
        // The stub stores a report only when the device found by its token has the report's
        // deviceId.
        JsonObject report = await(r -> r.has("value1") && "a90".equals(r.get("action").getAsString()));
        assertEquals("B7A0010001", report.get("deviceId").getAsString());
        assertEquals("com.example.game", report.get("value").getAsString());
        assertEquals("3", report.get("value1").getAsString());

        HTTPUtils.dataReportWithPath(app, 0x010203, "a91", new JSONObject().put("pos", 1));
        await(r -> r.has("values") && "a91".equals(actid(r)));
        // 0xff keeps the stored part of the page path.
        HTTPUtils.dataReportWithPath(app, 0xff05ff, "a92");
        report = await(r -> r.has("values") && "a92".equals(actid(r)));
        // The stored path 0x010203 is 01 02 03. Applying 0xff05ff keeps 01 and 03 and replaces the
        // middle byte with 05, which gives "010503".
        assertEquals("010503", report.getAsJsonArray("values").get(0).getAsJsonObject().get("pageid").getAsString());
        assertEquals("05", Settings.System.getString(resolver, "BI_PATH_CODE_2"));
    }

    private static String actid(JsonObject report) {
        return report.getAsJsonArray("values").get(1).getAsJsonObject().get("actid").getAsString();
    }

    /**
     * Polls the stub's report list every 100 ms for up to 100 rounds, about ten seconds, and
     * returns the oldest report the predicate accepts.
     */
    private static JsonObject await(Predicate<JsonObject> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (JsonObject report : BoxApi.reports()) {
                if (match.test(report)) {
                    return report;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such report");
    }
}
