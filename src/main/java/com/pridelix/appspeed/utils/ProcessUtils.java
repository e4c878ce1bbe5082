/*
 * Looks up the current process name and checks whether the app is in the foreground. isTopActivity
 * compares the package of the top activity in the most recent task with the name from
 * getCurrentProcessName, so it returns true only in a process whose name equals that package name.
 */
package com.pridelix.appspeed.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 获取进程名称等工具类
 */
public class ProcessUtils {

    /**
     * 判断当前是否在活动状态
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for a single task, the most recent one, whose top activity is then checked.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            ComponentName componentInfo = tasksInfo.get(0).topActivity;
            String runningTopPackage = componentInfo.getPackageName();
            return getCurrentProcessName(context).equals(runningTopPackage);
        }
        return false;
    }

    /**
     * 获取当前进程的名称
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "unknown";

        if (context == null) {
            // Returns "unknown" for a null context, when no running process has this pid, or when
            // the lookup throws.
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

            if (procInfos != null) {
                // 枚举进程
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : procInfos) {
                    // Matches on the pid of the calling process.
                    if (appProcessInfo.pid == pid) {
                        return appProcessInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }
}
