/*
 * Hosts a video player inside a RelativeLayout and runs authorization before playback. prepareFilm
 * picks a player type from the cpid and, except for CPID_WANGSU ids, makes sure VolManager is
 * initialized. It then stores the request in playDataBean and calls AdRequester on an io thread.
 * The result returns on the main thread to prepare(Ad), which builds or reuses an IPlayer through
 * MironoPlayerFactory or the subclass's initPlayer and hands it the ad XML or Ad. The result also
 * decides whether the title is a preview; mPreviewTime, a one-second RxJava timer and the start,
 * seekTo and XMPP payment paths enforce that window, and all async work shares the disposables
 * set.
 */
package com.mirono.player.lib.core.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.cylalor.tv.common.playauth.Ad;
import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.xmpp.MessageDispatcher;
import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.AdSlotIds;
import com.vo.yunsdk.sdk0.VolManager;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.MironoPlayerFactory;
import com.mirono.player.lib.core.MironoPlayerFactory.PlayerType;
import com.mirono.player.lib.core.bean.PlayDataBean;
import com.mirono.player.lib.core.bean.PlayParams;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.mirono.player.lib.core.interfaces.ReportListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public abstract class BaseMediaPlayer extends RelativeLayout {
    private static final String FILM_AUTH_INTERFACE_VERSION = "5.0";
    private static final String FILM_PLAY_URL_VERSION = "2.0";
    public static final String CPID_AISHI = "80000008";
    /**
     * Two cpids treated alike: both select PlayerType.EPG_WANGSU, skip VolManager initialization
     * and have a non-"0" auth status overwritten with "0".
     */
    protected static final String[] CPID_WANGSU = {"80000006", "80000007"};
    /**
     * Default for apptype, and the partnerid that the 13-argument prepareFilm passes on.
     */
    protected static final String CP_TYPE_NONE = "-1";
    /**
     * The ERROR_PLAY_AUTH_* codes go as the third onError argument: ERROR_PLAY_AUTH_ERROR when
     * authorization returns a non-"0" status without a play URL, ERROR_PLAY_AUTH_FAIL when it
     * yields no Ad.
     */
    public static final String ERROR_PLAYER  = "0194100001";
    public static final String ERROR_PLAY_AUTH_ERROR = "0191100008";
    public static final String ERROR_PLAY_AUTH_FAIL = "0191100007";
    /**
     * Used as both the what and extra arguments of authorization errors.
     */
    private static final int PLAY_AUTH_ERROR = -1001;

    /**
     * Parameters of the current request, replaced on every playAuth call; the io-thread auth code
     * and the main-thread callbacks both read this field, so a newer prepareFilm changes what
     * requests still in flight see.
     */
    private PlayDataBean playDataBean;
    /**
     * Holds the auth, preview-timer and doPlayAuth subscriptions; cancelPreviewTimerTask clears
     * all of them, not only the timer.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * xmpp监听器
     */
    private MessageDispatcher.MessageListener mXmppListener = null;
    /**
     * 预览时间
     */
    private int mPreviewTime = 0;

    /**
     * 客户端版本号
     */
    private String apkVersionCode = "0";
    /**
     * 客户类型
     */
    private String apptype = CP_TYPE_NONE;
    /**
     * 扩展参数
     */
    private Map<String, String> mExtMap = null;

    /**
     * 全局上下文
     */
    protected Context mContext = null;
    /**
     * 播放器视图
     */
    private SurfaceView mSurfaceView = null;
    /**
     * 当前播放器类型
     */
    protected PlayerType mCurrentPlayerType = null;
    /**
     * 播放器类型
     */
    protected PlayerType mPlayerType = null;
    /**
     * 播放器
     */
    protected IPlayer mPlayer = null;
    /**
     * 播放上报
     */
    protected ReportListener mReport = null;
    /**
     * 底层播放监听
     */
    protected MironoMediaPlayerListener mMironoMediaPlayerListener = null;

    /**
     * Chooses between one authorization request (loadSingleData, whose ad XML is opened with open)
     * and two zipped requests (loadData, whose Ad is passed to startAd).
     */
    private boolean isMultiRequ = false;



    public BaseMediaPlayer(Context context) {
        this(context, null);
    }

    /**
     * Passes -1 as defStyle to the three-argument constructor.
     */
    public BaseMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs on every constructor path, so the SurfaceView exists before any prepareFilm
        // call.
        init(context);
    }

    /*********************************下面围绕业务流程来分层********************************************/

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.mContext = context;
        // A full-size SurfaceView fills the layout; initPlayer later removes all child views, this
        // one included, when it builds a player.
        mSurfaceView = new SurfaceView(context);
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSurfaceView, l);
    }

    /**
     * 外部调用鉴权接口
     */
    public void prepareFilm(String aid, String mclassify, String sid, String msid, String mid,
                            String pid, String playtype, String jumpplay, String channelCode,
                            PlayType chargeType, String mtype, String epgid,
                            String partnerid, String aid3, String mid3, String cpid) {
        //网宿直接鉴权，不初始化云SDK
        if (CPID_WANGSU[0].equals(cpid) || CPID_WANGSU[1].equals(cpid)) {
            // These ids are authorized straight away, whether or not VolManager reports a
            // successful init.
            setPlayerType(PlayerType.EPG_WANGSU);
            playAuth(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay, channelCode,
                    chargeType, mtype, epgid, partnerid, aid3, mid3, cpid);
        } else {
            PlayerType type;
            //爱试走爱试通道
            if (CPID_AISHI.equals(cpid)) {
                type = PlayerType.EPG_AISHI;
            } else {
                type = PlayerType.FILM_MIRONO;
            }
            // setPlayerType runs before authorization so that mReport exists for startSession in
            // playAuth.
            setPlayerType(type);
            AppLog.debug("BaseMediaPlayer->prepareFilm, isInitSuccess = " + VolManager.getInstance().isInitSuccess());
            // When VolManager is already initialized, authorization runs now; otherwise
            // initCloudSDK runs it after a successful init.
            if (VolManager.getInstance().isInitSuccess())
                playAuth(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay, channelCode,
                        chargeType, mtype, epgid, partnerid, aid3, mid3, cpid);
            else
                initCloudSDK(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay, channelCode,
                        chargeType, mtype, epgid, partnerid, aid3, mid3, cpid);
        }
    }

    /**
     * Runs VolManager.initSDK on an io thread and continues to playAuth on the main thread with
     * the same arguments. A false result from initSDK becomes onError with VolManager's error code
     * as the message, so the result consumer only ever receives true. The subscription is not
     * added to disposables, so release and cancelPreviewTimerTask do not cancel it.
     */
    private void initCloudSDK(final String aid, final String mclassify, final String sid,
                              final String msid, final String mid, final String pid, final String playtype,
                              final String jumpplay, final String channelCode, final PlayType chargeType,
                              final String mtype, final String epgid, final String partnerid,
                              final String aid3, final String mid3, final String cpid) {
        AppLog.debug("BaseMediaPlayer->initCloudSDK, isInitSuccess = " + VolManager.getInstance().isInitSuccess());
        // When the SDK already reports initialized here, the method does nothing, including not
        // calling playAuth.
        if (!VolManager.getInstance().isInitSuccess()) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    if (VolManager.getInstance().initSDK(mContext.getApplicationContext())) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable(VolManager.getInstance().getErrorCode()));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            AppLog.debug("BaseMediaPlayer->initCloudSDK, init cloud sdk: " + result);
                            if (result) {
                                playAuth(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay, channelCode,
                                        chargeType, mtype, epgid, partnerid, aid3, mid3, cpid);
                            } else {
                                if (mMironoMediaPlayerListener != null)
                                    mMironoMediaPlayerListener.onError(-1, -1, "0191100009", "", "云SDK初始化失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The message carries VolManager.getErrorCode() from the failed init.
                            String cloudErrorCode = throwable.getMessage();
                            AppLog.debug("BaseMediaPlayer->initCloudSDK, cloudErrorCode = " + cloudErrorCode);
                            if (mMironoMediaPlayerListener != null)
                                mMironoMediaPlayerListener.onError(-1, -1, "0191100009", cloudErrorCode, "云SDK初始化失败");
                        }
                    });
        }
    }

    /**
     * 走m40鉴权
     */
    private void playAuth(String aid, String mclassify, String sid, String msid, String mid,
                          String pid, String playtype, String jumpplay, String channelCode,
                          PlayType chargeType, String mtype, String epgid,
                          String partnerid, String aid3, String mid3, String cpid) {
        // The SDK version and a signature over aid, mid, channelCode and mtype go into the
        // PlayDataBean together with the fixed play-URL and auth-interface versions.
        String version = AdReporter.getInstance().getVersion();
        AppLog.debug("prepareFilm-->BUILD_TIME:20180314_172021.601 ,adversion-->"
                + version + ", apptype: " + apptype);
        String generateSign = AdReporter.getInstance().generateSign(aid, mid, channelCode, mtype);

        // Each authorization opens a new report session on whichever report setPlayerType left in
        // mReport.
        if (mReport != null)
            mReport.startSession(aid, mid, epgid, cpid, null, null, null, null);

        // Single mode stores generateSign twice, once for each signature argument; multi mode
        // stores a signature array for the main slot and a signature pair for the two extra slots.
        if (!isMultiRequ)
            playDataBean = new PlayDataBean(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay,
                    channelCode, chargeType, mtype, epgid, version, generateSign, generateSign,
                    FILM_PLAY_URL_VERSION, FILM_AUTH_INTERFACE_VERSION, partnerid, aid3, mid3, cpid);
        else
            playDataBean = new PlayDataBean(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay,
                    channelCode, chargeType, mtype, epgid, version,
                    AdReporter.getInstance().generateSignArray(new String[]{AdSlotIds.mainSlot}),
                    AdReporter.getInstance().generateSignPair(AdSlotIds.firstExtraSlot, AdSlotIds.secondExtraSlot),
                    FILM_PLAY_URL_VERSION, FILM_AUTH_INTERFACE_VERSION, partnerid, aid3, mid3, cpid);

        // The bean must be assigned before loading, since both loaders and handleObserverAdUrl
        // read the field.
        if (!isMultiRequ) {
            loadSingleData();
        } else {
            loadData();
        }
    }

    /**
     * Runs one authorization for getAdUrl() off the main thread and hands the Ad to prepare on the
     * main thread. Any error, including a null Ad from playAuth, becomes ERROR_PLAY_AUTH_FAIL,
     * reported only while there is no player or it is IDLE, so a title already playing is not
     * interrupted by a failed re-request.
     */
    private void loadSingleData() {
        if (this.playDataBean == null) return;
        Observable<Ad> observableAdUrl = handleObserverAdUrl(playDataBean.getAdUrl());
        disposables.add(observableAdUrl.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Ad>() {
                    @Override
                    public void accept(@NonNull Ad ad) {
                        prepare(ad);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        AppLog.debug("prepare-->ad==null");
                        if (mMironoMediaPlayerListener != null && (mPlayer == null || mPlayer.getStatus() == IPlayer.Status.IDLE))
                            mMironoMediaPlayerListener.onError(PLAY_AUTH_ERROR, PLAY_AUTH_ERROR, ERROR_PLAY_AUTH_FAIL,
                                    "0000000000", "");
                    }
                }));
    }

    /**
     * Authorizes getAdUrl() and getAdUrl2() in parallel and waits for both; zip emits nothing if
     * either source errors, and the error consumer then reports ERROR_PLAY_AUTH_FAIL under the
     * same IDLE condition as loadSingleData.
     */
    private void loadData() {
        // Copied to a local so the null check and both URL reads use the same bean, even if
        // playAuth replaces the field meanwhile.
        PlayDataBean data = this.playDataBean;
        if (data == null) return;

        Observable<Ad> observableAdUrl = handleObserverAdUrl(data.getAdUrl());

        Observable<Ad> observableAdUrl2 = handleObserverAdUrl(data.getAdUrl2());

        disposables.add(Observable.zip(observableAdUrl, observableAdUrl2, new BiFunction<Ad, Ad, Ad>() {
            @Override
            public Ad apply(@NonNull Ad ad, @NonNull Ad ad2) {
                Ad result;
                // With both results, the second Ad's XML is attached to the first through
                // setAdXml2 and the first is returned; with only one result, that one is returned.
                if (ad != null && ad2 != null) {
                    ad.setAdXml2(ad2.getAdxml());
                    result = ad;
                } else {
                    if (ad == null) {
                        //Ad2 有值才赋值
                        if (ad2 != null) {
                            result = ad2;
                        } else {
                            //都为空
                            result = null;
                        }
                    } else {
                        result = ad;
                    }
                }
                return result;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Ad>() {
                    @Override
                    public void accept(@NonNull Ad ad) {
                        prepare(ad);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        AppLog.debug("prepare-->ad==null");
                        if (mMironoMediaPlayerListener != null && (mPlayer == null || mPlayer.getStatus() == IPlayer.Status.IDLE))
                            mMironoMediaPlayerListener.onError(PLAY_AUTH_ERROR, PLAY_AUTH_ERROR, ERROR_PLAY_AUTH_FAIL,
                                    "0000000000", "");
                    }
                }));
    }

    /**
     * 真正鉴权请求
     *
     * @param adUrl
     * @return
     */
    private Observable<Ad> handleObserverAdUrl(final String adUrl) {
        // The request is deferred: it runs only on subscription, on an io thread, and reads
        // playDataBean at that moment, not when the Observable is built.
        return Observable.create(new ObservableOnSubscribe<Ad>() {
            @Override
            public void subscribe(ObservableEmitter<Ad> emitter) throws Exception {
                Ad ad = playAuth(playDataBean.getPid(), playDataBean.getPtype(), adUrl);

                if (ad != null) {
                    AppLog.debug("MironoMediaPlayer->handleObserverAdUrl, cpid = " + playDataBean.getCpid());
                    // For the EPG_WANGSU type and the CPID_AISHI cpid, a non-"0" status is
                    // overwritten both in the Ad and inside its XML, so prepare takes the normal
                    // path; e.g. status "5" with <status>5</status> becomes "0" in both places.
                    if (mPlayerType == PlayerType.EPG_WANGSU && !"0".equals(ad.getStatus())) {
                        ad.setStatus("0");
                        ad.setAdxml(replaceXml(ad.getAdxml(), "status", "0"));
                        AppLog.debug("GetUrlTask40->onPostExecute, WangSu status = " + ad.getStatus()
                                + ", ad = " + ad.getAdxml());
                    }

                    //爱试的status字段强制改为0
                    if (CPID_AISHI.equals(playDataBean.getCpid()) && !"0".equals(ad.getStatus())) {
                        ad.setStatus("0");
                        ad.setAdxml(replaceXml(ad.getAdxml(), "status", "0"));
                    }
                    // Skips emitting when the subscriber has already been disposed, e.g. after
                    // cancelPreviewTimerTask or release cleared disposables during the request.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(ad);
                        emitter.onComplete();
                    }

                } else {
                    // A null Ad becomes an error without a message, which the loaders turn into
                    // ERROR_PLAY_AUTH_FAIL.
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * m40鉴权
     *
     * @param pid
     * @param ptype
     * @param adUrl
     * @return
     */
    private Ad playAuth(String pid, String ptype, String adUrl) {
        // Blocking call meant for a worker thread. It repeats AdRequester.requestAd until mid3 in
        // playDataBean is the same before and after the request, then returns that last result,
        // which may be null. Each round re-reads the bean through its getters, so a retry uses the
        // updated ids.
        AppLog.debug("playAuth, pid = " + pid + ", pType = " + ptype);
        String mid3;
        do {
            mid3 = playDataBean.getMid3();

            String mid = playDataBean.getMid();

            Ad ad = AdRequester.getInstance().requestAd(playDataBean.getAid(), playDataBean.getMclassify(),
                    playDataBean.getSid(), playDataBean.getMsid(), playDataBean.getMid(), pid, ptype,
                    playDataBean.getChargeType(), adUrl, playDataBean.getMtype(), playDataBean.getEpgid(),
                    apptype, playDataBean.getJumpplay(), playDataBean.getChannelCode(), "0",
                    playDataBean.getPartnerid(), "0");

            AppLog.debug("MironoMediaPlayer-->mid: " + mid);
            AppLog.debug("MironoMediaPlayer-->m40mid: " + playDataBean.getMid());

            //鉴权期间mid3被更改时重新鉴权
            if (!mid3.equals(playDataBean.getMid3())) {
                // continue in this do-while(true) jumps back to the top and sends the request
                // again; e.g. mid3 "a" before and "b" after leads to a second request, with "b"
                // now as the value to compare.
                continue;
            }

            return ad;
        } while (true);
    }

    /**
     * Sets the play type from an auth result and sets mPreviewTime, which start() and the timer
     * multiply by 1000 before comparing. Preview needs ispay and isfree both "0" and a priviewTime
     * other than "0"; e.g. "0", "0", "300" gives Preview with a limit of 300000. Otherwise isfree
     * "0" gives ChargePlay and any other value ChargePlayFree. Callers run it after initPlayer so
     * that mPlayer receives the values.
     */
    private void getPreviewInfo(Ad info) {
        AppLog.debug("MironoMediaPlayer->getPreviewInfo, priviewTime = " + info.getPriviewTime() + ", mpbTime = " + info.getMpbTime());
        //如果可以预览
        if (info.getIspay() != null && "0".equals(info.getIspay())
                && info.getIsfree() != null && "0".equals(info.getIsfree())
                && info.getPriviewTime() != null && !"0".equals(info.getPriviewTime())) {

            playDataBean.setPlayType(PlayType.Preview);

            try {
                // A non-numeric priviewTime leaves the title in Preview with a window of 0.
                this.mPreviewTime = Integer.parseInt(info.getPriviewTime());
            } catch (Exception e) {
                AppLog.debug("originalPrepare-->Exception-->" + e.toString());
                mPreviewTime = 0;
            }
        } else {
            playDataBean.setPlayType("0".equals(info.getIsfree()) ? PlayType.ChargePlay : PlayType.ChargePlayFree);
            // When mpbTime is empty, mPreviewTime keeps whatever the previous authorization set.
            if (!TextUtils.isEmpty(info.getMpbTime())) {
                try {
                    mPreviewTime = Integer.parseInt(info.getMpbTime());
                } catch (Exception e) {
                    AppLog.debug("originalPrepare-->Exception-->" + e.toString());
                    mPreviewTime = 0;
                }
            }
        }
        AppLog.debug("MironoMediaPlayer->getPreviewInfo, mPreviewTime = " + mPreviewTime);
        // Without a player, the computed values stay only in playDataBean and mPreviewTime.
        if (mPlayer != null) {
            mPlayer.setSubtitle(mPreviewTime);
            mPlayer.setSource(info.getStime(), info.getEtime(), info.getIspay(), info.getIsfree(), info.getIsLiveShow());
        }
    }

    /**
     * A new report is built whenever there is none, no player has been built yet, or the type
     * differs from the one the current player was built for. mCurrentPlayerType is only set by
     * initPlayer, so before the first player every call creates a fresh report, initialized with
     * the current apkVersionCode and apptype.
     */
    protected void setPlayerType(PlayerType type) {
        this.mPlayerType = type;
        if (mReport == null
                || mCurrentPlayerType == null
                || mCurrentPlayerType != this.mPlayerType) {
            mReport = MironoPlayerFactory.createReport(mPlayerType);
            mReport.initReport(mContext, apkVersionCode, apptype);
        }
    }

    /**
     * Read only when setPlayerType creates a report, so it takes effect from the next prepareFilm
     * on.
     */
    public void setApkVersionCode(String apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    /**
     * Read when a report is created and sent with every AdRequester request.
     */
    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * 处理播放器
     */
    private void initPlayer() {
        // Rebuilds only when no player exists yet or the type changed; otherwise the existing
        // player and views are reused for the new source. The old player is released and all child
        // views are removed before a new one is made.
        if (mCurrentPlayerType == null || mCurrentPlayerType != mPlayerType) {
            if (mPlayer != null) {
                mPlayer.release();
            }
            removeAllViews();

            // For CPID_AISHI and both CPID_WANGSU ids, the subclass's initPlayer(cpid, aid3, mid3)
            // supplies the player; other cpids get one from MironoPlayerFactory for mPlayerType.
            if (CPID_AISHI.equals(playDataBean.getCpid()) || CPID_WANGSU[0].equals(playDataBean.getCpid())
                    || CPID_WANGSU[1].equals(playDataBean.getCpid())) {
                initPlayer(playDataBean.getCpid(), playDataBean.getAid3(), playDataBean.getMid3());
            } else {
                mPlayer = MironoPlayerFactory.createPlayer(mPlayerType);
            }

            AppLog.debug("MironoMediaPlayer->initPlayer, mPlayer " + (mPlayer == null ? "= null" : "!= null"));

            // The new player receives this layout, the context, the listener and the report
            // current at this moment.
            if (this.mPlayer != null)
                mPlayer.init(this, mContext,
                        this.mMironoMediaPlayerListener, this.mReport);
            // Recording the type here lets the next prepare for the same type skip the rebuild.
            mCurrentPlayerType = this.mPlayerType;

            //添加监听器，监听支付信息，这里方法重复执行，所以只添加一次监听
            if (this.mXmppListener == null && !CPID_AISHI.equals(playDataBean.getCpid())) {
                // Registered at most once per instance, because the field must be null, and never
                // for CPID_AISHI; release removes it and clears the field.
                this.mXmppListener = new MessageDispatcher.MessageListener() {

                    @Override
                    public void onMessage(Message msg) {
                        AppLog.debug("recevie, msg = " + msg.toString());
                        // Acts only on payment notifications that arrive during Preview.
                        // mMironoMediaPlayerListener is called only when it is set.
                        if ("PaymentNotification".equals(msg.getSubject())
                                && playDataBean.getPlayType() == PlayType.Preview) {
                            String pid = "", ptype = "";
                            // Collects pid and ptype from DefaultExtensionElement extensions; a
                            // repeated name keeps its last value, and a missing one stays an empty
                            // string.
                            for (ExtensionElement e : msg.getExtensions()) {
                                if (!(e instanceof DefaultExtensionElement)) {
                                    continue;
                                }
                                DefaultExtensionElement p = (DefaultExtensionElement) e;
                                for (String name : p.getNames()) {
                                    if ("pid".equals(name)) {
                                        pid = p.getValue(name);
                                    }
                                    if ("ptype".equals(name)) {
                                        ptype = p.getValue(name);
                                    }
                                }
                            }
                            AppLog.debug("recevie, pid = " + pid + ", ptype = " + ptype);
                            if (mMironoMediaPlayerListener != null)
                                mMironoMediaPlayerListener.onPaySuccess(pid, ptype);
                            // The play type is not changed here; only the timer is cancelled.
                            cancelPreviewTimerTask();
                        }
                    }
                };
                MessageDispatcher.getInstance().addListener(mXmppListener);
            }
        }
    }

    /**
     * 播放器设置播放信息
     *
     * @param ad
     */
    private void prepare(Ad ad) {
        // Main-thread continuation of authorization. A non-"0" status with an empty play URL is an
        // auth error carrying the status and the request URL; a non-"0" status that does have a
        // play URL still goes on to play.
        if (ad != null) {
            AppLog.debug("MironoMediaPlayer->prepare, status = " + ad.getStatus());
            if (!"0".equals(ad.getStatus()) && TextUtils.isEmpty(ad.getPlayUrl())) {//无播放地址且不是正常状态码的处理
                if (mMironoMediaPlayerListener != null && (mPlayer == null || mPlayer.getStatus() == IPlayer.Status.IDLE))
                    mMironoMediaPlayerListener.onError(PLAY_AUTH_ERROR, PLAY_AUTH_ERROR,
                            ERROR_PLAY_AUTH_ERROR,
                            ad.getStatus(), ad.getRequestUrl());

            } else {
                // Order matters: initPlayer must create mPlayer before getPreviewInfo pushes
                // preview data to it and before the source is opened or the ad started.
                if (mReport != null)
                    mReport.setAuthTime(ad.getPlayUrl(), ad.getAuth(), -1);

                initPlayer();

                AppLog.debug("MironoMediaPlayer->prepare, aishi? " + CPID_AISHI.equals(playDataBean.getCpid()));
                //爱试不需要处理预览逻辑
                if (!CPID_AISHI.equals(playDataBean.getCpid())) {
                    getPreviewInfo(ad);
                }

                // For ChargePlay and ChargePlayFree results, a preview timer left from an earlier
                // Preview result is stopped.
                if(playDataBean.getPlayType() != PlayType.Preview){
                    cancelPreviewTimerTask();
                    //暂停状态下继续播放
                    if (mPlayer != null && getCurrentStatus() == IPlayer.Status.Pause)
                        mPlayer.pause();
                }

                // Multi-request mode passes the whole Ad to the player; single mode opens only its
                // ad XML together with mExtMap.
                if (isMultiRequ) {
                    prepareAd(ad);
                }else {
                    prepare(ad.getAdxml());

                }
            }
        } else {
            AppLog.debug("prepare-->ad==null");
            if (mMironoMediaPlayerListener != null && (mPlayer == null || mPlayer.getStatus() == IPlayer.Status.IDLE))
                mMironoMediaPlayerListener.onError(PLAY_AUTH_ERROR, PLAY_AUTH_ERROR, ERROR_PLAY_AUTH_FAIL,
                        "0000000000", "");
        }

    }


    private void prepareAd(Ad ad) {
        if (mPlayer != null)
            mPlayer.startAd(ad,mExtMap);
    }

    private void prepare(String url) {
        if (mPlayer != null)
            mPlayer.open(url, mExtMap);
    }

    public void paySuccess(String pid, String ptype) {
    }

    /**
     * Unpacks PlayParams field by field into the 16-argument prepareFilm.
     */
    public void prepareFilm(PlayParams params) {
        this.prepareFilm(params.getAid(), params.getMclassify(), params.getSid(), params.getMsid(),
                params.getMid(), params.getPid(), params.getPlaytype(), params.getJumpplay(),
                params.getChannelCode(), params.getChargeType(), params.getMtype(),
                params.getEpgid(), params.getPartnerid(), params.getAid3(), params.getMid3(),
                params.getCpid());
    }

    /**
     * Short form: partnerid becomes CP_TYPE_NONE, and aid3 and mid3 become empty strings.
     */
    public void prepareFilm(String aid, String mclassify, String sid, String msid, String mid,
                            String pid, String playtype, String jumpplay, String channelCode,
                            PlayType chargeType, String mtype, String epgid, String cpid) {
        this.prepareFilm(aid, mclassify, sid, msid, mid, pid, playtype, jumpplay, channelCode,
                chargeType, mtype, epgid, CP_TYPE_NONE, "", "", cpid);
    }

    /**
     * initPlayer hands the value current at build time to each newly built player.
     */
    public void setMediaPlayerListener(MironoMediaPlayerListener mMironoMediaPlayerListener) {
        this.mMironoMediaPlayerListener = mMironoMediaPlayerListener;
    }

    /**
     * Observable.interval emits on RxJava's computation scheduler and is observed here on the main
     * thread. Each call adds another interval, so two start(int) calls within the preview window
     * run two timers until a clear stops both.
     */
    private void startPreviewTimerTask() {
        disposables.add(previewObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(@NonNull Long aLong) {
                        // Ticks every second starting at once. When the position passes the
                        // preview window and the play type is still Preview, it calls prepare(),
                        // notifies onPreviewEnd when mMironoMediaPlayerListener is set and stops
                        // the timer.
                        if (mPlayer != null
                                && mPlayer.getBufferPercent() > mPreviewTime * 1000
                                && playDataBean.getPlayType() == PlayType.Preview) {
                            // With mPreviewTime 300, this fires on the first tick where
                            // getBufferPercent() exceeds 300000.
                            mPlayer.prepare();
                            if (mMironoMediaPlayerListener != null)
                                mMironoMediaPlayerListener.onPreviewEnd();
                            cancelPreviewTimerTask();
                        }
                    }
                }));
    }

    private Observable<Long> previewObservable() {
        // First tick at once, then one every second until disposed.
        return Observable.interval(0, 1, TimeUnit.SECONDS);
    }

    private void cancelPreviewTimerTask() {
        // clear() disposes every subscription in the composite but leaves it usable, so later add
        // calls still work.
        disposables.clear();
    }

    /**
     * Re-authorizes with a given pid and play type, using the other fields of the current bean and
     * getAdUrl(). On an io thread it calls VolManager.finishPlayList first; then on the main
     * thread it only refreshes the preview info and the preview timer, without rebuilding the
     * player or reopening the source.
     */
    public void doPlayAuth(final String pid, final String playType) {
        disposables.add(Observable.create(new ObservableOnSubscribe<Ad>() {
            @Override
            public void subscribe(ObservableEmitter<Ad> emitter) throws Exception {
                VolManager.getInstance().finishPlayList();
                // playAuth repeats the request while mid3 changes, as in the first authorization.
                Ad ad = playAuth(pid, playType, playDataBean.getAdUrl());
                if (ad != null && !emitter.isDisposed()) {
                    emitter.onNext(ad);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Ad>() {

                    @Override
                    public void accept(@NonNull Ad ad) {
                        getPreviewInfo(ad);
                        if(playDataBean.getPlayType() != PlayType.Preview){
                            cancelPreviewTimerTask();
                            //暂停状态下继续播放
                            if (mPlayer != null && getCurrentStatus() == IPlayer.Status.Pause)
                                mPlayer.pause();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        AppLog.debug("doPlayAuth-->Exception-->" + throwable.toString());
                    }
                }));
    }

    private String changeDownUrlToCharge(String vipUrl) {
        byte[] base2 = Base64.decode(vipUrl, Base64.DEFAULT);
        String urlParam2 = new String(base2);
        urlParam2 += "&time=1";
        byte[] pay2 = urlParam2.getBytes();
        String payTime2 = Base64.encodeToString(pay2,
                Base64.NO_WRAP);
        return payTime2;
    }

    /**
     * Replaces the text of every <node>…</node> element with value. .*? stops at the nearest
     * closing tag, and . does not cross line breaks, so text spanning lines is not matched.
     * Example: node "status" and value "0" turn <status>2</status> into <status>0</status>; when
     * nothing matches, the XML is returned unchanged.
     */
    private String replaceXml(String xml, String node, String value) {
        String regex = "(<" + node + ">)(.*?)(</" + node + ">)";
        AppLog.debug("origin is " + xml);
        AppLog.debug("regex is " + regex);
        AppLog.debug("replace is " + value);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(xml);
        if (matcher.find()) {
            AppLog.debug("match string is " + matcher.group());
            xml = matcher.replaceAll("<" + node + ">" + value + "</" + node + ">");
        } else {
            AppLog.debug("can't find " + node + "!!!");
        }
        AppLog.debug("result is " + xml);
        return xml;
    }

    public void releaseAdResource() {
        if (mPlayer != null)
            mPlayer.skipAd();
    }

    /*********************************---供应用程序调用的api---********************************************/

    /**
     * 释放播放器资源
     */
    public void release() {
        // Drops the player and the report, so the next prepareFilm builds both again;
        // mCurrentPlayerType is reset even when there is no player, which forces initPlayer to
        // rebuild.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
            mReport = null;
        }
        mCurrentPlayerType = null;
        // Disposes pending auth requests, doPlayAuth and the preview timer.
        disposables.clear();
        // The listener field is cleared after removal, so initPlayer registers it again on this
        // instance.
        if (mXmppListener != null) {
            MessageDispatcher.getInstance().removeListener(mXmppListener);
            mXmppListener = null;
        }
    }

    public void recycle() {
        // Unlike release(), this leaves mReport and the XMPP listener untouched.
        if (this.mPlayer != null) {
            this.mPlayer.release();
            this.mPlayer = null;
        }
        // With the type cleared, the next prepareFilm also gets a new report, because
        // setPlayerType finds no current type.
        mCurrentPlayerType = null;
    }

    /**
     * A negative msec is ignored. In Preview, a start point inside the window (e.g. mPreviewTime
     * 300 and msec 120000, below 300000) is passed on and starts the preview timer. A start point
     * at or beyond the window passes 0 instead, and also calls resume when mPreviewTime is 0.
     * Outside Preview, msec is passed on unchanged.
     */
    public void start(int msec) {
        AppLog.debug("MironoMediaPlayer->start, msec = " + msec);
        if (this.mPlayer != null && msec >= 0) {
            //如果可以预览
            if (playDataBean.getPlayType() == PlayType.Preview) {
                //起播位置在预览时间内
                if (mPreviewTime * 1000 > msec) {
                    mPlayer.setBufferSize(msec);
                    startPreviewTimerTask();
                } else {
                    if (mPreviewTime == 0) {//没有预览
                        mPlayer.setBufferSize(0);
                        mPlayer.resume();
                    } else {
                        mPlayer.setBufferSize(0);
                    }
                }
            } else {
                mPlayer.setBufferSize(msec);
            }
        }
    }

    /**
     * In Preview the player call is made only while getBufferPercent() is at most mPreviewTime *
     * 1000, e.g. at 250000 against a limit of 300000 but not at 310000; outside Preview it is
     * always made.
     */
    public void start() {
        AppLog.debug("MironoMediaPlayer->start");
        if (this.mPlayer != null) {
            //如果可以预览
            if (playDataBean.getPlayType() == PlayType.Preview) {
                if (mPlayer.getBufferPercent() <= mPreviewTime * 1000) {
                    mPlayer.pause();
                }
            } else {
                mPlayer.pause();
            }
        }
    }

    public void smallScreen() {
        if (this.mPlayer != null)
            mPlayer.nextEpisode();
    }

    public void fullScreen() {
        if (this.mPlayer != null)
            mPlayer.previousEpisode();
    }


    public void stop() {
        // Cancelling the timer also disposes every other subscription in disposables before the
        // player call.
        this.cancelPreviewTimerTask();
        if (this.mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (this.mPlayer != null)
            this.mPlayer.resume();
    }

    public void pauseNoAd() {
        if (this.mPlayer != null)
            this.mPlayer.prepare();
    }

    /**
     * The condition reduces to: not Preview, or Preview with getBufferPercent() still within
     * mPreviewTime * 1000; the target msec itself is not checked against the window.
     */
    public void seekTo(int msec) {
        if (this.mPlayer != null) {
            if (playDataBean.getPlayType() != PlayType.Preview
                    || (playDataBean.getPlayType() == PlayType.Preview && mPlayer.getBufferPercent() <= mPreviewTime * 1000)) {
                this.mPlayer.setSpeed(msec);
            }
        }
    }

    public int getCurrentPosition() {
        if (this.mPlayer != null)
            return this.mPlayer.getBufferPercent();
        else
            return 0;
    }

    public int getDuration() {
        if (this.mPlayer != null)
            return this.mPlayer.getVideoWidth();
        else
            return 0;
    }

    /**
     * Returns IDLE without a player; the auth error paths read IDLE as nothing playing.
     */
    public IPlayer.Status getCurrentStatus() {
        if (this.mPlayer != null)
            return this.mPlayer.getStatus();
        else
            return IPlayer.Status.IDLE;
    }

    public boolean isFullScreen() {
        if (this.mPlayer != null)
            return this.mPlayer.isPlaying();
        else
            return false;
    }

    public boolean onKeyBack() {
        if (this.mPlayer != null)
            return this.mPlayer.hasNext();
        else
            return false;
    }

    public boolean onKeyDown(final int keyCode) {
        if (this.mPlayer != null)
            return this.mPlayer.isSupported(keyCode);
        else
            return false;
    }

    public void changeVideoSize(boolean mIsFullScreen) {
        if (this.mPlayer != null)
            this.mPlayer.setLooping(mIsFullScreen);
    }

    public void setLooping(boolean arg1) {
        if (this.mPlayer != null)
            this.mPlayer.setMute(arg1);
    }

    public void reset() {
        if (this.mPlayer != null)
            this.mPlayer.reset();
    }

    public int getVideoHeight() {
        if (this.mPlayer != null)
            return this.mPlayer.getCurrentPosition();
        else
            return 0;
    }

    public int getVideoWidth() {
        if (this.mPlayer != null)
            return this.mPlayer.getDuration();
        else
            return 0;
    }

    public void setSurfaceHolderFixedSize(int width, int height) {
        if (this.mPlayer != null) {
            this.mPlayer.seekTo(width, height);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (this.mPlayer != null)
            this.mPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Called by initPlayer() for CPID_AISHI and both CPID_WANGSU ids with the bean's cpid, aid3
     * and mid3; afterwards the base calls init on mPlayer only when it is non-null, and otherwise
     * carries on with no player.
     */
    public abstract void initPlayer(String Cpid, String aid3, String mid3);

    /**
     * 播放内核的事件回到界面线程：准备完成、播放完成、出错时在界面线程执行 r
     */
    public void onPrepared(Runnable r) {
        post(r);
    }

    public void onCompletion(Runnable r) {
        post(r);
    }

    public void onError(Runnable r, int what, int extra) {
        // Logs what and extra, then posts r to the UI thread in the same way as onPrepared.
        AppLog.debug("BaseMediaPlayer->onError, what = " + what + ", extra = " + extra);
        post(r);
    }

    public void onInfo(int what, int extra) {
        // Only logs; nothing is posted.
        AppLog.debug("BaseMediaPlayer->onInfo, what = " + what + ", extra = " + extra);
    }

    /**
     * Preview gates the timer, both start methods, seekTo and the XMPP payment handler; everywhere
     * in this class ChargePlay and ChargePlayFree are treated alike, as not Preview.
     */
    public enum PlayType {
        Preview, ChargePlay, ChargePlayFree
    }

}
