/*
 * Aspect choices 16:9, 4:3, original, plus a fallback constant for unknown.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

public enum SCALE_TYPE {
    _16_9, _4_3, _ORIGINAL, UNKONOW
}
