/*
 * Drives a tile-based home screen whose tile layout records (ColumnMode) come from the launching
 * intent, from the local column content provider, or from a server request. bindDynamicColumn
 * turns the records into positioned RecommendShortcutView tiles, with optional layered TierViews,
 * focus links and a spliced strip of the bottom tiles' posters. A shared focus listener moves a
 * FocusView frame and its companion alpha view onto the focused tile. It does this through
 * reusable ObjectAnimators whose PropertyValuesHolders are rewritten on each focus change. Fetched
 * data is compared position by position with stored rows; when it differs, it is written back in
 * one provider batch and rebound, and a cover image fades out once tiles are bound or the data is
 * unchanged.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.upgrade.UpDataAppforService;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.IFocusSetOperation;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.view.DownloadPromptDialog;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.appstore.widget.TierAware;
import com.ralsadex.appstore.widget.TierView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.program.channel.valueobject.SimpleChannel;
import com.ralsadex.project7.boss.program.column.valueobject.Column;
import com.ralsadex.project7.boss.program.column.valueobject.ColumnItem;
import com.ralsadex.project7.boss.program.template.valueobject.SimplePosition;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MainActivity
 * @Description: 主页
 * 
 */
public class MainActivity extends BaseActivity implements IFocusSetOperation {
	private static final String TAG = "MainActivity";

	/**
	 * Category id of the one column this screen shows. It is sent to the server as colid, stored
	 * as categoryid on each row and used as the provider query argument, while the server reply is
	 * looked up by the integer key 8.
	 */
	private static final String COLUMN_FLAG = "8";

	/**
	 * Tile records currently bound. The layout id of the first element names the view that
	 * receives initial focus.
	 */
	private List<ColumnMode> apps;

	private TextView timeView;

	/**
	 * Frame drawn around the focused tile; its alpha view is a second frame that fades in at the
	 * target after each move.
	 */
	private FocusView currentFocus;

	private View currentFocusView;

	private ViewGroup parentView;

	/**
	 * Padding in pixels around a tile, used to size and place the focus frame; read from dimension
	 * resources in initFocusOffset.
	 */
	private Offset mOffset;

	/**
	 * When true the tile and frame grow to 1.1 scale on focus; when false every scale holder is
	 * set to run from 1.0 to 1.0.
	 */
	private boolean isScale = true;

	private static final int DURATION_TIME = 200;

	/**
	 * One-shot flag: when set, the next exitFocus runs with zero duration and then clears it.
	 */
	private boolean closeAnimExit = false;

	/**
	 * Scratch flag inside exitFocus telling whether a tier animation was added; reset to false
	 * before that method returns.
	 */
	private boolean exitFlag = false;

	private List<Integer> downIDS = new ArrayList<Integer>();

	/**
	 * Main-thread handler: message 0 starts a server fetch, and any other message focuses the
	 * first tile.
	 */
	private Handler mHandler;

	private DownloadPromptDialog downloadPromptDialog;

	private AnimatorSet mAnimator, exitAnimator;

	/**
	 * Shared grow holders. viewAnim, upFocusAnim, focusScale and layerAnim1 all reference these
	 * same objects, so the setFloatValues calls in enterFocus change every one of them at once.
	 */
	private PropertyValuesHolder pScaleX = PropertyValuesHolder.ofFloat(
			"scaleX", 1.1f), pScaleY = PropertyValuesHolder.ofFloat("scaleY",
			1.1f);

	private ObjectAnimator upFocusAnim, viewExitAnim;

	// 正常比例
	private PropertyValuesHolder pScaleXR = PropertyValuesHolder.ofFloat(
			"scaleX", 1.0f), pScaleYR = PropertyValuesHolder.ofFloat("scaleY",
			1.0f);

	/**
	 * Created with placeholder values in initAnimator and given real start and end values in
	 * enterFocus before each start.
	 */
	private PropertyValuesHolder transX, transY, scaleX, scaleY, pWidth,
			pHeight, pAlpha, layerTransY1, layerTransX1, layerTransX2;

	private ObjectAnimator viewAnim, focusAnim, alphaAnim, focusScale,
			layerAnim1, layerAnim2, layerAnimExit1, layerAnimExit2;

	/**
	 * Insertion-ordered map from layout id to the tiles with nothing bound below them, rebuilt by
	 * each bindDynamicColumn call.
	 */
	private LinkedHashMap<Integer, View> belowMaps;

	/**
	 * Pixel width of the tile row, summed during bindDynamicColumn. It is used both as the
	 * parent's layout width and as the width passed to spliceBitmaps.
	 */
	private int totalWidth;

	/**
	 * Makes the initial data load in onResume run only on the first resume of this instance.
	 */
	private boolean firstload = true;

	/**
	 * Options without placeholder drawables, used for tier layers so nothing is drawn before or
	 * instead of their image.
	 */
	private DisplayImageOptions noFailImageOptions;

	/**
	 * Poster options that show the default poster while loading, for an empty URI and on failure.
	 * Both option sets cache in memory and on disc and decode as RGB_565.
	 */
	private DisplayImageOptions options;

	private ImageLoader imageLoader;

	private ImageView coverImageView;

