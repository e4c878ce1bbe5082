/*
 * Fetches product packages, a package's film list and new order numbers for an order view, each as
 * a one-shot RxJava stream. Work runs on a new background thread and results come back on the
 * Android main thread, where they go to the view on success or to ErrorUtils dialogs on failure.
 * The view reference is the only state shared between requests; onDestory clears it and every
 * callback checks it first, so later results are dropped. Subscriptions are not stored, so a
 * request in flight still runs to its end.
 */
package com.selnolix.mirono.video.module.Order.presenter;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Order.bean.ProductFilmListRet;
import com.selnolix.mirono.video.module.Order.view.OrderPakageView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.vo.sdk.VPlay;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderPakagePresenter extends BaseActivityPresenter {
    private static String TAG = "Selnolix-OrderPakagePresenter";
    /**
     * Set in the constructor and cleared by onDestory; read only on the main thread inside result
     * callbacks.
     */
    private OrderPakageView mView;

    public OrderPakagePresenter(Context mContext, OrderPakageView view) {
        super(mContext);
        mView = view;
    }

    /**
     * Call when the owning screen goes away: it cancels nothing, it only makes each later callback
     * skip both the view and the error dialogs.
     */
    public void onDestory() {
        mView = null;
    }

    /**
     * Loads the product list for one pid through the SDK. Status "0" delivers it to
     * onUserProductList; another status shows a dialog with that status and the request URL; a
     * null result or an exception shows a plainer dialog.
     */
    public void getPakageList(final String pid) {

        Observable<ProductSetInfo> observable = Observable.create(new ObservableOnSubscribe<ProductSetInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductSetInfo> e) {
                // Synchronous SDK call, kept off the main thread by the newThread scheduler set
                // below.
                ProductSetInfo productListInfo = VPlay.GetInstance().getUserProductList(pid);
                e.onNext(productListInfo);

            }

        });
        // subscribeOn runs the create block on a fresh thread for each call; observeOn hands the
        // result to the main thread, so view and dialog calls run on the UI thread.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductSetInfo>() {
                    @Override
                    public void accept(ProductSetInfo productListInfo) {

                        if (mView != null) {


                            if (productListInfo != null) {
                                KLog.d(TAG, "productListInfo" + productListInfo.getStatus());

                                // Literal first, so a null status falls to the else branch instead
                                // of throwing.
                                if ("0".equals(productListInfo.getStatus())) {
                                    mView.onUserProductList(productListInfo);
                                } else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0101400056", productListInfo.getStatus(), productListInfo.getRequestUrl());
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0101400055");
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions thrown by the SDK call inside create end up here, because
                        // RxJava routes them to onError.
                        KLog.d(TAG, "Error:" + throwable.getMessage());

                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0101400055");
                        }
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Finds a package by type rather than by id: fetches the full list with pid "0", takes the
     * first FilmProduct whose ptype equals the argument, then fetches that product's own list by
     * its pid. For example, with entries of ptypes "1" and "2" and ptype "2", only the second
     * entry's pid is queried, and its name and note also go to the view.
     */
    public void getPakageListByPType(final String ptype) {
        // Two slots, name then note, written on the background thread before onNext and read in
        // the main-thread callback; an array is used because the anonymous classes can capture
        // only final locals.
        final String[] nameNote = new String[2];

        Observable<ProductSetInfo> observable = Observable.create(new ObservableOnSubscribe<ProductSetInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductSetInfo> e) {
                ProductSetInfo productListInfo = VPlay.GetInstance().getUserProductList("0");
                // A null result, product set or ptype throws here; the exception reaches the error
                // consumer, which shows the same dialog as a null result.
                List<FilmProduct> list = productListInfo.getProductSet().getFilmproduct();
                for (FilmProduct orderInfo : list) {
                    if (orderInfo.getPtype().equals(ptype)) {
                        productListInfo = VPlay.GetInstance().getUserProductList(orderInfo.getPid());
                        nameNote[0] = orderInfo.getName();
                        nameNote[1] = orderInfo.getNote();
                        // The break means only the first match is emitted; if no entry matches,
                        // nothing is emitted and neither the view nor any dialog is reached.
                        e.onNext(productListInfo);
                        break;
                    }
                }
            }

        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductSetInfo>() {
                    @Override
                    public void accept(ProductSetInfo productListInfo) {

                        if (mView != null) {

                            if (productListInfo != null) {
                                KLog.d(TAG, "productListInfo" + productListInfo.getStatus());

                                if ("0".equals(productListInfo.getStatus())) {
                                    mView.onUserProductList(productListInfo);
                                    // Runs after onUserProductList, with nameNote already filled
                                    // from the matched entry.
                                    mView.onNameAndNote(nameNote[0], nameNote[1]);
                                } else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0101400056", productListInfo.getStatus(), productListInfo.getRequestUrl());
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0101400055");
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "Error:" + throwable.getMessage());

                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0101400055");
                        }
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Requests the films of one package over HTTP instead of through the SDK. On status "0" with a
     * non-null FilmList and inner list, the list goes to onProductFilmList with the pid; if either
     * level is null nothing happens. Errors show dialogs carrying the full URL.
     */
    public void getPackageFlimList(final String pid) {

        // Base URL looked up by key from AppConfig; the query from getArgs is appended directly to
        // it, and url + arg is what every log and dialog reports.
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getpfilmlist");
        final String arg = MironoNetRequestUtils.getArgs("pid", pid, "po", "oneMovieList", "opc", "1");

        KLog.d(TAG, "filmlist4_getpfilmlist: url = " + url + arg);

        Observable<ProductFilmListRet> observable = MironoNetRequestUtils.getHttp(url + arg, ProductFilmListRet.class);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductFilmListRet>() {
                    @Override
                    public void accept(ProductFilmListRet productFilmListRet) {

                        if (mView != null) {


                            if (productFilmListRet != null) {
                                if ("0".equals(productFilmListRet.getStatus())) {
                                    KLog.d(TAG, "productListInfo" + productFilmListRet.getStatus());
                                    ProductFilmListRet.FilmListBean filmListBean = productFilmListRet.getFilmList();
                                    if (filmListBean != null) {
                                        List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List = filmListBean.getFilmList();
                                        if (filmListBean1List != null) {
                                            mView.onProductFilmList(pid, filmListBean1List);
                                        }
                                    }
                                } else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "200600518", productFilmListRet.getStatus(), url + arg);
                                }
                            } else {
                                // A null reply and a thrown error both use this code with an empty
                                // status.
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600519", "", url + arg);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "Error:" + throwable.getMessage());


                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600519", "", url + arg);
                        }

                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Asks the SDK for an order number for one product. goodsName is not sent to the SDK; it is
     * passed back, with price and pid, to onProductOrderNo once the error code is "0". Any other
     * code, a null result or an exception shows a dialog.
     */
    public void createPorductOrderNo(final String goodsName, final String price, final String pid, final String ptype, final String pname) {


        Observable<UniPayResult> observable = Observable.create(new ObservableOnSubscribe<UniPayResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UniPayResult> e) {

                UniPayResult orderResult = VPlay.GetInstance().createPorductOrderNo(price, pid, ptype, pname);
                e.onNext(orderResult);
            }

        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UniPayResult>() {
                    @Override
                    public void accept(UniPayResult orderResult) {

                        if (mView != null) {
                            if (orderResult != null) {
                                KLog.d(TAG, "createPorductOrderNo success " + orderResult.getErrorCode());
                                if ("0".equals(orderResult.getErrorCode())) {
                                    mView.onProductOrderNo(goodsName, price, pid, orderResult);
                                } else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0194100015");
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0194100014");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logs no details of the throwable; only the stack trace printed below
                        // shows them.
                        KLog.d(TAG, "error");

                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0194100014");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
