package com.vo.yunsdk.sdk0.util;

import com.mirono.android.client.UpAndAu.util.HttpUtil2;

import java.io.InputStream;

/**
 * yunsdk 升级解析用的 HTTP 工具：即 UpAndAu 的 HttpUtil2（doGet），关闭流的名字为 closeInputStream
 */
public class HttpUtil extends HttpUtil2 {
    public void closeInputStream(InputStream s) {
        closeStream(s);
    }
}
