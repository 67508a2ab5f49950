/*
 * Shows the apps of one category in a grid, first from rows cached in a content provider and then
 * from a list fetched from the server. onCreate reads the category id and title from the intent,
 * wires the grid listeners, loads cached rows and starts GetDataTask; its onPostExecute points
 * appList at the server list, refreshes the adapter and rewrites the cache for this category. The
 * adapter marks each app as not installed, installed or updatable by checking packageMap, which is
 * reloaded on resume and on every package broadcast. A separate focus frame is moved over the
 * selected cell by startFocusAnimation, driven by the selection listener and by mHandler.
 */
package com.ralsadex.appstore.activities;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.OtherHallManager;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.widget.HallCoverView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyDetailActivity extends BaseActivity {

	private TextView titleView;
	private GridView contentGridView;
	private FocusView focusView;
	private View hintView;
	private String categoryId;
	private String title;

	/**
	 * Filled on the background thread and read in onPostExecute; it stays null when the request or
	 * the parsing fails, so the cached list stays on screen.
	 */
	private ArrayList<SimpleApp> netAppList;
	/**
	 * Rows read from the cache in onCreate; if it is non-empty, onPostExecute deletes this
	 * category's cached rows before inserting the server list.
	 */
	private ArrayList<SimpleApp> dbAppList = new ArrayList<SimpleApp>();
	/**
	 * The list that the adapter and the click handler index; it points at dbAppList or netAppList
	 * rather than at a copy.
	 */
	private ArrayList<SimpleApp> appList;
	private ClassifyAppAdapter adapter;

	private static final String DATA_URL = Const.SERVER_IP_ADDRESS + "game/getAppListByAppHierarchy";
	/**
	 * Ensures AppStoreMainService is started at most once per activity instance, though getView
	 * runs for every updatable cell it draws.
	 */
	private boolean invokedUpdate = false;
	/**
	 * Last target of the focus frame; 0,0 means it has not been placed yet.
	 */
	private int focusX;
	private int focusY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_detail);
		categoryId = this.getIntent().getStringExtra("id");
		title = this.getIntent().getStringExtra("title");

		contentGridView = (GridView) this.findViewById(R.id.gridview);
		focusView = (FocusView) this.findViewById(R.id.focusView);
		titleView = (TextView) this.findViewById(R.id.title);
		hintView = findViewById(R.id.default_hint);
		titleView.setText(title);

		// When offline, only the hint is shown: no listeners, no cache read and no adapter, so
		// appList stays null and onResume skips its notify.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
			// onPostExecute is posted to the main thread, so it cannot run until onCreate returns;
			// dbAppList is therefore filled before it is compared there.
			new GetDataTask().executeOnExecutor(Executors.newCachedThreadPool());
			contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					// position indexes appList, the same list the adapter draws from.
					if (appList != null && !appList.isEmpty()) {
						SimpleApp app = appList.get(position);
						String cpCode = app.getCpCode();
						// 腾讯游戏
						if (StringUtils.isNotEmpty(cpCode) && cpCode.equals(OtherHallManager.TENCENT_HALL)) {
							// An action name takes priority over an explicit package and activity;
							// if neither is set, the intent has no target and the launch goes to
							// the catch below.
							String paramsJson = app.getSimplePosition().getParams();
							String actionName = app.getSimplePosition().getActionName();
							String packageName = app.getSimplePosition().getPackageName();
							String activityName = app.getSimplePosition().getActivityName();
							Intent intent = new Intent();
							if (StringUtils.isNotEmpty(actionName)) {
								intent.setAction(actionName);
							} else if (StringUtils.isNotEmpty(packageName) && StringUtils.isNotEmpty(activityName)) {
								intent.setClassName(packageName, activityName);
							}
							if (StringUtils.isNotEmpty(paramsJson)) {
								// Each entry becomes an extra only if its key is a non-empty
								// String and its value is a String or an Integer; other entries
								// are dropped. For example, {"mode":"hd"} adds the string extra
								// mode.
								Map<String, Object> paramMap = (Map) JSONParser.convertJsonToMap(paramsJson);
								Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();
								while (iterator.hasNext()) {
									Map.Entry<String, Object> next = iterator.next();
									Object nKey = next.getKey();
									Object nValue = next.getValue();
									String key = null;
									if (nKey instanceof String) {
										key = (String) nKey;
									}
									if (StringUtils.isNotEmpty(key)) {
										if (nValue instanceof String) {
											intent.putExtra(key, String.valueOf(nValue));
										}
										if (nValue instanceof Integer) {
											intent.putExtra(key, (Integer) nValue);
										}
									}
								}
							}
							// If the launch fails and OtherHallManager already holds a
							// category-list package name, a loading prompt is shown; otherwise
							// that name is set to this app's package and the tapped cell shows the
							// download cover.
							try {
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								// 未安装腾讯游戏大厅
								if (StringUtils.isNotEmpty(OtherHallManager.getInstance(ClassifyDetailActivity.this)
										.getCategoryListPackageName())) {
									MyToast.makePrompt(ClassifyDetailActivity.this, R.string.loading_tencent_game_hall)
											.show();
								} else {
									OtherHallManager.getInstance(ClassifyDetailActivity.this)
											.setCategoryListPackageName(app.getPackageName());
									HallCoverView hallCoverView = (HallCoverView) view
											.findViewById(R.id.apps_item_cover);
									hallCoverView.showDownloadHallCoverImage(true);
								}
							}
						} else {
							// Any app without that cp code opens AppDetailActivity with its id
							// under "id".
							Intent intent = new Intent(ClassifyDetailActivity.this, AppDetailActivity.class);
							intent.putExtra("id", app.getId());
							startActivity(intent);
						}
					}
				}
			});
			contentGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The frame is centred on the cell and pushed down by 24 converted pixels.
					// With a cell whose left is 100 and width is 200, and a frame 240 wide, x =
					// 100 + (200 - 240) / 2 = 80. The animation lasts 100 ms.
					if (view != null) {
						int h = view.getHeight();
						int w = view.getWidth();
						int fh = focusView.getHeight();
						int fw = focusView.getWidth();
						startFocusAnimation(view.getLeft() + (w - fw) / 2,
								view.getTop() + (h - fh) / 2 + DimensManager.convertToPixels(24), 100);
						if (focusView.getVisibility() != View.VISIBLE) {
							focusView.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// Hides the frame when the grid has no selection.
					focusView.setVisibility(View.INVISIBLE);
				}
			});
			contentGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					// Waits 200 ms so the selection can settle before mHandler places the frame.
					if (hasFocus) {
						View selectedView = contentGridView.getSelectedView();
						if (selectedView != null) {
							mHandler.sendEmptyMessageDelayed(0, 200);
						} else {
							focusView.setVisibility(View.INVISIBLE);
						}
					} else {
						focusView.setVisibility(View.INVISIBLE);
					}
				}
			});
			// 复用数据库
			Cursor query = getContentResolver().query(Uri.parse(AppContract.AUTHORITY_URI + "/apps"), null,
					"categoryid=?", new String[] { categoryId }, null);
			// Each cached row becomes a SimpleApp with only its id, icon URL, package name, title
			// and version set.
			if (query != null) {
				if (query.moveToFirst()) {
					do {
						SimpleApp simpleApp = new SimpleApp();
						simpleApp
								.setId(query.getString(query.getColumnIndex("app_id")));
						simpleApp.setLargeIconUrl(query.getString(query.getColumnIndex("iconurl")));
						simpleApp.setPackageName(query.getString(query.getColumnIndex("packagename")));
						simpleApp.setTitle(query.getString(query.getColumnIndex("title")));
						simpleApp.setVersion(query.getInt(query.getColumnIndex("version")));
						dbAppList.add(simpleApp);
					} while (query.moveToNext());
				}
			}
			if (query != null) {
				query.close();
			}
			// The cached list is shown at once, and the server list replaces it later.
			if (!dbAppList.isEmpty()) {
				appList = dbAppList;
				// 填充adapter
				adapter = new ClassifyAppAdapter();
				contentGridView.setAdapter(adapter);
				// The 100 ms delay lets the grid lay out its children before mHandler looks for
				// the selected view.
				mHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Installs and removals may have happened while the activity was paused, so the map is
		// rebuilt on every resume.
		packageMap = AppUtils.getInstalledPackageInfoMap(this);
		// Whenever appList is non-empty, an adapter also exists, because both are assigned in the
		// same branches.
		if (appList != null && !appList.isEmpty()) {
			adapter.notifyDataSetChanged();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry package: URIs, so without this scheme the filter would not
		// match them.
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume.
		unregisterReceiver(packageReceiver);
	}

	/**
	 * 缓存应用列表
	 * 
	 * @param list
	 */
	private void insertData(ArrayList<SimpleApp> list) {
		// Each app is stored under the current categoryId and title. An empty large icon URL falls
		// back to the small one, the same rule getView uses.
		for (int i = 0, length = list.size(); i < length; i++) {
			SimpleApp simpleApp = list.get(i);
			// 存入数据库
			ContentValues values = new ContentValues();
			values.put("app_id", simpleApp.getId());
			values.put("title", simpleApp.getTitle());
			values.put("packagename", simpleApp.getPackageName());
			values.put("categoryid", categoryId);
			values.put("categoryname", title);
			String iconUrl = simpleApp.getLargeIconUrl();
			if (iconUrl == null || iconUrl.equals("")) {
				iconUrl = simpleApp.getIconUrl();
			}
			values.put("iconurl", iconUrl);
			values.put("version", simpleApp.getVersion());
			getContentResolver().insert(Uri.parse(AppContract.AUTHORITY_URI + "/apps"), values);
		}
	}

	/**
	 * The animation runs from the last stored position to the new one. On the first call, with
	 * both values 0, it runs from the target to itself, so the frame appears in place without
	 * sliding in from the corner. Fill before and fill after keep the frame at the end point.
	 */
	private void startFocusAnimation(int tox, int toy, int t) {
		if (focusX == 0 && focusY == 0) {
			focusX = tox;
			focusY = toy;
		}
		TranslateAnimation ta = new TranslateAnimation(focusX, tox, focusY, toy);
		ta.setDuration(t);
		ta.setFillAfter(true);
		ta.setFillBefore(true);
		focusView.startAnimation(ta);
		focusX = tox;
		focusY = toy;
	}

	private int firstFocus;
	/**
	 * Ignores the message code. While the grid has no selected view, it retries every 100 ms, up
	 * to 10 times in total, and hides the frame meanwhile. It then snaps the frame onto the
	 * selection with a 1 ms animation. firstFocus is never reset, so the 10 retries are shared
	 * across the whole activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			View view = contentGridView.getSelectedView();
			if (view == null && firstFocus < 10) {
				firstFocus++;
				if (focusView.getVisibility() == View.VISIBLE) {
					focusView.setVisibility(View.INVISIBLE);
				}
				mHandler.sendEmptyMessageDelayed(1, 100);
			} else {
				if (view != null && contentGridView.getChildCount() != 0) {
					focusView.setVisibility(View.VISIBLE);
					int h = view.getHeight();
					int w = view.getWidth();
					int fh = focusView.getHeight();
					int fw = focusView.getWidth();
					startFocusAnimation(view.getLeft() + (w - fw) / 2,
							view.getTop() + (h - fh) / 2 + DimensManager.convertToPixels(24), 1);
				}
			}
		}
	};
	/**
	 * Installed packages keyed by package name, read by getView to choose each cell's status.
	 */
	private HashMap<String, PackageInfo> packageMap;
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A package was added, changed or removed, so the map is rebuilt and the visible cells
			// are redrawn.
			packageMap = AppUtils.getInstalledPackageInfoMap(ClassifyDetailActivity.this);
			if (appList != null && !appList.isEmpty()) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Posts {"id": categoryId, "deviceinfo": {"devicetype": ...}} to DATA_URL and maps the
	 * response's "result" array into netAppList. Every failure is only printed, and doInBackground
	 * always returns null, so the list travels through the field.
	 */
	private class GetDataTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				JSONObject paramsObj = new JSONObject();
				paramsObj.put("id", categoryId);
				JSONObject deviceinfo = new JSONObject();
				deviceinfo.put("devicetype", DeviceUtils.getDeviceType());
				paramsObj.put("deviceinfo", deviceinfo);
				Log.i("andy-trace", "params: " + paramsObj.toString());
				result = HTTPUtils.httpPostString(DATA_URL, paramsObj.toString(), true, ClassifyDetailActivity.this);
				Log.d("andy-trace", "doInBackground   result     =     " + result);
				if (StringUtils.isNotEmpty(result)) {
					JSONObject www;
					try {
						www = new JSONObject(result);
						JSONArray json = null;
						json = www.getJSONArray("result");
						ObjectMapper objectMapper = new ObjectMapper();
						// Extra fields sent by the server are ignored instead of failing the whole
						// mapping.
						objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
						TypeReference<List<SimpleApp>> appListType = new TypeReference<List<SimpleApp>>() {};
						try {
							netAppList = (ArrayList<SimpleApp>) objectMapper.readValue(json.toString(),
									appListType);
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null list means the request or the parsing failed, so the cache and the current
			// display are left untouched.
			if (netAppList != null) {
				appList = netAppList;
				if (adapter == null) {
					adapter = new ClassifyAppAdapter();
					contentGridView.setAdapter(adapter);
					mHandler.sendEmptyMessageDelayed(0, 100);
				} else {
					adapter.notifyDataSetChanged();
				}

				// An empty server list hides the focus frame and makes it transparent.
				if (netAppList.isEmpty()) {
					focusView.setVisibility(View.INVISIBLE);
					focusView.setBackgroundColor(Color.TRANSPARENT);
					focusView.postInvalidate();
				}
				// 本地有数据时,更新数据源
				ArrayList<SimpleApp> needInsertData = new ArrayList<SimpleApp>();
				// When the cache had rows, every row for this category is deleted before the
				// insert below, so the cache ends up holding only the latest server list.
				if (!dbAppList.isEmpty()) {
					for (SimpleApp netApp : appList) {
						boolean contain = false;
						App2 : for (SimpleApp dbApp : dbAppList) {
							if (netApp.getPackageName().equals(dbApp.getPackageName())) {
								contain = true;
								break App2;
							}
						}
						if (!contain) {
							needInsertData.add(netApp);
						}
					}
					// 清理数据
					getContentResolver().delete(Uri.parse(AppContract.AUTHORITY_URI + "/apps"),
							"categoryid=?", new String[] { categoryId });
				}
				// With an empty cache there is nothing to delete, and the list is inserted
				// directly.
				insertData(netAppList);
			}
		}
	}

	class ClassifyAppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while appList is null, so an adapter set before any data arrives draws
			// nothing.
			return appList == null ? 0 : appList.size();
		}

		@Override
		public SimpleApp getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// A recycled cell is reused, and every field below is set again.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(ClassifyDetailActivity.this)
						.inflate(R.layout.classify_app_grid_item, parent, false);
			}
			AppIconView mAppIconView = (AppIconView) v.findViewById(R.id.apps_item);
			SimpleApp appInfo = appList.get(position);
			mAppIconView.setText(appInfo.getTitle());
			// Status 0 means not installed, 1 means installed at or above the server version, and
			// 2 means the installed versionCode is older. For example, installed 5 against server
			// 7 gives 2.
			if (packageMap.containsKey(appInfo.getPackageName())) {
				PackageInfo packageInfo = packageMap.get(appInfo.getPackageName());
				if (packageInfo.versionCode < appInfo.getVersion()) {
					mAppIconView.setAppStatus(2);
					if (!invokedUpdate) {
						invokedUpdate = true;
						// Any outdated install starts the main service once for this activity.
						startService(new Intent(ClassifyDetailActivity.this, AppStoreMainService.class));
					}
				} else {
					mAppIconView.setAppStatus(1);
				}
			} else {
				mAppIconView.setAppStatus(0);
			}
			String iconUrl = appInfo.getLargeIconUrl();
			if (iconUrl == null || iconUrl.equals("")) {
				iconUrl = appInfo.getIconUrl();
			}
			mAppIconView.setAppIconUrl(iconUrl);
			return v;
		}
	}

}
