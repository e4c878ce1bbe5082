/*
 * Returns the package name of the app that owns the given context.
 */
package com.pridelix.wsplayersdk.util;

import android.content.Context;

public class AppPackageUtils {
    public static String getPackageName(Context context){
        return context.getPackageName();
    }
}
