/*
 * Loads VIP product data and creates payment orders off the main thread, then hands the results to
 * an OrderVipView. Each public method wraps one blocking VPlay call in an Observable. The
 * Observable runs on a new thread and is observed on the Android main thread. There the result's
 * status or error code is checked, and either a view callback or an ErrorUtils dialog follows. The
 * no-argument getPackageList chains into getPackageList(pid): it finds the VIP entry in the
 * top-level list, reports it, then fetches that entry's own product list.
 */
package com.selnolix.mirono.video.module.Order.presenter;

import android.content.Context;

import com.selnolix.mirono.video.module.Order.view.OrderVipView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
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

public class OrderVipPresenter extends BaseActivityPresenter {

    /**
     * Target for all callbacks. onDestory sets it to null, and every subscriber checks it before
     * touching the UI or showing a dialog, so results that arrive after teardown are ignored.
     */
    private OrderVipView mView;
    /**
     * Product type that marks the VIP entry in the top-level product list; getPackageList()
     * matches it against FilmProduct.getPtype().
     */
    public static final String VIP_PTYPE = "200";
    private String title,note;

    private static final String TAG = "SelnolixMirono - OrderVipPresenter";
    public OrderVipPresenter(Context context, OrderVipView view) {
        super(context);
        this.mView = view;
    }

    public void onDestory() {
        mView = null;
    }

    //获取FilmProductSetInfo
    public void getPackageList(final String pid) {
        // Runs the blocking VPlay lookup for the given pid and emits its single result, which may
        // be null and is handled downstream.
        Observable<ProductSetInfo> observable = Observable.create(new ObservableOnSubscribe<ProductSetInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductSetInfo> subscriber) {
                ProductSetInfo orderListInfo = VPlay.GetInstance().getUserProductList(pid);
                subscriber.onNext(orderListInfo);
            }
        });
        // subscribeOn moves the VPlay call to a fresh thread. observeOn brings the result back to
        // the main thread, where the view and the dialogs are used.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductSetInfo>() {
                    @Override
                    public void accept(ProductSetInfo productListInfo) {
                        // Checks run in order: view still attached, then a non-null result, then
                        // status "0", which forwards the list. A null result and a non-zero status
                        // show different error codes; the non-zero case also passes the status and
                        // request URL to the dialog.
                        if(mView!=null) {
                            if (productListInfo != null) {
                                KLog.d(TAG, "productListInfo" + productListInfo.getStatus());
                                if ("0".equals(productListInfo.getStatus())) {
                                    mView.onUserProductList(productListInfo);
                                }else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext,"0101400056",
                                            productListInfo.getStatus(),productListInfo.getRequestUrl());
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext,"0101400055");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions thrown by the VPlay call arrive here. They are always logged,
                        // but a dialog is shown only while the view is attached.
                        KLog.d(TAG, "Error:" + throwable.getMessage());
                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext,"0101400055");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    //获取首页产品列表中的vip
    public void getPackageList() {
        Observable<ProductSetInfo> observable = Observable.create(new ObservableOnSubscribe<ProductSetInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductSetInfo> subscriber) {
                // Pid "0" requests the top-level list that is searched for the VIP entry.
                ProductSetInfo orderListInfo = VPlay.GetInstance().getUserProductList("0");
                subscriber.onNext(orderListInfo);
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductSetInfo>() {
                    @Override
                    public void accept(ProductSetInfo productListInfo) {
                        if(mView!=null) {
                            if (productListInfo != null) {
                                KLog.d(TAG, "productListInfo" + productListInfo.getStatus());
                                if ("0".equals(productListInfo.getStatus())) {
                                    // Scans products in list order. For example, with ptypes
                                    // ["100","200","200"] only the second entry is reported and
                                    // followed, because of the break. If no entry has ptype "200",
                                    // nothing more happens and no dialog is shown.
                                    List<FilmProduct> productSetInfo = productListInfo.getProductSet().getFilmproduct();
                                    for (FilmProduct filmProduct : productSetInfo) {
                                        if (VIP_PTYPE.equals(filmProduct.getPtype())) {
                                            mView.onFilmProduct(filmProduct);
                                            // Starts a second, independent request for the VIP
                                            // product's own list, whose result reaches the view
                                            // through onUserProductList.
                                            getPackageList(filmProduct.getPid());
                                            break;
                                        }
                                    }
                                }else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext,"0101400056",
                                            productListInfo.getStatus(),productListInfo.getRequestUrl());
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext,"0101400055");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "Error:" + throwable.getMessage());
                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext,"0101400055");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    //生产ProductOrder的订单
    public void createPorductOrderNo(String goodsName,final String price, String pid,
                                     String ptype, String pname) {
        // Creates a product order through VPlay on a background thread. goodsName, price and pid
        // are handed back to the view unchanged along with the result.
        Observable<UniPayResult> observable = Observable.create(new ObservableOnSubscribe<UniPayResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UniPayResult> subscriber) {
                UniPayResult orderResult = VPlay.GetInstance().createPorductOrderNo(price, pid,
                ptype,pname);
                subscriber.onNext(orderResult);
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UniPayResult>() {
                    @Override
                    public void accept(UniPayResult orderResult) {
                        if(mView!=null) {
                            if (orderResult != null) {
                                KLog.d(TAG, "createPorductOrderNo success " + orderResult.getErrorCode());
                                // Error code "0" forwards the order. Any other code and a null
                                // result each show their own dialog code. A thrown exception shows
                                // the same code as the null case.
                                if("0".equals(orderResult.getErrorCode())) {
                                    mView.onProductOrderNo(goodsName,price,pid,orderResult);
                                }else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext,"0194100015");
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext,"0194100014");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error");
                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext,"0194100014");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    //生产FimlOrder订单
    public void createFilmOrderNo(String goodsName,final String price, String aid,
                                  String msid, String mid, String mclassify, String sid, String title,
                                  String pid, String ptype, String cpid,String pname) {
        Observable<UniPayResult> observable = Observable.create(new ObservableOnSubscribe<UniPayResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UniPayResult> subscriber) {
                // Logs the order fields except goodsName and pname before the call.
                KLog.d(TAG,"createFilmOrderNo "+price+" "+aid+"  "+msid+" "+mid+" "+mclassify
                +" "+sid +" "+title+" "+pid+" "+ptype+" "+cpid);
                UniPayResult orderResult = VPlay.GetInstance().createFilmOrderNo(price, aid,
                        msid, mid,mclassify, sid,title, pid,ptype,cpid,pname);
                subscriber.onNext(orderResult);
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UniPayResult>() {
                    @Override
                    public void accept(UniPayResult orderResult) {
                        if(mView!=null) {
                            if (orderResult != null) {
                                KLog.d(TAG, "createFilmOrderNo success " + orderResult.getErrorCode());
                                // Uses the same branch rules as the product order, with film-order
                                // dialog codes. The view receives only goodsName, price, pid and
                                // the result, not the other film fields.
                                if("0".equals(orderResult.getErrorCode())) {
                                    mView.onFilmOrderNo(goodsName,price,pid,orderResult);
                                }else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext,"0101200049");
                                }
                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext,"0101200048");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error");
                        if (mView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext,"0101200048");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

}
