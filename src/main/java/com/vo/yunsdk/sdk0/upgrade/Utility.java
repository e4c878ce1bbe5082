/*
 * Sends upgrade and download log lines to the SDK's debug log through YunLogUtil.d.
 */
package com.vo.yunsdk.sdk0.upgrade;

import com.vo.yunsdk.sdk0.log.YunLogUtil;

/**
 * 下载日志
 */
public class Utility {
    public static void log(String msg) {
        YunLogUtil.d(msg);
    }
}
