/*
 * Handles broadcasts whose actions start with "3thLauncher". Delete and clear requests act on
 * favorites and watch history, while playback requests (state change, seek, finish) are re-posted
 * as EventBus events. Each delete or clear builds an RxJava Observable that does the work on a new
 * thread and handles the resulting BaseInfo on the main thread, with status "0" counted as
 * success. History work goes to the remote VPlay service when a non-empty "THRID_ID" preference is
 * stored, and otherwise to the local LiteOrm WatchRecordBean table. Favorites always go through
 * VPlay, and failures are reported through ErrorUtils with fixed codes.
 */
package com.selnolix.mirono.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.broadcast.bean.ChangeVideoStateEvent;
import com.selnolix.mirono.video.broadcast.bean.FinishVideoPlayEvent;
import com.selnolix.mirono.video.broadcast.bean.VideoSeekEvent;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.vo.sdk.VPlay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LauncherBroadcastReceiver extends BroadcastReceiver {
    /**
     * onReceive compares the action against string literals equal to these constants, not against
     * the constants themselves, so editing a value here alone does not change what is matched.
     */
    public static final String BROADCAST_DELETE_COLLECT = "3thLauncher.BROADCAST.DELETE.COLLECT";
    public static final String BROADCAST_CLEAN_COLLECT = "3thLauncher.BROADCAST.CLEAN.COLLECT";

    public static final String BROADCAST_DELETE_HISTORY = "3thLauncher.BROADCAST.DELETE.HISTORY";
    public static final String BROADCAST_CLEAN_HISTORY = "3thLauncher.BROADCAST.CLEAN.HISTORY";

    //播放状态
    public static final String BROADCAST_VIDEO_STATE = "3thLauncher.BROADCAST.VIDEO.STATE";

    public static final String BROADCAST_VIDEO_SEEK = "3thLauncher.BROADCAST.VIDEO.SEEK";

    public static final String BROADCAST_VIDEO_FINISH = "3thLauncher.BROADCAST.VIDEO.FINISH";

    private static final String TAG = "SelnolixMirono - LauncherBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and an action matching none of the branches is dropped without
        // logging.
        if (intent != null) {
            if ("3thLauncher.BROADCAST.DELETE.COLLECT".equals(intent.getAction())) {
                KLog.d(TAG, "aid=" + intent.getStringExtra("aid"));
                KLog.d(TAG, "atype=" + intent.getStringExtra("atype"));
                KLog.d(TAG, "mstype=" + intent.getStringExtra("mstype"));
                String aid = intent.getStringExtra("aid");
                String atype = intent.getStringExtra("atype");
                String mstype = intent.getStringExtra("mstype");
                // Only aid and mstype are required; atype may be null or empty and is passed
                // through unchecked. For example, aid "12" with mstype "" is dropped without any
                // call.
                if (aid != null && !aid.isEmpty() && mstype != null && !mstype.isEmpty()) {
                    deleteCollect(aid, atype,mstype);
                }
            } else if ("3thLauncher.BROADCAST.DELETE.HISTORY".equals(intent.getAction())) {
                KLog.d(TAG, "aid=" + intent.getStringExtra("aid"));
                KLog.d(TAG, "msid=" + intent.getStringExtra("msid"));
                KLog.d(TAG, "sid=" + intent.getStringExtra("sid"));
                String aid = intent.getStringExtra("aid");
                String msid = intent.getStringExtra("msid");
                String sid = intent.getStringExtra("sid");
                // All three ids must be non-empty because the local delete matches a row on aid,
                // msid and sid together.
                if (aid != null && !aid.isEmpty() && msid != null && !msid.isEmpty()
                        && sid != null && !sid.isEmpty()) {
                    deleteHistory(context, aid, msid, sid);
                }
            } else if ("3thLauncher.BROADCAST.CLEAN.COLLECT".equals(intent.getAction())) {
                KLog.d(TAG, "receive BROADCAST_CLEAN_COLLECT");
                cleanCollect();
            } else if ("3thLauncher.BROADCAST.CLEAN.HISTORY".equals(intent.getAction())) {
                KLog.d(TAG, "receive BROADCAST_CLEAN_HISTORY");
                cleanPlayHistory(context);
            } else if ("3thLauncher.BROADCAST.VIDEO.STATE".equals(intent.getAction())) {
                KLog.d(TAG, "aid=" + intent.getStringExtra("aid"));
                KLog.d(TAG, "info=" + intent.getStringExtra("info"));
                KLog.d(TAG, "state=" + intent.getIntExtra("state", -1));
                // A missing "state" extra becomes -1 and is posted as-is, so subscribers of
                // ChangeVideoStateEvent must handle -1; the "info" extra is logged but not
                // forwarded.
                EventBus.getDefault().post(new ChangeVideoStateEvent(intent.getStringExtra("aid"),
                        intent.getIntExtra("state", -1)));
            } else if ("3thLauncher.BROADCAST.VIDEO.SEEK".equals(intent.getAction())) {
                KLog.d(TAG, "aid=" + intent.getStringExtra("aid"));
                KLog.d(TAG, "info=" + intent.getStringExtra("info"));
                KLog.d(TAG, "direction=" + intent.getIntExtra("direction", 0));
                KLog.d(TAG, "seek=" + intent.getIntExtra("seek", 0));
                // A missing "direction" or "seek" extra becomes 0 in the posted VideoSeekEvent.
                EventBus.getDefault().post(new VideoSeekEvent(intent.getStringExtra("aid"),
                        intent.getIntExtra("direction", 0), intent.getIntExtra("seek", 0)));
            } else if ("3thLauncher.BROADCAST.VIDEO.FINISH".equals(intent.getAction())) {
                KLog.d(TAG, "aid=" + intent.getStringExtra("aid"));
                KLog.d(TAG, "info=" + intent.getStringExtra("info"));
                EventBus.getDefault().post(new FinishVideoPlayEvent(intent.getStringExtra("aid")));
            }
        }
    }

    private void deleteHistory(Context context, final String aid, final String msid, final String sid) {
        // Login is inferred from the stored "THRID_ID" string: the default "" means logged out.
        // The cast assumes the stored value is a String.
        String thirdId = (String) SPUtils.get(context, "THRID_ID", "");
        boolean isLogin = false;
        if (!thirdId.isEmpty()) {
            isLogin = true;
        }
        Observable<BaseInfo> deletePlayHistoryOb;
        if (isLogin) {
            deletePlayHistoryOb = deletePlayHistoryOnline(aid, msid, sid);
        } else {
            deletePlayHistoryOb = deletePlayHistoryLocal(aid, msid, sid);
        }
        // The network or database work runs on a fresh thread and the result is handled on the
        // main thread. The returned Disposable is not kept, so the work continues independently of
        // this receiver instance.
        deletePlayHistoryOb.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        // A null result or a status other than "0" is neither logged nor reported
                        // here; only a thrown error reaches the error handler below.
                        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
                            KLog.d(TAG, "deletePlayHistory - success:" + baseInfo.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Both ErrorUtils calls get the same code, which cleanPlayHistory also
                        // uses for its failures.
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        ErrorUtils.getInstance().onlySendErrorReport("0194100012");
                        ErrorUtils.getInstance().sendErrorToMirono("0194100012");
                    }
                });
    }

    /**
     * Favorites are deleted through VPlay regardless of the login state that decides where history
     * lives.
     */
    private void deleteCollect(final String aid, final String atype, final String mstype) {
        Observable<BaseInfo> deleteCollectOb = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                BaseInfo baseInfo = VPlay.GetInstance().deleteCollectFilmInfo(aid, atype, mstype);
                subscriber.onNext(baseInfo);
            }
        });
        deleteCollectOb.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        // A null result is reported with the same code as a thrown error, while a
                        // non-null result with a non-"0" status gets a separate code.
                        if (baseInfo == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("0194100022");
                            ErrorUtils.getInstance().sendErrorToMirono("0194100022");
                        }
                        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
                            KLog.d(TAG,"deleteCollectFilmInfo OK");
                        } else if (baseInfo != null) {
                            ErrorUtils.getInstance().onlySendErrorReport("0194100023");
                            ErrorUtils.getInstance().sendErrorToMirono("0194100023");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "deleteCollectFilmInfo error");
                        throwable.printStackTrace();
                        ErrorUtils.getInstance().onlySendErrorReport("0194100022");
                        ErrorUtils.getInstance().sendErrorToMirono("0194100022");
                    }
                });
    }

    /**
     * The VPlay call runs synchronously inside subscribe, so it executes on whatever thread
     * subscribeOn supplies.
     */
    private Observable<BaseInfo> deletePlayHistoryOnline(final String aid, final String msid, final String sid) {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                BaseInfo baseInfo = VPlay.GetInstance().deletePlayHistory(aid, msid, sid);
                subscriber.onNext(baseInfo);
            }
        });
    }

    /**
     * Deletes every WatchRecordBean row matching all three ids and then reports status "0"
     * whatever the row count. Zero matching rows still looks like success to the caller.
     */
    private Observable<BaseInfo> deletePlayHistoryLocal(final String aid, final String msid, final String sid) {
        return Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                KLog.d(TAG, "deletePlayHistoryLocal: aid=" + aid + " msid=" + msid + " sid=" + sid);
                WhereBuilder builder = new WhereBuilder(WatchRecordBean.class).where("aid = ? and msid = ? and sid = ?", new String[]{aid, msid, sid});
                VideoApplication.getLiteOrm().delete(builder);
                BaseInfo baseInfo = new BaseInfo();
                baseInfo.setStatus("0");
                subscriber.onNext(baseInfo);
            }
        });
    }

    /**
     * Asks VPlay to clear favorites through the same deleteCollectFilmInfo call used for a single
     * delete, with all three arguments null.
     */
    public void cleanCollect() {
        Observable<BaseInfo> deleteCollectOb = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                BaseInfo baseInfo = VPlay.GetInstance().deleteCollectFilmInfo(null, null, null);
                subscriber.onNext(baseInfo);
            }
        });
        deleteCollectOb.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        // A null result is reported here with the thrown-error code.
                        if (baseInfo == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("0194100022");
                            ErrorUtils.getInstance().sendErrorToMirono("0194100022");
                        }
                        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
                            KLog.d(TAG, "cleanCollect OK");
                        } else {
                            ErrorUtils.getInstance().onlySendErrorReport("0194100023");
                            ErrorUtils.getInstance().sendErrorToMirono("0194100023");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "cleanCollect error");
                        throwable.printStackTrace();
                        ErrorUtils.getInstance().onlySendErrorReport("0194100022");
                        ErrorUtils.getInstance().sendErrorToMirono("0194100022");
                    }
                });
    }

    /**
     * Uses the same "THRID_ID" login test as deleteHistory to choose between the remote and local
     * stores.
     */
    public void cleanPlayHistory(Context context) {
        String thirdId = (String) SPUtils.get(context, "THRID_ID", "");
        boolean isLogin = false;
        if (!thirdId.isEmpty()) {
            isLogin = true;
        }
        Observable<BaseInfo> deletePlayHistoryOb;
        if (isLogin) {
            deletePlayHistoryOb = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                    // Calls the same VPlay method as the single-entry delete, with null ids, then
                    // completes the stream.
                    BaseInfo baseInfo = VPlay.GetInstance().deletePlayHistory(null, null, null);
                    subscriber.onNext(baseInfo);
                    subscriber.onComplete();
                }
            });
        } else {
            deletePlayHistoryOb = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                    // Logged-out clearing removes every local WatchRecordBean row and reports
                    // status "0" without checking the outcome.
                    VideoApplication.getLiteOrm().deleteAll(WatchRecordBean.class);
                    BaseInfo baseInfo = new BaseInfo();
                    baseInfo.setStatus("0");
                    subscriber.onNext(baseInfo);
                }
            });
        }
        deletePlayHistoryOb.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) {
                // As in deleteHistory, a null result or a status other than "0" passes silently,
                // and only a thrown error is reported.
                if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
                    KLog.d(TAG, "cleanHistory OK");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d(TAG, "cleanHistory error");
                throwable.printStackTrace();
                ErrorUtils.getInstance().onlySendErrorReport("0194100012");
                ErrorUtils.getInstance().sendErrorToMirono("0194100012");
            }
        });
    }
}
