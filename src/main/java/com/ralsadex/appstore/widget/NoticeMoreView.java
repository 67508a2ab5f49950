/*
 * Draws a tile with a notice icon, the "more" caption and an optional unread count on a blue
 * background, then lets the superclass draw on top. Clicking it opens NoticeListActivity.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.appstore.activities.NoticeListActivity;
import com.ralsadex.appstore.utils.IFocusSetOperation;
import com.ralsadex.gamecenter.R;

public class NoticeMoreView extends HomeItem implements
        android.view.View.OnClickListener {
    private Paint mPaint;

    private String more;

    private int tWidth;

    private int tHeight;

    private Bitmap logoPic;

    private String unreadNumberStr;

    public int gettWidth() {
        return tWidth;
    }

    public void settWidth(int tWidth) {
        this.tWidth = tWidth;
    }

    public int gettHeight() {
        return tHeight;
    }

    public void settHeight(int tHeight) {
        this.tHeight = tHeight;
    }

    public NoticeMoreView(Context context) {
        super(context);
        init();
    }

    /**
     * Zero or a negative count clears the unread line, and a positive count is formatted into the
     * unread_text resource. The view is not invalidated here, so the new text appears on the next
     * draw.
     */
    public void setUnreadNumber(int unread) {
        if (unread <= 0) {
            unreadNumberStr = null;
        }
        else {
            unreadNumberStr = String.format(getContext().getString(
                    R.string.unread_text), unread);
        }
    }

    public NoticeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init() {
        super.init();
        mPaint = new Paint();
        setSingleLine();
        setMaxWidth(8);
        setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        setOnFocusChangeListener(((IFocusSetOperation) getContext())
                .getFocusChangeListener());
        setOnClickListener(this);
        logoPic = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_notice_more);
        more = getResources().getString(R.string.more);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything here is drawn before super.onDraw, so whatever the superclass draws lands on
        // top.
        canvas.drawColor(Color.BLUE);
        // The icon is centered, e.g. a 400-wide view and a 100-wide icon put it at x = 150.
        canvas.drawBitmap(logoPic, (getWidth() - logoPic.getWidth()) / 2,
                (getHeight() - logoPic.getHeight()) / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(45);
        int textLenth = (int) mPaint.measureText(more);
        // The caption is centered horizontally at size 45, with its baseline one icon height below
        // the middle; the unread line, at size 40, sits 60 px lower.
        canvas.drawText(more, (getWidth() - textLenth) / 2, getHeight() / 2
                + logoPic.getHeight(), mPaint);
        mPaint.setTextSize(40);
        if (unreadNumberStr != null) {
            textLenth = (int) mPaint.measureText(unreadNumberStr);
            canvas.drawText(unreadNumberStr, (getWidth() - textLenth) / 2,
                    getHeight() / 2 + logoPic.getHeight() + 60, mPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(
                new Intent(this.getContext(), NoticeListActivity.class));
    }

}
