/*
 * Central constants shared across the box apps: service endpoints, intent actions and extras, key
 * codes, settings keys, animation property names and type codes. Most are final, but a few server
 * addresses and the first-start flag are plain mutable statics that can be reassigned at runtime.
 */
package com.ralsadex.sevencommon.utils;

import android.net.Uri;

public class Const {

    public static final String CONFIG_FILE_NAME = "/system/etc/seven.config";
    /**
     * Not final; SERVER_IP_ADDRESS is built from it once at class initialization and does not
     * follow later changes.
     */
    public static String SERVER_IP = "api.box-service.example";
    /**
     * These three hold their own names as values, so they serve as lookup keys rather than
     * addresses.
     */
    public static final String API_BACK_DOMAINAND_PORT = "API_BACK_DOMAINAND_PORT";
    public static final String API_DOMAINAND_PORT = "API_DOMAINAND_PORT";
    public static final String NEED_REDIRECT = "NEED_REDIRECT";
    /**
     * Also mutable, but USER_URL below is final and captures this value at class initialization,
     * so reassigning either field afterwards leaves USER_URL unchanged.
     */
    public static String SERVER_IP_ADDRESS = "http://" + Const.SERVER_IP + ":8080/";
    public static final String USER_URL = SERVER_IP_ADDRESS + "useranalytics/uploaduserbehavorinfo-mongotv";
    public static final String UPDATA_DVICE_NAME_ADDRESS = "http://api.box-service.example:8080/device/update";
    public static String SERVER_UPLOAD_ADDRESS = "http://report.box-service.example/report/data_report";
    public static String SERVER_JSON_UPLOAD_ADDRESS = "http://report.box-service.example/report/json_report";
    public static String UPDATE_UNINSTALL = "weixin/deleteHideAppInstall";
    public static String UPDATE_ALL_UNINSTALL = "weixin/deleteAllHideAppInstallByDevice";
    /**
     * Three quality labels whose values equal their names.
     */
    public static final String HD = "HD";
    public static final String STD = "STD";
    public static final String LOW = "LOW";

    public static final Uri USB_MOUNTED = Uri.parse("file:///android_asset/ogg/Dock.ogg");
    public static final Uri USB_UNMOUNTED = Uri.parse("file:///android_asset/ogg/Dock.ogg");
    public static final String SERVER_IP_ADDRESS_DEV = "restfull-api-dev/";
    public static final String SERVER_IP_ADDRESS_USER = "restfull-api/";
    /**
     * Preference key names for a current and a last channel id, followed by the preferences file
     * name they belong with.
     */
    public static final String CHANNEL_CURRENT = "currentChannelId";
    public static final String CHANNEL_LAST = "lastChannelId";
    public static final String CHANNEL_PREFERENCE_NAME = "channel_preferences";
    public static final String MANGO_SERVER_INF = "http://tcl7vepg.interface.hifuntv.com/mgtv/TCLindex";
    /**
     * The MG_ keys are extra names; the MG_CMDSTRING_ values are the command strings grouped with
     * MG_CMDSTRING.
     */
    public static final String MG_SUBJECTID = "subjectId";
    public static final String MG_VIDEOID = "videoId";
    public static final String MG_EPISODEID = "episodeId";
    public static final String MG_SUBJECTNAME = "subjectName";
    public static final String MG_CMDSTRING = "cmdstring";
    public static final String MG_CMDSTRING_SHOWVIDEODETAIL = "showvideodetail";
    public static final String MG_CMDSTRING_PLAY_VIDEO = "playvideo";
    public static final String MG_CMDSTRING_USERCENTER = "usercenter";
    public static final String MG_CMDSTRING_VICECONTROL = "voicecontrol";
    public static final String MG_URL = "http://interface.hifuntv.com/mgtv/TCLindex";
    public static final String MG_PACKAGE_NAME = "com.starcor.hunan";
    public static final String MG_LAUNCHER_ACTIVITY_NAME = "com.starcor.hunan.SplashActivity";


    public static final String USER_CP_MANGGUO = "mongotv";

