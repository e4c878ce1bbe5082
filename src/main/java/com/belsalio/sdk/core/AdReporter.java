package com.belsalio.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdController;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.belsalio.sdk.core.report.ReportSender;
import com.belsalio.sdk.core.util.CrashHandler;
import com.belsalio.sdk.core.util.SharedPreferencesManager;
import com.belsalio.sdk.core.util2.AdLogger;
import com.cylalor.tv.common.playauth.AdRequester;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The ad SDK's entry: set up by init, registered with the ad platform by register (through the ad
 * service address of setAdConfig, else the terminal's local service port), started by start (the
 * start ad is fetched for the next show). It shows the start ad, signs the player's ad requests,
 * and reports the showing and clicks of ads.
 */
public class AdReporter {

    private static final AdReporter instance = new AdReporter();

    private final IAdController controller = AdControllerFactory.create();
    private String adConfig;
    private int authPort = -1;

    private AdReporter() {
    }

    public static AdReporter getInstance() {
        return instance;
    }

    public static ReportSender getSender() {
        return ReportSender.getInstance();
    }

    /** installCrashHandler: end the process on an uncaught exception, after logging it. */
    public void init(Context context, boolean installCrashHandler) {
        Context app = context.getApplicationContext();
        SharedPreferencesManager.createInstance(app);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfigHolder.getConfig(app));
        }
        ReportSender.getInstance().init(app);
        if (installCrashHandler) {
            CrashHandler.getInstance().install();
        }
    }

    /** The ad service's address; register goes to it when it is an http url. */
    public void setAdConfig(String adConfig) {
        this.adConfig = adConfig;
    }

    /** The port of the terminal's local service, for registering without an ad service address. */
    public void setAuthPort(int port) {
        this.authPort = port;
    }

    public int getPort() {
        return authPort > 0 ? authPort : AdRequester.getInstance().getAuthPort();
    }

    public boolean register(String apkId) {
        if (!TextUtils.isEmpty(adConfig) && adConfig.startsWith("http")) {
            return controller.register(adConfig + (adConfig.contains("?") ? "&" : "?") + "apkpid=" + apkId, "0");
        }
        return controller.register(apkId, "0");
    }

    /** After a successful register: fetches the start ad for the next show. */
    public void start(Context context) {
        controller.updateApkStartAd(context);
    }

    public boolean showStartupAd(ViewGroup container, IAdStartupListener listener, boolean isAlwaysShow) {
        return controller.showApkStartAd(container, listener, isAlwaysShow);
    }

    /** The controller the player's ads run through (initPlayerAd / releasePlayerAd). */
    public IAdController getAdController() {
        return controller;
    }

    public String getVersion() {
        return controller.getAdVersion();
    }

    /** The ad parameters of a play request: the first and second player positions. */
    public String generateSign(String aid, String mid, String channelCode, String mtype) {
        return controller.getPlayerAdUrl(IAdController.PLAY_TYPE_EPG, aid, mid, channelCode, mtype, false);
    }

    /** The ad parameters of a play request for the given positions. */
    public String generateSignArray(String[] posIds) {
        return controller.getPlayerAdUrl(IAdController.PLAY_TYPE_EPG, posIds);
    }

    public String generateSignPair(String firstPosId, String secondPosId) {
        return controller.getPlayerAdUrl(IAdController.PLAY_TYPE_EPG, firstPosId, secondPosId);
    }

    /** Reports an ad: uv "0" its showing, "1" a click. */
    public void report(MediaInfo mediaInfo, AdRegister adRegister, String uv, String type, String adPos) {
        ReportSender.getInstance().report(mediaInfo, adRegister, uv, type, adPos);
    }

    public void reportMedia(MediaInfo mediaInfo, AdRegister adRegister, String uv, String type, String adPos) {
        report(mediaInfo, adRegister, uv, type, adPos);
    }

    public void release() {
        AdLogger.debug("AdReporter , release()");
        controller.releasePlayerAd();
        controller.release();
    }
}
