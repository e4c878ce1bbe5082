/*
 * Renders text as a square QR code bitmap, either plain with most of its white border cut away, or
 * with a logo drawn over the centre. Both paths encode with ZXing at the requested pixel width.
 * They then copy the module matrix into an ARGB pixel array of black and white, and build an
 * RGB_565 bitmap from it. The logo path keeps its logo half-size in the static logoSize, a field
 * every logo call writes.
 */
package com.selnolix.logincenter.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    /**
     * Half the side of the logo square, in pixels. Every logo call overwrites it with widthPix/10,
     * so the initial 50 matches the 500-pixel default.
     */
    private static int logoSize = 50;

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     */
    public static Bitmap createQRCode(String content) {
        // Defaults to a 500 by 500 pixel image.
        return createQRCode(content, 500);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     */
    public static Bitmap createQRCode(String content, int widthPix) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 设置二维码内容的编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // Only the UTF-8 charset hint is set here, so ZXing's default error-correction level
            // applies.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, widthPix, hints);

            // left and top become the column and row of the first dark pixel, found by scanning
            // rows top to bottom and each row left to right; that pixel is the top-left corner of
            // the top-left finder pattern.
            int left = 0, top = 0, width = 0, height = 0;
            boolean flag = false; // 获取实际二维码矩阵为止
            int[] pixels = new int[widthPix * widthPix];
            for (int y = 0; y < widthPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;// 如果有黑块点，记录
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;// 无记录点均为白色
                    }
                }

                // Records the first dark pixel into left and top; the pixel writes repeat what the
                // loop above already set.
                for (int x = 0; x < widthPix; x++) { // 遍历每一列
                    if (bitMatrix.get(x, y)) { // 如果该位置有黑点
                        if (!flag) {
                            left = x;
                            top = y;
                            flag = true;
                        }
                        pixels[y * widthPix + x] = 0xff000000;// 遍历左右两边找到寻找最左黑块点
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);
            // Crops equally on all sides, keeping a 10-pixel margin. For example, with widthPix
            // 500 and the first dark pixel at (40, 40), the offset is 30 and the result is 440 by
            // 440 starting at (30, 30). A left of 10 or less, or a negative height, leaves the
            // bitmap uncropped.
            if (left > 10) {
                width = left - 10;
                height = top - 10;
                if (width >= 0 && height >= 0) {
                    bitmap = Bitmap.createBitmap(bitmap, width, height, widthPix - width * 2, widthPix - height * 2);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param logoBit  logo图片
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logoBit) {
        // Default width 500, which gives a 100 by 100 logo area.
        return createQRCodeWithLogo(content, 500, logoBit);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param logoBit  logo图片
     */
    public static Bitmap createQRCodeWithLogo(String content, int widthPix, Bitmap logoBit) {
        try {
            // A width of 500 gives logoSize 50, so the logo covers a 100-pixel square in the
            // middle.
            logoSize = widthPix/10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // 设置二维码内容的编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Highest QR error-correction level, so readers can still recover the modules hidden
            // under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, widthPix, hints);

            int matrixWidth = matrix.getWidth();
            int matrixHeigh = matrix.getHeight();
            int centerX = matrixWidth / 2;
            int centerY = matrixHeigh / 2;

            Matrix m = new Matrix();
            // Scales the logo to 2*logoSize on each side; for example, a 200 by 100 logo with
            // logoSize 50 gets sx 0.5 and sy 1.
            float sx = (float) 2 * logoSize / logoBit.getWidth();
            float sy = (float) 2 * logoSize
                    / logoBit.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            // 将logo图片按martix设置的信息缩放
            logoBit = Bitmap.createBitmap(logoBit, 0, 0, logoBit.getWidth(),
                    logoBit.getHeight(), m, false);
            int[] pixels = new int[widthPix*widthPix];

            for (int y = 0; y < widthPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // The strict bounds keep the window at offsets 1 through 2*logoSize-1 inside
                    // the scaled logo. With centre 250 and logoSize 50, x from 201 to 299 reads
                    // logo columns 1 to 99.
                    if (x > centerX - logoSize && x < centerX + logoSize
                            && y > centerY - logoSize && y < centerY + logoSize) {
                        pixels[y * widthPix + x] = logoBit.getPixel(x - centerX
                                + logoSize, y - centerY + logoSize);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;// 如果有黑块点，记录
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;// 无记录点均为白色
                        }
                    }
                }
            }
            // RGB_565 has no alpha channel, so any logo transparency is dropped in the final
            // image.
            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
