/*
 * Column-name constants for rows that describe one app listed under a category: its name, APK
 * size, version, package, icon and poster URLs and recommendation text. Implementing BaseColumns
 * adds the standard _ID and _COUNT names alongside these.
 */
package com.ralsadex.appstore.provider;

import android.provider.BaseColumns;

/**
 * 
 * 必备接口分类对应的应用
 */
public class NessaryCategoryApps implements BaseColumns {

    public static final String CATEGORY_NAME = "categoryname";//分类名称 对应NessaryCategory 表的CATEGORY_NAME
    /** 应用名  */
    public static final String TITLE = "title";
    /** apk长度，单位b*/
    public static final String SIZE = "size";
    /*** 版本号  */
    public static final String VERSION = "version";
    /*** 版本名称 */
    public static final String VERSION_NAME = "versionname";
    /** 应用id  */
    public static final String APP_ID = "app_id";
    /** ‘应用包名’  */
    public static final String PACKAGE_NAME = "packagename";
    /** 图标  */
    public static final String ICON_URL = "iconurl";
    /** 大图标  */
    public static final String LARGE_ICON_URL = "largeiconurl";
    /** 海报  */
    public static final String POSTER_URL = "posterurl";
   /** 推荐语  */
    public static final String RECOMMEND = "shortrecommend";
}
