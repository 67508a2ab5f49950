/*
 * Shows one announcement passed in the Intent: its title, its HTML body in a transparent WebView
 * and a background image loaded asynchronously. The button opens the game detail screen, or, for
 * hall-type apps, launches the hall through an Intent built from the app's action or component
 * plus JSON extras. If that launch fails and no hall package is recorded yet, a download prompt
 * appears and a TimerTask polls the hall manager once a second. The task posts progress to
 * mhandler, which at 100 schedules the install and then polls until the installed package appears;
 * onDestroy stops the timer and clears queued messages.
 */
package com.ralsadex.appstore.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.AppInfo;
import com.ralsadex.appstore.bean.GameAnnouncement;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.TencentHallManager;
import com.ralsadex.appstore.view.DownloadPromptDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("NewApi")
public class NoticeDetailActivity extends BaseActivity {
	
	/**
	 * Message codes handled by mhandler; the timer task and the install callbacks post them from
	 * outside the main thread.
	 */
	private static final int DOWNLOAD_PROGRESS = 1;
	private static final int MSG_DOWNLOAD_ERROR_TIMEOUT = 2;
	private static final int DOWNLOAD_END = 4;
	private static final int CHECK_APP_INSTALL_STATE = 6;
	private static final int INSTALL_FAILED = 7;
	private static final int REQUEST_FAILED = 9;

	
	private GameAnnouncement announcement;
	private TextView titleView;
	private WebView contentView;
	private Button browseButton;
	private View parentView;
	private Timer checkDownloadTimer;
	/**
	 * Set on the first failed launch so the prompt and timer start at most once per screen; later
	 * failures only show a toast.
	 */
	private boolean showedDownloadHallDialog;
	private DownloadPromptDialog downloadPromptDialog;
	/**
	 * Written by the timer thread and read by mhandler on the main thread.
	 */
	private int downloadProgress;
	/**
	 * Package name reported when an install starts; CHECK_APP_INSTALL_STATE polls until it is
	 * installed.
	 */
	private String openPackageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);

		announcement = (GameAnnouncement) getIntent().getSerializableExtra("announcement");
		// Without an announcement there is nothing to show, so the screen closes before any view
		// is bound.
		if (announcement == null) {
			finish();
		} else {

			titleView = (TextView) findViewById(R.id.notice_detail_title);
			contentView = (WebView) findViewById(R.id.notice_detail_info);
			browseButton = (Button) findViewById(R.id.notice_detail_btn);
			parentView =  findViewById(R.id.parent);
			titleView.setText(announcement.getName());
			contentView.getSettings().setDefaultTextEncodingName("utf-8");
			contentView.setBackgroundColor(Color.TRANSPARENT);
			// A null base URL loads the description as inline HTML with no page origin.
			contentView.loadDataWithBaseURL(null, announcement.getDescription(),
					"text/html", "utf-8", null);
			ImageLoader.getInstance().loadImage(announcement.getBgimgurl(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Only a completed load replaces the background; a failed or cancelled load
					// keeps the layout's own.
					parentView.setBackground(new BitmapDrawable(getResources(), loadedImage));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			browseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfo appInfo = announcement.getAppinfo();
					String cpCode = appInfo.getCpcode();
					if(StringUtils.isNotEmpty(cpCode) && cpCode.equals(TencentHallManager.HALL_TYPE)){
						String paramsJson = appInfo.getParams();
						String actionName = appInfo.getActionname();
						String packageName = appInfo.getPackagename();
						String activityName = appInfo.getActivityname();
						Intent intent = new Intent();
						// An action takes precedence; an explicit component is used only when both
						// package and activity names are non-empty.
						if(StringUtils.isNotEmpty(actionName)){
							intent.setAction(actionName);
						} else if(StringUtils.isNotEmpty(packageName)
								&& StringUtils.isNotEmpty(activityName)){
							intent.setClassName(packageName, activityName);
						}
						if(StringUtils.isNotEmpty(paramsJson)){
							// Only String and Integer values under a non-empty String key become
							// extras; other value types are dropped. For example
							// {"tab":"rank","page":2} yields the extras tab="rank" and page=2.
							Map<String, Object> jsonMap = (Map) JSONParser.convertJsonToMap(paramsJson);
							Set<Entry<String, Object>> params = jsonMap.entrySet();
							Iterator<Entry<String, Object>> iterator = params.iterator();;
							while(iterator.hasNext()){
								Entry<String, Object> entry = iterator.next();
								Object objKey = entry.getKey();
								Object objValue = entry.getValue();
								String key = null;
								if(objKey instanceof String){
									key = (String) objKey;
								}
								if(StringUtils.isNotEmpty(key)){
									if(objValue instanceof String){
										intent.putExtra(key, String.valueOf(objValue));
									}
									if(objValue instanceof Integer){
										intent.putExtra(key, (int) objValue);
									}
								}
							}
						}
						// A successful launch returns at once; any exception from startActivity
						// moves on to the download path below.
						try {
							startActivity(intent);
							return;
						} catch (Exception e) {
							// A non-empty recorded hall package means a download was already set
							// up, so only a loading prompt is shown.
							if(StringUtils.isNotEmpty(TencentHallManager.getInstance(getApplicationContext()).getCategoryListPackageName())){
								MyToast.makePrompt(NoticeDetailActivity.this, R.string.loading_tencent_game_hall).show();
							} else {
								// start download hall
								TencentHallManager.getInstance(getApplicationContext()).setCategoryListPackageName(appInfo.getPackagename());
								if(!showedDownloadHallDialog){
									showedDownloadHallDialog = true;
									if(downloadPromptDialog == null){
										downloadPromptDialog = new DownloadPromptDialog(
												NoticeDetailActivity.this, null);
									}
									if(!downloadPromptDialog.isShowing()){
										downloadPromptDialog.show();
									}
									checkDownloadTimer = new Timer();
									// Runs CheckDownloadTask immediately and then every 1000 ms on
									// the timer's own thread.
									checkDownloadTimer.schedule(new CheckDownloadTask(), 0, 1000);
								} else {
									MyToast.makePrompt(NoticeDetailActivity.this, R.string.loading_tencent_game_hall).show();
								}
							}
						}
					} else {
						Intent intent = new Intent(NoticeDetailActivity.this,
								GameDetailActivity.class);
						intent.putExtra("id", announcement.getAppid());
						startActivity(intent);
					}
				}
			});
		}
	}
	
	
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String installApkPath;
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				// Only a progress of 100 acts: DOWNLOAD_END is scheduled 500 ms later, carrying
				// the hall APK path.
				if(downloadProgress == 100){
					Message mess = mhandler.obtainMessage();
					mess.what = DOWNLOAD_END;
					mess.obj = TencentHallManager.getInstance(getApplicationContext()).getHallApkPath();
					mhandler.sendMessageDelayed(mess, 500);
				}
				break;
			case MSG_DOWNLOAD_ERROR_TIMEOUT:
				Toast.makeText(NoticeDetailActivity.this,
						R.string.donwload_timeout, Toast.LENGTH_LONG).show();
				break;
			case DOWNLOAD_END:
				installApkPath = (String) msg.obj;
					installApk(installApkPath);
				break;
			// Re-posts itself every second with no limit, stopping only when the package is found
			// or when onDestroy clears the queue.
			case CHECK_APP_INSTALL_STATE:
				if (AppUtils.isInstallByread(NoticeDetailActivity.this, openPackageName)) {
					Toast.makeText(NoticeDetailActivity.this,
							R.string.app_install_success, Toast.LENGTH_LONG).show();
				} else {
					mhandler.sendEmptyMessageDelayed(CHECK_APP_INSTALL_STATE, 1000);
				}
				break;
			case INSTALL_FAILED:
				Toast.makeText(NoticeDetailActivity.this,
						R.string.install_failed, Toast.LENGTH_LONG).show();
				break;
			case REQUEST_FAILED:
				MyToast.makePrompt(NoticeDetailActivity.this, R.string.load_tencent_gamehall_failed).show();
				break;
			}
		};
	};
	
	
	@Override
	protected void onDestroy() {
		if (checkDownloadTimer != null) {
			checkDownloadTimer.cancel();
		}
		// Drops pending install checks and delayed messages so the handler does nothing more for
		// this activity after it is destroyed.
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	private void installApk(String apkPath) {
		File file = new File(apkPath);
		// When no file exists at the path, nothing happens and no message is shown.
		if(file.exists()){
			InstallApkHelper.getInstance().install(this, null, apkPath, new InstallApkHelper.InstallCallback() {
				
				@Override
				public void onInstallApkStart(String appid, String packageName) {
					openPackageName = packageName;
				}
				
				@Override
				public void onInstallApkError(String appid, InstallApkHelper.ErrorCode errorCode) {
					// Failure and completion are relayed through mhandler, so the toasts and
					// install checks run on the main thread.
					mhandler.sendEmptyMessageDelayed(INSTALL_FAILED, 100);
				}
				
				@Override
				public void onInstallApkComplete(String packageName, int returnCode) {
					mhandler.sendEmptyMessageDelayed(CHECK_APP_INSTALL_STATE, 1000);
				}
			});
		}
	}


	private class CheckDownloadTask extends TimerTask {

		@Override
		public void run() {
			// An error code above -1 counts as a failure: it is reported and both this task and
			// the timer stop.
			if(TencentHallManager.getInstance(getApplicationContext()).getErrorCode() > -1){
				mhandler.sendEmptyMessage(REQUEST_FAILED);
				this.cancel();
				checkDownloadTimer.cancel();
				return;
			}
			// While no APK path is known, init is called again on each tick.
			if(StringUtils.isEmpty(TencentHallManager.getInstance(getApplicationContext()).getHallApkPath())){
				TencentHallManager.getInstance(getApplicationContext()).init();
			} else {
				if(TencentHallManager.getInstance(getApplicationContext()).isHallDownloading()){
					downloadProgress = TencentHallManager.getInstance(getApplicationContext()).getDownloadProgress();
					Message mess = mhandler.obtainMessage();
					mess.what = DOWNLOAD_PROGRESS;
					mess.obj = downloadProgress;
					mhandler.sendMessage(mess);
				} else {
					Message mess = mhandler.obtainMessage();
					mess.what = DOWNLOAD_PROGRESS;
					downloadProgress = 100;
					mess.obj = downloadProgress;
					mhandler.sendMessage(mess);
					checkDownloadTimer.cancel();
				}
			}
		}
		
	}

	}
