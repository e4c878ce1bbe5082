/*
 * Runs a TV video player view. It fetches a title's film sets, picks an episode and a resolution,
 * checks whether the viewer may watch all of it, and drives a media player through preparation,
 * start, seeking, preview limits and completion. Data flows from play() or play(MovieListRet)
 * through onMovie and filmMovieRet into player(), which asks the presenter for watch history;
 * onLastPlayTime then calls playerWithOutHistory, which fetches play-check info on a background
 * thread and hands it to preparePlay. The media player reports back through listener callbacks
 * such as onPrepared, onMovieStart, onSeekComplete, onError and onCompletion, while remote keys,
 * EventBus events and click handlers move shared flags such as lastTime, canSeek, isLimitVideo and
 * adStatus. Purchases run from gotoVip or buySingleFilm to an order number, then toPay and
 * onPlayResult. The host must call initActivity and an init method before playing, and forward
 * onPause, onResume, onDestroy and key events.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pridelix.wsplayersdk.player.BitStream;
import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.broadcast.BroadcastUtils;
import com.selnolix.mirono.video.broadcast.bean.ChangeVideoStateEvent;
import com.selnolix.mirono.video.broadcast.bean.FinishVideoPlayEvent;
import com.selnolix.mirono.video.broadcast.bean.NetChangeEvent;
import com.selnolix.mirono.video.broadcast.bean.VideoSeekEvent;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.AutoFeedback.LocalOrder;
import com.selnolix.mirono.video.module.AutoFeedback.LocalWatch;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.view.FeedBackActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.Main.recommend.PlayRecord;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Order.view.OrderPakageActivity;
import com.selnolix.mirono.video.module.Order.view.OrderVipActivity;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayerExtra;
import com.selnolix.mirono.video.module.VideoPlayer.bean.RESOLUTION;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.VMathADPresenter;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.VideoPlayExceptionStatistics;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.VideoPlayThreadPool;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.VideoPlayer2Presenter;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.DensityUtils;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUserInfoUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.VideoToast;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.belsalio.sdk.core.base.AdEvent;
import com.vo.sdk.VPlay;
import com.vo.sdk.bean.UniPayResult;
import com.vo.sdk.selnolix.SelnolixMediaPlayer;
import com.vo.sdk.selnolix.SelnolixMediaPlayerListener;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.ProductInfo;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view the presenter updates and as the media player's listener, so player callbacks
 * and key handlers read and write the same state fields.
 */
public class SelnolixVideoView extends RelativeLayout implements VideoPlayer2View, SelnolixMediaPlayerListener {
    private static String TAG = "SelnolixMirono - SelnolixVideoView";
    private static final String SINGLE_CLICK_FILM = "SingleClickFilm";

    /**
     * Bound in the constructor; onDestroy sets it to null on a pool thread after release, which is
     * why several callbacks check it for null first.
     */
    @BindView(R.id.mironoMediaPlayer)//视频播放器
            SelnolixMediaPlayer mironoMediaPlayer;

    //视频播放相关
    @BindView(R.id.exit_video)//退出视频
            TextView errorExitVideo;
    @BindView(R.id.net_speed)//网络加载的界面
            TextView netTextView;
    @BindView(R.id.play_status_icon)//播放/暂停按钮
            Button playPauseBtn;
    @BindView(R.id.loading)//加载视频界面
            LottieAnimationView loadingView;


    /**
     * Only one of the two episode panels is ever inflated, by init or initMtype depending on
     * videoType; the other panel field stays null, and the null checks across the class rely on
     * that.
     */
    @BindView(R.id.video_tv_series_view_sub)
    ViewStub tvSeriesViewStub;
    TVSeriesView tvSeriesView;
    @BindView(R.id.video_variety_view_sub)
    ViewStub varietyViewStub;
    VarietyView varietyView;

    @BindView(R.id.video_seek_bar)//进度条
            SeekBar seekBar;
    @BindView(R.id.video_time)//时间
            TextView viewTime;
    @BindView(R.id.seek_icon)//手动滑动
            ImageView seekIcon;

    /**
     * Passed to the VMathADPresenter constructor.
     */
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;

    /**
     * Set by initActivity; many paths call finish, setTrackVisiblity or bindFocusView on it
     * without a null check, so initActivity must run before playback or key handling.
     */
    private TrackBaseActivity activity;
    @BindView(R.id.skip_head)//跳过片头
            CheckBox skipCheckBox;
    @BindView(R.id.video_title)//电影名字
            TextView videoTitle;
    @BindView(R.id.video_top_title)
    TextView videoTopTitle;
    @BindView(R.id.video_top_title2)
    TextView videoTopTitle2;
    @BindView(R.id.feed_back_text)
    TextView feedbackText;

    @BindView(R.id.video_error_root)//播放器异常界面
            LinearLayout videoErrorLayout;
    @BindView(R.id.video_error_msg)//播放器异常内容
            TextView videoErrorMsg;

    @BindView(R.id.video_buy_tip_layout)//需要购买影片界面
            RelativeLayout videoBuyTipLayout;
    @BindView(R.id.video_buy_tip)
    TextView videoBuyTip;
    @BindView(R.id.video_no_vip_tip_2)
    TextView videoNoVipTip;
    @BindView(R.id.video_open_vip)//开通会员
            TextView videoOpenVip;
    @BindView(R.id.video_price)//单点购买价格
            TextView videoPrice;

    /**
     * Index 0 carries the preview message that updateNoVipTip and showBuyFilm rewrite; indexes 1
     * to 3 are shown only in full screen.
     */
    @BindViews({R.id.video_no_vip_tip_1, R.id.video_no_vip_tip_2, R.id.video_no_vip_tip_3, R.id.video_no_vip_tip_4})
    List<TextView> noVipTips;//预览提示，这几项文字的提示内容相关
    @BindView(R.id.video_no_vip_control_layout)//这几项提示文字的背景相关
            RelativeLayout noVipControlLayout;

    @BindView(R.id.video_history_position_tip_text)//有播放记录的一个窗口，显示用的
            TextView historyPositionTipText;
    @BindView(R.id.setting_layout)//设置界面
            RelativeLayout settingLayout;
    @BindView(R.id.video_history_position_tip_layout)
    RelativeLayout historyTipLayout;
    @BindView(R.id.scale_setting_layout)//缩放
            RelativeLayout scaleSettingLayout;
    @BindView(R.id.resolution_setting_layout)//清晰度相关
            RelativeLayout resolutionSettingLayout;
    @BindView(R.id.resolution)//清晰度按钮
            RelativeLayout resolution;
    @BindView(R.id.loading_layout)
    RelativeLayout ladingLayout;

    /**
     * Index order is 4K, 1080, 720, 480, and resolutionTags follows the same order;
     * setResolutionUI, onResolution and the four resolution click handlers all address these lists
     * by that index.
     */
    @BindViews({R.id.video_4k, R.id.video_1080, R.id.video_720, R.id.video_480})//四个清晰度的相关按钮
            List<RelativeLayout> resolutionLayouts;
    @BindViews({R.id.video_4k_tag, R.id.video_1080_tag, R.id.video_720_tag, R.id.video_480_tag})
    List<CheckBox> resolutionTags;

    /**
     * Index 0 is 16:9 and index 1 is 4:3, matching scaleType values 1 and 2.
     */
    @BindViews({R.id.scale_16_9, R.id.scale_4_3})//缩放相关按钮
            List<RelativeLayout> scalesLayout;
    @BindViews({R.id.scale_16_9_tag, R.id.scale_4_3_tag})
    List<CheckBox> scaleTags;

    @BindView(R.id.video_player_control_layout)//播放控制层
            RelativeLayout playControlLayout;
    @BindView(R.id.top_title_layout)//播放界面顶部的界面
            RelativeLayout topTitleLayout;

    @BindView(R.id.use_tip)
    TextView useTip;

    protected SelnolixVideoBackListener backListener;
    protected SelnolixVideoPreviewOverListener previewOverListener;

    /**
     * True while the viewer may only preview a paid title; initPlayInfo sets it from the fee and
     * order flag, and most key, seek and history paths check it.
     */
    protected boolean isLimitVideo = false;

    /**
     * Tracks the selected quality so the resolution handlers can return early when the same option
     * is picked again.
     */
    private RESOLUTION resolutionType = RESOLUTION._540;

    /**
     * Sent with the play-check request; playerWithOutHistory replaces it with the cl of the
     * current PlayerExtra.
     */
    private String classify = "500";

    /**
     * Offset in milliseconds gathered by repeated left or right key-downs; onNormalKeyUp applies
     * it on key-up and sets it back to 0.
     */
    private int seekProgress = 0;
    /**
     * Cleared when an ad starts, after a committed seek and on completion; set again on movie
     * start, ad end and seek completion. Seeks and OK-key toggles are refused while it is false.
     */
    private boolean canSeek = false;
    /**
     * Becomes true once onSeekComplete has shown the resume prompt; until then the OK key is
     * blocked whenever lastTime is above 0, so a toggle cannot interfere with the pending resume.
     */
    private boolean hasSeekToHistory = false;
    /**
     * A value of -1 means unset; getFilmSetsBean filters by cl and msid only when they are above
     * 0, and filmMovieRet keeps mid only when it is above 0.
     */
    protected int aid = -1;
    protected int sid = -1;
    protected int cl = -1;
    protected int msid = -1;
    protected int mid = -1;
    protected int treeid = -1;
    /**
     * Holds an MType ordinal; initMtype may overwrite the value given to init once the movie list
     * arrives.
     */
    protected int videoType = 0;
    protected String cpid = "0";
    protected boolean isFullScreen = true;
    protected boolean isInDetail = false;
    private boolean isSupportH265 = false;
    /**
     * Set when available memory was low at construction; onDestroy then starts MainActivity.
     */
    private boolean hasFinishOtherPage = false;
    /**
     * Set by onPause and cleared by onResume; playerWithOutHistory and onPrepared check it, so a
     * start that was under way when the pause came is dropped.
     */
    private boolean isOnPause = false;

    /**
     * 1 means skip the opening; loaded from the SKIP_HEAD preference and turned into the skip
     * string passed to prepareFilm.
     */
    private int skipHeadTag = 1;
    /**
     * 1 selects the 16:9 size and 2 the 4:3 size; initUI applies it on every onPrepared.
     */
    private int scaleType = 1;

    /**
     * False until onMovieStart; play/pause, seeking and local record saving are refused before
     * then, and updateNoVipTip uses it to choose tips.
     */
    protected boolean isMoiveStart = false;

    /**
     * First corner code of the film set: 1 is VIP, 2 is single purchase, 3, 301 or 302 is a
     * package, and anything else is free. onVideoCorner, gotoVip, setIsFullScreen and showBuyFilm
     * read it.
     */
    protected int filmTypeCode = 0;
    private int userSelectBuyType = FilmType.VIP.ordinal();

    private boolean isSeeking = false;
    /**
     * Seek speed multiplier; each key-down adds 0.2 until it reaches 6.0, and key-up resets it to
     * 0.
     */
    private float step = 0;

    /**
     * Time of the last back press that showed the exit prompt; a second press within 3000 ms
     * finishes the activity.
     */
    private long exitTime = 0;
    /**
     * Lets reportHistory send its exit report only once per view instance.
     */
    int reportCount = 1;
    /**
     * Length in milliseconds, read in onMovieStart. It is 0 before that, so isNeedSave returns
     * false and updateTime rejects every position above 0.
     */
    private int duration = 0;
    /**
     * Set in onPrepared. History saving and resolution changes read the player position only while
     * it is true, and onPause uses it to choose the release path.
     */
    private boolean isPreparedOk = false;
    /**
     * Counts replays started by onError; onMovieStart resets it to 0.
     */
    private int retryPlayTime = 0;
    /**
     * Last ad status from onAdEvent; AD_START blocks seeking, the menu and control updates.
     */
    private AdEvent.AdStatus adStatus = AdEvent.AdStatus.AD_END;
    private boolean canExit = true;

    /**
     * Position seen by the previous updateControlUI call; adaptationUnstandard compares the new
     * position with it to judge whether playback has stalled.
     */
    private int lastPosition = 0;
    /**
     * Resume position in milliseconds passed to start in onPrepared. onLastPlayTime sets it from
     * the history record and updateResolution from the current position; it is cleared wherever a
     * fresh start is wanted.
     */
    private int lastTime = 0;
    /**
     * Cleared by loading and set by loadOver when neither the play button nor the seek icon is
     * visible; seek refuses to run while it is false.
     */
    private boolean isPlayNomal = false;
    private int loadOverCount = 0;
    /**
     * Makes onNetSpeedSlow show its tip at most once per view.
     */
    private boolean hasTip = false;

    /**
     * Its ordinals are stored in userSelectBuyType.
     */
    enum FilmType {
        FREE,
        VIP,
        SINGLE,
        FINE;
    }

    public SelnolixVideoView(Context context) {
        this(context, null);
    }

    private Context context;

