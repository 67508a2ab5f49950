/*
 * Shared constants: animation property names and scale factors, server base addresses, an
 * image-load animation duration, a system config file path and key names.
 */
package com.ralsadex.appstore.utils;

public class Const {
    
    public final static float SCALE1_X = 1.1f;
    public final static float SCALE1_Y = 1.1f;
    
    /**
     * The translation, scale, rotation and alpha values are Android View property names.
     * PRO_TRANSX and PRO_TRANSLATIONX hold the same string, as do the Y pair.
     */
    public final static String PRO_TRANSX = "translationX";
    public final static String PRO_TRANSY = "translationY";
    public final static String PRO_TRANSLATIONX = "translationX";
    public final static String PRO_TRANSLATIONY = "translationY";
    public final static String PRO_SCALE_X = "scaleX";
    public final static String PRO_SCALE_Y = "scaleY";
    public final static String PRO_ROTATION = "rotation";
    public final static String PRO_ALPHA = "alpha";
    public final static String PRO_WIDTH = "mWidth";
    public final static String PRO_HEIGHT = "mHeight";
    public final static String PRO_W = "w";
    public final static String PRO_H = "h";
    
    /**
     * Not final, but both addresses below are built from it once at class initialization.
     * Assigning it later leaves them unchanged.
     */
    public static String SERVER_IP = "store-server.example";
    
    /**
     * Port 9000 with a trailing slash, so paths append directly. The HTTPS address below uses port
     * 9443.
     */
    public static String SERVER_IP_ADDRESS = "http://" + SERVER_IP+":9000/";// 服务器地址
    
    public static String HTTPS_SERVER_IP_ADDRESS = "https://" + SERVER_IP +":9443/";
    
    public static final int LOAD_IMG_ANIMATION_DUATION = 1000;
	
	public static final String CONFIG_FILE_NAME = "/system/etc/seven.config";
	
    public static final String API_DOMAINAND_PORT = "API_DOMAINAND_PORT";
    
    public static final String API_BACK_DOMAINAND_PORT = "API_BACK_DOMAINAND_PORT";
    
    public static final String NEED_REDIRECT = "NEED_REDIRECT";

}
