/*
 * Player variant that rewrites any path not starting with "http:" into a play URL on the local
 * proxy at 127.0.0.1. The URL carries the proxy port, the original path in quotes and the auth
 * port, and reset-on-open is off.
 */
package com.mirono.player.lib.core.proxy;

import com.cylalor.tv.common.playauth.AdRequester;
import com.vo.yunsdk.sdk0.VolManager;

public class LocalProxyPlayer extends BaseProxyPlayer {

    // Non-http paths are routed through the local proxy
    @Override
    protected String getPlayUrl(String path) {

        // The check is case-sensitive, so an "https:" path does not match and is wrapped like a
        // file path.
        if (!path.startsWith("http:")) {
            path = "http://127.0.0.1:" + VolManager.getInstance().getProxyPort() + "/play?url='"
                    + path + "'&authport=" + AdRequester.getInstance().getAuthPort();
        }
        return path;
    }

    @Override
    protected boolean isResetOnOpen() {
        return false;
    }

}
