/*
 * Acts as the single entry point for the TV SDK, as one eagerly built singleton over BaseSdk.
 * initApp must run first: it stores an OemSdk in the inherited mOem field. The account, card,
 * order, playback, history, upgrade and ad methods each forward their arguments unchanged to mOem
 * and log only whether a result came back. Until initApp has run, each of them skips the call and
 * returns its default: null, false or "". Login, logout, user and release calls go to BaseSdk
 * instead, and thirdLogin adds an identity hand-over from the previous user to the newly logged-in
 * one.
 */
package com.vo.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.pridelix.wsplayersdk.WsPlayerSdkInfo;
import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.vuser.VUser;
import com.cylalor.tv.common.vuser.VUserResult;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.vo.sdk.bean.UniPayResult;
import com.vo.sdk.selnolix.OemSdk;
import com.vo.sdk.oem.BaseSdk;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;

public class VPlay extends BaseSdk {
    /**
     * Built when the class loads, so every caller of GetInstance shares this one object, and with
     * it one mOem.
     */
    private static VPlay instance = new VPlay();

    private VPlay() {}

    /**
     * Never returns null, because the field is set in its initializer and never reassigned.
     */
    public static VPlay  GetInstance() {
        return instance;
    }

    @Override
    public void initApp(Context paramContext) {
        super.initApp(paramContext);
        AppLog.debug("VPlay--->initApp, _acme_BUILD_TIME:20180314_172021.601");
        AppLog.debug("VPlay--->initApp, version: 4.3.2");
        // This must follow super.initApp. It is the only place shown that sets mOem, so every
        // delegating method below does nothing useful until initApp has been called.
        mOem = new OemSdk(paramContext);
    }

    /**
     * Pure pass-through to BaseSdk; overriding it adds no behaviour.
     */
    @Override
    public void initSDKInfo(Context paramContext, String paramString) {
        super.initSDKInfo(paramContext, paramString);
    }

    @Override
    public boolean isLogin() {
        boolean result = super.isLogin();
        AppLog.debug("VPlay--->isLogin--->result = " + result);
        return result;
    }

