/*
 * Broadcast receiver that reacts to the package installer's "renew" broadcast, but only when it is
 * about this app's own package. It first deletes the downloaded upgrade APK. Then, if the "error"
 * extra reports success, it relaunches MainActivity. The relaunch is posted through a Handler
 * whose handleMessage uses the Context that onReceive saved in mContext.
 */
package com.ralsadex.appstore.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralsadex.appstore.activities.MainActivity;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver {
	private String TAG = "AppInstallReceiver";

	// 启动我们的应用程序
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent_test = new Intent(Intent.ACTION_MAIN);
			// NEW_TASK is needed because the start comes from a receiver's context, not from an
			// activity.
			intent_test.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_test.setClass(mContext, MainActivity.class);
			try {
				mContext.startActivity(intent_test);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(TAG, "AppInstallReceiver onReceive");
		if (intent.getAction().equals(
				"com.android.packageinstaller.PackageInstall.renew")) {
			mContext = context;
			String packageName = intent.getStringExtra("packagename");
			// Broadcasts about any other package are ignored.
			if (!context.getPackageName().equals(packageName)) {
				Log.d(TAG, "packageName = " + packageName);
				return;
			}
			// The APK is removed before the result is checked, so it is discarded on failure too.
			deleteApk(context);
			String state = intent.getStringExtra("error");
			// Any value other than the success text, compared ignoring case, ends here without a
			// relaunch.
			if (!state.equalsIgnoreCase("sucessful")) {
				Log.d(TAG, "error code = " + state);
				if ("out space".equals(state)) {

				}
				return;
			}
			Log.i(TAG, "replace success");
			getPackageVersionName(context);
			if (context.getPackageName().equalsIgnoreCase(packageName)) {
				handler.sendEmptyMessage(0);
			}
		}

	}

	private void deleteApk(Context context) {
		// The name is a fixed prefix plus the version name of the package now installed. For
		// example, version "2.1" gives a name ending "_2.1.apk" under getFilesDir().
		String apkName = "tcl_gamecenter_" + getPackageVersionName(context) + ".apk";
		String apkPath = context.getFilesDir() + "/" + apkName;
		try {
			File apkFile = new File(apkPath);
			if (apkFile.exists()) {
				Log.d(TAG, apkPath + " exist!");
				if (apkFile.delete()) {
					Log.d(TAG, "删除下载文件成功！");
				} else {
					Log.d(TAG, "删除下载文件失败！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到应用的版本名
	 * 
	 * @param ctx
	 * @return
	 */
	public String getPackageVersionName(Context ctx) {
		String versionname = "";
		PackageManager manager = ctx.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionname = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionname;
	}
}
