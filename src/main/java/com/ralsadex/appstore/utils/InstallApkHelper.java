/*
 * Installs and uninstalls APKs through one shared helper and picks a path by the permissions the
 * app holds. install() checks that the file exists and parses it with PackageManager. With
 * INSTALL_PACKAGES it calls installPackage by reflection and gets the result through
 * PackageInstallObserver; without it, it hands the file URI to an external installer service and
 * waits for PackageChangedReceiver to report the package. uninstall() follows the same pattern
 * with DELETE_PACKAGES, deletePackage and PackageUninstallObserver. Callbacks live in fields of
 * the singleton, so each new call changes where later results are delivered.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.appstore.services.PackageChangedReceiver;

import java.io.File;

public class InstallApkHelper {
	private final static String TAG = InstallApkHelper.class.getSimpleName();

	/**
	 * Created eagerly when the class loads. The private constructor makes getInstance() the only
	 * way to reach it, so every caller shares the two callback fields below.
	 */
	private static InstallApkHelper helper = new InstallApkHelper();
	
	/**
	 * Every install() call overwrites this field, and the observer and the package listener read
	 * it later. A result from an earlier install is therefore reported to the callback of the most
	 * recent call.
	 */
	private InstallCallback mInstallCallback;
	private UninstallCallback mUninstallCallback;

	/**
	 * install() in this class reports FileNotFoundError, ParserError and Unsupport.
	 */
	public static enum ErrorCode {
		GetFileSizeError, // 获取文件大小错误
		NetConnectError, // 网络连接错误
		FileExitError, // 该文件已存在
		LowMemoryError, // 内存不足
		WriteFileError, // 写文件错误
		FileNotFoundError, // 文件不存在
		ParserError, // 解析错误
		InstallError,// 安装错误
		UnknowApp,// 未知应用程序
		Unsupport // 不被支持的
	}

	public interface InstallCallback {
		/**
		 * 安装失败回调
		 * @param packageName
		 */
		void onInstallApkError(String packageName, ErrorCode errorcode);

		/**
		 * 开始安装的回调
		 * @param packageName
		 */
		void onInstallApkStart(String packageName, String targetPackageName);

		/**
		 * 安装结束回调函数
		 * 
		 * @param targetPackageName 安装包的包名
		 * @param returnCode 返回码, 1为安装成功
		 */
		void onInstallApkComplete(String targetPackageName, int returnCode);
	}
	
	public interface UninstallCallback {
		/**
		 * 开始卸载的回调，仅表示卸载已发起，不代表卸载成功；
		 * 具体结果见{@link UninstallCallback#onUninstallApkComplete}
		 */
		void onUninstallApkStart();
		
		/**
		 * 卸载结束回调
		 * @param success true为成功，false为失败
		 */
		void onUninstallApkComplete(boolean success);
	}

    private InstallApkHelper() {


    }

	public static InstallApkHelper getInstance() {
		return helper;
	}
	
	private void callBackError(String appid, ErrorCode errorcode, File file) {
		GameLog.d(TAG, "安装错误："+errorcode);
		if (mInstallCallback != null) {
			mInstallCallback.onInstallApkError(appid, errorcode);
		}
	}
	/**
	 * 安装应用，有安装权限时静默安装，否则交由安装服务处理
	 * 
	 * @param context
	 * @param appid
	 * @param apkPath
	 * @param callback
	 */
	public void install(Context context, String appid, String apkPath, final InstallCallback callback) {
		// Stored before any check, so even an immediate FileNotFoundError reaches this callback.
		mInstallCallback = callback;
		File file = new File(apkPath);

		if (!file.exists()) {
			callBackError(appid, ErrorCode.FileNotFoundError, null);
		} else {
			final PackageManager pm = context.getPackageManager();
			/**
			 * 解析安装包信息
			 */
			final PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			Log.d(TAG, "PackageInfo is " + info);
			// getPackageArchiveInfo returns null when the file cannot be parsed as a package, for
			// example a truncated download; that case is reported as ParserError.
			if (info == null) {
				callBackError(appid, ErrorCode.ParserError, file);
			} else {
				/**
				 * 查询该应用是否已安装
				 */
				PackageInfo pi = null;
				// A NameNotFoundException means the package is not on the device, so pi stays null
				// and the install later runs without the replace flag. GET_UNINSTALLED_PACKAGES
				// also finds packages that were removed with their data kept.
				try {
					pi = pm.getPackageInfo(info.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				} catch (PackageManager.NameNotFoundException e) {

				}
				/**
				 * 修改/data/data、安装包目录及安装包的权限
				 */ 
				RootSeeker.chmod("/data/data");
				RootSeeker.chmod(file.getParent());
				RootSeeker.chmod(file.getAbsolutePath());

				// checkCallingOrSelfPermission grants only when this app or its caller holds the
				// install permission. That permission is normally reserved for system-signed or
				// privileged apps; without it, the work goes to the installer service.
				if (context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
					
					try {
						GameLog.i(TAG, "installed by service");
						Intent intent = new Intent("com.ralsadex.packageinstaller.service.renew.PackageInstallerService");
						intent.putExtra("uri", Uri.fromFile(file).toString());
						intent.putExtra("currentPackageName", info.packageName);
						// Setting the package makes the service intent explicit; recent Android
						// versions reject implicit intents passed to startService.
						intent.setPackage("com.ralsadex.packageinstaller.service.renew");
						context.startService(intent);
						
						// onInstallApkStart only means the request was sent to the service.
						// Completion arrives later through the package listener below.
						if (mInstallCallback != null) {
							mInstallCallback.onInstallApkStart(appid, info.packageName);
						}
						
						PackageChangedReceiver.setPackageChangedListener(new PackageChangedReceiver.PackageChangedListener() {
							
							@Override
							public void onPackageUninstalled(String packageName) {
								
							}
							
							@Override
							public void onPackageInstalled(String packageName) {
								// Events for other packages are ignored. After the matching
								// install the listener is cleared so it fires once, and it reports
								// 1, the success value documented on onInstallApkComplete.
								if(info.packageName.equals(packageName) && mInstallCallback != null){
									mInstallCallback.onInstallApkComplete(packageName, 1);
									PackageChangedReceiver.setPackageChangedListener(null);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						callBackError(appid, ErrorCode.Unsupport, file);
					}
				} else {
					GameLog.i(TAG, "installed silence");
					int installFlags = 0;
					try {
						
						Uri mPackageURI = Uri.fromFile(file);
						
						if (mPackageURI == null) {
							callBackError(appid, ErrorCode.ParserError, file);
						} else {
							Log.i(TAG, "mPackageURI: " + mPackageURI);
							
							/**
							 * 已安装时以覆盖方式安装
							 */
							if (pi != null) {
								// Example: reinstalling an app that is already present gives
								// installFlags == INSTALL_REPLACE_EXISTING, while a new app keeps
								// 0.
								installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
							}
							IPackageInstallObserver observer = new PackageInstallObserver();
							
							Log.d(TAG, "installFlags:"+installFlags); 
							
							if (mInstallCallback != null) {
								mInstallCallback.onInstallApkStart(appid, info.packageName);
							}
							
							// installPackage is not in the public SDK, so it is looked up by
							// reflection. A missing method or a rejected call throws into the
							// catch below and is reported as Unsupport.
							PackageManager.class.getMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class)
									.invoke(pm, mPackageURI, observer, installFlags, info.packageName);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBackError(appid, ErrorCode.Unsupport, file);
					}
				}
			}
		}
	}
	
	/**
	 * 卸载应用，有卸载权限时静默卸载，否则交由卸载服务处理
	 * @param context
	 * @param packageName
	 * @param callback
	 */
	public void uninstall(final Context context, final String packageName, UninstallCallback callback){
		// The callback is replaced before either branch runs, as in install().
		mUninstallCallback = callback;
		
		if (context.checkCallingOrSelfPermission("android.permission.DELETE_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
			try {
				Intent uninstallIntent = new Intent("com.ralsadex.packageinstaller.service.renew.UninstallerService");
				// The target is passed as a package: URI string, such as package:com.example.app,
				// together with the bare package name.
				uninstallIntent.putExtra("uri", Uri.parse("package:"+packageName).toString());
				uninstallIntent.putExtra("currentPackageName", packageName);
				uninstallIntent.setPackage("com.ralsadex.packageinstaller.service.renew");
				context.startService(uninstallIntent);
				if(mUninstallCallback != null){
					mUninstallCallback.onUninstallApkStart();
				}
				
				PackageChangedReceiver.setPackageChangedListener(new PackageChangedReceiver.PackageChangedListener() {
					
					@Override
					public void onPackageUninstalled(String name) {
						// Only the removal of this exact package completes the request, which is
						// reported as success; the listener is then cleared.
						if(packageName.equals(name) && mUninstallCallback != null){
							mUninstallCallback.onUninstallApkComplete(true);
							PackageChangedReceiver.setPackageChangedListener(null);
						}
					}
					
					@Override
					public void onPackageInstalled(String packageName) {
						
					}
				});
				
			} catch (Exception e) {
				// If the service cannot be started, the uninstall is reported as failed, because
				// UninstallCallback has no error code.
				e.printStackTrace();
				if(mUninstallCallback != null){
					mUninstallCallback.onUninstallApkComplete(false);
				}
			}
		} else {
			if(mUninstallCallback != null){
				mUninstallCallback.onUninstallApkStart();
			}
			
			PackageManager pm = context.getPackageManager();
			PackageUninstallObserver packageObserver = new PackageUninstallObserver();
			
			// Flags 0 requests a normal removal. The outcome arrives asynchronously in
			// PackageUninstallObserver, after onUninstallApkStart has already fired.
			pm.deletePackage(packageName, packageObserver, 0);
		}
	}
	
	class PackageInstallObserver extends IPackageInstallObserver.Stub {

		/**
		 * Called through Binder by the package manager, so it can run off the main thread.
		 * returnCode is passed through unchanged, with 1 meaning success.
		 */
		public void packageInstalled(String targetPackageName, int returnCode) throws RemoteException {
			Log.d(TAG, "packageInstalled[packageName:" + targetPackageName + ",returnCode:" + returnCode+"]");
			if (mInstallCallback != null) {
				mInstallCallback.onInstallApkComplete(targetPackageName, returnCode);
			} else {
				Log.e(TAG, "mInstallCallback is null.");
			}
		}

	}

	class PackageUninstallObserver extends IPackageDeleteObserver.Stub {

		@Override
		public void packageDeleted(String packageName, int returnCode) throws RemoteException {
			Log.d(TAG, "======================>>>>>>  uninstall return code: " + returnCode);
			if (mUninstallCallback != null) {
				// Maps the delete result to a boolean: 1 is success, and any other code, including
				// negative failure codes, is failure.
				mUninstallCallback.onUninstallApkComplete(returnCode ==  1 ? true : false);
			} 
		}
		
	}
	
	
	
}
