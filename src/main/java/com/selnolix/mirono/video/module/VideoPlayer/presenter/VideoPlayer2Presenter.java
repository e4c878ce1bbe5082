/*
 * Drives a video player screen's non-rendering work: it loads the movie list with bounded retries,
 * saves and reads watch history, creates paid-film orders and sends a play analytics event.
 * History goes through the VPlay SDK when the user is logged in and through a local LiteOrm table
 * otherwise. Each network or database step is an RxJava Observable subscribed on a new thread and
 * observed on the main thread, and results reach the VideoPlayer2View only while the view field is
 * non-null. A nested Handler runs the timed work on the main looper: an updateControlUI call once
 * per second, five-second auto-hides for the control, setting and episode panels, and a two-second
 * network speed sample that also feeds the slow-network check. onDestroy must be called when the
 * screen goes away; it drops the view and clears every pending handler message.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.broadcast.BroadcastUtils;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.VideoPlayer.View.VideoPlayer2View;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayerExtra;
import com.selnolix.mirono.video.module.VideoPlayer.bean.RESOLUTION;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUserInfoUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * mContext, used for broadcasts and error dialogs, is inherited from BaseActivityPresenter.
 */
public class VideoPlayer2Presenter extends BaseActivityPresenter {

    private static String TAG = "SelnolixMirono - VideoPlayer2Presenter";
    private VideoPlayer2View view;
    private MyHandler handler;
    /**
     * Number of retries allowed on top of the first request; getMovie shows how the count of 10
     * plays out.
     */
    private static final int RETRY_TIMES_LIMIT = 10;

    /**
     * The handler is created here, so every handler-based method works right after construction;
     * the handler holds this presenter only weakly.
     */
    public VideoPlayer2Presenter(VideoPlayer2View view, Context context) {
        super(context);
        this.view = view;
        handler = new MyHandler(this);
    }

