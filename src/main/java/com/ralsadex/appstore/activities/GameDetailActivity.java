/*
 * Shows one store game's detail screen, fetched from the server by app id or by package name, and
 * lets the user launch, download or rate it. onCreate validates the intent, binds the views, then
 * either launches an already installed app and finishes or sends the detail request. The response
 * is turned into a sorted list of sections shared by the side menu and the detail list, and
 * applied to the UI through mHandler. While the activity is resumed, a content observer watches
 * the download provider; each change for this app is queried and fed back through mHandler to
 * drive the start dialog's progress bar. Ratings are sent to the server and mirrored in a local
 * app_score table, which marks the game as already rated.
 */
package com.ralsadex.appstore.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.AppIndex;
import com.ralsadex.appstore.bean.AppPicInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.AppVideoItemInfo;
import com.ralsadex.appstore.bean.RelatedGameInfo;
import com.ralsadex.appstore.bean.RelatedGameItem;
import com.ralsadex.appstore.bean.StoreApp;
import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.BaseDetailListView;
import com.ralsadex.appstore.view.DetailMenuView;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.view.GameDetailListView;
import com.ralsadex.appstore.view.GameScoreDialog;
import com.ralsadex.appstore.view.GameStartDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Hosts the detail UI; every network and database result is sent to mHandler and applied to views
 * there, never directly from the callbacks.
 */
