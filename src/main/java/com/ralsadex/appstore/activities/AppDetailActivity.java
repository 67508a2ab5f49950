/*
 * Shows the details of one store app, fetched from the server by the id passed in the launching
 * intent, and lets the user install, update, launch or uninstall it from a remote-control driven
 * screen. onCreate reads the id, wires the buttons and starts GetDataTask when a network is
 * available. GetDataTask's onPostExecute fills every view and sets mApp and packageName, which the
 * button logic and the handler need. While the activity is resumed, a content observer on the
 * download table and a package broadcast receiver are registered. Their events, and the uninstall
 * callback, are funnelled into mHandler: message 1 applies a download-state row, and message 2
 * redraws the buttons. A highlight frame is moved over focused screenshots by enterFocus, using
 * the pixel margins in offset.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.ImageArray;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.utils.StorageUtils;
import com.ralsadex.appstore.widget.AppDetailIconView;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.project7.boss.common.enums.AppOperateTypeEnum;
import com.ralsadex.sevencommon.channel.ChannelUtil;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;
import com.ralsadex.sevencommon.widget.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State here is shared by the click handlers, the background fetch, the handler and the observers.
 * mApp and packageName stay null until a fetch succeeds.
 */
public class AppDetailActivity extends BaseActivity {

    /**
     * Length in milliseconds of the slide animation that enterFocus plays when the focus frame
     * moves between screenshots.
     */
    private static final int DURATION_TIME = 150;

    /**
     * GetDataTask posts a JSON body carrying the app id and device type to this endpoint, and
     * reads the app record from the "result" object of the reply.
     */
    private static final String GET_APP_INFO_URL = Const.SERVER_IP_ADDRESS
            + "game/getGameAppDetail";

    private ImageView device1Image;

    private ImageView device2Image;

    private ImageView device3Image;

    private TextView appTitleView;

    private TextView appLongTitleView;

    private TextView appBasicInfoView;

    private AppDetailIconView iconView;

    private Bitmap iconBitmap;

    private TextView channelNumberView;

    private TextView versionCodeView;

    private TextView intrduceView;

    private View channelParentView;

    private RelativeLayout screenImageLayout;

    /**
     * Last download status string read from the provider row in handler case 1. An install click
     * is ignored while it is "downloading", and a finished uninstall resets it to null.
     */
    private String downloadStatus;

    private View installButton;

    private Button uninstallButton;

    private ProgressBar progressBar;

    private TextView installBtnText;

    /**
     * Package of the displayed app, taken from the server result. It is used for the
     * installed-version checks, the launch intent, the uninstall request and deleting the upgrade
     * row.
     */
    private String packageName;

    private View parentView;

    private ImageView intallingImage;

    private TextView featureTitleView;

    private TextView featureContentView;

    private AppsObserver appObserver;

    private View noDataView;

    private ScrollView scrollContentView;

    private View titleParentView;

    /**
     * App id from the intent extra "id". It is replaced in onNewIntent, and change notifications
     * are only acted on when their last path segment equals it.
     */
    private String appId;

    /**
     * Screenshot that most recently gained focus. Pressing D-pad down from either button returns
     * focus here before falling back to the first screenshot.
     */
    private View focusView;

    /**
     * Floating highlight frame drawn over the focused screenshot. It is only looked up in the
     * networked branch of onCreate and onNewIntent.
     */
    private FocusView mFocusLayoutView;

    private App mApp;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    /**
     * Four-digit channel number shown for the app. When it is non-empty, dispatchKeyEvent turns
     * the channel up/down keys into channel switches.
     */
    private String channelNumber;

    /**
     * Time in milliseconds of the last install click that was acted on, used to drop clicks that
     * follow within 400 ms.
     */
    private long lastClickInstallTime;

    /**
     * Pixel margins by which the focus frame overhangs the focused view on each side.
     * computeViewOffset fills all four from the same dimension.
     */
    private Offset offset = new Offset();

