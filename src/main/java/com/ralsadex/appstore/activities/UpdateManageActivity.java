/*
 * Shows a grid of installed apps that have pending updates, starts an update download when a tile
 * is clicked, and keeps each tile's progress and state in step with the download table. updatelist
 * loads updateAppList, and the adapter, Holder, handler and listeners all read that list directly.
 * onResume queries each item's download row, and while the activity is resumed a ContentObserver
 * reruns that query for any app id whose download URI changes. Each result reaches
 * mCheckDatabaseCallback, which passes a cursor positioned on its first row to mHandler; the
 * handler maps the row's status string onto the item's numeric state and percent, then redraws the
 * grid. A separate selector view slides over the focused tile, and lastSelectedPosition decides
 * which tile shows its state icon.
 */
package com.ralsadex.appstore.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.entity.UpdateItem;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppDownloadStateUtils;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateManageActivity extends BaseActivity {
	private GridView contentGridView;
	/**
	 * Replaced as a whole by updatelist and shrunk by the handler after an install, so code must
	 * read the field at each use rather than keep a reference to the list.
	 */
	private List<UpdateItem> updateAppList = new ArrayList<UpdateItem>();
	private UpdateItemAdapter adapter;
	private View promptView;
	private View numberParentView;
	private TextView numberView;
	private AppsObserver appObserver;
	/**
	 * Installed packages keyed by package name; Holder uses it only to load icons, and it is
	 * rebuilt after an install succeeds.
	 */
	private HashMap<String, PackageInfo> packageInfoMap;

	private View focusView;
	/**
	 * Target of the previous selector animation, used as the start point of the next one.
	 */
	private int focusX, focusY;
	/**
	 * -1 means no tile is focused; Holder.setData compares it with each position to decide whether
	 * to show the state icon.
	 */
	private int lastSelectedPosition = -1;

	private CheckDatabaseCallback mCheckDatabaseCallback = new CheckDatabaseCallback() {

		@Override
		public void onStopDownloadCheckComplete(Cursor cursor, String[] selectionArgs) {

		}

		@Override
		public void onStartDownloadCheckComplete(Cursor cursor, String[] selectionArgs) {

		}

		// Only the "id_update" tag is handled. A cursor that has a row is passed to the handler,
		// which closes it; an empty cursor is closed here. The other callbacks ignore their
		// results.
		@Override
		public void onCheckComplete(String checkTag, Cursor cursor, String[] selectionArgs) {

			if (checkTag.equals("id_update")) {
				if (cursor.moveToNext()) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = cursor;
					mHandler.sendMessage(msg);
				} else {
					cursor.close();
				}
			}
		}

		@Override
		public void onCanselDownloadCheckComplete(Cursor cursor, String[] selectionArgs) {

		}
	};

	/**
	 * Created on the main thread during activity construction, so messages and the AppsObserver
	 * callbacks it is given run there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Cursor cursor = (Cursor) msg.obj;
				String downloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
				String id = cursor.getString(cursor.getColumnIndex("appid"));
				int totalSize = cursor.getInt(cursor.getColumnIndex("downloadtotal"));
				int size = cursor.getInt(cursor.getColumnIndex("downloadpresent"));
				cursor.close();
				UpdateItem item = null;
				// Linear search by app id; if the id is no longer in the list, the row is ignored
				// and nothing is redrawn.
				for (int i = 0; i < updateAppList.size(); i++) {
					if (updateAppList.get(i).getId().equals(id)) {
						item = updateAppList.get(i);
						break;
					}
				}
				if (item != null) {
					if (downloadStatus.equals("downloading") || downloadStatus.equals("ready")
							|| downloadStatus.equals("download_successed")) {
						item.setState(2);
						// The long multiplication keeps size * 100 from overflowing int on large
						// files; for example 512 of 2048 gives 25, and a total of 0 gives 0.
						item.setDownloadPercent(totalSize == 0 ? 0 : (int) (size * 100L / totalSize));
					} else if (downloadStatus.equals("pause")) {
						item.setState(1);
					} else if (downloadStatus.equals("download_failed")) {
						item.setState(0);
					} else if (downloadStatus.equals("installing")) {
						item.setState(3);
						adapter.notifyDataSetChanged();
					} else if (downloadStatus.equals("install_successed")) {
						item.setState(0);
						// Rebuilt so icons and later lookups see the newly installed package.
						packageInfoMap = AppUtils.getInstalledPackageInfoMap(getApplicationContext());
						PackageInfo oldpackageInfo = null;
						try {
							oldpackageInfo = getPackageManager().getPackageInfo(item.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						// If the installed version is still below the item's version, the tile
						// stays at state 0. Otherwise the item is removed, its upgrade row deleted
						// and the count refreshed; a failed lookup also leads to removal.
						if (oldpackageInfo != null && oldpackageInfo.versionCode < item.getVersion()) {
							// do nothing
						} else {
							updateAppList.remove(item);
							deleteUpdateData(item);
							updateViews();
						}
					} else if (downloadStatus.equals("install_failed")) {
						item.setState(0);
					} else if (downloadStatus.equals("unknown")) {
						item.setState(0);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_manage);
		contentGridView = (GridView) findViewById(R.id.update_gridview);
		promptView = findViewById(R.id.default_hint);
		focusView = findViewById(R.id.selector);
		numberView = (TextView) findViewById(R.id.update_num);
		numberParentView = findViewById(R.id.update_part);
		appObserver = new AppsObserver(mHandler);

		// Sends the app id with resource "update" and type "download" to this package's download
		// service, then shows the progress bar at once, before any status row arrives.
		contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setAction("com.ralsadex.gamecenter.downloadServices.AppDownloadService");
				intent.setPackage(getPackageName());
				intent.putExtra("appid", updateAppList.get(position).getId());
				intent.putExtra("Resource", "update");
				intent.putExtra("Type", "download");
				startService(intent);
				view.findViewById(R.id.download_progressbar).setVisibility(View.VISIBLE);
				view.findViewById(R.id.app_item_title).setVisibility(View.INVISIBLE);
			}
		});

		contentGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (view != null) {
					// The state icon is hidden while a tile is in state 2 (downloading, ready or
					// downloaded) or 3 (installing).
					if (updateAppList.get(position).getState() != 2 && updateAppList.get(position).getState() != 3) {
						view.findViewById(R.id.state).setVisibility(View.VISIBLE);
					} else {
						view.findViewById(R.id.state).setVisibility(View.INVISIBLE);
					}
					// clear state of the last focused item if focus moved
					if (lastSelectedPosition >= 0 && lastSelectedPosition < updateAppList.size() && lastSelectedPosition != position) {
						// getChildAt takes an index among visible children, so the first visible
						// position is subtracted; a tile scrolled off screen yields null and is
						// skipped.
						View lastView = parent.getChildAt(lastSelectedPosition - parent.getFirstVisiblePosition());
						if (lastView != null) {
							lastView.findViewById(R.id.state).setVisibility(View.INVISIBLE);
						}
					}
					lastSelectedPosition = position;
					// Adding the grid's scroll offset keeps the selector aligned with the tile in
					// content coordinates.
					startFocusAnimation(view.getLeft(), view.getTop() + contentGridView.getScrollY());

					if (focusView.getVisibility() != View.VISIBLE) {
						focusView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				focusView.setVisibility(View.GONE);
			}

		});

		packageInfoMap = AppUtils.getInstalledPackageInfoMap(getApplicationContext());

		// Losing focus hides the selector and state icon and resets lastSelectedPosition;
		// regaining it restores both from the grid's current selection.
		contentGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (updateAppList == null || updateAppList.isEmpty()) {
					focusView.setVisibility(View.GONE);
				} else {
					View selectView = contentGridView.getSelectedView();
					if (!hasFocus) {
						focusView.setVisibility(View.GONE);
						if (selectView != null) {
							selectView.findViewById(R.id.state).setVisibility(View.INVISIBLE);
						}
						lastSelectedPosition = -1;
					} else if (selectView != null) {
						selectView.findViewById(R.id.state).setVisibility(View.VISIBLE);
						lastSelectedPosition = contentGridView.getSelectedItemPosition();
						focusView.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		adapter = new UpdateItemAdapter();
		contentGridView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered with descendants included so per-app child URIs of the download path also
		// notify; it is unregistered in onPause, so changes are followed only while resumed.
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		getContentResolver().registerContentObserver(uri, true, appObserver);
		updatelist();
		// The selected tile is updated directly here; unlike Holder, a paused item (state 1) falls
		// into the last branch and shows its title.
		View view = contentGridView.getSelectedView();
		if (view != null && contentGridView.getSelectedItemPosition() < updateAppList.size()) {
			UpdateItem info = adapter.getItem(contentGridView.getSelectedItemPosition());
			ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.download_progressbar);
			TextView titleView = (TextView) view.findViewById(R.id.app_item_title);
			ImageView stateView = (ImageView) view.findViewById(R.id.state);
			ImageView installingImage = (ImageView) view.findViewById(R.id.installing_img);

			if (info.getState() == 2) {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(info.getDownloadPercent());
				titleView.setVisibility(View.INVISIBLE);
				stateView.setVisibility(View.INVISIBLE);
				installingImage.setVisibility(View.INVISIBLE);
			} else if (info.getState() == 3) {
				progressbar.setVisibility(View.INVISIBLE);
				titleView.setVisibility(View.INVISIBLE);
				stateView.setVisibility(View.INVISIBLE);
				installingImage.setVisibility(View.VISIBLE);
			} else {
				stateView.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.INVISIBLE);
				titleView.setVisibility(View.VISIBLE);
				installingImage.setVisibility(View.INVISIBLE);
			}
		}

		// One asynchronous query per item; each result returns through mCheckDatabaseCallback and
		// the handler.
		if (updateAppList != null && !updateAppList.isEmpty()) {
			for (UpdateItem updateItem : updateAppList) {
				String selection = "appid=?";
				String[] selectionArgs = {updateItem.getId()};
				AppDownloadStateUtils.queryBySelection("id_update", UpdateManageActivity.this, selection, selectionArgs, mCheckDatabaseCallback, null);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(appObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fill-after leaves the selector at the new tile once the 150 ms slide ends, and the stored
	 * target becomes the next start point.
	 */
	private void startFocusAnimation(int tox, int toy) {
		TranslateAnimation ta = new TranslateAnimation(focusX, tox, focusY, toy);
		ta.setDuration(150);
		ta.setFillAfter(true);
		ta.setFillBefore(true);
		focusView.startAnimation(ta);
		focusX = tox;
		focusY = toy;
	}

	private void updatelist() {
		updateAppList = AppUtils.getUpdateAppList(this);
		updateViews();
	}

	/**
	 * An empty or null list shows the prompt and hides the count, grid and selector; otherwise the
	 * item count is formatted into the header string.
	 */
	private void updateViews() {
		if (updateAppList == null || updateAppList.isEmpty()) {
			promptView.setVisibility(View.VISIBLE);
			numberParentView.setVisibility(View.GONE);
			contentGridView.setVisibility(View.GONE);
			focusView.clearAnimation();
			focusView.setVisibility(View.GONE);
		} else {
			promptView.setVisibility(View.GONE);
			numberParentView.setVisibility(View.VISIBLE);
			numberView.setText(String.format(getString(R.string.update_manage_num), updateAppList.size()));
			contentGridView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the activity's updateAppList on each call, so a reassigned list shows after
	 * notifyDataSetChanged.
	 */
	private class UpdateItemAdapter extends BaseAdapter {

		public UpdateItemAdapter() {
		}

		@Override
		public int getCount() {
			return updateAppList == null ? 0 : updateAppList.size();
		}

		@Override
		public UpdateItem getItem(int position) {
			return updateAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids shift when an item is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			// Recycled tiles keep their Holder in the view tag, so findViewById runs only on first
			// inflation.
			if (convertView == null) {
				convertView = LayoutInflater.from(UpdateManageActivity.this).inflate(R.layout.update_app_grid_itm, null);
				mHolder = new Holder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
			}
			mHolder.setData(getItem(position), position);
			return convertView;
		}
	}

	class Holder {
		private ImageView iconView;
		private TextView titleView;
		private ImageView stateView;
		private ProgressBar progressbar;
		private ImageView installingImage;

		public Holder(View view) {
			iconView = (ImageView) view.findViewById(R.id.image);
			titleView = (TextView) view.findViewById(R.id.app_item_title);
			stateView = (ImageView) view.findViewById(R.id.state);
			progressbar = (ProgressBar) view.findViewById(R.id.download_progressbar);
			installingImage = (ImageView) view.findViewById(R.id.installing_img);
		}

		public void setData(final UpdateItem item, int position) {
			// Skips binding when the position is past the current list size.
			if (position < updateAppList.size()) {
				// If the package is not in the map, the icon view is left unchanged.
				PackageInfo packageInfo = packageInfoMap.get(item.getPackageName());
				if (packageInfo != null) {
					Drawable icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
					BitmapDrawable bitmapDrawable = icon instanceof BitmapDrawable ? (BitmapDrawable) icon : null;
					if (bitmapDrawable != null) {
						Bitmap bitmap = bitmapDrawable.getBitmap();
						// Bitmaps that are not exactly 160 wide by 284 tall go through
						// BitmapUtils.getConvertAppIcon; icons that are not bitmaps are set as
						// they are.
						if (bitmap.getHeight() != 284 || bitmap.getWidth() != 160) {
							bitmap = BitmapUtils.getConvertAppIcon(bitmap, UpdateManageActivity.this);
						}
						iconView.setImageBitmap(bitmap);
					} else if (icon != null) {
						iconView.setImageDrawable(icon);
					}
				}

				titleView.setText(item.getTitle());

				if (item.getState() == 2) {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(item.getDownloadPercent());
					titleView.setVisibility(View.INVISIBLE);
					stateView.setVisibility(View.INVISIBLE);
					installingImage.setVisibility(View.INVISIBLE);
				} else if (item.getState() == 3) {
					progressbar.setVisibility(View.INVISIBLE);
					titleView.setVisibility(View.INVISIBLE);
					stateView.setVisibility(View.INVISIBLE);
					installingImage.setVisibility(View.VISIBLE);
				} else if (item.getState() == 1) {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(item.getDownloadPercent());
					titleView.setVisibility(View.INVISIBLE);
					stateView.setVisibility(View.VISIBLE);
					installingImage.setVisibility(View.INVISIBLE);
				} else {
					// In the remaining states the state icon appears only on the focused tile.
					if (position == lastSelectedPosition)
						stateView.setVisibility(View.VISIBLE);
					else
						stateView.setVisibility(View.INVISIBLE);
					progressbar.setVisibility(View.INVISIBLE);
					titleView.setVisibility(View.VISIBLE);
					installingImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Removes the upgrade rows whose package name matches the item.
	 */
	protected void deleteUpdateData(UpdateItem updateItem) {
		getContentResolver().delete(Uri.parse(AppContract.AUTHORITY_URI + "/upgrade"), "packagename=?", new String[]{updateItem.getPackageName()});
	}

	private final class AppsObserver extends ContentObserver {
		public AppsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Only URIs whose second path segment is "id" are handled, and the last segment is
			// taken as the app id; for download/id/42 the segments are download, id, 42, so the
			// query runs for app id 42.
			if (uri == null || uri.getPathSegments().size() < 2 || !uri.getPathSegments().get(1).equals("id")) {
				return;
			}
			String appid = uri.getLastPathSegment();
			if (appid != null && !appid.isEmpty()) {
				String selection = "appid=?";
				String[] selectionArgs = {appid};
				AppDownloadStateUtils.queryBySelection("id_update", UpdateManageActivity.this, selection, selectionArgs, mCheckDatabaseCallback, null);
			}
		}
	}
}
