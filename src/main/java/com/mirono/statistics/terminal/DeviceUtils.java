/*
 * Build fields are read directly. The lookups that can throw (network interfaces, package manager,
 * secure settings, reflection) are wrapped in catches that return "" or the given default.
 */
package com.mirono.statistics.terminal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;

/**
 * The terminal's facts a terminal report carries. Each is null or empty when it can't be read.
 */
class DeviceUtils {

    /** The wired MAC, else the wireless one, as "aa:bb:..". */
    static String getMacAddress() {
        // wlan0 is tried only when eth0 is missing, has no hardware address or throws.
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface ni = NetworkInterface.getByName(name);
                byte[] address = ni == null ? null : ni.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        // "b & 0xff" turns the signed byte into 0–255, so %02x gives two digits:
                        // byte -1 becomes "ff". The colon goes only before the bytes after the
                        // first.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                // the next interface
            }
        }
        // "" when neither interface gives an address.
        return "";
    }

    static String getVersionCode(Context context) {
        try {
            // A null context throws here and is caught, giving "".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    static String getSystem() {
        // Release and display joined by ':'.
        return Build.VERSION.RELEASE + ":" + Build.DISPLAY;
    }

    static String getChip() {
        return Build.HARDWARE;
    }

    static String getProduct() {
        return Build.PRODUCT;
    }

    static String getDeviceInfo() {
        // Manufacturer, model and device joined by ':'.
        return Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.DEVICE;
    }

    static String getOemKey(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    static String getCpuModel() {
        return Build.BOARD;
    }

    static String getCpuDetail() {
        // The processor count the runtime reports, e.g. "4 cores".
        return Runtime.getRuntime().availableProcessors() + " cores";
    }

    static String getSystemProperty(String key, String defaultValue) {
        try {
            // Calls the static SystemProperties.get(key, default) by reflection; any failure to
            // find or invoke it returns defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
