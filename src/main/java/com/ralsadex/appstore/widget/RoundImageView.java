/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view. The radius is
 * fixed in dp and scaled by screen density.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

	/** 圆角半径（dp） */
	private static final float RADIUS_DP = 8;

	/**
	 * Reused on each draw so onDraw allocates no new Path.
	 */
	private final Path clip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// dp is converted to pixels here; at density 2.0 the radius is 16 px.
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		// The path is rebuilt each time, because the view's size can change between draws.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The clip must be set before super.onDraw, so the image is painted only inside the
		// rounded shape.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
