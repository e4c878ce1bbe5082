package com.pelvara.util;

import android.content.Context;

import com.pelvara.SDK.ConfigRead;

import java.io.File;
import java.util.Map;

/**
 * The fields common to the client: the app's version, and the version of the log config saved in
 * confSavePath (ComFields.properties, key cVersion; 0 when none was saved yet).
 */
public class ComFields {

    private final String app_version;
    private final int cVersion;

    public ComFields(Context context, String confSavePath) throws Exception {
        File dir = new File(confSavePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("can't create " + confSavePath);
        }
        app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        Map map = ConfigRead.ReadProperties("ComFields", confSavePath);
        int version = 0;
        try {
            if (map.containsKey("cVersion")) {
                version = Integer.parseInt((String) map.get("cVersion"));
            }
        } catch (NumberFormatException e) {
            LogUtils.e("ComFields cVersion: " + e);
        }
        cVersion = version;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getCVersion() {
        return cVersion;
    }
}
