/*
 * Starts the ad and fetches the app config for the splash screen, reporting to a SplashView. The
 * public getConfig resolves the URL inside a ThreadPoolUtils task. The private overload then runs
 * the request with RxJava and delivers the result on the Android main thread. Only a config with
 * status "0" is passed on; other statuses and request errors pass null and send error reports.
 * onDestroy clears the view, after which results and ad callbacks are dropped.
 */
package com.selnolix.mirono.video.module.Splash.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Splash.view.SplashView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.vo.sdk.VPlay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BaseActivityPresenter {
    private static String TAG = "SelnolixMirono - SplashPresenter";

    private SplashView view;

    public SplashPresenter(Context context, SplashView view) {
        super(context);
        this.view = view;
    }

    /**
     * Called from the activity's onDestroy. Nothing is cancelled; pending results simply find no
     * view.
     */
    public void onDestroy() {
        view = null;
    }

    /**
     * Returns at once. The base URL comes from VPlay under the key filmlist4_getconfig, followed
     * by five parameters, each set to "1", built by MironoNetRequestUtils.getArgs.
     */
    public void getConfig() {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = VPlay.GetInstance()
                        .getUrl("filmlist4_getconfig");
                String arg = MironoNetRequestUtils.getArgs(
                        "strategy", "1",
                        "corner", "1",
                        "treetemplate", "1",
                        "sortoption", "1",
                        "mtype", "1");
                url = url + arg;
                KLog.d(TAG, "config url " + url);
                getConfig(url);
            }
        });
    }

    private void getConfig(String url) {
        Observable<MironoConfig> observable = MironoNetRequestUtils.getHttp(url,
                MironoConfig.class);
        // Work runs on a new thread and results arrive on the main thread, so SplashView is called
        // on the UI thread; the subscription is not kept.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MironoConfig>() {
                    @Override
                    public void accept(MironoConfig ret) {
                        KLog.d(TAG, "call ok " + ret.getStatus() + " " + ret.getTime());
                        if (ret == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("200600513");
                            ErrorUtils.getInstance().sendErrorToMirono("200600513", "", url);
                        }
                        // Compared as a string. Any other status is a failure, and that status is
                        // sent with report code 200600512, only while a view is attached.
                        if (ret.getStatus().equals("0")) {
                            if (view != null) {
                                view.onGetConfig(ret);
                            }
                        } else {
                            if (view != null) {
                                view.onGetConfig(null);
                                ErrorUtils.getInstance().onlySendErrorReport("200600512");
                                ErrorUtils.getInstance().sendErrorToMirono("200600512", ret.getStatus(), url);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the request observable ends here: the view gets null and
                        // a 200600513 report is sent with the URL, again only while a view is
                        // attached.
                        KLog.d(TAG, "error " + throwable.getMessage());
                        if (view != null) {
                            view.onGetConfig(null);
                            ErrorUtils.getInstance().onlySendErrorReport("200600513");
                            ErrorUtils.getInstance().sendErrorToMirono("200600513", "", url);
                        }
                    }
                });
    }

    /**
     * 开屏广告
     *
     * @return 是否有广告
     */
    public boolean startAd(ViewGroup viewGroup) {
        // The return value of showApkStartAd is passed back unchanged; the ad's end maps to
        // onADFinish and its back action to onBack.
        boolean hasAD = VPlay.GetInstance().showApkStartAd(viewGroup, new IAdStartupListener() {
            @Override
            public void onAdEnd() {
                KLog.d(TAG, "onAdEnd()");
                if (view != null) {
                    view.onADFinish();
                }
            }

            @Override
            public void onAdBack() {
                if (view != null) {
                    view.onBack();
                }
            }
        });
        return hasAD;
    }

}
