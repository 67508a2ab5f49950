/*
 * A focusable quantity picker driven by the D-pad: left and right keys step a count shown in the
 * centre text view. The count stays between 1 and the stock level given through setInventory. The
 * count and text change on ACTION_DOWN, but the listener is only told the count on ACTION_UP, so
 * it hears the settled value once per key release. With a stock of 0, either arrow forces both the
 * count and the text to 0. Pressing past the stock shows a prompt toast, which is rate-limited by
 * the time of the last one shown.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

public class AddAndSubView extends RelativeLayout {
	private static int DEFAULT_TEXT_SIZE = 22;
	/**
	 * Handed to setNextFocusLeftId and setNextFocusRightId, so a horizontal focus search leaving
	 * this view targets the view whose id is 200.
	 */
	public static final int BASE_NUM_ID = 200;
	private Context mContext;
	private ImageView mLeftImg, mRightImg;
	private TextView mGoodsNum;
	/**
	 * Starts at 1, which is also the lowest value the left arrow allows while stock is positive.
	 */
	private int mCurrentItem = 1;
	/** 该产品的库存量，用来判断 */
	private int mInventory = 0;
	/** 数字选中监听 **/
	private OnNumberSelectedListener mNumberSelectedListener;
	/**
	 * Pixel size of one digit, 22 scaled by screen density and truncated, for example 33 at
	 * density 1.5. Only setTextWidth reads it.
	 */
	private int mNormalTextSize;
	/**
	 * Time in milliseconds of the last toast shown. It starts at 0, so the first overflow always
	 * shows one.
	 */
	private long mCurrentTime;

	public AddAndSubView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AddAndSubView(Context context) {
		this(context, null);
	}

	public AddAndSubView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.add_sub_view, this);
		// 找到左右箭头以及中间显示数字的控件
		mLeftImg = (ImageView) findViewById(R.id.wheel_left);
		mRightImg = (ImageView) findViewById(R.id.wheel_right);
		mGoodsNum = (TextView) findViewById(R.id.wheel_num);
		// The compound view itself takes focus, which lets onFocusChanged restyle both arrows
		// together.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setNextFocusLeftId(BASE_NUM_ID);
		setNextFocusRightId(BASE_NUM_ID);
		float density = getResources().getDisplayMetrics().density;
		mNormalTextSize = (int) (DEFAULT_TEXT_SIZE * density);
		if (mNumberSelectedListener != null) {
			mNumberSelectedListener.onNumberSelected(mCurrentItem);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus) {
			mLeftImg.setImageResource(R.drawable.model_left_focus);
			mRightImg.setImageResource(R.drawable.model_right_focus);
		} else {
			mLeftImg.setImageResource(R.drawable.model_left_normal);
			mRightImg.setImageResource(R.drawable.model_right_normal);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	public void setTextWidth(int num) {
		String numTxt = String.valueOf(num);
		// The width is digits × digit size × 1.5, for example num 120 at size 33 gives 3 × 33 =
		// 99, then 148 px. The cast below needs the text view to sit in a RelativeLayout.
		int txtWidth = numTxt.length() * mNormalTextSize;
		RelativeLayout.LayoutParams lp = (LayoutParams) mGoodsNum
				.getLayoutParams();
		lp.width = (int) (txtWidth * 1.5f);
		mGoodsNum.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only DOWN changes the value. Repeats also arrive as DOWN, so holding a key keeps
		// stepping.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			long tempTime = System.currentTimeMillis();
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// With no inventory the text shows 0 and mCurrentItem is set to 0.
				if (mInventory == 0) {
					mCurrentItem = 0;
					updateText(0);
					// Returns early, skipping the clamping below. The listener still hears the 0
					// on the matching ACTION_UP.
					return super.dispatchKeyEvent(event);
				}
				mCurrentItem--;
				// The count is clamped at 1, so pressing left at 1 goes 1 → 0 → back to 1.
				if (mCurrentItem < 1) {
					mCurrentItem = 1;
				}
				// 添加文本控件刷新
				updateText(mCurrentItem);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (mInventory == 0) {
					mCurrentItem = 0;
					updateText(0);
					return super.dispatchKeyEvent(event);
				}
				mCurrentItem++;
				// For example, with stock 5 and a count of 5 the count becomes 6, the toast is
				// shown if allowed, and the count returns to 5.
				if (mCurrentItem > mInventory) {
					showToast(tempTime);
					mCurrentItem = mInventory;
				}
				updateText(mCurrentItem);
				break;
			default:
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			// Fires on the release of any key, not only left and right, and reports the current
			// count.
			if (mNumberSelectedListener != null) {
				mNumberSelectedListener.onNumberSelected(mCurrentItem);
			}
		}
		// Every event still reaches super, so normal focus navigation and key handling continue
		// after the count changes.
		return super.dispatchKeyEvent(event);
	}

	private void showToast(long tempTime) {
		// A 2500 ms window: after a toast at 10000, a press at 12000 shows nothing and one at
		// 12501 shows the prompt.
		if (tempTime > mCurrentTime + 2500) {
			mCurrentTime = tempTime;
			MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip7)).show();
		}
	}

	public void updateCurrentNumber(int currentSelect) {
		// Not checked against the stock or the minimum. The text is set first, then the count, and
		// the listener is told at once rather than on a key release.
		updateText(currentSelect);
		mCurrentItem = currentSelect;
		if (mNumberSelectedListener != null) {
			mNumberSelectedListener.onNumberSelected(mCurrentItem);
		}
	}

	private void updateText(int num) {
		mGoodsNum.setText(String.valueOf(num) + "");
	}

	public void setInventory(int inventory) {
		// Changes neither the count nor the text; the new limit only applies on the next arrow
		// press.
		mInventory = inventory;
	}

	public void setOnNumberSelectedListener(
			OnNumberSelectedListener numberSelectedListener) {
		mNumberSelectedListener = numberSelectedListener;
	}

	public interface OnNumberSelectedListener {
		public void onNumberSelected(int number);
	}
}
