/*
 * A focusable composite button with an icon and a label that swaps between a normal and a focused
 * background image. Gaining focus shows the focused image after a 200 ms delay. Losing focus
 * cancels any pending swap and restores the normal image at once.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class SpecialButton extends RelativeLayout {

	private ImageView focusedImageView;
	private ImageView normalImageView;
	private ImageView btnImage;
	private TextView btnText;
	/**
	 * Handler for the delayed focus swap; it is bound to the thread that constructs the view.
	 */
	private Handler mHandler = new Handler();

	public SpecialButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.button_special, this);
		focusedImageView = (ImageView) view.findViewById(R.id.image_focused);
		normalImageView = (ImageView) view.findViewById(R.id.image_normal);
		btnImage = (ImageView) view.findViewById(R.id.image);
		btnText = (TextView) view.findViewById(R.id.text);
		setFocusable(true);
	}

	public SpecialButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpecialButton(Context context) {
		this(context, null);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					focusedImageView.setVisibility(View.VISIBLE);
					normalImageView.setVisibility(View.INVISIBLE);
				}
			}, 200);
		} else {
			// Dropping the pending runnable stops a delayed gain-focus swap from showing the
			// focused image after focus has already moved away.
			mHandler.removeCallbacksAndMessages(null);
			focusedImageView.setVisibility(View.INVISIBLE);
			normalImageView.setVisibility(View.VISIBLE);
		}
	}

	public void setImageResource(int res) {
		btnImage.setImageResource(res);
	}

	/**
	 * Takes a string resource id, unlike the String overload below.
	 */
	public void setText(int res) {
		btnText.setText(res);
	}

	public void setText(String text) {
		btnText.setText(text);
	}

}
