/*
 * Shows a dialog while a game downloads. Showing it asks the app's download service to start
 * downloading the chosen app and records the download with two analytics calls. Dismissing it
 * before the raw progress reaches 485 asks the service to stop. setApp must run before show,
 * because show reads the app id and base info; it should also run before onCreate, because the
 * poster background and caption are loaded only there. Progress arrives through setProgress and
 * appears both in a progress view and as a percentage.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dataeye.channel.tv.DCResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.StoreApp;
import com.ralsadex.appstore.widget.GameLoadProgressView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.gamecenter.datag.DataGAgent;

public class GameStartDialog extends AlertDialog {

	private GameLoadProgressView progressView;
	private TextView progressTextView;

	private StoreApp mApp;
	/**
	 * Raw progress as passed to setProgress; the text divides it by 5, and dismiss compares it
	 * with 485.
	 */
	private int progress;

	private View parentView;
	private TextView loadingTextView;
	private AppBaseInfo baseInfo;

	public GameStartDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_start_game);
		parentView = findViewById(R.id.parent);
		progressView = (GameLoadProgressView) findViewById(R.id.progress_view);
		progressTextView = (TextView) findViewById(R.id.download_progress);
		loadingTextView = (TextView) findViewById(R.id.loading_text);
		updateLoadingImage();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		if (progressTextView != null) {
			// Integer division: progress 250 shows "50%" and 499 shows "99%".
			progressTextView.setText((progress / 5) + "%");
		}
		// progressView is only assigned in onCreate, so setProgress is meant to be called after
		// the dialog has been created.
		progressView.setProgress(progress);
	}

	@Override
	public void show() {
		super.show();
		Intent intent = new Intent();
		// The service is addressed by an action plus this app's own package name, which limits the
		// intent to components of this package.
		intent.setAction("com.ralsadex.gamecenter.downloadServices.AppDownloadService");
		intent.setPackage(getContext().getPackageName());
		intent.putExtra("appid", mApp.getId());
		intent.putExtra("Resource", "detail");
		intent.putExtra("Type", "download");
		getContext().startService(intent);
		// Both analytics calls tag the download with the same "app_detail_page" location, matching
		// the "detail" resource extra sent to the service.
		DCResource.onDownloadFromResourceLocation(baseInfo.getPackageName(),
				"app_detail_page");
		DataGAgent.downloadEvent(getContext(), baseInfo.getPackageName(),
				baseInfo.getTitle(), "app_detail_page");
	}

	@Override
	public void dismiss() {
		super.dismiss();

		// Example: progress 480 (shown as 96%) sends the stop request; at 485 or above (97%) the
		// download is left running.
		if (progress < 485) {
			// 关闭当前下载
			Intent intent = new Intent();
			intent.setAction("com.ralsadex.gamecenter.downloadServices.stopDownload");
			intent.setPackage(getContext().getPackageName());
			intent.putExtra("appid", mApp.getId());
			getContext().startService(intent);
		}
	}

	/**
	 * Stores the app and its base info for show, dismiss and updateLoadingImage to read.
	 */
	public void setApp(StoreApp app) {
		mApp = app;
		baseInfo = mApp.getBaseInfo();
	}

	private void updateLoadingImage() {
		// Without an app nothing is loaded, so the caption and background stay as the layout
		// defines them.
		if (mApp != null) {
			if (loadingTextView != null) {
				loadingTextView.setText(mApp.getBaseInfo()
						.getPosterUrlComments());
			}

			if (parentView != null) {
				String loadingUrl = mApp.getBaseInfo().getPosterUrl();
				if (loadingUrl != null && !TextUtils.isEmpty(loadingUrl)) {
					// The poster loads asynchronously. Only a successful load replaces the parent
					// background; a start, failure or cancel leaves it untouched.
					ImageLoader.getInstance().loadImage(loadingUrl,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									parentView
											.setBackground(new BitmapDrawable(
													getContext()
															.getResources(),
													loadedImage));
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

								}
							});
				}
			}
		}
	}
}
