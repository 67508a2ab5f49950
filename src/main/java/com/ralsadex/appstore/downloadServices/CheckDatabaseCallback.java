/*
 * Callback for database queries run before downloads start, stop or are all cancelled; each method
 * receives the result Cursor and the query's argument strings.
 */
package com.ralsadex.appstore.downloadServices;

import android.database.Cursor;

/***
 * @describe  全局的数据库查询回调
 */
public abstract interface CheckDatabaseCallback {
	public void onCheckComplete(String srcName, Cursor c, String[] args);

	/** 开始下载前需要进行的查询 */
	public void onStartDownloadCheckComplete(Cursor c, String[] args);

	/** 停止下载前需要进行的查询 */
	public void onStopDownloadCheckComplete(Cursor c, String[] args);

	/** 取消所有下载需要进行的查询 */
	public void onCanselDownloadCheckComplete(Cursor c, String[] args);

}
