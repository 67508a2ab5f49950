/*
 * Runs an Android service that turns start intents into app downloads and installs, and keeps each
 * app's progress in a download table through AppDownloadStateUtils. The intent's action picks
 * stop, start or cancel. Start and cancel pass a query for the app's row to
 * AppDownloadStateUtils.queryBySelection together with mCheckDatabaseCallback, whose methods act
 * on the rows found: they fetch app details over HTTP, queue a DownloadTask on the shared
 * DownloadTaskManager, resume an install, or delete files and rows. HTTP callbacks, download tasks
 * and the installer report back as Messages to checkDatabaseHandler, which updates rows, drops
 * finished tasks and starts installs. taskMap records the tasks this service has queued, and
 * removeTask keeps it in step with the manager.
 */
package com.ralsadex.appstore.downloadServices;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.channel.tv.DCResource;
import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.StoreApp;
import com.ralsadex.appstore.downloader.FileService;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.InstallApkHelper.ErrorCode;
import com.ralsadex.appstore.utils.InstallApkHelper.InstallCallback;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.StorageUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;
import com.ralsadex.gamecenter.datag.DataGAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppDownloadService extends Service implements InstallCallback {
	/**
	 * Tasks queued by this service, keyed by app id. An entry is added whenever a DownloadTask is
	 * handed to the manager, and removeTask drops it, so a later stop or cancel can find a live
	 * task by id.
	 */
	Map<String, DownloadTask> taskMap = new HashMap<String, DownloadTask>();
	/**
	 * Worker thread running DownloadTaskManagerThread; it is created and started by the first
	 * start command, and later commands reuse it.
	 */
	Thread TaskManagerThread;

	/**
	 * Number of install results that came back without a package name. onInstallApkComplete
	 * increments it under lock, and the "onInstallApkComplete" check resets it to zero once it
	 * equals the number of rows whose status is "installing".
	 */
	private int installErrorAppsNum = 0;
	private Object lock = new Object();
	/**
	 * Held while a stop request looks up and removes a task, so the lookup and the removal happen
	 * as one step.
	 */
	private Object stopLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so clients can only reach the service through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Creates the singleton manager up front; every later getInstance call in this class gets
		// the same object.
		DownloadTaskManager.getInstance();
	}

	/**
	 * Writes only the status column of the row matched by appid. It is used when a stop arrives
	 * for an app that has no live task, so the row still ends up in "pause".
	 */
	private void changeDownloadStatus(String appid, String status) {
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("appid", appid);
		mContentValues.put("downloadstatus", status);
		AppDownloadStateUtils.update(this, mContentValues);
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (TaskManagerThread == null) {
			DownloadTaskManagerThread mManagerThread = new DownloadTaskManagerThread();
			TaskManagerThread = new Thread(mManagerThread);
			TaskManagerThread.start();
		} else {
			if (TaskManagerThread.isAlive() == false) {
				TaskManagerThread.start();
			}
		}

		if (intent != null) {
			String action = intent.getAction();
			final String downloadAppid = intent.getStringExtra("appid");
			String downloadResource = intent.getStringExtra("Resource");
			String downloadType = intent.getStringExtra("Type");

			// A command without an app id does nothing beyond the default return.
			if (downloadAppid == null || downloadAppid.isEmpty()) {
				return super.onStartCommand(intent, flags, startId);
			}
			// Stop: a live task is told to stop and is removed from both taskMap and the manager;
			// with no task, only the stored status changes.
			if (action.equals("com.ralsadex.gamecenter.downloadServices.stopDownload")) {
				synchronized (stopLock) {
					final DownloadTask tmpDownloadTask = taskMap.get(downloadAppid);
					if (tmpDownloadTask != null) {
						tmpDownloadTask.setStop();
						removeTask(downloadAppid);
					} else {
						changeDownloadStatus(downloadAppid, "pause");
					}
				}
			} else if (action.equals("com.ralsadex.gamecenter.downloadServices.AppDownloadService")) {
				String where = "appid=?";
				String[] wheres = { downloadAppid };
				// The callbacks read these by index: 0 is the app id, 1 the resource and 2 the
				// type, which insertDownloadItem and clearDb store in the row.
				String[] params = { downloadAppid, downloadResource, downloadType };
				checkDownloadItem("com.ralsadex.gamecenter.downloadServices.AppDownloadService", this, where, wheres,
						mCheckDatabaseCallback, params);
			} else if (action.equals("com.ralsadex.gamecenter.downloadServices.cancel")) {
				// Cancel builds the same query and params as start; only the action string passed
				// on differs.
				String where = "appid=?";
				String[] wheres = { downloadAppid };
				String[] params = { downloadAppid, downloadResource, downloadType };
				checkDownloadItem("com.ralsadex.gamecenter.downloadServices.cancel", this, where, wheres, mCheckDatabaseCallback,
						params);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Fetches details for appId and parses the response's "result" object with JSONParser. It
	 * posts GET_DETAIL_SUCCESS with the StoreApp, or GET_DETAIL_FAILED with the id, to the given
	 * handler, which then decides whether to download.
	 */
	protected void requestAppInfo(final String appId, final Handler handler) {
		RequestParams params = new RequestParams(URLUtils.GET_APP_INFO_URL);
		params.addQueryStringParameter("id", appId);
		params.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
		GameLog.i("andy-trace", "requestAppInfo requestParams: " + params);
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					if (StringUtils.isNotEmpty(result)) {
						JSONObject resultObj = new JSONObject(result).getJSONObject("result");
						StoreApp mApp = JSONParser.parseStoreApp(resultObj.toString());
						Message msg = new Message();
						// A parsed app whose id differs from the requested one counts as a
						// failure. An empty body sends no message at all, so the row keeps
						// whatever status it had, normally "waiting".
						if (mApp != null && mApp.getId() != null && mApp.getId().equals(appId)) {
							msg.what = GET_DETAIL_SUCCESS;
							msg.obj = mApp;
							handler.sendMessage(msg);
						} else {
							msg.what = GET_DETAIL_FAILED;
							msg.obj = appId;
							handler.sendMessage(msg);
							MyToast.makePrompt(AppDownloadService.this, R.string.get_download_url_failed).show();
						}
					}
				} catch (JSONException e) {
					// A malformed body is reported as a failure, but unlike the other failure
					// paths it shows no toast.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = GET_DETAIL_FAILED;
					msg.obj = appId;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors count as a failed lookup, so the handler sets the row's status to
				// "unknown".
				Message msg = new Message();
				msg.what = GET_DETAIL_FAILED;
				msg.obj = appId;
				handler.sendMessage(msg);
				MyToast.makePrompt(AppDownloadService.this, R.string.get_download_url_failed).show();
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
	 * Adds the app to the apps table; it is called only when no row with the same category and app
	 * id is found. The large icon is stored when present, otherwise the small one.
	 */
	private void insertData(StoreApp app) {
		ContentValues values = new ContentValues();
		values.put("app_id", app.getId());
		values.put("title", app.getBaseInfo().getTitle());
		values.put("packagename", app.getBaseInfo().getPackageName());
		values.put("categoryid", app.getBaseInfo().getCategoryId());
		values.put("categoryname", app.getBaseInfo().getCategory());
		String iconurl = app.getBaseInfo().getLargeIconUrl();
		if(iconurl == null || iconurl.equals("")) {
			iconurl = app.getBaseInfo().getIconUrl();
		}
		values.put("iconurl", iconurl);
		values.put("version",app.getBaseInfo().getVersionCode());
		getContentResolver().insert(Uri.parse(AppContract.AUTHORITY_URI + "/apps"), values);
	}

	/**
	 * Tells the manager to drop the task's file id before the map entry goes, because getFileId is
	 * read through taskMap. The guard makes a second call for the same id do nothing.
	 */
	private void removeTask(String appId) {
		if (appId != null && taskMap != null && taskMap.get(appId) != null) {
			DownloadTaskManager manager = DownloadTaskManager.getInstance();
			manager.removeTaskField(taskMap.get(appId).getFileId());
			taskMap.remove(appId);
		}
	}
	
	
	/**
	 * Sends the installed app's id with the user's token; the response is only logged. Nothing is
	 * sent for an empty id.
	 */
	private void uploadInstallApk(String appid) {
        if(!TextUtils.isEmpty(appid)){
            RequestParams params = new RequestParams(URLUtils.UPLOAD_INSTALL);
            params.addQueryStringParameter("appid", appid);
            params.addQueryStringParameter("token", UserManager.getInstance().getToken());
            GameLog.i("uploadInstallApk appid: "+appid);
            x.http().get(params, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                     GameLog.d("uploadInstallApk=="+result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    GameLog.d("uploadInstallApk onError");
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
    }

	/**
	 * Message codes handled by checkDatabaseHandler. For the two download codes, msg.obj is a
	 * String[] whose index 0 is the app id and, on success, index 1 the apk path.
	 */
	private final int GET_DETAIL_SUCCESS = 9;
	private final int GET_DETAIL_FAILED = 10;
	private final int DOWNLOAD_COMPLETE_SUCCESS = 11;
	private final int DOWNLOAD_COMPLETE_ERROR = 12;
	private final int INSTALL_COMPLETE_SUCCESS = 13;
	private final int INSTALL_COMPLETE_ERROR = 14;
	private final int INSTALL_ERROR = 15;
	private final int INSTALL_FAILED = 16;
	private final int MSG_SHOW_TOAST = 17;

	// Callback actions, indexed by the error type computed in onInstallApkError
	private String[] executeAction = new String[] { "onInstallApkError", "onInstallApkError_fileNotFoundError",
			"onInstallApkError_ParserError", "onInstallApkError_LowMemoryError", "onInstallApkError_unKonwn_app" };

	/**
	 * A Handler built without a Looper binds to the thread that creates the service, which for an
	 * Android service is the main thread. Every case, including its database queries and toasts,
	 * therefore runs there.
	 */
	private Handler checkDatabaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			DownloadTaskManager manager = DownloadTaskManager.getInstance();
			switch (type) {
			// Success path: record the app in the apps table if it is new, check storage and the
			// download url, then store the details with status "ready" and queue a DownloadTask.
			case GET_DETAIL_SUCCESS:
				StoreApp mApp = (StoreApp) msg.obj;
				final String categoryId = mApp.getBaseInfo().getCategoryId();
				final String mappid = mApp.getId();
				if (categoryId != null && !categoryId.equals("") && mappid != null && !mappid.equals("")) {
					Uri uri = Uri.parse(AppContract.AUTHORITY_URI + "/apps");
					// The lookup is keyed on both category and app id. A missing cursor counts as
					// "no row", so insertData also runs then.
					Cursor cursor = getContentResolver().query(uri, null, "categoryid=? AND app_id =?", new String[] { categoryId,mappid }, null);
					if(cursor == null || !cursor.moveToFirst()) {
						insertData(mApp);
					}
					if(cursor !=null) {
						cursor.close();
					}
				}
				String downloadUrl = mApp.getBaseInfo().getAppUrl();
				// Storage is checked before the url. When space is short, updateDb still saves the
				// details, which sets "ready", and the next line at once overwrites the status
				// with "unknown".
				if (!StorageUtils.hasEnoughStorage(mApp.getBaseInfo().getSize())) {
					Log.d("AppDownloadService", "空间不足，暂停下载");
					updateDb(mApp);
					updateDowloadStatus(mApp.getId(), "unknown");
					MyToast.makePrompt(AppDownloadService.this, R.string.no_storage).show();
					break;
				}
				if (mApp == null || downloadUrl == null || downloadUrl.isEmpty()) {
					Log.d("AppDownloadService", "获取详情成功，但无下载信息");
					updateDowloadStatus(mApp.getId(), "unknown");
					break;
				}

				// updateDb writes the download url and status "ready" into the row before the task
				// is queued.
				updateDb(mApp);
				final DownloadTask tmpDownloadTask = new DownloadTask(mApp, AppDownloadService.this,
						checkDatabaseHandler);
				// Registering the task under its app id is what lets a later stop or cancel find
				// and halt it.
				taskMap.put(mApp.getId(), tmpDownloadTask);
				manager.addDownloadTask(tmpDownloadTask);
				Log.d("AppDownloadService", "获取详情成功");
				break;
			case GET_DETAIL_FAILED:
				String appid = (String) msg.obj;
				updateDowloadStatus(appid, "unknown");
				Log.d("AppDownloadService", "获取详情失败");
				break;
			// Looks up the download row to pass its package name and title to the two
			// download-success calls below, then drops the task.
			case DOWNLOAD_COMPLETE_SUCCESS:
				String appId = ((String[]) msg.obj)[0];
				final String appPath = ((String[]) msg.obj)[1];
				
				if (appId != null) {
					Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download"); 
					Cursor cursor = getContentResolver().query(uri, null, "appid=?", new String[]{appId}, null);
					if(cursor != null && cursor.moveToFirst()) {
						String pkgName = cursor.getString(cursor.getColumnIndex("apppackagename"));
						String appName = cursor.getString(cursor.getColumnIndex("appname"));
						Log.i("DATAEYE", "DOWNLOAD SUCCESS：" + pkgName);
						DCResource.onDownloadSuccess(pkgName);
						DataGAgent.downloadEvent(AppDownloadService.this, pkgName, appName , "app_detail_page");
					}
					if(cursor != null) {
						cursor.close();
					}
					
				}
				removeTask(appId);
				// With a missing or empty path, the task is removed but no install starts.
				if (appPath != null && !appPath.isEmpty()) {
					startInstall(appId, appPath);
				}
				break;
			// A failed download only drops the task; this branch writes nothing to the row.
			case DOWNLOAD_COMPLETE_ERROR:

				String id = ((String[]) msg.obj)[0];
				Log.d("Ada", "DOWNLOAD_COMPLETE_ERROR------appId = " + id);
				removeTask(id);

				break;

			case INSTALL_COMPLETE_SUCCESS:
				// contents[0] is the package name. The callback marks every download row with that
				// package "install_successed" and deletes its apk. Only if PackageManager then
				// finds the package is the row copied into installed_app, reported through
				// uploadInstallApk and announced with the app's label.
				String[] contents = (String[]) msg.obj;
				String selection = "apppackagename=?";
				checkDownloadItem("onInstallApkComplete_success", AppDownloadService.this, selection, contents,
						mCheckDatabaseCallback, null);
				PackageInfo info = null;
				try {
					info = getPackageManager().getPackageInfo(contents[0], 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (info != null) {
					Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
					Cursor cursor = getContentResolver().query(uri, null, "apppackagename=?", new String[]{contents[0]},null);
					if (cursor != null && cursor.moveToFirst()){
						String mAppId = cursor.getString(cursor.getColumnIndex("appid"));
						String packageName = cursor.getString(cursor.getColumnIndex("apppackagename"));
						String categoryid=cursor.getString(cursor.getColumnIndex("appcategoryid"));
						String  categoryname=cursor.getString(cursor.getColumnIndex("appcategoryname"));
						uploadInstallApk(mAppId);
						ContentValues values = new ContentValues();
						values.put("app_id",mAppId);
						values.put("categoryid",categoryid);
						values.put("categoryname",categoryname);
						values.put("packagename",packageName);
						getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), values);
					}
					if(cursor != null) {
						cursor.close();
					}
					String name = getPackageManager().getApplicationLabel(info.applicationInfo).toString();
					MyToast.makePrompt(AppDownloadService.this,
							String.format(getString(R.string.install_success_toast), name)).show();
				}
				break;
			case INSTALL_COMPLETE_ERROR:
				// The installer reported a result without a package name. The callback compares
				// the rows still "installing" against installErrorAppsNum.
				String where = "downloadstatus=?";
				String[] wheres = { "installing" };
				checkDownloadItem("onInstallApkComplete", AppDownloadService.this, where, wheres, mCheckDatabaseCallback,
						null);
				break;
			case INSTALL_ERROR:

				// arg1 is the index chosen in onInstallApkError. Index 5 (Unsupport) has no entry
				// in executeAction and only shows the installer_not_found toast. 0 to 4 pick the
				// callback action; for example ParserError gives 2 and so
				// "onInstallApkError_ParserError".
				if (msg.arg1 == 5) {
					MyToast.makePrompt(AppDownloadService.this, getString(R.string.installer_not_found)).show();
				} else {
					String appid_error = (String) msg.obj;
					checkDownloadItem(executeAction[msg.arg1], AppDownloadService.this, "appid=?",
							new String[] { appid_error }, mCheckDatabaseCallback, new String[] { appid_error });
				}
				break;
			case INSTALL_FAILED:

				// arg1 is the installer's return code. -4, -2 and -1 show the no_storage,
				// invalid_apk and apk_installed strings, and any other code is shown as its
				// number, for example "-3". Every such failure then stores "install_failed" with
				// the package name.
				switch (msg.arg1) {
				case -4:
					MyToast.makePrompt(AppDownloadService.this, R.string.no_storage).show();
					break;
				case -2:
					MyToast.makePrompt(AppDownloadService.this, R.string.invalid_apk).show();
					break;
				case -1:
					MyToast.makePrompt(AppDownloadService.this, R.string.apk_installed).show();
					break;
				default:
					MyToast.makePrompt(AppDownloadService.this, String.valueOf(msg.arg1)).show();
					break;
				}
				String packageName = (String) msg.obj;
				updateDbAfterAppInstallNotComplete(packageName);
				break;

			case MSG_SHOW_TOAST:
				String toast = (String) msg.obj;
				MyToast.makePrompt(AppDownloadService.this, toast).show();
				break;
			}

		}

	};

	private CheckDatabaseCallback mCheckDatabaseCallback = new CheckDatabaseCallback() {

		@Override
		public void onCheckComplete(String action, Cursor ca, String[] params) {
			// Rows are cleaned up only when every "installing" row is matched by an unnamed
			// failure. For example, 2 rows installing and 1 failure counted so far leaves both
			// rows alone. Otherwise every row's apk is deleted, its status becomes
			// "install_failed" and the count resets. moveToNext from before-first visits each row.
			if (action.equals("onInstallApkComplete")) {
				int installingNum = ca.getCount();
				if (installingNum == installErrorAppsNum) {
					while (ca.moveToNext()) {
						String filePath = ca.getString(ca.getColumnIndex("downloaddiskpath"));
						deleteApkFile(filePath);
						updateDowloadStatus(ca.getString(ca.getColumnIndex("appid")),
								"install_failed");
					}
					synchronized (lock) {
						installErrorAppsNum = 0;
					}
				}
				ca.close();
			} else if (action.equals("onInstallApkComplete_success")) {
				// Every row with the installed package gets the success status and loses its apk
				// file.
				if (ca != null && ca.moveToFirst()) {
					do {
						updateDowloadStatus(ca.getString(ca.getColumnIndex("appid")),
								"install_successed");
						deleteApkFile(ca.getString(ca.getColumnIndex("downloaddiskpath")));
					} while (ca.moveToNext());
				}
				if (ca != null)
					ca.close();
			} else if (action.equals("onInstallApkError_fileNotFoundError")) {
				// The apk is gone: download it again
				if (ca.moveToNext()) {
					// Builds a StoreApp from only the row's id and url; the first moveToNext lands
					// on the first row.
					StoreApp mApp = new StoreApp();
					AppBaseInfo baseInfo = new AppBaseInfo();
					mApp.setId(ca.getString(ca.getColumnIndex("appid")));
					baseInfo.setAppUrl(ca.getString(ca.getColumnIndex("downloadurl")));
					mApp.setBaseInfo(baseInfo);

					final DownloadTaskManager downloadTaskMananger = DownloadTaskManager.getInstance();
					final DownloadTask tmpDownloadTask = new DownloadTask(mApp, AppDownloadService.this,
							checkDatabaseHandler);
					taskMap.put(ca.getString(ca.getColumnIndex("appid")), tmpDownloadTask);
					downloadTaskMananger.addDownloadTask(tmpDownloadTask);
					// The row is set to "install_failed" even though a fresh download was just
					// queued for it.
					updateDowloadStatus(params[0], "install_failed");
				}
				ca.close();
			} else if (action.equals("onInstallApkError_ParserError")) {
				if (ca.moveToNext()) {
					String filePath = ca.getString(ca.getColumnIndex("downloaddiskpath"));
					// Deleting the apk means the next start command finds no file for this
					// "install_failed" row. It then fetches the details again and resets the row,
					// so the app downloads again.
					deleteApkFile(filePath);
					updateDowloadStatus(params[0], "install_failed");
				}
				ca.close();
			} else if (action.equals("onInstallApkError_LowMemoryError")) {
				updateDowloadStatus(params[0], "install_failed");
				if (ca != null) ca.close();
			} else if (action.equals("onInstallApkError_unKonwn_app")) {
				// A status of its own for an unknown app. onStartDownloadCheckComplete handles it
				// the same way as "install_failed".
				updateDowloadStatus(params[0], "install_failed_unknow_package");
				if (ca != null) ca.close();
			} else if (action.equals("onInstallApkError")) {
				updateDowloadStatus(params[0], "install_failed");
				if (ca != null) ca.close();
			}
		}

		@Override
		public void onCanselDownloadCheckComplete(Cursor cursor, String[] params) {
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					String status = cursor.getString(cursor.getColumnIndex("downloadstatus"));
					if (status.equals("downloading")
							|| status.equals("ready")) {

						final DownloadTask tmpDownloadTask = taskMap.get(params[0]);
						if(tmpDownloadTask != null)
						 tmpDownloadTask. setStop();
						removeTask(params[0]);

						deleteApkFile(cursor.getString(cursor.getColumnIndex("downloaddiskpath")));
						FileService fs = new FileService(AppDownloadService.this);
						// The FileService record is keyed by the download url, not by the app id.
						fs.delete(cursor.getString(cursor.getColumnIndex("downloadurl")));

						deleteDownloadItem(params[0]);

					} else if (status.equals("pause")
							|| status.equals("download_failed")) {
						deleteApkFile(cursor.getString(cursor.getColumnIndex("downloaddiskpath")));
						FileService fs = new FileService(AppDownloadService.this);
						fs.delete(cursor.getString(cursor.getColumnIndex("downloadurl")));

						deleteDownloadItem(params[0]);
					} else if (status.equals("unknown")) {
						deleteDownloadItem(params[0]);
					} else if (status.equals("install_failed")
							|| status.equals("install_successed")
							|| status.equals("install_failed_unknow_package")) {
						deleteApkFile(cursor.getString(cursor.getColumnIndex("downloaddiskpath")));
						deleteDownloadItem(params[0]);
					}
					cursor.close();
					break;
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}

		@Override
		public void onStopDownloadCheckComplete(Cursor cursor, String[] params) {

		}

		@Override
		public void onStartDownloadCheckComplete(Cursor cursor, String[] params) {
			if (cursor == null || !cursor.moveToFirst()) {
				insertDownloadItem(params[0], params[1], params[2]);
				requestAppInfo(params[0], checkDatabaseHandler);
				if (cursor != null)
					cursor.close();
			} else {
				String status = cursor.getString(cursor.getColumnIndex("downloadstatus"));
				Log.d("Ada", "应用已安装过 status= " + status + "   downloadAppid = " + params[0]);
				if (status.equals("install_successed")) {
					// An app installed before is fetched again, and clearDb puts its row back to
					// "waiting" with both progress counters at zero.
					requestAppInfo(params[0], checkDatabaseHandler);
					clearDb(params[0], params[1], params[2]);
				} else if (status.equals("pause")
						|| status.equals("download_failed")) {
					// Resumes from the stored url without fetching details. Only the id, url, icon
					// and title are set on the StoreApp. If the url is empty, details are fetched
					// instead, and no task is queued.
					StoreApp mApp = new StoreApp();
					AppBaseInfo baseInfo = new AppBaseInfo();
					mApp.setId(cursor.getString(cursor.getColumnIndex("appid")));
					baseInfo.setAppUrl(cursor.getString(cursor.getColumnIndex("downloadurl")));
					baseInfo.setIconUrl(cursor.getString(cursor.getColumnIndex("appiconurl")));
					baseInfo.setTitle(cursor.getString(cursor.getColumnIndex("appname")));
					mApp.setBaseInfo(baseInfo);

					if (TextUtils.isEmpty(baseInfo.getAppUrl())) {
						requestAppInfo(params[0], checkDatabaseHandler);
						cursor.close();
						return;
					}

					final DownloadTaskManager downloadTaskMananger = DownloadTaskManager.getInstance();
					final DownloadTask tmpDownloadTask = new DownloadTask(mApp, AppDownloadService.this,
							checkDatabaseHandler);
					taskMap.put(cursor.getString(cursor.getColumnIndex("appid")), tmpDownloadTask);
					downloadTaskMananger.addDownloadTask(tmpDownloadTask);
					updateDb(mApp);
				} else if (status.equals("install_failed")
						|| status.equals("install_failed_unknow_package")) {

					// Retries the install straight away if the apk is still on disk; otherwise it
					// downloads again, as for an installed app.
					String appPath = cursor.getString(cursor.getColumnIndex("downloaddiskpath"));
					File mFile = new File(appPath);
					if (mFile.exists()) {
						startInstall(params[0], appPath);
					} else {
						requestAppInfo(params[0], checkDatabaseHandler);
						clearDb(params[0], params[1], params[2]);
					}
				} else if (status.equals("unknown")) {
					// "unknown" means an earlier lookup failed, so the details are fetched again.
					// "waiting", "downloading", "ready" and "installing" fall through and change
					// nothing.
					requestAppInfo(params[0], checkDatabaseHandler);
				}
				cursor.close();
			}

		}

	};

	/**
	 * Synchronized on the service, like insertDownloadItem, so these two never overlap. The query
	 * result reaches the callback through AppDownloadStateUtils.
	 */
	private synchronized void checkDownloadItem(String action, final Context context, final String where,
			final String[] wheres, final CheckDatabaseCallback mCheckDatabaseCallback, final String[] params) {
		AppDownloadStateUtils.queryBySelection(action, context, where, wheres, mCheckDatabaseCallback, params);
	}

	/**
	 * Inserts a row only if the download/id/<appid> lookup finds none; a new row starts in
	 * "waiting" with the source and type from the intent.
	 */
	private synchronized void insertDownloadItem(final String downloadAppid, final String downloadResource,
			final String downloadType) {
		Uri uri1 = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/id/"
				+ downloadAppid);
		Cursor cursor1 = getContentResolver().query(uri1, null, null, null, null);
		if (cursor1 != null && cursor1.moveToFirst()) {
			cursor1.close();
		} else {
			if (cursor1 != null)
				cursor1.close();
			Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/insert/"
					+ downloadAppid);
			ContentValues insertValues = new ContentValues();
			insertValues.put("appid", downloadAppid);
			insertValues.put("appsource", downloadResource);
			insertValues.put("downloadtype", downloadType);
			insertValues.put("downloadstatus", "waiting");
			getContentResolver().insert(uri, insertValues);

		}
	}

	/**
	 * Resets the row for a fresh download: progress and total become 0 and the status "waiting",
	 * with the source and type taken from the new intent.
	 */
	private void clearDb(final String downloadAppid, final String downloadResource, final String downloadType) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", downloadAppid);
		updateValue.put("appsource", downloadResource);
		updateValue.put("downloadtype", downloadType);
		updateValue.put("downloadpresent", 0);
		updateValue.put("downloadtotal", 0);
		updateValue.put("downloadstatus", "waiting");
		AppDownloadStateUtils.update(this, updateValue);
	}

	private void deleteDownloadItem(final String downloadAppid) {
		AppDownloadStateUtils.delete(this, "appid=?", downloadAppid);
	}

	/**
	 * Copies the fetched details into the download row and sets "ready". As in insertData, the
	 * large icon wins over the small one.
	 */
	private void updateDb(final StoreApp mApp) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", mApp.getId());
		String iconurl = mApp.getBaseInfo().getLargeIconUrl();
		if(iconurl == null || iconurl.equals("")) {
			iconurl = mApp.getBaseInfo().getIconUrl();
		}
		updateValue.put("appiconurl", iconurl);
		updateValue.put("appname", mApp.getBaseInfo().getTitle());
		updateValue.put("apppackagename", mApp.getBaseInfo().getPackageName());
		updateValue.put("appcategoryid", mApp.getBaseInfo().getCategoryId());
		updateValue.put("appcategoryname", mApp.getBaseInfo().getCategory());
		updateValue.put("downloadstatus", "ready");
		updateValue.put("downloadurl", mApp.getBaseInfo().getAppUrl());

		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * Status changes without an error code store -1.
	 */
	private void updateDowloadStatus(String appid, String status) {
		updateDowloadStatus(appid, status, -1);
	}
	private void updateDowloadStatus(String appid, String status, int error_code) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", appid);
		updateValue.put("downloadstatus", status);
		updateValue.put("error_code", error_code);
		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * Called when the installer starts. Storing the package name here is what lets later
	 * package-based lookups, such as install success, find this row.
	 */
	private void updateDbAfterAppinstall(String appid, String pkgName) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", appid);
		updateValue.put("downloadstatus", "installing");
		updateValue.put("apppackagename", pkgName);
		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * Called with the installer's package name for any non-1 return code. Unlike the other
	 * updates, it puts no appid.
	 */
	private void updateDbAfterAppInstallNotComplete(String pkgName) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("downloadstatus", "install_failed");
		updateValue.put("apppackagename", pkgName);
		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * Null paths and missing files are skipped; the result of delete is only logged.
	 */
	private void deleteApkFile(String filePath) {
		if (filePath != null) {
			File mFile = new File(filePath);
			if (mFile.exists()) {
				boolean delete = mFile.delete();
				Log.d("Ada", "安装成功，删除安装文件 filePath=" + filePath + "------delete = " + delete);
			}
		}
	}


	/**
	 * Runs the install off the main thread and always returns null. InstallApkHelper reports back
	 * through this service's InstallCallback methods, which post to checkDatabaseHandler.
	 */
	private class InstallAppTask extends AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			String appId = params[0];
			String appPath = params[1];

			InstallApkHelper.getInstance().install(AppDownloadService.this, appId, appPath, AppDownloadService.this);

			return null;
		}
	}

	private void startInstall(String appId, String appPath) {
		// Each install runs on a new cached thread pool, so installs don't wait behind one
		// another.
		new InstallAppTask().executeOnExecutor(Executors.newCachedThreadPool(), new String[] { appId, appPath });
	}

	@Override
	public void onInstallApkComplete(String packageName, int returnCode) {
		Log.d("onInstallApkComplete", "returnCode = " + returnCode);
		if (packageName != null && !packageName.isEmpty()) {
			if (returnCode != 1) {
				Message msg = Message.obtain();
				msg.what = INSTALL_FAILED;
				msg.arg1 = returnCode;
				msg.obj = packageName;
				checkDatabaseHandler.sendMessage(msg);
			} else {
				String[] contents = { packageName };
				Message msg = new Message();
				msg.what = INSTALL_COMPLETE_SUCCESS;
				msg.obj = contents;
				checkDatabaseHandler.sendMessage(msg);
			}
		} else {
			synchronized (lock) {
				installErrorAppsNum++;
			}
			Log.d("onInstallApkComplete", "packageName为空！！");
			checkDatabaseHandler.sendEmptyMessage(INSTALL_COMPLETE_ERROR);

			if (returnCode != 1) {
				Message msg = Message.obtain();
				msg.what = INSTALL_FAILED;
				msg.arg1 = returnCode;
				msg.obj = packageName;
				checkDatabaseHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onInstallApkStart(String appid, String packageName) {
		updateDbAfterAppinstall(appid, packageName);
	}

	@Override
	public void onInstallApkError(String appid, ErrorCode errorCode) {
		int executeAction = 0;
		Log.d("Ada", "onInstallApkError");
		if (errorCode == null) {
		} else if (errorCode == ErrorCode.FileNotFoundError) {
			executeAction = 1;
		} else if (errorCode == ErrorCode.ParserError) {
			executeAction = 2;
		} else if (errorCode == ErrorCode.LowMemoryError) {
			executeAction = 3;
		} else if (errorCode == ErrorCode.UnknowApp) {
			Log.d("Ada", "onInstallApkError = ErrorCode.UnknowApp");
			executeAction = 4;
		} else if (errorCode == ErrorCode.Unsupport) {
			executeAction = 5;
		}
		Message msg = new Message();
		msg.what = INSTALL_ERROR;
		msg.obj = appid;
		msg.arg1 = executeAction;
		checkDatabaseHandler.sendMessage(msg);
	}

}
