package com.selnolix.mirono.video.module.Splash.presenter;

import android.content.Context;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Splash.view.SplashView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The splash screen's config request (filmlist4_getconfig through MironoNetRequestUtils): the catalogue's
 * config, and the screen's error path (onGetConfig(null): the "no server" tip) on an HTTP error and on a reply
 * that is no config.
 */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class SplashPresenterTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("standin.data");
    }

    private Object config(Context app) {
        ContentCalls view = new ContentCalls();
        new SplashPresenter(app, view.record(SplashView.class)).getConfig();
        return view.await("onGetConfig")[0];
    }

    @Test
    public void getConfig() {
        MironoConfig config = (MironoConfig) config(ContentCalls.app());
        assertEquals("0", config.getStatus());
        assertEquals(StandInServer.start().baseUrl() + "/content/img/", config.getConfig().getImgBaseUrl());
        assertEquals("hot", config.getConfig().getTreeTemplates().getTempate().get(0).getName());
        assertEquals("corner/vip.png", config.getConfig().getCorners().getCorner().get(0).getImage());
    }

    @Test
    public void httpErrorAndMalformedReplyGiveTheErrorPath() throws Exception {
        Context app = ContentCalls.app();
        // no catalogue: the server answers 500
        System.setProperty("standin.data", data.getRoot().getPath());
        assertNull(config(app));
        // a template id that is no number: the reply does not parse as a MironoConfig
        Files.write(new File(data.getRoot(), "catalogue.json").toPath(),
                "{\"templates\":[{\"Id\":\"hot\"}],\"sortOptions\":[],\"corners\":[]}".getBytes(StandardCharsets.UTF_8));
        assertNull(config(app));
    }
}
