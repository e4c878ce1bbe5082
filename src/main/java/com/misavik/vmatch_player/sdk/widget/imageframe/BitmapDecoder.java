/*
 * Decodes bitmaps from files or raw resources at a reduced size. Each decode first reads only the
 * bounds and picks a power-of-two sample size. It then lets the BitmapCache supply a mutable
 * bitmap to decode into. File decodes are also stored in and served from that cache by path;
 * resource decodes only borrow reusable bitmaps.
 */
package com.misavik.vmatch_player.sdk.widget.imageframe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

    public static BitmapDrawable decodeFileDrawable(String filePath, int reqWidth, int reqHeight, BitmapCache cache) {
        BitmapDrawable value = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass runs even when the cache already holds this path.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        // The key is the path alone, so a later call for the same file with another requested size
        // gets the first decoded size back.
        value = cache.get(filePath);
        if (null == value) {
            setReusableBitmap(options, cache);
            options.inJustDecodeBounds = false;
            // If decodeFile fails and returns null, the drawable has no bitmap; that entry then
            // counts as 0 bytes in the cache.
            value = new BitmapDrawable(BitmapFactory.decodeFile(filePath, options));
            cache.put(filePath, value);
        }

        return value;
    }

    public static BitmapDrawable decodeResourceDrawable(Resources res, @RawRes int id, int reqWidth, int reqHeight, BitmapCache cache) {
        BitmapDrawable value = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass returns no bitmap and fills only outWidth and outHeight, so the stream
        // is opened again for the real decode.
        decodeRawResource(res, id, options);

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        String key = res.getResourceName(id);
        setReusableBitmap(options, cache);
        options.inJustDecodeBounds = false;
        value = new BitmapDrawable(res, decodeRawResource(res, id, options));
        return value;
    }

    /**
     * Returns 1 when either requested side is 0 or the image already fits. Otherwise it doubles
     * while both halved sides, divided by the factor, still exceed the request. For 4000x3000
     * asked at 500x500: 1500 and 2000 give 2, then 750 and 1000 give 4, then 375 stops it, so the
     * result is 4 and the image decodes to 1000x750.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int result = 1;
        if (reqHeight != 0 && reqWidth != 0) {
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                int newHeight = height / 2;
                int newWidth = width / 2;
                while (newHeight / result > reqHeight && newWidth / result > reqWidth) {
                    result *= 2;
                }
            }
        }
        return result;
    }

    private static void setReusableBitmap(BitmapFactory.Options options, BitmapCache cache) {
        // Set even with no cache, so every bitmap decoded here is mutable and can later pass the
        // isMutable check when pooled.
        options.inMutable = true;
        if (null != cache) {
            Bitmap inBitmap = cache.getReusableBitmap(options);
            if (null != inBitmap) {
                options.inBitmap = inBitmap;
            }
        }
    }

    /**
     * Opens a fresh stream for each decode and always closes it, even if decoding throws; errors
     * on close are ignored.
     */
    private static Bitmap decodeRawResource(Resources res, @RawRes int id, BitmapFactory.Options options) {
        InputStream in = res.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }


}
