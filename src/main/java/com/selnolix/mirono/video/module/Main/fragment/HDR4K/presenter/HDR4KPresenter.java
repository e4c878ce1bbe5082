/*
 * Requests a film list for a tree id over HTTP and hands the parsed result to an HDR4KView.
 * getFilmList builds the request URL and passes it to getFilmListByUrl, which subscribes on a new
 * thread and delivers on the Android main thread. onDestroy clears the view so that responses
 * arriving afterwards are dropped instead of delivered.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K.presenter;

import android.support.v4.app.Fragment;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.view.HDR4KView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseFragmentPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HDR4KPresenter extends BaseFragmentPresenter {

    private static String TAG = "SelnolixMirono - HDR4KPresenter";
    /**
     * Set to null by onDestroy; both callbacks check it before use.
     */
    private HDR4KView mView;

    public HDR4KPresenter(Fragment fragment, HDR4KView view) {
        super(fragment);
        this.mView = view;
    }

    public void onDestroy() {
        mView = null;
    }

    public void getFilmList(String treeid) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist");
        // Asks for four poster kinds, including tuiJianShu, which the adapter prefers, and passes
        // opc as 1.
        String params = MironoNetRequestUtils.getArgs("treeid", treeid,
                "po", "tuiJianShu,oneMovieDetail,tuiJianFang,tuiJianHeng","opc","1");

        url += params;
        KLog.d(TAG, "url " + url);
        getFilmListByUrl(url);
    }


    private void getFilmListByUrl(final String url) {
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url, FilmListRet.class);
        // Network work runs on a fresh thread and both consumers run on the main thread, so they
        // can touch views and show dialogs.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilmListRet>() {
                               @Override
                               public void accept(FilmListRet filmListBeen) {
                                   // A null result shows the error dialog even if the view is
                                   // already gone, then returns before delivery.
                                   if (filmListBeen == null) {
                                       ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(), "200600527",
                                               "", url);
                                   }
                                   if (mView == null || filmListBeen == null) {
                                       return;
                                   }
                                   // A status other than "0" shows an error dialog, but the result
                                   // is still passed to the view.
                                   if (!"0".equals(filmListBeen.getStatus())) {
                                       ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(), "200600526",
                                               filmListBeen.getStatus(), url);
                                   }
                                   KLog.d(TAG, " call ok  " + filmListBeen.getStatus() + " " + filmListBeen.getTime());
                                   mView.onFilmList(filmListBeen);
                               }

                           },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, " error " + throwable.getMessage());
                        // Failures that arrive after onDestroy, or with no fragment, are only
                        // logged.
                        if (mFragment == null || mView == null)
                            return;
                        ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(), "200600527",
                                "", url);
                    }
                });

    }
}
