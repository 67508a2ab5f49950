/*
 * Confirmation dialog with a message, an optional title and icon, and OK and Cancel buttons that
 * share one click listener, so the caller tells them apart by view id. Views exist only after
 * onCreate runs on first show. Each setter stores its value in a field and also updates the view
 * if it already exists, so setters work before or after showing.
 */
package com.ralsadex.sevencommon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.sevencommon.R;

public class ConfirmDialog extends AlertDialog {
	private View.OnClickListener mListener;
	private String text;
	private TextView confirmInfo;
	private Button confirmOk;
	private Button confirmCancel;
	// 默认可见
	private int confirmCancelVisible = View.VISIBLE;
	private TextView confirmTitle;
	private ImageView alertTitleIcon;
	private String titleText = "";
	/**
	 * -1 means no icon was set, so the layout's own icon stays.
	 */
	private int titleIconId = -1;
	private boolean isHideCancelBut;

	public ConfirmDialog(Context context, View.OnClickListener listener, String text) {
		super(context, R.style.apDialog);
		this.mListener = listener;
		this.text = text;
	}
	
	public ConfirmDialog(Context context, View.OnClickListener listener, String text, boolean isHideCancelBut) {
		super(context, R.style.apDialog);
		this.mListener = listener;
		this.text = text;
		this.isHideCancelBut = isHideCancelBut;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog_layout);
		confirmOk = (Button) findViewById(R.id.confirm_ok);
		confirmOk.setOnClickListener(mListener);
		confirmCancel = (Button) findViewById(R.id.confirm_cancel);
		confirmCancel.setOnClickListener(mListener);
		confirmCancel.setVisibility(confirmCancelVisible);
		confirmInfo = (TextView) findViewById(R.id.confirm_info);
		confirmInfo.setText(text);
		alertTitleIcon = (ImageView) findViewById(R.id.alertTitleIcon);
		confirmTitle = (TextView) findViewById(R.id.confirm_title);
		
		if(titleIconId != -1){
			alertTitleIcon.setImageResource(titleIconId);
		}
		// An empty title keeps the layout's default title text.
		if(!TextUtils.isEmpty(titleText)){
			confirmTitle.setText(titleText);
		}
		//焦点在可见的按钮上
		if(confirmCancelVisible == View.VISIBLE){
			confirmCancel.requestFocus();
		}else{
			confirmOk.requestFocus();
		}
		
		//隐藏取消按钮
		if(isHideCancelBut){
			confirmCancel.setVisibility(View.GONE);
			confirmOk.requestFocus();
		}
		
		
	}

	/**
	 * Takes a View visibility constant such as View.GONE; if called before showing, it also
	 * decides which button gets focus in onCreate.
	 */
	public void setConfirmCancelVisible(int confirmCancelVisible) {
		this.confirmCancelVisible = confirmCancelVisible;
		if(confirmCancel != null){
			confirmCancel.setVisibility(this.confirmCancelVisible);
		}
	}

	public void setText(String txt) {
		this.text = txt;
		if (confirmInfo != null) 
			confirmInfo.setText(txt);	
	}
	
	/** 
	 * @de设置title
	 * @param titleText
	 * @return void
	 */
	public void setTitleText(String titleText){
		this.titleText = titleText;
		if(confirmTitle != null){
			confirmTitle.setText(titleText);
		}
	}
	
	
	/** 
	 * @de设置标题icon
	 * @param titleIconId
	 * @return void
	 */
	public void setTitleIcon(int titleIconId){
		this.titleIconId = titleIconId;
		if(alertTitleIcon != null){
			alertTitleIcon.setImageResource(titleIconId);
		}
	}
	
}
