/*
 * Started service that uninstalls each package named in the "blackList" string-list extra that is
 * currently installed on the device. For each hit it stores the package and its label in the
 * fields, then hands the package to the install helper. The helper reports back through the two
 * callback methods, and onUninstallApkStart reads the appName set just before the uninstall call
 * to build its prompt.
 */
package com.ralsadex.appstore.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.MyToast;

import java.util.ArrayList;

public class DeleteAppService extends Service implements InstallApkHelper.UninstallCallback{
    String appName = "";
    String packageName = "";
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            Log.d("XmppManager", "DeleteAppService onStartCommand....");
            
            // A missing extra gives null, so the loop is skipped; packages that are not installed
            // are passed over.
            ArrayList<String> blackList = intent.getStringArrayListExtra("blackList");
            if(blackList != null) {
                for(String pn : blackList) {
                    if(isInstall(this, pn)) {
                        Log.d("XmppManager", "DELETE_APP appName = "+appName);
                        packageName = pn;
                        appName = getAppName(this, pn);
                        deleteApkByPackageName(pn);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    private void deleteApkByPackageName(String packageName) {
        InstallApkHelper.getInstance().uninstall(this, packageName, this);
    }
    
    /**
     * Asks PackageManager for the package; a NameNotFoundException leaves packInfo null, so false
     * is returned after the stack trace is printed.
     */
    public static boolean isInstall(Context c, String pkgName) {
        PackageInfo packInfo = null;
        try {
            packInfo = c.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo == null ? false : true;
    }
    
    /**
     * Returns the application label, or an empty string if the package is unknown.
     */
    public static String getAppName(Context c, String pkgName) {
        String appName = "";
        try {
            PackageManager pm = c.getPackageManager();
            
            PackageInfo packInfo = pm.getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
            if (packInfo != null) {
                appName = packInfo.applicationInfo.loadLabel(pm).toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public void onUninstallApkComplete(boolean result) {
        Log.d("XmppManager", "onUninstallApkComplete ===="+result);
    }

    /**
     * Called by the helper when an uninstall begins; appName fills the R.string.app_illegal
     * prompt.
     */
    @Override
    public void onUninstallApkStart() {
        MyToast.makePrompt(this, getString(R.string.app_illegal, appName)).show();
    }
    
}
