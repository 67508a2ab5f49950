/*
 * Lets the user pick a star rating and confirm it, and reports both to an OnEventListener set
 * through setListener. onCreate wires up the rating bar, the confirm button and a FocusImageView
 * frame that is drawn around the button while it has focus. onKeyDown maps remote or gamepad keys
 * to the same actions: BACK or B closes, A confirms on the button, 1 and 9 step the rating, and E
 * and 5 move focus between the bar and the button.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import com.ralsadex.gamecenter.R;

public class GameScoreDialog extends AlertDialog {

	/**
	 * Pixels added on each side of the confirm button for the focus frame; a 200 by 80 button
	 * gives a 264 by 144 frame, shifted 32 up and 32 left of it.
	 */
	private final static int FOCUS_OFFSET = 32;
	private RatingBar ratingbar;
	private Button confirmBtn;
	/**
	 * May be null; every call to the listener checks it first.
	 */
	private OnEventListener listener;
	private FocusImageView focusView;

	public GameScoreDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_score);

		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		focusView = (FocusImageView) findViewById(R.id.focus_view);

		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar arg0, float score,
					boolean arg2) {
				// The rating is held at a minimum of 1. Values below 1 are reset to 1, so the
				// listener never receives a score below 1.
				if (score < 1) {
					ratingbar.setRating(1);
				} else if (listener != null) {
					listener.onScoreChanged(score);
				}

			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onConfirmButtonClicked();
				}
			}
		});

		// The frame is sized from the button's measured size and placed from its visible rect on
		// screen, then brought to the front so sibling views do not cover it; losing focus makes
		// it INVISIBLE.
		confirmBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					int width = view.getMeasuredWidth() + 2 * FOCUS_OFFSET;
					int height = view.getMeasuredHeight() + 2 * FOCUS_OFFSET;
					Rect r = new Rect();
					view.getGlobalVisibleRect(r);
					focusView.setVisibility(View.VISIBLE);
					focusView.setTranslationX(r.left - FOCUS_OFFSET);
					focusView.setTranslationY(r.top - FOCUS_OFFSET);
					setViewWH(focusView, width, height);
					focusView.bringToFront();

				} else {
					focusView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Layout params are only replaced when the width or height differs, which avoids a new layout
	 * pass when focus returns at the same size.
	 */
	private void setViewWH(FocusImageView focus, int width, int height) {
		ViewGroup.LayoutParams lp = focus.getLayoutParams();
		if (lp.width != width || lp.height != height) {
			lp.width = width;
			lp.height = height;
			focus.setLayoutParams(lp);
		}
	}

	public void setListener(OnEventListener listener) {
		this.listener = listener;
	}

	/**
	 * onConfirmButtonClicked fires from a button click or from the A key on the button;
	 * onScoreChanged receives each rating change of 1 or more.
	 */
	public interface OnEventListener {
		void onConfirmButtonClicked();
		void onScoreChanged(float score);
		void onCancelButtonClicked();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_B:
			dismiss();
			break;
		// A confirms only when the button has focus and a listener is set; otherwise the key gets
		// the default handling.
		case KeyEvent.KEYCODE_A:
			View focusView = getCurrentFocus();
			if (focusView != null && focusView == confirmBtn && listener != null) {
				listener.onConfirmButtonClicked();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		// Key 1 lowers the rating by one star. Going from 1 to 0 triggers the reset in the rating
		// listener. On the confirm button, key 1 is consumed and does nothing.
		case KeyEvent.KEYCODE_1:
			if (getCurrentFocus() == ratingbar) {
				float num = ratingbar.getRating();
				if (num >= 1) {
					ratingbar.setRating(num - 1);
				}
				return true;
			} else if (getCurrentFocus() == confirmBtn) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		// 9 raises the rating by one star while it is below 5, so 3 becomes 4; at 5 the key is
		// still consumed, and away from the bar it gets the default handling.
		case KeyEvent.KEYCODE_9:
			if (getCurrentFocus() == ratingbar) {
				float num = ratingbar.getRating();
				if (num < 5) {
					ratingbar.setRating(num + 1);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		// E pulls focus to the rating bar from anywhere else; pressed while on the bar, it gets
		// the default handling.
		case KeyEvent.KEYCODE_E:
			if (getCurrentFocus() != ratingbar) {
				ratingbar.requestFocus();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		// 5 moves focus from the bar to the confirm button.
		case KeyEvent.KEYCODE_5:
			if (getCurrentFocus() == ratingbar) {
				confirmBtn.requestFocus();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		// Every handled case that breaks out of the switch consumes the key.
		return true;
	}
}
