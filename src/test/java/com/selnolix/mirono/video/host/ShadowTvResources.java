package com.selnolix.mirono.video.host;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's framework configuration is a TV box's: a box has a remote control and no touch screen, so its
 * `config_defaultInTouchMode` is false (a phone's is true), which is what a view that is not attached reads.
 */
@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {
    private static final int DEFAULT_IN_TOUCH_MODE = com.android.internal.R.bool.config_defaultInTouchMode;

    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        return id != DEFAULT_IN_TOUCH_MODE && reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
