/*
 * Stand-in for the store server's JSON endpoints (see StubServer): answers from stubs/data/store.json
 * and the request. The store apps (by id or package name, with their detail panels), home columns
 * (filtered by device type), start cutscenes (unexpired ones), the Tencent-zone apps, the update check of installed packages, the self-upgrade plan, the third-party
 * hall APK address, the game start report, the game categories (from the apps' categoryId) with their
 * apps a page at a time, a topic with its apps, and the mall's categories with their goods a page at a time;
 * a goods' detail, specs and deal price, orders created per account and their payment notice.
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
            // order detail actions
            case "/order/v1/close":
            case "/order/v1/refund":
            case "/order/v1/confrim":
            case "/order/v1/refundurl":
                return orderAction(request);
            case "/tmall/v3/supplierDetail":
                return supplierDetail(request);
            // the mall: goods detail, specs, deal price, ordering and the payment notice
            case "/tmall/v3/mallGoods":
                return mallGoods(request);
            case "/tmall/v3/mallProductRuleRel":
                return productRuleRel(request);
            case "/tmall/v3/dealPrice":
                return dealPrice(request);
            case "/order/v1/create":
                return createOrder(request);
            case "/order/v1/find/orders":
                return findOrders(request);
            case "/payment/v1/gamestore/notice":
                return paymentNotice(request);
            // game rating
            case "/game_api/doRank":
                return doRank(request);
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
            total += cents(item.get("paymentPrice").getAsString()) * item.get("goodsAmount").getAsInt();
        }
        o.addProperty("paymentPrice", total / 100);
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

    /**
     * Per order action (path): the statuses the detail screen offers it in, each with the status it moves
     * the order to (refundurl only reads). The refund path serves both refund (AP, RP_R) and return (CM).
     */
    private static final Map<String, Map<String, String>> ORDER_MOVES = Map.of(
            "/order/v1/close", Map.of("WP", "CD"),
            "/order/v1/refund", Map.of("AP", "RP_A", "RP_R", "RP_A", "CM", "RG_A"),
            "/order/v1/confrim", Map.of("AS", "CM"),
            "/order/v1/refundurl", Map.of("RG_P", "RG_P"));
    private static final Map<String, String> ORDER_ACTIONS = Map.of("/order/v1/close", "关闭",
            "/order/v1/refund", "申请退款或退货", "/order/v1/confrim", "确认收货", "/order/v1/refundurl", "填写退货信息");

    /**
     * An action on one of the member's orders: moves its status in the data's orders when the status allows
     * the action, else errcode 10002; refundurl answers the address of the order's return-logistics page.
     */
    private static String orderAction(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return described(error("10000006", "token expired"), "登录已过期");
        }
        String orderNo = request.param("orderNo");
        for (JsonObject order : ofAccount("orders", member.userId, "createTime")) {
            if (order.get("orderNo").getAsString().equals(orderNo)) {
                synchronized (order) {
                    String next = ORDER_MOVES.get(request.path).get(order.get("status").getAsString());
                    if (next == null) {
                        return described(error("10002", "not allowed in status " + order.get("status").getAsString()),
                                "当前订单状态不能" + ORDER_ACTIONS.get(request.path));
                    }
                    order.addProperty("status", next);
                }
                JsonElement result = !request.path.endsWith("refundurl") ? JsonNull.INSTANCE
                        : new JsonPrimitive("http://" + request.header("Host") + "/order/v1/refund/logistics?orderNo=" + orderNo);
                return described(ok(result), "成功");
            }
        }
        return described(error("10001", "no such order"), "订单不存在");
    }

    /** The return address of supplier suppId (the data's "suppliers"): title, address, phone. */
    private static String supplierDetail(StubServer.Request request) {
        if (memberOfToken(request) == null) {
            return described(error("10000006", "token expired"), "登录已过期");
        }
        JsonObject supplier = request.param("suppId") == null ? null : find("suppliers", "id", request.param("suppId"));
        if (supplier == null) {
            return described(error("10001", "no such supplier"), "商家不存在");
        }
        return described(ok(pick(supplier, "title", "address", "phone")), "成功");
    }

    /** The answer with the description the order screens read. */
    private static String described(String answer, String description) {
        JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
        o.addProperty("description", description);
        return o.toString();
    }

    /** A price in cents: "36.6" gives 3660, so sums of prices stay exact. */
    private static long cents(String price) {
        return new java.math.BigDecimal(price).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
    }

    /**
     * The goods id as the detail screen reads it: base info, pictures, videos and linked goods, each
     * panel in the order of the goods' "panels" (index = position, enabled when the panel has content),
     * the specs' rules, and the stock (the sum of the specs' stock for goods with specs).
     */
    private static String mallGoods(StubServer.Request request) {
        JsonObject goods = find("goods", "id", String.valueOf(request.param("id")));
        if (goods == null || !goods.has("sellPrice")) {
            return error("302", "goods not found");
        }
        JsonObject o = pick(goods, "id", "operationsType");
        o.add("baseInfo", pick(goods, "title", "sellPrice", "orgPrice", "icon", "summary"));
        JsonArray pictures = new JsonArray();
        for (JsonElement url : goods.getAsJsonArray("pictures")) {
            JsonObject picture = new JsonObject();
            picture.add("images", url);
            pictures.add(picture);
        }
        o.add("pictureInfo", pictures);
        o.add("videoInfo", goods.get("videos").deepCopy());
        JsonArray linked = new JsonArray();
        for (JsonElement id : goods.getAsJsonArray("linked")) {
            JsonObject other = find("goods", "id", id.getAsString());
            JsonObject link = pick(other, "title", "icon");
            link.add("relId", other.get("id"));
            linked.add(link);
        }
        o.add("linkedInfo", linked);
        Map<String, Boolean> filled = Map.of("basePanel", true, "picturePanel", pictures.size() > 0,
                "videoPanel", o.getAsJsonArray("videoInfo").size() > 0, "linkedPanel", linked.size() > 0);
        JsonArray index = new JsonArray();
        JsonArray panels = goods.getAsJsonArray("panels");
        for (int i = 0; i < panels.size(); i++) {
            JsonObject panel = new JsonObject();
            panel.add("key", panels.get(i));
            panel.addProperty("enable", filled.get(panels.get(i).getAsString()));
            panel.addProperty("index", i);
            index.add(panel);
        }
        o.add("indexInfo", index);
        JsonObject sales = new JsonObject();
        sales.addProperty("inventory", stock(goods));
        o.add("salesInfo", sales);
        o.add("payInfo", new JsonObject());
        o.add("discountsInfo", new JsonObject());
        JsonArray rules = new JsonArray();
        if (goods.has("rules")) {
            for (JsonElement rule : goods.getAsJsonArray("rules")) {
                rules.add(pick(rule.getAsJsonObject(), "name", "values"));
            }
        }
        o.add("ruleList", rules);
        o.addProperty("status", "1");
        return ok(o);
    }

    /** The goods' stock: its "inventory", or the sum of its specs' stock. */
    private static int stock(JsonObject goods) {
        if (!goods.has("specs")) {
            return goods.get("inventory").getAsInt();
        }
        int stock = 0;
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            stock += spec.getAsJsonObject().get("inventory").getAsInt();
        }
        return stock;
    }

    /** A spec as the order screens read it: proMap "index_<rule>_<pos>" → value, in rule order. */
    private static JsonObject ruleRel(JsonObject goods, JsonObject spec) {
        JsonObject rel = pick(spec, "id", "inventory");
        rel.add("rulePrice", spec.get("price"));
        JsonObject proMap = new JsonObject();
        JsonArray pick = spec.getAsJsonArray("pick");
        for (int rule = 0; rule < pick.size(); rule++) {
            int pos = pick.get(rule).getAsInt();
            proMap.add("index_" + rule + "_" + pos,
                    goods.getAsJsonArray("rules").get(rule).getAsJsonObject().getAsJsonArray("values").get(pos));
        }
        rel.add("proMap", proMap);
        return rel;
    }

    /** The specs of goods productId; goods without specs answer errcode 10001 (the screen then shows no wheels). */
    private static String productRuleRel(StubServer.Request request) {
        JsonObject goods = find("goods", "id", String.valueOf(request.param("productId")));
        if (goods == null || !goods.has("sellPrice")) {
            return error("20000001", "goods not found");
        }
        if (!goods.has("specs")) {
            return error("10001", "goods without specs");
        }
        JsonArray rels = new JsonArray();
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            rels.add(ruleRel(goods, spec.getAsJsonObject()));
        }
        return ok(rels);
    }

    /**
     * The spec specId of the goods ({price, inventory, specName}; the goods' own sell price and stock
     * when specId is empty), or null when the goods has no such spec.
     */
    private static JsonObject spec(JsonObject goods, String specId) {
        if (!goods.has("specs")) {
            if (specId != null && !specId.isEmpty()) {
                return null;
            }
            JsonObject own = new JsonObject();
            own.add("price", goods.get("sellPrice"));
            own.add("inventory", goods.get("inventory"));
            own.addProperty("specName", "");
            return own;
        }
        for (JsonElement e : goods.getAsJsonArray("specs")) {
            JsonObject spec = e.getAsJsonObject();
            if (spec.get("id").getAsString().equals(specId)) {
                JsonObject rel = ruleRel(goods, spec);
                StringBuilder name = new StringBuilder();
                for (Map.Entry<String, JsonElement> value : rel.getAsJsonObject("proMap").entrySet()) {
                    name.append(name.length() == 0 ? "" : " ").append(value.getValue().getAsString());
                }
                JsonObject found = pick(spec, "price", "inventory");
                found.addProperty("specName", name.toString());
                return found;
            }
        }
        return null;
    }

    /** An error answer with the description the order screens show. */
    private static String error(String errcode, String msg, String description) {
        JsonObject answer = JsonParser.parseString(error(errcode, msg)).getAsJsonObject();
        answer.addProperty("description", description);
        return answer.toString();
    }

    /** The deal price of num of goods productId in spec ruleId: result[{price: total, unitPrice}], summed in cents. */
    private static String dealPrice(StubServer.Request request) {
        if (memberOfToken(request) == null) {
            return error("10000006", "token expired", "登录已过期");
        }
        JsonObject goods = find("goods", "id", String.valueOf(request.param("productId")));
        JsonObject spec = goods == null || !goods.has("sellPrice") ? null : spec(goods, request.param("ruleId"));
        if (spec == null) {
            return error("10001", "no such goods or spec", "商品不存在或已下架");
        }
        int num;
        try {
            num = Integer.parseInt(request.param("num"));
        } catch (NumberFormatException e) {
            return error("10001", "num required", "请选择数量");
        }
        if (num < 1 || num > spec.get("inventory").getAsInt()) {
            return error("10002", "stock short", "库存不足");
        }
        long unit = cents(spec.get("price").getAsString());
        JsonObject strategy = new JsonObject();
        strategy.addProperty("price", unit * num / 100.0);
        strategy.addProperty("unitPrice", unit / 100.0);
        JsonArray result = new JsonArray();
        result.add(strategy);
        return ok(result);
    }

    /** Orders created so far, numbering the next one. */
    private static int ordersCreated;

    /**
     * Form fields order (JSON {address, items[{goodsNo, specId, goodsAmount}], …}) and token: stores
     * the order for the member with status WP, priced from the data (the body's prices are not taken),
     * and answers {paymentId, createTime (ms), paymentPrice}.
     */
    private static String createOrder(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return error("10000006", "token expired");
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(request.param("order")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("10001", "order required");
        }
        if (!body.has("items") || !body.get("items").isJsonArray()) {
            return error("10001", "items required");
        }
        JsonObject order = new JsonObject();
        order.addProperty("oauthUserId", member.userId);
        JsonArray items = new JsonArray();
        JsonObject goods = null;
        for (JsonElement e : body.getAsJsonArray("items")) {
            JsonObject wanted = e.getAsJsonObject();
            goods = find("goods", "id", wanted.get("goodsNo").getAsString());
            JsonObject spec = goods == null || !goods.has("sellPrice") ? null : spec(goods, wanted.has("specId") ? wanted.get("specId").getAsString() : "");
            if (spec == null) {
                return error("20000001", "goods not found");
            }
            int amount = wanted.get("goodsAmount").getAsInt();
            if (amount < 1 || amount > spec.get("inventory").getAsInt()) {
                return error("20000002", "stock short");
            }
            JsonObject item = new JsonObject();
            item.add("goodsNo", goods.get("id"));
            item.add("specName", spec.get("specName"));
            item.addProperty("goodsAmount", amount);
            item.addProperty("paymentPrice", cents(spec.get("price").getAsString()) / 100.0);
            item.add("description", goods.get("summary"));
            items.add(item);
        }
        if (goods == null) {
            return error("10001", "items required");
        }
        boolean virtual = "762".equals(goods.get("operationsType").getAsString());
        JsonObject address = body.has("address") ? body.getAsJsonObject("address") : new JsonObject();
        if (!virtual && !address.has("name")) {
            return error("10001", "address required");
        }
        Date now = new Date();
        synchronized (StoreApi.class) {
            ordersCreated++;
            order.addProperty("orderNo", "T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + ordersCreated);
        }
        order.addProperty("paymentId", "P" + order.get("orderNo").getAsString().substring(1));
        order.addProperty("type", virtual ? "v" : "r");
        order.addProperty("status", "WP");
        order.addProperty("createTime", new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(now));
        order.add("items", items);
        order.add("address", pick(address, "name", "phone", "address"));
        order.add("supplierId", goods.get("supplierId"));
        synchronized (StoreApi.class) {
            // a new list in place of the old, so that requests reading the old one meanwhile are not disturbed
            JsonArray orders = new JsonArray();
            orders.addAll(array("orders"));
            orders.add(order);
            StubServer.data().add("orders", orders);
        }
        JsonObject stored = order(order);
        return ok(pick(stored, "paymentId", "createTime", "paymentPrice"));
    }

    /** The member's orders paid under paymentId (token, paymentId), as order details give them. */
    private static String findOrders(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return error("10000006", "token expired");
        }
        JsonArray found = new JsonArray();
        for (JsonObject order : ofAccount("orders", member.userId, "createTime")) {
            if (order.has("paymentId") && order.get("paymentId").getAsString().equals(request.param("paymentId"))) {
                found.add(order(order));
            }
        }
        return ok(found);
    }

    /**
     * The payment service's notice that a trade is paid (form out_trade_no = the order's paymentId,
     * total_amount in cents): an unpaid order ("WP") of that amount becomes paid ("AP").
     */
    private static String paymentNotice(StubServer.Request request) {
        synchronized (StoreApi.class) {
            for (JsonElement e : array("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.has("paymentId") && order.get("paymentId").getAsString().equals(request.param("out_trade_no"))) {
                    long total = Math.round(order(order).get("paymentPrice").getAsDouble() * 100);
                    if (!"WP".equals(order.get("status").getAsString())
                            || !String.valueOf(total).equals(request.param("total_amount"))) {
                        return error("10001", "order not payable or amount differs");
                    }
                    order.addProperty("status", "AP");
                    return ok(new JsonPrimitive(order.get("orderNo").getAsString()));
                }
            }
        }
        return error("10001", "no such trade");
    }

    /** The ratings kept per app id: each account's rank. */
    private static final Map<String, Map<String, Integer>> ranks = new HashMap<>();

    /**
     * A rating (token, mac, appid, rank 1-5) of an app of the data: kept once per account; the answer is the
     * app's new average (one decimal) over the ranks kept. Unknown token 10000006, a second rating of the
     * app by the account 101804.
     */
    private static String doRank(StubServer.Request request) {
        Member member = memberOfToken(request);
        if (member == null) {
            return error("10000006", "token expired");
        }
        String appid = request.param("appid");
        int rank;
        try {
            rank = Integer.parseInt(request.param("rank"));
        } catch (NumberFormatException e) {
            rank = 0;
        }
        if (appid == null || find("apps", "id", appid) == null || rank < 1 || rank > 5) {
            return error("10001", "appid and rank 1-5 required");
        }
        synchronized (ranks) {
            Map<String, Integer> ofApp = ranks.computeIfAbsent(appid, id -> new HashMap<>());
            if (ofApp.putIfAbsent(member.userId, rank) != null) {
                return error("101804", "already rated");
            }
            double average = ofApp.values().stream().mapToInt(Integer::intValue).average().orElse(0);
            return ok(new JsonPrimitive(Math.round(average * 10) / 10.0));
        }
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
