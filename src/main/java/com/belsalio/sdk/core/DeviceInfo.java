package com.belsalio.sdk.core;

import java.net.NetworkInterface;

/**
 * The terminal's network addresses the ad reports carry: the wired (eth0) and the wireless
 * (wlan0) MAC, as "AA:BB:..", empty when the interface has none.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getMac() {
        return mac("eth0");
    }

    public String getMac1() {
        return mac("wlan0");
    }

    private static String mac(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] address = ni == null ? null : ni.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