@SuppressLint("NewApi")
public class GameDetailActivity extends BaseDetailActivity {

    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = GameDetailActivity.class.getName();
    /**
     * The MSG_ codes below are the what values that mHandler switches on; each is posted by a
     * different callback in this class.
     */
    private static final int MSG_GAME_NOT_FIND = 2;
    private static final int MSG_REQUEST_FAILED = 3;
    private static final int MSG_SCORED_UPDATE = 4;
    private static final int MSG_REQUEST_SUCCESS = 5;
    private static final int MSG_CHECK_UPDATE = 6;
    /**
     * Package of the displayed app, taken from the response's base info; start, rating and
     * launch-after-install all depend on it.
     */
    private String packageName;
    /**
     * Server id of the app. It comes from the "id" extra, or is filled in after a package-name
     * lookup succeeds; observer registration and rating are skipped while it is empty.
     */
    private String appId;
    private Context mContext;
    private View parentView;
    private GameDetailListView listView;
    private DetailMenuView menuListView;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Sections to show, built in requestData and sorted by their server index before being given
     * to both list views.
     */
    private List<CommonInfo> infoList = new ArrayList<>();
    private TextView detailTitle;
    private FocusImageView focus1;
    private Button detailStart;
    private StoreApp storeApp;
    private AppBaseInfo baseInfo;
    /**
     * Package from the "openpackagename" extra. If that app is already installed it is launched at
     * once instead of showing details.
     */
    private String openPackageName;
    /**
     * Stored rating read from the local table in initScored; it keeps its default of 5 when no row
     * exists.
     */
    private int score = 5;
    /**
     * Rating picked in the score dialog and sent as the "rank" parameter.
     */
    private int gameScore;
    private Button detailScore;
    /**
     * True once a local rating row exists or a submission succeeded; it blocks reopening the score
     * dialog.
     */
    private boolean scored;
    private AppsObserver appObserver;
    private GameStartDialog gameStartDialog;
    private GameScoreDialog scoreDialog;
    private FocusAnim focusAnim;
    private ImageView detailIcon;
    /**
     * Progress last shown in the start dialog, kept between MSG_CHECK_UPDATE messages so the
     * installing phase can keep counting up from it.
     */
    private int downloadProgress;
    /**
     * Top of the download part of the dialog's scale. Installing runs from 486 to 495 and a
     * successful install shows 500.
     */
    private static final int DOWNLOAD_MAX_PROGRESS = 485;
    /**
     * Created without a Looper argument on the UI thread, so it handles messages there and may
     * touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GAME_NOT_FIND:
                    // A 401 response ends the screen with a not-found prompt.
                    dismissLoadingDialog();
                    MyToast.makePrompt(mContext, getString(R.string.game_not_find)).show();
                    finish();
                    break;
                case MSG_REQUEST_FAILED:
                    dismissLoadingDialog();
                    MyToast.makePrompt(mContext, R.string.request_failed_try_again).show();
                    finish();
                    break;
                // arg1 0 shows msg.obj as text, or a generic failure when obj is null; any other
                // arg1 shows the success prompt.
                case MSG_SCORED_UPDATE:
                    if (msg.arg1 == 0) {
                        if (null != msg.obj) {
                            MyToast.makePrompt(getApplicationContext(), msg.obj.toString()).show();
                        } else {
                            MyToast.makePrompt(getApplicationContext(), R.string.operation_failed).show();
                        }
                    } else {
                        MyToast.makePrompt(GameDetailActivity.this, R.string.scored_success).show();
                    }
                    break;
                // The list is populated before the loading dialog is dismissed, so the dialog
                // never closes over an empty screen.
                case MSG_REQUEST_SUCCESS:
                    updateView();
                    dismissLoadingDialog();
                    break;
                // msg.obj is a cursor already moved to the first row, and this handler owns it. A
                // null obj comes from the delayed self-posts of the installing branch below.
                case MSG_CHECK_UPDATE:
                    Cursor cursor = (Cursor) msg.obj;
                    String downloadStatus;
                    if (null != cursor) {
                        downloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
                    } else {
                        // A message without a cursor only happens while installing, so it
                        // continues that phase.
                        downloadStatus = "installing";
                    }
                    // Progress is only drawn while the start dialog is open; otherwise the cursor
                    // is simply closed below.
                    if (gameStartDialog != null && gameStartDialog.isShowing()) {
                        if (downloadStatus.equals("downloading")) {
                            int totalSize = cursor.getInt(cursor.getColumnIndex("downloadtotal"));
                            int size = cursor.getInt(cursor.getColumnIndex("downloadpresent"));
                            // Guards the division below. The cursor is closed here because break
                            // skips the close at the end.
                            if (totalSize == 0) {
                                cursor.close();
                                break;
                            }
                            // Scales bytes done to the dialog range; for example 50 of 100 gives
                            // (int)(0.5 × 485) = 242.
                            downloadProgress = (int) (size * 1.0f / totalSize * DOWNLOAD_MAX_PROGRESS);
                            gameStartDialog.setProgress(downloadProgress);
                        } else if (downloadStatus.equals("download_failed")) {
                            gameStartDialog.dismiss();
                        } else if (downloadStatus.equals("installing")) {
                            // Jumps to the end of the download range when install starts before
                            // the last download update arrived.
                            if (downloadProgress < DOWNLOAD_MAX_PROGRESS) {
                                downloadProgress = DOWNLOAD_MAX_PROGRESS;
                            }
                            downloadProgress ++;
                            if (downloadProgress > (DOWNLOAD_MAX_PROGRESS + 10)) {
                                // 如果未发现安装成功 停止在此阶段
                                downloadProgress = DOWNLOAD_MAX_PROGRESS + 10;
                            }
                            // Re-posts itself every 500 ms with no cursor, so the bar creeps
                            // upward until a newer status ends the loop.
                            mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE, 500);
                            gameStartDialog.setProgress(downloadProgress);
                        } else if (downloadStatus.equals("install_successed")) {
                            // Stops the installing loop so it cannot overwrite the final value.
                            mHandler.removeMessages(MSG_CHECK_UPDATE);
                            gameStartDialog.setProgress(DOWNLOAD_MAX_PROGRESS + 15);
                            // Waits two seconds with the full bar shown, then launches the game
                            // and closes the dialog.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.startApp(GameDetailActivity.this, packageName);
                                    gameStartDialog.dismiss();
                                }
                            }, 2000);
                        } else if (downloadStatus.equals("install_failed")) {
                            gameStartDialog.dismiss();
                        } else if (downloadStatus.equals("download_successed")) {
                        } else if (downloadStatus.equals("pause")) {
                        } else if (downloadStatus.equals("ready")) {
                        } else if (downloadStatus.equals("unknown")) {
                        } else if (downloadStatus.equals("install_failed_unknow_package")) {
                        }
                    }
                    // Closes the cursor unless the zero-size branch already did.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                default:
                    break;
            }

        };
    };
    /**
     * Keeps the two lists in step: a number reported by the menu gives the detail list a secondary
     * focus on the same index.
     */
    private DetailMenuView.OnMenuNumberListener menuNumberListener = new DetailMenuView.OnMenuNumberListener() {

        @Override
        public void onMenuNumber(int index, CommonInfo info) {
            listView.obtainSecondaryFocus(index);
        }

    };

