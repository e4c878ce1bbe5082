/*
 * Reports whether a package is installed by asking PackageManager for its application info. A null
 * or empty name gives false, and so does any exception, such as the name not being found.
 */
package com.belsalio.sdk.core.util2;

import android.content.Context;

public class AppInstallChecker {

    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean packageInstalled = false;

        if (pkg != null && !pkg.equals("")) {

            try {
                context.getPackageManager().getApplicationInfo(pkg, 8192);
                packageInstalled = true;
            } catch (Exception e) {
            }

        }

        return packageInstalled;
    }
}
