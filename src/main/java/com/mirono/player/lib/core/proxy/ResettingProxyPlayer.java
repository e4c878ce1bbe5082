/*
 * Proxy player that rewrites non-"http:" paths into local proxy play URLs with the proxy and auth
 * ports. Unlike its siblings, it resets itself before each open and reports reset-on-open as true.
 */
package com.mirono.player.lib.core.proxy;

import com.cylalor.tv.common.playauth.AdRequester;
import com.vo.yunsdk.sdk0.VolManager;

import java.util.Map;

public class ResettingProxyPlayer extends BaseProxyPlayer {

    @Override
    public void open(String path, Map<String, String> headers) {
        // reset runs before super.open, so the inherited open always starts from the reset state.
        reset();
        super.open(path, headers);
    }

    // Non-http paths are routed through the local proxy
    @Override
    protected String getPlayUrl(String path) {

        if (!path.startsWith("http:")) {
            path = "http://127.0.0.1:" + VolManager.getInstance().getProxyPort() + "/play?url='"
                    + path + "'&authport=" + AdRequester.getInstance().getAuthPort();
        }
        return path;
    }

    @Override
    protected boolean isResetOnOpen() {
        return true;
    }
}
