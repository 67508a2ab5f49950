package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SoundEffectConstants;

public class MyHorizontalScrollView extends HScrollView {
	private static final String TAG = "MyHorizontalScrollView";
	private int offset = 0;
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		
	}

	@Override
	public boolean arrowScroll(int direction) {
		findFocus();
		boolean handle = super.arrowScroll(direction);
		Log.d(TAG, "direction:" + direction + "arrowScroll=" + handle);
		if(handle) {
			playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
		}
		return handle;
	}

    /**
     * Scrolls an extra half of the rect width beyond the position needed to show the rect
     */
	@Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) return 0;

        int width = getWidth();
        int screenLeft = getScrollX();
        int screenRight = screenLeft + width;

        int fadingEdge = getHorizontalFadingEdgeLength();

        // leave room for left fading edge as long as rect isn't at very left
        if (rect.left > 0) {
            screenLeft += fadingEdge;
        }

        // leave room for right fading edge as long as rect isn't at very right
        if (rect.right < getChildAt(0).getWidth()) {
            screenRight -= fadingEdge;
        }
        
        offset = rect.width()/2;
        int scrollXDelta = 0;
        Log.d(TAG, "width:" + width);
        Log.d(TAG, "rect.width:" + rect.width());
        Log.d(TAG, "rect.right:" + rect.right);
        Log.d(TAG, "rect.left:" + rect.left);
        Log.d(TAG, "screenLeft:" + screenLeft);
        Log.d(TAG, "screenRight:" + screenRight);
        Log.d(TAG, "getChildAt(0).getWidth():" + getChildAt(0).getWidth());
        Log.d(TAG, "fadingEdge:" + fadingEdge);

        if ((rect.right > screenRight) && (rect.left > screenLeft)) {
            // need to move right to get it in view: move right just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk), plus the extra offset.

            if (rect.width() > width) {
                // just enough to get screen size chunk on
            	scrollXDelta += (rect.left - screenLeft + offset); 

            } else {
                // get entire rect at right of screen
            	scrollXDelta += (rect.right - screenRight + offset);
            }

            // make sure we aren't scrolling beyond the end of our content
            int right = getChildAt(0).getRight();
            int distanceToRight = right - screenRight;
            Log.d(TAG, "distanceToRight:" + distanceToRight);
            scrollXDelta = Math.min(scrollXDelta, distanceToRight);

        } else if ((rect.left < screenLeft) && (rect.right < screenRight)) {
            // need to move left to get it in view: move left just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it), plus the extra offset.

            if (rect.width() > width) {
                // screen size chunk
            	scrollXDelta -= (screenRight - rect.right + offset);
            } else {
                // entire rect at left
            	scrollXDelta -= (screenLeft - rect.left + offset);
            }

            // make sure we aren't scrolling any further than the left our content
            scrollXDelta = Math.max(scrollXDelta, -getScrollX());
        }
        Log.d(TAG, "scrollXDelta:" + scrollXDelta + "right=" + getChildAt(0).getRight());
        return scrollXDelta;
    }
}
