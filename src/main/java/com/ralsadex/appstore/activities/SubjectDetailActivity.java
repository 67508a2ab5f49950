/*
 * Shows one subject's apps in a four-column grid for D-pad navigation, using the id passed in the
 * launching intent to fetch the subject from the server. The response is turned into appList,
 * which is padded with placeholder entries (null content id): a full row in front and enough
 * trailing cells to finish the last row plus one more row. dispatchKeyEvent and the selection
 * listener keep focus off placeholders, scroll the parent ScrollView by fixed steps and track the
 * first visible position. A FocusView frame is moved or animated to surround the selected cell.
 * The second poster is used as the background, with a blurred copy built on worker threads, and
 * installed-package data, refreshed on resume and on package broadcasts, drives each icon's
 * status.
 */
package com.ralsadex.appstore.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.SimpleAppBean;
import com.ralsadex.appstore.bean.SubjectBean;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.TencentHallManager;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.ScrollGridView;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 专题分类应用详情界面
 *
 */
@SuppressLint("NewApi")
public class SubjectDetailActivity extends BaseActivity {
	private static final String TAG = SubjectDetailActivity.class.getSimpleName();
	/**
	 * Extra margin in pixels on each side of the focus frame; a 200x120 cell gets a 248x168 frame
	 * shifted 24 up and left.
	 */
	private static final int FOCUS_OFFSET = 24;
	private boolean isTopViewsHide = false;
	/**
	 * Starts at 4 because indices 0-3 are always placeholders, so index 4 is the first real app.
	 */
	private int lastSelection = 4;
	/**
	 * Cleared when a key press also scrolls the parent ScrollView, so the focus frame is not
	 * animated toward a position that is still moving; most other keys set it back.
	 */
	private boolean needAnimation = true;
	private ScrollGridView appsGridView;
	private FocusView focusView;	
	private View lastFocusView;
	private List<SimpleAppBean> appList;	
	private SubjectAdapter adapter;
	private ScrollView parentScrollView;	
	private AnimatorSet set;
	/**
	 * Installed packages keyed by package name, read by the adapter to choose each icon's status.
	 */
	private HashMap<String, PackageInfo> packageMap;
	/**
	 * Holders reused by transAnimator; enterItemFocus resets their start and end values before
	 * each run, and "w"/"h" are resolved by name on the animated target.
	 */
	private PropertyValuesHolder pWidth, pHeight, transX, transY;
	private ObjectAnimator transAnimator;
	private RelativeLayout background;
	/**
	 * backgroundImage is the poster as loaded; blurImage is written by blur() on a worker thread
	 * and stays null until that finishes.
	 */
	private Bitmap  blurImage,backgroundImage;
	private SubjectBean subjectContent;
	private String subId;
	private String backgroundUrl;
	private View noDataView;
	private ImageLoader imageLoader;
	 private DisplayImageOptions options;
	private AnimatorSet mAnimator;	
	/**
	 * Makes sure the update service is started at most once for this activity instance, however
	 * many outdated items are bound.
	 */
	private boolean invokedUpdate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.subject_app_details);
		noDataView=findViewById(R.id.default_hint);
		// Without a network nothing else is initialised, so appsGridView stays null and
		// dispatchKeyEvent passes every key to the default handling.
		if(NetworkUtils.isNetworkAvailable(this)){
			noDataView.setVisibility(View.INVISIBLE);
			transY = PropertyValuesHolder.ofFloat("translationY", 0);
			transX = PropertyValuesHolder.ofFloat("translationX", 0);
			pWidth = PropertyValuesHolder.ofInt("w", 0);
			pHeight = PropertyValuesHolder.ofInt("h", 0);
			// One animator is reused for every focus move, so at most one frame animation exists
			// at a time.
			transAnimator = new ObjectAnimator();
			transAnimator.setDuration(200);
			createViews();
			imageLoader=ImageLoader.getInstance();
			// Images are cached in memory and on disk and faded in over 500 ms; RGB_565 stores 2
			// bytes per pixel instead of the 4 of ARGB_8888.
			options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .displayer(new FadeInBitmapDisplayer(500))
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();	
			 subId = getIntent().getStringExtra("id");
			// With no id only a prompt is shown; no request is made and the grid keeps no adapter.
			if(StringUtils.isEmpty(subId)){
				MyToast.makePrompt(this, R.string.enter_not_from_tab_or_game_hall).show();
			}else{
				// Installed packages are read before the request so the first getView calls can
				// look up their status.
				packageMap = AppUtils.getInstalledPackageInfoMap(getApplicationContext());
				if (null != subId) {
					requestSubjectData();
				}				
			}
		}else{
			noDataView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The loading dialog shown here is dismissed by onFinished, onError or onCancelled, whichever
	 * the request ends with.
	 */
	private void requestSubjectData() {
		showLoadingDialog();
		RequestParams requestParams = new RequestParams(URLUtils.GET_SUBJECT_INFO_URL);
		requestParams.addQueryStringParameter("topicId", subId);
		requestParams.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
		GameLog.i(TAG, "requestParams: " + requestParams);		
		        x.http().get(requestParams, new Callback.CommonCallback<String>() {
         @Override
         public void onSuccess(String result) {
        	 GameLog.d("dev-trace", "requestSubjectData=="+result);
        	 if(StringUtils.isNotEmpty(result)){
        		 try {
        			 // The subject is expected under a top-level "result" object; a parse failure
        			 // is caught, leaving subjectContent null and no background URL.
        			 JSONObject resultObj = new JSONObject(result).getJSONObject("result");
        			 subjectContent = JSONParser.parseSubjectBeanList(resultObj.toString());
					// Only the second poster is used as the background; a list with fewer than two
					// posters leaves the background hidden.
					List<String> imageUrls = subjectContent.getPosterList();
					if (imageUrls != null && imageUrls.size() > 1) {
						backgroundUrl = imageUrls.get(1);
					}
				
				} catch (Exception e) {					
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(backgroundUrl)) {
					imageLoader.loadImage(backgroundUrl, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
						}
						@SuppressLint("NewApi")
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							// The unblurred poster is shown at once, then blurred on a worker with
							// show false, which only fills blurImage for later rows and
							// hideTopView.
							backgroundImage = arg2;
							background.setBackground(new BitmapDrawable(getResources(), backgroundImage));
							background.setVisibility(View.VISIBLE);
							new Thread(new Runnable() {
								@Override
								public void run() {
									blur(backgroundImage, background, false);									
								}
							}).start();
						}
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {	
						}
					});				
				}
				// Four leading placeholders fill the first grid row; a null content id makes
				// getView hide the cell and the listeners skip it.
				appList = new ArrayList<SimpleAppBean>();
				for (int i = 0; i < 4; i++) {
					SimpleAppBean app = new SimpleAppBean();
					app.setContentId(null);
					appList.add(app);
				}

				List<SimpleAppBean> simpleList = subjectContent != null ? subjectContent.getContents() : null;
				if (simpleList != null && !simpleList.isEmpty()) {
					appList.addAll(simpleList);
					// Pads to whole rows and then adds one more row; 4 placeholders plus 6 apps
					// gives 10, 10 % 4 = 2, so add is 2 and 6 cells are appended, making 16. With
					// zero apps only the first 4 placeholders remain.
					int add = 4 - appList.size() % 4;
					if (add == 4) { 
						add = 0;
					}
					for (int i = 0; i < add + 4; i++) {
						SimpleAppBean app = new SimpleAppBean();
						app.setContentId(null);
						appList.add(app);
					}
				}
				// The adapter is set even when the list holds only placeholders.
				adapter = new SubjectAdapter();
				appsGridView.setAdapter(adapter);
        	 }
         }
         @Override
         public void onError(Throwable ex, boolean isOnCallback) {
        	 GameLog.d("dev-trace", "requestSubjectData onError");
        	 ex.printStackTrace();
        	 dismissLoadingDialog();
         }
         
         @Override
         public void onCancelled(Callback.CancelledException cex) {
        	 dismissLoadingDialog();
         }
         @Override
         public void onFinished() {
        	 dismissLoadingDialog();
         }
     });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Packages may have been installed or removed while paused, so the map is rebuilt and
		// visible icons rebound.
		if (appList != null && !appList.isEmpty()) {
			packageMap = AppUtils.getInstalledPackageInfoMap(getApplicationContext());
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
		// The receiver is registered here and unregistered in onPause, so broadcasts are handled
		// only while the activity is in the foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(packageReceiver);
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages 1 and 2 so their retry loop does not run after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@SuppressLint("NewApi")
	private void createViews() {
		background=(RelativeLayout)findViewById(R.id.gv_background);
		// Hidden until the poster finishes loading or message 2 shows it.
		background.setVisibility(View.INVISIBLE);
		appsGridView = (ScrollGridView) findViewById(R.id.gv_apps);
		focusView = (FocusView) findViewById(R.id.focusView);
		parentScrollView=(ScrollView)findViewById(R.id.scroll);
		appsGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				if (view != null) {
					// Landing on a placeholder snaps selection back to the last real item, which
					// keeps lastSelection always pointing at a real entry.
					if(appList.get(position).getContentId()==null){
						appsGridView.setSelection(lastSelection);	
					}else{
						// From index 12, the fourth row, the blurred background is used; if it is
						// not ready yet, a 640x360 copy is blurred on a worker and shown when
						// done.
						if (position >= 12) {
							if (blurImage != null) {
								background.setBackground(new BitmapDrawable(getResources(),
										blurImage));
							} else if (backgroundImage != null) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										blur(BitmapUtils.scaleByWH(backgroundImage, 640, 360,
												SubjectDetailActivity.this), background, true);
									}
								}).start();
							}
						} else {
							background.setBackground(new BitmapDrawable(getResources(),
									backgroundImage));
						}
						// Skipped while dispatchKeyEvent is scrolling the parent view.
						if(needAnimation){
							enterItemFocus(view);
						}
						
						// Only the selected cell shows its label; the previously selected cell's
						// label is hidden again.
						view.findViewById(R.id.item_text).setVisibility(View.VISIBLE);
						if (lastFocusView != null&& lastFocusView != view) {
							lastFocusView.findViewById(R.id.item_text).setVisibility(View.INVISIBLE);
						}
						lastSelection = position;
						lastFocusView = view;
						if (focusView.getVisibility() != View.VISIBLE) {
							focusView.setVisibility(View.VISIBLE);
							focusView.bringToFront();
						}
					}
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}
			
		});
		appsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty type only shows a prompt; types matching neither known string do
				// nothing.
				Intent intent = new Intent();
				SimpleAppBean appBean=appList.get(position);
				String type=appBean.getType();
				if(TextUtils.isEmpty(type)){
					MyToast.makePrompt(SubjectDetailActivity.this, R.string.unsupport_game_type).show();
				}else{
					// Opens the external game hall by intent action; if no activity handles it,
					// the hall manager is asked to set up the hall unless it is already
					// downloading or installing.
					if (type.equals("TenCent")) {
						try {
							intent.setAction("com.tencent.tvgamehall.hall.showGameIngressActivity");
							intent.putExtra("intentInterface", "GameDetailActivity");
							intent.putExtra("intentChannel", "tcl");
							intent.putExtra("packagename", appBean.getPackageName());
							intent.putExtra("is_start_hall", false);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							SubjectDetailActivity.this.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							MyToast.makePrompt(SubjectDetailActivity.this,
									R.string.loading_tencent_game_hall).show();
							TencentHallManager tencentHall = TencentHallManager
									.getInstance(SubjectDetailActivity.this);
							if (!tencentHall.isHallDownloading()
									&& !tencentHall.isHallInstalling()) {
								tencentHall.init();
							}
						}

					} else if (type.equals("TCL")) {
						 // Opens this store's detail screen by action, passing the content id
						 // under "id", the same key this activity reads.
						 intent=new Intent();
						intent.setAction("com.ralsadex.appstore.activities.GameDetailActivity");
						intent.putExtra("id", appBean.getContentId());
						SubjectDetailActivity.this.startActivity(intent);

					}
					
				}
			}
		});
		appsGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Message 1 restores the last selection once the grid has laid out the
					// matching child.
					mHandler.sendEmptyMessage(1);
				}
			}
		});
	}
	protected void enterItemFocus(View view) {
		// Ending the running animation snaps the frame to its final values, so the next move
		// starts from where the frame was headed.
		if (mAnimator != null) {
			mAnimator.end();
		}
		View view1 = view.findViewById(R.id.apps_item);
		if (view1 != null) {
			int width = view1.getWidth();
			int height = view1.getHeight();
			// A cell not yet laid out reports 0x0, so it is measured with unconstrained specs to
			// get its natural size.
			if (width == 0 && height == 0) {
				view1.measure(0, 0);
				width = view1.getMeasuredWidth();
				height = view1.getMeasuredHeight();
			}
			width += 2 * FOCUS_OFFSET;
			height += 2 * FOCUS_OFFSET;
			int[] location = new int[2];
			view1.getLocationInWindow(location);
			int x = location[0];
			float y = location[1];
			// The first appearance places the frame without animation; later moves animate
			// position and size together over 200 ms from the current values.
			if (focusView.getVisibility() == View.INVISIBLE) {
				focusView.setVisibility(View.VISIBLE);
				focusView.setTranslationX(x - FOCUS_OFFSET);
				focusView.setTranslationY(y - FOCUS_OFFSET);
				setViewWH(focusView, width, height);
				focusView.bringToFront();
			} else {
				focusView.bringToFront();
				mAnimator = new AnimatorSet();
				transAnimator.setTarget(focusView);
				mAnimator.play(transAnimator);
				android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) focusView
						.getLayoutParams();
				transX.setFloatValues(focusView.getTranslationX(), x - FOCUS_OFFSET);
				transY.setFloatValues(focusView.getTranslationY(), y - FOCUS_OFFSET);
				pWidth.setIntValues(layoutParams.width, width);
				pHeight.setIntValues(layoutParams.height, height);
				transAnimator.setValues(transX, transY, pWidth, pHeight);				
				mAnimator.start();
			}
		}
	}
	/**
	 * Calls setLayoutParams only when the size changes, avoiding a layout pass when the frame
	 * keeps its size.
	 */
	private void setViewWH(View view, int width, int height) {
		RelativeLayout.LayoutParams alphaParams =(RelativeLayout.LayoutParams) view.getLayoutParams();
		if (alphaParams.width != width || alphaParams.height != height) {
			alphaParams.width = width;
			alphaParams.height = height;
			view.setLayoutParams(alphaParams);
		}
	}
	/**
	 * Message 1 polls every 100 ms until the grid has a child at lastSelection, then selects it
	 * and sends message 2 after 500 ms to show the background. An index past the adapter's count
	 * stops the loop; with no adapter yet, polling continues.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (adapter != null && lastSelection >= adapter.getCount()) {
					break;
				}
				View view = appsGridView.getChildAt(lastSelection);
				if (view != null) {
					appsGridView.setSelection(lastSelection);
					mHandler.sendEmptyMessageDelayed(2, 500);
				} else {
					mHandler.sendEmptyMessageDelayed(1, 100);
				}
				break;
			case 2:
				background.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Adapter index of the first row treated as on screen; moved by 4 each time a key scrolls the
	 * parent view by one row.
	 */
	private int firstVisiblePosition = 0;
	
	/**
	 * Time of the last key press that was let through, used to drop presses that come within 100
	 * ms of it.
	 */
	private long lastKeydownTime;
	
	/**
	 * Walks backward from position until it reaches an index that is in range and holds a real
	 * item, or drops below 0. Called with selected + 4 while a real item is selected, it stops at the selected item
	 * at the latest; the caller treats that result as "nothing below".
	 */
	private int getNextSelectPosition(int position){
		int needSelectPosition = position;
		// Example with 16 cells and real items 4 to 9: called with 10 it checks 10 (placeholder)
		// and then 9, returning 9. The recursion depth is at most the distance back to the first
		// real item.
		if (needSelectPosition >= 0 && (needSelectPosition>= appList.size()||appList.get(needSelectPosition).getContentId()==null)) {
			needSelectPosition=getNextSelectPosition(position-1);
		}
		return needSelectPosition;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A null grid means onCreate stopped at the network check, so keys get default handling.
		if (appsGridView == null) {
			return super.dispatchKeyEvent(event);
		} else {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int selectedPosition = appsGridView.getSelectedItemPosition();
				long time = System.currentTimeMillis();
				 // prevent key events too fast
				if (time - lastKeydownTime < 100) { 
					// Presses, including key repeats, that come within 100 ms of the last accepted
					// one are consumed without moving.
					return true;
				}
				lastKeydownTime = time;
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_UP:
					// Moving up is allowed only onto a real item one row above; anything else,
					// including the placeholder top row, is consumed.
					int needSelectPosition=selectedPosition-4;
					if (needSelectPosition >= 0&& appList.get(needSelectPosition).getContentId()!=null) {
						int[] location = new int[2];
						appsGridView.getChildAt(needSelectPosition).getLocationOnScreen(location);
						// A target above a fixed screen threshold scrolls the parent up one row
						// step and moves firstVisiblePosition back a row.
						if(location[1]<DimensManager.convertToPixels(477.0F)){
							needAnimation = false;
							parentScrollView.smoothScrollBy(0, DimensManager.convertToPixels(-269.0F));
							firstVisiblePosition -= 4;
						}else{
							needAnimation = true;
						}
					}else{
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// With no data there is nothing to move to, so the key is consumed.
					if(appList==null||appList.isEmpty()){
						return true;
					}
					// Searches from the cell straight below back toward the current one; a result
					// equal to selectedPosition means nothing real lies below.
					int end = selectedPosition + 4; 
					needSelectPosition =getNextSelectPosition(end);
					if (needSelectPosition >= appList.size()||needSelectPosition==selectedPosition) {
						return true;
					} else {
						int[] location = new int[2];
						View view = appsGridView.getChildAt(needSelectPosition);
						if (view == null) {
							return true;
						}
						view.getLocationOnScreen(location);
						// Scrolls down one row step only when the target is low on screen and at
						// least three rows past firstVisiblePosition.
						if (location[1] >= DimensManager.convertToPixels(1015.0F)
								&& needSelectPosition - firstVisiblePosition >= 12) {
							int[] loc = new int[2];
							appsGridView.getChildAt(needSelectPosition - 4).getLocationOnScreen(loc);
							needAnimation = false;
							parentScrollView.smoothScrollBy(0, DimensManager.convertToPixels(269.0F));
							firstVisiblePosition += 4;
							// When the target is not straight below, the grid's own handling would
							// not reach it, so the frame and selection are moved here and the key
							// is consumed.
							if(needSelectPosition!=selectedPosition+4){
								final int position=needSelectPosition;
								enterItemFocus(view);
								appsGridView.setSelection(position);
								return true;
							}
						}else{
							needAnimation = true;
							// Example with real items 4 to 9: from 6 the search gives 9 on the
							// next row, so 9 is selected directly; from 8 it gives 9 on the same
							// row, and the key falls through to the default handling.
							if(needSelectPosition!=selectedPosition+4 && needSelectPosition/4!=selectedPosition/4){
								appsGridView.setSelection(needSelectPosition);
								return true;
							}
						}
						
					}
					break;
				default:
					// Other keys re-enable the focus frame animation.
					needAnimation = true;
					break;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
	@SuppressLint("NewApi")
	private void hideTopView(final boolean hide) {
		set = new AnimatorSet();
		set.setDuration(500);
		// Acts only when the requested state differs from the current one, so repeated calls do
		// nothing.
		if (hide && !isTopViewsHide) {
			if (blurImage != null) {
				background.setBackground(new BitmapDrawable(getResources(),
						blurImage));
			} else if (backgroundImage != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						blur(BitmapUtils.scaleByWH(backgroundImage, 640, 360,
								SubjectDetailActivity.this), background, true);
					}
				}).start();
			}
			// Slides the grid up 240 over 500 ms with overshoot and uses the blurred background,
			// blurring a 640x360 copy on a worker if needed.
			Animator tranY = ObjectAnimator.ofFloat(appsGridView, "translationY",
					appsGridView.getTranslationY(), (float) -240);
			isTopViewsHide = true;
			
			set.setInterpolator(new OvershootInterpolator());
			set.play(tranY);
			set.start();
	
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
			// Top margin drops from 424 to 184, the same 240 the grid moves, so the frame stays
			// over its cell.
			rlp.topMargin = 184;
			focusView.setLayoutParams(rlp);
		} else if (!hide && isTopViewsHide) {
			background
					.setBackground(new BitmapDrawable(getResources(), backgroundImage));
			Animator tranY = ObjectAnimator.ofFloat(appsGridView, "translationY",
					appsGridView.getTranslationY(), 0);
			isTopViewsHide = false;
			
			set.setInterpolator(new OvershootInterpolator());
			set.play(tranY);
			set.start();
		
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) focusView
					.getLayoutParams();
			rlp.topMargin = 424;
			focusView.setLayoutParams(rlp);
		}
	}
	/**
	 * Any install, change or removal rebuilds the package map and rebinds the grid so icon
	 * statuses follow the device.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			packageMap = AppUtils.getInstalledPackageInfoMap(getApplicationContext());
			if (appList != null && !appList.isEmpty()) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Binds appList directly, so list changes made elsewhere take effect on notifyDataSetChanged.
	 */
	class SubjectAdapter extends BaseAdapter{
		public int getCount() {
			return appList == null ? 0 : appList.size();
		}
		public SimpleAppBean getItem(int position) {
			return appList.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView != null?convertView : LayoutInflater.from(SubjectDetailActivity.this)
					.inflate(R.layout.subject_apps_item, parent, false);
			final SimpleAppBean appInfo = appList.get(position);
			// Placeholders are bound as invisible cells so they still take up grid positions.
			if(appInfo.getContentId()==null){
				v.setVisibility(View.INVISIBLE);
			}else{
				final AppIconView mAppIconView = (AppIconView) v.findViewById(R.id.apps_item);
				TextView itemTextView=(TextView)v.findViewById(R.id.item_text);
				// Installed apps with a lower versionCode than the offered one get status 2 and
				// trigger the update service once; others get status 1. Apps not installed get no
				// status call.
				if (packageMap.containsKey(appInfo.getPackageName())) {
					PackageInfo info = packageMap.get(appInfo.getPackageName());
					if (info.versionCode < (appInfo.getVersionCode())) {
						mAppIconView.setAppStatus(2);
						if (!invokedUpdate) {
							invokedUpdate = true;
							startService(new Intent(SubjectDetailActivity.this,
									AppStoreMainService.class));
						}
					} else {
						mAppIconView.setAppStatus(1);
					}
				}
				
				if(lastFocusView==null&&position==0){
					itemTextView.setVisibility(View.VISIBLE);
					lastFocusView=v;
				}
				mAppIconView.setText(appInfo.getContentTitle());
				String iconUrl = appInfo.getIconUrl();
				mAppIconView.setAppIconUrl(iconUrl);
			}
			return v;
		}
	}
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view, boolean show) {
		// A scale factor of 1 makes the overlay the same size as the view; radius 20 is within
		// ScriptIntrinsicBlur's limit of 25.
		float scaleFactor = 1;
		float radius = 20;
		try {
			// A view not yet measured gives a 0x0 size, which createBitmap rejects; the exception
			// leads to the BitmapUtils fallback.
			Bitmap overlay = Bitmap.createBitmap(
					(int) (view.getMeasuredWidth() / scaleFactor),
					(int) (view.getMeasuredHeight() / scaleFactor),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(overlay);
			// Shifting by the view's left and top means the overlay holds the part of the bitmap
			// that lies under the view.
			canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
					/ scaleFactor);
			canvas.scale(1 / scaleFactor, 1 / scaleFactor);
			Paint paint = new Paint();
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bkg, 0, 0, paint);
			RenderScript rs = RenderScript.create(this);
			Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
					overlayAlloc.getElement());
			blur.setInput(overlayAlloc);
			blur.setRadius(radius);
			// Blurs the allocation in place and copies the result back into overlay before it is
			// published as blurImage.
			blur.forEach(overlayAlloc);
			overlayAlloc.copyTo(overlay);
			blurImage = overlay;
			rs.destroy();
		} catch (Exception e) {
			e.printStackTrace();
			blurImage = BitmapUtils.blurImage(bkg);
		}
		// blur runs on worker threads, so the background is set through runOnUiThread because
		// views must be changed on the main thread.
		if (show) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setBackground(new BitmapDrawable(getResources(), blurImage));
				}
			});
		}
	}
}
