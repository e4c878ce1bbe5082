/*
 * Keeps a process-wide registry of search displays keyed by display name, created lazily through a
 * holder class. It also holds a main-looper Handler and an enable flag that enable and disable
 * toggle.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.os.Handler;
import android.os.Looper;

import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.view.IDisplay;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DisplayController {

    /**
     * A second display with the same name replaces the first, and the weak references let
     * registered displays be collected while still listed.
     */
    private Map<String, WeakReference<IDisplay<SearchBean>>> mDisplays
            = new HashMap<>();

    private Handler mUIHandler;

    private boolean isEnable;

    public static DisplayController getInstance(){
        return InstanceHolder.sInstance;
    }

    private static final class InstanceHolder{
        private static DisplayController sInstance = new DisplayController();
    }

    private DisplayController(){
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Registers the display under its name, held by a weak reference, and shows it.
     */
    public DisplayController addDisplay(IDisplay<SearchBean> display){
        mDisplays.put(display.getDisplayName(), new WeakReference<>(display));
        display.show();
        // Returning this allows addDisplay calls to be chained.
        return this;
    }

    public void enable(){
        isEnable = true;
    }

    public void disable(){
        isEnable = false;
    }
}
