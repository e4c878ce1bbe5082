/*
 * Singleton that starts a log capture for a given number of seconds. Once that time passes on the
 * main looper, it zips the capture and passes the zip path to the caller's listener.
 */
package com.vo.yunsdk.sdk0.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vo.yunsdk.sdk0.log.upload.YunLogManager;

/**
 * 调试日志抓取：用 YunLogManager 抓取 seconds 秒日志，结束后压缩，回调压缩文件路径
 */
public class YunLogManage {
    private static final YunLogManage instance = new YunLogManage();

    public static YunLogManage getInstance() {
        return instance;
    }

    public void start(Context context, final OnZipSuccessListener listener, int seconds) {
        YunLogManager.getInstance().start(context, seconds);
        // seconds * 1000L uses long math, so e.g. 30 becomes 30000 ms without int overflow.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                YunLogManager.getInstance().zipLog(new YunLogManager.OnZipSuccessListener() {
                    @Override
                    public void getZipAbsolutePath(String zipPath) {
                        listener.getZipAbsolutePath(zipPath);
                    }

                    @Override
                    public void onNoneLogReport() {
                        // With nothing captured, the caller's listener is never called; only a log
                        // line is written.
                        YunLogUtil.i("YunLogManage--->no log to zip");
                    }
                });
            }
        }, seconds * 1000L);
    }

    public interface OnZipSuccessListener {
        void getZipAbsolutePath(String zipPath);
    }
}
