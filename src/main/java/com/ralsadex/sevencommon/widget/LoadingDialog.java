/*
 * Progress dialog with a message, an optional title and icon, and a single Cancel button; its
 * button bar can be hidden to show only a loading message. Views are created in onCreate on first
 * show. Each setter saves its value and updates the view only when it exists, so values set
 * beforehand are applied in onCreate. The short constructor leaves the listener and text null
 * until setListener and setText supply them.
 */
package com.ralsadex.sevencommon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.sevencommon.R;

public class LoadingDialog extends AlertDialog {
	private View.OnClickListener mListener;
	private String text;
	private TextView confirmInfo;
	private Button confirmCancel;
	private RelativeLayout buttonLayout;
	private int confirmCancelVisible = View.VISIBLE;
	private TextView confirmTitle;
	private ImageView alertTitleIcon;
	private String titleText = "";
	/**
	 * -1 means no icon was set; the layout's icon is kept.
	 */
	private int titleIconId = -1;
	private ProgressBar loadingBar;
	private View promLine;
	/**
	 * Shared by the button bar and the separator line promLine, which are always shown or hidden
	 * together.
	 */
	private int buttonLayoutVisible = View.VISIBLE;

	public LoadingDialog(Context context, View.OnClickListener listener, String text) {
		super(context, R.style.apDialog);
		this.mListener = listener;
		this.text = text;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog_layout);
		confirmCancel = (Button) findViewById(R.id.confirm_cancel);
		buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
		promLine = findViewById(R.id.prom_line);
		// Applies a visibility set before showing, for example View.GONE from
		// setButtonLayoutVisible, which leaves only the progress bar and message.
		buttonLayout.setVisibility(buttonLayoutVisible);
		promLine.setVisibility(buttonLayoutVisible);
		loadingBar = (ProgressBar) findViewById(R.id.loading_dialog_progress);
		confirmCancel.setOnClickListener(mListener);
		confirmCancel.setVisibility(confirmCancelVisible);
		confirmInfo = (TextView) findViewById(R.id.confirm_info);
		confirmInfo.setText(text);
		alertTitleIcon = (ImageView) findViewById(R.id.alertTitleIcon);
		confirmTitle = (TextView) findViewById(R.id.confirm_title);

		if (titleIconId != -1) {
			alertTitleIcon.setImageResource(titleIconId);
		}
		if (!TextUtils.isEmpty(titleText)) {
			confirmTitle.setText(titleText);
		}
		// Focus goes to Cancel only when it is visible; otherwise no view is asked for focus here.
		if (confirmCancelVisible == View.VISIBLE) {
			confirmCancel.requestFocus();
		}
	}

	public void setButtonLayoutVisible(int buttonLayoutVisible) {
		this.buttonLayoutVisible = buttonLayoutVisible;
		if (buttonLayout != null) {
			buttonLayout.setVisibility(this.buttonLayoutVisible);
			promLine.setVisibility(this.buttonLayoutVisible);
		}
	}

	public void setConfirmCancelVisible(int confirmCancelVisible) {
		this.confirmCancelVisible = confirmCancelVisible;
		if (confirmCancel != null) {
			confirmCancel.setVisibility(this.confirmCancelVisible);
		}
	}

	/**
	 * @de设置title
	 * @param titleText
	 * @return void
	 */
	public void setTitleText(String titleText) {
		this.titleText = titleText;
		if (confirmTitle != null) {
			confirmTitle.setText(titleText);
		}
	}

	/**
	 * @de设置标题icon
	 * @param titleIconId
	 * @return void
	 */
	public void setTitleIcon(int titleIconId) {
		this.titleIconId = titleIconId;
		if (alertTitleIcon != null) {
			alertTitleIcon.setImageResource(titleIconId);
		}
	}

	public void setText(String txt) {
		this.text = txt;
		if (confirmInfo != null)
			confirmInfo.setText(txt);

	}

	/**
	 * Rebinds the Cancel click handler, which also works after the dialog has been shown.
	 */
	public void setListener(View.OnClickListener listener) {
		mListener = listener;
		if (confirmCancel != null) {
			confirmCancel.setOnClickListener(mListener);
		}
	}

}
