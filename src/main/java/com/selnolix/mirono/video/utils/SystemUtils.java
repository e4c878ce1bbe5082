/*
 * Reports memory in megabytes: the available memory from the activity service, and the total
 * memory from the first line of /proc/meminfo.
 */
package com.selnolix.mirono.video.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtils {
    /** Available memory in MB. */
    public static long getAvailMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Integer division truncates the bytes to whole MB.
        return info.availMem / (1024 * 1024);
    }

    /** Total memory in MB, from /proc/meminfo (0 when it can't be read). */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            // Stripping every non-digit keeps only the kB figure of the first line, so "MemTotal:
            // 2048000 kB" gives 2000.
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", "")) / 1024;
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
