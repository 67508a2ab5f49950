/*
 * Plain HorizontalScrollView subclass. It only forwards the three standard view constructors, so
 * all behaviour is inherited.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动视图的基类，子类改写 arrowScroll 与 computeScrollDeltaToGetChildRectOnScreen。
 */
public class HScrollView extends HorizontalScrollView {

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
