/*
 * Front end that an app's player drives to show ads and report playback. init stores the account
 * keys, the chained setters store ids and report fields, and prev and pause show their ads in the
 * container passed to attachTo. follow is called repeatedly with the player position: it loads the
 * follow-ad time list once, then prefetches ads and shows them at matching times. A Handler
 * ticker, started by the first follow call, reports play time every 20 ticks. A quit action stops
 * it, and the next follow call restarts it.
 */
package com.misavik.vmatch_player.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.misavik.vmatch_player.sdk.callback.FollowCallBack;
import com.misavik.vmatch_player.sdk.callback.FollowTimeCallBack;
import com.misavik.vmatch_player.sdk.callback.InteractionCallBack;
import com.misavik.vmatch_player.sdk.callback.PauseCallBack;
import com.misavik.vmatch_player.sdk.callback.PrevCallBack;
import com.misavik.vmatch_player.sdk.common.AdFileManager;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.port.ActionReporter;
import com.misavik.vmatch_player.sdk.port.Follow;
import com.misavik.vmatch_player.sdk.port.FollowTimeLoader;
import com.misavik.vmatch_player.sdk.port.InitReporter;
import com.misavik.vmatch_player.sdk.port.PauseAd;
import com.misavik.vmatch_player.sdk.port.PrevAd;
import com.misavik.vmatch_player.sdk.port.ProgramReporter;
import com.misavik.vmatch_player.sdk.port.PlayTimeReporter;
import com.yunos.tvbuyview.TVDialogManager;

import java.util.List;

/**
 * Comment 广告对外调用方
 * <br/>该类实现不可混淆标识接口，以规避混淆时可能需要混淆属性、方法名称的可能
 */
public class VMatch_Player implements DontObfuscateInterface {

    /**
     * Values for setPlayType and setActionType. They are passed as strings to ActionReporter.
     */
    public static final String PLAY_TYPE_VOD = "1";//播放类型 点播
    public static final String PLAY_TYPE_LIVE = "2";//播放类型 直播
    public static final String ACTION_TYPE_PAUSE = "1";//操作类型 暂停
    public static final String ACTION_TYPE_PLAY = "2";//操作类型 播放
    public static final String ACTION_TYPE_ADVANCE = "3";//操作类型 快进
    public static final String ACTION_TYPE_REVERSE = "4";//操作类型 快退
    public static final String ACTION_TYPE_QUIT = "5";//操作类型 退出播放页面
    /**
     * Values for setIsNewPlay.
     */
    public static final String NEWPLAY_NO = "0";
    public static final String NEWPLAY_YES = "1";

    private Context mContext;
    private ViewGroup mRootView;//广告容器
    private PauseAd mPause;
    /**
     * Times at which follow ads appear, in the form Follow.formatTime produces. It stays null
     * until the loader succeeds.
     */
    private List<String> mTimeList;
    private Follow mFollow;//伴随广告类

    private String mPlayType;
    private String mActionType;
    private String mIsPlay;


    /**
     * Set on the first follow call and never cleared. So the time-list load, program report, cache
     * clear and ticker start happen once per instance.
     */
    private boolean isFollow;//开关伴随广告
    /**
     * Last position passed to follow, formatted. The ticker reports it, and toggle needs it.
     */
    private String currentTime;

    /**
     * Ticks since the last play-time report, from 0 to 19.
     */
    private int mTiming;
    private Handler statisticsHandler;
    private Runnable statisticsRunnable;
    /**
     * True after a quit action removed the ticker. The next follow call clears it and reposts.
     */
    private boolean mStatisticsStopped;
    private FollowCallBack mFollowCallBack;
    /**
     * Optional. If set before the time list arrives, Follow is built with it.
     */
    private TVDialogManager tvDialogManager;

    public void setTVDialogManager(TVDialogManager tvDialogManager) {
        this.tvDialogManager = tvDialogManager;
    }

