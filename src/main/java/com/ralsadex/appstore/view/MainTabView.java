/*
 * Builds and drives a horizontal row of focusable tab items for the home screen, one leading tab
 * plus one per column. setColumnTypeList must run first: it gives each tab the view id
 * TAB_START_ID plus its position, and later code turns ids back into positions. When a tab gains
 * focus, its listener works out where the tab sits on screen. It then either slides the shared
 * highlight image there or scrolls the row, and it updates currentFocusPosition. Arrow animations
 * are started and stopped through mHandler messages that carry the tab's view id. Click and focus
 * events go to the external listeners as positions.
 */
package com.ralsadex.appstore.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.bean.ApiColumn;
import com.ralsadex.appstore.widget.MainTabHorizontalScrollView;
import com.ralsadex.gamecenter.R;

import java.util.List;

/**
 * 商场主页的TabView类
 */
public class MainTabView extends RelativeLayout {

    /**
     * Base for tab view ids: the leading tab gets 100 and column i gets 101 + i, so subtracting
     * this value gives the position (0 for the leading tab, 1..n for the columns).
     */
    private static final int TAB_START_ID = 100;
    private static final int ANIM_DURATION = 420;
    private static final int MSG_SHOW_ARROW_ANIM = 1;
    private static final int MSG_CLEAR_ARROW_ANIM = 2;
    private List<ApiColumn> columnTypeList;
    private OnTabItemClickListener itemClickListener;
    private OnTabItemFocusListener itemFocusListener;
    private RelativeLayout parentContentView;
    /**
     * Position of the tab that last took focus, or the one set through setFocusPosition; it starts
     * at 1, the first column tab.
     */
    private int currentFocusPosition = 1;
    private MainTabHorizontalScrollView hScrollView;
    /**
     * One shared highlight image that moves sideways under whichever tab has focus, rather than
     * one highlight per tab.
     */
    private ImageView focusView;

    /**
     * Runs on the thread that created the view, so the delayed arrow show/clear messages touch
     * views safely; arg1 always carries the tab's view id.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ARROW_ANIM:
                    // Looks the tab up by id inside the row, then finds its arrow image; that
                    // image's drawable must be an AnimationDrawable or the cast fails.
                    ImageView img = (ImageView) parentContentView.findViewById(msg.arg1).findViewById(R.id.tab_item_anim_img);
                    AnimationDrawable arrowDrawable = (AnimationDrawable) img.getDrawable();
                    img.setVisibility(View.VISIBLE);
                    arrowDrawable.start();
                    break;
                case MSG_CLEAR_ARROW_ANIM:
                    ImageView img1 = (ImageView) parentContentView.findViewById(msg.arg1).findViewById(R.id.tab_item_anim_img);
                    AnimationDrawable arrowDrawable1 = (AnimationDrawable) img1.getDrawable();
                    arrowDrawable1.stop();
                    img1.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    public MainTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view and keeps references to the row container, the highlight
     * and the scroll view that every later method uses.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_tab, this);
        parentContentView = (RelativeLayout) findViewById(R.id.main_tab_content);
        focusView = (ImageView) findViewById(R.id.focus_view);
        hScrollView = (MainTabHorizontalScrollView) findViewById(R.id.h_scroll_view);
    }

    /**
     * 开启平滑移动动画
     *
     * @param tox
     * @param toy
     */
    private void startFocusAnimation(int tox, int toy) {
        // Animates only translationX, from wherever the highlight is now to tox, over
        // ANIM_DURATION (420 ms) with ease-in-out, so a move starts and stops gently.
        Animator tranX = ObjectAnimator.ofFloat(focusView, "translationX",
                new float[]{focusView.getTranslationX(), tox});
        AnimatorSet mAnimator = new AnimatorSet();
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.play(tranX);
        mAnimator.start();
    }

    public int getCurrentSelectedPosition() {
        return currentFocusPosition;
    }

    /**
     * Builds the tabs in order, each laid out RIGHT_OF the one before it; call it once, because
     * each call appends more children to the row.
     */
    public void setColumnTypeList(List<ApiColumn> columnList) {
        columnTypeList = columnList;
        // The leading tab is always added, even when the list is null or empty, with no column and
        // id 100, laid out right of the station_tab_view resource.
        addTabView(null, TAB_START_ID, R.id.station_tab_view);
        if (columnTypeList == null || columnTypeList.isEmpty()) {
            return;
        }

        int count = columnTypeList.size();
        ApiColumn columnType;
        for (int i = 0; i < count; i++) {
            columnType = columnTypeList.get(i);
            // For 3 columns this adds ids 101, 102 and 103, each placed right of the previous id
            // (100, 101, 102) and linked to it for left-key focus.
            addTabView(columnType, TAB_START_ID + i + 1, TAB_START_ID + i);
        }

        // An invisible, non-focusable 180-wide spacer placed right of the last tab (id 100 +
        // count), padding the end of the row so the last tab can scroll clear of the edge.
        View view = new View(getContext());
        view.setFocusable(false);
        LayoutParams llp = new LayoutParams(180, LayoutParams.WRAP_CONTENT);
        llp.topMargin = 30;
        llp.addRule(RelativeLayout.RIGHT_OF, TAB_START_ID + count);
        view.setAlpha(0);
        parentContentView.addView(view, llp);
    }

