/*
 * A ProgressBar that draws its own thin track and moves toward each requested value in steps
 * instead of jumping. setProgress records the target and a step size and starts a Handler loop.
 * Each message advances currentProgress, redraws, and re-posts itself every 100 ms until the
 * target is reached. onDraw reads only these fields, drawing a black track, a gradient fill and a
 * halo bitmap at the fill's end.
 */
package com.ralsadex.appstore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralsadex.gamecenter.R;

@SuppressLint("DrawAllocation")
public class GameLoadProgressView extends ProgressBar {

    private Bitmap progressPic;
    private Paint mPaint;
    private int progressWidth;
    /**
     * Starts at -1 so only the track is drawn until the first step lands above 0.
     */
    private int currentProgress = -1;
    private int totalProgress;
    /**
     * Amount added per Handler tick, computed in setProgress.
     */
    private int perIndex;
    private static final int DRAW_TIME = 100;

    public GameLoadProgressView(Context context) {
        super(context);
        init();
    }

    public GameLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLoadProgressView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mPaint = new Paint();
        progressPic = BitmapFactory.decodeResource(getResources(),
                R.drawable.game_download_progress_halo);
        progressWidth = 1818;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        Rect rectf = new Rect(0, 7, progressWidth, 11);
        canvas.drawRect(rectf, mPaint);

        if (currentProgress > 0) {
            // Progress is scaled against 500, so a value of 500 fills the whole track; for example
            // 250 gives 250 * 1818 / 500 = 909 pixels.
            int width = (currentProgress * progressWidth / 500);

            mPaint = new Paint();

            LinearGradient lg = new LinearGradient(0, 0, width, 0,
                    Color.parseColor("#b41417"),
                    Color.parseColor("#ffaafc"),
                    Shader.TileMode.MIRROR);
            mPaint.setShader(lg);
            Rect rect = new Rect(0, 8, width, 10);
            canvas.drawRect(rect, mPaint);

            mPaint = new Paint();
            int pWidth = progressPic.getWidth();
            // Places the halo so its right edge sits 8 pixels past the end of the fill.
            canvas.drawBitmap(progressPic, width - pWidth + 8, 1, mPaint);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Once the target is reached no message is re-posted, which ends the loop.
            if (currentProgress < totalProgress) {
                currentProgress += perIndex;
                if (currentProgress > totalProgress) {
                    currentProgress = totalProgress; // do not step past the target progress
                }
                GameLoadProgressView.this.invalidate();
                mHandler.sendEmptyMessageDelayed(1, DRAW_TIME);
            }
        };
    };

    @Override
    public void setProgress(int progress) {

        totalProgress = progress;

        // A lower or equal target only updates totalProgress, so the bar never moves back.
        // Otherwise the gap is split into about five steps: from -1 to 100, (100 - -1) / 5 = 20,
        // giving 19, 39, 59, 79, 99, then 100 after clamping.
        if (progress > currentProgress) {
            perIndex = Math.max(1, Math.round((progress - currentProgress) / 5));
            // Clearing pending ticks first keeps a single loop running when setProgress is called
            // again mid-animation.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    }

}
