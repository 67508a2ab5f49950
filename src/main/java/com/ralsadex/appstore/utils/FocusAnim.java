/*
 * Moves a frame view (the FocusImageView) onto whichever view gains focus, either snapping it
 * there or animating its translation and size together over 200 ms by default. Each enter method
 * measures the target, grows it by FOCUS_OFFSET on every side and reads its on-screen rect. It
 * then snaps when the frame is INVISIBLE, or otherwise builds a fresh AnimatorSet. All moves share
 * one main animator and four PropertyValuesHolders whose values are rewritten on each call, and
 * the optional minor animators drive overlay views along the same path. Ending the previous set
 * first makes the frame's current translation and layout size the start of the next move.
 */
package com.ralsadex.appstore.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.RelatedGameInfo;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.gamecenter.R;

public class FocusAnim {
    /**
     * Margin the frame extends past each edge of the target: a 200x100 view gets a 268x168 frame
     * placed 34 to the left of and above it.
     */
    private final static int FOCUS_OFFSET = 34;
    private FocusImageView focus;
    /**
     * Pixels cut from the frame height for video and notice items, read from a dimension resource
     * and passed through DimensManager.convertToPixels.
     */
    private int videoHeightOffset;
    /**
     * The move in progress; each enter method ends it first, so the frame jumps to that move's end
     * values before the next one reads them.
     */
    private AnimatorSet animSet;
    private Context mContext;
    /**
     * Reused animator that always targets the frame; its target and values are set again on every
     * move.
     */
    private ObjectAnimator animObj;
    /**
     * Created only when the constructor gets needMinor1 true; minor1Obj drives the list overlay
     * and minor2Obj the menu overlay, both fixed at 200 ms.
     */
    private ObjectAnimator minor1Obj;
    private ObjectAnimator minor2Obj;
    /**
     * Fetched from the frame on the first menu move and reused afterwards.
     */
    private View minor2View;
    private PropertyValuesHolder pTransX;
    private PropertyValuesHolder pTransY;
    private PropertyValuesHolder pWidth;
    private PropertyValuesHolder pHeight;
    private int ANIM_DURATION = 200;

    public FocusImageView getFocusImageView() {
        return focus;
    }

    /**
     * Changes only the main animator; the minor animators keep the 200 ms set in init.
     */
    public void setDuration(int nDuration) {
        animObj.setDuration(nDuration);
    }

    public FocusAnim(FocusImageView focusosImageView, Context ctx, boolean needMinor1) {
        focus = focusosImageView;
        mContext = ctx;
        init(needMinor1);
    }

    private void init(boolean needMinor1) {
        videoHeightOffset = DimensManager.
                convertToPixels(mContext.getResources().
                        getDimensionPixelSize(R.dimen.detail_videoItem_offsety));
        // ObjectAnimator resolves these names to setter methods on each target, so the frame and
        // overlay views must provide them; the zero values are overwritten before every start.
        pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
        pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
        pTransX = PropertyValuesHolder.ofFloat("translationX", 0);
        pTransY = PropertyValuesHolder.ofFloat("translationY", 0);
        animObj = new ObjectAnimator();
        animObj.setInterpolator(new AccelerateDecelerateInterpolator());
        if (needMinor1) {
            minor1Obj = new ObjectAnimator();
            minor2Obj = new ObjectAnimator();

            minor1Obj.setInterpolator(new AccelerateDecelerateInterpolator());
            minor2Obj.setInterpolator(new AccelerateDecelerateInterpolator());
            minor1Obj.setDuration(ANIM_DURATION);
            minor2Obj.setDuration(ANIM_DURATION);
        }
        setDuration(ANIM_DURATION);
    }

