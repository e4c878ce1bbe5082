/*
 * Adapts the BaseStandard account, playback and reporting services for one integration. At SDK
 * init it starts WsPlayerSdk and records the outcome in public static fields, and release shuts
 * that SDK down again. Third-party login builds a query URL signed with an MD5 token, parses the
 * XML reply through UserInfoParser and stores the returned user id in the inherited userId. Most
 * service overrides call the base implementation and, when the reply status is not "0", rewrite
 * its status and description through setErrorInfo with a code specific to that method. initSDKInfo
 * has to run before release, because release uses the context saved at init.
 */
package com.vo.sdk.selnolix;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.Paramer;
import com.pridelix.wsplayersdk.WsPlayerSdk;
import com.pridelix.wsplayersdk.WsPlayerSdkCallback;
import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.utils.DateUtil;
import com.cylalor.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.belsalio.sdk.core.base.MediaInfo;
import com.vo.sdk.Config;
import com.vo.sdk.VPlay;
import com.vo.sdk.standard.BaseStandard;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.bean.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.ConsumeListInfo;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;
import com.mirono.epg.corelib.model.account.bean.GiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.ProductListInfo;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.url.UrlManager;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Inherits userId and the service calls from BaseStandard, and only adds player SDK setup,
 * third-party login and error mapping on top of them.
 */
public class Selnolix extends BaseStandard {

    //第三方登录token使用的key
    private static final String KEY = "YOUR_THIRDLOGIN_KEY";

    private static final String ORDER_FROM = "36";

    //网宿appkey
    private static final String WANGSU_APPKEY = "YOUR_WANGSU_APPKEY";
    //网宿channelId
    private static final String WANGSU_CHANNELID = "YOUR_WANGSU_CHANNELID";

    //网宿是否初始化成功
    public static boolean isWangsuInitSuccess = false;
    /**
     * Static and null until initSDKInfo runs; release passes it to WsPlayerSdk, so it must hold
     * the context that init used.
     */
    private static Context mContext=null;
    //错误码
    public static int errorCodeWangsuInitFailed = 0;
    //错误信息
    public static String errorMsgWangsuInitFailed = "";

    /**
     * Per-instance guard that allows one init retry; release clears it only when init had
     * succeeded, so after two failed attempts a later initSDKInfo on this instance makes no
     * further retry.
     */
    private boolean isRetry = false;

    @Override
    public String getOrderFrom() {
        return ORDER_FROM;
    }

    @Override
    public void initSDKInfo(Context context, VPlay.SDKListener sdkListener, String apkVersion, String sdkVersion) {
        // The base class is set up first, so its state is ready before the player SDK starts.
        super.initSDKInfo(context, sdkListener, apkVersion, sdkVersion);

        //初始化网宿
        mContext=context;
        initWangsuSDK(context);
    }

