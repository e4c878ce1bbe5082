package com.selnolix.mirono.video.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device and goods details that go into reports, orders and feedback.
 */
public class ReportUserInfoUtils {
    /** Longest film or product name put into an order's goods name. */
    private static final int MAX_NAME_LENGTH = 12;

    /** The CP id as the reports carry it: "-1" (the reports' absent value) when there is none. */
    public static String getEncodeCPid(String cpid) {
        if (cpid == null || cpid.trim().isEmpty() || "null".equals(cpid)) {
            return "-1";
        }
        return cpid.trim();
    }

    /**
     * The CP's name for a report code from getEncodeCPid. The tree holds no table of CP names, so
     * a known id is named by its code ("CP" + id) and an absent one "其它".
     */
    public static String getCpNameByCpID(String encodeCpid) {
        if (encodeCpid == null || "-1".equals(encodeCpid)) {
            return "其它";
        }
        return "CP" + encodeCpid;
    }

    /** A name cut to MAX_NAME_LENGTH characters (with "…"), "" for none, for goods names. */
    public static String processNameLen(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > MAX_NAME_LENGTH ? name.substring(0, MAX_NAME_LENGTH) + "…" : name;
    }

    /** The goods name's suffix naming the content's CP and the app channel. */
    public static String addExpGoodsMessage(Context context, int cpid) {
        String channel = (String) SPUtils.get(context, "APP_CHANNEL", "-1");
        return "-" + getCpNameByCpID(getEncodeCPid(String.valueOf(cpid))) + "-" + channel;
    }

    /** The device's MAC address (wired first, then Wi-Fi), "" when it can't be read. */
    public static String getMac(Context context) {
        String mac = readMac("eth0");
        if (TextUtils.isEmpty(mac)) {
            mac = readMac("wlan0");
        }
        if (TextUtils.isEmpty(mac)) {
            WifiInfo info = getWifiInfo(context);
            mac = info == null ? null : info.getMacAddress();
        }
        return mac == null ? "" : mac.toUpperCase();
    }

    /** The MAC (BSSID) of the Wi-Fi router the device is joined to, null when none. */
    public static String getRouteMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    private static String readMac(String netInterface) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + netInterface + "/address"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
