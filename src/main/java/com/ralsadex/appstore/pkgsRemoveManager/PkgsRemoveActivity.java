/*
 * Shows the packages listed in the app provider's installed_app table, skipping system apps,
 * grouped by category: a ListView of categories on the left and a GridView of the matching
 * packages on the right, from which the user can uninstall one after confirming. onCreate
 * registers a package-removed receiver and starts OnDataLoadTask in mode 0. That task reads
 * category rows, fills AllPackageList and builds listItem off the UI thread, then initview
 * attaches both adapters. A list click copies the chosen category's entries from AllPackageList
 * into CurrentPackageList, which the grid adapter displays. A removal reaches updatewindow either
 * through handler message 3 from the uninstall callback or through the static flag checked in
 * onResume. Sizes arrive later through PkgSizeObserver, and focus frames are moved by the
 * selection and focus listeners.
 */
package com.ralsadex.appstore.pkgsRemoveManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.BaseActivity;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.adapter.CommonAdapter;
import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.ConfirmDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class PkgsRemoveActivity extends BaseActivity {
	private static final String TAG = "PkgsRemoveActivity";
	/**
	 * Filled on the background thread by AddPackageList, where additions are synchronized, and
	 * read on the UI thread. It keeps the first-install order produced in loadInstalledPackages.
	 */
	private List<AppInfo> AllPackageList = new ArrayList<AppInfo>();
	/**
	 * Entries of the category on show. The grid adapter is built over this list in initview, and
	 * the list is changed in place with clear, addAll, add and remove, followed by
	 * notifyDataSetChanged.
	 */
	private List<AppInfo> CurrentPackageList = new ArrayList<AppInfo>();
	private ListViewAdapter listItemAdapter;
	private CommonAdapter gridItemAdapter;
	private ListView list;
	/**
	 * Rows for the category ListView. Each map holds "ItemTitle" and "ItemText", the count as a
	 * string. Row 0 is the all-packages entry, the named categories follow, and the "other"
	 * category comes last.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private GridView gridview;

	private TextView UseTextView, FreeTextView;
	private ImageView gridimage_bg_focus;
	private RelativeLayout mgridfocusView;
	private RelativeLayout lastselectedgriditem;
	private FocusView mFocusLayoutView;
	/**
	 * Starts at 255 before any list click and is set together with lastlistclickposition whenever
	 * the shown category changes.
	 */
	private int last_click_position = 255;
	private RelativeLayout default_hint;

	private PackageManager mPackageManager;
	private List<PackageInfo> packageInfos;
	/**
	 * One map per row of the provider's "apps" path, keyed "categoryname" and "packagename".
	 * loadInstalledPackages uses it to look up each package's category.
	 */
	private ArrayList<HashMap<String, Object>> DBlistPkg;
	private ProgressBar progressbar;
	private ProgressBar title_progressbar;

	private PkgSizeObserver mPkgSizeObserver;
	private Holder holder = new Holder();
	/**
	 * Written by deleteApp and read when handler message 3 runs updatewindow after a successful
	 * uninstall.
	 */
	private String CurrentUninstallPkgName = null;

	/**
	 * Sizes of the data partition in MB, set by readSystem. They are divided by 1024 for display.
	 */
	private long FreeSpaceSize, UseSpaceSize;
	/**
	 * Used share of the data partition as a whole percent from 0 to 100, shown in
	 * title_progressbar.
	 */
	private int progressValue = 0;
	private int lastlistclickposition = 0;
	private int AllPackageNum = 0;

	private String delpkgname = null;
	private AppUninstallReceiver installedReceiver;

	/**
	 * Static, so the values set by AppUninstallReceiver outlive the instance. onResume consumes
	 * and clears the flag.
	 */
	public static boolean PackageRemoveFlag = false;
	public static String RemovedPackageName = null;

	/**
	 * Per-category package counts, in first-seen order. updateListView builds them and
	 * updatewindow decrements them.
	 */
	ArrayList<CategoryClass> listCategory = new ArrayList<PkgsRemoveActivity.CategoryClass>();

	public class CategoryClass {
		public String Categoryname;
		public int CategoryNum;
	}

	private String CurrentCategoryname = "";
	private String AllListName = "";
	private String OtherListName = "";

	/**
	 * Marks the selected category row and places the FocusView frame over it. The frame is moved
	 * 102 px right and 40 px down, and made 40 px wider and 8 px taller, with each amount
	 * converted through DimensManager.
	 */
	private OnItemSelectedListener ListItemSelectedListener = new OnItemSelectedListener() {
		@Override
		@SuppressLint("NewApi")
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.d(TAG, "list onItemSelected id=" + arg2);
			listItemAdapter.setSelectIndex(arg2);
			listItemAdapter.notifyDataSetChanged();
			enterFocus1(arg1, DimensManager.convertToPixels(102),
					DimensManager.convertToPixels(40),
					DimensManager.convertToPixels(40),
					DimensManager.convertToPixels(8));
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * Acts only while the grid holds focus. It turns the selected cell's label blue and the
	 * previous cell's label grey, then moves the grid focus frame to the cell.
	 */
	private OnItemSelectedListener GridItemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			if (getCurrentFocus().getId() != R.id.gridview) {
				Log.e(TAG, "focus must be in list");
			} else {
				if (arg1 != null) {
					int left = arg1.getLeft();
					int top = arg1.getTop();
					// 动画

					final View focusView = mgridfocusView;
					// The cell layout is looked up by id position + 1, so the first cell is id 1.
					// This matches the setId(1) done when the grid gains focus.
					RelativeLayout grid_item = (RelativeLayout) arg1
							.findViewById(arg2 + 1);
					if (grid_item == null) {
						Log.e(TAG, "RelativeLayout position=" + arg2
								+ "is null");
					} else {
						TextView textview = (TextView) grid_item
								.findViewById(R.id.TextViewDB);
						textview.setTextColor(Color.parseColor("#006ef5"));
						Log.d(TAG, "ItemSelected gridview id ="
								+ grid_item.getId() + ",lastselectedgriditem="
								+ (lastselectedgriditem != null ? lastselectedgriditem.getId() : -1));
						// lastselectedgriditem remembers the blue cell so it can be turned grey
						// again. An equal id means the same cell, so nothing is reset.
						if (lastselectedgriditem == null) {
							lastselectedgriditem = grid_item; // 第一次
						} else if (lastselectedgriditem.getId() != grid_item
								.getId()) {
							// 离开上一个，恢复原来的颜色
							Log.d(TAG, "12333333333");
							TextView textview1 = (TextView) lastselectedgriditem
									.findViewById(R.id.TextViewDB);
							textview1.setTextColor(Color
									.parseColor("#d3d3d3"));
							lastselectedgriditem = grid_item; // 设置为最后的ID
						}
					}
					// During the 300 ms move the frame uses the moving background and hides
					// gridimage_bg_focus. At the end it restores pkgremove_focus and shows the
					// image again.
					AnimatorSet mAnimator = new AnimatorSet();
					mAnimator.setDuration(300);
					mAnimator.addListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationStart(Animator animation) {

							focusView
									.setBackgroundResource(R.drawable.all_app_item_bg_focused);
							gridimage_bg_focus.setVisibility(View.INVISIBLE);
							super.onAnimationStart(animation);
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							
							super.onAnimationEnd(animation);
							focusView
									.setBackgroundResource(R.drawable.pkgremove_focus);
							gridimage_bg_focus.setVisibility(View.VISIBLE);

						}

					});
					// The first appearance jumps straight to the target, and later moves animate
					// from the current translation. For a cell at left 200 the target X is
					// convertToPixels(457) + 200.
					if (focusView.getVisibility() == View.INVISIBLE) {
						Log.d(TAG, "111111");		
						focusView.setVisibility(View.VISIBLE);
						focusView
								.setTranslationX(DimensManager
										.convertToPixels(457) + left);
						focusView.setTranslationY(
								DimensManager.convertToPixels(40) + top);
					} else {
						ObjectAnimator an_x = ObjectAnimator.ofFloat(focusView,
								"translationX",
								new float[] {
										focusView.getTranslationX(),
										DimensManager
												.convertToPixels(457)
												+ left });
						ObjectAnimator an_y = ObjectAnimator
								.ofFloat(focusView,
										"translationY",
										new float[] {
												focusView.getTranslationY(),
												DimensManager
														.convertToPixels(40)
														+ top });
						mAnimator.playTogether(an_x, an_y);
					}
					mAnimator.start();
					Log.d(TAG, "left0=" + left + ",top0=" + top
							+ ",position0=" + arg2);
					if (mgridfocusView.getVisibility() != View.VISIBLE) {
						mgridfocusView.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * Runs the data load off the UI thread. The Holder passed as the first argument picks the
	 * work, and the mode is returned so onPostExecute can choose the matching UI step.
	 */
	public class OnDataLoadTask extends AsyncTask<Object, String, Integer> {

		@Override
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar.setVisibility(View.VISIBLE);
			progressbar.bringToFront();
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			int mode = ((Holder) arg0[0]).mode;
			// Mode 0 must call the three steps in this order: categories are needed to assign each
			// package, and the package list is needed to count the category rows.
			if (mode == 0) { // init data
				// query all packages from installed database.
				queryCategoryData();
				loadInstalledPackages();
				updateListView();
			} else if (mode == 1) {
				// just update
				loadInstalledPackages();
			} else {
				Log.d(TAG, "need delete pkgname=" + CurrentUninstallPkgName);
			}
			return mode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressbar.setVisibility(View.INVISIBLE);

			// initview needs listItem and AllPackageList, which mode 0 has just built.
			if (result == 0) {
				initview();
			} else if (result == 1) {

				// After a reload, focus goes back to the list and the grid stays unfocusable until
				// D-pad right.
				gridItemAdapter.notifyDataSetChanged();
				list.requestFocus();
				gridview.setFocusable(false);

			} else if (result == 2) {
				gridItemAdapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Carries the mode that doInBackground reads: 0 for the first load, 1 to reload packages, and
	 * any other value to only log.
	 */
	public class Holder {
		private int mode; // 0 - initdata, 1 - update , 2 - update(remove)
		private String catorgoryname;
		private String pkgname;
	}

	/**
	 * Created on the activity's thread, so work posted here from binder or callback threads
	 * touches views on the UI thread. Message 0 means the list gained focus, 1 means the grid
	 * gained focus, 3 means an uninstall finished, and 4 means package sizes changed.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.d(TAG, "list.setSelection=" + lastlistclickposition);
				// Restores the list's focus and selection to the last chosen category, resets the
				// highlighted grid cell to grey, and hides both focus frames.
				listItemAdapter.setFocusIndex(lastlistclickposition);
				listItemAdapter.setSelectIndex(lastlistclickposition);
				list.setSelection(lastlistclickposition);
				listItemAdapter.setFocusFlag(true);
				listItemAdapter.notifyDataSetChanged();
				if (lastselectedgriditem != null) {
					TextView textview = (TextView) lastselectedgriditem
							.findViewById(R.id.TextViewDB);
					textview.setTextColor(Color.parseColor("#d3d3d3"));
				}

				listItemAdapter.setListView(list);
				listItemAdapter.setFocusView(true, mFocusLayoutView);
				mFocusLayoutView.setVisibility(View.INVISIBLE);
				mgridfocusView.setVisibility(View.INVISIBLE);
				break;

			case 1:
				Log.d(TAG, "gridview.setSelection");
				// Selects the first cell. The category row stays marked as selected but without
				// the focus flag.
				gridview.setSelection(0);
				listItemAdapter.setFocusIndex(lastlistclickposition);
				listItemAdapter.setSelectIndex(lastlistclickposition);
				listItemAdapter.setFocusFlag(false);
				listItemAdapter.notifyDataSetChanged();
				break;

			case 3:
				updatewindow(CurrentUninstallPkgName);
				break;

			case 4:
				// The adapter is null when there are no packages, because initview then skips
				// building it.
				if (gridItemAdapter != null) {
					gridItemAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	/**
	 * Views and listeners are set up before the load starts, because onPostExecute and the
	 * listeners use these fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkgsremove);
		list = (ListView) findViewById(R.id.ListView);
		gridview = (GridView) findViewById(R.id.gridview);
		UseTextView = (TextView) findViewById(R.id.usespace_id);
		FreeTextView = (TextView) findViewById(R.id.remainspace_id);
		mgridfocusView = (RelativeLayout) findViewById(R.id.griditem_bg_focus);
		mFocusLayoutView = (FocusView) findViewById(R.id.focusView);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		title_progressbar = (ProgressBar) findViewById(R.id.title_progressbar);
		gridimage_bg_focus = (ImageView) findViewById(R.id.gridimage_bg_focus);
		default_hint = (RelativeLayout) findViewById(R.id.default_hint);
		AllListName = getString(R.string.all_packages_name);
		OtherListName = getString(R.string.other_packages_name);

		list.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				onListItemClicked(arg2);
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// 弹出删除对话框
				String pkgname = CurrentPackageList.get(arg2).getPkgName();
				Log.d(TAG, "position=" + String.valueOf(arg2) + ",id="
						+ String.valueOf(arg3) + "pkgname=" + pkgname);
				delpkgname = pkgname;
				showDeldialog();
				return;
			}
		});

		installedReceiver = new AppUninstallReceiver();
		IntentFilter filter = new IntentFilter();
		// 接收卸载广播
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// The PACKAGE_REMOVED broadcast carries a package: URI, and a filter with no data scheme
		// would not match it.
		filter.addDataScheme("package");
		registerReceiver(installedReceiver, filter);

		CurrentCategoryname = AllListName;
		holder.mode = 0;// initdata
		holder.catorgoryname = CurrentCategoryname;
		mPackageManager = getPackageManager();
		// 开启独立线程加载数据
		OnDataLoadTask asyncTask = new OnDataLoadTask();
		// A separate cached pool runs the first load without waiting on AsyncTask's default serial
		// executor.
		asyncTask.executeOnExecutor(Executors.newCachedThreadPool(), holder);
		mPkgSizeObserver = new PkgSizeObserver();
	}

	/**
	 * Does nothing when the category already on show is clicked again, compared without regard to
	 * case. Position 0 shows every package, and any other row keeps only the entries whose
	 * category equals the row title. Focus stays on the list.
	 */
	private void onListItemClicked(int position) {

		gridview.setFocusable(true);
		// The category name is taken from the row title, so the position must index listItem as
		// built by updateListView.
		String categoryname = (String) listItem.get(position).get("ItemTitle");
		if (CurrentCategoryname.equalsIgnoreCase(categoryname)) {
			Log.d(TAG, "position=" + String.valueOf(position) + ",no move");
		} else {
			CurrentPackageList.clear();

			if (position == 0) {// 全部程序
				Log.d(TAG, "position=" + String.valueOf(position) + "lastposition=" + last_click_position);
				CurrentPackageList.addAll(AllPackageList);
				CurrentCategoryname = categoryname;
				gridItemAdapter.notifyDataSetChanged();
				
				gridview.setFocusable(false);
				list.setFocusable(true);
				list.requestFocus();
			} else {
				if (AllPackageList != null) {
					for (AppInfo item : AllPackageList) {
						// AddPackageList always assigns a category, using OtherListName when none
						// is found, so getCategoryName is not null here.
						if (item.getCategoryName().equals(categoryname)) {
							CurrentPackageList.add(item);
						}
					}
				}
				// 刷新
				gridItemAdapter.notifyDataSetChanged();
				CurrentCategoryname = categoryname;
				list.requestFocus();
				gridview.setFocusable(false);
			}
			// Both positions are recorded so handler message 0 can restore this row when the list
			// regains focus.
			last_click_position = position;
			lastlistclickposition = position;

			listItemAdapter.setFocusIndex(lastlistclickposition);
			listItemAdapter.setSelectIndex(lastlistclickposition);
			listItemAdapter.setFocusFlag(true);
			listItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * D-pad right from anywhere but the grid moves focus to the grid's first cell and consumes the
	 * key. Key-up events for D-pad right are always consumed. All other keys, and D-pad right when
	 * no view has focus, go to the normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return result;
			}
			if (getCurrentFocus() != null
					&& getCurrentFocus().getId() != R.id.gridview) {
				gridview.setFocusable(true);
				gridview.requestFocus();
				gridview.setSelection(0);
				return result;
			}
		}
		result = super.dispatchKeyEvent(event);
		return result;
	}

	/**
	 * Places mFocusLayoutView at v's left and top plus the offsets. For example, a row at top 120
	 * gives a Y translation of 120 + offset_top. Resizing happens only once v has a size. With
	 * nonzero offsets, the new size never equals v's size, so setLayoutParams runs on every call.
	 */
	private void enterFocus1(View v, float offset_left, float offset_top,
			int offset_width, int offset_height) {
		int left = v.getLeft();
		int top = v.getTop();
		float moveX = left + offset_left;
		float moveY = top + offset_top;
		int with = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
		View focusView = mFocusLayoutView;
		focusView.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
		focusView.bringToFront();
		LayoutParams layoutParams = focusView.getLayoutParams();

		if ((v.getWidth() != 0) || (v.getHeight() != 0)) {
			if ((layoutParams.width != v.getWidth())
					|| (layoutParams.height != v.getHeight())) {
				layoutParams.width = v.getWidth() + offset_width;
				layoutParams.height = v.getHeight() + offset_height;
				focusView.setLayoutParams(layoutParams);
			}
		}
		if (focusView.getVisibility() == View.INVISIBLE) {
			focusView.setVisibility(View.VISIBLE);
		}
		focusView.setTranslationX(moveX);
		focusView.setTranslationY(moveY);
		Log.d(TAG, "left00 =" + left + "top00 =" + top + "width00 =" + with
				+ "height00 =" + height);
	}

	

	/**
	 * Only called from focusChangeListener for the grid, with offsets of -25 and -20. In that case
	 * it clears FocusView's background and moves the separate grid frame onto the cell. On the
	 * ListView branch it hides both frames, and the check below then shows FocusView again at the
	 * new position.
	 */
	@SuppressLint("NewApi")
	private void enterFocus(View v, float offset_left, float offset_top, int id) {
		int left = v.getLeft();
		int top = v.getTop();
		float moveX = left + offset_left;
		float moveY = top + offset_top;
		int with = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
		View focusView = mFocusLayoutView;
		focusView.bringToFront();
		if (id == R.id.gridview) {
			focusView.setBackground(null);
			gridimage_bg_focus.setVisibility(View.VISIBLE);
			mgridfocusView.setVisibility(View.VISIBLE);
			mgridfocusView.setTranslationX(moveX);
			mgridfocusView.setTranslationY(moveY);
		} else if (id == R.id.ListView) {
			focusView.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
			focusView.setVisibility(View.INVISIBLE);
			mgridfocusView.setVisibility(View.INVISIBLE);
		}

		Log.d(TAG, "left =" + left + "top =" + top + "width =" + with
				+ "height =" + height + "list scroll=" + list.getScrollY());
		if (focusView.getVisibility() == View.INVISIBLE) {
			focusView.setVisibility(View.VISIBLE);
			focusView.setTranslationX(moveX);
			focusView.setTranslationY(moveY);
		}
	}

	/**
	 * Storage figures are refreshed on every resume. For example, UseSpaceSize 3072 MB is shown as
	 * 3.0. A removal recorded by the receiver while the activity was in the background is applied
	 * here.
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		readSystem();
		readSDCard();
		String a = getResources().getString(R.string.use_space,
				(float) UseSpaceSize / 1024.0);
		String c = getResources().getString(R.string.remain_space,
				(float) FreeSpaceSize / 1024.0);
		UseTextView.setText(a);
		FreeTextView.setText(c);
		title_progressbar.setProgress(progressValue);
		// If the callback path has already removed the package, updatewindow finds nothing to
		// remove. It only rewrites the all-packages count.
		if (PackageRemoveFlag) {
			PackageRemoveFlag = false;
			Log.d(TAG, "receive pkg remove broadcast receiver = "
					+ RemovedPackageName);
			updatewindow(RemovedPackageName);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (installedReceiver != null) {
			unregisterReceiver(installedReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Tests the FLAG_SYSTEM bit. Packages with it set are kept out of the grid.
	 */
	private boolean isSystemApp(ApplicationInfo appInfo) {
		return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
	}

	/**
	 * Measures the data partition with StatFs in whole MB using integer division. For example, a
	 * block size of 4096 with 2,621,440 blocks gives 10240 MB. With 1,310,720 blocks available,
	 * free is 5120, used is 5120 and progressValue is 50.
	 */
	void readSystem() {

		File root = Environment.getDataDirectory();
		StatFs sf = new StatFs(root.getPath());
		Log.d(TAG, "PATH=" + root.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		Log.d(TAG, "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
				+ blockSize * blockCount / 1024 / 1024 + "MB");
		Log.d(TAG, "可用的block数目：:" + availCount + ",可用大小:"
				+ availCount * blockSize / 1024 / 1024 + "MB");
		FreeSpaceSize = availCount * blockSize / 1024 / 1024;
		UseSpaceSize = blockSize * blockCount / 1024 / 1024 - FreeSpaceSize;
		// The float division keeps the fraction before the percentage is truncated to an int.
		float aa = (float) (UseSpaceSize / (float) (blockSize * blockCount
				/ 1024 / 1024) * 100.0);
		Log.d(TAG, "aa=" + aa);
		progressValue = (int) aa;
	}

	/**
	 * Reads external storage figures only when the storage is mounted, and only logs them. No
	 * fields are changed.
	 */
	void readSDCard() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			Log.d(TAG, "SD block大小:" + blockSize + ",block数目:" + blockCount
					+ ",总大小:" + blockSize * blockCount / 1024 / 1024 + "MB");
			Log.d(TAG, "SD 可用的block数目：:" + availCount + ",剩余空间:"
					+ availCount * blockSize / 1024 / 1024 + "MB");
		}
	}

	/**
	 * Runs on the loader thread. A null cursor leaves DBlistPkg empty, and every installed package
	 * then falls into the "other" category.
	 */
	public void queryCategoryData() {
		DBlistPkg = new ArrayList<HashMap<String, Object>>();
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "apps");

		Cursor mCursor = this.getContentResolver().query(uri, null, null, null,
				null);

		if (mCursor != null) {
			while (mCursor != null && mCursor.moveToNext()) {
				String categoryname = mCursor.getString(mCursor
						.getColumnIndex("categoryname"));
				Log.d(TAG, "Cursor categoryname =" + categoryname);
				String pkgname = mCursor.getString(mCursor
						.getColumnIndex("packagename"));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("categoryname", categoryname);
				map.put("packagename", pkgname);
				DBlistPkg.add(map);
			}
			mCursor.close();
		}
	}

	/*
	 * get all installed games
	 */
	public void loadInstalledPackages() {
		// Only packages listed in the provider's installed_app table are taken. They are added in
		// ascending first-install order with the category of their first matching row in
		// DBlistPkg, or null when there is none.
		ArrayList<String> installedPackageList = new ArrayList<String>();
		Cursor cursor = this
				.getContentResolver()
				.query(Uri.withAppendedPath(AppContract.AUTHORITY_URI,
						"installed_app"), null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					installedPackageList.add(cursor.getString(cursor
							.getColumnIndex("packagename")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		packageInfos = mPackageManager.getInstalledPackages(0);
		// This sort fixes the grid order, because AllPackageList is appended in this order. The
		// comparator calls getPackageInfo on every comparison.
		Collections.sort(packageInfos, new InstallTimeComparator(
				getPackageManager()));
		for (PackageInfo pkgInfo : packageInfos) {
			String pkgName;
			// 判断是否是安装的游戏
			if (isInstalledGame(pkgInfo, installedPackageList)) {
				pkgName = pkgInfo.packageName;
				boolean flag = false;
				// 判断是否inDB
				if (DBlistPkg.isEmpty()) {
					AddPackageList(pkgName, null);
				} else {
					for (int i = 0; i < DBlistPkg.size(); i++) {
						String pkgName1 = (String) DBlistPkg.get(i).get(
								"packagename");
						// The first matching row wins when a package appears more than once in
						// DBlistPkg.
						if (pkgName1.equals(pkgName)) {
							flag = true;
							AddPackageList(pkgName, (String) DBlistPkg.get(i)
									.get("categoryname"));
							break;
						}
					}
					if (!flag) {
						AddPackageList(pkgName, null);
					}
				}
			}
		}
		// The all-packages count is taken after every addition, so it excludes system apps and
		// packages that could not be resolved.
		AllPackageNum = AllPackageList.size();
	}

	/**
	 * A linear scan comparing exact package names.
	 */
	private boolean isInstalledGame(PackageInfo pkgInfo,
			ArrayList<String> installedList) {
		for (String packageName : installedList) {
			if (packageName.equals(pkgInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A package the PackageManager cannot resolve is skipped after logging. A null category
	 * becomes OtherListName. System apps are not added, even when the provider lists them.
	 */
	private void AddPackageList(String pkgname, String categoryname) {
		PackageInfo info = null;
		try {
			info = mPackageManager.getPackageInfo(pkgname, 0);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "pkg is no found=" + pkgname);
		}
		if (info == null) {
		} else {
			if (categoryname == null) {
				categoryname = OtherListName; // 离线数据库未找到
			}

			String appLabel = info.applicationInfo
					.loadLabel(mPackageManager).toString();
			Drawable icon = info.applicationInfo.loadIcon(mPackageManager);
			Bitmap appIcon = BitmapUtils.drawableToBitmap(icon);
			if (!isSystemApp(info.applicationInfo)){
				Log.d(TAG, "package name =" + info.packageName);
				AppInfo AppInfo = new AppInfo();
				AppInfo.setAppLabel(appLabel);
				AppInfo.setAppIcon(appIcon);
				AppInfo.setCategoryName(categoryname);
				AppInfo.setPkgName(pkgname);
				synchronized (AllPackageList) {
					AllPackageList.add(AppInfo);
				}
			}
			// Each call asks again for the size of every entry added so far. After the third
			// addition, three queries go out, six in total.
			if (!AllPackageList.isEmpty()) {
				for (AppInfo item : AllPackageList) {
					try {
						queryPacakgeSize(item.getPkgName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Counts packages per category in first-seen order and appends one row per category after the
	 * all-packages row, with "other" moved to the end. For example, packages A in X, B in other
	 * and C in X give the rows All 3, X 2 and other 1.
	 */
	public void updateListView() {
		listItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemTitle", AllListName);
		map.put("ItemText", String.valueOf(AllPackageNum));
		listItem.add(map);
		boolean flag = false;
		for (AppInfo item : AllPackageList) {
			String categoryname = item.getCategoryName();// caluculate total num
			flag = false;
			// Entries with a null category are not counted in any category row.
			if (categoryname == null) { // 离线数据库未找到
			} else {
				if (listCategory.isEmpty()) {
					CategoryClass Category = new CategoryClass();
					Category.Categoryname = categoryname;
					Category.CategoryNum = 1;
					listCategory.add(Category);
				} else {
					for (CategoryClass Category : listCategory) {
						if (Category.Categoryname.equals(categoryname)) {
							Category.CategoryNum++;
							flag = true;
							break;
						}
					}
					if (!flag) {
						CategoryClass Category = new CategoryClass();
						Category.Categoryname = categoryname;
						Category.CategoryNum = 1;
						listCategory.add(Category);
					}
				}
			}
		}
		if (!listCategory.isEmpty()) {
			// 添加listview item
			for (CategoryClass Category : listCategory) {
				if (!Category.Categoryname.equals(OtherListName)) {
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					map1.put("ItemTitle", Category.Categoryname);
					map1.put("ItemText", String.valueOf(Category.CategoryNum));
					listItem.add(map1);
				}
			}
			// 最后加入[其他]
			for (CategoryClass Category : listCategory) {
				if (Category.Categoryname.equals(OtherListName)) {
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					map1.put("ItemTitle", Category.Categoryname);
					map1.put("ItemText", String.valueOf(Category.CategoryNum));
					listItem.add(map1);
				}
			}
		}
	}

	/**
	 * Calls PackageManager.getPackageSizeInfo(String, IPackageStatsObserver) by reflection,
	 * because it is not part of the public API. The result arrives later in mPkgSizeObserver. A
	 * null name does nothing, and any reflection failure is logged and rethrown to AddPackageList,
	 * which catches it.
	 */
	public void queryPacakgeSize(String pkgName) throws Exception {
		if (pkgName != null) {
			// use reflection to get the detailed package's size
			try {
				Method getPackageSizeInfo = mPackageManager.getClass()
						.getMethod("getPackageSizeInfo", String.class,
								IPackageStatsObserver.class);

				getPackageSizeInfo.invoke(mPackageManager, pkgName,
						mPkgSizeObserver);
			} catch (Exception ex) {
				Log.e(TAG, "NoSuchMethodException");
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Produces a human-readable size string for the given byte count.
	 */
	private String formateFileSize(long size) {
		return Formatter.formatFileSize(this, size);
	}

	/**
	 * Called on a binder thread. It sums cache, data and code bytes into the matching AppInfo
	 * while holding the list's lock.
	 */
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {

		@Override
		public void onGetStatsCompleted(final PackageStats pStats,
				boolean succeeded) throws RemoteException {
			long cachesize = pStats.cacheSize;
			long datasize = pStats.dataSize;
			long codesize = pStats.codeSize;
			long totalsize = cachesize + datasize + codesize;
			try {
				if (!AllPackageList.isEmpty()) {
					synchronized (AllPackageList) {
						for (AppInfo appinfo : AllPackageList) {
							if (appinfo.getPkgName().equals(pStats.packageName)) {
								appinfo.setFileSize(formateFileSize(totalsize));
								// Removing the pending message before posting a new one debounces
								// the refreshes. Results at 0, 100 and 200 ms give a single grid
								// refresh at 500 ms.
								mHandler.removeMessages(4);
								mHandler.sendEmptyMessageDelayed(4, 300);
							}
						}
					}
				}
			}catch(Exception e){
				Log.e(TAG,"ERROR="+e);
			}

		}
	}

	/**
	 * Orders packages by firstInstallTime, earliest first. Equal times, or a failed lookup for
	 * either package, give 0 and leave the pair unordered.
	 */
	public static class InstallTimeComparator implements Comparator<PackageInfo> {
		private PackageManager mPackageManager1;

		InstallTimeComparator(PackageManager pm) {
			mPackageManager1 = pm;
		}

		// 按首次安装时间升序排列
		@Override
		public int compare(PackageInfo a, PackageInfo b) {
			int result = 0;
			String packageNameA = a.packageName;
			String packageNameB = b.packageName;
			try {
				long timeA = mPackageManager1.getPackageInfo(packageNameA, 0).firstInstallTime;
				long timeB = mPackageManager1.getPackageInfo(packageNameB, 0).firstInstallTime;
				if (timeA != timeB) {
					result = timeA > timeB ? 1 : -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * With no packages the adapters are never created and only the no-content hint is shown.
	 * Otherwise the grid starts out unfocusable, so the first focus lands on the list.
	 */
	public void initview() {
		if (AllPackageList.size() != 0) {
			listItemAdapter = new ListViewAdapter(this, listItem);
			list.setAdapter(listItemAdapter);
			Log.d(TAG, "AllPackageList.size =" + AllPackageList.size());
			// At start-up the grid shows every package, matching the all-packages row selected by
			// default.
			CurrentPackageList.addAll(AllPackageList);
			gridItemAdapter = new CommonAdapter(this, CurrentPackageList);
			gridview.setAdapter(gridItemAdapter);
			list.setOnFocusChangeListener(focusChangeListener);
			list.setOnItemSelectedListener(ListItemSelectedListener);
			gridview.setOnFocusChangeListener(focusChangeListener);
			gridview.setOnItemSelectedListener(GridItemSelectedListener);
			gridview.setFocusable(false);
			list.setFocusable(true);
			list.requestFocus();
		} else {
			// show no game tips
			default_hint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reacts only when a view gains focus. The list gaining focus posts message 0. The grid
	 * gaining focus highlights its first visible cell, posts message 1 and moves the frames.
	 */
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		@Override
		@SuppressLint("NewApi")
		public void onFocusChange(View v, boolean hasFocus) {
			int id = v.getId();

			if (hasFocus) {
				if (id == R.id.ListView) {
					Log.d(TAG, "ListView focus =" + lastlistclickposition);
					mHandler.sendEmptyMessage(0);
				} else if (id == R.id.gridview) {
					Log.d(TAG, "gridview focus");

					RelativeLayout grid_item = (RelativeLayout) gridview
							.getChildAt(0);
					if (grid_item != null) {
						TextView textview = (TextView) grid_item
								.findViewById(R.id.TextViewDB);
						textview.setTextColor(Color.parseColor("#006ef5"));
						lastselectedgriditem = grid_item;
						// Giving the first cell id 1 matches the position + 1 lookup and the id
						// comparison in GridItemSelectedListener.
						lastselectedgriditem.setId(1);
					}
					mHandler.sendEmptyMessage(1);
					enterFocus(v, DimensManager.convertToPixels(-25),
							DimensManager.convertToPixels(-20), id);

				}
			}
		}
	};

	// 更新UI
	public void updatewindow(String pkgname) {
		// A null name does nothing. The package is looked up only in CurrentPackageList, the
		// category on show. When found, it is dropped from both lists and the grid and storage
		// figures are refreshed.
		if (pkgname != null) {
			String categoryname = null;
			flag = false;
			AppInfo AppInfo = null;
			for (AppInfo item : CurrentPackageList) {
				if (pkgname.equals(item.getPkgName())) {
					flag = true;
					AppInfo = item;
					Log.d(TAG, "update window pkgname=" + item.getPkgName()
							+ "flag=" + flag);
				}
			}

			if (flag) {
				// del it from all list
				Log.d(TAG, "deleted 1231 pkgname=" + pkgname);
				categoryname = AppInfo.getCategoryName();
				CurrentPackageList.remove(AppInfo);
				// The removed entry is also dropped from AllPackageList in every view, so lists
				// rebuilt from it later no longer include it.
				AllPackageList.remove(AppInfo);
				
				gridItemAdapter.notifyDataSetChanged();
				Log.d(TAG, "deleted 11 pkgname=" + pkgname);
				// 更新剩余空间
				readSystem();
				title_progressbar.setProgress(progressValue);
				String a = getResources().getString(R.string.use_space,
						(float) UseSpaceSize / 1024.0);
				String c = getResources().getString(R.string.remain_space,
						(float) FreeSpaceSize / 1024.0);
				UseTextView.setText(a);
				FreeTextView.setText(c);
				UseTextView.invalidate();
				FreeTextView.invalidate();
			}

			HashMap<String, Object> removedMap = null;
			if (listCategory != null) {
				for (CategoryClass Category : listCategory) {
					// categoryname stays null when the package was not found, so no category
					// matches and no count changes.
					if (Category.Categoryname.equals(categoryname)) {
						Category.CategoryNum--;
						for (HashMap<String, Object> item : listItem) {
							if (item.get("ItemTitle").equals(
									Category.Categoryname)) {
								// A count that falls from 2 to 1 rewrites the row text. A count
								// that falls from 1 to 0 marks the row for removal.
								if (Category.CategoryNum > 0) {
									item.put("ItemText",
											String.valueOf(Category.CategoryNum));
								} else {
									// must delete for list view
									removedMap = item;
								}

							}
						}
						if (removedMap != null) {
							listItem.remove(removedMap);
						}
					}
				}
			}

			if (listItem != null && !listItem.isEmpty()) {
				AllPackageNum = AllPackageList.size();
				// When the all-packages view is showing, CurrentPackageList holds every package,
				// so its size is used as the count.
				if (CurrentCategoryname.equals(AllListName)) {
					AllPackageNum = CurrentPackageList.size();
				}

				// Once the last package is gone, every row is cleared and the no-content hint
				// replaces the lists.
				if (AllPackageNum == 0) { // no item
					listItem.clear();
					listItemAdapter.notifyDataSetChanged();
					default_hint.setVisibility(View.VISIBLE);
					return;
				} else {
					listItem.get(0).put("ItemText",
							String.valueOf(AllPackageNum));
					Log.d(TAG, "listItemAdapter.notifyDataSetChanged");
					listItemAdapter.notifyDataSetChanged();
					// When a category row disappears, the view switches to the all-packages row.
					// onListItemClicked does nothing if that row is already showing.
					if (removedMap != null) {
						list.setSelection(0);
						onListItemClicked(0);
					}
				}

				
			}

		}
	}

	/**
	 * Only one confirmation dialog exists at a time, so any earlier one is dismissed first. If the
	 * package's label cannot be resolved, only an error is logged and no dialog appears. OK
	 * uninstalls delpkgname and Cancel just dismisses.
	 */
	protected void showDeldialog() {

		if (mConfirmDialog != null) {
			mConfirmDialog.dismiss();
			mConfirmDialog = null;
		}
		PackageInfo info = null;
		try {
			info = mPackageManager.getPackageInfo(delpkgname, 0);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		CharSequence name = null;
		if (info != null) {
			name = info.applicationInfo.loadLabel(mPackageManager);
		}

		if (name == null) {
			Log.e(TAG, "get pkginfo error = " + delpkgname);
		} else {

			mConfirmDialog = new ConfirmDialog(PkgsRemoveActivity.this,
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							if ((view != null)
									&& (view.getId() == R.id.confirm_ok)) {
								if (mConfirmDialog != null) {
									mConfirmDialog.dismiss();
								}
								deleteApp(delpkgname);
							} else if ((view != null)
									&& (view.getId() == R.id.confirm_cancel)) {
								if (mConfirmDialog != null) {
									mConfirmDialog.dismiss();
								}
							}
						}
					}, String.format(getResources()
							.getString(R.string.delete_msg), name));
			mConfirmDialog.setTitleText(getString(R.string.game_uninstall));
			mConfirmDialog.show();
		}

	}

	/**
	 * The name is stored so that handler message 3 can pass it to updatewindow once the uninstall
	 * callback reports success.
	 */
	private void deleteApp(String pkgname) {
		InstallApkHelper.getInstance().uninstall(PkgsRemoveActivity.this,
				pkgname, uninstallcallback);
		CurrentUninstallPkgName = pkgname;
	}

	// 接收卸载的广播
	public class AppUninstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "Action:" + intent.getAction());
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				RemovedPackageName = intent.getDataString();
				PackageRemoveFlag = true;
				if (null != RemovedPackageName
						&& RemovedPackageName.contains("package:")) {
					RemovedPackageName = RemovedPackageName.replaceFirst(
							"package:", "");
				}
				Log.i(TAG, "卸载了 :" + RemovedPackageName);
			}
		}
	}

	/**
	 * Posts message 3 only when the uninstall succeeded and a package name was recorded. The start
	 * callback does nothing.
	 */
	private InstallApkHelper.UninstallCallback uninstallcallback = new InstallApkHelper.UninstallCallback() {
		@Override
		public void onUninstallApkComplete(boolean success) {
			if (success) {
				if (CurrentUninstallPkgName != null) {
					Log.d(TAG, "delete11 pkgname=" + CurrentUninstallPkgName);
					mHandler.sendEmptyMessage(3);
				}

			}
		}

		@Override
		public void onUninstallApkStart() {

		}
	};

	/**
	 * Set by updatewindow when the package is found in CurrentPackageList.
	 */
	private boolean flag = false;
	private ConfirmDialog mConfirmDialog = null;

}
