/*
 * Loads the locally stored cards for a presenter. loadLocalCardBox wraps a LiteOrm query in an
 * Observable that runs on a new thread and reports its result on the main thread. The query
 * returns every CardBean, latest endTime first. A successful result goes to the listener's
 * onSuccess with the list, and any thrown error goes to onFailure.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.bean;

import android.content.Context;

import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.litesuits.orm.db.assit.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardImpl extends BaseActivityPresenter implements ICard {
    private static final String TAG ="CardImpl";
    public CardImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadNetCardBox(ICard.OnLoadCardBoxListener listener) {

    }

    @Override
    public void loadLocalCardBox(ICard.OnLoadLocalCardBoxListener listener) {
        Observable<List<CardBean>> o= Observable.create(new ObservableOnSubscribe<List<CardBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CardBean>> subscriber) {
                // The query has no filter, only a descending order on the endTime column, so every
                // stored card comes back; an exception thrown here reaches the error consumer
                // below.
                QueryBuilder<CardBean> qb = new QueryBuilder<CardBean>(CardBean.class)
                        .appendOrderDescBy("endTime");
                List<CardBean> cardList =VideoApplication.getLiteOrm().query(qb);
                subscriber.onNext(cardList);
            }
        });
        // subscribeOn runs the database query on a newly created thread, and observeOn moves both
        // callbacks to the main thread so the listener can update views.
        o.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CardBean>>() {
                    @Override
                    public void accept(List<CardBean> list) {
                        KLog.d(TAG,"loadLocalCardBox list size="+list.size());
                        listener.onSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    // Runs if the query or the emission fails; the listener receives onFailure
                    // with no error details.
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG,"loadLocalCardBox Error!");
                        throwable.printStackTrace();
                        listener.onFailure();
                    }
                });
    }

    @Override
    public void useGiftCard(final CardBean cardBean, final ICard.OnUseCardListener listener) {


    }
    private String dateToTimestamp(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        Date d = null;
        String times=null;
        try {
            d = sdf.parse(date);
            long time = d.getTime();
             times =String.valueOf(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        KLog.d(TAG,"转换的时间戳"+times);
        return times;

    }


}
