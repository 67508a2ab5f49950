/*
 * Horizontal, keypad-driven picker that lays its string items out in a row inside a scroll view
 * three items wide and highlights the item at the scroll position. setItems builds the row with an
 * empty spacer at each end and makes every cell as wide as the longest value needs; it throws
 * unless the selection listener was set first. DPAD left and right scroll by one cell on key down,
 * and any key up snaps the scroll to the nearest cell and recolors it. mCenterIndex and
 * mLastSelectedIndex hold the selection, which updateCurrentText uses to unhighlight the old cell
 * and highlight the new one before notifying the listener.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class WheelView extends RelativeLayout {

	private static int DEFAULT_TEXT_SIZE = 22;
	private static float DEFAULT_ITEMWIDTH_FACTOR = 1.2f;
	private String[] values = null;
	private int mItemwidth;
	public static final int BASE_RULE_ID = 100;
	/**
	 * Items get ids from here (101) up, which leaves BASE_RULE_ID itself for the leading spacer,
	 * so every view can be placed RIGHT_OF the id one below its own.
	 */
	private int BASE_ID = BASE_RULE_ID + 1;
	/**
	 * -1 means nothing is highlighted yet; the cell is looked up at this index plus one because
	 * the leading spacer sits before the items.
	 */
	private int mLastSelectedIndex = -1;
	private int mCenterIndex = -1;
	private float mDensity;
	private int mNormalTextSize;

	private OnWheelItemSelectedListener mWheelItemSelectedListener;

	private HorizontalScrollView mWheelScroll;
	private ImageView mWheelLeft;
	private ImageView mWheelRight;
	private RelativeLayout mWheelContainer;
	private Context mContext;

	/**
	 * Swaps the arrow images to their focused look while the scroll view holds focus;
	 * onFocusChanged does the same when this view itself gains or loses focus.
	 */
	private OnFocusChangeListener scrollFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mWheelLeft.setImageResource(R.drawable.model_left_focus);
				mWheelRight.setImageResource(R.drawable.model_right_focus);
			} else {
				mWheelLeft.setImageResource(R.drawable.model_left_normal);
				mWheelRight.setImageResource(R.drawable.model_right_normal);
			}
		}
	};

	public interface OnWheelItemSelectedListener {
		void onWheelItemSelected(int wheelId, View view, int index);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context) {
		this(context, null);
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.wheel_view, this);

		mWheelScroll = (HorizontalScrollView) findViewById(R.id.wheel_scroll);
		mWheelLeft = (ImageView) findViewById(R.id.wheel_left);
		mWheelRight = (ImageView) findViewById(R.id.wheel_right);
		mWheelContainer = (RelativeLayout) findViewById(R.id.wheel_container);

		mDensity = getResources().getDisplayMetrics().density;
		// Pixel size of one character used for width estimates, e.g. density 2.0 gives 44.
		mNormalTextSize = (int) (mDensity * DEFAULT_TEXT_SIZE);

		setFocusable(true);
		setFocusableInTouchMode(true);
		mWheelScroll.setOnFocusChangeListener(scrollFocusChangeListener);
		// values is still null here, so the width comes from the three-character default.
		calcItemWidth();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			mWheelLeft.setImageResource(R.drawable.model_left_focus);
			mWheelRight.setImageResource(R.drawable.model_right_focus);
		} else {
			mWheelLeft.setImageResource(R.drawable.model_left_normal);
			mWheelRight.setImageResource(R.drawable.model_right_normal);
		}
	}

	public void setItems(String[] values) {
		if (mWheelItemSelectedListener == null) {
			throw new RuntimeException(
					"please setOnWheelItemSelectedListener before setItems");
		}
		this.values = values;
		calcItemWidth();
		// visible 3 items
		setScrollWidth(mItemwidth * 3);

		// Leading spacer with id 100, one cell wide and zero high; at scroll 0 the three visible
		// cells are spacer, item 0 and item 1, so item i is centered when the scroll is i cells.
		addInvalidView(BASE_ID - 1);

		for (int i = 0; i < values.length; i++) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView view = new TextView(mContext);
			view.setText(values[i]);
			view.setId(BASE_ID + i);
			view.setTextSize(22);
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
			view.setWidth(mItemwidth);

			view.setTextColor(0xaadad4d7);

			view.setPadding(6, 0, 6, 0);
			view.setGravity(Gravity.CENTER);
			lp.addRule(CENTER_VERTICAL);
			// Item i (id 101+i) goes right of id 100+i, which is the spacer for i = 0 and the
			// previous item otherwise.
			lp.addRule(RelativeLayout.RIGHT_OF, BASE_ID + i - 1);
			view.setLayoutParams(lp);

			mWheelContainer.addView(view);
		}

		// Trailing spacer with id 101+n, right of the last item, so the last item can also scroll
		// into the center cell.
		addInvalidView(BASE_ID + values.length);
		updateCurrentText(0);
	}

	private void addInvalidView(int size) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 0);
		View v = new View(mContext);
		v.setId(size);
		v.setFocusable(false);
		v.setFocusableInTouchMode(false);
		lp.width = mItemwidth;
		lp.addRule(RelativeLayout.RIGHT_OF, size - 1);
		v.setLayoutParams(lp);
		mWheelContainer.addView(v);
	}

	private void calcItemWidth() {
		String defaultText = "888";
		int maxItemWidth = 0;
		if (values == null || values.length == 0) {
			maxItemWidth = defaultText.length() * mNormalTextSize;
		} else {
			for (String value : values) {
				double width = value.length() * mNormalTextSize;
				if (width > maxItemWidth) {
					maxItemWidth = (int) width;
				}
			}
		}
		// Width is character count times character size, widened by 1.2: with 44-pixel characters,
		// a longest value of 4 characters gives 176, then 211.
		mItemwidth = (int) (maxItemWidth * DEFAULT_ITEMWIDTH_FACTOR);
	}

	private void setScrollWidth(int width) {
		ViewGroup.LayoutParams lp = mWheelScroll.getLayoutParams();
		lp.width = width;
		mWheelScroll.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mWheelScroll.smoothScrollBy(-mItemwidth, 0);
				flag = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mWheelScroll.smoothScrollBy(mItemwidth, 0);
				flag = true;
				break;
			}

		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			// Any key release, including releases of other keys, snaps to the nearest cell; the
			// event still goes on to super because flag stays false.
			autoLocate();
		}
		if (!flag) {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	private void autoLocate() {
		int scrollX = mWheelScroll.getScrollX();
		// Nearest cell index: scroll 250 with 211-wide cells gives 1.18, rounded to 1, so the view
		// scrolls back 39 pixels to 211.
		int index = Math.round(scrollX * 1.0f / mItemwidth);
		int locateScrollX = index * mItemwidth;
		scrollX -= locateScrollX;
		mWheelScroll.smoothScrollBy(-scrollX, 0);

		mCenterIndex = index;
		// The listener is only notified from here when the snapped index differs from the last
		// one.
		if (mLastSelectedIndex != mCenterIndex) {
			updateCurrentText(mCenterIndex);
			mLastSelectedIndex = mCenterIndex;
		}
	}

	/**
	 * Runs later from the view's message queue. The scroll is absolute, not relative to the current
	 * offset.
	 */
	public void setCurrentItem(final int position) {
		post(new Runnable() {

			@Override
			public void run() {
				// A position at or past the end skips the scroll, yet updateCurrentText still runs
				// and still notifies the listener.
				if (values != null && values.length != 0
						&& position < values.length) {
					mWheelScroll.scrollTo(position * mItemwidth, 0);
					invalidate();
				}
				updateCurrentText(position);
			}
		});

	}

	private void updateCurrentText(int position) {
		View lastView = mWheelContainer.getChildAt(mLastSelectedIndex + 1);
		// Spacers are plain Views, so only TextView children change color and, below, update the
		// stored indices.
		if (lastView != null && lastView instanceof TextView) {
			((TextView) lastView).setTextColor(0xaadad4d7);// 设置默认文字颜色
		}
		View curView = mWheelContainer.getChildAt(position + 1);
		if (curView != null && curView instanceof TextView) {
			((TextView) curView).setTextColor(0xffffffff);
			mCenterIndex = position;
			mLastSelectedIndex = position;
		}
		// Runs even when the index did not change; wheelId is this view's id minus 100, e.g. id
		// 102 gives 2, and the view passed is the child at mCenterIndex + 1.
		if (mWheelItemSelectedListener != null) {
			mWheelItemSelectedListener.onWheelItemSelected(getId()
					- BASE_RULE_ID, mWheelContainer.getChildAt(mCenterIndex + 1),
					mCenterIndex);
		}
	}

	public void setOnWheelItemSelectedListener(
			OnWheelItemSelectedListener wheelItemSelectedListener) {
		mWheelItemSelectedListener = wheelItemSelectedListener;
	}
}
