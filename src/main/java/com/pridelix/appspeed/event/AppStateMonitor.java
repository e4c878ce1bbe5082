/*
 * Tells whether the host app's activity is on top, through ProcessUtils.
 */
package com.pridelix.appspeed.event;

import com.pridelix.appspeed.service.ServiceLocator;
import com.pridelix.appspeed.utils.ProcessUtils;

/**
 * Whether the host app is the one in front.
 */
public class AppStateMonitor {
    private static final AppStateMonitor instance = new AppStateMonitor();

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public boolean isForeground() {
        // Gives false while ServiceLocator has no context, as before init.
        return ServiceLocator.getContext() != null && ProcessUtils.isTopActivity(ServiceLocator.getContext());
    }
}
