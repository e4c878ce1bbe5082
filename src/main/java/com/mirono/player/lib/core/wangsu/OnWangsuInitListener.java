/*
 * Callback queried once during player setup to learn whether the SDK initialised.
 */
package com.mirono.player.lib.core.wangsu;

public interface OnWangsuInitListener {
    // 是否初始化成功
    public boolean isWangsuInitSuccess();
}
