/*
 * Shows short messages through the KKToast widget and falls back to the system Toast if KKToast
 * throws anything.
 */
package com.selnolix.logincenter.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.android.kkui.lib.KKToast;

/**
 * ToastUtil
 */

public class ToastUtil {

    //KKToast不可用时捕获异常并换成系统提示toast
    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows nothing unless the top running task's activity belongs to the com.selnolix.account
     * package, as reported by DeviceUtil2.getTopActivity.
     */
    public static void showToastWithDuration(Context context, String msg, int duration) {
        ComponentName topActivity = DeviceUtil2.getTopActivity(context);
        String packageName = topActivity.getPackageName();
        if (packageName.equals("com.selnolix.account")) {
            try {
                KKToast.makeText(context, msg, duration).show();
            } catch (Throwable throwable) {
                Toast.makeText(context, msg, duration).show();
            }
        }
    }

    /**
     * Null or empty messages are dropped. Otherwise the toast is posted to the activity's UI
     * thread, with no top-activity check.
     */
    public static void showToastOnUiThread(final Activity activity, final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KKToast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } catch (Throwable throwable) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

}
