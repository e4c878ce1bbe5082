package com.selnolix.mirono.video.widget.baseActivity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.app.presenter.UpgradePresenter;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A launch from another app (JumpLoadingActivity with a data URI) routes only after the SDK init
 * has reported, through Support3thJumpActivity's initSDKCheck / onJumpIntoInit. A plain
 * Application keeps VideoApplication's own SDK init (which posts InitSDKEvent when it likes) out of
 * the way: the test posts the event itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Support3thJumpActivityTest {

    private JumpLoadingActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        // The app's static context is set by hand, because the application in this test is not
        // VideoApplication.
        VideoApplication.mContext = RuntimeEnvironment.getApplication();
        // Clears any sticky InitSDKEvent, so each test starts with no SDK result posted.
        EventBus.getDefault().removeStickyEvent(InitSDKEvent.class);
        // The upgrade check has finished with no new version, so the screen routes at once.
        UpgradePresenter.hasCheckNewVersion = true;
        UpgradePresenter.isNewVersion = false;
        UpgradePresenter.isForced = false;
        // an earlier start's splash cached the content config
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().initMironoConfig(new Gson().fromJson("{Config:{Corners:{Corner:[]}}}", MironoConfig.class));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeStickyEvent(InitSDKEvent.class);
    }

    /** Launches the jump screen for the collect page and runs it until it waits for the SDK. */
    private void launchAndWaitForCheck() throws InterruptedException {
        // With this URI, a successful SDK init is expected to start CollectActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mironovideo://jump?action=5"));
        activity = Robolectric.buildActivity(JumpLoadingActivity.class, intent).setup().get();
        // Polls for up to 5000 ms in 20 ms steps, idling the main looper each round, until
        // something has subscribed to InitSDKEvent. The assert below fails the test if nothing
        // ever did.
        long end = System.currentTimeMillis() + 5000;
        while (!EventBus.getDefault().hasSubscriberForEvent(InitSDKEvent.class)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("initSDKCheck waits for InitSDKEvent", EventBus.getDefault().hasSubscriberForEvent(InitSDKEvent.class));
    }

    @Test
    public void thirdPartyLaunchRoutesOnlyAfterSdkInit() throws Exception {
        launchAndWaitForCheck();
        // Nothing has been started while the SDK result is still unknown.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A sticky post also reaches subscribers that are already registered. Idling the looper
        // runs any work that the delivery queued on the main thread.
        EventBus.getDefault().postSticky(new InitSDKEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The screen has unsubscribed once it has handled the event.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(InitSDKEvent.class));
    }

    @Test
    public void failedSdkInitOpensNothing() throws Exception {
        launchAndWaitForCheck();

        EventBus.getDefault().postSticky(new InitSDKEvent(false));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // On failure the jump screen stays open and starts nothing, yet it still unsubscribes.
        assertFalse(activity.isFinishing());
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(InitSDKEvent.class));
    }

    @Test
    public void searchOpenedByAnotherAppClosesOnBackAfterAFailedSdkInit() {
        // Posted as a sticky event before SearchActivity is built, so the failed result is already
        // there when the activity starts.
        EventBus.getDefault().postSticky(new InitSDKEvent(false));
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mironovideo://search"))).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Only a key-down Back is sent, and the activity has to start finishing from that alone.
        search.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(search.get().isFinishing());
        // Takes the activity through the rest of its lifecycle, so it does not stay alive into the
        // next test.
        search.pause().stop().destroy();
    }
}
