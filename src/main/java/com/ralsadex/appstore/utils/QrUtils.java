/*
 * Renders text into 380 by 380 QR code bitmaps with ZXing. Each of the three QR builders encodes
 * the string into a BitMatrix, copies it row by row into an ARGB pixel array, and wraps that array
 * in a new Bitmap. Set modules get one colour and clear modules another. createQrPhotoCode then
 * paints a scaled icon over the centre, and addBackground paints an existing QR bitmap, enlarged,
 * onto a fresh bitmap holding a cover image. gainBitmap decodes a drawable resource so it can
 * serve as that icon or cover. Every method is static and no state is shared.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码生成类
 */
public class QrUtils
{
    
    /**
     * Both sides are passed to encode as the requested size, and they also set the pixel array and
     * bitmap size, so each generated QR bitmap is 380 by 380 pixels.
     */
    private static final int QR_HEIGHT = 380; // 二维码高度

    private static final int QR_WIDTH = 380; // 二维码宽度

    private static final int QR_POSTION_VAL = 2; // 二维码相对于底图的位置
    
    /**
     * Divisor for the free space around the QR in addBackground, so a third of the gap goes before
     * it. For example, a 1000-wide cover and a 380 QR give x = 620 / 3 = 206 before scaling.
     */
    private static final int QR_POSTION_SVAL = 3; // 二维码相对于底图的位置
    
    /**
     * Divisor in addBackground's scale factor; at 1 the factor is just 1.6.
     */
    private static final int QR_SCALE = 1; // 二维码相对于底图和上传的图片的比例
    
    /**
     * createQrPhotoCode scales the icon to QR_WIDTH / LOGO_SCALE = 380 / 4 = 95 pixels wide.
     */
    private static final int LOGO_SCALE = 4; // 上传的要合成的图片相对于底图的比例
    
    /**
     * Opaque ARGB colour (alpha byte ff) for set modules in the two colour variants; COLOR_WHITE
     * fills the clear modules.
     */
    private static final int COLOR_PURPLE = 0xffed8d9a;
    
    private static final int COLOR_WHITE = 0xffffffff;

    public QrUtils()
    {
        
    }
    
    /**
     * Black-on-white variant. It returns null when the text is null or empty, or when ZXing throws
     * WriterException, which is caught and printed.
     */
    public static Bitmap createQrCode(String url)
    {
        try
        {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // UTF-8 makes non-ASCII characters in the text encode as UTF-8 bytes. MARGIN 1 keeps
            // the quiet zone to one module, leaving more of the 380 pixels for the code itself.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);
            // ZXing scales the modules to at least the requested size, and the loops below read
            // only the top-left 380 by 380 area of the matrix.
            BitMatrix martix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;

            // 二维矩阵转为一维像素数组,
            int[] pixels = new int[width * height];
            // The row-major index y * width + x matches the stride width passed to setPixels, so
            // matrix cell (x, y) becomes bitmap pixel (x, y).
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (martix.get(x, y))
                    {
                        // 0xff000000 is opaque black and 0xffffffff is opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else
                    {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            
            return bitmap;
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        return null;
    
    }
    
    /**
     * Same steps and null cases as createQrCode, but it uses COLOR_PURPLE and COLOR_WHITE for the
     * pixels.
     */
    public static Bitmap createColorQrCode(String url)
    {
        try
        {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(url,
                    BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            
            // 二维矩阵转为一维像素数组,
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (martix.get(x, y))
                    {
                        pixels[y * width + x] = COLOR_PURPLE;
                    } else
                    {
                        pixels[y * width + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        return null;
        
    }

    /**
     * 生成中央带图标的二维码
     * @param url
     * @param icon 开发者icon
     * @return
     */
    public static Bitmap createQrPhotoCode(String url, Bitmap icon)
    {

        try
        {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the strongest QR error correction, which helps the code stay readable
            // after the icon covers its centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix martix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;

            // 二维矩阵转为一维像素数组,
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (martix.get(x, y))
                    {
                        pixels[y * width + x] = COLOR_PURPLE;
                    } else
                    {
                        pixels[y * width + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // icon must not be null. A zero width or height returns null before it is used as a
            // divisor.
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            if (iconWidth == 0 || iconHeight == 0)
            {
                return null;
            }
            // 图标缩放为二维码宽度的 1/LOGO_SCALE
            float scaleFactor = QR_WIDTH * 1.0F / LOGO_SCALE / iconWidth;
            try
            {
                // 以二维码中心为原点缩放后，将图标绘制在正中
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                // Scaling by 95 / iconWidth about the centre (190, 190) places the icon's left
                // edge at 190 - 47.5 = 142.5 with a width of 95, so it sits centred. For example,
                // a 190-pixel icon gives factor 0.5 and is drawn at 95 before scaling. Height uses
                // the same factor, which keeps the icon's aspect ratio.
                canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
                canvas.drawBitmap(icon, (width - iconWidth) / 2,
                        (height - iconHeight) / 2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The icon is painted into the same bitmap, which is returned; any drawing
                // exception yields null.
                return bitmap;
            } catch (Exception e)
            {
                e.getStackTrace();
                return null;
            }

        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Decodes the resource with default options; the Context is used only to reach its Resources.
     */
    public static Bitmap gainBitmap(Context context,int resIconId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                resIconId);
        return bitmap;

    }
    
    /**
     * The result has the cover's size. The QR is drawn after the cover, so it sits on top.
     */
    public static Bitmap addBackground(Bitmap qr, Bitmap cover)
    {
        int bcw = cover.getWidth();
        int bch = cover.getHeight();
        int qrW = qr.getWidth();
        int qrH = qr.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bcw, bch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(cover, 0, 0, null);
        // qrW cancels out, so sc is 1.6 / QR_SCALE = 1.6 for any nonzero QR width.
        float sc =  qrW * 1.6F / QR_SCALE / qrW ;
        // The pivot is the QR's own centre, for example (190, 190) for a 380 QR. On a 1000 by 1000
        // cover the QR is drawn at 206, which maps to 190 + 1.6 × 16 = 215.6, and it spans 608
        // pixels, ending at 823.6.
        canvas.scale(sc, sc, qrW/2, qrH/2);
        canvas.drawBitmap(qr, (bcw - qrW) / QR_POSTION_SVAL,
                (bch - qrH) / QR_POSTION_SVAL, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return newmap;

    }
}
