/*
 * Loads, deletes and clears a user's watch history and looks up film details, then hands the
 * results to a WatchRecordView. Each request picks an online or a local source on the login flag
 * read once in the constructor. It runs on a new thread and delivers its result on the Android
 * main thread. Before any view update or error dialog, the callbacks check that the view reference
 * is still set, so a result that arrives after onDestory is dropped. The history list is
 * de-duplicated by aid and grouped by formatData, and the grouped map is kept in the model and
 * passed to the view.
 */
package com.selnolix.mirono.video.module.WatchRecord.presenter;

import android.content.Context;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.broadcast.BroadcastUtils;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.WatchRecord.bean.IWatchRecord;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordImpl;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordInfo;
import com.selnolix.mirono.video.module.WatchRecord.view.WatchRecordView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for the watch history screen; it keeps the login mode, the retry counter for history
 * loads and the model that holds the cached, grouped record list.
 */
public class WatchRecordPresenter extends BaseActivityPresenter {

    private static final String TAG = "SelnolixMirono - WatchRecordPresenter";

    /**
     * Cleared in onDestory; each callback tests it for null before touching the view or showing a
     * dialog.
     */
    private WatchRecordView mWatchRecordView;
    /**
     * Always a WatchRecordImpl from the constructor, which the casts to WatchRecordImpl below rely
     * on; after onDestory it is null, so no request method may be called then.
     */
    private IWatchRecord mWatchRecord;

    /**
     * Fixed at construction, so a login or logout after that is not seen until a new presenter is
     * made.
     */
    private boolean isLogin = false;

    // 记录最多调用多少次获取播放历史
    private static final int GET_HISTORY_TIMES_LIMIT = 3;
    /**
     * Shared by the first call and its retries: each getPlayHistory call adds one, and every
     * finished outcome sets it back to zero.
     */
    private int getPlayHistoryTimes = 0;

    public WatchRecordPresenter(Context context, WatchRecordView watchRecordView) {
        super(context);
        mWatchRecordView = watchRecordView;
        mWatchRecord = new WatchRecordImpl();

        // A non-empty stored value under this key means logged in; the empty default makes a
        // missing entry count as logged out.
        String third_id = (String) SPUtils.get(context, "THRID_ID", "");
        isLogin = !third_id.isEmpty();
    }

    /**
     * Drops both references so later callbacks do nothing; the presenter must not be used for new
     * requests afterwards.
     */
    public void onDestory(){
        mWatchRecordView = null;
        mWatchRecord = null;
    }

    /**
     * 数据请求
     */

