/*
 * Runs the startup screen. When online, it starts an ad through SplashPresenter, or shows the
 * splash image and a spinner when there is no ad, while the app config is fetched. The fetch
 * starts at once when AppConfig has a uid, otherwise on a successful InitSDKEvent or on
 * GetMironoEpgidOKEvent; a config cached under MIRONO_CONFIG is applied first. The screen closes
 * once the ad phase has ended and MainPrepareOkEvent has arrived, in either order. When offline,
 * or when SDK init or the config fetch fails, a tip with an exit button is shown; exit and back
 * both post ExitMainEvent and close.
 */
package com.selnolix.mirono.video.module.Splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.ExitMainEvent;
import com.selnolix.mirono.video.module.Main.bean.GetMironoConfigOkEvent;
import com.selnolix.mirono.video.module.Main.bean.MainPrepareOkEvent;
import com.selnolix.mirono.video.module.Splash.bean.GetMironoEpgidOKEvent;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Splash.presenter.SplashPresenter;
import com.selnolix.mirono.video.module.Splash.view.SplashView;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.interfaces.SDKListener;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the SplashView the presenter calls and as the listener for the offline tip's exit
 * button; its SDKListener callbacks only log.
 */
public class SplashActivity extends RxAppCompatActivity implements SplashView,
        SDKListener, View.OnClickListener {
    private static String TAG = "SelnolixMirono - SplashActivity";

    @BindView(R.id.ad_view)
    RelativeLayout adView;
    @BindView(R.id.iv_splash)
    View view;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.net_break_tip)
    ViewStub netBreakTip;

    /**
     * Null when onCreate found no network. EventBus handlers are registered only after it is
     * created, so they use it without a check.
     */
    private SplashPresenter presenter;
    /**
     * Set only in onCreate; it keeps onInitSDKEvent from starting a second fetch. The
     * GetMironoEpgidOKEvent handler ignores it.
     */
    private boolean hasGetConfig = false;
    /**
     * Set when a cached config was applied and GetMironoConfigOkEvent posted. onGetConfig then
     * updates the config without posting the event again.
     */
    private boolean hasInitConfig = false;
    /**
     * hasFinishAd and mainPrepareOk together gate finish(): each handler sets its own flag and
     * finishes only if the other is already set. E.g. if the ad ends first the spinner shows, and
     * a later MainPrepareOkEvent finishes.
     */
    private boolean hasFinishAd = false;
    private boolean mainPrepareOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        KLog.d(TAG, "onCreate --> ");
        if (NetUtils.isConnected(this)) {
            showSplash();
            // With a uid the config can be fetched now. Otherwise the fetch waits for InitSDKEvent
            // or GetMironoEpgidOKEvent.
            if (AppConfig.getInstance().getUid() != null) {
                KLog.d(TAG, "AppConfig.getInstance().getUid() != null --> getConfig ");
                presenter.getConfig();
                hasGetConfig = true;
            }
            // Registered once the presenter exists: the sticky InitSDKEvent may be delivered here.
            EventBus.getDefault().register(this);
        } else {
            netError("无法连接互联网~~");
            loadingIndicatorView.smoothToHide();
        }
    }

    private void showSplash() {
        presenter = new SplashPresenter(this, this);
        // With no ad the ad phase counts as finished at once, so MainPrepareOkEvent alone will
        // close the screen.
        boolean hasAD = presenter.startAd(adView);
        if (!hasAD) {
            view.setVisibility(View.VISIBLE);
            loadingIndicatorView.show();
            hasFinishAd = true;
        }
    }

    private void netError(String tip) {
        try {
            // ViewStub.inflate throws IllegalStateException once the stub has been replaced, so on
            // a second error the first tip text stays and the catch only logs.
            View view = netBreakTip.inflate();
            TextView netTip = (TextView) findViewById(R.id.net_tip);
            netTip.setText(tip);
            RelativeLayout exitBtn = (RelativeLayout) view.findViewById(R.id.no_net_exit);
            exitBtn.setOnClickListener(this);
            exitBtn.requestFocus();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onInitSDKEvent(InitSDKEvent event) {
        if (event.isSuccess()) {
            KLog.d(TAG, "onInitSDKEvent(InitSDKEvent --> getConfig");
            // Read with a String default, hence the cast. An empty value means no cached config,
            // and the network fetch below still runs when due.
            String mironoConfigJson = (String) SPUtils.get(this, "MIRONO_CONFIG", "");
            if (mironoConfigJson != null && !mironoConfigJson.isEmpty()) {
                KLog.d(TAG, "initMironoConfig from cache");
                Gson gson = new Gson();
                MironoConfig mironoConfig = gson.fromJson(mironoConfigJson, MironoConfig.class);
                AppConfig.getInstance().initMironoConfig(mironoConfig);
                EventBus.getDefault().post(new GetMironoConfigOkEvent());
                hasInitConfig = true;
            }
            // False only when onCreate had no uid.
            if (!hasGetConfig) {
                presenter.getConfig();
            }
        } else {
            netError("很抱歉，无法连接服务器！");
            loadingIndicatorView.smoothToHide();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPreqareOK(MainPrepareOkEvent event) {
        KLog.d(TAG, "onMainPreqareOK hasFinishAd: " + hasFinishAd);
        mainPrepareOk = true;
        if (hasFinishAd) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the offline tip's exit button is handled; ExitMainEvent is posted before this
        // screen finishes.
        if (v.getId() == R.id.no_net_exit) {
            EventBus.getDefault().post(new ExitMainEvent());
            finish();
        }
    }

    @Override
    public void onInitCompleted(boolean b, String s) {
        KLog.d(TAG, "onInitCompleted " + b);
    }

    @Override
    public void onReleaseCompleted() {
        KLog.d(TAG, "onReleaseCompleted ");
    }

    @Override
    public void onADFinish() {
        KLog.d(TAG, "onADFinish mainPrepareOk: " + mainPrepareOk);
        view.setVisibility(View.VISIBLE);
        hasFinishAd = true;
        if (mainPrepareOk) {
            finish();
        } else {
            loadingIndicatorView.setVisibility(View.VISIBLE);
            loadingIndicatorView.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetMironoEpgidOKEvent event) {
        KLog.d(TAG, "onEvent(GetMironoEpgidOKEvent --> getConfig");
        presenter.getConfig();
    }

    @Override
    public void onGetConfig(MironoConfig ret) {
        if (ret != null) {
            AppConfig.getInstance().initMironoConfig(ret);
            if (!hasInitConfig) {
                EventBus.getDefault().post(new GetMironoConfigOkEvent());
            }
            KLog.d(TAG, "onGetConfig Ok");
        } else {
            KLog.d(TAG, "onGetConfig  fail ");
            netError("很抱歉，无法连接服务器！");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; onBack then posts ExitMainEvent
        // and calls finish again.
        super.onBackPressed();
        onBack();
    }

    @Override
    public void onBack() {
        EventBus.getDefault().post(new ExitMainEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.onDestroy detaches this view, so ad or config callbacks that arrive later are
        // dropped.
        EventBus.getDefault().unregister(this);
        // presenter is only created when the network was available in onCreate
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking: these end calls pair with the start calls in onResume.
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
    }
}
