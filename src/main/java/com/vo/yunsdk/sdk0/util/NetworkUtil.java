/*
 * Gives the type of the active network from getActiveNetworkInfo; a missing ConnectivityManager,
 * no active network, or one that is not yet connected all give -1.
 */
package com.vo.yunsdk.sdk0.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型：-1 无网络，其余为 ConnectivityManager 的 TYPE_*（0 移动，1 WIFI，9 有线）
 */
public class NetworkUtil {
    public static int getNetype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
