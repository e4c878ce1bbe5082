/*
 * Runs the advertising around one on-demand playback. It has AdApiClient parse the ad data, builds
 * listeners for the loading, pre-roll, middle, exit, pause and in-scene ad positions, and converts
 * between raw player positions and content positions. In merged mode (urlType "0") the pre-roll is
 * part of the same stream, so positions and durations are shifted by preRollLength seconds. In
 * multi-URL mode (urlType "1") each pre-roll URL is prepared in turn by currentAdIndex, and the
 * content follows the last one. A parse callback posts MSG_AD_INITED to a handler on the main
 * looper, and a once-a-second TimerTask scheduled from onStart(int) posts position messages that
 * the handler turns into ad and movie state; resetUI and the onPrepare overloads clear that shared
 * state between playbacks.
 */
package com.belsalio.sdk.core.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cylalor.tv.common.playauth.Ad;
import com.cylalor.tv.common.util.DateUtils2;
import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.AdSlotIds;
import com.belsalio.sdk.core.net.http.AdApiCallback;
import com.belsalio.sdk.core.net.http.AdApiClient;
import com.belsalio.sdk.core.base.AdBean;
import com.belsalio.sdk.core.base.AdEvent;
import com.belsalio.sdk.core.base.AdInfo;
import com.belsalio.sdk.core.base.AdMedia;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.Slice;
import com.belsalio.sdk.core.base.interfaces.IAdPlayer;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerUIController;
import com.belsalio.sdk.core.model.AdPosBaseListener;
import com.belsalio.sdk.core.model.AdPosMiddleListener;
import com.belsalio.sdk.core.model.AdPosPauseListener;
import com.belsalio.sdk.core.model.AdPosTVCListener;
import com.belsalio.sdk.core.model.AdPosTVDListener;
import com.belsalio.sdk.core.model.ExitAdPosListener;
import com.belsalio.sdk.core.model.LoadingAdPosListener;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Player callbacks and key events arrive through the overridden methods, and most of them branch
 * on urlType. Until a pre-roll position sets urlType, they follow merged-mode behaviour.
 */
public class AdEpgPlayerController extends BasePlayerController{
    private final String tag = "ADPLAYER";
    /**
     * Message codes posted to AdPlayerHandler. The timer tasks send the position-driven ones with
     * arg1 holding the raw position in whole seconds.
     */
    private static final int MSG_AD_INITED = 2001;
    private static final int MSG_AD_LOADING_DISMISS = 2002;
    private static final int MSG_AD_PRE_ROLL_DISMISS = 2003;
    private static final int MSG_AD_PRE_ROLL_END = 2009;
    private static final int MSG_MOVIE_SHOW = 2004;
    private static final int MSG_AD_MIDDLE_SHOW = 2005;
    private static final int MSG_AD_SCENE_SICRRES = 2006;
    private static final int MSG_AD_TVC_CURRENT_POSITON = 2008;

    /**
     * One listener per ad position, built by setupAdPositions only when that position has media.
     * Null means the position is absent for this playback.
     */
    private LoadingAdPosListener loadingListener = null;
    private AdPosPauseListener pauseListener = null;
    private ExitAdPosListener exitListener = null;
    private AdPosTVCListener preRollListener = null;
    private AdPosMiddleListener middleListener = null;
    private AdPosTVDListener sceneListener = null;

    /**
     * Time ranges in seconds of the raw stream. A single Slice(-1,-1) entry means there are no
     * middle ads. With n middle ads the list holds 2n+1 alternating movie and middle ranges, and
     * the last movie range has an end of -1.
     */
    private List<Slice> slices = new ArrayList<Slice>();

    /**
     * The register given to init. It checks position ids and is handed to most listeners, while
     * onPrepare tests the inherited adRegister.
     */
    private AdRegister adRegister2;
    /**
     * XML that invokeSuperPrepare hands to the base class to start the stream. It is replaced by
     * the parsed XML once the ad data arrives.
     */
    private String adXml;
    private Map<String, String> adParams;
    /**
     * Container taken from uiController when ad data arrives. Each ad listener draws into it.
     */
    private ViewGroup adView;
    /**
     * Parsed ad data, kept across prepares until releaseAdResource clears it. The per-media play
     * states stored in it let onStart(int) resume a pre-roll at the point where it stopped.
     */
    private AdInfo adInfo;
    /**
     * Last value set by fullScreen or smallScreen. It is applied to the scene listener when that
     * listener is built.
     */
    private boolean isFullScreen;
    /**
     * -1 means no seek recorded. resetUI restores it.
     */
    private int seekPosition = -1;
    // 片前贴长度 单位:秒
    private int preRollLength = 0;
    /**
     * Raw position in ms, stored by MSG_AD_TVC_CURRENT_POSITON in merged mode.
     */
    private int lastPosition = 0;
    /**
     * Raw player position in whole seconds. The timer thread writes it on every tick, and the
     * handler reads it when moving the middle listener.
     */
    private int mediaPosition;
    /**
     * Position in ms passed to onStart(int). onPrepared passes it back when the base class does
     * not handle the prepare.
     */
    private int startPosition = 0;

    private boolean paused = false;
    /**
     * Guards the single schedule call per timer. resetUI clears it and drops the timer, so a new
     * timer must be built before onStart(int) can schedule again.
     */
    private boolean timerStarted = false;
    /**
     * Set once onStart(int) has run. While it is false and no loading ad shows, the back key exits
     * at once.
     */
    private boolean started = false;
    /**
     * These flags record which ad overlay is on screen. onPause, the back key and the handler read
     * them to decide which ad receives the event; resetUI clears them all.
     */
    private boolean loadingShowing = false;
    private boolean sceneShowing = false;
    private boolean preRollShowing = false;
    private boolean middleShowing = false;
    private boolean pauseAdShowing = false;
    /**
     * True while the exit ad is up. While it is set, the back key only records its trace.
     */
    private boolean exitPending = false;

    private String traceType = "-1";    // 记录退出时的逻辑分支

    /**
     * Created in init on the main looper, so anything that posts to it needs init to have run
     * first.
     */
    private AdPlayerHandler handler;
    /**
     * Built, but not scheduled, by startMergedTimer or startSliceTimer. onStart(int) schedules it
     * at 1000 ms intervals.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String urlType = "0";   // 0:单播放串 1:多播放串
    /**
     * Per-media URL type of the current TVC. preparePlay and onStart(int) act only on "1"; "2"
     * and "3" do nothing.
     */
    private String adUrlType = "0";
    /**
     * In multi-URL mode this is the index of the pre-roll URL being played. A value equal to the
     * pre-roll count means the content is next or playing. A larger value means the content has
     * ended or has been prepared again after an error. In merged mode it also indexes the pre-roll
     * media whose state is recorded.
     */
    private int currentAdIndex = 0;
    private boolean showMovieOrMiddle = true;         // 是否已经播放正片或中贴片

    private boolean adPlayingFirst;         // onPrepared 时是否交给父类处理
    /**
     * Set by onSeekComplete and cleared by onPause, onStart and the resume seeks. Together with
     * allowContinue and adInfo.continuePlayAd, it lets position polling restart the pre-roll
     * countdown.
     */
    private boolean canResumeAd;
    private boolean allowContinue = true;     // 是否允许续播广告 默认允许续播

