package com.ralsadex.appstore.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.AppConst;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.OtherHallManager;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.widget.HallCoverView;
import com.ralsadex.appstore.widget.MyHorizontalScrollView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.application.app.dto.AppCategoryDto;
import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.sevencommon.utils.HTTPUtils;
import com.ralsadex.sevencommon.widget.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必备应用界面
 * 
 */
public class NecessaryActivity extends BaseActivity {

	private final String TAG = NecessaryActivity.class.getSimpleName();
	/**
	 * Created once by message 0 or 1; message 2 later swaps in rebuilt pages through setListViews
	 * rather than making a new adapter.
	 */
	private MyViewPagerAdapter ViewPagerAdapter;
	/**
	 * Scroll container of the category tabs; the left key on tab 1002 scrolls it back to the
	 * start.
	 */
	private MyHorizontalScrollView titleScrollView;
	/**
	 * Registered in onCreate on the download URI and unregistered in onDestroy; it turns changes
	 * to a single app's download row into message 4.
	 */
	private AppsObserver appObserver;
	// /用于更新必备应用的观察者
	private FocusView mFocusLayoutView;
	// 这个是图片获取焦点的焦点框
	private FocusView mFocusViewBG;
	// 这个是栏目获得焦点的焦点框
	private List<SimpleApp> listAppItem = null;
	// /用于存放应用
	private ArrayList<HashMap<String, Object>> listTitleItem = null;
	/**
	 * Titles of freshly fetched categories, appended by OnInsertDBTask on its worker thread and
	 * shown by message 2, which then makes this list the live listTitleItem.
	 */
	private ArrayList<HashMap<String, Object>> templistTitleItem = null;
	// 用于存放扫描网络和DB获得数据
	private List<AppCategoryDto> listappCategory;
	/**
	 * Category whose page is showing. The click handler, status checks, key edges and page
	 * listener all index into its app list, so it must match the page held in screenImageLayout.
	 * Starts as an empty AppCategoryDto until data arrives.
	 */
	private AppCategoryDto CurrentappCategory;
	/**
	 * Tab of the current category. setWH marks it while focus is on an icon or button, and the up
	 * key returns focus to it.
	 */
	private TextView lastcategorytitle = null;
	// 记录上次获得焦点的那个分类的栏目对象
	private final int FOCUS_CATORGORY = 1;
	/**
	 * Values of focus_stat that name where focus last was: a tab, an icon or a button.
	 */
	private final int FOCUS_IMAGE_VIEW = 2;
	private final int FOCUS_BUTTON_CLICK = 3;
	/**
	 * Where focus was before the current change: 0 until the first focus, then one of the three
	 * values above. The focus listener reads it to pick an animation and writes it at the end of
	 * each branch.
	 */
	private int focus_stat = 0;
	// 用于区分焦点的位置
	private View TempfocusView = null;
	/**
	 * Icon that had focus before the user moved up to a tab; the down key sends focus back to it,
	 * and it is cleared when focus moves from tab to tab. TempfocusView just above holds the view
	 * that last gained focus.
	 */
	private View lastAppview = null;
	// 记录下一次应用应该获得的位置
	private int last_id = 0;
	// 记录下上一时刻焦点View 的ID号
	private int CategoryNum = 0;

	/**
	 * True when the content provider already held categories. It picks between updating the cache
	 * and building the screen in message 1, and OnInsertDBTask posts its result only when it is
	 * set.
	 */
	private boolean first_load = false;
	// DB判断是否存在应用
	private boolean firstfocusflag = false;
	// /获取应用列表第一个位置获得焦点的
	private boolean leftrightfocusflag = false;
	// /判断左右键移动焦点的之后
	private boolean leftrightflag = false;
	// /判断是左右键按下之后的标志
	private int ScreenWidth = 0;
	// 屏幕的宽度
	private boolean canKeyDown = false;

	/**
	 * While true, the focus listener and enterFocus do nothing, so focus changes caused by
	 * rebuilding views or switching pages do not move the frames. Message 7 and onPageSelected
	 * clear it.
	 */
	private boolean firstFresh = false;
	/**
	 * Install state from the last status check: 1 not installed, 2 installed but needing an
	 * update, 3 installed and current. The click listener calls getAppStatus just before reading
	 * it.
	 */
	private int appStat = 0;
	/**
	 * Set to 1 when a tab gains focus, and to 2 or 3 by changeviewpager when an icon or button at
	 * a page edge moves to the neighbouring page.
	 */
	private int pagechangeStat = 0;
	// 切换页面时焦点所在的位置：1 栏目，2 图片，3 按钮
	private boolean viewswapFlag = false;
	// view 交换的标志
	private boolean viewpagerchangeFlag = false;
	// 切换页面的标志
	private AnimatorSet AppmAnimator = null;
	// 用于app移动焦点的动画
	private AnimatorSet enteranimatorSet = null;
	// 用于栏目按钮切换的动画
	private ObjectAnimator view1_up = null;
	private ObjectAnimator view1_miss = null;
	private ObjectAnimator view2_show = null;
	private ObjectAnimator view2_down = null;
	private ObjectAnimator view_move = null;
	private LinearLayout titleLayout = null;
	/**
	 * Background wider than the screen that slides sideways by translationX as focus moves along a
	 * page: 0 shows its left end, and ScreenWidth minus its width shows its right end.
	 */
	private View focus_move_bg = null;
	private ViewPager viewPager = null;
	/**
	 * One page per category, in listappCategory order, so page k belongs to tab 1001 + k. Message
	 * 2 rebuilds it in place.
	 */
	private ArrayList<View> views = null;
	/**
	 * Button under the icon or button that last had focus; movefocus and viewenterAnmator1 use it
	 * as the view to fade out or to place the frame by.
	 */
	Button last_btn = null;
	// 提前知道要静止的地方，获得焦点
	private boolean pageselectflag = false;
	// 换View选择标志位
	private RelativeLayout ImageLayout1 = null;
	/**
	 * Together with viewnum, makes getItemPosition report POSITION_NONE for as many pages as
	 * existed before a rebuild, so the ViewPager drops its old pages.
	 */
	private boolean viewpagerefresh = false;
	private int viewnum = 0;
	private long lastMillis; // 避免快速事件的时间处理
	/**
	 * Same throttle as lastMillis but for the right key, so held left and right keys are timed
	 * separately.
	 */
	private long lastlastMillis;
	private boolean invokedUpdate = false; // 是否已启动更新服务
	/**
	 * Single worker thread that runs isUpdateRunnable; shut down in onDestroy.
	 */
	private ExecutorService siglePool;

	// 逻辑相关
	private Button appclickBtn = null;
	/**
	 * These view fields are scratch slots. fillAppIcon, updateAppIcon, message 4 and the key and
	 * focus handlers each overwrite them with the last view they looked up, so they do not name
	 * any fixed item.
	 */
	private TextView apptitleView = null;
	private TextView recommendView = null;
	private TextView appsizeView = null;
	private AppIconView appiconview = null;
	private ProgressBar progressBar = null;
	private ImageView intallingImage = null;
	private RelativeLayout screenImageLayout = null;

