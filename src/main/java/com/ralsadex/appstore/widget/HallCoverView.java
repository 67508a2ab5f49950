/*
 * Draws a cover image with a progress bar over an icon while a game hall APK is fetched, then
 * installs the APK and waits until the package appears. showDownloadHallCoverImage starts a
 * one-second Timer whose CheckDownloadTask polls OtherHallManager on a background thread and posts
 * messages to mhandler. mhandler runs on the thread that built the view; it redraws, advances
 * progress, installs on DOWNLOAD_END and polls install state. downloadProgress, fadeDowload and
 * showHallCoverImage are shared by the timer task, the handler and onDraw.
 */
package com.ralsadex.appstore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralsadex.appstore.activities.ClassifyDetailActivity;
import com.ralsadex.appstore.activities.NecessaryActivity;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.OtherHallManager;
import com.ralsadex.appstore.utils.RootSeeker;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class HallCoverView extends View {
	private static final String TAG = "HallCoverView";

	/**
	 * Top-left corner of the progress bar in view pixels, set by showDownloadHallCoverImage to 30
	 * px in from the left and bottom edges.
	 */
	private int progressX;
	private int progressY;
	/**
	 * Full bar width, taken from the background bitmap in init; the filled part is scaled against
	 * it.
	 */
	private int progressWidth;
	/**
	 * Treated by onDraw as a percent of progressWidth.
	 */
	private int downloadProgress;

	private Bitmap hallCoverImage;
	private Bitmap progressBgBitmap;
	private Bitmap progressBitmap;
	private NinePatch progressPatch;
	private Rect rect;
	private boolean showHallCoverImage;
	/**
	 * True while no real download has been seen, in which case the handler fakes progress by
	 * stepping it one per message. The timer task clears it when OtherHallManager reports a
	 * download or has no APK path, and dismissCover and the error cases set it back.
	 */
	private boolean fadeDowload = true;
	/**
	 * Polls download state while the cover is shown; cancelled on hide, on a request error, or
	 * once an APK path exists with no download running.
	 */
	private Timer checkDownloadTimer;
	/**
	 * 更新下载进度
	 */
	private static final int DOWNLOAD_PROGRESS = 1;
	/**
	 * 下载出错
	 */
	private static final int MSG_DOWNLOAD_ERROR_TIMEOUT = 2;
	/**
	 * 关闭下载界面
	 */
	private static final int DISMISS_PROGRESS_DG = 3;

	/**
	 * 下载结束
	 */
	private static final int DOWNLOAD_END = 4;
	/**
	 * 下载失败
	 */
	private static final int DOWNLOAD_FAILED = 5;
	/**
	 * 检测App安装状态
	 */
	private static final int CHECK_APP_INSTALL_STATE = 6;

	/**
	 * 安装失败
	 */
	private static final int INSTALL_FAILED = 7;

	/**
	 * 展示获取腾讯游戏大厅失败
	 */
	private static final int REQUEST_FAILED = 9;

	/**
	 * Package read from the APK being installed, checked by the CHECK_APP_INSTALL_STATE poll.
	 */
	private String openPackageName;

	public HallCoverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HallCoverView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HallCoverView(Context context) {
		this(context, null);
	}

	private void init() {
		hallCoverImage = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_cover_img);
		progressBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_hall_progress_bg);
		progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_hall_progress);
		progressWidth = progressBgBitmap.getWidth();
	}

	/**
	 * Resets progress to 0 and places the bar from the current height, so it should run after
	 * layout; before then getHeight() is 0 and the bar would sit at y = -30.
	 */
	public void showDownloadHallCoverImage(boolean isShow) {
		showHallCoverImage = isShow;
		progressX = 30;
		progressY = getHeight() - 30;
		setDownloadProgress(0);
		invalidate();
		if (isShow) {
			// 获取进度定时器
			if (checkDownloadTimer != null) {
				checkDownloadTimer.cancel();
			}
			// Any earlier timer was cancelled above, so only one polling task runs; the task fires
			// at once and then every 1000 ms.
			checkDownloadTimer = new Timer();
			checkDownloadTimer.schedule(new CheckDownloadTask(), 0, 1000);
		} else {
			if (checkDownloadTimer != null) {
				checkDownloadTimer.cancel();
			}
		}
	}

	/**
	 * Builds a fresh nine-patch and a zero-width rect at the bar's origin, which needs progressX
	 * and progressY set first. onDraw only stretches rect.right, so this must run before a visible
	 * draw; it does not redraw by itself.
	 */
	public void setDownloadProgress(int progress) {
		this.downloadProgress = progress;
		progressPatch = new NinePatch(progressBitmap, progressBitmap.getNinePatchChunk(), null);
		rect = new Rect(progressX, progressY, progressX, progressY + progressBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showHallCoverImage) {
			canvas.drawBitmap(hallCoverImage, 0, 0, null);
			canvas.drawBitmap(progressBgBitmap, progressX, progressY, null);
			// Multiplies before dividing: with a 200 px bar at 37, the fill is 200*37/100 = 74 px,
			// where dividing first would give 0.
			rect.right = progressX + (progressWidth * downloadProgress / 100);
			progressPatch.draw(canvas, rect);
		}
		super.onDraw(canvas);
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the view; the timer task goes through it for view work.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				showHallCoverImage = true;
				invalidate();
				// Simulated mode re-posts itself with no delay, raising downloadProgress by one
				// per message, and posts DOWNLOAD_END once it reaches 100; from 0 that takes 100
				// steps.
				if (fadeDowload) {
					if (downloadProgress < 100) {
						Message mess = mhandler.obtainMessage();
						mess.what = DOWNLOAD_PROGRESS;
						mess.obj = downloadProgress++;
						mhandler.sendMessage(mess);
					} else {
						Message mess = mhandler.obtainMessage();
						mess.what = DOWNLOAD_END;
						mess.obj = OtherHallManager.getInstance(getContext()).getTencentHallApkPath();
						mhandler.sendMessage(mess);
					}
				} else {
					// In real mode the timer task supplies progress; only exactly 100 triggers the
					// install, 500 ms later.
					if (downloadProgress == 100) {
						Message mess = mhandler.obtainMessage();
						mess.what = DOWNLOAD_END;
						mess.obj = OtherHallManager.getInstance(getContext()).getTencentHallApkPath();
						mhandler.sendMessageDelayed(mess, 500);
					}
				}
				break;

			case MSG_DOWNLOAD_ERROR_TIMEOUT:
				fadeDowload = true;
				showHallCoverImage = false;
				MyToast.makePrompt(getContext(), R.string.donwload_timeout).show();
				break;
			case DISMISS_PROGRESS_DG:
				showHallCoverImage = false;
				fadeDowload = true;
				invalidate();
				break;

			case DOWNLOAD_FAILED:
				dismissCover();
				MyToast.makePrompt(mContext, R.string.download_failed).show();
				break;

			case DOWNLOAD_END:
				String installApkPath = (String) msg.obj;
				Log.d(TAG, "installApkPath->" + installApkPath);
				installApk(installApkPath);
				break;

			case CHECK_APP_INSTALL_STATE:
				// 开始检查apk是否安装完毕
				if (AppUtils.isInstallByread(getContext(), openPackageName)) {
					dismissCover();
					MyToast.makePrompt(getContext(), R.string.app_install_success).show();
				} else {
					// No retry limit: the check repeats every second until the package is reported
					// installed.
					mhandler.sendEmptyMessageDelayed(CHECK_APP_INSTALL_STATE, 1000);
				}
				break;

			case INSTALL_FAILED:
				dismissCover();
				MyToast.makePrompt(getContext(), R.string.install_failed).show();
				break;
			case REQUEST_FAILED:
				dismissCover();
				MyToast.makePrompt(getContext(), R.string.load_tencent_gamehall_failed).show();
				break;

			}
		}
	};

	/**
	 * 检查下载进度
	 */
	private class CheckDownloadTask extends TimerTask {

		/**
		 * Runs on the Timer thread, writing downloadProgress and fadeDowload directly and leaving
		 * all view work to mhandler. A non-negative error code ends polling with REQUEST_FAILED;
		 * an empty APK path or an active download shows the real progress.
		 */
		@Override
		public void run() {
			// 只有下载失败会有code
			if (OtherHallManager.getInstance(getContext()).getTencentErrorCode() > -1) {
				mhandler.sendEmptyMessage(REQUEST_FAILED);
				cancel();
				checkDownloadTimer.cancel();
			} else {
				// 当无下载任务，重新初始化
				if (StringUtils.isEmpty(OtherHallManager.getInstance(getContext()).getTencentHallApkPath())) {
					// Polling continues in this branch, so init runs on every tick until a path
					// appears.
					OtherHallManager.getInstance(getContext()).init();

					fadeDowload = false;
					downloadProgress = OtherHallManager.getInstance(getContext()).getTencentDownloadProgress();
					// 显示下载
					Message mess = mhandler.obtainMessage();
					mess.what = DOWNLOAD_PROGRESS;
					mess.obj = downloadProgress;
					mhandler.sendMessage(mess);
				} else {
					if (OtherHallManager.getInstance(getContext()).isTencentHallDownloading()) {
						fadeDowload = false;
						downloadProgress = OtherHallManager.getInstance(getContext())
								.getTencentDownloadProgress();
						// 显示下载
						Message mess = mhandler.obtainMessage();
						mess.what = DOWNLOAD_PROGRESS;
						mess.obj = downloadProgress;
						mhandler.sendMessage(mess);
					} else {
						// APK path set and nothing downloading: with no real download seen,
						// progress is faked from 0; otherwise 100 is posted so the handler
						// installs after its delay. Either way polling stops here.
						showHallCoverImage = true;
						if (fadeDowload) {
							downloadProgress = 0;
							Message mess = mhandler.obtainMessage();
							mess.what = DOWNLOAD_PROGRESS;
							mess.obj = downloadProgress;
							mhandler.sendMessage(mess);
						} else {
							downloadProgress = 100;
							Message mess = mhandler.obtainMessage();
							mess.what = DOWNLOAD_PROGRESS;
							mess.obj = downloadProgress;
							mhandler.sendMessage(mess);
						}
						checkDownloadTimer.cancel();
					}
				}
			}
		}

	}

	/**
	 * 关闭下载界面
	 */
	private void dismissCover() {
		// Also clears the package name OtherHallManager holds for the hosting screen, chosen by
		// the activity type of the view's context.
		showHallCoverImage = false;
		fadeDowload = true;
		invalidate();
		if ((Activity) getContext() instanceof NecessaryActivity) {
			OtherHallManager.getInstance(mContext).setNecessaryPackageName(null);
		} else if ((Activity) getContext() instanceof ClassifyDetailActivity) {
			OtherHallManager.getInstance(mContext).setCategoryListPackageName(null);
		}
	}
	
    /**
     * install apk
     * @param apkPath
     */
    private void installApk(String apkPath){
    	// Posts nothing when the file is missing or the archive yields no package info; exceptions
    	// inside the try post INSTALL_FAILED after 100 ms.
    	File file = new File(apkPath);
		if (file.exists()) {
			RootSeeker.chmod("/data/data");
			RootSeeker.chmod("/data/data/com.ralsadex.gamecenter/files/");
			RootSeeker.chmod(file.getAbsolutePath());
			try {
				Uri mPackageURI = Uri.fromFile(file);
				if (mPackageURI != null) {
					Log.i(TAG, "mPackageURI: " + mPackageURI);
					PackageManager pm = getContext().getPackageManager();
					PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
							PackageManager.GET_ACTIVITIES);
					Log.d(TAG, "PackageInfo is " + packageInfo);
					if (packageInfo != null) {
						// If the package is already known (GET_UNINSTALLED_PACKAGES also matches
						// removed packages whose data was kept), INSTALL_REPLACE_EXISTING is set;
						// NameNotFoundException leaves 0 for a fresh install.
						int installFlags = 0;
						try {
							PackageInfo pi = pm.getPackageInfo(packageInfo.packageName,
									PackageManager.GET_UNINSTALLED_PACKAGES);
							if (pi != null) {
								installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						Log.d(TAG, "installFlags:" + installFlags);
						openPackageName = packageInfo.packageName;
						// installPackage is a hidden PackageManager method, so it is looked up by
						// reflection; it completes asynchronously, so success is found by the
						// state poll that starts 4 s later.
						PackageManager.class.getMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class)
								.invoke(pm, mPackageURI, null, installFlags, packageInfo.packageName);
						// 稍后开始检查安装状态
						mhandler.sendEmptyMessageDelayed(CHECK_APP_INSTALL_STATE, 4000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mhandler.sendEmptyMessageDelayed(INSTALL_FAILED, 100);
			}
		}
    }
}