    /**
     * Has AdApiClient parse the Ad. On the result it rebuilds slices and the position listeners,
     * then posts MSG_AD_INITED. With no register it returns before any request is made. An adInfo
     * already held is kept, so pre-roll progress survives a second prepare.
     */
    private void requestAdData(Ad ad ){
        AdLogger.debug("AdEpgPlayerController , parserXml():解析点播的广告xml数据");
        if(null==adRegister){
            return ;
        }
        AdApiClient apiClient = new AdApiClient();
        apiClient.parseAd(ad, new AdApiCallback<AdBean>(){

            @Override
            public void onResult(AdBean adBean) {
                final AdInfo adInfo = adBean.getAdInfo();
                AdLogger.debug("AdEpgPlayerController , onApiCompleted()");
                // Without a UI controller or player there is nowhere to show ads. Nothing is set
                // up and no MSG_AD_INITED is posted, so playback does not start from here.
                if(uiController == null || player == null){
                    return;
                }
                adView = uiController.getAdView();
                slices.clear();
                // Resets slices to the single no-middle-ad entry. setupAdPositions replaces it
                // only when a middle position has scheduled media.
                slices.add(new Slice(-1,-1,false,null));
                if(null!=adInfo&&null!=adInfo.adPostions&&adInfo.adPostions.size()>0){
                    if(null==AdEpgPlayerController.this.adInfo){
                        AdEpgPlayerController.this.adInfo=adInfo;
                    }
                    setupAdPositions(adInfo.adPostions);
                }
                adXml = adBean.getXml();
                // Posting with zero delay moves the start of playback onto the main looper, where
                // AdPlayerHandler handles MSG_AD_INITED.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_AD_INITED, "数据解析完成"), 0);
            }
        });
    }

    /**
     * Follows the same flow as requestAdData, but for an XML string. A null result is ignored, and
     * the stored adInfo is replaced when the new data has a different number of positions.
     */
    private void requestAdDataFromXml(String adXml){
        AdLogger.debug("AdEpgPlayerController , parserXml():解析点播的广告xml数据");
        if(null==adRegister){
            return ;
        }
        AdApiClient apiClient = new AdApiClient();
        apiClient.parseXml(adXml, new AdApiCallback<AdBean>(){

            @Override
            public void onResult(AdBean adBean) {
                if(null==adBean){
                    return;
                }
                final AdInfo adInfo = adBean.getAdInfo();
                AdLogger.debug("AdEpgPlayerController , onApiCompleted()");
                if(uiController == null || player == null){
                    return;
                }
                adView = uiController.getAdView();
                slices.clear();
                slices.add(new Slice(-1,-1,false,null));
                if(null!=adInfo&&null!=adInfo.adPostions&&adInfo.adPostions.size()>0){
                    setupAdPositions(adInfo.adPostions);
                }
                if(null==AdEpgPlayerController.this.adInfo){
                    AdEpgPlayerController.this.adInfo=adInfo;
                } else if(null!=adInfo && AdEpgPlayerController.this.adInfo.adPostions.size() != adInfo.adPostions.size()){
                    AdEpgPlayerController.this.adInfo = adInfo;
                }
                AdEpgPlayerController.this.adXml = adBean.getXml();
                handler.sendMessageDelayed(handler.obtainMessage(MSG_AD_INITED, "数据解析完成"), 0);
            }
        });
    }

    /**
     * Prepares one pre-roll URL on the base player. The index is only logged.
     */
    private void prepareTvcAd(String url, int index){
        AdLogger.debug("AdEpgPlayerController , prepareFirstTCVAd() , currentAdIndex = "+index);
        super.onPrepareUrl(url);
    }

    /**
     * Calls the base class's onPrepare directly, so this class's override does not reset the state
     * or request ad data again.
     */
    private void invokeSuperPrepare(String adXml, Map<String, String> params){
        AdLogger.error("AdEpgPlayerController , invokeSuperPrepare()");
        super.onPrepare(adXml, params);
    }

