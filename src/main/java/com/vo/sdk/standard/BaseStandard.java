/*
 * Brings the SDK up on a worker thread and tears it down again, on top of the shared OEM base.
 * initialize hands off to initSDKInfo, which runs a fixed chain: reset the ad requester on an SDK
 * version change, authenticate, start VolManager, validate the user and URL map, register ads, run
 * the subclass hook, then set up statistics reporting. A failing step stops the chain and reports
 * its own code through onInitCompleted. registerListener releases the same singletons on another
 * thread.
 */
package com.vo.sdk.standard;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.ProxyVersionManager;
import com.cylalor.tv.common.playauth.UrlMap;
import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.LocalCache;
import com.cylalor.tv.common.util.PrefsHelper;
import com.cylalor.tv.common.vuser.VUserManager;
import com.belsalio.sdk.core.AdReporter;
import com.vo.sdk.SdkConfig;
import com.vo.sdk.error.ErrorManager;
import com.vo.sdk.interfaces.SDKListener;
import com.vo.sdk.oem.BaseOem;
import com.vo.sdk.oem.SdkLevelUser;
import com.vo.yunsdk.sdk0.VolManager;
import com.mirono.epg.corelib.model.url.UrlManager;
import com.mirono.statistics.report.ReportBaseInfo;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.terminal.AppInfo;

import io.reactivex.functions.Consumer;

public abstract class BaseStandard extends BaseOem {
    /**
     * Returns true only when the whole chain passed and initReport succeeded; the listener can
     * already have been told "0" while this still returns false, because onInitCompleted fires
     * before the reporting setup. Each early exit calls the listener only when it is non-null.
     */
    private boolean initSDKInfo(final Context context, final SDKListener sdkListener, final String appVersionCode, final String sdkVersionCode) {
        boolean result = false;
        String versionCodeInShare = PrefsHelper.getInstance().getString("SDK_VERSION", "");
        AppLog.debug("BaseStandard--->versionCodeInShare--->" + versionCodeInShare + "----SDK_VERSION--->" + sdkVersionCode + ", imei = " + channelCode);
        // A changed version, compared case-insensitively, drops the ad requester's state and cache
        // before auth and then records the new value: a stored "1.2" with "1.3" passed clears the
        // cache, while the same value keeps it.
        if (!versionCodeInShare.equalsIgnoreCase(sdkVersionCode)) {
            AdRequester.getInstance().release();
            AdRequester.getInstance().clearCache();
            PrefsHelper.getInstance().putString("SDK_VERSION", sdkVersionCode);
        }
        // Without a channelCode, auth starts with no argument; otherwise the code is passed with
        // an "imei:" prefix.
        boolean isStartAuth = TextUtils.isEmpty(channelCode)
                ? AdRequester.getInstance().startAuth()
                : AdRequester.getInstance().startAuth("imei:" + channelCode);

        if (!isStartAuth) {
            if (null != sdkListener) {
                AppLog.debug("BaseStandard--->initSDKInfo-->startauth-->return false-->");
                sdkListener.onInitCompleted(false, "0131000002");
            }
        } else if (!VolManager.getInstance().initSDK(context.getApplicationContext())) {
            if (null != sdkListener) {
                AppLog.debug("BaseStandard--->initSDKInfo-->start yun sdk-->return false-->");
                sdkListener.onInitCompleted(false, "0131000003");
            }
        } else {
            User user = AdRequester.getInstance().getUser();
            if (null == user) {
                if (null != sdkListener) {
                    AppLog.debug("BaseStandard--->initSDKInfo-->user == null-->return false-->");
                    sdkListener.onInitCompleted(false, "0131000004");
                }
            } else if (!"0".equals(user.getStatus())) {
                if (null != sdkListener) {
                    AppLog.debug("BaseStandard--->initSDKInfo-->user.getStatus()-->return false -->status--->" + user.getStatus());
                    sdkListener.onInitCompleted(false, "0131000005");
                }
            } else {
                UrlMap urlMap = AdRequester.getInstance().getUrlList();
                if (null == urlMap) {
                    if (null != sdkListener) {
                        AppLog.debug("BaseStandard--->initSDKInfo-->AuthManager.GetInstance().getUrlList()-->null---->return false -->");
                        sdkListener.onInitCompleted(false, "0131000006");
                    }
                } else if ("0".equals(urlMap.getStatus()) || urlMap.getStatus() == null || "1".equals(urlMap.getStatus())) {
                    VUserManager.getInstance().init(context.getApplicationContext());
                    LocalCache.getInstance().init(context.getApplicationContext());
                    // The ad config from the authenticated requester is set before register, which
                    // takes the SDK's apk id; the register outcome picks the listener result, "0"
                    // or 0131000008.
                    AdReporter.getInstance().setAdConfig(AdRequester.getInstance().getAdConfig());
                    boolean init_vad_result = AdReporter.getInstance().register(SdkConfig.getInstance().getApkId());
                    if (null != sdkListener) {
                        AppLog.debug("BaseStandard--->initSDKInfo-->register ad-->return -->" + init_vad_result);
                        sdkListener.onInitCompleted(init_vad_result, init_vad_result ? "0" : "0131000008");
                    }
                    //由子类进行初始化
                    this.initAdditional();

                    // Ad reporting starts only when registration succeeded, and only after the
                    // subclass hook has run.
                    if (init_vad_result) {
                        AdReporter.getInstance().start(context);
                    }

                    // Statistics setup runs whatever the ad registration outcome, and its result
                    // becomes this method's return value.
                    result = initReport(appVersionCode);
                    if (!result) {
                        AppLog.debug("BaseStandard--->initReport--->return false-->");
                    }
                } else {
                    if (null != sdkListener) {
                        AppLog.debug("BaseStandard--->initSDKInfo-->AuthManager.GetInstance().getUrlList()--->status error-->return false -->status-->" + urlMap.getStatus());
                        sdkListener.onInitCompleted(false, "0131000007");
                    }
                }
            }
        }
        return result;
    }