    /**
     * Writes layout params only when the width or height differs, so an unchanged size doesn't
     * trigger another layout pass; the view must already have layout params.
     */
    private void setViewWH(View v, int nW, int nH) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.width != nW || lp.height != nH) {
            lp.width = nW;
            lp.height = nH;
            v.setLayoutParams(lp);
        }
    }

    /**
     * 不做动画, 直接把焦点框放到指定位置
     *
     * @param v      对齐的view
     * @param offset 焦点框对应的位置
     */
    public void initFocusOffset(View v, Offset offset) {
        // Uses the measured size, so the view must already be measured; the position comes from
        // offset rather than from the view's place on screen.
        int nW = v.getMeasuredWidth() + FOCUS_OFFSET * 2;
        int nH = v.getMeasuredHeight() + FOCUS_OFFSET * 2;
        focus.setVisibility(View.VISIBLE);
        focus.setTranslationX(offset.left - FOCUS_OFFSET);
        focus.setTranslationY(offset.top - FOCUS_OFFSET);
        setViewWH(focus, nW, nH);
        focus.bringToFront();
    }

    /**
     * Moves the frame to a list item; needNewLeft and needNewTop replace the item's screen left or
     * top with the given margin, so newTopMargin 300 sends the frame to translationY 266.
     */
    public void enterListFocus(View view, CommonInfo info, boolean needNewLeft
            , int newLeftMargin, boolean needNewTop, int newTopMargin) {
        boolean isImageFocus = false;
        if (animSet != null) {
            animSet.end();
        }
        View minor1View = null;
        int nW = view.getMeasuredWidth() + FOCUS_OFFSET * 2;
        int nH = view.getMeasuredHeight() + FOCUS_OFFSET * 2;


        // Video and notice items get a shorter frame: a 100-pixel-high item gives 168 minus
        // videoHeightOffset.
        if (info instanceof AppVideoInfo || info instanceof RelatedNoticeInfo) {
            nH = nH - videoHeightOffset;
        }
        // Related-game items make the frame transparent and show the overlay at the frame's size
        // instead; all other items hide the overlay and show the frame.
        if (info instanceof RelatedGameInfo) {
            if (!isImageFocus) {
                minor1View = focus.getMinor1View();
            }
            minor1View.setVisibility(View.VISIBLE);
            focus.setAlpha(0f);
            setViewWH(minor1View, nW, nH);
        } else {
            if (!isImageFocus) {
                minor1View = focus.getMinor1View();
            }
            minor1View.setVisibility(View.INVISIBLE);
            focus.setAlpha(1f);
        }
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        // Only INVISIBLE counts as the first show (GONE does not); in that case the frame snaps
        // into place with no animation.
        if (focus.getVisibility() == View.INVISIBLE) {
            focus.setVisibility(View.VISIBLE);
            focus.setTranslationX(r.left - FOCUS_OFFSET);
            focus.setTranslationY(r.top - FOCUS_OFFSET);
            setViewWH(focus, nW, nH);
            focus.bringToFront();
            return;
        }

        focus.bringToFront();
        animSet = new AnimatorSet();
        animObj.setTarget(focus);
        // The overlay animator receives the same holders below, so it follows the frame's path and
        // size exactly; it exists only when the constructor got needMinor1 true.
        minor1Obj.setTarget(minor1View);
        animSet.playTogether(animObj, minor1Obj);

        if (needNewTop) {
            // Start values come from the frame's current translation, which animSet.end() above
            // has settled at the previous target.
            pTransY.setFloatValues(focus.getTranslationY(), newTopMargin - FOCUS_OFFSET);
        } else {
            pTransY.setFloatValues(focus.getTranslationY(), r.top - FOCUS_OFFSET);
        }
        if (needNewLeft) {
            pTransX.setFloatValues(focus.getTranslationX(), newLeftMargin - FOCUS_OFFSET);
        } else {
            pTransX.setFloatValues(focus.getTranslationX(), r.left - FOCUS_OFFSET);
        }
        // Size animates from the frame's current layout-param width and height to the padded
        // target size.
        ViewGroup.LayoutParams lp = focus.getLayoutParams();
        pWidth.setIntValues(lp.width, nW);
        pHeight.setIntValues(lp.height, nH);

        animObj.setValues(pTransX, pTransY, pWidth, pHeight);
        minor1Obj.setValues(pTransX, pTransY, pWidth, pHeight);
        animSet.start();
    }


    /**
     * Moves the frame to a menu entry; only the top can be overridden, and the left always comes
     * from the entry's screen rect.
     */
    public void enterMenuFocus(View view, boolean needNewTop, int newTopMargin) {
        if (animSet != null) {
            animSet.end();
        }
        if (minor2View == null) {
            minor2View = focus.getMinor2View();
        }
        int nW = view.getMeasuredWidth() + FOCUS_OFFSET * 2;
        int nH = view.getMeasuredHeight() + FOCUS_OFFSET * 2;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        if (focus.getVisibility() == View.INVISIBLE) {
            focus.setVisibility(View.VISIBLE);
            focus.setTranslationX(r.left - FOCUS_OFFSET);
            focus.setTranslationY(r.top - FOCUS_OFFSET);
            setViewWH(focus, nW, nH);
            focus.bringToFront();
            return;
        }

        // The entry must sit at least four levels deep, with a View as its fourth ancestor, or the
        // chain or cast fails; requesting layout and a redraw after bringToFront makes that
        // ancestor's new drawing order take effect.
        View temp = (View) view.getParent().getParent().getParent().getParent();
        temp.bringToFront();
        temp.requestLayout();
        temp.invalidate();

        animSet = new AnimatorSet();
        animObj.setTarget(focus);
        minor2Obj.setTarget(minor2View);
        animSet.playTogether(animObj, minor2Obj);

        animSet.playTogether(animObj);
        pTransX.setFloatValues(focus.getTranslationX(), r.left - FOCUS_OFFSET);

        if (needNewTop) {
            pTransY.setFloatValues(focus.getTranslationY(), newTopMargin - FOCUS_OFFSET);
        } else {
            pTransY.setFloatValues(focus.getTranslationY(), r.top - FOCUS_OFFSET);
        }
        ViewGroup.LayoutParams lp = focus.getLayoutParams();
        pWidth.setIntValues(lp.width, nW);
        pHeight.setIntValues(lp.height, nH);

        animObj.setValues(pTransX, pTransY, pWidth, pHeight);
        minor2Obj.setValues(pTransX, pTransY, pWidth, pHeight);
        animSet.start();
    }


    /**
     * Plain move with no overlay and no overrides: the frame goes to the view's screen rect,
     * padded by FOCUS_OFFSET.
     */
    public void enterFocus(View view) {
        if (animSet != null) {
            animSet.end();
        }
        int nW = view.getMeasuredWidth() + FOCUS_OFFSET * 2;
        int nH = view.getMeasuredHeight() + FOCUS_OFFSET * 2;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        if (focus.getVisibility() == View.INVISIBLE) {
            focus.setVisibility(View.VISIBLE);
            focus.setTranslationX(r.left - FOCUS_OFFSET);
            focus.setTranslationY(r.top - FOCUS_OFFSET);
            setViewWH(focus, nW, nH);
            focus.bringToFront();
            return;
        }

        focus.bringToFront();
        animSet = new AnimatorSet();
        animObj.setTarget(focus);
        animSet.play(animObj);

        ViewGroup.LayoutParams lp = focus.getLayoutParams();

        pTransX.setFloatValues(focus.getTranslationX(), r.left - FOCUS_OFFSET);
        pTransY.setFloatValues(focus.getTranslationY(), r.top - FOCUS_OFFSET);
        pWidth.setIntValues(lp.width, nW);
        pHeight.setIntValues(lp.height, nH);

        animObj.setValues(pTransX, pTransY, pWidth, pHeight);
        animSet.start();

    }
    /**
     * 焦点框移动到view上, 四边按offset向内缩
     *
     * @param view   对齐的view
     * @param offset 焦点框相对view四边的内缩量
     */
    public void enterRecordListFocus(View view, Offset offset) {
        if (animSet != null) {
            animSet.end();
        }
        // Shrinks the frame by offset on both sides, using left for the horizontal inset and top
        // for the vertical: a 200x100 view with offset left 10 and top 5 gives a 248x158 frame at
        // its left minus 24 and top minus 29.
        int nW = view.getMeasuredWidth() + FOCUS_OFFSET * 2 - offset.left * 2;
        int nH = view.getMeasuredHeight() + FOCUS_OFFSET * 2 - offset.top * 2;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        if (focus.getVisibility() == View.INVISIBLE) {
            focus.setVisibility(View.VISIBLE);
            focus.setTranslationX(r.left - FOCUS_OFFSET + offset.left);
            focus.setTranslationY(r.top - FOCUS_OFFSET + offset.top);
            setViewWH(focus, nW, nH);
            focus.bringToFront();
            return;
        }
        focus.bringToFront();
        animSet = new AnimatorSet();
        animObj.setTarget(focus);
        animSet.play(animObj);

        ViewGroup.LayoutParams lp = focus.getLayoutParams();

        pTransX.setFloatValues(focus.getTranslationX(), r.left - FOCUS_OFFSET + offset.left);
        pTransY.setFloatValues(focus.getTranslationY(), r.top - FOCUS_OFFSET + offset.top);
        pWidth.setIntValues(lp.width, nW);
        pHeight.setIntValues(lp.height, nH);

        animObj.setValues(pTransX, pTransY, pWidth, pHeight);
        animSet.start();
    }
}
