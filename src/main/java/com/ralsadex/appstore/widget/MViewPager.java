package com.ralsadex.appstore.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 下单流程的分页（规格选择、地址与支付），页由 OrderProcessActivity 切换。
 */
public class MViewPager extends ViewPager {

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The keys never turn the page: OrderProcessActivity does, after the deal price is in. */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }
}
