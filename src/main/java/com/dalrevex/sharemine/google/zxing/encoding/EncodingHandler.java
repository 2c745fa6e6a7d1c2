/*
 * Renders text into QR code bitmaps with ZXing and Android graphics. Each public method encodes
 * the string into a BitMatrix at the final pixel size. It then copies the matrix row by row into
 * an int array of opaque black and white ARGB values and loads that array into a new ARGB_8888
 * Bitmap. The four-argument method also sets the highest error correction level. When a logo is
 * given, it passes the code bitmap to addLogo, which draws a shrunken copy of the logo over the
 * center onto a fresh bitmap.
 */
package com.dalrevex.sharemine.google.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成
 */
public final class EncodingHandler {
    /**
     * Fully opaque black in ARGB form, used for dark modules; light modules get opaque white,
     * 0xffffffff.
     */
    private static final int BLACK = 0xff000000;

    /**
     * 创建二维码
     *
     * @param str 需要写入的字符串
     * @param widths 二维码宽度
     * @return 二维码位图
     * @throws WriterException 编码失败时抛出
     */
    public static Bitmap createQRCode(String str, int widths) throws WriterException {

        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Requesting the target size here lets ZXing lay out the modules at full resolution. The
        // loops below read the dimensions back from the matrix rather than from widths, so the
        // bitmap matches whatever size the writer returned.
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widths, widths, hints);

        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int resWidth = matrix.getWidth();
        int resHeight = matrix.getHeight();
        int[] pixels = new int[resWidth * resHeight];// 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息

        for (int y = 0; y < resHeight; y++) {// 从行开始迭代矩阵
            for (int x = 0; x < resWidth; x++) {// 迭代列
                if (matrix.get(x, y)) {// 如果有黑块点，记录信息
                    // Pixels are stored row-major, matching the stride passed to setPixels: with a
                    // 300-pixel-wide matrix, the module at x = 10, y = 2 lands at index 2 * 300 +
                    // 10 = 610.
                    pixels[y * resWidth + x] = BLACK;// 记录黑块信息
                } else {
                    pixels[y * resWidth + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(resWidth, resHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, resWidth, 0, 0, resWidth, resHeight);
        return bitmap;
    }

    /**
     * 创建二维码
     *
     * @param str       二维码中包含的文本信息字符串
     * @param widthPix  图片宽度值，单位px
     * @param heightPix 图片高度值，单位px
     * @param logoBm    二维码的中心位置图标，（如没有,传入null）
     * @return Bitmap
     */
    public static Bitmap createQRCode(String str, int widthPix, int heightPix, Bitmap logoBm) {
        try {
            // A null or empty string yields null instead of an exception, and so does an encoding
            // failure below, so callers must check the result.
            if (str == null || "".equals(str)) {
                return null;
            }

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>(); // 配置参数
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符转码格式设置
            // Level H keeps a QR code readable with roughly 30 percent of it damaged, which leaves
            // room for the logo that addLogo paints over the center.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);   //容错级别设置
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hintMap);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];// 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息

            // Unlike the two-argument method, these loops and the bitmap use the requested
            // widthPix and heightPix rather than the matrix dimensions.
            for (int y = 0; y < heightPix; y++) {// 从行开始迭代矩阵
                for (int x = 0; x < widthPix; x++) {// 迭代列
                    if (matrix.get(x, y)) {// 如果有黑块点，记录信息
                        pixels[y * widthPix + x] = BLACK;// 记录黑块信息
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // 创建只有二维码的位图
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            // 如果logo不为null,则创建二维码时放入logo信息
            return logoBm != null ? addLogo(bitmap, logoBm) : bitmap;

        } catch (WriterException e) {
            // The failure is only printed; execution falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码创建一张logo图
     *
     * @param srcBitmap 传入二维码的位图
     * @param logo      需要加入二维码的中间的logo
     * @return 新的位图
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logo) {
        if (srcBitmap == null) {
            return null;
        }

        if (logo == null) {
            return srcBitmap;
        }

        // 获取图片的宽高
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-size code gives null, while a zero-size logo returns the code bitmap as it is,
        // without allocating a new one.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // The code is drawn before scaling, so it stays full size. Scaling about the center
            // keeps a logo placed centered in unscaled coordinates centered on screen. In the
            // example, its left edge at 150 maps to 250 + (150 - 250) * 0.5 = 200, so it spans 200
            // to 300.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure discards the partly drawn bitmap, and the method returns null.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