    /**
     * Inflates the layout, binds the views and registers for EventBus, because the checks below
     * and the event handlers touch bound views. It posts a MemoryTooLowEvent when getAvailMemory
     * returns 60 or less, starts the looping loading animation, and reads or computes H.265
     * support before creating the statistics and ad helpers.
     */
    public SelnolixVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        KLog.d(TAG, "PlayTrack SelnolixVideoView Construction --> ");
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_konak_video_view, this);
        ButterKnife.bind(this, this);
        hasFinishOtherPage = false;

        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // second registration of this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        long memory = SystemUtils.getAvailMemory(context);
        KLog.d(TAG, "memory ----> " + memory);
        if (memory <= 60) {
            EventBus.getDefault().post(new MemoryTooLowEvent());
            hasFinishOtherPage = true;
        }

        loadingView.setAnimation("loading.json");
        loadingView.setVisibility(VISIBLE);
        loadingView.loop(true);
        loadingView.playAnimation();


        KLog.d(TAG, "loadingView add success");

        // A stored -1 means support was never checked, and 1 or 0 is a result cached by
        // checkIsSupportH265. The SDK query therefore runs only until a result has been stored.
        int tag = (int) SPUtils.get(context, "SUPPORT_H265", -1);
        if (tag > -1) {
            isSupportH265 = tag > 0;
        } else {
            checkIsSupportH265();
        }

        mVideoPlayExceptionStatistics = new VideoPlayExceptionStatistics(context);

        mVMathADPresenter = new VMathADPresenter(context, adLayout);
    }

    /**
     * Queries the SDK on a pool thread and caches the answer under SUPPORT_H265 as 1 or 0.
     * isSupportH265 is written from that thread. On an exception the field keeps false and the
     * preference stays unset, so the check runs again on the next construction.
     */
    private void checkIsSupportH265() {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    isSupportH265 = VPlay.GetInstance().getWSSdkInfo().isSupportH265();
                    if(isSupportH265){
                        SPUtils.put(context,"SUPPORT_H265",1);
                    }else{
                        SPUtils.put(context,"SUPPORT_H265",0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves history first, while the player can still report its position, then stops the player
     * and releases it on a pool thread so the UI thread does not wait. The position read after
     * stop goes into lastTime. player(), called from onResume for normal titles, clears it and
     * takes the resume point from watch history; a limited title resumes through
     * playerWithOutHistory, which keeps lastTime.
     */
    public void onPause() {
        KLog.d(TAG, "onPause --> " + isPreparedOk);
        isOnPause = true;
        saveHistoryWithFilter();

        lastTime = 0;
        canSeek = false;


        mironoMediaPlayer.stop();
        KLog.d(TAG, "onPause mironoMediaPlayer.stop()--> begin");

        KLog.d(TAG, "onPause mironoMediaPlayer.getCurrentPosition()--> begin");
        lastTime = mironoMediaPlayer.getCurrentPosition();

        // Only the prepared branch clears isPreparedOk; the other branch catches any exception
        // thrown by reset or release.
        if (isPreparedOk) {
            VideoPlayThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    KLog.d(TAG, "onPause mironoMediaPlayer.release()--> begin");
                    mironoMediaPlayer.reset();
                    mironoMediaPlayer.release();
                    KLog.d(TAG, "onPause mironoMediaPlayer.release()--> end " + videoTitle.getText().toString());
                    isPreparedOk = false;
                }
            });
        } else {
            VideoPlayThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    KLog.d(TAG, "onPause mironoMediaPlayer.release in thread --> begin");
                    try {
                        mironoMediaPlayer.reset();
                        mironoMediaPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KLog.d(TAG, "onPause mironoMediaPlayer.release in thread --> end " + videoTitle.getText().toString());
                }
            });

        }
        // Hiding the play button means the network and seek handlers will not treat the restarted
        // playback as paused by the user.
        playPauseBtn.setVisibility(GONE);
        if (!isInDetail) {
            activity.setTrackVisiblity(false);
        }

        if (tvSeriesView != null) {
            tvSeriesView.onPause();
        }
        if (varietyView != null) {
            varietyView.onPause();
        }
    }

    /**
     * Replays only if onPause ran since the last resume: a preview restarts without a history
     * lookup, and a normal title goes through player() and the history request. canExit is reset
     * on every call.
     */
    public void onResume() {
        canExit = true;
        if (isOnPause) {
            isOnPause = false;
            KLog.d(TAG, "re play");
            if (isLimitVideo) {
                playerWithOutHistory(playerExtra);
            } else {
                player(playerExtra);
            }
        }
        isOnPause = false;

        if (tvSeriesView != null) {
            tvSeriesView.onResume();
        }
        if (varietyView != null) {
            varietyView.onResume();
        }
    }

    /**
     * Unregisters from EventBus first so no event reaches a view being torn down. The player is
     * stopped on the calling thread, and released and nulled on a pool thread only if it was
     * prepared. It then destroys the active episode panel, opens MainActivity if low memory was
     * seen at construction, saves the pending LocalWatch, and reports an exit without playback
     * when the movie never started.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        KLog.d(TAG, "onDestroy -> mironoMediaPlayer.stop()--> begin");
        if (mironoMediaPlayer != null) {
            mironoMediaPlayer.stop();
        }
        KLog.d(TAG, "onDestroy -> mironoMediaPlayer.stop()--> end");
        if (mironoMediaPlayer != null && isPreparedOk) {
            VideoPlayThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    KLog.d(TAG, "onDestroy mironoMediaPlayer.release()--> begin");
                    mironoMediaPlayer.reset();
                    mironoMediaPlayer.release();
                    KLog.d(TAG, "onDestroy mironoMediaPlayer.release()--> end");
                    mironoMediaPlayer = null;
                }
            });
        }

        if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            tvSeriesView.onDestroy();
        }
        if (videoType == MType.Variety.ordinal() && varietyView != null) {
            varietyView.onDestroy();
        }
        if (hasFinishOtherPage) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("WITHOUT_AD_FLAG", true);
            intent.putExtra("EXTRA_TAB_NUM", 1);
            context.startActivity(intent);
        }
        if (localWatch != null) {
            VideoApplication.getLiteOrm().save(localWatch);
        }
        if (!isMoiveStart) {
            KLog.d(TAG, "play exception, report video");
            mVideoPlayExceptionStatistics.exitPlay();
        }
    }

    protected VideoPlayer2Presenter presenter;

    /**
     * Preferred media id; filmMovieRet uses it only when it is above 0 and present in the chosen
     * film set.
     */
    public void initMid(int mid) {
        this.mid = mid;
    }

    /**
     * Film set class filter, used by getFilmSetsBean when it is above 0.
     */
    public void initCl(int cl) {
        this.cl = cl;
    }

    /**
     * Film set id filter, used by getFilmSetsBean when it is above 0. onLastPlayTime also accepts
     * it as a match for the history record.
     */
    public void initMsid(int msid) {
        this.msid = msid;
    }


    /**
     * Inflates the matching episode panel from its ViewStub and passes it the aid and sid
     * parameters before they are stored. A ViewStub can be inflated only once, so a second call
     * for the same series or variety type fails. The two-argument init then reads preferences and
     * creates the presenter.
     */
    public void init(int aid, int sid, int treeid, int videoType, String cpid) {

        this.cpid = cpid;
        KLog.d(TAG, "init videoType: " + videoType);
        if (videoType == MType.Variety.ordinal()) {
            varietyView = (VarietyView) varietyViewStub.inflate().findViewById(R.id.variety_view);
        } else if (videoType == MType.TVSeries.ordinal()) {
            tvSeriesView = (TVSeriesView) tvSeriesViewStub.inflate().findViewById(R.id.tv_series);
        }
        if (tvSeriesView != null) {
            tvSeriesView.init(aid, sid, activity, this);
        }
        if (varietyView != null) {
            varietyView.init(aid, sid, activity, this);
        }

        this.treeid = treeid;
        this.videoType = videoType;
        this.init(aid, sid);
        KLog.d(TAG, "aid sid treeid    " + aid + "  " + sid + "  " + treeid);
    }

    /**
     * Must run before any play call, since play, player and most handlers use the presenter
     * created here. It reads the skip-head and scale preferences (default 1) and applies them
     * through initUI. It also registers this view as the media player listener and creates the
     * toast helper whose null check guards every toast.
     */
    public void init(int aid, int sid) {
        skipHeadTag = (int) SPUtils.get(context, "SKIP_HEAD", 1);
        scaleType = (int) SPUtils.get(context, "SCALE", 1);
        initUI();

        presenter = new VideoPlayer2Presenter(this, context);
        mironoMediaPlayer.setMediaPlayerListener(this);
        this.aid = aid;
        this.sid = sid;

        videoToast = VideoToast.createToastConfig();
        KLog.d(TAG, "aid sid    " + aid + "  " + sid);
    }

    private VideoToast videoToast;

    public void initActivity(TrackBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * After a successful login, the play-check info is fetched again on a new thread, which
     * recomputes isLimitVideo. Back on the main thread, a title that is still limited resumes the
     * purchase: single-film buying when the login came from that button, gotoVip otherwise. With
     * no playerExtra the stream only completes, so nothing follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        KLog.d(TAG, "onEvent(LoginSuccessEvent event)");
        if (event.isLoginSuccess()) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                    if (playerExtra != null) {
                        KLog.d(TAG, "initPlayInfo(playerExtra);");
                        initPlayInfo(playerExtra);
                        e.onNext(0);
                    } else {
                        e.onComplete();
                        KLog.d(TAG, "onEvent(LoginEvent playerExtra == null");
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            KLog.d(TAG, "onEvent(LoginEvent isLimitVideo: " + isLimitVideo);
                            if (isLimitVideo) {
                                if (event.getComeFrom() == LoginActivity.WhereToLogin.LOGIN_FROM_BUY_SINGLE_FILM.ordinal()) {
                                    buySingleFilm();
                                } else {
                                    gotoVip();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.d(TAG, "onEvent(LoginEvent error " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Pauses on disconnect. On reconnect it resumes only when the play button and the buy tip are
     * both hidden, so a user pause or an ended preview is not overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if (videoToast != null) {
            if (!event.isNetOk()) {
                videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), "网络已断开！");
                mironoMediaPlayer.pause();
            } else {
                videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), "网络已连接！");
                if (playPauseBtn.getVisibility() != VISIBLE && videoBuyTipLayout.getVisibility() != VISIBLE) {
                    mironoMediaPlayer.start();
                }
            }
        }
    }

    /**
     * Handles a seek requested from outside for this aid; direction 0 or a different aid is
     * ignored. The target goes to the seek bar first, which clamps it between 0 and the max set in
     * onMovieStart, and seekTo receives the clamped progress. For example, position 50,000 ms with
     * a backward seek of 60,000 gives -10,000, stored as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSeekEvent event) {
        if (event.getDirection() == 0 || event.getAid() == null ||
                !event.getAid().equals(String.valueOf(aid))) {
            KLog.d(TAG, "VideoSeekEvent error !");
            return;
        }
        if (isLimitVideo || isShowSettingUI() || isShowingChooseEpisode() || !canSeek || isShowingAd()) {
            return;
        }
        if (!isControlUIShow()) {
            showControlUI();
        }
        int currentPos = mironoMediaPlayer.getCurrentPosition();
        if (event.getDirection() > 0) {
            seekBar.setProgress(event.getSeek() + currentPos);
            updateTime(seekBar.getProgress());
        } else {
            seekBar.setProgress(currentPos - event.getSeek());
            updateTime(seekBar.getProgress());
        }
        presenter.showControl();
        mironoMediaPlayer.seekTo(seekBar.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishVideoPlayEvent event) {
        if (event.getAid() == null || !event.getAid().equals(String.valueOf(aid))) {
            KLog.d(TAG, "FinishVideoPlayEvent error !");
            return;
        }
        saveHistoryWithFilter();
        activity.finish();
    }

    /**
     * Toggles play and pause for this aid on request, under the OK key's rules in onNormalKeyUp.
     * It does nothing during a preview, settings, an ad or a pending resume, or while the resume
     * prompt is visible. Status -1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVideoStateEvent event) {
        if (event.getAid() == null || !event.getAid().equals(String.valueOf(aid)) || event.getStatus() == -1) {
            KLog.d(TAG, "ChangeVideoStateEvent error !");
            return;
        }
        boolean canOnOKKey = false;
        if (lastTime > 0 && !hasSeekToHistory) {
            canOnOKKey = true;
        }
        if (isLimitVideo || isShowSettingUI() || !canSeek || isShowingAd() || canOnOKKey) {
            KLog.d(TAG, "isShowSettingUI");
            return;
        }
        if (historyTipLayout.getVisibility() != View.VISIBLE) {
            onPlayPauseClick();
        }
    }


    /**
     * Starts the whole flow by asking the presenter for the movie list of aid, treeid and cpid;
     * onMovie is the view callback that handles the list. retryPlay also calls this to start over.
     */
    public void play() {
        KLog.d(TAG, "PlayTrack getMovie");
        presenter.getMovie(String.valueOf(aid), String.valueOf(treeid), cpid);
    }

    /**
     * Skips the fetch when the caller already holds the movie list.
     */
    public void play(MovieListRet movieListRet) {
        onMovie(movieListRet);
    }

    /**
     * Applies skipHeadTag to the checkbox and scaleType to the player: 2 gives
     * changeVideoSize(false), the 4:3 size, and any other value gives 16:9.
     */
    private void initUI() {
        if (skipHeadTag == 1) {
            skipCheckBox.setChecked(true);
        } else {
            skipCheckBox.setChecked(false);
        }
        if (scaleType == 2) {
            mironoMediaPlayer.changeVideoSize(false);
        } else {
            mironoMediaPlayer.changeVideoSize(true);
        }
    }

    /**
     * Resizes texts and tips for the new mode first. When full screen is entered with the buy tip
     * showing, it waits 800 ms and then restores the purchase focus: the price button for
     * single-purchase titles (code 2), the open-VIP button otherwise. The task checks the field
     * again because the mode may flip back within those 800 ms.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        KLog.d(TAG, "setIsFullScreen " + isFullScreen + "  " + (videoBuyTipLayout.getVisibility() == VISIBLE) + " " + isLimitVideo + " isPlaying " + isPlaying());
        updateNoVipTip();
        if (isFullScreen && videoBuyTipLayout.getVisibility() == VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastTime = 0;
                    if (SelnolixVideoView.this.isFullScreen) {
                        activity.setTrackVisiblity(true);
                        activity.registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(activity, R.mipmap.detail_select_box_actor));
                        activity.refreshTrack();
                        if (filmTypeCode == 2) {
                            videoOpenVip.setVisibility(GONE);
                            videoPrice.setTag(R.id.track_view_scale_x, 1.03f);
                            videoPrice.setTag(R.id.track_view_scale_y, 1.05f);
                            videoPrice.requestFocus();
                            activity.bindFocusView(videoPrice);
                        } else {
                            videoOpenVip.setVisibility(VISIBLE);
                            videoOpenVip.setTag(R.id.track_view_scale_x, 1.05f);
                            videoOpenVip.setTag(R.id.track_view_scale_y, 1.03f);
                            videoOpenVip.requestFocus();
                            activity.bindFocusView(videoOpenVip);
                        }
                        videoBuyTipLayout.setVisibility(VISIBLE);
                        noVipControlLayout.setVisibility(View.GONE);
                    }
                }
            }, 800);
        }

    }

    /**
     * Sets text sizes by converting pixel values through DensityUtils, for example a 32 px title
     * in full screen and 22 px in small mode. In full screen a preview shows all four tip lines,
     * and a paused preview after movie start opens the buy tip. In small mode only the first line
     * shows, with the preview-over text when paused, and a visible buy tip is swapped for the
     * small tip bar.
     */
    private void updateNoVipTip() {
        if (isFullScreen) {
            videoTitle.setTextSize(DensityUtils.px2sp(context, 32));
            netTextView.setTextSize(DensityUtils.px2sp(context, 20));
            videoErrorMsg.setTextSize(DensityUtils.px2sp(context, 36));
            errorExitVideo.setTextSize(DensityUtils.px2sp(context, 42));
            // The control bars are switched only while the play button shows, that is while
            // paused, so a paused frame keeps its controls in full screen and drops them in small
            // mode.
            if (playPauseBtn.getVisibility() == VISIBLE) {
                topTitleLayout.setVisibility(VISIBLE);
                playControlLayout.setVisibility(VISIBLE);
            }
            if (isLimitVideo) {
                noVipTips.get(0).setTextSize(DensityUtils.px2sp(context, 42));
                noVipTips.get(0).setText("正在预览付费影片，购买后可完整观看");
                noVipTips.get(1).setVisibility(VISIBLE);
                noVipTips.get(2).setVisibility(VISIBLE);
                noVipTips.get(3).setVisibility(VISIBLE);
                KLog.d(TAG, "ooleMediaPlayer.getCurrentStatus() == IPlayer.Status.Pause)" + (mironoMediaPlayer.getCurrentStatus() == IPlayer.Status.Pause));
                if (mironoMediaPlayer.getCurrentStatus() == IPlayer.Status.Pause && isMoiveStart) {
                    showBuyFilm();
                    noVipControlLayout.setVisibility(View.GONE);
                }
            }
            // The usage tip appears in full screen before the movie starts, and only for types
            // other than film.
            if (isMoiveStart) {
                useTip.setVisibility(GONE);
            } else {
                if (videoType != MType.Film.ordinal()) {
                    useTip.setVisibility(VISIBLE);
                }
            }
        } else {
            videoTitle.setTextSize(DensityUtils.px2sp(context, 22));
            videoErrorMsg.setTextSize(DensityUtils.px2sp(context, 18));
            netTextView.setTextSize(DensityUtils.px2sp(context, 16));
            errorExitVideo.setTextSize(DensityUtils.px2sp(context, 18));
            useTip.setVisibility(GONE);
            if (playPauseBtn.getVisibility() == VISIBLE) {
                topTitleLayout.setVisibility(GONE);
                playControlLayout.setVisibility(GONE);
            }
            if (isLimitVideo) {
                noVipTips.get(0).setTextSize(DensityUtils.px2sp(context, 22));
                if (isPause()) {
                    noVipTips.get(0).setText("预览结束，请切换全屏购买");
                } else {
                    noVipTips.get(0).setText("正在预览付费影片，购买后可完整观看");
                }
                noVipTips.get(1).setVisibility(View.GONE);
                noVipTips.get(2).setVisibility(View.GONE);
                noVipTips.get(3).setVisibility(View.GONE);
                KLog.d(TAG, "videoBuyTipLayout.getVisibility() == VISIBLE " + (videoBuyTipLayout.getVisibility() == VISIBLE));
                if (videoBuyTipLayout.getVisibility() == VISIBLE) {
                    videoBuyTipLayout.setVisibility(View.GONE);
                    KLog.d(TAG, "videoBuyTipLayout.setVisibility(GONE)");
                    noVipControlLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setIsInDetail(boolean isInDetail) {
        this.isInDetail = isInDetail;
    }

    private String imageUrl;

    protected void setPosterImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    private MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean;

    /**
     * Stores the film set that updateResolution, gotoVip and history saving use later, even when
     * returning early. For the two listed cpid values it stops there, and onResolution fills the
     * options from bit streams. Otherwise every option is hidden, then shown for each available
     * definition code: 1 shows 480 (index 3), 2 shows 720, 3 shows 1080, and 4 shows 4K unless
     * memory is flagged low or total memory is 512 or less.
     */
    protected void setResolutionUI(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean, int resolutionCode) {
        this.filmSetsBean = filmSetsBean;
        if (cpid != null && (cpid.equals("80000006") || cpid.equals("80000007"))) {
            return;
        }
        for (RelativeLayout relativeLayout : resolutionLayouts) {
            relativeLayout.setVisibility(View.GONE);
        }
        for (MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean movieBean : filmSetsBean.getFilmSet().getMovies().getMovie()) {
            switch (movieBean.getMovie().getDe()) {
                case 1:
                    resolutionLayouts.get(3).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resolutionLayouts.get(2).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    resolutionLayouts.get(1).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    KLog.d(TAG, "AppConfig.getInstance().isLowMemory() " + AppConfig.getInstance().isLowMemory() + "  getTotalMemory() " + SystemUtils.getTotalMemory());
                    if (AppConfig.getInstance().isLowMemory() || SystemUtils.getTotalMemory() <= 512) {
                        resolutionLayouts.get(0).setVisibility(View.GONE);
                    } else {
                        resolutionLayouts.get(0).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // Checks the tag for resolutionCode and sets resolutionType without clearing other tags;
        // the onResolution click handler clears all tags before checking one.
        switch (resolutionCode) {
            case 1:
                resolutionTags.get(3).setChecked(true);
                resolutionType = RESOLUTION._540;
                break;
            case 2:
                resolutionTags.get(2).setChecked(true);
                resolutionType = RESOLUTION._720;
                break;
            case 3:
                resolutionTags.get(1).setChecked(true);
                resolutionType = RESOLUTION._1080;
                break;
            case 4:
                resolutionTags.get(0).setChecked(true);
                resolutionType = RESOLUTION._4k;
                break;
        }
    }

    private PlayerExtra playerExtra;

    /**
     * Entry point that uses watch history. It clears lastTime and the resume flag, takes sid from
     * the extra, stores the extra and asks the presenter for the history of aid and sid;
     * onLastPlayTime is the view callback that continues. A sid that is not an integer stops here,
     * before playerExtra is replaced.
     */
    protected void player(PlayerExtra playerExtra) {
        lastTime = 0;
        hasSeekToHistory = false;
        try {
            sid = Integer.parseInt(playerExtra.getSid());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "player error: " + e.getMessage());
            return;
        }
        this.playerExtra = playerExtra;
        presenter.getPlayHistory(playerExtra.getAid(), playerExtra.getSid());
    }

    protected void resetLastTime() {
        lastTime = 0;
    }

    /**
     * Starts playerExtra from whatever lastTime already holds. It resets the ad state and start
     * flag, fills the titles, shows the loading screen and stops the presenter timer, then runs
     * initPlayInfo on a new thread. If onPause happened meanwhile, the stream only completes, so
     * no player is prepared behind a paused screen.
     */
    public void playerWithOutHistory(PlayerExtra playerExtra) {
        this.playerExtra = playerExtra;
        adStatus = AdEvent.AdStatus.AD_END;
        canSeek = true;
        isMoiveStart = false;
        if (playerExtra == null) {
            KLog.d(TAG, "playerWithOutHistory playerExtra is null");
            return;
        } else {
            videoBuyTipLayout.setVisibility(View.GONE);
            playPauseBtn.setVisibility(GONE);
            videoTopTitle.setText(playerExtra.getName());
            videoTopTitle2.setText(playerExtra.getEpisode());
            // getEpisode must be non-null here; filmMovieRet passes an empty string, which leaves
            // the title as the name alone.
            if (!playerExtra.getEpisode().isEmpty()) {
                videoTitle.setText(playerExtra.getName() + " " + playerExtra.getEpisode());
            } else {
                videoTitle.setText(playerExtra.getName());
            }
            classify = playerExtra.getCl();

            noVipControlLayout.setVisibility(View.GONE);
            loadingWithTitle();
            presenter.stopTimer();

            KLog.d(TAG, "playerExtra.getAid() " + playerExtra.getAid() + " playerExtra.getSid() " + playerExtra.getSid() + " playerExtra.getMsid() " + playerExtra.getMsid() + " playerExtra.getMid() " + playerExtra.getMid() + videoTitle.getText().toString());
            Observable.create(new ObservableOnSubscribe<PlayCheckInfo>() {
                @Override
                public void subscribe(@android.support.annotation.NonNull ObservableEmitter<PlayCheckInfo> subscriber) {
                    if (isOnPause) {
                        KLog.d(TAG, "play be canceled !");
                        subscriber.onComplete();
                    } else {
                        // 获取播放信息
                        initPlayInfo(playerExtra);
                        KLog.d(TAG, "playerExtra.getSid " + playerExtra.getSid());
                        subscriber.onNext(playInfo);
                    }

                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayCheckInfo>() {
                @Override
                public void accept(PlayCheckInfo playInfo) {
                    KLog.d(TAG, "playInfo Status: " + playInfo.getStatus() + " Resultdesc: " + playInfo.getResultdesc());
                    // Only status "0" leads to preparePlay; whether it plays fully or as a preview
                    // was decided by initPlayInfo.
                    if (playInfo.getStatus().equals("0")) {
                        String skip = "0";
                        if (skipHeadTag == 1) {
                            skip = "1";
                        }
                        ProductInfo product = playInfo.getProductInfo();
                        if (null != product) {
                            // The fee is divided by 100: for example "1990" becomes 19.9, and
                            // DecimalFormat("#.##") prints 19.9 for the price label. A fee that
                            // does not parse throws inside this consumer, and RxJava routes that
                            // to the error consumer below.
                            String price = product.getFee();
                            double costfee = Double.parseDouble(price) / 100.00;
                            DecimalFormat format = new DecimalFormat("#.##");
                            videoPrice.setText("￥" + format.format(costfee) + " 购买单片");
                        }

                        // preparePlay only queues the player work on a pool thread, so the loading
                        // screen and the ad presenter set up below are in place before the player
                        // is ready.
                        preparePlay(playInfo, skip, playerExtra);
                        loadingWithTitle();
                        mVMathADPresenter.init(String.valueOf(aid), playerExtra.getSid());
                    } else if (playInfo.getResultdesc().contains("余额不足")) {
                        loadOver();
                        showBuyFilm();
                    } else {
                        KLog.d(TAG, "playerWithOutHistory --> ERROR");
                        ErrorUtils.getInstance().showErrorDialog(context, "0101200037");
                    }
                }
            }, new Consumer<Throwable>() {
                // Any exception from initPlayInfo, including missing product info, arrives here.
                // It shows the error layout with an empty message and sends both error reports.
                @Override
                public void accept(Throwable throwable) {
                    KLog.d(TAG, "getPlayer error " + throwable.getMessage());
                    canExit = true;
                    showVideoError("");
                    ErrorUtils.getInstance().onlySendErrorReport("200600503");
                    ErrorUtils.getInstance().sendErrorToMirono("200600503");
                }
            });
        }
    }

    private PlayCheckInfo playInfo;

    /**
     * Calls the SDK synchronously; both callers run it on a new thread. The title counts as
     * limited when the fee parses above 0 and the order flag is "0". For example, fee "1990" with
     * order "0" sets isLimitVideo, while a null fee or order "1" clears it. getProductInfo must be
     * non-null, or the NullPointerException reaches the caller's Rx error handler.
     */
    private void initPlayInfo(PlayerExtra playerExtra) {
        if (playerExtra == null) {
            KLog.d(TAG, "playerExtra == null");
            return;
        }
        playInfo = VPlay.GetInstance().getPlayInfo(playerExtra.getAid(), classify, playerExtra.getSid(),
                playerExtra.getMsid(), playerExtra.getMtype(),
                playerExtra.getCpid(), playerExtra.getMid());
        float fee = 0;
        if (playInfo.getProductInfo().getFee() != null) {
            fee = Float.parseFloat(playInfo.getProductInfo().getFee());
        }

        KLog.d(TAG, "PlayTrack VPlay.GetInstance().getPlayInfo --> " + fee + "  " + playInfo.getProductInfo().getOrder());
        if (fee > 0 && "0".equals(playInfo.getProductInfo().getOrder())) {
            isLimitVideo = true;
            KLog.d(TAG, "isLimitVideo = true ");
        } else {
            isLimitVideo = false;
            KLog.d(TAG, "isLimitVideo = false ");
        }
    }

    /**
     * All player work runs on a pool thread. The previous session is stopped, reset and released,
     * then prepareFilm opens the new one with the product id and type from the play check and the
     * skip flag; an empty cpid is set to "0" first. Afterwards the previous LocalWatch is saved
     * and a new one records aid, sid, preview flag, name, charge type and local time, to be saved
     * by the next call or by onDestroy.
     */
    private void preparePlay(PlayCheckInfo playInfo, String skip, PlayerExtra playerExtra) {
        try {
            VideoPlayThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (mironoMediaPlayer != null) {
                        mironoMediaPlayer.setApkVersionCode(AppUtils.getVersionName(context));
                        KLog.d(TAG, "preparePlay mironoMediaPlayer.stop()--> begin");
                        mironoMediaPlayer.stop();
                        KLog.d(TAG, "preparePlay mironoMediaPlayer.stop()--> end");
                        KLog.d(TAG, "preparePlay mironoMediaPlayer.reset()--> begin");
                        mironoMediaPlayer.reset();
                        mironoMediaPlayer.release();
                        KLog.d(TAG, "preparePlay mironoMediaPlayer.reset()--> end");
                        if (cpid == null || cpid.isEmpty()) {
                            cpid = "0";
                        }
                        mVideoPlayExceptionStatistics.beginPlay(playerExtra.getAid(), playerExtra.getName(), playerExtra.getCpid(), playerExtra.getMid());
                        KLog.d(TAG, "AppConfig.getInstance().getEpgid(): " + AppConfig.getInstance().getEpgid());
                        KLog.d(TAG, "PlayTrack prepareFilm -->");
                        KLog.d(TAG, "");
                        mironoMediaPlayer.prepareFilm(playerExtra.getAid(), playerExtra.getCl(), playerExtra.getSid(),
                                playerExtra.getMsid(), playerExtra.getMid(), playInfo.getProductInfo().getPid(),
                                playInfo.getProductInfo().getPtype(), skip, "40",
                                BaseMediaPlayer.PlayType.Preview, playerExtra.getMtype(),
                                AppConfig.getInstance().getEpgid(), cpid, playerExtra.getAid3(), playerExtra.getMsid3());

                        /**记录用户观影记录*/
                        if (localWatch != null) {
                            VideoApplication.getLiteOrm().save(localWatch);
                        }

                        localWatch = new LocalWatch();
                        localWatch.setAid(String.valueOf(aid));
                        localWatch.setSid(String.valueOf(sid));
                        localWatch.setMid(playerExtra.getMid());
                        localWatch.setMsid(playerExtra.getMsid());
                        localWatch.setIsPreview(String.valueOf(isLimitVideo));
                        localWatch.setVideoName(programName);
                        localWatch.setTypeOfCharge(mFilmChargeType);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String playerTime = df.format(new Date());
                        localWatch.setPlayTime(playerTime);
                    }
                }
            });

        } catch (Exception e) {
            // This catch only covers queueing the task; exceptions thrown inside the task are not
            // caught here.
            KLog.d(TAG, "mironoMediaPlayer.reset()");
            e.printStackTrace();
        }
    }

    private LocalWatch localWatch;
    private String programName;

    private String mFilmChargeType;

    @Override
    public void onMovie(MovieListRet movieListRet) {
        KLog.d(TAG, "PlayTrack onMovie -->");
        if (movieListRet == null) {
            showToast("抱歉，无法获取影片信息。 请稍后重试");
            return;
        }

        if (!movieListRet.getStatus().equals("0")) {
            KLog.d(TAG, "onMovie: " + movieListRet.getStatus());
            KLog.d(TAG, "onMovie --> ERROR");
            ErrorUtils.getInstance().showErrorDialog(context, movieListRet.getStatus());
            return;
        }

        programName = movieListRet.getFilm().getName();
        KLog.d(TAG, "onMovie ---> ");
        initMtype(movieListRet);
        initCPID(movieListRet);
        KLog.d(TAG, "onMovie");
        if (videoType == MType.Variety.ordinal() && varietyView != null) {
            varietyView.onMovie(movieListRet);
            if (tvSeriesView != null) {
                tvSeriesView.setVisibility(GONE);
            }
        } else if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            tvSeriesView.onMovie(movieListRet);
            if (varietyView != null) {
                varietyView.setVisibility(GONE);
            }
        } else {
            filmMovieRet(movieListRet);
        }

        // Corner marks for the episode list are passed on after the panel has the list.
        if (videoType == MType.Variety.ordinal() && varietyView != null) {
            varietyView.onVideoListCorner(movieListRet);
        } else if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            tvSeriesView.onVideoListCorner(movieListRet);
        }

    }

    /**
     * Maps the film mtype: "0" is film, "1" series and "7" variety. Other values fall back on the
     * number of sets. With more than one set, the second set's sid decides, 1,000,000 or more
     * meaning variety; a missing second set counts as series, and one set or fewer counts as film.
     * The matching panel is inflated here if init did not do it.
     */
    private void initMtype(MovieListRet movieListRet) {
        if (movieListRet == null) {
            return;
        }
        if (!"0".equals(movieListRet.getStatus())) {
            return;
        }
        MovieListRet.FilmBean filmBean = movieListRet.getFilm();
        if (null == filmBean) {
            return;
        }
        String mTypeStr = filmBean.getMtype();
        if ("0".equals(mTypeStr)) {
            videoType = MType.Film.ordinal();
        } else if ("1".equals(mTypeStr)) {
            videoType = MType.TVSeries.ordinal();
        } else if ("7".equals(mTypeStr)) {
            videoType = MType.Variety.ordinal();
        } else {
            if (filmBean.getSets() > 1) {
                try {
                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = movieListRet.getFilmSetList().getFilmSets().get(1).getFilmSet();
                    if (filmSetBean.getSid() >= 1000000) {
                        videoType = MType.Variety.ordinal();
                    } else {
                        videoType = MType.TVSeries.ordinal();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    videoType = MType.TVSeries.ordinal();
                }
            } else {
                videoType = MType.Film.ordinal();
            }
        }
        KLog.d(TAG, "initMtype videoType ---> " + videoType);

        if (videoType == MType.TVSeries.ordinal() && tvSeriesView == null) {
            tvSeriesView = (TVSeriesView) tvSeriesViewStub.inflate().findViewById(R.id.tv_series);
            tvSeriesView.init(aid, sid, activity, this);
        } else if (videoType == MType.Variety.ordinal() && varietyView == null) {
            varietyView = (VarietyView) varietyViewStub.inflate().findViewById(R.id.variety_view);
            varietyView.init(aid, sid, activity, this);
        }

    }

    /**
     * Takes cpid from the first film set. If the list has no sets, the exception is only logged
     * and the previous cpid stays.
     */
    private void initCPID(MovieListRet movieListRet) {
        try {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = movieListRet.getFilmSetList().getFilmSets().get(0).getFilmSet();
            cpid = String.valueOf(filmSetBean.getCpid());
        } catch (Exception e) {
            KLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Builds the PlayerExtra for a single film. It chooses the set by cl and msid, the mid by
     * preference, then the poster, the resolution menu and the charge corner, and calls player().
     * An empty set list does nothing.
     */
    private void filmMovieRet(MovieListRet movieListRet) {
        if (movieListRet.getFilmSetList().getFilmSets().size() > 0) {
            KLog.d(TAG, "filmMovieRet ---> ");
            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = getFilmSetsBean(movieListRet);

            String msid = String.valueOf(filmSetsBean.getFilmSet().getMsid());
            String mtype = String.valueOf(filmSetsBean.getFilmSet().getMtype());
            String cpid = String.valueOf(filmSetsBean.getFilmSet().getCpid());
            String aid3 = filmSetsBean.getFilmSet().getAid3();
            String msid3 = filmSetsBean.getFilmSet().getMsid3();
            String mid;
            // A caller-supplied mid wins only when that id exists in the chosen set; otherwise
            // getMid picks one by preferred resolution.
            if (this.mid > 0 && isContainMid(filmSetsBean)) {
                mid = String.valueOf(this.mid);
            } else {
                mid = getMid(filmSetsBean);
            }
            String name = filmSetsBean.getFilmSet().getName();
            String cl = String.valueOf(filmSetsBean.getFilmSet().getCl());
            int resolutionCode = getResolutionCode(filmSetsBean);
            KLog.d(TAG, "aid " + aid + "   msid " + msid + "   sid " + sid + " cl " + cl + " " + mid + " " + aid3 + "  " + msid3);

            // Takes the thumbnail of the poster coded oneMovieList. Without one, the loop ends
            // holding the last poster's thumbnail, and with no posters the URL stays empty.
            String imageUlr = "";
            for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean : movieListRet.getFilm().getFilmPosters().getPoster()) {
                if ("oneMovieList".equals(posterBean.getPoster().getCode())) {
                    imageUlr = posterBean.getPoster().getThumbnail();
                    break;
                } else {
                    imageUlr = posterBean.getPoster().getThumbnail();
                    KLog.d(TAG, "exit " + posterBean.getPoster().getThumbnail());
                }
            }
            setPosterImageUrl(imageUlr);
            KLog.d(TAG, "resolutionCode: " + resolutionCode);
            setResolutionUI(filmSetsBean, resolutionCode);
            int preview = filmSetsBean.getFilmSet().getPreview();
            //判断电影 视频角标
            try {
                // A set without corners keeps filmTypeCode from any earlier call, 0 at first.
                filmTypeCode = filmSetsBean.getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onVideoCorner();
            PlayerExtra playerExtra = new PlayerExtra(String.valueOf(aid), String.valueOf(sid), msid, mtype, cpid, mid, name, "", cl, preview, aid3, msid3);
            player(playerExtra);
        }
    }

    /**
     * Compares each movie against the mid field, the caller-supplied id.
     */
    private boolean isContainMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        boolean ret = false;
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getMid() == mid) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Defaults to the first set. With cl above 0 it picks the first set of that cl, and when msid
     * is also above 0 that set must match msid too; with no match the first set is returned.
     * Example: cl 2 and msid -1 return the first set whose cl is 2.
     */
    private MovieListRet.FilmSetListBean.FilmSetsBean getFilmSetsBean(MovieListRet movieListRet) {
        MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = movieListRet.getFilmSetList().getFilmSets().get(0);
        KLog.d(TAG, "filmMovieRet ---> " + cl);
        if (cl > 0) {
            for (MovieListRet.FilmSetListBean.FilmSetsBean filmBean : movieListRet.getFilmSetList().getFilmSets()) {
                if (filmBean.getFilmSet().getCl() == cl) {
                    if (msid <= 0) {
                        filmSetsBean = filmBean;
                        break;
                    } else if (filmBean.getFilmSet().getMsid() == msid) {
                        filmSetsBean = filmBean;
                        break;
                    }
                }
            }
        }
        return filmSetsBean;
    }

    /**
     * Defaults to the first movie's mid, then looks for a movie whose definition code equals the
     * RESOLUTION preference, default 2. When memory is not flagged low, available memory is above
     * 200, the set has 4K and isHDR4KMovie is true for its aid, the wanted code becomes 3.
     * Example: preference 2 and movies coded 1 and 2 return the second mid.
     */
    private String getMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        Integer resolutionCode = (Integer) SPUtils.get(context, "RESOLUTION", 2);
        String mid = String.valueOf(filmSetsBean.getFilmSet().getMovies().getMovie().get(0).getMovie().getMid());

        if (!AppConfig.getInstance().isLowMemory() && isContain4K(filmSetsBean)
                && SystemUtils.getAvailMemory(getContext()) > 200
                && AppConfig.getInstance().isHDR4KMovie(filmSetsBean.getFilmSet().getAid()))
            resolutionCode = 3;

        KLog.d(TAG, "getMid ---> " + resolutionCode);
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == resolutionCode) {
                KLog.d(TAG, "getMid index--> " + i);
                mid = String.valueOf(filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getMid());
                break;
            }
        }
        return mid;
    }

    /**
     * Mirrors getMid for the menu. It starts from the last movie's definition code (2 if the list
     * is empty) and replaces it with the preferred code when some movie has that code. Example:
     * codes 1, 2, 3 with preference 4 give 3, the last one; with preference 2 they give 2.
     */
    private int getResolutionCode(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {

        int resolutionCode = 2;
        Integer resolutionCode2 = (Integer) SPUtils.get(context, "RESOLUTION", 2);

        int totalDe = filmSetsBean.getFilmSet().getMovies().getMovie().size();
        if (totalDe > 0) {
            resolutionCode = filmSetsBean.getFilmSet().getMovies().getMovie().get(totalDe - 1).getMovie().getDe();
        }

        if (!AppConfig.getInstance().isLowMemory() && isContain4K(filmSetsBean)
                && SystemUtils.getAvailMemory(getContext()) > 200
                && AppConfig.getInstance().isHDR4KMovie(filmSetsBean.getFilmSet().getAid()))
            resolutionCode2 = 3;


        KLog.d(TAG, "getResolutionCode ---> " + resolutionCode2);
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == resolutionCode2) {
                KLog.d(TAG, "getResolutionCode index--> " + i);
                resolutionCode = filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe();
                break;
            }
        }
        return resolutionCode;
    }

    private boolean isContain4K(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        boolean ret = false;
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            // Definition code 4 is the 4K entry, as the menu mapping in setResolutionUI shows.
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == 4) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Sets the buy-tip texts and the charge type used in reports and LocalWatch: 1 is VIP, 2
     * single purchase, 3, 301 or 302 a package, which also hides the price. Any other code is free
     * and leaves the tip texts as they were.
     */
    public void onVideoCorner() {
        try {
            KLog.d(TAG, "onVideoCorner ---> " + filmTypeCode);
            switch (filmTypeCode) {
                case 1: {
                    videoBuyTip.setText("购买VIP会员可以继续观看");
                    videoNoVipTip.setText("键开通VIP观看全片");
                    mFilmChargeType = "VIP";
                }
                break;
                case 2: {
                    videoBuyTip.setText("购买单片可以继续观看");
                    videoNoVipTip.setText("键购买单片看全片");
                    mFilmChargeType = "单点";
                }
                break;
                case 301:
                case 302:
                case 3: {
                    videoBuyTip.setText("购买精品包可以继续观看");
                    videoNoVipTip.setText("键购买精品包观看全片");
                    videoPrice.setVisibility(View.GONE);
                    mFilmChargeType = "精品";
                }
                break;
                default: {
                    mFilmChargeType = "免费";
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Runs the preview or normal handler first, then the menu and episode handling. Only
     * onCommonKeyUp's result decides whether the event counts as consumed. If it is not consumed,
     * a back key while the buy tip shows goes through onBackPressed before the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        KLog.d(TAG, "onKeyUp: " + keyCode + "isLimitVideo " + isLimitVideo);
        if (isLimitVideo) {
            onLimitVideoKeyUp(keyCode);
        } else {
            onNormalKeyUp(keyCode);
        }
        boolean ret = onCommonKeyUp(keyCode, event);
        KLog.d(TAG, "onKeyUp isFullScreen " + isFullScreen + " isShowingAd " + isShowingAd() + " ret " + ret);
        KLog.d(TAG, "onKeyUp: end " + keyCode);
        if (!ret) {
            if (videoBuyTipLayout.getVisibility() == VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    /**
     * In preview mode OK opens the purchase flow, except while an ad plays before the movie has
     * started.
     */
    private boolean onLimitVideoKeyUp(int keyCode) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                KLog.d(TAG, "GO TO VIP buy video " + isShowingAd() + " " + isMoiveStart);
                if (isShowingAd() && !isMoiveStart) {
                    return false;
                }
                gotoVip();
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Builds the intent shared by the purchase pages: aid, cpid, mid, sid, msid and video type,
     * plus a single-play product and title when the config supports single buying for this cpid.
     * filmTypeCode picks the target: 1 the VIP page, 2 single purchase (or the VIP page when not
     * logged in), 3, 301 or 302 the package page. Any exception, such as a non-numeric mid or
     * msid, is logged and no page opens.
     */
    private void gotoVip() {
        try {
            Intent intent = new Intent();

            if (TextUtils.isEmpty(cpid)) {
                intent.putExtra("exter_int_cpid", 0);
                intent.putExtra("exter_int_aid", aid);
            } else {
                if (AppConfig.getInstance().isSupportSingleBuy(cpid)) {
                    intent.putExtra("exter_int_aid", aid);
                    ProductInfo product = playInfo.getProductInfo();
                    if (null != product) {
                        FilmProduct orderInfo = new FilmProduct();
                        orderInfo.setName(product.getName());
                        orderInfo.setPid(product.getPid());
                        orderInfo.setPtype(product.getPtype());
                        orderInfo.setCostfee(product.getCostfee());
                        orderInfo.setFee(product.getFee());
                        orderInfo.setUsefullife(product.getUsefullife());
                        OrderVipActivity.setSinglePlayProduct(orderInfo);
                        intent.putExtra("EXTRA_INT_CLASSIFY", classify);
                        intent.putExtra("EXTRA_STR_TITLE", filmSetsBean.getFilmSet().getName());
                    }
                }
                intent.putExtra("exter_int_cpid", Integer.parseInt(cpid));
            }
            intent.putExtra("exter_int_mid", Integer.parseInt(playerExtra.getMid()));
            intent.putExtra("exter_int_sid", sid);
            intent.putExtra("exter_int_msid", Integer.parseInt(playerExtra.getMsid()));
            intent.putExtra("EXTRA_INT_VIDEO_TYPE", videoType);

            switch (filmTypeCode) {
                case 1: {
                    intent.setClass(context, OrderVipActivity.class);
                    intent.putExtra("extra_string_vip_source", "播放页");
                    intent.putExtra("EXTRA_VIDEO_CORNER", filmTypeCode);
                    context.startActivity(intent);
                }
                break;

                case 2: {
                    if (!AppConfig.getInstance().isLogin()) {
                        // The new intent drops the extras built above and carries only the corner
                        // code.
                        intent = new Intent(context, OrderVipActivity.class);
                        intent.putExtra("EXTRA_VIDEO_CORNER", filmTypeCode);
                        context.startActivity(intent);
                        ReportUtils.sendPageEntryReport("VIP",
                                "播放器", playerExtra.getName());
                    } else {
                        buySingleFilm();
                        ReportUtils.sendPageEntryReport("VIP",
                                "播放器", playerExtra.getName());
                    }
                }
                break;

                case 3:
                case 301:
                case 302: {
                    intent.setClass(context, OrderPakageActivity.class);
                    intent.putExtra("extra_string_pakage_source", "播放页");
                    intent.putExtra("order_package_ptype", playInfo.getProductInfo().getPtype());
                    // cpid is put again as a String under the same key, replacing the int value
                    // put earlier.
                    intent.putExtra("exter_int_cpid", cpid);
                    intent.putExtra("EXTRA_ORDER_PID", playInfo.getProductInfo().getPid());
                    context.startActivity(intent);
                }
                break;
                default: {
                    KLog.d(TAG, "code error " + filmTypeCode);
                }
                break;
            }
        } catch (Exception e) {
            KLog.d(TAG, "gotoVip error " + e.getMessage());
            e.printStackTrace();
        }
    }

    private KKPayClient kkPayClient;

    /**
     * Without a stored third-party user id it opens login, tagged as coming from single-film
     * purchase so the LoginSuccessEvent handler resumes buying. Otherwise it needs a play check
     * with status "0" and product info. It then builds the goods name from the shortened title and
     * a cpid-based suffix, creates the payment client that toPay uses, and asks the presenter for
     * an order number.
     */
    private void buySingleFilm() {
        String uid = (String) SPUtils.get(getContext(), "THRID_ID", "");
        if (uid.isEmpty()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("source_activity", LoginActivity.WhereToLogin.LOGIN_FROM_BUY_SINGLE_FILM.ordinal());
            getContext().startActivity(intent);
        } else {
            if (playInfo == null || !"0".equals(playInfo.getStatus())) {
                KLog.d(TAG, "playInfo == null " + (playInfo == null));
                return;
            }
            ProductInfo product = playInfo.getProductInfo();
            KLog.d(TAG, "playInfo == null " + (playInfo == null));
            if (product != null) {
                String pid = product.getPid();
                String ptype = product.getPtype();
                String price = product.getFee();

                String goodsName = "单片《" + ReportUserInfoUtils.processNameLen(programName) + "》"
                        + ReportUserInfoUtils.addExpGoodsMessage(context, Integer.valueOf(playerExtra.getCpid()));
                KLog.d(TAG, "today:" + goodsName + ",length:" + goodsName.length() + ", MovieNamelength:" + programName.length());
                kkPayClient = new KKPayClient(context);
                presenter.createFilmOrderNo(goodsName, price, String.valueOf(aid), playerExtra.getMsid(), playerExtra.getMid(), playerExtra.getCl(), playerExtra.getSid(), programName, pid, ptype, playerExtra.getCpid(), product.getName());
            } else {
                KLog.d(TAG, "(product = null");
            }
        }
    }

    /**
     * Records the buy type only when the user is not logged in, then starts the single-film
     * purchase.
     */
    @OnClick(R.id.video_buy_single_film)//单片购买
    public void onBuySingleFilm() {
        if (!AppConfig.getInstance().isLogin()) {
            userSelectBuyType = FilmType.SINGLE.ordinal();
        }
        buySingleFilm();
    }

    /**
     * Goes on to payment only when the error code is "0". Otherwise a failure toast shows, plus an
     * error dialog when a result with an error code arrived.
     */
    @Override
    public void onFilmOrderNo(String goodsName, UniPayResult orderResult) {
        KLog.d(TAG, "onFilmOrderNo -> " + goodsName);
        if (orderResult != null && "0".equals(orderResult.getErrorCode())) {
            toPay(goodsName, orderResult);
        } else {
            Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
            if (orderResult != null && !orderResult.getErrorCode().equals("0")) {
                KLog.d(TAG, "onFilmOrderNo --> ERROR");
                ErrorUtils.getInstance().showErrorDialog(context, orderResult.getErrorCode());
            }
        }
    }

    private UniPayResult mOrderResult;

    private String mGoodsName;

    /**
     * Needs buySingleFilm to have created kkPayClient, and playInfo with product info. The same
     * fields go into the builder and into a map that is signed with the upper-case MD5 of the
     * configured key; the notify URL is added to the map just before signing. A signing failure is
     * only logged, and payment is still attempted.
     */
    private void toPay(String goodsName, UniPayResult orderResult) {
        if (orderResult == null || !"0".equals(orderResult.getErrorCode())) {
            return;
        }
        KLog.d(TAG, "toPay getNotifyUrl -> " + goodsName + "  " + orderResult.getNotifyUrl());

        mOrderResult = orderResult;
        mGoodsName = goodsName;

        SelnolixPayOrderBuilder orderBuilder = null;

        // Fee "1990" gives 19.9f. A BigDecimal built from a float holds its exact binary value,
        // about 19.8999996, and setScale(2, HALF_UP) makes it 19.90, sent as "19.9".
        float money = (Float.parseFloat(playInfo.getProductInfo().getFee()) / 100f);
        money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        try {
            orderBuilder = new SelnolixPayOrderBuilder()
                    .setCpId(AppConfig.getInstance().getPayCpId())
                    .setAppId(AppConfig.getInstance().getPayAppId())
                    .setGoodsId(playInfo.getProductInfo().getPid())
                    .setGoodsName(goodsName)
                    .setCpOrderId(orderResult.getOrderId())
                    .setPrice(String.valueOf(money))
                    .setPayAmount(1)
                    .setUseSelnolixUserSys("1")
                    .setAppUserId(AppConfig.getInstance().getUid())
                    .setDistributionChannels("1")
                    .setCpPrivateInfo("Selnolix")
                    .setNotifyUrl(orderResult.getNotifyUrl());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "toPay--->   SelnolixPayOrderBuilder() error -> " + e.getMessage());
            return;
        }

        Map<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("cp_id", AppConfig.getInstance().getPayCpId());
        requestdata.put("app_id", AppConfig.getInstance().getPayAppId());
        requestdata.put("goods_id", playInfo.getProductInfo().getPid());
        requestdata.put("goods_name", goodsName);
        requestdata.put("cp_order_id", orderResult.getOrderId());
        requestdata.put("price", "" + money);
        requestdata.put("pay_amount", "1");
        requestdata.put("use_selnolix_user_sys", "1");
        requestdata.put("app_user_id", AppConfig.getInstance().getUid());
        requestdata.put("distribution_channels", "1");
        requestdata.put("cp_private_info", "Selnolix");

        KLog.d(TAG, "cp_id: " + AppConfig.getInstance().getPayCpId());
        KLog.d(TAG, "app_id: " + AppConfig.getInstance().getPayAppId());
        KLog.d(TAG, "goods_id: " + playInfo.getProductInfo().getPid());
        KLog.d(TAG, "goods_name: " + goodsName);
        KLog.d(TAG, "cp_order_id: " + orderResult.getOrderId());
        KLog.d(TAG, "notify_url:  " + orderResult.getNotifyUrl());
        KLog.d(TAG, "app_user_id" + AppConfig.getInstance().getUid());

        // Kept until onPlayResult reports success, which then saves it.
        localOrder = new LocalOrder(playInfo.getProductInfo().getPid(),goodsName,orderResult.getOrderId());

        String notifyUrl = orderResult.getNotifyUrl();
        KLog.d(TAG, "notifyUrl " + notifyUrl);

        requestdata.put("notify_url", orderResult.getNotifyUrl());
        String clientKey = MD5Util.MD5Encode(AppConfig.getInstance().getPayRtCommKey()).toUpperCase();
        try {
            orderBuilder.setSign(Signature.doSign(requestdata, clientKey, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "toPay--->   setSign error -> " + e.getMessage());
        }
        try {
            kkPayClient.pay(activity, orderBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportUtils.reportMobclick("xiaok_event_pay_activity", null);
    }

    /**
     * On success it hides the preview bar and restarts through playerWithOutHistory, whose new
     * play check recomputes isLimitVideo, then reports and saves the local order. On failure it
     * only reports.
     */
    public void onPlayResult(boolean isSuccess) {
        KLog.d(TAG, "onPlayResult: " + isSuccess);
        if (isSuccess) {
            if (videoToast != null) {
                videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), "支付成功");
            } else {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            }
            noVipControlLayout.setVisibility(View.GONE);
            playerWithOutHistory(playerExtra);

            sendLog(true);

            if (localOrder != null) {
                VideoApplication.getLiteOrm().save(localOrder);
            }
        } else {
            sendLog(false);
        }
    }

    /**
     * Needs mOrderResult from toPay; without it nothing is sent. SINGLE_CLICK_FILM is a non-empty
     * constant, so only the goods name decides whether a report goes out.
     */
    private void sendLog(boolean isOderSuccess) {
        if (mOrderResult == null) {
            return;
        }
        if (!TextUtils.isEmpty(mGoodsName) &&
                !TextUtils.isEmpty(SINGLE_CLICK_FILM)) {
            if (isOderSuccess) {
                ReportUtils.sendUserOrderReport(mOrderResult.getOrderId(),
                        playInfo.getProductInfo().getPid(),
                        mGoodsName,
                        SINGLE_CLICK_FILM,
                        playInfo.getProductInfo().getFee(),
                        "success",
                        cpid,
                        "播放页");
                ReportUtils.reportMobclick("xiaok_event_pay_success", null);
            } else {
                KLog.d(TAG, "KK comeHere");
                ReportUtils.sendUserOrderReport(mOrderResult.getOrderId(),
                        playInfo.getProductInfo().getPid(),
                        mGoodsName,
                        SINGLE_CLICK_FILM,
                        playInfo.getProductInfo().getFee(),
                        "failue",
                        cpid,
                        "播放页");
            }
        }
    }

    /**
     * MENU opens the settings menu only when no settings, episode chooser, control bar, ad or
     * error is showing and the mtype is not "12"; focus goes to the resolution entry. After that,
     * for series or variety with the buy tip gone, the panel's own key result replaces ret, MENU
     * included.
     */
    protected boolean onCommonKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (!isShowSettingUI() &&
                        !isShowingChooseEpisode() &&
                        !isControlUIShow() &&
                        !isShowingAd() &&
                        (playerExtra == null || !"12".equals(playerExtra.getMtype())) &&
                        videoErrorLayout.getVisibility() == View.GONE) {
                    settingLayout.setVisibility(VISIBLE);
                    presenter.showSetting();
                    hideControlUI();
                    activity.setTrackVisiblity(true);
                    resolution.requestFocus();
                    activity.bindFocusView(resolution);
                    ret = true;
                }
                break;
        }
        if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null && videoBuyTipLayout.getVisibility() == GONE) {
            KLog.d(TAG, "onCommonKeyUp videoType == MType.TVSeries.ordinal() && tvSeriesView != null");
            ret = tvSeriesView.onCommonKeyUp(keyCode);
        }

        KLog.d(TAG, "videoType " + videoType + "   varietyView != null " + (varietyView != null));
        if (videoType == MType.Variety.ordinal() && varietyView != null && videoBuyTipLayout.getVisibility() == GONE) {
            KLog.d(TAG, "onCommonKeyUp videoType == MType.Variety.ordinal() && varietyView != null");
            ret = varietyView.onCommonKeyUp(keyCode);
        }
        return ret;
    }

    /**
     * OK first serves an interactive ad if one is showing. It is then refused during a preview,
     * settings, an ad, while seeking is off, or while a resume is pending (lastTime above 0 before
     * the prompt). With the resume prompt visible OK seeks to 0; otherwise it toggles play and
     * pause.
     */
    private boolean onNormalKeyUp(int keyCode) {
        boolean ret = false;
        boolean canOnOKKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (lastTime > 0 && !hasSeekToHistory) {
                    canOnOKKey = true;
                }
                KLog.d(TAG, "isLimitVideo " + isLimitVideo + "  " + isShowSettingUI() + " canSeek " + canSeek + " isShowingAd() " + isShowingAd() + " canOnOKKey  " + canOnOKKey + "  lastTime " + lastTime + " hasSeekToHistory " + hasSeekToHistory);
                //广告交互处理
                if (mVMathADPresenter.isInteractADShowing()) {
                    mVMathADPresenter.doInteractAD();
                    return true;
                }
                if (isLimitVideo || isShowSettingUI() || !canSeek || isShowingAd() || canOnOKKey) {
                    KLog.d(TAG, "isShowSettingUI");
                    return false;
                }
                if (historyTipLayout.getVisibility() == View.VISIBLE) {
                    mironoMediaPlayer.seekTo(0);
                } else {
                    onPlayPauseClick();
                }
                ret = true;
                break;
            // Key-up of left or right commits the offset gathered by key-downs. A non-zero offset
            // seeks to the seek bar's progress, blocks more seeks until onSeekComplete, and
            // reports fast forward or rewind by its sign. A zero offset just resumes playback.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isLimitVideo || isShowSettingUI() || isShowingChooseEpisode() || !canSeek || !isSeeking()) {
                    return false;
                }
                step = 0;
                int currentPos = mironoMediaPlayer.getCurrentPosition();
                int totalTime = mironoMediaPlayer.getDuration();
                KLog.d(TAG, "onNormalKeyUp KEYCODE_DPAD_LEFT " + currentPos + " " + seekProgress + "  " + totalTime);
                if (seekProgress != 0) {
                    loading();
                    KLog.d(TAG, "seekBar.getProgress()" + seekBar.getProgress());
                    mironoMediaPlayer.seekTo(seekBar.getProgress());
                    canSeek = false;
                    if (seekProgress > 0) {
                        ReportUtils.sendPlayNameReport(videoTopTitle.getText().toString(), "-1", "快进", playerExtra.getMtype() ,
                                cpid,mFilmChargeType);
                    } else {
                        ReportUtils.sendPlayNameReport(videoTopTitle.getText().toString(), "-1", "快退", playerExtra.getMtype() ,
                                cpid,mFilmChargeType);
                    }
                    seekProgress = 0;
                    seekIcon.setVisibility(GONE);

                    presenter.showControl();

                } else {
                    if (isPlaying()) {
                        loadOver();
                    }
                    mironoMediaPlayer.start();
                    seekIcon.setVisibility(GONE);
                }
                isSeeking = false;
                break;
        }
        return ret;
    }

    protected boolean isSeeking() {
        return isSeeking;
    }

    /**
     * Back while paused resumes instead of leaving; otherwise onBackPressed runs, and both cases
     * return true. Left and right add seek steps unless mtype is "12". Other keys go on to the
     * active episode panel, and super decides the return value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        KLog.d(TAG, "onKeyDown: " + keyCode);

        KLog.d(TAG, "onKeyDown isFullScreen " + isFullScreen + " isShowingAd " + isShowingAd());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                KLog.d(TAG, "onkey down: canExit " + canExit);
                if (isPause()) {
                    onPlayPauseClick();
                    return result;
                }
                onBackPressed();
                return result;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (playerExtra == null || !"12".equals(playerExtra.getMtype()))
                    seek(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
        }

        if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null && videoBuyTipLayout.getVisibility() == GONE) {
            KLog.d(TAG, "onKeyDown  videoType == MType.TVSeries.ordinal() && tvSeriesView != null");
            tvSeriesView.onKeyDown(keyCode, event);
        }
        if (videoType == MType.Variety.ordinal() && varietyView != null && videoBuyTipLayout.getVisibility() == GONE) {
            KLog.d(TAG, "onKeyDown  videoType == MType.Variety.ordinal() && varietyView != null");
            varietyView.onKeyDown(keyCode, event);
        }
        result = super.onKeyDown(keyCode, event);

        return result;
    }

    /**
     * Refused until the movie has started and loading has settled, and also during loading, a
     * preview, settings, the episode chooser or an ad, or while seeking is off. The offset grows
     * by (duration / 1000) × step, with step starting at 0 and rising by 0.2 per press. For a
     * 3,600,000 ms film the first press adds 0, the second 720, the third 1,440, and each press at
     * step 6 adds 21,600. The bar shows position plus offset, capped at duration.
     */
    private void seek(boolean direction) {
        KLog.d(TAG, "seek isLoading() : " + isLoading() + " " + isPlayNomal);

        KLog.d(TAG, "isMoiveStart: " + isMoiveStart);
        KLog.d(TAG, "isPlayNomal: " + isPlayNomal);
        KLog.d(TAG, "isLoading(): " + isLoading());
        KLog.d(TAG, "playPauseBtn.getVisibility(): " + playPauseBtn.getVisibility());
        KLog.d(TAG, "isLimitVideo: " + isLimitVideo);
        KLog.d(TAG, "isShowSettingUI(): " + isShowSettingUI());
        KLog.d(TAG, "isShowingChooseEpisode(): " + isShowingChooseEpisode());
        KLog.d(TAG, "canSeek: " + canSeek);
        KLog.d(TAG, "isShowingAd(): " + isShowingAd());
        KLog.d(TAG, "isPlaying(): " + isPlaying());

        if (!isMoiveStart || !isPlayNomal || isLoading() || isLimitVideo ||
                isShowSettingUI() || isShowingChooseEpisode() || !canSeek || isShowingAd()) {
            return;
        }

        if (!isControlUIShow()) {
            showControlUI();
        }

        // Step equals 0.2 only on the second key-down of a run, so the seek icon and its direction
        // image are set once per run; the tolerance absorbs float rounding.
        if (Math.abs(step - 0.2) < 0.001) {
            seekIcon.setVisibility(VISIBLE);
            if (direction) {
                seekIcon.setBackgroundResource(R.mipmap.video_forward);
            } else {
                seekIcon.setBackgroundResource(R.mipmap.video_backward);
            }
            playPauseBtn.setVisibility(GONE);
            if (isLoading()) {
                loadOver();
            }
        }

        KLog.d(TAG, "direction: " + direction);
        KLog.d(TAG, "duration: " + duration);
        KLog.d(TAG, "step: " + step);
        if (direction) {
            seekProgress += (int) (duration / 1000 * step);
        } else {
            seekProgress -= (int) (duration / 1000 * step);
        }
        if (step < 6.0f) {
            step += 0.2;
        }
        int currentPos = mironoMediaPlayer.getCurrentPosition();
        if (seekProgress + currentPos <= duration) {
            seekBar.setProgress(seekProgress + currentPos);
            updateTime(seekBar.getProgress());
        } else {
            seekBar.setProgress(mironoMediaPlayer.getDuration());
            updateTime(seekBar.getProgress());
        }

        presenter.showControl();
        isSeeking = true;
    }

    /**
     * Closes the innermost layer first: visible controls while playing, then settings, then the
     * episode panel's own back handling. Outside a detail page the remaining case exits; inside
     * one, the back listener decides.
     */
    public void onBackPressed() {
        KLog.d(TAG, "onBackPressed");
        if (isControlUIShow() && isPlaying()) {
            hideControlUI();
        } else if (isShowSettingUI()) {
            hideSettingLayout();
        } else if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            tvSeriesView.onMyBackPressed();
        } else if (videoType == MType.Variety.ordinal() && varietyView != null) {
            varietyView.onMyBackPressed();
        } else if (!isInDetail) {
            exit();
        } else {
            if (backListener != null) {
                KLog.d(TAG, "backListener.onVideoViewBack() ");
                backListener.onVideoViewBack();
            }
        }
    }

    /**
     * Leaves at once when not playing. While playing, the first press shows a prompt and a second
     * press within 3000 ms finishes. For example, presses at 10,000 and 12,500 ms exit, while
     * presses at 10,000 and 13,500 ms only prompt again.
     */
    protected void exit() {
        if (!isPlaying()) {
            activity.finish();
        } else {
            if (System.currentTimeMillis() - exitTime > 3000) {
                if (videoToast != null) {
                    videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), "再按一次退出播放");
                }
                exitTime = System.currentTimeMillis();
            } else {
                KLog.d(TAG, "exit -->" + canExit);
                activity.finish();
            }
        }
    }

    public void onFinish() {
        KLog.d(TAG, "onFinish -> canExit " + canExit + "NetUtils.isConnected(context)" + NetUtils.isConnected(context));
        KLog.d(TAG, "activity.finish() ");
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Sends a one-time exit report, writes the local play record when isNeedSave allows, and sends
     * the history to the presenter. The position is read only while prepared; it is saved as 0
     * when within 30 s of the end, above 72,000,000 ms, or past the preview length of a limited
     * title. Example: duration 5,400,000 and position 5,380,000 leave 20,000 ms, so 0 is saved. A
     * null filmSetsBean or playerExtra ends in the catch with nothing sent.
     */
    protected void saveHistoryWithFilter() {
        try {
            String name = filmSetsBean.getFilmSet().getName();
            String type = "" + filmSetsBean.getFilmSet().getMtype();
            int pos = 0;
            if (isPreparedOk) {
                KLog.d(TAG, "saveHistoryWithFilter mironoMediaPlayer.getCurrentPosition --> begin");
                pos = mironoMediaPlayer.getCurrentPosition();
                KLog.d(TAG, "saveHistoryWithFilter mironoMediaPlayer.getCurrentPosition --> end");
            }

            reportHistory(pos, name, type);
            KLog.d(TAG, "saveHistoryWithFilter duration " + duration + "   pos " + pos + "   " + aid);
            if (isNeedSave(duration, pos)) {
                operatePlayRecord();
            }

            if (duration - pos <= 30 * 1000 || pos > 72000000 ||
                    (isLimitVideo && playerExtra.getPreview() * 1000 <= pos)) {
                pos = 0;
            }

            String currentTime = String.valueOf(pos / 1000);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String watchDate = df.format(new Date());
            presenter.updatePlayHistoryInfo(playerExtra.getMid(), playerExtra.getSid(),
                    playerExtra.getAid(), playerExtra.getMsid(), "0",
                    playerExtra.getMtype(), name, imageUrl,
                    String.valueOf(duration), currentTime, watchDate, cpid);
        } catch (NullPointerException e) {
            e.printStackTrace();
            KLog.d(TAG, "updatePlayHistoryInfo error " + e.getMessage());
        }
    }

    /**
     * Performs the same steps as saveHistoryWithFilter, and also logs when no local record is
     * written; onCompletion uses it for single films.
     */
    protected void saveHistoryWithoutFilter() {
        try {
            String name = filmSetsBean.getFilmSet().getName();
            String type = "" + filmSetsBean.getFilmSet().getMtype();
            int pos = 0;
            if (isPreparedOk) {
                KLog.d(TAG, "saveHistoryWithoutFilter mironoMediaPlayer.getCurrentPosition --> begin");
                pos = mironoMediaPlayer.getCurrentPosition();
                KLog.d(TAG, "saveHistoryWithoutFilter mironoMediaPlayer.getCurrentPosition --> end");
            }

            reportHistory(pos, name, type);
            KLog.d(TAG, "saveHistoryWithoutFilter duration " + duration + "   pos " + pos + "   " + aid);
            if (isNeedSave(duration, pos)) {
                operatePlayRecord();
            } else {
                KLog.d(TAG, "NO GO TO SAVE");
            }
            if (duration - pos <= 30 * 1000 || pos > 72000000 ||
                    (isLimitVideo && playerExtra.getPreview() * 1000 <= pos)) {
                pos = 0;
            }

            String currentTime = String.valueOf(pos / 1000);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String watchDate = df.format(new Date());
            presenter.updatePlayHistoryInfo(playerExtra.getMid(), playerExtra.getSid(),
                    playerExtra.getAid(), playerExtra.getMsid(), "0",
                    playerExtra.getMtype(), name, imageUrl,
                    String.valueOf(duration), currentTime, watchDate, cpid);
        } catch (NullPointerException e) {
            e.printStackTrace();
            KLog.d(TAG, "updatePlayHistoryInfo error " + e.getMessage());
        }
    }


    /**
     * Writes a local record only for a started, non-preview title whose mtype is "0", with a known
     * duration, and only near the end. The margin is 30 s for titles under 10 minutes, 120 s under
     * 30 minutes, 240 s under an hour, and 300 s otherwise. Example: duration 1,200,000 and
     * position 1,100,000 leave 100,000 ms, under 120,000, so it returns true.
     */
    private boolean isNeedSave(int duration, int currentDuration) {
        boolean result = true;
        if (!isMoiveStart || isLimitVideo || duration == 0) {
            result = false;
        } else {
            if (isLastVideo()) {
                int[] intervals = new int[]{30, 120, 240, 300};
                if (duration < (10 * 60 * 1000)) { //10分钟以内 30 秒
                    result = duration - currentDuration < intervals[0] * 1000;
                } else if (duration < (30 * 60 * 1000)) { //10-30分钟 120 秒
                    result = duration - currentDuration < intervals[1] * 1000;
                } else if (duration < (60 * 60 * 1000)) { //30 分—1 小时 240 秒
                    result = duration - currentDuration < intervals[2] * 1000;
                } else { //1 小时以上 300 秒
                    result = duration - currentDuration < intervals[3] * 1000;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean isLastVideo() {
        return "0".equals(playerExtra.getMtype());
    }

    /**
     * The query runs on the calling thread; inserting a new record, or refreshing the time of
     * existing ones for this aid, happens on a new thread.
     */
    private void operatePlayRecord() {
        List<PlayRecord> list = VideoApplication.getLiteOrm().query(new QueryBuilder<PlayRecord>(PlayRecord.class).where("aid LIKE ?", new String[]{playerExtra.getAid()}));
        if (list.size() == 0) {
            savePlayRecord();
        } else if (list.size() > 0) {
            updatePlayRecord(list);
        }
    }

    /**
     * Stores the aid, the third-party user id and the current time in milliseconds.
     */
    private void savePlayRecord() {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@android.support.annotation.NonNull ObservableEmitter<String> subscriber) {
                PlayRecord playRecord = new PlayRecord();
                playRecord.setAid(playerExtra.getAid());
                playRecord.setThirdId(SPUtils.get(context, "THRID_ID", "").toString());
                playRecord.setlastPlayTime("" + System.currentTimeMillis());
                VideoApplication.getLiteOrm().save(playRecord);
                String s = "0";
                subscriber.onNext(s);
            }
        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        KLog.d(TAG, "save play record success! ");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "save play record Error!");
                        throwable.printStackTrace();
                    }
                });
    }

    private void updatePlayRecord(List<PlayRecord> playRecords) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@android.support.annotation.NonNull ObservableEmitter<String> subscriber) {
                for (PlayRecord playRecord : playRecords) {
                    playRecord.setlastPlayTime("" + System.currentTimeMillis());
                    VideoApplication.getLiteOrm().save(playRecord);
                }
                String s = "0";
                subscriber.onNext(s);
            }
        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        KLog.d(TAG, "update play record success! ");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "update play record Error!");
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Sends the exit report only on the first call per view, for a position above 0 and below
     * 72,000,000 ms, converted to seconds.
     */
    private void reportHistory(int pos, String name, String type) {
        if (reportCount == 1 && pos > 0 && pos < 72000000) {
            reportCount++;
            String currentTime = String.valueOf(pos / 1000);
            ReportUtils.sendPlayNameReport(name, currentTime,
                    "退出播放", type, cpid,mFilmChargeType);
        }
    }

    private boolean isPlaying() {
        boolean ret = false;
        if (mironoMediaPlayer.getCurrentStatus().equals(IPlayer.Status.Playing)) {
            ret = true;
        }
        return ret;
    }

    private boolean isPause() {
        boolean ret = false;
        if (mironoMediaPlayer.getCurrentStatus().equals(IPlayer.Status.Pause)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Ignored before the movie starts and for mtype "12". Pausing shows the play button, controls
     * and current position, reports, broadcasts state 0 and tells the ad presenter; resuming hides
     * the button and broadcasts state 1. Other handlers read the play button's visibility as a
     * user pause.
     */
    @OnClick(R.id.play_status_icon)
    public void onPlayPauseClick() {
        KLog.d(TAG, "onPlayPauseClick() called");
        if (!isMoiveStart || (playerExtra != null && "12".equals(playerExtra.getMtype())))
            return;
        if (isPlaying()) {
            mironoMediaPlayer.pause();
            playPauseBtn.setBackgroundResource(R.mipmap.icon_play);
            playPauseBtn.setVisibility(VISIBLE);
            loadOver();
            showControlUI();
            seekBar.setProgress(mironoMediaPlayer.getCurrentPosition());
            updateTime(seekBar.getProgress());
            ReportUtils.sendPlayNameReport(videoTopTitle.getText().toString(), "-1", "暂停", playerExtra.getMtype() ,
                    cpid,mFilmChargeType);
            if (playerExtra != null) {
                try {
                    BroadcastUtils.sendVideoStateBroadcast(context, String.valueOf(aid), playerExtra.getName(), 0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            mVMathADPresenter.onPlayerPause((long) mironoMediaPlayer.getCurrentPosition());
        } else {
            mironoMediaPlayer.start();
            playPauseBtn.setBackgroundResource(R.mipmap.video_pause);
            playPauseBtn.setVisibility(GONE);
            ReportUtils.sendPlayNameReport(videoTopTitle.getText().toString(), "-1", "恢复播放", playerExtra.getMtype() ,
                    cpid,mFilmChargeType);
            if (playerExtra != null) {
                try {
                    BroadcastUtils.sendVideoStateBroadcast(context, String.valueOf(aid), playerExtra.getName(), 1);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            mVMathADPresenter.onPlayerRestart((long) mironoMediaPlayer.getCurrentPosition());
        }
        presenter.showControl();
    }

    private List<BitStream> bitStreamList;

    /**
     * Stores the stream list for later switches and shows a menu option for each stream's weight,
     * with 4K again only when there is enough memory. It then maps the current stream to
     * resolutionType and lets updateStream move to the stored preference.
     */
    @Override
    public void onResolution(List<BitStream> streams, List<BitStream> otherStreams, BitStream bitStream) {
        bitStreamList = streams;
        if (streams != null) {
            KLog.d(TAG, "list onResolution: " + streams.size());
            for (BitStream tmpStream : streams) {
                int settingWeight = tmpStream.getSettingWeight();
                KLog.d(TAG, "onResolution: " + settingWeight);
                if (settingWeight == BitStream.BITSTREAM_480P.getSettingWeight()) {
                    resolutionLayouts.get(3).setVisibility(VISIBLE);
                } else if (settingWeight == BitStream.BITSTREAM_720P.getSettingWeight()) {
                    resolutionLayouts.get(2).setVisibility(VISIBLE);
                } else if (settingWeight == BitStream.BITSTREAM_1080P.getSettingWeight()) {
                    resolutionLayouts.get(1).setVisibility(VISIBLE);
                } else if (settingWeight == BitStream.BITSTREAM_4K.getSettingWeight()) {
                    if (AppConfig.getInstance().isLowMemory() || SystemUtils.getTotalMemory() <= 512) {
                        resolutionLayouts.get(0).setVisibility(View.GONE);
                    } else {
                        resolutionLayouts.get(0).setVisibility(VISIBLE);
                    }
                }
            }
        }
        if (bitStream != null) {
            int settingWeight = bitStream.getSettingWeight();
            if (settingWeight == BitStream.BITSTREAM_480P.getSettingWeight()) {
                resolutionType = RESOLUTION._540;
            } else if (settingWeight == BitStream.BITSTREAM_720P.getSettingWeight()) {
                resolutionType = RESOLUTION._720;
            } else if (settingWeight == BitStream.BITSTREAM_1080P.getSettingWeight()) {
                resolutionType = RESOLUTION._1080;
            } else if (settingWeight == BitStream.BITSTREAM_4K.getSettingWeight()) {
                resolutionType = RESOLUTION._4k;
            }
        }
        updateStream(bitStream);
    }

    /**
     * Acts only for the two listed cpid values. When the stored RESOLUTION preference (1 to 4,
     * default 2) differs from the current stream and its option is visible, it switches in place.
     * Example: preference 3, a 720p stream and a visible 1080 option give a switch to 1080p.
     */
    private void updateStream(BitStream bitStream) {
        boolean is4BDevice = cpid.equals("80000006") || cpid.equals("80000007");
        if (is4BDevice && bitStream != null) {
            Integer resolutionCode = (Integer) SPUtils.get(context, "RESOLUTION", 2);
            KLog.d(TAG, "resolutionCode---> " + resolutionCode);
            switch (resolutionCode) {
                case 1: {
                    if (resolutionLayouts.get(3).getVisibility() == VISIBLE
                            && bitStream.getSettingWeight() != BitStream.BITSTREAM_480P.getSettingWeight()) {
                        netSpeedChangeStream(BitStream.BITSTREAM_480P);
                        resolutionType = RESOLUTION._540;
                    }
                }
                break;
                case 2: {
                    if (resolutionLayouts.get(2).getVisibility() == VISIBLE
                            && bitStream.getSettingWeight() != BitStream.BITSTREAM_720P.getSettingWeight()) {
                        netSpeedChangeStream(BitStream.BITSTREAM_720P);
                        resolutionType = RESOLUTION._720;
                    }
                }
                break;
                case 3: {
                    if (resolutionLayouts.get(1).getVisibility() == VISIBLE
                            && bitStream.getSettingWeight() != BitStream.BITSTREAM_1080P.getSettingWeight()) {
                        netSpeedChangeStream(BitStream.BITSTREAM_1080P);
                        resolutionType = RESOLUTION._1080;
                    }
                }
                break;
                case 4: {
                    if (resolutionLayouts.get(0).getVisibility() == VISIBLE
                            && bitStream.getSettingWeight() != BitStream.BITSTREAM_4K.getSettingWeight()) {
                        netSpeedChangeStream(BitStream.BITSTREAM_4K);
                        resolutionType = RESOLUTION._4k;
                    }
                }
                break;

            }
        }
    }

    /**
     * Swaps the main settings menu for the resolution submenu, then checks and focuses the option
     * for resolutionType by the 4K, 1080, 720, 480 index order.
     */
    @OnClick(R.id.resolution)
    public void onResolution() {
        presenter.showSetting();
        settingLayout.setVisibility(View.GONE);
        resolutionSettingLayout.setVisibility(VISIBLE);
        if (AppConfig.getInstance().isLowMemory() || SystemUtils.getTotalMemory() > 512) {
        }

        int index = 0;
        switch (resolutionType) {

            case _4k:
                index = 0;
                break;
            case _1080:
                index = 1;
                break;
            case _720:
                index = 2;
                break;
            case _540:
                index = 3;
                break;
        }
        for (CheckBox checkBox : resolutionTags) {
            checkBox.setChecked(false);
        }
        resolutionTags.get(index).setChecked(true);
        resolutionLayouts.get(index).requestFocus();
        activity.bindFocusView(resolutionLayouts.get(index));
    }

    /**
     * Marks 4K and returns if it is already active. For the two listed cpid values it switches the
     * stream in place; otherwise it saves history and updateResolution(4) replays the 4K media id
     * from the current position. resolutionType is updated after either path.
     */
    @OnClick(R.id.video_4k)
    public void on4K() {
        presenter.showSetting();
        for (CheckBox checkBox : resolutionTags) {
            checkBox.setChecked(false);
        }
        resolutionTags.get(0).setChecked(true);
        if (resolutionType == RESOLUTION._4k) {
            return;
        }
        if (cpid != null) {
            if (cpid.equals("80000006") || cpid.equals("80000007")) {
                netSpeedChangeStream(BitStream.BITSTREAM_4K);
            } else {
                saveHistoryWithFilter();
                updateResolution(4);
            }
        } else {
            saveHistoryWithFilter();
            updateResolution(4);
        }

        resolutionType = RESOLUTION._4k;

    }

    /**
     * Same steps as on4K, for 1080 and definition code 3.
     */
    @OnClick(R.id.video_1080)
    public void on1080() {
        presenter.showSetting();
        for (CheckBox box : resolutionTags) {
            box.setChecked(false);
        }
        resolutionTags.get(1).setChecked(true);
        if (resolutionType == RESOLUTION._1080) {
            return;
        }
        if (cpid != null) {
            if (cpid.equals("80000006") || cpid.equals("80000007")) {
                netSpeedChangeStream(BitStream.BITSTREAM_1080P);
            } else {
                saveHistoryWithFilter();
                updateResolution(3);
            }
        } else {
            saveHistoryWithFilter();
            updateResolution(3);
        }
        resolutionType = RESOLUTION._1080;

    }

    /**
     * Same steps as on4K, for 720 and definition code 2.
     */
    @OnClick(R.id.video_720)
    public void on720() {
        presenter.showSetting();
        for (CheckBox box : resolutionTags) {
            box.setChecked(false);
        }
        resolutionTags.get(2).setChecked(true);
        if (resolutionType == RESOLUTION._720) {
            return;
        }
        if (cpid != null) {
            if (cpid.equals("80000006") || cpid.equals("80000007")) {
                netSpeedChangeStream(BitStream.BITSTREAM_720P);
            } else {
                saveHistoryWithFilter();
                updateResolution(2);
            }
        } else {
            saveHistoryWithFilter();
            updateResolution(2);
        }
        resolutionType = RESOLUTION._720;
    }

    /**
     * Needs bitStreamList from onResolution; returns every stream whose weight equals the
     * target's.
     */
    private List<BitStream> getTargetBitStreams(BitStream stream) {
        List<BitStream> targetBitStreams = new ArrayList<>();
        for (BitStream bitStream : bitStreamList) {
            if (bitStream.getSettingWeight() == stream.getSettingWeight()) {
                targetBitStreams.add(bitStream);
            }
        }
        return targetBitStreams;
    }

    /**
     * Same steps as on4K, for 480 and definition code 1, stored as RESOLUTION._540.
     */
    @OnClick(R.id.video_480)
    public void on480() {
        presenter.showSetting();
        for (CheckBox box : resolutionTags) {
            box.setChecked(false);
        }
        resolutionTags.get(3).setChecked(true);
        if (resolutionType == RESOLUTION._540) {
            return;
        }

        if (cpid != null) {
            if (cpid.equals("80000006") || cpid.equals("80000007")) {
                netSpeedChangeStream(BitStream.BITSTREAM_480P);
            } else {
                saveHistoryWithFilter();
                updateResolution(1);
            }
        } else {
            saveHistoryWithFilter();
            updateResolution(1);
        }
        resolutionType = RESOLUTION._540;

    }

    /**
     * Hands the first stream of the target weight to changeResolution, or null when no stream
     * matched.
     */
    private void netSpeedChangeStream(BitStream targetStream) {
        List<BitStream> targetBitStreams = getTargetBitStreams(targetStream);
        BitStream targetBitStream = null;
        KLog.d(TAG, "netSpeedChangeStream: " + targetStream.getSettingWeight());
        for (BitStream stream : targetBitStreams) {
            if (stream.getSettingWeight() == stream.getSettingWeight()) {
                targetBitStream = stream;
                break;
            }
        }
        mironoMediaPlayer.changeResolution(targetBitStream);
    }

    /**
     * Looks for the movie with the given definition code, and does nothing if there is none. On a
     * match it sets the new mid, stores the current position in lastTime when prepared so
     * onPrepared resumes there, and restarts through playerWithOutHistory without a history
     * lookup.
     */
    private void updateResolution(int code) {

        for (MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean movieBean : filmSetsBean.getFilmSet().getMovies().getMovie()) {
            if (movieBean.getMovie().getDe() == code) {
                String mid = String.valueOf(movieBean.getMovie().getMid());
                playerExtra.setMid(mid);
                lastTime = 0;
                if (isPreparedOk) {
                    KLog.d(TAG, "updateResolution mironoMediaPlayer.getCurrentPosition--> begin ");
                    lastTime = mironoMediaPlayer.getCurrentPosition();
                    KLog.d(TAG, "updateResolution mironoMediaPlayer.getCurrentPosition--> end ");
                }
                KLog.d(TAG, "updateResolution lastTime " + lastTime);
                try {
                    sid = Integer.parseInt(playerExtra.getSid());
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(TAG, "player error: " + e.getMessage());
                    return;
                }
                playerWithOutHistory(playerExtra);
                break;
            }
        }
    }

    /**
     * Opens the scale submenu and checks and focuses the option that matches the player's current
     * size mode.
     */
    @OnClick(R.id.scale)
    public void onVideoScale() {
        presenter.showSetting();
        settingLayout.setVisibility(View.GONE);
        scaleSettingLayout.setVisibility(VISIBLE);
        for (CheckBox checkBox : scaleTags) {
            checkBox.setChecked(false);
        }

        boolean isFullScreen = mironoMediaPlayer.isFullScreen();
        KLog.d(TAG, "onVideoScale " + isFullScreen);
        if (isFullScreen) {
            scalesLayout.get(0).requestFocus();
            activity.bindFocusView(scalesLayout.get(0));
            scaleTags.get(0).setChecked(true);
        } else {
            scalesLayout.get(1).requestFocus();
            activity.bindFocusView(scalesLayout.get(1));
            scaleTags.get(1).setChecked(true);
        }

    }

    /**
     * Updates scaleType so initUI keeps 16:9 on the next onPrepared.
     */
    @OnClick(R.id.video_16_9)
    public void onScale16_9() {
        presenter.showSetting();
        mironoMediaPlayer.changeVideoSize(true);
        for (CheckBox checkBox : scaleTags) {
            checkBox.setChecked(false);
        }
        scaleTags.get(0).setChecked(true);
        scaleType = 1;
    }

    /**
     * Updates scaleType so initUI keeps 4:3 on the next onPrepared.
     */
    @OnClick(R.id.video_4_3)
    public void onScale4_3() {
        presenter.showSetting();
        mironoMediaPlayer.changeVideoSize(false);
        for (CheckBox checkBox : scaleTags) {
            checkBox.setChecked(false);
        }
        scaleTags.get(1).setChecked(true);
        scaleType = 2;
    }

    /**
     * Flips the checkbox and skipHeadTag together; the value only takes effect at the next
     * preparePlay, through the skip string.
     */
    @OnClick(R.id.skip_head)
    public void onSkipVideoHead() {
        if (skipCheckBox.isChecked()) {
            skipCheckBox.setChecked(false);
            skipHeadTag = 0;
        } else {
            skipCheckBox.setChecked(true);
            skipHeadTag = 1;
        }
    }

    @OnClick(R.id.video_open_vip)//开通会员
    public void onBuyVIP() {
        KLog.d(TAG, "onBuyVIP");
        gotoVip();
    }

    /**
     * Ignored once the player is null or while paused. Starts at lastTime and starts the presenter
     * timer. With lastTime 0 loading ends now; otherwise the loading screen stays for later calls
     * such as onSeekComplete to clear. isPreparedOk enables position reads elsewhere.
     */
    @Override
    public void onPrepared(int code, String sharp, String hd, String shd, String standard, String lowSpeed) {
        if (mironoMediaPlayer == null || isOnPause) {
            return;
        }
        KLog.d(TAG, "lastTime: " + lastTime);
        mironoMediaPlayer.start(lastTime);
        presenter.startTimer();
        initUI();
        if (lastTime == 0) {
            loadOver();
        }
        isPreparedOk = true;

        presenter.mtaPlay(context, playerExtra, mFilmChargeType, isLimitVideo);
        KLog.d(TAG, "onPrepared " + lastTime + "  " + duration);
    }

    /**
     * The preview has run out: playback pauses behind the purchase tip.
     */
    @Override
    public void onPreviewEnd() {
        mironoMediaPlayer.pause();
        showBuyFilm();
        loadOver();
    }

    @Override
    public void onPaySuccess(String orderId, String payResult) {

    }

    /**
     * Marks the movie as started: it reads the duration for the seek bar, enables seeking, resets
     * the retry count and flags the LocalWatch as played. UI changes go through runOnUiThread:
     * settings and the chooser close, the preview bar and tips show for limited titles, and the
     * episode panel is told playback started.
     */
    @Override
    public void onMovieStart() {
        KLog.d(TAG, "PlayTrack onMovieStart -->");
        if (mironoMediaPlayer != null) {
            /**上报开始播放*/
            if (playerExtra != null) {
                ReportUtils.sendPlayNameReport(playerExtra.getName(), "-1", "开始播放",
                        playerExtra.getMtype() , cpid, mFilmChargeType);
                UMengReportUtils.sendReport("xiaok_play_static");
            }
            if (localWatch != null) {
                localWatch.setIsPlaySuccess(String.valueOf(true));
            }
            duration = mironoMediaPlayer.getDuration();
            KLog.d(TAG, "onMovieStart: duration == " + duration);
            seekBar.setMax(duration);
            useTip.setVisibility(GONE);
            isMoiveStart = true;
            canSeek = true;
            retryPlayTime = 0;
            KLog.d(TAG, "onMovieStart " + Thread.currentThread().getId() + "   " + mironoMediaPlayer.getDuration());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoTitle.setText(videoTitle.getText());
                    hideSettingLayout();
                    if (isFullScreen) {
                        activity.setTrackVisiblity(false);

                    }
                    hideChooseEpisode();
                    if (isLimitVideo) {
                        noVipControlLayout.setVisibility(VISIBLE);
                        updateNoVipTip();
                        hideAllSetting();
                        ReportUtils.reportMobclick("xiaok_event_limit_movie", null);
                    } else {
                        noVipControlLayout.setVisibility(View.GONE);
                        hideAllSetting();
                    }
                    if (videoType == MType.Variety.ordinal() && varietyView != null) {
                        varietyView.onMovieStart();
                    } else if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
                        tvSeriesView.onMovieStart();
                    }


                }
            });
        }
    }


    @Override
    public void onExit() {
        KLog.d(TAG, "onExit ");
        if (activity != null) {
            KLog.d(TAG, "onExit ----> ");
        }

    }

    /**
     * onError returns true for this code at once, with no retry.
     */
    private static final String GLITCH_ERROR_CODE = "0194100004";

    /**
     * A limited title with preview length 0 goes straight to the purchase tip. Codes -1001, -1 and
     * 1010 in what start retryPlay. Everything not handled above returns false.
     */
    @Override
    public boolean onError(int what, int extra, String errorCode, String errorCodeOther, String errorMsgOther) {
        KLog.d(TAG, "onError: " + what + " " + extra + " " + errorCode + "  " + errorCodeOther + "  " + errorMsgOther);
        if (GLITCH_ERROR_CODE.equals(errorCode)) {
            return true;
        }
        if (isLimitVideo && playerExtra != null) {
            KLog.d(TAG, "playerExtra.getPreview(): " + playerExtra.getPreview());
            if (playerExtra.getPreview() == 0) {
                mironoMediaPlayer.pause();
                loadOver();
                showBuyFilm();
                return true;
            }
        }

        if (what == -1001 || what == -1 || what == 1010) {
            retryPlay();
        }
        return false;
    }

    /**
     * Starts over from the movie-list fetch, first passing the current sid to the panels.
     * retryPlayTime counts from 1 to 11, and once it is above 10 the player is only stopped on a
     * pool thread. onMovieStart resets the count, so the limit applies to failures in a row.
     */
    private void retryPlay() {
        if (retryPlayTime > 10) {
            VideoPlayThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (mironoMediaPlayer != null) {
                        mironoMediaPlayer.stop();
                    }
                }
            });
        } else {
            retryPlayTime += 1;
            KLog.d(TAG, "retryPlayTime: " + retryPlayTime);
            presenter.stopComputeNetSpeed();
            if (tvSeriesView != null) {
                tvSeriesView.setSid(sid);
            }
            if (varietyView != null) {
                varietyView.setSid(sid);
            }
            play();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Uses the standard MediaPlayer info codes: 3, rendering start, syncs the seek bar and
     * consumes the event; 701 and 702, buffering start and end, are not consumed.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        KLog.d(TAG, "onInfo: " + what + " " + extra);
        switch (what) {
            case 3:
                KLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                seekBar.setProgress(mironoMediaPlayer.getCurrentPosition());
                updateTime(seekBar.getProgress());
                return true;
            case 701:
                KLog.d(TAG, "MEDIA_INFO_BUFFERING_START " + Thread.currentThread().getId());
                SPUtils.put(context,"",1);
                break;
            case 702:
                KLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
        }
        return false;
    }

    /**
     * Re-enables seeking, and resumes unless the user paused or the buy tip is up. The first
     * completion with a resume point on a non-preview title shows the resume prompt, in full
     * screen only, with lastTime in seconds: 754,000 ms becomes 754 s. hasSeekToHistory makes it
     * show once.
     */
    @Override
    public void onSeekComplete() {
        KLog.d(TAG, "onSeekComplete " + isPlaying());
        canSeek = true;

        if (isPlaying()) {
            loadOver();
        } else {
            loading();
        }

        if (playPauseBtn.getVisibility() != VISIBLE && videoBuyTipLayout.getVisibility() != VISIBLE) {
            mironoMediaPlayer.start();
        }


        if (canSeek && lastTime > 0 && !hasSeekToHistory && !isLimitVideo) {
            if (isFullScreen) {
                historyTipLayout.setVisibility(VISIBLE);
            }
            historyPositionTipText.setText(TimeFormatUtils.formatTime(lastTime / 1000));
            hasSeekToHistory = true;
            showControlUI();
        }

        if (historyTipLayout.getVisibility() == View.VISIBLE) {
            seekBar.setProgress(mironoMediaPlayer.getCurrentPosition());
            updateTime(seekBar.getProgress());
        } else {
            adaptationUnstandard(mironoMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * A preview ends on the purchase tip. Otherwise series and variety hand over to their panel,
     * and single films save history and close.
     */
    @Override
    public void onCompletion() {
        canSeek = false;
        hasSeekToHistory = false;
        if (isLimitVideo) {
            showBuyFilm();
        } else {
            lastTime = 0;
            if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
                tvSeriesView.onCompletion();
            } else if (videoType == MType.Variety.ordinal() && varietyView != null) {
                varietyView.onCompletion();
            } else {
                KLog.d(TAG, "onCompletion  --> ");
                saveHistoryWithoutFilter();
                activity.finish();
                if (videoToast != null) {
                    videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), "播放结束");
                }
            }
        }
    }

    /**
     * In full screen with the tip hidden, it shows the purchase tip and moves focus to the price
     * (code 2) or to the open-VIP button. It also sets a listener that hides the focus track on
     * the feedback link, and one that changes the price's focus scale. The preview-over listener,
     * the small-screen message, the pause and loadOver run in both modes.
     */
    private void showBuyFilm() {
        if (videoBuyTipLayout.getVisibility() == View.GONE && isFullScreen) {
            KLog.d(TAG, "showBuyFilm " + (videoBuyTipLayout.getVisibility() == View.GONE));
            lastTime = 0;
            activity.setTrackVisiblity(true);
            activity.registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(activity, R.mipmap.detail_select_box_actor));
            activity.refreshTrack();
            if (filmTypeCode == 2) {
                videoOpenVip.setVisibility(View.GONE);
                videoPrice.setTag(R.id.track_view_scale_x, 1.03f);
                videoPrice.setTag(R.id.track_view_scale_y, 1.05f);
                videoPrice.requestFocus();
                activity.bindFocusView(videoPrice);
            } else {
                videoOpenVip.setVisibility(VISIBLE);
                videoOpenVip.setTag(R.id.track_view_scale_x, 1.05f);
                videoOpenVip.setTag(R.id.track_view_scale_y, 1.03f);
                videoOpenVip.requestFocus();
                activity.bindFocusView(videoOpenVip);
            }
            videoBuyTipLayout.setVisibility(VISIBLE);
            noVipControlLayout.setVisibility(View.GONE);
            feedbackText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        activity.setTrackVisiblity(false);
                    else
                        activity.setTrackVisiblity(true);
                }
            });
            feedbackText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, FeedBackActivity.class));
                }
            });
            videoPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        videoPrice.setTag(R.id.track_view_scale_x, 0.93f);
                    else
                        videoPrice.setTag(R.id.track_view_scale_x, 1.05f);
                }
            });
        }

        if (previewOverListener != null) {
            previewOverListener.onVideoPreviewOver();
        }
        if (!isFullScreen) {
            noVipTips.get(0).setText("预览结束，请切换全屏购买");
        }
        KLog.d(TAG, "on video preview over");
        mironoMediaPlayer.pause();
        loadOver();
    }

    public void showToast(String message) {
        if (videoToast != null) {
            videoToast.ToastShow(context, (ViewGroup) findViewById(R.id.toast_layout_root), message);
        }
    }

    /**
     * AD_START hides the usage tip, blocks seeking and clears loading. AD_END restarts the
     * playback statistics and shows the loading screen unless the player is already Playing.
     */
    @Override
    public void onAdEvent(AdEvent e) {
        KLog.d(TAG, "onAdEvent " + e.getAdStatus());
        adStatus = e.getAdStatus();
        if (e.getAdStatus() == AdEvent.AdStatus.AD_START) {
            useTip.setVisibility(GONE);
            canSeek = false;
            loadOver();
        } else if (e.getAdStatus() == AdEvent.AdStatus.AD_END) {
            if (mironoMediaPlayer != null) {
                if (playerExtra != null) {
                    mVideoPlayExceptionStatistics.beginPlay(playerExtra.getAid(), playerExtra.getName(), playerExtra.getCpid(), playerExtra.getMid());
                }
                if (mironoMediaPlayer.getCurrentStatus() != IPlayer.Status.Playing) {
                    loadingWithTitle();
                }
            }
            canSeek = true;
        }
    }

    @Override
    public void canSeek(boolean canSeek) {

    }

    @Override
    public void canExit(boolean canExit) {
        this.canExit = canExit;
    }

    @Override
    public void onSeek(int position) {
        KLog.d(TAG, "onSeek " + position);
        mironoMediaPlayer.seekTo(position);
    }

    /**
     * Shows controls only in full screen; during an ad it skips the bars and only refreshes
     * progress. Showing closes the settings menu and hides the focus track.
     */
    @Override
    public void showControlUI() {
        if (isFullScreen) {
            if (!isShowingAd()) {
                topTitleLayout.setVisibility(VISIBLE);
                playControlLayout.setVisibility(VISIBLE);
                settingLayout.setVisibility(View.GONE);
            }
            updateControlUI();
            presenter.showControl();
            if (isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        }


    }

    /**
     * Shows the buffering speed only before the movie starts; 0 or less shows the loading text.
     */
    @Override
    public void onUpdateNetSpeed(long size) {
        if (!isMoiveStart) {
            if (size > 0) {
                netTextView.setText("缓冲 " + Formatter.formatFileSize(context, size) + "/s");
            } else {
                netTextView.setText("缓冲加载中...");
            }
        }
    }

    /**
     * Each call refreshes progress, unless the movie has not started, an ad plays or the buy tip
     * is up. It feeds positions below duration to the ad presenter, ends a preview once the
     * position in seconds reaches the preview length, updates loading and the seek bar, records
     * lastPosition and broadcasts progress. Example: preview 360 and position 360,500 ms give 360,
     * so playback pauses.
     */
    @Override
    public void updateControlUI() {
        if (!isMoiveStart) {
            KLog.d(TAG, "Moive no start");
            return;
        }
        if (adStatus == AdEvent.AdStatus.AD_START || videoBuyTipLayout.getVisibility() == VISIBLE) {
            if (isLoading()) {
                KLog.d(TAG, "loadOver() 1");
                loadOver();
            }
            return;
        }

        int currentPosition = mironoMediaPlayer.getCurrentPosition();

        if (mVMathADPresenter != null) {
            if(currentPosition < duration){
                mVMathADPresenter.onPlayerUpate(currentPosition);
            }
        }

        if (isLimitVideo && playerExtra != null) {
            KLog.d(TAG, "playerExtra.getPreview(): " + playerExtra.getPreview());
            if (playerExtra.getPreview() <= currentPosition / 1000) {
                mironoMediaPlayer.pause();
                showBuyFilm();
                loadOver();
            }
        }
        adaptationUnstandard(currentPosition);
        lastPosition = currentPosition;

        try {/**发送广播*/
            BroadcastUtils.sendVideoProgressBroadcast(context,String.valueOf(aid),playerExtra.getName(),lastPosition,mironoMediaPlayer.getDuration());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Judges stalls from positions between calls. An unchanged position shows loading when neither
     * the play button nor the seek icon is visible, and ends loading when either is. A jump of 300
     * to 1999 ms ends loading, except from position 0. With controls visible, the bar follows the
     * player unless the new position is at least 6 × (duration / 1000) ms away, which is 21,600 ms
     * for a one-hour film.
     */
    private void adaptationUnstandard(int currentPosition) {
        if (lastPosition == currentPosition) {
            if (playPauseBtn.getVisibility() != VISIBLE && seekIcon.getVisibility() != VISIBLE
                    && !isLoading() && !isPlaying()) {
                loading();
                KLog.d(TAG, " loading() 1");
            } else if (playPauseBtn.getVisibility() != VISIBLE && seekIcon.getVisibility() != VISIBLE) {
                if (!isPlaying()) {
                    loading();
                    KLog.d(TAG, " loading() 2");

                } else {
                    if (currentPosition == lastPosition) {
                        loading();
                        KLog.d(TAG, " loading() 3");
                    } else {
                        KLog.d(TAG, " unknow 2");
                    }
                }
            } else {
                if (isLoading()) {
                    loadOver();
                    KLog.d(TAG, " loadOver() 1");
                } else {
                    KLog.d(TAG, " unknow 1");
                }
            }
        } else if (Math.abs(currentPosition - lastPosition) >= 300 && Math.abs(currentPosition - lastPosition) < 2000) {
            if (lastPosition != 0) {
                loadOver();
                KLog.d(TAG, " loadOver() 2 " + currentPosition + "   " + lastPosition);
            } else {
                loading();
                KLog.d(TAG, " loading() 3 " + currentPosition + "   " + lastPosition);
            }
        } else {
            KLog.d(TAG, " unknow 3");
        }


        if (isControlUIShow()) {
            if (isSeeking()) {
                updateTime(seekBar.getProgress());
            } else {
                KLog.d(TAG, "seekBar before: " + seekBar.getProgress() + "   new " + currentPosition);
                if (Math.abs(seekBar.getProgress() - currentPosition) < duration / 1000 * 6) {
                    seekBar.setProgress(currentPosition);
                    updateTime(seekBar.getProgress());
                } else {
                    KLog.d(TAG, "currentPosition is error");
                }
            }
        }
    }

    /**
     * Does nothing while the play button shows, so the controls of a paused frame stay.
     */
    @Override
    public void hideControlUI() {
        if (playPauseBtn.getVisibility() == GONE) {
            topTitleLayout.setVisibility(GONE);
            playControlLayout.setVisibility(GONE);
            playPauseBtn.setVisibility(GONE);
            historyTipLayout.setVisibility(GONE);
        }
    }

    private LocalOrder localOrder;

    /**
     * Without a record it starts from 0. With one, the saved playtime in seconds becomes lastTime
     * in milliseconds (754 becomes 754,000), but only when the record's msid or the caller's msid
     * matches the extra and the title is not a preview.
     */
    @Override
    public void onLastPlayTime(WatchRecordBean info) {
        KLog.d(TAG, "onLastPlayTime()");
        if (info == null) {
            lastTime = 0;
            KLog.d(TAG, "info == null");
            playerWithOutHistory(playerExtra);
        } else {
            try {
                KLog.d(TAG, "onLastPlayTime " + Integer.valueOf(info.getPlaytime()) * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            lastTime = 0;
            KLog.d(TAG, "playerExtra.getMsid() " + playerExtra.getMsid() + " msid " + msid);
            if (playerExtra.getMsid().equals(info.getMsid()) || playerExtra.getMsid().equals(String.valueOf(msid))) {
                if (!isLimitVideo) {
                    lastTime = Integer.valueOf(info.getPlaytime()) * 1000;
                    KLog.d(TAG, "lastTime: " + lastTime);
                }
            }
            playerWithOutHistory(playerExtra);
        }
    }

    /**
     * Ignores positions below 0 or above duration; the presenter formats the text.
     */
    private void updateTime(int currentPosition) {
        if (currentPosition < 0 || currentPosition > duration) {
            return;
        }
        String timeStr = presenter.getPlayTime(currentPosition, duration);
        viewTime.setText(timeStr);
    }

    protected boolean isControlUIShow() {
        return playControlLayout.getVisibility() == VISIBLE;
    }

    /**
     * Treats the main menu and both submenus as settings UI.
     */
    protected boolean isShowSettingUI() {
        boolean ret = false;
        if (settingLayout.getVisibility() == VISIBLE ||
                scaleSettingLayout.getVisibility() == VISIBLE ||
                resolutionSettingLayout.getVisibility() == VISIBLE) {
            ret = true;
        }
        return ret;
    }

    /**
     * Steps back one level: the main menu closes, and a submenu returns to the main menu with
     * focus on the resolution entry.
     */
    private void hideSettingLayout() {
        if (settingLayout.getVisibility() == VISIBLE) {
            settingLayout.setVisibility(GONE);
            presenter.hideSetting();
            if (isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        } else if (scaleSettingLayout.getVisibility() == VISIBLE) {
            settingLayout.setVisibility(VISIBLE);
            presenter.showSetting();
            scaleSettingLayout.setVisibility(GONE);
            resolution.requestFocus();
            activity.bindFocusView(resolution);
        } else if (resolutionSettingLayout.getVisibility() == VISIBLE) {
            settingLayout.setVisibility(VISIBLE);
            presenter.showSetting();
            resolutionSettingLayout.setVisibility(GONE);
            resolution.requestFocus();
            activity.bindFocusView(resolution);
        }
    }

    private void hideAllSetting() {
        settingLayout.setVisibility(GONE);
        scaleSettingLayout.setVisibility(GONE);
        resolutionSettingLayout.setVisibility(GONE);
    }

    @Override
    public void hideSetting() {
        if (isFullScreen) {
            activity.setTrackVisiblity(false);
        }
        hideAllSetting();
    }

    /**
     * Skipped while paused. Clears the normal-play flag, shows the speed text and animation, and
     * starts speed measurement.
     */
    protected void loading() {
        if (isPause()) {
            KLog.d(TAG, "isPause");
            return;
        }
        loadOverCount = 0;
        isPlayNomal = false;
        netTextView.setVisibility(VISIBLE);
        if (presenter.getCurrentNetSpeed() > 0) {
            netTextView.setText("当前下载速度: " + Formatter.formatFileSize(context, presenter.getCurrentNetSpeed()) + "/秒");
        } else {
            netTextView.setText("正在加载中...");
        }
        if (loadingView.getVisibility() == GONE) {
            loadingView.setVisibility(VISIBLE);
        }
        if (!loadingView.isAnimating()) {
            loadingView.loop(true);
            loadingView.playAnimation();
        }
        presenter.computeNetSpeed();
    }

    /**
     * Shows the title on an opaque black background while a new title loads.
     */
    private void loadingWithTitle() {
        videoTitle.setVisibility(VISIBLE);
        ladingLayout.setBackgroundColor(Color.parseColor("#ff000000"));
        loading();
    }

    private boolean isShowingAd() {
        return adStatus == AdEvent.AdStatus.AD_START;
    }

    /**
     * Hides loading and makes the background transparent. The count is at least 1 after the
     * increment, so isPlayNomal is set whenever neither the play button nor the seek icon is
     * visible.
     */
    public void loadOver() {
        videoTitle.setVisibility(GONE);
        ladingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        loadingView.loop(false);
        loadingView.setVisibility(GONE);
        netTextView.setVisibility(GONE);
        presenter.stopComputeNetSpeed();
        loadOverCount++;
        if (loadOverCount >= 1 && playPauseBtn.getVisibility() != VISIBLE && seekIcon.getVisibility() != VISIBLE) {
            loadOverCount = 3;
            isPlayNomal = true;
        }
    }

    /**
     * The speed text's visibility serves as the loading flag.
     */
    protected boolean isLoading() {
        return netTextView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the error layout and moves focus to its exit button, the only way out it offers.
     */
    protected void showVideoError(String msg) {
        videoErrorLayout.setVisibility(VISIBLE);
        videoErrorMsg.setText(msg);
        activity.setTrackVisiblity(true);
        activity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
        activity.refreshTrack();
        errorExitVideo.setTag(R.id.track_view_scale_x, 1.03f);
        errorExitVideo.setTag(R.id.track_view_scale_y, 1.03f);
        errorExitVideo.requestFocus();
        activity.bindFocusView(errorExitVideo);

    }

    @OnClick(R.id.exit_video)
    public void onErrorExitVideo() {
        activity.finish();
    }

    /**
     * Only the panel matching videoType is asked; with no panel the answer is false.
     */
    protected boolean isShowingChooseEpisode() {
        boolean ret = false;
        if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            ret = tvSeriesView.isShowingChooseEpisode();
        }
        if (videoType == MType.Variety.ordinal() && varietyView != null) {
            ret = varietyView.isShowingChooseEpisode();
        }
        return ret;
    }

    @Override
    public void hideChooseEpisode() {
        if (videoType == MType.TVSeries.ordinal() && tvSeriesView != null) {
            tvSeriesView.hideChooseEpisode();
        }
        if (videoType == MType.Variety.ordinal() && varietyView != null) {
            varietyView.hideChooseEpisode();
        }
    }

    public void setVideoBackListener(SelnolixVideoBackListener backListener) {
        this.backListener = backListener;
    }

    public void setVideoPreviewOverListener(SelnolixVideoPreviewOverListener previewOverListener) {
        this.previewOverListener = previewOverListener;
        KLog.d(TAG, "set preview over listener");
    }

    /**
     * Each key event calls initCheckNetSpeed on the presenter before normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (presenter != null) {
            presenter.initCheckNetSpeed();
        }
        return super.dispatchKeyEvent(event);
    }

    public interface SelnolixVideoBackListener {
        void onVideoViewBack();

    }

    public interface SelnolixVideoPreviewOverListener {
        void onVideoPreviewOver();
    }

    /**
     * Shows the tip once, and only when the presenter reports a lower option, in full screen,
     * after ads, and with no error showing.
     */
    @Override
    public void onNetSpeedSlow() {
        if (presenter.hasLowResolutionType(resolutionType, resolutionLayouts) && isFullScreen
                && adStatus.equals(AdEvent.AdStatus.AD_END) && videoErrorLayout.getVisibility() == GONE && !hasTip) {
            showToast("播放不流畅，按【菜单】键更换分辨率");
            hasTip = true;
        }
    }


    public void setFilmChargeType(String filmChargeType) {
        this.mFilmChargeType = filmChargeType;
    }

    /**
     * Created in the constructor; beginPlay runs in preparePlay and on ad end, and exitPlay in
     * onDestroy when the movie never started.
     */
    VideoPlayExceptionStatistics mVideoPlayExceptionStatistics;

    private VMathADPresenter mVMathADPresenter;
}
