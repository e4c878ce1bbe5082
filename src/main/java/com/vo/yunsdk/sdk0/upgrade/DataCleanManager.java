/*
 * Empties the app cache directory depth-first, deleting each entry only after its children so
 * directories are already empty; the cache directory itself is kept.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.content.Context;

import java.io.File;

/**
 * 清理应用缓存目录（升级包与解压出的文件）
 */
public class DataCleanManager {
    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        // listFiles gives null for a plain file or an unreadable directory, which ends the
        // recursion at that entry.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
