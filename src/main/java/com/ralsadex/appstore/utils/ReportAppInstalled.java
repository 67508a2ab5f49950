/*
 * Reports installed app ids to the server's install-record endpoint and keeps a retry queue of
 * failed reports in SharedPreferences. uploadInstallApp posts one entry on a background thread; an
 * empty reply, an exception, a non-zero errcode or a per-app code other than 0 or 101200 adds
 * "appId sourceId" to the stored set. reportFailedsWechatApp reads that set and re-posts the
 * queued entries in one request, and AnalyJason removes entries whose ids come back accepted.
 * mContext is shared by the helpers and overwritten by each public call before its thread starts.
 */
package com.ralsadex.appstore.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsadex.project7.boss.common.json.DefaultJsonResponse;
import com.ralsadex.project7.boss.wechat.hideapp.valueobject.DeleteAppResult;
import com.ralsadex.sevencommon.utils.CertificationUtil;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAppInstalled {

	/**
	 * Created eagerly; mContext stays null until uploadInstallApp or reportFailedsWechatApp sets
	 * it, so the helpers depend on one of those running first.
	 */
	private static ReportAppInstalled myReportInstallApp = new ReportAppInstalled();

	private String TAG = "ReportAppInstalled";
	
	private final String WECHAT_APP_INSTALLER = "wechatAppInstaller";
	/**
	 * Key of the string set holding failed reports as "appId sourceId", e.g. "abc 2" for app abc
	 * installed from source 2.
	 */
	private final String WECHAT_INSTALL_REPORT_FAILED_LIST = "WechaFailedInstallApplist";
	private Context mContext;
	private static String UPDATE_INSTALL = "app-install/app-install-record";

	public static ReportAppInstalled getInstance() {
		return myReportInstallApp;
	}

	/**
	 * report an installed wechat app to the server; failed reports are kept for a retry
	 * 
	 * @param context
	 * @param mappId
	 * 			wechat app id
	 * @param sourceId
	 * 			install source
	 */

	public void uploadInstallApp(Context context, final String mappId, final int sourceId) { // 安装应用id上报

		// Stored before the thread starts because GenerateJason and recordFailedsWechatApp read
		// mContext from the worker.
		mContext = context;

		Runnable r = new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				String reportUrl = Const.SERVER_IP_ADDRESS + UPDATE_INSTALL;
				String result = "";
				JSONObject reportJason = GenerateJason(mappId, sourceId);
				
				try {
					result = HTTPUtils.httpPostString(reportUrl, reportJason.toString(), mContext);
					Log.d(TAG, "上报应用安装结果  result = " + result);
					// A null result would throw here and land in the catch, which queues the
					// report for retry just like an empty one.
					if (!result.isEmpty()) {
						AnalyJasonforAppDetail(result, mappId, sourceId);
					} else {
						recordFailedsWechatApp(mappId, String.valueOf(sourceId));
					}
				} catch (Exception e) {
					recordFailedsWechatApp(mappId, String.valueOf(sourceId));
					e.printStackTrace();
				}
			}
		};

		new Thread(r).start();
	}

	/**
	 * Builds {lstWechatAppInstalleds: [{appid, deviceid, installsource}], token} with a single
	 * entry; a failed put is only logged and the object is still returned.
	 */
	private JSONObject GenerateJason(String appId, int sourceId) { // 创建json上报应用id
		String deviceId = CertificationUtil.getDeviceId(mContext);
		String mToken = CertificationUtil.getDeviceToken(mContext);
		JSONObject mainObj = new JSONObject();

		JSONArray list = new JSONArray();

		try {

			JSONObject appIdObj = new JSONObject();
			appIdObj.put("appid", appId);
			appIdObj.put("deviceid", deviceId);
			appIdObj.put("installsource", sourceId);

			list.put(appIdObj);

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			mainObj.put("lstWechatAppInstalleds", list);
			mainObj.put("token", mToken);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mainObj;
	}
	
	/**
	 * Jackson exceptions propagate to uploadInstallApp's catch, which queues the report for retry.
	 */
	private void AnalyJasonforAppDetail(String result, String appId, int sourceId) throws JsonParseException, JsonMappingException, IOException{

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		TypeReference<DefaultJsonResponse<List<DeleteAppResult>>> temp = new TypeReference<DefaultJsonResponse<List<DeleteAppResult>>>() {
		};

		DefaultJsonResponse<List<DeleteAppResult>> mReportResult = mapper.readValue(result, temp);

		Log.d(TAG, "mReportResult.getErrcode() = " + mReportResult.getErrcode());

		if (mReportResult != null && "0".equals(mReportResult.getErrcode()) && mReportResult.getResult() != null) {
			
			List<DeleteAppResult> appList = mReportResult.getResult();
			for (DeleteAppResult s : appList) {
				// Codes 0 and 101200 both count as accepted; the appId and sourceId queued come
				// from the call, and repeated failures for them collapse into one set entry.
				if (!(s.getErrorCode().equals("0") || s.getErrorCode().equals("101200"))) {
					
					Log.d(TAG, "AnalyJasonforAppDetail 安装应用上报失败 s.getErrorCode() = " + s.getErrorCode());
					recordFailedsWechatApp(appId, String.valueOf(sourceId));
				}
			}
		} else {

			Log.d(TAG, "else AnalyJasonforAppDetail 安装应用上报失败");
			recordFailedsWechatApp(appId, String.valueOf(sourceId));
		}
	}
	
	/**
	 * synchronized on the singleton so concurrent upload threads cannot lose each other's
	 * additions in this read, copy and write cycle.
	 */
	private synchronized void recordFailedsWechatApp(String appId, String sourceId) {
		
		// A new set is filled because the set returned by getStringSet must not be modified; the
		// editor then receives a fresh instance.
		Set<String> myFailedList = new HashSet<String>();
		SharedPreferences mSharedPreference = mContext.getSharedPreferences(WECHAT_APP_INSTALLER, android.content.Context.MODE_PRIVATE);
		Set<String> failedApplist = mSharedPreference.getStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, new HashSet<String>());
		
		if (!failedApplist.isEmpty()) {
			Iterator<String> ir = failedApplist.iterator();
			while (ir.hasNext()) {
				myFailedList.add(ir.next().toString());
			}
		}
		
		myFailedList.add(appId + " " + sourceId);
		
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, myFailedList);
		// commit writes synchronously on the calling worker thread and returns once the set is
		// stored.
		editor.commit();
		
		Log.d(TAG, "reportFailedsWechatApp after applist = " + myFailedList);

	}
	
	/**
	 * Reads the queue on the caller's thread and hands a copy to a worker; the stored set is not
	 * cleared here, so entries remain until AnalyJason confirms them.
	 */
	public void reportFailedsWechatApp(Context context){
		
		String[] myFailedApplist = null;
		SharedPreferences mSharedPreference = context.getSharedPreferences(WECHAT_APP_INSTALLER, android.content.Context.MODE_PRIVATE);
		Set<String> failedApplist = mSharedPreference.getStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, new HashSet<String>());
		Log.d(TAG, "report failed app list = " + failedApplist);
		
		Iterator<String> ir = failedApplist.iterator();
		// Set before reUploadInstalledAppList so the worker's GenerateJason and the later
		// preference access use this context.
		mContext = context;
		
		if (!failedApplist.isEmpty()) {
			myFailedApplist = new String[failedApplist.size()];
			int i = 0;
			
			while (ir.hasNext()) {
				myFailedApplist[i] = ir.next().toString();
				i++;
			}
			
			Log.d(TAG, "failedApplis myFailedApplist = " + myFailedApplist);
			
			// An empty queue sends no request at all.
			reUploadInstalledAppList(myFailedApplist);
		}
		
	}

	private void reUploadInstalledAppList(final String[] appId) {

		Runnable r = new Runnable() {
			@Override
			public void run() {
				String reportUrl = Const.SERVER_IP_ADDRESS + UPDATE_INSTALL;
				Log.d(TAG, "上报应用安装 reportUrl = " + reportUrl);
				String result = "";
				// Uses the array overload, which puts every parseable queued entry into this one
				// request.
				JSONObject reportJason = GenerateJason(appId);
				Log.d(TAG, "reportJason = " + reportJason.toString());
				try {
					result = HTTPUtils.httpPostString(reportUrl, reportJason.toString(), mContext);
					Log.d(TAG, "安装应用上报结果 result = " + result);
					// Failures here are only logged; the entries stay queued for the next retry.
					if (!result.isEmpty()) {
						AnalyJason(result);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		};

		new Thread(r).start();

	}

	private JSONObject GenerateJason(String[] appIdList) { // 创建json上报应用id
		
		String deviceId = CertificationUtil.getDeviceId(mContext);
		String mToken = CertificationUtil.getDeviceToken(mContext);
		JSONObject mainObj = new JSONObject();
		JSONArray list = new JSONArray();
		
		for (int i = 0; i < appIdList.length; i++) {

			try {

				JSONObject appIdObj = new JSONObject();
				String appId = appIdList[i];
				
				// Splits at the first space: "abc 2" gives appid "abc" and installsource 2; an
				// entry without a space makes indexOf return -1, substring throws, and only that
				// entry is skipped.
				appIdObj.put("appid", appId.substring(0, appId.indexOf(" ")).trim());
				appIdObj.put("deviceid", deviceId);
				appIdObj.put("installsource", Integer.valueOf(appId.substring(appId.indexOf(" "), appId.length()).trim()));
				list.put(appIdObj);

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		try{

			mainObj.put("lstWechatAppInstalleds", list);
			mainObj.put("token", mToken);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return mainObj;
	}

	/**
	 * Unlike AnalyJasonforAppDetail, a non-zero errcode or a missing result list leaves the queue
	 * untouched rather than adding to it.
	 */
	private void AnalyJason(String result) {

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		
		try {
			TypeReference<DefaultJsonResponse<List<DeleteAppResult>>> temp = new TypeReference<DefaultJsonResponse<List<DeleteAppResult>>>() {
			};

			DefaultJsonResponse<List<DeleteAppResult>> mReportResult = mapper.readValue(result, temp);
			
			if (mReportResult != null && "0".equals(mReportResult.getErrcode())) {
				
				List<DeleteAppResult> appList = mReportResult.getResult();
				List<String> successList = new ArrayList<String>();
				
				if (appList != null) {
					for (DeleteAppResult s : appList) {
						
						if (s.getErrorCode().equals("0") || s.getErrorCode().equals("101200")) { // 安装应用上报成功
							
							// This check matches the id anywhere inside a stored entry, while
							// removeFailedWechatApp requires it as the "id " prefix.
							if (wechatFailedAppCheck(s.getId())){

								successList.add(s.getId());
							}

							Log.d(TAG, "AnalyJason 卸载应用上报成功 successList = " + successList);
						}
					}
					
					// Called even when no id was accepted; an empty list makes
					// removeFailedWechatApp do nothing.
					removeFailedWechatApp(successList);
				}
			} else {

				Log.d(TAG, "AnalyJason 卸载应用上报失败 successList");

			}

		} catch (JsonParseException e1) {
			e1.printStackTrace();
		} catch (JsonMappingException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}

	}
	
	/**
	 * Returns true if any stored entry contains appId as a substring; an absent set, read with a
	 * null default, gives false.
	 */
	private boolean wechatFailedAppCheck(String appId) {

		boolean result = false;
		SharedPreferences mSharedPreference = mContext.getSharedPreferences(WECHAT_APP_INSTALLER, android.content.Context.MODE_PRIVATE);
		Set<String> failedApplist = mSharedPreference.getStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, null);
		Log.d(TAG, "应用安装 wechatFailedAppCheck failedApplist = "+failedApplist);
		
		if (failedApplist != null){
			Iterator<String> ir =failedApplist.iterator();
			while(ir.hasNext()){
	            if(ir.next().contains(appId)){
	                result  = true;
	                break;
	            }
			}
			return result;
		}
		return false;

	}
	
	/**
	 * Removes each stored entry that starts with an accepted id plus a space, so all sources
	 * recorded for it go: id "abc" removes "abc 1" and "abc 2" but not "abcd 1".
	 */
	private synchronized void removeFailedWechatApp(List<String> appIdList) {
		
		int i = 0;
		
		if (!appIdList.isEmpty()) {
			
			Set<String> myFailedApplist = new HashSet<String>();
			SharedPreferences mSharedPreference = mContext.getSharedPreferences(WECHAT_APP_INSTALLER, android.content.Context.MODE_PRIVATE);
			// Copied into a new HashSet so the stored set is never modified in place; the copy is
			// edited and then written back.
			Set<String> applist = new HashSet<String>(mSharedPreference.getStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, new HashSet<String>()));
			if (applist != null && !applist.isEmpty()){

				for(; i < appIdList.size(); i++){
					String appId = appIdList.get(i);
					Iterator<String> iter = applist.iterator();
					
					while(iter.hasNext()){
						String value = iter.next();

						if(value.startsWith(appId + " ")){

							myFailedApplist.add(value);
						}
					}
				}

				// Matches are gathered first and removed afterwards so applist is not modified
				// while its iterator is in use.
				if (!myFailedApplist.isEmpty()) {
					Iterator<String> iter = myFailedApplist.iterator();
					
					while(iter.hasNext()) {
						String value1 = iter.next();
						applist.remove(value1);
					}
				}

				SharedPreferences.Editor editor = mSharedPreference.edit();
				editor.putStringSet(WECHAT_INSTALL_REPORT_FAILED_LIST, applist);
				editor.commit();
			}
		}
	}
}
