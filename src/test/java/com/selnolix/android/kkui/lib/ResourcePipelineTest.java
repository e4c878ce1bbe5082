package com.selnolix.android.kkui.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The build's resource pipeline: the fixed ids of the kit's and the login centre's R classes
 * reach the resources aapt built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void kitViewReadsItsAttributes_loginCentreResourceResolvesByFixedId() {
        Application app = RuntimeEnvironment.getApplication();
        View loading = LayoutInflater.from(app).inflate(R.layout.kklarge_loading, null);
        KKLoadingProgressBar bar = (KKLoadingProgressBar) loading.findViewById(R.id.loadingProgressBar);
        assertEquals(0xFFF0F0F0, bar.getRingColor());
        assertEquals("系统错误，请稍后再试", app.getString(com.selnolix.logincenter.R.string.system_error));
    }
}
