/*
 * Shows a short toast, then downloads the apk on its own thread into the cache file fileName. Once
 * the file is complete, it opens the system installer on the main thread. A failed download is
 * logged and ends without opening the installer.
 */
package com.belsalio.sdk.core.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belsalio.sdk.core.util2.AdLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the apk an ad offers into the app's cache under fileName and opens the installer.
 */
public class ApkInstaller {

    private final Context context;
    private final String fileName;
    private final String name;

    public ApkInstaller(Context context, String fileName, String name) {
        // The application context is kept because the download thread outlives the caller and
        // starts the installer from this context later.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.name = name;
    }

    public void install(final String apkUrl) {
        if (apkUrl == null) {
            return;
        }
        Toast.makeText(context, "正在下载 " + (name == null ? "" : name), Toast.LENGTH_SHORT).show();
        new Thread("ad-apk") {
            @Override
            public void run() {
                // Using the same fileName overwrites any earlier file of that name.
                final File file = new File(context.getCacheDir(), fileName);
                try {
                    InputStream in = new URL(apkUrl).openStream();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    AdLogger.error("ApkInstaller , install() , " + e);
                    return;
                }
                // The installer is started on the main thread only after both streams are closed,
                // so it sees the whole file.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The cache directory is private to the app; making the file readable by
                        // everyone lets the installer, which is another app, read it.
                        file.setReadable(true, false);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // This flag is needed because the context is an application context, not
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }.start();
    }
}
