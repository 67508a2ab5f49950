/*
 * Dialog that shows a password string in its own layout; the text can be given before or after the
 * dialog is created, and whichever comes later puts it on screen.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class VirtualGoodPasswordDialog extends AlertDialog{
	private TextView passwordView;
	private String passwd;
	public VirtualGoodPasswordDialog(Context context) {
		super(context, R.style.upgradeDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_view_password);
		passwordView = (TextView) this.findViewById(R.id.view_password);
		if (!TextUtils.isEmpty(passwd)) {
			passwordView.setText(passwd);
		}
	}
	
	/**
	 * Stores the value for onCreate and, once the view exists, also updates it at once, even when
	 * the value is empty.
	 */
	public void setData(String passwd) {
		this.passwd = passwd;
		if (passwordView != null) {
			passwordView.setText(passwd);
		}
	}
}
