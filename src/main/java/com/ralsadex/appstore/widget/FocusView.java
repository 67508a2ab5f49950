/*
 * A plain View paired with an optional companion view, exposing its layout width and height as
 * get/set pairs. Bringing it to front raises the companion first and then itself, and hiding it
 * zeroes the companion's alpha. setW and setH write straight into the layout params and request a
 * new layout.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FocusView extends View {
    /**
     * Companion view kept in step with this one; when it is null the overrides behave like plain
     * View.
     */
    private View alphaView;
    private int mWidth;
    private int mHeight;

    public View getAlphaView() {
        return alphaView;
    }

    @Override
    public void bringToFront() {
        // Raising the companion first and this view second leaves this view on top when both share
        // a parent.
        if (alphaView != null) {
            alphaView.bringToFront();
        }
        super.bringToFront();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only hiding touches the companion; showing this view again does not restore the
        // companion's alpha.
        if (visibility != VISIBLE && alphaView != null) {
            alphaView.setAlpha(0);
        }
        super.setVisibility(visibility);
    }

    public void setAlphaView(View alphaView) {
        this.alphaView = alphaView;
    }

    public int getW() {
        return mWidth;
    }

    public void setW(int mWidth) {
        this.mWidth = mWidth;
        // Layout params must already exist, so call this only after the view has a parent or
        // params set.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = mWidth;
        setLayoutParams(lp);
    }

    public int getH() {
        return mHeight;
    }

    public void setH(int mHeight) {
        this.mHeight = mHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = mHeight;
        setLayoutParams(lp);
    }

    public FocusView(Context context) {
        super(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
