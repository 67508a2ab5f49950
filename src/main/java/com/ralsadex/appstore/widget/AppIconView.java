/*
 * TextView that draws an app icon behind its single-line marquee label and can add a status badge
 * in the top-right corner. setAppIconUrl starts a load through the shared image loader with an
 * AppIconAware wrapper, which hands the bitmap to setAppIcon; until then a default image is drawn.
 * onDraw picks a layout from the icon's aspect ratio, then draws the badge for appStatus, then
 * lets TextView draw the text on top. The default icon and load options are static, built by the
 * first instance and shared by all later ones.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.ScalingUtilities;
import com.ralsadex.appstore.utils.ScalingUtilities.ScalingLogic;
import com.ralsadex.gamecenter.R;

public class AppIconView extends TextView {

    private static Bitmap defaultIcon;

    private Bitmap appIcon;

    private static DisplayImageOptions options;

    private String iconUrl;

    private ImageLoader imageLoader;

    private float offset = 0f;

    private int appStatus = 0;
    /**
     * Badge drawables indexed by appStatus; 0 means no badge, so badges use values 1 to 5.
     */
    private int[] appStatusIcons = new int[] { 0, R.drawable.done_tage,
            R.drawable.update_tage, R.drawable.icon_item_feature,
            R.drawable.icon_item_hot, R.drawable.icon_item_new };

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppIconView(Context context) {
        super(context);
        init();
    }

    public AppIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        configTxtView();
        imageLoader = ImageLoader.getInstance();
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        if (defaultIcon == null) {
            defaultIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.test_icon);
            defaultIcon = ScalingUtilities.createScaledBitmap(defaultIcon,
                    defaultIcon.getWidth(), defaultIcon.getHeight(),
                    ScalingLogic.FIT, false);
        }
    }

    protected void configTxtView() {

        setSingleLine();
        setTextSize(18);
        setTextColor(getResources().getColor(android.R.color.white));
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setPadding(DimensManager.convertToPixels((float) 13), 0,
                DimensManager.convertToPixels((float) 13),
                DimensManager.convertToPixels((float) 6));
        // Same constant as TruncateAt.MARQUEE, looked up by name.
        setEllipsize(TruncateAt.valueOf("MARQUEE"));
    }

    /**
     * Only stored and returned here.
     */
    private boolean loading = false;

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppIconUrl(String url) {
        // Reloads only when the URL changes; the icon is cleared so the default shows, and any
        // running load for this view is cancelled before the new one starts.
        if (iconUrl == null || !iconUrl.equals(url)) {
            iconUrl = url;
            setAppIcon(null);
            imageLoader.cancelDisplayTask(new AppIconAware(this));
            imageLoader.displayImage(url, new AppIconAware(this), options);
        }
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getGravity() == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            // The canvas is shifted by the view's scroll, so adding the scroll back keeps the
            // bitmaps in place; with any other gravity the last offset is kept.
            offset = this.getScrollX();
        }
        if (appIcon != null) {
                // A ratio wider than 1.6:1 fills the whole view with rounded corners. The scaled
                // copy replaces appIcon, so later draws start from it.
                if ((float) appIcon.getWidth() / appIcon.getHeight() > 1.6) {
                    appIcon = ScalingUtilities.createScaledBitmap(appIcon,
                            getWidth(), getHeight(), ScalingLogic.FIT, false);
                    appIcon = BitmapUtils.getRoundedCornerBitmap(appIcon);
                    canvas.drawBitmap(appIcon, 0.0f + offset, 0.0f, null);
                } else {
                    canvas.drawBitmap(defaultIcon, 0.0f + offset, 0.0f, null);
                    // Otherwise the default image is drawn as a backdrop and the icon becomes a
                    // square 55% of the height, centered horizontally and 9.75% down: a 200x120
                    // view gives a 66-pixel icon at x 67, y 11.
                    int appIconHeight = (int) (getHeight() * 0.55);
                    appIcon = ScalingUtilities.createScaledBitmap(appIcon,
                            appIconHeight, appIconHeight, ScalingLogic.FIT,
                            false);
                    canvas.drawBitmap(appIcon, offset
                            + (getWidth() - appIconHeight) / 2, (int) (getHeight() * 0.0975),
                            null);
                }
        } else {
            canvas.drawBitmap(defaultIcon, 0.0f + offset, 0.0f, null);
        }

        if (appStatus > 0 && appStatus < appStatusIcons.length) {
            // Badge side is 47.5% of the height plus 1, e.g. 58 for a height of 120, drawn at the
            // top against the right edge; it is decoded and scaled on every draw.
            int imgHeight = (int) (getHeight() * 0.475)+1;
            Bitmap statusIcon = BitmapFactory.decodeResource(getResources(),
                    appStatusIcons[appStatus]);
            statusIcon = ScalingUtilities.createScaledBitmap(statusIcon,
                    imgHeight, imgHeight, ScalingLogic.FIT, false);
           
            canvas.drawBitmap(statusIcon, offset+getWidth() - imgHeight,
                    0.0f, null);
        }

        // Called last so the label is painted over the bitmaps.
        super.onDraw(canvas);
    }
}
