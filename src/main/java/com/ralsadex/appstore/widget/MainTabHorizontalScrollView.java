/*
 * Scrolls horizontally and plays a navigation sound when an arrow key is handled. It scrolls a
 * focused child's rect into view with an extra 60-pixel margin, clamped to the content bounds.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SoundEffectConstants;

public class MainTabHorizontalScrollView extends HScrollView {
    private static final String TAG = "MHorizontalScrollView";
    private int offset = 0;
    
    public MainTabHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public MainTabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }


    @Override
    public boolean arrowScroll(int direction) {
        findFocus();
        // The sound matches the key's direction and plays only when the superclass reports the key
        // handled.
        boolean handled = super.arrowScroll(direction);
        if(handled) {
            int soundEffect = SoundEffectConstants.getContantForFocusDirection(direction);
            playSoundEffect(soundEffect);
        }
        return handled;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }else {
            int width = getWidth();
            int screenLeft = getScrollX();
            int screenRight = screenLeft + width;
            int fadingEdge = getHorizontalFadingEdgeLength();
            
            //for partially visible
            if(rect.left > 0) {
                screenLeft += fadingEdge;
            }
            if(rect.right < getChildAt(0).getWidth()) {
                screenRight -= fadingEdge;
            }
            
            int delta = 0;
            offset = 60;
            // The rect runs past the right edge, so scroll right, but never beyond the child's
            // right end.
            if(rect.right > screenRight && rect.left > screenLeft){
                if(rect.width() > width) {
                    delta += (rect.left - screenLeft) + offset;
                }else {
                    delta += (rect.right - screenRight) + offset;
                }
                int right1 = getChildAt(0).getRight();
                int distance = right1 - screenRight;
                delta = Math.min(delta, distance);
            } else if(rect.left < screenLeft && rect.right < screenRight){
                if(rect.width() > width) {
                    delta -= (screenRight - rect.right) + offset;
                }else {
                    delta -= (screenLeft - rect.left) + offset;
                }
                delta = Math.max(delta, -getScrollX());
            }
            Log.d(TAG, "scrollXDelta:" + delta + "right=" + getChildAt(0).getRight());
            return delta;
        }
    }
}
