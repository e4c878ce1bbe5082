package com.vo.yunsdk.sdk0;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import standin.ProxyStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud SDK as the player and the SDK facade drive it (BaseMediaPlayer.initCloudSDK, BaseStandard): start the
 * local streaming proxy, play addresses through it, release it; against the proxy stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolManagerTest {
    private String proxyPort;

    @Before
    public void setUp() {
        StandInServer.start();
        // Saved so that tearDown can put it back after a test overrides it.
        proxyPort = System.getProperty("yunsdk.proxy.port");
    }

    @After
    public void tearDown() {
        // The instance is shared across tests, so it is released after each one.
        VolManager.getInstance().release();
        System.setProperty("yunsdk.proxy.port", proxyPort);
    }

    @Test
    public void startsThroughTheProxyPlaysThroughItAndExitsIt() throws Exception {
        assertTrue(VolManager.getInstance().initSDK(RuntimeEnvironment.getApplication()));
        assertTrue(VolManager.getInstance().isInitSuccess());
        assertEquals("3.2.1", VolManager.getInstance().getSDK_Version());
        assertEquals("1001", VolManager.proxy_oemid);

        // A five-byte temp file stands in as the film, and reading through the proxy URL must
        // return the same five bytes.
        File film = File.createTempFile("film", ".ts");
        Files.write(film.toPath(), new byte[]{1, 2, 3, 4, 5});
        String url = VolManager.getInstance().getPlayUrl(film.toURI().toString());
        assertTrue(url, url.startsWith("http://127.0.0.1:" + proxyPort + "/play?url='" + film.toURI() + "'&up='"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, readAll(in));
        }

        // The exits are compared as a difference, so exits sent before this point do not count.
        int exits = countExits();
        VolManager.getInstance().release();
        assertFalse(VolManager.getInstance().isInitSuccess());
        // the proxy is told to exit, and so is the p2p engine (the stand-in answers both on one port)
        assertEquals(exits + 2, countExits());
    }

    @Test
    public void aProxyThatDoesNotAnswerFailsTheStartWithItsErrorCode() throws Exception {
        // Binds any free port and closes it again right away, so nothing listens on the port
        // written into the property.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("yunsdk.proxy.port", String.valueOf(closed.getLocalPort()));
        }
        assertFalse(VolManager.getInstance().initSDK(RuntimeEnvironment.getApplication()));
        assertFalse(VolManager.getInstance().isInitSuccess());
        // The error code is split on '-' and only its second part is compared.
        assertEquals("SDKA0I02001F", VolManager.getInstance().getErrorCode().split("-")[1]);
        // the failed start's network watch goes with the release
        VolManager.getInstance().release();
        // After release, no registered receiver may be VolManager's network receiver.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof VolManager.IntenterBoradCastReceiver);
        }
    }

    private static int countExits() {
        int n = 0;
        for (String query : ProxyStandIn.received("/Service.do")) {
            n += "Action=exit".equals(query) ? 1 : 0;
        }
        return n;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
