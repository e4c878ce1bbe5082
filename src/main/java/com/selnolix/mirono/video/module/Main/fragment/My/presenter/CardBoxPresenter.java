/*
 * Loads and activates gift cards for a card-box screen. Each public method runs one blocking VPlay
 * SDK call on its own new thread, then handles the result on the Android main thread and passes it
 * to the CardBoxView. The view reference is the only state the methods share. Every method returns
 * early when the view is null, and every result callback checks it again, because onDestroy can
 * clear it while the SDK call is still running. getCards and useCard wrap their work in
 * showLoading and hideLoading; getNewestCard shows no loading indicator.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.presenter;

import android.content.Context;

import com.selnolix.mirono.video.module.Main.fragment.My.bean.CardImpl;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxView;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CardBoxPresenter extends BaseActivityPresenter {

    /**
     * Set in the constructor and cleared in onDestroy. A null value tells the pending callbacks
     * that the screen is gone and must not be touched.
     */
    private CardBoxView mView;
    private static String TAG = "Selnolix-CardBoxPresenter";
    private CardImpl mCardImpl;

    public CardBoxPresenter(Context context, CardBoxView view) {
        super(context);
        this.mView = view;
        mCardImpl = new CardImpl(context);
    }

    @Override
    public void onDestroy() {
        KLog.d(TAG, "onDestroy()");
        // Clearing the view does not cancel pending subscriptions. Their callbacks still run on
        // the main thread but stop at the null checks.
        mView = null;
        mCardImpl = null;
    }

    //加载最新卡包信息
    public void getNewestCard() {
        KLog.d(TAG, "getNewestCard() called");
        if (mView == null)
            return;
        // The SDK call inside subscribe blocks on the network, so it is deferred to the thread
        // chosen by subscribeOn below.
        Observable<CardListInfo> observable = Observable.create(new ObservableOnSubscribe<CardListInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CardListInfo> subscriber) {
                CardListInfo info = VPlay.GetInstance().getNewestCards();
                // RxJava 2 turns onNext(null) into onError with a NullPointerException. A null SDK
                // result therefore reaches the error consumer, which also hands null to the view;
                // the log line after this call still runs.
                subscriber.onNext(info);
                KLog.d(TAG, "Status:" + (info == null ? null : info.getStatus()));
            }
        });
        // subscribeOn starts a fresh thread for each call, and observeOn moves both consumers to
        // the main thread so the view can update its widgets.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardListInfo>() {
                    @Override
                    public void accept(CardListInfo info) {
                        // Checked again here because onDestroy may have cleared the view during
                        // the network call.
                        if (mView == null) return;

                        if (info != null) {
                            KLog.d(TAG, "call ok :getNewestCards.getStatus()--->" + info.getStatus());
                            KLog.d(TAG, "info totalPage  --->" + info.getTotalpage());
                            KLog.d(TAG, "info totalCount  --->" + info.getTotalcount());
                            List<CardInfo> cards = info.getCards();
                            // The list is passed on as given and may be null or empty. The view
                            // gets null for every failure, so it handles "nothing to show" through
                            // the same callback.
                            mView.onGetNewestCard(cards);
                        } else {
                            KLog.d(TAG, "info == null");
                            mView.onGetNewestCard(null);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "getNewestCard() error");
                        throwable.printStackTrace();
                        if (mView == null) return;
                        mView.onGetNewestCard(null);
                    }
                });
    }

    //加载登录账号的所有卡包
    public void getCards(final int kqType, final int page, final int pageSize) {
        KLog.d(TAG, "getCards() called");
        if (mView == null)
            return;
        // Paired with hideLoading in both consumers. If the view is cleared first, hideLoading is
        // skipped along with everything else.
        mView.showLoading();
        Observable<CardListInfo> observable = Observable.create(new ObservableOnSubscribe<CardListInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CardListInfo> subscriber) {
                // kqType, page and pageSize go straight to the SDK without any range check here.
                CardListInfo info = VPlay.GetInstance().getCards(kqType, page, pageSize);
                subscriber.onNext(info);
                KLog.d(TAG, "Status:" + (info == null ? null : info.getStatus()));
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardListInfo>() {
                    @Override
                    public void accept(CardListInfo info) {
                        //call ok :getCards!
                        if (mView == null) return;
                        mView.hideLoading();
                        // Two cases lead to onGetCardsFail: no info at all, or info without a card
                        // list. An empty list still counts as success and goes to onGetCards.
                        if (info == null) {
                            mView.onGetCardsFail();
                        } else {
                            KLog.d(TAG, "call ok :getCards.getStatus()--->" + info.getStatus());
                            KLog.d(TAG, "info totalPage  --->" + info.getTotalpage());
                            KLog.d(TAG, "info totalCount  --->" + info.getTotalcount());
                            List<CardInfo> cards = info.getCards();
                            if (cards == null) {
                                mView.onGetCardsFail();
                            } else {
                                KLog.d(TAG, "cards size = " + cards.size());
                                mView.onGetCards(cards);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error");
                        // Thrown errors, including a null result rejected by the emitter, end in
                        // onGetCardsFail just like the null cases in the success consumer.
                        if (mView == null) return;
                        mView.hideLoading();
                        throwable.printStackTrace();
                        mView.onGetCardsFail();
                    }
                });
    }

    //使用卡包
    public void useCard(final String cardno, final String packageName) {

        // cardno is passed back in every outcome callback so the view can tell which card the
        // answer is for.
        KLog.d(TAG, "useCard() called with: cardNo = [" + cardno + "], packageName = [" + packageName + "]");
        if (mView == null)
            return;
        mView.showLoading();
        Observable<AuthInfo> observable = Observable.create(new ObservableOnSubscribe<AuthInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AuthInfo> subscriber) {
                AuthInfo authInfo = VPlay.GetInstance().activateCard(cardno, packageName);
                subscriber.onNext(authInfo);
            }
        });

        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AuthInfo>() {
                    @Override
                    public void accept(AuthInfo authInfo) {
                        if (mView == null) return;
                        mView.hideLoading();
                        if (authInfo == null) {
                            mView.onUseCardFail(cardno);
                        } else {
                            KLog.d(TAG, "use card authInfo.getStatus()--->" + authInfo.getStatus());
                            KLog.d(TAG, "authInfo.resultDesc  --->" + authInfo.getResultdesc());
                            // Activation counts as successful only when the status string is
                            // exactly "0". Any other status, including a null one, is reported
                            // through onUseCardFail.
                            if ("0".equals(authInfo.getStatus())) {  //激活成功
                                mView.onUseCardSuccess(cardno);
                            } else {
                                mView.onUseCardFail(cardno);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error");
                        if (mView == null) return;
                        mView.hideLoading();
                        throwable.printStackTrace();
                        // Thrown errors, including a null AuthInfo rejected by the emitter, go to
                        // onUseCardError rather than onUseCardFail. This lets the view tell a
                        // failed request apart from a refused activation.
                        mView.onUseCardError();
                    }
                });
    }
}
