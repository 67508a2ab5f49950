/*
 * A user-center entry showing a title, a prompt and an icon whose drawable must be an
 * AnimationDrawable. onFocused waits 500 ms, then sets the selected state and starts or stops the
 * icon animation. The view's own focus listener only writes a log line.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.gamecenter.R;

public class UserCenterItemView extends RelativeLayout {

	private TextView titleView;
	private TextView promptView;
	private ImageView imageView;

	public UserCenterItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public UserCenterItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserCenterItemView(Context context) {
		this(context, null);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_user_center_item, this);
		titleView = (TextView) findViewById(R.id.user_center_item_title);
		promptView = (TextView) findViewById(R.id.user_center_item_prompt);
		imageView = (ImageView) findViewById(R.id.user_center_item_img);
		setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GameLog.i("point view focused");
			}
		});
	}

	public void setContents(String title, String normalPromptText,int res) {
		titleView.setText(title);
		promptView.setText(normalPromptText);
		imageView.setImageResource(res);
	}
	
	
	/**
	 * Each call posts to a new Handler, so quick focus changes are applied in order, each 500 ms
	 * late. If the icon's drawable is not an AnimationDrawable, the cast throws.
	 */
	public void onFocused(final boolean focused){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(focused){
					UserCenterItemView.this.setSelected(true);
					AnimationDrawable lightDrawble = (AnimationDrawable) imageView.getDrawable();
					lightDrawble.start();
				}else{
					UserCenterItemView.this.setSelected(false);
					AnimationDrawable lightDrawble = (AnimationDrawable) imageView.getDrawable();
					lightDrawble.stop();
				}
			}
		}, 500);
	}
	

}
