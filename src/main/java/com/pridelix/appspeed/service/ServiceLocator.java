/*
 * A static registry that init fills once from a Context. It holds the application context and the
 * settings, app info and device info objects built from it. The context field is the guard, so the
 * first call wins and later calls are ignored even when they pass another context. The getters are
 * not synchronized and return null until init has run.
 */
package com.pridelix.appspeed.service;

import android.content.Context;

import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.model.AppInfo;
import com.pridelix.appspeed.model.DeviceInfo;

/**
 * The shared parts of the SDK, set up once by AppSpeed.init before any task is built.
 */
public class ServiceLocator {
    private static Context context;
    private static AppSpeedSettings settings;
    private static AppInfo appInfo;
    private static DeviceInfo deviceInfo;
    /**
     * Created when the class loads, so this getter works even before init.
     */
    private static final CenterInfoStore centerInfoStore = new CenterInfoStore();

    public static synchronized void init(Context context) {
        if (ServiceLocator.context == null) {
            // Keeps the application context rather than the caller's, so an Activity passed in is
            // not held for the life of the process.
            ServiceLocator.context = context.getApplicationContext();
            settings = new AppSpeedSettings(ServiceLocator.context);
            appInfo = new AppInfo(ServiceLocator.context);
            deviceInfo = new DeviceInfo(ServiceLocator.context);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AppSpeedSettings getSettings() {
        return settings;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static CenterInfoStore getCenterInfoStore() {
        return centerInfoStore;
    }
}
