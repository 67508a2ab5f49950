/*
 * A dialog that asks whether to update the app and can switch to showing download progress. It
 * cannot be dismissed by back or an outside touch. Both buttons only forward to an optional
 * OnButtonClickListener. The upgrade type decides the prompt text and cancel label. setUpgradeType
 * may come before or after the dialog is created, because setButtonTexts skips views not yet found
 * and onCreate applies the texts again.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

import org.apache.commons.lang3.StringUtils;

/**
 *         更新软件dialog
 * 
 */
public class UpgradeDialog extends AlertDialog {

	private ProgressBar downloadProgressBar;
	private RelativeLayout upgradePromptLayout;
	private TextView upgradeTextview;
	private Button upgradeConfirmBtn;
	private Button upgradeCancelBtn;
	private TextView progressTextView;
	private TextView progressTitleView;

	private OnButtonClickListener clickListener;

	/**
	 * Any value other than "silence" gets the update-later prompt and label; this is the default.
	 */
	private String upgradeType = "nosilence";

	public UpgradeDialog(Context context) {
		super(context, R.style.upgradeDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upgrade2);
		getWindow().setGravity(Gravity.CENTER);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		upgradeConfirmBtn = (Button) findViewById(R.id.upgrade_btn_ok);
		upgradeCancelBtn = (Button) findViewById(R.id.upgrade_btn_cancle);
		downloadProgressBar = (ProgressBar) findViewById(R.id.upgrade_progress_small);
		upgradePromptLayout = (RelativeLayout) findViewById(R.id.upgrade_rl);
		upgradeTextview = (TextView) findViewById(R.id.upgrade_textview2);
		progressTextView = (TextView) findViewById(R.id.progress_tv);
		progressTitleView = (TextView) findViewById(R.id.progress_title);

		// Focus starts on the confirm button.
		upgradeConfirmBtn.requestFocus();
		upgradeConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					clickListener.onConfirmBtnClicked();
				}
			}
		});
		upgradeCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					clickListener.onCancelBtnClicked();
				}
			}
		});
		setButtonTexts();
	}

	private void setButtonTexts() {
		// The "silence" type offers closing the app instead of updating later.
		if (upgradeType.equals("silence")) {
			if (upgradeTextview != null) {
				upgradeTextview.setText("请更新至最新版本");
			}
			if (upgradeConfirmBtn != null) {
				upgradeConfirmBtn.setText(R.string.update);
			}
			if (upgradeCancelBtn != null) {
				upgradeCancelBtn.setText(R.string.close_app);
			}
		} else {
			if (upgradeTextview != null) {
				upgradeTextview.setText("是否现在更新？");
			}
			if (upgradeConfirmBtn != null) {
				upgradeConfirmBtn.setText(R.string.update);
			}
			if (upgradeCancelBtn != null) {
				upgradeCancelBtn.setText(R.string.upgrade_later);
			}
		}
	}

	/**
	 * Ignored until onCreate has found the progress bar.
	 */
	public void setProgress(int progress) {
		if (downloadProgressBar != null)
			downloadProgressBar.setProgress(progress);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.clickListener = listener;
	}

	public interface OnButtonClickListener {
		void onConfirmBtnClicked();

		void onCancelBtnClicked();
	}

	/**
	 * Hides the prompt and shows the progress views. Unlike the setters, it does no null checks,
	 * so it needs the dialog to have been created.
	 */
	public void updateDownloading() {
		downloadProgressBar.setVisibility(View.VISIBLE);
		progressTextView.setVisibility(View.VISIBLE);
		progressTitleView.setVisibility(View.VISIBLE);
		upgradePromptLayout.setVisibility(View.GONE);
	}

	/**
	 * A null or empty type keeps the current one.
	 */
	public void setUpgradeType(String upgradeType) {
		if (StringUtils.isNotEmpty(upgradeType)) {
			this.upgradeType = upgradeType;
			setButtonTexts();
		}
	}

}
