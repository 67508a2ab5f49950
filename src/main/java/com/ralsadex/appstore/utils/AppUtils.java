/*
 * Static helpers for checking, launching and version-comparing installed packages, plus launch
 * reporting and play-count formatting. A shared static map from package name to PackageInfo serves
 * as a cache. getInstalledPackageInfoMap fills it from PackageManager, while addPackageInfoToMap
 * and setInstalledPackageInfoMap feed it. getInstalledPackageInfo evicts packages that are gone,
 * and resetPackageInfoMap rebuilds it. getUpdateAppList compares provider rows against this cache,
 * so the cache must be filled first or the result is empty. Most other checks ask PackageManager
 * directly and treat NameNotFoundException as "not installed".
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.ralsadex.appstore.entity.UpdateItem;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提供APP相关的静态方法
 * @file AppUtils.java
 */
 
public class AppUtils {

	/**
	 * Keyed by package name. Null means not loaded yet, and getInstalledPackageInfoMap also treats
	 * an empty map as not loaded.
	 */
	private static HashMap<String, PackageInfo> installedPackageInfoMap;
	
	/**
	 * A null argument is ignored, so this cannot clear the cache. The given map object itself is
	 * stored, so later evictions and additions also change the caller's map.
	 */
	public static void setInstalledPackageInfoMap(HashMap<String, PackageInfo> map) {
		if (map != null) {
			installedPackageInfoMap = map;
		}
	}
	
