package com.selnolix.mirono.video.widget.baseActivity;

import android.os.Handler;
import android.os.Looper;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Splash.presenter.SplashPresenter;
import com.selnolix.mirono.video.module.Splash.view.SplashView;
import com.selnolix.mirono.video.utils.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens another app can open with a data URI. Such a launch sets is3thJump and calls
 * initSDKCheck, which waits for the application's SDK init (the sticky InitSDKEvent) and the
 * content config, and then reports the result through onJumpIntoInit, where the screen starts
 * loading (MainActivity announces the config from there, CharacterActivity names it isConfigReady).
 */
public class Support3thJumpActivity extends TrackBaseActivity {
    private static final String TAG = "SelnolixMirono - Support3thJumpActivity";

    protected boolean is3thJump = false;
    private SdkInitWaiter waiter;

    /**
     * Calls onJumpIntoInit from the main looper, never from inside this call (MainActivity creates
     * its presenter after initSDKCheck): next if the SDK init has already reported, else when it does.
     */
    protected void initSDKCheck() {
        final InitSDKEvent event = EventBus.getDefault().getStickyEvent(InitSDKEvent.class);
        if (event != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onSdkInit(event.isSuccess());
                    }
                }
            });
        } else if (waiter == null) {
            KLog.d(TAG, "initSDKCheck: waiting for InitSDKEvent");
            waiter = new SdkInitWaiter(this);
            EventBus.getDefault().register(waiter);
        }
    }

    /**
     * A launch from another app skips the splash, which alone fetches the content config: with no
     * config (none cached either) it is fetched here as the splash does, before the screen loads.
     */
    private void onSdkInit(boolean success) {
        if (!success || AppConfig.getInstance().getMironoConfig() != null) {
            onJumpIntoInit(success);
            return;
        }
        new SplashPresenter(this, new SplashView() {
            @Override
            public void onGetConfig(MironoConfig ret) {
                if (ret != null) {
                    AppConfig.getInstance().initMironoConfig(ret);
                }
                if (!isFinishing()) {
                    onJumpIntoInit(ret != null);
                }
            }

            @Override
            public void onADFinish() {
            }

            @Override
            public void onBack() {
            }
        }).getConfig();
    }

    /** The SDK init result (and config) for a launch that called initSDKCheck. */
    public void onJumpIntoInit(boolean success) {
        KLog.d(TAG, "onJumpIntoInit " + success);
    }

    @Override
    protected void onDestroy() {
        stopWaiting();
        super.onDestroy();
    }

    private void stopWaiting() {
        if (waiter != null) {
            EventBus.getDefault().unregister(waiter);
            waiter = null;
        }
    }

    /**
     * Own subscriber object, so that the screens' own EventBus registration does not deliver the
     * sticky event to them unasked.
     */
    public static class SdkInitWaiter {
        private final Support3thJumpActivity activity;

        SdkInitWaiter(Support3thJumpActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onInitSDKEvent(InitSDKEvent event) {
            if (activity.waiter != this) {
                return;
            }
            activity.stopWaiting();
            if (!activity.isFinishing()) {
                activity.onSdkInit(event.isSuccess());
            }
        }
    }
}
