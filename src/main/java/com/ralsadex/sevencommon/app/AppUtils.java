/*
 * Small Android helpers that check whether a package is installed, report the version through
 * CertificationUtil, and start an activity from any context, showing a toast instead of crashing
 * when it cannot be started.
 */
package com.ralsadex.sevencommon.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsadex.sevencommon.R;
import com.ralsadex.sevencommon.utils.CertificationUtil;
import com.ralsadex.sevencommon.widget.MyToast;

public class AppUtils {
	/**
	 * Returns true only when the package manager finds the package; a NameNotFoundException is
	 * printed and leaves packInfo null, which gives false.
	 */
	public static boolean isInstall(Context c, String pkgName) {
		boolean check = true;
		PackageInfo packInfo = null;
		try {
			packInfo = c.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packInfo == null) {
			check = false;
		} else {
			check = true;
		}
		return check;
	}
	
	public static String getVersion(){
	    return CertificationUtil.getVersion();
	}	

	public static void startActivity(Context c, Intent intent) {
		// The new-task flag lets a non-activity context, such as a service or the application
		// context, start the activity; the flag is added to the caller's own intent object.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (Exception e) {
			// Target activity may not exist
			MyToast.makeText(c, c.getString(R.string.error2), 0).show();
		}
	}

	/**
	 * Same as the two-argument form, but the toast shows the caller's message instead of the
	 * error2 string resource.
	 */
	public static void startActivity(Context c, Intent intent, String errMsg) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (Exception e) {
			// Target activity may not exist
			MyToast.makeText(c, errMsg, 0).show();
		}
	}

}
