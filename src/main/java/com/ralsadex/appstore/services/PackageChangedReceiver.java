/*
 * Handles boot and package add/remove broadcasts. Boot starts AppStoreMainService. A package
 * change resets AppUtils' package map and, for packages other than this app, notifies the optional
 * static listener and updates the provider tables. A removal deletes that package's installed_app
 * and download rows, and an install copies its catalogue row from apps into installed_app if
 * absent.
 */
package com.ralsadex.appstore.services;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;

public class PackageChangedReceiver extends BroadcastReceiver {

	/**
	 * Static, so one listener is shared by every receiver instance, including the one the service
	 * registers; passing null stops the callbacks.
	 */
	private static PackageChangedListener packageChangedListener;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Intent serviceIntent = new Intent(context, AppStoreMainService.class);
			context.startService(serviceIntent);
		} else {
			
			AppUtils.resetPackageInfoMap(context);
			
			// strip the "package:" prefix from the data URI
			String packageName = intent.getDataString().substring(8);
			// Events for this app itself only reset the map, with no listener call or table
			// change.
			if(!packageName.equals(context.getPackageName())) {
				if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
					if (packageChangedListener != null)
						packageChangedListener.onPackageUninstalled(packageName);
					
					Cursor cursor = context.getContentResolver().query( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), null, "packagename=?", new String[] {packageName}, null);
					// The cursor is only checked for null and closed; the delete runs whatever the
					// row count, and with no matching row it affects nothing.
					if (null != cursor) {
						cursor.close();
						context.getContentResolver().delete( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), "packagename=?", new String[] {packageName});
					}
					
					cursor = context.getContentResolver().query( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download"), null, "apppackagename=?", new String[] {packageName}, null);
					if (null != cursor) {
						cursor.close();
						context.getContentResolver().delete( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download"), "apppackagename=?", new String[] {packageName});
					}
					
				} else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
					if (packageChangedListener != null)
						packageChangedListener.onPackageInstalled(packageName);
					
					Cursor cursor = context.getContentResolver().query( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "apps"), null, "packagename=?", new String[] {packageName}, null);
					// Only packages present in the catalogue apps table get an installed_app row,
					// copying app_id and the category fields. An existing row is left untouched,
					// so a reinstall or update adds no duplicate.
					if (null != cursor && cursor.moveToFirst()) {
						
						Cursor cur = context.getContentResolver().query( Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), null, "packagename=?", new String[] {packageName}, null);
						if (null != cur && cur.moveToFirst()) {
							cur.close();
						}else {
							if (null != cur) cur.close();
							ContentValues values = new  ContentValues();
							values.put("app_id", cursor.getString(cursor.getColumnIndex("app_id")));
				            values.put("categoryid", cursor.getString(cursor.getColumnIndex("categoryid")));
				            values.put("categoryname", cursor.getString(cursor.getColumnIndex("categoryname")));
				            values.put("packagename", packageName);
				            context.getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), values);
						}
						cursor.close();
						
					} else if (null != cursor) {
						cursor.close();
					}
				}
			}
		}
	}
	
	public static void setPackageChangedListener(PackageChangedListener listener) {
		packageChangedListener = listener;
	}
	
	public interface PackageChangedListener {
		
		public void onPackageInstalled(String packageName);
		
		public void onPackageUninstalled(String packageName);
		
	}

}
