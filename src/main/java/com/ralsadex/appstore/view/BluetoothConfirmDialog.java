/*
 * A confirmation dialog with one button, wired in onCreate to the caller's click listener and
 * focused on show; the A key closes it without calling that listener.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ralsadex.gamecenter.R;

public class BluetoothConfirmDialog extends AlertDialog {
    private View.OnClickListener mListener;
    private Button confirmOk;
	public BluetoothConfirmDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.apDialog);
		mListener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bluetooth_confirm);
		confirmOk = (Button) findViewById(R.id.confirm_btn);
		confirmOk.setOnClickListener(mListener);
		// Focusing the button at once means the first D-pad confirm press activates it.
		confirmOk.requestFocus();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed with true, so no other handler sees it.
		if (keyCode == KeyEvent.KEYCODE_A) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
