/*
 * Keeps decoded frames in a byte-bounded LRU map keyed by string. When an entry leaves the map,
 * its bitmap goes into a pool of soft references. BitmapDecoder asks the pool for a bitmap it can
 * decode into. The pool is the state the LRU callback and getReusableBitmap share, and its lock
 * guards iteration.
 */
package com.misavik.vmatch_player.sdk.widget.imageframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BitmapCache {
    /**
     * Soft references let the garbage collector reclaim pooled bitmaps under memory pressure;
     * cleared entries are pruned when getReusableBitmap scans.
     */
    final Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    private LruCache<String, BitmapDrawable> drawableCache;

    public BitmapCache() {
        long MemoryCacheSize = Runtime.getRuntime().freeMemory() / 100;
        // sizeOf counts each entry by its bitmap's byte count, so this limit is a number of bytes.
        // For example, 8 MB free gives about 83,886 bytes.
        drawableCache = new LruCache<String, BitmapDrawable>((int) MemoryCacheSize) {

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                return bitmap == null ? 0 : bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                onEntryEvicted(evicted, key, oldValue, newValue);
            }

            // LruCache calls this on every removal, including when put replaces a key (evicted is
            // false). The replaced bitmap is pooled too, and a null bitmap becomes a reference
            // that the next scan drops.
            protected void onEntryEvicted(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {

                reusableBitmaps.add(new SoftReference<>(oldValue.getBitmap()));

            }
        };
    }

    /**
     * Scans the pool and returns the first mutable bitmap that fits the pending decode, removing
     * it so it is handed out once. Cleared or immutable references are removed along the way.
     * Returns null if nothing fits.
     */
    Bitmap getReusableBitmap(BitmapFactory.Options options) {
        if (null != reusableBitmaps && !reusableBitmaps.isEmpty()) {
            // A synchronized set requires its iterator to run under the set's own lock, or
            // concurrent evictions could corrupt the walk.
            synchronized (reusableBitmaps) {
                final Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
                Bitmap item;
                while (iterator.hasNext()) {
                    item = iterator.next().get();
                    if (null != item && item.isMutable()) {
                        if (canReuse(item, options)) {
                            iterator.remove();
                            return item;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return null;

    }

    /**
     * From API 19 a larger allocation is enough. For example, 1000x800 with inSampleSize 2 needs
     * 500*400*4 = 800,000 bytes for an ARGB_8888 candidate. Older versions need exactly matching
     * dimensions and no subsampling.
     */
    private static boolean canReuse(Bitmap inBitmap, BitmapFactory.Options options) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 19) {
            int width = options.outWidth / options.inSampleSize;
            int height = options.outHeight / options.inSampleSize;
            // Uses the candidate's own config for the byte count, not the config the decode will
            // request.
            int byteCount = width * height * bytesPerPixel(inBitmap.getConfig());
            result = byteCount <= inBitmap.getAllocationByteCount();
        } else {
            result = inBitmap.getWidth() == options.outWidth && inBitmap.getHeight() == options.outHeight && options.inSampleSize == 1;
        }
        return result;
    }

    /**
     * Any config not listed, including null, counts as 1 byte per pixel.
     */
    static int bytesPerPixel(Bitmap.Config config) {
        int res;
        if (config == Bitmap.Config.ARGB_8888) {
            res = 4;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            res = 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            res = 1;
        } else {
            res = 1;
        }
        return res;
    }

    public BitmapDrawable get(String key) {
        return drawableCache.get(key);
    }

    public void put(String key, BitmapDrawable value) {
        drawableCache.put(key, value);
    }

}
