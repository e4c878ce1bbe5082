/*
 * Exercises the upgrade flow. UpgradeManager2 checks version "1.0.5" against the local server,
 * passes the newer UpdateInfo to its callback, and then downloads the package, whose bytes are
 * compared with the server's file. UpdateChecker and FileDownloader are also tried directly
 * against bad replies, and UpgradeVersionChecker against a reply with no result. The waits idle
 * Robolectric's main looper between checks so that work posted to it can run and reach the
 * callbacks.
 */
package com.mirono.android.client.UpAndAu;

import android.app.Application;
import android.os.Looper;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.LevelUserBase;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.downloader.FileDownloader;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.model.parser.UpdateChecker;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionChecker;
import com.vo.sdk.upgrade.UpgradeManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade job as the SDK runs it: check against the upgrade stand-in, then download the package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {

    /**
     * Starts the server once for the class; the last test calls start() again to get the server
     * and register an extra handler.
     */
    @BeforeClass
    public static void startStandIn() {
        StandInServer.start();
    }

    /**
     * Records the announced length, the last progress value and any error. End and error both
     * release the latch, so await returns on either outcome and error tells which one it was.
     */
    static class Listener implements FileDownLoaderListener {
        final CountDownLatch done = new CountDownLatch(1);
        int length;
        int progress;
        String error;

        public void onFileDownLoadBegin(int filelength) {
            length = filelength;
        }

        public void onFileDownLoadProgress(int downProgress) {
            progress = downProgress;
        }

        public void onFileDownLoadEnd() {
            done.countDown();
        }

        public void onFileDownLoadError(String errorInfo) {
            error = errorInfo;
            done.countDown();
        }
    }

    @Test
    public void newerVersionIsFoundAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdRequester.getInstance().init(new LevelUserBase(), app, false);
        assertTrue(AdRequester.getInstance().startAuth());

        final AtomicReference<UpdateInfo> found = new AtomicReference<>();
        // Reports installed version "1.0.5"; the server offers "1.0.99", so onHasUpgrade should be
        // the callback that fires.
        UpgradeManager2.getInstance().checkForUpgrade(app, "1.0.5", "-1", new UpgradeVersionCheckCallBack() {
            public void onHasUpgrade(UpdateInfo updateInfo) {
                found.set(updateInfo);
            }

            public void onNOUpgrade(UpdateInfo updateInfo) {
            }

            public void onError(String errorMsg) {
            }
        });
        // Polls every 50 ms for up to 15 s, idling the main looper on each pass until the callback
        // has stored an UpdateInfo.
        for (long end = System.currentTimeMillis() + 15000; found.get() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        UpdateInfo info = found.get();
        assertNotNull("no upgrade found", info);
        assertEquals("1.0.99", info.getCurrentVersion());
        assertTrue(info.upgradeRequired());

        File pkg = new File(StandInServer.dataDir(), "upgrade.pkg");
        // The reported app size is the byte length of the package file, as a string.
        assertEquals(String.valueOf(pkg.length()), info.getAppSize());
        File dir = new File(app.getFilesDir(), "upgrade");
        Listener listener = new Listener();
        // Downloads into an "upgrade" folder under the app's files directory, saving the file as
        // "app.apk".
        UpgradeManager2.getInstance().startDownload(dir.getPath(), "app.apk", info, listener);
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertNull(listener.error);
        assertEquals(pkg.length(), listener.length);
        // The last progress value equals the full length, so progress counts bytes received.
        // Comparing the bytes below shows the file arrived whole.
        assertEquals(pkg.length(), listener.progress);
        assertArrayEquals(Files.readAllBytes(pkg.toPath()), Files.readAllBytes(new File(dir, "app.apk").toPath()));
    }

    @Test
    public void badRepliesGiveNoUpdateAndNoFile() throws Exception {
        // Each of the three bad replies must make checkUpdate return null instead of an
        // UpdateInfo.
        String base = System.getProperty(StandInServer.URL_PROPERTY);
        // HTTP error
        assertNull(UpdateChecker.getInstance().checkUpdate(base + "/upgrade/download/missing.pkg"));
        // not XML
        assertNull(UpdateChecker.getInstance().checkUpdate(base + "/error-code.do"));
        // XML of another document
        assertNull(UpdateChecker.getInstance().checkUpdate(base + "/playauth/portal"));

        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Listener listener = new Listener();
        // A missing package must end in onFileDownLoadError; the latch guards the wait whether
        // download() runs on this thread or another.
        new FileDownloader(base + "/upgrade/download/missing.pkg", dir.getPath(), "none.apk", 1, "", "", listener).download();
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals("HTTP 404", listener.error);
        // A failed download must leave no file behind.
        assertTrue(!new File(dir, "none.apk").exists());
    }

    @Test
    public void replyWithoutResultEndsInError() throws Exception {
        // Answers /noresult/ with an UpdateInfo element that has a version but no result
        // attribute, sending the byte count as the content length.
        StandInServer.start().handle("/noresult/", ex -> {
            byte[] body = "<UpdateInfo currentVersion=\"1.0.99\"></UpdateInfo>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        final AtomicReference<String> error = new AtomicReference<>();
        new UpgradeVersionChecker(System.getProperty(StandInServer.URL_PROPERTY) + "/noresult", "1001", "-1",
                "com.example.video", "1.0.5", "1.0.5", "", "app", new UpgradeVersionCheckCallBack() {
            public void onHasUpgrade(UpdateInfo updateInfo) {
            }

            public void onNOUpgrade(UpdateInfo updateInfo) {
            }

            public void onError(String errorMsg) {
                error.set(errorMsg);
            }
        }).start();
        // Waits up to 30 s, idling the main looper, for onError to deliver its message.
        for (long end = System.currentTimeMillis() + 30000; error.get() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("服务器接口异常", error.get());
    }
}
