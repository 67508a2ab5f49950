/*
 * Checks whether the package com.tencent.tvgamehall is installed and, if not, asks the server for
 * its download link and passes that link to downloadApk. The download state lives in inherited
 * fields: hallDownloading, hallApkPath, errorCode, hallDownloadProgress and downloadListener. The
 * getters here only expose that state. A single instance is created lazily and keeps the first
 * Context passed in. init starts the request, and the HTTP callback updates the shared fields when
 * the request completes.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;

import com.ralsadex.gamecenter.R;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TencentHallManager extends HallManager {

	public static String HALL_TYPE = "GAME_TENCENT";
	
	private Context mContext;
	
	private static TencentHallManager instance;
	
	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static TencentHallManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentHallManager(context);
		}
		return instance;
	}

	private TencentHallManager(Context context) {
		mContext = context;
	}

	@Override
    public void setOnDownloadListener(DownloadListener listener) {
		downloadListener = listener;
	}
    
	@Override
	public String getType() {
		return HALL_TYPE;
	}
	
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public boolean isHallDownloading() {
		return hallDownloading;
	}

	@Override
	public int getDownloadProgress() {
		return hallDownloadProgress;
	}
	
	@Override
	public String getHallApkPath() {
		return hallApkPath;
	}
	
	@Override
	public void init() {
		// Nothing is done when the package is already installed.
		boolean isInstalled = AppUtils.isInstallByread(mContext, "com.tencent.tvgamehall");
		if (!isInstalled) {
			// A request starts only when none is running and no APK path is known. errorCode -1
			// marks a pending request and stays -1 if the network call fails, while a reply the
			// server rejects turns it into 1.
			if (!hallDownloading && StringUtils.isEmpty(hallApkPath)) {
				errorCode = -1;
				requestHallData();
			}
			if (!StringUtils.isEmpty(hallApkPath)) {
				File file = new File(hallApkPath);
				// If a known path's file still exists, the listener is told and nothing is
				// downloaded; if the file is gone, the link is fetched again.
				if (file.exists()) {
					if (downloadListener != null) {
						downloadListener.onFileExistsed();
					}
				} else {
					errorCode = -1;
					requestHallData();
				}
			}
		}
	}
	protected void requestHallData() {
		// Set before the asynchronous request, so a second init call does not start another
		// request.
		hallDownloading = true;
		// The third dash-separated part of the device type is sent as chiep, so "A-B-C" gives "C".
		// With fewer than three parts, chiep stays null.
		String[] arr = DeviceUtils.getDeviceType().split("-");
		String chiep = null;
        if (arr.length > 2) {
        	chiep = arr[2];
        }
		RequestParams requestParams = new RequestParams(URLUtils.REQUEST_THIRD_HALL_URL);
		requestParams.addQueryStringParameter("cpcode", getType());
		requestParams.addQueryStringParameter("chiep", chiep);
		GameLog.i("requestHallData requestParams: " + requestParams);
		x.http().get(requestParams,  new Callback.CommonCallback<String>() {
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				GameLog.d("requestHallData onError");
				ex.printStackTrace();
				// errorCode keeps the value set before the request.
				hallDownloading = false;
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onSuccess(String result) {
				GameLog.d("andy-trace", "requestHallData==" + result);
				if(StringUtils.isNotEmpty(result)){
					try {
						JSONObject mainObj = new JSONObject(result);
						// getString throws if either key is missing, and the catch treats that
						// like a rejected reply.
						String error = mainObj.getString("errcode");
						String downloadUrl = mainObj.getString("result");
						GameLog.i(getClass(), "errCode:" + error);
						// The code treats errcode "0" as success and passes the result field to
						// downloadApk as the APK URL. Any other code clears hallDownloading and
						// sets errorCode 1.
						if (StringUtils.equals(error, "0")) {
							downloadApk(mContext, downloadUrl);
						} else {
							hallDownloading = false;
							errorCode = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
						hallDownloading = false;
						errorCode = 1;
					}
				} else {
					hallDownloading = false;
					errorCode = 1;
				}
			}
		});
	}
	
	@Override
	public void setCategoryListPackageName(String name) {
		categoryListPackageName = name;
	}
	
	@Override
	public String getNecessaryPackageName() {
		return necessaryPackageName;
	}
	
	@Override
	public void setNecessaryPackageName(String necessaryPackageName) {
		this.necessaryPackageName = necessaryPackageName;
	}
	
	@Override
	public String getCategoryListPackageName() {
		return categoryListPackageName;
	}
	
	public void downloadAndInstall(){
		
	}
	
	@Override
	public String getStartDownloadString() {
		return mContext.getResources().getString(R.string.download_tencent_game_hall_prompt);
	}
	
	@Override
	public String getRequestFailedString() {
		return mContext.getResources().getString(R.string.load_tencent_gamehall_failed);
	}
}
