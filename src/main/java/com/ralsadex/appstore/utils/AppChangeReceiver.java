/*
 * Broadcast receiver whose onReceive takes no action on the context or intent it receives, so any
 * broadcast delivered to it is ignored.
 */
package com.ralsadex.appstore.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppChangeReceiver  extends BroadcastReceiver{

	
	@SuppressWarnings("unused")
	private static final String TAG = "AppChangeReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent){
	}


}
