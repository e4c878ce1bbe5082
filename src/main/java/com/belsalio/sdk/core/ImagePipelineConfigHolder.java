/*
 * Builds and caches one Fresco ImagePipelineConfig for the process. It sets a bitmap memory cache
 * sized to a quarter of the heap limit, a main disk cache under the external storage root, and a
 * small-image disk cache in the app's cache directory. getConfig builds the config on its first
 * call and returns the same object afterwards.
 */
package com.belsalio.sdk.core;

import android.content.Context;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigHolder {
    /**
     * Filled lazily by getConfig; only the Context of the first call is used to build it.
     */
    private static ImagePipelineConfig config;

    private static final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
    /**
     * A quarter of the heap limit in bytes: a 256 MB limit gives 64 MB for cached bitmaps and
     * another 64 MB for the eviction queue.
     */
    public static final int memoryCacheSize = maxMemory / 4;

    /**
     * There is no lock here, so two threads calling at once can each build a config, and the one
     * assigned last is kept.
     */
    public static ImagePipelineConfig getConfig(Context context) {
        if(config == null) {
            config = buildConfig(context);
        }
        return config;
    }

    private static ImagePipelineConfig buildConfig(Context context) {
        // Counts and single-image size are unbounded, so only the two byte limits decide when
        // entries are dropped.
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                memoryCacheSize,// 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,// 内存缓存中图片的最大数量。
                memoryCacheSize,// 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,// 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);// 内存缓存中单个图片的最大大小。


        // The supplier hands Fresco the same params object every time it asks, so the limits never
        // change after the build.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams =
                new Supplier<MemoryCacheParams>() {
                    public MemoryCacheParams getMemoryCacheParams() {
                        return memoryCacheParams;
                    }

                    @Override
                    public MemoryCacheParams get() {
                        return getMemoryCacheParams();
                    }
                };

        // Caps are 50 MB normally, 10 MB when disk space is low and 5 MB when it is very low.
        DiskCacheConfig smallDiskCache = DiskCacheConfig.newBuilder(context)

                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//缓存图片基路径
                .setBaseDirectoryName("fresco_small_img_dir")//文件夹名
                .setMaxCacheSize(50 * 1024 * 1024)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * 1024 * 1024)//缓存的最大大小,当设备极低磁盘空间
                .build();

        // Placed under the external storage root rather than app-private storage, with caps of 50,
        // 30 and 10 MB for normal, low and very low disk space.
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(context)

                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())//缓存图片基路径
                .setBaseDirectoryName("fresco_default_img_dir")//文件夹名
                .setMaxCacheSize(50 * 1024 * 1024)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(30 * 1024 * 1024)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024)//缓存的最大大小,当设备极低磁盘空间
                .build();

        ImagePipelineConfig mConfig = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams) //内存缓存设置
                .setMainDiskCacheConfig(diskCache) //磁盘缓存设置
                .setSmallImageDiskCacheConfig(smallDiskCache).build();//磁盘缓存设置

        return mConfig;
    }
}
