/*
 * Sets up this build's SDK: initApp initializes the auth and proxy managers with this class's auth
 * and proxy objects, then runs the base setup. initSDKInfo runs doInit on a new thread and
 * initSDKInfoSync runs it on the caller's thread. doInit starts auth, then the proxy, then checks
 * the user and URL map, and finally registers the ad SDK, passing the outcome to the listener.
 * release stops the same services on a background thread, in reverse order, and then notifies the
 * listener.
 */
package com.vo.sdk.live;

import android.content.Context;

import com.cylalor.tv.common.ap.AuthManager;
import com.cylalor.tv.common.ap.ProxyManager;
import com.cylalor.tv.common.ap.UrlMap;
import com.cylalor.tv.common.ap.User;
import com.cylalor.tv.common.utils.LocalManager;
import com.cylalor.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.vo.sdk.Config;
import com.vo.sdk.VPlay;
import com.vo.sdk.base.BaseOem;
import com.vo.sdk.report.ReportManager;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;

public class Live extends BaseOem {
    /**
     * Handed to AuthManager.init as its version argument together with the auth object.
     */
    private static final String PLAY_URL_VERSION = "2.0";

    @Override
    public void initApp(Context context) {
        LogUtil.d("Live--->initApp");
        AuthManager.GetInstance().init(getAuth(), context, true, PLAY_URL_VERSION);
        ProxyManager.GetInstance().init(getProxy(), context);
        super.initApp(context);
    }

    @Override
    public void initSDKInfo(final Context context, final VPlay.SDKListener sdkListener, String apkVersion, final String sdkVersion) {
        LogUtil.d("Live--->initSDKInfo");
        final String apkv = apkVersion;
        // The caller is not blocked, and the result of doInit is dropped, so the listener is the
        // only way to learn the outcome.
        new Thread() {
            public void run() {
                doInit(context, sdkListener, apkv, sdkVersion);
            }
        }.start();
    }

    @Override
    public boolean initSDKInfoSync(Context context, VPlay.SDKListener sdkListener, String apkVersion, String sdkVersion) {
        LogUtil.d("Live--->initSDKInfoSync");
        // Returns the same value doInit returns, which is true only when ad registration
        // succeeded.
        return doInit(context, sdkListener, apkVersion, sdkVersion);
    }

    /**
     * Every failing branch calls onInitCompleted(false) once, if a listener is given, and returns
     * false; only the ad registration branch can return true.
     */
    private boolean doInit(Context context, VPlay.SDKListener sdkListener, String apkVersion, String sdkVersion) {
        boolean b_ad = false;
        // The default "" means nothing was saved yet, so on a first run any non-empty sdkVersion
        // counts as changed. A null sdkVersion never matches, because equalsIgnoreCase(null) is
        // false.
        String versionCodeInShare = LocalManager.GetInstance().getLocal("SDK_VERSION", "");
        LogUtil.d("versionCodeInShare--->" + versionCodeInShare + "----SDK_VERSION--->" + sdkVersion);
        // For example, a stored "1.2" against a passed "1.3" stops auth and proxy and deletes
        // their config files, so the new version starts from fresh files. The comparison ignores
        // case.
        if (!versionCodeInShare.equalsIgnoreCase(sdkVersion)) {
            AuthManager.GetInstance().exitAuth();// 关闭auth
            AuthManager.GetInstance().deleteAuthFiles();// 删除auth配置文件
            ProxyManager.GetInstance().exitProxy();// 关闭proxy
            ProxyManager.GetInstance().deleteProxyFiles();// 删除proxy配置文件
            LocalManager.GetInstance().saveLocal("SDK_VERSION", sdkVersion);// 版本号记录保存，用于下次升级结束版本判断
        }
        boolean b = AuthManager.GetInstance().startAuth();// 启动auth
        if (!b) {// auth 启动失败
            if (sdkListener != null) {
                LogUtil.d("Live--->initSDKInfo-->startauth-->return false-->");
                sdkListener.onInitCompleted(false);
            }
        } else {
            // auth 启动完成，启动代理
            boolean b1 = ProxyManager.GetInstance().startProxy();
            if (!b1) {// 代理启动失败
                if (sdkListener != null) {
                    LogUtil.d("Live--->initSDKInfo-->startProxy-->return false-->");
                    sdkListener.onInitCompleted(false);
                }
            } else {
                if (b1) {// proxy启动成功
                    User user = AuthManager.GetInstance().getUser();
                    if (user == null) {
                        if (sdkListener != null) {
                            LogUtil.d("Live--->initSDKInfo-->user == null-->return false-->");
                            sdkListener.onInitCompleted(false);
                        }
                    } else if (!"0".equals(user.getStatus())) {
                        if (sdkListener != null) {
                            LogUtil.d("Live--->initSDKInfo-->user.getStatus()-->return false -->status--->" + user.getStatus());
                            sdkListener.onInitCompleted(false);
                        }

                    } else {
                        UrlMap urlList = AuthManager.GetInstance().getUrlMap();
                        if (urlList == null) {
                            if (sdkListener != null) {
                                LogUtil.d("Live--->initSDKInfo-->AuthManager.GetInstance().getUrlList()-->null---->return false -->");
                                sdkListener.onInitCompleted(false);
                            }
                        } else if ("0".equals(urlList.getStatus()) || urlList.getStatus() == null
                                || "1".equals(urlList.getStatus())) {
                            // The ad SDK gets the auth port before it registers.
                            VAdSDK.getInstance().setAuthPort(AuthManager.GetInstance().getAuthPort());
                            b_ad = VAdSDK.getInstance().register(Config.GetInstance().getApkid());
                            if (sdkListener != null) {
                                LogUtil.d("Live--->initSDKInfo-->register ad-->return -->" + b_ad);
                                // The listener gets the registration result directly. The start-ad
                                // update runs only on success, but terminal info is reported
                                // either way.
                                sdkListener.onInitCompleted(b_ad);
                            }
                            if (b_ad) {
                                VAdSDK.getInstance().updateApkStartAd(context);
                            }

                            ReportManager.GetInstance().reportTerminalInfo(context, apkVersion, sdkVersion);
                        } else {
                            if (sdkListener != null) {
                                LogUtil.d("Live--->initSDKInfo-->AuthManager.GetInstance().getUrlList()--->status error-->return false -->status-->" + urlList.getStatus());
                                sdkListener.onInitCompleted(false);
                            }
                        }
                    }

                }

            }
        }
        return b_ad;
    }

    @Override
    public void release(final VPlay.SDKListener sdkListener) {
        // The ad SDK and statistics are released first, then the proxy and then auth, the reverse
        // of their start order. The listener is called last, on this thread.
        new Thread() {
            public void run() {
                VAdSDK.getInstance().release();
                com.mirono.statistics.report.ReportManager.getInstance().release();
                ProxyManager.GetInstance().exitProxy();// 关闭proxy
                AuthManager.GetInstance().exitAuth();// 关闭auth
                if (sdkListener != null) {
                    sdkListener.onReleaseCompleted();
                }
            }
        }.start();
    }

    @Override
    public GetOrderResult createPorductOrderNo(String price, String pid, String ptype) {
        // This build creates no orders and always returns null.
        return null;
    }

}