    /**
     * The eleven history fields go to mOem in the same order, with a trailing null added. A null
     * result means either that initApp has not run or that mOem returned null.
     */
    public BaseInfo UpdatePlayHistoryInfo(String recordId, String contentId, String appName, String packageName, String mIMEI, String account, String playlength, String playtime, String playtag, String versionCode, String userid) {
        BaseInfo result = null;

        if (mOem != null) {
            result = mOem.getBaseInfoDetailed(recordId, contentId, appName, packageName, mIMEI, account, playlength, playtime, playtag, versionCode, userid, null);
        }

        // Only the null/non-null state is logged, never the contents, so no account or token data
        // reaches the log. The same pattern is repeated in most methods below.
        AppLog.debug("VPlay--->UpdatePlayHistoryInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public AuthInfo activateCard(String factory, String telecomOper) {
        AuthInfo result = null;

        if (mOem != null) {
            result = mOem.getAuthInfo(factory, telecomOper);
        }

        AppLog.debug("VPlay--->activateCard--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * The thirteen arguments, including the int in second position, are forwarded positionally to
     * mOem.authenticate. Reordering parameters here silently changes what the backend receives.
     */
    public AuthInfo activateTicket(String str1, int value, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12) {
        AuthInfo result = null;

        if (mOem != null) {
            result = mOem.authenticate(str1, value, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12);
        }

        AppLog.debug("VPlay--->activateTicket--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * The outcome arrives through the callback, not a return value. If mOem is null, the callback
     * is never handed on, so the caller is never notified.
     */
    public void checkVersion(Context context, String str1, String str2, UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {
        AppLog.debug("VPlay--->checkVersion--->");

        if (mOem != null) {
            mOem.checkUpgrade(context, str1, str2, upgradeVersionCheckCallBack);
        }
    }

    public BaseInfo collectPlayFilm(String str1, String str2, String str3, String str4, String str5, String str6, String str7) {
        BaseInfo result = null;

        if (mOem != null) {
            result = mOem.getBaseInfo(str1, str2, str3, str4, str5, str6, str7, null);
        }

        AppLog.debug("VPlay--->collectPlayFilm--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public BaseInfo collectPlayFilmState(String filmId, String userid, String accessToken, String category, String filmType) {
        BaseInfo result = null;

        if (mOem != null)  {
            // The second argument to getBaseInfoFull is fixed to null, so filmId is the only film
            // identifier sent.
            result = mOem.getBaseInfoFull(filmId, null, userid, accessToken, category, filmType, null);
        }

        AppLog.debug("VPlay--->collectPlayFilmState--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Eleven strings pass straight to uniPayWithDetails. The simpler product order below uses
     * uniPay with four.
     */
    public UniPayResult createFilmOrderNo(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        UniPayResult result = null;

        if (mOem != null) {
            result = mOem.uniPayWithDetails(str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11);
        }

        AppLog.debug("VPlay--->createFilmOrderNo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public UniPayResult createPorductOrderNo(String str1, String str2, String str3, String str4) {
        UniPayResult result = null;

        if (mOem != null) {
            result = mOem.uniPay(str1, str2, str3, str4);
        }

        AppLog.debug("VPlay--->createPorductOrderNo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public BaseInfo deleteCollectFilmInfo(String str1, String str2, String str3) {
        BaseInfo result = null;

        if (mOem != null) {
            result = mOem.queryBaseInfo(str1, str2, str3, null);
        }

        AppLog.debug("VPlay--->deleteCollectFilmInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public BaseInfo deletePlayHistory(String recordId, String userid, String mAccount) {
        BaseInfo result = null;

        if (mOem != null){
            result = mOem.getBaseInfoByCode(recordId, userid, mAccount, null);
        }

        AppLog.debug("VPlay--->deletePlayHistory--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Takes the same (cardtype, offset, number) arguments as getValidCards, but calls getCardList
     * where getValidCards calls getCardListPaged.
     */
    public CardListInfo getCards(int cardtype, int offset, int number) {
        CardListInfo result = null;

        if (mOem != null) {
            result = mOem.getCardList(cardtype, offset, number);
        }

        AppLog.debug("VPlay--->getCards--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public PlayFilmInfo getCollectFilmList(int page, int limit) {
        PlayFilmInfo result = null;

        if (mOem != null) {
            result = mOem.getPlayFilm(null, page, limit, null);
        }

        AppLog.debug("VPlay--->getCollectFilmList--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public OrderHistoryInfo getConsumeListInfo(int monthTimestamp, int monthNum) {
        OrderHistoryInfo result = null;

        if (mOem != null) {
            result = mOem.getOrderHistory(monthTimestamp, monthNum);
        }

        AppLog.debug("VPlay--->getConsumeListInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Unlike most methods, this one logs its inputs as well, so the error codes being resolved
     * show up even when mOem is null.
     */
    public ErrorInfo getErrorInfo(String errorCode, String otherErrorCode, String name) {
        AppLog.debug("VPlay--->getErrorInfo--->errorCodeApk: " + errorCode + ", otherErrorCode: " + otherErrorCode + ", ext: " + name);
        ErrorInfo result = null;

        if (mOem != null) {
            result = mOem.getErrorInfo(errorCode, otherErrorCode, name);
        }

        AppLog.debug("VPlay--->getErrorInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public ProductSetInfo getMovieProducts(String fileType, String category, String string, String str2, String str3, String str4, String str5) {
        ProductSetInfo result = null;

        if (mOem != null) {
            result = mOem.getProductSet(fileType, category, string, str2, str3, str4, str5);
        }

        AppLog.debug("VPlay--->getMovieProducts--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public CardListInfo getNewestCards() {
        CardListInfo result = null;

        if (mOem != null) {
            result = mOem.getAllCards();
        }

        AppLog.debug("VPlay--->getNewestCards--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public PlayFilmInfo getPlayHistory(String category, int page, int limit) {
        PlayFilmInfo result = null;

        if (mOem != null) {
            result = mOem.getPlayFilmByIds(category, null,  page, limit, null);
        }
        AppLog.debug("VPlay--->getPlayHistory--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public PlayCheckInfo getPlayInfo(String filmId, String filmType, String accessToken, String str1, String category, String fileId, String subCode) {
        PlayCheckInfo result = null;

        if (mOem != null) {
            result = mOem.checkPlay(filmId, filmType, accessToken, str1, category, fileId, subCode);
        }

        AppLog.debug("VPlay--->getPlayInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public PlayTimeInfo getPlayTime(String str1, String userid, String accessToken, String category, String filmType) {
        PlayTimeInfo result = null;

        if (mOem != null) {
            result = mOem.getPlayTime(str1, userid, accessToken, category, filmType, null);
        }

        AppLog.debug("VPlay--->getPlayTime--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Returns "" rather than null when mOem is null. Once mOem is set, whatever getConfig returns
     * is passed through as is, and that value is logged in full.
     */
    public String getUrl(String str) {
        String result = "";

        if (mOem != null) {
            result = mOem.getConfig(str);
        }

        AppLog.debug("VPlay--->getUrl--->result = " + result);
        return result;
    }

    /**
     * Adds a null check to the log; the user itself comes from BaseSdk.
     */
    @Override
    public User getUser() {
        User result = super.getUser();
        AppLog.debug("VPlay--->getUser--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public UserProductInfo getUserProductInfo(int page, int limit) {
        UserProductInfo result = null;

        if (mOem != null) {
            result = mOem.getUserProduct(page, limit);
        }

        AppLog.debug("VPlay--->getUserProductInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public ProductSetInfo getUserProductList(String str) {
        AppLog.debug("VPlay--->getUserProductList--->groupid: " + str);
        ProductSetInfo result = null;

        if (mOem != null) {
            result = mOem.getProductSetById(str);
        }

        AppLog.debug("VPlay--->getUserProductList--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    @Override
    public VUserResult getVUserResult() {
        VUserResult result = super.getVUserResult();
        AppLog.debug("VPlay--->getVUserResult--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Same paging arguments as getCards, but served by getCardListPaged.
     */
    public CardListInfo getValidCards(int cardtype, int offset, int number) {
        CardListInfo result = null;

        if (mOem != null) {
            result = mOem.getCardListPaged(cardtype, offset, number);
        }

        AppLog.debug("VPlay--->getValidCards--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * The cast holds for the OemSdk that initApp assigns. getSdkInfo is reached only through that
     * concrete type.
     */
    public WsPlayerSdkInfo getWSSdkInfo() {
        WsPlayerSdkInfo result = null;

        if (mOem != null) {
            result = ((OemSdk)mOem).getSdkInfo();
        }

        AppLog.debug("VPlay--->WsPlayerSdkInfo--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    public CardInfo rechargeCard(String cardPassword) {
        CardInfo result = null;

        if (mOem != null) {
            result = mOem.getCardInfo(cardPassword);
        }

        AppLog.debug("VPlay--->rechargeCard--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Fire-and-forget: nothing is returned, and nothing is sent when mOem is null.
     */
    public void sendActionReport(String resId, String actionKey, String actionTag, String result, String actionTag1) {
        AppLog.debug("VPlay--->sendActionReport--->");

        if (mOem != null) {
            mOem.recordEvent(resId, actionKey, actionTag, result, actionTag1);
        }
    }

    /**
     * The value is passed to mOem.setAccount; the log deliberately omits it.
     */
    public void setIMEI(String imsi) {
        AppLog.debug("VPlay--->setIMEI--->");

        if (mOem != null) {
            mOem.setAccount(imsi);
        }
    }

    /**
     * Returns false without an mOem, the same as when mOem declines to show the ad. Callers cannot
     * tell the two cases apart.
     */
    public boolean showApkStartAd(ViewGroup groupView, IAdStartupListener adStartupListener) {
        boolean result = false;

        if (mOem != null) {
            result = mOem.showStartupAd(groupView, adStartupListener);
        }

        AppLog.debug("VPlay--->showApkStartAd--->result = " + result);
        return result;
    }

    /**
     * Progress and completion are reported only through fileDownLoaderListener. With mOem null,
     * the listener is never called.
     */
    public void startDownload(String str, String fileDir, UpdateInfo updateInfo, FileDownLoaderListener fileDownLoaderListener) {
        AppLog.debug("VPlay--->startDownload--->");

        if (mOem != null) {
            mOem.downloadUpdate(str, fileDir, updateInfo, fileDownLoaderListener);
        }
    }

    /**
     * The user id is captured before the login replaces the current user, so the old and new ids
     * can be linked afterwards. Any exception is swallowed, and null is returned.
     */
    @Override
    public VUserResult thirdLogin(String type) {
        VUserResult result = null;

        try {
            // This goes through the overriding getVUserResult and its log. If that returns null,
            // the resulting NullPointerException lands in the catch, so no login is attempted and
            // null is returned.
            VUser user = getVUserResult().getUser();
            // A missing current user becomes "", so identityConvert may receive an empty old id.
            String oldUid = user == null ? "" : user.getUserid();
            // The BaseSdk login runs only after oldUid is read, because afterwards getVUserResult
            // would describe the new user.
            result = super.thirdLogin(type);
            AppLog.debug("VPlay--->thirdLogin--->informal: " + oldUid);

            // carry the previous (informal) user's identity over to the logged-in user
            if (result != null && result.getUser() != null) {
                // Skipped when the login fails or yields no user, so no conversion is made to a
                // null id.
                identityConvert(oldUid, result.getUser().getUserid());
            }
        } catch (Exception e) {
            // Both the stack trace and the message are logged, so a failure is still visible to
            // the caller as the null result below.
            e.printStackTrace();
            AppLog.debug("VPlay--->thirdLogin--->e: " + e.getMessage());
        }

        AppLog.debug("VPlay--->thirdLogin--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

    /**
     * Delegates to BaseSdk and logs whether a result came back. No identity conversion is made on
     * logout.
     */
    @Override
    public VUserResult thirdLogout(Context context) {
        VUserResult result = super.thirdLogout(context);
        AppLog.debug("VPlay--->thirdLogout--->result " + (result == null ? "= null" : "!= null"));
        return result;
    }

}
