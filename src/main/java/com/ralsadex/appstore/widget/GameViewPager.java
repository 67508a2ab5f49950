/*
 * A ViewPager whose programmatic page changes through setCurrentItem are dropped while a hosting
 * HomeActivity reports that it cannot switch pages. Any other Activity always allows them.
 */
package com.ralsadex.appstore.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ralsadex.appstore.activities.HomeActivity;

public class GameViewPager extends ViewPager {
    private Context mContext;

    public GameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public GameViewPager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // A refused request is ignored, not queued for later.
        if (canTransform()) {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (canTransform()) {
            super.setCurrentItem(item);
        }
    }

    private boolean canTransform() {
        // The constructor's context must be an Activity, or this cast throws.
        Activity activity = (Activity) mContext;
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity).canTransformOtherPage();
        } else {
            return true;
        }
    }

}
