/*
 * Reads device, network and display properties through Android system services and formats them as
 * strings. getDeviceId, getModel and getIpAddress supply the common request parameters, while the
 * other methods report screen size and type, carrier, connection type and orientation. The methods
 * are independent lookups that keep no state. Several of them return placeholder strings such as
 * "error" when a lookup fails or gives an unlisted value, instead of throwing.
 */
package com.misavik.vmatch_player.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("ALL")
public class DeviceInfo {

    /**
     * 获取可用Id串
     */
    public static String getDeviceId(Context mContext) {
        StringBuilder deviceId = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The sources are tried in order: the telephony device id, then the android_id
            // setting, then the SIM serial number, and the first non-empty value wins. An
            // exception, such as a SecurityException when a permission is missing, skips the
            // remaining sources and returns the empty builder contents.
            String imei = tm.getDeviceId();
            if (imei != null && !imei.equals("")) {
                deviceId.append(imei);
                return deviceId.toString();
            }

            String androidId = Settings.System.getString(mContext.getContentResolver(), "android_id");
            if (androidId != null && !androidId.equals("")) {
                deviceId.append(androidId);
                return deviceId.toString();
            }

            String imsi = tm.getSimSerialNumber();
            if (imsi != null && !imsi.equals("")) {
                deviceId.append(imsi);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId.toString();
    }

    /**
     * AndroidID
     */
    public static String getAndroidId(Context mContext) {
        String androidId = Settings.System.getString(mContext.getContentResolver(), "android_id");
        if (androidId == null || androidId.equals("")) {
            // Placeholder used when the setting is absent or empty.
            androidId = "000000";
        }

        return androidId;
    }

    /**
     * 局域网Ip
     */
    public static String getIpAddress(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);

        return ip;
    }

    /**
     * 型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取分辨率
     */
    public static String getScreenResolution(Activity activity) {
        ScreenSize screenSize = new ScreenSize(activity);

        // Pixel width and height separated by a comma, for example "1920,1080".
        return screenSize.width + "," + screenSize.height;
    }

    /**
     * 屏幕尺寸
     */
    public static class ScreenSize {
        public int width;
        public int height;

        public ScreenSize(Activity activity) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            // The metrics are read once, at construction. The fields do not follow later rotation
            // or resizing.
            activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            width = mDisplayMetrics.widthPixels;
            height = mDisplayMetrics.heightPixels;
        }
    }

    /**
     * 品牌
     */
    public static String getBrand(Context mContext) {
        return Build.BRAND;
    }

    /**
     * SIM卡序列号(唯一)
     */
    public static String getSimSerial(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // "error" is returned only if getSimSerialNumber throws; a null from the system is passed
        // through unchanged.
        String serial = "error";

        try {
            serial = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
        }

        return serial;
    }

    /**
     * Mac地址
     */
    public static String getMacAddress(Context mContext) {
        String macAddress = "00:00:00:00";
        try {
            WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            // If Wi-Fi is disabled, this enables it before reading, so the call changes device
            // state. The fallback string is returned when an exception occurs or the address is
            // empty.
            if (!wifiMgr.isWifiEnabled()) {
                wifiMgr.setWifiEnabled(true);
            }

            WifiInfo info = wifiMgr.getConnectionInfo();

            if (null != info) {
                String tempMacAddress = info.getMacAddress();
                if (null != tempMacAddress && !"".equals(tempMacAddress)) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * 运营商类别
     * 0-未知
     * 1-移动
     * 2-联通
     * 3-电信
     */
    public static String getSimOperatorCode(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorCode = telephonyManager.getSimOperator();
        // "0" is returned only for a null operator code. Any code not listed below returns
        // "error".
        if (operatorCode == null) {
            return "0";
        }
        if (operatorCode.equals("46000") || operatorCode.equals("46002")) {
            return "1";
        }
        if (operatorCode.equals("46001")) {
            return "2";
        }
        if (operatorCode.equals("46003")) {
            return "3";
        }

        return "error";
    }

    /**
     * Android OS版本号
     */
    public static String getOsVersion(Context mContext) {
        return Build.VERSION.RELEASE;
    }

    /**
     * 网络接入方式
     */
    public static String getNetworkAccessType(Context mContext) {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        ConnectivityManager cm = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        String netType = "ACCESS_TYPE_OTHER";
        if (info != null) {
            // The type name is compared case-insensitively. Wi-Fi returns directly, and a mobile
            // connection is classified by the telephony network type. Any other type, or no active
            // network, gives "ACCESS_TYPE_OTHER".
            netType = info.getTypeName();
            if (netType.equalsIgnoreCase("WIFI")) {
                return "ACCESS_TYPE_WIFI";
            } else if (info != null && netType.equalsIgnoreCase("MOBILE")) {
                return mapNetworkType(mTelephonyManager.getNetworkType());
            }
        }

        return "ACCESS_TYPE_OTHER";
    }

    public static String mapNetworkType(int networkType) {
        // Groups radio technologies into three labels. LTE falls in the same group as the listed
        // 3G technologies. Any type that is not listed, including newer ones, maps to OTHER.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "ACCESS_TYPE_2G";

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "ACCESS_TYPE_3G";

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "ACCESS_TYPE_OTHER";
        }
    }

    /**
     * 屏幕类型
     */
    public static String getScreenType(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float width = display.getWidth();
        float height = display.getHeight();

        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        // Works out the diagonal in inches: pixels are divided by dots per inch on each axis, then
        // combined with Pythagoras. For example, 1920 px at 160 xdpi and 1080 px at 160 ydpi give
        // 12 by 6.75 inches, a diagonal of about 13.8, which is classed as "Pad".
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);

        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);// 屏幕尺寸

        // The final empty string is reached only when screenInches is NaN, because every
        // comparison with NaN is false.
        if (screenInches < 6) {
            return "phone";
        } else if (screenInches >= 6 && screenInches < 20) {
            return "Pad";
        } else if (screenInches >= 20) {
            return "TV";
        }

        return "";
    }

    public static int getDensityDpi(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Density as dots per inch, as reported by the default display.
        return displayMetrics.densityDpi;
    }


    /**
     * 设备横竖屏
     * 横屏1
     * 竖屏0
     */
    public static String getOrientationCode(Context context) {
        // Undefined and portrait both map to "0", and landscape maps to "1". Any other value, such
        // as the deprecated square orientation, returns "error".
        int ori = context.getResources().getConfiguration().orientation;
        switch (ori) {
            case Configuration.ORIENTATION_UNDEFINED:
                return "0"; // 缺省状态
            case Configuration.ORIENTATION_LANDSCAPE:
                return "1"; // 横屏
            case Configuration.ORIENTATION_PORTRAIT:
                return "0"; // 竖屏
        }

        return "error";
    }
}
