/*
 * Shared constant values: string keys such as MSG, STATUS, DATA and TOTAL_COUNT, page sizes for
 * list and search pages, fixed boolean flags and path strings. Nothing here is computed, and every
 * member is static and final.
 */
package com.ralsadex.project7.boss.common.constant;

public class Constants {

    public static final String MSG = "MSG";
    public static final String STATUS = "STATUS";
    public static final String DATA_INTEGER = "DATA_INTEGER";
    /**
     * Unlike the neighbouring keys, the stored value is the lowercase string "data", not the
     * constant's own name, so string matching must use "data".
     */
    public static final String DATA = "data";
    public static final String TOTAL_COUNT = "TOTAL_COUNT";
    public static final String TOTAL_PAGE = "TOTAL_PAGE";
    public static final boolean DEBUG = false;
    public static final Integer SUBJECT_SEARCH_PAGE_NUM = 10;//搜索时，专题列表页显示的专题个数
    public static final Integer SUBJECT_LIST_PAGE_NUM = 10;//专题列表页显示的专题个数
    public static final Integer VIDEO_NUM_PER_PAGE = 30;//专题详情页包含的专辑数
    public static final Integer COLUMN_SEARCH_NUM_PER_PAGE = 10; //栏目搜索每页显示的栏目数
    public static final boolean CURRENT_IS_ZERO_CHANNEL_PREVIEW = false;
    
    public static final String NIGINX_PROPERTIES2 = "/properties/config/nginx_config.properties";
    
    public static final String TMPUPLOAD = "/tempUploads";
    
    public static final String USER_INFO = "USER_INFO";
    
    //月选月下专题包名
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    //月选月下专题最新版本号
    public static final String PACKAGE_VERSION = "PACKAGE_VERSION";
    //月选月下专题最新版本名
    public static final String PACKAGE_VERSION_NAME = "VERSION_Name";
    
    
    
}
