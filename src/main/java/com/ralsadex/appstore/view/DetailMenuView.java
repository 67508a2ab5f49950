/*
 * Builds a vertical, scrollable column of focusable TextViews from a list of CommonInfo entries
 * and turns focus and click events on them into listener callbacks. Each item's id is also its
 * layout anchor, and the handlers turn that id back into a list position. On focus gain,
 * highlighting is deferred through the supplied Handler; on up/down keys the scroll view is moved
 * so the item lands at its top, bottom or centered slot, and FocusAnim is told where. setFocusAnim
 * and setMenuList must run before any item gets focus, because the handlers use focusAnim,
 * mHandler and menuLists.
 */
package com.ralsadex.appstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsadex.appstore.activities.BaseDetailActivity;
import com.ralsadex.appstore.bean.ApiProduceBaseInfo;
import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.RelatedGameInfo;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class DetailMenuView extends RelativeLayout {
    /**
     * 焦点状态更新的延时时长
     */
    private final long FOCU_STATES_CHANGE = 200;
    /**
     * Supplied by setMenuList; used to post the delayed highlight and to cancel it when focus
     * leaves.
     */
    private Handler mHandler;

    private RelativeLayout menuContainer;
    private ScrollView menuScroll;

    /**
     * 第一个菜单项的上边距 和 每个菜单项的下边距
     */
    private int topMargin;
    private int bottomMargin;

    /**
     * Full display height in pixels, used as the bottom reference in the scroll and
     * secondary-focus calculations.
     */
    private int heightPixels;
    /**
     * 菜单滚动区域的高度
     */
    private int height;

    /**
     * 左侧菜单view的高度以及边距
     */
    private int textViewHeight;
    /**
     * Vertical stride between consecutive items, item height plus bottom margin, e.g. 60 + 10 = 70
     * px.
     */
    private int itemHeight;

    /**
     * 左侧文本的文字大小
     */
    private int textSize;
    /**
     * Holds a resolved color value, not a resource id; used as the default text color.
     */
    private int textColorId;

    private List<CommonInfo> menuLists;

    /**
     * 二级焦点状态及其所在的菜单位置
     */
    private boolean isSecondFocus = false;
    /**
     * One-based position of the item with secondary focus; -1 until obtainSecondaryFocus is first
     * called.
     */
    private int secondPosition = -1;

    /**
     * Overlay views taken lazily from the FocusImageView and cached after first use.
     */
    private View minor1View,minor2View;
    private UpdateRunnable updateRunnable;

    /**
     * y is the top of the scroll area in window coordinates, and center is the window y at which
     * an item's top sits vertically centered.
     */
    private int y;
    private int center;
    private FocusAnim focusAnim;
    private int totalHeight;

    public DetailMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DetailMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailMenuView(Context context) {
        this(context, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_menu, this);

        menuScroll = (ScrollView) findViewById(R.id.detail_menu_scroll);
        menuContainer = (RelativeLayout) findViewById(R.id.detail_menu_container);

        topMargin = getResources().getDimensionPixelSize(R.dimen.detail_menu_first_margin);
        bottomMargin = getResources().getDimensionPixelSize(R.dimen.detail_menu_second_margin);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        heightPixels = dm.heightPixels;
        textViewHeight = getResources().getDimensionPixelSize(R.dimen.detail_menuItem_height);
        textSize = getResources().getDimensionPixelSize(R.dimen.detail_menu_item_size);
        textColorId = getResources().getColor(R.color.detail_btn_color);

        itemHeight = textViewHeight + bottomMargin;

        // Posted so the sizes are read after layout; until it runs, height, y and center stay 0.
        // Example: height 600, item height 60, y 100 gives center 300 - 30 + 100 = 370.
        menuScroll.post(new Runnable() {
            @Override
            public void run() {
                height = menuScroll.getHeight();
                Rect r = new Rect();
                menuScroll.getGlobalVisibleRect(r);
                y = r.top;
                center = (height / 2) - (textViewHeight / 2) + y;
            }
        });
    }

    public void setFocusAnim(FocusAnim focusAnim) {
        this.focusAnim = focusAnim;
    }

    public void setMenuList(List<CommonInfo> list,Handler h) {
        // A null or empty list returns early and leaves the previous items and handler in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        mHandler = h;
        menuLists = list;
        int size = list.size();
        // Clears earlier items so a repeated call rebuilds the menu instead of appending.
        menuContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            TextView view = new TextView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setTextColor(textColorId);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setGravity(Gravity.CENTER);
            lp.height = textViewHeight;

            // 设置每个ViewID
            CommonInfo info = list.get(i);
            int id = info.getmId();
            // The id serves as view id, BELOW anchor and focus target, so ids must be distinct;
            // left focus points back to the item itself.
            view.setId(id);
            view.setNextFocusLeftId(id);
            // Only the first item gets the top margin and an explicit up target, and only for the
            // two info types checked here.
            if(i == 0){
                //第一个添加最顶部的间距
                lp.topMargin = topMargin;
                if (info instanceof AppBaseInfo) {

                    view.setNextFocusUpId(R.id.detail_score);

                } else if (info instanceof ApiProduceBaseInfo) {
                    view.setNextFocusUpId(R.id.detail_buy);
                }

            }else if(i == size - 1){
                view.setNextFocusDownId(id);
            }
            // Right focus goes to id + 1 for the two checked info types and id + 2 for every other
            // type.
            if (info instanceof AppBaseInfo || info instanceof ApiProduceBaseInfo) {
                view.setNextFocusRightId(id + 1);
            }else{

                view.setNextFocusRightId(id + 2);
            }
            view.setText(info.getmTitle());
            lp.bottomMargin = bottomMargin;
            // Items after the first are stacked below, and left-aligned with, the preceding item
            // by id.
            if(i > 0){
                int preId = list.get(i - 1).getmId();
                lp.addRule(RelativeLayout.BELOW,preId);
                lp.addRule(RelativeLayout.ALIGN_LEFT,preId);
            }
            view.setOnFocusChangeListener(menuFocusChangeListener);
            view.setOnClickListener(menuClickListener);
            menuContainer.addView(view, lp);
            // After the last item, adds a zero-size view that takes no focus or clicks, anchored
            // below that item.
            if (i == size - 1) {
                View invalidView = new View(getContext());
                RelativeLayout.LayoutParams invalidLp = new RelativeLayout.LayoutParams(0, 0);
                invalidView.setFocusable(false);
                invalidView.setFocusableInTouchMode(false);
                invalidView.setClickable(false);
                invalidLp.addRule(RelativeLayout.BELOW,id);
                invalidLp.addRule(RelativeLayout.ALIGN_LEFT,id);
                menuContainer.addView(invalidView,invalidLp);
            }
        }
        // Content height is only known after layout, so it is read in a posted runnable.
        menuContainer.post(new Runnable() {
            @Override
            public void run() {
                totalHeight = menuContainer.getHeight();
            }
        });
    }

    /**
     * 替换焦点View
     *
     * @param isFromRelatedGame 焦点是否从相关游戏获得
     */
    private void replaceFocusView(boolean isFromRelatedGame) {
        // Requires setFocusAnim to have been called.
        FocusImageView focus = focusAnim.getFocusImageView();
        // From related games the focus image is shown fully and both overlays are hidden;
        // otherwise overlay two is shown and the focus image is made transparent.
        if (isFromRelatedGame) { // 从相关游戏走到左边菜单
            if(minor1View == null){
                minor1View = focus.getMinor1View();
            }
            if(minor2View == null){
                minor2View = focus.getMinor2View();
            }
            focus.setAlpha(1.0f);
            minor1View.setVisibility(INVISIBLE);
            minor2View.setVisibility(INVISIBLE);
        } else {

            if(minor2View == null){
                minor2View = focus.getMinor2View();
            }
            minor2View.setVisibility(VISIBLE);
            focus.setAlpha(0.0f);
        }
    }

    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int position, CommonInfo commonInfo);
    }

    private OnMenuItemClickListener menuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public interface OnMenuNumberListener {
        public void onMenuNumber(int position, CommonInfo commonInfo);
    }

    private OnMenuNumberListener menuNumberListener;

    public void setOnMenuNumberListener(OnMenuNumberListener menuNumberListener) {
        this.menuNumberListener = menuNumberListener;
    }

    /**
     * 菜单焦点改变时的事件
     */
    private OnFocusChangeListener menuFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 菜单项的ID为 位置 * 100
            int position = v.getId() / 100;
            // Example: id 300 gives position 3 and list index 2; an id outside 100..size*100 makes
            // get throw.
            CommonInfo info = menuLists.get(position - 1);

            if (hasFocus) {

                //为了通知游戏详情与焦点事件一致，传播该事件
                if(menuNumberListener != null){
                    menuNumberListener.onMenuNumber(position,info);
                }
                clearSecondaryFocus();
                // Highlighting waits 200 ms; if focus leaves first, the runnable is removed, so
                // fast key traversal leaves no stale highlight.
                updateRunnable = new UpdateRunnable(v, true);
                mHandler.postDelayed(updateRunnable, FOCU_STATES_CHANGE);

                // The static key flags in BaseDetailActivity record which key moved the focus.
                if (BaseDetailActivity.isDpadDown || BaseDetailActivity.isDpadUp) { // 上下键时

                    replaceFocusView(false);
                    // When the content is shorter than the viewport nothing scrolls, and the
                    // animation gets no target y.
                    if(totalHeight < height){
                        focusAnim.enterMenuFocus(v, false, 0);
                        return;
                    }
                    int acPosition = position - 1;
                    // upPosition is the item's window y with the scroll at 0, e.g. index 2: 2*70 +
                    // 100 + 20 = 260; downPosition is the content height below the item's top,
                    // e.g. 1000 - 140 - 20 = 840.
                    int upPosition = acPosition * itemHeight + y + topMargin;
                    int downPosition = totalHeight - acPosition * itemHeight - topMargin;
                    int[] location = new int[2];
                    v.getLocationInWindow(location);

                    // Near the top (260 < 370) the item returns to its unscrolled y; near the
                    // bottom it sits at heightPixels - downPosition; otherwise at center. Each
                    // delta is the current window y minus that target.
                    if(upPosition < center){
                        int delta = location[1] - upPosition;
                        menuScroll.smoothScrollBy(0, delta);
                        focusAnim.enterMenuFocus(v, true, upPosition);
                    }else if(downPosition < heightPixels - center){
                        int delta = location[1] - (heightPixels - downPosition);
                        menuScroll.smoothScrollBy(0, delta);
                        focusAnim.enterMenuFocus(v, true, heightPixels - downPosition);
                    }else{
                        int delta = location[1] - center;
                        menuScroll.smoothScrollBy(0, delta);
                        focusAnim.enterMenuFocus(v, true, center);
                    }


                } else if (BaseDetailActivity.isDpadLeft) { // 左键时

                    // On the left key only RelatedGameInfo entries swap the focus overlays; the
                    // animation always runs without scrolling.
                    if (info instanceof RelatedGameInfo) {  // 重新设置焦点图标
                        replaceFocusView(true);
                    }
                    focusAnim.enterMenuFocus(v, false, 0);
                }
            } else {
                // On focus loss the pending highlight is cancelled and the item is restored at
                // once.
                mHandler.removeCallbacks(updateRunnable);
                updateFocusView(v,false);
            }
        }
    };

    /**
     * 左侧菜单点击事件
     */
    private OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(menuItemClickListener != null){
                // Uses the same id / 100 mapping, so the listener receives a one-based position.
                int position = v.getId() / 100;
                menuItemClickListener.onMenuItemClick(position,
                        menuLists.get(position - 1));
            }
        }
    };

    /**
     * Captures the view and flag so updateFocusView can run later on the handler.
     */
    private class UpdateRunnable implements Runnable{

        private View v;
        private boolean hasFocus;

        private UpdateRunnable(View v,boolean hasFocus){
            this.v = v;
            this.hasFocus = hasFocus;
        }

        @Override
        public void run() {
            updateFocusView(v,hasFocus);
        }
    }

    /**
     * Casts to TextView, so only menu items may be passed; setBackground(Drawable) is API 16+,
     * which the annotation covers.
     */
    @SuppressLint("NewApi")
    public void updateFocusView(View view,boolean hasFocus){
        if(hasFocus){
            view.setBackground(getResources().getDrawable(R.drawable.detail_btn_enable));

            ((TextView)view).setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
        }else{
            view.setBackgroundColor(Color.TRANSPARENT);

            ((TextView)view).setTextColor(textColorId);
        }
    }
    public void resetPosition(){
        menuScroll.smoothScrollTo(0,0);
    }

    /**
     * 清除二级焦点
     */
    public void clearSecondaryFocus() {
        // Looks the item up by secondPosition * 100 and restores its default color and size.
        if (isSecondFocus) {
            int menuId = secondPosition * 100;
            TextView textView = (TextView) findViewById(menuId);
            if(textView != null){
                textView.setTextColor(textColorId);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            isSecondFocus = false;
        }
    }

    public void obtainFocus(int position){
    }

    /**
     * 获得二级焦点
     *
     * @param position  当前菜单的位置
     */
    public void obtainSecondaryFocus(int position) {
        isSecondFocus = true;
        secondPosition = position;
        // Example: topMargin 20, stride 70, position 8, height 500 gives 580 > 500, so the list
        // scrolls down one item; the last position scrolls to offset heightPixels, which
        // ScrollView limits to its content.
        if (BaseDetailActivity.isDpadDown && topMargin + itemHeight * position > height) {   // 向下键且超出可见区域时
            if(position != menuLists.size()){
                menuScroll.smoothScrollBy(0, itemHeight);
            }else{

                menuScroll.smoothScrollTo(0, heightPixels);
            }
        }
        // Counts the items from this position to the end, e.g. 10 items at position 3: 8*70 + 20 =
        // 580 > 500, so it scrolls up one item, or to the top at position 1.
        if (BaseDetailActivity.isDpadUp && topMargin + itemHeight * (menuLists.size() - position + 1) > height) { // 向上键且超出可见区域时
            if(position != 1){
                menuScroll.smoothScrollBy(0, -itemHeight);
            }else{

                menuScroll.smoothScrollTo(0, 0);
            }
        }
        // Resets the neighbours above and below to default style; the first item has only a next
        // neighbour and the last only a previous one.
        if (position == 1) {
            int preMenuId1 = (position + 1) * 100;
            TextView textPre1 = (TextView) findViewById(preMenuId1);
            if(textPre1 != null){
                textPre1.setTextColor(textColorId);
                textPre1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else if (position == menuLists.size()) {
            int preMenuId2 = (position - 1) * 100;
            TextView textPre2 = (TextView)findViewById(preMenuId2);
            if(textPre2 != null){

                textPre2.setTextColor(textColorId);
                textPre2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else {
            int preMenuId1 = (position + 1) * 100;
            TextView textPre1 = (TextView) findViewById(preMenuId1);
            if(textPre1 != null){
                textPre1.setTextColor(textColorId);
                textPre1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            int preMenuId2 = (position - 1) * 100;
            TextView textPre2 = (TextView)findViewById(preMenuId2);
            if(textPre2 != null){

                textPre2.setTextColor(textColorId);
                textPre2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

        }
        // The target item gets the secondary color and the larger secondary text size.
        int menuId = position * 100;
        TextView textView = (TextView) findViewById(menuId);
        if(textView != null){

            textView.setTextColor(getResources().getColor(R.color.detail_text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.detail_menu_item_second_size));
        }
    }
}
