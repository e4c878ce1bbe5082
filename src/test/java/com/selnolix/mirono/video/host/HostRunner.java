package com.selnolix.mirono.video.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.StandInServer;

/**
 * The host's runner: Robolectric plays the device. Starts the stand-in servers (stubs/standin) before the
 * Application is created, and shares them with the code under the host (one copy of the standin package).
 */
public class HostRunner extends RobolectricTestRunner {
    static final String APPLICATION = "com.selnolix.mirono.video.app.VideoApplication";

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandInServer.start();
    }

    static boolean appInBuild() {
        try {
            Class.forName(APPLICATION, false, HostRunner.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
