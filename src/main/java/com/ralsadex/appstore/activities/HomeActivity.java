/*
 * Runs a home screen driven by a D-pad. On launch it picks cached, unexpired cutscene video and
 * picture files, plays them (or a bundled splash video), and only then lets key presses through.
 * Meanwhile it fetches the column list from the server and builds a ViewPager. Its first page is a
 * grid of installed launcher apps ranked by launch count, followed by one content page per column.
 * Key handling moves focus between three areas (top bar, tab strip and content block), tracked in
 * currentFocusState, and switchFocusPosition scrolls the screen and shows or hides the tab strip
 * to match.
 */
package com.ralsadex.appstore.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralsadex.appstore.bean.ApiColumn;
import com.ralsadex.appstore.bean.CutscenesBean;
import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.CutscenesUtils;
import com.ralsadex.appstore.utils.DepthPageTransformer;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.IFocusSetOperation;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.project7.boss.common.util.MD5;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.CustomScrollView;
import com.ralsadex.appstore.view.DownloadPromptDialog;
import com.ralsadex.appstore.view.MainTabContentView;
import com.ralsadex.appstore.view.MainTabView;
import com.ralsadex.appstore.widget.GameViewPager;
import com.ralsadex.appstore.widget.HomeBarView;
import com.ralsadex.appstore.widget.MGameGridView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeActivity extends BaseActivity implements IFocusSetOperation {
    /**
     * The three focus areas that key handling and switchFocusPosition move between.
     * currentFocusState holds one of them and starts at POSITION_TAB.
     */
    public static final int POSITION_BAR = 11;
    public static final int POSITION_TAB = 12;
    public static final int POSITION_BLOCK = 13;

    /**
     * Message codes handled by mHandler. MSG_SHOW_UNLOGIN_DIALOG is only removed in onPause.
     */
    private static final int MSG_REQUEST_SUCCESS = 1;
    private static final int MSG_REQUEST_FAILED = 2;
    private static final int MSG_SHOW_UNLOGIN_DIALOG = 3;
    /**
     * Vertical scroll offset in pixels given to contentScrollView.smoothScrollTo when focus enters
     * the content block.
     */
    private static final int BLOCK_Y_POSITION = 430;

    private MainTabView mainTabView;
    private GameViewPager contentViewPager;
    private HomeBarView userCenterView;
    private HomeBarView settingView;
    private TextView timeView;

    /**
     * Serves the views stored in tabViewList, so the adapter's page count and order are exactly
     * that list's.
     */
    private TabPagerAdpater pagerAdapter;
    /**
     * Page views in pager order. After buildTabViewList, index 0 is the installed-app grid and
     * index i+1 is the view for column i.
     */
    private LinkedList<View> tabViewList = new LinkedList<View>();
    private VideoView splashView;
    private ImageView coverImageView;
    private List<ApiColumn> columnGroup;

    /**
     * 12-hour clock with an AM/PM marker, used for the time shown in the home bar.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * requestSuccess is set once column data parses. requestPending is true from the start of a
     * request until success, final error or cancel. checkUpdateAndCutscenes reads both to decide
     * whether a loading dialog is needed.
     */
    private boolean requestSuccess;
    private boolean requestPending;

    private CustomScrollView contentScrollView;

    /**
     * The newest valid cached video and picture cutscenes chosen in onCreate. Either stays null
     * when no unexpired file exists on disk.
     */
    private CutscenesBean videoCutscenes;
    private CutscenesBean imageCutscenes;
    /**
     * Same pattern in both formats. cutDateFormat parses effective times and invalidDateFormat
     * parses expiry times.
     */
    private SimpleDateFormat cutDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat invalidDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Picture display time in milliseconds, computed from the cutscene duration in seconds.
     */
    private int showImageTime = 0;
    /**
     * Launcher apps recorded in the installed_app provider table, sorted by MGameComparator.
     * Reloaded on resume and on provider changes.
     */
    private List<ResolveInfo> localInstalledAppList = new ArrayList<>();
    private int currentFocusState = POSITION_TAB;
    /**
     * canExit is true for 3000 ms after a first back press outside the content block. A second
     * press in that window reaches the default handling.
     */
    private boolean canExit;
    /**
     * Stays false until the last cutscene ends in checkUpdateAndCutscenes. Until then
     * dispatchKeyEvent consumes every key.
     */
    private boolean canDispathKeyEvent = false;
    /**
     * Time of the last DPAD_UP press counted while the installed-app grid had focus. It drives a
     * 300 ms repeat filter.
     */
    private long lastPressKeyUpTime;
    /**
     * Count of retries made by requestColumnData after errors. It is only ever incremented, so at
     * most four retries happen in this activity's life.
     */
    private int requestTimes = 0;

    /**
     * Created lazily and shared by updateShorcut and the loading-dialog methods.
     */
    private DownloadPromptDialog downloadPromptDialog;

    /**
     * Watches the installed_app provider URI between onResume and onPause so the app grid follows
     * installs and launches.
     */
    private InstallObserver installObserver;
    private Uri installUri;

    private MGameGridView gameGrid;

    /**
     * Receives the result of the column request and turns it into the tab strip and pages, or into
     * a toast on failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SUCCESS:
                    requestSuccess = true;
                    dismissLoadingDialog();
                    // A response whose result array parses to null shows a prompt toast instead of
                    // building tabs. For a non-null list, the tab strip is given the columns
                    // before buildTabViewList creates the matching pages.
                    if (columnGroup == null) {
                        MyToast.makePrompt(HomeActivity.this, "当前设备没有部署内容，请联系我们").show();
                    } else {
                        mainTabView.setColumnTypeList(columnGroup);
                        buildTabViewList();
                        mainTabView.resetFocus();
                    }
                    break;
                case MSG_REQUEST_FAILED:
                    MyToast.makePrompt(HomeActivity.this, R.string.request_failed_try_again).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The layout draws its own background, so the window background is removed to avoid
        // painting it twice.
        getWindow().setBackgroundDrawable(null);

        installUri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app");
        // A null handler means onChange is delivered on a binder thread, not the UI thread, which
        // is why InstallObserver posts its UI work with runOnUiThread.
        installObserver = new InstallObserver(null);

        mainTabView = (MainTabView) findViewById(R.id.main_tab_layout);
        contentViewPager = (GameViewPager) findViewById(R.id.tab_content_pager);
        contentScrollView = (CustomScrollView) findViewById(R.id.content);
        splashView = (VideoView) findViewById(R.id.main_video);
        coverImageView = (ImageView) findViewById(R.id.main_cover);

        userCenterView = (HomeBarView) findViewById(R.id.home_usercenter);
        // The tags 0 and 1 tell the two home-bar entries apart.
        userCenterView.setTag(0);
        settingView = (HomeBarView) findViewById(R.id.home_manager);
        settingView.setTag(1);
        timeView = (TextView) findViewById(R.id.home_time);
        timeView.setText((dateFormat.format(new Date())));

        contentViewPager.setPageTransformer(true, new DepthPageTransformer());
        // Clicking a tab moves focus into its page, unless that page has nothing to focus. For the
        // app grid, the grid is made focusable first.
        mainTabView.setOnTabItemClickListener(new MainTabView.OnTabItemClickListener() {

            @Override
            public void onTabItemClick(int position) {
                // The position is used as a direct index into tabViewList, so the tab strip and
                // the pager must list pages in the same order.
                View view = tabViewList.get(position);
                if (view instanceof MainTabContentView) {
                    MainTabContentView itemClickView = (MainTabContentView) view;
                    if (itemClickView.isEmpty()) {
                        return;
                    }
                } else if (view instanceof MGameGridView) {
                    MGameGridView itemClickView = (MGameGridView) view;
                    if (itemClickView.isGridEmpty()) {
                        return;
                    } else {
                        gameGrid.setGridViewFocusable(true);
                    }
                }
                contentViewPager.requestFocus();
            }
        });

        // Moving focus along the tab strip flips the pager to the matching page with a smooth
        // scroll.
        mainTabView.setOnTabItemFocusListener(new MainTabView.OnTabItemFocusListener() {

            @Override
            public void onTabItemFocus(int position) {
                contentViewPager.setCurrentItem(position, true);
                // Page 0 is always the installed-app grid built first in buildTabViewList. Its
                // focusability and data are refreshed each time its tab is reached.
                if (position == 0) {
                    gameGrid.setGridViewFocusable(true);
                    gameGrid.notifyDataSetChanged();
                }
            }
        });

        // While focus is inside the content block, the page can change without tab focus. The tab
        // strip's selected position is therefore synced to the new page, and the strip is kept
        // hidden.
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (currentFocusState == HomeActivity.POSITION_BLOCK) {
                    mainTabView.setFocusPosition(position);
                    mainTabView.updateViewVisiblity(false, false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // init tab content
        pagerAdapter = new TabPagerAdpater();
        // The adapter starts with an empty list. Pages appear only after buildTabViewList runs on
        // a successful column request.
        contentViewPager.setAdapter(pagerAdapter);

        // build video/picture
        List<CutscenesBean> cutlist = CutscenesUtils.getCutscenesList(getApplicationContext());
        // Each cutscene's file is cached as filesDir/<MD5 of URL><extension>. For a URL ending in
        // "intro.mp4", that is "<md5>.mp4". A later entry of the same type replaces an earlier
        // one. A file whose cutscene has expired is deleted.
        if (cutlist != null && !cutlist.isEmpty()) {
            for (CutscenesBean cut : cutlist) {
                // 视频
                if ("video".equals(cut.getCutscenesType())) {
                    String videoUrl = cut.getCutscenesContents().get(0);
                    String videoPath = getFilesDir() + "/" + MD5.MD5(videoUrl)
                            + videoUrl.substring(videoUrl.lastIndexOf("."));
                    File file = new File(videoPath);
                    // A cutscene is used only if its file is already on disk and it has not
                    // expired. An expired file is deleted, and a missing file leaves the cutscene
                    // unused.
                    if (file.exists() && !isExpired(cut)) {
                        videoCutscenes = cut;
                    } else if (file.exists()) {
                        file.delete();
                    }
                }
                // 图片
                if ("picture".equals(cut.getCutscenesType())) {
                    String imageUrl = cut.getCutscenesContents().get(0);
                    String imagePath = getFilesDir() + "/" + MD5.MD5(imageUrl)
                            + imageUrl.substring(imageUrl.lastIndexOf("."));
                    File file = new File(imagePath);
                    if (file.exists() && !isExpired(cut)) {
                        imageCutscenes = cut;
                    } else if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        // flag: "action":进入第三方应用
        String flag = getIntent().getStringExtra("flag");
        // With flag "action", the launch is handed to the START_THIRD_HALL intent with the cpcode,
        // packagename and activityname extras, and this activity finishes without cutscenes or a
        // request. Only an empty or missing flag plays the cutscenes.
        if (StringUtils.isNotEmpty(flag)) {
            if (flag.equals("action")) {
                // 进入第三方应用
                Intent intent = new Intent();
                intent.setAction("com.ralsadex.gamecenter.START_THIRD_HALL");
                intent.putExtra("cpcode", getIntent().getStringExtra("cpcode"));
                intent.putExtra("packagename", getIntent().getStringExtra("packagename"));
                intent.putExtra("activityname", getIntent().getStringExtra("activityname"));
                startActivity(intent);
                finish();
                return;
            }
        } else {
            showCutscenes();
        }
        // Without a network, no request is made, so requestPending stays false and
        // checkUpdateAndCutscenes will not show a loading dialog.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestColumnData();
        } else {
            MyToast.makePrompt(this, R.string.network_unvailable_prompt).show();
        }
    }

    /**
     * Returns false while focus is inside the content block.
     */
    public boolean canTransformOtherPage() {
        return currentFocusState != POSITION_BLOCK;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime.
        // It is paired with unregisterReceiver in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, filter);
        if (UserManager.getInstance().getGameUserInfo() != null) {
            userCenterView.updateText(R.string.home_bar_usercenter);
        } else {
            userCenterView.updateText(R.string.home_bar_login);
        }
        // The list is reloaded on every resume because the provider observer is not registered
        // while paused, so changes made meanwhile must be picked up here. The grid exists only
        // after the first successful column request.
        localInstalledAppList = loadAllApps();
        if (gameGrid != null) {
            if (!gameGrid.isGridFocused()) {
                gameGrid.setGridViewFocusable(false);
            }
            gameGrid.updateList(localInstalledAppList);
        }
        // The true flag makes the observer also fire for URIs below installed_app.
        getContentResolver().registerContentObserver(installUri, true, installObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every registration made in onResume is undone here, and any pending
        // MSG_SHOW_UNLOGIN_DIALOG is dropped.
        mHandler.removeMessages(MSG_SHOW_UNLOGIN_DIALOG);
        unregisterReceiver(timeReceiver);
        getContentResolver().unregisterContentObserver(installObserver);
    }

    // true when the expiry time has passed or can't be parsed
    private boolean isExpired(CutscenesBean cut) {
        boolean isEn;
        try {
            // The expiry must be strictly in the future. If the expiry equals the current time,
            // before() is false and the cutscene counts as expired.
            Date cutDate = invalidDateFormat.parse(cut.getExpiryTime());
            Date date = new Date();
            isEn = date.before(cutDate);
        } catch (ParseException e) {
            e.printStackTrace();
            isEn = false;
        }
        return !isEn;
    }

    /**
     * Called when the last cutscene ends. It unlocks key dispatch and shows the loading dialog
     * only while the column request is still pending.
     */
    private void checkUpdateAndCutscenes() {
        // This is the single point where keys are unlocked, so every cutscene path must end here.
        // A request that is still pending gets the loading dialog now, which is closed by the
        // request callbacks.
        canDispathKeyEvent = true;
        if (!requestSuccess && requestPending) {
            showLoadingDialog();
        }

        // The service is told to run its "stop_update" action with the extra flag 1.
        Intent intent = new Intent(HomeActivity.this, AppStoreMainService.class);
        intent.setAction("stop_update");
        intent.putExtra("flag", 1);
        startService(intent);
    }

    /**
     * Plays the cutscenes in one of four orders, and each order ends in checkUpdateAndCutscenes:
     * the bundled splash video alone, the cached video alone, the image alone, or both in
     * effective-time order.
     */
    @SuppressWarnings("deprecation")
    private void showCutscenes() {
        DisplayMetrics metric = new DisplayMetrics();
        metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）
        splashView.getHolder().setFixedSize(width, height);
        // The bundled R.raw.splash video is the fallback when no cached video is valid. The URI is
        // set before it is known whether the video will actually play.
        if (videoCutscenes == null) {
            splashView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        } else {
            String videoUrl = videoCutscenes.getCutscenesContents().get(0);
            String videoPath = getFilesDir() + "/" + MD5.MD5(videoUrl)
                    + videoUrl.substring(videoUrl.lastIndexOf("."));
            splashView.setVideoURI(Uri.parse(videoPath));
        }
        // With no picture, only the video plays. Its completion hides the view and unlocks keys.
        if (imageCutscenes == null) {
            coverImageView.setVisibility(View.GONE);
            splashView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    splashView.setVisibility(View.GONE);
                    checkUpdateAndCutscenes();
                }
            });
            splashView.start();
        } else {
            // 判断哪个先播放
            if (imageCutscenes != null && videoCutscenes != null) {
                // With both a video and a picture, the one whose effective time is later plays
                // second. If either effective time fails to parse, the catch hides both views and
                // unlocks keys without playing either.
                try {
                    Date imageDate = cutDateFormat.parse(imageCutscenes.getEffectiveTime());
                    Date videoDate = cutDateFormat.parse(videoCutscenes.getEffectiveTime());

                    try {
                        // The duration is in seconds. A duration of 3 gives 3000 ms. If reading it
                        // throws, the picture is shown for 5000 ms.
                        showImageTime = imageCutscenes.getDuration() * 1000;
                    } catch (Exception e) {
                        showImageTime = 5000;
                    }

                    String imageUrl = imageCutscenes.getCutscenesContents().get(0);
                    final String imagePath = getFilesDir() + "/" + MD5.MD5(imageUrl)
                            + imageUrl.substring(imageUrl.lastIndexOf("."));
                    // If the picture's effective time is later, the video plays first, and on
                    // completion the picture is shown for showImageTime before keys unlock.
                    // Otherwise the picture is shown first, and after showImageTime the video
                    // plays and its completion unlocks keys.
                    if (imageDate.after(videoDate)) {
                        splashView.start();
                        splashView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                coverImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                                coverImageView.bringToFront();
                                splashView.setVisibility(View.GONE);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        coverImageView.setVisibility(View.GONE);
                                        checkUpdateAndCutscenes();
                                    }
                                }, showImageTime);
                            }
                        });
                    } else {
                        // The decoded bitmap is placed in front of the video view, which stays
                        // idle until the delayed runnable starts it.
                        coverImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        coverImageView.bringToFront();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                splashView.bringToFront();
                                splashView.start();
                                coverImageView.setVisibility(View.GONE);
                                splashView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        splashView.setVisibility(View.GONE);
                                        checkUpdateAndCutscenes();
                                    }
                                });
                            }
                        }, showImageTime);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    coverImageView.setVisibility(View.GONE);
                    splashView.setVisibility(View.GONE);
                    checkUpdateAndCutscenes();
                }
            } else {
                // This branch has a picture but no valid cached video. The splash view is hidden
                // and never started, so only the picture is shown.
                try {
                    showImageTime = imageCutscenes.getDuration() * 1000;
                } catch (Exception e) {
                    showImageTime = 5000;
                }
                splashView.setVisibility(View.GONE);

                String imageUrl = imageCutscenes.getCutscenesContents().get(0);
                final String imagePath = getFilesDir() + "/" + MD5.MD5(imageUrl)
                        + imageUrl.substring(imageUrl.lastIndexOf("."));
                // 先显示图片
                coverImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                coverImageView.bringToFront();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverImageView.setVisibility(View.GONE);
                        checkUpdateAndCutscenes();
                    }
                }, showImageTime);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the event as consumed without dispatching it to any view.
        boolean flag = true;

        // keys are swallowed until the cutscenes have finished
        if (!canDispathKeyEvent) {
            return flag;
        }

        // Only ACTION_DOWN events are inspected. Key-up events always go to the default dispatch
        // once keys are unlocked.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Inside the block, UP moves focus normally until the page reports that its
                    // focus is at the top. Then the page gives up focus and the tab strip takes
                    // it.
                    if (currentFocusState == POSITION_BLOCK) {
                        View view = tabViewList.get(contentViewPager.getCurrentItem());
                        if (view instanceof MainTabContentView) {
                            MainTabContentView contentView = (MainTabContentView) view;
                            if (!contentView.isFocusTop()) {
                                return super.dispatchKeyEvent(event);
                            } else {
                                contentView.exitFocus();
                            }
                        } else if (view instanceof MGameGridView) {
                            MGameGridView contentView = (MGameGridView) view;
                            long time = System.currentTimeMillis();
                            // Repeat filter for the grid: an UP press within 300 ms of the last
                            // counted one is consumed while the grid shows its first row. Consumed
                            // presses do not update lastPressKeyUpTime. With presses at 1000 ms
                            // and 1200 ms, the second is consumed (200 < 300), and a third at 1350
                            // ms passes (350 ms after 1000).
                            if (time - lastPressKeyUpTime < 300 && contentView.isFirstVisibleRow()) {
                                return flag;
                            }
                            lastPressKeyUpTime = time;
                            if (!contentView.isFocusTop()) {
                                return super.dispatchKeyEvent(event);
                            } else {
                                contentView.exitFocus();
                            }
                        }
                        mainTabView.focused();
                        return flag;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN from the bar always lands on the tab strip, whatever the default focus
                    // search would pick.
                    if (currentFocusState == POSITION_BAR) {
                        currentFocusState = POSITION_TAB;
                        mainTabView.focused();
                        return flag;
                    }
                    // DOWN from the tab strip is consumed when there are no pages or the current
                    // page is empty. Otherwise it falls through to the default dispatch, which
                    // moves focus into the page.
                    if (currentFocusState == POSITION_TAB) {
                        if (tabViewList == null || tabViewList.isEmpty()) {
                            return flag;
                        }
                        View view = tabViewList.get(contentViewPager.getCurrentItem());
                        if (view instanceof MainTabContentView) {
                            MainTabContentView tabContentView = (MainTabContentView) view;
                            if (tabContentView.isEmpty()) {
                                return flag;
                            }
                        } else if (view instanceof MGameGridView) {
                            // This local variable hides the field of the same name, so the field
                            // is reached through this.
                            MGameGridView gameGrid = (MGameGridView) view;
                            if(gameGrid.isGridEmpty()){
                                return flag;
                            }
                            else{
                                this.gameGrid.setGridViewFocusable(true);
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // On the tab strip, LEFT and RIGHT go to the tab view first, and fall back to
                    // the default dispatch only when it does not handle them.
                    if (currentFocusState == POSITION_TAB) {
                        if (!mainTabView.handleEvent(event)) {
                            return super.dispatchKeyEvent(event);
                        }
                        return flag;
                    } else if (currentFocusState == POSITION_BLOCK && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // For RIGHT inside a column page, the result of canFocusRight is returned
                        // without calling super. The press is therefore never delivered to the
                        // view hierarchy from here.
                        View view = tabViewList.get(contentViewPager.getCurrentItem());
                        if (view instanceof MainTabContentView) {
                            MainTabContentView contentView = (MainTabContentView) view;
                            return contentView.canFocusRight();
                        }
                    }
                    break;
                // Key code 4 is KeyEvent.KEYCODE_BACK. Inside the block, back returns focus to the
                // tab strip and clears the page's focus instead of leaving.
                case 4:
                    if (currentFocusState == POSITION_BLOCK) {
                        mainTabView.focused();
                        View view = tabViewList.get(contentViewPager.getCurrentItem());
                        if (view instanceof MainTabContentView) {
                            MainTabContentView contentView = (MainTabContentView) view;
                            contentView.exitFocus();
                        } else if (view instanceof MGameGridView) {
                            MGameGridView contentView = (MGameGridView) view;
                            contentView.exitFocus();
                        }
                        return flag;
                    } else {
                        // Outside the block, the first back press only shows a prompt and opens a
                        // 3000 ms window. A second press inside that window falls through to
                        // super.dispatchKeyEvent.
                        if (!canExit) {
                            canExit = true;
                            MyToast.makePrompt(this, R.string.press_back_to_exit).show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canExit = false;
                                }
                            }, 3000);
                            return flag;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 创建TabContent视图
     */
    protected void buildTabViewList() {
        // Creates the pages, with the installed-app grid always at index 0 and one column view per
        // ApiColumn after it, in list order. Views are appended to tabViewList, which is not
        // cleared first.
        gameGrid = new MGameGridView(this);
        gameGrid.setListAndInitAdapter(localInstalledAppList);
        tabViewList.add(gameGrid);

        List<ApiColumn> columnTypeList = columnGroup;
        if (columnTypeList != null && !columnTypeList.isEmpty()) {
            int size = columnTypeList.size();
            for (int i = 0; i < size; ++i) {
                MainTabContentView view = new MainTabContentView(this);
                view.setGameColumnType(columnTypeList.get(i));
                tabViewList.add(view);
            }
        }
        // After the pages are added, the pager is moved to whichever tab the tab strip currently
        // selects.
        pagerAdapter.notifyDataSetChanged();
        contentViewPager.setCurrentItem(mainTabView.getCurrentSelectedPosition());
    }

    private void requestColumnData() {
        // Fetches the column list for this device type. The body is expected as a JSON object
        // whose "result" array holds the columns. Results reach the UI only through mHandler
        // messages.
        RequestParams requestParams = new RequestParams(URLUtils.REQUEST_COLUMN_URL);
        requestParams.addQueryStringParameter("deviceTypeId", DeviceUtils.getDeviceType());
        Log.i("andy-trace", "requestParams: " + requestParams);
        // This is set before the request is sent, so a cutscene that finishes during the request
        // sees it as pending and shows the loading dialog.
        requestPending = true;
        x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                GameLog.d("andy-trace", "requestColumnData==" + result);
                requestPending = false;
                // An empty body sends no message, so neither tabs nor the failure toast appear,
                // and a parse failure shows the failure toast. The loading dialog is still closed
                // by onFinished.
                if (StringUtils.isNotEmpty(result)) {
                    // Missing "result" or bad JSON falls into the catch and shows the failure
                    // toast.
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        JSONArray resultObj = jsonObj.getJSONArray("result");
                        columnGroup = JSONParser.parseApiColumnList(resultObj.toString());
                        mHandler.sendEmptyMessage(MSG_REQUEST_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                GameLog.d("andy-trace", "requestColumnData onError");
                // Each error retries right away with a new request. With requestTimes starting at
                // 0, the fifth error in total is the first one that reports failure.
                if (requestTimes < 4) {
                    requestTimes++;
                    requestColumnData();
                    return;
                }

                // Only after retries are used up is the request marked as no longer pending and
                // the failure toast sent.
                ex.printStackTrace();
                requestPending = false;
                dismissLoadingDialog();
                mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                // A cancelled request shows nothing; it only clears the pending state and the
                // dialog.
                requestPending = false;
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                // Runs after each attempt's success, error or cancel callback, so the loading
                // dialog is also dismissed between retries.
                dismissLoadingDialog();
            }
        });
    }

    public void switchFocusPosition(int focusPosition) {
        // Calls for the area that already has focus are ignored, so repeated focus events do not
        // restart scrolls or animations.
        if (currentFocusState != focusPosition) {
            // The bar keeps the tab strip visible and scrolls to the top only if the content is
            // not already there.
            if (focusPosition == POSITION_BAR) {
                mainTabView.updateViewVisiblity(true, false);
                currentFocusState = POSITION_BAR;
                if (contentScrollView.getScrollY() != 0) {
                    contentScrollView.smoothScrollTo(0, 0);
                }
            } else if (focusPosition == POSITION_TAB) {
                // Entering the tab strip always scrolls to the top, shows the strip, gives it
                // focus and stops its alpha animation.
                currentFocusState = POSITION_TAB;
                contentScrollView.smoothScrollTo(0, 0);
                mainTabView.updateViewVisiblity(true, true);
                mainTabView.focused();
                mainTabView.dismissAlphaAnimation();
            } else if (focusPosition == POSITION_BLOCK) {
                // Entering the block scrolls down by BLOCK_Y_POSITION pixels, hides the tab strip
                // and starts its alpha animation.
                contentScrollView.smoothScrollTo(0, BLOCK_Y_POSITION);
                mainTabView.updateViewVisiblity(false, false);
                currentFocusState = POSITION_BLOCK;
                mainTabView.showAlphaAnimation();
            }
        }
    }

    @Override
    public View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    /**
     * Serves pages straight from tabViewList. destroyItem only detaches a view, so each page keeps
     * its state when it scrolls out and back.
     */
    private class TabPagerAdpater extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return tabViewList != null && tabViewList != null ? tabViewList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(tabViewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default PagerAdapter answer is POSITION_UNCHANGED, so notifyDataSetChanged adds
            // new pages but never moves or drops existing ones.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each stored view is attached to the container, so the same view must not already
            // have another parent.
            View view = tabViewList.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Returned through IFocusSetOperation and does nothing when focus changes.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Registered only while resumed, so the clock can be up to a minute stale just after onResume
     * until the next tick.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timeView.setText(dateFormat.format(new Date()));
        }
    };

    /**
     * Builds the grid's list by joining two sources. The installed_app provider table gives
     * package names and launch counts, and PackageManager gives every launcher activity. This
     * app's own package is skipped, and only packages found in the table are kept, sorted by
     * MGameComparator.
     */
    private List<ResolveInfo> loadAllApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        boolean contain;
        Map<String, Integer> tmpLaunchCountInfo = new HashMap<String, Integer>();
        String packgename;
        int launchcount;

        // If a package appears in several rows, the last row's launch count wins. A null cursor
        // leaves the map empty, so no apps are returned.
        Cursor cursor = getContentResolver().query(
                Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    packgename = cursor.getString(cursor.getColumnIndex("packagename"));
                    launchcount = cursor.getInt(cursor.getColumnIndex("launchcount"));
                    tmpLaunchCountInfo.put(packgename, launchcount);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // launchCountInfo keeps only the packages that also have a launcher activity, so the
        // comparator finds a count for every entry it sorts.
        Set<String> keySet = tmpLaunchCountInfo.keySet();
        Map<String, Integer> launchCountInfo = new HashMap<String, Integer>();

        // A package with several launcher activities produces one entry per activity.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : list) {
            if (info.activityInfo.packageName.equals(getApplication().getPackageName())) {
                continue;
            }
            contain = false;
            for (String packageName : keySet) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    launchCountInfo.put(packageName, tmpLaunchCountInfo.get(packageName));
                    contain = true;
                    break;
                }
            }

            if (contain) {
                result.add(info);
            }
        }

        // The result has the most-launched packages first. Ties are broken by earlier first
        // install.
        Collections.sort(result, new MGameComparator(getPackageManager(), launchCountInfo));
        return result;
    }

    /**
     * Reloads the app list whenever the installed_app provider data changes. The load runs on the
     * calling binder thread, and only the grid update is posted to the UI thread.
     */
    private class InstallObserver extends ContentObserver {

        public InstallObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            localInstalledAppList = loadAllApps();
            if (gameGrid != null) {
                // The grid is made non-focusable unless it already holds focus, so a refresh does
                // not pull focus into it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameGrid.isGridFocused()) {
                            gameGrid.setGridViewFocusable(false);
                        }
                        gameGrid.updateList(localInstalledAppList);
                    }
                });
            }
        }
    }

    /**
     * Orders apps by launch count, highest first. Equal counts are ordered by firstInstallTime,
     * earliest first.
     */
    public class MGameComparator implements Comparator<ResolveInfo> {
        private Map<String, Integer> launchCountInfo;
        private PackageManager mPackageManager;

        public MGameComparator(PackageManager pm, Map<String, Integer> launchCountInfo) {
            mPackageManager = pm;
            this.launchCountInfo = launchCountInfo;
        }

        @Override
        public int compare(ResolveInfo a, ResolveInfo b) {
            String packageNameA = a.activityInfo.applicationInfo.packageName;
            String packageNameB = b.activityInfo.applicationInfo.packageName;
            long firstInstallTimeA = 0;
            long firstInstallTimeB = 0;
            // The counts are unboxed from the map, so both packages must be present in
            // launchCountInfo.
            int launchcountA = launchCountInfo.get(packageNameA);
            int launchcountB = launchCountInfo.get(packageNameB);
            // If a package lookup fails, its install time stays 0. A failure on the first package
            // also skips the second, so both stay 0 and count as equal.
            try {
                firstInstallTimeA = mPackageManager.getPackageInfo(packageNameA, 0).firstInstallTime;
                firstInstallTimeB = mPackageManager.getPackageInfo(packageNameB, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Counts 5 and 2 give -1, so the first app comes first. With equal counts and install
            // times 100 and 200, 100 > 200 is false, which gives -1, so the older install comes
            // first.
            return launchcountA == launchcountB ? (firstInstallTimeA == firstInstallTimeB ? 0
                    : (firstInstallTimeA > firstInstallTimeB ? 1 : -1)) : (launchcountA > launchcountB ? -1 : 1);
        }
    }

    /**
     * Marks the recommended shortcuts on the current page whose mode cp equals type as downloading
     * or not. When downloading is true, the prompt dialog is also shown with promptText.
     */
    public void updateShorcut(boolean downloading, String promptText, String type) {
        if (downloading) {
            if (downloadPromptDialog == null) {
                downloadPromptDialog = new DownloadPromptDialog(this, null);
            }
            downloadPromptDialog.setText(promptText);
            // If the dialog is already showing, only its text is updated, and the method returns
            // before the shortcuts are touched.
            if (downloadPromptDialog.isShowing()) {
                return;
            }
            downloadPromptDialog.show();
        }
        // The current page is cast to MainTabContentView, so this must be called while a column
        // page is shown.
        MainTabContentView parentView = (MainTabContentView) tabViewList.get(contentViewPager.getCurrentItem());
        int size = parentView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = parentView.getChildAt(i);
            if (view instanceof RecommendShortcutView) {
                RecommendShortcutView rsv = (RecommendShortcutView) view;
                ColumnMode mode = rsv.getMode();
                // Shortcuts without a mode or with an empty cp are never matched.
                if (mode != null && StringUtils.isNotEmpty(mode.getCp()) && mode.getCp().equals(type)) {
                    rsv.setDownloading(downloading);
                }
            }
        }
    }

    /**
     * Shows the shared prompt dialog with the loading text. A dialog already showing is dismissed
     * first and shown again with the new settings.
     */
    public void showKoDialog() {
        if (downloadPromptDialog == null) {
            downloadPromptDialog = new DownloadPromptDialog(this, null);
        }
        if (downloadPromptDialog.isShowing()) {
            downloadPromptDialog.dismiss();
        }
        // The duration is set to 0 before showing.
        downloadPromptDialog.setDuration(0);
        downloadPromptDialog.setText(getString(R.string.loading_ko_hall));
        downloadPromptDialog.show();
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so it is safe to call more than once.
     */
    public void dismissKoDialog() {
        if (downloadPromptDialog != null && downloadPromptDialog.isShowing()) {
            downloadPromptDialog.dismiss();
        }
    }
}
