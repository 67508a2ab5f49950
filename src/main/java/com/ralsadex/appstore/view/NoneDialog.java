/*
 * Dialog that shows a name and an image loaded from a URL, then closes itself DELAY_TIME (4 s)
 * after each show. setContent may run before or after the dialog is created: values are stored for
 * onCreate, and are pushed into the views right away once those views exist. Enter or center
 * closes it early and cancels the pending timed close.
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
import com.ralsadex.gamecenter.R;

public class NoneDialog extends AlertDialog{

	private static final int MSG_DISMISS_DIALOG = 1;
	private static final int DELAY_TIME = 4000;
	private TextView nameView;
	private ImageView imageView;
	private String name;
	private String imgurl;
	
	/**
	 * Any message it receives closes the dialog; only the timed close message is ever sent.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismiss();
		};
	};
	public NoneDialog(Context context){
		super(context, R.style.upgradeDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_none);
		nameView = (TextView) findViewById(R.id.none_dialog_name);
		imageView = (ImageView) findViewById(R.id.none_dialog_img);
		// Applies the content stored by an earlier setContent; empty or null values leave the
		// layout's defaults in place.
		if(org.apache.commons.lang3.StringUtils.isNotEmpty(name)){
			nameView.setText(name);
		}
		if(org.apache.commons.lang3.StringUtils.isNotEmpty(imgurl)){
			ImageLoader.getInstance().displayImage(imgurl, imageView);
		}
	}
	
	public void setContent(String name,String imgUrl){
		this.name = name; 
		imgurl = imgUrl;
		// After creation the name is set even when empty, but the image is reloaded only for a
		// non-empty URL.
		if(nameView!=null){
			nameView.setText(name);
		}
		if(imageView!=null){
			if(org.apache.commons.lang3.StringUtils.isNotEmpty(imgUrl)){
				ImageLoader.getInstance().displayImage(imgUrl, imageView);
			}
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Closes itself 4 seconds after showing, replacing any dismissal left from an earlier show.
		mHandler.removeMessages(MSG_DISMISS_DIALOG);
		mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, DELAY_TIME);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Removes the pending timed close so it cannot fire after this manual close.
			mHandler.removeMessages(MSG_DISMISS_DIALOG);
			dismiss();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
