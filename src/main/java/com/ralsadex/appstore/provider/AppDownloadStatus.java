/*
 * Column-name constants for the appdownloadstatus table. BaseColumns supplies _ID, which
 * AppDatabaseHelper makes the autoincrement key. In that table DOWNLOAD_PRESENT, ERROR_CODE and
 * DOWNLOAD_TOTAL are INTEGER columns, and DOWNLOAD_STATUS and the rest are TEXT. A constant's
 * value is the stored column name, so changing one changes the schema of new databases only.
 */
package com.ralsadex.appstore.provider;

import android.provider.BaseColumns;

public class AppDownloadStatus implements BaseColumns {

	public static final String APP_ID = "appid";
	public static final String APP_NAME = "appname";
	public static final String APP_PACKAGE_NAME = "apppackagename";
	public static final String APP_ICON_URL = "appiconurl";      //图标地址
	public static final String APP_SOURCE = "appsource";
	public static final String APP_CATEGORY_ID = "appcategoryid";
	public static final String APP_CATEGORY_NAME = "appcategoryname";
	public static final String DOWNLOAD_URL = "downloadurl";
	public static final String DOWNLOAD_DISK_PATH = "downloaddiskpath";
	public static final String DOWNLOAD_TYPE = "downloadtype";
	public static final String DOWNLOAD_PRESENT = "downloadpresent";
	public static final String ERROR_CODE = "error_code";
	
	public static final String DOWNLOAD_TOTAL = "downloadtotal";
	public static final String DOWNLOAD_STATUS = "downloadstatus";
}
