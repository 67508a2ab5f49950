/*
 * Gives ViewPager page changes a depth effect. ViewPager passes each page's offset from the
 * current page, and a page coming in from the right is held in place while it fades and shrinks.
 */
package com.ralsadex.appstore.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画：向左离开的页照常滑出，向右的页原地淡出并缩小（最小 75%）。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        // More than one page width away, the page is off screen, so it is only hidden.
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            // Pages at or left of centre get default values back, because the same view may still
            // carry the fade and scale it was given while on the right.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else {
            view.setAlpha(1 - position);
            // This cancels the normal slide. At position 0.5 the page moves left by half its
            // width, with alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
            view.setTranslationX(view.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
