/*
 * Dialog that shows one won award, its name and a picture loaded through the shared image loader,
 * and closes itself four seconds after each show. The award may be set before or after the dialog
 * is created: the field holds it until onCreate binds the views, and later calls update the views
 * directly. Enter or DPAD center closes it at once.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.SimpleBigWheelGameAward;
import com.ralsadex.gamecenter.R;

public class WinPointsDialog extends AlertDialog {

	private static final int MSG_DISMISS_DIALOG = 1;

	private static final int DELAY_TIME = 4 * 1000;

	private ImageView winPointImageView;

	private TextView winPointTextView;

	private SimpleBigWheelGameAward sbwgAward;

	/**
	 * A no-argument Handler runs on the looper of the thread that builds the dialog; any message
	 * it receives dismisses the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismiss();
		}
	};

	public WinPointsDialog(Context context) {
		super(context, R.style.upgradeDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_win_points);
		winPointTextView = (TextView) findViewById(R.id.win_point_text);
		winPointImageView = (ImageView) findViewById(R.id.win_point_img);
		// Applies an award that was passed in before the views existed.
		if (sbwgAward != null) {
			winPointTextView.setText(sbwgAward.getName());
			ImageLoader.getInstance().displayImage(sbwgAward.getPicurl(),
					winPointImageView);
		}
	}

	public void setAwardResult(SimpleBigWheelGameAward awardResult) {
		// A null award is ignored and leaves the previous award shown.
		if (awardResult != null) {
			sbwgAward = awardResult;
			if (winPointTextView != null) {
				winPointTextView.setText(sbwgAward.getName());
			}
			if (winPointImageView != null) {
				ImageLoader.getInstance().displayImage(sbwgAward.getPicurl(),
						winPointImageView);
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// Each show() replaces any dismissal left from an earlier show with a new one.
		mHandler.removeMessages(MSG_DISMISS_DIALOG);
		mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, DELAY_TIME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Drops the pending timed dismissal before closing; every other key goes to the
			// default handling.
			mHandler.removeMessages(MSG_DISMISS_DIALOG);
			dismiss();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
