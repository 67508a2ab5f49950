/*
 * A TextView that remembers a width and height and writes each into its current layout params, so
 * the new size takes effect on the next layout pass.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class CategoryListItemView extends TextView {
    private int mWidth;
    private int mHeight;

    public CategoryListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryListItemView(Context context) {
        super(context);
    }

    public int getMWidth() {
        // Returns the last value set, not the measured size; it is 0 until setMWidth is called.
        return mWidth;
    }

    public void setMWidth(int mWidth) {
        this.mWidth = mWidth;
        // The view must already have layout params, from a parent or set directly, before this
        // runs.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);
    }

    public int getMHeight() {
        // Like getMWidth, this is the stored value, 0 until setMHeight is called.
        return mHeight;
    }

    public void setMHeight(int mHeight) {
        this.mHeight = mHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = mHeight;
        setLayoutParams(layoutParams);
    }
}