    /**
     * Mutable boxed flag that starts true; being non-final, any code can change it for the rest of
     * the process.
     */
    public static Boolean FIRST_START = true;
    public static final String RESULT = "result";
    public static final String ERROR_CODE = "errcode";
    public static final String TOKEN = "token";
    public static final String VALUE_NOT_REFLECT = "VALUE_NOT_REFLECT";
    public static final String VALUE_REFLECT = "VALUE_REFLECT";
    public static final String VALUE_HISTORY = "VALUE_HISTORY";
    public static final String VALUE_USER_CENTER = "VALUE_USER_CENTER";

    /**
     * User list type codes; USER_SEARCH is 2 and USER_HISTORY is 3, so compare against the
     * constants rather than relying on declaration order.
     */
    public static final int USER_FAVORITE = 0;
    public static final int USER_SERIES = 1;
    public static final int USER_HISTORY = 3;
    public static final int USER_SEARCH = 2;
    /**
     * Raw key codes compared with KeyEvent.getKeyCode(); BaseActivity opens the channel list when
     * KEYCODE_CHANNEL is released.
     */
    public static final int KEYCODE_CHANNEL = 183;
    public static final int KEYCODE_LOOK_BACK = 186;
    public static final int KEYCODE_CHANNEL_UP = 166;
    public static final int KEYCODE_CHANNEL_DOWN = 167;
    public static final String ACTIVITY_NET_SETTINGS = "com.ralsadex.settings.network.NetworkSettingsActivity";

    public static final String TCL_LAUCHER_BOOT_COMPLETE = "tcl.launcher.boot.complete";

    public static final String PACKAGE_NAME_SETTING = "com.ralsadex.settings";

    public static final String DEVICE_LOGIN_OK = "com.ralsadex.boxui.device.login.ok";

    public static final String PPPOE_STATE_ACTION = "android.net.pppoe.PPPOE_STATE_ACTION";
    public static final String ETHERNET_INTERFACE_CONF_CHANGED = "android.net.ethernet.ETHERNET_INTERFACE_CONF_CHANGED";
    public static final String ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGED";


	/**
	 * The first six are View property names that ObjectAnimator can animate by name; SCALE1_X and
	 * SCALE1_Y scale a view to 110 percent of its size.
	 */
	public static final String PRO_TRANSLATIONX = "translationX";
	public static final String PRO_TRANSLATIONY = "translationY";
	public static final String PRO_SCALE_X = "scaleX";
	public static final String PRO_SCALE_Y = "scaleY";
	public static final String PRO_ROTATION = "rotation";
	public static final String PRO_ALPHA = "alpha";
	public static final float SCALE1_X = 1.1f;
	public static final float SCALE1_Y = 1.1f;
	public static final String PRO_H = "h";
	public static final String PRO_W = "w";
	
	public static final String WEATHER_B = "b";
	public static final String WEATHER_S = "s";

	public static final int LOAD_IMG_ANIMATION_DUATION=1000;
    /**
     * An action string, followed by the extra key names type and json_content and the values used
     * with the type extra.
     */
    public static final String IPLAY_XMPP_MSG_ACITON = "com.ralsadex.iplay.xmpp_msg_action";
    public static final String IPLAY_MSG_ACITON_TYPE = "type";
    public static final String IPLAY_MSG_ACITON_JSON_KEY = "json_content";
    public static final String IPLAY_MSG_ACITON_TYPE_IPLAY_MSG = "iplay_msg";
    public static final String IPLAY_MSG_USER_BIND = "user_bind";


    /**
     * Shortcut type codes are stored as strings, so they must be compared with equals.
     */
    public static final String TYPE_SHORTCUT_MOVIE = "0";
    public static final String TYPE_SHORTCUT_TOPIC = "1";
    public static final String TYPE_SHORTCUT_APP = "3";
    public static final String TYPE_SHORTCUT_CHANNEL = "4";
    public static final String TYPE_SHORTCUT_CATEGORY = "5";
    public static final String KEY_MOVIE_ID = "KEY_MOVIE_ID";
    public static final String WXBIND_MSG_ACITON_TYPE = "com.ralsadex.weixin.bind_action";
    public static final int TYPE_COLUMN_RECOM = 0;
    public static final int TYPE_COLUMN_CHANNEL = 1;
    public static final int TYPE_COLUMN_VIDEO = 2;

}
