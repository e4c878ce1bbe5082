/*
 * Reads the host app's package name, version name and label once from the Context at construction.
 * It also derives the SDK's data folder path under the app's private files directory.
 */
package com.pridelix.appspeed.model;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The host app's identity and the folder where the SDK keeps its files.
 */
public class AppInfo {
    private final String packageName;
    private final String versionName;
    private final String appName;
    private final String dataDir;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = version;
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // The result has the form "<filesDir>/appspeed". The folder is only named here and is
        // never created.
        dataDir = context.getFilesDir() + File.separator + "appspeed";
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDataDir() {
        return dataDir;
    }
}
