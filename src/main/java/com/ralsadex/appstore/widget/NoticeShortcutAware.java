/*
 * Lets Universal Image Loader deliver an image into a NoticeView. The view is held through a weak
 * reference and its size comes from gettWidth and gettHeight. A loaded bitmap is passed to setPic
 * and followed by invalidate.
 */
package com.ralsadex.appstore.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class NoticeShortcutAware implements ImageAware {
    protected Reference<NoticeView> imageViewRef;
    protected boolean checkActualViewSize;

    public NoticeShortcutAware(NoticeView imageView) {
        this(imageView, true);
    }

    public NoticeShortcutAware(NoticeView imageView, boolean checkActualViewSize) {
        this.imageViewRef = new WeakReference<NoticeView>(imageView);
        this.checkActualViewSize = checkActualViewSize;
    }

    @Override
    public int getWidth() {
        NoticeView imageView = imageViewRef.get();
        if (imageView != null) {
            return imageView.gettWidth();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        NoticeView imageView = imageViewRef.get();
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
    public NoticeView getWrappedView() {
        return imageViewRef.get();
    }

    @Override
    public boolean isCollected() {
        return imageViewRef.get() == null;
    }

    @Override
    public int getId() {
        NoticeView imageView = imageViewRef.get();
        return imageView == null ? super.hashCode() : imageView.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        NoticeView imageView = imageViewRef.get();
        boolean wasSet = false;
        if (imageView != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            wasSet = setImageBitmap(bitmap);
        }
        return wasSet;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        NoticeView imageView = imageViewRef.get();
        boolean wasSet;
        if (imageView != null) {
            imageView.setPic(bitmap);
            imageView.invalidate();
            wasSet = true;
        } else {
            wasSet = false;
        }
        return wasSet;
    }
}
