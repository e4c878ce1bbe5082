/*
 * Issues the two subject-page HTTP requests and turns their results into listener callbacks. Each
 * method builds a URL from a dynamic endpoint key in AppConfig plus query args and gets an
 * Observable from MironoNetRequestUtils. It runs the request on a new thread and delivers the
 * result on the Android main thread. loadSubjectData checks the status before reporting success.
 * loadSubjectFilmCorner passes any parsed response on and leaves the status check to the caller.
 */
package com.selnolix.mirono.video.module.Subject.bean;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SubjectRetImpl extends BaseActivityPresenter implements ISubjectRet {
    private static final String TAG = "SubjectRetImpl";

    public SubjectRetImpl(Context mContext) {
        super(mContext);
    }

    /**
     * Does nothing; the Disposable returned by each subscribe is discarded, so there is nothing
     * here to cancel.
     */
    public void onDestroy() {

    }

    @Override
    public void loadSubjectData(String aid, String cpid, int page, final OnLoadSubjectDataListener listener) {

        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getmovielist");
        final String args = MironoNetRequestUtils.getArgs("aid", aid, "po", "oneMovieList", "cpid", cpid,
                "opc", "1");
        KLog.d(TAG,"subject url --->" + url + args);
        // The full url + args string is also what every listener callback receives, so an error
        // dialog can show the exact request.
        Observable<SubjectBean> observable = MironoNetRequestUtils.getHttp(url + args, SubjectBean.class);

        // Network work runs on a fresh thread for each call. Results are observed on the main
        // thread, so listeners may touch views.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectBean>() {
                    @Override
                    public void accept(SubjectBean subjectBean) throws Exception {
                        // A null result is reported with the same fixed code as a transport error.
                        if (subjectBean == null) {
                            listener.onFailure("200600509", url + args);
                            return;
                        }
                        KLog.d(TAG, "call ok " + subjectBean.getStatus() + " " + subjectBean.getTime());

                        // Only status "0" counts as success; any other status is forwarded as the
                        // error code itself.
                        if ("0".equals(subjectBean.getStatus())) {
                            KLog.d(TAG, "subject film size--->" + subjectBean.getFilmSetList().getFilmSets().size());
                            listener.onSuccess(subjectBean, url + args);
                        } else {
                            listener.onFailure(subjectBean.getStatus(), url + args);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception from the request or from parsing lands here and is mapped
                        // to code 200600509 together with the request URL. In RxJava 2, an
                        // exception thrown inside the success consumer is routed here too.
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        listener.onFailure("200600509", url + args);
                    }
                });
    }

    @Override
    public void loadSubjectFilmCorner(String aidList, final OnLoadSubjectCornerListener listener) {
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist_corner");
        // aidList is sent as the single aidlist parameter, so its format is up to the caller.
        final String args = MironoNetRequestUtils.getArgs("aidlist", aidList);
        KLog.d(TAG,"Corner URL--->" + url + args);

        Observable<SubjectFilmCorner> observable = MironoNetRequestUtils.getHttp(
                url + args, SubjectFilmCorner.class);

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectFilmCorner>() {
                    @Override
                    public void accept(SubjectFilmCorner subjectFilmCorner) throws Exception {
                        KLog.d(TAG, "film corner call ok " + subjectFilmCorner.getStatus() + " "
                                   + subjectFilmCorner.getTime());
                        // The response goes to onSuccess whatever its Status.
                        // SubjectFilmCorner.getSubjectCornerCode later treats any status other
                        // than "0" as "no corner".
                        listener.onSuccess(subjectFilmCorner);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "request error");
                        throwable.printStackTrace();
                        // Errors report only the code, without the request URL, unlike
                        // loadSubjectData.
                        listener.onFailure("200600527");
                    }
                });
    }

}
