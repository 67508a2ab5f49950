/*
 * Builds one titled, horizontally scrolling row of detail items (screenshots, videos, related
 * games or notices) from a CommonInfo and keeps the focused item in view. buildRowViewList picks
 * item sizes by the info's subclass, and buildRowViewListInner creates one DetailRowItem per
 * entry, chains them left to right with sequential view ids and sets the container's width. A
 * posted runnable then records the laid-out width and the centring position. When an item gains
 * focus while BaseDetailActivity's left or right flag is set, the focus listener scrolls the row
 * so the item sits at its start, end or centre position and moves the FocusAnim highlight there;
 * other focus gains and clicks go to the registered listeners.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.BaseDetailActivity;
import com.ralsadex.appstore.bean.AppPicInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.AppVideoItemInfo;
import com.ralsadex.appstore.bean.RelatedGameInfo;
import com.ralsadex.appstore.bean.RelatedGameItem;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.bean.RelatedNoticeItem;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.widget.MHorizontalScrollView;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class DetailRowView extends RelativeLayout {

    private TextView titleView;
    private RelativeLayout containerView;
    private MHorizontalScrollView hScrollView;
    /**
     * 详情的类型，分别是，应用截图、应用视频、相关游戏、最新公告
     */
    private CommonInfo info;
    /**
     * Item data of the last build, kept per type so the click listener can hand back the matching
     * list; each is replaced by whatever list the info's getter returns.
     */
    private List<String> imgList = new ArrayList<String>();
    private List<AppVideoItemInfo> videoList = new ArrayList<AppVideoItemInfo>();
    private List<RelatedGameItem> gameList = new ArrayList<RelatedGameItem>();
    private List<RelatedNoticeItem> noticeList = new ArrayList<RelatedNoticeItem>();
    private FocusAnim focusAnim;
    private OnRowItemClickListener rowItemClickListener;
    private OnRowItemFocusListener rowItemFocusListener;
    private int x;// 左边界值
    private int widthPx;// DetailRowView的宽度
    private int width1;// 内容显示区的宽度

    private int itemWidth;// item的宽度，用已确定会否需要滚动，需要的话根据焦点，确定滚动的距离
    private int totalWidth1;// containerView的宽度

    /**
     * Screen x at which an item's left edge puts the item in the middle of the content area;
     * getCenterPosition sets it after each build.
     */
    private int center;

    private OnRowItemNumberListener rowItemNumberListener;

    public DetailRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DetailRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRowView(Context context) {
        this(context, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_row, this);
        titleView = (TextView) findViewById(R.id.detail_row_title);
        containerView = (RelativeLayout) findViewById(R.id.detail_row_container);

        hScrollView = (MHorizontalScrollView) findViewById(R.id.detail_row_scrollview);

        // width1 drives both the centre position and the decision whether the row needs to scroll
        // at all.
        x = getResources().getDimensionPixelSize(R.dimen.detail_row_x);
        widthPx = DimensManager.convertToPixels(1920);
        width1 = widthPx - x;
    }

    public void setFocusAnim(FocusAnim anim) {
        focusAnim = anim;
    }

    /**
     * A null info only empties the container and keeps the previous info and title; an info of
     * none of the four handled types gets its title but no items. When mPosition is 0, down from
     * any item stays on that item, and mHandler is handed to every item.
     */
    public void buildRowViewList(CommonInfo info, int mPosition, Handler mHandler) {
        containerView.removeAllViews();
        if (info != null) {
            this.info = info;
            titleView.setText(info.getmTitle());
            if (info instanceof AppVideoInfo) {
                AppVideoInfo videoInfo = (AppVideoInfo) info;
                videoList = videoInfo.getItemInfos();
                int itemMargin = getResources().getDimensionPixelSize(R.dimen.detail_video_margin);
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.detail_video_width);
                int itemHeight = getResources().getDimensionPixelSize(R.dimen.detail_video_height);
                // itemWidth becomes the horizontal step from one item to the next (margin plus
                // width), which the focus listener's scroll math uses.
                this.itemWidth = itemMargin + itemWidth;
                buildRowViewListInner(itemMargin, itemWidth, itemHeight, videoList, mPosition, mHandler);
            }
            else if (info instanceof AppPicInfo) {
                // Screenshots use the same size and margin as videos.
                AppPicInfo picInfo = (AppPicInfo) info;
                imgList = picInfo.getUrls();
                int itemMargin = getResources().getDimensionPixelSize(R.dimen.detail_video_margin);
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.detail_video_width);
                int itemHeight = getResources().getDimensionPixelSize(R.dimen.detail_video_height);
                this.itemWidth = itemMargin + itemWidth;
                buildRowViewListInner(itemMargin, itemWidth, itemHeight, imgList, mPosition, mHandler);
            }
            else if (info instanceof RelatedGameInfo) {
                RelatedGameInfo relatedGameInfo = (RelatedGameInfo) info;
                gameList = relatedGameInfo.getGameItems();
                int itemMargin = getResources().getDimensionPixelSize(R.dimen.detail_game_margin);
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.detail_game_width);
                int itemHeight = getResources().getDimensionPixelSize(R.dimen.detail_game_height);
                this.itemWidth = itemMargin + itemWidth;
                buildRowViewListInner(itemMargin, itemWidth, itemHeight, gameList, mPosition, mHandler);
            }
            else if (info instanceof RelatedNoticeInfo) {
                RelatedNoticeInfo relatedNoticeInfo = (RelatedNoticeInfo) info;
                noticeList = relatedNoticeInfo.getNoticeItems();
                int itemMargin = getResources().getDimensionPixelSize(R.dimen.detail_accessory_margin);
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.detail_accessory_width);
                int itemHeight = getResources()
                        .getDimensionPixelSize(R.dimen.detail_accessory_height);
                this.itemWidth = itemMargin + itemWidth;
                buildRowViewListInner(itemMargin, itemWidth, itemHeight, noticeList, mPosition, mHandler);
            }
        }
    }

    /**
     * Item i gets id info.getmId()+2+i. Container width: every item adds itemWidth, and from two
     * items up every item but the first adds a left margin and the last adds a right margin. For
     * example, 3 items of 300 with margin 20 give 900+40+20 = 960, while a single item gives just
     * 300 with no margins.
     */
    private <T> void buildRowViewListInner(int itemMargin, int itemWidth, int itemHeight, List<T> list,
            int mPosition, Handler mHandler) {
        containerView.removeAllViews();

        int size = list.size();
        float totalWidth = 0;
        // item ids start two past the row's id
        int id = info.getmId() + 2;
        for (int i = 0; i < size; i++) {
            DetailRowItem view = new DetailRowItem(getContext());
            view.setId(id + i);

            view.setHandler(mHandler);

            view.setWAndH(itemWidth, itemHeight);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = itemMargin;
                // Each later item is anchored to the right of its predecessor by id, so the ids
                // must be unique inside containerView.
                params.addRule(RelativeLayout.ALIGN_TOP, id + i - 1);
                params.addRule(RelativeLayout.RIGHT_OF, id + i - 1);
                totalWidth += itemMargin;
                if (i == size - 1) {
                    params.rightMargin = itemMargin;
                    totalWidth += itemMargin;
                }
            }

            if (i == 0) {
                // Left from the first item goes to the view whose id is info.getmId(). Right from
                // the last item points to itself, so focus cannot leave the row on the right; with
                // one item both rules apply to the same view.
                view.setNextFocusLeftId(id - 2);
                view.setNextFocusRightId(id + i + 1);
                if (size == 1) {
                    view.setNextFocusRightId(id + i);
                }
            }
            else if (i > 0 && i < size - 1) {
                view.setNextFocusLeftId(id + i - 1);
                view.setNextFocusRightId(id + i + 1);
            }
            else if (i == size - 1) {
                view.setNextFocusRightId(id + i);
                view.setNextFocusLeftId(id + i - 1);
            }
            if (mPosition == 0) {
                view.setNextFocusDownId(id + i);
            }
            totalWidth += itemWidth;

            view.setFocusable(true);
            containerView.addView(view, params);

            view.setOnClickListener(clickListener);
            view.setOnFocusChangeListener(focusChangeListener);
            view.setImgAndText(list.get(i));

        }
        ViewGroup.LayoutParams lp = containerView.getLayoutParams();
        lp.width = (int) (totalWidth);
        containerView.setLayoutParams(lp);

        // getWidth reflects the new width only after layout, so the width and centre are read in a
        // posted runnable; until it runs, totalWidth1 and center keep the previous build's values
        // (zero before the first).
        containerView.post(new Runnable() {
            public void run() {
                totalWidth1 = containerView.getWidth();
                getCenterPosition();
            }
        });
    }

    private void getCenterPosition() {
        // Example: x 100, width1 1820 and itemWidth 320 give 910 - 160 + 100 = 850, so an item at
        // x 850 has its middle at 1010, the centre of the content area (100 + 910).
        center = width1 / 2 - itemWidth / 2 + x;
    }

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Recovers the item index from the id getmId()+2+index; this equals the index only
            // when getmId() is a multiple of 100 and the row has fewer than 98 items. Losing focus
            // does nothing here.
            int i = v.getId() % 100;
            int j = i - 2;
            if (hasFocus) {
                if (rowItemNumberListener != null) {
                    rowItemNumberListener.onRowItemNumber(v, hasFocus);
                }
                // The row scrolls and moves the highlight only when one of these flags is set, and
                // focusAnim must have been given through setFocusAnim before then. Otherwise the
                // focus is passed on to rowItemFocusListener.
                if (BaseDetailActivity.isDpadLeft || BaseDetailActivity.isDpadRight) {
                    focusAnim.getFocusImageView().getMinor2View().setVisibility(View.INVISIBLE);
                    // A container narrower than the content area never scrolls.
                    if (totalWidth1 < width1) {
                        focusAnim.enterListFocus(v, info, false, 0, false, 0);
                    }
                    else {

                        // begin is the item's screen x with the row scrolled fully left; end is
                        // the distance from the item's left edge to the container's right end.
                        // Example with x 100, itemWidth 320, center 850, widthPx 1920 and
                        // totalWidth1 3200: index 1 gives begin 420 < 850, so it is placed at 420;
                        // index 3 gives begin 1060 and end 2240, not below 1070, so it is centred;
                        // index 9 gives end 320 < 1070, so it is placed at 1920 - 320 = 1600.
                        int begin = itemWidth * j + x;// from the beginning
                        int end = totalWidth1 - itemWidth * j;// from the ending

                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        if (begin < center) {
                            // Each branch scrolls by the gap between the item's current window x
                            // and its target x, then passes that target to the focus animation.
                            int distance = location[0] - begin;
                            hScrollView.smoothScrollBy(distance, 0);
                            focusAnim.enterListFocus(v, info, true, begin, false, 0);
                        }
                        else if (end < widthPx - center) {
                            int distance = location[0] - (widthPx - end);
                            hScrollView.smoothScrollBy(distance, 0);
                            focusAnim.enterListFocus(v, info, true, widthPx - end, false, 0);
                        }
                        else {
                            int distance = location[0] - center;
                            hScrollView.smoothScrollBy(distance, 0);
                            focusAnim.enterListFocus(v, info, true, center, false, 0);
                        }
                    }
                }
                else {
                    if (rowItemFocusListener != null) {
                        rowItemFocusListener.onRowItemFocus(v, hasFocus, info);
                    }
                }
            }
        }
    };

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Here the index comes straight from the id offset, so unlike the focus listener it
            // does not need getmId() to be a multiple of 100.
            int position = v.getId() - info.getmId() - 2;
            if (rowItemClickListener != null) {
                if (info instanceof AppPicInfo) {
                    rowItemClickListener.onRowItemClick(position, imgList, info);
                }
                else if (info instanceof AppVideoInfo) {
                    rowItemClickListener.onRowItemClick(position, videoList, info);
                }
                else if (info instanceof RelatedGameInfo) {
                    rowItemClickListener.onRowItemClick(position, gameList, info);
                }
                else if (info instanceof RelatedNoticeInfo) {
                    rowItemClickListener.onRowItemClick(position, noticeList, info);
                }
            }
        }
    };

    public void setOnRowItemClickListener(OnRowItemClickListener rowItemClickListener) {
        this.rowItemClickListener = rowItemClickListener;
    }

    public void setOnRowItemFocusListener(OnRowItemFocusListener rowItemFocusListener) {
        this.rowItemFocusListener = rowItemFocusListener;
    }

    /**
     * Receives the clicked index, the list of the row's current type and the row's info.
     */
    public interface OnRowItemClickListener {
        <T> void onRowItemClick(int postion, List<T> list, CommonInfo info);
    }

    public interface OnRowItemFocusListener {
        void onRowItemFocus(View v, boolean hasFocus, CommonInfo info);
    }

    public void setOnRowItemNumberListener(OnRowItemNumberListener itemNumberListener) {
        this.rowItemNumberListener = itemNumberListener;
    }

    /**
     * Called first on every item focus gain, before the flag check.
     */
    public interface OnRowItemNumberListener {
        void onRowItemNumber(View v, boolean hasFocus);
    }
}
