/*
 * Loads data for the hot page and hands the results to a HotView: the most recent watch record,
 * one movie list, and film lists for a category tree. Each request is an RxJava Observable that
 * runs on a new thread and is observed on the Android main thread. This keeps blocking database
 * and network work off the UI thread, while every view callback runs on it. Watch history comes
 * from the online play-history service when a non-empty THRID_ID is stored in preferences, and
 * otherwise from the newest locally saved WatchRecordBean row. Failed history loads are retried
 * through a shared counter, and onDestroy clears the view so that late results are not delivered
 * to it.
 */
package com.selnolix.mirono.video.module.Main.fragment.Hot.presenter;

import android.support.v4.app.Fragment;

import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.Hot.view.HotView;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseFragmentPresenter;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HotPresenter extends BaseFragmentPresenter {

    private HotView view;
    private static String TAG = "SelnolixMirono - HotPresenter";
    /**
     * Cap on attempts per getPlayHistory chain; the counter is incremented before each attempt, so
     * a limit of 3 allows the first call plus two retries.
     */
    private static final int GET_HISTORY_TIMES_LIMIT = 3;
    /**
     * Attempt counter shared by the whole retry chain; it is reset to 0 when a value is delivered
     * or once the limit is reached, so the next outside call starts fresh.
     */
    private int getPlayHistoryTimes = 0;
    private Fragment fragment;


    public HotPresenter(Fragment fragment, HotView view) {
        super(fragment);
        this.fragment = fragment;
        this.view = view;

    }

    //销毁时应该将view = null;
    public void onDestroy() {

        // Pending subscriptions are not disposed here; each callback below checks view for null,
        // so results arriving after this point are logged or reported but never passed to the
        // view.
        view = null;
    }

    /**
     * The query runs synchronously on the subscribing thread, so this must be subscribed off the
     * main thread, as getPlayHistory does; it emits one value and never completes.
     */
    private Observable<WatchRecordBean> getPlayHistoryLocal() {

        return Observable.create(new ObservableOnSubscribe<WatchRecordBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<WatchRecordBean> subscriber) {

                // Descending order on watchtime puts the most recently watched record first, so
                // index 0 is the latest one.
                QueryBuilder<WatchRecordBean> queryBuilder = new QueryBuilder<>(WatchRecordBean.class).appendOrderDescBy("watchtime");
                List<WatchRecordBean> watchRecordList = VideoApplication.getLiteOrm().query(queryBuilder);
                if (watchRecordList != null && watchRecordList.size() > 0) {
                    subscriber.onNext(watchRecordList.get(0));
                } else {
                    // With no local records, null is handed to the emitter as the nothing-watched
                    // signal.
                    subscriber.onNext(null);
                }
            }
        });
    }

    public Observable<WatchRecordBean> getPlayHistoryOnline() {
        return Observable.create(new ObservableOnSubscribe<WatchRecordBean>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<WatchRecordBean> subscriber) {
                // Blocking call into the playback SDK; its result is used only when the status is
                // the string "0".
                PlayFilmInfo info = VPlay.GetInstance().getPlayHistory(null, 1, 1);
                if (info != null && "0".equals(info.getStatus())) {
                    List<Content> contentlist = info.getContentlist();
                    if (contentlist != null && contentlist.size() > 0) {
                        // Only the first content entry is turned into a WatchRecordBean, giving
                        // the same shape as the local result.
                        subscriber.onNext(new WatchRecordBean(contentlist.get(0)));
                    } else {
                        subscriber.onNext(null);
                    }
                } else {
                    subscriber.onNext(null);
                }
            }
        });
    }

    /**
     * Entry point for the last-watched lookup; the error handler below also calls it again to
     * retry.
     */
    public void getPlayHistory() {
        KLog.d(TAG, "getPlayHistory  ");
        // Incremented before the request so the error handler can see how many attempts this chain
        // has made.
        getPlayHistoryTimes++;
        String THRID_ID = (String) SPUtils.get(fragment.getContext(), "THRID_ID", "");
        // A stored third-party id (the default is an empty string) acts as the logged-in flag that
        // selects the online source.
        boolean isLogin = !THRID_ID.isEmpty();
        Observable<WatchRecordBean> observable = null;
        if (isLogin) {
            KLog.d(TAG, "getPlayHistory  from online");
            observable = getPlayHistoryOnline();
        } else {
            KLog.d(TAG, "getPlayHistory  from local");
            observable = getPlayHistoryLocal();
        }
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WatchRecordBean>() {
                    @Override
                    public void accept(WatchRecordBean info) {
                        // A non-null view is called in both branches, receiving null when no
                        // record came back.
                        if (view != null && info != null) {
                            KLog.d(TAG, "getPlayHistory - success: " + Integer.valueOf(info.getPlaytime()) * 1000);
                            view.onLastView(info);

                        } else {
                            KLog.d(TAG, " info null");
                            if (view != null) {
                                view.onLastView(null);
                            }

                        }
                        // A delivered value ends the chain, so the next getPlayHistory call counts
                        // from 1 again.
                        getPlayHistoryTimes = 0;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        if (view != null) {
                            // The view is told null on every failed attempt, including attempts
                            // that are retried right after.
                            view.onLastView(null);
                        }
                        // Trace with limit 3: attempt 1 fails (1<3, retry), attempt 2 fails (2<3,
                        // retry), attempt 3 fails (3<3 is false) and the counter resets to 0, so
                        // there are at most three attempts.
                        if (getPlayHistoryTimes < GET_HISTORY_TIMES_LIMIT) {
                            getPlayHistory();
                        } else {
                            getPlayHistoryTimes = 0;
                        }
                    }
                });

    }

    public void getMovie(String aid, String treeid, String cpid) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getmovielist");
        // Query string is built from alternating key/value pairs; opa and po are fixed values for
        // the single-movie list request.
        String arg = MironoNetRequestUtils.getArgs("treeid", treeid, "aid", aid, "opa", "1", "po", "oneMovieList", "cpid",cpid);
        KLog.d(TAG, "getMovieList url " + url + arg);
        Observable<MovieListRet> observable = MironoNetRequestUtils.getHttp(url + arg, MovieListRet.class);
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieListRet>() {
                    @Override
                    public void accept(MovieListRet ret) {
                        // A null response shows an error dialog with the full request URL, whether
                        // or not a view is still attached.
                        if (ret == null) {
                            ErrorUtils.getInstance().showErrorDialog(fragment.getContext(), "200600509", "", url + arg);
                        } else if (view != null) {
                            KLog.d(TAG, "call ok " + ret.getStatus() + " " + ret.getTime());
                            view.onLastMovieInfo(ret);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error " + throwable.getMessage());

                        // Without a view, the error is sent as a report instead of being shown as
                        // a dialog.
                        if (fragment != null && view != null) {
                            ErrorUtils.getInstance().showErrorDialog(fragment.getContext(), "200600509", "", url + arg);
                        } else {
                            ErrorUtils.getInstance().onlySendErrorReport("200600509");
                            ErrorUtils.getInstance().sendErrorToMirono("200600509");
                        }
                    }
                });
    }

    public void getFilmList(final String treeid, final String title) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist");
        String po = "tuiJianShu,tuiJianFang,tuiJianHeng,oneMovieDetail";
        String pageSize = "20";
        // A tree id of "0" is skipped entirely: no request is made and no view callback follows.
        if (!"0".equals(treeid)) {
            String args = MironoNetRequestUtils.getArgs("treeid", treeid, "po", po, "pagesize", pageSize, "opc", "1");
            url += args;
            KLog.d(TAG, "getFilmList " + title + "  " + url);
            getFilmListByUrl(title, url);
        }
    }

    /**
     * Dialog contexts here come from the base class's mFragment rather than from this class's own
     * fragment field.
     */
    private void getFilmListByUrl(final String title, final String url) {
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url, FilmListRet.class);
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilmListRet>() {
                    @Override
                    public void accept(FilmListRet ret) {
                        if (ret == null) {
                            ErrorUtils.getInstance().showErrorDialog(HotPresenter.this.mFragment.getContext(), "200600527", "", url);

                        }

                        // A status other than "0" raises an error dialog, but the response is
                        // still delivered to the view.
                        if (view != null && ret != null) {
                            if (!"0".equals(ret.getStatus())) {
                                ErrorUtils.getInstance().showErrorDialog(HotPresenter.this.mFragment.getContext(), "200600526", ret.getStatus(), url);
                            }
                            KLog.d(TAG, " call ok  " + ret.getStatus() + " " + ret.getTime());
                            view.onFilmList(ret);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, title + " error " + throwable.getMessage());

                        // When no view is attached, the failure is only logged.
                        if (HotPresenter.this.mFragment != null && view != null) {
                            ErrorUtils.getInstance().showErrorDialog(HotPresenter.this.mFragment.getContext(), "200600527", "", url);

                        }
                    }
                });
    }

}
