package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 公告海报位：画出图片加载器（NoticeShortcutAware）交给它的海报，标题画在海报之上。
 */
public class NoticeView extends HomeItem {

	private Bitmap pic;

	public NoticeView(Context context) {
		super(context);
	}

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The width the poster is loaded for: the tile's own width. */
	public int gettWidth() {
		return getWidth();
	}

	/** The height the poster is loaded for: the tile's own height. */
	public int gettHeight() {
		return getHeight();
	}

	public void setPic(Bitmap pic) {
		this.pic = pic;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pic != null) {
			canvas.drawBitmap(pic, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		super.onDraw(canvas);
	}
}
