package com.selnolix.mirono.video.jobs.entry;

import android.os.Looper;

import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;

import org.greenrobot.eventbus.EventBus;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.LogStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the entry jobs' tests share: waiting for background work, the SDK's start, a row at the log stand-in. */
final class Entry {
    private Entry() {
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

    /** Waits for VideoApplication's SDK start (the sticky InitSDKEvent). */
    static void sdkStarted() throws Exception {
        await("the SDK start", () -> EventBus.getDefault().getStickyEvent(InitSDKEvent.class) != null);
    }

    /** Whether the log stand-in has received a row of the log with these values. */
    static boolean logged(String log, String... keyValues) {
        for (Map<String, String> row : LogStandIn.rows(log)) {
            boolean all = true;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                all &= keyValues[i + 1].equals(row.get(keyValues[i]));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
