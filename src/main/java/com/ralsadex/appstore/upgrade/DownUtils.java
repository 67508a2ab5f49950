/*
 * Builds local paths for downloads under one fixed download directory, creating it on demand, and
 * looks up package info. Package names have their dots replaced by SPLIT_CODE when used as file
 * names. getApkPath and getFilePath(url, packageName) give the same name when the URL ends in
 * ".apk". This lets isPackageDownloaded find the files that DownloadTask writes.
 */
package com.ralsadex.appstore.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class DownUtils {

	/**
	 * 下载包 记录信息 ； 保存apk 时使用字符替换点，以下标记替换点
	 **/
	private static final char SPLIT_CODE = '♀';

	/**
	 * 获取apk文件路径
	 * 
	 * @param apkname
	 *            包名
	 * @return
	 */
	public static String getApkPath(String apkname) {
		// Example: "com.a.b" becomes "com", SPLIT_CODE, "a", SPLIT_CODE, "b", followed by ".apk".
		String downloadTempName = apkname.replace('.', SPLIT_CODE) + ".apk";
		return getFilePath(downloadTempName);
	}

	/**
	 * 获取下载到本机的文件路径
	 * 
	 * @param fileUrl
	 *            文件url路径
	 * @param packageName
	 *            包名
	 * @return
	 */
	public static String getFilePath(String fileUrl, String packageName) {
		String fileName = getSuffixFromUrl(fileUrl);
		// The URL's text after its last dot becomes the extension. For example, a URL ending
		// "app.zip" for package "x.y" gives x, SPLIT_CODE, y, ".zip".
		String downloadTempName = packageName.replace('.', SPLIT_CODE) + "."
				+ fileName;
		return getFilePath(downloadTempName);
	}

	/**
	 * 获取文件路径
	 * 
	 * @param imgNameArray
	 *            这里是用数组最后面的名称作为文件名
	 * @return
	 */
	public static String getImagePathJsonPath(String[] imgNameArray) {
		// The array must be non-empty, since its last element is read.
		String downloadTempName = imgNameArray[imgNameArray.length - 1];
		return getFilePath(downloadTempName);
	}

	/**
	 * 获取网络路径后缀名
	 * 
	 * @param url
	 * @return
	 */
	protected static String getSuffixFromUrl(String url) {

		if (url == null) {
			return null;
		}

		// A URL with no dot yields the whole URL. Because split drops trailing empty strings, "a."
		// yields "a".
		String[] imgArra = url.split("\\.");
		String name = imgArra[imgArra.length - 1];
		return name;
	}

	/**
	 * 从网络路径获取文件名
	 * 
	 * @param fileUrl
	 * @return
	 */
	public static String getFileNameFromUrl(String fileUrl) {

		if (fileUrl == null) {
			return null;
		}

		// Takes the text after the last slash. A URL ending in "/" gives the segment before it,
		// because trailing empty strings are dropped.
		String[] str = fileUrl.split("/");
		String name = str[str.length - 1];
		return name;
	}

	/**
	 * 获取 本地存储位置
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFilePath(String fileName) {
		// Null or blank names return null, and isPackageDownloaded checks for that.
		if (fileName == null || "".equals(fileName.trim())) {
			return null;
		}
		String dir = "/data/data/com.ralsadex.bama.launcher/download";

		File file = new File(dir);
		// mkdir creates only the final directory level.
		if (!file.exists()) {
			file.mkdir();
		}
		return dir + "/" + fileName;
	}

	/**
	 * 根据上下文返回包信息
	 * 
	 * @param context
	 * @return package info, 包信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		// Returns null when the context has no ApplicationInfo.
		return info == null ? null : getPackageInfo(context, info.packageName);
	}

	/**
	 * 根据包名返回包信息
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		PackageInfo info = null;
		// "".endsWith(s) is true only for an empty s, so the negation rejects blank names.
		if (context != null && packageName != null
				&& !"".endsWith(packageName.trim())) {
			try {
				// An unknown package leaves info null without logging.
				info = context.getPackageManager().getPackageInfo(packageName,
						0);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return info;
	}
	
	/**
	 * 是否 已下载
	 * @return
	 */
	public static boolean isPackageDownloaded(String packageName) {
		boolean isExist = false;
		String filePath = getApkPath(packageName);
		if (filePath != null) {
			File saveFile = new File(filePath);
			Log.d("cc", "filePath="+filePath+" "+saveFile.exists()+" "+saveFile.isFile());
			// Requires a regular file, so a directory at that path does not count.
			if (saveFile.exists() && saveFile.isFile()) {
				isExist = true;
			}
		}
		return isExist;
	}
}
