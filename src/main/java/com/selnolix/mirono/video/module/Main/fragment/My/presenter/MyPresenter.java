/*
 * Checks in the background whether the account has newest gift cards, and if so posts a
 * CheckGiftCardEvent with newCard set to true on the default EventBus. The blocking VPlay SDK call
 * runs on a new thread, and the result is handled on the main thread. No view reference is held,
 * so EventBus subscribers decide what to show. Failures and empty results are only logged.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.presenter;

import android.support.v4.app.Fragment;

import com.selnolix.mirono.video.module.Main.fragment.My.bean.CheckGiftCardEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseFragmentPresenter;
import com.vo.sdk.VPlay;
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

import org.greenrobot.eventbus.EventBus;

public class MyPresenter extends BaseFragmentPresenter {
    private static final String TAG = "MyPresenter";

    public MyPresenter(Fragment fragment) {
        super(fragment);
    }

    public void checkNewestCard() {

        KLog.d(TAG, "checkNewestCard() called");

        Observable<CardListInfo> observable = Observable.create(new ObservableOnSubscribe<CardListInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CardListInfo> subscriber) {
                CardListInfo info = VPlay.GetInstance().getNewestCards();
                // A null SDK result completes the stream without emitting, because RxJava 2 would
                // reject a null onNext as an error. Nothing is posted in that case.
                if (info == null) {
                    subscriber.onComplete();
                    return;
                }
                subscriber.onNext(info);
                KLog.d(TAG, "Status:" + info.getStatus());
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardListInfo>() {
                    @Override
                    public void accept(CardListInfo info) {
                        KLog.d(TAG, "CardListInfo: " + info);
                        if (info != null) {
                            KLog.d(TAG, "call ok :getNewestCards.getStatus()--->" + info.getStatus());
                            KLog.d(TAG, "info totalPage  --->" + info.getTotalpage());
                            KLog.d(TAG, "info totalCount  --->" + info.getTotalcount());
                            List<CardInfo> cards = info.getCards();
                            // The event is posted only for a non-null, non-empty card list. An
                            // empty list posts nothing, so subscribers never receive newCard false
                            // from here.
                            if (cards != null && cards.size() > 0) {
                                //抛出event
                                CheckGiftCardEvent checkGiftCardEvent = new CheckGiftCardEvent();
                                checkGiftCardEvent.setNewCard(true);
                                // Posted from the main thread because observeOn moved this
                                // consumer there. Which thread subscribers run on depends on their
                                // own EventBus thread mode.
                                EventBus.getDefault().post(checkGiftCardEvent);
                                KLog.d(TAG, "Post EvenBus New Card");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "getNewestCard() error");
                        throwable.printStackTrace();
                    }
                });
    }
}
