/*
 * Checks a server for a newer build of this app, and on the user's confirmation (or at once for
 * the "silence" upgrade type) downloads the APK, verifies it and hands it to the installer. A
 * single shared instance does the work, and each getInstance call stores the caller's Context in a
 * static field for all later steps. getUpdateInfoThread makes an asynchronous request and, when
 * the remote versionCode is higher, posts SHOW_UPDATE_DIALOG to mhander. The dialog starts
 * downloadApk, whose worker thread reports progress, failure or completion back through mhander.
 * On completion the file is checked for the same package name and signatures before installApk
 * runs.
 */
package com.ralsadex.appstore.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.ralsadex.appstore.activities.BaseActivity;
import com.ralsadex.appstore.entity.UpgradeInfo;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.UpgradeDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.ralsadex.appstore.utils.StorageUtils;

/**
 * @Descritption APP自动升级
 **/

public class UpDataAppforService {

    private static final String TAG = UpDataAppforService.class.getName();
    /**
     * Replaced on every getInstance call, even when the instance already exists, so dialogs,
     * toasts and file paths use the most recently passed Context.
     */
    private static Context mContext = null;
    private static UpDataAppforService mUpDataAppforService = null;
    /* 更新参数 */
    private static final int DOWNLOAD_PERIOD = 60 * 1000;
    /* 消息指令 */
    public static final int SHOW_UPDATE_DIALOG = 1000;
    /**
     * Message codes handled by mhander; the download thread sends DOWNLOAD_PROGRESS, DOWNLOAD_END,
     * DISMISS_PROGRESS_DG, MSG_DOWNLOAD_ERROR_TIMEOUT and DOWNLOAD_FAILED, and the version check
     * sends SHOW_UPDATE_DIALOG.
     */
    public static final int DISMISS_PROGRESS_DG = 1001;
    public static final int DOWNLOAD_PROGRESS = 1002;
    public static final int DOWNLOAD_END = 1003;
    public static final int SHOW_NO_MEMORY = 1004;
    public static final int TIME_OVER = 1005;
    public static final int MSG_DOWNLOAD_ERROR_TIMEOUT = 1006;
    public static final int DOWNLOAD_FAILED = 1007;
    public static boolean hasRequestUpdateSuccessed = false;
    //  版本升级对象
    private UpgradeInfo updateAppInfo;
    public String mApkURL;
    public String mPackageName = "";
    public String updata_info;
    public String mNewVer;
    public UpgradeDialog upgradeDialog;
    /* 系统消息指令实例化 */
    @SuppressLint("HandlerLeak")
    Handler mhander = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the instance, so
        // all dialog and toast work posted from the download thread runs there instead.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 消息指令
            switch (msg.what) {
                case SHOW_UPDATE_DIALOG:
                    // 显示更新版本对话框
                    showUpdateDialog();
                    break;
                case DISMISS_PROGRESS_DG:
                    // 关闭下载进度条的显示
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                    break;
                case DOWNLOAD_PROGRESS:
                    // 显示下载进度
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        // Reads the shared downloadProgress field rather than msg.obj, so the
                        // dialog shows the latest value at the moment the message is handled.
                        upgradeDialog.setProgress(downloadProgress);
                    }
                    break;
                case DOWNLOAD_END:
                    // The download thread puts the verified APK path in msg.obj only for
                    // DOWNLOAD_END.
                    final String installApkPath = (String) msg.obj;
                    // 下载完成之后,安装新的版本
                    installApk(installApkPath);
                    break;
                case SHOW_NO_MEMORY:
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                    MyToast.makePrompt(mContext, R.string.no_memory).show();
                    break;
                case MSG_DOWNLOAD_ERROR_TIMEOUT:
                    if (upgradeDialog != null
                            && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                    MyToast.makePrompt(mContext, R.string.update_failed).show();
                    break;
                case DOWNLOAD_FAILED:
                    if (upgradeDialog != null
                            && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                    MyToast.makePrompt(mContext, R.string.update_failed).show();
                    break;
            }
        }
    };
    public TextView mTextView = null;
    /**
     * Written by the download thread and read on the handler's thread; it holds a 0 to 100
     * percentage and decides later whether the download counts as complete.
     */
    public int downloadProgress = 0;
    public String mUpTips;
    public String update_key;

    /* 构造(返回下载服务单例对象) */
    public static UpDataAppforService getInstance(Context context) {
        // Lazy creation without locking, so only calls from a single thread are guaranteed to
        // share one instance.
        mContext = context;
        if (mUpDataAppforService == null) {
            mUpDataAppforService = new UpDataAppforService();
        }
        return mUpDataAppforService;
    }

    /**
     * 初始化更新信息库
     */
    public void getUpdateInfoThread() {
        Log.d(TAG, "getUpdateInfoThread==> hasRequestUpdateSuccessed:" + hasRequestUpdateSuccessed);
        // The request is skipped once a parsed UpgradeInfo has been stored, so repeated calls
        // after a successful parse do not hit the server again.
        if (updateAppInfo == null && !hasRequestUpdateSuccessed) {
            RequestParams requestParams = new RequestParams(URLUtils.UPGRAD_URL);
            requestParams.addQueryStringParameter("upgradeType", "application");
            // Sends the installed versionCode, so the server can compare it against its own build.
            requestParams.addQueryStringParameter("versionCode", AppUtils.getInstalledPackageInfo(mContext, mContext.getPackageName()).versionCode + "");
            requestParams.addQueryStringParameter("packageName", mContext.getPackageName());
            requestParams.addQueryStringParameter("deviceTypeId", DeviceUtils.getDeviceType());


            GameLog.i("getUpdateInfoThread requestParams: " + requestParams);

            // The xUtils request runs asynchronously and this method returns at once; only
            // onSuccess goes on to the version check.
            x.http().get(requestParams, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error is only logged, and updateAppInfo stays null, so a later
                    // call can try again.
                    GameLog.d("getUpdateInfoThread onError");
                    ex.printStackTrace();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    GameLog.d("getUpdateInfoThread==" + result);
                    UpgradeInfo upgradeInfo = null;
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            // Expects an object shaped as result.upgradeFile{url, versionCode,
                            // versionName} plus result.silenceType; if result or upgradeFile is
                            // missing, the parse throws before an UpgradeInfo is created, and
                            // nothing is stored.
                            JSONObject resultObj = new JSONObject(result).getJSONObject("result");
                            JSONObject updateObj = resultObj.getJSONObject("upgradeFile");
                            /**
                             * 获取json中的内容
                             *
                             */
                            upgradeInfo = new UpgradeInfo();
                            upgradeInfo.setUrl(updateObj.getString("url"));
                            upgradeInfo.setUpgradeType(resultObj.getString("silenceType"));
                            upgradeInfo.setVersionCode(updateObj.getInt("versionCode"));
                            upgradeInfo.setVersionName(updateObj.getString("versionName"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //比对版本号
                        if (upgradeInfo != null) {
                            try {
                                updateAppInfo = upgradeInfo;
                                PackageManager pm = mContext.getPackageManager();
                                PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
                                GameLog.i(TAG, "updateAppInfo.getVersion(): " + updateAppInfo.getVersionCode() + " packageInfo.versionCode: " + packageInfo.versionCode);
                                // Strictly greater only: for example, remote 12 against installed
                                // 11 shows the dialog, while 11 against 11 does nothing.
                                if (updateAppInfo.getVersionCode() > packageInfo.versionCode) {
                                    //发送更新消息
                                    Message mess = mhander.obtainMessage();
                                    mess.what = SHOW_UPDATE_DIALOG;
                                    mess.arg1 = 1;
                                    // The dialog appears about 3000 ms after the response arrives.
                                    mhander.sendMessageDelayed(mess, 3000);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
        }
    }

    private void downloadApk(String url, String versionName) {
        // The version name is part of the file name, so each version gets its own file under the
        // Context's files directory.
        final String apkName = "tcl_gamecenter_" + versionName + ".apk";
        final String apkPath = mContext.getFilesDir() + "/" + apkName;
        try {
            File file = new File(apkPath);
            // Any older file with the same name is removed first, so the new download never
            // appends to or reuses stale bytes.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startUpdateThread(url, apkPath, apkName);
    }


    //利用子线程进行更新
    private void startUpdateThread(final String apkUrl, final String apkPath, final String apkName) {
        Log.d(TAG, "start_update_thread->" + apkUrl + "&" + apkPath);
        new Thread() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                try {
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec("chmod 777 " + apkPath);

                    int total = 0;
                    int lProgress = 0;
                    URL url = new URL(apkUrl);
                    //建立连接
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect timeout is 60 s and read timeout is 120 s; hitting either raises
                    // SocketTimeoutException, handled below.
                    conn.setConnectTimeout(DOWNLOAD_PERIOD);
                    conn.setReadTimeout(DOWNLOAD_PERIOD * 2);
                    // Returns -1 when the server sends no length; progress then stays 0 during the
                    // loop and is set to 100 afterwards.
                    int s_apk_total = conn.getContentLength();
                    Log.d(TAG, "the apk filelength = " + s_apk_total);
                    is = conn.getInputStream();

                    // openFileOutput writes into getFilesDir(), which is the same file that
                    // apkPath names, so the later checks read what was written here.
                    fos = mContext.openFileOutput(apkName,
                            Context.MODE_PRIVATE);
                    byte[] buffer = new byte[1024];
                    int len = is.read(buffer);

                    while (len > 0) {
                        total += len;
                        // Integer percent of bytes received: for example, 512 of 2048 bytes gives
                        // 25.
                        downloadProgress = s_apk_total > 0 ? Double.valueOf(((total * 1.0) / s_apk_total) * 100).intValue() : 0;
                        // A message goes out only when the whole-number percent changes, which
                        // limits updates to about one per percent.
                        if (downloadProgress != lProgress) {
                            lProgress = downloadProgress;
                            //发送进度消息
                            Message mess = mhander.obtainMessage();
                            mess.what = DOWNLOAD_PROGRESS;
                            mess.obj = downloadProgress;
                            mhander.sendMessage(mess);
                        }
                        fos.write(buffer, 0, len);
                        len = is.read(buffer);
                    }
                    if (s_apk_total <= 0) {
                        downloadProgress = 100;
                    }
                    //将输出流中的数据都刷出去
                    fos.flush();
                    is.close();
                    fos.close();

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    //下载超时
                    Message mess = mhander.obtainMessage();
                    mess.what = MSG_DOWNLOAD_ERROR_TIMEOUT;
                    mhander.sendMessage(mess);
                    return;
                } catch (Exception e) {
                    // After any other failure the dialog is closed, and execution continues to the
                    // check below, which normally takes the failure branch.
                    Log.d(TAG, "download faild:download err");
                    e.printStackTrace();
                    //关闭进度框
                    Message mess = mhander.obtainMessage();
                    mess.what = DISMISS_PROGRESS_DG;
                    mhander.sendMessage(mess);
                } finally {
                    // Streams are closed again here so they are released on the exception paths
                    // too; closing an already closed stream is harmless.
                    StorageUtils.closeQuietly(is);
                    StorageUtils.closeQuietly(fos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Install only when the whole body was read and the APK has this app's package
                // name and signing certificates.
                if (downloadProgress == 100 && isSignedLikeInstalledApp(apkPath)) {
                    Message messend = mhander.obtainMessage();
                    messend.what = DOWNLOAD_END;
                    messend.obj = apkPath;
                    mhander.sendMessage(messend);
                } else {
                    // The partial or mismatched file is deleted before the user is told that the
                    // update failed.
                    File apkfile = new File(apkPath);
                    if (apkfile.exists()) {
                        apkfile.delete();
                    }
                    Message messend = mhander.obtainMessage();
                    messend.what = DOWNLOAD_FAILED;
                    mhander.sendMessage(messend);
                }


            }
        }.start();
    }

    // 校验下载包与当前应用的包名和签名一致
    private boolean isSignedLikeInstalledApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // A file that cannot be parsed as an APK, or one for a different package, is rejected
            // before any signatures are read.
            if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // An archive with no signatures is rejected, so the comparison below never passes on
            // two empty sets.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Set comparison ignores order and duplicates, so the APK must carry exactly the same
            // certificates as the installed app.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins the lines without separators, so "a\nb" becomes "ab"; returns an empty string if
     * reading fails.
     */
    public String InputStreamtoString(InputStream is) {
        String str = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(is,
                    "utf-8");
            // 创建字符缓冲流
            BufferedReader bReader = new BufferedReader(inputStreamReader);
            // 定义字符串对象,保存读取到的数据
            String text;
            // 创建字符串缓冲对象
            StringBuilder builder = new StringBuilder();
            // 循环读取
            while ((text = bReader.readLine()) != null) {
                builder.append(text);
            }
            // 关闭输入缓冲流
            bReader.close();
            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The named thread is started once, in the static initializer, when the class is first loaded.
     */
    private static final HandlerThread sUpdateThread = new HandlerThread("launcher-update");

    static {
        sUpdateThread.start();
    }

    /**
     * 安装下载包
     */
    private void installApk(String installApkPath) {
        // Only completion is acted on; on an install error the downloaded file is left in place.
        InstallApkHelper.getInstance().install(mContext, null, installApkPath, new InstallApkHelper.InstallCallback() {
            @Override
            public void onInstallApkStart(String appId, String packageName) {

            }

            @Override
            public void onInstallApkError(String appId, InstallApkHelper.ErrorCode errorCode) {

            }

            @Override
            public void onInstallApkComplete(String packageName, int returnCode) {
                // The file is removed after the installer reports completion, whatever the
                // returnCode.
                File apkfile = new File(installApkPath);
                if (apkfile.exists()) {
                    apkfile.delete();
                }
            }
        });
    }

    public void showUpdateDialog() {
        try {
            // A new dialog is built on each call, and the field then refers to it so the progress
            // and dismiss messages update this one.
            upgradeDialog = new UpgradeDialog(mContext);
            upgradeDialog.setUpgradeType(updateAppInfo.getUpgradeType());
            upgradeDialog.setOnButtonClickListener(new UpgradeDialog.OnButtonClickListener() {
                @Override
                public void onConfirmBtnClicked() {
                    upgradeDialog.updateDownloading();
                    downloadApk(updateAppInfo.getUrl(), updateAppInfo.getVersionName());
                }

                @Override
                public void onCancelBtnClicked() {
                    // For the "silence" type, cancelling closes every activity; this requires
                    // mContext to be a BaseActivity, and if it is not, the cast throws.
                    upgradeDialog.dismiss();
                    //如果是静默升级，那么退出APP
                    if (StringUtils.equals(updateAppInfo.getUpgradeType(), "silence")) {
                        ((BaseActivity) mContext).finishAll();
                    }
                }
            });
            upgradeDialog.show();
            // For the "silence" type the download starts right away, without waiting for the
            // confirm button.
            if (StringUtils.equals(updateAppInfo.getUpgradeType(), "silence")) {
                upgradeDialog.updateDownloading();
                downloadApk(updateAppInfo.getUrl(), updateAppInfo.getVersionName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
