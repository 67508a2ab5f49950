/*
 * Static helper taking a context and package name; its body only obtains the context's content
 * resolver.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;

public class AppInfoUtils {
	public static void deleteApkFromDb(Context mContext, String package_name){
		mContext.getContentResolver();
	}
	
}
