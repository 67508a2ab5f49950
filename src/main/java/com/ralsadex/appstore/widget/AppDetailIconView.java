/*
 * Draws a single bitmap turned 20 degrees around the vertical axis to give it a 3D tilt, pivoting
 * on the bitmap's center. Nothing is drawn until setBitmap receives a non-null bitmap; it keeps
 * the bitmap returned by BitmapUtils.getBigBitmap and records that bitmap's center for onDraw.
 */
package com.ralsadex.appstore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralsadex.appstore.utils.BitmapUtils;

/**
 * AppDetailIconView 3D游戏图标View
 */
public class AppDetailIconView extends View {
    private int centerX; // 图片正中X坐标
    private int centerY; // 图片正中Y坐标

    private Bitmap showBmp; // 目标bitmap

    private Matrix matrix; // 变换的Matrix矩阵

    private Camera camera;

    private Paint mPaint = new Paint();
    private PaintFlagsDrawFilter paintFilter;

    public AppDetailIconView(Context context) {
        this(context, null);
    }

    public AppDetailIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {
        matrix = new Matrix();
        camera = new Camera();
        mPaint.setAntiAlias(true);
        paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG); // 抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBmp != null) {
            // Camera state is saved and restored around the rotation so the 20-degree turn is not
            // added again on each draw; only the resulting matrix is kept.
            camera.save();
            camera.rotateY(20);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the center to the origin first and back afterwards makes the rotation pivot
            // on the bitmap's center instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            canvas.setDrawFilter(paintFilter);

            canvas.drawBitmap(showBmp, matrix, mPaint);
        }
    }

    public void setBitmap(Bitmap iconBitmap) {
    	if(null == iconBitmap){
    		
    		// A null bitmap only logs and keeps whatever was drawn before.
    		Log.i("AppDetailIconView", "iconBitmap is null");
    		
    	}else{
    		showBmp = iconBitmap;
            showBmp = BitmapUtils.getBigBitmap(showBmp);
            centerX = showBmp.getWidth() / 2;
            centerY = showBmp.getHeight() / 2;
            invalidate();
    	}
       
    }

}
