/*
 * Adapts a RecommendShortcutView to Universal Image Loader's ImageAware interface. The loader
 * learns the target size from gettWidth/gettHeight, and the finished bitmap goes to the view
 * through setPic plus invalidate. Only a weak reference is kept, so a pending load does not keep
 * the view alive. Once the view is collected, every method falls back to 0, false or null, and
 * isCollected reports true.
 */
package com.ralsadex.appstore.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 把 Universal Image Loader 加载的海报交给首页海报位 RecommendShortcutView。
 */
public class ShortcutAware implements ImageAware {

	/**
	 * Weak, so the loader's hold on this wrapper does not stop the view from being garbage
	 * collected.
	 */
	protected Reference<RecommendShortcutView> imageViewRef;

	/**
	 * Creates wrapper for {@link RecommendShortcutView} instance.
	 */
	public ShortcutAware(RecommendShortcutView imageView) {
		this.imageViewRef = new WeakReference<RecommendShortcutView>(imageView);
	}

	@Override
	public int getWidth() {
		RecommendShortcutView imageView = imageViewRef.get();
		if (imageView != null) {
			
			// Size comes from gettWidth, not the view's getWidth; 0 is returned once the view is
			// gone.
			return imageView.gettWidth();
		}
		return 0;
	}

	@Override
	public int getHeight() {
		RecommendShortcutView imageView = imageViewRef.get();
		if (imageView != null) {
			return imageView.gettHeight();
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType() {
		// The scale type is fixed at FIT_INSIDE; it does not come from the view.
		return ViewScaleType.FIT_INSIDE;
	}

	@Override
	public RecommendShortcutView getWrappedView() {
		return imageViewRef.get();
	}

	@Override
	public boolean isCollected() {
		return imageViewRef.get() == null;
	}

	@Override
	public int getId() {
		RecommendShortcutView imageView = imageViewRef.get();
		// The view's hash lets the loader tie loads to the same target view. After collection the
		// wrapper's own hash stands in.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		RecommendShortcutView imageView = imageViewRef.get();
		// Only BitmapDrawable is accepted, since the view takes a raw Bitmap; any other drawable
		// is refused with false.
		if (imageView != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			return setImageBitmap(bitmap);
		}
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		RecommendShortcutView imageView = imageViewRef.get();
		if (imageView == null) {
			return false;
		}
		imageView.setPic(bitmap);
		// setPic only stores the bitmap, so invalidate is needed to make the view redraw with it.
		imageView.invalidate();
		return true;
	}
}
