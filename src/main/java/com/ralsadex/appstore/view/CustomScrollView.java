/*
 * Vertical ScrollView that never scrolls by itself to show a focused or requested child. Only
 * explicit scroll calls move it.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的纵向滚动区：滚动只由 HomeActivity.switchFocusPosition 决定，焦点移动时不自动滚动。
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ScrollView asks this method how far to move to bring a child rectangle into view. Answering
     * 0 leaves the scroll position where it is.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