    /**
     * Nulling the view makes every pending Rx callback skip its view update, and
     * removeCallbacksAndMessages(null) cancels all queued handler messages, including the
     * self-rescheduling refresh and speed loops.
     */
    public void onDestroy() {
        view = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Counts requests in the current getMovie retry chain. It is one shared field, so overlapping
     * getMovie calls add to the same count; it goes back to 0 when a result reaches the view and
     * on the final error.
     */
    private int getMovieTimes = 0;

    /**
     * Each call adds one to the count before its request is made, and a retry is a recursive call,
     * so the count equals the number of requests issued. Example: a non-"0" status on requests 1
     * to 10 triggers a retry each time; the retry from request 10 raises the count to 11, which
     * sends the 200600508 report, and the response to request 11 is handed to the view whatever
     * its status.
     */
    public void getMovie(final String aid, final String treeid, final String cpid) {
        getMovieTimes++;
        final String url1 = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getmovielist");
        final String args = MironoNetRequestUtils.getArgs("treeid", treeid, "aid", aid, "opa",
                "1", "po", "oneMovieList", "cpid", cpid, "opc", "1");

        KLog.d(TAG, "getMovieList url " + (url1 + args));
        Observable<MovieListRet> observable = MironoNetRequestUtils.getHttp(url1 + args, MovieListRet.class);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieListRet>() {
                    @Override
                    public void accept(MovieListRet movieListRet) {
                        if (view != null) {
                            if (movieListRet != null) {
                                KLog.d(TAG, "getMovie --> call ok " + movieListRet.getStatus() + " " + movieListRet.getTime());
                                // Status "0" is the success value; any other status retries while
                                // the count is at most RETRY_TIMES_LIMIT.
                                if (!"0".equals(movieListRet.getStatus()) && getMovieTimes <= RETRY_TIMES_LIMIT) {
                                    getMovie(aid, treeid, cpid);
                                    KLog.d(TAG, "retry getMovie " + getMovieTimes);

                                    // The recursive call above has already raised the count, so
                                    // this is true only for the retry issued after request 10.
                                    if (getMovieTimes > RETRY_TIMES_LIMIT) {
                                        ErrorUtils.getInstance().onlySendErrorReport("200600508");
                                        ErrorUtils.getInstance().sendErrorToMirono("200600508", movieListRet.getStatus(), url1+args);
                                    }
                                } else {
                                    // Reached on success or once retries are used up, so the view
                                    // may receive a result whose status is not "0".
                                    view.onMovie(movieListRet);
                                    getMovieTimes = 0;
                                }
                            } else {

                                // A null body retries the same way; once the count passes the
                                // limit the view gets null and error 200600509 is reported.
                                if (getMovieTimes > RETRY_TIMES_LIMIT) {
                                    view.onMovie(null);
                                    ErrorUtils.getInstance().onlySendErrorReport("200600509");
                                    ErrorUtils.getInstance().sendErrorToMirono("200600509", "", url1+args);
                                } else {
                                    getMovie(aid, treeid, cpid);
                                    KLog.d(TAG, "retry getMovie " + getMovieTimes);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // Failed requests share the same count: after the limit the view gets
                            // null, the count is reset and 200600509 is reported; otherwise the
                            // request is retried.
                            if (getMovieTimes > RETRY_TIMES_LIMIT) {
                                view.onMovie(null);
                                getMovieTimes = 0;
                                ErrorUtils.getInstance().onlySendErrorReport("200600509");
                                ErrorUtils.getInstance().sendErrorToMirono("200600509", "", url1+args);
                            } else {
                                getMovie(aid, treeid, cpid);
                                KLog.d(TAG, "retry getMovie " + getMovieTimes);
                            }

                        }
                        KLog.d(TAG, "getMovie error " + throwable.getMessage());
                    }
                });
    }

    /**
     * Posts the first NET_SPEED message at once; the handler then reschedules it every 2000 ms
     * until stopComputeNetSpeed or onDestroy removes it.
     */
    public void computeNetSpeed() {
        handler.sendEmptyMessage(MyHandler.NET_SPEED);
    }

    public void stopComputeNetSpeed() {
        handler.removeMessages(MyHandler.NET_SPEED);
    }

    /**
     * Baseline for the next speed sample. Both start at 0, so the first sample compares the
     * device's whole received-byte total against a zero time stamp.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Last computed receive rate in bytes per second; it keeps its previous value when two samples
     * fall in the same millisecond.
     */
    private long speed = 0;

    public long getCurrentNetSpeed() {
        return speed;
    }

    /**
     * Rate is the byte delta times 1000 over the millisecond delta. Example: 600,000 bytes
     * received over a 2000 ms gap gives 300,000 bytes per second. The guard on the time gap avoids
     * dividing by zero.
     */
    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        if (nowTimeStamp - lastTimeStamp > 0) {
            speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        }
        if (view != null) {
            view.onUpdateNetSpeed(speed);
        }
        // The baseline moves forward on every call, so each rate covers only the gap since the
        // previous sample.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
    }

    /**
     * Time stamps of each checkNetSpeed call, appended once per NET_SPEED tick.
     */
    private List<Long> getNetSpeedTime = new ArrayList<>();
    /**
     * Throttle for slow-network reminders: a reminder needs more than remindInterval seconds since
     * lastRemindTime, and each reminder adds 10 seconds to the interval.
     */
    private long lastRemindTime = new Date().getTime();
    private long remindInterval = 20;

    // Warns about a slow network when more than three samples older than 10s have piled up
    private void checkNetSpeed() {
        getNetSpeedTime.add(new Date().getTime());
        // Walks from newest to oldest, skipping stamps no more than 10 s old, and stops at the
        // first older one; size - i counts that stamp plus all newer ones. Example: with ticks at
        // 0, 2, 4 ... 12 s, the stamp at 0 is the first over 10 s old at i = 0, size - i is 7, so
        // the test passes. The decision rests on call times only, not on the measured speed.
        for (int i = getNetSpeedTime.size() - 1; i >= 0; i--) {
            long now = new Date().getTime();
            if (now - getNetSpeedTime.get(i) <= 10000) continue;
            if (getNetSpeedTime.size() - i > 3) {

                if (view != null) {
                    // The first reminder needs 20 s since initCheckNetSpeed or construction; later
                    // ones need 30, 40, 50 s and so on after the previous one.
                    if (now - lastRemindTime > remindInterval * 1000) {
                        view.onNetSpeedSlow();
                        remindInterval += 10;
                        lastRemindTime = now;
                    }
                    // The stamps are cleared whether or not a reminder was shown, so a new window
                    // must build up before the next check; while the view is null they are kept.
                    getNetSpeedTime.clear();
                }
            }
            break;
        }
    }

    /**
     * Resets the throttle to its starting 20 s and empties the stamp list.
     */
    public void initCheckNetSpeed() {
        remindInterval = 20;
        lastRemindTime = new Date().getTime();
        getNetSpeedTime.clear();
    }

    private long getTotalRxBytes() {

        // TrafficStats counts bytes received on all network interfaces of the device since boot,
        // not just this app's traffic.
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * Times arrive in milliseconds and are cut to whole seconds by integer division before
     * formatting. Example: 65,999 and 3,600,000 become 65 and 3600 seconds, joined as
     * current/total.
     */
    public String getPlayTime(int currentTime, int totalTime) {
        String playTime = TimeFormatUtils.formatTime(currentTime / 1000);
        String endTime = TimeFormatUtils.formatTime(totalTime / 1000);
        return playTime + "/" + endTime;
    }

    /**
     * Removing first keeps only one one-second update chain alive even when startTimer is called
     * repeatedly.
     */
    public void startTimer() {
        handler.removeMessages(MyHandler.UPDATE_CONTROL_UI_MSG);
        handler.sendEmptyMessage(MyHandler.UPDATE_CONTROL_UI_MSG);
    }

    public void stopTimer() {
        handler.removeMessages(MyHandler.UPDATE_CONTROL_UI_MSG);
    }

    /**
     * Each call restarts the 5000 ms countdown, so the control stays visible until five seconds
     * after the last call.
     */
    public void showControl() {
        handler.removeMessages(MyHandler.HIDE_CONTROL_MSG);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_CONTROL_MSG, 5000);
    }

    /**
     * Same restartable 5000 ms countdown for the setting panel.
     */
    public void showSetting() {
        handler.removeMessages(MyHandler.HIDE_SETTING_MSG);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_SETTING_MSG, 5000);
    }

