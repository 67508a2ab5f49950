/*
 * Holds a single lazily created instance; the constructor is empty, so the context argument is
 * never kept.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;

public class StaticImageManager {
	private static StaticImageManager manager;
	private StaticImageManager (Context context){
	}
	
	public static StaticImageManager getInstance(Context context){
		if (manager == null){
			manager = new StaticImageManager (context);
		}
		return manager;
	}

}
