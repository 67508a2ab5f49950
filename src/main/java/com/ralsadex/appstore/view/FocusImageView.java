/*
 * An ImageView whose width and height setters also write into its layout params, and which carries
 * two companion views that become fully transparent whenever it is hidden.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FocusImageView extends ImageView {

    /**
     * Last sizes set through setMWidth and setMHeight, not the measured size.
     */
    private int mWidth;
    private int mHeight;
    private View minor1View;
    private View minor2View;

    public FocusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusImageView(Context context) {
        super(context);
    }

    public int getMWidth() {
        return mWidth;
    }

    /**
     * The view must already have layout params, since getLayoutParams returns null otherwise;
     * setMHeight has the same requirement.
     */
    public void setMWidth(int mWidth) {
        this.mWidth = mWidth;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = mWidth;
        this.setLayoutParams(params);
    }

    public int getMHeight() {
        return mHeight;
    }

    public void setMHeight(int mHeight) {
        this.mHeight = mHeight;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = mHeight;
        this.setLayoutParams(params);
    }

    public View getMinor1View() {
        return minor1View;
    }

    public void setMinor1View(View minor1View) {
        this.minor1View = minor1View;
    }

    public View getMinor2View() {
        return minor2View;
    }

    public void setMinor2View(View minor2View) {
        this.minor2View = minor2View;
    }

    @Override
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE zeroes both companions' alpha before the view itself
        // changes; becoming VISIBLE again leaves their alpha as it is.
        if (visibility != View.VISIBLE) {
            if (minor1View != null) {
                minor1View.setAlpha(0);
            }
            if (minor2View != null) {
                minor2View.setAlpha(0);
            }
        }
        super.setVisibility(visibility);
    }

}
