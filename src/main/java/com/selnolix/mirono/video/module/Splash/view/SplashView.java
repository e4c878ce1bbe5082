/*
 * Callbacks SplashPresenter uses to report ad end, config result and back to its screen.
 */
package com.selnolix.mirono.video.module.Splash.view;

import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;

public interface SplashView {

    void onADFinish();

    void onGetConfig(MironoConfig ret);

    void onBack();
}