	private ImageView invertedImageView;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Updates the clock on ACTION_TIME_TICK, which the system sends once a minute. It is
	 * registered in onResume and unregistered in onPause, so those two calls must stay paired.
	 */
	private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			timeView.setText(dateFormat.format(new Date()));
		}
	};

	private static final String GET_COLUMN_URL = Const.SERVER_IP_ADDRESS
			+ "game/getColumn";

	/**
	 * Reads tile data passed as a serialized Column under key_data, so the first resume can bind
	 * without a fetch, then builds image options, the handler and the animators. initFocusOffset
	 * and initAnimator must run before any focus change, because enterFocus reads mOffset and the
	 * animators.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// 从intent获取数据数据，用于最新数据(包括图片)
		Intent intent = getIntent();
		Serializable obj = intent.getSerializableExtra("key_data");
		if (null != obj) {
			Column column = (Column) obj;
			apps = convertColumn(column);
		}

		imageLoader = ImageLoader.getInstance();

		noFailImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.poster_moren_2)
				.showImageForEmptyUri(R.drawable.poster_moren_2)
				.showImageOnFail(R.drawable.poster_moren_2).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		parentView = (ViewGroup) findViewById(R.id.tab1_parent);
		timeView = (TextView) findViewById(R.id.time);
		invertedImageView = new ImageView(this);
		coverImageView = (ImageView) findViewById(R.id.main_cover);
		// 设置一个焦点
		currentFocus = (FocusView) findViewById(R.id.tab1Focus);
		currentFocus.setAlphaView((FocusView) findViewById(R.id.tab1Focus2));

		// The focus branch assumes apps is non-empty and that its first layout id names a bound
		// view.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					GetDataTask task = new GetDataTask();
					// A new cached thread pool is made per fetch, so the task does not queue
					// behind other tasks on AsyncTask's default serial executor.
					task.executeOnExecutor(Executors.newCachedThreadPool());
				} else {
					View view = MainActivity.this.findViewById(apps.get(0)
							.getLayoutid());
					view.requestFocus();
				}
			}

		};
		initFocusOffset();
		initAnimator();

		// connect to xmpp server
		Intent startIntent = new Intent(
				"com.ralsadex.xmppmanager.im.xmpp.ConnectionService");
		// The package is set because newer Android rejects implicit service intents.
		startIntent.setPackage("com.ralsadex.xmppmanager");
		startIntent.putExtra("isStartFromActivityFlag", false);
		startService(startIntent);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				UpDataAppforService.getInstance(MainActivity.this)
						.getUpdateInfoThread();
			}
		}, 2000);

		startService(new Intent(MainActivity.this, AppStoreMainService.class));

	}

	/**
	 * Sends a stop-all-downloads action, addressed only by action and this app's package, to a
	 * service in this package.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent stopIntent = new Intent();
		stopIntent
				.setAction("com.ralsadex.gamecenter.downloadServices.stopAllDownload");
		stopIntent.setPackage(getPackageName());
		startService(stopIntent);
	}

	/**
	 * Keeps the focus frame's size and translation so onRestoreInstanceState can put it back
	 * without an animation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
		ViewGroup.LayoutParams params = currentFocus.getLayoutParams();
		outState.putInt("view_height", params.height);
		outState.putInt("view_width", params.width);
		outState.putFloat("view_x", currentFocus.getTranslationX());
		outState.putFloat("view_y", currentFocus.getTranslationY());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Restores the saved frame geometry and shows the alpha view fully opaque at 1.1 scale over
	 * the same spot; missing keys fall back to 0.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		if (bundle != null) {
			int width = bundle.getInt("view_width", 0);
			int height = bundle.getInt("view_height", 0);
			float x = bundle.getFloat("view_x", 0);
			float y = bundle.getFloat("view_y", 0);
			currentFocus.setTranslationX(x);
			currentFocus.setTranslationY(y);
			setWH(currentFocus, width, height);
			View alphaview = currentFocus.getAlphaView();
			alphaview.setAlpha(1f);
			alphaview.setTranslationX(x);
			alphaview.setTranslationY(y);
			alphaview.setScaleX(1.1f);
			alphaview.setScaleY(1.1f);
			alphaview.setVisibility(View.VISIBLE);
		}
		super.onRestoreInstanceState(bundle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(timeReceiver);
	}

	/**
	 * The first resume binds whatever apps already holds from the intent. Otherwise, when the
	 * network is up, a fetch is queued after 500 ms, and in either case the stored rows are read
	 * and bound after 1000 ms. If the fetch returns rows equal to the stored ones, GetDataTask
	 * only fades the cover.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (firstload) {
			firstload = false;
			if (null != apps && !apps.isEmpty()) {
				// 从数据库或者传过来的模板数据进行加载
				bindDynamicColumn(apps, parentView);
				// The delay lets the new views attach before requestFocus runs on the first tile.
				mHandler.sendEmptyMessageDelayed(1, DURATION_TIME);
			} else {
				if (!NetworkUtils.isNetworkAvailable(this)) {
					MyToast.makePrompt(MainActivity.this,
							R.string.network_unvailable_prompt).show();
				} else
					// 更新最新数据
					mHandler.sendEmptyMessageDelayed(0, 500);

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						apps = getColumnFromDB(COLUMN_FLAG);
						if (null != apps && !apps.isEmpty()) {
							// 从数据库或者传过来的模板数据进行加载
							bindDynamicColumn(apps, parentView);
							mHandler.sendEmptyMessageDelayed(1, DURATION_TIME);
						}
					}
				}, 1000);
			}
		}

		// Shows the time at once, since the tick broadcast only arrives at the next minute change.
		timeView.setText(dateFormat.format(new Date()));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeReceiver, intentFilter);
	}

	/**
	 * Creates the reusable animators and links them to holders once; later code only retargets
	 * animators and rewrites holder values. focusScale, layerAnimExit1, layerAnimExit2 and
	 * viewExitAnim get no duration here, but exitFocus sets one on its AnimatorSet, which applies
	 * it to every child.
	 */
	private void initAnimator() {
		transX = PropertyValuesHolder.ofFloat("translationX", 0);
		transY = PropertyValuesHolder.ofFloat("translationY", 0);
		scaleX = PropertyValuesHolder.ofFloat("scaleX", 0);
		scaleY = PropertyValuesHolder.ofFloat("scaleY", 0);
		// ObjectAnimator looks up setters by the property names w and h on the FocusView target.
		pWidth = PropertyValuesHolder.ofInt("w", 0);
		pHeight = PropertyValuesHolder.ofInt("h", 0);
		// alpha
		pAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		layerTransX1 = PropertyValuesHolder.ofFloat("translationX", 0f);
		layerTransY1 = PropertyValuesHolder.ofFloat("translationY", 0f);
		layerTransX2 = PropertyValuesHolder.ofFloat("translationX", 0f);

		viewAnim = new ObjectAnimator();
		focusAnim = new ObjectAnimator();
		alphaAnim = new ObjectAnimator();
		focusScale = new ObjectAnimator();
		layerAnim1 = new ObjectAnimator();
		layerAnim2 = new ObjectAnimator();
		upFocusAnim = new ObjectAnimator();
		layerAnimExit1 = new ObjectAnimator();
		layerAnimExit2 = new ObjectAnimator();
		upFocusAnim.setDuration(DURATION_TIME);
		viewAnim.setDuration(DURATION_TIME);
		focusAnim.setDuration(DURATION_TIME);
		focusAnim.setDuration(DURATION_TIME);
		alphaAnim.setDuration(500);
		layerAnim1.setDuration(DURATION_TIME);
		layerAnim2.setDuration(DURATION_TIME);

		upFocusAnim.setValues(pScaleX, pScaleY);
		viewAnim.setValues(pScaleX, pScaleY);
		alphaAnim.setValues(pAlpha);
		layerAnim1.setValues(pScaleX, pScaleY, layerTransX1, layerTransY1);
		layerAnim2.setValues(layerTransX2);
		focusScale.setValues(pScaleX, pScaleY);
		layerAnimExit1.setValues(pScaleXR, pScaleYR,
				PropertyValuesHolder.ofFloat("translationX", 0),
				PropertyValuesHolder.ofFloat("translationY", 0));
		layerAnimExit2.setValues(PropertyValuesHolder.ofFloat("translationX",
				0));
		viewExitAnim = new ObjectAnimator();
		viewExitAnim.setValues(pScaleXR, pScaleYR);
	}

	/**
	 * Guards dismissCoverImage so that a fade already under way is not restarted.
	 */
	private boolean isCoverDismissing = false;

	/**
	 * Posts a request for column 8 with a template code and the device type, then parses the
	 * result array as a list of lists of Column, ignoring unknown JSON fields. Each non-null
	 * Column becomes an entry keyed by its colId, and a later Column with the same id replaces an
	 * earlier one. A blank reply, a parse failure or an empty result yields an empty map.
	 */
	@SuppressLint("UseSparseArrays")
	private class GetDataTask extends
			AsyncTask<String, String, Map<Integer, List<ColumnMode>>> {
		@Override
		protected Map<Integer, List<ColumnMode>> doInBackground(String... args) {
			Map<Integer, List<ColumnMode>> result = new HashMap<Integer, List<ColumnMode>>();
			JSONObject params = new JSONObject();
			JSONArray arrays = new JSONArray();
			try {
				JSONObject param3 = new JSONObject();
				param3.put("colid", "8");
				param3.put("templatecode", "DYNAMIC_TEMPLATE_01");
				arrays.put(param3);
				params.put("collist", arrays);
				JSONObject info = new JSONObject();
				info.put("devicetype", DeviceUtils.getDeviceType());
				params.put("deviceinfo", info);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("andy-trace", "params: " + params);
			String resultStr = HTTPUtils.httpPostStringForRetry(GET_COLUMN_URL,
					params.toString(), MainActivity.this);
			Log.d(TAG, "result:{" + resultStr + "}");
			if (StringUtils.isNotEmpty(resultStr)) {
				List<List<Column>> readValue = null;
				try {
					JSONObject mainObj = new JSONObject(resultStr);
					JSONArray jsonArray = mainObj.getJSONArray("result");
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(
							DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					TypeReference<List<List<Column>>> typeRef = new TypeReference<List<List<Column>>>() {
					};
					readValue = mapper.readValue(jsonArray.toString(), typeRef);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != readValue && readValue.size() > 0) {
					Iterator<List<Column>> iterator = readValue.iterator();
					while (iterator.hasNext()) {
						List<Column> columns = iterator.next();
						for (Column temp : columns) {
							if (null != temp)
								result.put(temp.getColId(),
										convertColumn(temp));
						}

					}
					return result;
				}
			}
			return result;
		}

		/**
		 * Runs on the main thread and compares the fetched tiles with the stored list index by
		 * index using ColumnMode.equals. Any size or element difference saves and rebinds;
		 * otherwise only the cover fades. Example: 6 stored rows and 7 fetched rows differ in
		 * size, so the list is saved and rebound without element checks.
		 */
		@Override
		protected void onPostExecute(Map<Integer, List<ColumnMode>> maps) {
			if (maps.size() > 0) {
				apps = maps.get(8);
				if (apps == null) {
					return;
				}
				List<ColumnMode> columnFromDB = getColumnFromDB(COLUMN_FLAG);
				boolean equals = true;
				for (ColumnMode mode : apps) {
					// Overwrites the per-item category id from the server, so the fetched and
					// stored lists compare and save under the same key.
					mode.setCategoryid(COLUMN_FLAG);
				}
				if (columnFromDB.size() == apps.size()) {
					int size = columnFromDB.size();
					for (int i = 0; i < size; i++) {
						if (!columnFromDB.get(i).equals(apps.get(i))) {
							equals = false;
							break;
						}
					}
				} else {
					equals = false;
				}
				if (!equals) {
					saveColumnDB(apps, COLUMN_FLAG);
					bindDynamicColumn(apps, parentView);
					mHandler.sendEmptyMessageDelayed(1, DURATION_TIME);
				} else {
					dismissCoverImage();
				}
			}

		}
	}

	/**
	 * First and last tiles produced by bindDynamicColumn.
	 */
	class DynamicTemplate {
		View startView;
		View endView;
	}

	/**
	 * Replaces the tiles in group with one RecommendShortcutView per mode, placed by
	 * RelativeLayout rules taken from each mode's left and top neighbour ids, and returns the
	 * first and last tiles. It also sets the parent width, chains right focus across top tiles and
	 * left focus across bottom tiles, and rebuilds the spliced bottom-row image.
	 */
	public DynamicTemplate bindDynamicColumn(List<ColumnMode> modes,
			final ViewGroup group) {
		DynamicTemplate dt = new DynamicTemplate();
		// 计算View延X轴长度，用来确定长度
		totalWidth = 0;
		int modeSize = modes.size();
		if (modeSize > 0) {
			// 删除所有View
			int childCount = group.getChildCount();
			List<View> needDelView = new ArrayList<View>();
			for (int i = 0; i < childCount; i++) {
				View childAt = group.getChildAt(i);
				if (childAt instanceof FocusView) {
					continue;
				}
				needDelView.add(childAt);
			}

			for (View view : needDelView) {
				group.removeView(view);
			}

		}
		belowMaps = new LinkedHashMap<Integer, View>();
		// key表示top ID，value表示view
		LinkedHashMap<Integer, View> topMaps = new LinkedHashMap<Integer, View>();
		for (int i = 0; i < modeSize; i++) {
			ColumnMode mode = modes.get(i);
			final String posturl1 = mode.getPosturl1();
			final String posturl2 = mode.getPosturl2();
			final String posturl3 = mode.getPosturl3();
			mode.getActivityName();

			int width = DimensManager.convertToPixels(mode.getWidth());
			int height = DimensManager.convertToPixels(mode.getHeight());

			final RecommendShortcutView view = new RecommendShortcutView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			// The view id is the mode's layout id, which other modes reference through toleftid
			// and totopid.
			view.setId(mode.getLayoutid());
			view.setMode(mode);
			view.setText(mode.getTitle());
			view.settWidth(width);
			view.settHeight(height);
			// Each tile starts with the default poster until posturl1 loads.
			view.setPic(BitmapFactory.decodeResource(getResources(),
					R.drawable.poster_moren_2));
			view.invalidate();

			// loadImage delivers a bitmap instead of binding an ImageView. The callback draws the
			// bitmap into the tile and, for a bottom tile, rebuilds the spliced image; a failed
			// load leaves the default poster in place.
			imageLoader.loadImage(posturl1, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View v) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View v,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View v,
								Bitmap loadedImage) {
							view.setPic(loadedImage);
							view.invalidate();
							if (isBelowView(view)) {
								invertedImageView.setImageBitmap(BitmapUtils
										.spliceBitmaps(getBelowBitmaps(),
												totalWidth, 10));
								invertedImageView.bringToFront();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View v) {
						}
					});
			// Width bookkeeping: the first tile adds the left margin plus its width, the last adds
			// the right margin, and any other tile adds gap plus width only when it has a left
			// neighbour and no top neighbour. Example with margin 40: a first tile 300 wide, a
			// second to its right with gap 20 and width 300, and a last tile below the second give
			// 40+300+20+300+40 = 700.
			if (i == 0) {
				params.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.tab_child_0_x);
				dt.startView = view;
				totalWidth += params.leftMargin + width;
			}
			if (i == modeSize - 1) {
				dt.endView = view;
				params.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.tab_child_0_x);
				totalWidth += params.rightMargin;
			}
			// Both branches replace the left margin set in the first-tile branch: the gap when
			// there is a left neighbour, otherwise the standard first-column margin.
			if (mode.getToleftid() != 0) {
				params.addRule(RelativeLayout.RIGHT_OF, mode.getToleftid());
				params.leftMargin = mode.getGap();
				if (mode.getTotopid() == 0) { // 没有顶部视图才需要累加
					totalWidth += params.leftMargin + width;
				}
			} else {
				params.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.tab_child_0_x);
			}
			// A top neighbour stacks this tile below it at gap distance; a tile with none sits at
			// the standard top margin and joins topMaps.
			if (mode.getTotopid() != 0) {
				params.addRule(RelativeLayout.BELOW, mode.getTotopid());
				params.topMargin = mode.getGap();
			} else {
				params.topMargin = getResources().getDimensionPixelSize(
						R.dimen.tab_child_0_y);
				topMaps.put(mode.getLayoutid(), view);
			}
			// 根据底部viewid删除hashmap里面数据
			if (belowMaps.containsKey(mode.getTotopid())) {
				// A tile stops being a bottom tile once something is stacked under it. Example: A
				// (id 1) followed by C with totopid 1 leaves C in belowMaps and drops A.
				belowMaps.remove(mode.getTotopid());
			}

			belowMaps.put(mode.getLayoutid(), view);
			group.addView(view, params);
			if (URLUtil.isHttpUrl(posturl2)) {
				TierView tierView1 = createTierView(posturl2, group, view,
						getResources().getDimensionPixelSize(
								R.dimen.tab1_1_1_translation_x_1));
				view.setTierView1(tierView1);
				group.addView(tierView1);
			}
			if (URLUtil.isHttpUrl(posturl3)) {
				TierView tierView2 = createTierView(posturl3, group, view,
						getResources().getDimensionPixelSize(
								R.dimen.tab1_1_1_translation_x_2));
				view.setTierView2(tierView2);
				group.addView(tierView2);
			}
		}
		final ViewGroup.LayoutParams lp = group.getLayoutParams();
		lp.width = totalWidth;
		group.setLayoutParams(lp);
		// Links each top tile's right focus to the next top tile in insertion order; the last
		// keeps its default.
		Set<Map.Entry<Integer, View>> topEntrySet = topMaps.entrySet();
		View lastView = null;
		for (Map.Entry<Integer, View> entry : topEntrySet) {
			final View topViews = entry.getValue();
			Log.d(TAG, "topID:" + entry.getKey());
			if (null != lastView) {
				lastView.setNextFocusRightId(topViews.getId());
			}
			lastView = topViews;
		}
		// Walks the bottom tiles from last inserted to first. Each tile's down focus points at its
		// own id, so pressing down keeps focus there, and each later tile's left focus points at
		// the one inserted before it. The spliced image view is added on the first entry visited,
		// so it is added once, or not at all when there are no bottom tiles.
		ListIterator<Map.Entry<Integer, View>> reverseIterator = new ArrayList<Map.Entry<Integer, View>>(
				belowMaps.entrySet()).listIterator(belowMaps.size());
		View nextView = null;
		// to set focus on invert view
		while (reverseIterator.hasPrevious()) {
			Map.Entry<Integer, View> entry = reverseIterator.previous();
			downIDS.add(entry.getKey());
			final View belowViews = entry.getValue();
			belowViews.setNextFocusDownId(entry.getKey());
			if (null != nextView) {
				nextView.setNextFocusLeftId(belowViews.getId());
			} else {
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlp.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.tab_child_0_x);
				rlp.topMargin = DimensManager.convertToPixels(898.5f);
				group.addView(invertedImageView, rlp);
			}
			nextView = belowViews;
		}
		// Built at once from the current pics, which are still default posters for URLs not yet
		// loaded; the load callbacks rebuild it as posters arrive.
		invertedImageView.setImageBitmap(BitmapUtils.spliceBitmaps(
				getBelowBitmaps(), totalWidth, 10));
		dismissCoverImage();
		return dt;
	}

	/**
	 * Fades the cover from opaque to clear over one second and then sets it to GONE. It does
	 * nothing while a fade is running or once the cover is invisible or gone, so repeat calls have
	 * no effect.
	 */
	private void dismissCoverImage() {
		if (!isCoverDismissing
				&& coverImageView.getVisibility() != View.INVISIBLE
				&& coverImageView.getVisibility() != View.GONE) {
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(1000);
			alpha.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isCoverDismissing = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isCoverDismissing = false;
					coverImageView.setVisibility(View.GONE);
				}
			});
			coverImageView.startAnimation(alpha);
		}
	}

	/**
	 * Collects each bottom tile's current pic in reverse insertion order; the entry set is copied
	 * into a list first because LinkedHashMap has no reverse iterator.
	 */
	private ArrayList<Bitmap> getBelowBitmaps() {
		ListIterator<Map.Entry<Integer, View>> i = new ArrayList<Map.Entry<Integer, View>>(
				belowMaps.entrySet()).listIterator(belowMaps.size());
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		while (i.hasPrevious()) {
			Map.Entry<Integer, View> entry = i.previous();
			RecommendShortcutView view = (RecommendShortcutView) entry
					.getValue();
			bitmaps.add(view.getPic());
		}
		return bitmaps;
	}

	/**
	 * Identity search over the bottom tiles; the reverse walk does not affect the answer.
	 */
	private boolean isBelowView(View view) {
		ListIterator<Map.Entry<Integer, View>> i = new ArrayList<Map.Entry<Integer, View>>(
				belowMaps.entrySet()).listIterator(belowMaps.size());
		boolean result = false;
		while (i.hasPrevious()) {
			Map.Entry<Integer, View> entry = i.previous();
			if (entry.getValue() == view) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds a layer for sourceView with a fresh id and its horizontal offset, then loads url into
	 * it through TierAware with the no-placeholder options. View.generateViewId exists from API
	 * level 17.
	 */
	@SuppressLint("NewApi")
	private TierView createTierView(String url, final ViewGroup parent,
			RecommendShortcutView sourceView, float translationX) {
		TierView tierView = new TierView(this);
		tierView.setId(View.generateViewId());
		tierView.setParent(parent);
		tierView.setSourceView(sourceView);
		tierView.setMoveX(translationX);
		Log.d(TAG, "displayImageUrl:" + url);
		imageLoader.displayImage(url, new TierAware(tierView), noFailImageOptions);
		return tierView;
	}

	private void initFocusOffset() {
		mOffset = new Offset();
		mOffset.left = getResources().getDimensionPixelOffset(
				R.dimen.focus_offset_left);
		mOffset.top = getResources().getDimensionPixelOffset(
				R.dimen.focus_offset_top);
		mOffset.right = getResources().getDimensionPixelOffset(
				R.dimen.focus_offset_right);
		mOffset.bottom = getResources().getDimensionPixelOffset(
				R.dimen.focus_offset_bottom);
	}

	/**
	 * Sets the size only when it differs, so no layout pass is requested when the view already has
	 * it.
	 */
	private void setWH(View change, int width, int height) {
		ViewGroup.LayoutParams params = change.getLayoutParams();
		if (params.width != width || params.height != height) {
			params.width = width;
			params.height = height;
			change.setLayoutParams(params);
		}
	}

	/**
	 * Moves the frame and its alpha view onto v and grows v and its tier layers, all in one
	 * AnimatorSet built per call from the shared animators. The target is the tile's top-left
	 * minus the left and top offsets, and the size is the tile size plus both offsets. Example: a
	 * tile at 100,50 sized 300x200, with offsets of 10 on every side, gives a frame at 90,40 sized
	 * 320x220.
	 */
	private void enterFocus(View v) {
		currentFocusView = v;
		View alphaView = currentFocus.getAlphaView();
		float moveX, moveY;
		int width, height;

		int left = v.getLeft();
		int top = v.getTop();
		// A tile not yet laid out reports 0 for position and size, so resource defaults are used;
		// a tile actually placed at the origin gets the same defaults.
		if (left == 0 && top == 0) {
			moveX = getResources().getDimensionPixelSize(
					R.dimen.tab1_focus_default_x);
			moveY = getResources().getDimensionPixelSize(
					R.dimen.tab1_focus_default_y);
		} else {
			moveX = left - mOffset.left;
			moveY = top - mOffset.top;
		}

		if (v.getWidth() == 0 && v.getHeight() == 0) {
			v.measure(0, 0);
			width = getResources().getDimensionPixelSize(
					R.dimen.tab1_focus_default_width);
			height = getResources().getDimensionPixelSize(
					R.dimen.tab1_focus_default_height);
		} else {
			width = v.getWidth() + mOffset.left + mOffset.right;
			height = v.getHeight() + mOffset.top + mOffset.bottom;
		}

		// Ending the previous set jumps its animations to their end values, so the shared holders
		// and targets are not driven by two sets at once.
		if (mAnimator != null)
			mAnimator.end();
		// The alpha frame is placed at the target fully transparent; alphaAnim then fades it in
		// over 500 ms.
		alphaView.setAlpha(0);
		alphaView.setTranslationX(moveX);
		alphaView.setTranslationY(moveY);
		alphaView.setScaleX(1.1f);
		alphaView.setScaleY(1.1f);
		setWH(alphaView, width, height);

		mAnimator = new AnimatorSet();
		viewAnim.setTarget(v);
		focusAnim.setTarget(currentFocus);
		focusScale.setTarget(currentFocus);
		alphaAnim.setTarget(alphaView);

		// focusAnim runs together with viewAnim, and alphaAnim starts when viewAnim finishes.
		mAnimator.play(focusAnim).with(viewAnim);
		mAnimator.play(viewAnim).before(alphaAnim);
		// First focus: the hidden frame appears at the target at once and only scales. Later moves
		// animate translation, scale and size from the frame's current state.
		if (currentFocus.getVisibility() == View.INVISIBLE) {
			currentFocus.setVisibility(View.VISIBLE);
			currentFocus.setTranslationX(moveX);
			currentFocus.setTranslationY(moveY);
			if (isScale) {
				scaleX.setFloatValues(1.0f, 1.1f);
				scaleY.setFloatValues(1.0f, 1.1f);
			} else {
				scaleX.setFloatValues(1.0f, 1.0f);
				scaleY.setFloatValues(1.0f, 1.0f);
			}
			setWH(currentFocus, width, height);
			focusAnim.setValues(scaleX, scaleY);
		} else {
			transX.setFloatValues(currentFocus.getTranslationX(), moveX);
			transY.setFloatValues(currentFocus.getTranslationY(), moveY);
			if (isScale) {
				scaleX.setFloatValues(1.1f, 1.1f);
				scaleY.setFloatValues(1.1f, 1.1f);
			} else {
				scaleX.setFloatValues(1.0f, 1.0f);
				scaleY.setFloatValues(1.0f, 1.0f);
			}
			focusAnim.setValues(transX, transY, scaleX, scaleY, pWidth, pHeight);
		}

		if (isScale) {
			pScaleX.setFloatValues(1.0f, 1.1f);
			pScaleY.setFloatValues(1.0f, 1.1f);
		} else {
			pScaleX.setFloatValues(1.0f, 1.0f);
			pScaleY.setFloatValues(1.0f, 1.0f);
		}
		// Size animates from the frame's current layout size to the new one. focusAnim already
		// references pWidth and pHeight in the move case, so updating them here still takes
		// effect.
		ViewGroup.LayoutParams params = currentFocus.getLayoutParams();
		pWidth.setIntValues(params.width, width);
		pHeight.setIntValues(params.height, height);
		// Resulting z-order: the tile, then the frame, then any tier layers on top.
		currentFocusView.bringToFront();
		currentFocus.bringToFront();
		if (v instanceof RecommendShortcutView) {
			RecommendShortcutView rsv = (RecommendShortcutView) v;
			ColumnMode mode = rsv.getMode();
			if (null != mode) {
				TierView tierView1 = rsv.getTierView1();
				if (null != tierView1) {
					// The first layer grows with the tile and slides to its own x offset and a
					// fixed y offset; the second layer only slides to its x offset.
					layerTransX1.setFloatValues(tierView1.getMoveX());
					layerTransY1.setFloatValues(getResources()
							.getDimensionPixelSize(
									R.dimen.tab1_1_1_translation_y_1));
					layerAnim1.setTarget(tierView1);
					mAnimator.play(viewAnim).with(layerAnim1);
					tierView1.bringToFront();
				}
				TierView tierView2 = rsv.getTierView2();
				if (null != tierView2) {
					layerAnim2.setTarget(tierView2);
					layerTransX2.setFloatValues(tierView2.getMoveX());
					mAnimator.play(viewAnim).with(layerAnim2);
					tierView2.bringToFront();
				}
			}
		}
		mAnimator.start();
	}

	/**
	 * Mirrors enterFocus: shrinks v and its tier layers back to scale 1.0 and slides the layers to
	 * translation 0. The set lasts DURATION_TIME unless closeAnimExit was set, in which case it
	 * finishes at once and the flag is cleared.
	 */
	private void exitFocus(View v) {
		if (exitAnimator != null)
			exitAnimator.end();

		exitAnimator = new AnimatorSet();
		if (closeAnimExit) {
			exitAnimator.setDuration(0);
			closeAnimExit = false;
		} else {
			exitAnimator.setDuration(DURATION_TIME);
		}
		viewExitAnim.setTarget(v);

		TierView tierView1 = null;
		TierView tierView2 = null;
		if (v instanceof RecommendShortcutView) {
			RecommendShortcutView rsv = (RecommendShortcutView) v;
			tierView1 = rsv.getTierView1();
			tierView2 = rsv.getTierView2();

			rsv.setShowTxt(false);
		}
		// viewExitAnim and layerAnimExit1 share these holders, so both run from 1.1 to 1.0.
		pScaleXR.setFloatValues(1.1f, 1.0f);
		pScaleYR.setFloatValues(1.1f, 1.0f);

		if (null != tierView1) {
			layerAnimExit1.setTarget(tierView1);
			exitAnimator.play(viewExitAnim).with(layerAnimExit1);
			exitFlag = true;
		}
		if (null != tierView2) {
			layerAnimExit2.setTarget(tierView2);
			exitAnimator.play(viewExitAnim).with(layerAnimExit2);
			exitFlag = true;
		}
		// Without tier layers no with() call put the tile animation in the set, so it is added on
		// its own.
		if (!exitFlag) {
			exitAnimator.play(viewExitAnim);
		}
		exitFlag = false;
		exitAnimator.start();
		// Also hides the text of the last focused tile.
		if (v instanceof RecommendShortcutView) {
			RecommendShortcutView shortcutView = (RecommendShortcutView) currentFocusView;
			shortcutView.setShowTxt(false);
		}
	}

	@Override
	public View.OnFocusChangeListener getFocusChangeListener() {
		return focusChangeListener;
	}

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				enterFocus(v);
			} else {
				exitFocus(v);
			}
		}
	};

	/**
	 * 将Column对象转化为List<ColumnMode>数据
	 */
	public List<ColumnMode> convertColumn(Column column) {
		// Builds one ColumnMode per ColumnItem in list order and copies the column-wide preview
		// flag, publish date and colId into every entry. Up to three poster URLs fill posturl1 to
		// posturl3; missing position or channel data leaves those fields at the ColumnMode
		// defaults.
		List<ColumnMode> columnModes = new ArrayList<ColumnMode>();

		List<ColumnItem> items = column.getList();

		int size = items.size();
		for (int i = 0; i < size; i++) {
			ColumnMode columnMode = new ColumnMode();
			ColumnItem columnItem = items.get(i);
			columnMode.setPreview(column.isPreview());
			columnMode.setCp(columnItem.getCp());
			columnMode.setPublishdate(column.getPublishDate());
			columnMode.setTitle(columnItem.getTitle());
			columnMode.setType(String.valueOf(columnItem.getType()));
			columnMode.setCpid(columnItem.getCpId());

			// 设置posterurl
			List<String> posterUrl = columnItem.getPosterUrl();
			if (posterUrl != null) {
				int urlSize = posterUrl.size();
				if (urlSize >= 1) {
					columnMode.setPosturl1(posterUrl.get(0));
				}
				if (urlSize >= 2) {
					columnMode.setPosturl2(posterUrl.get(1));
				}
				if (urlSize >= 3) {
					columnMode.setPosturl3(posterUrl.get(2));
				}
			}

			// 设置layout信息
			SimplePosition simplePosition = columnItem.getSimplePosition();
			if (simplePosition != null) {
				columnMode.setLayoutid(simplePosition.getObjId());
				columnMode.setWidth(simplePosition.getStbWidth());
				columnMode.setHeight(simplePosition.getStbHeight());
				columnMode.setToleftid(simplePosition.getPreLeft());
				columnMode.setTotopid(simplePosition.getPreTop());
				columnMode.setGap(simplePosition.getGap());
				columnMode.setPackageName(simplePosition.getPackageName());
				columnMode.setActivityName(simplePosition.getActivityName());
				columnMode.setParamsJson(simplePosition.getParams());
				columnMode.setActionName(simplePosition.getActionName());
				columnMode.setOpenPackageName(simplePosition
						.getOpenPackageName());
			}

			// 设置相关的channel信息
			SimpleChannel simpleChannel = columnItem.getSimpleChannel();
			if (simpleChannel != null) {
				columnMode.setChannelName(simpleChannel.getChannelName());
				columnMode.setChannelId(simpleChannel.getChannelNumber());
			}
			// category is the numeric column id, while categoryid is the item's own category
			// string, which GetDataTask later overwrites.
			columnMode.setCategory(column.getColId());
			columnMode.setPacketid(columnItem.getPacket_id());
			columnMode.setCategoryid(columnItem.getCategory_id());
			columnModes.add(columnMode);
		}

		return columnModes;
	}

	/**
	 * 保存数据
	 */
	public boolean saveColumnDB(List<ColumnMode> columnModes, String category) {
		// Diffs by position against the stored rows of the same category and applies every change
		// in one provider batch. Unequal rows at shared indexes are updated by their _id, extra
		// fetched rows are inserted and surplus stored rows are deleted. Example: 5 fetched and 3
		// stored gives up to 3 updates and 2 inserts; 2 fetched and 4 stored gives up to 2 updates
		// and 2 deletes. An empty batch or a caught exception returns false.
		Log.d(TAG, "保存" + category + "栏目数据");
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		// 获取数据库中相对应的数据
		List<ColumnMode> columnFromDB = getColumnFromDB(category);
		int netSize = columnModes.size();
		int dbSize = columnFromDB.size();
		// 循环替换最小值的
		for (int i = 0; i < netSize; i++) {
			ColumnMode netMode = columnModes.get(i); // 获取到网络传过来的数据
			ContentValues values = convertModelToContentValues(netMode);
			if (i < dbSize) {
				ColumnMode dbMode = columnFromDB.get(i);
				if (!netMode.equals(dbMode)) {
					Log.d(TAG, "更新数据,名称是" + netMode.getTitle());
					operations.add(ContentProviderOperation.newUpdate(
							Uri.withAppendedPath(
									Uri.parse(AppContract.AUTHORITY_URI
											+ "/column"), dbMode.getDbID()))
							.withValues(values).build());
				}
			} else {
				Log.d(TAG, "插入数据,名称是" + netMode.getTitle());
				operations.add(ContentProviderOperation.newInsert(
						Uri.parse(AppContract.AUTHORITY_URI + "/column"))
						.withValues(values).build());
			}
		}

		// 删除数据库里面多出的数据
		if (netSize < dbSize) {
			for (int j = netSize; j < dbSize; j++) {
				ColumnMode dbMode = columnFromDB.get(j);
				Log.d(TAG, "删除数据,名称是:" + dbMode.getTitle());
				operations.add(ContentProviderOperation.newDelete(
						Uri.withAppendedPath(
								Uri.parse(AppContract.AUTHORITY_URI + "/column"),
								dbMode.getDbID())).build());
			}
		}

		ContentResolver resolver = getContentResolver();
		ContentProviderResult[] results = null;
		try {
			results = resolver.applyBatch("com.ralsadex.gamecenter", operations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "results is " + results);
		return null != results && results.length > 0;
	}

	/**
	 * 从数据库中获取整理行数据
	 */
	public List<ColumnMode> getColumnFromDB(String category) {
		// Queries rows whose categoryid equals category with no sort order, so row order is
		// whatever the provider returns, and the index comparisons in saveColumnDB and GetDataTask
		// depend on it. Returns an empty list for a null or empty cursor and closes the cursor
		// after reading.
		List<ColumnMode> result = new ArrayList<ColumnMode>();
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(Uri.parse(AppContract.AUTHORITY_URI
				+ "/column"), null, "categoryid = ?",
				new String[] { String.valueOf(category) }, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					result.add(convertModeFromCursor(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		Log.d(TAG, "从数据库获取栏目数据的结果是：" + result.size() + "个值");
		return result;
	}

	/**
	 * 从Cursor中转换ColumnMode
	 */
	private ColumnMode convertModeFromCursor(Cursor cursor) {
		// Reads back every column written by convertModelToContentValues, plus _id, which is kept
		// as a string so it can be appended to the row URI. Renaming a column means changing both
		// methods.
		ColumnMode mode = new ColumnMode();
		mode.setDbID(cursor.getString(cursor
				.getColumnIndex("_id")));
		mode.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		mode.setCpid(cursor.getString(cursor
				.getColumnIndex("cpid")));
		mode.setCp(cursor.getString(cursor
				.getColumnIndex("cpname")));
		mode.setType(cursor.getString(cursor
				.getColumnIndex("type")));
		mode.setPublishdate(cursor.getString(cursor
				.getColumnIndex("publishdate")));
		mode.setPosturl1(cursor
				.getString(cursor
						.getColumnIndex("posturl1")));
		mode.setPosturl2(cursor
				.getString(cursor
						.getColumnIndex("posturl2")));
		mode.setPosturl3(cursor
				.getString(cursor
						.getColumnIndex("posturl3")));
		mode.setPackageName(cursor.getString(cursor
				.getColumnIndex("packagename")));
		mode.setActivityName(cursor.getString(cursor
				.getColumnIndex("activityname")));
		mode.setChannelId(cursor.getInt(cursor
				.getColumnIndex("channelid")));
		mode.setChannelName(cursor
				.getString(cursor
						.getColumnIndex("channelname")));
		mode.setLayoutid(cursor.getInt(cursor
				.getColumnIndex("layoutid")));
		mode.setWidth(cursor.getInt(cursor
				.getColumnIndex("width")));
		mode.setHeight(cursor.getInt(cursor
				.getColumnIndex("height")));
		mode.setToleftid(cursor.getInt(cursor
				.getColumnIndex("toleftid")));
		mode.setTotopid(cursor.getInt(cursor
				.getColumnIndex("totopid")));
		mode.setGap(cursor.getInt(cursor
				.getColumnIndex("gap")));
		mode.setCategory(cursor.getInt(cursor
				.getColumnIndex("category")));
		mode.setPacketid(cursor.getString(cursor
				.getColumnIndex("packetid")));
		mode.setCategoryid(cursor.getString(cursor
				.getColumnIndex("categoryid")));

		mode.setParamsJson(cursor
				.getString(cursor
						.getColumnIndex("params_json")));
		mode.setActionName(cursor
				.getString(cursor
						.getColumnIndex("actionname")));
		mode.setOpenPackageName(cursor
				.getString(cursor
						.getColumnIndex("openpackagename")));
		return mode;
	}

	/**
	 * 将一个ColumnMode转换为ContentValues
	 */
	public ContentValues convertModelToContentValues(ColumnMode netMode) {
		// Keys match the column names read in convertModeFromCursor. _id is not included, so an
		// insert gets a new id and an update keeps the row's own id.
		ContentValues values = new ContentValues();
		values.put("title", netMode.getTitle());
		values.put("cpid", netMode.getCpid());
		values.put("cpname", netMode.getCp());
		values.put("type", netMode.getType());
		values.put("publishdate", netMode.getPublishdate());
		values.put("posturl1", netMode.getPosturl1());
		values.put("posturl2", netMode.getPosturl2());
		values.put("posturl3", netMode.getPosturl3());
		values.put("packagename", netMode.getPackageName());
		values.put("activityname", netMode.getActivityName());
		values.put("channelid", netMode.getChannelId());
		values.put("channelname", netMode.getChannelName());
		values.put("layoutid", netMode.getLayoutid());
		values.put("width", netMode.getWidth());
		values.put("height", netMode.getHeight());
		values.put("toleftid", netMode.getToleftid());
		values.put("totopid", netMode.getTotopid());
		values.put("gap", netMode.getGap());
		values.put("category", netMode.getCategory());
		values.put("packetid", netMode.getPacketid());
		values.put("categoryid", netMode.getCategoryid());

		values.put("params_json", netMode.getParamsJson());
		values.put("actionname", netMode.getActionName());
		values.put("openpackagename", netMode.getOpenPackageName());
		return values;
	}

	/**
	 * Copies v's current drawing into a new bitmap through the drawing cache. Focus and pressed
	 * state are cleared, and caching, a zero background color and full alpha are forced for the
	 * snapshot. A nonzero previous color drops the old cache so it is rebuilt with the new
	 * background. The copy is needed because destroying the cache releases the cache bitmap; after
	 * copying, the saved settings are put back. Returns null for a null view or when no cache
	 * could be built.
	 */
	private Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		if (null != v) {
			v.clearFocus();
			v.setPressed(false);

			final boolean willNotCache = v.willNotCacheDrawing();
			v.setWillNotCacheDrawing(false);

			int color = v.getDrawingCacheBackgroundColor();
			v.setDrawingCacheBackgroundColor(0);
			float alpha = v.getAlpha();
			v.setAlpha(1.0f);
			if (color != 0) {
				v.destroyDrawingCache();
			}

			v.buildDrawingCache();
			Bitmap cacheBitmap = v.getDrawingCache();
			if (null == cacheBitmap) {
				Log.e(TAG, "failed getViewBitmap(" + v + ")", new RuntimeException());
			} else {
				bitmap = Bitmap.createBitmap(cacheBitmap);
				v.destroyDrawingCache();
				v.setAlpha(alpha);
				v.setWillNotCacheDrawing(willNotCache);
				v.setDrawingCacheBackgroundColor(color);
			}
		}
		return bitmap;
	}

	/**
	 * Measures the view with no size limit, lays it out at its measured size and builds its
	 * drawing cache. It writes that bitmap through saveMyBitmap under the name test and returns
	 * the cache bitmap itself, not a copy; a write failure is printed and the bitmap is still
	 * returned.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		try {
			saveMyBitmap("test", bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Writes mBitmap as a PNG at quality 100 to a file named from bitName; a failure to open the
	 * file is rethrown, while flush and close errors are only printed.
	 */
	public static void saveMyBitmap(String bitName, Bitmap mBitmap)
			throws IOException {
		File f = new File("/sdcard/" + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			throw e;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With downloading true, shows the download prompt, creating it on first use; if it is already
	 * showing, the method returns before touching any tile. Every RecommendShortcutView child
	 * whose cp matches the literal then receives the downloading state. With false, the dialog is
	 * left as it is and only the tiles are updated.
	 */
	public void updateTencentShorcut(boolean downloading) {
		if (downloading) {
			if (downloadPromptDialog == null) {
				downloadPromptDialog = new DownloadPromptDialog(MainActivity.this, null);
			} 
			if (downloadPromptDialog.isShowing()) {
				return;
			}
			downloadPromptDialog.show();
		} 
		int size = parentView.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = parentView.getChildAt(i);
			if (view instanceof RecommendShortcutView) {
				RecommendShortcutView rsv = (RecommendShortcutView) view;
				// Matches tiles by cp, so a tile with a null cp does not match.
				if ("GAME_TENCENT".equals(rsv.getMode().getCp())) {
					rsv.setDownloading(downloading);
				}
			}
		}
	}

}
