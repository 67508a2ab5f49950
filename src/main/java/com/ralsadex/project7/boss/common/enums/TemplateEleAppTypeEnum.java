/*
 * Describes each kind of app element a template can hold as a fixed launch record: a subtype key,
 * an Android action, package and activity name, an optional JSON params string and a display
 * label. Most keys and labels are copied from TemplateEleAppSubTypeEnum when the class
 * initializes, so that enum supplies the values several constants share. The static lookups scan
 * values() in declaration order and return the first match or null. getByColumnType builds the
 * list of entries a given ColumnType id offers. Public setters change these constants in place, so
 * any change is seen by every later lookup and caller.
 */
package com.ralsadex.project7.boss.common.enums;

import com.ralsadex.project7.boss.common.base.ColumnType;

import java.util.ArrayList;
import java.util.List;

public enum TemplateEleAppTypeEnum {
    /**
     * Four-argument entries set only key, package, activity and label, leaving actionName and
     * params null; several of them share the NORMAL_APP key, so the key alone does not tell them
     * apart.
     */
    HISTORY(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.ralsadex.boxui", "com.ralsadex.boxui.HistoryActivity", "历史观看"),
    SEARCH(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.ralsadex.boxui", "com.ralsadex.boxui.SearchActivity", "搜索影片"),
    WECHAT(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.ralsadex.boxui", "com.ralsadex.boxui.WechatIntroduce", "微信"),
    MONGOTV(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.starcor.hunan", "com.starcor.hunan.SplashActivity", "芒果TV"),
    /**
     * CHANNEL_SHIFT, INFO and FAVORTY use the literal keys 4, 5 and 5 instead of a subtype key;
     * CHANNEL_SHIFT has an empty package and activity, so it is the constant
     * getFromActivityName("") returns, being the first with an empty activity name.
     */
    CHANNEL_SHIFT(4, "com.starcor.hunan.mgtv", "", "", "{\"cmd_ex\":\"show_timeshift_list\"}", "时移列表"),
    INFO(5, "", "com.tsb.tv", "com.tsb.tv.Tv_strategy", "{\"InputSource\":1}", "信源"),
    FAVORTY(5, "", "com.ralsadex.netchannellist", "com.ralsadex.netchannellist.ChannelListActivity", "{\"currentType\":2}", "喜爱"),
    /**
     * TV uses the six-argument form with an empty action, and its activity name equals INFO's, so
     * getFromActivityName returns INFO for it; getText can reach TV only when the NORMAL_APP key
     * differs from 5.
     */
    TV(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "", "com.tsb.tv", "com.tsb.tv.Tv_strategy", "", "横屏TV"),
    KARA_OK(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.multak.TCLKRKTV2", "com.multak.TCLKRKTV2.TCLKRKTV2", "卡拉OK"),
    HISTORY_COLLECTION(TemplateEleAppSubTypeEnum.NORMAL_APP.getKey(), "com.ralsadex.boxui", "com.ralsadex.boxui.HotTopicsActivity", "历史专题"),
    /**
     * THIRDAPP, APP_APPLICATION and HAND_TV_LIFE carry the same key, action, params and label, and
     * THIRDAPP is declared first, so getFromKey and getAppType reach THIRDAPP before the other
     * two.
     */
    THIRDAPP(TemplateEleAppSubTypeEnum.APP_APPLICATION.getKey(), "com.ralsadex.appstore.action.APP_DETAIL", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.APP_APPLICATION.getName()),
    APP_ROOT_CATEGORY(TemplateEleAppSubTypeEnum.APP_ROOT_CATEGORY.getKey(), "com.ralsadex.appstore.activities.ClassifyActivity", "", "", "{\"id\":\"?\",\"title\":\"?\"}", TemplateEleAppSubTypeEnum.APP_ROOT_CATEGORY.getName()),
    APP_NECESSARY_CATEGORY(TemplateEleAppSubTypeEnum.APP_NECESSARY_CATEGORY.getKey(), "com.ralsadex.appstore.activities.NecessaryActivity", "", "","", TemplateEleAppSubTypeEnum.APP_NECESSARY_CATEGORY.getName()),
    APP_MANAGER(TemplateEleAppSubTypeEnum.APP_MANAGER.getKey(), "com.ralsadex.appstore.activities.ManagerActivity", "", "", "", TemplateEleAppSubTypeEnum.APP_MANAGER.getName()),
    APP_COLLECTION(TemplateEleAppSubTypeEnum.APP_COLLECTION.getKey(), "com.ralsadex.appstore.activities.SubjectDetailActivity", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.APP_COLLECTION.getName()),
    APP_APPLICATION(TemplateEleAppSubTypeEnum.APP_APPLICATION.getKey(), "com.ralsadex.appstore.action.APP_DETAIL", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.APP_APPLICATION.getName()),
    APP_SECOND_CATEGORY(TemplateEleAppSubTypeEnum.APP_SECOND_CATEGORY.getKey(), "com.ralsadex.appstore.action.APP_SECOND_CATEGORY", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.APP_SECOND_CATEGORY.getName()),
    GAME_APP(TemplateEleAppSubTypeEnum.GAME_APP.getKey(), "com.ralsadex.appstore.activities.GameDetailActivity", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.GAME_APP.getName()),
    GAME_COLLECTION(TemplateEleAppSubTypeEnum.GAME_COLLECTION.getKey(), "com.ralsadex.appstore.activities.GameSubjectDetailActivity", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.GAME_COLLECTION.getName()),
    GAME_NECESSARY_CATEGORY(TemplateEleAppSubTypeEnum.GAME_NECESSARY_CATEGORY.getKey(), "com.ralsadex.appstore.activities.GameNecessaryActivity", "", "","", TemplateEleAppSubTypeEnum.GAME_NECESSARY_CATEGORY.getName()),
    GAME_CATEGORY(TemplateEleAppSubTypeEnum.GAME_CATEGORY.getKey(), "com.ralsadex.appstore.activities.ClassifyActivity", "", "", "{\"id\":\"?\",\"title\":\"?\"}", TemplateEleAppSubTypeEnum.GAME_CATEGORY.getName()),
    GAME_MANAGER(TemplateEleAppSubTypeEnum.GAME_MANAGER.getKey(), "com.ralsadex.appstore.activities.GameManagerActivity", "", "", "", TemplateEleAppSubTypeEnum.GAME_MANAGER.getName()),
    GAME_MINE(TemplateEleAppSubTypeEnum.GAME_MINE.getKey(), "com.ralsadex.appstore.activities.MyGameActvitity", "", "", "", TemplateEleAppSubTypeEnum.GAME_MINE.getName()),
    GAME_LARGE_APP(TemplateEleAppSubTypeEnum.GAME_LARGE_APP.getKey(),"com.ralsadex.appstore.activities.NecessaryActivity", "","","", TemplateEleAppSubTypeEnum.GAME_LARGE_APP.getName()),
    LE_GAME_STORE(TemplateEleAppSubTypeEnum.LE_GAME_STORE.getKey(),"tv.huan.le.action.APPLIST.TCL","","","", TemplateEleAppSubTypeEnum.LE_GAME_STORE.getName()),
    GAME_TENCENT_STORE(TemplateEleAppSubTypeEnum.GAME_TENCENT_STORE.getKey(), "", "", "","", TemplateEleAppSubTypeEnum.GAME_TENCENT_STORE.getName()),
    GAME_TENCENT_COLLECTION(TemplateEleAppSubTypeEnum.GAME_TENCENT_COLLECTION.getKey(), "", "", "","", TemplateEleAppSubTypeEnum.GAME_TENCENT_COLLECTION.getName()),
    GAME_TENCENT_APP(TemplateEleAppSubTypeEnum.GAME_TENCENT_APP.getKey(), "", "","", "", TemplateEleAppSubTypeEnum.GAME_TENCENT_APP.getName()),
    GAME_TENCENT_PLACEHOLDER(TemplateEleAppSubTypeEnum.GAME_TENCENT_PLACEHOLDER.getKey(), "com.tencent.tvstore", "","", "", TemplateEleAppSubTypeEnum.GAME_TENCENT_PLACEHOLDER.getName()),

    /**
     * These params are built by string concatenation at class initialization, embedding each
     * subtype's name as topicName, so the JSON stays well formed only while that name contains no
     * quote or backslash.
     */
    BAMA_TV_SERIES(TemplateEleAppSubTypeEnum.BAMA_TV_SERIES.getKey(), "com.ralsadex.bama.launcher.VideoListActivity", "","", "{\"isOpenDetail\":true,\"topic\":\"TCL TVseries\",\"topicName\":\""+TemplateEleAppSubTypeEnum.BAMA_TV_SERIES.getName()+"\"}", TemplateEleAppSubTypeEnum.BAMA_TV_SERIES.getName()),
    BAMA_TRADITIONALOPERA(TemplateEleAppSubTypeEnum.BAMA_TRADITIONALOPERA.getKey(), "com.ralsadex.bama.launcher.VideoListActivity", "","", "{\"isOpenDetail\":false,\"topic\":\"TraditionalOpera\",\"topicName\":\""+TemplateEleAppSubTypeEnum.BAMA_TRADITIONALOPERA.getName()+"\"}", TemplateEleAppSubTypeEnum.BAMA_TRADITIONALOPERA.getName()),
    BAMA_HEALTH(TemplateEleAppSubTypeEnum.BAMA_HEALTH.getKey(), "com.ralsadex.bama.launcher.VideoListActivity", "","", "{\"isOpenDetail\":false,\"topic\":\"Health\",\"topicName\":\""+TemplateEleAppSubTypeEnum.BAMA_HEALTH.getName()+"\"}", TemplateEleAppSubTypeEnum.BAMA_HEALTH.getName()),
    BAMA_LIFE_ASSISTANT(TemplateEleAppSubTypeEnum.BAMA_LIFE_ASSISTANT.getKey(), "com.ralsadex.bama.launcher.ToolsActivity", "","", "", TemplateEleAppSubTypeEnum.BAMA_LIFE_ASSISTANT.getName()),

    HAND_TV_LIFE(TemplateEleAppSubTypeEnum.APP_APPLICATION.getKey(), "com.ralsadex.appstore.action.APP_DETAIL", "", "", "{\"id\":\"?\"}", TemplateEleAppSubTypeEnum.APP_APPLICATION.getName()),
    /**
     * The nine HAND_TV_EDUCATION_ entries share action, package and activity and differ only in
     * key, label and the starturl value in params, so getFromActivityName on their activity
     * returns HAND_TV_EDUCATION_WELCOMEPAGE.
     */
    HAND_TV_EDUCATION_WELCOMEPAGE(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_WELCOMEPAGE.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_WELCOMEPAGE.getName()),
    HAND_TV_EDUCATION_EAELY(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EAELY.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=early\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EAELY.getName()),
    HAND_TV_EDUCATION_EXAM(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EXAM.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=exam\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EXAM.getName()),
    HAND_TV_EDUCATION_PRIMARYS(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_PRIMARYS.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=primaryschool\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_PRIMARYS.getName()),
    HAND_TV_EDUCATION_MIDDLES(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_MIDDLES.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=middleschool\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_MIDDLES.getName()),
    HAND_TV_EDUCATION_HIGHS(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_HIGHS.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=highschool\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_HIGHS.getName()),
    HAND_TV_EDUCATION_EGLISH(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EGLISH.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=english\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_EGLISH.getName()),
    HAND_TV_EDUCATION_PRESCHOOL(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_PRESCHOOL.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=preschool\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_PRESCHOOL.getName()),
    HAND_TV_EDUCATION_CLASS(TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_CLASS.getKey(), "android.intent.category.LAUNCHER", "cn.winside.hipi", "org.chromium.caster_receiver_apk.TvMainActivity", "{\"starturl\":\"http://203.0.113.10:8501/Ott/Index?chKey=class\"}", TemplateEleAppSubTypeEnum.HAND_TV_EDUCATION_CLASS.getName());
    /**
     * Boxed subtype key; getFromKey compares it with equals, so a null argument matches nothing
     * and yields null.
     */
    private Integer key;

    private String packageName;

    private String activityName;

    private String text;

    /**
     * Only the six-argument constructor sets actionName and params; for four-argument entries both
     * stay null.
     */
    private String actionName;

    private String params;

    /**
     * The second argument here is packageName. In the six-argument form it is actionName, so
     * HISTORY's "com.ralsadex.boxui" is a package, while CHANNEL_SHIFT's "com.starcor.hunan.mgtv" is an
     * action.
     */
    private TemplateEleAppTypeEnum(Integer key, String packageName, String activityName, String text) {
        this.key = key;
        this.packageName = packageName;
        this.activityName = activityName;
        this.text = text;
    }

    /**
     * Arguments arrive as key, action, package, activity, params, label, so the label is last here
     * but fourth in the other constructor; a shifted argument silently stores a package as an
     * activity or an action as a package.
     */
    private TemplateEleAppTypeEnum(Integer key, String actionName,String packageName,  String activityName, String params, String text) {
        this.key = key;
        this.actionName = actionName;
        this.packageName = packageName;
        this.activityName = activityName;
        this.params = params;
        this.text = text;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Setters mutate the shared enum constant, so a change affects every caller and every later
     * lookup in this enum for as long as the class stays loaded.
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Linear scan in declaration order that calls equals on each constant's activity name, so a
     * null value returns null and a shared activity name resolves to its first constant, e.g. ""
     * gives CHANNEL_SHIFT.
     */
    public final static TemplateEleAppTypeEnum getFromActivityName(final String value) {
        for (final TemplateEleAppTypeEnum temp : TemplateEleAppTypeEnum.values()) {
            if (temp.getActivityName().equals(value)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the first constant whose key equals the argument; because keys are shared,
     * getFromKey(5) returns INFO rather than FAVORTY.
     */
    public final static TemplateEleAppTypeEnum getFromKey(final Integer key) {
        for (final TemplateEleAppTypeEnum temp : TemplateEleAppTypeEnum.values()) {
            if (temp.getKey().equals(key)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Each call builds a new list, so callers may change it without affecting others; a column id
     * matching no branch gives an empty list, never null, and callers receive entries in the order
     * they are added.
     */
    public static List<TemplateEleAppTypeEnum> getByColumnType(int columnType) {
        List<TemplateEleAppTypeEnum> result = new ArrayList<>();
        if(columnType == ColumnType.APP_STORE.getColId()){
            result.add(APP_ROOT_CATEGORY);
            result.add(APP_NECESSARY_CATEGORY);
            result.add(APP_MANAGER);
            result.add(APP_COLLECTION);
            result.add(GAME_COLLECTION);
            result.add(APP_APPLICATION);
            result.add(GAME_APP);
            result.add(APP_SECOND_CATEGORY);
        }else if(columnType == ColumnType.RECOMMEND.getColId()){
            result.add(HISTORY);
            result.add(SEARCH);
            result.add(WECHAT);
            result.add(MONGOTV);
            result.add(CHANNEL_SHIFT);
            result.add(INFO);
            result.add(FAVORTY);
            result.add(TV);
            result.add(KARA_OK);

            result.add(BAMA_TV_SERIES);
            result.add(BAMA_TRADITIONALOPERA);
            result.add(BAMA_HEALTH);
            result.add(BAMA_LIFE_ASSISTANT);
        }else if(columnType == ColumnType.VIDEO_CATEGORY.getColId()){
            result.add(HISTORY_COLLECTION);
            result.add(MONGOTV);
        }else if(columnType == ColumnType.KNOWLEDGE.getColId()){
            result.add(CHANNEL_SHIFT);
            result.add(INFO);
            result.add(FAVORTY);
            result.add(TV);
            result.add(KARA_OK);
        }else if(columnType == ColumnType.GAME_STORE.getColId() ||
                columnType == ColumnType.TV_PLUS_GAME_STORE.getColId()){
            result.add(GAME_NECESSARY_CATEGORY);
            result.add(GAME_CATEGORY);
            result.add(GAME_LARGE_APP);
            result.add(GAME_MINE);
            result.add(GAME_MANAGER);
            result.add(GAME_APP);
            result.add(GAME_COLLECTION);
            if(columnType == ColumnType.GAME_STORE.getColId()){
                result.add(GAME_TENCENT_PLACEHOLDER);
            }
            result.add(LE_GAME_STORE);
        }else if(columnType == ColumnType.HANDTVLIFE_HEALTHY.getColId() ||
                columnType == ColumnType.HANDTVLIFE_GAME.getColId()){
            // Both the healthy and game columns offer APP_APPLICATION only; THIRDAPP and
            // HAND_TV_LIFE, though identical in content, are not listed by any branch.
            result.add(APP_APPLICATION);
        }else if(columnType == ColumnType.HANDTVLIFE_EDUCATION.getColId()){
            result.add(HAND_TV_EDUCATION_WELCOMEPAGE);
            result.add(HAND_TV_EDUCATION_EAELY);
            result.add(HAND_TV_EDUCATION_EGLISH);
            result.add(HAND_TV_EDUCATION_PRESCHOOL);
            result.add(HAND_TV_EDUCATION_CLASS);
            result.add(HAND_TV_EDUCATION_EXAM);
            result.add(HAND_TV_EDUCATION_PRIMARYS);
            result.add(HAND_TV_EDUCATION_MIDDLES);
            result.add(HAND_TV_EDUCATION_HIGHS);
        }
        return result;
    }

    /**
     * Matches on the display label with equals, so a null name gives null; labels taken from the
     * same subtype name collide, and THIRDAPP is returned ahead of APP_APPLICATION.
     */
    public static TemplateEleAppTypeEnum getAppType(String name){
        for(TemplateEleAppTypeEnum e : values()){
            if(e.getText().equals(name))
                return e;
        }
        return null;
    }

    /**
     * Narrows getFromActivityName by also requiring the key; the boxed key is unboxed for ==, so
     * the compare is numeric, and for the activity shared by INFO and TV, subType 5 yields INFO.
     */
    public static TemplateEleAppTypeEnum getText(String activityName, int subType) {
        for(TemplateEleAppTypeEnum e : values()){
            if(e.getActivityName().equals(activityName) && e.getKey() == subType)
                return e;
        }
        return null;

    }
}
