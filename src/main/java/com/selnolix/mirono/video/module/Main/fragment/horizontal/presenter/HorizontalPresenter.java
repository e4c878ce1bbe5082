/*
 * Fetches a page of films for one tree id and passes the result to a HorizontalView. getFilmList
 * builds the request URL, and getFilmListByUrl runs the request on a new thread and delivers the
 * result on the Android main thread. Failed requests, null results and non-"0" statuses open an
 * error dialog through ErrorUtils. onDestroy drops the view, so callbacks that arrive later skip
 * delivery.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal.presenter;

import android.support.v4.app.Fragment;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.view.HorizontalView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseFragmentPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HorizontalPresenter extends BaseFragmentPresenter {

    private static String TAG = "SelnolixMirono - HorizontalPresenter";

    private HorizontalView mView;
    /**
     * The fragment goes to the base class, which exposes it as mFragment to supply a Context for
     * error dialogs.
     */
    public HorizontalPresenter(Fragment mFragment, HorizontalView mView) {
        super(mFragment);
        this.mView = mView;
    }


    /**
     * Pending requests keep running after this; the null view is what makes their callbacks skip
     * delivery.
     */
    public void onDestroy() {
        mView = null;
    }


    public void getFilmList( String treeid,String keyword) {

        // The endpoint is looked up in the app config by key, and the fixed query asks for 20
        // items with the listed po sections.
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist");
        String po = "tuiJianShu,tuiJianFang,tuiJianHeng,oneMovieDetail";
        String pageSize = "20";
        String opc = "1";

        // treeid "0" is not requested
        if (!"0".equals(treeid)) {
            // getArgs takes parameters as alternating name/value pairs, and the result is appended
            // straight onto the endpoint URL.
            String args = MironoNetRequestUtils.getArgs("treeid", treeid ,
                    "po",po,
                    "pagesize", pageSize,
                    "opc",opc);
            url = url + args;
            KLog.d(TAG, "getFilmList " + keyword + "  "+url);
            // The keyword goes only into log lines and is never part of the request.
            getFilmListByUrl(keyword, url);
        }
    }

    private void getFilmListByUrl(final String keyword,final String url) {
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url, FilmListRet.class);
        // Each call runs its network work on a fresh thread and hands results back on the main
        // thread, so the view may touch UI in onFilmList.
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilmListRet>() {
                    @Override
                    public void accept(FilmListRet filmListRet) throws Exception {
                        // A null result shows the dialog but does not return; the following check
                        // then skips delivery.
                        if(filmListRet == null) {
                            ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(),"200600527","",url);
                        }
                        if (mView != null && filmListRet !=null) {

                            // A status other than "0" opens the dialog but still reaches the view,
                            // so onFilmList receives failed responses too.
                            if(!"0".equals(filmListRet.getStatus())) {
                                ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(),"200600526",filmListRet.getStatus(),url);
                            }
                            KLog.d(TAG, " call ok  " +filmListRet.getStatus() + " " + filmListRet.getTime());
                            mView.onFilmList(filmListRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG,keyword + " error " +throwable.getMessage());
                        // Once onDestroy has run, mView is null and no dialog is shown for the
                        // failure.
                        if(mFragment != null && mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mFragment.getContext(),"200600527","",url);
                        }

                    }
                });
    }




}
