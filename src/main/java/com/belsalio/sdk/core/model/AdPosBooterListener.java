/*
 * Fetches the boot ad by filling the register's defaultadinf template, then keeps the matching
 * position both in memory and in shared preferences. When nothing is in memory, show reads it back
 * from storage, so an ad fetched in an earlier run can still be shown. show builds a black
 * full-size layer, adds it to the container and drives a once-a-second count-down through a
 * main-looper handler. When the count reaches zero the layer is removed and onAdEnd is called;
 * Back cancels the pending tick and calls onAdBack instead. show touches views, so it expects the
 * main thread.
 */
package com.belsalio.sdk.core.model;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdInfo;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.belsalio.sdk.core.net.http.AdApiClient;
import com.belsalio.sdk.core.util.SharedPreferencesManager;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.CommonUtils;
import com.belsalio.sdk.core.util2.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The start ad. updateApkBootAd fetches the boot position's ad and keeps it (also across starts);
 * show puts it in the given container for its length in seconds (a picture, a video or a text by
 * the media's sourcetype), with a count-down, then takes it off and tells the listener. Back
 * leaves it at once.
 */
public class AdPosBooterListener extends AdPosBaseListener {

    /**
     * The same preferences file also holds the cached register that show reads under
     * "ad_register_info".
     */
    private static final String PREFS = "shared_preferences_set";
    private static final String KEY_BOOT_AD = "ad_boot_info";
    /**
     * Seconds used when the media's length is not an integer.
     */
    private static final int DEFAULT_LENGTH = 5;

    private AdRegister adRegister;
    /**
     * Ticks posted here touch views, so they run on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Fetches the ad of position posId and keeps it for the next show. Runs on the calling thread. */
    public void updateApkBootAd(Context context, AdRegister register, String posId) {
        // Kept before the null check, so show reports with this register; a null one makes show
        // load the cached register instead.
        adRegister = register;
        if (register == null || register.defaultadinf == null) {
            return;
        }
        // For example, "<adpos>" becomes posId, and a report key "Mac" then fills "<mac>" with its
        // value.
        String url = register.defaultadinf.replace("<adpos>", posId).replace("<version>", "3.3.0");
        for (AdRegister.Report report : register.mReports) {
            if (report.key != null && report.value != null) {
                url = url.replace("<" + report.key.toLowerCase() + ">", report.value);
            }
        }
        // Any placeholder still left is removed, so "a=<x1>&b=2" becomes "a=&b=2".
        url = url.replaceAll("<[a-z0-9]+>", "");
        AdLogger.info("AdPosBooterListener , updateApkBootAd() , url = " + url);
        AdInfo info = new AdApiClient().parse(AdApiClient.get(url));
        // A null answer leaves the kept ad unchanged, both in memory and in storage.
        if (info == null) {
            return;
        }
        AdPos bootPos = null;
        // If the answer repeats posId, the last matching position wins.
        for (AdPos pos : info.adPostions) {
            if (posId.equals(pos.id)) {
                bootPos = pos;
            }
        }
        mAdPos = bootPos;
        // An answer without the position clears the kept ad in memory and overwrites the stored
        // one, so an old ad is not shown again.
        SharedPreferencesManager.putString(PREFS, KEY_BOOT_AD, bootPos == null ? "" : CommonUtils.serialize(bootPos));
    }

    /** True when an ad is shown; without one the listener is told the ad is over at once. */
    public boolean show(final ViewGroup container, final IAdStartupListener listener, boolean isAlwaysShow) {
        // An ad fetched in this run wins; storage is read only when nothing is in memory.
        if (mAdPos == null) {
            mAdPos = CommonUtils.deserialize(SharedPreferencesManager.getString(PREFS, KEY_BOOT_AD, ""), null);
        }
        if (adRegister == null) {
            // the register DefaultAdController keeps from the last registration
            adRegister = CommonUtils.deserialize(SharedPreferencesManager.getString(PREFS, "ad_register_info", ""), null);
        }
        // Only the first media of the position is shown.
        final MediaInfo media = mAdPos == null || mAdPos.mediaInfoList == null || mAdPos.mediaInfoList.isEmpty()
                ? null : mAdPos.mediaInfoList.get(0);
        // An empty media still has its showing reported, and the listener ends at once with false
        // returned.
        if (media == null || (TextUtils.isEmpty(media.getSource()) && TextUtils.isEmpty(media.getContent()))) {
            AdLogger.info("AdPosBooterListener , show() , no start ad");
            if (media != null) {
                AdReporter.getInstance().report(media, adRegister, "0", "0", mAdPos.id);
            }
            if (listener != null) {
                listener.onAdEnd();
            }
            return false;
        }
        Context context = container.getContext();
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // "video" plays the source, "text" shows the content, and any other or null type loads the
        // source as a picture.
        if ("video".equals(media.getSourcetype())) {
            VideoView video = new VideoView(context);
            root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            video.setVideoURI(Uri.parse(media.getSource()));
            video.start();
        } else if ("text".equals(media.getSourcetype())) {
            TextView text = new TextView(context);
            text.setText(media.getContent());
            text.setTextColor(Color.WHITE);
            text.setTextSize(36);
            text.setGravity(Gravity.CENTER);
            root.addView(text, full);
        } else {
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setContentDescription(media.getName());
            root.addView(image, full);
            FrescoImageLoader.loadUrl(media.getSource(), image);
        }
        final TextView countdown = new TextView(context);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(0x99000000);
        countdown.setPadding(16, 4, 16, 4);
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        int length;
        try {
            length = Integer.parseInt(media.getLength());
        } catch (NumberFormatException e) {
            length = DEFAULT_LENGTH;
        }
        // Clamped to at least 1 second, so "0" or "-3" still shows for one second. A length of 3
        // shows "3s", then "2s", then "1s", and the layer goes after the third tick.
        final int[] remaining = {Math.max(length, 1)};
        countdown.setText(remaining[0] + "s");
        // Reposts itself every second; the count lives in a one-element array so this inner class
        // can change it.
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                remaining[0]--;
                if (remaining[0] > 0) {
                    countdown.setText(remaining[0] + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    container.removeView(root);
                    if (listener != null) {
                        listener.onAdEnd();
                    }
                }
            }
        };
        // Focus, requested once the layer is added, lets Back reach this key listener.
        root.setFocusable(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key up only, while returning true for both down and up so Back is
                // consumed here.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Dropping the pending tick keeps onAdEnd from also firing after onAdBack.
                    handler.removeCallbacks(tick);
                    container.removeView(root);
                    if (listener != null) {
                        listener.onAdBack();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
        AdReporter.getInstance().report(media, adRegister, "0", "0", mAdPos.id);
        // The first tick comes one second after the layer is shown, matching the initial count.
        handler.postDelayed(tick, 1000);
        return true;
    }
}
