/*
 * Adapts a TierView to the Universal Image Loader's ImageAware interface so loaded images reach
 * the view. The loader reads the target size from the view's stored tWidth and tHeight, not from
 * its measured size. Each delivered bitmap resizes the view to the bitmap's pixel size, lines its
 * bottom and left edges up with its source view in a RelativeLayout, and is handed to the view for
 * drawing. The view is held weakly, so every call first checks whether it is gone.
 */
package com.ralsadex.appstore.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class TierAware implements ImageAware {

	protected Reference<TierView> imageViewRef;
	protected boolean checkActualViewSize;

	/**
	 * Creates wrapper for {@link TierView} instance.
	 */
	public TierAware(TierView imageView) {
		this(imageView, true);
	}

	/**
	 * Creates wrapper for {@link TierView} instance.
	 */
	public TierAware(TierView imageView, boolean checkActualViewSize) {
		// A weak reference lets the loader hold this wrapper without keeping a discarded view
		// alive; once collected, sizes read 0 and image calls return false.
		this.imageViewRef = new WeakReference<TierView>(imageView);
		this.checkActualViewSize = checkActualViewSize;
	}

	@Override
	public int getWidth() {
		TierView imageView = imageViewRef.get();
		if (imageView != null) {
			
			return imageView.gettWidth();
		}
		return 0;
	}

	@Override
	public int getHeight() {
		TierView imageView = imageViewRef.get();
		if (imageView != null) {
			return imageView.gettHeight();
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.FIT_INSIDE;
	}

	@Override
	public TierView getWrappedView() {
		return imageViewRef.get();
	}

	@Override
	public boolean isCollected() {
		return imageViewRef.get() == null;
	}

	@Override
	public int getId() {
		TierView imageView = imageViewRef.get();
		// Falls back to this wrapper's identity hash once the view is gone, so the loader still
		// gets an ID.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		TierView imageView = imageViewRef.get();
		// Only bitmap drawables are accepted; any other drawable returns false.
		if (imageView != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			return setImageBitmap(bitmap);
		}
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		TierView imageView = imageViewRef.get();
		if (imageView == null || imageView.getSourceView() == null) {
			return false;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// A zero-sized bitmap leaves layout and picture unchanged and reports failure.
		if (w > 0 && h > 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getSourceView().getId());
			params.addRule(RelativeLayout.ALIGN_LEFT, imageView.getSourceView().getId());
			imageView.setLayoutParams(params);
			imageView.setPic(bitmap);
			imageView.invalidate();
			return true;
		}
		return false;
	}
}