    public void getPlayHistory(final int page){
        Observable<WatchRecordInfo> watchRecordObservable;

        // Counted before the request starts, so the error handler's check below sees the number of
        // attempts already made, this one included.
        getPlayHistoryTimes ++;

        // Logged-in users read the paged history online; otherwise the whole local history is read
        // and the page is not used.
        if(isLogin){
            watchRecordObservable = mWatchRecord.getPlayHistoryOnline(page);
        }else{
            watchRecordObservable = mWatchRecord.getPlayHistoryLocal();
        }

        // The request runs on a fresh thread, and both consumers run on the main thread, where the
        // view may be updated.
        watchRecordObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<WatchRecordInfo>() {
                            @Override
                            public void accept(WatchRecordInfo watchRecordInfo) throws Exception {
                                if(mWatchRecordView != null){
                                    // A null result shows an error dialog and ends the attempt
                                    // without a retry.
                                    if(watchRecordInfo == null){
                                        ErrorUtils.getInstance().showErrorDialog(mContext, "0194100006");
                                        getPlayHistoryTimes = 0;
                                    }else{
                                        KLog.d(TAG, "getPlayHistory - success: status=" + watchRecordInfo.getStatus());
                                        // Only status "0" counts as success; any other status
                                        // shows a dialog that carries the status and the request
                                        // URL.
                                        if(!"0".equals(watchRecordInfo.getStatus())){
                                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100007",
                                                    watchRecordInfo.getStatus(), watchRecordInfo.getRequestUrl());
                                            getPlayHistoryTimes = 0;
                                        }else{
                                            List<WatchRecordBean> watchRecordBeanList = watchRecordInfo.getWatchRecordBeanList();
                                            KLog.d(TAG, "getPlayHistory - success: size=" + watchRecordBeanList.size());

                                            //剔除重复的历史记录
                                            int uListSize = watchRecordBeanList.size();
                                            // Keeps the first record for each aid and removes
                                            // later ones from the list object the getter returned,
                                            // in place.
                                            if(uListSize > 0){
                                                Set<String> aidSet = new HashSet<>();
                                                for(int i = 0; i < uListSize; i ++){
                                                    // Worked example with aids a, b, a, c, b: a and b
                                                    // are added, the second a fails at i=2 and is
                                                    // removed, so i goes back to 1 and the size drops to
                                                    // 4; c is then at i=2, the last b fails at i=3 and
                                                    // is removed, and the size drops to 3, leaving a, b,
                                                    // c.
                                                    WatchRecordBean RecordBean = watchRecordBeanList.get(i);
                                                    //将aid加入集合，添加失败则删除aid重复的重复项
                                                    if(!aidSet.add(RecordBean.getAid())) {
                                                        // Stepping i back keeps the next element, which has
                                                        // shifted into slot i, from being skipped, and
                                                        // lowering uListSize keeps the loop bound in step
                                                        // with the shorter list.
                                                        watchRecordBeanList.remove(i);
                                                        i--;
                                                        if(uListSize > 0) {
                                                            uListSize--;
                                                        }
                                                    }
                                                }
                                            }

                                            // The de-duplicated list is grouped into a map, stored
                                            // in the model as the current record list and then
                                            // passed to the view, so later cache updates act on
                                            // the same data the view shows.
                                            Map<String, List<WatchRecordBean>> recordList = ((WatchRecordImpl)mWatchRecord).formatData(watchRecordBeanList);
                                            ((WatchRecordImpl)mWatchRecord).setmRecordList(recordList);
                                            mWatchRecordView.onPlayHistory(recordList);
                                            // The counter is also reset after a null result, a
                                            // non-zero status or the last failed attempt, so the
                                            // next call starts with full retries.
                                            getPlayHistoryTimes = 0;
                                        }
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                                if(mWatchRecordView != null){
                                    // With a limit of 3, the first call sets the counter to 1, and
                                    // a failure retries (2) and retries again (3); a third failure
                                    // fails 3 < 3, so at most three attempts are made before the
                                    // dialog appears.
                                    if(getPlayHistoryTimes < GET_HISTORY_TIMES_LIMIT){
                                        // The retry reuses the same page and goes back through
                                        // getPlayHistory, which adds one to the counter and picks
                                        // the source again.
                                        getPlayHistory(page);
                                    }else{
                                        ErrorUtils.getInstance().showErrorDialog(mContext, "0194100006");
                                        getPlayHistoryTimes = 0;
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * The cached record is removed and the deletion broadcast is sent before the request starts,
     * so both happen whatever the request's outcome.
     */
    public void deletePlayHistory(String aid, String msid, String sid){

        // 先删除缓存
        mWatchRecord.deletePlayHistoryTemp(aid, msid, sid);

        // 删除历史 发送广播给video
        BroadcastUtils.sendDelHistoryBroadcast(mContext, aid, msid, sid);

        Observable<BaseInfo> watchRecordObservable;

        // The logged-in branch deletes on the server and sends the deletion broadcast a second
        // time; the local branch deletes only from local storage.
        if(isLogin){
            watchRecordObservable = mWatchRecord.deletePlayHistoryOnline(aid, msid, sid);
            // 删除历史 发送广播给video
            BroadcastUtils.sendDelHistoryBroadcast(mContext, aid, msid, sid);
        }else{
            watchRecordObservable = mWatchRecord.deletePlayHistoryLocal(aid, msid, sid);
        }

        watchRecordObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseInfo>() {
                            @Override
                            public void accept(BaseInfo baseInfo) throws Exception {
                                // Only failures reach the user: a status other than "0" shows a
                                // dialog, and a success changes nothing on the view, which is left
                                // to match the cache already updated above.
                                if(mWatchRecordView != null){
                                    if(baseInfo == null){
                                        ErrorUtils.getInstance().showErrorDialog(mContext, "0194100012",
                                                baseInfo.getStatus(), baseInfo.getRequestUrl());
                                    }else{
                                        KLog.d(TAG, "deletePlayHistory - success:" + baseInfo.getStatus());
                                        if(!"0".equals(baseInfo.getStatus())){
                                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100013");
                                        }
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                                // A failed delete is not retried, and the cached record removed
                                // earlier stays removed.
                                if(mWatchRecordView != null){
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100012");
                                }
                            }
                        }
                );
    }

    /**
     * Same order as a single delete: the cache is cleared and the clear broadcast is sent before
     * either the online or the local clear runs.
     */
    public void cleanPlayHistory(){
        // 先删除缓存
        mWatchRecord.cleanPlayHistoryTemp();

        // 清空缓存 发送广播给视频资源
        BroadcastUtils.sendCleanHistoryBroadcast(mContext);

        Observable<BaseInfo> watchRecordObservable;

        if(isLogin){
            watchRecordObservable = mWatchRecord.cleanPlayHistoryOnline();
        }else{
            watchRecordObservable = mWatchRecord.cleanPlayHistoryLocal();
        }

        watchRecordObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseInfo>() {
                            @Override
                            public void accept(BaseInfo baseInfo) throws Exception {
                                // As with a single delete, success only logs the status, while a
                                // status other than "0" or a thrown error shows a dialog.
                                if(mWatchRecordView != null){
                                    if(baseInfo == null){
                                        ErrorUtils.getInstance().showErrorDialog(mContext, "0194100012",
                                                baseInfo.getStatus(), baseInfo.getRequestUrl());
                                    }else{
                                        KLog.d(TAG, "cleanPlayHistory - success:" + baseInfo.getStatus());
                                        if(!"0".equals(baseInfo.getStatus())){
                                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100013");
                                        }
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                                if(mWatchRecordView != null){
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100012");
                                }
                            }
                        }
                );
    }

    /**
     * 获取影片信息
     * @param aidlist
     */
    public void getFilmInfo(String aidlist){

        // The URL and argument string are built here only to be sent with error reports; the
        // request itself is made by the model from aidlist.
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilminfo");
        final String arg = MironoNetRequestUtils.getArgs("aidlist", aidlist);

        Observable<FilmInfoRet> filmInfoObservable = mWatchRecord.getFilmInfo(aidlist);

        filmInfoObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<FilmInfoRet>() {
                            @Override
                            public void accept(FilmInfoRet filmInfoRet) throws Exception {
                                if(mWatchRecordView != null){
                                    // Film info failures are only reported, each one twice under
                                    // the same code, and the user sees no dialog.
                                    if(filmInfoRet == null){
                                        ErrorUtils.getInstance().onlySendErrorReport("200600507");
                                        ErrorUtils.getInstance().sendErrorToMirono("200600507", "", url + arg);
                                    }else{
                                        KLog.d(TAG, "getFilmInfo - success:" + filmInfoRet.getStatus());
                                        // Status "0" is the only case that reaches the view; any
                                        // other status is reported with the status and the URL
                                        // plus argument string.
                                        if(!"0".equals(filmInfoRet.getStatus())){
                                            ErrorUtils.getInstance().onlySendErrorReport("200600506");
                                            ErrorUtils.getInstance().sendErrorToMirono("200600506", filmInfoRet.getStatus(), url + arg);
                                        }else{
                                            mWatchRecordView.onFilmInfo(filmInfoRet);
                                        }
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                                // 只发送错误到点播服务器，不需要显示给用户
                                ErrorUtils.getInstance().onlySendErrorReport("200600507");
                                ErrorUtils.getInstance().sendErrorToMirono("200600507", "", url + arg);
                            }
                        }
                );
    }

    /**
     * 根据aid查询播放历史
     */
    public void getPlayHistoryByAid(String aid){
        // Looks up one aid's history without a retry counter; failures are silent.
        Observable<WatchRecordInfo> watchRecordObservable;
        if(isLogin){
            watchRecordObservable = mWatchRecord.getPlayHistoryOnlineByAid(aid);
        }else{
            watchRecordObservable = mWatchRecord.getPlayHistoryLocalByAid(aid);
        }
        watchRecordObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<WatchRecordInfo>() {
                            @Override
                            public void accept(WatchRecordInfo watchRecordInfo) throws Exception {
                                // A destroyed view or a null result ends the callback with no
                                // dialog and no view call.
                                if(mWatchRecordView == null || watchRecordInfo == null){
                                }else{
                                    KLog.d(TAG, "getPlayHistory - success:" + watchRecordInfo.getStatus());
                                    // A status other than "0" is ignored in the same silent way.
                                    if(!"0".equals(watchRecordInfo.getStatus())){
                                    }else{
                                        List<WatchRecordBean> watchRecordBeanList = watchRecordInfo.getWatchRecordBeanList();
                                        KLog.d(TAG, "getPlayHistory - success:" + watchRecordBeanList);
                                        if(watchRecordBeanList != null)
                                            KLog.d(TAG, "getPlayHistory - success:" + watchRecordBeanList.size());
                                        // Only the first returned record is merged into the cached
                                        // record list; an empty or null list leaves the cache as
                                        // it was.
                                        if(watchRecordBeanList != null && watchRecordBeanList.size() > 0){
                                            ((WatchRecordImpl)mWatchRecord).updateRecordList(watchRecordBeanList.get(0));
                                        }
                                        // The view is told on every status "0" result, even when
                                        // no record was found, and can then read the cache.
                                        mWatchRecordView.onPlayHistoryByAid();
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Errors are only logged; the view gets no callback in this case.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Reports the mode chosen at construction, which selects between the online and local paths
     * for every request.
     */
    public boolean isLogin() {
        return isLogin;
    }
}
