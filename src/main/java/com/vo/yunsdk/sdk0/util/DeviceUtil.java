/*
 * Reads device identifiers: the MAC address by scanning Java's NetworkInterface list by interface
 * name, and the package name from the application info, falling back to the Context's own package
 * name.
 */
package com.vo.yunsdk.sdk0.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceUtil {
    /**
     * 有线(eth0)优先、其次无线(wlan0)网卡的 MAC，12 位大写十六进制无分隔；取不到时为空串
     */
    public static String getMac(Context context) {
        String mac = macOf("eth0");
        // An empty result for eth0, whether from no such interface, no hardware address or an
        // exception, falls through to wlan0.
        return mac.isEmpty() ? macOf("wlan0") : mac;
    }

    private static String macOf(String name) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                // The name match ignores case; an interface with no hardware address is passed
                // over even when its name matches.
                if (name.equalsIgnoreCase(ni.getName()) && address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        // %02X prints a negative byte in its unsigned two-digit form, so (byte)
                        // 0xAB becomes "AB" and each byte always adds two characters.
                        sb.append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and the method returns the empty
            // string.
            e.printStackTrace();
        }
        return "";
    }

    /** 应用包名 */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && info.packageName != null ? info.packageName : context.getPackageName();
    }
}
