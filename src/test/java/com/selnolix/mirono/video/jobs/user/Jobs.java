package com.selnolix.mirono.video.jobs.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.widget.ImageView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the user jobs' tests share: waiting for background work, the next started screen, a stand-in call. */
final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper until the condition holds (background HTTP runs on real threads), at most 20 s. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen the activity started of the given class, skipping others (the splash over the main screen). */
    static Intent started(Activity activity, Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /** The launcher screen as the program starts it, with the splash it opens over itself, until the My tab has checked the login. */
    static MainActivity openMain() throws Exception {
        // the box's network, named as a device names it (the vmatch SDK reads its type name as the main screen settles)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Robolectric.buildActivity(SplashActivity.class, started(main, SplashActivity.class)).setup();
        await("the My tab's login check", () -> EventBus.getDefault().getStickyEvent(UserLoginEvent.class) != null);
        return main;
    }

    /** Signs the user in on the login screen (as a login gate opens it): QR code shown, confirmed on the stand-in. */
    static void login(String user) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        final ImageView qr = (ImageView) login.findViewById(R.id.iv_qrcode);
        await("the QR code", () -> qr.getDrawable() != null);
        get("/api/qrcode/confirm?user=" + user);
        await("the login", login::isFinishing);
    }

    /** A GET on the stand-in server, as the phone or the user would call it. */
    static int get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("standin.url") + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
            }
        }
        return c.getResponseCode();
    }
}
