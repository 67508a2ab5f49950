/*
 * Shows the app's download records in a list, keeps that list in step with the download database,
 * and sends start, pause and cancel requests to the download service as intents. Queries go
 * through AppDownloadStateUtils, and their cursors come back to mCheckDatabaseCallback, which
 * turns rows into DownloadItem objects and posts them to obseverHandler. Only that handler changes
 * downloadList, and each change ends in notifyListViewchange, which passes the list to the adapter
 * for drawing. onResume runs a full query and registers AppsObserver, which turns database change
 * URIs into single-item inserts, deletes or updates. After the first full result, a one-second
 * timer works out download speed from the change in total downloaded bytes.
 */
package com.ralsadex.appstore.activities;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.entity.DownloadItem;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.view.MenuView;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.gamecenter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadManageActivity extends BaseActivity {

	private MenuView menuView;
	private ListView downloadListView;
	/**
	 * UPDATE_ALL_ITEM replaces this whole list with a new one, so the adapter only sees the
	 * current list because notifyListViewchange calls setList each time.
	 */
	private List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
	private DownloadItemAdapter mDownloadItemAdapter;
	/**
	 * Appid of the row treated as focused; getView draws the icon mask or delete mask only on the
	 * row whose appid matches.
	 */
	private String currentAppid;
	private long lastItemClickTime;
	private RelativeLayout defaultHint;
	private Button defaultButton;
	private TextView downloadSpeed;

	private final String TAG = "DownloadManageActivity";

	/**
	 * The handler's switch uses the literals 0 and 1 for insert and delete, so those cases depend
	 * on these two values staying 0 and 1.
	 */
	private final int INSERT_ITEM = 0;
	private final int DELETE_ITEM = 1;
	private final int UPDATE_ALL_ITEM = 2;
	private final int UPDATE_ITEM = 3;
	private final int UPDATE_CURRENT_SPEED = 4;

	/**
	 * Set by the menu's single entry and cleared by the back key or by an empty list; while set, a
	 * click cancels a download instead of pausing or resuming it.
	 */
	private boolean isDeleteFlag = false;
	/**
	 * Makes sure the speed baseline is set and the timer started only once, on the first full
	 * query result.
	 */
	private boolean isFirstQueryAll = true;
	/**
	 * Sum of present sizes at the last timer tick. A delete subtracts the removed item's bytes so
	 * the removal does not look like negative speed: baseline 5,000,000 with a 2,000,000-byte item
	 * removed becomes 3,000,000, which matches the new sum.
	 */
	private long lastDownloadTotalSize = 0l;

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	/**
	 * Keys are the downloadstatus strings stored in the database; getView uses them to pick the
	 * status text resource.
	 */
	private Map<String, Integer> statusMap = new HashMap<String, Integer>() {
		{
			put("waiting", R.string.download_manage_prepare);
			put("ready", R.string.download_manage_ready);
			put("unknown", R.string.download_manage_unknown);
			put("downloading", R.string.download_manage_downloading);
			put("pause", R.string.download_manage_pause);
			put("download_failed", R.string.download_manage_download_failed);
			put("download_successed",
					R.string.download_manage_download_success);
			put("installing", R.string.download_manage_installing);
			put("install_failed", R.string.download_manage_install_failed);
			put("install_successed",
					R.string.download_manage_install_success);
			put("install_failed_unknow_package",
					R.string.install_unknow_package);
		}
	};

	/**
	 * Built with no looper argument during activity construction, so messages run on the main
	 * thread. Every change to downloadList happens here, and also in the observer, which is built
	 * on this handler.
	 */
	private Handler obseverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case 0:
				DownloadItem tmpDownloadItem = (DownloadItem) msg.obj;
				// The observer and the query callback can both deliver the same app, so items are
				// matched by appid before adding.
				if (!containItem(tmpDownloadItem)) {
					downloadList.add(tmpDownloadItem);
					notifyListViewchange(downloadList);
				}
				break;

			case 1:
				// The index was worked out by the observer before posting, so the bounds are
				// checked again here. After the removal, selection moves to whatever took the
				// removed slot, or to the new last row: with 3 items, removing index 2 selects
				// index 1.
				int index = msg.arg1;
				if (downloadList != null && !downloadList.isEmpty()
						&& downloadList.size() > index) {
					if (downloadList.get(index).getPresentSzie() != 0) {
						lastDownloadTotalSize = lastDownloadTotalSize
								- downloadList.get(index).getPresentSzie();
					}
					downloadList.remove(index);
					// An empty list shows the hint and returns early, skipping
					// super.handleMessage.
					if (downloadList == null || downloadList.isEmpty()) {
						notifyListViewchange(downloadList);
						return;
					}
					if (index < downloadList.size()) {
						currentAppid = downloadList.get(index).getAppId();
						downloadListView.setSelection(index);

					} else {
						currentAppid = downloadList.get(downloadList.size() - 1)
								.getAppId();
						downloadListView.setSelection(downloadList.size() - 1);
					}

					notifyListViewchange(downloadList);
					break;
				}

				return;
			case UPDATE_ALL_ITEM:
				// Speed tracking starts with the first full result: if three items hold 1,000,000,
				// 2,000,000 and 0 bytes, the baseline becomes 3,000,000 and the timer starts.
				downloadList = (List<DownloadItem>) msg.obj;
				notifyListViewchange(downloadList);
				if (isFirstQueryAll && downloadList != null) {
					lastDownloadTotalSize = getTtotalSize(downloadList);
					isFirstQueryAll = false;
					startTimer();
				}

				break;
			case UPDATE_ITEM:
				// The callback has already moved this cursor to its row. It is closed here only
				// when the appid is in the list.
				Cursor cursor = (Cursor) msg.obj;
				String id = cursor
						.getString(cursor.getColumnIndex("appid"));
				String downloadStatus = cursor.getString(cursor
						.getColumnIndex("downloadstatus"));
				String appName = cursor.getString(cursor
						.getColumnIndex("appname"));
				String iconUrl = cursor.getString(cursor
						.getColumnIndex("appiconurl"));

				int update_index = getListItem(id);
				if (update_index != -1) {
					downloadList.get(update_index).setAppName(appName);
					downloadList.get(update_index).setIconUrl(iconUrl);
					// Only downloading updates the sizes. The other listed statuses change just
					// the status, and any status not in that list, such as waiting, leaves the
					// item's status as it was.
					if (downloadStatus.equals("downloading")) {
						int totalSize = cursor.getInt(cursor
								.getColumnIndex("downloadtotal"));
						int size = cursor.getInt(cursor
								.getColumnIndex("downloadpresent"));
						downloadList.get(update_index).setPresentSzie(size);
						downloadList.get(update_index).setTotalSize(totalSize);
						downloadList.get(update_index).setDownloadStatus(
								downloadStatus);

						Log.d("DownloadManageActivity size", "total = "
								+ totalSize + "   current = " + size);
					} else {
						if (downloadStatus.equals("download_failed")) {
							downloadList.get(update_index).setDownloadStatus(
									downloadStatus);
						} else if (downloadStatus.equals("download_successed")
								|| downloadStatus.equals("unknown")
								|| downloadStatus.equals("ready")
								|| downloadStatus.equals("installing")
								|| downloadStatus.equals("install_successed")
								|| downloadStatus.equals("install_failed")
								|| downloadStatus.equals("pause")
								|| downloadStatus.equals("install_failed_unknow_package")) {
							downloadList.get(update_index).setDownloadStatus(
									downloadStatus);
						}
					}
					notifyListViewchange(downloadList);

					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					break;
				}
				return;

			case UPDATE_CURRENT_SPEED:
				// The timer formats the value in megabytes per second.
				downloadSpeed.setText(msg.obj + " M/s");
				break;
			}
			// Reached only through a break; the return paths above skip it.
			super.handleMessage(msg);

		}

	};
	/**
	 * Only onCheckComplete does any work; the three start, stop and cancel hooks are empty.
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
		public void onCheckComplete(String action, Cursor cursor,
				String[] params) {
			Message msg = obseverHandler.obtainMessage();
			if (cursor != null) {
				// An insert uses only the first row and closes the cursor whether or not a row was
				// found.
				if (action.equals("insert")) {
					if (cursor.moveToNext()) {
						msg.what = INSERT_ITEM;
						msg.obj = generateDownloadItem(cursor);
						obseverHandler.sendMessage(msg);
					}
					cursor.close();
				} else if(action.equals("update_all_items")) {
						// An empty result is still posted, so the list clears and the empty hint
						// appears.
						List<DownloadItem> tmpDownloadList = new ArrayList<DownloadItem>();
						Log.d(TAG, "查找到正在下载条目");
						if (cursor != null && cursor.moveToFirst()) {
							do {
								tmpDownloadList.add(generateDownloadItem(cursor));
							} while (cursor.moveToNext());
						}
						cursor.close();
						msg.what = UPDATE_ALL_ITEM;
						msg.obj = tmpDownloadList;
						obseverHandler.sendMessage(msg);
				} else if(action.equals("id_update")){
					// On a hit, the open cursor passes to the handler, which reads and closes it;
					// it is closed here only when there is no row.
					if(cursor.moveToNext()){
						msg.what = UPDATE_ITEM;
						msg.obj = cursor;
						obseverHandler.sendMessage(msg);
					} else {
						cursor.close();
					}
				}

			}

		}

	};

	/**
	 * Linear search by appid; returns false when the list is null or empty.
	 */
	private boolean containItem(DownloadItem item) {
		boolean result = false;
		if (downloadList != null && !downloadList.isEmpty()) {
			Iterator<DownloadItem> iterator = downloadList.iterator();
			DownloadItem down;
			while (iterator.hasNext()) {
				down = iterator.next();
				if (down.getAppId().equals(item.getAppId())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadmanage_activity);
		downloadListView = (ListView) findViewById(R.id.download_item_list);
		menuView = (MenuView) findViewById(R.id.menu_view);
		downloadSpeed = (TextView) findViewById(R.id.download_speed);
		defaultHint = (RelativeLayout) findViewById(R.id.default_hint);
		defaultButton = (Button) findViewById(R.id.default_button);
		// Created here but only registered in onResume, so it must exist before the first resume.
		appsObserver = new AppsObserver(obseverHandler);
		defaultButton.setVisibility(View.GONE);
		// The adapter starts with the initial empty list; later lists arrive through setList.
		mDownloadItemAdapter = new DownloadItemAdapter(this, downloadList);
		downloadListView.setAdapter(mDownloadItemAdapter);
		downloadListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The statuses that can be cancelled are the same ones for which getView
						// shows the delete mask; waiting, download_successed and installing are
						// left alone.
						if (isDeleteFlag) {
							String currentId = downloadList.get(position)
									.getAppId();
							String status = downloadList.get(position)
									.getDownloadStatus();
							if (status.equals("pause")
									|| status.equals("ready")
									|| status.equals("downloading")
									|| status.equals("download_failed")
									|| status.equals("install_failed")
									|| status.equals("unknown")
									|| status.equals("install_successed")
									|| status.equals("install_failed_unknow_package")) {
								Intent intent = new Intent();
								intent.setAction("com.ralsadex.gamecenter.downloadServices.cancel");
								intent.setPackage(getPackageName());
								intent.putExtra("appid", currentId);
								startService(intent);
							}
						} else {
							// Clicks within 1700 ms of the last accepted one are dropped: accepted
							// at 10000, a click at 11000 is ignored, and one at 11800 is accepted.
							long time = System.currentTimeMillis();
							if (time - lastItemClickTime < 1700) {
								return;
							}
							lastItemClickTime = time;
							if (downloadList != null) {
								String currentId = downloadList.get(position)
										.getAppId();
								String status = downloadList.get(position)
										.getDownloadStatus();
								Intent intent = new Intent();
								// Downloading or ready rows are paused; pause, failed and unknown
								// rows are restarted with source and type extras; any other status
								// does nothing on click.
								if (status.equals("downloading")
										|| status.equals("ready")) {
									// 暂停下载
									intent.setAction("com.ralsadex.gamecenter.downloadServices.stopDownload");
									intent.setPackage(getPackageName());
									intent.putExtra("appid", currentId);
									startService(intent);
								} else if (status.equals("pause")
										|| status.equals("download_failed")
										|| status.equals("install_failed")
										|| status.equals("unknown")) {
									// 暂停状态下继续下载
									intent.setAction("com.ralsadex.gamecenter.downloadServices.AppDownloadService");
									intent.setPackage(getPackageName());
									intent.putExtra("appid", currentId);
									intent.putExtra("Resource", "download_manage");
									intent.putExtra("Type", "download");
									startService(intent);
								}
							}
						}

					}
				});
		downloadListView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						GameLog.i(this.getClass(), "manage position: "
								+ position);
						// Moving focus changes currentAppid and redraws, so the masks follow the
						// selected row.
						currentAppid = downloadList.get(position).getAppId();
						notifyListViewchange(downloadList);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		menuView.setMenuItemList(new String[] { getString(R.string.delete_all) });
		menuView.setOnItemClickListener(new MenuView.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				switch (position) {
				// Position 0 is the single delete-all entry; it switches on delete mode so each
				// click cancels a row.
				case 0:
					isDeleteFlag = true;
					notifyListViewchange(downloadList);
					break;
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	protected void onDestroy() {
		// The observer is also unregistered in onPause; here the speed timer is stopped as well.
		AppDownloadStateUtils.unregisterContentObserver(this, appsObserver);
		stopTimer();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// While the menu is showing, it takes every key and the method returns true.
		if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
			menuView.handleKeyEvent(keyCode, event);
		} else {

			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:

				// The menu key is swallowed in delete mode, on an empty list, or while the menu is
				// animating.
				if (isDeleteFlag || downloadList == null
						|| downloadList.isEmpty() || menuView.isAnimating()) {
					return true;
				}

				if (menuView.getVisibility() != View.VISIBLE) {

					menuView.show();
				}

				break;
			case KeyEvent.KEYCODE_BACK:
				// 删除状态下按返回键只退出删除状态
				if (isDeleteFlag) {
					isDeleteFlag = false;
					notifyListViewchange(downloadList);
					return result;
				}
				break;
			}
			// Keys not handled above, including a back press outside delete mode, go to the
			// default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void queryAllItems() {
		// Rows whose status is install_successed or install_failed_unknow_package are left out;
		// the result comes back to onCheckComplete as "update_all_items".
		String[] selectionArgs = new String[] { "install_successed","install_failed_unknow_package"  };
		String selection = "downloadstatus not in (?,?)";
		AppDownloadStateUtils.queryBySelection("update_all_items",
				DownloadManageActivity.this, selection, selectionArgs,
				mCheckDatabaseCallback, null);
	}

	/**
	 * Reads the cursor's current row; the caller must position the cursor first.
	 */
	private DownloadItem generateDownloadItem(Cursor cursor) {
		DownloadItem tmp = new DownloadItem();
		GameLog.i(this.getClass(),
				"index:" + cursor.getInt(cursor.getColumnIndex("_id")));
		tmp.setAppId(cursor.getString(cursor.getColumnIndex("appid")));
		tmp.setAppName(cursor.getString(cursor
				.getColumnIndex("appname")));
		tmp.setPkgName(cursor.getString(cursor
				.getColumnIndex("apppackagename")));
		tmp.setDownloadStatus(cursor.getString(cursor
				.getColumnIndex("downloadstatus")));
		tmp.setIconUrl(cursor.getString(cursor
				.getColumnIndex("appiconurl")));
		tmp.setPresentSzie(cursor.getInt(cursor
				.getColumnIndex("downloadpresent")));
		tmp.setTotalSize(cursor.getInt(cursor
				.getColumnIndex("downloadtotal")));
		return tmp;

	}

	/**
	 * Returns -1 when the list is null or no item has this appid.
	 */
	private int getListItem(String appId) {
		if (downloadList != null) {
			for (int i = 0; i < downloadList.size(); i++) {
				if (downloadList.get(i).getAppId().equals(appId)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Same search as getListItem but returns a boolean; it expects downloadList to be non-null.
	 */
	private boolean checkListItem(String appId) {
		boolean found = false;
		for (int i = 0; i < downloadList.size(); i++) {
			if (downloadList.get(i).getAppId().equals(appId)) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void notifyListViewchange(List<DownloadItem> list) {
		// An empty list shows the hint, moves focus to the hidden default button, and leaves
		// delete mode.
		if (list == null || list.size() == 0) {
			defaultHint.setVisibility(View.VISIBLE);
			defaultButton.requestFocus();
			isDeleteFlag = false;
		} else {
			defaultHint.setVisibility(View.INVISIBLE);
		}
		Log.d(TAG, "notifyListViewchange");
		mDownloadItemAdapter.setList(list);
		mDownloadItemAdapter.notifyDataSetChanged();
	}

	/**
	 * This is built with obseverHandler, so onChange runs on that handler's thread, the same one
	 * that changes downloadList. The URI path is read as segment 1 for the action and segment 2,
	 * when present, for the appid.
	 */
	private final class AppsObserver extends ContentObserver {

		Handler mHanlder;

		public AppsObserver(Handler handler) {
			super(handler);
			mHanlder = handler;
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Example: path segments a, delete, 42 post a delete for appid 42, while a, delete
			// alone trigger a full requery.
			if (uri == null || uri.getPathSegments().size() < 2) {
				return;
			}
			Message msg = mHanlder.obtainMessage();
			if (uri.getPathSegments().get(1).equals("delete")) {
				Log.d("DownloadManageActivity onChange", "delete");
				String appId = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : null;
				if (appId == null || appId.isEmpty()) {
					queryAllItems();
					return;
				}
				// The index is looked up now, before the handler runs; the handler checks it
				// against the list size again.
				int index = getListItem(appId);

				if (index != -1) {
					msg.what = DELETE_ITEM;
					msg.arg1 = index;
					mHanlder.sendMessage(msg);
				}
			} else if (uri.getPathSegments().get(1).equals("insert")) {
				Log.d("DownloadManageActivity onChange", "insert");
				String appId = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : null;
				if (appId == null || appId.isEmpty()) {
					queryAllItems();
					return;
				}
				// The database is queried only for appids not already listed; the handler also
				// checks for duplicates.
				if (!checkListItem(appId)) {
					String selection = "appid=?";
					String[] selectionArgs = { appId };
					AppDownloadStateUtils
							.queryBySelection("insert",
									DownloadManageActivity.this, selection,
									selectionArgs, mCheckDatabaseCallback, null);
				}
			} else if (uri.getPathSegments().get(1).equals("id")) {

				// For id updates, the last path segment is taken as the appid, and an empty one is
				// ignored.
				String appid = uri.getLastPathSegment();
				if(appid == null || appid.isEmpty()){
					return;
				}
				String selection = "appid=?";
				String[] selectionArgs = { appid };
				AppDownloadStateUtils
						.queryBySelection("id_update",
								DownloadManageActivity.this, selection,
								selectionArgs, mCheckDatabaseCallback, null);

			}

		}

	}

	/**
	 * Holds whatever list reference setList last gave it rather than its own copy.
	 */
	private class DownloadItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<DownloadItem> myDownloadList;

		public void setList(List<DownloadItem> list) {
			myDownloadList = list;
		}

		public DownloadItemAdapter(Context context,
				List<DownloadItem> downloadList) {
			myDownloadList = downloadList;
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return myDownloadList != null ? myDownloadList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return myDownloadList != null ? myDownloadList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when one is passed in; otherwise a new one is
			// inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.download_list_item,
						null);
			}
			TextView presentSzieView = (TextView) convertView
					.findViewById(R.id.present_size_total_size);
			TextView statusView = (TextView) convertView
					.findViewById(R.id.download_status);
			ProgressBar downloadProgressBar = (ProgressBar) convertView
					.findViewById(R.id.download_progressbar);
			AppIconView appIcon = (AppIconView) convertView
					.findViewById(R.id.app_icon);
			RelativeLayout iconMask = (RelativeLayout) convertView
					.findViewById(R.id.app_icon_mask);
			ImageView appIcon_mask_img = (ImageView) convertView
					.findViewById(R.id.status_icon);
			TextView appIcon_mask_text = (TextView) convertView
					.findViewById(R.id.download_status_text);
			ImageView progressInstall = (ImageView) convertView
					.findViewById(R.id.download_progressbar_install);
			RelativeLayout deleteMask = (RelativeLayout) convertView
					.findViewById(R.id.delete_mask);
			DownloadItem item = myDownloadList.get(position);
			// Sizes are shown in units of 1024 × 1024 bytes: 5,242,880 bytes reads "5.00M".
			double MILIAN = 1024 * 1024;
			DecimalFormat df = new DecimalFormat("0.00");
			if (myDownloadList != null && item != null) {
				int size = item.getPresentSzie();
				int totalSzie = item.getTotalSize();
				String status = item.getDownloadStatus();
				String iconUrl = item.getIconUrl();
				String appName = item.getAppName();
				String appId = item.getAppId();
				AnimationDrawable progressAnim = (AnimationDrawable) progressInstall
						.getDrawable();
				if (appName != null && !appName.isEmpty()) {
					appIcon.setText(appName);
				} else {
					Log.d(TAG, "appName 未知应用");
					appIcon.setText("未知应用");
				}
				if (iconUrl != null) {
					appIcon.setAppIconUrl(iconUrl);
				} else {
					appIcon.setAppIconUrl(null);
				}

				// 1: installed, 0: downloading
				if (status.equals("install_successed")) {
					appIcon.setAppStatus(1);
				} else {
					appIcon.setAppStatus(0);
				}

				statusView.setText(statusMap.get(status));

				// The install animation runs only while installing and is stopped on recycled rows
				// that have moved to another status.
				if (status.equals("installing")) {
					progressInstall.setVisibility(View.VISIBLE);
					if (!progressAnim.isRunning()) {
						progressAnim.start();
					}
				} else {
					progressInstall.setVisibility(View.INVISIBLE);
					if (progressAnim.isRunning()) {
						progressAnim.stop();
					}
				}

				if (status.equals("download_failed")) {
					downloadProgressBar
							.setProgressDrawable(getResources().getDrawable(
									R.drawable.progress_horizontal_failed));
				} else if (status.equals("install_failed") || status.equals("install_failed_unknow_package")) {
					downloadProgressBar
							.setProgressDrawable(getResources().getDrawable(
									R.drawable.progress_horizontal_failed));
				} else if (status.equals("install_successed")) {
					downloadProgressBar.setProgressDrawable(getResources()
							.getDrawable(R.drawable.install_dlbar));
				} else {
					downloadProgressBar
							.setProgressDrawable(getResources().getDrawable(
									R.drawable.progress_horizontal));
				}

				// A zero total skips the division below and shows "0M/ 0M".
				if (totalSzie == 0) {
					downloadProgressBar.setProgress(0);
					presentSzieView.setText("0M/ 0M");
				} else {
					// Finished and install states show a full bar whatever the byte counts.
					if ((status.equals("install_successed")
							|| status.equals("installing")
							|| status.equals("install_failed") || status
								.equals("install_failed_unknow_package"))
							||status.equals("download_successed")) {
						downloadProgressBar.setProgress(10000);
					} else {
						// Progress runs from 0 to 10000. The long literal keeps size × 10000 from
						// wrapping the int: 3,000,000 of 12,000,000 bytes gives 2500.
						long progress = size * 10000l / totalSzie;
						downloadProgressBar.setProgress((int) progress);
					}
					presentSzieView.setText(df.format(size / MILIAN) + "M/ "
							+ df.format(totalSzie / MILIAN) + "M");

				}

				// Only the focused row gets a mask; every other row has both masks hidden.
				if (currentAppid != null && currentAppid.equals(appId)) {
					if (isDeleteFlag) {
						if (!status.equals("waiting")
								&& !status.equals("download_successed")
								&& !status.equals("installing")) {
							deleteMask.setVisibility(View.VISIBLE);
							iconMask.setVisibility(View.INVISIBLE);
						}
					} else {
						deleteMask.setVisibility(View.INVISIBLE);
						// The mask text and icon match the click action: a paused row offers
						// continue, and failed or unknown rows offer re-download.
						if (status.equals("downloading")
								|| status.equals("ready")) {
							iconMask.setVisibility(View.INVISIBLE);
						} else if (status.equals("pause")) {
							appIcon_mask_text.setText(R.string.download_continue);
							appIcon_mask_img
									.setImageResource(R.drawable.continue_icon);
							iconMask.setVisibility(View.VISIBLE);
						} else if (status.equals("download_failed")
								|| status.equals("install_failed")
								|| status.equals("unknown")) {
							appIcon_mask_img.setImageResource(R.drawable.re_dl);
							appIcon_mask_text.setText(R.string.re_download);
							iconMask.setVisibility(View.VISIBLE);
						}else if(status.equals("install_failed_unknow_package")){
							appIcon_mask_img.setImageResource(R.drawable.re_dl);
							appIcon_mask_text.setText(R.string.re_install);
							iconMask.setVisibility(View.VISIBLE);
						} else {
							iconMask.setVisibility(View.INVISIBLE);
						}

						if (status.equals("install_successed")) {
							appIcon.setAppStatus(1);
						}
					}
				} else {
					iconMask.setVisibility(View.INVISIBLE);
					deleteMask.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * Int sizes are added into a long, so totals above the int range do not wrap.
	 */
	private long getTtotalSize(List<DownloadItem> tmpDownloadList) {
		long size = 0l;
		for (int i = 0; i < tmpDownloadList.size(); i++) {
			size = size + tmpDownloadList.get(i).getPresentSzie();
		}
		return size;
	}

	/**
	 * Reuses an existing timer and task, and schedules the task after 1 s and then every 1 s. The
	 * task runs on the Timer thread and only posts the result to the handler.
	 */
	private void startTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				public void run() {
					DecimalFormat df = new DecimalFormat("0.00");
					// Speed uses 1,000,000 bytes per megabyte: going from 7,500,000 to 9,000,000
					// bytes in one tick gives "1.50".
					final double MILIAN = 1000 * 1000;
					if (downloadList != null && downloadList.size() != 0) {
						long currentDownloadTotalSize = getTtotalSize(downloadList);
						long diff = currentDownloadTotalSize
								- lastDownloadTotalSize;
						lastDownloadTotalSize = currentDownloadTotalSize;
						Message msg = obseverHandler.obtainMessage();
						msg.what = UPDATE_CURRENT_SPEED;
						msg.obj = df.format(diff / MILIAN);
						obseverHandler.sendMessage(msg);
					} else {
						Message msg = obseverHandler.obtainMessage();
						msg.what = UPDATE_CURRENT_SPEED;
						msg.obj = "0.00";
						obseverHandler.sendMessage(msg);
					}
				}

			};
		}

		if (mTimer != null && mTimerTask != null)
			mTimer.schedule(mTimerTask, 1000, 1000);

	}

	/**
	 * Cancels both the timer and the task and clears the fields, so a later startTimer builds new
	 * ones.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	 /**
	  * Assigned in onCreate.
	  */
	 private AppsObserver appsObserver = null;

	@Override
	protected void onResume() {
		super.onResume();
		// The observer is unregistered while paused, so the full query reloads any changes made in
		// that time before watching starts again.
		queryAllItems();
		AppDownloadStateUtils.createAllObserver(this,
				appsObserver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops change callbacks while paused; onResume registers the observer again.
		getContentResolver().unregisterContentObserver(appsObserver);
	}

}
