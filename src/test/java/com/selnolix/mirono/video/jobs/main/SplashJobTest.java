/*
 * Starts MainActivity with no active network, builds the splash from the intent MainActivity
 * queued, and checks that the splash shows its network tip with the exit button focused. Clicking
 * that button must finish both activities. Unlike startMain(), main stays resumed and nothing is
 * awaited; one idle is enough because no data is fetched.
 */
package com.selnolix.mirono.video.jobs.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.Common.CommonFragment;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.HDR4KHorizontalFragment;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.fragment.More.MoreFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.selnolix.mirono.video.jobs.main.MainJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2's error path: the splash without network shows the exit tip, whose button ends the program.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SplashJobTest {
    @Before
    public void setUp() {
        // device() also sets the memory info, which the test keeps; only the network is removed
        // below.
        device();
    }

    @Test
    public void withoutNetworkTheSplashShowsTheExitTip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the ConnectivityManager report no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The queued intent is passed on as it is, so the splash starts as it would on a real
        // launch.
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // One idle runs the work the splash posted while starting, which decides that the tip
        // shows.
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.net_tip).getVisibility());
        View exit = splash.findViewById(R.id.no_net_exit);
        // The exit button must hold focus so the remote's OK reaches it without any move.
        assertTrue(exit.isFocused());
        exit.performClick();
        idle();
        assertTrue(splash.isFinishing());
        // Ending the program means the main screen behind the splash finishes too, not just the
        // splash.
        assertTrue(main.get().isFinishing());
    }
}
