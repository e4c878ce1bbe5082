/*
 * Implements ICollect by wrapping blocking VPlay calls in RxJava Observables and by building one
 * HTTP request for film details. Each Observable.create body runs only when subscribed, on the
 * subscribing thread unless a scheduler is applied, and emits one result before completing.
 * getFilmInfo instead assembles its URL at once and hands it to MironoNetRequestUtils.getHttp,
 * which supplies the Observable.
 */
package com.selnolix.mirono.video.module.Collect.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class CollectImpl implements ICollect {
    private static final String TAG = "SelnolixMirono - CollectRetImpl";
    @Override
    public Observable<PlayFilmInfo> loadCollectBeans(final int page) {
        return Observable.create(new ObservableOnSubscribe<PlayFilmInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlayFilmInfo> subscriber) {
                // The page size is fixed at 20. The SDK call repeats on every subscription because
                // the Observable is cold. A null result becomes an error, because RxJava 2 rejects
                // null items.
                PlayFilmInfo info  = VPlay.GetInstance().getCollectFilmList(page,20);
                subscriber.onNext(info);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public Observable<BaseInfo> deleteCollectBean(final String aid, final String atype, final String mstype) {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                BaseInfo baseInfo  = VPlay.GetInstance().deleteCollectFilmInfo(aid,atype,mstype);
                subscriber.onNext(baseInfo);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public Observable<BaseInfo> cleanCollect() {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                // This is the same SDK call as deleteCollectBean, but with null for all three
                // arguments.
                BaseInfo baseInfo  = VPlay.GetInstance().deleteCollectFilmInfo(null,null,null);
                subscriber.onNext(baseInfo);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public Observable<FilmInfoRet> getFilmInfo(String aidlist) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilminfo");
        String arg = MironoNetRequestUtils.getArgs("aidlist", aidlist);
        // The aidlist argument is appended to the URL configured for this key, and the full URL is
        // logged at debug level.
        url += arg;
        KLog.d(TAG, "filmlist4_getfilminfo-->" + url);
        Observable<FilmInfoRet>  observable =  MironoNetRequestUtils.getHttp(url, FilmInfoRet.class);
        return observable;
    }
}
