/*
 * A plain view that draws one bitmap at its top-left corner and otherwise carries values set by
 * others. It holds a target size read by TierAware when loading, the RecommendShortcutView it is
 * aligned to, and a container, parent and horizontal move amount.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TierView extends View {
	private static final String TAG = TierView.class.getSimpleName();
	private int tWidth;
	private int tHeight;
	private View container;
	private ViewGroup parent;
	public int gettWidth() {
		return tWidth;
	}
	public void settWidth(int tWidth) {
		this.tWidth = tWidth;
	}
	public int gettHeight() {
		return tHeight;
	}
	public void settHeight(int tHeight) {
		this.tHeight = tHeight;
	}
	public View getContainer() {
		return container;
	}
	public void setContainer(View container) {
		this.container = container;
	}
	
	/**
	 * Stores the amount only; the view's own translation is not changed.
	 */
	public void setMoveX(float move) {
			this.translationX = move;
	}
	public float getMoveX() {
		return this.translationX;
	}
	
	public void setSourceView(RecommendShortcutView sourceView) {
		this.sourceView = sourceView;
	}
	public RecommendShortcutView getSourceView() {
		return this.sourceView;
	}
	public void setPic(Bitmap bitmap) {
		this.pic = bitmap;
	}
	
	private float translationX;
	private RecommendShortcutView sourceView;
	private Bitmap pic;

	public TierView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TierView(Context context) {
		super(context);
	}

	public void setParent(ViewGroup viewGroup) {
		this.parent = viewGroup;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setPic supplies a bitmap, and the bitmap is drawn unscaled.
		if (pic != null) {
			canvas.drawBitmap(pic, 0, 0, null);
		}
	}
}