    /**
     * Builds ReportManager's base info from the user that getUser() returns and the SDK app id,
     * then posts terminal info. Returns true only when that user is non-null and a
     * terminal_info_stat URL exists; otherwise ReportManager is either initialised without a
     * terminal report or not touched at all.
     */
    private boolean initReport(String appVersionCode) {
        AppLog.debug("BaseStandard->initReport");
        User user = getUser();
        if (user != null) {
            ReportBaseInfo reportBaseInfo = new ReportBaseInfo(
                    user.getOemid(),
                    SdkConfig.getInstance().getAppId(),
                    appVersionCode,
                    user.getHid(),
                    user.getUid()
            );
            ReportManager.getInstance().init(reportBaseInfo);
            if (UrlManager.getInstance().getUrl("terminal_info_stat") != null) {
                String TERMINAL_INFO_STAT = UrlManager.getInstance().getUrl("terminal_info_stat");
                String url = TERMINAL_INFO_STAT.contains("?") ? TERMINAL_INFO_STAT.substring(0, TERMINAL_INFO_STAT.indexOf("?")) : TERMINAL_INFO_STAT;
                ReportManager.getInstance().setTerminalInfoUrl(url);
                AppInfo appInfo = new AppInfo();
                appInfo.setVersion(user.getVersion());
                appInfo.setBuildTime(user.getBuildtime());
                appInfo.setSdkVersion(VolManager.getInstance().getSDK_Version());
                appInfo.setProxyVersion(ProxyVersionManager.getInstance().getProxyVersion());
                ReportManager.getInstance().reportTerminalInfo(appInfo, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void initApp(Context context) {
        // The ad requester is initialised with an SdkLevelUser before the base class runs its own
        // app setup.
        AdRequester.getInstance().init(new SdkLevelUser(), context, true);
        super.initApp(context);
    }

    @Override
    public void initialize(final Context context, final SDKListener sdkListener, final String appVersionCode, final String sdkVersionCode) {
        super.initialize(context, sdkListener, appVersionCode, sdkVersionCode);
        AppLog.debug("BaseStandard--->sdkListener " + (null == sdkListener ? "= null" : "!= null"));
        // The whole init chain runs on a new plain thread, so listener callbacks arrive off the
        // caller's thread.
        new Thread() {
            public void run() {
                initSDKInfo(context, sdkListener, appVersionCode, sdkVersionCode);
            }
        }.start();
    }

    @Override
    public void registerListener(final SDKListener sdkListener) {
        // Releases ad reporting, statistics, VolManager and then the ad requester on a new thread,
        // and calls onReleaseCompleted only after all four return.
        new Thread() {
            public void run() {
                AdReporter.getInstance().release();
                ReportManager.getInstance().release();
                VolManager.getInstance().release();
                AdRequester.getInstance().release();
                if (null != sdkListener) {
                    sdkListener.onReleaseCompleted();
                }
            }
        }.start();
    }


    /**
     * Hook called from initSDKInfo on the worker thread, after the listener has been told the ad
     * registration result and before ad reporting starts.
     */
    protected abstract void initAdditional();

    protected void initErrorCode(final String channelCode) {
        // For every version string the proxy emits, calls startErrorReport with a new bean. The
        // bean is built from the app ids, the SDK version, that string, the ad requester's user
        // ids and channelCode, and the call also passes the error_qq and error_weixin URLs.
        ProxyVersionManager.getInstance().observeVersion().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                AppLog.debug("BaseStandard->initErrorCode, s = " + s);
                ErrorManager.getInstance().startErrorReport(new ErrorReportBean(
                        SdkConfig.getInstance().getAppId(),
                        appId, VolManager.getInstance().getSDK_Version(), s, AdRequester.getInstance().getUser().getUid(), AdRequester.getInstance().getUser().getHid(),
                        AdRequester.getInstance().getUser().getOemid(), channelCode
                ), UrlManager.getInstance().getUrl("error_qq"), UrlManager.getInstance().getUrl("error_weixin"), "vendorErrorLog");
            }
        });
    }
}
