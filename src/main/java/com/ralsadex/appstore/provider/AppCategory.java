/*
 * Column-name constants for the category table; BaseColumns supplies _ID, which AppDatabaseHelper
 * makes the autoincrement key.
 */
package com.ralsadex.appstore.provider;

import android.provider.BaseColumns;

public class AppCategory implements BaseColumns{

	public static final String CATEGORY_ID = "categoryid";
	public static final String CATEGORY_NAME = "categoryname";
	public static final String CATEGORY_INDEX = "categoryindex";
	public static final String CATEGORY_POSTER_URL = "categoryposterurl";
	
}
