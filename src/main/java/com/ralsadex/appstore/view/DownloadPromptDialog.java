/*
 * Shows a prompt in a styled dialog that dismisses itself after duration milliseconds (5000 unless
 * changed) or on the back key; a Handler posts the delayed dismiss, each show restarts it and
 * onStop cancels it.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class DownloadPromptDialog extends AlertDialog {
	
	private TextView promptTextView;
	private String promptText;
	
	private int duration = 5000;

	private Handler dismissHandler;

	private final Runnable dismissRunnable = new Runnable() {
		
		@Override
		public void run() {
			dismiss();
		}
	};

	public DownloadPromptDialog(Context context, View.OnClickListener l) {
		super(context, R.style.apDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_prompt);
		promptTextView = (TextView) findViewById(R.id.dialog_text);
		promptTextView.setText(promptText);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	/**
	 * Text set before the dialog is created is stored and applied in onCreate.
	 */
	public void setText(String text) {
		promptText = text;
		if (promptTextView != null) {
			promptTextView.setText(text);
		}
	}
	
	/**
	 * Negative values are ignored; zero turns the automatic dismiss off.
	 */
	public void setDuration(int mills) {
		if (mills >= 0) {
			this.duration = mills;
		}
	}
	
	@Override
	public void show() {
		super.show();
		
		// Dropping any pending dismiss restarts the timer when show is called again while already
		// showing; the new Handler binds to the calling thread's looper.
		if (dismissHandler != null) {
			dismissHandler.removeCallbacks(dismissRunnable);
		}
		if (duration != 0) {
			dismissHandler = new Handler();
			dismissHandler.postDelayed(dismissRunnable, duration);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dismissHandler != null) {
			dismissHandler.removeCallbacks(dismissRunnable);
		}
	}
}
