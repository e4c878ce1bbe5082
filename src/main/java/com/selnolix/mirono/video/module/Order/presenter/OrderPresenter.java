/*
 * Loads the full user product list for an order screen through the SDK with pid "0" on a new
 * thread, then on the main thread hands it to the view when the status is "0" or shows an
 * ErrorUtils dialog otherwise. onDestory clears the view so later results are dropped.
 */
package com.selnolix.mirono.video.module.Order.presenter;

import android.content.Context;

import com.selnolix.mirono.video.module.Order.view.OrderView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class OrderPresenter extends BaseActivityPresenter {
    private static String TAG = "Selnolix-OrderPakagePresenter";
    /**
     * Cleared by onDestory; each callback checks it first, and the request itself is not
     * cancelled.
     */
    private OrderView mView;

    public OrderPresenter(Context mContext, OrderView view) {
        super(mContext);
        mView = view;
    }

    public void onDestory() {
        mView  = null;
    }
    /**
     * Same flow as OrderPakagePresenter.getPakageList with the pid fixed to "0" and the result
     * description also logged. A non-"0" status dialog includes that status and the request URL; a
     * null result and a thrown exception share one plainer dialog.
     */
    public void getPackageList() {

        Observable<ProductSetInfo> observable = Observable.create(new ObservableOnSubscribe<ProductSetInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductSetInfo> e) {
                    // Synchronous call, kept off the main thread by the newThread scheduler below.
                    ProductSetInfo productInfo = VPlay.GetInstance().getUserProductList("0");
                    e.onNext(productInfo);

            }

        });
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductSetInfo>() {
                    @Override
                    public void accept(ProductSetInfo orderListInfo) {

                        if (mView != null) {

                            if (orderListInfo != null) {
                                KLog.d(TAG, "productListInfo" + orderListInfo.getStatus()+"  "+orderListInfo.getResultDesc());

                                // Literal first, so a null status takes the error branch instead
                                // of throwing.
                                if ("0".equals(orderListInfo.getStatus())) {
                                    mView.onUserProductList(orderListInfo);
                                }else {
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "0101400056", orderListInfo.getStatus(), orderListInfo.getRequestUrl());
                                }
                            }else {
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
}
