/*
 * Draws a home-screen tile and launches what the tile points to. The tile shows a poster bitmap
 * scaled to the view, an optional dark strip behind the text, a state badge, and, while a hall app
 * is being fetched, a mask and a progress bar. On click it reads launch data from the ColumnMode
 * passed to setMode and picks an intent by sub-type. If launching a hall app throws, it records
 * the hall type, loads progress art with updateProgressBg and calls downloadAndInstallHall.
 * Download callbacks post messages to mhandler, which walks through start, progress, end, install
 * and install-check states using the shared flags and the stored HallManager.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dataeye.channel.tv.DCEvent;
import com.dataeye.channel.tv.DCResourceLocation;
import com.dataeye.channel.tv.DCResourcePair;
import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.HallManager;
import com.ralsadex.appstore.utils.HuangHallManager;
import com.ralsadex.appstore.utils.IFocusSetOperation;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.ScalingUtilities;
import com.ralsadex.appstore.utils.TencentHallManager;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * @Class description: RecommendShortcut for Widget
 */
public class RecommendShortcutView extends HomeItem implements
		android.view.View.OnClickListener {
	private static final String TAG = RecommendShortcutView.class.getName();

	/** 下载进度 **/
	private static final int DOWNLOAD_PROGRESS = 1;
	/** 下载超时 **/
	private static final int MSG_DOWNLOAD_ERROR_TIMEOUT = 2;
	/** 下载完成 **/
	private static final int DOWNLOAD_END = 4;
	/** 下载失败 **/
	private static final int DOWNLOAD_FAILED = 5;
	/** 检测是否安装成功 **/
	private static final int CHECK_APP_INSTALL_STATE = 6;
	/** 安装失败 **/
	private static final int INSTALL_FAILED = 7;
	/** 开始下载 **/
	private static final int DOWNLOAD_START = 8;
	/** 请求游戏大厅失败 */
	private static final int REQUEST_FAILED = 9;
	/**
	 * Launch and badge data. It stays null until setMode is called, and onClick reads it without a
	 * null check, so setMode must come before any click.
	 */
	private ColumnMode mode;
	private Paint mPaint;
	/**
	 * When true, onDraw paints the gradient strip from drawTxtBg under the text.
	 */
	private boolean isShowTxt = false;
	private Bitmap mPic;
	private Bitmap progressBg;
	private Rect rect;
	/**
	 * Nine-patch that is stretched into rect. Its width follows the download percentage, and the
	 * full width equals progressBg's width, held in progressWidth.
	 */
	private NinePatch progressPic;
	private int progressWidth;
	private int progressX;
	private int progressY;

	/**
	 * Target poster size, set from outside. A tHeight above 290 picks the _589 drawables; anything
	 * else picks the _290 ones.
	 */
	private int tWidth;
	private int tHeight;

	/**
	 * Package polled by CHECK_APP_INSTALL_STATE. onClick sets it from mode, and onInstallApkStart
	 * replaces it with the package reported by the installer.
	 */
	private String openPackageName;

	public int gettWidth() {
		return tWidth;
	}

	public void settWidth(int tWidth) {
		this.tWidth = tWidth;
	}

	public int gettHeight() {
		return tHeight;
	}

	/**
	 * Does nothing when mode is null or its cp is empty. Otherwise it loads the progress
	 * background, the progress nine-patch and the "downloading" mask for the current tHeight.
	 * Example: tHeight 589 gives progressX 74 and progressY 409; tHeight 290 takes the else branch
	 * and gives progressX 102 and progressY 250. maskPic is replaced only when cp equals one of
	 * the two HALL_TYPE values; otherwise it keeps its previous bitmap.
	 */
	private void updateProgressBg() {
		if (mode != null && StringUtils.isNotEmpty(mode.getCp())) {
			if (tHeight > 290) {
				progressBg = BitmapFactory.decodeResource(getResources(), R.drawable.shortcut_download_bg_589);
				progressX = 74;
				progressY = tHeight - 180;
				Bitmap progress = BitmapFactory.decodeResource(getResources(),
						R.drawable.shortcut_progress_589);
				if (mode.getCp().equals(TencentHallManager.HALL_TYPE)) {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_tencent_game_downloading_589);
				} else if (mode.getCp().equals(HuangHallManager.HALL_TYPE)) {
					
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_leyou_game_downloading_589);
				}
				progressWidth = progressBg.getWidth();
				progressPic = new NinePatch(progress,
						progress.getNinePatchChunk(), null);
				// The rect starts with zero width at progressX, and onDraw rewrites its left and
				// right edges on every frame.
				rect = new Rect(progressX, progressY, progressX,
						progressY + progress.getHeight());
			} else {

				progressBg = BitmapFactory.decodeResource(getResources(), R.drawable.shortcut_download_bg_290);
				progressX = 102;
				progressY = tHeight - 40;
				if (mode.getCp().equals(TencentHallManager.HALL_TYPE)) {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_tencent_game_downloading_290);
				} else if (mode.getCp().equals(HuangHallManager.HALL_TYPE)) {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_leyou_game_downloading_290);
				}
				Bitmap progress = BitmapFactory.decodeResource(getResources(),
						R.drawable.shortcut_progress_290);
				progressWidth = progressBg.getWidth();
				progressPic = new NinePatch(progress,
						progress.getNinePatchChunk(), null);
				rect = new Rect(progressX, progressY, progressX,
						progressY + progress.getHeight());
			}
		}
	}

	public void settHeight(int tHeight) {
		this.tHeight = tHeight;
	}

	public ColumnMode getMode() {
		return mode;
	}

	/** 海报第二、三张图做成的浮层，随本图块获得焦点一起移动 */
	private TierView tierView1;

	private TierView tierView2;

	public TierView getTierView1() {
		return tierView1;
	}

	public void setTierView1(TierView tierView1) {
		this.tierView1 = tierView1;
	}

	public TierView getTierView2() {
		return tierView2;
	}

	public void setTierView2(TierView tierView2) {
		this.tierView2 = tierView2;
	}

	/**
	 * Badge chosen in setMode. It is null for any state other than 1, 2 or 3, and onDraw pins it
	 * to the top-right corner.
	 */
	private Bitmap statePic;

	/**
	 * Overlay drawn over the whole tile while downloading is true. setDownloading loads the idle
	 * hall art; updateProgressBg loads the downloading art.
	 */
	private Bitmap maskPic;

	/**
	 * Every constructor runs init, which casts the context to IFocusSetOperation, so the view must
	 * be created with a context that implements it.
	 */
	public RecommendShortcutView(Context context) {
		super(context);
		init();
	}

	public RecommendShortcutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecommendShortcutView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Draws only when the text is non-empty. The strip is the bottom recommendshorcutview_bottom
	 * pixels of the view, shifted by offset so it stays under the visible area while the marquee
	 * scrolls. The shader stays set on mPaint, and onDraw later uses the same paint for the
	 * progress rect.
	 */
	protected void drawTxtBg(Canvas canvas, float offset) {
		if (StringUtils.isNotEmpty(this.getText())) {
			Rect temprect = new Rect(0 + (int) offset, this.getHeight()
					- getResources().getDimensionPixelSize(R.dimen.recommendshorcutview_bottom),
					(int) offset + this.getWidth(), this.getHeight());
			int[] colors = new int[3];
			float[] positions = new float[3];
			colors[0] = 0x00000000;
			positions[0] = 0.0f;
			colors[1] = 0xcc000000;
			positions[1] = 1.0f;
			colors[2] = 0xff000000;
			positions[2] = 2.0f;
			LinearGradient shader = new LinearGradient(0.0f + offset, this.getHeight()
					- getResources().getDimensionPixelSize(R.dimen.recommendshorcutview_bottom), 0.0f
					+ offset, this.getHeight(), colors, positions,
					Shader.TileMode.CLAMP);
			mPaint.setShader(shader);
			canvas.drawRect(temprect, mPaint);
		}
	}

	/**
	 * Maps state to a badge: 3 gives icon_feature, 2 gives icon_hot, 1 gives icon_new, and any
	 * other value clears it. A null mode throws at getState. This method does not load progress
	 * art.
	 */
	public void setMode(ColumnMode mode) {
		this.mode = mode;
		int state = mode.getState();
		if (state == 3) {
			statePic = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_feature);
		} else if (state == 2) {
			statePic = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_hot);
		} else if (state == 1) {
			statePic = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_new);
		} else {
			statePic = null;
		}

	}

	public void setShowTxt(boolean isShowTxt) {
		this.isShowTxt = isShowTxt;
	}

	/**
	 * Stores the result of Bitmap.createBitmap. Scaling to the tile size happens later, in getPic
	 * or onDraw.
	 */
	public void setPic(Bitmap bitmap) {
		mPic = Bitmap.createBitmap(bitmap);
	}

	/**
	 * Rescales with CROP to tWidth x tHeight and replaces mPic. Only the width is compared, so a
	 * bitmap with the right width but a different height is returned as it is.
	 */
	public Bitmap getPic() {
		if (null != mPic) {
			if (mPic.getWidth() != this.gettWidth()) {
				mPic = ScalingUtilities
						.createScaledBitmap(
								mPic,
								this.gettWidth(),
								this.gettHeight(),
								com.ralsadex.appstore.utils.ScalingUtilities.ScalingLogic.CROP,
								false);
			}
		}
		return mPic;
	}

	/**
	 * Sets up the text as one line at bottom centre with marquee ellipsizing, and routes focus
	 * changes to the listener from the IFocusSetOperation context.
	 */
	@Override
	protected void init() {
		super.init();
		mPaint = new Paint();
		this.setSingleLine();
		this.setMaxWidth(8);
		this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		this.setOnFocusChangeListener(((IFocusSetOperation) getContext())
				.getFocusChangeListener());
		this.setOnClickListener(this);
		this.setBackground(getContext().getResources().getDrawable(
				R.drawable.block_default));
	}

	/**
	 * Paints the layers in order: poster, text strip, badge, mask, progress bar. super.onDraw runs
	 * last, so the text sits on top. offset is scrollX only while the gravity is still
	 * bottom|center; adding it keeps the bitmaps in place while the marquee scrolls the canvas.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float offset = 0.0f;
		if (this.getGravity() == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
			offset = getScrollX();
		}
		if (mPic != null) {
			// Rescales only once the view has a real size, so a 0x0 layout never produces a scaled
			// bitmap. The scaled result replaces mPic, so later frames skip this step.
			if ((this.mPic.getWidth() != getWidth() || this.mPic.getHeight() != getHeight())
					&& this.getWidth() > 0 && this.getHeight() > 0) {
				this.mPic = ScalingUtilities.createScaledBitmap(this.mPic,
						this.getWidth(), this.getHeight(),
						ScalingUtilities.ScalingLogic.CROP, false);
			}

			canvas.drawBitmap(mPic, offset + 0.0f, 0.0f, null);
		}
		if (isShowTxt) {
			drawTxtBg(canvas, offset);
		}
		if (statePic != null) {
			canvas.drawBitmap(statePic, this.getWidth() + offset
					- statePic.getWidth(), 0, null);
		}

		if (downloading && maskPic != null) {
			canvas.drawBitmap(maskPic, 0.0f + offset, 0.0f, null);
		}

		if (drawDownloadProgress) {

			canvas.drawBitmap(progressBg, progressX + offset, progressY, null);

			// Example: progressWidth 500 and downloadProgress 40 give right = left + 500*40/100 =
			// left + 200. The multiplication runs before the integer division, so no precision is
			// lost below 100.
			rect.left = (int) offset + progressX;
			rect.right = (int) offset + progressX + progressWidth
					* downloadProgress / 100;
			canvas.drawRect(rect, mPaint);
			progressPic.draw(canvas, rect);
		}

		super.onDraw(canvas);
	}

	/**
	 * While downloading, a click only shows a prompt. Otherwise the mode fields are read, logged
	 * and dispatched by subType.
	 */
	@Override
	public void onClick(View v) {
		if (downloading) {
			MyToast.makePrompt(getContext(), R.string.loading_game_hall).show();
		} else {

			// For type 801 the type is copied into subType, so the 801 case runs whatever subType
			// was stored.
			int type = mode.getType();
			if (type == 801) {
				mode.setSubType(type);
			}
			int subType = mode.getSubType();
			String cpid = mode.getCpid();
			String cp = mode.getCp();
			String packageName = mode.getPackageName();
			String activityName = mode.getActivityName();
			String packetid = mode.getPacketid();
			String categoryid = mode.getCategoryid();
			boolean preview = mode.isPreview();
			String paramsJson = mode.getParamsJson();
			String actionName = mode.getActionName();
			String subId = mode.getSubId();
			String appendInfo = mode.getAppendInfo();
			openPackageName = mode.getOpenPackageName();

			GameLog.i("subId:" + subId);
			GameLog.i("type:" + type);
			GameLog.i("subType:" + subType);
			GameLog.i("cpid:" + cpid);
			GameLog.i("title:" + this.getText());
			GameLog.i("cp:" + cp);
			GameLog.i("packageName:" + packageName);
			GameLog.i("activityName:" + activityName);
			GameLog.i("packetid:" + packetid);
			GameLog.i("categoryid:" + categoryid);
			GameLog.i("preview:" + preview);
			GameLog.i("paramsJson:" + paramsJson);
			GameLog.i("actionName:" + actionName);
			GameLog.i("appendInfo:" + appendInfo);

			// Both maps stay null when their JSON string is empty, and every later use checks for
			// null first.
			Map<Object, Object> appendInfoMap = null;

			if (!TextUtils.isEmpty(appendInfo)) {
				appendInfoMap = JSONParser.convertJsonToMap(appendInfo);
			}
			Map<Object, Object> jsonMap = null;
			if (!TextUtils.isEmpty(paramsJson)) {
				jsonMap = JSONParser.convertJsonToMap(paramsJson);
			}
			
			// Reports the click to analytics with the view tag as location id. getTag() must hold
			// a String or null for the cast, and this call sits outside the try block below.
			DCResourceLocation.onClick(DCResourcePair.newBuilder().setResourceLocationId((String)getTag()).setResourceId(mode.getOpenPackageName()).build()); 

			// Any exception in the switch ends in a prompt and a COLUMN_ERROR event. This includes
			// a failed startActivity in cases that have no catch of their own.
			try {
				switch (subType) {
				// Opens the detail page by id. The appendInfo "openpackage" value is forwarded as
				// "openpackagename".
				case 310:
					Intent intent1 = new Intent();
					intent1.setAction("com.ralsadex.appstore.activities.GameDetailActivity");
					intent1.putExtra("id", subId);
					if (appendInfoMap != null && appendInfoMap.containsKey("openpackage")) {
						intent1.putExtra("openpackagename", (String) appendInfoMap.get("openpackage"));
					}
					mContext.startActivity(intent1);
					break;
				case 311:
					Intent intent = new Intent();
					intent.setAction("com.ralsadex.appstore.activities.GameSubjectDetailActivity");
					intent.putExtra("id", subId);
					mContext.startActivity(intent);
					break;
				case 314:
					Intent intent3 = new Intent();
					intent3.setAction("com.ralsadex.appstore.activities.ClassifyActivity");
					mContext.startActivity(intent3);
					break;
				case 313:
					Intent intent4 = new Intent();
					intent4.setAction("com.ralsadex.appstore.activities.GameManagerActivity");
					mContext.startActivity(intent4);
					break;
				// Builds an explicit component when both names are present and sets the action
				// when given. If the launch throws, the inner catch switches to fetching the hall
				// through TencentHallManager, so the outer handler is not reached.
				case 318:
					Intent tencentIntent = new Intent();
					if (!TextUtils.isEmpty(packageName)
							&& !TextUtils.isEmpty(activityName)) {
						tencentIntent.setClassName(packageName, activityName);
					}
					if (!TextUtils.isEmpty(actionName)) {
						tencentIntent.setAction(actionName);
					}
					try {
						tencentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(tencentIntent);
					} catch (Exception e) {
						mode.setCp(TencentHallManager.HALL_TYPE);
						updateProgressBg();
						downloadAndInstallHall(TencentHallManager.getInstance(getContext().getApplicationContext()));
					}
					break;
				// Does nothing unless appendInfo has a non-empty "packagename". If that package is
				// installed, its launcher intent is used. If not, and any of packageName,
				// activityName or actionName is set, an intent is built from the mode instead.
				case 320:
					Intent intent2 = new Intent();
					String openpackage = null;
					if (appendInfoMap != null && appendInfoMap.containsKey("packagename")) {
						openpackage = (String) appendInfoMap.get("packagename");
					}
					if (!TextUtils.isEmpty(openpackage)) {
						if (AppUtils.isInstallByread(getContext(), openpackage)) {
							// getLaunchIntentForPackage can return null. The extra is added only
							// to a non-null intent, but AppUtils.startActivity receives the intent
							// either way.
							intent2 = getContext().getPackageManager().getLaunchIntentForPackage(openpackage);
							if (intent2 != null) {
								intent2.putExtra("is_start_hall", false);
							}
							AppUtils.startActivity(getContext(), intent2);
						} else if (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(activityName) || !TextUtils.isEmpty(actionName)) {
							if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activityName)) {
								intent2.setClassName(packageName, activityName);
							}
							if (!TextUtils.isEmpty(actionName)) {
								intent2.setAction(actionName);
							}
							// Copies only entries that have a non-empty String key and a String or
							// Integer value; all others are skipped. appendInfo entries are copied
							// after paramsJson, so a key found in both ends up with the appendInfo
							// value.
							if (jsonMap != null && !jsonMap.isEmpty()) {
								Set<Entry<Object, Object>> entrySet = jsonMap.entrySet();
								Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
								while (iterator.hasNext()) {
									Entry<Object, Object> entry = iterator.next();
									Object key = entry.getKey();
									Object value = entry.getValue();
									String keyStr = null;
									if (key instanceof String) {
										keyStr = (String) key;
									}
									if (StringUtils.isNotEmpty(keyStr)) {
										if (value instanceof String) {
											intent2.putExtra(keyStr, String.valueOf(value));
										}
										if (value instanceof Integer) {
											intent2.putExtra(keyStr, (Serializable) value);
										}
									}
								}
							}
							if (appendInfoMap != null && !appendInfoMap.isEmpty()) {
								Set<Entry<Object, Object>> entrySet = appendInfoMap.entrySet();
								Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
								while (iterator.hasNext()) {
									Entry<Object, Object> entry = iterator.next();
									Object key = entry.getKey();
									Object value = entry.getValue();
									String keyStr = null;
									if (key instanceof String) {
										keyStr = (String) key;
									}
									if (StringUtils.isNotEmpty(keyStr)) {
										if (value instanceof String) {
											intent2.putExtra(keyStr, String.valueOf(value));
										}
										if (value instanceof Integer) {
											intent2.putExtra(keyStr, (Serializable) value);
										}
									}
								}
							}
							try {
								intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent2);
							} catch (Exception e) {
								mode.setCp(TencentHallManager.HALL_TYPE);
								updateProgressBg();
								downloadAndInstallHall(TencentHallManager.getInstance(getContext().getApplicationContext()));
							}
						}
					}
					break;
				// Same flow as case 318, but the fallback fetch goes through HuangHallManager.
				case 344:
					Intent huangIntent = new Intent();
					if (!TextUtils.isEmpty(packageName)
							&& !TextUtils.isEmpty(activityName)) {
						huangIntent.setClassName(packageName, activityName);
					}
					if (!TextUtils.isEmpty(actionName)) {
						huangIntent.setAction(actionName);
					}
					try {
						huangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(huangIntent);
					} catch (Exception e) {
						mode.setCp(HuangHallManager.HALL_TYPE);
						updateProgressBg();
						downloadAndInstallHall(HuangHallManager.getInstance(getContext().getApplicationContext()));
					}
					break;
				// Does nothing when packageName is empty. If the package is not installed, it
				// opens the detail page with "openpackagename" instead of launching the app.
				case 801:
					Intent intent5 = new Intent();
					if (!TextUtils.isEmpty(packageName)) {
						if(AppUtils.isInstallByread(getContext(),packageName)){
							// 旧版本通过游戏详情页打开
							if(packageName.equals("com.tea.tv.room")){
								PackageInfo info = AppUtils.getInstalledPackageInfo(getContext(), packageName);
								if(info.versionCode<59){
									intent5.setAction("com.ralsadex.appstore.activities.GameDetailActivity");
									intent5.putExtra("openpackagename", packageName);
									mContext.startActivity(intent5);
									break;
								}
							}
							if (!TextUtils.isEmpty(packageName)
									&& !TextUtils.isEmpty(activityName)) {
								intent5.setClassName(packageName, activityName);
							}
							if (!TextUtils.isEmpty(actionName)) {
								intent5.setAction(actionName);
							}
							if (jsonMap != null && !jsonMap.isEmpty()) {
								Set<Entry<Object, Object>> entrySet = jsonMap.entrySet();
								Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
								while (iterator.hasNext()) {
									Entry<Object, Object> entry = iterator.next();
									Object key = entry.getKey();
									Object value = entry.getValue();
									String keyStr = null;
									if (key instanceof String) {
										keyStr = (String) key;
									}
									if (StringUtils.isNotEmpty(keyStr)) {
										if (value instanceof String) {
											intent5.putExtra(keyStr, String.valueOf(value));
										}
										if (value instanceof Integer) {
											intent5.putExtra(keyStr, (Serializable) value);
										}
									}
								}
							}
							if (appendInfoMap != null && !appendInfoMap.isEmpty()) {
								Set<Entry<Object, Object>> entrySet = appendInfoMap.entrySet();
								Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
								while (iterator.hasNext()) {
									Entry<Object, Object> entry = iterator.next();
									Object key = entry.getKey();
									Object value = entry.getValue();
									String keyStr = null;
									if (key instanceof String) {
										keyStr = (String) key;
									}
									if (StringUtils.isNotEmpty(keyStr)) {
										if (value instanceof String) {
											intent5.putExtra(keyStr, String.valueOf(value));
										}
										if (value instanceof Integer) {
											intent5.putExtra(keyStr, (Serializable) value);
										}
									}
								}
							}
							intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent5);
						}else{
							intent5.setAction("com.ralsadex.appstore.activities.GameDetailActivity");
							intent5.putExtra("openpackagename", packageName);
							mContext.startActivity(intent5);
						}
					}
					break;
				case 821:
					Intent intent6 = new Intent();
					intent6.setAction("com.ralsadex.appstore.activities.GoodsDetailActivity");
					intent6.putExtra("id", subId);
					mContext.startActivity(intent6);
					break;
				case 822:
					Intent intent7 = new Intent();
					intent7.setAction("com.ralsadex.appstore.activities.CommodityClassifyActivity");
					mContext.startActivity(intent7);
					break;
				// Generic launch: optional component and action, plus the same String and Integer
				// extras copied from both maps, in the same order as case 320.
				default:
					Intent intent8 = new Intent();
					if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activityName)) {
						intent8.setClassName(packageName, activityName);
					}
					if (!TextUtils.isEmpty(actionName)) {
						intent8.setAction(actionName);
					}
					if (jsonMap != null && !jsonMap.isEmpty()) {
						Set<Entry<Object, Object>> entrySet = jsonMap.entrySet();
						Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
						while (iterator.hasNext()) {
							Entry<Object, Object> entry = iterator.next();
							Object key = entry.getKey();
							Object value = entry.getValue();
							String keyStr = null;
							if (key instanceof String) {
								keyStr = (String) key;
							}
							if (StringUtils.isNotEmpty(keyStr)) {
								if (value instanceof String) {
									intent8.putExtra(keyStr, String.valueOf(value));
								}
								if (value instanceof Integer) {
									intent8.putExtra(keyStr, (Serializable) value);
								}
							}
						}
					}
					if (appendInfoMap != null && !appendInfoMap.isEmpty()) {
						Set<Entry<Object, Object>> entrySet = appendInfoMap.entrySet();
						Iterator<Entry<Object, Object>> iterator = entrySet.iterator();
						while (iterator.hasNext()) {
							Entry<Object, Object> entry = iterator.next();
							Object key = entry.getKey();
							Object value = entry.getValue();
							String keyStr = null;
							if (key instanceof String) {
								keyStr = (String) key;
							}
							if (StringUtils.isNotEmpty(keyStr)) {
								if (value instanceof String) {
									intent8.putExtra(keyStr, String.valueOf(value));
								}
								if (value instanceof Integer) {
									intent8.putExtra(keyStr, (Serializable) value);
								}
							}
						}
					}
					intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent8);
					break;
				}
			} catch (Exception e) {	
				MyToast.makePrompt(getContext(),"不支持该类型跳转").show();
				DCEvent.onEvent("COLUMN_ERROR");
			}
		}
	}

	/**
	 * Stores the manager in the field that the handler uses. While that manager is already
	 * downloading or installing, the user only gets a prompt. Otherwise a listener is registered
	 * and manager.init() starts the work. The listener changes flags and posts messages, so
	 * drawing and state changes run in mhandler.
	 */
	private void downloadAndInstallHall(HallManager manager) {
		this.manager = manager;
		if (this.manager != null) {

			if (this.manager.isHallDownloading()
					|| this.manager.isHallInstalling()) {
				MyToast.makePrompt(getContext(), R.string.loading_game_hall)
						.show();
			} else {

				this.manager
						.setOnDownloadListener(new HallManager.DownloadListener() {

							@Override
							public void onProgressChanged(int progress) {
								// A real progress report clears fadeDowload. Only a changed value
								// posts DOWNLOAD_START, so repeated reports of the same percentage
								// queue nothing.
								downloading = true;
								fadeDowload = false;
								if (progress != downloadProgress) {
									downloadProgress = progress;
									Message mess = mhandler.obtainMessage();
									mess.what = DOWNLOAD_START;
									mess.obj = downloadProgress;
									mhandler.sendMessage(mess);
								}
							}

							@Override
							public void onFileExistsed() {
								GameLog.i(getClass(), "onFileExistsed");
								downloading = true;

								drawDownloadProgress = true;
								if (downloadProgress == 0) {
									if (fadeDowload) {
										downloadProgress = 0;
										Message mess = mhandler.obtainMessage();
										mess.what = DOWNLOAD_START;
										mess.obj = downloadProgress;
										mhandler.sendMessage(mess);
									} else {
										downloadProgress = 100;
										Message mess = mhandler.obtainMessage();
										mess.what = DOWNLOAD_PROGRESS;
										mess.obj = downloadProgress;
										mhandler.sendMessage(mess);
									}
								}
							}

							@Override
							public void onDownloadFailed() {
								mhandler.sendEmptyMessage(REQUEST_FAILED);
							}
						});
				this.manager.init();
			}
		}
	}

	/**
	 * State machine for one hall download. It is created with the no-argument Handler constructor,
	 * so it runs on the looper of the thread that built the view.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 检查应用安装状态
			case CHECK_APP_INSTALL_STATE:
				// Re-posts itself every 1000 ms until openPackageName is installed. Then it resets
				// every flag, repaints, and tells HomeActivity to clear its shortcut notice.
				manager.setOnDownloadListener(null);
				if (AppUtils.isInstallByread(getContext(), openPackageName)) {
					drawDownloadProgress = false;
					downloading = false;

					// update dowload dialog
					dialogshowed = false;
					fadeDowload = true;

					invalidate();

					((HomeActivity) getContext()).updateShorcut(false, null,
							manager.getType());
					GameLog.i(TAG, "CHECK_APP_INSTALL_STATE");
					MyToast.makeText(mContext, R.string.loaded_success,
							Toast.LENGTH_LONG).show();

				} else {
					mhandler.sendEmptyMessageDelayed(CHECK_APP_INSTALL_STATE,
							1000);
				}
				break;
			// 开始下载
			case DOWNLOAD_START:
				// dialogshowed limits the HomeActivity start notice to once per run. The message
				// is then passed on as a progress update.
				if (!dialogshowed) {
					dialogshowed = true;
					((HomeActivity) getContext()).updateShorcut(true,
							manager.getStartDownloadString(), manager.getType());
				}
				Message mess = mhandler.obtainMessage();
				mess.what = DOWNLOAD_PROGRESS;
				mess.obj = msg.obj;
				mhandler.sendMessage(mess);
				break;
			// 下载进度
			case DOWNLOAD_PROGRESS:
				drawDownloadProgress = true;
				GameLog.i(this.getClass(), "downloadProgress: "
						+ downloadProgress);
				invalidate();
				// With fadeDowload set, the bar fills itself by 1 every 50 ms. From 0 it takes 100
				// steps, about 5 s, and posts DOWNLOAD_END once the value reaches 100. With real
				// progress, only a value of exactly 100 schedules DOWNLOAD_END, after 500 ms.
				if (fadeDowload) {
					if (downloadProgress < 100) {
						mess = mhandler.obtainMessage();
						mess.what = DOWNLOAD_PROGRESS;
						mess.obj = downloadProgress++;
						mhandler.sendMessageDelayed(mess, 50);
					} else {
						Message mess2 = mhandler.obtainMessage();
						mess2.what = DOWNLOAD_END;
						mess2.obj = manager.getHallApkPath();
						mhandler.sendMessage(mess2);
					}
				} else {
					if (downloadProgress == 100) {
						Message mess2 = mhandler.obtainMessage();
						mess2.what = DOWNLOAD_END;
						mess2.obj = manager.getHallApkPath();
						mhandler.sendMessageDelayed(mess2, 500);
					}
				}
				break;
			case MSG_DOWNLOAD_ERROR_TIMEOUT:
				manager.setOnDownloadListener(null);
				Toast.makeText(mContext, R.string.donwload_timeout,
						Toast.LENGTH_LONG).show();
				break;

			// 下载失败
			case DOWNLOAD_FAILED:
				drawDownloadProgress = false;
				downloading = false;

				// update dowload dialog
				dialogshowed = false;
				fadeDowload = true;

				manager.setOnDownloadListener(null);
				((HomeActivity) getContext()).updateShorcut(false, null,
						manager.getType());
				break;
			// 下载完成
			case DOWNLOAD_END:
				// msg.obj carries the hall APK path from getHallApkPath. Nothing happens unless
				// the file exists. Both install outcomes delete the file afterwards.
				String installApkPath = (String) msg.obj;
				final File installFile = new File(installApkPath);
				if (installFile.exists()) {
					manager.installApk(getContext(), installApkPath,
							new InstallApkHelper.InstallCallback() {

								@Override
								public void onInstallApkStart(String pkgName,
										String openPkg) {
									openPackageName = openPkg;
								}

								@Override
								public void onInstallApkError(String pkgName,
										InstallApkHelper.ErrorCode error) {
									mhandler.sendEmptyMessageDelayed(
											INSTALL_FAILED, 100);
									if (installFile.exists()) {
										installFile.delete();
									}
								}

								@Override
								public void onInstallApkComplete(String pkgName,
										int version) {
									// Pending checks are removed before a new one is posted, so
									// only one polling chain runs at a time.
									mhandler.removeMessages(CHECK_APP_INSTALL_STATE);
									mhandler.sendEmptyMessageDelayed(
											CHECK_APP_INSTALL_STATE, 1000);
									if (installFile.exists()) {
										installFile.delete();
									}
								}

							});
					// Clearing the listener after installApk stops late download callbacks from
					// restarting the progress states.
					manager.setOnDownloadListener(null);
				}
				break;
			// Resets every flag so the tile becomes clickable again, then tells the user and
			// HomeActivity.
			case REQUEST_FAILED:
				drawDownloadProgress = false;
				downloading = false;
				dialogshowed = false;
				fadeDowload = true;
				invalidate();
				MyToast.makePrompt(getContext(), R.string.request_gamehall_failed).show();
				((HomeActivity) getContext()).updateShorcut(false, null, manager.getType());
				manager.setOnDownloadListener(null);
				break;
			// Shows the same reset as REQUEST_FAILED, but with an install-failed toast. It is
			// posted 100 ms after onInstallApkError.
			case INSTALL_FAILED:
				drawDownloadProgress = false;
				downloading = false;
				invalidate();

				// update dowload dialog
				dialogshowed = false;
				fadeDowload = true;

				manager.setOnDownloadListener(null);
				Toast.makeText(mContext, R.string.install_failed,
						Toast.LENGTH_LONG).show();
				((HomeActivity) getContext()).updateShorcut(false, null,
						manager.getType());
				break;
			}
		};
	};
	/**
	 * Set only by downloadAndInstallHall. The handler cases dereference it, so they rely on a
	 * download having started first.
	 */
	private HallManager manager;

	/**
	 * drawDownloadProgress is cleared first, so only the downloading argument decides whether idle
	 * hall art is loaded, based on cp and tHeight. Passing false keeps the old maskPic, but onDraw
	 * hides it.
	 */
	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
		drawDownloadProgress = false;
		if (downloading && !drawDownloadProgress) {
			if (mode != null
					&& StringUtils.equals(mode.getCp(),
							TencentHallManager.HALL_TYPE)) {
				if (tHeight > 290) {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_tencent_game_589);
				} else {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_tencent_game_290);
				}
			} else if (mode != null
					&& StringUtils.equals(mode.getCp(),
							HuangHallManager.HALL_TYPE)) {
				if (tHeight > 290) {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_leyou_game_589);
				} else {
					maskPic = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_leyou_game_290);
				}
			}

		}
		invalidate();
	}

	/**
	 * True while a hall is fetched or installed. It blocks onClick and shows maskPic.
	 */
	private boolean downloading;
	/**
	 * Percentage from 0 to 100 that drives the width of the progress bar.
	 */
	private int downloadProgress;
	/**
	 * True until a real progress value arrives, and true again after every finish or failure.
	 * While true, the handler animates the bar by itself.
	 */
	private boolean fadeDowload = true;
	private boolean drawDownloadProgress;
	/**
	 * Makes sure the HomeActivity start notice is sent only once per download run.
	 */
	private boolean dialogshowed = false;

}
