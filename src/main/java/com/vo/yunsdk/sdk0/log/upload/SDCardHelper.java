/*
 * Two static lookups on external storage: a path from getExternalFilesDir and the free space of
 * the storage root.
 */
package com.vo.yunsdk.sdk0.log.upload;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 外部存储：应用私有目录与可用空间
 */
public class SDCardHelper {
    /** 外部存储上的应用私有文件目录（type 为 null 即根目录），不可用时为 null */
    public static String getSDCardPrivateFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** 外部存储可用空间，单位 MB */
    public static long getSDCardAvailableSize() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            // A missing root reports 0 MB rather than failing.
            return 0;
        }
        // Whole megabytes, rounded down: 3,221,225,472 free bytes / 1,048,576 gives 3072.
        return new StatFs(root.getAbsolutePath()).getAvailableBytes() / (1024 * 1024);
    }
}
