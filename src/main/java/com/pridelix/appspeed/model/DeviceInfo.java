/*
 * Reads ANDROID_ID once in the constructor. The build facts are read directly from
 * android.os.Build on each call.
 */
package com.pridelix.appspeed.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id and build facts sent with each request.
 */
public class DeviceInfo {
    private final String deviceId;

    public DeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id from the settings provider becomes "", so getDeviceId never returns null.
        deviceId = id != null ? id : "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceModel() {
        // A manufacturer "M" and model "X" give "M X", joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