    /**
     * Entrance effect that also covers the leading tab and the spacer. Child i starts i * 400 ms
     * after the call; for 5 children the last one starts at 1600 ms and settles at 2200 ms.
     */
    public void startAdmissionAnimation() {
        int count = parentContentView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = parentContentView.getChildAt(i);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    view.setScaleX(1.2f);
                    view.setScaleY(1.2f);
                    AnimatorSet animator = new AnimatorSet();
                    ObjectAnimator alphaAnimator = new ObjectAnimator();
                    ObjectAnimator scaleAnimator = new ObjectAnimator();
                    animator.playTogether(alphaAnimator, scaleAnimator);
                    PropertyValuesHolder pAlpha = PropertyValuesHolder
                            .ofFloat("alpha", 0f, 1f);
                    PropertyValuesHolder scaleX = PropertyValuesHolder
                            .ofFloat("scaleX", 0);
                    PropertyValuesHolder scaleY = PropertyValuesHolder
                            .ofFloat("scaleY", 0);
                    // These calls replace the placeholder 0 values above, so each child shrinks
                    // from 1.2x to 1.0x while its alpha goes from 0 to 1 over 600 ms.
                    scaleX.setFloatValues(1.2f, 1.0f);
                    scaleY.setFloatValues(1.2f, 1.0f);
                    scaleAnimator.setValues(scaleX, scaleY);
                    alphaAnimator.setValues(pAlpha);
                    alphaAnimator.setDuration(600);
                    scaleAnimator.setDuration(600);
                    alphaAnimator.setTarget(view);
                    scaleAnimator.setTarget(view);
                    animator.start();
                }
            }, i * 400);
        }
    }

    public void resetFocus() {
        // Focuses id 101, the first column tab, not the leading tab; it does nothing when the row
        // has no column tabs.
        View view = parentContentView.findViewById(TAB_START_ID + 1);
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * leftId is both the layout anchor (RIGHT_OF) and the left focus target. The right focus
     * target is always id + 1, so focus moves right by id order.
     */
    private void addTabView(ApiColumn columnType, int id,
                            int leftId) {
        MainTabItemView tabView = new MainTabItemView(getContext());
        tabView.setFocusable(true);
        tabView.setOnFocusChangeListener(itemFocusChangeListener);
        tabView.setId(id);
        // A left focus link is set only for a positive id, so a zero or negative leftId leaves
        // default focus search in charge.
        if (leftId > 0) {
            tabView.setNextFocusLeftId(leftId);
        }
        tabView.setNextFocusRightId(id + 1);
        tabView.setGameColumnType(columnType);
        LayoutParams llp = new LayoutParams(
                150, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = 120;
        llp.rightMargin = 120;
        llp.addRule(RelativeLayout.RIGHT_OF, leftId);
        tabView.setOnClickListener(clickListener);
        parentContentView.addView(tabView, llp);
    }

    /**
     * TabItem焦点改变监听事件
     */
    private OnFocusChangeListener itemFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // On gaining focus the context is cast to HomeActivity, so this view must live inside
            // that activity. On losing focus only the arrow is cleared.
            if (hasFocus) {
                ((HomeActivity) getContext()).switchFocusPosition(12);
                if (itemFocusListener != null) {
                    itemFocusListener.onTabItemFocus(view.getId() - TAB_START_ID);
                }
                // x is the tab's left edge in screen coordinates and becomes the highlight's
                // target translationX.
                final Rect mRect = new Rect();
                view.getGlobalVisibleRect(mRect);
                int x = mRect.left;
                // A left edge of 0 is replaced with 690 before it is used as a highlight position.
                if (x == 0) {
                    x = 690;
                }
                int position = view.getId() - TAB_START_ID;
                // When the highlight is hidden, for example after updateViewVisiblity(…, false),
                // it is shown and jumps straight to the tab with no animation.
                if (focusView.getVisibility() == View.INVISIBLE) {
                    focusView.setVisibility(View.VISIBLE);
                    if (x == 0) {
                        focusView.setTranslationX(690);
                    } else {
                        focusView.setTranslationX(x);
                    }
                } else {
                    // Moving left: if the tab is near the left edge (x < 300), the row scrolls 240
                    // px right and the highlight stays where it is; otherwise the highlight
                    // slides.
                    if (position < currentFocusPosition) {
                        if (x < 300) {
                            hScrollView.smoothScrollBy(-240, 0);
                        } else {
                            startFocusAnimation(x, 0);
                        }
                    } else {
                        // Moving right, or refocusing the same position: beyond x = 1470 the row
                        // scrolls 240 px left instead of moving the highlight.
                        if (x > 1470) {
                            hScrollView.smoothScrollBy(240, 0);
                        } else {
                            startFocusAnimation(x, 0);
                        }
                    }
                }

                // Updated only after the direction check, which needs the old position.
                currentFocusPosition = position;

                Message msg = Message.obtain();
                msg.what = MSG_SHOW_ARROW_ANIM;
                msg.arg1 = view.getId();
                // The arrow starts 200 ms after focus arrives, the same delay the clear message
                // uses when focus leaves.
                mHandler.sendMessageDelayed(msg, 200);
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_CLEAR_ARROW_ANIM;
                msg.arg1 = view.getId();
                mHandler.sendMessageDelayed(msg, 200);
            }
        }
    };
    /**
     * TabItem点击事件
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onTabItemClick(view.getId() - TAB_START_ID);
            }
        }
    };

    /**
     * 设置TabItem点击事件回调接口
     *
     * @param itemClickListener
     */
    public void setOnTabItemClickListener(OnTabItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * TabItem点击事件回调接口
     */
    public interface OnTabItemClickListener {
        public void onTabItemClick(int position);
    }

    /**
     * 设置TabItem焦点改变事件回调接口
     *
     * @param itemFocusListener
     */
    public void setOnTabItemFocusListener(OnTabItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    /**
     * TabItem焦点改变事件回调接口
     */
    public interface OnTabItemFocusListener {
        public void onTabItemFocus(int position);
    }

    /**
     * The index counts only MainTabItemView children (the spacer is skipped) in the order they
     * were added, so it matches tab positions. The current tab always shows its title; all others
     * follow titleViewVisible.
     */
    public void updateViewVisiblity(boolean titleViewVisible,
                                    boolean focusVisible) {
        int count = parentContentView.getChildCount();
        int index = 0;
        if (focusVisible) {
            focusView.setVisibility(View.VISIBLE);
        } else {
            focusView.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < count; i++) {
            View childView = parentContentView.getChildAt(i);
            if (childView instanceof MainTabItemView) {
                MainTabItemView tabView = (MainTabItemView) childView;
                if (index == currentFocusPosition) {
                    tabView.setTitleViewVisible(true);
                    if (!focusVisible) {
                        // With the highlight hidden, the current tab keeps its title but its
                        // animation is turned off.
                        tabView.setAnimationEnable(false);
                    }
                } else {
                    tabView.setTitleViewVisible(titleViewVisible);
                }
                index++;
            }
        }
    }

    /**
     * Restores focus to the tab at currentFocusPosition (id 100 + position). requestFocusFromTouch
     * also works when the device is in touch mode.
     */
    public void focused() {
        View view = parentContentView.findViewById(TAB_START_ID
                + currentFocusPosition);
        if (view != null) {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    public void setFocusPosition(int position) {
        currentFocusPosition = position;
    }

    public void showAlphaAnimation() {
        // A view animation fades the whole row to 30% and, through fillAfter, holds it there.
        // dismissAlphaAnimation plays the reverse from 0.3 to 1.
        AlphaAnimation aa = new AlphaAnimation(1f, 0.3f);
        aa.setDuration(500);
        aa.setFillAfter(true);// 设置保持动画后的效果
        aa.setFillBefore(true);
        startAnimation(aa);
    }

    public void dismissAlphaAnimation() {
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1f);
        aa.setDuration(500);
        aa.setFillAfter(true);// 设置保持动画后的效果
        aa.setFillBefore(true);
        startAnimation(aa);
    }

    /**
     * 处理遥控器事件
     *
     * @param event
     * @return
     */
    public boolean handleEvent(KeyEvent event) {
        // Returns true when nothing inside has focus, on LEFT from a tab with id ≤ 100, or on
        // RIGHT from id ≥ 100 + column count; every other case returns false.
        boolean handle = true;
        View childView = findFocus();
        if (childView != null) {
            handle = false;
            int childViewId = childView.getId();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (childViewId <= 100) {
                        handle = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    int tabSize = 0;
                    if (columnTypeList != null && !columnTypeList.isEmpty()) {
                        tabSize = columnTypeList.size();
                    }
                    // With 3 columns the last tab is id 103, and 103 ≥ 3 + 100, so RIGHT there
                    // returns true.
                    if (childViewId >= (tabSize + 100)) {
                        handle = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return handle;
    }
}