	/**
	 * Category JSON passed in the key_data extra; when it is present, intentflag makes
	 * isUpdateRunnable parse it instead of calling the server.
	 */
	private String intentjson = null;
	private boolean intentflag = false;
	/**
	 * Slide of focus_move_bg started by viewbgAnimator; a new slide ends the previous one first.
	 */
	private AnimatorSet bgmAnimator = null;
	/**
	 * Click handler shared by every icon and button. The view ID gives the app index in
	 * CurrentappCategory: buttons start at 7001 and icons at 3001, so button 7003 and icon 3003
	 * both mean index 2.
	 */
	private View.OnClickListener appViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Button: hall apps open through disposeHall and installed, current apps launch. Every
			// other app, including one that needs an update, makes the download service fetch it.
			if (view.getId() >= 7000) {
				SimpleApp app = CurrentappCategory.getSimpleAppList().get(view.getId() - 7000 - 1);
				Log.d(TAG, "appclickBtn click title=" + CurrentappCategory.getSimpleAppList().get(view.getId() - 7000 - 1).getTitle());
				String cpCode = app.getCpCode();
				// cpCode is compared with the hall constant from OtherHallManager; an empty or
				// null code falls through to the normal path.
				if (StringUtils.isNotEmpty(cpCode) && cpCode.equals(OtherHallManager.TENCENT_HALL)) {
					disposeHall(app, view);
				} else {
					// getAppStatus refreshes appStat for this app just before the choice; appStat
					// 3 means installed and current.
					getAppStatus(app);
					if (appStat == 3) {
						Intent intent = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
						AppUtils.startActivity(NecessaryActivity.this, intent);
					} else {

						Intent intent = new Intent();
						intent.setAction("com.ralsadex.gamecenter.downloadServices.AppDownloadService");
						intent.setPackage(getPackageName());
						intent.putExtra("appid", app.getId());
						intent.putExtra("Resource", "detail");
						intent.putExtra("Type", "download");
						// The button stays unclickable until a download status message (4) in a
						// failed, finished, paused or unknown state makes it clickable again.
						view.setClickable(false);
						Log.d(TAG, "appclickBtn click id=" + app.getId());
						startService(intent);
					}
				}

			} else {
				// Icon: opens the detail screen for the app by its ID, unless it is a hall app.
				SimpleApp app = CurrentappCategory.getSimpleAppList().get(view.getId() - 3000 - 1);
				String cpCode = app.getCpCode();
				if (StringUtils.isNotEmpty(cpCode) && cpCode.equals(OtherHallManager.TENCENT_HALL)) {
					disposeHall(app, view);
				} else {
					Log.d(TAG, "appiconview click pkgname=" + app.getPackageName());
					Intent intent = new Intent(NecessaryActivity.this, AppDetailActivity.class);
					intent.putExtra("id", app.getId());
					startActivity(intent);
				}
			}
		}
	};
	/**
	 * Drives all focus visuals for tabs (IDs from 1001), icons (from 3001) and buttons (from
	 * 7001). Only gains of focus are handled. Each branch moves the frames, updates the tab marker
	 * and records in focus_stat where focus came from, which the next call reads.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			View vv = v;
			// During a refresh or a page switch, firstFresh suppresses every focus reaction.
			if (firstFresh) {

				Log.d(TAG, "the data is fresh,should no focus");

			} else {
				int id = v.getId();

				if (hasFocus) {

					Log.d(TAG, "focus id=" + id);
					// Button branch: IDs above 7000. A button's icon has its ID minus 4000, so
					// button 7002 sits under icon 3002.
					if (id > 7000) {
						// 进入按钮
						setWH(lastcategorytitle, DimensManager.convertToPixels(-50), DimensManager.convertToPixels(-50), DimensManager
								.convertToPixels(100), DimensManager.convertToPixels(100));
						Log.d(TAG, "lastcategorytitle ID=" + lastcategorytitle.getId());

						// The icon frame is made visible but transparent; viewenterAnmator1
						// resizes and places it when its animation ends.
						mFocusLayoutView.setVisibility(View.VISIBLE);
						mFocusLayoutView.setAlpha(0);

						// Looks the button up again on the current page. Its left and right
						// targets are clamped to the page's buttons, and its up target is its
						// icon.
						appclickBtn = (Button) screenImageLayout.findViewById(id);
						if (appclickBtn != null) {
							setNextLeftAndRightId2(appclickBtn, CurrentappCategory
									.getSimpleAppList().size());
							v
									.setNextFocusUpId(id - 4000);
						}
						Log.d(TAG, "button id2=" + id);
						last_id = appclickBtn.getId();
						appiconview = (AppIconView) screenImageLayout.findViewById(id - 4000);
						Log.d("testHScrollActivity", "button id3=" + id);
						// Button to button animates the old button out and this one in. Icon to
						// button only changes the background, since the button is already shown.
						if (focus_stat == FOCUS_BUTTON_CLICK) {
							Log.d(TAG, "enter focus on button id=" + v.getId());
							viewenterAnmator1(last_btn, v, true);

						} else if (focus_stat == FOCUS_IMAGE_VIEW) {
							Log.d(TAG, "enter11 focus on button id=" + v.getId());
							v.setBackgroundResource(R.drawable.nessary_focusing_button);
						}

						// Remembered for the next transition and for movefocus.
						last_btn = (Button) screenImageLayout.findViewById(last_id);
						focus_stat = FOCUS_BUTTON_CLICK;
					} else if (id > 3000) {
						// 是应用ICON图片
						setWH(lastcategorytitle, DimensManager.convertToPixels(-50), DimensManager.convertToPixels(-50), DimensManager
								.convertToPixels(100), DimensManager.convertToPixels(100));
						// Icon branch: IDs 3001 to 7000. The tab marker stays on the current
						// category and the icon frame is shown at full opacity.
						if (mFocusLayoutView.getVisibility() != View.VISIBLE) {
							mFocusLayoutView.setVisibility(View.VISIBLE);
						}
						mFocusLayoutView.setAlpha(1f);

						// enterFocus places the frame at 80 dp plus 344 dp per earlier item from
						// the icon's left, 6 dp higher, and 43 by 42 dp larger. Icon 3003 gets 80
						// + 2 × 344 = 768 dp. The 344 step equals the 60 dp gap plus the 284 dp
						// item width used for the strip.
						Log.d(TAG, "focus on imageview,CurrentappCategory=" + CurrentappCategory.getName() + ",title id=" + lastcategorytitle.getId());

						// The button under this icon has ID plus 4000. Coming down from a tab
						// shows it right away; otherwise the end listener in enterFocus reveals
						// it.
						appclickBtn = (Button) screenImageLayout.findViewById(id + 4000);
						if (focus_stat == FOCUS_CATORGORY) {
							Log.d(TAG, "show app button move 10");
							if (appclickBtn != null) {
								appclickBtn.setAlpha(1f);
							}
						}
						if (appclickBtn != null) {
							// Resets the button to its unfocused look and resting position, so a
							// later button animation starts from a known state.
							appclickBtn.setBackgroundResource(R.drawable.nessary_nofocus_button);
							appclickBtn.setTranslationY(DimensManager.convertToPixels(0));
							last_id = appclickBtn.getId();

						}
						// 图片获取焦点位置
						enterFocus(v, DimensManager.convertToPixels(80 + (id - 3001) * 344), DimensManager.convertToPixels(-6), DimensManager
								.convertToPixels(43), DimensManager.convertToPixels(42));
						// Icon to icon within a page slides focus_move_bg one step. Right after
						// changeviewpager, the flag skips that slide once and is cleared.
						if (focus_stat == FOCUS_IMAGE_VIEW && appclickBtn != null) {
							if (viewpagerchangeFlag == false) {
								viewbgAnimator(appclickBtn.getId());
								Log.d(TAG, "viewpagerchangeFlag true");
							} else {
								Log.d(TAG, "viewpagerchangeFlag false");
								viewpagerchangeFlag = false;
							}
						}
						last_btn = (Button) screenImageLayout.findViewById(last_id);
						focus_stat = FOCUS_IMAGE_VIEW;
					} else if (id > 1000) {
						// Coming from another tab, the old tab gets its normal text style back and
						// the background returns to its left end.
						if (focus_stat == FOCUS_CATORGORY) {
							// 是分类的栏目文字
							Log.d(TAG, "View page change from title");
							TextView textview = (TextView) TempfocusView;
							textview.setTextAppearance(getApplicationContext(), R.style.text_style1);
							lastAppview = null;
							focus_move_bg.setTranslationX(0);
						} else if (focus_stat == FOCUS_IMAGE_VIEW) {
							lastAppview = TempfocusView;
							Log.d(TAG, "TempfocusView.getId()=" + TempfocusView.getId());
						}

						Log.d(TAG, "catorgray id1=" + id);

						// Hides the button that was showing on the page being left.
						if (last_id != 0) {
							last_btn = (Button) screenImageLayout.findViewById(last_id);
							if (last_btn != null) {
								Log.d("testHScrollActivity", "last_btn3 =" + last_btn.getId());
								last_btn.setAlpha(0);
							}
						}

						if (viewswapFlag == true) {
							viewswapFlag = false;
						}

						// The focused tab becomes the marker target, and its left and right focus
						// targets are clamped to the existing tabs.
						vv = (TextView) findViewById(id);
						mFocusViewBG.setBackgroundResource(R.drawable.tab_nessary_focusing);
						if (mFocusLayoutView != null) {
							mFocusLayoutView.setAlpha(0);
						}
						lastcategorytitle = (TextView) vv;
						setNextLeftAndRightId1(vv, listappCategory.size());
						String categoryname = (String) lastcategorytitle.getText();
						Log.d(TAG, "focus categoryname=" + categoryname + ",CurrentappCategory=" + CurrentappCategory.getName()
								+ "list.size=" + listappCategory.size());

						// An empty AppCategoryDto, as set in onCreate before data arrives, stops
						// here before the page logic.
						if (CurrentappCategory.getName() == null) {
							Log.e(TAG, "CurrentappCategory.getName IS NULL!!!");
							return;
						}
						// pagechangeStat 1 tells onPageSelected that the page change came from a
						// tab, so the new page scrolls to its start.
						pagechangeStat = 1;
						enterFocus(lastcategorytitle, DimensManager.convertToPixels(-50), DimensManager.convertToPixels(-50), DimensManager
								.convertToPixels(100), DimensManager.convertToPixels(100));

						// Switches CurrentappCategory by matching the tab text to a category name.
						// With duplicate names the last match wins, and no match leaves the
						// current category as it was.
						if (!CurrentappCategory.getName().equals(categoryname)) {
							// 判断是否为当前选定的栏目
							if (!listappCategory.isEmpty()) {
								for (AppCategoryDto category : listappCategory) {
									if (category.getName().equals(categoryname)) {
										Log.d(TAG, "focus add categoryname=" + category.getName());
										CurrentappCategory = category;
										listAppItem = CurrentappCategory.getSimpleAppList();
									}
								}
							} else {
								Log.e(TAG, "listappCategory is empty");
							}
						} else {
							// 是当前栏目
							Log.e(TAG, " focus CurrentappCategory.getName() is equal categoryname" + categoryname);
						}
						// The page index is the tab ID minus 1001, clamped to the last page when
						// there are more tabs than pages.
						if (views.size() != 0) {
							if ((id - 1001) >= views.size()) {
								mFocusLayoutView = (FocusView) views.get(views.size() - 1).findViewById(R.id.focusView);
								screenImageLayout = (RelativeLayout) views.get(views.size() - 1).findViewById(R.id.imageLayout);
							} else {
								mFocusLayoutView = (FocusView) views.get(id - 1001).findViewById(R.id.focusView);
								screenImageLayout = (RelativeLayout) views.get(id - 1001).findViewById(R.id.imageLayout);
							}

							int firstLeftMargin = DimensManager.convertToPixels(102);
							int otherLeftMargin = DimensManager.convertToPixels(60);

							// Strip width is (60 + 284) dp per app plus 102 dp at each end, each
							// converted to pixels separately: 5 apps give 5 × 344 + 204 = 1924 dp.
							RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) screenImageLayout.getLayoutParams();
							if (params1 != null) {
								int size = CurrentappCategory.getSimpleAppList().size();
								params1.width = (otherLeftMargin + DimensManager.convertToPixels(284)) * size + firstLeftMargin + firstLeftMargin;
								Log.d(TAG, "screenImageLayout width=" + params1.width);
							}
							mFocusLayoutView.setAlpha(0);
						}

						// Selecting the page triggers onPageSelected, which rebinds the icons to
						// CurrentappCategory.
						viewPager.setCurrentItem(id - 1001);

						Log.d(TAG, "checkAllAppStatus 11");
						// A status refresh (message 6) is scheduled only when arriving from
						// another tab or on the first focus; coming from an icon or button, the
						// page has not changed.
						if (focus_stat == FOCUS_CATORGORY || focus_stat == 0) {
							Message msg = Message.obtain();
							msg.what = 6;
							handler.sendMessageDelayed(msg, 200);
						}
						focus_stat = FOCUS_CATORGORY;

						if (mFocusViewBG.getVisibility() == View.INVISIBLE) {
							mFocusViewBG.setVisibility(View.VISIBLE);
						}
					}

					// Recorded for every gained focus, so the next call knows which view to
					// restyle.
					TempfocusView = vv;
				}
			}
		}
	};

	/**
	 * Puts the icon frame over the icon under last_btn at a fixed 324 by 202 dp, without
	 * animation; message 6 calls it after a page change that ended on a button. For button 7002
	 * the frame goes 80 + 344 = 424 dp right of the icon's left edge and 5 dp above its top.
	 */
	private void movefocus() {
		if (last_btn == null) {
			return;
		}
		View appview = this.findViewById(last_btn.getId() - 4000);
		if (appview != null) {
			ViewGroup.LayoutParams layoutParams = mFocusLayoutView.getLayoutParams();
			layoutParams.width = DimensManager.convertToPixels(324);
			layoutParams.height = DimensManager.convertToPixels(202);
			Log.d(TAG, "VIEWPAGER app width=" + layoutParams.width + "app height=" + layoutParams.height);
			mFocusLayoutView.setLayoutParams(layoutParams);
			int left = appview.getLeft();
			int top = appview.getTop();
			float moveX = (left + DimensManager.convertToPixels(80 + (last_btn.getId() - 7001) * 344));
			float moveY = (top + DimensManager.convertToPixels(-5));
			mFocusLayoutView.setTranslationX(moveX);
			mFocusLayoutView.setTranslationY(moveY);
		}
	}

	// 处理数据加载、界面刷新和下载状态更新的消息
	private Handler handler = new Handler() {
		// Message codes: 0 cache loaded, 1 data fetched, 2 cache changed, 4 one download row, 5
		// first focus, 6 status refresh, 7 end of refresh. The Handler is built with no looper
		// argument while the activity is created, so this view work runs on the UI thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// With cached data, the tabs and one page per category are built now, and message
				// 5 gives first focus 200 ms later. Without a cache nothing is drawn until message
				// 1.
				if (first_load) {
					fillTitleImages(listTitleItem);

					if (!listappCategory.isEmpty()) {
						for (AppCategoryDto appcategory : listappCategory) {
							Log.d(TAG, "00appcategory name=" + appcategory.getName() + "size=" + appcategory.getSimpleAppList().size());

							views.add(fillAppIcon(appcategory.getSimpleAppList()));

						}
						ViewPagerAdapter = new MyViewPagerAdapter(views);
						viewPager.setAdapter(ViewPagerAdapter);
						// screenImageLayout must point into the page being shown, because status
						// checks and key handling look items up there.
						screenImageLayout = (RelativeLayout) views.get(0).findViewById(R.id.imageLayout);
						viewPager.setCurrentItem(0);
						viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
					}

					listAppItem = CurrentappCategory.getSimpleAppList();
					handler.sendEmptyMessageDelayed(5, 200);

				}
				Log.d(TAG, "first_load=" + first_load + "listAppItem.size=" + listAppItem.size());
				// The network refresh starts whether or not the cache had data.
				Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory");
				(new OnDatabaseChangeTask()).executeOnExecutor(Executors.newCachedThreadPool(), uri);
				break;
			case 1:

				// msg.obj is null when the request failed and empty when nothing parsed; both
				// cases end here and leave the screen as it is.
				List<AppCategoryDto> simpleApps = (List<AppCategoryDto>) msg.obj;
				if (simpleApps == null || simpleApps.isEmpty()) {
					Log.e(TAG, "isUpdateHandler get network data error!!!");
					break;
				}
				// Cache present: the new data is written in the background, and OnInsertDBTask
				// then swaps the lists and posts message 2 with flags saying what changed.
				if (first_load) {
					// 如果已经有数据
					Log.d(TAG, "update data from network in db");

					(new OnInsertDBTask()).executeOnExecutor(Executors.newCachedThreadPool(), simpleApps);
				} else {
					// No cache: the tabs and pages are built from the fresh data now and the data
					// is then stored. OnInsertDBTask posts nothing afterwards, since first_load is
					// false.
					Log.d(TAG, "init view and insert data in db");
					initdata(simpleApps);
					listappCategory = simpleApps;
					// simpleApps is known to be non-empty here, so index 0 exists.
					CurrentappCategory = simpleApps.get(0);
					fillTitleImages(listTitleItem);

					if (!listappCategory.isEmpty()) {
						for (AppCategoryDto appcategory : listappCategory) {
							Log.d(TAG, "appcategory name=" + appcategory.getName() + "size=" + appcategory.getSimpleAppList().size());

							views.add(fillAppIcon(appcategory.getSimpleAppList()));
						}
						ViewPagerAdapter = new MyViewPagerAdapter(views);
						viewPager.setAdapter(ViewPagerAdapter);
						screenImageLayout = (RelativeLayout) views.get(0).findViewById(R.id.imageLayout);
						viewPager.setCurrentItem(0);
						viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
					} else {
						Log.d(TAG, "listappCategory is empty!!!!!");
					}
					(new OnInsertDBTask()).executeOnExecutor(Executors.newCachedThreadPool(), simpleApps);
					listAppItem = CurrentappCategory.getSimpleAppList();

					handler.sendEmptyMessageDelayed(5, 200);
				}

				break;
			case 2:
				// 更新列表
				boolean[] update = (boolean[]) msg.obj;
				// update[1] means app rows changed. Every page is emptied and rebuilt from
				// listappCategory, which OnInsertDBTask.onPostExecute has already replaced, and
				// keys stay blocked until message 7.
				if (update[1]) {
					// 更新App数据
					Log.d(TAG, "update listAppItem and window");
					mFocusViewBG.setVisibility(View.INVISIBLE);
					firstFresh = true;
					canKeyDown = false;
					// 更新显示的app
					viewnum = views.size();

					for (int i = 0; i < viewnum; i++) {

						screenImageLayout = (RelativeLayout) views.get(i).findViewById(R.id.imageLayout);
						screenImageLayout.removeAllViews();
					}
					// viewnum holds the old page count, so getItemPosition drops that many old
					// pages on notifyDataSetChanged.
					views.clear();
					viewpagerefresh = true;
					if (!listappCategory.isEmpty()) {
						// 更新ViewPAGER
						for (AppCategoryDto appcategory : listappCategory) {
							views.add(fillAppIcon(appcategory.getSimpleAppList()));
						}
						ViewPagerAdapter.setListViews(views);
						ViewPagerAdapter.notifyDataSetChanged();
						viewPager.setCurrentItem(0);
						screenImageLayout = (RelativeLayout) views.get(0).findViewById(R.id.imageLayout);
						Log.e(TAG, "listappCategory view is refresh!!!");
					} else {
						Log.e(TAG, "listappCategory is empty!!!");
					}
					listAppItem = CurrentappCategory.getSimpleAppList();
					Log.d(TAG, "update listAppItem finish");
				}
				// update[0] means category rows changed: the tab row is rebuilt from
				// templistTitleItem, which then becomes listTitleItem.
				if (update[0]) {

					Log.d(TAG, "update listTitleItem and window");
					mFocusViewBG.setVisibility(View.INVISIBLE);
					mFocusLayoutView.setVisibility(View.INVISIBLE);
					firstFresh = true;
					canKeyDown = false;
					titleLayout.removeAllViews();
					fillTitleImages(templistTitleItem);// 更新栏目数据
					listTitleItem = templistTitleItem;

				}
				// Message 7 ends the refresh one second later, whether or not anything changed.
				handler.sendEmptyMessageDelayed(7, 1000);
				break;

			case 4:
				// 更新下载状态
				Cursor cursor = (Cursor) msg.obj;
				// The cursor arrives from mCheckDatabaseCallback already on a row, and this case
				// owns it: every exit path closes it.
				String downloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
				String downloadappid = cursor.getString(cursor.getColumnIndex("appid"));
				Log.d(TAG, "read downloaddb downloadappid=" + downloadappid);
				if (downloadappid == null || downloadappid.equals("")) {
					cursor.close();
					break;
				}
				// Finds the app's index in the current category. An app not on this page leaves
				// position equal to the list size, so the lookups below find nothing and the case
				// stops.
				int position = 0;
				for (SimpleApp app : CurrentappCategory.getSimpleAppList()) {
					if (downloadappid.equalsIgnoreCase(app.getId())) {
						break;
					}
					position += 1;
				}
				appclickBtn = (Button) screenImageLayout.findViewById((position + 7000 + 1));
				progressBar = (ProgressBar) screenImageLayout.findViewById((position + 3600 + 1));
				intallingImage = (ImageView) screenImageLayout.findViewById((position + 3800 + 1));
				appiconview = (AppIconView) screenImageLayout.findViewById((position + 3000 + 1));
				// Only the current page is updated, because all lookups go through
				// screenImageLayout.
				if (appclickBtn == null || progressBar == null || intallingImage == null || appiconview == null) {
					cursor.close();
					break;
				}

				if (downloadStatus.equals("downloading")) {
					if (appclickBtn.getVisibility() == View.VISIBLE) {
						appclickBtn.setText(R.string.downloading);
					}
					int totalSize = cursor.getInt(cursor.getColumnIndex("downloadtotal"));
					int size = cursor.getInt(cursor.getColumnIndex("downloadpresent"));
					progressBar.setVisibility(View.VISIBLE);
					appiconview.setTextColor(0);
					// Percent done: 512 of 2048 gives 25. A total of 0 makes the division NaN or
					// infinite, which the int cast turns into 0 or Integer.MAX_VALUE.
					progressBar.setProgress((int) (Double.valueOf(size).doubleValue() / Double.valueOf(totalSize).doubleValue() * 100));
				} else if (downloadStatus.equals("download_failed")) {
					Log.d(TAG, "download fail");
					// Failure states bring back the install label, hide the progress bar and make
					// the button clickable again after the click handler disabled it.
					appclickBtn.setText(R.string.install);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					appclickBtn.setClickable(true);
				} else if (downloadStatus.equals("installing")) {
					appclickBtn.setText(R.string.installing);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(0);
					intallingImage.setVisibility(View.VISIBLE);
					appclickBtn.setClickable(true);
					Log.d(TAG, "installing");
				} else if (downloadStatus.equals("install_successed")) {
					intallingImage.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					appclickBtn.setText(R.string.start);
					// setAppStatus(1) is the same icon state that checkAppStatus gives an
					// installed, current app.
					appiconview.setAppStatus(1);
					appiconview.invalidate();
					appclickBtn.setClickable(true);
					Log.d(TAG, "install sucess");
				} else if (downloadStatus.equals("install_failed")) {
					MyToast.makePrompt(NecessaryActivity.this, R.string.install_failed).show();
					appclickBtn.setText(R.string.install);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					intallingImage.setVisibility(View.GONE);
					appclickBtn.setClickable(true);
					Log.d(TAG, "install failed");
				} else if (downloadStatus.equals("download_successed")) {
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					appclickBtn.setText(R.string.install);
					appclickBtn.setClickable(true);
					Log.d(TAG, "download sucess");
				} else if (downloadStatus.equals("unknown")) {
					intallingImage.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					appclickBtn.setClickable(true);
					Log.d(TAG, "unknown app");
				} else if (downloadStatus.equals("pause")) {
					intallingImage.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					appiconview.setTextColor(-1);
					appclickBtn.setClickable(true);
					Log.d(TAG, "pause app");
				} else if (downloadStatus.equals("ready")) {
					// The ready state shows an empty progress bar, like the start of a download.
					if (appclickBtn.getVisibility() == View.VISIBLE) {
						appclickBtn.setText(R.string.downloading);
					}
					progressBar.setVisibility(View.VISIBLE);
					appiconview.setTextColor(0);
					progressBar.setProgress(0);
					Log.d(TAG, "download ready");
				}

				cursor.close();
				break;
			case 5:

				// First focus after the first build: keys are unlocked and tab 1001 takes focus,
				// which through the focus listener selects page 0.
				canKeyDown = true;
				Log.d(TAG, "CASE 5,now categorytitle.requestFocus");
				categorytitle = (TextView) findViewById(1001);
				if (categorytitle != null) {
					categorytitle.requestFocus();
				}
				handler.sendEmptyMessageDelayed(6, 200);

				break;
			case 6:
				Log.d(TAG, "CASE 6,now checkAllAppStatus");
				// Refreshes labels and icon states on the current page. After a page change that
				// landed on a button, it also moves the icon frame there.
				checkAllAppStatus();

				if (screenImageLayout != null) {
					screenImageLayout.invalidate();
				}

				if (pageselectflag) {
					if (pagechangeStat == 3) {
						pageselectflag = false;
						movefocus();
					}
				}

				break;
			// Ends a refresh started by message 2. The current focus may be null here.
			case 7: // 必备应用数据请求成功

				firstFresh = false;
				canKeyDown = true;

				if (mFocusViewBG.getVisibility() == View.INVISIBLE) {
					mFocusViewBG.setVisibility(View.VISIBLE);
				}

				// When tab 1001 already has focus its listener does not run again, so the frame
				// reference is pointed at page 0 directly.
				if (getCurrentFocus() == null || getCurrentFocus().getId() != 1001) {
					categorytitle = (TextView) findViewById(1001);
					if (categorytitle != null) {
						Log.d(TAG, " 33 now 1001 focus");
						categorytitle.requestFocus();
					}
				} else {
					// 栏目已经获得焦点
					mFocusLayoutView = (FocusView) views.get(0).findViewById(R.id.focusView);
				}
				
				handler.sendEmptyMessageDelayed(6, 200);
				break;
			}
		}
	};
	/**
	 * Horizontal scroller of the page being shown; enterFocus and changeviewpager set it and the
	 * page listener scrolls it.
	 */
	private MyHorizontalScrollView hscrollview = null;

	/**
	 * Sets up the empty state, starts the cache read, registers the download observer and reads
	 * the optional key_data JSON. The cache read runs on its own cached pool, not on siglePool.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testhscroll_main_backup);
		appObserver = new AppsObserver(handler);
		titleScrollView = (MyHorizontalScrollView) findViewById(R.id.titleScrollView);
		mFocusViewBG = (FocusView) findViewById(R.id.focusView_bg);
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		focus_move_bg = findViewById(R.id.focus_move_bg);
		listTitleItem = new ArrayList<HashMap<String, Object>>();
		templistTitleItem = new ArrayList<HashMap<String, Object>>();
		listAppItem = new ArrayList<SimpleApp>();
		listappCategory = new ArrayList<AppCategoryDto>();
		CurrentappCategory = new AppCategoryDto();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();

		siglePool = Executors.newSingleThreadExecutor();
		Log.d(TAG, "on create");
		(new OnQueryDBTask()).executeOnExecutor(Executors.newCachedThreadPool(), 0);

		Uri nessaryuri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		// Observes the download URI and its descendants, so changes to a single app's row reach
		// AppsObserver.
		getContentResolver().registerContentObserver(nessaryuri, true, appObserver);

		// 注册OBSERVER
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// ScreenWidth is the display width in pixels; the slide limits of focus_move_bg depend on
		// it.
		ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		initAnmator();
		// A non-empty key_data extra takes the place of the HTTP request in isUpdateRunnable.
		String json = getIntent().getStringExtra("key_data");
		if (json != null && !json.isEmpty()) {
			intentflag = true;
			intentjson = json;
		}
	}

	/**
	 * Labels can change while the screen is away, for example after an install, so the current
	 * page is checked again on every resume.
	 */
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "checkallAppStatus");
		checkAllAppStatus();
	};

	@Override
	protected void onDestroy() {
		// Unregisters the observer and stops the network worker; shutdown lets a request already
		// running finish rather than interrupting it.
		getContentResolver().unregisterContentObserver(appObserver);
		Log.d(TAG, "onDestroy");
		siglePool.shutdown();
		super.onDestroy();
	}

	/**
	 * Pages come from the shared views list. instantiateItem adds a page's view at index 0 of the
	 * container, and destroyItem removes it.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private ArrayList<View> mListViews;
		private int num = 0;

		public MyViewPagerAdapter(ArrayList<View> mListViews) {

			this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
		}

		/**
		 * Swaps the backing list; the caller must call notifyDataSetChanged afterwards.
		 */
		public void setListViews(ArrayList<View> listViews) {
			mListViews = listViews;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.d(TAG, "remove view pager adapter=" + position);
			container.removeView(mListViews.get(position));// 删除页卡
		}

		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			Log.d(TAG, "add view pager =" + position + "list view size=" + mListViews.size());
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Normally keeps pages where they are. While viewpagerefresh is set, it returns
		 * POSITION_NONE and counts each call in num until num reaches viewnum, then clears the
		 * flag, so the pager recreates the rebuilt pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			int value = super.getItemPosition(object);
			Log.d(TAG, "getItemPosition=" + value);
			if (viewpagerefresh) {
				if (num < viewnum) {
					value = POSITION_NONE;
					num++;
				} else {
					viewpagerefresh = false;
				}
			}
			return value;
		}

	}

	/**
	 * Reacts to page switches started by a tab gaining focus (pagechangeStat 1) or by
	 * changeviewpager (2 or 3).
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d(TAG, "onPageScrollStateChanged" + arg0);
			// State 2 is ViewPager.SCROLL_STATE_SETTLING. For edge moves, a rightward move shows
			// the new page from its start, and a leftward move scrolls to the strip width minus
			// 1920 pixels so the last item is in view.
			if (arg0 == 2) {
				ViewPagerAdapter.notifyDataSetChanged();
				if (pagechangeStat > 1) {
					if (leftrightflag == false) {
						if (hscrollview != null) {
							hscrollview.scrollTo(0, 0);
							Log.d(TAG, "hscrollview SCROLL 0");
						}
					} else {
						RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) screenImageLayout.getLayoutParams();
						if (hscrollview != null) {
							hscrollview.scrollTo(params1.width - 1920, 0);
							Log.d(TAG, "hscrollview SCROLL 1");
						}
					}

				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Rebinds the new page's items, then for edge moves gives focus to the matching item on
		 * the row the user left (icon or button): the last item when moving left, the first when
		 * moving right.
		 */
		@Override
		public void onPageSelected(int selectpage) {

			Log.d(TAG, "onPageSelected=" + selectpage + "pagechangeStat=" + pagechangeStat);
			if (pagechangeStat == 1) {
				if (hscrollview != null) {
					hscrollview.scrollTo(0, 0);
					Log.d(TAG, "hscrollview SCROLL 0");
				}
				updateAppIcon(CurrentappCategory.getSimpleAppList());
			} else if (pagechangeStat > 1) {
				updateAppIcon(CurrentappCategory.getSimpleAppList());
			}
			// Clears the firstFresh flag set by changeviewpager, so the focus requests below are
			// handled.
			firstFresh = false;
			if (pagechangeStat == 2) {
				// 切换焦点在图片上
				if (leftrightflag) {
					AppIconView view = (AppIconView) screenImageLayout.findViewById(3000 + CurrentappCategory.getSimpleAppList().size());

					if (view != null) {
						Log.d(TAG, "VIEW IS request focus ,id=" + view.getId());

						view.requestFocus();

					} else {
						Log.d(TAG, "VIEW request focus is null,id=3000" + CurrentappCategory.getSimpleAppList().size());
					}
				} else {
					AppIconView view = (AppIconView) screenImageLayout.findViewById(3001);

					if (view != null) {
						Log.d(TAG, "request focus view is 3001,text=" + view.getText());
						// If icon 3001 already has focus its listener will not fire, so its button
						// and both frames are set up here by hand.
						if (getCurrentFocus().getId() != 3001) {
							view.requestFocus();

						} else {
							Log.d(TAG, "the focus has exsit");
							
							appclickBtn = (Button)screenImageLayout.findViewById(7001); 
							if(appclickBtn!= null){
								appclickBtn.setAlpha(1f);
								appclickBtn.setBackgroundResource(R.drawable.nessary_nofocus_button);
							}
							setWH(lastcategorytitle, DimensManager.convertToPixels(-50), DimensManager.convertToPixels(-50), DimensManager
									.convertToPixels(100), DimensManager.convertToPixels(100));
							
							enterFocus(view, DimensManager.convertToPixels(80), DimensManager.convertToPixels(-6), DimensManager
									.convertToPixels(43), DimensManager.convertToPixels(42));
						}

					} else {
						Log.d(TAG, "request focus view is null");

					}
				}
			} else if (pagechangeStat == 3) {
				// 按钮
				Button btn = null;
				if (leftrightflag) {
					btn = (Button) screenImageLayout.findViewById(CurrentappCategory.getSimpleAppList().size() + 7000);
					if (btn != null) {
						// Same as for icons: a button that already has focus gets its look and the
						// tab marker set here directly.
						if (getCurrentFocus().getId() == btn.getId()){
							btn.setAlpha(1f);
							btn.setBackgroundResource(R.drawable.nessary_focusing_button);
							Log.d(TAG, "the focus has exsit");
							setWH(lastcategorytitle, DimensManager.convertToPixels(-50), DimensManager.convertToPixels(-50), DimensManager
									.convertToPixels(100), DimensManager.convertToPixels(100));
						}else{
							btn.setAlpha(1f);
							btn.requestFocus();
							btn.setBackgroundResource(R.drawable.nessary_focusing_button);
							btn.setNextFocusUpId(btn.getId() - 4000);
						}
						
						Log.d(TAG, "view pager button request focus id=" + btn.getId());
					} else {
						Log.d(TAG, "BTN IS NULL ID=" + (CurrentappCategory.getSimpleAppList().size() + 7000));
					}
				} else {
					btn = (Button) screenImageLayout.findViewById(7001);
					if (btn != null) {
						btn.setAlpha(1f);
						btn.requestFocus();
						btn.setBackgroundResource(R.drawable.nessary_focusing_button);
						btn.setNextFocusUpId(btn.getId() - 4000);
						Log.d(TAG, "view pager button request focus" + 11);
					} else {
						Log.d(TAG, "BTN IS NULL ID 7001");
					}
				}
				// last_btn and pageselectflag let message 6 place the icon frame over this button
				// once statuses are refreshed, 500 ms after an edge move.
				last_btn = btn;
				pageselectflag = true;
			}
			if(pagechangeStat> 1){
				Message msg = Message.obtain();
				msg.what = 6;
				handler.sendMessageDelayed(msg, 500);
			}
		}
	}

	/**
	 * Runs checkAppStatus for every app of the current category along with its index; a missing or
	 * empty list does nothing.
	 */
	private void checkAllAppStatus() {
		if (CurrentappCategory == null || CurrentappCategory.getSimpleAppList() == null || CurrentappCategory.getSimpleAppList().isEmpty()) {
			return;
		}
		for (int i = 0; i < CurrentappCategory.getSimpleAppList().size(); i++) {
			Log.d(TAG, "checkAppStatus i=" + i);
			checkAppStatus(CurrentappCategory.getSimpleAppList().get(i), i);
		}
	}

	/**
	 * Sets the button label and icon state of the item at index on the current page from the
	 * installed package: update, open, or install (enter for hall apps). It also sets appStat, so
	 * after a full check appStat reflects the last app. The first update found starts
	 * AppStoreMainService, once per activity.
	 */
	private void checkAppStatus(SimpleApp app, int index) {
		String cpCode = app.getCpCode();

		if (screenImageLayout == null) {
			Log.d(TAG, "screenImageLayout == null");
		} else if (AppUtils.appInstalled(app.getPackageName(), this)) {
			if (AppUtils.appNeedUpdate(app.getPackageName(), this, app.getVersion())) {
				appStat = 2;
				Button button = (Button) screenImageLayout.findViewById(index + 7000 + 1);
				if (button != null) {
					button.setText(R.string.update);
				}
				AppIconView IconView = (AppIconView) screenImageLayout.findViewById(index + 3000 + 1);
				if (IconView != null) {
					IconView.setAppStatus(2);
					IconView.invalidate();
					if (!invokedUpdate) {
						invokedUpdate = true;
						startService(new Intent(this, AppStoreMainService.class));
					}
				}
			} else {
				appStat = 3;
				Button button = (Button) screenImageLayout.findViewById(index + 7000 + 1);
				if (button != null) {
					button.setText(R.string.open);
				}
				AppIconView IconView = (AppIconView) screenImageLayout.findViewById(index + 3000 + 1);
				if (IconView != null) {
					IconView.setAppStatus(1);
					IconView.invalidate();
				}
				ProgressBar progressBar = (ProgressBar) screenImageLayout.findViewById(index + 3600 + 1);
				if (progressBar != null) {
					// Installed, current apps lose any leftover progress bar or installing image.
					if (progressBar.getVisibility() == View.VISIBLE) {
						progressBar.setVisibility(View.GONE);
					}
				}
				ImageView intallingImage = (ImageView) screenImageLayout.findViewById(index + 3800 + 1);
				if (intallingImage != null) {
					if (intallingImage.getVisibility() == View.VISIBLE) {
						intallingImage.setVisibility(View.GONE);
					}
				}
			}
		} else {
			appStat = 1;
			
			
			Button button = (Button) screenImageLayout.findViewById(index + 7000 + 1);
			if (button != null) {
				if(cpCode != null && cpCode.equals(OtherHallManager.TENCENT_HALL)){
					button.setText(R.string.enter);
				}else{
					button.setText(R.string.install);
				}
			}
			AppIconView IconView = (AppIconView) screenImageLayout.findViewById(index + 3000 + 1);
			if (IconView != null) {
				IconView.setAppStatus(0);
				IconView.invalidate();
			}
			ProgressBar progressBar = (ProgressBar) screenImageLayout.findViewById(index + 3600 + 1);
			if (progressBar != null) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
			}
			ImageView intallingImage = (ImageView) screenImageLayout.findViewById(index + 3800 + 1);
			if (intallingImage != null) {
				if (intallingImage.getVisibility() == View.VISIBLE) {
					intallingImage.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Same states as checkAppStatus, without touching views. Here the update test comes first, so
	 * for an app that is not installed the outcome depends on what appNeedUpdate returns for it.
	 */
	private void getAppStatus(SimpleApp app) {
		if (AppUtils.appNeedUpdate(app.getPackageName(), this, app.getVersion())) {
			appStat = 2;
		} else if (AppUtils.appInstalled(app.getPackageName(), this)) {
			appStat = 3;
		} else {
			appStat = 1;
		}
	}

	/**
	 * onChange runs through the handler passed in, which is the activity's handler.
	 */
	private final class AppsObserver extends ContentObserver {

		public AppsObserver(Handler h) {

			super(h);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Only URIs whose second path segment is id are handled, so the URI needs at least two
			// segments. The last segment is the app ID, and its download row is queried
			// asynchronously with the token id_update.
			if (uri != null) {
				if (uri.getPathSegments().get(1).equals("id")) {
					Log.d("NecessaryActivity onChange", "update");
					String appid = uri.getLastPathSegment();
					if (appid == null || appid.isEmpty()) {
						return;
					}
					String selection = "appid=?";
					String[] selectionArgs = new String[] { appid };
					AppDownloadStateUtils.queryBySelection("id_update", NecessaryActivity.this, selection, selectionArgs, mCheckDatabaseCallback, null);
				}
			}
		}
	}

	/**
	 * Hands the first row of an id_update query to message 4, which closes the cursor; empty
	 * results and other tokens are closed here. The three download-check hooks do nothing.
	 */
	private CheckDatabaseCallback mCheckDatabaseCallback = new CheckDatabaseCallback() {

		@Override
		public void onCheckComplete(String token, Cursor cursor, String[] appids) {
			if (token.equals("id_update")) {
				if (cursor.moveToNext()) {
					// 更新应用列表
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = cursor;
					handler.sendMessage(msg);
				} else {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}

		@Override
		public void onStartDownloadCheckComplete(Cursor cursor, String[] appVers) {
		}

		@Override
		public void onStopDownloadCheckComplete(Cursor cursor, String[] appVers) {
		}

		@Override
		public void onCanselDownloadCheckComplete(Cursor cursor, String[] appVers) {
		}
	};

	/**
	 * Rebuilds listTitleItem from the fetched categories in order, with ItemTitle set to the name
	 * and ItemId to the ID, the same shape OnQueryDBTask reads from the cache.
	 */
	private void initdata(List<AppCategoryDto> simpleApps) {
		listTitleItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (AppCategoryDto simpleApp : simpleApps) {
			map = new HashMap<String, Object>();
			map.put("ItemTitle", simpleApp.getName());
			map.put("ItemId", simpleApp.getId());
			listTitleItem.add(map);
		}
	}

	/*
	 * 网络请求的接口
	 */
	private Runnable isUpdateRunnable = new Runnable() {

		// Runs on siglePool and posts the category list as message 1: from key_data when it was
		// given, else from the result array of an HTTP POST. The mapper ignores unknown JSON
		// fields.
		@Override
		public void run() {
			// A key_data parse failure posts an empty list, which message 1 treats the same as no
			// data.
			if (intentflag) {
				String json = intentjson;
				List<AppCategoryDto> simpleApps = null;
				Log.d(TAG,"JSON="+json);
				try {
					JSONArray resultObj = new JSONArray(json);
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					TypeReference<List<AppCategoryDto>> temp = new TypeReference<List<AppCategoryDto>>() {
					};
					simpleApps = mapper.readValue(resultObj.toString(), temp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (simpleApps == null) {
					Log.e(TAG, "simpleApps1 == null");
					simpleApps = new ArrayList<AppCategoryDto>();
				}
				Message msg = Message.obtain();

				msg.what = 1;
				msg.obj = simpleApps;
				handler.sendMessage(msg);
			} else {

				try {
					// The request body is a deviceinfo object holding devicetype.
					JSONObject params = new JSONObject();
					JSONObject deviceInfo = new JSONObject();
					deviceInfo.put("devicetype", DeviceUtils.getDeviceType());
					params.put("deviceinfo", deviceInfo);
					Log.i("andy-trace", "params: " + params.toString());
					String result = HTTPUtils.httpPostString(AppConst.TEST_ALLNESSARY_APP, params.toString(), NecessaryActivity.this);
					Log.d("NecessaryActivity", "获取必备应用更新的结果:" + result);
					if (StringUtils.isNotEmpty(result)) {
						List<AppCategoryDto> simpleApps = null;
						try {
							JSONArray resultObj = new JSONObject(result).getJSONArray("result");

							ObjectMapper mapper = new ObjectMapper();
							mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
							TypeReference<List<AppCategoryDto>> temp = new TypeReference<List<AppCategoryDto>>() {
							};
							simpleApps = mapper.readValue(resultObj.toString(), temp);
						} catch (Exception e) {
							e.printStackTrace();

						}
						// A response that fails to parse becomes an empty list.
						if (simpleApps == null) {
							simpleApps = new ArrayList<AppCategoryDto>();
						}
						if (simpleApps == null || simpleApps.isEmpty()) {
							Log.i(TAG, "simpleApps is null or empty!!!!!");
						}

						Message msg = Message.obtain();

						msg.what = 1;
						msg.obj = simpleApps;
						handler.sendMessage(msg);
						return;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached on an empty response or on a JSON error while building the request; the
				// null obj makes message 1 stop.
				Message msg = Message.obtain();

				msg.what = 1;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Its background step only hands isUpdateRunnable to siglePool and returns, so the request
	 * runs on that single thread rather than inside the task.
	 */
	public class OnDatabaseChangeTask extends AsyncTask<Uri, String, Object> {
		/**
		 * Cancelling also shuts down siglePool, after which isUpdateRunnable can no longer be
		 * submitted.
		 */
		@Override
		protected void onCancelled() {
			Log.d(TAG, "onCancelled");
			siglePool.shutdown();
			super.onCancelled();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected List<AppCategoryDto> doInBackground(Uri... UriPaths) {
			siglePool.execute(isUpdateRunnable);

			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Reads the cached categories, then each category's apps by name, into listTitleItem,
	 * listappCategory and CurrentappCategory, and posts message 0 whatever the outcome.
	 */
	public class OnQueryDBTask extends AsyncTask<Integer, String, Integer> {

		@Override
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(Integer result) {
			super.onCancelled(result);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Log.d(TAG, "now read in db ....");
			Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory");
			Cursor mCursor = getContentResolver().query(uri, null, null, null, null);

			if (mCursor != null) {
				CategoryNum = mCursor.getCount();
				// No cached categories: first_load stays false and the app query is skipped, so
				// message 0 only starts the network fetch.
				if (CategoryNum == 0) {
					// 当前数据库没有数据
					first_load = false;
					Log.d(TAG, "nessary db has no data,now get networkdata");
					mCursor.close();
					return 1;

				} else {
					first_load = true;
					Log.d(TAG, "nessary db has data,read CategoryNum=" + CategoryNum);
					// 当前数据已经有栏目了，只需要把栏目读取出来
					String categoryid;
					String categoryname;
					while (mCursor != null && mCursor.moveToNext()) {
						categoryname = mCursor.getString(mCursor.getColumnIndex("categoryname"));
						categoryid = mCursor.getString(mCursor.getColumnIndex("category_id"));
						Log.d(TAG, "Cursor categoryname =" + categoryname);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemTitle", categoryname);
						map.put("ItemId", categoryid);
						// Tabs are read in the order the provider returns, and that order fixes
						// the tab and page order.
						listTitleItem.add(map);

					}
					mCursor.close();
					
				}
			}

			Uri uri1 = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp");
			Cursor result =  null;

			for (int i = 0; i < listTitleItem.size(); i++) {
				String categoryname = (String) listTitleItem.get(i).get("ItemTitle");
				AppCategoryDto category = new AppCategoryDto();
				category.setName(categoryname);
				List<SimpleApp> listapp = new ArrayList<SimpleApp>();
				Log.d(TAG, "read db categoryname =" + category.getName());
				// Only one cursor is open at a time: the previous category's cursor is closed
				// before the next query.
				if (result != null) {
					result.close();
				}
				result = getContentResolver().query(uri1, null, "categoryname=?", new String[] { categoryname }, null);
				while (result != null && result.moveToNext()) {
					SimpleApp simpleapp = new SimpleApp();
					simpleapp.setPackageName(result.getString(result.getColumnIndex("packagename")));
					simpleapp.setVersionName(result.getString(result.getColumnIndex("versionname")));
					simpleapp.setLargeIconUrl(result.getString(result.getColumnIndex("largeiconurl")));
					simpleapp.setIconUrl(result.getString(result.getColumnIndex("iconurl")));
					simpleapp.setPosterUrl(result.getString(result.getColumnIndex("posterurl")));
					// The version column is read as a string and parsed, so it must hold a decimal
					// integer.
					simpleapp.setVersion(Integer.valueOf(result.getString(result.getColumnIndex("version"))));
					simpleapp.setTitle(result.getString(result.getColumnIndex("title")));
					simpleapp.setId(result.getString(result.getColumnIndex("app_id")));
					simpleapp.setShortRecommend(result.getString(result.getColumnIndex("shortrecommend")));
					simpleapp.setSize(result.getFloat(result.getColumnIndex("size")));
					listapp.add(simpleapp);
					Log.d(TAG, "read db pkgname =" + simpleapp.getPackageName());
				}

				category.setSimpleAppList(listapp);
				// The first category becomes current, matching page 0 and tab 1001.
				if (i == 0) {
					CurrentappCategory = category;
					Log.d(TAG, "read CurrentappCategory size =" + CurrentappCategory.getSimpleAppList().size());
				}
				listappCategory.add(category);

			}
			if (result != null) {
				result.close();
			}
			
			if (!listappCategory.isEmpty()) {
				Log.d(TAG, "read db categoryname =" + listappCategory.get(0).getName());
			}
			return 0;

		}

		/**
		 * Posts message 0 on the UI thread once the cache has been read, even when it was empty.
		 */
		protected void onPostExecute(Integer result) {
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	/**
	 * Syncs the provider's category and app tables with fetched data by position and returns two
	 * flags: [0] category rows changed, [1] app rows changed. Rows are matched by order, not by
	 * key, so a reordering counts as a change.
	 */
	public class OnInsertDBTask extends AsyncTask<Object, String, boolean[]> {

		private List<AppCategoryDto> newCategoryList;

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected boolean[] doInBackground(Object... params) {
			boolean[] result = new boolean[2];
			Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory");
			Uri uri1 = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp");
			List<AppCategoryDto> simpleApps = (List<AppCategoryDto>) params[0];

			// onPostExecute replaces the activity's category list and current category with the new data
			// before message 2 rebuilds the views. The first category in the new data becomes
			// current.
			newCategoryList = simpleApps;
			AppCategoryDto dto = CurrentappCategory;
			// simpleApps is non-empty here, because message 1 filters out empty lists.
			Log.d(TAG, "get network first categoryname =" + simpleApps.get(0).getName() + "size=" + simpleApps.get(0).getSimpleAppList().size());
			List<SimpleApp> tmpDelCategorylist = new ArrayList<SimpleApp>();
			// 填入栏目的标题
			for (AppCategoryDto appCategory : simpleApps) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTitle", appCategory.getName());
				map.put("ItemId", appCategory.getId());
				// Titles are added in fetched order; the positional comparison below reads them by
				// index.
				templistTitleItem.add(map);
			}

			// Category table: when it is empty every category is inserted; otherwise its rows are
			// compared with the new titles in order.
			Cursor mCursor = getContentResolver().query(uri, null, null, null, null);
			// 判断插入categoryname的数据库
			if (mCursor == null || mCursor.getCount() == 0) {
				// 当前数据库没有数据

				for (AppCategoryDto appCategory : simpleApps) {

					result[0] = true;
					ContentValues cv1 = new ContentValues();
					cv1.put("category_id", appCategory.getId());
					cv1.put("categoryname", appCategory.getName());
					getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"), cv1);
					Log.d(TAG, "DB insert11 the catogeryname =" + appCategory.getName());
				}
			} else {
				int num = templistTitleItem.size();
				int cursornum = mCursor.getCount();
				int i = 0;
				// More new categories than rows: differing rows are renamed in place and the extra
				// categories inserted after them. With rows A, B and new titles A, C, D, row 2
				// becomes C and then D is inserted.
				if (num != cursornum) {
					if (num > cursornum) {
						i = 0;
						while (mCursor.moveToNext()) {
							String categoryname = mCursor.getString(mCursor.getColumnIndex("categoryname"));
							if (categoryname.equals((String) templistTitleItem.get(i).get("ItemTitle"))) {
								i++;
								continue;
							}
							ContentValues cv1 = new ContentValues();
							cv1.put("category_id", (String) templistTitleItem.get(i).get("ItemId"));
							cv1.put("categoryname", (String) templistTitleItem.get(i).get("ItemTitle"));
							String selection = "_id=?";
							String[] selectionArgs = new String[] { mCursor.getString(mCursor.getColumnIndex("_id")) };
							getContentResolver().update(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"), cv1, selection,
									selectionArgs);
							Log.d(TAG, "DB update the catogeryname2 =" + (String) templistTitleItem.get(i).get("ItemTitle"));
							i++;
						}
						for (i = cursornum; i < num; i++) {

							ContentValues cv1 = new ContentValues();
							cv1.put("category_id", (String) templistTitleItem.get(i).get("ItemId"));
							cv1.put("categoryname", (String) templistTitleItem.get(i).get("ItemTitle"));
							getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"), cv1);
							Log.d(TAG, "DB insert the catogeryname =" + (String) templistTitleItem.get(i).get("ItemTitle"));
						}
						result[0] = true;
					} else {
						// Fewer new categories than rows: the first num rows are compared and
						// renamed, and the remaining rows are deleted by name.
						for (i = 0; i < num; i++) {
							mCursor.moveToNext();
							String categoryname1 = mCursor.getString(mCursor.getColumnIndex("categoryname"));
							if (categoryname1.equals((String) templistTitleItem.get(i).get("ItemTitle"))) {

								continue;
							}
							ContentValues cv1 = new ContentValues();
							cv1.put("category_id", (String) templistTitleItem.get(i).get("ItemId"));
							cv1.put("categoryname", (String) templistTitleItem.get(i).get("ItemTitle"));
							String selection = "_id=?";
							String[] selectionArgs = new String[] { mCursor.getString(mCursor.getColumnIndex("_id")) };
							getContentResolver().update(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"), cv1, selection,
									selectionArgs);
							Log.d(TAG, "DB update the catogeryname3 =" + (String) templistTitleItem.get(i).get("ItemTitle"));
						}
						while (mCursor.moveToNext()) {
							int delnum = getContentResolver().delete(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"),
									"categoryname = ?", new String[] { mCursor.getString(mCursor.getColumnIndex("categoryname")) });
							String categoryname1 = mCursor.getString(mCursor.getColumnIndex("categoryname"));
							Log.d(TAG, "DB delete the catogeryname =" + categoryname1);

							for (AppCategoryDto appCategory : simpleApps) {
								if (appCategory.getName().equals(categoryname1)) {
									tmpDelCategorylist = appCategory.getSimpleAppList();

								}

							}
							if (tmpDelCategorylist.isEmpty()) {
								for (int mm = 0; mm < tmpDelCategorylist.size(); mm++) {

									int app_delnum = getContentResolver().delete(
											Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp"), "categoryname = ?",
											new String[] { categoryname1 });

								}
							}

						}
						result[0] = true;
					}

				} else {

					// Same count: differing rows are renamed, and such a change sets both flags.
					while (mCursor.moveToNext()) {

						String categoryname = mCursor.getString(mCursor.getColumnIndex("categoryname"));

						if (categoryname.equals((String) templistTitleItem.get(i).get("ItemTitle"))) {
							i++;
							continue;
						}
						ContentValues cv1 = new ContentValues();
						cv1.put("category_id", (String) templistTitleItem.get(i).get("ItemId"));
						cv1.put("categoryname", (String) templistTitleItem.get(i).get("ItemTitle"));
						String selection = "_id=?";
						String[] selectionArgs = new String[] { mCursor.getString(mCursor.getColumnIndex("_id")) };
						getContentResolver().update(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategory"), cv1, selection,
								selectionArgs);
						result[0] = true;
						result[1] = true;
						Log.d(TAG, "DB update the catogeryname1 =" + (String) templistTitleItem.get(i).get("ItemTitle"));
						i++;
					}
				}
			}
			if (mCursor != null) {
				mCursor.close();
			}

			List<SimpleApp> listapp;
			for (AppCategoryDto testappCategory : simpleApps) {
				listapp = testappCategory.getSimpleAppList();

				for (SimpleApp testapp : listapp) {

					Log.d(TAG, "network category name=" + testappCategory.getName() + ",app title=" + testapp.getTitle());
				}
			}

			// App table, per category: an empty set gets all apps inserted; otherwise rows are
			// compared in order with updateCategoryApp, extra apps are inserted and surplus rows
			// are deleted by package and category.
			for (AppCategoryDto appCategory : simpleApps) {

				Cursor mCursor1 = getContentResolver().query(uri1, null, "categoryname = ?", new String[] { appCategory.getName() }, null);
				if (mCursor1 == null || mCursor1.getCount() == 0) {

					// 当前应用数据库没有数据
					listapp = appCategory.getSimpleAppList();

					for (SimpleApp temptapp : listapp) {
						ContentValues cv = new ContentValues();
						cv.put("app_id", temptapp.getId());
						cv.put("version", temptapp.getVersion());
						cv.put("categoryname", appCategory.getName());
						cv.put("packagename", temptapp.getPackageName());
						cv.put("posterurl", temptapp.getPosterUrl());
						cv.put("iconurl", temptapp.getIconUrl());
						cv.put("largeiconurl", temptapp.getLargeIconUrl());
						cv.put("shortrecommend", temptapp.getShortRecommend());
						cv.put("size", temptapp.getSize());
						cv.put("title", temptapp.getTitle());
						cv.put("versionname", temptapp.getVersionName());
						getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp"), cv);
						result[1] = true;
						Log.d(TAG, "DB insert catogery = " + appCategory.getName() + ",app title =" + temptapp.getTitle());
					}
				} else {
					listapp = appCategory.getSimpleAppList();
					int i = 0;
					int CursorNum = mCursor1.getCount();
					int numsize = listapp.size();

					Log.d(TAG, "numsize=" + numsize + ",appCategoryNAME=" + appCategory.getName());
					// With 3 rows and 5 apps, rows 1 to 3 are updated against apps 0 to 2, then
					// apps 3 and 4 are inserted. With 5 rows and 3 apps, there are 3 updates and
					// the last 2 rows are deleted.
					if (CursorNum != numsize) {
						// 当前应用数据库有数据
						if (CursorNum < numsize) {
							Log.d(TAG, "check update CursorNum < numsize");
							i = 0;

							while (mCursor1.moveToNext()) {

								if (updateCategoryApp(mCursor1, listapp.get(i), appCategory.getName()) == true) {
									result[1] = true;
								}
								i++;
							}

							for (i = CursorNum; i < numsize; i++) {
								ContentValues cv = new ContentValues();
								cv.put("app_id", listapp.get(i).getId());
								cv.put("version", listapp.get(i).getVersion());
								cv.put("packagename", listapp.get(i).getPackageName());
								cv.put("posterurl", listapp.get(i).getPosterUrl());
								cv.put("categoryname", appCategory.getName());

								cv.put("iconurl", listapp.get(i).getIconUrl());
								cv.put("largeiconurl", listapp.get(i).getLargeIconUrl());
								cv.put("shortrecommend", listapp.get(i).getShortRecommend());
								cv.put("size", listapp.get(i).getSize());
								cv.put("title", listapp.get(i).getTitle());
								cv.put("versionname", listapp.get(i).getVersionName());
								getContentResolver().insert(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp"), cv);
								result[1] = true;

							}
						} else {

							Log.d(TAG, "check update CursorNum > numsize");
							for (i = 0; i < numsize; i++) {
								mCursor1.moveToNext();
								if (updateCategoryApp(mCursor1, listapp.get(i), appCategory.getName()) == true) {
									result[1] = true;
								}

							}

							while (mCursor1.moveToNext()) {
								int delnum = getContentResolver().delete(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp"),
										"packagename = ? AND categoryname = ?", new String[] { mCursor1.getString(mCursor1.getColumnIndex("packagename")), appCategory.getName() });
								result[1] = true;

							}
						}
					} else {

						Log.d(TAG, "check update CursorNum == numsize");
						i = 0;
						while (mCursor1.moveToNext()) {

							if (updateCategoryApp(mCursor1, listapp.get(i), appCategory.getName()) == true) {
								result[1] = true;
							}
							i++;
						}

					}
				}
				if (mCursor1 != null) {
					mCursor1.close();
				}
			}

			return result;

		}

		/**
		 * Compares the cursor's current row with the app's values through ContentValues.equals and
		 * writes the new values by _id only when they differ; returns true when it writes. Size is
		 * not among the compared columns, so a change in size alone is not written.
		 */
		private boolean updateCategoryApp(Cursor cursor, SimpleApp simpleApp, String categoryname) {
			boolean status = true;
			ContentValues currentValues = new ContentValues();
			ContentValues newValues = new ContentValues();
			currentValues.put("app_id", cursor.getString(cursor.getColumnIndex("app_id")));
			currentValues.put("version", cursor.getInt(cursor.getColumnIndex("version")));

			currentValues.put("packagename", cursor.getString(cursor.getColumnIndex("packagename")));
			currentValues.put("posterurl", cursor.getString(cursor.getColumnIndex("posterurl")));
			currentValues.put("largeiconurl", cursor.getString(cursor.getColumnIndex("largeiconurl")));
			currentValues.put("iconurl", cursor.getString(cursor.getColumnIndex("iconurl")));
			currentValues.put("shortrecommend", cursor.getString(cursor.getColumnIndex("shortrecommend")));
			currentValues.put("categoryname", cursor.getString(cursor.getColumnIndex("categoryname")));
			currentValues.put("title", cursor.getString(cursor.getColumnIndex("title")));
			currentValues.put("versionname", cursor.getString(cursor.getColumnIndex("versionname")));

			newValues.put("app_id", simpleApp.getId());
			newValues.put("version", simpleApp.getVersion());

			newValues.put("packagename", simpleApp.getPackageName());
			newValues.put("posterurl", simpleApp.getPosterUrl());
			newValues.put("largeiconurl", simpleApp.getLargeIconUrl());
			newValues.put("iconurl", simpleApp.getIconUrl());
			newValues.put("shortrecommend", simpleApp.getShortRecommend());
			newValues.put("title", simpleApp.getTitle());
			newValues.put("versionname", simpleApp.getVersionName());
			newValues.put("categoryname", categoryname);
			String selection = "_id=?";
			String[] selectionArgs = new String[] { cursor.getString(cursor.getColumnIndex("_id")) };

			if (currentValues.equals(newValues)) {
				Log.d(TAG, "app name=" + simpleApp.getPackageName() + ",categoryname=" + categoryname);
				status = false;

			} else {
				getContentResolver().update(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "nessarycategoryapp"), newValues, selection,
						selectionArgs);
				Log.d(TAG, "update the db NessaryCategoryApp= " + simpleApp.getPackageName());

			}
			return status;
		}

		/**
		 * Only with a cache: swaps in the new categories, makes the first one current and posts
		 * message 2 with the flags. Without a cache, message 1 has already built the screen from
		 * the same data.
		 */
		protected void onPostExecute(boolean[] result) {
			if (first_load) {
				listappCategory = newCategoryList;
				CurrentappCategory = newCategoryList.get(0);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = result;
				handler.sendMessage(msg);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Moves to the previous category page when leftright is true, else to the next one; at either
	 * end nothing happens. It points the shared page fields at the target page, sets
	 * pagechangeStat from the focused ID (button above 7000, icon above 3000) and selects the
	 * page, and onPageSelected then places focus.
	 */
	private void changeviewpager(int id, boolean leftright) {
		int index = listappCategory.lastIndexOf(CurrentappCategory);

		if (index != -1) {
			if (leftright) {
				// 往左移动
				if (index > 0) {
					viewpagerchangeFlag = true;
					Log.d(TAG, "focus_move_bg TranslationX=" + (ScreenWidth - focus_move_bg.getWidth()) + "focus_move_bg GET TranslationX"
							+ focus_move_bg.getTranslationX());
					// Moving left, the new page is shown from its right end, so the background
					// goes to its right end too; moving right, it returns to 0.
					focus_move_bg.setTranslationX(ScreenWidth - focus_move_bg.getWidth());
					CurrentappCategory = listappCategory.get(index - 1);
					firstFresh = true;
					lastcategorytitle = (TextView) findViewById(index + 1001 - 1);
					// The page index is clamped to the last page, as in the focus listener.
					if ((index - 1) >= views.size()) {
						screenImageLayout = (RelativeLayout) views.get(views.size() - 1).findViewById(R.id.imageLayout);
						mFocusLayoutView = (FocusView) views.get(views.size() - 1).findViewById(R.id.focusView);
						hscrollview = (MyHorizontalScrollView) views.get(views.size() - 1).findViewById(R.id.appScrollView);
					} else {
						screenImageLayout = (RelativeLayout) views.get(index - 1).findViewById(R.id.imageLayout);
						mFocusLayoutView = (FocusView) views.get(index - 1).findViewById(R.id.focusView);
						hscrollview = (MyHorizontalScrollView) views.get(index - 1).findViewById(R.id.appScrollView);
					}

					mFocusLayoutView.setVisibility(View.VISIBLE);
					mFocusLayoutView.setAlpha(0);
					if (id > 7000) {
						pagechangeStat = 3;
					} else if (id > 3000) {
						pagechangeStat = 2;
					}
					Log.d(TAG, "left set page = " + (index - 1));
					viewPager.setCurrentItem(index - 1);

				}
			} else {
				// 往右移动
				if (index < (listappCategory.size() - 1)) {
					Log.d(TAG, "changeviewpager do focus_move_bg.setTranslationX 0");
					viewpagerchangeFlag = true;
					firstFresh = true;
					focus_move_bg.setTranslationX(0);
					CurrentappCategory = listappCategory.get(index + 1);
					if (id > 7000) {
						pagechangeStat = 3;
					} else if (id > 3000) {
						pagechangeStat = 2;
					}
					lastcategorytitle = (TextView) findViewById(index + 1001 + 1);
					if ((index + 1) >= views.size()) {
						hscrollview = (MyHorizontalScrollView) views.get(views.size() - 1).findViewById(R.id.appScrollView);
						mFocusLayoutView = (FocusView) views.get(views.size() - 1).findViewById(R.id.focusView);
						screenImageLayout = (RelativeLayout) views.get(views.size() - 1).findViewById(R.id.imageLayout);
					} else {
						hscrollview = (MyHorizontalScrollView) views.get(index + 1).findViewById(R.id.appScrollView);
						mFocusLayoutView = (FocusView) views.get(index + 1).findViewById(R.id.focusView);
						screenImageLayout = (RelativeLayout) views.get(index + 1).findViewById(R.id.imageLayout);
					}
					Log.d(TAG, "right set page = " + (index + 1));
					mFocusLayoutView.setVisibility(View.VISIBLE);
					mFocusLayoutView.setAlpha(0);
					viewPager.setCurrentItem(index + 1);
				}
			}
		}
	}

	/**
	 * Handles the four arrow keys by view ID range. Key-ups, and every press while canKeyDown is
	 * false, are consumed without effect. Presses not handled below fall through to the normal
	 * focus search.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			// 检测按键事件是否为keydown
			if (event.getAction() != KeyEvent.ACTION_DOWN || canKeyDown == false) {
				return true;
			}

			// Up from an icon goes to the current tab, or to the first tab if none is marked. Up
			// from a button goes to its icon, at ID minus 4000.
			if (getCurrentFocus().getId() < 4000 && getCurrentFocus().getId() > 3000) {
				// 如果焦点在图片上
				Log.d(TAG, "getCurrentFocus().getId()=" + getCurrentFocus().getId());

				if (lastcategorytitle != null) {
					Log.d(TAG, "key up request focus=" + lastcategorytitle.getId());
					lastcategorytitle.requestFocus();
				} else {
					if (titleLayout.getChildAt(0) != null)
						titleLayout.getChildAt(0).requestFocus();
					Log.d(TAG, "key up request focus 11");
				}
				return true;
			} else if (getCurrentFocus().getId() > 7000) {
				// 如果焦点在按钮上面
				Log.d(TAG, "111getCurrentFocus().getId()=" + getCurrentFocus().getId());
				View view = screenImageLayout.findViewById(getCurrentFocus().getId() - 4000);
				if (view != null) {
					Log.d(TAG, "view request focus=" + view.getId());
					view.requestFocus();

				}
				return true;

			}

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			Log.i("andy-trace", "canKeyDown:" + canKeyDown);
			if (event.getAction() != KeyEvent.ACTION_DOWN || canKeyDown == false) {
				return true;
			}

			// Down from a tab returns to the remembered icon or, failing that, to the page's first
			// icon; firstfocusflag makes enterFocus place the frame without animating.
			if (getCurrentFocus().getId() < 3000) {

				// 如果焦点不在图片上,CASE IS 栏目
				if (lastAppview != null) {
					Log.d(TAG, "lastAppview request focus=" + lastAppview.getId());
					lastAppview.requestFocus();
				} else {
					Log.d(TAG, "focus view changed!!!!");
					firstfocusflag = true;
					if (screenImageLayout != null) {
						View view = screenImageLayout.findViewById(3001);
						if (view != null) {
							view.requestFocus();
						} else {
							Log.e(TAG, "3001 view is null!!!!");
						}
					} else {
						Log.e(TAG, "screenImageLayout view is null!!!!");
					}
				}
				return true;
			}

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (event.getAction() != KeyEvent.ACTION_DOWN || canKeyDown == false) {
				return true;
			}

			// A held key acts at most once every 400 ms; the first press is not throttled.
			int repeatCount = event.getRepeatCount();
			if (repeatCount > 0) {
				if (SystemClock.uptimeMillis() - lastMillis < 400)
					return true;
				lastMillis = SystemClock.uptimeMillis();
			}
			// leftrightflag records the direction, true for left, for the page listener and the
			// background slide.
			leftrightflag = true;

			// Left on the first button or first icon (7001, 3001) changes to the previous page.
			if (getCurrentFocus().getId() > 7000) {
				if (getCurrentFocus().getId() == 7001) {
					Log.d(TAG, "changeviewpager BUTTON left");
					changeviewpager(getCurrentFocus().getId(), true);
					return true;
				}

			} else if (getCurrentFocus().getId() > 3000) {
				if (getCurrentFocus().getId() == 3001) {
					Log.d(TAG, "changeviewpager view left");
					changeviewpager(getCurrentFocus().getId(), true);
					return true;
				}

				// For icons other than 3001, focus moves to the icon at ID minus 1 once the button
				// at ID plus 3999 is found. Buttons other than 7001 fall through to default focus,
				// which uses the clamped targets set by the focus listener.
				appclickBtn = (Button) screenImageLayout.findViewById((getCurrentFocus().getId() + 4000 - 1));
				if (appclickBtn != null) {
					Log.d(TAG, "appclickBtn IS22222 requestFocus" + appclickBtn.getId());
					View view1 = screenImageLayout.findViewById(getCurrentFocus().getId() - 1);
					view1.requestFocus();
					Log.d(TAG, "view1 focus 11,id=" + view1.getId());
				}
				return true;
			} else if (getCurrentFocus().getId() == 1002) {
				if (titleScrollView.getScrollX() > 0) {
					titleScrollView.scrollBy(-titleScrollView.getScrollX(), 0);
				}

			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() != KeyEvent.ACTION_DOWN || canKeyDown == false) {
				return true;
			}
			int repeatCount = event.getRepeatCount();
			Log.d(TAG, "repeatCount11:" + repeatCount);
			if (repeatCount > 0) {
				long durationTime = SystemClock.uptimeMillis() - lastlastMillis;
				Log.d(TAG, "durationTime11:" + durationTime);
				if (durationTime < 400)
					return true;
				lastlastMillis = SystemClock.uptimeMillis();
			}

			leftrightflag = false;

			// Right on the last button or icon (list size plus 7000 or 3000) changes to the next
			// page; other icons move focus to the icon at ID plus 1.
			if (getCurrentFocus().getId() > 7000) {
				if (getCurrentFocus().getId() == (CurrentappCategory.getSimpleAppList().size() + 7000)) {
					Log.d(TAG, "changeviewpager button right");
					changeviewpager(getCurrentFocus().getId(), false);
					return true;
				}
			} else if (getCurrentFocus().getId() > 3000) {
				if (getCurrentFocus().getId() == (CurrentappCategory.getSimpleAppList().size() + 3000)) {
					changeviewpager(getCurrentFocus().getId(), false);
					Log.d(TAG, "changeviewpager view right =" + getCurrentFocus().getId());
					return true;
				}
				appclickBtn = (Button) screenImageLayout.findViewById((getCurrentFocus().getId() + 4000 + 1));
				if (appclickBtn != null) {
					Log.d(TAG, "appclickBtn IS requestFocus4444" + appclickBtn.getId());
					View view1 = screenImageLayout.findViewById(getCurrentFocus().getId() + 1);
					view1.requestFocus();
					Log.d(TAG, "view1 focus 22,id=" + view1.getId());

				}
				return true;

			}
		}
		return super.dispatchKeyEvent(event);
	}

	private TextView categorytitle;

	/**
	 * Places mFocusViewBG over the given tab with the unfocused background and no animation,
	 * marking the current category while focus is below. A null tab falls back to tab 1001. The
	 * size is set only once the tab has been measured: a 120 by 40 pixel tab with offsets of 100
	 * gets a 220 by 140 box, moved 50 up and left.
	 */
	private void setWH(View vv, float offset_left, float offset_top, int offset_width, int offset_height) {
		View focusViewBG = mFocusViewBG;
		ViewGroup.LayoutParams layoutParams = mFocusViewBG.getLayoutParams();
		focusViewBG.setBackgroundResource(R.drawable.tab_nessary_nofocus);
		View v = vv;
		if (vv == null) {
			Log.e(TAG, "title View is null,use first title view!!!");
			v = findViewById(1001);
		}
		int left = v.getLeft();
		int top = v.getTop();
		float moveX = (left + offset_left);
		float moveY = (top + offset_top);
		if (v.getWidth() != 0 || v.getHeight() != 0) {
			if (layoutParams.width != v.getWidth() || layoutParams.height != v.getHeight()) {
				layoutParams.width = v.getWidth() + offset_width;
				layoutParams.height = v.getHeight() + offset_height;
				focusViewBG.setLayoutParams(layoutParams);
			}
		}

		if (focusViewBG.getVisibility() == View.INVISIBLE) {
			focusViewBG.setVisibility(View.VISIBLE);
		}
		focusViewBG.setTranslationX(moveX);
		focusViewBG.setTranslationY(moveY);

	}

	/**
	 * Creates the tab animator set and five 200 ms animators that have no target or property.
	 */
	private void initAnmator() {
		enteranimatorSet = new AnimatorSet();
		view1_up = new ObjectAnimator();
		view1_up.setDuration(200);
		view1_miss = new ObjectAnimator();
		view1_miss.setDuration(200);
		view2_show = new ObjectAnimator();
		view2_show.setDuration(200);
		view2_down = new ObjectAnimator();
		view2_down.setDuration(200);
		view_move = new ObjectAnimator();
		view_move.setDuration(200);
	}

	/**
	 * Cross-fades between buttons: view1 fades out while rising 6 dp, view2 fades in while
	 * dropping from 6 dp above, and focus_move_bg slides one step in the direction of
	 * leftrightflag. Any earlier run is ended first. When flag is true the icon frame stays hidden
	 * until the end, when it is sized to view2's icon plus 40 by 42 dp and placed as in movefocus.
	 */
	private void viewenterAnmator1(final View view1, final View view2, final boolean flag) {
		if (enteranimatorSet != null) {
			enteranimatorSet.end();
		}
		if (flag == true) {
			mFocusLayoutView.setVisibility(View.VISIBLE);
			mFocusLayoutView.setAlpha(0);
		}

		int width = 0;
		if (CurrentappCategory != null && !CurrentappCategory.getSimpleAppList().isEmpty()) {

			// The step per item is the background's extra width over the screen split evenly with
			// integer division: (2420 − 1920) / 5 = 100 pixels.
			width = (focus_move_bg.getWidth() - ScreenWidth) / CurrentappCategory.getSimpleAppList().size();
			Log.d(TAG, "width=" + width + ",size=" + CurrentappCategory.getSimpleAppList().size() + ",screenwidth=" + ScreenWidth);

		}

		ObjectAnimator anim_viewbg;
		Log.d(TAG, "focus_move_bg1.getTranslationX=" + focus_move_bg.getTranslationX());
		// Moving left, the background moves right by one step but not past 0. Moving right, it
		// moves left by one step and holds still once a step would pass its right-end limit.
		if (leftrightflag == true) {
			if ((focus_move_bg.getTranslationX() + width) >= 0)
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), 0);
			else
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), (focus_move_bg
						.getTranslationX() + width));
		} else {
			if ((focus_move_bg.getTranslationX() - width) <= (ScreenWidth - focus_move_bg.getWidth()))
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), focus_move_bg
						.getTranslationX());
			else
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), (focus_move_bg
						.getTranslationX() - width));
		}
		anim_viewbg.setDuration(200);

		ObjectAnimator anim2 = ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f);
		anim2.setDuration(200);
		ObjectAnimator anim_y2 = ObjectAnimator.ofFloat(view2, "translationY", DimensManager.convertToPixels(-6), 0);
		anim_y2.setDuration(300);
		anim_y2.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				if (flag == true) {
					if (view1 != null) {
						view1.setBackgroundResource(R.drawable.nessary_nofocus_button);
					}
					view2.setBackgroundResource(R.drawable.nessary_focusing_button);
					View appview = findViewById(view2.getId() - 4000);
					if (appview != null) {
						ViewGroup.LayoutParams layoutParams = mFocusLayoutView.getLayoutParams();
						layoutParams.width = appview.getWidth() + DimensManager.convertToPixels(40);
						layoutParams.height = appview.getHeight() + DimensManager.convertToPixels(42);
						mFocusLayoutView.setLayoutParams(layoutParams);
						int left = appview.getLeft();
						int top = appview.getTop();
						float moveX = (left + DimensManager.convertToPixels(80 + (view2.getId() - 7001) * 344));
						float moveY = (top + DimensManager.convertToPixels(-5));
						mFocusLayoutView.setTranslationX(moveX);
						mFocusLayoutView.setTranslationY(moveY);
						mFocusLayoutView.invalidate();
						Log.d(TAG, "mFocusLayoutView MOVE X=" + moveX);
					}
				}

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationStart(Animator arg0) {

			}
		});
		enteranimatorSet = new AnimatorSet();
		// With no previous button, only the new one animates.
		if (view1 == null) {
			enteranimatorSet.play(anim2).with(anim_y2);
			enteranimatorSet.play(anim_y2).with(anim_viewbg);
		} else {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f);
			anim1.setDuration(200);

			ObjectAnimator anim_y1 = ObjectAnimator.ofFloat(view1, "translationY", 0, DimensManager.convertToPixels(-6));
			anim_y1.setDuration(300);

			enteranimatorSet.play(anim2).with(anim_y2);
			enteranimatorSet.play(anim_y1).with(anim1);
			enteranimatorSet.play(anim_y1).with(anim_y2);
			enteranimatorSet.play(anim_y1).with(anim_viewbg);
		}
		enteranimatorSet.start();
	}

	/**
	 * Slides focus_move_bg one step for icon-to-icon moves, using the same step and limits as
	 * viewenterAnmator1.
	 */
	private void viewbgAnimator(final int id) {

		if (bgmAnimator != null) {
			bgmAnimator.end();
		}
		bgmAnimator = new AnimatorSet();
		int width = 0;
		if (CurrentappCategory != null) {
			if (!CurrentappCategory.getSimpleAppList().isEmpty()) {

				width = (focus_move_bg.getWidth() - ScreenWidth) / CurrentappCategory.getSimpleAppList().size();
			}
			Log.d(TAG, "width=" + width + ",size=" + CurrentappCategory.getSimpleAppList().size() + ",screenwidth=" + ScreenWidth);

		}

		ObjectAnimator anim_viewbg;
		Log.d(TAG, "focus_move_bg2.getTranslationX=" + focus_move_bg.getTranslationX());
		if (leftrightflag == true) {
			if ((focus_move_bg.getTranslationX() + width) >= 0)
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), 0);
			else
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), (focus_move_bg
						.getTranslationX() + width));
		} else {
			if ((focus_move_bg.getTranslationX() - width) <= (ScreenWidth - focus_move_bg.getWidth()))
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), focus_move_bg
						.getTranslationX());
			else
				anim_viewbg = ObjectAnimator.ofFloat(focus_move_bg, "translationX", focus_move_bg.getTranslationX(), (focus_move_bg
						.getTranslationX() - width));
		}
		anim_viewbg.setDuration(200);

		bgmAnimator.play(anim_viewbg);
		
		bgmAnimator.start();
	}

	/**
	 * Moves the tab box (for tabs 1001 to 1999) or the page's icon frame (for other IDs) to v's
	 * position plus the offsets, and sizes it to v's size plus the size offsets. It jumps there
	 * when the frame is hidden or after a down key or edge move, and otherwise animates position
	 * and size over 200 ms. Does nothing while firstFresh is set.
	 */
	private void enterFocus(final View v, final float offset_left, final float offset_top, final int offset_width, final int offset_height) {
		if (firstFresh == true) {
			Log.d(TAG, "the data is fresh,should not focus");
			return;
		}

		if (AppmAnimator != null) {
			AppmAnimator.end();
		}
		int left = v.getLeft();
		int top = v.getTop();
		if (v.getId() < 2000) {
			Log.d(TAG, "title scroll=" + titleScrollView.getScrollX() + "title id=" + v.getId());

			// Focus on a tab also selects that tab's page scroller into hscrollview.
			if (views != null && views.size() > 0) {
				if ((v.getId() - 1001) >= views.size()) {
					hscrollview = (MyHorizontalScrollView) views.get(views.size() - 1).findViewById(R.id.appScrollView);
				} else {
					hscrollview = (MyHorizontalScrollView) views.get(v.getId() - 1001).findViewById(R.id.appScrollView);
				}
			}

		}
		// Icons play the standard rightward focus sound.
		if (v.getId() > 3000 && v.getId() < 4000) {
			v.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_RIGHT));

		}

		// Tab 1001 uses fixed coordinates of 134 and 62 dp, the left and top margins
		// fillTitleImages gives the first tab, instead of its reported position.
		if (v.getId() == 1001) {
			Log.d(TAG, "firstleft =" + left + "firsttop =" + top);
			left = DimensManager.convertToPixels(134);
			top = DimensManager.convertToPixels(62);
		}
		float moveX = (left + offset_left);
		float moveY = (top + offset_top);
		v.measure(0, 0);
		int with = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();

		View focusView;

		if (v.getId() > 1000 && v.getId() < 2000) {
			focusView = mFocusViewBG;
		} else {
			focusView = mFocusLayoutView;
			focusView.bringToFront();

			focusView.setAlpha(1f);
		}

		ViewGroup.LayoutParams layoutParams = focusView.getLayoutParams();

		Log.d(TAG, "enter focus id=" + v.getId() + ",left =" + left + "top =" + top + "with=" + with + "height" + height + "moveX" + moveX
				+ "moveY" + moveY + "layoutParams.width=" + layoutParams.width);

		AppmAnimator = new AnimatorSet();
		AppmAnimator.setDuration(200);

		// Jump path; firstfocusflag and leftrightfocusflag act once and are cleared here.
		if (focusView.getVisibility() == View.INVISIBLE || firstfocusflag == true || leftrightfocusflag == true) {
			focusView.setVisibility(View.VISIBLE);
			focusView.setTranslationX(moveX);
			focusView.setTranslationY(moveY);
			if (v.getWidth() != 0 || v.getHeight() != 0) {
				if (layoutParams.width != v.getWidth() || layoutParams.height != v.getHeight()) {
					layoutParams.width = v.getWidth() + offset_width;
					layoutParams.height = v.getHeight() + offset_height;
					focusView.setLayoutParams(layoutParams);
				}

			}
			firstfocusflag = false;
			leftrightfocusflag = false;
			// Tabs (IDs below 1500) get the focused text style; text_style1 restores it when focus
			// leaves for another tab.
			if (v.getId() < 1500) {
				TextView textview = (TextView) v;
				textview.setTextAppearance(getApplicationContext(), R.style.text_style);
			}
		} else if (focusView.getVisibility() == View.VISIBLE) {
			ObjectAnimator an_x = ObjectAnimator.ofFloat(focusView, "translationX", focusView.getTranslationX(), moveX);
			ObjectAnimator an_y = ObjectAnimator.ofFloat(focusView, "translationY", focusView.getTranslationY(), moveY);
			// ObjectAnimator sets the w and h properties by reflection, so FocusView must expose
			// setW and setH methods taking an int.
			ObjectAnimator an_w = ObjectAnimator.ofInt(focusView, "w", layoutParams.width, v.getWidth() + offset_width);
			ObjectAnimator an_h = ObjectAnimator.ofInt(focusView, "h", layoutParams.height, v.getHeight() + offset_height);
			AppmAnimator.playTogether(an_x, an_y);
			AppmAnimator.playTogether(an_w, an_h);
			AppmAnimator.play(an_w).with(an_x);
			an_x.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationCancel(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					if (v.getId() < 1500) {
						TextView textview = (TextView) v;
						textview.setTextAppearance(getApplicationContext(), R.style.text_style);
					}

					// When the last focus was an icon, every button on the page is hidden after
					// the slide and only the one under the focused icon is shown.
					if (focus_stat == 2 && CurrentappCategory != null && !CurrentappCategory.getSimpleAppList().isEmpty()) {
						int size = CurrentappCategory.getSimpleAppList().size();
						Button nextbtn;
						for (int i = 0; i < size; i++) {
							nextbtn = (Button) screenImageLayout.findViewById(i + 7000 + 1);
							if (nextbtn != null) {
								nextbtn.setAlpha(0f);
							}
						}

						if (getCurrentFocus() != null) {
							if (getCurrentFocus().getId() > 3000) {
								Button btn = (Button) screenImageLayout.findViewById(getCurrentFocus().getId() + 4000);
								if (btn != null) {
									btn.setAlpha(1f);

								}
							}
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationStart(Animator arg0) {

				}
			});

		}
		AppmAnimator.start();

	}

	/**
	 * Clamps a button's left and right focus targets to 7001 and to 7000 plus maxsize, so default
	 * search cannot leave the row sideways. With 4 apps, 7004 gets right target 7004 and 7001 gets
	 * left target 7001.
	 */
	private void setNextLeftAndRightId2(View v, int maxsize) {
		int id = v.getId();
		int leftid = id - 1;
		int max = maxsize + 7000;
		if (leftid < (7000 + 1)) {
			v.setNextFocusLeftId(7001);
		} else {
			v.setNextFocusLeftId(leftid);
		}

		int rightid = id + 1;
		Log.d(TAG, "rightid=" + rightid + "MAX=" + max);
		if (rightid > max) {
			v.setNextFocusRightId(max);
		} else {
			v.setNextFocusRightId(rightid);
		}
	}

	/**
	 * Same clamping for tabs, between 1001 and 1000 plus the tab count.
	 */
	private void setNextLeftAndRightId1(View v, int maxsize) {
		int id = v.getId();
		int leftid = id - 1;
		int max = maxsize + 1000;
		if (leftid < (1000 + 1)) {
			v.setNextFocusLeftId(1001);
		} else {
			v.setNextFocusLeftId(leftid);
		}

		int rightid = id + 1;
		Log.d(TAG, "rightid=" + rightid + "MAX=" + max);
		if (rightid > max) {
			v.setNextFocusRightId(max);
		} else {
			v.setNextFocusRightId(rightid);
		}
	}

	/**
	 * Rebinds the current page's existing item views to lists by ID after a page switch. A missing
	 * item container increments num, and later items are renumbered down by num so IDs stay
	 * contiguous: if container 2 is missing, container 3 becomes 2 and shows lists[1]. Every bound
	 * button ends transparent.
	 */
	private void updateAppIcon(List<SimpleApp> lists) {

		int firstLeftMargin = DimensManager.convertToPixels(102);
		int otherLeftMargin = DimensManager.convertToPixels(60);
		int topMargin = DimensManager.convertToPixels(15);

		if (lists != null) {
			int size = lists.size();
			View itemView;
			int num = 0;
			SimpleApp app = null;
			for (int i = 0; i < size; i++) {
				itemView = screenImageLayout.findViewById(i + 1);
				app = lists.get(i - num);
				if (itemView != null) {
					itemView.setId(i + 1 - num);
					itemView.setTag(R.id.key_position, i - num);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemView.getLayoutParams();

					// Margins and RIGHT_OF rules match those set in fillAppIcon.
					if (i - num > 0) {
						params.leftMargin = otherLeftMargin;
						params.topMargin = topMargin;
						params.addRule(RelativeLayout.RIGHT_OF, i - num);
					}
					if (i - num == 0) {
						params.topMargin = topMargin;
						params.leftMargin = firstLeftMargin;
						params.bottomMargin = topMargin;
					}

					appiconview = (AppIconView) screenImageLayout.findViewById(3000 + i + 1);
					if (appiconview != null) {
						appiconview.setText(app.getTitle());
						appiconview.setId(3000 + i + 1 - num);
						if (app.getLargeIconUrl() != null) {
							if (!app.getLargeIconUrl().isEmpty()) {
								appiconview.setAppIconUrl(app.getLargeIconUrl());
							} else {
								appiconview.setAppIconUrl(app.getIconUrl());
							}
						} else {
							appiconview.setAppIconUrl(app.getIconUrl());
						}
					}

					progressBar = (ProgressBar) screenImageLayout.findViewById(3000 + 600 + i + 1);
					if (progressBar != null) {
						progressBar.setId(3000 + 600 + i + 1 - num);
					}

					intallingImage = (ImageView) screenImageLayout.findViewById(3000 + 800 + i + 1);
					if (intallingImage != null) {
						intallingImage.setId(3000 + 800 + i + 1 - num);
					}

					apptitleView = (TextView) screenImageLayout.findViewById(4000 + i + 1);
					if (apptitleView != null) {
						apptitleView.setText(app.getTitle());
						apptitleView.setId(4000 + i + 1 - num);
					}

					recommendView = (TextView) screenImageLayout.findViewById(5000 + i + 1);
					if (recommendView != null) {
						recommendView.setText(app.getShortRecommend());
						recommendView.setId(5000 + i + 1 - num);
					}

					appsizeView = (TextView) screenImageLayout.findViewById(6000 + i + 1);

					// Size is formatted to two decimals with MB, so 12.5 becomes 12.50 MB.
					Double sizeValue = app.getSize();
					DecimalFormat fnum = new DecimalFormat("0.00");
					String nsize = fnum.format(sizeValue) + " MB";
					if (appsizeView != null) {
						appsizeView.setText(nsize);
						appsizeView.setId(6000 + i + 1 - num);
					}

					appclickBtn = (Button) screenImageLayout.findViewById(i + 7000 + 1);
					if (appclickBtn == null) {
						Log.e(TAG, "appclickBtn == null");
					} else {
						appclickBtn.setId(i + 7000 + 1 - num);
						appclickBtn.setAlpha(0f);
					}

					itemView.setLayoutParams(params);
				} else {
					Log.e(TAG, "itemView == null,id=" + (i + 1) + ",num=" + num);
					num++;
				}

			}

		}

	}

	/**
	 * Inflates one category page and fills it with one card per app, laid out in a row with
	 * RIGHT_OF rules and given the ID scheme used elsewhere. Returns null for a null list. As side
	 * effects, ImageLayout1 and mFocusLayoutView end up pointing at this page, and the scratch
	 * view fields at its last card.
	 */
	private RelativeLayout fillAppIcon(List<SimpleApp> lists) {

		int firstLeftMargin = DimensManager.convertToPixels(102);
		int otherLeftMargin = DimensManager.convertToPixels(60);
		int topMargin = DimensManager.convertToPixels(15);

		RelativeLayout ImageLayout = null;
		if (lists != null) {
			int size = lists.size();
			View itemView;
			RelativeLayout.LayoutParams params;
			LayoutInflater inflater = LayoutInflater.from(NecessaryActivity.this);
			ImageLayout = (RelativeLayout) inflater.inflate(R.layout.lay1, null);
			for (int i = 0; i < size; i++) {
				// Each card's container gets ID i + 1, so the next card can be placed RIGHT_OF it.
				itemView = inflater.inflate(R.layout.hscroll_grid_item, null);
				itemView.setId(i + 1);

				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				if (i > 0) {
					params.leftMargin = otherLeftMargin;
					params.topMargin = topMargin;
					params.addRule(RelativeLayout.RIGHT_OF, i);
				}
				if (i == 0) {
					params.topMargin = topMargin;
					params.leftMargin = firstLeftMargin;
					params.bottomMargin = topMargin;
				}
				itemView.setTag(R.id.key_position, i);

				appiconview = (AppIconView) itemView.findViewById(R.id.nessary_item_image);

				// The large icon URL is used unless it is null or empty; then the small one is
				// used.
				if (lists.get(i).getLargeIconUrl() != null) {
					if (!lists.get(i).getLargeIconUrl().isEmpty()) {
						appiconview.setAppIconUrl(lists.get(i).getLargeIconUrl());
					} else {
						appiconview.setAppIconUrl(lists.get(i).getIconUrl());
					}
				} else {
					appiconview.setAppIconUrl(lists.get(i).getIconUrl());
				}

				appiconview.setText(lists.get(i).getTitle());
				appiconview.setId(3000 + i + 1);

				progressBar = (ProgressBar) itemView.findViewById(R.id.download_progressbar);
				progressBar.setId(3000 + 600 + i + 1);

				intallingImage = (ImageView) itemView.findViewById(R.id.installing_img);
				intallingImage.setId(3000 + 800 + i + 1);

				apptitleView = (TextView) itemView.findViewById(R.id.item_text1);
				apptitleView.setText(lists.get(i).getTitle());
				apptitleView.setId(4000 + i + 1);

				recommendView = (TextView) itemView.findViewById(R.id.item_text2);
				recommendView.setText(lists.get(i).getShortRecommend());
				recommendView.setId(5000 + i + 1);

				appsizeView = (TextView) itemView.findViewById(R.id.item_text3);

				Double sizeValue = lists.get(i).getSize();
				DecimalFormat fnum = new DecimalFormat("0.00");
				String nsize = fnum.format(sizeValue) + " MB";
				appsizeView.setText(nsize);
				appsizeView.setId(6000 + i + 1);

				// Buttons start visible but transparent; focus makes them opaque.
				appclickBtn = (Button) itemView.findViewById(R.id.nessary_button);
				appclickBtn.setId(7000 + i + 1);
				appiconview.setOnFocusChangeListener(focusChangeListener);
				appclickBtn.setOnFocusChangeListener(focusChangeListener);
				appclickBtn.setOnClickListener(appViewClickListener);
				appiconview.setOnClickListener(appViewClickListener);
				appclickBtn.setVisibility(View.VISIBLE);
				appclickBtn.setAlpha(0f);
				appclickBtn.setFocusable(true);
				appiconview.setFocusable(true);

				ImageLayout1 = (RelativeLayout) ImageLayout.findViewById(R.id.imageLayout);
				ImageLayout1.addView(itemView, params);
			}
			// Sizes the strip to fit all cards, using the same formula as the tab branch of the
			// focus listener.
			if (ImageLayout1 != null) {
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ImageLayout1.getLayoutParams();
				if (params1 != null) {
					params1.width = (otherLeftMargin + DimensManager.convertToPixels(284)) * lists.size() + firstLeftMargin + firstLeftMargin;
					Log.d(TAG, "screenImageLayout width=" + params1.width);
				}
			}
			mFocusLayoutView = (FocusView) ImageLayout.findViewById(R.id.focusView);
		}
		return ImageLayout;

	}

	/**
	 * Appends one focusable tab per entry to titleLayout, with IDs from 1001 in order and the
	 * shared focus listener. The first tab gets 134 dp left and 62 dp top margins, the others 92
	 * dp gaps, and the last a 150 dp right margin and a right focus target of its own ID. Three
	 * entries give tabs 1001 to 1003, and 1003 points right to itself.
	 */
	private void fillTitleImages(ArrayList<HashMap<String, Object>> lists) {

		if (lists != null) {
			int size = lists.size();
			TextView textView;
			LinearLayout.LayoutParams params;

			int firstLeftMargin = DimensManager.convertToPixels(134);
			int otherLeftMargin = DimensManager.convertToPixels(92);
			int otherRightMargin = DimensManager.convertToPixels(150);
			int topMargin = DimensManager.convertToPixels(62);
			for (int i = 1000; i < size + 1000; i++) {
				textView = new TextView(this);
				textView.setSingleLine(true);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);

				textView.setId(i + 1);
				String str = String.valueOf(lists.get(i - 1000).get("ItemTitle"));
				textView.setText(str);
				textView.setTextColor(0xffa8a8a8);
				textView.setTextSize(24);

				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				if (i > 1000) {
					params.leftMargin = otherLeftMargin;
					params.topMargin = topMargin;

				}
				if (i == 1000 + size - 1) {
					textView.setNextFocusRightId(i + 1);
					params.rightMargin = otherRightMargin;

				}
				if (i == 1000) {
					params.topMargin = topMargin;
					params.leftMargin = firstLeftMargin;
					params.bottomMargin = topMargin;

				}
				textView.setTag(i);
				textView.setOnFocusChangeListener(focusChangeListener);
				textView.setFocusable(true);
				titleLayout.addView(textView, params);
				textView.invalidate();
			}
		}
	}

	/**
	 * Opens a hall app through its position data: the action name wins, else the package and
	 * activity pair is used. The params JSON becomes extras, keeping only String and Integer
	 * values with non-empty String keys. If the launch throws and a hall package is already
	 * recorded, a loading prompt is shown; otherwise this app's package is recorded and its card
	 * shows the download cover.
	 */
	private void disposeHall(SimpleApp app, View view){
		// 游戏大厅的处理
		String paramsJson = app.getSimplePosition().getParams();
		String actionName = app.getSimplePosition().getActionName();
		String packageName = app.getSimplePosition().getPackageName();
		String activityName = app.getSimplePosition().getActivityName();
		Intent intent = new Intent();
		if (StringUtils.isNotEmpty(actionName)) {
			intent.setAction(actionName);
		} else {
			if (StringUtils.isNotEmpty(packageName) && StringUtils.isNotEmpty(activityName)) {
				intent.setClassName(packageName, activityName);
			}
		}
		if (StringUtils.isNotEmpty(paramsJson)) {
			Map jsonMap = JSONParser.convertJsonToMap(paramsJson);
			Iterator<Map.Entry> iterator = jsonMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry next = iterator.next();
				Object objKey = next.getKey();
				Object objValue = next.getValue();
				String key = null;
				if (objKey instanceof String) {
					key = (String) objKey;
				}
				if (StringUtils.isNotEmpty(key)) {
					if (objValue instanceof String) {
						intent.putExtra(key, String.valueOf(objValue));
					}
					if (objValue instanceof Integer) {
						intent.putExtra(key, (Integer) objValue);
					}
				}
			}
		}
		try {
			// startActivity throws ActivityNotFoundException when nothing matches the intent, and
			// that case leads to the fallback below.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if(StringUtils.isNotEmpty(OtherHallManager.getInstance(this).getNecessaryPackageName())){
				MyToast.makePrompt(this,R.string.loading_tencent_game_hall).show();
			}else{
				OtherHallManager.getInstance(NecessaryActivity.this).setNecessaryPackageName(app.getPackageName());
				((HallCoverView) ((View) view.getParent()).findViewById(R.id.apps_item_cover)).showDownloadHallCoverImage(true);
			}
		}
	}
}
