/*
 * Horizontal scroll area that never scrolls by itself when focus moves inside it. Only explicit
 * calls such as smoothScrollBy move it.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 详情页一行内容的横向滚动区：由 DetailRowView 自己调用 smoothScrollBy，焦点移动时不自动滚动。
 */
public class MHorizontalScrollView extends HScrollView {

    public MHorizontalScrollView(Context context) {
        super(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning 0 tells HorizontalScrollView that no scroll is needed to show the requested child
     * rectangle.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