    /**
     * Builds a listener for each registered position that has media, matched on the slot id.
     * Positions are handled in list order. The middle and scene positions therefore see the
     * urlType and preRollLength set by a pre-roll position only when it came earlier in the list;
     * otherwise they see whatever values were set before.
     */
    private void setupAdPositions(List<AdPos> positions) {
        AdLogger.debug("AdEpgPlayerController , setVADTypeData()");
        for (AdPos pos : positions) {
            // Ids the register does not list are logged and skipped.
            if(!adRegister2.isContainPosId(pos.id)){
                AdLogger.error("注册接口无此adposId = "+pos.id);
                continue;
            }
            if (AdSlotIds.loadingPosId.equals(pos.id)) {
                if (pos.mediaInfoList.size() > 0) {
                    loadingListener = new LoadingAdPosListener(adRegister2);
                    loadingListener.setData(pos);
                    loadingListener.setViewGroup(adView);
                }
            } else if (AdSlotIds.tvcPosId.equals(pos.id)) {
                if(pos.mediaInfoList.size()>0){
                    if(null!=pos.mediaInfoList.get(0)){
                        // The first media's URL type decides how preparePlay starts pre-rolls in
                        // multi-URL mode. onStart(int) refreshes it for each index.
                        adUrlType = pos.mediaInfoList.get(0).getAdurltype();
                    }
                    urlType = pos.urltype;
                    // An empty urltype is treated as merged mode.
                    if(TextUtils.isEmpty(urlType)){
                        urlType = "0";
                    }
                    AdLogger.debug("AdPosTVCListener , 前贴片>>>>");
                    preRollListener = new AdPosTVCListener(adRegister2);
                    // While the pre-roll plays, seeking and exiting through the UI are blocked. In
                    // merged mode its end re-enables seeking and starts the movie UI. In multi-URL
                    // mode its end does nothing, and onCompletion moves on instead.
                    preRollListener.setAdPosStatusListener(new AdPosBaseListener.AdPosStatusCallback() {
                        @Override
                        public void onAdStart() {
                            AdLogger.debug("AdPosTVCListener , 前贴片 , onAdStart()");
                            dispatchEvent(new AdEvent(AdEvent.AdType.TVC, AdEvent.AdStatus.AD_START));
                            preRollShowing = true;
                            if(uiController != null){
                                uiController.setCanSeek(false);
                                uiController.setCanExit(false);
                            }
                        }

                        @Override
                        public void onAdEnd() {
                            AdLogger.debug("AdPosTVCListener , 前贴片 , onAdEnd()");
                            dispatchEvent(new AdEvent(AdEvent.AdType.TVC, AdEvent.AdStatus.AD_END));
                            preRollShowing = false;
                            if("0".equals(urlType)){
                                if(uiController != null){
                                    uiController.setCanSeek(true);
                                    uiController.onMovieStart();
                                }
                                if(preRollListener != null){
                                    preRollListener.hide(true);
                                }
                                // A start position given to onStart(int) is applied only after the
                                // merged pre-roll ends. It is a content position, which onSeek
                                // shifts past the pre-roll.
                                if(startPosition != 0){
                                    if(uiController != null){
                                        uiController.onSeek(startPosition);
                                    }
                                }
                            } else if("1".equals(urlType)){
                            }
                        }
                    });
                    preRollListener.setViewGroup(adView);
                    preRollListener.setData(pos);
                    // allLength is the total pre-roll length in seconds. It must be a decimal
                    // integer string, or Integer.parseInt throws NumberFormatException out of this
                    // method.
                    preRollLength = Integer.parseInt(pos.allLength);
                }
            } else if(AdSlotIds.tvcMiddlePosId.equals(pos.id)){
                if(null != pos.mediaInfoList && pos.mediaInfoList.size() > 0){
                    // A middle position whose first media has no source is reported with zero
                    // values and not sliced.
                    if (TextUtils.isEmpty(pos.mediaInfoList.get(0).getSource())) {
                        AdLogger.error("AdEpgPlayerController-->AdPosTVCMiddleListener-->: 中贴片没有排期 ");
                        AdReporter.getInstance().report(pos.mediaInfoList.get(0), adRegister2, "0", "0", pos.id);
                        // This middle-ad position is skipped. Positions after it are still set up.
                        continue;
                    }
                    // In merged mode the schedule times are content seconds, so the pre-roll
                    // length is added to place them on the raw stream.
                    int offset = 0;
                    if ("0".equals(urlType))
                        offset += preRollLength;

                    // The no-middle-ad entry is dropped, and the loop below writes the full table.
                    slices.clear();

                    // 按中贴片把播放时间切成正片/中贴片交替的片段
                    for (int i = 0; i < 2*pos.mediaInfoList.size() + 1; i++) {
                        // An even i gives a movie range from just after the previous ad to one
                        // second before the next one; an odd i gives the ad itself. Example in
                        // merged mode with a 15 s pre-roll and one ad at 600 s lasting 30 s: i=0
                        // gives (15,614), i=1 gives (615,645,middle) and i=2 gives (646,-1).
                        int startTime1 = 0, length1 = 0, startTime2 = 0;
                        if (i % 2 == 0) {
                            if (i != 0) {
                                // Empty start times and lengths count as 0.
                                startTime1 = Integer.parseInt(TextUtils.isEmpty(pos.mediaInfoList.get(i / 2 - 1).getStarttime()) ? "0" : pos.mediaInfoList.get(i / 2 - 1).getStarttime());
                                length1 = Integer.parseInt(TextUtils.isEmpty(pos.mediaInfoList.get(i / 2 - 1).getLength()) ? "0" : pos.mediaInfoList.get(i / 2 - 1).getLength());
                            }

                            if (i == 2 * pos.mediaInfoList.size()) {
                                // The last movie range has no end. Its -1 is matched by the
                                // separate open-ended test in the timer tasks.
                                slices.add(new Slice((startTime1 + length1 + offset + 1), -1, false, null));
                            } else {
                                startTime2 = Integer.parseInt(TextUtils.isEmpty(pos.mediaInfoList.get(i / 2).getStarttime()) ? "0" : pos.mediaInfoList.get(i / 2).getStarttime());
                                // The first range starts exactly at the offset, without the extra
                                // second, so content is covered from the first second after the
                                // pre-roll.
                                if(i == 0){
                                    slices.add(new Slice((startTime1 + offset + length1), (startTime2 + offset - 1), false, null));
                                } else {
                                    slices.add(new Slice((startTime1 + offset + length1 + 1), (startTime2 + offset - 1), false, null));
                                }
                            }
                        } else {
                            int startTime = Integer.parseInt(TextUtils.isEmpty(pos.mediaInfoList.get((i - 1) / 2).getStarttime()) ? "0" : pos.mediaInfoList.get((i - 1) / 2).getStarttime());
                            int length = Integer.parseInt(TextUtils.isEmpty(pos.mediaInfoList.get((i - 1) / 2).getLength()) ? "0" : pos.mediaInfoList.get((i - 1) / 2).getLength());
                            slices.add(new Slice(startTime + offset, startTime + offset + length, true, pos.mediaInfoList.get((i - 1) / 2)));
                        }
                    }
                    AdLogger.error("中贴片切割数据 = " + slices.toString());

                    middleListener = new AdPosMiddleListener(adRegister2);
                    middleListener.setViewGroup(adView);
                    middleListener.setSlices(pos, slices, preRollLength);
                    // These callbacks only log. middleShowing is driven by the timer messages
                    // through the handler.
                    middleListener.setAdPosStatusListener(new AdPosBaseListener.AdPosStatusCallback() {

                        @Override
                        public void onAdStart() {
                            AdLogger.error("_________________中贴片开始");
                        }

                        @Override
                        public void onAdEnd() {
                            AdLogger.error("_________________中贴片结束");
                        }
                    });
                }
            } else if (AdSlotIds.exitPosId.equals(pos.id)) {
                if(pos.mediaInfoList.size() > 0){
                    exitListener = new ExitAdPosListener(adRegister);
                    // The exit ad's start resets the player, calls playNextAd, marks exitPending
                    // and blocks UI exit. Its end clears the flag and tells the UI to exit, so the
                    // UI leaves only after the exit ad has finished.
                    exitListener.setAdPosStatusListener(new AdPosBaseListener.AdPosStatusCallback(){
                        @Override
                        public void onAdStart() {
                            onReset();
                            playNextAd();
                            exitPending = true;
                            uiController.setCanExit(false);
                        }

                        @Override
                        public void onAdEnd() {
                            exitPending = false;
                            if(uiController != null){
                                uiController.setCanExit(true);
                                uiController.onExit();
                            }
                        }
                    });
                    exitListener.setData(pos);
                    exitListener.setViewGroup(adView);
                }
            } else if (AdSlotIds.pausePosId.equals(pos.id)) {
                if (pos.mediaInfoList.size() > 0) {
                    // onPause shows this later, and only when no other ad is up.
                    pauseListener = new AdPosPauseListener(adRegister2);
                    pauseListener.setData(pos);
                    pauseListener.setViewGroup(adView);
                }
            } else if (AdSlotIds.tvdPosId.equals(pos.id)) {
                // A scene ad needs media with a source. Otherwise, if the position has media, it
                // is reported once with zero values at start-up.
                if (pos.mediaInfoList.size() > 0 && !TextUtils.isEmpty(pos.mediaInfoList.get(0).getSource())) {
                    sceneListener = new AdPosTVDListener(adRegister2);
                    sceneListener.setAdPosStatusListener(new AdPosBaseListener.AdPosStatusCallback() {
                        @Override
                        public void onAdStart() {
                            sceneShowing = true;
                            AdLogger.debug("AdPosTVCListener , 片中场景广告 , onAdStart()");
                        }

                        @Override
                        public void onAdEnd() {
                            sceneShowing = false;
                            AdLogger.debug("AdPosTVCListener , 片中场景广告 , onAdEnd()");
                        }
                    });
                    // The listener receives the screen mode, the pre-roll length and urlType when
                    // it is built. Later screen changes reach it through fullScreen and
                    // smallScreen.
                    sceneListener.listenerScreen(isFullScreen);
                    sceneListener.setData(pos);
                    sceneListener.setTime(preRollLength, urlType);
                    sceneListener.setViewGroup(adView);
                } else {
                    AdLogger.error("存在片中场景广告位,但是没有广告介质的情况下,在起播的时候要汇报一次");
                    if (pos.mediaInfoList.size() > 0)
                        AdReporter.getInstance().report(pos.mediaInfoList.get(0), adRegister2, "0", "0", pos.id);
                }
            }
        }
    }

    /**
     * Returns the controller to a state with no ad showing. It clears every showing flag, forgets
     * the pre-roll length and any seek, cancels and drops the timer, and stops or hides each
     * listener. The flag decides whether hiding the pre-roll also removes its time view, and tag
     * is only logged. A caller that needs position polling afterwards must build a new timer after
     * this call.
     */
    private void resetUI(boolean isRemoveTimeView, String tag) {
        Log.e(this.tag,"resetUI>>>>");
        AdLogger.error("AdEpgPlayerController , resetUI() , isRemoveTimeView = " + isRemoveTimeView +" , tag = " + tag);
        timerStarted = false;
        loadingShowing = false;
        sceneShowing = false;
        preRollShowing = false;
        middleShowing = false;
        pauseAdShowing = false;
        exitPending = false;
        // The value is 0, not -1, so computeSinglePlayerPosition and getDuration then treat the
        // raw position as content with no shift.
        preRollLength = 0;
        seekPosition = -1;
        mediaPosition = 0;
        // Cancelling and dropping the timer stops the position messages. timerStarted was cleared
        // above, so a newly built timer can be scheduled later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
            timerTask.cancel();

        if(pauseListener != null && pauseAdShowing){
            pauseListener.stop();
        }
        if(loadingListener != null){
            loadingListener.stop();
        }
        if(pauseListener != null){
            pauseListener.stop();
        }
        if(sceneListener != null){
            sceneListener.stop();
        }
        if(preRollListener != null){
            preRollListener.hide(isRemoveTimeView);
        }
        if(middleListener != null){
            middleListener.clear();
        }
    }

