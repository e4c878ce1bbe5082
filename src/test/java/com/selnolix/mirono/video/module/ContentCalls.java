package com.selnolix.mirono.video.module;

import android.content.Context;
import android.os.Looper;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Splash.presenter.SplashPresenter;
import com.selnolix.mirono.video.module.Splash.view.SplashView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the content tests (run by the host's runner, so the app starts as on the device, against the stand-in
 * server): a view or listener that records its calls, and the main looper run until one has come.
 */
public final class ContentCalls {
    private final Map<String, Queue<Object[]>> calls = new ConcurrentHashMap<>();

    /** The app once its SDK init has cached the content URLs (VideoApplication.onInitCompleted). */
    public static Context app() {
        StandInServer.start();
        long end = System.currentTimeMillis() + 30000;
        while (AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_artist") == null
                && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull(AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_artist"));
        return RuntimeEnvironment.getApplication();
    }

    /** app(), with the config of the splash screen applied as SplashActivity.onGetConfig does. */
    public static Context appWithConfig() {
        Context app = app();
        ContentCalls splash = new ContentCalls();
        new SplashPresenter(app, splash.record(SplashView.class)).getConfig();
        MironoConfig config = (MironoConfig) splash.await("onGetConfig")[0];
        assertNotNull(config);
        AppConfig.getInstance().initMironoConfig(config);
        return app;
    }

    /** An implementation of type that records each call's arguments by method name. */
    public <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.computeIfAbsent(method.getName(), name -> new ConcurrentLinkedQueue<>())
                    .add(args == null ? new Object[0] : args);
            return null;
        }));
    }

    /** The arguments of the next call of method, after running the main looper until it came. */
    public Object[] await(String method) {
        calls.computeIfAbsent(method, name -> new ConcurrentLinkedQueue<>());
        long end = System.currentTimeMillis() + 20000;
        while (calls.get(method).isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        Object[] args = calls.get(method).poll();
        assertNotNull("no call of " + method + " (calls: " + calls.keySet() + ")", args);
        return args;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
