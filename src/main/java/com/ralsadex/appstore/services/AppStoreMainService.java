/*
 * Background service that keeps the store's content provider tables in step with a remote server
 * and updates this app itself. onStartCommand and the connectivity receiver both start a sync,
 * which is throttled through the shared lastUpdatTime timestamp. A sync sends the installed
 * package versions to the server and fills the upgrade table, and it fetches the catalogue into
 * the apps and installed_app tables. Both paths also arm a delayed MSG_CHECK_UPDATE on mHandler,
 * which asks the server for a newer build and downloads and installs it through startUpdateThread.
 * A "stop_update" start cancels that check and fetches cutscene media instead. Receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.ralsadex.appstore.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ralsadex.appstore.bean.CutscenesBean;
import com.ralsadex.appstore.bean.TencentAppBean;
import com.ralsadex.appstore.bean.UpdatetInfoBean;
import com.ralsadex.appstore.entity.UpgradeInfo;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.CutscenesUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.HTTPUtils;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.InstallApkHelper.ErrorCode;
import com.ralsadex.appstore.utils.InstallApkHelper.InstallCallback;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.project7.boss.common.util.MD5;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.ralsadex.appstore.utils.StorageUtils;

public class AppStoreMainService extends Service {

	/**
	 * Set as soon as the catalogue request is sent, not when it succeeds, so the network receiver
	 * sends it only while this is still false.
	 */
	private boolean requestedTencentAppList;
	private final PackageChangedReceiver packageReceiver = new PackageChangedReceiver();
	/**
	 * Time in ms of the last sync, shared by onStartCommand (5 s throttle) and the network
	 * receiver (60 s throttle). Both read and write it on the main thread.
	 */
	private long lastUpdatTime;
	/**
	 * 3 × 60 × 1000 = 180000 ms, so the self-update check fires three minutes after it was last
	 * armed.
	 */
	private static final int DOWNLOAD_UPDATE_DELAY_TIME = 3 * 60 * 1000;
	@Override
	public IBinder onBind(Intent arg0) {
		// Started-only service; returning null refuses all binds.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		IntentFilter netfilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, netfilter);
		// From Android 8 a manifest receiver no longer gets package installs and removals.
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" data URI, and a filter with no data scheme would
		// match none of them.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (null != intent) {
			String action = intent.getAction();
			// This action cancels the pending self-update check and fetches cutscenes, and it
			// returns before the throttled sync below.
			if (StringUtils.isNotEmpty(action) && action.equals("stop_update")) {
				mHandler.removeMessages(MSG_CHECK_UPDATE);
				requestCutscenes();
				return super.onStartCommand(intent, flags, startId);
			}
		}

		long time = System.currentTimeMillis();
		// Starts within 5000 ms of the last sync are ignored; for example, starts at t=0 and
		// t=3000 run one sync. The timestamp is only updated when a network is available, so a
		// start while offline leaves the next start free to sync.
		if (time - lastUpdatTime > 5 * 1000) {
			if (NetworkUtils.isNetworkAvailable(this)) {

				lastUpdatTime = time;
				requestGameUpdateList();
				// The result is discarded here.
				AppUtils.getInstalledPackageInfoMap(this.getApplicationContext());
				requestTencentAppList();
				// Removing first keeps at most one check pending, so repeated starts push it back
				// by three minutes instead of queuing several.
				mHandler.removeMessages(MSG_CHECK_UPDATE);
				mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE, DOWNLOAD_UPDATE_DELAY_TIME);
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// Only an available network acts; losing connectivity changes nothing, and any already
			// pending check stays queued.
			if (networkInfo != null && networkInfo.isAvailable()) {
				mHandler.removeMessages(MSG_CHECK_UPDATE);
				mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE,DOWNLOAD_UPDATE_DELAY_TIME);
				long time = System.currentTimeMillis();
				// Because lastUpdatTime is shared, a sync from onStartCommand at t=0 suppresses a
				// network-triggered sync until t passes 60000.
				if (time - lastUpdatTime > 60 * 1000) {
					lastUpdatTime = time;
					requestGameUpdateList();
					AppUtils.getInstalledPackageInfoMap(getApplicationContext());
				}
				// Skipped once any earlier request has been sent in this service instance;
				// onStartCommand calls it regardless of the flag.
				if (!requestedTencentAppList)
					requestTencentAppList();
			}
		}
	};

	/**
	 * Fetches the catalogue for this device type, writes every entry to the apps table through
	 * insertData, then adds to installed_app each entry whose package name is not there yet. The
	 * response must be a JSON object with a "result" array; any parse or provider exception is
	 * printed and dropped.
	 */
	private void requestTencentAppList() {
		requestedTencentAppList = true;
		RequestParams requestParams = new RequestParams( URLUtils.GET_TENCENT_APP_LIST_URL);
		requestParams.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
		GameLog.i( "requestTencentAppList requestParams: " + requestParams);
		x.http().get(requestParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				GameLog.d("dev-trace", "requestTencentAppList==" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {

						JSONObject mainObj = new JSONObject(result);
						JSONArray resultObj = mainObj.getJSONArray("result");

						List<TencentAppBean> apps = null;

						apps = JSONParser.parseTencentAppBeanList(resultObj.toString());
						if (apps != null && !apps.isEmpty()) {
							insertData(apps);
							
							
							// Package names already in installed_app are read once, so each
							// catalogue entry is checked against this list rather than with one
							// query per entry.
							ArrayList<String> installedDblist = new ArrayList<String>();
							Cursor cursor = getContentResolver().query( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"),
									null, null, null , null);
							// moveToFirst is false on an empty table, leaving the list empty, so
							// every catalogue entry is then inserted.
							if(cursor != null && cursor.moveToFirst()) {
								do {
									installedDblist.add(cursor.getString(cursor.getColumnIndex("packagename")));
								} while (cursor.moveToNext());
							}
							
							if (null != cursor)
								cursor.close();
							
							boolean dbNoContains = true;
							for (TencentAppBean app : apps) {
								dbNoContains = true;
								// continue only moves on to the next name; the flag is never set
								// back to true inside this loop, so the outcome matches stopping
								// at the first match.
								for (String packageName : installedDblist) {
									if (app.getPackageName().equals(packageName)) {
										dbNoContains = false;
										continue;
									}
								}
								if (dbNoContains ) {
									ContentValues values = new  ContentValues();
									values.put("app_id", app.getId() );
						            values.put("categoryid", app.getCategoryId());
						            values.put("categoryname", app.getCategory());
						            values.put("packagename", app.getPackageName());
						            GameLog.i("dev-trace", "insert packageName:" + app.getPackageName());
						            getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), values);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				GameLog.d("requestTencentAppList onError");
				ex.printStackTrace();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		});
	}

	/**
	 * Inserts one apps row per entry, with one provider call each. The large icon URL is used, and
	 * the plain one replaces it when it is null or empty.
	 */
	private void insertData(List<TencentAppBean> list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TencentAppBean app = list.get(i);
			ContentValues values = new ContentValues();
			values.put("app_id", app.getId());
			values.put("title", app.getTitle());
			values.put("packagename", app.getPackageName());
			values.put("categoryid", app.getCategoryId());
			values.put("categoryname", app.getCategory());
			String iconUrl = app.getLargeIconUrl();
			if (iconUrl == null || iconUrl.equals("")) {
				iconUrl = app.getIconUrl();
			}
			values.put("iconurl", iconUrl);
			values.put("version", app.getVersionCode());

			getContentResolver().insert(Uri.parse(AppContract.AUTHORITY_URI + "/apps"), values);

		}

	}

	/**
	 * Created on the main thread during construction, so messages are handled there. Only
	 * MSG_CHECK_UPDATE is acted on: it sends this app's package name, current version code and the
	 * device type to the upgrade endpoint.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHECK_UPDATE:
				RequestParams requestParams = new RequestParams(URLUtils.UPGRAD_URL);
				requestParams.addQueryStringParameter("upgradeType", "application");
				requestParams.addQueryStringParameter("versionCode", AppUtils.getInstalledPackageInfo(AppStoreMainService.this, getPackageName()).versionCode+"");
				requestParams.addQueryStringParameter("packageName", getPackageName());
				requestParams.addQueryStringParameter("deviceTypeId", DeviceUtils.getDeviceType());
				Log.i("dev-trace", "getUpdateInfoThread requestParams: " + requestParams);
				x.http().get(requestParams, new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {

						GameLog.d("dev-trace", "requestColumnData==" + result);
						UpgradeInfo updateAppInfo = null;
						if (StringUtils.isNotEmpty(result)) {
							try {
								JSONObject result_o = new JSONObject(result);
								JSONObject resultObj = result_o.getJSONObject("result");
									// org.json's getJSONObject throws when the key is missing
									// rather than returning null, so a response without
									// upgradeFile goes straight to the catch.
									JSONObject upgradeFileObj = resultObj.getJSONObject("upgradeFile");
									if (null != upgradeFileObj) {
										updateAppInfo = new UpgradeInfo();
										updateAppInfo.setUrl(upgradeFileObj.getString("url"));
										// silenceType is read from the outer result object, not
										// from upgradeFile.
										updateAppInfo.setUpgradeType(resultObj.getString("silenceType"));									
										updateAppInfo.setVersionCode( upgradeFileObj.getInt("versionCode"));
										updateAppInfo.setVersionName(upgradeFileObj.getString("versionName"));
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (null != updateAppInfo) {
								try {
									PackageInfo packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0);
									GameLog.i( "updateAppInfo.getVersion(): " + updateAppInfo.getVersionCode() 	+ " packageInfo.versionCode: " + packageInfo.versionCode);
									// Server versionCode 12 against installed 11 starts a
									// download; an equal or lower code does nothing, so repeated
									// checks don't refetch the running build.
									if (updateAppInfo.getVersionCode() > packageInfo.versionCode) {
										downloadApk(updateAppInfo.getUrl(), updateAppInfo.getVersionName());
									}
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						GameLog.d("dev-trace", "requestColumnData onError");
						ex.printStackTrace();
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}

				});
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs on a new thread because httpPostString returns its response synchronously. The body has
	 * the form {"req":{"listReq":[{"versionCode":"…","packageName":"…"}]}}, with the version code
	 * sent as a string.
	 */
	protected void requestGameUpdateList() {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						JSONObject mainObj = new JSONObject();
						JSONObject parentObj = new JSONObject();

						JSONArray arrays = new JSONArray();
						@SuppressWarnings({ "unchecked", "deprecation" })
						ArrayList<PackageInfo> appInfos = (ArrayList<PackageInfo>) getPackageManager().getInstalledPackages(0);
						// getInstalledPackages with flags 0 includes system packages, so those are
						// reported too.
						for (PackageInfo info : appInfos) {
							JSONObject itemOject = new JSONObject();
							itemOject.put("versionCode", String.valueOf(info.versionCode));
							itemOject.put("packageName", info.packageName);
							arrays.put(itemOject);
						}
						parentObj.put("listReq", arrays);
						mainObj.put("req", parentObj);

						String result = HTTPUtils.httpPostString(URLUtils.CHECK_APP_UPDATE_URL, mainObj.toString(), AppStoreMainService.this);
						if (StringUtils.isNotEmpty(result)) {
							try {
								JSONObject mainObj2 = new JSONObject(result);

								JSONArray resultObj = mainObj2.getJSONArray("result");

								List<UpdatetInfoBean> updateInfoBeans = null;

								updateInfoBeans = JSONParser.parseUpdatetInfoBeanList(resultObj.toString());

								if (updateInfoBeans != null && !updateInfoBeans.isEmpty()) {

									// The upgrade table is cleared only when the server returns a
									// non-empty list; an empty or failed response leaves the
									// previous rows in place.
									getContentResolver().delete( Uri.parse(AppContract.AUTHORITY_URI + "/upgrade"), null, null);
									
									int size = updateInfoBeans.size();
									for (int i = 0; i < size; i++) {

										UpdatetInfoBean app = updateInfoBeans.get(i);

										ContentValues values = new ContentValues();
										values.put("appid", app.getId());
										values.put("packagename", app.getPackageName());
										values.put("title", app.getTitle());
										values.put("version", app.getVersionCode());
										values.put("versionname", app.getVersionName());

										getContentResolver().insert(Uri.parse(AppContract.AUTHORITY_URI + "/upgrade"), values);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The only message used on mHandler; onStartCommand, the network receiver and onDestroy all
	 * remove pending messages by this code.
	 */
	private static final int MSG_CHECK_UPDATE = 1;

	/**
	 * Fetches the cutscene list. clearCache is called before saveCutscenes, so it runs while the
	 * previously saved value is still stored. Each entry's first content file is then downloaded.
	 * An empty parse result saves an empty string instead of JSON.
	 */
	protected void requestCutscenes() {
		RequestParams requestParams = new RequestParams(URLUtils.GET_CUTSCENES_URL);
		GameLog.i("requestCutscenes requestParams: " + requestParams);
		x.http().get(requestParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				GameLog.d("requestCutscenes==" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject mainObj = new JSONObject(result);

						JSONArray resultObj = mainObj.getJSONArray("result");

						List<CutscenesBean> apps = null;

						apps = JSONParser.parseCutscenesBeanList(resultObj.toString());
						if (apps != null && !apps.isEmpty()) {
							CutscenesUtils.clearCache(getApplicationContext(), resultObj.toString(), apps);
							
							CutscenesUtils.saveCutscenes(getApplicationContext(), resultObj.toString());
							
							downloadCutscenes(apps);
						}else {
							CutscenesUtils.saveCutscenes(getApplicationContext(), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				GameLog.d("dev-trace", "requestCutscenes onError");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}

		});
	}
	/**
	 * Only the first content URL of each entry is fetched; entries with a null or empty content
	 * list are skipped.
	 */
	protected void downloadCutscenes(List<CutscenesBean> list) {

		if (null != list && !list.isEmpty()) {

			for (CutscenesBean c : list) {
				List<String> cutscenesContents = c.getCutscenesContents();
				if (null != cutscenesContents && !cutscenesContents.isEmpty()) {
					
					downloadFile( cutscenesContents.get(0));
				}
			}
		}
	}

	private void downloadFile(String fileUrl) {
			// The local name is the MD5 of the URL plus its extension from the last dot, e.g.
			// ".../intro.mp4" gives "<md5>.mp4". The same URL always maps to the same file.
			String fileName =  MD5.MD5(fileUrl) +  fileUrl.substring(fileUrl.lastIndexOf("."));
			String filePath = getFilesDir() + "/" + fileName;
			try {
				File file = new File(filePath);
				// A failed cutscene download deletes its partial file in startUpdateThread, so it
				// does not block a later retry here.
				if (file.exists()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			startUpdateThread( fileUrl, filePath ,fileName, false);
	}
	/**
	 * The name is built from versionName, e.g. "2.1" gives tcl_gamecenter_2.1.apk in the files
	 * dir. Any existing file of that name is deleted so the download starts fresh.
	 */
	private void downloadApk(String apkUrl, String apkVersion) {
		String apkName = "tcl_gamecenter_" + apkVersion + ".apk";
		String apkPath = getFilesDir() + "/" + apkName;
		try {
			File file = new File(apkPath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		startUpdateThread( apkUrl, apkPath ,apkName, true);
		
	}

	/**
	 * Streams fileUrl into the private files dir under fileName through openFileOutput. filePath
	 * must name that same file, because it is used for the install and the cleanup. Timeouts are 1
	 * min to connect and 2 min per read; needInstall is true only for APKs.
	 */
	private void startUpdateThread(final String fileUrl, final String filePath, final String fileName, final boolean needInstall) {
		new Thread() {
			public void run() {

				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				boolean done = false;
				try {
					Runtime runtime = Runtime.getRuntime();
					runtime.exec("chmod 777 " + filePath);

					int total = 0;
					URL url = new URL(fileUrl);

					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(1000 * 60);
					conn.setReadTimeout(2 * 1000 * 60);
					// getContentLength gives -1 when the server sends no length; progress then
					// stays 0 until the stream ends.
					int s_apk_total = conn.getContentLength();
					is = conn.getInputStream();
					fos = openFileOutput(fileName, Context.MODE_PRIVATE);
					byte[] buffer = new byte[1024];
					int len = is.read(buffer);
					while (len > 0) {
						total += len;
						// The multiply is done in double, so large totals cannot overflow int; for
						// example, 512000 of 1024000 bytes gives 50.
						int lProgress = s_apk_total > 0 ? Double.valueOf(total * 1D / s_apk_total * 100).intValue() : 0;// 下载进度
						fos.write(buffer, 0, len);
						len = is.read(buffer);
						// With an unknown length, progress is forced to 100 once the next read
						// returns nothing, so an install can still start.
						if (s_apk_total <= 0 && len <= 0) {
							lProgress = 100;
						}

						// Progress reaches 100 on the final chunk, so the install check runs at
						// the end of the download.
						if (needInstall && lProgress == 100) {
							
							ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
							// The install is skipped when the top activity of either of the two
							// most recent tasks belongs to this package.
							List<RunningTaskInfo> taskList = am.getRunningTasks(2);
							boolean hasRuning = false;
							if (null != taskList && !taskList.isEmpty()) {
								for (RunningTaskInfo appProcess : taskList) {
									if (appProcess.topActivity.getPackageName().equals(getPackageName())) {
										hasRuning = true;
										break;
									}
								}
							}
							// A skipped APK stays on disk; the next update download deletes it and
							// fetches it again.
							if (!hasRuning) {
								installApk(filePath);
							}
						}
					}

					fos.flush();
					is.close();
					fos.close();
					done = true;
				} catch(SocketTimeoutException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					StorageUtils.closeQuietly(is);
					StorageUtils.closeQuietly(fos);
					if (conn != null) conn.disconnect();
					// Failed non-APK files are deleted, so downloadFile's exists check will retry
					// them; APK files are left in place on failure.
					if (!done && !needInstall) new File(filePath).delete();
				}

			};
		}.start();
	}
	/**
	 * Installs with a null appId. Only completion is handled, and it deletes the APK, so the file
	 * remains after an install error.
	 */
	private void installApk(String filePath) {
		InstallApkHelper.getInstance().install( AppStoreMainService.this, null, filePath, new InstallCallback() {
			
			@Override
			public void onInstallApkStart(String appId, String packageName) {
				
				
			}
			
			@Override
			public void onInstallApkError(String appId, ErrorCode errorCode) {
				
				
				
			}
			
			@Override
			public void onInstallApkComplete(String packageName, int returnCode) {
				File f = new File(filePath);
				if (f.exists()) {
					f.delete();
				}
				
				
			}
		});
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Drops the pending check so no upgrade request is sent after destruction; both receivers
		// are unregistered, matching their registration in onCreate.
		mHandler.removeMessages(MSG_CHECK_UPDATE);
		unregisterReceiver(networkReceiver);
		unregisterReceiver(packageReceiver);
	}

}
