/*
 * Runs the two search requests against server addresses looked up by key in AppConfig, each URL
 * formed by appending an argument string from MironoNetRequestUtils.getArgs. The HTTP observable
 * is subscribed on a new thread and observed on the Android main thread, so listener callbacks run
 * on the UI thread. Errors and, for keyword search, the reply's Status decide which listener
 * method fires.
 */
package com.selnolix.mirono.video.module.Search.bean;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchRetImpl extends BaseActivityPresenter implements ISearchRet {
    private static final String TAG = "SearchRetImpl";

    public SearchRetImpl(Context mContext) {
        super(mContext);
    }

    public void loadRecommendSearch( final OnLoadRecommendSearchListener listener){
         String recommendUrl=AppConfig.getInstance().getMironoDynamicURL("filmlist4_recommend_search");
         // These po and opc pairs match the ones search sends, and search adds the keyword and
         // paging pairs after them.
         String parmas=MironoNetRequestUtils.getArgs("po","oneMovieList","opc","1");
        KLog.d(TAG,"URL>>>"+recommendUrl+parmas);
          Observable<SearchBean> observable=MironoNetRequestUtils.getHttp(recommendUrl+parmas,SearchBean.class);
          // Each call subscribes afresh on its own new thread, and results move to the main thread
          // before either consumer runs.
          observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<SearchBean>() {
                      @Override
                      public void accept(SearchBean searchBean) throws Exception {
                          KLog.d(TAG,"call ok "+searchBean.getStatus()+" "+searchBean.getTime());
                          // If FilmList or its list is null, this line throws inside the consumer,
                          // and RxJava passes the exception to the error consumer below, so the
                          // listener gets onFailure.
                          KLog.d(TAG,"size>>>"+searchBean.getFilmList().getFilmList().size());
                          // No Status check is made here, so any parsed reply counts as success.
                          listener.onSuccess(searchBean);

                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          KLog.d(TAG,"recommend error");
                          KLog.d(TAG,"Throwable:"+throwable);
                          listener.onFailure();
                      }
                  });

    }

    @Override
    public void search(final String searchName, int page, final OnSearchListener listener) {
        String searchUrl = AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_text");
        String params = MironoNetRequestUtils.getArgs("po", "oneMovieList",
                "opc", "1", "kw", searchName,
                "page", page+"", "pagesize",String.valueOf(50));
        KLog.d(TAG, "searchUrl>>>" + searchUrl+ params);

        KLog.d(TAG, "Start search time: " + System.currentTimeMillis());
        Observable<SearchBean> searchBeanObservable = MironoNetRequestUtils.getHttp(
                searchUrl+ params, SearchBean.class);
        searchBeanObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchBean>() {
                    @Override
                    public void accept(SearchBean searchBean) throws Exception {
                        KLog.d(TAG, "call ok "+searchBean.getStatus()+" "+searchBean.getTime());
                        KLog.d(TAG, "Success End Time: " + System.currentTimeMillis());
                        if (searchBean == null) {
                            listener.onFailure("-1");
                        } else if ("0".equals(searchBean.getStatus()) ||
                                "200600404".equals(searchBean.getStatus())) {
                            listener.onSuccess(searchBean,searchName);
                        } else if ("200600408".equals(searchBean.getStatus())||
                                "200600500".equals(searchBean.getStatus())) {
                            // Statuses outside these four call neither listener method.
                            listener.onFailure("0101200026");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "Fail End Time: " + System.currentTimeMillis());
                        KLog.d(TAG, "search error");
                        KLog.d(TAG, "throwable.getCause(): " + throwable.getCause());
                        throwable.printStackTrace();
                        // Transport and parse errors are reported as "-1", the same code used for
                        // a null reply.
                        listener.onFailure("-1");
                    }
                });

    }

}
