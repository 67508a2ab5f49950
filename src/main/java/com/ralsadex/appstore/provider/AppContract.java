package com.ralsadex.appstore.provider;

import android.net.Uri;

public class AppContract {
	
	public static final String AUTHORITY = "com.ralsadex.gamecenter";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

}
