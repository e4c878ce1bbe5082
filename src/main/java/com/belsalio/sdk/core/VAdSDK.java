package com.belsalio.sdk.core;

import android.content.Context;
import android.view.ViewGroup;

import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;

import java.util.List;

/**
 * The ad SDK's entry under its older name, as the older SDK classes call it; it hands on to
 * {@link AdReporter}.
 */
public class VAdSDK {

    private static final VAdSDK instance = new VAdSDK();

    public static VAdSDK getInstance() {
        return instance;
    }

    public void init(Context context, boolean installCrashHandler) {
        AdReporter.getInstance().init(context, installCrashHandler);
    }

    public void setAuthPort(int port) {
        AdReporter.getInstance().setAuthPort(port);
    }

    public boolean register(String apkId) {
        return AdReporter.getInstance().register(apkId);
    }

    public void updateApkStartAd(Context context) {
        AdReporter.getInstance().start(context);
    }

    public boolean showApkStartAd(ViewGroup container, IAdStartupListener listener) {
        return AdReporter.getInstance().showStartupAd(container, listener, true);
    }

    /** The exit page's ads (their showing reported), on the calling thread. */
    public List<MediaInfo> synGetEpgApkExitAdInfos() {
        return AdReporter.getInstance().getAdController().getApkExitAdInfos(AdSlotIds.epgExitPosId);
    }

    public void release() {
        AdReporter.getInstance().release();
    }
}
