/*
 * Checks at runtime that the app's own manifest declares one specific report service class. If it
 * does not, the check writes a framed error block to the log and shows a long toast asking for the
 * SDK components to be registered in AndroidManifest.xml.
 */
package com.belsalio.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.widget.Toast;

import com.belsalio.sdk.core.util2.AdLogger;

/**
 * warns when the report service is not declared in the manifest
 */
public class ManifestChecker {

    public static void checkReportService(Context context) {
        try {
            boolean hasService = false;

            // Looks up the calling app's own package; the GET_SERVICES flag is what fills
            // pi.services.
            PackageInfo pi =
                    context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
            // services is null when the package declares no services at all, and that case counts
            // as missing.
            if (pi.services != null) {
                for (ServiceInfo service : pi.services) {
                    // The fully qualified class name must match exactly, and the loop keeps going
                    // after a match, so a duplicate entry changes nothing.
                    if ("com.cylalor.report.service.ReportMessageService".equals(service.name)) {
                        hasService = true;
                    }
                }
            }

            if (!hasService) {
                AdLogger.forceError("========================================================================");
                AdLogger.forceError("||");
                AdLogger.forceError("||");
                AdLogger.forceError("||    " + "请在清单文件AndroidManifest.xml中注册导流SDK相关组件");
                AdLogger.forceError("||");
                AdLogger.forceError("||");
                AdLogger.forceError("========================================================================");

                // The toast is shown through the given context, so the warning also appears on
                // screen and not only in the log.
                Toast.makeText(context, "请在清单文件AndroidManifest.xml中注册导流SDK相关组件",
                        Toast.LENGTH_LONG).show();
            }



        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, only the trace is printed, and no warning is logged or shown.
            e.printStackTrace();
        }
    }
}