    /**
     * The frame only belongs on screenshots. When a button or the scroll container takes focus,
     * the frame is hidden, and enterFocus later reshows it without animation.
     */
    private View.OnFocusChangeListener buttonFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFcous) {
            if (hasFcous) {
                mFocusLayoutView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        noDataView = findViewById(R.id.default_hint);
        scrollContentView = (ScrollView) findViewById(R.id.content_scroll);
        titleParentView = findViewById(R.id.title_content);
        Intent intent = getIntent();
        // A missing extra leaves appId null, which is then sent as the id in the request and in
        // the download service intent.
        appId = intent.getStringExtra("id");
        // Built on mHandler, so the platform delivers onChange through that handler's thread
        // rather than a binder thread.
        appObserver = new AppsObserver(mHandler);

        imageLoader = ImageLoader.getInstance();
        // One option set is shared by the icon and screenshot loads. A placeholder shows while
        // loading, for an empty URI and on failure, and results are cached in memory and on disk.
        // RGB_565 stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_info_default)
                .showImageForEmptyUri(R.drawable.app_info_default)
                .showImageOnFail(R.drawable.app_info_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        appTitleView = (TextView) findViewById(R.id.app_title);
        appLongTitleView = (TextView) findViewById(R.id.app_long_title);
        appBasicInfoView = (TextView) findViewById(R.id.app_basic_info);
        iconView = (AppDetailIconView) findViewById(R.id.app_icon);
        channelNumberView = (TextView) findViewById(R.id.app_channel_number);
        versionCodeView = (TextView) findViewById(R.id.app_version);
        intrduceView = (TextView) findViewById(R.id.app_intrduce);
        channelParentView = findViewById(R.id.app_channel_number_parent);
        screenImageLayout = (RelativeLayout) findViewById(R.id.imageLayout);

        installButton = findViewById(R.id.install_btn);
        // Pointing next-focus-right at itself stops D-pad right from moving focus off the install
        // button.
        installButton.setNextFocusRightId(R.id.install_btn);
        progressBar = (ProgressBar) findViewById(R.id.download_progressbar);
        installBtnText = (TextView) findViewById(R.id.install_btn_text);
        parentView = findViewById(R.id.detail_parent);
        intallingImage = (ImageView) findViewById(R.id.installing_img);
        featureTitleView = (TextView) findViewById(R.id.new_feature_title);
        featureContentView = (TextView) findViewById(R.id.new_feature_content);
        device1Image = (ImageView) findViewById(R.id.device_1);
        device2Image = (ImageView) findViewById(R.id.device_2);
        device3Image = (ImageView) findViewById(R.id.device_3);

        // Returns the same Offset instance that was already in the field, now filled with the
        // dimension values.
        offset = computeViewOffset();
        installButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decides between launching and downloading. A package that is installed at a
                // version at least the server's is launched; anything else starts or restarts a
                // download.
                PackageInfo packageInfo = AppUtils.getInstalledPackageInfo(
                        AppDetailActivity.this, packageName);

                // For example, an installed versionCode of 12 against a server version of 12
                // launches the app, while an installed 11 falls through to the download path and
                // acts as an update.
                if (packageInfo != null
                        && packageInfo.versionCode >= mApp.getVersion()) {
                    // Any exception from resolving or starting the launch intent is only logged,
                    // so the click then has no visible effect.
                    try {
                        Intent start = getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        startActivity(start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (downloadStatus != null
                            && downloadStatus.equals("downloading")) {
                        return;
                    } else {
                        long nowTime = System.currentTimeMillis();
                        // For example, if a click at 1000 ms starts a download, a click at 1300 ms
                        // is dropped (300 ≤ 400) and one at 1500 ms is accepted.
                        if (nowTime - lastClickInstallTime > 400) { // 判断快速点击
                            // The download service is addressed by action and limited to this
                            // app's own package. The extras tell it the app id, that the request
                            // came from the detail screen, and that it is a download.
                            Intent intent = new Intent();
                            intent.setAction("com.ralsadex.gamecenter.downloadServices.AppDownloadService");
                            intent.setPackage(getPackageName());
                            intent.putExtra("appid", appId);
                            intent.putExtra("Resource", "detail");
                            intent.putExtra("Type", "download");
                            startService(intent);
                            // The bar is reset and shown at once, so it reads 0 until the first
                            // "downloading" row arrives in handler case 1.
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                            lastClickInstallTime = nowTime;
                        }
                    }
                }
            }
        });
        uninstallButton = (Button) findViewById(R.id.uninstall_btn);
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled as soon as it is pressed, so a second press cannot issue another
                // uninstall request while this one is outstanding.
                uninstallButton.setEnabled(false);
                InstallApkHelper.UninstallCallback mCallback = new InstallApkHelper.UninstallCallback() {

                    @Override
                    public void onUninstallApkComplete(final boolean success) {
                        // Other components are told through a broadcast carrying the app id,
                        // whether or not the uninstall succeeded.
                        Intent unInstallAppIntent = new Intent();
                        unInstallAppIntent
                                .setAction("com.ralsadex.boxui.appstore.uninstallapp");
                        unInstallAppIntent.putExtra("appid", appId);
                        sendBroadcast(unInstallAppIntent);
                        downloadStatus = null;
                        // The toast and the refresh are posted to the main thread, whatever thread
                        // the helper reports completion on.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Message 2 re-evaluates the installed state, so the uninstall
                                // button hides and the label returns to install once the package
                                // is gone.
                                mHandler.sendEmptyMessage(2);
                                if (success) {
                                    MyToast.makePrompt(AppDetailActivity.this,
                                            R.string.uninstall_successed)
                                            .show();
                                } else {
                                    MyToast.makePrompt(AppDetailActivity.this,
                                            R.string.uninstall_failed).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onUninstallApkStart() {
                    }
                };
                InstallApkHelper.getInstance().uninstall(AppDetailActivity.this, packageName, mCallback);
            }
        });

        // When offline, only the no-data hint shows on a black background, and the fetch is
        // skipped. The focus frame and the focus listeners are then never set up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            parentView.setVisibility(View.VISIBLE);
            scrollContentView.setVisibility(View.INVISIBLE);
            titleParentView.setVisibility(View.INVISIBLE);
            parentView.setBackgroundColor(Color.BLACK);
            noDataView.setVisibility(View.VISIBLE);
            return;
        } else {
            mFocusLayoutView = (FocusView) findViewById(R.id.appmainFocus);
            GetDataTask task = new GetDataTask();
            // Running on its own cached pool means the fetch does not wait behind other AsyncTasks
            // queued on the default serial executor.
            task.executeOnExecutor(Executors.newCachedThreadPool());

            uninstallButton.setOnFocusChangeListener(buttonFocusListener);
            installButton.setOnFocusChangeListener(buttonFocusListener);
            findViewById(R.id.content_scroll).setOnFocusChangeListener(buttonFocusListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Descendant notifications are enabled, so changes to child URIs under download, such as
        // the per-app "id" paths that AppsObserver parses, also reach the observer.
        Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
        this.getContentResolver().registerContentObserver(uri, true,
                appObserver);

        // Package broadcasts carry a package: data URI, so the filter has to declare that scheme
        // for any of the three actions to match.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");

        registerReceiver(packageReceiver, intentFilter);
        // Before the first fetch finishes, packageName is null, so this shows the not-installed
        // layout.
        updateButtonView();

        // The current download row is queried straight away, so a download already in progress
        // shows without waiting for the next change notification.
        String where = "appid=?";
        String appid[] = { appId };
        AppDownloadStateUtils.queryBySelection("id_update", this, where, appid,
                mCheckDatabaseCallback, null);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Used when the activity is reused for another app. The new id replaces the old one, and
        // the offline check is repeated just as in onCreate.
        appId = intent.getStringExtra("id");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            parentView.setVisibility(View.VISIBLE);
            scrollContentView.setVisibility(View.INVISIBLE);
            titleParentView.setVisibility(View.INVISIBLE);
            parentView.setBackgroundColor(Color.BLACK);
            noDataView.setVisibility(View.VISIBLE);
            return;
        } else {
            GetDataTask task = new GetDataTask();
            mFocusLayoutView = (FocusView) findViewById(R.id.appmainFocus);
            offset = computeViewOffset();
            // The shared static screenshot list is emptied before the new result refills it in
            // fillScreenImages.
            ImageArray.imageList.clear();
            // Runs on the default executor. The string argument is ignored by doInBackground.
            task.execute("");
            super.onNewIntent(intent);
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the two registrations made in onResume, so download and package events are only
        // handled while the activity is in the foreground.
        getContentResolver().unregisterContentObserver(appObserver);
        unregisterReceiver(packageReceiver);
    }

    /**
     * Chooses between three states: not installed (install label, uninstall hidden), installed but
     * older than the server (update), and installed and current (start). The uninstall button and
     * the title variant follow from these.
     */
    protected void updateButtonView() {
        progressBar.setVisibility(View.GONE);
        if (packageName != null && AppUtils.appInstalled(packageName, this)) {
            PackageInfo packageInfo = AppUtils.getInstalledPackageInfo(this,
                    packageName);
            // A system app that has never been updated keeps the uninstall button hidden. An
            // updated system app, or any user app, shows it.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 && 
                    ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                uninstallButton.setVisibility(View.INVISIBLE);
                appLongTitleView.setVisibility(View.VISIBLE);
                appTitleView.setVisibility(View.INVISIBLE);
                // The selected state is moved to whichever title variant is visible, so only the
                // shown title carries it.
                appLongTitleView.setSelected(true);
                appTitleView.setSelected(false);
            } else {
                uninstallButton.setVisibility(View.VISIBLE);
                // Left from install moves to uninstall, and uninstall's left points at itself, so
                // focus cannot leave the button row to the left.
                installButton.setNextFocusLeftId(R.id.uninstall_btn);
                uninstallButton.setNextFocusLeftId(R.id.uninstall_btn);

                appLongTitleView.setVisibility(View.INVISIBLE);
                appTitleView.setVisibility(View.VISIBLE);
                appLongTitleView.setSelected(false);
                appTitleView.setSelected(true);
            }

            // For example, an installed versionCode of 5 against a server version of 6 shows
            // "update", while 6 or higher shows "start".
            if (packageInfo != null && packageInfo.versionCode < mApp.getVersion()) {
                installBtnText.setText(R.string.update);
            } else {
                installBtnText.setText(R.string.start);
            }

        } else {
            uninstallButton.setVisibility(View.INVISIBLE);
            installBtnText.setText(R.string.install);
            appLongTitleView.setVisibility(View.VISIBLE);
            appTitleView.setVisibility(View.INVISIBLE);
            appLongTitleView.setSelected(true);
            appTitleView.setSelected(false);
        }
    }

    /**
     * Sets the fields of the existing offset object in place and returns that same object. All
     * four sides use the screenshot offset dimension.
     */
    private Offset computeViewOffset() {
        offset.left = getResources().getDimensionPixelSize(
                R.dimen.app_detail_screenshot_offset);
        offset.top = getResources().getDimensionPixelSize(
                R.dimen.app_detail_screenshot_offset);
        offset.right = getResources().getDimensionPixelSize(
                R.dimen.app_detail_screenshot_offset);
        offset.bottom = getResources().getDimensionPixelSize(
                R.dimen.app_detail_screenshot_offset);
        return offset;
    }

    /**
     * Normalises a channel number to exactly four characters. For example, "12345" keeps its last
     * four characters as "2345", "7" is left-padded to "0007", and "1234" is returned unchanged.
     */
    public String checkChannelInfo(String channelInfo) {
        String info = "";
        int length = channelInfo.length();
        if (length == 4) {
            info = channelInfo;
        } else if (length > 4) {
            info = channelInfo.substring(length - 4, length);
        } else {
            // Each pass prepends one zero. A length of 2 runs two passes, giving, for example,
            // "05" → "0005".
            for (int j = 0; j < 4 - length; j++) {
                channelInfo = "0" + channelInfo;
            }
            info = channelInfo;
        }
        return info;
    }

    /**
     * Fetches and maps the app record on a worker thread. onPostExecute then applies it to the
     * views on the main thread.
     */
    private class GetDataTask extends AsyncTask<String, String, App> {
        @Override
        protected App doInBackground(String... params) {
            App result = null;
            try {
                // The request body has the form {"id": appId, "deviceinfo": {"devicetype": ...}}.
                JSONObject json = new JSONObject();
                json.put("id", appId);
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("devicetype", DeviceUtils.getDeviceType());
                json.put("deviceinfo", deviceInfo);
                // Logs the full request body before it is sent.
                Log.i("jdoe-trace", "params: " + json.toString());
                String tmp = HTTPUtils
                        .httpPostString(GET_APP_INFO_URL, json.toString(),
                                true, AppDetailActivity.this);
                // An empty or null reply leaves the result null, so onPostExecute changes nothing
                // and the screen keeps its previous contents.
                if (StringUtils.isNotEmpty(tmp)) {
                    json = new JSONObject(tmp);
                    // Only the "result" object is mapped. A missing key or malformed JSON raises
                    // JSONException, which also yields null.
                    JSONObject appobj = json.getJSONObject("result");
                    ObjectMapper mapper = new ObjectMapper();
                    // Unknown properties are ignored, so extra server fields do not make the
                    // mapping fail.
                    mapper.configure(
                            DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false);
                    try {
                        TypeReference<App> mType = new TypeReference<App>() {
                        };
                        result = mapper.readValue(appobj.toString(), mType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final App result) {

            // Every update below depends on a non-null result. A failed fetch leaves mApp and
            // packageName unchanged.
            if (result != null) {
                mApp = result;
                packageName = result.getPackageName();
                parentView.setVisibility(View.VISIBLE);
                titleParentView.setVisibility(View.VISIBLE);
                scrollContentView.setVisibility(View.VISIBLE);
                appTitleView.setText(result.getTitle());
                appLongTitleView.setText(result.getTitle());
                channelNumber = ChannelUtil.getAppChannelNumber(appId,
                        AppDetailActivity.this);
                // Without a channel number, the channel row is hidden, and dispatchKeyEvent will
                // not react to the channel keys.
                if (channelNumber == null || channelNumber.equals("")) {
                    channelParentView.setVisibility(View.INVISIBLE);
                } else {
                    channelNumber = checkChannelInfo(channelNumber);
                    channelParentView.setVisibility(View.VISIBLE);
                    channelNumberView.setText(channelNumber);
                }
                // The arguments fill the app_basic_info format in this order: hierarchy name, size
                // with an "MB" suffix, available storage, and installed count. Their order must
                // match that string's placeholders.
                appBasicInfoView.setText(String.format(
                        getString(R.string.app_basic_info),
                        result.getAppHierarchyName(), result.getSize() + "MB",
                        StorageUtils.getAvaiableStorageSize(),
                        result.getInstalledQty()));

                versionCodeView.setText(String.format(
                        getString(R.string.detail_version_name), result.getVersionName()));
                intrduceView.setText(result.getDescription());
                String newFeature = result.getNewFeatures();
                PackageInfo packageInfo = AppUtils.getPackageInfo(packageName, AppDetailActivity.this);
                // The new-feature title is hidden when the installed version is already current or
                // the server sends no feature text. Otherwise the text is filled in.
                if (packageInfo != null
                        && packageInfo.versionCode >= mApp.getVersion()) {
                    featureTitleView.setVisibility(View.INVISIBLE);
                } else {
                    if (newFeature == null
                            || !StringUtils.isNotEmpty(newFeature)) {
                        featureTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        featureContentView.setText(newFeature);
                    }
                }
                // Up to three operate types map, by position, to the three device icons. Types
                // past the third are ignored, and an unrecognised key leaves that slot as it was.
                // For example, a joystick key followed by a mobile key gives the handle icon in
                // slot 1 and the phone icon in slot 2.
                List<String> operateTypes = result.getOperateType();
                if (operateTypes != null && !operateTypes.isEmpty()) {
                    for (int i = 0; i < operateTypes.size(); i++) {
                        String type = operateTypes.get(i);
                        if (i == 0) {
                            if (type
                                    .equals(AppOperateTypeEnum.REMOTE_CONTROLER
                                            .getKey())) {

                                device1Image
                                        .setImageResource(R.drawable.icon_remote_control);
                                device1Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.JOYSTICK.getKey())) {
                                device1Image
                                        .setImageResource(R.drawable.icon_handle);
                                device1Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.MOBILE.getKey())) {
                                device1Image
                                        .setImageResource(R.drawable.icon_phone);
                                device1Image.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 1) {
                            if (type
                                    .equals(AppOperateTypeEnum.REMOTE_CONTROLER
                                            .getKey())) {
                                device2Image
                                        .setImageResource(R.drawable.icon_remote_control);
                                device2Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.JOYSTICK
                                            .getKey())) {
                                device2Image
                                        .setImageResource(R.drawable.icon_handle);
                                device2Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.MOBILE.getKey())) {
                                device2Image
                                        .setImageResource(R.drawable.icon_phone);
                                device2Image.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 2) {
                            if (type
                                    .equals(AppOperateTypeEnum.REMOTE_CONTROLER
                                            .getKey())) {
                                device3Image
                                        .setImageResource(R.drawable.icon_remote_control);
                                device3Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.JOYSTICK
                                            .getKey())) {
                                device3Image
                                        .setImageResource(R.drawable.icon_handle);
                                device3Image.setVisibility(View.VISIBLE);
                            } else if (type
                                    .equals(AppOperateTypeEnum.MOBILE.getKey())) {
                                device3Image
                                        .setImageResource(R.drawable.icon_phone);
                                device3Image.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // With no operate types, all three device icons are hidden.
                    device1Image.setVisibility(View.INVISIBLE);
                    device2Image.setVisibility(View.INVISIBLE);
                    device3Image.setVisibility(View.INVISIBLE);
                }

                fillScreenImages(result.getScreenshotList());

                // Prefer the large icon, fall back to the normal one
                String iconUrl = result.getLargeIconUrl();
                if (iconUrl == null || iconUrl.equals("")) {
                    iconUrl = result.getIconUrl();
                }

                // With no URL at all, the icon is generated from the title alone. Otherwise it is
                // loaded asynchronously and combined with the title once loaded, and a failed load
                // leaves the icon unset.
                if (iconUrl == null || iconUrl.equals("")) {
                    iconBitmap = BitmapUtils.getConvertAppIconWithTitle(
                            result.getTitle(), null, AppDetailActivity.this);
                    iconView.setBitmap(iconBitmap);
                } else {
                    imageLoader.loadImage(iconUrl, options,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri,
                                        View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri,
                                        View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri,
                                        View view, Bitmap loadedImage) {
                                    iconBitmap = loadedImage;
                                    iconBitmap = BitmapUtils
                                            .getConvertAppIconWithTitle(
                                                    result.getTitle(),
                                                    iconBitmap,
                                                    AppDetailActivity.this);
                                    iconView.setBitmap(iconBitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri,
                                        View view) {
                                }
                            });
                }

                // Focus goes to the install button, and the button state and download row are
                // re-read now that packageName and mApp are known.
                installButton.requestFocus();
                updateButtonView();
                String where = "appid=?";
                String appid[] = { appId };
                AppDownloadStateUtils.queryBySelection("id_update",
                        AppDetailActivity.this, where, appid,
                        mCheckDatabaseCallback, null);

            }
        }
    }

    /**
     * Lays the screenshots out in one horizontal row inside the RelativeLayout and sizes that
     * layout to the row's width. Each image is a placeholder until its URL loads, and opens
     * ImageDetailBrowser when clicked.
     */
    private void fillScreenImages(List<String> mList) {
        screenImageLayout.removeAllViews();
        if (mList != null) {
            // The list becomes the shared static screenshot list. The cast requires it to be an
            // ArrayList at run time.
            ImageArray.imageList = (ArrayList<String>) mList;
            int len = mList.size();
            int mChildWidth = getResources()
                    .getDimensionPixelSize(
                            R.dimen.app_detail_screenshot_width);
            int mChildHeight = getResources().getDimensionPixelSize(
                    R.dimen.app_detail_screenshot_height);
            int mPostLeftMargin = getResources()
                    .getDimensionPixelSize(
                            R.dimen.app_detail_post_fisrtleftMargin);
            int mPostTopMargin = getResources().getDimensionPixelSize(
                    R.dimen.app_detail_post_topMargin);
            // Width accumulates margins and images. For n images of width W with margin M, three
            // images give (M+W) + (M+W) + (M+M+W) = 4M+3W, and a single image gives 2M+W.
            float parentLayoutWidth = 0;
            for (int i = 0; i < len; i++) {
                ImageView imageView = new ImageView(this);
                // Child i gets id i+1, so child i's rules can name its left neighbour by id i.
                imageView.setId(i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mChildWidth, mChildHeight);
                if (i > 0) {
                    params.leftMargin = mPostLeftMargin;
                    // Every image after the first aligns its top with its left neighbour and sits
                    // right of it, which keeps all of them in one row.
                    params.addRule(RelativeLayout.ALIGN_TOP, i);
                    params.addRule(RelativeLayout.RIGHT_OF, i);
                    parentLayoutWidth += mPostLeftMargin;
                }

                if (i == len - 1) {
                    // The last image's next-focus-right points at itself, so D-pad right stops at
                    // the end of the row.
                    imageView.setNextFocusRightId(i + 1);
                    params.rightMargin = mPostLeftMargin;
                    parentLayoutWidth += mPostLeftMargin;
                }
                if (i == 0) {
                    // Only the first image carries top and bottom margins. The others inherit its
                    // vertical position through the align-top rule.
                    params.topMargin = mPostTopMargin;
                    params.leftMargin = mPostLeftMargin;
                    params.bottomMargin = mPostTopMargin;
                    parentLayoutWidth += mPostLeftMargin;
                }
                parentLayoutWidth += mChildWidth;
                // The tag holds the index, which the click handler passes to ImageDetailBrowser as
                // "image_item".
                imageView.setTag(i);
                imageView.setOnFocusChangeListener(focusChangeListener);

                imageView.setImageResource(R.drawable.app_info_default);
                imageView.setFocusable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(AppDetailActivity.this,
                                ImageDetailBrowser.class);
                        it.putExtra("image_item", (Integer) v.getTag());
                        startActivity(it);
                    }
                });
                screenImageLayout.addView(imageView, params);
                // 加载图片
                imageLoader.displayImage(mList.get(i), imageView, options);

            }
            ViewGroup.LayoutParams lp = screenImageLayout
                    .getLayoutParams();
            // The layout width is set to the computed total, so all screenshots fit in one row.
            lp.width = (int) parentLayoutWidth;
            screenImageLayout.setLayoutParams(lp);
        }
    }

    /**
     * Remembers the newly focused screenshot and moves the highlight frame onto it.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusView = v;
                enterFocus(v);
            }

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The channel keys act on key release, and only when a channel number exists. They close
        // this screen and ask the channel service for the next or previous channel.
        if (channelNumber != null && !channelNumber.equals("")) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP) {
                finish();
                startChannel(appId, "nextChannel");
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                finish();
                startChannel(appId, "preChannel");
                return true;
            }
        }
        // D-pad down from either button goes to the last focused screenshot, else the first
        // screenshot, else scrolls the content down. In each of these cases the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (getCurrentFocus() == installButton
                    || getCurrentFocus() == uninstallButton) {
                if (focusView != null) {
                    focusView.requestFocus();
                    return true;
                } else if (screenImageLayout.getChildAt(0) != null) {
                    screenImageLayout.getChildAt(0).requestFocus();
                    return true;
                } else {
                    scrollContentView.requestFocus();
                    scrollContentView.smoothScrollBy(0, 387); // 向下滚动多少距离
                    return true;
                }
            } else if (getCurrentFocus() instanceof ImageView) {
                // From a screenshot, D-pad down scrolls to the same fixed position and focuses the
                // bottom content area. The event is not consumed and continues to default
                // handling.
                scrollContentView.smoothScrollTo(0, 387);
                findViewById(R.id.bottom_content).requestFocus();
            }
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // If the content is scrolled, D-pad up scrolls back to the top, refocuses the last
            // screenshot and consumes the key. At the top, focus moves to the install button
            // unless a button already has it, and the key continues to default handling.
            if (scrollContentView.getScrollY() > 0) {
                scrollContentView.smoothScrollTo(0, 0);
                if (focusView != null) {
                    focusView.requestFocus();
                }
                return true;
            } else {
                if (getCurrentFocus() != installButton && getCurrentFocus() != uninstallButton) {
                    installButton.requestFocus();
                }
            }
        }
        
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Left and right are swallowed while the bottom content has focus, so focus stays
            // there.
            if (getCurrentFocus().getId() == R.id.bottom_content) {
                return true;
            }
        }
        
        

        return super.dispatchKeyEvent(event);
    }

    /**
     * Places the frame over the view by translation and pads its size by the offsets. For example,
     * a 200×120 view at left 100, top 50 with offsets of 10 gives translation (90, 40) and a
     * 220×140 frame.
     */
    private void enterFocus(View tv) {
        int left = tv.getLeft();
        int top = tv.getTop();

        float tvx = left - offset.left;
        float tvy = top - offset.top;
        View view = mFocusLayoutView;
        view.bringToFront();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with zero width and height has not been laid out yet, so the frame keeps its
        // current size.
        if (tv.getWidth() != 0 || tv.getHeight() != 0) {
            if (layoutParams.width != tv.getWidth()
                    || layoutParams.height != tv.getHeight()) {
                layoutParams.width = tv.getWidth() + offset.left + offset.right;
                layoutParams.height = tv.getHeight() + offset.top + offset.bottom;

                view.setLayoutParams(layoutParams);
            }
        }
        AnimatorSet mAnimator = new AnimatorSet();
        mAnimator.setDuration(DURATION_TIME);

        // A hidden frame jumps straight to the target and becomes visible. A visible frame slides
        // there over DURATION_TIME milliseconds.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(tvx);
            view.setTranslationY(tvy);
        } else {
            ObjectAnimator an_x = ObjectAnimator.ofFloat(view, "translationX",
                    view.getTranslationX(), tvx);
            ObjectAnimator an_y = ObjectAnimator.ofFloat(view, "translationY",
                    view.getTranslationY(), tvy);
            mAnimator.playTogether(an_x, an_y);
        }

        mAnimator.start();
    }

    /**
     * Any package being added, changed or removed triggers a button refresh, not only this app's
     * package. updateButtonView re-checks installation itself.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.sendEmptyMessage(2);

        }
    };

    /**
     * Runs on the main thread. Case 1 applies a download-state row from mCheckDatabaseCallback,
     * and case 2 refreshes the buttons and the info line after package or uninstall events.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                {
                    // The cursor arrives already positioned on its first row by the callback. This
                    // handler owns it and closes it after reading.
                    Cursor mCursor = (Cursor) msg.obj;
                    downloadStatus = mCursor.getString(mCursor
                            .getColumnIndex("downloadstatus"));
                    if (downloadStatus.equals("downloading")) {
                        installBtnText.setText(R.string.downloading);
                        intallingImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        int totoal = mCursor.getInt(mCursor
                                .getColumnIndex("downloadtotal"));
                        int present = mCursor.getInt(mCursor
                                .getColumnIndex("downloadpresent"));

                        // The division is done in doubles, so integer division cannot truncate the
                        // result. For example, 30 of 120 gives 25.
                        progressBar.setProgress((int) (Double
                                .valueOf(present).doubleValue()
                                / Double.valueOf(totoal).doubleValue() * 100));
                    } else if (downloadStatus
                            .equals("download_failed")) {
                        installBtnText.setText(R.string.install);
                        progressBar.setVisibility(View.GONE);
                        intallingImage.setVisibility(View.GONE);
                    } else if (downloadStatus
                            .equals("installing")) {// 正在安装中，提示用户
                        installBtnText.setText(R.string.installing);
                        intallingImage.setVisibility(View.VISIBLE);
                    } else if (downloadStatus.equals("install_successed")) {
                        intallingImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // After a successful install, the package info is cached and the info line
                        // is rebuilt, since available storage changed. The pending upgrade row for
                        // the package is deleted from the provider.
                        PackageInfo packageInfo = AppUtils.getPackageInfo(
                                packageName, AppDetailActivity.this);
                        if (packageInfo != null) {
                            AppUtils.addPackageInfoToMap(packageInfo);
                            uninstallButton.setVisibility(View.VISIBLE);
                            installBtnText.setText(R.string.start);

                            String sizeInfo = String.format(
                                    getString(R.string.app_basic_info),
                                    mApp.getAppHierarchyName(),
                                    mApp.getSize() + "MB",
                                    StorageUtils.getAvaiableStorageSize(),
                                    mApp.getInstalledQty());
                            appBasicInfoView.setText(sizeInfo);
                            getContentResolver().delete(
                                    Uri.parse(AppContract.AUTHORITY_URI + "/upgrade"),
                                    "packagename=?",
                                    new String[] { packageName });
                        } else {
                            uninstallButton.setVisibility(View.INVISIBLE);
                            installBtnText.setText(R.string.install);
                        }
                        updateButtonView();
                    } else if (downloadStatus.equals("install_failed")) {
                        installBtnText.setText(R.string.install);
                        progressBar.setVisibility(View.GONE);
                        intallingImage.setVisibility(View.GONE);
                    } else if (downloadStatus
                            .equals("ready")) {// 准备下载
                        installBtnText.setText(R.string.downloading);
                        intallingImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (downloadStatus
                            .equals("download_successed")
                            || downloadStatus
                                    .equals("unknown")
                            || downloadStatus
                                    .equals("pause")
                            || downloadStatus
                                    .equals("install_failed_unknow_package")) {
                        intallingImage.setVisibility(View.GONE);
                    }
                    mCursor.close();
                }

                break;
            case 2:
                updateButtonView();
                // Before the first successful fetch, only the buttons are refreshed, because the
                // info line needs mApp.
                if (mApp == null) {
                    break;
                }
                String sizeInfo = String.format(
                        getString(R.string.app_basic_info),
                        mApp.getAppHierarchyName(), mApp.getSize() + "MB",
                        StorageUtils.getAvaiableStorageSize(),
                        mApp.getInstalledQty());
                appBasicInfoView.setText(sizeInfo);
                break;
            }
        }
    };

    /**
     * Filters provider change notifications down to this app, then re-queries its download row
     * through the same callback path used in onResume.
     */
    private final class AppsObserver extends ContentObserver {
        public AppsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null) {
                List<String> temp = uri.getPathSegments();
                // Only URIs whose second path segment is "id" are handled. The last segment is
                // taken as the app id and must equal appId before a query is made.
                if (temp.get(1).equals("id")) {
                    String appid = uri.getLastPathSegment();
                    if (appid != null && !appid.isEmpty()) {
                        if (appid.equals(appId)) {
                            String where = "appid=?";
                            String mApps[] = { appid };
                            AppDownloadStateUtils.queryBySelection("id_update",
                                    AppDetailActivity.this, where, mApps,
                                    mCheckDatabaseCallback, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the "id_update" action is handled. A non-empty cursor is passed to the handler, which
     * closes it, while an empty one is closed here.
     */
    private CheckDatabaseCallback mCheckDatabaseCallback = new CheckDatabaseCallback() {

        @Override
        public void onCheckComplete(String action, Cursor cursor,
                String[] appidlist) {
            if (action.equals("id_update")) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Message.obtain takes a message from the global pool instead of
                        // allocating a new one.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = cursor;
                        mHandler.sendMessage(msg);
                    } else {
                        cursor.close();
                    }
                }
            }
        }

        @Override
        public void onStartDownloadCheckComplete(Cursor cursor, String[] appid) {
        }

        @Override
        public void onStopDownloadCheckComplete(Cursor cursor, String[] appid) {
        }

        @Override
        public void onCanselDownloadCheckComplete(Cursor cursor, String[] appid) {
        }
    };

    /**
     * 启动频道节目单
     * 
     * @param appid
     * @param command
     */
    private void startChannel(String appid, String command) {
        // The service intent names its package explicitly, and carries the app id and the
        // "nextChannel" or "preChannel" command.
        Intent intent = new Intent("com.ralsadex.channel.StartChannelService");
        intent.setPackage("com.ralsadex.channel");
        intent.putExtra("appId", appid);
        intent.putExtra("cmd", command);
        startService(intent);
    }

}
