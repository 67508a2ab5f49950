/*
 * Downloads a hall APK into the app's private files directory on a background thread and installs
 * it once complete; subclasses fetch the download URL and supply the names and strings. A subclass
 * passes the URL to downloadApk. If a file with the derived name already exists, onFileExistsed is
 * reported; otherwise startUpdateThread streams the file, reports progress and calls
 * InstallApkHelper at 100 percent. The flags, progress, path and error code are protected state
 * shared with subclasses and written from the worker thread.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.appstore.bean.GameHall;
import com.ralsadex.project7.boss.common.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public abstract class HallManager {

    public static final String TAG = "HallManager";

    /**
     * onProgressChanged and onDownloadFailed run on the download thread; onFileExistsed runs on
     * the thread that called downloadApk.
     */
    public interface DownloadListener {
        void onFileExistsed();

        void onProgressChanged(int progress);

        void onDownloadFailed();
    }

    /**
     * Milliseconds: the connect timeout, with twice this allowed for reads.
     */
    protected static final int DOWNLOAD_PERIOD = 60000;

    protected DownloadListener downloadListener;

    public static final int ERROR_RQUEST_FAILED = 1;

    protected boolean hallDownloading = false;
    protected boolean hallInstalling = false;
    protected int hallDownloadProgress;
    protected String hallApkPath;
    protected String necessaryPackageName;
    protected String categoryListPackageName;
    protected GameHall gameHall;
    /**
     * Starts at -1; subclasses store ERROR_RQUEST_FAILED here when their URL request fails.
     */
    protected int errorCode = -1;


    public abstract void init();

    public void setOnDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public abstract String getType();

    public abstract boolean isHallDownloading();

    public int getErrorCode() {
        return errorCode;
    }

    public abstract String getHallApkPath();

    protected abstract int getDownloadProgress();

    public boolean isHallInstalling() {
        return hallInstalling;
    }

    public abstract void setCategoryListPackageName(String packageName);

    public abstract String getNecessaryPackageName();

    public abstract void setNecessaryPackageName(String necessaryPackageName);

    public abstract String getCategoryListPackageName();

    public abstract String getStartDownloadString();

    public abstract String getRequestFailedString();

    public void installApk(Context context, String apkPath, final InstallApkHelper.InstallCallback installCallback) {
        // Set before the helper is called so isHallInstalling is true at once; only the error and
        // complete callbacks clear it, and each event is passed on to the optional callback.
        hallInstalling = true;

        InstallApkHelper.getInstance().install(context, null, apkPath, new InstallApkHelper.InstallCallback() {
            @Override
            public void onInstallApkStart(String appid, String packageName) {
                if (installCallback != null) {
                    installCallback.onInstallApkStart(appid, packageName);
                }
            }

            @Override
            public void onInstallApkError(String appid, InstallApkHelper.ErrorCode errCode) {
                hallInstalling = false;
                if (installCallback != null) {
                    installCallback.onInstallApkError(appid, errCode);
                }
            }

            @Override
            public void onInstallApkComplete(String packageName, int code) {
                hallInstalling = false;
                if (installCallback != null) {
                    installCallback.onInstallApkComplete(packageName, code);
                }
            }
        });
    }

    protected void downloadApk(Context context, String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Names the file by the URL's MD5 plus everything from its last dot, so a URL ending
            // in hall.apk gives <md5>.apk; a URL with no dot throws here, outside the try.
            String apkName = MD5.MD5(downloadUrl)
                    + downloadUrl.substring(downloadUrl
                    .lastIndexOf("."));
            // Same location that openFileOutput writes to below, so the existence check and the
            // download refer to one file.
            hallApkPath = context.getFilesDir() + "/"
                    + apkName;

            try {
                File downloadFile = new File(hallApkPath);
                // Any file already at that path counts as finished, and nothing is downloaded
                // again.
                if (downloadFile.exists()) {
                    hallDownloading = false;
                    if (downloadListener != null) {
                        downloadListener.onFileExistsed();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            startUpdateThread(downloadUrl, hallApkPath, apkName, context);
        }
    }

    private void startUpdateThread(final String apkUrl, final String apkPath,
                                   final String apkName, final Context context) {

        Log.d(TAG, "start_update_thread->" + apkUrl + "&" + apkPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set on the worker thread, so isHallDownloading can still read false just after
                // downloadApk returns.
                hallDownloading = true;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Runtime.getRuntime().exec("chmod 777 " + apkPath);

                    URL url = new URL(apkUrl);

                    conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setConnectTimeout(DOWNLOAD_PERIOD);
                    conn.setReadTimeout(DOWNLOAD_PERIOD * 2);
                    int s_apk_total = conn.getContentLength();
                    Log.d(TAG, "the apk filelength = " + s_apk_total);
                    is = conn.getInputStream();
                    fos = context.openFileOutput(apkName,
                            Context.MODE_PRIVATE);

                    byte[] buf = new byte[1024];
                    int ch = -1;
                    int count = 0;
                    ch = is.read(buf);
                    int l_progress = 0;
                    while (ch > 0) {
                        count += ch;
                        if (s_apk_total > 0) {
                            // Truncated percentage: 1024 of 2048 bytes gives 50, and 100 only once
                            // every reported byte has arrived; with no reported length the value
                            // is left unchanged.
                            hallDownloadProgress = Double
                                    .valueOf((count * 1.0 / s_apk_total * 100))
                                    .intValue();
                        }
                        if (hallDownloadProgress != l_progress) {
                            l_progress = hallDownloadProgress;
                        }

                        fos.write(buf, 0, ch);
                        ch = is.read(buf);

                        // Reported after every chunk of up to 1024 bytes, even when the percentage
                        // hasn't changed.
                        if (downloadListener != null) {
                            downloadListener.onProgressChanged(hallDownloadProgress);
                        }
                    }
                    fos.flush();
                    if (is != null)
                        is.close();
                    fos.close();
                    // A length of zero or -1 (unknown) can't yield a percentage, so the end of the
                    // stream is taken as 100.
                    if (s_apk_total <= 0) {
                        hallDownloadProgress = 100;
                        if (downloadListener != null) {
                            downloadListener.onProgressChanged(hallDownloadProgress);
                        }
                    }
                    // Install runs only at 100, so a stream shorter than the reported length
                    // neither installs nor reports failure.
                    if (hallDownloadProgress == 100) {
                        // Unlike installApk, this sets hallInstalling only when the helper reports
                        // the start, and it passes an empty appid.
                        InstallApkHelper.getInstance().install(context, "", apkPath, new InstallApkHelper.InstallCallback() {
                            @Override
                            public void onInstallApkStart(String appid, String packageName) {
                                hallInstalling = true;
                            }

                            @Override
                            public void onInstallApkError(String appid, InstallApkHelper.ErrorCode errorCode) {
                                hallInstalling = false;
                            }

                            @Override
                            public void onInstallApkComplete(String packageName, int result) {
                                hallInstalling = false;
                            }
                        });
                    }
                } catch (SocketTimeoutException exception) {
                    exception.printStackTrace();
                    // Removes the partial file so the next downloadApk call won't treat it as
                    // finished.
                    new File(apkPath).delete();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(apkPath).delete();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed();
                    }
                } finally {
                    // These close the streams when an exception has skipped the closes above.
                    StorageUtils.closeQuietly(is);
                    StorageUtils.closeQuietly(fos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Cleared on every outcome, so a subclass can start another request.
                    hallDownloading = false;
                }
            }
        }).start();
    }
}
