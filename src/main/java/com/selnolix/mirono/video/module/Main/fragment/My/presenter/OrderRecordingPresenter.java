/*
 * Loads one page of the account's consumption records from the VPlay SDK and hands them to the
 * OrderRecordingView. The SDK call runs on a new thread with a fixed page size. The result is
 * inspected on the main thread: a list goes to the view, an empty first page shows the empty
 * state, and an empty later page shows a toast. Failures open an ErrorUtils dialog with a fixed
 * error code. onDestory clears the view so that later results skip most of this handling.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.presenter;

import android.content.Context;
import android.widget.Toast;

import com.selnolix.mirono.video.module.Main.fragment.My.view.OrderRecordingView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.RevenueInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderRecordingPresenter extends BaseActivityPresenter {

    private OrderRecordingView mView;
    private static String TAG = "Selnolix-OrderRecordingPresenter";


    public OrderRecordingPresenter(Context context, OrderRecordingView view) {
        super(context);
        this.mView = view;
    }

    public void loadRecordingList(final int page) {
        Observable<OrderHistoryInfo> obserable = Observable.create(new ObservableOnSubscribe<OrderHistoryInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderHistoryInfo> subscriber) {
                // Page size is fixed at 200; only the page number changes between calls.
                OrderHistoryInfo consumeListInfo = VPlay.GetInstance().getConsumeListInfo(page, 200);
                // RxJava 2 turns a null result here into onError with a NullPointerException. The
                // error consumer then shows the same 0101200046 dialog.
                subscriber.onNext(consumeListInfo);
            }
        });
        obserable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderHistoryInfo>() {
                    @Override
                    public void accept(OrderHistoryInfo consumeListInfo) {
                        if (consumeListInfo == null)
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0101200046");
                        if (consumeListInfo != null && mView != null) {
                            // Status "0" means success. Any other status opens the 0101200047
                            // dialog with that status and the request URL.
                            if ("0".equals(consumeListInfo.getStatus())) {

                                List<RevenueInfo> revenueInfo = consumeListInfo.getRevenueinfoList().getRevenueinfo();
                                if (revenueInfo != null && revenueInfo.size() > 0) {
                                    KLog.d(TAG, "consumeListInfo " + consumeListInfo.getRevenueinfoList().getRevenueinfo().size());
                                    mView.loadRecordingList(consumeListInfo.getRevenueinfoList().getRevenueinfo());
                                } else {
                                    // An empty page is read by its number. Page 1 with nothing
                                    // means the user has no records; a later empty page means
                                    // everything has already been loaded.
                                    if (page == 1) {
                                        mView.loadNull();
                                    } else {
                                        Toast.makeText(mContext, "已经加载完所有记录了", Toast.LENGTH_SHORT).show();
                                    }
                                }


                            } else {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "0101200047", consumeListInfo.getStatus(), consumeListInfo.getRequestUrl());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error:" + throwable.getMessage());
                        // Unlike the null check in the success consumer, the error dialog is
                        // skipped once the view has been cleared.
                        if (mView != null)
                            ErrorUtils.getInstance().showErrorDialog(mContext, "0101200046");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only drops the view reference. The pending request keeps running, and its callbacks then
     * skip the view updates.
     */
    public void onDestory() {
        mView = null;
    }

}
