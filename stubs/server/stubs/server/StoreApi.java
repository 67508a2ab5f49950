/*
 * Stand-in for the store server's JSON endpoints (see StubServer): answers from stubs/data/store.json
 * and the request. The store apps (by id or package name, with their detail panels), home columns
 * (filtered by device type), start cutscenes (unexpired ones), the Tencent-zone apps, the update check of installed packages, the self-upgrade plan, the third-party
 * hall APK address, the game start report, the game categories (from the apps' categoryId) with their
 * apps a page at a time, a topic with its apps, and the mall's categories with their goods a page at a time.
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
import java.util.TreeMap;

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
                return storeApp(request.param("id") == null ? null : find("apps", "id", request.param("id")));
            case "/game_api/getStoreAppByPackageName":
                return storeApp(request.param("packageName") == null ? null
                        : find("apps", "packageName", request.param("packageName")));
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
            case "/game_api/getAllStoreAppCategory":
                return appCategories();
            case "/game_api/getStoreAppBycategory":
                return categoryApps(request);
            case "/game_api/getStoreAppTopic":
                return topic(request);
            case "/tmall/v3/mallCategorys":
                return mallCategories();
            case "/tmall/v3/categoryGoods":
                return categoryGoods(request);
            // sign-in, points, the lucky wheel and the notices
            case "/user/v3/oauthLogin":
                return oauthLogin(request);
            case "/game/getGameCenterUserInfoWithLuckyTimes":
                return memberPoints(request);
            case "/game/getCurrentNewBigWheelGame":
                return bigWheel(request);
            case "/game/newBigWhellGameLottery":
                return lottery(request);
            case "/game_api/getGameAnnouncement":
                return notices(request);
            case "/game/getMyNewWinningResultList":
                return myGifts(request);
            // the user centre: points record and orders
            case "/user/v3/getUserScore":
                return userScore(request);
            case "/order/v1/member/orders":
                return memberOrders(request);
            case "/order/v1/order/details":
                return orderDetails(request);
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

    /** Detail panels in the order the detail screen shows them, each with the app data key that fills it. */
    private static final String[][] PANELS = {
        {"basePanel", null}, {"picturePanel", "pictures"}, {"videoPanel", "videos"}, {"linkedPanel", "relatedIds"}};

    /**
     * The app (errcode 401 when there is none): its data as baseInfo, plus the APK this server holds for it
     * (files/apk/&lt;packageName&gt;_&lt;versionName&gt;.apk) as appUrl and its size in MB; an appUrl
     * in the data (an address whose file may be gone) stays when the server holds no APK. Its pictures,
     * videos and related games (relatedIds, each as id, title and icon) go out as picInfo, videoInfo and
     * relatedGameInfo; appIndex enables the panels the app has content for.
     */
    private static String storeApp(JsonObject app) {
        if (app == null) {
            return error("401", "no such app");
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
        JsonArray appIndex = new JsonArray();
        for (int i = 0; i < PANELS.length; i++) {
            JsonObject panel = new JsonObject();
            panel.addProperty("key", PANELS[i][0]);
            panel.addProperty("enable", PANELS[i][1] == null || app.has(PANELS[i][1]));
            panel.addProperty("index", i + 1);
            appIndex.add(panel);
            if (PANELS[i][1] != null) {
                baseInfo.remove(PANELS[i][1]);
            }
        }
        result.add("appIndex", appIndex);
        if (app.has("pictures")) {
            JsonObject picInfo = new JsonObject();
            picInfo.add("urls", app.get("pictures").deepCopy());
            result.add("picInfo", picInfo);
        }
        if (app.has("videos")) {
            JsonObject videoInfo = new JsonObject();
            videoInfo.add("itemInfos", app.get("videos").deepCopy());
            result.add("videoInfo", videoInfo);
        }
        if (app.has("relatedIds")) {
            JsonArray gameItems = new JsonArray();
            for (JsonElement id : app.getAsJsonArray("relatedIds")) {
                JsonObject related = find("apps", "id", id.getAsString());
                if (related != null) {
                    JsonObject item = new JsonObject();
                    item.add("gameId", related.get("id"));
                    item.add("gameName", related.get("title"));
                    item.add("gameUrl", related.get("iconUrl"));
                    gameItems.add(item);
                }
            }
            JsonObject relatedGameInfo = new JsonObject();
            relatedGameInfo.add("gameItems", gameItems);
            result.add("relatedGameInfo", relatedGameInfo);
        }
        return ok(result);
    }

    /** An install report (reportInstalldata); the answer echoes the app id it names. */
    private static String reportInstall(StubServer.Request request) {
        String appid = request.param("appid");
        if (appid == null || appid.isEmpty()) {
            return error("10001", "appid required");
        }
        return ok(new JsonPrimitive(appid));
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

    /** The categories the apps name, in id order, and the picture of the category bar. */
    private static String appCategories() {
        Map<String, String> names = new TreeMap<>();
        for (JsonElement e : array("apps")) {
            JsonObject app = e.getAsJsonObject();
            names.put(app.get("categoryId").getAsString(), app.get("category").getAsString());
        }
        JsonArray list = new JsonArray();
        names.forEach((id, name) -> {
            JsonObject category = new JsonObject();
            category.addProperty("id", id);
            category.addProperty("name", name);
            list.add(category);
        });
        JsonObject result = new JsonObject();
        result.add("listContent", list);
        result.add("backgrandIconUrl", StubServer.data().get("categoryBarIcon"));
        return ok(result);
    }

    /** The apps of CategoryId, page pageNum (from 1) of pageSize. */
    private static String categoryApps(StubServer.Request request) {
        List<JsonObject> apps = categoryPage(request, "apps", "CategoryId", "pageNum", 1);
        if (apps == null) {
            return error("10001", "CategoryId, pageNum and pageSize required");
        }
        JsonArray result = new JsonArray();
        apps.forEach(app -> result.add(simpleApp(app)));
        return ok(result);
    }

    /** The topic topicId: its posters (the second is the page background) and its apps in the topic's order. */
    private static String topic(StubServer.Request request) {
        JsonObject topic = find("topics", "id", String.valueOf(request.param("topicId")));
        if (topic == null) {
            return error("10404", "no such topic");
        }
        JsonArray contents = new JsonArray();
        for (JsonElement id : topic.getAsJsonArray("appIds")) {
            JsonObject app = find("apps", "id", id.getAsString());
            if (app != null) {
                contents.add(simpleApp(app));
            }
        }
        JsonObject result = pick(topic, "title", "posterList");
        result.add("contents", contents);
        return ok(result);
    }

    private static String mallCategories() {
        JsonObject mall = StubServer.data().getAsJsonObject("mall");
        JsonObject result = new JsonObject();
        result.add("icon", mall.get("icon"));
        result.add("list", mall.get("categories").deepCopy());
        return ok(result);
    }

    /** The goods of categoryId, page pageNumber (from 0) of pageSize. */
    private static String categoryGoods(StubServer.Request request) {
        List<JsonObject> goods = categoryPage(request, "goods", "categoryId", "pageNumber", 0);
        if (goods == null) {
            return error("10001", "categoryId, pageNumber and pageSize required");
        }
        JsonArray content = new JsonArray();
        goods.forEach(item -> content.add(pick(item, "id", "icon", "title", "shortRecommend")));
        JsonObject result = new JsonObject();
        result.add("content", content);
        return ok(result);
    }

    /** A signed-in member: points and today's draws, kept here while the server runs. */
    private static final class Member {
        final String userId;
        int score;
        String day = "";
        int playedToday;
        int draws;
        /** The real and virtual gifts won at the wheel, newest first. */
        final List<JsonObject> gifts = new ArrayList<>();

        Member(String userId, int score) {
            this.userId = userId;
            this.score = score;
        }
    }

    /** Members by account (oauthUserId) and by the access token each sign-in hands out. */
    private static final Map<String, Member> membersById = new HashMap<>();
    private static final Map<String, Member> membersByToken = new HashMap<>();

    /**
     * Sign-in exchange: the account's access token, profile and points. An account listed in the data's
     * "members" starts with its points and grade there; any other starts from "newMember".
     */
    private static String oauthLogin(StubServer.Request request) {
        String userId = request.param("oauthUserId");
        if (userId == null || userId.isEmpty()) {
            return error("10001", "oauthUserId required");
        }
        JsonObject listed = find("members", "oauthUserId", userId);
        JsonObject profile = listed != null ? listed : StubServer.data().getAsJsonObject("newMember");
        String token = "at-" + java.util.UUID.randomUUID();
        Member member;
        synchronized (membersById) {
            member = membersById.computeIfAbsent(userId, id -> new Member(id, profile.get("score").getAsInt()));
            membersByToken.put(token, member);
        }
        JsonObject result = pick(profile, "gradeTitle", "userGrade");
        result.addProperty("nickName", request.param("nickName"));
        result.addProperty("headImageUrl", request.param("headImageUrl"));
        result.addProperty("accessToken", token);
        result.addProperty("mallUserId", userId);
        synchronized (member) {
            result.addProperty("score", member.score);
        }
        return ok(result);
    }

    /** The member of the JSON body's t2accesstoken, or null. */
    private static Member member(JsonObject body) {
        JsonElement token = body.get("t2accesstoken");
        synchronized (membersById) {
            return token == null || token.isJsonNull() ? null : membersByToken.get(token.getAsString());
        }
    }

    private static JsonObject jsonBody(StubServer.Request request) {
        try {
            return JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Draws left today: the wheel's playTimesPerDay less the member's draws today (the count restarts each day). */
    private static int drawsLeft(Member member, JsonObject wheel) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if (!today.equals(member.day)) {
            member.day = today;
            member.playedToday = 0;
        }
        return wheel.get("playTimesPerDay").getAsInt() - member.playedToday;
    }

    /** The member's points and draws left today. */
    private static String memberPoints(StubServer.Request request) {
        JsonObject body = jsonBody(request);
        Member member = body == null ? null : member(body);
        if (member == null) {
            return error("102002", "not logged in");
        }
        JsonObject result = new JsonObject();
        synchronized (member) {
            result.addProperty("score", member.score);
            result.addProperty("luckytimes", drawsLeft(member, StubServer.data().getAsJsonObject("bigWheel")));
        }
        return ok(result);
    }

    /** The wheel of the body's type code when it is open, else null. */
    private static JsonObject openWheel(JsonObject body) {
        JsonObject wheel = StubServer.data().getAsJsonObject("bigWheel");
        JsonElement type = body.get("bigwheelgametypecode");
        boolean open = wheel.get("enabled").getAsBoolean() && type != null
                && wheel.get("typecode").getAsString().equals(type.getAsString());
        return open ? wheel : null;
    }

    /** The open wheel for a signed-in member: its background, its awards (no odds) and the winners to show. */
    private static String bigWheel(StubServer.Request request) {
        JsonObject body = jsonBody(request);
        if (body == null || member(body) == null) {
            return error("102002", "not logged in");
        }
        JsonObject wheel = openWheel(body);
        if (wheel == null) {
            return error("101901", "lucky wheel not open");
        }
        JsonObject result = pick(wheel, "id", "backgroundpicurl");
        JsonArray awards = new JsonArray();
        for (JsonElement award : wheel.getAsJsonArray("awards")) {
            awards.add(pick(award.getAsJsonObject(), "id", "name", "picurl", "type"));
        }
        result.add("simplebigwheelgameawardlist", awards);
        result.add("dummywinningresultlist", wheel.get("dummyWinners").deepCopy());
        return ok(result);
    }

    /**
     * One draw: costs the wheel's costPoints and one of today's playTimesPerDay. The award is chosen by
     * the awards' probability weights with java.util.SplittableRandom seeded by the wheel's seed, the account and
     * its draw number (seed * 31 + (userId + "#" + draws).hashCode()); a COLLECTION_POINT award adds its
     * collectionpoint to the member's points, a MATERIAL award carries an award code as qrcode.
     */
    private static String lottery(StubServer.Request request) {
        JsonObject body = jsonBody(request);
        Member member = body == null ? null : member(body);
        if (member == null) {
            return error("102002", "not logged in");
        }
        JsonObject wheel = openWheel(body);
        JsonElement wheelId = body.get("bigwheelgameid");
        if (wheel == null || wheelId == null || !wheel.get("id").getAsString().equals(wheelId.getAsString())) {
            return error("101901", "lucky wheel not open");
        }
        synchronized (member) {
            if (drawsLeft(member, wheel) <= 0) {
                return error("101916", "no draws left today");
            }
            int cost = wheel.get("costPoints").getAsInt();
            if (member.score < cost) {
                return error("101915", "not enough points");
            }
            member.score -= cost;
            member.playedToday++;
            java.util.SplittableRandom random = new java.util.SplittableRandom(
                    wheel.get("seed").getAsLong() * 31 + (member.userId + "#" + member.draws).hashCode());
            member.draws++;
            JsonArray awards = wheel.getAsJsonArray("awards");
            double total = 0;
            for (JsonElement award : awards) {
                total += award.getAsJsonObject().get("probability").getAsDouble();
            }
            double r = random.nextDouble() * total;
            JsonObject won = awards.get(awards.size() - 1).getAsJsonObject();
            for (JsonElement award : awards) {
                r -= award.getAsJsonObject().get("probability").getAsDouble();
                if (r < 0) {
                    won = award.getAsJsonObject();
                    break;
                }
            }
            JsonObject result = pick(won, "id", "type", "name", "picurl");
            if (won.has("collectionpoint")) {
                member.score += won.get("collectionpoint").getAsInt();
            }
            String type = won.get("type").getAsString();
            String code = wheel.get("id").getAsString() + "-" + member.userId + "-" + member.draws;
            if ("MATERIAL".equals(type)) {
                result.addProperty("qrcode", code);
            }
            if (type.equals("MATERIAL") || type.startsWith("VIRTUAL_")) {
                JsonObject gift = new JsonObject();
                gift.addProperty(type.equals("MATERIAL") ? "awardedcode" : "redeemcode", code);
                gift.addProperty("status", type.equals("MATERIAL") ? "NOT_AWARDED" : "AWARDED");
                gift.add("newsimplebigwheelgameaward",
                        pick(won, "id", "name", "picurl", "type", "description", "validtime", "instructions"));
                member.gifts.add(0, gift);
            }
            return ok(result);
        }
    }

    /**
     * My gifts: the member's gifts won at the wheel (a real gift with its award code, not yet awarded; a
     * virtual one with its redeem code, awarded), newest first, then the data's "gifts" of the account.
     */
    private static String myGifts(StubServer.Request request) {
        JsonObject body = jsonBody(request);
        Member member = body == null ? null : member(body);
        if (member == null) {
            return error("102002", "not logged in");
        }
        JsonArray result = new JsonArray();
        synchronized (member) {
            member.gifts.forEach(gift -> result.add(gift.deepCopy()));
        }
        for (JsonElement e : array("gifts")) {
            if (e.getAsJsonObject().get("oauthUserId").getAsString().equals(member.userId)) {
                result.add(pick(e.getAsJsonObject(), "awardedcode", "redeemcode", "status", "newsimplebigwheelgameaward"));
            }
        }
        return ok(result);
    }

    /** Body {"deviceinfo":{..},"curpage":"0","numperpage":20}: page curpage (from 0) of the data's notices. */
    private static String notices(StubServer.Request request) {
        JsonObject body = jsonBody(request);
        int page;
        int size;
        try {
            page = body.get("curpage").getAsInt();
            size = body.get("numperpage").getAsInt();
        } catch (RuntimeException e) {
            return error("10001", "curpage and numperpage required");
        }
        JsonArray all = array("notices");
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min((page + 1) * size, all.size()); i++) {
            content.add(all.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        return ok(result);
    }

    /** The member signed in with the request's token, or null. */
    private static Member memberOfToken(StubServer.Request request) {
        synchronized (membersById) {
            return request.param("token") == null ? null : membersByToken.get(request.param("token"));
        }
    }

    /** The entries of list that belong to the account, newest first by the time key. */
    private static List<JsonObject> ofAccount(String list, String userId, String timeKey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(list)) {
            if (e.getAsJsonObject().get("oauthUserId").getAsString().equals(userId)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> parseTime(o.get(timeKey).getAsString())).reversed());
        return found;
    }

    /** The member's points and point changes (the data's "scoreRecords" of the account), newest first. */
    private static String userScore(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return error("10000006", "token expired");
        }
        JsonArray content = new JsonArray();
        for (JsonObject record : ofAccount("scoreRecords", member.userId, "changeDate")) {
            content.add(pick(record, "changeDate", "integralSourceDesc", "integralInfoNum", "changeType"));
        }
        JsonObject infos = new JsonObject();
        infos.add("content", content);
        JsonObject result = new JsonObject();
        synchronized (member) {
            result.addProperty("score", member.score);
        }
        result.add("userIntegralInfos", infos);
        return ok(result);
    }

    /**
     * An order of the data as the order endpoints give it: createTime in ms, each item with its goods'
     * name and picture, paymentPrice the sum of the items' unit price times amount.
     */
    private static JsonObject order(JsonObject data) {
        JsonObject o = data.deepCopy();
        o.remove("oauthUserId");
        o.addProperty("createTime", parseTime(data.get("createTime").getAsString()).getTime());
        double total = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = find("goods", "id", item.get("goodsNo").getAsString());
            item.add("goodsName", goods.get("title"));
            item.add("goodsPicture", goods.get("icon"));
            total += item.get("paymentPrice").getAsDouble() * item.get("goodsAmount").getAsInt();
        }
        o.addProperty("paymentPrice", total);
        return o;
    }

    /** Page pageNum (from 1) of pageSize of the member's orders, newest first, in result.result. */
    private static String memberOrders(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return error("10000006", "token expired");
        }
        int size;
        int num;
        try {
            size = Integer.parseInt(request.param("pageSize"));
            num = Integer.parseInt(request.param("pageNum"));
        } catch (NumberFormatException e) {
            return error("10001", "pageSize and pageNum required");
        }
        List<JsonObject> orders = ofAccount("orders", member.userId, "createTime");
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < Math.min(num * size, orders.size()); i++) {
            JsonObject order = order(orders.get(i));
            JsonObject row = pick(order, "orderNo", "createTime", "status", "paymentPrice");
            JsonArray items = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("items")) {
                items.add(pick(item.getAsJsonObject(), "goodsName"));
            }
            row.add("items", items);
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", orders.size());
        result.add("result", page);
        return ok(result);
    }

    /** One of the member's orders by orderNo; the answer always carries a description. */
    private static String orderDetails(StubServer.Request request) {
        Member member = memberOfToken(request);
        JsonObject answer = JsonParser.parseString(error("10000006", "token expired")).getAsJsonObject();
        answer.addProperty("description", "登录已过期");
        if (member != null) {
            answer = JsonParser.parseString(error("10001", "no such order")).getAsJsonObject();
            answer.addProperty("description", "订单不存在");
            for (JsonObject order : ofAccount("orders", member.userId, "createTime")) {
                if (order.get("orderNo").getAsString().equals(request.param("orderNo"))) {
                    answer = JsonParser.parseString(ok(order(order))).getAsJsonObject();
                    answer.addProperty("description", "成功");
                }
            }
        }
        return answer.toString();
    }

    /** An app as categories and topics list it. */
    private static JsonObject simpleApp(JsonObject app) {
        JsonObject o = pick(app, "type", "packageName", "iconUrl", "largeIconUrl", "shortRecommend", "versionCode");
        o.add("contentId", app.get("id"));
        o.add("contentTitle", app.get("title"));
        return o;
    }

    /**
     * One page of the entries of list whose categoryId is the request's idParam: page pageParam (counted
     * from first) of pageSize entries; null when the category is missing or the page or size is not a number.
     */
    private static List<JsonObject> categoryPage(StubServer.Request request, String list, String idParam,
            String pageParam, int first) {
        String categoryId = request.param(idParam);
        int size;
        int from;
        try {
            size = Integer.parseInt(request.param("pageSize"));
            from = (Integer.parseInt(request.param(pageParam)) - first) * size;
        } catch (NumberFormatException e) {
            return null;
        }
        if (categoryId == null || categoryId.isEmpty() || from < 0 || size <= 0) {
            return null;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array(list)) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                all.add(e.getAsJsonObject());
            }
        }
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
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