    /**
     * Runs after the loading ad ends, or at once when there is no loading ad. Merged mode hands
     * over to onCountComplete. Multi-URL mode with adUrlType "1" prepares the current TVC URL.
     */
    private void preparePlay() {
        AdLogger.error("preparePlay() , urltype = " + urlType);
        if ("0".equals(urlType)) {
            onCountComplete();
        } else if ("1".equals(urlType)) {
            if ("1".equals(adUrlType)) {
                // With a valid URL list, a remaining pre-roll URL is prepared. Otherwise the index
                // jumps to the pre-roll count, which onCompletion, onError and onStart(int) read
                // as content, and the content is prepared.
                if (null != adInfo && adInfo.isValidMutilPlayUrl() && currentAdIndex < adInfo.getAdPosTVCSize())
                    prepareTvcAd(adInfo.adUrls.get(currentAdIndex).url, currentAdIndex);
                else {
                    currentAdIndex = adInfo.getAdPosTVCSize();
                    invokeSuperPrepare(adXml, adParams);
                }
            } else if ("2".equals(adUrlType)) {

            } else if ("3".equals(adUrlType)) {

            }
        }
    }

    /**
     * Used when no register is available. The XML is parsed only to obtain playable XML; the
     * content is prepared with it and exit and seek are unlocked, with no ad listener built.
     */
    private void loadAdXmlAndPrepare(final String ad, final Map<String, String> params) {
        AdApiClient client = new AdApiClient();
        client.parseXml(ad, new AdApiCallback<AdBean>(){

            @Override
            public void onResult(AdBean adBean) {
                invokeSuperPrepare(adBean.getXml(), params);
                if(uiController != null){
                    uiController.setCanExit(true);
                    uiController.setCanSeek(true);
                }
            }
        });
    }

    // 播放下一个广告或正片
    private void playNextAd(){
        // In merged mode nothing needs preparing, so only the overlays are reset.
        if("0".equals(urlType)){
            resetUI(true, "2");
        } else if("1".equals(urlType)){
            // A remaining pre-roll is prepared with its time view kept. At the pre-roll count, the
            // pre-roll listeners are dropped, the content is marked as reached and prepared with a
            // new slice timer. An index past the count does nothing.
            if(currentAdIndex < adInfo.getAdPosTVCSize()){
                resetUI(false, "3");
                prepareTvcAd(adInfo.adUrls.get(currentAdIndex).url, currentAdIndex);
            } else if(currentAdIndex == adInfo.getAdPosTVCSize()){
                resetUI(true, "4");
                loadingListener = null;
                preRollListener = null;
                if(null != adInfo){
                    adInfo.positivePlayed = true; // 正片开始播放标识
                }
                // This must come after resetUI, which cancels and drops any existing timer.
                // onStart(int) schedules the new timer when the content starts.
                startSliceTimer();
                invokeSuperPrepare(adXml, adParams);
            }
        }
    }

    /**
     * Splits the merged stream's raw position into a content position and pre-roll progress. It
     * records the pre-roll media's state and play time in adInfo and may restart the countdown
     * while resuming. Returns {content ms, pre-roll seconds left}. Example with a 15 s pre-roll:
     * raw 20000 ms gives {5000, 0}, and raw 3200 ms gives {0, 12}.
     */
    private int[] computeSinglePlayerPosition(){
        AdMedia.PlayState adState = AdMedia.PlayState.PLAYNONE;
        int adCurrentPos = -1;
        int mainPos = 0;
        int currentPos = super.getCurrentPosition();
        // -1 means no pre-roll offset at all. The 0 left by resetUI takes the first branch and
        // returns the raw position unchanged.
        if (preRollLength != -1) {
            if (currentPos - preRollLength * 1000 < 0) {
                if (currentPos > 0) {
                    adState = AdMedia.PlayState.PLAYING;
                } else {
                    adState = AdMedia.PlayState.PLAYSTART;
                }
                adCurrentPos = currentPos;
            } else {
                adState = AdMedia.PlayState.PLAYEND;
                mainPos = currentPos - preRollLength * 1000;
            }
        } else {
            mainPos = currentPos;
        }

        List<AdMedia> adMedias;
        if(null != adInfo){
            adMedias = adInfo.getPosTVCMedias();
            if(null!=adMedias && adMedias.size() > 0){
                // Stores the state that onStart(int) checks later. A PLAYING entry there triggers
                // a seek back to this play time.
                adMedias.get(currentAdIndex).setCurrentState(adState);
                adMedias.get(currentAdIndex).setPlayTime(adCurrentPos);
            }
        }

        long adLeftTime = 0;
        if (adCurrentPos != -1 && "0".equals(urlType)) {
            // The division is done in float so Math.round rounds. 15000 - 6500 = 8500 ms gives 9
            // seconds.
            adLeftTime = Math.round((preRollLength * 1000 - adCurrentPos) / 1000f);
        }

        if(canResumeAd && allowContinue && null != adInfo && adInfo.continuePlayAd){
            Log.e(tag, "handleSinglePlayerPosition>>>>"+adLeftTime+"秒");
            // The countdown restarts only when the position has moved past the last mark, so
            // repeated polls at the same position do not restart it. onStart(int) resets the mark
            // to 0.
            if(null != adInfo && adCurrentPos > adInfo.continueAdPos){
                adInfo.continueAdPos = adCurrentPos;
                if(preRollListener != null)
                    preRollListener.startCountdown(adLeftTime, false);
            }
        }
        // Any positive content position marks the content as reached.
        if(mainPos > 0 && null != adInfo){
            adInfo.positivePlayed = true;    // 正片开始播放标识
        }
        Log.e(tag, ">>>单播放串:"+">>>currentPos:"+currentPos+">>>正片播放位置:"+mainPos+">>>广告当前索引:"+currentAdIndex+">>>广告播放进度:"+adCurrentPos+">>>广告剩余时间:"+adLeftTime+">>>广告状态:"+adState.getValue());
        return new int[]{mainPos, (int)adLeftTime};
    }

