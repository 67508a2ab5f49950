package com.ralsadex.appstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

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

    /**
     * 横向图块：图标（可为空）在上方居中，标题在下方居中。
     */
    public static Bitmap getConvertAppIconWithTitle(String title, Bitmap icon, Context context) {
        int h = icon != null ? icon.getHeight() * 3 / 2 : 150;
        Bitmap out = Bitmap.createBitmap(h * 2, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int iconSize = h * 2 / 3;
        if (icon != null) {
            canvas.drawBitmap(icon, null, new Rect(h - iconSize / 2, 0, h + iconSize / 2, iconSize), paint);
        }
        if (title != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(h / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, h, h - h / 12f, paint);
        }
        return out;
    }

    /**
     * 放大 1.5 倍。
     */
    public static Bitmap getBigBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 2, bitmap.getHeight() * 3 / 2, true);
    }

    /**
     * 圆角（半径为短边的 1/10）。
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        return clip(bitmap, radius);
    }

    /**
     * 圆形头像。
     */
    public static Bitmap getUserIconBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                size, size);
        return clip(square, size / 2f);
    }

    private static Bitmap clip(Bitmap bitmap, float radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
