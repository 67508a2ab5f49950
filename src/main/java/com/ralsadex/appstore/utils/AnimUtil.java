/*
 * Plays a short press effect on a view and reports when it ends, so a click action can run after
 * the animation.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按钮点击动画
 */
public class AnimUtil {

	/** 按下的时长（毫秒），回弹用同样的时长 */
	private static final long PRESS_TIME = 100;

	/**
	 * Plays a press on the view (it shrinks a little and springs back), then calls back.
	 */
	public static void showButtonAnimation(View view, Context context, final AnimationFinishCallback callback) {
		// Scales from full size to 90% around the view's centre; the 0.5 pivots are fractions of
		// the view's own size.
		ScaleAnimation press = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		press.setDuration(PRESS_TIME);
		// One reverse repeat plays the shrink back out, so the press lasts 2 x 100 = 200 ms and
		// ends at full size.
		press.setRepeatCount(1);
		press.setRepeatMode(Animation.REVERSE);
		press.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
		press.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The callback may be null, in which case the animation plays with no follow-up.
				if (callback != null) {
					callback.onAnimationFinished();
				}
			}
		});
		view.startAnimation(press);
	}

	/**
	 * 动画结束回调
	 */
	public interface AnimationFinishCallback {
		void onAnimationFinished();
	}
}
