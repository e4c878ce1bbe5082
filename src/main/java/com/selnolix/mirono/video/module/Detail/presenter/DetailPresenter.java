/*
 * Runs the detail screen's server requests. Each public method takes an Observable from iDetail,
 * subscribes to it on a new thread and handles the result on the Android main thread. A reply
 * whose Status is "0" goes to the matching DetailView callback; a null reply, another Status or a
 * thrown error goes to ErrorUtils as a dialog, toast or report under a fixed code. getMovieList
 * and collectFilm retry by calling themselves again, each tracked by a counter field, while the
 * other methods try once. onDestory clears view, which most callbacks check, and iDetail, which
 * every request method needs.
 */
package com.selnolix.mirono.video.module.Detail.presenter;

import android.content.Context;
import android.widget.Toast;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.broadcast.BroadcastUtils;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.DetailImpl;
import com.selnolix.mirono.video.module.Detail.bean.IDetail;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Detail.bean.RecommendRet;
import com.selnolix.mirono.video.module.Detail.view.DetailView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DetailPresenter extends BaseActivityPresenter {
    private static String TAG = "SelnolixMirono - DetailPresenter";
    /**
     * Used for dialogs, toasts, broadcasts and the SPUtils lookup in getPlayHistory.
     */
    private Context mContext;
    /**
     * Set to null by onDestory. The non-null test in the callbacks keeps late replies away from a
     * finished view and also stops both retry loops, because their retry branches sit behind that
     * test.
     */
    private DetailView view;
    /**
     * Source of every Observable. After onDestory it is null, so a request method called then
     * throws a NullPointerException before it can subscribe.
     */
    private IDetail iDetail;
    /**
     * Attempt counter shared by all collectFilm calls on this presenter. It is reset to 0 on
     * success and whenever the retry loop ends.
     */
    private int mCurrentCollectRetry = 0;
    /**
     * getMovieList gives up once getMovieListTimes is greater than this. The counter rises before
     * each request, so the error path runs 4 requests in all: the counts 1, 2 and 3 retry, and 4
     * shows the dialog.
     */
    private static final int GET_MOVIE_LIST_TIMES_LIMIT = 3;
    /**
     * collectFilm stops retrying once mCurrentCollectRetry is greater than this. Counting 1
     * through 11, the loop makes 11 requests before it gives up.
     */
    private static final int MAX_RETRY = 10;
    /**
     * Shared by all getMovieList calls on this presenter, whatever the aid. It returns to 0 only
     * after a "0" reply; any other outcome leaves the count where it stopped, and the next call
     * starts from there.
     */
    private int getMovieListTimes = 0;

    /**
     * Keeps the context and view and creates the DetailImpl that every request method uses through
     * iDetail.
     */
    public DetailPresenter(Context context, DetailView view, boolean testing) {
        super(context);
        this.mContext = context;
        this.view = view;
        iDetail = new DetailImpl();
    }

    /**
     * Call this when the screen goes away. Pending callbacks then skip their view work and the
     * retry loops end. Do not call any request method afterwards, because iDetail is null.
     */
    public void onDestory() {
        this.view = null;
        iDetail = null;
    }

    // 获取选集 aid-专辑ID ；cpid
    public void getMovieList(String aid, String cpid) {
        // url and arg serve only the error dialogs and reports below; the request itself comes
        // from iDetail.getMovieList.
        final String url = AppConfig.getInstance().getMironoDynamicURL(
                "filmlist4_getmovielist");
        final String arg = MironoNetRequestUtils.getArgs("aid", aid, "opa", "1", "po",
                "oneMovieList", "cpid", cpid, "opc", "1");
        // Counted before the request so that the error consumer sees this attempt.
        getMovieListTimes++;

        Observable<MovieListRet> observable = iDetail.getMovieList(aid, cpid);
        // The request runs on a new thread and both consumers run on the main thread, which lets
        // them touch the view and show dialogs.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieListRet>() {
                    @Override
                    public void accept(MovieListRet movieListRet) {
                        if (view != null) { // 后台返回时Activity已结束
                            // A null reply shows 200600509 at once and is not retried, unlike a
                            // thrown error.
                            if (movieListRet == null) { // 解析异常
                                KLog.d(TAG, "getMovieList null --> ");
                                ErrorUtils.getInstance().showErrorDialog(mContext,
                                        "200600509", "", url + arg);
                            } else {
                                KLog.d(TAG, "call getMovieList ok " + movieListRet.getStatus() + " "
                                        + movieListRet.getTime());
                                // Status "200600404" is handled apart. It gets the offline dialog
                                // and is also sent to Mirono, while other non-zero codes get the
                                // general error dialog.
                                if (!"0".equals(movieListRet.getStatus())) { //后台返回错误码
                                    // 比如 mirono OFFLINE
                                    if ("200600404".equals(movieListRet
                                            .getStatus())) {
                                        // offline，弹窗提示
                                        ErrorUtils.getInstance().offlineDialog(mContext,
                                                "200600508");
                                        // 上报
                                        ErrorUtils.getInstance().sendErrorToMirono(
                                                "200600508", movieListRet.getStatus(), url + arg);

                                    } else {
                                        ErrorUtils.getInstance().showErrorDialog(mContext,
                                                "200600508",
                                                movieListRet.getStatus(), url + arg);
                                    }
                                } else {
                                    // The only place where the attempt counter is cleared, after
                                    // the view has the list.
                                    view.onMovieList(movieListRet);
                                    getMovieListTimes = 0;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() { //异常
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getMovieList error");
                        throwable.printStackTrace();
                        if (view != null) { // 后台返回时Activity已结束
                            // Past the limit, the error is reported and the dialog shown;
                            // otherwise getMovieList runs again at once with the same aid and
                            // cpid, which raises the count and subscribes afresh.
                            if (getMovieListTimes > GET_MOVIE_LIST_TIMES_LIMIT) {
                                KLog.d(TAG, "getMovieList error --> ");
                                ErrorUtils.getInstance().onlySendErrorReport(
                                        "200600509");
                                ErrorUtils.getInstance().showErrorDialog(mContext,
                                        "200600509", "", url + arg);
                            } else {
                                getMovieList(aid, cpid);
                            }
                        }
                    }
                });
    }

    // 获取推荐,aid-专辑ID
    public void getRecommend(String aid) {
        // Failures here are only reported and never shown to the user: a null reply, a non-"0"
        // Status and a thrown error each go to ErrorUtils without a dialog.
        Observable<RecommendRet> observable = iDetail.getRecommend(aid);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendRet>() {
                    @Override
                    public void accept(RecommendRet recommendRet) {
                        if (view != null) { // 后台返回时Activity已结束
                            if (recommendRet == null) { // 解析异常
                                ErrorUtils
                                        .getInstance()
                                        .onlySendErrorReport(
                                                "200600511");
                                ErrorUtils
                                        .getInstance()
                                        .sendErrorToMirono("200600511");
                            } else {
                                KLog.d(TAG,
                                        "call getRecommend ok " + recommendRet.getStatus() + " "
                                                + recommendRet.getTime());
                                // A non-"0" Status is reported locally as 200600510 but sent to
                                // Mirono as 200600511 together with the Status.
                                if (!"0".equals(recommendRet.getStatus())) {
                                    ErrorUtils
                                            .getInstance()
                                            .onlySendErrorReport("200600510");
                                    ErrorUtils.getInstance().sendErrorToMirono(
                                            "200600511",
                                            recommendRet.getStatus());
                                } else {
                                    view.onRecommend(recommendRet);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() { // 异常
                    // Unlike the other error consumers, this one has no view check, so it reports
                    // even after onDestory.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        ErrorUtils.getInstance().onlySendErrorReport(
                                "200600511");
                        ErrorUtils.getInstance().sendErrorToMirono(
                                "200600511");
                    }
                });
    }

    // 是否收藏过 aid-专辑ID；title-专辑名；imgurl-图片；
    public void getCollectState(String aid, String mtype, String title, String imgurl) {
        // Makes one attempt. A null reply and a thrown error share dialog 0194100018, while a
        // non-"0" Status shows 0194100019 with the status and the request URL from the reply.
        Observable<BaseInfo> observable = iDetail.getCollectState(aid, mtype, title, imgurl);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        if (view != null) { // 后台返回时Activity已结束
                            if (baseInfo == null) { // 解析异常
                                KLog.d(TAG, "getCollectState null --> ");
                                ErrorUtils
                                        .getInstance()
                                        .showErrorDialog(
                                                mContext,
                                                "0194100018");
                            } else {
                                KLog.d(TAG,
                                        "call getCollectState ok " + baseInfo.getStatus() + " "
                                                + baseInfo.getResultDesc());
                                if (!"0".equals(baseInfo.getStatus())) {
                                    ErrorUtils
                                            .getInstance()
                                            .showErrorDialog(
                                                    mContext,
                                                    "0194100019",
                                                    baseInfo.getStatus(), baseInfo.getRequestUrl());
                                } else {
                                    view.onCollectState(baseInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() { //异常
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getCollectState error");
                        throwable.printStackTrace();
                        if (view != null) { // 后台返回时Activity已结束
                            KLog.d(TAG, "getCollectState error --> ");
                            ErrorUtils
                                    .getInstance()
                                    .showErrorDialog(
                                            mContext,
                                            "0194100018");
                        }
                    }
                });
    }

    //收藏专辑
    public void collectFilm(final String aid, final String atype, final String sid, final String choisetv_name, final String choisetv_imgurl, final String cpid) {

        // Raised on every call, retries included, so the field counts the attempts in the current
        // loop. Overlapping collectFilm calls share this one counter.
        mCurrentCollectRetry++;

        // The collect broadcast goes out before the server call and again on every retry, whatever
        // the server answers.
        BroadcastUtils.sendCollectBroadcast(mContext, aid, "0", sid, choisetv_name, choisetv_imgurl);

        Observable<BaseInfo> observable = iDetail.collectFilm(aid, atype, sid, choisetv_name, choisetv_imgurl,cpid);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {

                        // A null reply ends the loop at once, without a retry or a view check, and
                        // reports 0194100020 before clearing the counter.
                        if (baseInfo == null) {  // 解析异常
                            ErrorUtils.getInstance().onlySendErrorReport("0194100020");
                            ErrorUtils.getInstance().sendErrorToMirono("0194100020");
                            mCurrentCollectRetry = 0;
                        } else {
                            if (view != null) {// 后台返回时Activity已结束

                                // Status "0" clears the counter and notifies the view. Any other
                                // Status retries through a new collectFilm call until the count
                                // passes MAX_RETRY, and then shows 0194100021 with the last Status
                                // and request URL.
                                if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
                                    //收藏成功

                                    mCurrentCollectRetry = 0;
                                    view.onCollectFilm(baseInfo);

                                } else if (mCurrentCollectRetry > MAX_RETRY) {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100021", baseInfo.getStatus(), baseInfo.getRequestUrl());
                                    mCurrentCollectRetry = 0;
                                } else {
                                    // The retry sends the broadcast again and raises the counter
                                    // before its own request. The log line below runs after that,
                                    // so after attempt 1 fails it prints 2.
                                    collectFilm(aid, atype, sid, choisetv_name, choisetv_imgurl, cpid);
                                    KLog.d(TAG, "retry collectFilm:" + mCurrentCollectRetry);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.w(TAG, "出错了。。。" + throwable.toString());

                        if (view != null) { // 后台返回时Activity已结束
                            // When a thrown error reaches the limit, the give-up path shows a
                            // toast and reports 0194100020, in place of the dialog used for a bad
                            // Status.
                            if (mCurrentCollectRetry > MAX_RETRY) {
                                Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
                                //上报异常
                                ErrorUtils.getInstance().onlySendErrorReport("0194100020");
                                ErrorUtils.getInstance().sendErrorToMirono("0194100020");

                                mCurrentCollectRetry = 0;
                            } else {
                                collectFilm(aid, atype, sid, choisetv_name, choisetv_imgurl, cpid);
                                KLog.d(TAG, "retry collectFilm:" + mCurrentCollectRetry);
                            }
                        }
                    }
                });
    }


    //取消收藏 aid-专辑ID
    public void deleteCollect(String aid, String atype, String mstype) {
        // The delete broadcast is sent before the request whatever its outcome, and the server
        // call is made once, with no retry.
        BroadcastUtils.sendDelCollectBroadcast(mContext, aid, mstype);

        Observable<BaseInfo> observable = iDetail.deleteCollect(aid, atype, mstype);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        if (view != null) { // 后台返回时Activity已结束
                            // A null reply and a thrown error both show 0194100022; a non-"0"
                            // Status shows 0194100023 with the reply's status and URL.
                            if (baseInfo == null) { // 解析异常
                                KLog.d(TAG, "deleteCollect null --> ");
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0194100022");
                            } else {
                                KLog.d(TAG, "call deleteCollect ok " + baseInfo.getStatus() + " "
                                        + baseInfo.getResultDesc());
                                if (!"0".equals(baseInfo.getStatus())) { //后台返回错误码
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100023", baseInfo.getStatus(), baseInfo.getRequestUrl());
                                } else {
                                    view.onDeleteCollect(baseInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        if (view != null) { // 后台返回时Activity已结束
                            KLog.d(TAG, "deleteCollect error --> ");
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100022");
                        }
                    }
                });
    }


    // 获取播放链接
    public void getPlayInfo(String aid, String mclassify, String sid, String msid, String mtype,
                            String cpid, String mid) {
        // Makes one attempt. A null reply and a thrown error show 200600503, while a non-"0"
        // Status shows 0101200037 with the status and request URL; only Status "0" reaches
        // onPlayInfo.
        Observable<PlayCheckInfo> observable = iDetail.getPlayInfo(aid, mclassify, sid, msid, mtype,
                cpid, mid);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayCheckInfo>() {
                    @Override
                    public void accept(PlayCheckInfo playCheckInfo) {
                        if (view != null) { // 后台返回时Activity已结束
                            if (playCheckInfo == null) { // 解析异常
                                KLog.d(TAG, "getPlayInfo null --> ");
                                ErrorUtils.getInstance().showErrorDialog(mContext,
                                        "200600503");
                            } else {
                                KLog.d(TAG, "call getPlayInfo ok " + playCheckInfo.getStatus() + " "
                                        + playCheckInfo.getResultDesc());
                                if (!"0".equals(playCheckInfo.getStatus())) { //后台返回错误码
                                    ErrorUtils.getInstance().showErrorDialog(mContext,
                                            "0101200037",
                                            playCheckInfo.getStatus(), playCheckInfo.getRequestUrl());
                                } else {
                                    view.onPlayInfo(playCheckInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() { // 异常
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getPlayInfo error "+throwable.getMessage());
                        throwable.printStackTrace();
                        if (view != null) { // 后台返回时Activity已结束
                            KLog.d(TAG, "getPlayInfo error --> ");
                            ErrorUtils.getInstance().showErrorDialog(mContext,
                                    "200600503");
                        }
                    }
                });
    }

    //历史记录 aid-专辑ID
    public void getPlayHistory(String aid) {
        Observable<PlayFilmInfo> observable;

        //是否登录
        String thrID = (String) SPUtils.get(mContext, "THRID_ID", "");
        // A stored non-empty THRID_ID counts as logged in and selects the online history; the
        // default "" selects the local one. The cast expects the stored value to be a String.
        boolean isLogin = !thrID.isEmpty();

        if (isLogin) {
            observable = iDetail.getPlayHistoryOnline(aid);
        } else {
            observable = iDetail.getPlayHistoryLocal(aid);
        }
        // Both sources share the same handling: a null reply or a thrown error shows 0194100006, a
        // non-"0" Status shows 0194100007, and Status "0" goes to onPlayHistory.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayFilmInfo>() {
                    @Override
                    public void accept(PlayFilmInfo playFilmInfo) {
                        if (view != null) {// 后台返回时Activity已结束
                            if (playFilmInfo == null) {
                                KLog.d(TAG, "getPlayHistory null --> ");
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0194100006");
                            } else {
                                KLog.d(TAG, "getPlayHistory - success:" + playFilmInfo);
                                if (!"0".equals(playFilmInfo.getStatus())) {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100007",
                                            playFilmInfo.getStatus(), playFilmInfo.getRequestUrl());
                                } else {
                                    view.onPlayHistory(playFilmInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getPlayHistory error");
                        throwable.printStackTrace();
                        if (view != null) { // 后台返回时Activity已结束
                            KLog.d(TAG, "getPlayHistory error --> ");
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100006");
                        }
                    }
                });
    }

}
