/*
 * Loads the user's consumption records from the VPlay SDK one page at a time and hands them to the
 * order-recording view. loadRecordingList makes the SDK call on a new thread and turns the
 * OrderHistoryInfo result into a ConsumeListInfo with toConsumeListInfo. It delivers the result on
 * the main thread, bound to the activity lifecycle so nothing arrives after DESTROY. A status
 * other than "0", or an exception, shows an error dialog; an empty page shows either the empty
 * state or a toast, depending on whether it is page 1. onDestory detaches the view.
 */
package com.selnolix.mirono.video.module.Order.presenter;

import android.content.Context;
import android.widget.Toast;

import com.selnolix.mirono.video.module.Order.view.OrderRecordingView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.trello.rxlifecycle.ActivityEvent;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.ConsumeInfo;
import com.mirono.epg.corelib.model.account.bean.ConsumeListInfo;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.RevenueInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderRecordingPresenter extends BaseActivityPresenter {


    private static String TAG = "Selnolix-OrderRecordingPresenter";

    private OrderRecordingView mView;

    /**
     * The context goes to BaseActivityPresenter; the mContext used below for toasts and dialogs is
     * inherited from it.
     */
    public OrderRecordingPresenter(Context context, OrderRecordingView orderRecordingView) {
        super(context);
        this.mView = orderRecordingView;
    }

    /**
     * 消费记录加载
     */
    public void loadRecordingList(final int page) {
        Observable<ConsumeListInfo> obserable = Observable.create(new Observable.OnSubscribe<ConsumeListInfo>() {

            @Override
            public void call(final Subscriber<? super ConsumeListInfo> subscriber) {
                subscriber.onNext(toConsumeListInfo(VPlay.GetInstance().getConsumeListInfo(page, 200)));
                subscriber.onCompleted();
            }
        });

        // bindUntilEvent ends the subscription when the activity reaches DESTROY, so the callbacks
        // below stop firing after that.
        obserable.subscribeOn(Schedulers.newThread())
                .compose(this.<ConsumeListInfo>getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConsumeListInfo>() {
                    @Override
                    public void call(ConsumeListInfo consumeListInfo) {
                        // A null result (the SDK returned null) is dropped silently, with no
                        // dialog or empty state.
                        if (consumeListInfo != null && mView != null) {
                            if ("0".equals(consumeListInfo.getStatus())) {
                                if (consumeListInfo.getConsumeList().size() > 0) {
                                    KLog.d(TAG, "consumeListInfo " + consumeListInfo.getConsumeList().size());
                                    mView.loadRecordingList(consumeListInfo.getConsumeList());
                                } else {
                                    // An empty first page means there are no records at all; an
                                    // empty later page means earlier pages already held
                                    // everything.
                                    if (page == 1) {
                                        mView.loadNull();
                                    } else {
                                        Toast.makeText(mContext, "已经加载完所有记录了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // The SDK's own status string is passed to the error dialog as the
                                // error code.
                                ErrorUtils.getInstance().showErrorDialog(mContext, consumeListInfo.getStatus());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.d(TAG, "error:" + throwable.getMessage());
                        if (mView != null) {
                            // Exceptions have no status of their own, so they are reported with
                            // the code "-1".
                            ErrorUtils.getInstance().showErrorDialog(mContext, "-1");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * VPlay now answers the order history as OrderHistoryInfo; this screen reads the older
     * ConsumeListInfo, so each RevenueInfo becomes a ConsumeInfo. null stays null.
     */
    private static ConsumeListInfo toConsumeListInfo(OrderHistoryInfo history) {
        if (history == null) {
            return null;
        }
        ConsumeListInfo info = new ConsumeListInfo();
        info.setStatus(history.getStatus());
        info.setResultDesc(history.getResultdesc());
        info.setRespsequenceno(history.getRespsequenceno());
        List<ConsumeInfo> consumeList = new ArrayList<>();
        // When the revenue list or its inner list is missing, an empty list is still set, so the
        // caller's getConsumeList().size() finds 0 and takes the empty-page branch.
        if (history.getRevenueinfoList() != null && history.getRevenueinfoList().getRevenueinfo() != null) {
            for (RevenueInfo revenue : history.getRevenueinfoList().getRevenueinfo()) {
                ConsumeInfo consume = new ConsumeInfo();
                // Fields are copied one to one: the order date becomes the order time, the fee
                // becomes the price, and pname/ptype become the service name and type.
                consume.setOrderTime(revenue.getOrderdate());
                consume.setPrice(revenue.getFee());
                consume.setSeqno(revenue.getSeqno());
                consume.setServiceName(revenue.getPname());
                consume.setType(revenue.getPtype());
                consume.setServiceStartTime(revenue.getStarttime());
                consume.setServiceEndTime(revenue.getEndtime());
                consumeList.add(consume);
            }
        }
        info.setConsumeList(consumeList);
        return info;
    }

    /**
     * Clearing the view makes any late callback skip its view updates.
     */
    public void onDestory() {
        this.mView = null;
    }


}
