/*
 * Keeps the display density captured by init and converts dp to pixels relative to a 1.5 density
 * baseline.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class DimensManager {
	private static float density = 0;
	public static void init(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		density = dm.density;
		int densityDpi = dm.densityDpi;
		Log.i("DimensManager", "width: " + screenWidth + "  height: " + screenHeight + "  densityDpi: " + densityDpi);
	}
	public static int convertToPixels(float dp){
		// With density 2.0, 30 dp → 30*2/1.5 = 40 px. Before init the density is 0, so every
		// result is 0.
		return (int) (dp*density/1.5f);
	}
}