    /**
     * 调用网宿初始化方法
     * @param context
     */
    private void initWangsuSDK(final Context context) {
        LogUtil.d("Selnolix->initWangsuSDK, isWangsuInitSuccess = " + isWangsuInitSuccess);

        Paramer paramer=null;
        //调网宿初始化
        if (isWangsuInitSuccess == false) {
            paramer =new Paramer();
            paramer.setAppKey(WANGSU_APPKEY);
            paramer.setChannelId(WANGSU_CHANNELID);
            // The result comes only through this callback, which updates the public static status
            // fields; a success also clears any code and message left by an earlier failure.
            WsPlayerSdk.getInstance().init(context, paramer, new WsPlayerSdkCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    LogUtil.d("Selnolix->onSuccess, init success!");
                    errorCodeWangsuInitFailed = 0;
                    errorMsgWangsuInitFailed = "";
                    isWangsuInitSuccess = true;
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtil.d("Selnolix->onFail, init failed! errorCode = " + code + ", errorMsg = " + msg);
                    errorCodeWangsuInitFailed = code;
                    errorMsgWangsuInitFailed = msg;
                    isWangsuInitSuccess = false;

                    // Trace: the first failure sets isRetry to true and calls init again; if that
                    // also fails, isRetry is already true, so no third attempt is made.
                    if (!isRetry) { //首次初始化失败重试一次
                    	isRetry = true;
                        // The guard above passes on re-entry because isWangsuInitSuccess was just
                        // set to false.
                        initWangsuSDK(context);
                    }
                }
            });
        }
    }

    @Override
    public void release(VPlay.SDKListener sdkListener) {
        super.release(sdkListener);
        LogUtil.d("Selnolix->release, isWangsuInitSuccess = " + isWangsuInitSuccess);
        //释放网宿资源
        if (isWangsuInitSuccess) {
            WsPlayerSdk.getInstance().release(mContext);
            isWangsuInitSuccess = false;
            isRetry = false;
        }
    }

    @Override
    public boolean resetUser() {
        // Only the cached user id is cleared, and the method always reports success.
        userId = "";
        return true;
    }

    @Override
    public UserInfo getThirdlogin(String packagename, String thirdId) {
        // Passes fixed opertype and apptype values together with KEY. thirdlogin has already
        // rewritten the status of a failed reply, so any status other than "0" makes this method
        // return null. On success, the user id is kept for getUserId.
        UserInfo object = thirdlogin("33", "1", packagename, thirdId, KEY);
        if (object != null) {
            String status = object.getStatus();
            if ("0".equals(status)) {
                userId = object.getUserid();
            } else {
                // Callers receive null for both a failed login and a failed request, so the mapped
                // error details are not returned from here.
                object = null;
            }
        }
        return object;
    }

    /**
     * Returns the MD5 digest of str as uppercase hex, which is 32 characters for the 16-byte
     * digest. It returns an empty string if the MD5 algorithm is not available.
     */
    private String getMD5(String str) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            reStr = getString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Worked example: byte 0x0A gives value 10 and hex "a", which has length 1 and is padded to
     * "0a". Byte -1 masked with 0xFF gives 255 and hex "ff". After uppercasing, these become "0A"
     * and "FF".
     */
    private static String getString(byte[] digest) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            //Java中与C#不同，负数采用了补码,所以要转成正数
            int value = digest[i] & 0xFF;
            if (Integer.toHexString(value).length() == 1) {
                sb.append("0").append(Integer.toHexString(value));
            } else {
                sb.append(Integer.toHexString(value));
            }
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * The request URL starts from the "thirdlogin" address returned by UrlManager. Every parameter
     * is joined with "&", so that address is treated as already holding a query string. The token
     * is the MD5 of thirdid, "_" and key; for example, thirdid "abc" with key "k" hashes "abc_k".
     */
    public UserInfo thirdlogin(String opertype, String apptype, String packagename, String thirdid, String key) {
        StringBuilder sb = new StringBuilder(UrlManager.getInstance().getDLL("thirdlogin"));
        sb.append("&opertype=").append(opertype);
        sb.append("&terminal=").append("2");
        sb.append("&packagename=").append(packagename);
        sb.append("&apptype=").append(apptype);
        sb.append("&thirdid=").append(thirdid);
        sb.append("&token=").append(getMD5(thirdid + "_" + key));
        sb.append("&timestamp=").append(DateUtil.getDateTime());

        String url = sb.toString();
        LogUtil.d("thirdlogin-->" + url);
        UserInfo object = null;
        try {
            // getUserInfo only returns what parse stored, so the result stays null unless parsing
            // ran while the URL was set.
            UserInfoParser parser = new UserInfoParser();
            parser.setUrl(url);
            object = parser.getUserInfo();
            if (object != null) {
                String status = object.getStatus();
                // A reply that parsed but did not succeed keeps its object. Only its status and
                // description are replaced, using the third-party login error code.
                if (!"0".equals(status)) {
                    setErrorInfo(object, SelnolixErrorManager.ERROR_GET_THIRDLOGIN);
                }
            }

        } catch (Exception e) {
            LogUtil.d("thirdlogin-->Exception");
            e.printStackTrace();
            // Any exception, whether from the request or from parsing, is reported to the caller
            // as null.
            object = null;
        }
        return object;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public ProductListInfo getUserProductList() {
        // Pattern shared by the overrides down to getConsumeListInfo: call the base method, pass a
        // null result through unchanged, and map any status other than "0" in place using a code
        // fixed for that method.
        ProductListInfo object = super.getUserProductList();
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200041");
            }
        }
        return object;
    }

    @Override
    public PlayInfo getPlayInfo(String aid, String mclassify, String sid, String msid, String mtype, String cpid, String mid) {
        PlayInfo object = super.getPlayInfo(aid, mclassify, sid, msid, mtype, cpid, mid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200035");
            }
        }
        return object;
    }

    @Override
    public GetOrderResult createFilmOrderNo(String price, String aid, String msid, String mid, String mclassify, String sid, String title, String pid, String ptype, String cpid) {
        // Film orders and product orders below use different mapping codes, so failures from each
        // can be told apart after mapping.
        GetOrderResult object = super.createFilmOrderNo(price, aid, msid, mid, mclassify, sid, title, pid, ptype, cpid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200069");
            }
        }
        return object;
    }

    @Override
    public GetOrderResult createPorductOrderNo(String price, String pid, String ptype) {
        GetOrderResult object = super.createPorductOrderNo(price, pid, ptype);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200071");
            }
        }
        return object;
    }

    @Override
    public PlayFilmInfo getCollectFilmList(String userid, int page, int pagesize, String babyid) {
        PlayFilmInfo object = super.getCollectFilmList(userid, page, pagesize, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200053");
            }
        }
        return object;
    }

    @Override
    public BaseInfo collectPlayFilmState(String aid, String userid, String mstype, String mtype, String title, String imgurl, String babyid) {
        BaseInfo object = super.collectPlayFilmState(aid, userid, mstype, mtype, title, imgurl, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200055");
            }
        }
        return object;
    }

    @Override
    public BaseInfo collectPlayFilm(String aid, String userid, String mstype, String mtype, String title, String imgurl, String babyid) {
        BaseInfo object = super.collectPlayFilm(aid, userid, mstype, mtype, title, imgurl, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200057");
            }
        }
        return object;
    }

    @Override
    public BaseInfo deleteCollectFilmInfo(String userid, String aid, String mstype, String babyid) {
        BaseInfo object = super.deleteCollectFilmInfo(userid, aid, mstype, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200059");
            }
        }
        return object;
    }

    @Override
    public PlayFilmInfo getPlayHistory(String userid, String aid, int page, int pagesize, String babyid) {
        PlayFilmInfo object = super.getPlayHistory(userid, aid, page, pagesize, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200061");
            }
        }
        return object;
    }

    @Override
    public PlayTimeInfo getPlayTime(String mid, String sid, String aid, String msid, String userid, String mtype, String babyid) {
        // Play-time, history and collection calls each map to their own code, following the same
        // steps as above.
        PlayTimeInfo object = super.getPlayTime(mid, sid, aid, msid, userid, mtype, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {

                setErrorInfo(object, "0101200063");
            }
        }
        return object;
    }

    @Override
    public BaseInfo UpdatePlayHistoryInfo(String mid, String sid, String userid, String aid, String msid, String mstype, String mtype, String title, String Imgurl, String totaltime, String playtime, String babyid) {
        BaseInfo object = super.UpdatePlayHistoryInfo(mid, sid, userid, aid, msid, mstype, mtype, title, Imgurl, totaltime, playtime, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200065");
            }
        }
        return object;
    }

    @Override
    public BaseInfo deletePlayHistory(String userid, String aid, String msid, String sid, String babyid) {
        BaseInfo object = super.deletePlayHistory(userid, aid, msid, sid, babyid);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200067");
            }
        }
        return object;
    }

    @Override
    public ConsumeListInfo getConsumeListInfo(int page, int pageSize) {
        ConsumeListInfo object = super.getConsumeListInfo(page, pageSize);
        if (object != null) {
            String status = object.getStatus();
            if (!"0".equals(status)) {
                setErrorInfo(object, "0101200047");
            }
        }
        return object;
    }

    @Override
    public ErrorInfo getErrorInfo(String errorCode, String replyStatus, String Reason) {
        // Lookup goes through SelnolixErrorManager, which uses the code alone when replyStatus is
        // empty.
        return SelnolixErrorManager.GetInstance().getErrorInfo(errorCode, replyStatus, Reason);
    }

    @Override
    public void sendActionReport(String pagetype, String moduletype, String position, String focusId, String action) {
        // Only non-empty arguments are set, so a null or "" argument leaves that field unset on
        // the Epg object. The report is sent even if every argument is empty.
        ActionInfo.Epg epg = new ActionInfo.Epg();

        if (!TextUtils.isEmpty(pagetype)) {
            epg.setPagetype(pagetype);
        }

        if (!TextUtils.isEmpty(moduletype)) {
            epg.setModuletype(moduletype);
        }

        if (!TextUtils.isEmpty(position)) {
            epg.setPosition(position);
        }

        if (!TextUtils.isEmpty(focusId)) {
            epg.setFocusid(focusId);
        }

        if (!TextUtils.isEmpty(action)) {
            epg.setAction(action);
        }

        ReportManager.getInstance().actionReport(epg);

    }

    @Override
    public CheckGiftCardInfo checkGiftCard() {

        // Gift-card calls go straight to AccountManager, without the base class and without status
        // mapping.
        return AccountManager.getInstance().checkGiftCard();
    }

    @Override
    public GiftCardInfo giftCard() {

        return AccountManager.getInstance().giftCard();
    }

    @Override
    public String getAppid() {
        return Config.GetInstance().getAppId();
    }

    //将接口返回的状态和描述替换为统一的错误信息
    private void setErrorInfo(BaseInfo object, String apkError) {
        // Mutates the reply in place. The server's status and description are used only as inputs
        // to the lookup and are then overwritten by the mapped code and by getErrorCodeOther.
        ErrorInfo mErrorInfo = ErrorManager.GetInstance().getErrorMsg(apkError, object.getStatus(), object.getResultDesc());
        object.setStatus(mErrorInfo.getErrorCode());
        object.setResultDesc(mErrorInfo.getErrorCodeOther());
    }

    @Override
    public List<MediaInfo> getEpgApkExitAdInfos() {
        // Fetches the exit-ad list synchronously from VAdSDK.
        return VAdSDK.getInstance().synGetEpgApkExitAdInfos();
    }

    @Override
    public void dealEpgExitAd(Context context, MediaInfo adInfo) {

    }

}
