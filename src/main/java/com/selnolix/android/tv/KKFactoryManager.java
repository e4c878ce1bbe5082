package com.selnolix.android.tv;

import android.content.Context;
import android.os.Build;

/**
 * Device facts from the TV's factory data. The vendor's factory-data service is not part of this
 * program; this plain stand-in answers the serial number the way the TV's does,
 * "SERIAL_MODEL", from the platform's serial number and model.
 */
public class KKFactoryManager {
    private static KKFactoryManager instance;

    private KKFactoryManager() {
    }

    public static synchronized KKFactoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new KKFactoryManager();
        }
        return instance;
    }

    /**
     * The factory serial number, as bytes of "SERIAL_MODEL"; callers keep the part before "_".
     */
    public byte[] getSerialNumber() {
        return (Build.SERIAL + "_" + Build.MODEL).getBytes();
    }
}
