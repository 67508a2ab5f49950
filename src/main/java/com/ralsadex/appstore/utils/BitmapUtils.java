/*
 * Static helpers that turn icons and posters into bitmaps: converting drawables, centring icons on
 * wide tiles, building a faded reflection strip, scaling, rounding corners and box-blurring in
 * software. The rounded-corner and circular helpers share the private clip method, which masks a
 * copy with a round rect.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 图标与海报的位图处理。
 */
public class BitmapUtils {

    /**
     * 位图图标直接取其位图；其他图标（自适应、矢量等）按固有大小画进一张位图。
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returning the drawable's own bitmap means the caller shares it, so recycling or changing
        // it also affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is raised to 1 to keep
        // createBitmap from throwing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把近似方形的应用图标放到宽 2 倍于高的透明画布正中，做成横向图块。
     */
    public static Bitmap getConvertAppIcon(Bitmap icon, Context context) {
        int h = icon.getHeight();
        Bitmap out = Bitmap.createBitmap(h * 2, h, Bitmap.Config.ARGB_8888);
        // Example: a 100x100 icon gets a 200x100 canvas and is drawn at x = (200 - 100) / 2 = 50.
        new Canvas(out).drawBitmap(icon, (h * 2 - icon.getWidth()) / 2f, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * 横向图块：图标（可为空）在上方居中，标题在下方居中。
     */
    public static Bitmap getConvertAppIconWithTitle(String title, Bitmap icon, Context context) {
        // The tile is 1.5 times the icon height, or 150 px without an icon. Example: a 100 px icon
        // gives a 300x150 tile with a 100 px icon box from x 100 to 200.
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
            // The text size is h/6 and it is centred on x = h, the tile's middle, with the
            // baseline h/12 above the bottom; for h = 150 that is size 25 at y 137.5.
            canvas.drawText(title, h, h - h / 12f, paint);
        }
        return out;
    }

    /**
     * 倒影条：图片依次（第一张在最右）上下翻转、等宽排成宽 width 的一行，图间隔 gap；
     * 每张取下部三分之一，自上而下渐隐。无图或宽度不够时返回 null。
     */
    public static Bitmap spliceBitmaps(List<Bitmap> bitmaps, int width, int gap) {
        int n = bitmaps.size();
        // Each image gets an equal slot; for example, width 1000, gap 10 and 3 images give (1000 -
        // 20) / 3 = 326 px.
        int slot = n == 0 ? 0 : (width - gap * (n - 1)) / n;
        int h = 0;
        for (Bitmap b : bitmaps) {
            if (b != null && slot > 0) {
                // The strip height is the tallest lower third at slot width: a 400x600 poster in a
                // 326 px slot gives 326*600/400/3 = 163 px.
                h = Math.max(h, slot * b.getHeight() / b.getWidth() / 3);
            }
        }
        // With no images, only null entries or a slot under 1 px, h stays 0 and no bitmap is made.
        if (h <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int right = width;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                int part = slot * b.getHeight() / b.getWidth() / 3;
                canvas.save();
                // Flipping the y axis mirrors the drawing, so the target spans -part to 0 and
                // lands upside down at the top of the strip.
                canvas.scale(1, -1);
                canvas.drawBitmap(b, new Rect(0, b.getHeight() * 2 / 3, b.getWidth(), b.getHeight()),
                        new RectF(right - slot, -part, right, 0), paint);
                canvas.restore();
            }
            // The slot moves left even for a null entry, so a null leaves an empty gap in its
            // place.
            right -= slot + gap;
        }
        Paint fade = new Paint();
        fade.setShader(new LinearGradient(0, 0, 0, h, 0x80FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // DST_IN keeps existing pixels only to the extent of the gradient's alpha, fading from
        // about half opacity at the top to fully clear at the bottom.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, h, fade);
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
        // The centred square of the short side is cropped first so the circle isn't stretched; for
        // example, 200x100 keeps x 50 to 150.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                size, size);
        return clip(square, size / 2f);
    }

    /**
     * 缩放到 w x h（专题页先缩小背景再做模糊）。
     */
    public static Bitmap scaleByWH(Bitmap bitmap, int w, int h, Context context) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 软件模糊（RenderScript 不可用时）：横竖两遍半径 10 的均值模糊。
     */
    public static Bitmap blurImage(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass averages along rows (step 1) and the second along columns (step w); away
        // from the edges, together they give a 21x21 box average.
        pixels = boxBlur(boxBlur(pixels, w, h, 1, w), w, h, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** 沿一个方向求均值：step 是同一行（列）里相邻像素的下标差，lineStep 是相邻行（列）的。 */
    private static int[] boxBlur(int[] in, int w, int h, int step, int lineStep) {
        int radius = 10;
        int lines = step == 1 ? h : w, length = step == 1 ? w : h;
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is 11 at the first pixel and 21 in the
                // middle; dividing by n rather than 21 keeps edges from darkening.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[line * lineStep + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }

    private static Bitmap clip(Bitmap bitmap, float radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN draws the source only where the round rect was painted, which leaves the corners
        // transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
