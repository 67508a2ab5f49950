/*
 * Shared constants for the download and install flow: integer message flags, intent action
 * strings, the status strings kept in the download table's downloadstatus column, view property
 * names, and two server endpoints built on Const.SERVER_IP_ADDRESS. AppDownloadStateUtils and
 * AppStoreApplication read and write these status strings in stored rows, so changing a value
 * leaves existing rows with a status no code matches. getFileSavePath chooses a download directory
 * from a requested size.
 */
package com.ralsadex.appstore.utils;

import android.os.Environment;

import com.ralsadex.sevencommon.utils.Const;

public class AppConst
{
	/**
	 * The four flags 1 to 4 must stay distinct so they can be told apart.
	 */
	public static final int DOWNLOAD_PROCESS_FLAG = 1;

	public static final int DOWNLOAD_COMPLETE_FLAG = 2;

	public static final int DOWNLOAD_FAILED_FLAG = 3;

	public static final int DOWNLOAD_FAILED_BY_NETWORK = 4;

	/**
	 * QueryHandler.onQueryComplete compares its action with START_ACTION and
	 * CANCEL_DOWNLOAD_ACTION to pick a callback, and any other action goes to onCheckComplete.
	 */
	public static final String START_ACTION = "com.ralsadex.gamecenter.downloadServices.AppDownloadService";

	public static final String STOP_ACTION = "com.ralsadex.gamecenter.downloadServices.stopDownload";

	public static final String STOP_ALL_ACTION = "com.ralsadex.gamecenter.downloadServices.stopAllDownload";

	public static final String CANCEL_DOWNLOAD_ACTION = "com.ralsadex.gamecenter.downloadServices.cancel";

	// 正在下载
	public static final String DWONLOADING = "downloading";

	// 下载失败
	public static final String DWONLOAD_FAILED = "download_failed";

	// 下载成功
	public static final String DWONLOAD_SUCCESSED = "download_successed";

	// 暂停下载
	public static final String PAUSE = "pause";

	// 安装
	public static final String INSTALLING = "installing";

	// 安装成功
	public static final String INSTALL_SUCCESSED = "install_successed";

	// 安装失败
	public static final String INSTALL_FAILED = "install_failed";

	// 安装失败
	public static final String INSTALL_FAILED_UNKONWN_PACKAGE = "install_failed_unknow_package";

	// 等待下载
	public static final String WAITING_DOWNLOAD = "waiting";

	// 准备下载
	public static final String READY_DOWNLOAD = "ready";

	// App更新广播
	public static final String APP_UPDATE_ACTION = "com.ralsadex.gamecenter.downloadServices.AppUpdate";

	// App unknow状态
	public static final String UNKONWN_APP = "unknown";

	/**
	 * Spelled like the View properties translationX and translationY.
	 */
	public static final String PRO_TRANSLATIONX = "translationX";

	public static final String PRO_TRANSLATIONY = "translationY";

	// 腾讯游戏
	public static final String GAME_TYPE_TENCENT = "TenCent";

	// TCL游戏
	public static final String GAME_TYPE_TCL = "TCL";

	// 旧版分类栏目（POST {id, rootcategorycode, deviceinfo}，result 为带 title 的栏目）
	public static final String APP_CATEGORY_URL = Const.SERVER_IP_ADDRESS + "game/getAppCategory";

	// 旧版必备应用（POST {deviceinfo}，result 为分类及其应用列表）
	public static final String TEST_ALLNESSARY_APP = Const.SERVER_IP_ADDRESS + "game/getNecessaryApps";

	// 默认的文件存储路径
	private static String SAVE_DIR = "/data/data/com.ralsadex.gamecenter/download/";

	/**
	 * 获得app或游戏的保存路径
	 */
	public static String getFileSavePath(double size)
	{
		// When StorageUtils.hasEnoughStorage(size) is true, the internal SAVE_DIR is used. When it
		// is false, external storage is used only if it is mounted. Otherwise it falls back to
		// SAVE_DIR anyway.
		if (StorageUtils.hasEnoughStorage(size))
		{
			return SAVE_DIR;
		}
		else
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				// Unlike SAVE_DIR, this path has no trailing slash, so callers that append a file
				// name must add the separator themselves.
				return Environment.getExternalStorageDirectory() + "/.download";
			}
			return SAVE_DIR;
		}
	}
}
