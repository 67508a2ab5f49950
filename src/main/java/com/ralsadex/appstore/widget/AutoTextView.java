/*
 * TextView whose next() plays a short upward slide of the whole view. The caller changes the text
 * around the call, so the new text appears to rise into place.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 上下滚动的文字：next() 之后设置的文字从下方滚入。
 */
public class AutoTextView extends TextView {

	/** 滚入的时长（毫秒） */
	private static final long SCROLL_TIME = 400;

	public AutoTextView(Context context) {
		super(context);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scrolls the next text in: it rises from below into place.
	 */
	public void next() {
		// The Y offset runs from 1 (one full view height below, relative to itself) to 0, and X
		// stays at 0. The animation moves only the drawing, not the layout position.
		TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(SCROLL_TIME);
		startAnimation(in);
	}
}
