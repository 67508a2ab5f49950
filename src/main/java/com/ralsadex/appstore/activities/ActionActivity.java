/*
 * Opens another app's activity, named by intent extras, once that app is installed, and shows a
 * progress bar in the meantime. Only cpcode GAME_HUANG does any work. If the package is already
 * installed, the bar fills by itself and then the target is launched. Otherwise HuangHallManager
 * downloads the APK and its progress drives the bar. Completion or failure is posted to mHandler,
 * which hands the APK path to InstallApkHelper and launches the target once the install completes.
 */
package com.ralsadex.appstore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.HallManager;
import com.ralsadex.appstore.utils.HuangHallManager;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

public class ActionActivity extends BaseActivity {

	private ImageView bgImageView;
	private ProgressBar downloadProgressBar;

	private final static int MSG_DOWNLOAD_FAILED = 1;
	private final static int MSG_DOWNLOAD_END = 2;
	private final static int MSG_FADE_PROGRESS = 3;

	/**
	 * Step of the simulated fill, from 0 to 100; it is reset to 0 when it reaches 100.
	 */
	private int fadeProgress = 0;

	private String packageName;
	private String activityName;
	private String cpcode;

	private HallManager hallManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);
		bgImageView = (ImageView) findViewById(R.id.action_bg);
		downloadProgressBar = (ProgressBar) findViewById(R.id.action_progress);
		packageName = getIntent().getStringExtra("packagename");
		activityName = getIntent().getStringExtra("activityname");
		cpcode = getIntent().getStringExtra("cpcode");

		// Only a GAME_HUANG request with a missing name is sent home; other cpcodes go on with
		// whatever extras they have.
		if (!TextUtils.isEmpty(cpcode) && cpcode.equals("GAME_HUANG")) {
			if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activityName)) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				return;
			}
		}

		if ("GAME_HUANG".equals(cpcode)) {
			bgImageView.setBackgroundResource(R.drawable.action_bobo_bg);
			// There is nothing to download, so the fill animation runs from 0 and launches the
			// target when it finishes.
			if (AppUtils.appInstalled(packageName, this)) {
				downloadProgressBar.setProgress(0);
				mHandler.sendEmptyMessage(MSG_FADE_PROGRESS);
				return;
			}
			hallManager = HuangHallManager.getInstance(this);
		}
		// Stays null for any cpcode other than GAME_HUANG, so then no download starts and no
		// message is ever posted.
		if (hallManager != null) {
			hallManager.setOnDownloadListener(new HallManager.DownloadListener() {

				@Override
				public void onProgressChanged(int progress) {
					Log.i("andy-trace", "progress: " + progress);
					downloadProgressBar.setProgress(progress);
					if (progress == 100) {
						mHandler.sendEmptyMessage(MSG_DOWNLOAD_END);
					}
				}

				@Override
				public void onFileExistsed() {
					Log.i("andy-trace", "onFileExistsed");
					// The APK is already on disk, so the same fill runs; since the app is not
					// installed at its end, the handler moves on to installing that file.
					downloadProgressBar.setProgress(0);
					mHandler.sendEmptyMessage(MSG_FADE_PROGRESS);
				}

				@Override
				public void onDownloadFailed() {
					Log.i("andy-trace", "onDownloadFailed");
					mHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
				}
			});
			hallManager.init();
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FADE_PROGRESS:
				// Adds 1 every 30 ms, so a fill from 0 takes 100 ticks, about 3 seconds, before
				// the install check.
				if (fadeProgress < 100) {
					fadeProgress++;
					downloadProgressBar.setProgress(fadeProgress);
					mHandler.sendEmptyMessageDelayed(MSG_FADE_PROGRESS, 30);
				} else {
					fadeProgress = 0;
					if (AppUtils.appInstalled(packageName, ActionActivity.this)) {
						Intent i = new Intent();
						i.setClassName(packageName, activityName);
						startActivity(i);
						finish();
					} else {
						mHandler.sendEmptyMessage(MSG_DOWNLOAD_END);
					}
				}
				break;
			case MSG_DOWNLOAD_END:
				String path = hallManager.getHallApkPath();
				if (cpcode.equals("GAME_HUANG")) {
					InstallApkHelper.getInstance().install(ActionActivity.this, null, path, new InstallApkHelper.InstallCallback() {

						@Override
						public void onInstallApkStart(String appid, String appName) {
							return;
						}

						@Override
						public void onInstallApkError(String appid, InstallApkHelper.ErrorCode error) {
							return;
						}

						@Override
						public void onInstallApkComplete(String packageName, int errorCode) {
							// packageName here is the callback's argument, not the field, while
							// activityName comes from the intent; nothing happens when the package
							// is still missing.
							if (AppUtils.appInstalled(packageName, ActionActivity.this)) {
								Intent i = new Intent();
								i.setClassName(packageName, activityName);
								startActivity(i);
								finish();
							} else {
								return;
							}
						}
					});
				} else if (cpcode.equals("GAME_KOBOX")) {
					
				}
				break;
			case MSG_DOWNLOAD_FAILED:
				// Only a toast is shown; the activity stays open with the bar where the download
				// left it.
				MyToast.makeText(ActionActivity.this, "加载失败", 1).show();
				break;
			default:
				break;
			}
		};
	};

}
