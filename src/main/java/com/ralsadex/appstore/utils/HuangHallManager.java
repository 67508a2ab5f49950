/*
 * Singleton hall manager for the GAME_HUANG type. When the checked package isn't installed, it
 * asks URLUtils.REQUEST_THIRD_HALL_URL for a download URL and hands that URL to the inherited
 * downloadApk. init chooses between reusing a downloaded file, requesting again, or doing nothing
 * while a download runs. requestHallData sets hallDownloading before the request; on any failure
 * it clears the flag and sets errorCode to ERROR_RQUEST_FAILED.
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

public class HuangHallManager extends HallManager {

    /**
     * Sent as the cpcode query parameter.
     */
    public static String HALL_TYPE = "GAME_HUANG";
    private static HuangHallManager instance;
    private Context mContext;

    private HuangHallManager(Context context) {
        mContext = context;
    }

    @Override
    public void setOnDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getType() {
        return HALL_TYPE;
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

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static HuangHallManager getInstance(Context context) {
        if (instance == null) {
            instance = new HuangHallManager(context);
        }

        return instance;
    }

    @Override
    public void init() {
        boolean installed = AppUtils.isInstallByread(mContext, "tv.huan.le.live");
        if (!installed) {
            // With no path yet and no download running, fetch the URL; a running download with no
            // path yet is left alone.
            if (!hallDownloading && StringUtils.isEmpty(hallApkPath)) {
                errorCode = -1;
                requestHallData();
            } else if (!StringUtils.isEmpty(hallApkPath)) {
                File file = new File(hallApkPath);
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
        // Set before the asynchronous request so a repeated init won't send a second one while
        // this one is pending.
        hallDownloading = true;
        String deviceType = DeviceUtils.getDeviceType();
        // The third dash-separated part of the device type, if present, goes out as chiep: "a-b-c"
        // gives "c" and "a-b" gives null.
        String[] arr = deviceType.split("-");

        String chiep = null;
        if (arr.length > 2) {
            chiep = arr[2];
        }

        RequestParams requestParams = new RequestParams(URLUtils.REQUEST_THIRD_HALL_URL);
        requestParams.addQueryStringParameter("cpcode", getType());
        requestParams.addQueryStringParameter("chiep", chiep);
        GameLog.i("requestHallData requestParams: " + requestParams);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                GameLog.d("andy-trace", "requestHallData==" + result);
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject mainObj = new JSONObject(result);
                        // getString throws when either key is missing, and the catch treats that
                        // as a failed request; only errcode "0" goes on to downloadApk with the
                        // result URL.
                        String errCode = mainObj.getString("errcode");
                        String downloadUrl = mainObj.getString("result");
                        GameLog.i(getClass(), "errCode:" + errCode);
                        if (StringUtils.equals(errCode, "0")) {
                            downloadApk(mContext, downloadUrl);
                        } else {
                            hallDownloading = false;
                            errorCode = ERROR_RQUEST_FAILED;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hallDownloading = false;
                        errorCode = ERROR_RQUEST_FAILED;
                    }
                } else {
                    hallDownloading = false;
                    errorCode = ERROR_RQUEST_FAILED;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                GameLog.d("requestHallData onError");
                ex.printStackTrace();
                hallDownloading = false;
                errorCode = ERROR_RQUEST_FAILED;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void setCategoryListPackageName(String packageName) {
        categoryListPackageName = packageName;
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

    @Override
    public String getStartDownloadString() {
        return mContext.getResources().getString(R.string.download_huang_game_hall_prompt);
    }

    @Override
    public String getRequestFailedString() {
        return mContext.getResources().getString(R.string.load_huang_gamehall_failed);
    }
}
