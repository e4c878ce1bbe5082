/*
 * Implements the SDK API on top of shared singletons. Most calls pass their arguments straight to
 * the account, user, upgrade, ad or URL manager and return the result unchanged. The few methods
 * with logic of their own build payment URLs with a per-request flow id and parse the JSON reply,
 * create the error-report record on first need, and resolve config URLs with a content-server
 * fallback. State lives in the context set by initApp, the app id set by initialize, the channel
 * code set by setAccount, and a static user-id cache shared by all instances; loadUserByToken and
 * getAllCards read the stored context, so initApp must run first.
 */
package com.vo.sdk.oem;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.LevelManager;
import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.HttpUtils;
import com.cylalor.tv.common.util.PrefsHelper;
import com.cylalor.tv.common.vuser.VUser;
import com.cylalor.tv.common.vuser.VUserManager;
import com.cylalor.tv.common.vuser.VUserResult;
import com.google.gson.Gson;
import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.vo.sdk.SdkConfig;
import com.vo.sdk.bean.UniPayResult;
import com.vo.sdk.error.ErrorManager;
import com.vo.sdk.interfaces.SDKApi;
import com.vo.sdk.interfaces.SDKListener;
import com.vo.sdk.upgrade.UpgradeManager2;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;
import com.mirono.epg.corelib.model.url.UrlManager;
import com.mirono.statistics.report.ReportManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public abstract class BaseOem implements SDKApi {
    protected Context context;
    /**
     * App id handed to initialize; it becomes the second id in the error-report record built here,
     * separate from the SDK config's own app id.
     */
    protected String appId;
    /**
     * Static, so shared by every instance; "-1" marks that no user id has been fetched yet.
     */
    private static String cachedUserId="-1";
    public static String getUserId() {
        // The user manager is read again only while the cache is empty or "-1"; once a real id is
        // stored it is returned as is for the rest of the process, even if the logged-in user
        // changes.
        if (TextUtils.isEmpty(cachedUserId) || "-1".equals(cachedUserId))
        {
            VUser user=VUserManager.getInstance().getUser();
            // With no user yet the placeholder is kept, so the next call tries again.
            cachedUserId=(user == null ? "-1" : user.getUserid());
        }
        AppLog.debug("BaseOem--->getUserId--->"+cachedUserId);
        return cachedUserId;
    }

    /**
     * Set by setAccount; the methods in this class take their channel code as a parameter instead
     * of reading this field.
     */
    protected String channelCode;
    @Override
    public BaseInfo getBaseInfo(String server, String channelCode, String typeCode, String uid,
                                String hid, String oemid, String userid, String uName) {
        return AccountManager.getInstance().getBaseInfo(server, channelCode,
                typeCode, uid, hid, oemid, userid, uName);
    }

    @Override
    public BaseInfo getBaseInfoDetailed(String server, String appid, String userid, String uid,
                                        String hid, String oemid, String channelCode, String typeCode,
                                        String codeValue, String codeType, String productids, String uName) {
        return AccountManager.getInstance().getBaseInfoDetailed(server, appid,
                userid, uid, hid, oemid, channelCode, typeCode, codeValue,
                codeType, productids, uName);
    }

    @Override
    public ErrorInfo getErrorInfo(String channelCode, String server, String code) {
        ErrorReportBean errorReportBean = ErrorManager.getInstance()
                .getErrorReportBean();
        // The report record is rebuilt when none exists or when it was made before a user id was
        // known (user id "-1"), so a call after login picks up the real id.
        if (null == errorReportBean||"-1".equals(errorReportBean.getUserid())) {
            // The uid, hid and oemid come from the ad requester's user; appId is the value stored
            // by initialize, so it is null if initialize has not run.
            errorReportBean = (new ErrorReportBean(SdkConfig.getInstance()
                    .getAppId(), appId, "",
                    "", AdRequester.getInstance().getUser().getUid(),
                    AdRequester.getInstance().getUser().getHid(),
                    AdRequester.getInstance().getUser().getOemid(),
                    BaseOem.getUserId()));

            ErrorManager.getInstance().setErrorReportBean(errorReportBean);
        }
        return ErrorManager.getInstance().getErrorInfo(channelCode, server,
                code);
    }

    @Override
    public UniPayResult uniPay(String channelCode, String server, String orderSn, String productId) {
        String appid = SdkConfig.getInstance().getAppId();
        // One timestamp feeds both the flow id and the order URL, so the two agree to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(new Date());
        Random r = new Random();
        // The flow id is the current user id, then the 14-digit timestamp, then one random digit
        // from 0 to 9; for user id "42" that is a 17-character string.
        String appFlowId = VUserManager.getInstance().getUser().getUserid()
                + timestamp + r.nextInt(10);
        String payUrl = AccountManager.getInstance().buildProductOrderUrl(
                server, orderSn, productId, channelCode, appid, appFlowId,
                timestamp);
        AppLog.debug("appid: " + appid + ", timeStamp: " + timestamp
                + ", appflowid: " + appFlowId + ", productOrderNoUrl: "
                + payUrl);
        String result = HttpUtils.get(payUrl);
        // Gson maps the JSON body onto UniPayResult; a null body gives a null result.
        UniPayResult uniPayResult = new Gson().fromJson(result,
                UniPayResult.class);
        return uniPayResult;
    }

    @Override
    public UniPayResult uniPayWithDetails(String burl, String server, String orderSn, String userId,
                                          String productId, String appVersion, String operType, String operSp, String typecode,
                                          String codevalue, String codetype) {
        String appid = SdkConfig.getInstance().getAppId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(new Date());
        Random r = new Random();
        // Same flow-id scheme as uniPay, taken from the user manager's current user even though
        // the caller also passes a userId, which goes into the URL.
        String appFlowId = VUserManager.getInstance().getUser().getUserid()
                + timestamp + r.nextInt(10);
        String payUrl = AccountManager.getInstance().buildUniPayUrl(appid,
                server, productId, appVersion, userId, codevalue, operType,
                operSp, orderSn, typecode, codetype, burl, appFlowId,
                timestamp);
        AppLog.debug("appid: " + appid + ", timeStamp: " + timestamp
                + ", appflowid: " + appFlowId);
        String result = HttpUtils.get(payUrl);
        UniPayResult uniPayResult = new Gson().fromJson(result,
                UniPayResult.class);
        return uniPayResult;
    }

    @Override
    public AuthInfo authenticate(String server, int authType, String uid, String hid,
                                 String oemid, String mac, String dtype, String screen, String userId,
                                 String appid, String oemVersion, String oemToken, String expVersion) {
        return AccountManager.getInstance().authenticate(server, authType, uid,
                hid, oemid, mac, dtype, screen, userId, appid, oemVersion,
                oemToken, expVersion);
    }

    @Override
    public AuthInfo getAuthInfo(String server, String userId) {
        return AccountManager.getInstance().getAuthInfo(server, userId);
    }

    @Override
    public CardListInfo getCardList(int mode, int mainType, int subType) {
        return AccountManager.getInstance().getCardList(mode, mainType, subType);
    }

    @Override
    public OrderHistoryInfo getOrderHistory(int currentPage, int pageSize) {
        return AccountManager.getInstance().getOrderHistory(currentPage,
                pageSize);
    }

    @Override
    public PlayCheckInfo checkPlay(String oemid, String fid, String mid, String cid, String sid, String userType,
                                   String playType) {
        return AccountManager.getInstance().checkPlay(oemid, fid, mid, cid, sid, userType, playType);
    }

    @Override
    public PlayFilmInfo getPlayFilm(String server, int mainType, int subType, String keywords) {
        return AccountManager.getInstance().getPlayFilm("", mainType, subType,
                keywords);
    }

    @Override
    public PlayFilmInfo getPlayFilmByIds(String server, String fids, int currentPage, int pageSize, String epgfid) {
        // An empty server selects the paged play-film list, where fids is not used; otherwise the
        // films are looked up by id on that server.
        if (TextUtils.isEmpty(server)) {
            return AccountManager.getInstance().getPlayFilmList(currentPage, pageSize, null);
        } else {
            return AccountManager.getInstance().getPlayFilmByIds(server, fids, currentPage, pageSize);
        }
    }

    @Override
    public PlayTimeInfo getPlayTime(String user, String server, String fid, String mid, String cid, String sid) {
        return AccountManager.getInstance().getPlayTime(user, server, fid, mid,
                cid, sid);
    }

    protected void initLevelManager() {
        // The supplier reads the interface version each time the level manager asks, so it
        // reflects the SDK config at that moment.
        LevelManager.getInstance().setSupplier(new LevelManager.InfoSupplier() {
            @Override
            public String getInfo() {

                return SdkConfig.getInstance().getInterfaceVersion();
            }
        });
    }

    /**
     * Order matters: the reporting, ad and preference helpers get the context first, then the SDK
     * config's app type goes to the account and user managers, and the level-manager supplier is
     * installed last.
     */
    public void initApp(Context context) {
        this.context = context;
        ReportManager.getInstance().init(context);
        //初始化广告SDK
        AdReporter.getInstance().init(context, false);
        //初始化Pref处理类
        PrefsHelper.getInstance().init(context);
        // BaseSdk.initApp is what loads the SDK config that supplies this app type.
        String appType = SdkConfig.getInstance().getAppType();
        AppLog.debug("BaseOem--->initApp, appType: " + appType);
        AccountManager.getInstance().init(appType);
        VUserManager.getInstance().init(appType);
        initLevelManager();
    }

    @Override
    public void initialize(Context context, SDKListener listener, String appid, String appversion) {
        // Only the app id is kept; the context, listener and app version are not stored here.
        this.appId = appid;
    }

    @Override
    public void checkUpgrade(Context context, String appKey, String oemId, UpgradeVersionCheckCallBack callBack) {
        UpgradeManager2.getInstance().checkForUpgrade(context, appKey, oemId, callBack);
    }

    @Override
    public void setAccount(String channelCode) {
        this.channelCode = channelCode;
    }

    @Override
    public void recordEvent(String appid, String eventid, String categoryName, String filmName, String eventNameey) {
        //Do nothing
    }


    @Override
    public void downloadUpdate(String versionName, String downloadUrl, UpdateInfo updateInfo, FileDownLoaderListener listener) {
        UpgradeManager2.getInstance().startDownload(versionName, downloadUrl, updateInfo, listener);
    }

    @Override
    public boolean showStartupAd(ViewGroup vgp, IAdStartupListener startupListener) {
        return AdReporter.getInstance().showStartupAd(vgp, startupListener, true);
    }

    @Override
    public BaseInfo queryBaseInfo(String server, String info, String oemToken, String oemId) {
        return AccountManager.getInstance().queryBaseInfo(server, info, oemToken, oemId);
    }

    @Override
    public VUserResult getUserResult() {
        VUser vUser = VUserManager.getInstance().getUser();
        String token = VUserManager.getInstance().getToken();
        VUserResult vUserResult = new VUserResult();
        AppLog.debug("BaseOem--->getVUserResult, vUser " + (vUser == null ? "= null" : "!= null"));
        AppLog.debug("BaseOem--->getVUserResult, token " + token);
        vUserResult.setUser(vUser);
        vUserResult.setToken(token);
        // The result code is "0" on every call, even when no user is logged in and the user or
        // token is null, so callers must check the user themselves.
        vUserResult.setResult("0");
        return vUserResult;
    }

    @Override
    public VUserResult loadUser(Context context) {

        return VUserManager.getInstance().loadUser(context);
    }

    @Override
    public VUserResult loadUserByToken(String accountToken) {
        // Uses the context stored by initApp; before initApp it is null and this line throws.
        String pkgName = context.getPackageName();
        String platform = SdkConfig.getInstance().getOperType();
        String platformKey = SdkConfig.getInstance().getThirdKey();
        String originType = SdkConfig.getInstance().getAppType();

        AppLog.debug("BaseOem--->thirdLogin, " + accountToken + ", " + pkgName + ", " + platform + ", " + platformKey);
        // The SDK config's oper type must be a decimal integer string, because Integer.valueOf
        // throws NumberFormatException otherwise.
        return VUserManager.getInstance().thirdLogin(Integer.valueOf(platform), accountToken, platformKey, pkgName, originType);
    }

    @Override
    public CardListInfo getCardListPaged(int currentPage, int pageSize, int type) {
        return AccountManager.getInstance().getCardListPaged(currentPage,
                pageSize, type);
    }

    @Override
    public ProductSetInfo getProductSet(String server, String appId, String uid, String fid, String epgFid, String productid, String oemId) {
        return AccountManager.getInstance().getProductSet(server, appId, uid, fid, epgFid, productid, oemId);
    }

    @Override
    public UserProductInfo getUserProduct(int currentPage, int pageSize) {
        return AccountManager.getInstance().getUserProduct(currentPage,
                pageSize);
    }

    @Override
    public BaseInfo getBaseInfoByCode(String server, String appId, String oemToken, String codeNo) {
        return AccountManager.getInstance().getBaseInfoByCode(server, appId, oemToken, codeNo);
    }

    @Override
    public BaseInfo getBaseInfoFull(String server, String info, String oemId, String uName, String channelCode, String typeCode, String codeValue) {
        return AccountManager.getInstance()
                .getBaseInfoFull(server, oemId, uName, channelCode, typeCode, codeValue);
    }


    @Override
    public String getConfig(String registName) {
        // Lookup order is the portal URL table first, then the SDK config only for keys starting
        // with "filmlist4_"; any other unknown key returns null.
        String url = UrlManager.getInstance().getUrl(registName);
        // A content key the portal does not name comes from the SDK config's content server.
        if (url == null && registName != null && registName.startsWith("filmlist4_")) {
            url = SdkConfig.getInstance().getContentUrl(registName);
        }
        return url;
    }

    @Override
    public User getUser() {
        return AdRequester.getInstance().getUser();
    }

    @Override
    public ProductSetInfo getProductSetById(String productId) {
        return AccountManager.getInstance().getProductSetById(productId);
    }

    @Override
    public CardInfo getCardInfo(String cardSn) {
        return AccountManager.getInstance().getCardInfo(cardSn);
    }

    @Override
    public String getSdkVersion() {
        return SdkConfig.getInstance().getAppId();
    }

    @Override
    public boolean isInitialized() {
        // Reports the user manager's login state; BaseSdk.isLogin relies on this.
        return VUserManager.getInstance().isLogin();
    }

    @Override
    public CardListInfo getAllCards() {
        // Needs the context from initApp; the package name is the only argument passed to the
        // account manager.
        String packageName = context.getPackageName();
        AppLog.debug("BaseOem--->getNewestCards, packageName: " + packageName);
        return AccountManager.getInstance().getAllCards(packageName);
    }
}
