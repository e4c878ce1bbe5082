/*
 * Loads play records from the LiteOrm database on a new thread and reports the result to the
 * IControl on the Android main thread. Rows are read newest lastPlayTime first, up to 100 of them.
 * getRecord is the only entry point. A non-null list goes to onRecordSuccess, and a null list or a
 * thrown error goes to onRecordFailure. Each call creates a new Observable and subscription.
 */
package com.selnolix.mirono.video.module.Main.recommend;

import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.utils.KLog;
import com.litesuits.orm.db.assit.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecordRet implements IRecord {
    private static final String TAG = "RecordRet";

    private IControl mControl;
    /**
     * Caps how many records one query reads; only these records count when films are checked as
     * played.
     */
    private static final int PAGE_SIZE = 100;

    public RecordRet(IControl control) {
        this.mControl = control;
    }

    @Override
    public void getRecord() {
        getPlayRecord();
    }

    private void getPlayRecord() {
        KLog.d(TAG, "getPlayRecord");
        Observable<List<PlayRecord>> observable = Observable.create(
                new ObservableOnSubscribe<List<PlayRecord>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<PlayRecord>> subscriber)
                            throws Exception {

                        // Descending order combined with limit(0, PAGE_SIZE) keeps the most recent
                        // PAGE_SIZE rows.
                        QueryBuilder<PlayRecord> qb = new QueryBuilder<>(PlayRecord.class)
                                .appendOrderDescBy(PlayRecord.COL_LAST_PLAY_TIME)
                                .limit(0, PAGE_SIZE);
                        List<PlayRecord> playRecords = VideoApplication.getLiteOrm().query(qb);
                        KLog.d(TAG, "playRecords = " + playRecords.size());
                        subscriber.onNext(playRecords);
                    }
                });

        // The query runs off the main thread, and results are delivered on the main thread, so
        // IControl and IRecommend code runs there.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PlayRecord>>() {
                           @Override
                           public void accept(List<PlayRecord> o) {
                               if (o != null) {
                                   List<PlayRecord> playRecords = o;
                                   KLog.d(TAG, "recordSize--->" + playRecords.size());
                                   mControl.onRecordSuccess(playRecords);
                               } else {
                                   mControl.onRecordFailure();
                               }
                           }

                       }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.d(TAG, "error");
                                throwable.printStackTrace();
                                // Query errors fall back to onRecordFailure, so a recommendation
                                // is still produced from the unfiltered film list.
                                mControl.onRecordFailure();
                            }
                        });
    }
}
