/*
 * Resizes a bitmap to a target box by drawing it onto a new ARGB_8888 bitmap through a filtered
 * Canvas. CROP keeps the output at the exact target size and picks a centred source rectangle with
 * the target's aspect ratio. FIT draws the whole source and shrinks one output side to keep its
 * aspect ratio. Widths and heights are expected to be positive.
 */
package com.ralsadex.appstore.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 按目标宽高缩放图片：CROP 居中裁剪填满，FIT 完整放入。
 */
public class ScalingUtilities {

    public enum ScalingLogic {
        CROP, FIT
    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic,
            boolean recycleSource) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        Rect srcRect = new Rect(0, 0, srcW, srcH);
        int outW = dstWidth;
        int outH = dstHeight;
        float srcAspect = (float) srcW / srcH;
        float dstAspect = (float) dstWidth / dstHeight;
        // Example: a 1920×1080 source (aspect 1.78) into 400×400 (aspect 1.0). CROP takes x from
        // 420 to 1500 of the source at full height and outputs 400×400.
        if (logic == ScalingLogic.CROP) {
            if (srcAspect > dstAspect) {
                int w = (int) (srcH * dstAspect);
                srcRect = new Rect((srcW - w) / 2, 0, (srcW + w) / 2, srcH);
            } else {
                int h = (int) (srcW / dstAspect);
                srcRect = new Rect(0, (srcH - h) / 2, srcW, (srcH + h) / 2);
            }
        } else if (srcAspect > dstAspect) {
            // For the same example, FIT gives outH = 400 / 1.78 = 225, so the output is 400×225.
            // Math.max keeps an extreme aspect ratio from asking createBitmap for a zero size,
            // which it rejects.
            outH = Math.max(1, (int) (dstWidth / srcAspect));
        } else {
            outW = Math.max(1, (int) (dstHeight * srcAspect));
        }
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, srcRect, new Rect(0, 0, outW, outH), new Paint(Paint.FILTER_BITMAP_FLAG));
        // After a recycle the caller must not use src again.
        if (recycleSource && out != src) {
            src.recycle();
        }
        return out;
    }
}