    /**
     * While the index points at a pre-roll, the raw position is ad progress and the content
     * position stays 0. Once the index is past the pre-roll list, the raw position is the content
     * position. It also marks the previous pre-roll as ended and records the current one's state.
     * Returns {content ms, pre-roll seconds left}.
     */
    private int[] computeMultiPlayerPosition(){
        AdMedia.PlayState adState = AdMedia.PlayState.PLAYNONE;
        int adCurrentPos = -1;
        long adLength = 0;
        long adAllLength = -1;
        int mainPos = 0;
        int currentPos = super.getCurrentPosition();

        // 更新上一个广告的状态,读取当前广告的时长
        List<AdMedia> adMedias;
        if(null != adInfo){
            adMedias = adInfo.getPosTVCMedias();
            if(null != adMedias && adMedias.size() > 0){
                if(currentAdIndex > 0 && currentAdIndex <= adMedias.size())
                    adMedias.get(currentAdIndex-1).setCurrentState(AdMedia.PlayState.PLAYEND);
                if(currentAdIndex < adMedias.size()){   // 容错
                    adLength = adMedias.get(currentAdIndex).getLenth();
                    adAllLength = adMedias.get(currentAdIndex).getAllLength();
                }
            }
        }

        // adAllLength stays -1 when the index is past the pre-roll list, and that is how the
        // content is recognised.
        if(adAllLength != -1){
            if (currentPos - adLength * 1000 < 0) {
                if (currentPos > 0) {
                    adState = AdMedia.PlayState.PLAYING;
                } else {
                    adState = AdMedia.PlayState.PLAYSTART;
                }
                adCurrentPos = currentPos;
            } else {
                adState = AdMedia.PlayState.PLAYEND;
            }
        } else {
            mainPos = currentPos;
        }

        // 更新广告播放视图,当前播放状态
        if(null != adInfo){
            adMedias = adInfo.getPosTVCMedias();
            if(null != adMedias && adMedias.size() > 0 && adMedias.size() > currentAdIndex){
                adMedias.get(currentAdIndex).setCurrentState(adState);
                adMedias.get(currentAdIndex).setPlayTime(adCurrentPos);
            }
        }

        // 计算广告剩余时间
        long adLeftTime = 0;
        if(adCurrentPos != -1){
            // The time left is counted over the pre-rolls from the current one on, with the
            // current ad's length taken for each earlier one. Example: all 45 s, each 15 s, index
            // 1 and 4000 ms in gives (45-15)*1000-4000 = 26000 ms, so 26.
            adLeftTime = Math.round(((adAllLength-currentAdIndex*adLength)*1000-adCurrentPos) / 1000f);
        }

        // 续播广告
        String adPlayFrom = "ok";
        // The countdown restarts when the pre-roll is marked as started or when a resume seek has
        // completed. adPlayFrom is only logged.
        if (preRollListener != null && null != adInfo && adInfo.continuePlayAd && (preRollListener.getPlayerState() == AdPosTVCListener.AdPlayerState.START || (canResumeAd && allowContinue))) {
            adPlayFrom = (preRollListener.getPlayerState() == AdPosTVCListener.AdPlayerState.START ? "from order buy" : "from anthor page");
            if(null != adInfo && adCurrentPos > adInfo.continueAdPos){
                adInfo.continueAdPos = adCurrentPos;
                preRollListener.startMultiCountdown(player, currentAdIndex, (int)adLeftTime, false);
            }
        }

        Log.e(tag, ">>>多播放串:"+">>>currentPos:"+currentPos+">>>正片播放位置:"+mainPos+">>>广告当前索引:"+currentAdIndex+">>>广告播放进度:"+adCurrentPos+">>>广告剩余时间:"+adLeftTime+">>>广告状态:"+adState.getValue()+">>>来源:"+adPlayFrom);
        return new int[]{mainPos, (int)adLeftTime};
    }

    @Override
    public void onPause(boolean isAllowShowAd) {
        Log.e(tag, "onPause>>>>");
        AdLogger.error("AdEpgPlayerController onPause() , isAllowShowAd = "+isAllowShowAd);
        AdLogger.error("AdEpgPlayerController , onPause() , isShowTVD = " + sceneShowing + " , isShowTVC = "+preRollShowing + " , isShowTVCMiddle = "+middleShowing);
        this.paused = true;

        super.onPause(isAllowShowAd);

        if (preRollShowing && preRollListener != null) {
            // Cleared so position polling does not restart the countdown until a later seek
            // completes.
            canResumeAd = false;
            preRollListener.setPlayerState(AdPosTVCListener.AdPlayerState.PAUSE);
            preRollListener.openDetail();
        }
        if(middleShowing){
            if(middleListener != null){
                middleListener.pause();
            }
        } else if(sceneShowing && sceneListener != null){
            sceneListener.open();
        }

        if (!loadingShowing && !sceneShowing && !preRollShowing && !middleShowing && !pauseAdShowing && pauseListener != null){
            if (isAllowShowAd) {
                pauseListener.showPauseAd();
                pauseAdShowing = true;
            } else {
                pauseAdShowing = false;
            }
        }
    }

    @Override
    public void onStart(){
        Log.e(tag, "onStart>>>>");
        AdLogger.error("AdEpgPlayerController , onStart():播放器暂停-->重新播放");
        paused = false;
        if (pauseListener != null) {
            pauseListener.stop();
            pauseAdShowing = false;
        }

        if(null != exitListener){
            uiController.setCanExit(false);
        }
        if (preRollShowing && !paused) {
            canResumeAd = false;
            if (adInfo != null) {
                adInfo.continuePlayAd = true;
            }
            if (preRollListener != null) {
                preRollListener.setPlayerState(AdPosTVCListener.AdPlayerState.START);
            }
        }
        super.onStart();
    }

    @Override
    public void onStart(int seekTo){
        Log.e(tag, "onStart>>>position:"+seekTo+">>>>>"+seekTo/1000+">>>"+CommonUtils.formatDuration(seekTo/1000));
        started = true;
        if(null != adInfo && adInfo.playPositive()){
            uiController.setCanSeek(true);
            uiController.onMovieStart();
        }
        // In multi-URL mode at the pre-roll count the current item is the content, so the movie UI
        // starts.
        if("1".equals(urlType)){
            if(preRollListener != null){
                if(currentAdIndex == adInfo.getAdPosTVCSize()){
                    if(null != uiController){
                        uiController.onMovieStart();
                    }
                }
            }
        }

        super.onStart();

        startPosition = seekTo;

        // Only a timer built by startMergedTimer or startSliceTimer can be scheduled here, and
        // only once until resetUI runs.
        if (!timerStarted) {
            if(null != timer){
                timer.schedule(timerTask, 0, 1000);
                timerStarted = true;
            }
        }

        if(null != adInfo && !adInfo.playPositive()){
            adInfo.continueAdPos = 0;
            if("0".equals(urlType)){
                boolean continuePlay = false;
                List<AdMedia> adMedias;
                if(null != adInfo){
                    adMedias = adInfo.getPosTVCMedias();
                    if(null != adMedias && adMedias.size() > 0){
                        // A PLAYING state recorded by computeSinglePlayerPosition means the
                        // pre-roll was interrupted. The stream is sought back to its play time
                        // instead of restarting the countdown.
                        if(adMedias.get(currentAdIndex).getCurrentState() == AdMedia.PlayState.PLAYING){
                            continuePlay = true;
                            seekTo = (int)adMedias.get(currentAdIndex).getPlayTime();
                            adInfo.continuePlayAd = continuePlay;
                        }
                    }
                }

                if(null != adInfo && adInfo.continuePlayAd && null != uiController){    // 续播广告
                    Log.e(tag, "单播放串广告即将进行续播操作正在Seek到:"+seekTo);
                    uiController.setCanSeek(false);
                    canResumeAd = false;
                    // This goes straight to the player, bypassing onSeek and its pre-roll shift.
                    player.originalSeek(seekTo);
                } else {
                    if(preRollListener != null){
                        // With nothing to resume, the countdown starts from the full pre-roll
                        // length.
                        preRollListener.startCountdown(preRollListener.getAdLength(), true);
                    }
                }
            } else if("1".equals(urlType)){
                boolean continuePlay = false;
                List<AdMedia> adMedias;
                if(null != adInfo){
                    adMedias = adInfo.getPosTVCMedias();
                    if(null != adMedias && adMedias.size() > 0){
                        // Only the entry at currentAdIndex can trigger a resume. continuePlayAd is
                        // overwritten with the outcome, true or false.
                        for(AdMedia media : adMedias){
                            int index = adMedias.indexOf(media);
                            if(media.getCurrentState() == AdMedia.PlayState.PLAYING && currentAdIndex == index){
                                seekTo = (int)media.getPlayTime();
                                continuePlay = true;
                                break;
                            }
                        }
                        adInfo.continuePlayAd = continuePlay;
                    }
                }

                if(null != adInfo && adInfo.continuePlayAd && null != uiController){

                    Log.e(tag, String.format("多播放串广告第%d个即将进行续播操作正在Seek到%d", currentAdIndex, seekTo));
                    canResumeAd = false;
                    uiController.setCanSeek(false);
                    player.originalSeek(seekTo);
                } else {

                    // adUrlType is refreshed from the media at the current index, since each
                    // pre-roll URL carries its own type.
                    if(null != preRollListener && null != preRollListener.getAdPos()
                            && null != preRollListener.getAdPos().mediaInfoList && preRollListener.getAdPos().mediaInfoList.size() > currentAdIndex){
                        if(null != preRollListener.getAdPos().mediaInfoList.get(currentAdIndex)){
                            adUrlType = preRollListener.getAdPos().mediaInfoList.get(currentAdIndex).getAdurltype();
                        }
                    }
                    if("1".equals(adUrlType)){
                        if(currentAdIndex < adInfo.getAdPosTVCSize()){
                            if(preRollListener != null){
                                preRollListener.startMultiCountdown(player, currentAdIndex, -1, true);
                            }
                            if(null != uiController){
                                uiController.setCanSeek(false);
                            }
                        } else if(currentAdIndex == adInfo.getAdPosTVCSize()){
                            if(null != uiController){
                                uiController.setCanSeek(true);
                            }
                        }
                    } else if("2".equals(adUrlType)){

                    } else if("3".equals(adUrlType)){

                    }
                }
            }
        } else {
            // For content, a non-zero start position goes through the UI's seek; zero needs no
            // seek.
            if(0!=seekTo){
                if(null != uiController){
                    uiController.setCanSeek(true);
                    uiController.onSeek(seekTo);
                }
            }
        }
    }