	/**
	 * 启动应用
	 * @param context
	 * @param packagename
	 */
	public static void startApp(Context context, String packagename) {
		if (context != null && StringUtils.isNotEmpty(packagename)) {
			// Nothing happens unless the package is installed. The launcher intent may still be
			// null, in which case startActivity shows an error toast instead of throwing.
			if (isInstallByread(context, packagename)) {
				Intent startLaunch = context.getPackageManager().getLaunchIntentForPackage(packagename);
				startActivity(context, startLaunch);
				
				// The report goes out after the launch attempt returns, whether or not an activity
				// started. It is an asynchronous GET carrying the user token and package name, and
				// only errors are logged.
				RequestParams params = new RequestParams(URLUtils.REPORT_START_GAME_URL);
				params.addQueryStringParameter("token", UserManager.getInstance().getToken());
				params.addQueryStringParameter("packageName", packagename);
				
				x.http().get(params, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						GameLog.d("andy-trace", "onError");
						ex.printStackTrace();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {}

					@Override
					public void onFinished() {}
				});
			}
		}
	}
	
	
	/**
	 * 通过包名获取手机上安装的应用程序PackageInfo, 没有安装则返回为null
	 * @param context
	 * @param pkgname
	 * @return
	 */
	public static PackageInfo getInstalledPackageInfo(Context context, String pkgname) {
		PackageInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A failed lookup drops the package from the cache, so getUpdateAppList stops treating it
		// as installed.
		if (appInfo == null) {
			//package info not exist on phone;
			if (installedPackageInfoMap != null && installedPackageInfoMap.containsKey(pkgname)) {
				installedPackageInfoMap.remove(pkgname);
			}
		}
		return appInfo;
	}
	
	/**
	 * 缓存为空时重新读取设备上已安装的应用
	 * @param context
	 * @return
	 */
	public static HashMap<String, PackageInfo> getInstalledPackageInfoMap(Context context) {
		// Rebuilds only when the cache is null or empty. A non-empty cache is returned as is even
		// if stale, so use resetPackageInfoMap when fresh data is needed.
		if (installedPackageInfoMap == null || installedPackageInfoMap.isEmpty()) {
			installedPackageInfoMap = new HashMap<String, PackageInfo>();
			List<PackageInfo> appInfos = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo packageinfo : appInfos) {
				installedPackageInfoMap.put(packageinfo.packageName, packageinfo);
			}
		} 
		
		return installedPackageInfoMap;
	}
	
	/**
	 * 调用这个方法之前一定要调用getInstalledPackageInfo，并且判空
	 * @param packageInfo
	 */
	public static void addPackageInfoToMap(PackageInfo packageInfo) {
		if (installedPackageInfoMap == null) {
			installedPackageInfoMap = new HashMap<String, PackageInfo>();
		}
		// packageInfo must be non-null because its packageName is read. An existing entry for the
		// same package is replaced.
		installedPackageInfoMap.put(packageInfo.packageName, packageInfo);
	}
	
	public static void resetPackageInfoMap(Context context) {
		if (installedPackageInfoMap != null) {
			// Clearing before dropping the reference also empties the map for any caller still
			// holding it. A new map is then built from PackageManager.
			installedPackageInfoMap.clear();
		}
		installedPackageInfoMap = null;
		getInstalledPackageInfoMap(context);
	}
	
	/**
	 * 判断应用是否安装
	 * 
	 * @param packageName
	 * @param context
	 * @return
	 */
	public static boolean appInstalled(String packageName, Context context) {
		boolean exists = false;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			if (info != null) {
				exists = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// False both when the package is unknown and when the lookup returns null.
		return exists;
	}
	
	
	/**
	 * 获取安装包应用信息
	 * 
	 * @param packageName
	 * @param context
	 * @return
	 */
	public static PackageInfo getPackageInfo(String packageName, Context context){
		PackageInfo info = null;
		try {
			info = context.getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info;
	}
	
	
	/**
	 * 获取可更新应用信息列表
	 * @param context
	 * @return
	 */
	public static List<UpdateItem> getUpdateAppList(Context context) {
		// Each row of the upgrade table becomes an UpdateItem. The version column is parsed as an
		// integer.
		Cursor c = context.getContentResolver().query(
				Uri.parse(AppContract.AUTHORITY_URI + "/upgrade"), null, null,
				null, null);
		List<UpdateItem> appList = new ArrayList<UpdateItem>();
		if (c != null && c.moveToFirst()) {
			do {
				UpdateItem app = new UpdateItem();
				app.setId(c.getString(c
						.getColumnIndex("appid")));
				app.setPackageName(c
						.getString(c
								.getColumnIndex("packagename")));
				app.setTitle(c
						.getString(c
								.getColumnIndex("title")));
				app.setVersion(Integer.parseInt(c
						.getString(c
								.getColumnIndex("version"))));
				app.setVersionName(c
						.getString(c
								.getColumnIndex("versionname")));
				// A row is kept only when its package is cached and its version is strictly
				// greater than the installed versionCode. For example, 12 against an installed 12
				// is dropped, while 13 is kept. A null cache keeps no rows.
				if (installedPackageInfoMap != null && installedPackageInfoMap.containsKey(app.getPackageName())) {
					if (app.getVersion() > installedPackageInfoMap.get(app.getPackageName()).versionCode) {
						appList.add(app);
					}
				}
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return appList;
	}
	
	/**
	 * 返回已记录在installed_app表中且仍安装在设备上的应用
	 * @param context
	 * @return
	 */
	public static HashMap<String, PackageInfo> loadAllApps(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<String> ids = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(
				Uri.withAppendedPath(AppContract.AUTHORITY_URI,
						"installed_app"), null, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					ids.add(c.getString(c.getColumnIndex("packagename")));
				} while (c.moveToNext());
			}
			c.close();
		}

		// Keeps only installed packages whose name appears in the installed_app table. Table rows
		// for packages no longer installed are left out, and duplicate rows give one entry.
		List<PackageInfo> allApps = context.getPackageManager().getInstalledPackages(0);

		HashMap<String, PackageInfo>packageInfos = new HashMap<String, PackageInfo>();
		for (PackageInfo info : allApps) {
			boolean contain = false;
			for (String id: ids) {
				if (info.packageName.equals(id)) {
					contain = true;
					break;
				}
			}
			if (contain) {
				packageInfos.put(info.packageName, info);
			}
		}

		return packageInfos;
	}
	
	
	/**
	 * 判断应用是否需要更新
	 * 
	 * @param packageName
	 * @param context
	 * @param versionCode
	 * @return
	 */
	public static boolean appNeedUpdate(String packageName, Context context,
			int versionCode) {
		// False when the package is not installed. True only when versionCode is strictly above
		// the installed one.
		boolean needUpdate = false;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			if (info != null) {
				int currentVersionCode = info.versionCode;
				if (versionCode > currentVersionCode) {
					needUpdate = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return needUpdate;
	}
	
	
	/**
	 * A null intent shows the error3 toast. Any exception from starting the activity is caught and
	 * shows error2, so callers never see a failure.
	 */
	public static void startActivity(Context targetContext,
			final Intent intent) {
		if (intent == null) {
			MyToast.makeText(targetContext,
					targetContext.getString(R.string.error3),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				targetContext.startActivity(intent);
			} catch (Exception e) {
				MyToast.makeText(targetContext,
						targetContext.getString(R.string.error2),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Unlike the two-argument form, there is no null check on the intent. Any exception from
	 * startActivity is caught and err is shown as a toast.
	 */
	public static void startActivity(Context targetContext, final Intent intent, String err) {
		try {
			targetContext.startActivity(intent);
		} catch (Exception e) {
			MyToast.makeText(targetContext, err, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static boolean isInstallByread(Context context,
			String pkg) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 系统预装且未被更新过的应用
	 * @param context
	 * @param pkg
	 * @return
	 */
	public static boolean isSystemApp(Context context, String pkg) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			return false;
		} else {
			// True only for preinstalled apps that were never updated: FLAG_SYSTEM must be set and
			// FLAG_UPDATED_SYSTEM_APP must be clear.
			boolean system = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			boolean notUpdated = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
			return system && notUpdated;
		}
	}
	
	/**
	 * Up to 10000 the number is printed as is, e.g. 5000 → "5000". Above that it is divided by
	 * 10000 with 万 appended, and from 100000000 on it is divided by 100000000 with 亿 appended.
	 * "#.00" gives two decimals, e.g. 15000 → "1.50万" and 250000000 → "2.50亿".
	 */
	public static String formatPlaynum(long num) {
		DecimalFormat df = new DecimalFormat("#.00");
		String playnum = "";
		if (num <= 10000) {
			playnum = num + "";
		} else if(num > 10000 && num < 100000000) {
			float result = num / 10000f;
			playnum = df.format(result) + "万";
		} else if (num >= 100000000) {
			float result = num / 100000000f;
			playnum = df.format(result) + "亿";
		}
		
		return playnum;
	}
}
