/*
 * Downloads one app's package with a FileDownloader and mirrors its progress into the app
 * download-state records. run builds the loader, which saves to the size-dependent save directory
 * plus the last URL segment. Each listener callback becomes a Message for mHandler, which finds
 * the state row by save path, writes progress or status, and forwards {appid, path} to the service
 * handler. setStop flags the task, stops the loader and marks the app paused; once flagged,
 * mHandler ignores later messages.
 */
package com.ralsadex.appstore.downloadServices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralsadex.appstore.bean.StoreApp;
import com.ralsadex.appstore.downloader.DownloadProgressListener;
import com.ralsadex.appstore.downloader.FileDownloader;
import com.ralsadex.appstore.utils.AppConst;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

/**
 * 下载处理线程
 * 
 * 
 */
public class DownloadTask implements Runnable {
	private StoreApp downloadApp;
	private Context context;
	private String appName;
	private boolean isStop = false;
	private FileDownloader loader;

	private Handler appDownloadServiceHandler;

	public DownloadTask(StoreApp mApp, Context mContext, Handler handler) {
		downloadApp = mApp;
		context = mContext;
		// Splitting on '/' takes the last segment as the file name, e.g. "dir/sub/x.apk" gives
		// "x.apk"; split drops trailing empty segments, so "dir/x/" gives "x".
		String[] tmp = mApp.getBaseInfo().getAppUrl().split("\\/");
		appName = tmp[tmp.length - 1];

		appDownloadServiceHandler = handler;
	}

