/*
 * Deletes depth-first, clearing each child before deleting it, because a non-empty directory
 * cannot be deleted.
 */
package com.vo.yunsdk.sdk0.log.upload;

import java.io.File;

/**
 * 删除目录下的全部文件（目录本身保留）
 */
public class FileUtil {
    public static void delAllFile(String path) {
        delAllFile(new File(path));
    }

    public static void delAllFile(File dir) {
        File[] children = dir.listFiles();
        // Null for a non-directory or an I/O error; then nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            delAllFile(child);
            child.delete();
        }
    }
}
