/*
 * Adds no behaviour to GridView. The constructors only pass context, attributes and style through,
 * so XML inflation works as for a plain GridView.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 分类界面（游戏分类、商城分类）右侧的内容网格；界面只用到 GridView 本身的接口。
 */
public class HeaderFooterGridView extends GridView {

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
