package com.mirono.player.lib.core.proxy;

import com.cylalor.tv.common.playauth.AdRequester;
import com.vo.yunsdk.sdk0.VolManager;

public class SecondaryProxyPlayer extends BaseProxyPlayer {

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
        return false;
    }

}
