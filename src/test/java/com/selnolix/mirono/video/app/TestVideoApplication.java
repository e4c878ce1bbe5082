package com.selnolix.mirono.video.app;

import com.facebook.soloader.SoLoader;

/**
 * The host's application (Robolectric uses a Test-prefixed application class in place of the manifest's):
 * Fresco's native loader has nothing to load on the host, so it runs in test mode, then the app starts as usual.
 */
public class TestVideoApplication extends VideoApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
