/*
 * Shows a goods summary in a scrollable text view, with one confirm button that closes the dialog.
 * The text can be supplied through showSummary before or after the dialog is created: it is kept
 * in summary and applied both there and in init. After creation, focus moves to the confirm
 * button, whose focus changes drive the shared focus animation. The Back and B keys also close it.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.gamecenter.R;

public class GoodsDetailDialog extends AlertDialog {

	private Button mConfirmBtn;
	private Context mContext;
	private FocusAnim mFocusAnim;

	private ScrollView mIntroduceScroll;
	private TextView mIntroduce;

	/**
	 * Holds the text until init runs, because mIntroduce is null before onCreate.
	 */
	private String summary;

	/*
	 * 获焦时对焦点view做进入动画效果
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mFocusAnim.enterFocus(v);
			} else {
				mFocusAnim.getFocusImageView().setVisibility(View.INVISIBLE);
			}
		}
	};

	public GoodsDetailDialog(Context context) {
		super(context, R.style.apDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_goods_detail);
		init();
	}

	private void init() {
		mIntroduceScroll = (ScrollView) findViewById(R.id.introduce_scroll);
		mIntroduce = (TextView) findViewById(R.id.introduce_view);

		FocusImageView focus = (FocusImageView) findViewById(R.id.record_focus);
		mFocusAnim = new FocusAnim(focus, mContext, false);

		mConfirmBtn = (Button) findViewById(R.id.confirm);
		mConfirmBtn.setOnFocusChangeListener(focusChangeListener);
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		if (summary != null) {
			mIntroduce.setText(summary);
		}
		// Posting defers the focus request to a later pass of the UI thread, after onCreate has
		// returned.
		mConfirmBtn.post(new Runnable() {

			@Override
			public void run() {
				mConfirmBtn.requestFocus();
			}
		});
	}

	public void showSummary(String text) {
		summary = text;
		// Before onCreate the view is null, so only the field is set and init applies the text
		// later.
		if (mIntroduce != null) {
			mIntroduce.setText(summary);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back and B dismiss and consume the event; all other keys go to AlertDialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_B:
			dismiss();
			handled = true;
			break;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
