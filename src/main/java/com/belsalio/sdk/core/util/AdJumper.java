/*
 * Turns an ad click into something on screen: jump checks the skip type and either shows the ad's
 * picture or web page in a full-screen dialog built by showFullScreen, or starts or installs the
 * app the ad names. The web-page branch wires the page's JavaScript exit to the dialog. The app
 * branch hands off to ApkInstaller when the package is missing, so nothing here waits on the
 * network itself.
 */
package com.belsalio.sdk.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.AppInstallChecker;
import com.belsalio.sdk.core.view.ADView;
import com.belsalio.sdk.core.view.AdWebView;
import com.belsalio.sdk.core.view.ApkInstaller;
import com.belsalio.sdk.core.view.JsWebBridge;
import com.mirono.android.client.UpAndAu.util.Md5Util;

import org.json.JSONObject;

/**
 * Opens what a clicked ad leads to, by its skip type: "1" its detail picture, "2" its web page,
 * "3" its app (started when installed, else downloaded and installed). Other types open nothing.
 */
public class AdJumper {

    /**
     * Same as the five-argument jump with newTask false, for callers that pass an activity
     * context.
     */
    public void jump(String from, Context context, MediaInfo mediaInfo, String skipType) {
        jump(from, context, mediaInfo, skipType, false);
    }

    /** newTask: the context is no activity, so an app is started in a new task. */
    public void jump(String from, Context context, MediaInfo mediaInfo, String skipType, boolean newTask) {
        AdLogger.debug("AdJumper , jump() , from = " + from + " , skipType = " + skipType);
        if (mediaInfo == null || context == null) {
            return;
        }
        String url = mediaInfo.getUrl();
        // The url is the detail picture's source here; a new MediaInfo holding only that source is
        // handed to ADView, so no other field of the ad is shown.
        if ("1".equals(skipType) && !TextUtils.isEmpty(url)) {
            ADView view = new ADView(context);
            MediaInfo detail = new MediaInfo();
            detail.setSource(url);
            view.setAdMedia(detail);
            showFullScreen(context, view);
        } else if ("2".equals(skipType) && !TextUtils.isEmpty(url)) {
            AdWebView webView = new AdWebView(context, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The dialog has to exist before the listener is set, so that the page's exit call has
            // something to cancel.
            final Dialog dialog = showFullScreen(context, webView);
            webView.setJsExitListener(new JsWebBridge.JsExitListener() {
                @Override
                public void onExit() {
                    dialog.cancel();
                }
            });
            webView.loadUrl(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
        } else if ("3".equals(skipType)) {
            String pkgName = mediaInfo.getPkgname();
            // An installed package needs no url; the url is used only as the apk to download when
            // the package is missing.
            if (!TextUtils.isEmpty(pkgName) && AppInstallChecker.isPackageInstalled(context, pkgName)) {
                // With no action the package's launcher intent is used, which is null when the app
                // has no launcher entry; that case is handled by the check below.
                Intent intent = TextUtils.isEmpty(mediaInfo.getAction())
                        ? context.getPackageManager().getLaunchIntentForPackage(pkgName)
                        : new Intent(mediaInfo.getAction());
                if (intent == null) {
                    return;
                }
                try {
                    // apkinfo carries JSON with intentMid and fromApp, and optString puts an empty
                    // string for a missing key; when apkinfo is not JSON, the extras are dropped
                    // and the app still starts.
                    JSONObject obj = new JSONObject(mediaInfo.getApkinfo());
                    intent.putExtra("intentMid", obj.optString("intentMid"));
                    intent.putExtra("fromApp", obj.optString("fromApp"));
                } catch (Exception e) {
                    AdLogger.debug("AdJumper , no apkinfo");
                }
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(url)) {
                // The apk file name is characters 8 to 23 of Md5Util.md5String(url), so the same
                // url always writes the same cache file.
                new ApkInstaller(context, Md5Util.md5String(url).substring(8, 24) + ".apk",
                        mediaInfo.getName()).install(url);
            }
        }
    }

    private Dialog showFullScreen(Context context, android.view.View view) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        // show throws BadTokenException when the context has no window to attach to; the dialog is
        // returned anyway, so callers can still cancel it.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            AdLogger.debug("AdJumper , no window to show in");
        }
        return dialog;
    }
}
