/*
 * Creates player instances backed by WsMediaPlayerImpl and exposes the current account's default
 * bit stream from PlayerConfig.
 */
package com.pridelix.wsplayersdk.player;

import android.content.Context;

public class PlayerFactory2 {

    public static IWsMediaPlayer createPlayer(Context context) {
        return new WsMediaPlayerImpl(context);
    }

    /**
     * 获取默认码流
     */
    public static String getDefaultBitStream(Context context) {
        return PlayerConfig.getPersonDefaultBitStream(context);
    }
}