    /**
     * Builds, without scheduling, the timer used when the content is prepared by itself. Each tick
     * reads the raw position in seconds. It posts the scene message, then a middle message inside
     * a middle slice or a movie message otherwise. No pre-roll offset applies here.
     */
    private void startSliceTimer(){
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (player != null) {
                    mediaPosition = player.originalGetCurrentPosition() / 1000;
                    AdLogger.debug("AdEpgPlayerController , createTimerByUnMerger() , mMediaPlayerCurrentPosition = " + mediaPosition);
                    if(mediaPosition >= 0){
                        // TVD 片中场景广告
                        if(sceneListener != null){
                            Message msg = Message.obtain();
                            msg.what = MSG_AD_SCENE_SICRRES;
                            msg.obj = "msg_tvd_showing";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        }

                        // With only the no-middle-ad entry, every tick reports movie.
                        if(slices.size() == 1){
                            Message msg = Message.obtain();
                            msg.what = MSG_MOVIE_SHOW;
                            msg.obj = "msg_movie_show";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        } else {
                            for(Slice slice : slices){

                                // Both ends are inclusive. The one-second gaps built in
                                // setupAdPositions keep adjacent ranges from both matching.
                                if (mediaPosition >= slice.mStartTime && mediaPosition <= slice.mEndTime) {
                                    if(slice.mIsTVCMiddle) {
                                        Message msg = Message.obtain();
                                        msg.what = MSG_AD_MIDDLE_SHOW;
                                        msg.obj = "msg_tvc_middle_show";
                                        msg.arg1 = mediaPosition;
                                        handler.sendMessage(msg);
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.what = MSG_MOVIE_SHOW;
                                        msg.obj = "msg_movie_show";
                                        msg.arg1 = mediaPosition;
                                        handler.sendMessage(msg);
                                    }
                                }
                                // The open-ended last movie slice has an end of -1, which the
                                // range test above never matches, so it is caught here.
                                if (mediaPosition >= slice.mStartTime && slice.mEndTime == -1 && !slice.mIsTVCMiddle) {
                                    Message msg = Message.obtain();
                                    msg.what = MSG_MOVIE_SHOW;
                                    msg.obj = "msg_movie_show";
                                    msg.arg1 = mediaPosition;
                                    handler.sendMessage(msg);
                                }

                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Builds, without scheduling, the timer for merged mode. Each tick posts the raw ms position
     * for MSG_AD_TVC_CURRENT_POSITON one second later. Up to preRollLength seconds the stream
     * counts as pre-roll. Past that point it posts scene, pre-roll-end and movie or middle
     * messages in the same way as the slice timer.
     */
    private void startMergedTimer(){
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (player != null) {
                    int srcPos = player.originalGetCurrentPosition();
                    AdLogger.debug("AdEpgPlayerController , createTimerByMerger() , mediaPlayer original position = " + srcPos);
                    mediaPosition = srcPos / 1000;
                    AdLogger.debug("AdEpgPlayerController , createTimerByMerger() , mediaPlayer position = " + mediaPosition + " , TVC Ad allLength = " + preRollLength);

                    handler.sendMessageDelayed(handler.obtainMessage(MSG_AD_TVC_CURRENT_POSITON, srcPos), 1000);

                    // TVC 前贴广告
                    if (mediaPosition <= preRollLength && mediaPosition >= 0) {
                        if (preRollListener != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_AD_LOADING_DISMISS;
                            msg.obj = "msg_tcv_showing";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        }
                    } else if (mediaPosition > preRollLength) {
                        // TVD 片中场景广告
                        if (sceneListener != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_AD_SCENE_SICRRES;
                            msg.obj = "msg_tvd_showing";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        }

                        if (preRollShowing && preRollListener != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_AD_PRE_ROLL_DISMISS;
                            msg.obj = "msg_tcv_show_end";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        }

                        if(slices.size() == 1){
                            Message msg = Message.obtain();
                            msg.what = MSG_MOVIE_SHOW;
                            msg.obj = "msg_movie_show";
                            msg.arg1 = mediaPosition;
                            handler.sendMessage(msg);
                        } else {
                            for(Slice slice : slices){

                                if (mediaPosition >= slice.mStartTime && mediaPosition <= slice.mEndTime) {
                                    if(slice.mIsTVCMiddle) {
                                        Message msg = Message.obtain();
                                        msg.what = MSG_AD_MIDDLE_SHOW;
                                        msg.obj = "msg_tvc_middle_show";
                                        msg.arg1 = mediaPosition;
                                        handler.sendMessage(msg);
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.what = MSG_MOVIE_SHOW;
                                        msg.obj = "msg_movie_show";
                                        msg.arg1 = mediaPosition;
                                        handler.sendMessage(msg);
                                    }
                                }
                                if (mediaPosition >= slice.mStartTime && slice.mEndTime == -1 && !slice.mIsTVCMiddle) {
                                    Message msg = Message.obtain();
                                    msg.what = MSG_MOVIE_SHOW;
                                    msg.obj = "msg_movie_show";
                                    msg.arg1 = mediaPosition;
                                    handler.sendMessage(msg);
                                }

                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Decides what the back key closes, checking in this order: a pending exit ad, the loading ad,
     * the pre-roll, a scene ad over a middle ad, a middle ad, the pause ad, a player not yet
     * started, then a playing one. Loading and pre-roll end the playback at once, and the pause
     * and scene overlays are simply closed. During a middle ad or playback the exit ad is shown
     * first when one exists. traceType records the branch for the log in onKeyDown.
     */
    private void handleBackKey(){
        AdLogger.error("AdEpgPlayerController , onClickKeyBack()");

        if (exitPending) {
            traceType = "0";
        } else if (loadingShowing && loadingListener != null) {
            traceType = "1";
            loadingShowing = false;
            loadingListener.stop();
            loadingShowing = false;
            // The player is stopped, reset and advanced before the UI is told to exit.
            onStop();
            onReset();
            playNextAd();
            uiController.onExit();
        } else if (preRollShowing && preRollListener != null) {
            traceType = "2";
            preRollShowing = false;
            preRollListener.hide(true);
            onStop();
            onReset();
            playNextAd();
            uiController.onExit();
        } else if(middleShowing && sceneShowing && sceneListener != null){
            traceType = "3";
            sceneListener.stop();
            sceneShowing = false;
        } else if(middleShowing && !sceneShowing){
            middleShowing = false;
            if(!exitPending && exitListener != null){
                traceType = "4.1";
                exitListener.show();
            } else {
                traceType = "4.2";
                onStop();
                onReset();
                playNextAd();
                uiController.onExit();
            }
        } else if (pauseAdShowing) {
            traceType = "5";
            pauseAdShowing = false;
            if (pauseListener != null) {
                pauseListener.stop();
            }
        } else if (!loadingShowing && !started) {
            traceType = "6";
            onStop();
            onReset();
            playNextAd();
            if(null != uiController){
                uiController.onExit();
            }
        } else if (!loadingShowing && !preRollShowing && !middleShowing && !pauseAdShowing && started) {
            if (sceneShowing && sceneListener != null) {
                traceType = "7.1";
                sceneShowing = false;
                sceneListener.stop();
            } else if(!exitPending && exitListener != null){
                // The flag is set before showing, so a second back press falls into the first
                // branch and only records its trace.
                exitPending = true;
                traceType = "7.2";
                exitListener.show();
            }  else {
                traceType = "9999";
                onStop();
                onReset();
                playNextAd();
                if(null != uiController){
                    uiController.onExit();
                }
            }
        } else {
            traceType = "9999";
            onStop();
            onReset();
            playNextAd();
            if(null != uiController){
                uiController.onExit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        AdLogger.debug("AdEpgPlayerController , onKeyDown() , keyCode = "+keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackKey();
                AdLogger.error("AdEpgPlayerController , onClickKeyBack() , traceLogTpye = "+traceType);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (sceneShowing) {
                    sceneListener.open();
                } else if (preRollShowing) {
                    preRollListener.openDetail();
                }
                break;
        }

        return super.onKeyDown(keyCode);
    }

    @Override
    public boolean onKeyBack() {
        if (pauseAdShowing) {
            pauseAdShowing = false;
            if (pauseListener != null)
                pauseListener.stop();
            return true;
        }

        return false;
    }

    @Override
    public boolean onError(Runnable appListenerTask, int what, int extra) {
        try{
            Log.e(tag, "onError");
            AdLogger.error("AdEpgPlayerController , onError() , what = " + what + " , extra = " + extra);

            if("0".equals(urlType)){
                if(null != appListenerTask){
                    appListenerTask.run();
                }
            }else {
                // The base player is reset only while pre-rolls are still due.
                if(null != adInfo && !adInfo.playPositive()){
                    super.onReset();
                }
                if("1".equals(urlType) && null != adInfo && adInfo.isValidMutilPlayUrl()){
                    if(currentAdIndex < adInfo.getAdPosTVCSize()){
                        currentAdIndex++;
                        resetUI(false, "onError(3)");
                        // Once the index reaches the pre-roll count, playNextAd prepares the
                        // content.
                        if(currentAdIndex < adInfo.adUrls.size()){
                            prepareTvcAd(adInfo.adUrls.get(currentAdIndex).url, currentAdIndex);
                        } else if(currentAdIndex == adInfo.getAdPosTVCSize()){
                            playNextAd();
                        }
                    } else if(currentAdIndex == adInfo.getAdPosTVCSize()){
                        currentAdIndex++;
                        resetUI(true, "onError(4)");
                        loadingListener = null;
                        preRollListener = null;
                        startSliceTimer();
                        invokeSuperPrepare(adXml, adParams);
                    } else if(currentAdIndex > adInfo.getAdPosTVCSize()) {
                        if(null != appListenerTask){
                            appListenerTask.run();
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCompletion(Runnable appListenerTask){
        Log.e(tag, "onCompletion>>>>");
        AdLogger.error("AdEpgPlayerController , onCompletion(Runnable appListenerTask)");

        Log.e(tag, "播放结束>>>>:"+ DateUtils2.getNowDateTime());
        if("0".equals(urlType)){
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerTask = null;
            }

            super.onCompletion(appListenerTask);
        } else if("1".equals(urlType)){
            currentAdIndex++;
            if(currentAdIndex < adInfo.getAdPosTVCSize()){
                if(preRollListener != null)
                    preRollListener.complete();
                onReset();
                playNextAd();
            } else if(currentAdIndex == adInfo.getAdPosTVCSize()){
                if(preRollListener != null){
                    preRollListener.complete();
                }
                onReset();
                playNextAd();
            } else if(currentAdIndex > adInfo.getAdPosTVCSize()){
                super.onCompletion(appListenerTask);
            }
        }
    }

    @Override
    public void onPrepared(Runnable appListenerTask){
        if(adPlayingFirst){
            super.onPrepared(appListenerTask);
        } else {
            this.onStart(startPosition);
        }
        // Cleared after one use.
        adPlayingFirst = false;
        Log.e(tag, "播放开始>>>>:"+DateUtils2.getNowDateTime());
    }

    @Override
    public boolean onInfo(int what, int extra){
        AdLogger.error("AdEpgPlayerController , onInfo() , what = "+what+" , extra = "+extra);
        switch(what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if(preRollShowing && "0".equals(urlType) && preRollListener != null){
                    preRollListener.setPlayerState(AdPosTVCListener.AdPlayerState.PAUSE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if(preRollShowing && "0".equals(urlType) && preRollListener != null){
                    preRollListener.setPlayerState(AdPosTVCListener.AdPlayerState.START);
                }
                break;
        }
        return true;
    }

    @Override
    public void release(){
        super.release();
    }

    @Override
    public void releaseAdResource() {
        adInfo = null;
        currentAdIndex = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSeekComplete() {
        canResumeAd = true;
        if(null != adInfo && adInfo.continuePlayAd){
            Log.e(tag, "广告续播操作Seek操作完成");
            if("0".equals(urlType)){
                if(!allowContinue){
                    int[] pos = computeSinglePlayerPosition();
                    Log.e(tag, "广告续播操作Seek操作完成>>"+"将从"+pos[1]+"秒继续播放");
                    if(preRollListener != null)
                        preRollListener.startCountdown(pos[1],true);
                }
            } else if("1".equals(urlType)){
                if(!allowContinue){
                    int[] pos = computeMultiPlayerPosition();
                    Log.e(tag, "广告续播操作Seek操作完成>>"+pos[1]+"秒继续播放");
                    if(currentAdIndex < adInfo.getAdPosTVCSize()){
                        if(preRollListener != null){
                            preRollListener.startMultiCountdown(player, currentAdIndex, pos[1], true);
                        }
                        if(null != uiController){
                            uiController.setCanSeek(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSeek(int seekTo){
        Log.e(tag, "onSeek>>>>position:"+seekTo);
        if(seekTo < 0){
            seekTo = 0;
        }
        if("0".equals(urlType)){
            seekPosition = seekTo+(preRollLength==0?0:preRollLength*1000);
        } else {
            seekPosition = seekTo;
        }
        if(slices.size()>1){
            for(Slice slice : slices){
                // Slice bounds are whole seconds, so the ms target is divided by 1000 before
                // comparing.
                if(seekPosition / 1000 >= slice.mStartTime && seekPosition / 1000 <= slice.mEndTime && slice.mIsTVCMiddle){
                    seekPosition = slice.mStartTime * 1000;
                    uiController.setCanSeek(false);
                }
            }
        }
        super.onSeek(seekPosition);
    }

    @Override
    public int getDuration() {
        int duration = 0;
        if (preRollLength != -1) {
            if("0".equals(urlType)){
                duration =  super.getDuration() - preRollLength * 1000;
            }else if("1".equals(urlType)){
                if(null == adInfo || !adInfo.playPositive()){
                    return duration;
                }
                duration = super.getDuration();
            }
        } else {
            duration = super.getDuration();
        }
        Log.e(tag, "getDuration>>>duration:"+duration);
        return duration;
    }

    @Override
    public int getCurrentPosition(){
        int currentPos = 0;
        if("0".equals(urlType)){
            currentPos = computeSinglePlayerPosition()[0];
        } else {
            currentPos = computeMultiPlayerPosition()[0];
        }
        return currentPos;
    }

    @Override
    public void onReset() {
        AdLogger.error("AdEpgPlayerController , onReset() , mIsShowMovieOrMiddle = "+showMovieOrMiddle);
        super.onReset();
        if(showMovieOrMiddle){
            handler.sendEmptyMessage(MSG_AD_PRE_ROLL_END);
        }
    }

    @Override
    public void init(Context context, IAdPlayer player, IAdPlayerUIController uiController, AdRegister adRegister) {
        super.init(context, player, uiController, adRegister);
        handler = new AdPlayerHandler(this, Looper.getMainLooper());
        this.adRegister2 = adRegister;
    }

    @Override
    public void smallScreen() {
        AdLogger.error("AD SDK Listener>>>>>smallScreen");
        isFullScreen = false;
        if(sceneListener != null){
            sceneListener.listenerScreen(false);
        }
        if(preRollListener != null){
            preRollListener.setFullScreen(false);
        }
    }

    @Override
    public void fullScreen() {
        AdLogger.error("AD SDK Listener>>>>>fullScreen");
        isFullScreen = true;
        if(sceneListener != null){
            sceneListener.listenerScreen(true);
        }
        if(preRollListener != null){
            preRollListener.setFullScreen(true);
        }
    }

    @Override
    public void onPrepare(Ad ad, Map<String, String> params) {
        // Cleared so onReset posts no MSG_AD_PRE_ROLL_END until the new stream reaches a movie or
        // middle slice.
        showMovieOrMiddle = false;
        resetUI(true, "onPrepare");
        preRollListener = null;
        loadingListener = null;
        pauseListener = null;
        middleListener = null;
        sceneListener = null;
        exitListener = null;
        adParams = params;
        AdLogger.debug("AdEpgPlayerController , onPrepare() , mAdRegister = " + adRegister);
        if (adRegister != null && adRegister.defaultadinf != null) {
            AdLogger.debug("AdEpgPlayerController-->onPrepare-->mAdRegister check ok");
            requestAdData(ad);
        } else {
            AdLogger.debug("注册接口失败,没有广告,直接播放正片");
            isLoading = false;
            invokeSuperPrepare(TextUtils.isEmpty(ad.getAdxml())?ad.getAdXml2():ad.getAdxml(), params);
            if(uiController != null){
                uiController.setCanExit(true);
                uiController.setCanSeek(true);
            }
        }
    }

    @Override
    public void onPrepare(String adXml, Map<String, String> params) {
        AdLogger.info("AdEpgPlayerController , onPrepare() , adXml length = " + adXml.length());
        showMovieOrMiddle = false;
        resetUI(true, "onPrepare");
        preRollListener = null;
        loadingListener = null;
        pauseListener = null;
        middleListener = null;
        sceneListener = null;
        this.adXml = adXml;
        adParams = params;
        adPlayingFirst = true;
        AdLogger.debug("AdEpgPlayerController , onPrepare() , mAdRegister = " + adRegister);
        if (adRegister != null&&adRegister.defaultadinf != null) {
            AdLogger.debug("AdEpgPlayerController-->onPrepare-->mAdRegister check ok");
            requestAdDataFromXml(adXml);
        }else{
            AdLogger.debug("注册接口失败,没有广告,直接播放正片");
            isLoading = false;

            loadAdXmlAndPrepare(adXml, params);
        }
    }

    /**
     * Runs on the main looper and applies messages from the timers and the parse callbacks to the
     * controller. It holds the controller weakly and drops messages once the controller, its UI
     * controller or its player is gone.
     */
    class AdPlayerHandler extends Handler {
        WeakReference<AdEpgPlayerController> controller;

        AdPlayerHandler(AdEpgPlayerController controller, Looper looper) {
            super(looper);
            this.controller = new WeakReference<AdEpgPlayerController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            final AdEpgPlayerController epgController = controller.get();
            if (epgController == null || epgController.uiController == null || epgController.player == null)
                return;

            AdLogger.info("AdEpgPlayerController , handler what = " + msg.what + " , obj = "+msg.obj);

            switch (msg.what) {
                case MSG_AD_INITED:
                    // && binds tighter than ||. Merged mode, or multi-URL mode without valid URLs,
                    // starts the merged timer and prepares adXml now. Valid multi-URL mode waits
                    // for preparePlay to prepare the first pre-roll.
                    if ("0".equals(epgController.urlType) || "1".equals(epgController.urlType) && null != epgController.adInfo && !epgController.adInfo.isValidMutilPlayUrl()) {
                        epgController.startMergedTimer();

                        epgController.invokeSuperPrepare(epgController.adXml, epgController.adParams);
                    }
                    // A loading ad locks exit and defers preparePlay to its end. Without one,
                    // preparePlay runs at once.
                    if (epgController.loadingListener != null) {
                        epgController.uiController.setCanExit(false);
                        epgController.loadingListener.setAdPosStatusListener(new AdPosBaseListener.AdPosStatusCallback() {
                            @Override
                            public void onAdStart() {
                                AdLogger.debug("AdPosLoadingListener , onAdStart()");
                                epgController.loadingShowing = true;
                                epgController.isLoading = true;
                                epgController.dispatchEvent(new AdEvent(AdEvent.AdType.LOADING, AdEvent.AdStatus.AD_START));
                            }

                            @Override
                            public void onAdEnd() {
                                AdLogger.debug("AdPosLoadingListener , onAdEnd()");
                                epgController.loadingShowing = false;
                                epgController.isLoading = false;
                                epgController.dispatchEvent(new AdEvent(AdEvent.AdType.LOADING, AdEvent.AdStatus.AD_END));
                                epgController.preparePlay();
                            }
                        });
                        if (epgController.loadingListener != null) {
                            epgController.loadingListener.show();
                        }
                    } else {
                        epgController.preparePlay();
                    }
                    break;
                case MSG_MOVIE_SHOW:
                    epgController.showMovieOrMiddle = true;
                    // Leaving a middle ad sends position 0 to its listener before the real
                    // position below.
                    if(epgController.middleShowing && epgController.middleListener != null){
                        epgController.middleShowing = false;
                        epgController.middleListener.updatePosition(0);
                    }
                    epgController.middleShowing = false;
                    epgController.preRollShowing = false;
                    if(epgController.uiController != null) {
                        epgController.uiController.setCanExit(false);
                        epgController.uiController.setCanSeek(true);
                    }
                    if(epgController.middleListener != null && epgController.uiController != null) {
                        epgController.middleListener.updatePosition(epgController.mediaPosition);
                    }
                    break;
                case MSG_AD_MIDDLE_SHOW:
                    epgController.showMovieOrMiddle = true;
                    if(epgController.middleListener != null && epgController.uiController != null){
                        epgController.middleShowing = true;
                        epgController.uiController.setCanExit(false);
                        epgController.uiController.setCanSeek(false);
                        epgController.middleListener.updatePosition(epgController.mediaPosition);
                    }
                    break;
                case MSG_AD_SCENE_SICRRES:
                    // start decides whether the scene ad is up at this second, and the position in
                    // seconds is also stored in seekPosition. While the ad is up, the result of
                    // notice replaces the result of start.
                    if(!epgController.sceneShowing){
                        if(epgController.sceneListener != null && epgController.player != null){
                            epgController.sceneShowing = epgController.sceneListener.start(msg.arg1);
                            epgController.seekPosition = msg.arg1;
                        }
                    } else {
                        if (epgController.sceneListener != null && epgController.player != null) {
                            epgController.sceneShowing = epgController.sceneListener.start(msg.arg1);
                            epgController.sceneShowing = epgController.sceneListener.notice(msg.arg1);
                        }
                    }
                    break;
                case MSG_AD_TVC_CURRENT_POSITON:
                    if(null != epgController.player && null != epgController.preRollListener && "0".equals(epgController.urlType)) {
                        epgController.lastPosition = (Integer) msg.obj;
                        epgController.player.originalGetCurrentPosition();
                    }
                    break;
                // Posted by onReset, this runs the full reset on the main looper.
                case MSG_AD_PRE_ROLL_END:
                    AdEpgPlayerController.this.resetUI(true, "1");
                    break;
                default:
                    break;
            }
        }
    }


}
