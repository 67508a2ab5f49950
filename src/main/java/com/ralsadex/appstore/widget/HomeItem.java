/*
 * A TextView for home-screen items, with helpers that make it focusable and style it as
 * single-line, white, bottom-aligned text.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class HomeItem extends TextView {

    public HomeItem(Context context) {
        super(context);

    }

    public HomeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * No constructor calls this, so these settings apply only when a subclass or caller invokes
     * it.
     */
    protected void init() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        configTxtView();
    }

    protected void configTxtView() {
        setSingleLine();
        // The size is in scaled pixels, while the padding below is in raw pixels.
        setTextSize(28);
        setTextColor(getResources().getColor(android.R.color.white));
        setGravity(Gravity.BOTTOM);
        setPadding(13, 0, 13, 9);
    }

}