	@Override
	public void run() {
		// A task stopped before it runs does nothing.
		if (!isStop) {
			loader = new FileDownloader(context, downloadApp.getBaseInfo()
					.getAppUrl(), AppConst.getFileSavePath(downloadApp
					.getBaseInfo().getSize()) + appName, 1);
			Log.d("Ada DownloadTask run", "path = "
					+ AppConst.getFileSavePath(downloadApp.getBaseInfo()
							.getSize()) + appName);
			// Also stores the disk path, computed the same way as the loader's target.
			changeDownloadStatus(downloadApp.getId(), "downloading");
			try {
				loader.download(new DownloadProgressListener() {
					@Override
					public void onDownloadSize(int size, int totalSize,
							String downFilePath) {

						// Callbacks only post Messages; the database and toast work runs in
						// mHandler on its Looper's thread.
						Message msg = new Message();
						msg.what = AppConst.DOWNLOAD_PROCESS_FLAG;
						msg.arg1 = size;
						msg.arg2 = totalSize;
						msg.obj = downFilePath;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onDownloadFinished(String downFilePath) {

						Log.i("Ada onDownloadFinished", "downFilePath = "
								+ downFilePath);
						Message msg = new Message();
						msg.what = AppConst.DOWNLOAD_COMPLETE_FLAG;
						msg.obj = downFilePath;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onDownloadFailed(String downFilePath, int err) {

						// Error code -2 is routed to message 4, which repeats the failure handling
						// and also deletes the record after a delay; other codes take the plain
						// failure path.
						if (err == -2) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = downFilePath;
							mHandler.sendMessage(msg);
						} else {
							Log.i("Ada onDownloadFailed", "downFilePath = "
									+ downFilePath);
							Message msg = new Message();
							msg.what = AppConst.DOWNLOAD_FAILED_FLAG;
							msg.obj = downFilePath;
							mHandler.sendMessage(msg);
						}
					}
				});
			} catch (Exception e) {
				Log.e("cedar", "loader downloading ..Exception = " + e);
				// Message -1 matches no case in mHandler, so it only reaches the log line.
				mHandler.obtainMessage(-1).sendToTarget();
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this task, which must have one.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// After setStop, queued progress, completion and failure messages are all discarded.
			if (isStop)
				return;

			int type = msg.what;
			String apkPath = (String) msg.obj;
			switch (type) {
			case AppConst.DOWNLOAD_PROCESS_FLAG:
				Cursor queryResult = AppDownloadStateUtils.queryBySavePath(
						context, apkPath);
				// Only the first row matching the save path is used; with no match nothing is
				// updated, but the cursor is still closed.
				if (queryResult.moveToNext()) {
					ContentValues mContentValues = new ContentValues();
					mContentValues.put(
							"appid",
							queryResult.getString(queryResult
									.getColumnIndex("appid")));
					// arg1 and arg2 carry the downloaded and total sizes from onDownloadSize.
					mContentValues.put(
							"downloadpresent",
							msg.arg1);
					mContentValues.put(
							"downloadtotal",
							msg.arg2);
					AppDownloadStateUtils.update(context, mContentValues);
				}
				queryResult.close();
				break;
			case AppConst.DOWNLOAD_COMPLETE_FLAG:
				Cursor downloadResult = AppDownloadStateUtils.queryBySavePath(
						context, apkPath);
				if (downloadResult.moveToNext()) {
					String id = downloadResult
							.getString(downloadResult
									.getColumnIndex("appid"));
					changeDownloadStatus(id,
							"download_successed");
					// The service receives what 11 with obj {id, apkPath} after the status is set
					// to download_successed.
					sendMsgToService(id, apkPath,
							11);
				}
				downloadResult.close();
				break;
			case AppConst.DOWNLOAD_FAILED_FLAG:
				Cursor downloadFailedResult = AppDownloadStateUtils
						.queryBySavePath(context, apkPath);
				if (downloadFailedResult.moveToNext()) {
					String id = downloadFailedResult
							.getString(downloadFailedResult
									.getColumnIndex("appid"));
					changeDownloadStatus(id, "download_failed");
					// Failure reports what 12 to the service with the same {id, path} array.
					sendMsgToService(id, apkPath,
							12);

					MyToast.makePrompt(context, R.string.download_failed)
							.show();
				}
				downloadFailedResult.close();
				break;
			case 4:
				Cursor downloadFailedResult1 = AppDownloadStateUtils
						.queryBySavePath(context, apkPath);
				if (downloadFailedResult1.moveToNext()) {
					String id = downloadFailedResult1
							.getString(downloadFailedResult1
									.getColumnIndex("appid"));
					changeDownloadStatus(id, "download_failed");
					sendMsgToService(id, apkPath,
							12);

					MyToast.makePrompt(context, R.string.download_failed)
							.show();

					// The posted Runnable is dispatched directly rather than through
					// handleMessage, so a later setStop does not cancel this 2000 ms deletion.
					if (id != null) {
						// 延迟删除该应用的下载记录
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								AppDownloadStateUtils.delete(context,
										"appid"
												+ "=?", id);
							}
						}, 2 * 1000);

					}

				}
				downloadFailedResult1.close();
				break;
			}

			Log.d("Ada", "handleMessage : " + msg.arg1 + " " + apkPath);
			super.handleMessage(msg);
		}

	};

	/**
	 * A task stopped before run() has created the loader never starts it; either way the status is
	 * set to pause.
	 */
	public void setStop() {
		isStop = true;
		if (loader != null) {
			loader.setStop();
		}
		changeDownloadStatus(downloadApp.getId(), "pause");
	}

	public String getFileId() {
		// Identifies the task by its download URL, or by the empty string when no app is set.
		return downloadApp == null ? "" : downloadApp.getBaseInfo().getAppUrl();
	}

	/**
	 * Each status change also rewrites the disk path, built the same way as in run.
	 */
	private void changeDownloadStatus(String appid, String status) {
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("appid", appid);
		mContentValues.put(
				"downloadstatus", status);
		mContentValues.put(
				"downloaddiskpath",
				AppConst.getFileSavePath(downloadApp.getBaseInfo().getSize())
						+ appName);
		AppDownloadStateUtils.update(context, mContentValues);
	}

	/**
	 * Sends a two-element String array as obj, with appid at index 0 and path at index 1.
	 */
	private synchronized void sendMsgToService(String appid, String path,
			int what) {
		Message msg = new Message();

		String[] tmp = { appid, path };

		msg.what = what;
		msg.obj = tmp;
		appDownloadServiceHandler.sendMessage(msg);
	}
}
