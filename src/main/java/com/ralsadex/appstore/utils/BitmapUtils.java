package com.ralsadex.appstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 图标与海报的位图处理。
 */
public class BitmapUtils {

    /**
     * 把近似方形的应用图标放到宽 2 倍于高的透明画布正中，做成横向图块。
     */
    public static Bitmap getConvertAppIcon(Bitmap icon, Context context) {
        int h = icon.getHeight();
        Bitmap out = Bitmap.createBitmap(h * 2, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(icon, (h * 2 - icon.getWidth()) / 2f, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