    /**
     * Cancels the pending auto-hide only; it does not itself call the view.
     */
    public void hideSetting() {
        handler.removeMessages(MyHandler.HIDE_SETTING_MSG);
    }

    /**
     * Same restartable 5000 ms countdown for the episode panel, which the handler hides through
     * hideChooseEpisode.
     */
    public void showDrama() {
        handler.removeMessages(MyHandler.HIDE_DRAMA_MSG);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_DRAMA_MSG, 5000);
    }

    public void hideDrama() {
        handler.removeMessages(MyHandler.HIDE_DRAMA_MSG);
    }


    /**
     * Wraps the blocking VPlay UpdatePlayHistoryInfo call, which runs when updateHistory
     * subscribes on a new thread. watchtime is only logged here and is not passed to the SDK.
     */
    private Observable<BaseInfo> updatePlayHistoryInfoOnline(final String mid, final String sid, final String aid, final String msid, final String mstype
            , final String mtype, final String title, final String Imgurl, final String totaltime, final String playtime, final String watchtime, final String cpid) {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<BaseInfo> subscriber){


                String title_utf8 = "";
                try {
                    // The title is round-tripped through UTF-8 bytes and then percent-encoded by
                    // URLEncoder; if encoding fails, an empty title is sent.
                    title_utf8 = URLEncoder.encode(new String(title.getBytes("UTF-8"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                KLog.d(TAG, "updatePlayHistoryInfoOnline:" +
                        "\nmid=" + mid +
                        "\nsid=" + sid +
                        "\naid=" + aid +
                        "\nmsid=" + msid +
                        "\nmstype=" + mstype +
                        "\nmtype=" + mtype +
                        "\ntitle=" + title_utf8 +
                        "\nImgurl=" + Imgurl +
                        "\ntotaltime=" + totaltime +
                        "\nplaytime=" + playtime +
                        "\nwatchtime=" + watchtime);
                // An aid that is empty, "0" or "-1" ends the subscription without emitting
                // anything, so updateHistory's callbacks do not run and no dialog appears.
                if (TextUtils.isEmpty(aid) || "0".equals(aid) || "-1".equals(aid)) {
                    KLog.e(TAG, "updatePlayHistoryInfoOnline error: aid is empty!");
                    return;
                }
                BaseInfo baseInfo = VPlay.GetInstance().UpdatePlayHistoryInfo(mid, sid, aid, msid, mstype, mtype, title_utf8, Imgurl, totaltime, playtime, cpid);
                subscriber.onNext(baseInfo);
            }
        });
    }

    /**
     * Offline counterpart: stores the record in the local LiteOrm table and emits a BaseInfo with
     * status "0" so updateHistory treats it as success. It takes no cpid.
     */
    private Observable<BaseInfo> updatePlayHistoryInfoLocal(final String mid, final String sid, final String aid, final String msid, final String mstype,
                                                            final String mtype, final String title, final String Imgurl, final String totaltime, final String playtime, final String watchtime) {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<BaseInfo> subscriber){

                // Same aid rule as the online path: nothing is saved or emitted.
                if (TextUtils.isEmpty(aid) || "0".equals(aid) || "-1".equals(aid)) {
                    KLog.e(TAG, "updatePlayHistoryInfoLocal error: aid is empty!");
                    return;
                }
                WatchRecordBean watchRecordBean = new WatchRecordBean();
                watchRecordBean.setMid(mid);
                watchRecordBean.setSid(sid);
                watchRecordBean.setAid(aid);
                watchRecordBean.setMsid(msid);
                watchRecordBean.setMstype(mstype);
                watchRecordBean.setMtype(mtype);
                watchRecordBean.setTitle(title);
                watchRecordBean.setImgurl(Imgurl);
                watchRecordBean.setTotaltime(totaltime);
                watchRecordBean.setPlaytime(playtime);
                watchRecordBean.setWatchtime(watchtime);
                // getPlayHistoryLocal later reads these rows by aid and sid, newest watchtime
                // first.
                VideoApplication.getLiteOrm().save(watchRecordBean);

                BaseInfo baseInfo = new BaseInfo();
                baseInfo.setStatus("0");
                subscriber.onNext(baseInfo);
            }
        });
    }

    /**
     * The history broadcast is sent first on every call, even when the aid is later rejected;
     * login state then picks the SDK or the local table.
     */
    public void updatePlayHistoryInfo(final String mid, final String sid, final String aid, final String msid, final String mstype,
                                      final String mtype, final String title, final String Imgurl, final String totaltime, final String playtime, final String watchtime, final String cpid) {

        //发送播放历史广播
        BroadcastUtils.sendHistoryBroadcast(mContext, mid, sid, aid, msid, mstype, mtype, title, Imgurl, totaltime, playtime, watchtime);
        if (AppConfig.getInstance().isLogin()) {//已登录
            Observable<BaseInfo> observable = updatePlayHistoryInfoOnline(mid, sid, aid, msid,
                    mstype, mtype, title, Imgurl, totaltime,
                    playtime, watchtime, cpid);
            updateHistory(observable);
        } else {
            Observable<BaseInfo> observable = updatePlayHistoryInfoLocal(mid, sid, aid, msid,
                    mstype, mtype, title, Imgurl, totaltime,
                    playtime, watchtime);
            updateHistory(observable);
        }
    }

    /**
     * Status "0" is success and shows nothing. A non-"0" status shows dialog 0194100011, while a
     * null result or an error shows 0194100010. Dialogs appear only while the view is attached.
     */
    private void updateHistory(Observable<BaseInfo> observable){

        KLog.d(TAG, "updateHistory begin ");

        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info)  {
                        KLog.d(TAG, "updatePlayHistoryInfo - success:" + info);
                        if(info != null && !info.getStatus().equals("0")) {
                            if (view != null) {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0194100011");
                            }
                            KLog.d(TAG, "updateHistory showErrorDialog(mContext, -1) -- > " );
                        }else if(info == null) {
                            if (view != null) {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0194100010");
                            }
                            KLog.d(TAG, "updateHistory info == null showErrorDialog(mContext, -1) -- > " );
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        KLog.d(TAG, "updateHistory throwable showErrorDialog(mContext, -1) -- > " );
                        if (view != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100010");

                        }
                    }
                });
    }

    /**
     * Reads the newest local record for this aid and sid, ordered by watchtime descending, and
     * emits an empty WatchRecordBean(null) when there is none, so one value is emitted in both
     * cases.
     */
    private Observable<WatchRecordBean> getPlayHistoryLocal(final String aid, final String sid) {

        return Observable.create(new ObservableOnSubscribe<WatchRecordBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<WatchRecordBean> subscriber) {
                QueryBuilder<WatchRecordBean> queryBuilder = new QueryBuilder<>(WatchRecordBean.class)
                        .whereEquals("aid", aid)
                        .whereAppendAnd()
                        .whereEquals("sid", sid)
                        .appendOrderDescBy("watchtime");

                List<WatchRecordBean> watchRecordList = VideoApplication.getLiteOrm().query(queryBuilder);

                if (watchRecordList != null && watchRecordList.size() > 0) {
                    subscriber.onNext(watchRecordList.get(0));
                } else {
                    subscriber.onNext(new WatchRecordBean(null));
                }
            }
        });
    }

    /**
     * Logged-in users look the record up by aid only; offline users by aid and sid. Either way the
     * consumer passes the record on only when its sid equals the requested sid, so a record for
     * another sid under the same aid yields null. TextUtils.equals treats two nulls as equal.
     */
    public void getPlayHistory(final String aid, final String sid) {
        KLog.d(TAG, "getPlayHistory ");
        Observable<WatchRecordBean> observable;
        if (AppConfig.getInstance().isLogin()) {
            observable = getPlayHistoryOnlineByAid(aid);
        } else {
            observable = getPlayHistoryLocal(aid, sid);
        }
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WatchRecordBean>() {
                    @Override
                    public void accept(WatchRecordBean info)  {
                        KLog.d(TAG, "getPlayHistory: " + (info != null));
                        try {
                            if (view != null) {
                                if (info != null) {
                                    if (TextUtils.equals(sid, info.getSid())) {
                                        view.onLastPlayTime(info);
                                    } else {
                                        view.onLastPlayTime(null);
                                    }
                                } else {
                                    view.onLastPlayTime(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onLastPlayTime(null);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        KLog.d(TAG, "getPlayHistory throwable showErrorDialog(mContext, -1) -- > " );
                        // On failure the view still gets null before the 0194100006 dialog is
                        // shown.
                        if (view != null) {
                            view.onLastPlayTime(null);
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100006");

                        }


                    }
                });
    }

    /**
     * Asks the SDK for the aid's history with arguments 1 and 1 and wraps the first content entry.
     * A null reply, a non-"0" status or an empty list all yield an empty WatchRecordBean(null).
     */
    public Observable<WatchRecordBean> getPlayHistoryOnlineByAid(final String aid) {
        return Observable.create(new ObservableOnSubscribe<WatchRecordBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<WatchRecordBean> subscriber) {
                PlayFilmInfo info = VPlay.GetInstance().getPlayHistory(aid, 1, 1);

                KLog.d(TAG, "getPlayHistoryOnlineByAid  aid: " + aid + " info " + info);
                WatchRecordBean watchRecordBean = new WatchRecordBean(null);
                if (info != null && "0".equals(info.getStatus())) {
                    KLog.d(TAG, "getPlayHistory info " + info.getStatus());
                    List<Content> contentlist = info.getContentlist();
                    if (contentlist != null && contentlist.size() > 0) {
                        KLog.d(TAG, "contentlist size " + contentlist.size());
                        watchRecordBean = new WatchRecordBean(contentlist.get(0));
                    } else {
                        KLog.d(TAG, "contentlist is null");
                    }
                }
                subscriber.onNext(watchRecordBean);
            }
        });


    }

    /**
     * Creates an order through the blocking VPlay call on a new thread. goodsName is not sent; it
     * is only handed back to the view with the result.
     */
    public void createFilmOrderNo(final String goodsName, final String price, final String aid, final String msid
            , final String mid, final String mclassify, final String sid, final String title, final String pid, final String ptype, final String cpid, final String pname) {
        Observable<UniPayResult> observable = Observable.create(new ObservableOnSubscribe<UniPayResult>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<UniPayResult> subscriber){
                UniPayResult orderResult = VPlay.GetInstance().createFilmOrderNo(price, aid, msid, mid, mclassify, sid, title, pid, ptype, cpid, pname);
                subscriber.onNext(orderResult);
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UniPayResult>() {
                    @Override
                    public void accept(UniPayResult orderResult){
                        KLog.d(TAG, "createFilmOrderNo complete " + orderResult);
                        // A non-null result reaches onFilmOrderNo whatever its error code, which
                        // is only logged; a null result sends report 0101200048 and the view hears
                        // nothing.
                        if (orderResult != null) {
                            KLog.d(TAG, "createFilmOrderNo success " + orderResult.getErrorCode());
                        } else {
                            ErrorUtils.getInstance().onlySendErrorReport("0101200048");
                            ErrorUtils.getInstance().sendErrorToMirono("0101200048");
                        }

                        if (view != null && orderResult != null) {
                            view.onFilmOrderNo(goodsName, orderResult);

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        KLog.d(TAG, "createFilmOrderNo throwable showErrorDialog(mContext, -1) -- > " );
                        // A thrown error shows dialog 0101200048 instead of the report sent for a
                        // null result.
                        if (view != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0101200048");

                        }
                    }
                });
    }

    /**
     * Finds a bound by checking layout indexes 3, 2 and 1 in that order, mapping the first visible
     * one to _540, _720 or _1080, with _4k when none is visible; index 0 is never examined. It
     * returns true when the given type's ordinal is below the bound's ordinal. The list needs at
     * least four entries. Example: index 3 hidden and index 2 visible sets the bound to _720, so
     * any type whose ordinal is lower than _720's gives true.
     */
    public boolean hasLowResolutionType(RESOLUTION resolutionType, List<RelativeLayout> resolutionLayouts) {
        boolean ret = false;
        int current = resolutionType.ordinal();
        RESOLUTION minResolution = RESOLUTION._4k;
        if (resolutionLayouts.get(3).getVisibility() == View.VISIBLE) {
            minResolution = RESOLUTION._540;
        } else if (resolutionLayouts.get(2).getVisibility() == View.VISIBLE) {
            minResolution = RESOLUTION._720;
        } else if (resolutionLayouts.get(1).getVisibility() == View.VISIBLE) {
            minResolution = RESOLUTION._1080;
        }
        if (current < minResolution.ordinal()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Static with a weak reference so queued messages do not keep the presenter alive. When the
     * presenter has been collected or its view is null, the call throws NullPointerException,
     * which each case catches.
     */
    private static class MyHandler extends Handler {
        /**
         * Message codes: UPDATE_CONTROL_UI_MSG and NET_SPEED reschedule themselves, while the
         * HIDE_ codes fire once.
         */
        private static final int UPDATE_CONTROL_UI_MSG = 0;
        private static final int HIDE_CONTROL_MSG = 1;
        private static final int NET_SPEED = 2;
        private static final int HIDE_SETTING_MSG = 3;
        private static final int HIDE_DRAMA_MSG = 4;
        private WeakReference<VideoPlayer2Presenter> presenterWeakReference;

        public MyHandler(VideoPlayer2Presenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CONTROL_UI_MSG:
                    try {
                        presenterWeakReference.get().view.updateControlUI();
                        // The next tick is queued only after a successful update, so once the view
                        // or presenter is gone this loop stops by itself.
                        sendEmptyMessageDelayed(UPDATE_CONTROL_UI_MSG, 1000);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    break;
                case HIDE_CONTROL_MSG:
                    try {
                        presenterWeakReference.get().view.hideControlUI();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    break;
                case HIDE_SETTING_MSG:
                    try {
                        // These checks only log; the call below still throws and is caught when
                        // either is null.
                        if (presenterWeakReference == null) {

                            KLog.d(TAG, "presenterWeakReference == null");
                        } else if (presenterWeakReference.get() == null) {
                            KLog.d(TAG, "presenterWeakReference.get() == null");
                        }
                        presenterWeakReference.get().view.hideSetting();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Drops any other queued hide for this panel, since this one has already run.
                    removeMessages(HIDE_SETTING_MSG);
                    break;
                case HIDE_DRAMA_MSG:
                    try {
                        if (presenterWeakReference == null) {

                            KLog.d(TAG, "presenterWeakReference == null");
                        } else if (presenterWeakReference.get() == null) {
                            KLog.d(TAG, "presenterWeakReference.get() == null");
                        }
                        presenterWeakReference.get().view.hideChooseEpisode();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    removeMessages(HIDE_DRAMA_MSG);
                    break;
                case NET_SPEED:
                    try {
                        if (presenterWeakReference == null) {

                            KLog.d(TAG, "presenterWeakReference == null");
                        } else if (presenterWeakReference.get() == null) {
                            KLog.d(TAG, "presenterWeakReference.get() == null");
                        }
                        // Each tick samples the rate and then records a stamp for the slow-network
                        // check.
                        presenterWeakReference.get().showNetSpeed();
                        presenterWeakReference.get().checkNetSpeed();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The reschedule sits outside the try, so the two-second loop keeps going even
                    // after the presenter is collected, until stopComputeNetSpeed or onDestroy
                    // removes it. Removing first collapses duplicates left by repeated
                    // computeNetSpeed calls.
                    removeMessages(NET_SPEED);
                    sendEmptyMessageDelayed(NET_SPEED, 2000);
                    break;
            }
        }
    }


    /**
     * Builds the play event's key-value map: the cp id is encoded and then mapped to a name, the
     * channel is read from preferences with "-1" as default, and flag picks the preview label over
     * the full-film label. The event is sent with the application context; the context argument is
     * only used to read preferences.
     */
    public void mtaPlay(Context context, PlayerExtra mPlayerExtra, String isVip, boolean flag) {
        //自定义事件统计(用户播放事件)

        String source = ReportUserInfoUtils.getEncodeCPid(String.valueOf(mPlayerExtra.getCpid()));
        source = ReportUserInfoUtils.getCpNameByCpID(source);
        String channelVersion = (String) SPUtils.get(context, "APP_CHANNEL", "-1");
        String isPreview = "可看全片";
        if (flag) {
            isPreview = "预览影片";
        }
        KLog.d(TAG, "StatService.trackCustomKVEvent");
        HashMap<String, String> kv = new HashMap<>();
        kv.put("cp", source);
        kv.put("FeeType", isVip);
        kv.put("VideoType", getVideoType(mPlayerExtra.getMtype()));
        kv.put("IsPreview", isPreview);
        kv.put("APPChannel", channelVersion);
        MobclickAgent.onEvent(VideoApplication.mContext, "xiaok_play_static", kv);
    }

    /**
     * Maps mtype codes 0, 1, 6, 7, 8, 9, 10 and 14 to category labels; any other code gets the
     * fallback label. mtype must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private String getVideoType(String mtype) {
        String videoType = "其它";
        switch (mtype) {
            case "0":
                videoType = "电影";
                break;
            case "1":
                videoType = "电视剧";
                break;
            case "6":
                videoType = "动漫";
                break;
            case "7":
                videoType = "综艺";
                break;
            case "8":
                videoType = "少儿";
                break;
            case "9":
                videoType = "生活";
                break;
            case "10":
                videoType = "纪录片";
                break;
            case "14":
                videoType = "体育";
                break;
            default:
                break;
        }
        return videoType;
    }
}
