package com.mirono.player.lib.core.normal;

import com.mirono.player.lib.core.proxy.BaseProxyPlayer;

/**
 * Plays the play address as it is, without the local proxy.
 */
public class NormalPlayer extends BaseProxyPlayer {

    @Override
    protected String getPlayUrl(String path) {
        return path;
    }

    @Override
    protected boolean isResetOnOpen() {
        return false;
    }
}
