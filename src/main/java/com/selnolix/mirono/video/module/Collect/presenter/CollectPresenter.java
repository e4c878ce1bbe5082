/*
 * Loads and edits the user's favourites list for the CollectView. Each public method gets an
 * Observable from the ICollect implementation, runs it on a new thread, and delivers the result on
 * the Android main thread. loadCollectBeans and getFilmInfo pass results whose status is "0" on to
 * the view. delete and clean only report failures. A null result, a non-"0" status or a thrown
 * error shows an error dialog with a fixed code. Every callback first checks mCollectView, so once
 * onDestory has cleared it, late results no longer reach the screen.
 */
package com.selnolix.mirono.video.module.Collect.presenter;

import android.content.Context;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.broadcast.BroadcastUtils;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.bean.CollectImpl;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.Collect.bean.ICollect;
import com.selnolix.mirono.video.module.Collect.view.CollectView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectPresenter extends BaseActivityPresenter {
    private static final String TAG = "SelnolixMirono - CollectPresenter";
    /**
     * Target for result callbacks. It is set to null by onDestory, and every subscriber checks it
     * before acting.
     */
    private CollectView mCollectView;
    /**
     * Data source for all four requests. It is created as CollectImpl in the constructor.
     */
    private ICollect mCollect;

    public CollectPresenter(Context context, CollectView collectView) {
        super(context);
        this.mCollectView = collectView;
        this.mCollect = new CollectImpl();
    }

    /**
     * Call this when the screen is destroyed. Clearing both references makes callbacks that are
     * still running skip their view work. The request methods must not be called after this, since
     * mCollect is then null.
     */
    public void onDestory() {
        this.mCollectView = null;
        this.mCollect = null;
    }

    /**
     * Requests one page of favourites; the activity starts counting pages at 1. With status "0"
     * the whole PlayFilmInfo goes to showCollectBeans. Any other status shows a dialog that
     * carries that status and the request URL.
     */
    public void loadCollectBeans(int page) {
        Observable<PlayFilmInfo> observable = this.mCollect.loadCollectBeans(page);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayFilmInfo>() {
            @Override
            public void accept(PlayFilmInfo filmInfo) {
                // Nothing happens if the presenter was destroyed while the request was running.
                if (CollectPresenter.this.mCollectView != null) {
                    if (filmInfo == null) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100016");
                        return;
                    }
                    KLog.d(TAG, "loadCollectBeans - success:" + filmInfo.getStatus());
                    if (!"0".equals(filmInfo.getStatus())) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100017", filmInfo.getStatus(), filmInfo.getRequestUrl());
                    } else {
                        CollectPresenter.this.mCollectView.showCollectBeans(filmInfo);
                    }
                    KLog.d(TAG, filmInfo.getStatus() + ":" + filmInfo.getContentlist().size());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                KLog.d(TAG, "error");
                e.printStackTrace();
                if (CollectPresenter.this.mCollectView != null) {
                    ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100016");
                }
            }
        });
    }

    /**
     * Sends the removal broadcast with only aid and mstype first, then issues the server delete.
     * So listeners hear of the removal even if the request later fails.
     */
    public void deleteCollectBean(String aid, String atype, String mstype) {
        BroadcastUtils.sendDelCollectBroadcast(this.mContext, aid, mstype);

        Observable<BaseInfo> observable = this.mCollect.deleteCollectBean(aid, atype, mstype);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo filmInfo) {
                if (CollectPresenter.this.mCollectView != null) {
                    if (filmInfo == null) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100022");
                        return;
                    }
                    // A "0" status does nothing, because the activity has already removed the item
                    // from its own list.
                    if (!"0".equals(filmInfo.getStatus())) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100023", filmInfo.getStatus(), filmInfo.getRequestUrl());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                KLog.d(TAG, "error");
                e.printStackTrace();
                if (CollectPresenter.this.mCollectView != null) {
                    ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100022");
                }
            }
        });
    }

    /**
     * Works like deleteCollectBean: broadcast first, then the request. The activity has already
     * emptied its list before it calls this.
     */
    public void cleanCollect() {
        BroadcastUtils.sendCleanCollectBroadcast(mContext);
        Observable<BaseInfo> observable = this.mCollect.cleanCollect();
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo filmInfo) {
                if (CollectPresenter.this.mCollectView != null) {
                    if (filmInfo == null) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100022");
                        return;
                    }
                    if (!"0".equals(filmInfo.getStatus())) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100023", filmInfo.getStatus(), filmInfo.getRequestUrl());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                KLog.d(TAG, "error");
                e.printStackTrace();
                if (CollectPresenter.this.mCollectView != null) {
                    ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "0194100022");
                }
            }
        });
    }

    /**
     * Fetches film details for a comma-separated aid list such as "12,34". The URL and argument
     * string are built here only so the error dialogs can show what was requested. The request
     * itself goes through mCollect.getFilmInfo.
     */
    public void getFilmInfo(String aidlist) {
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilminfo");
        final String arg = MironoNetRequestUtils.getArgs("aidlist", aidlist);
        Observable<FilmInfoRet> observable = this.mCollect.getFilmInfo(aidlist);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FilmInfoRet>() {
            @Override
            public void accept(FilmInfoRet filmInfoRet) {
                if (CollectPresenter.this.mCollectView != null) {
                    if (filmInfoRet == null) {
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "200600507", "", url + arg);
                        return;
                    }
                    if (!"0".equals(filmInfoRet.getStatus())) {
                        // For a non-"0" status the dialog gets null instead of the request URL.
                        ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "200600506", filmInfoRet.getStatus(), null);
                    } else {
                        CollectPresenter.this.mCollectView.onFilmInfo(filmInfoRet);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d(TAG, "error");
                throwable.printStackTrace();
                // When the view is gone no dialog is shown, but the error is still sent through
                // both ErrorUtils reporting calls.
                if (CollectPresenter.this.mCollectView == null) {
                    ErrorUtils.getInstance().onlySendErrorReport("200600507");
                    ErrorUtils.getInstance().sendErrorToMirono("200600507");
                } else {
                    ErrorUtils.getInstance().showErrorDialog(CollectPresenter.this.mContext, "200600507", "", url + arg);
                }
            }
        });
    }
}
