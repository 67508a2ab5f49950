/*
 * Shows a single tile in a detail row: an image, an optional play icon and title, and a cover
 * layer that dims the tile while it lacks focus. setImgAndText chooses what to show from the
 * runtime type of its argument and loads images through the shared ImageLoader. On focus gain the
 * cover is made transparent after a 200 ms delay on the Handler; on loss the pending task is
 * cancelled and the cover color is restored. setHandler must be called before the tile can take
 * focus.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.AppVideoItemInfo;
import com.ralsadex.appstore.bean.RelatedGameItem;
import com.ralsadex.appstore.bean.RelatedNoticeItem;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.gamecenter.R;

/**
 * 应用详情中各展示区域的item View
 *
 */
public class DetailRowItem extends RelativeLayout {
    /**
     * Delay in milliseconds before a focused tile drops its cover.
     */
    private final int FOCU_STATES_CHANGE = 200;

    private Handler mHandler;
    /**
     * Resolved color value applied to the cover while the tile is unfocused.
     */
    private int coverColorId;

    private ImageView rowItemImg;
    private ImageView rowItemVideo;
    private TextView rowItemText;
    private View rowItemCover;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public DetailRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DetailRowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRowItem(Context context) {
        this(context, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_row_item, this);
        rowItemImg = (ImageView) findViewById(R.id.detail_row_item_img);
        rowItemVideo = (ImageView) findViewById(R.id.detail_row_item_videostart);
        rowItemText = (TextView) findViewById(R.id.detail_row_item_title);
        rowItemCover = findViewById(R.id.detail_row_item_cover);
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        coverColorId = getResources().getColor(R.color.detail_cover_color);
    }

    /**
     * Must be set before the tile takes focus, because onFocusChanged posts to this handler.
     */
    public void setHandler(Handler h) {
        this.mHandler = h;
    }

    /**
     * 设置item View的宽高
     */
    public void setWAndH(int width, int height) {
        ViewGroup.LayoutParams lp1 = rowItemImg.getLayoutParams();
        lp1.width = width;
        lp1.height = height;
        rowItemImg.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = rowItemCover.getLayoutParams();
        lp2.width = width;
        lp2.height = height;
        rowItemCover.setLayoutParams(lp2);
        ViewGroup.LayoutParams lp3 = rowItemText.getLayoutParams();
        lp3.width = width;
        rowItemText.setLayoutParams(lp3);
    }

    /**
     * 设置遮罩层的颜色
     */
    public void setmBackgroundColor(int color) {
        rowItemCover.setBackgroundColor(color);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus clears the cover after the delay; losing focus cancels the pending task
        // and restores the cover immediately.
        if (gainFocus) {
            mHandler.postDelayed(updateTask, FOCU_STATES_CHANGE);
        } else {
            mHandler.removeCallbacks(updateTask);
            updateFocus(false);
        }
    }

    /**
     * A single task instance, so removeCallbacks cancels exactly what was posted.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateFocus(true);
        }
    };
    private void updateFocus(boolean hasFocus){
        if (hasFocus) {
            setmBackgroundColor(Color.TRANSPARENT);
        } else {
            setmBackgroundColor(coverColorId);
        }

    }

    /**
     * 设置图片及文字
     */
    public <T> void setImgAndText(T t) {
        // Videos show both the title and the play icon over the screenshot.
        if (t instanceof AppVideoItemInfo) {
            AppVideoItemInfo info = (AppVideoItemInfo) t;
            rowItemText.setVisibility(VISIBLE);
            rowItemVideo.setVisibility(VISIBLE);
            rowItemText.setText(info.getVideoTitle());
            imageLoader.displayImage(info.getVideoShotUrl(), rowItemImg, options);
        } else if(t instanceof RelatedGameItem){

            rowItemText.setVisibility(GONE);
            rowItemVideo.setVisibility(GONE);
            RelatedGameItem info = (RelatedGameItem) t;
            final String name = info.getGameName();
            // Loads the icon only when the game name is non-empty; on completion the icon and name
            // are combined into one bitmap, and a failed or cancelled load leaves the image
            // unchanged.
            if(name != null && !name.equals("")){
                imageLoader.loadImage(info.getGameUrl(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        rowItemImg.setImageBitmap(BitmapUtils.getConvertAppIconWithTitle(
                                name, loadedImage, getContext()));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        } else if (t instanceof String) {

            rowItemText.setVisibility(GONE);
            rowItemVideo.setVisibility(GONE);
            String url = (String) t;
            imageLoader.displayImage(url, rowItemImg, options);

        } else if(t instanceof  RelatedNoticeItem) {
            rowItemVideo.setVisibility(GONE);
            rowItemText.setVisibility(VISIBLE);
            RelatedNoticeItem relatedNoticeItem = (RelatedNoticeItem) t;
            rowItemText.setText(relatedNoticeItem.getNoticeName());
            imageLoader.displayImage(relatedNoticeItem.getNoticeUrl(), rowItemImg, options);
        }
    }
}
