/*
 * Adapts an AppIconView to the image loader's ImageAware contract, so loaded icons go to
 * setAppIcon instead of an ImageView. The view is held weakly, so a pending load does not keep it
 * alive. Once the view is collected, the size calls return 0, isCollected turns true and the set
 * calls return false.
 */
package com.ralsadex.appstore.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class AppIconAware implements ImageAware {
    protected boolean                  checkActualViewSize;
    protected Reference<AppIconView>   imageViewRef;

    public AppIconAware(AppIconView imageView) {
        this(imageView, true);
    }

    public AppIconAware(AppIconView imageView, boolean checkActualViewSize) {
        this.imageViewRef = new WeakReference<AppIconView>(imageView);
        this.checkActualViewSize = checkActualViewSize;
    }

    @Override
    public int getWidth() {
        AppIconView imageView = imageViewRef.get();
        if (imageView != null) {
            return imageView.getWidth();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        AppIconView imageView = imageViewRef.get();
        if (imageView != null) {
            return imageView.getHeight();
        }
        return 0;
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.FIT_INSIDE;
    }

    @Override
    public AppIconView getWrappedView() {
        return imageViewRef.get();
    }

    @Override
    public boolean isCollected() {
        return imageViewRef.get() == null;
    }

    @Override
    public int getId() {
        AppIconView imageView = imageViewRef.get();
        // Uses the view's hash so every wrapper of the same view shares one id; AppIconView relies
        // on this when it cancels with a freshly built wrapper.
        return imageView == null ? super.hashCode() : imageView.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        AppIconView imageView = imageViewRef.get();
        // Only bitmap drawables are passed on; any other drawable returns false.
        if (imageView != null && drawable instanceof BitmapDrawable) {
            return setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        boolean res = false;
        AppIconView imageView = imageViewRef.get();
        if (imageView != null) {
            imageView.setAppIcon(bitmap);
            res = true;
            // Invalidates so onDraw paints the new bitmap, since setAppIcon only stores it.
            imageView.invalidate();
        }
        return res;
    }
}