    /**
     * 构造函数使调用处必须传递上下文参数
     *
     * @param context 上下文对象
     */
    public VMatch_Player(@NonNull Context context) {
        this.mContext = context;
        // Handler() binds to the Looper of the constructing thread, so the ticker runs there.
        // Construct this object on a thread that has a Looper.
        statisticsHandler = new Handler();
        statisticsRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: posted with delay 0, the first run makes mTiming 1. The 20th run, about
                // 19 s later, resets it to 0 and reports, and each report after that comes 20 runs
                // apart.
                mTiming++;
                if (mTiming < 20) {
                    //未满20秒，继续计时
                    statisticsHandler.postDelayed(this, 1000);
                } else {
                    //20秒上报一次
                    mTiming = 0;
                    // Reports the latest currentTime. Both branches repost after one second, so
                    // only actionReported's removeCallbacks stops the loop.
                    new PlayTimeReporter(mContext).setPlayTime(currentTime).report();
                    statisticsHandler.postDelayed(this, 1000);
                }
            }
        };
    }

    /**
     * TODO 初始化 且配置账号
     *
     * @param context 上下文
     * @param appId   vb账号appid
     * @param appKey  vb账号key
     */
    @NonNull
    public static void init(@NonNull Context context, @NonNull String appId, @NonNull String appKey) {
        // Static and independent of any instance. The values go into the same CommonUtils store
        // that setPid and setCPid write to.
        CommonUtils.putLockValue(context, "appid", appId);
        CommonUtils.putLockValue(context, "appkey", appKey);
        //TODO 广告统计
        new InitReporter(context).report();
    }


    /**
     * 关联父容器
     *
     * @param parentView 播放视频的父容器；
     *                   尽量和视频平级、或者居上。
     * @return VMatch_Player
     */
    @NonNull
    public VMatch_Player attachTo(@NonNull View parentView) {
        // Must be called before prev, follow or pause, which pass mRootView on. A View that is not
        // a ViewGroup throws ClassCastException here.
        mRootView = (ViewGroup) parentView;
        return this;
    }

    /**
     * 设置广告位标识pid
     *
     * @param pid 对方给予
     * @return VMatch_Player
     */
    @NonNull
    public VMatch_Player setPid(@NonNull String pid) {
        CommonUtils.putLockValue(mContext, "pid", pid);
        return this;
    }


    /**
     * 设置用户标识cpid【可选】
     *
     * @param cpid 对方给予
     * @return VMatch_Player
     */
    @NonNull
    public VMatch_Player setCPid(@NonNull String cpid) {
        CommonUtils.putLockValue(mContext, "cpid", cpid);
        return this;
    }


    /**
     * TODO 前贴广告
     *
     * @param back 前贴接口回调参数
     */
    public void prev(@NonNull PrevCallBack back) {
        new PrevAd(mContext).setContainer(mRootView).load(back);
    }


    /**
     * TODO 伴随广告
     *
     * @param time     播放器当前播放时间
     * @param runnable 执行后回调
     */
    public void follow(@NonNull Long time, @NonNull FollowCallBack runnable) {
        this.mFollowCallBack = runnable;
        if (!isFollow) {
            isFollow = true;
            // Loads asynchronously. Until onSuccess sets mFollow and mTimeList, the check further
            // down skips every prefetch and show.
            new FollowTimeLoader(mContext).load(new FollowTimeCallBack() {
                @Override
                public void onSuccess(List<String> timeList) {
                    mTimeList = timeList;
                    if (tvDialogManager != null) {
                        // Which Follow constructor runs depends on whether setTVDialogManager was
                        // called before the list arrived.
                        mFollow = new Follow(mContext, tvDialogManager);
                    } else {
                        mFollow = new Follow(mContext);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    CallerLogger.logTagged("BX伴随时间", errorCode + " : " + errorMsg);
                    // The failure reaches the caller as code 6. isFollow stays true, so later
                    // calls do not request the list again.
                    runnable.onFailure(6, "伴随时间列表请求失败");

                }
            });

            // 节目上报
            new ProgramReporter(mContext).report();
            // 清除缓存数据
            new AdFileManager().clearAdCache((Activity) mContext);
            //TODO 说明，播放了，我才启动线程
            statisticsHandler.postDelayed(statisticsRunnable, 0);

        }
        if (isFollow) {
            // Restarts the ticker after a quit action stopped it.
            if (mStatisticsStopped) {
                mStatisticsStopped = false;
                statisticsHandler.postDelayed(statisticsRunnable, 0);
            }
            currentTime = Follow.formatTime(time);
            if (!CommonUtils.isNull(mFollow) && !CommonUtils.isEmptyList(mTimeList)) {
                Log.d("播放器当前时间", currentTime);
                // 提前20秒请求数据
                String tvTime = Follow.formatTime(time + 20 * 1000);
                if (mTimeList.contains(tvTime)) {
                    CallerLogger.logTagged("BX请求", currentTime + "伴随广告");
                    mFollow.attachTo(mRootView).setTvTime(tvTime).execute(runnable);
                }
                if (mTimeList.contains(currentTime)) {
                    CallerLogger.logTagged("BX展示", currentTime + "伴随广告");
                    mFollow.getFollow(currentTime);
                }
            }
        }
    }


    /**
     * 点击遥控器确认键触发所有的伴随广告H5暂停跳转
     */
    public void toggle() {
        if (!CommonUtils.isNull(mFollow)) {
            // currentTime stays empty until follow has run.
            if (!CommonUtils.isEmptyText(currentTime)) {
                mFollow.toggleH5(currentTime);
            }
        }
    }

    public void isInteraction(InteractionCallBack callback) {
        if (!CommonUtils.isNull(mFollow)) {
            mFollow.isInteraction(callback);
        }
    }

    public void cancelInteraction() {
        if (!CommonUtils.isNull(mFollow)) {
            mFollow.cancelInteraction();
        }
    }

    /**
     * TODO 暂停广告和后台暂停贴片广告
     *
     * @param back 广告返回后期处理
     */
    public void pause(@NonNull PauseCallBack back) {
        // Acts on the shared static PauseAd.state: 1 builds and shows a new pause ad, 3 closes the
        // last one shown, and any other value does nothing.
        switch (PauseAd.state) {
            case 1://暂停广告开启
                mPause = new PauseAd(mContext).setContainer(mRootView).show(back);
                break;
            case 3://暂停广告隐藏
                if (!CommonUtils.isNull(mPause))
                    mPause.close();
                break;
        }
    }


    /**
     * 设置播放类型
     */

    public VMatch_Player setPlayType(@NonNull String playType) {
        // These three setters only store values. actionReported reads them, and they persist
        // between reports.
        mPlayType = playType;
        return this;
    }

    /**
     * 设置操作类型
     */
    public VMatch_Player setActionType(@NonNull String actionType) {
        mActionType = actionType;
        return this;
    }

    /**
     * TODO 是否是新开始播放，点播是开始播放，直播是频繁切台
     */
    public VMatch_Player setIsNewPlay(@NonNull String isPlay) {
        mIsPlay = isPlay;
        return this;
    }


    /**
     * TODO 操作上报
     */
    public void actionReported() {
        // Quit removes the ticker only if follow started it and it is still running. The report
        // below is sent for every action.
        if (ACTION_TYPE_QUIT.equals(mActionType) && isFollow && !mStatisticsStopped) {
            statisticsHandler.removeCallbacks(statisticsRunnable);
            mStatisticsStopped = true;
        }
        new ActionReporter(mContext).setPlayType(mPlayType)
                .setOperateType(mActionType)
                .setIsPlay(mIsPlay)
                .report();

    }
}