    /**
     * The reverse link: a row number reported by the detail list gives the matching menu entry a
     * secondary focus.
     */
    private BaseDetailListView.OnRowNumberListener rowNumberListener = new BaseDetailListView.OnRowNumberListener() {

        @Override
        public void onRowNumber(int index) {
            menuListView.obtainSecondaryFocus(index);
        }
    };

    /**
     * Clicking a menu entry moves the detail list's main focus to that section.
     */
    private DetailMenuView.OnMenuItemClickListener menuItemClickListener = new DetailMenuView.OnMenuItemClickListener() {

        @Override
        public void onMenuItemClick(int position, CommonInfo commonInfo) {
            listView.obtainFocus(position, commonInfo);
        }

    };

    /**
     * When the start or score button gains focus, the second minor focus view is hidden and the
     * shared focus frame animates onto the button. Losing focus does nothing here.
     */
    private View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                focus1.getMinor2View().setVisibility(View.INVISIBLE);
                focus1.setAlpha(1.0f);
                focusAnim.enterFocus(view);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_game_detail);
        // 初始化数据
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast.makePrompt(this, R.string.network_disconnect).show();
        }
        // Without an id or a package name nothing is set up and the empty layout stays on screen.
        if (checkIntent()) {
            showLoadingDialog();
            init();
            initData();
            // Runs right after the request is sent; when only a package name was given appId is
            // still empty, so no stored rating is read.
            initScored();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so download changes are only
        // followed while the screen is visible.
        registerObserver();
    }

    private void registerObserver() {
        if (appId != null && !TextUtils.isEmpty(appId)) {
            // notifyForDescendants is true, so child URIs such as download/id/<appId> also reach
            // AppsObserver, which filters them by path.
            Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
            getContentResolver().registerContentObserver(uri, true, appObserver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same appId check as registration, so only an observer that was registered is
        // removed.
        if (appId != null && !TextUtils.isEmpty(appId)) {
            getContentResolver().unregisterContentObserver(appObserver);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending installing polls and the delayed launch runnable so none of them run
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean checkIntent() {
        boolean result = true;
        appId = getIntent().getStringExtra("id");
        openPackageName = getIntent().getStringExtra("openpackagename");
        // Either extra is enough; with both empty the caller is told the screen was opened from
        // the wrong place.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(openPackageName)) {
            result = false;
            MyToast.makePrompt(this, R.string.enter_not_from_tab_or_game_hall).show();
        }
        return result;
    }

    /**
     * Called after new data is set so both lists start from their first position.
     */
    private void resetPosition() {
        listView.resetPosition();
        menuListView.resetPosition();
    }

    private void init() {
        focus1 = (FocusImageView) findViewById(R.id.detail_focus1);
        focus1.setMinor1View(findViewById(R.id.detail_focus2));
        focus1.setMinor2View(findViewById(R.id.detail_focus3));
        focusAnim = new FocusAnim(focus1, mContext, true);
        detailIcon = (ImageView) findViewById(R.id.detail_icon);
        detailStart = (Button) findViewById(R.id.detail_start);
        detailScore = (Button) findViewById(R.id.detail_score);
        parentView = findViewById(R.id.detail_parent);
        // Both buttons stay disabled until updateView has received at least one section.
        detailStart.setEnabled(false);
        detailScore.setEnabled(false);
        detailScore.setNextFocusDownId(100);
        detailStart.setOnFocusChangeListener(btnFocusChangeListener);
        detailScore.setOnFocusChangeListener(btnFocusChangeListener);
        detailScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rating needs the game installed; a null package means the details have not
                // loaded.
                if (null == packageName || !AppUtils.appInstalled(packageName, GameDetailActivity.this)) {
                    MyToast.makePrompt(GameDetailActivity.this, R.string.not_download_game).show();
                } else {
                    if (scored) {
                        MyToast.makePrompt(GameDetailActivity.this, R.string.scored).show();
                    } else {
                        scoreDialog = new GameScoreDialog(GameDetailActivity.this);
                        scoreDialog.setListener(new GameScoreDialog.OnEventListener() {
                            @Override
                            public void onScoreChanged(float score) {
                                // The dialog reports a float and the fraction is dropped, so 3.5
                                // stars is sent as 3.
                                gameScore = Integer.valueOf((int) score);
                            }

                            @Override
                            public void onConfirmButtonClicked() {
                                // submitScore reads gameScore, so the value set by the last
                                // onScoreChanged call is the one sent.
                                submitScore();
                                scoreDialog.dismiss();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                scoreDialog.dismiss();
                            }
                        });
                        scoreDialog.show();
                    }
                }
            }
        });
        detailStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Launches the game when installed. Otherwise the start dialog is opened, which
                // handles the download and whose progress is updated by MSG_CHECK_UPDATE.
                if (AppUtils.isInstallByread(mContext, packageName)) {
                    AppUtils.startApp(GameDetailActivity.this, packageName);
                } else if (null != storeApp.getBaseInfo()) {
                    gameStartDialog = new GameStartDialog(GameDetailActivity.this);
                    gameStartDialog.setApp(storeApp);
                    gameStartDialog.show();
                }
            }
        });
        menuListView = (DetailMenuView) findViewById(R.id.detail_menu_list);
        menuListView.setFocusAnim(focusAnim);
        menuListView.setOnMenuItemClickListener(menuItemClickListener);
        menuListView.setOnMenuNumberListener(menuNumberListener);

        detailTitle = (TextView) findViewById(R.id.detail_title);
        detailTitle.setSelected(true);
        listView = (GameDetailListView) findViewById(R.id.detail_list);
        listView.setFocusAnim(focusAnim);
        listView.setOnRowNumberListener(rowNumberListener);
        // Both images are cached in memory and on disk, fade in over 500 ms and are decoded as
        // RGB_565, which uses half the memory of ARGB_8888.
        imageLoader = ImageLoader.getInstance();
        // 显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(500)).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void initData() {
        // The launch shortcut applies only when the named package is installed; otherwise the same
        // name is looked up on the server.
        if (StringUtils.isNotEmpty(openPackageName) && AppUtils.isInstallByread(GameDetailActivity.this, openPackageName)) {
            GameLog.i(TAG, "openPackageName: " + openPackageName);
            AppUtils.startApp(GameDetailActivity.this, openPackageName);
            finish();
        } else {
            // A null Handler makes onChange run on a binder thread, which is why AppsObserver
            // moves its work onto the UI thread.
            appObserver = new AppsObserver(null);
            // Clears the section list so a new request does not add to old sections.
            infoList.clear();
            requestData();
        }
    }

    private void initScored() {
        // Looks up a local rating row for this app; finding one both marks the game rated and
        // loads the stored value.
        if (!TextUtils.isEmpty(appId)) {
            Cursor cursor = getContentResolver().query(
                    Uri.parse(AppContract.AUTHORITY_URI + "/app_score"), null,
                    "app_id=? ", new String[] {
                        appId
            }, null);
            if (null != cursor && cursor.moveToFirst()) {
                scored = true;
                score = cursor.getInt(cursor.getColumnIndex("app_score"));
            }
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Sends the rating as query parameters on a GET: user token, device MAC, app id and rank.
     * Every outcome is reported to the user through MSG_SCORED_UPDATE, except a token error, which
     * starts a login that resubmits.
     */
    private void submitScore() {
        try {
            RequestParams requestParams = new RequestParams(URLUtils.SUBMIT_SCORE_URL);
            requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
            String mac = NetworkUtils.getMacAddress();
            // Falls back to the Wi-Fi MAC when the primary lookup returns nothing.
            if (StringUtils.isEmpty(mac)) {
                mac = NetworkUtils.getWifiMac(getApplicationContext());
            }
            requestParams.addQueryStringParameter("mac", mac);
            requestParams.addQueryStringParameter("appid", appId);
            requestParams.addQueryStringParameter("rank", String.valueOf(gameScore));
            x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsonStr) {
                    if (StringUtils.isNotEmpty(jsonStr)) {
                        try {
                            String errorCode = new JSONObject(jsonStr).getString("errcode");
                            // This errcode records the rating locally and shows the already-rated
                            // text through the arg1 0 path, so it appears as a plain prompt.
                            if (errorCode.equals("101804")) {
                                // Writes the local row first, so a later visit's initScored sees
                                // the game as rated.
                                updateScoredDb();
                                scored = !scored;
                                Message msg = Message.obtain();
                                msg.what = MSG_SCORED_UPDATE;
                                msg.arg1 = 0;
                                msg.obj = getString(R.string.scored);
                                mHandler.sendMessage(msg);
                            } else if ("10000006".equals(errorCode)) {
                                // " token过期"
                                go2Login();
                            } else {
                                // Any other errcode is treated as success, and a missing "result"
                                // field throws into the catch below. In that case a generic
                                // failure prompt is shown and nothing is recorded.
                                double result = new JSONObject(jsonStr).getDouble("result");
                                updateScoredDb();
                                scored = !scored;
                                Message msg = Message.obtain();
                                msg.what = MSG_SCORED_UPDATE;
                                msg.arg1 = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = Message.obtain();
                            msg.what = MSG_SCORED_UPDATE;
                            msg.arg1 = 0;
                            mHandler.sendMessage(msg);
                        }

                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_SCORED_UPDATE;
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SCORED_UPDATE;
                    msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestData() {
        RequestParams requestParams;
        // With no id the app is looked up by package name; the device type is sent in both cases.
        if (TextUtils.isEmpty(appId)) {
            requestParams = new RequestParams(URLUtils.GET_APP_INFO_BY_PACKAGENAME_URL);
            requestParams.addQueryStringParameter("packageName", openPackageName);
        } else {
            requestParams = new RequestParams(URLUtils.GET_APP_INFO_URL);
            requestParams.addQueryStringParameter("id", appId);
        }
        requestParams.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
        GameLog.d("detail-trace", requestParams);

        x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject mainObj = new JSONObject(result);
                        String errorCode = mainObj.getString("errcode");
                        // Only errcode "0" carries a result object; "401" means not found and
                        // every other code, an empty body or bad JSON counts as a failed request.
                        if ("0".equals(errorCode)) {
                            JSONObject resultObj = mainObj.getJSONObject("result");
                            storeApp = JSONParser.parseStoreApp(resultObj.toString());
                            // After a package-name lookup the id comes from the response.
                            // Registration is repeated here because onResume ran while appId was
                            // still empty.
                            if (TextUtils.isEmpty(appId)) {
                                appId = storeApp.getId();
                                registerObserver();
                            }
                            if (null != storeApp.getBaseInfo()) {
                                packageName = storeApp.getBaseInfo().getPackageName();
                            }
                            List<AppIndex> appIndexList = storeApp.getAppIndex();
                            // Each enabled index entry whose key matches a section type adds that
                            // section, tagged with the entry's index and a menu title. Sections
                            // with no data or empty lists are skipped.
                            if (null != appIndexList && !appIndexList.isEmpty()) {
                                for (int i = 0; i < appIndexList.size(); i++) {
                                    AppIndex appIndex = appIndexList.get(i);
                                    if (AppIndex.BASE_INFO.equalsIgnoreCase(appIndex.getKey())
                                            && appIndex.isEnable()) {
                                        baseInfo = storeApp.getBaseInfo();
                                        // The continue skips the rest of this entry's key checks;
                                        // the loop goes on with the next index entry.
                                        if (null == baseInfo) {
                                            continue;
                                        }
                                        baseInfo.setmIndex(appIndex.getIndex());
                                        baseInfo.setmTitle(mContext
                                                .getString(R.string.detail_menu_summary));
                                        infoList.add(baseInfo);
                                    }
                                    if (AppIndex.PIC_INFO.equalsIgnoreCase(appIndex.getKey())
                                            && appIndex.isEnable()) {
                                        AppPicInfo picInfo = storeApp.getPicInfo();
                                        if (null != picInfo) {
                                            List<String> picList = picInfo.getUrls();
                                            if (null == picList || picList.isEmpty()) {
                                                continue;
                                            }
                                            picInfo.setmIndex(appIndex.getIndex());
                                            picInfo.setmTitle(mContext
                                                    .getString(R.string.detail_menu_picinfo));
                                            infoList.add(picInfo);
                                        }
                                    }
                                    if (AppIndex.VIDEO_INFO.equalsIgnoreCase(appIndex.getKey())
                                            && appIndex.isEnable()) {
                                        AppVideoInfo videoInfo = storeApp.getVideoInfo();
                                        if (null != videoInfo) {
                                            List<AppVideoItemInfo> videoList = videoInfo
                                                    .getItemInfos();
                                            if (null == videoList || videoList.isEmpty()) {
                                                continue;
                                            }
                                            videoInfo.setmIndex(appIndex.getIndex());
                                            videoInfo.setmTitle(mContext
                                                    .getString(R.string.detail_menu_videoinfo));
                                            infoList.add(videoInfo);
                                        }
                                    }
                                    if (AppIndex.RELATEDGAME_INFO.equalsIgnoreCase(appIndex.getKey())
                                            && appIndex.isEnable()) {
                                        RelatedGameInfo relatedGameInfo = storeApp
                                                .getRelatedGameInfo();
                                        if (null != relatedGameInfo) {
                                            List<RelatedGameItem> gameList = relatedGameInfo
                                                    .getGameItems();
                                            if (null == gameList || gameList.isEmpty()) {
                                                continue;
                                            }
                                            relatedGameInfo.setmIndex(appIndex.getIndex());
                                            relatedGameInfo.setmTitle(mContext
                                                    .getString(R.string.detail_menu_relatedgameinfo));
                                            infoList.add(relatedGameInfo);
                                        }
                                    }
                                }
                            }
                            // Orders sections by server index, then gives each an id of 100 times
                            // its position: for indices pic=1 and base=2 the picture section gets
                            // 100 and the summary 200.
                            Collections.sort(infoList, new DataComparator());
                            for (int i = 0; i < infoList.size(); i++) {
                                infoList.get(i).setmId((i + 1)*100);
                            }
                            // Everything above has run before the message is sent, so updateView
                            // sees the finished, sorted list.
                            mHandler.sendEmptyMessage(MSG_REQUEST_SUCCESS);
                        } else if ("401".equals(errorCode)) {
                            mHandler.sendEmptyMessage(MSG_GAME_NOT_FIND);
                        } else {
                            mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                        }
                    } else {
                        mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                GameLog.d("detail-trace", "onError==" + ex);
                mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                // A cancelled request only hides the loading dialog, leaving the screen open.
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Orders sections by ascending mIndex. Collections.sort is stable, so equal indices keep the
     * order in which they were added.
     */
    private class DataComparator implements Comparator<CommonInfo> {

        @Override
        public int compare(CommonInfo t1, CommonInfo t2) {
            int index1 = t1.getmIndex();
            int index2 = t2.getmIndex();
            if (index1 == index2) {
                return 0;
            }
            if (index1 > index2) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Does nothing when no section was built, which leaves the buttons disabled.
     */
    protected void updateView() {
        if (null != infoList && !infoList.isEmpty()) {
            detailStart.setEnabled(true);
            detailScore.setEnabled(true);
            // The focus-right target of both buttons depends on whether the first sorted section
            // is the summary.
            if (infoList.get(0) instanceof AppBaseInfo) {
                detailStart.setNextFocusRightId(101);
                detailScore.setNextFocusRightId(101);
            } else {
                detailStart.setNextFocusRightId(102);
                detailScore.setNextFocusRightId(102);
            }

            // Both lists get the same list object and the handler.
            listView.setDetailList(infoList, mHandler);
            menuListView.setMenuList(infoList, mHandler);
            resetPosition();

            // The title, background and icon come only from base info, so they stay empty when
            // that section was not enabled.
            if (null != baseInfo) {
                listView.initView(baseInfo);
                detailTitle.setText(baseInfo.getTitle());
                String backgroudUrl = baseInfo.getBackgroundUrl();
                if (null != backgroudUrl && !TextUtils.isEmpty(backgroudUrl)) {
                    // The background is loaded on its own and applied to the root view as a
                    // drawable when decoding completes; a failure leaves the layout background as
                    // it is.
                    imageLoader.loadImage(backgroudUrl, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String paramString, View paramView) {
                        }

                        @Override
                        public void onLoadingFailed(String paramString, View paramView,
                                                    FailReason paramFailReason) {
                        }

                        @Override
                        public void onLoadingComplete(String paramString, View paramView,
                                                      Bitmap paramBitmap) {
                            parentView.setBackground(new BitmapDrawable(GameDetailActivity.this
                                    .getResources(), paramBitmap));
                        }

                        @Override
                        public void onLoadingCancelled(String paramString, View paramView) {
                        }
                    });
                }
                // The large icon is shown as is; only without it is the normal icon used, combined
                // with the title and then enlarged by BitmapUtils.
                String iconUrl = baseInfo.getLargeIconUrl();
                if (null != iconUrl && !TextUtils.isEmpty(iconUrl)) {
                    if (null != iconUrl && !TextUtils.isEmpty(iconUrl)) {
                        imageLoader.loadImage(iconUrl, options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String paramString, View paramView) {
                            }

                            @Override
                            public void onLoadingFailed(String paramString, View paramView,
                                                        FailReason paramFailReason) {
                            }

                            @Override
                            public void onLoadingComplete(String paramString, View paramView,
                                                          Bitmap paramBitmap) {
                                // Clears the placeholder background color before showing the
                                // bitmap.
                                detailIcon.setBackgroundColor(0);
                                detailIcon.setImageBitmap(paramBitmap);
                            }

                            @Override
                            public void onLoadingCancelled(String paramString, View paramView) {
                            }
                        });
                    }
                } else {
                    String iconUrl2 = baseInfo.getIconUrl();
                    if (null != iconUrl2 && !TextUtils.isEmpty(iconUrl2)) {
                        imageLoader.loadImage(iconUrl2, options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String paramString, View paramView) {

                            }

                            @Override
                            public void onLoadingFailed(String paramString, View paramView,
                                                        FailReason paramFailReason) {

                            }

                            @Override
                            public void onLoadingComplete(String paramString, View paramView,
                                                          Bitmap paramBitmap) {
                                detailIcon.setBackgroundColor(0);
                                Bitmap bt = BitmapUtils.getConvertAppIconWithTitle(baseInfo.getTitle(),
                                        paramBitmap, mContext);
                                detailIcon.setImageBitmap(BitmapUtils.getBigBitmap(bt));
                            }

                            @Override
                            public void onLoadingCancelled(String paramString, View paramView) {

                            }
                        });
                    }
                }
            }
            // Starting focus on the start button makes its focus listener draw the focus frame
            // there.
            detailStart.requestFocus();
        }
    }

    /**
     * Upsert by app id: a query decides between updating the existing row and inserting a new one,
     * so each app keeps at most one rating row from this method.
     */
    private void updateScoredDb() {
        boolean contain = false;
        Cursor cursor = getContentResolver().query(
                Uri.parse(AppContract.AUTHORITY_URI + "/app_score"), null,
                "app_id=? ", new String[] {
                    appId
        }, null);
        if (null != cursor && cursor.moveToFirst()) {
            contain = true;
        }
        if (null != cursor) {
            cursor.close();
        }
        if (contain) {
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            // Stores gameScore, the rating chosen in the score dialog.
            values.put("app_score", gameScore);
            getContentResolver().update(
                    Uri.parse(AppContract.AUTHORITY_URI + "/app_score"), values, "app_id=? ", new String[] {
                        appId
            });
        } else {
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("app_score", gameScore);
            getContentResolver().insert(
                    Uri.parse(AppContract.AUTHORITY_URI + "/app_score"), values);
        }
    }

    /**
     * Asks UserManager to log in; on success the rating is submitted again with the new token, and
     * on failure any message is shown.
     */
    protected void go2Login() {
        UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {
            @Override
            public void onLoginSuccessed(GameUserInfo userInfo) {
                submitScore();
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    MyToast.makePrompt(mContext, errorMsg).show();
                }
            }

            @Override
            public void onError() {
                // do nothing
            }
        });
    }

    /**
     * Receives results from AppDownloadStateUtils queries. Only onCheckComplete is used; the other
     * callbacks ignore their cursors.
     */
    private CheckDatabaseCallback mCheckDatabaseCallback = new CheckDatabaseCallback() {
        @Override
        public void onStartDownloadCheckComplete(Cursor cursor, String[] params) {

        }

        @Override
        public void onStopDownloadCheckComplete(Cursor cursor, String[] params) {

        }

        @Override
        public void onCanselDownloadCheckComplete(Cursor cursor, String[] params) {

        }

        @Override
        public void onCheckComplete(String type, Cursor cursor, String[] params) {
            // Only "id_update" results with a row are forwarded. The cursor then belongs to
            // mHandler, which closes it; any other non-null cursor is closed here.
            if (type.equals("id_update") && cursor != null && cursor.moveToFirst()) {
                Message msg = Message.obtain();
                msg.what = MSG_CHECK_UPDATE;
                msg.obj = cursor;
                mHandler.sendMessage(msg);
            } else if (cursor != null) {
                cursor.close();
            }
        }

    };

    /**
     * Listens for download provider changes and keeps only those for the displayed app, identified
     * by the path form download/id/<appId>.
     */
    private final class AppsObserver extends ContentObserver {

        public AppsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The second path segment must be "id" and the last one the app id; other change URIs
            // are ignored.
            if (uri != null && uri.getPathSegments().size() >= 2
                    && uri.getPathSegments().get(1).equals("id")) {
                String appId = uri.getLastPathSegment();
                if (appId != null && !appId.isEmpty()) {
                    if (appId.equals(GameDetailActivity.this.appId)) {
                        // The query is started on the UI thread. Its results return through
                        // mCheckDatabaseCallback to mHandler as MSG_CHECK_UPDATE.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String[] selectionArgs = new String[] {appId};
                                AppDownloadStateUtils.queryBySelection("id_update",
                                        GameDetailActivity.this, "appid=?",
                                        selectionArgs, mCheckDatabaseCallback, null);
                            }
                        });
                    }
                }
            }
        }
    }

}
