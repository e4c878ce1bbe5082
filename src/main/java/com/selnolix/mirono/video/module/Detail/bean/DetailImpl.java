/*
 * Implements IDetail by wrapping each data source in an RxJava Observable. The movie list and
 * recommendations are HTTP requests built from a dynamic URL plus query arguments. Collect state,
 * collect, delete, play info and online history go through the VPlay singleton, and local history
 * is read from the LiteOrm database. Each Observable.create source does its blocking work on
 * subscribe, on the subscribing thread, and does it again for every subscription. It emits one
 * item followed by onComplete, and anything thrown inside reaches the subscriber as onError.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DetailImpl implements IDetail {

    private static String TAG = "ExampleVideo - DetailImpl";

    @Override
    public Observable<MovieListRet> getMovieList(String aid, String cpid) {
        // The endpoint is looked up by key in the dynamic URL config. getArgs builds the query
        // from name/value pairs (aid, opa=1, po=oneMovieList, cpid, opc=1), and the result is
        // appended directly to the URL.
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getmovielist");
        String query = MironoNetRequestUtils.getArgs("aid", aid, "opa", "1",
                "po", "oneMovieList", "cpid", cpid, "opc", "1");
        url += query;
        KLog.d(TAG, "filmlist4_getmovielist-->" + url);
        Observable<MovieListRet> observable = MironoNetRequestUtils.getHttp(url, MovieListRet.class);
        return observable;
    }

    @Override
    public Observable<RecommendRet> getRecommend(String aid) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_recommend_relate");
        // Same pattern as getMovieList, but with appid fixed at -1 and no cpid argument.
        String query = MironoNetRequestUtils.getArgs("aid", aid, "po", "oneMovieList", "appid", "-1", "opc", "1");
        url += query;
        KLog.d(TAG, "filmlist4_recommend_relate-->" + url);
        Observable<RecommendRet> observable = MironoNetRequestUtils.getHttp(url, RecommendRet.class);
        return observable;
    }

    @Override
    public Observable<BaseInfo> getCollectState(final String aid, final String mtype, final String title, final String imgurl) {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                // The title falls back to empty if the encoding is reported unsupported, which
                // cannot happen for UTF-8 on Java.
                String title_utf8 = "";
                try {
                    // The UTF-8 round trip returns the same text for well-formed strings, and
                    // URLEncoder then escapes it, so a space becomes + and non-ASCII characters
                    // become percent-encoded UTF-8 bytes. A null title throws here and surfaces as
                    // onError.
                    title_utf8 = URLEncoder.encode(new String(title.getBytes("UTF-8"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The second argument is always "0".
                BaseInfo baseInfo = VPlay.GetInstance().collectPlayFilmState(aid, "0", mtype, title_utf8, imgurl);
                subscriber.onNext(baseInfo);
                subscriber.onComplete();
            }
        });
        return observable;
    }

    @Override
    public Observable<BaseInfo> collectFilm(final String aid, final String atype, final String mtype, final String title, final String imgurl, final String cpid) {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                String title_utf8 = "";
                try {
                    // Encoded the same way as in getCollectState before being passed on.
                    title_utf8 = URLEncoder.encode(new String(title.getBytes("UTF-8"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The third argument is always "0", and the title is passed in its encoded form.
                BaseInfo baseInfo = VPlay.GetInstance().collectPlayFilm(aid, atype, "0", mtype, title_utf8, imgurl, cpid);
                subscriber.onNext(baseInfo);
                subscriber.onComplete();
            }
        });
        return observable;
    }

    @Override
    public Observable<BaseInfo> deleteCollect(final String aid, final String atype, final String mstype) {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                // Unlike the two collect calls, this one passes its arguments unencoded.
                BaseInfo baseInfo = VPlay.GetInstance().deleteCollectFilmInfo(aid, atype, mstype);
                subscriber.onNext(baseInfo);
                subscriber.onComplete();
            }
        });
        return observable;
    }

    @Override
    public Observable<PlayCheckInfo> getPlayInfo(final String aid, final String mclassify, final String sid, final String msid, final String mtype, final String cpid, final String mid) {
        Observable<PlayCheckInfo> observable = Observable.create(new ObservableOnSubscribe<PlayCheckInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlayCheckInfo> subscriber) {
                PlayCheckInfo playCheckInfo = VPlay.GetInstance().getPlayInfo(aid, mclassify, sid, msid, mtype, cpid, mid);
                // onComplete follows the single item, so operators that wait for completion, such
                // as toList or concat, finish.
                subscriber.onNext(playCheckInfo);
                subscriber.onComplete();
            }
        });
        return observable;
    }

    @Override
    public Observable<PlayFilmInfo> getPlayHistoryOnline(final String aid) {
        return Observable.create(new ObservableOnSubscribe<PlayFilmInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlayFilmInfo> subscriber) {
                // Asks for the online history of this aid with the fixed arguments 1 and 10.
                PlayFilmInfo playFilmInfo = VPlay.GetInstance().getPlayHistory(aid, 1, 10);
                subscriber.onNext(playFilmInfo);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public Observable<PlayFilmInfo> getPlayHistoryLocal(final String aid) {
        return Observable.create(new ObservableOnSubscribe<PlayFilmInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlayFilmInfo> subscriber) {
                // Selects every local watch record for this aid, newest watchtime first, and that
                // order is kept when the records are converted to Content.
                QueryBuilder<WatchRecordBean> query = new QueryBuilder<>(WatchRecordBean.class)
                        .whereEquals("aid", aid)
                        .appendOrderDescBy("watchtime");
                List<WatchRecordBean> watchRecordBeanList = VideoApplication.getLiteOrm().query(query);
                List<Content> contentlist = new ArrayList<>();
                // A null query result gives an empty list instead of an error.
                if (watchRecordBeanList != null) {
                    for (WatchRecordBean watchRecordBean : watchRecordBeanList) {
                        contentlist.add(watchRecordBean.changeToContent());
                    }
                }
                KLog.d(TAG, "contentlist = " + contentlist.size());
                PlayFilmInfo playFilmInfo = new PlayFilmInfo();
                // Wrapped in the same PlayFilmInfo type that getPlayHistoryOnline emits, with
                // status set to "0".
                playFilmInfo.setStatus("0");
                playFilmInfo.setContentlist(contentlist);
                subscriber.onNext(playFilmInfo);
                subscriber.onComplete();
            }
        });
    }
}
