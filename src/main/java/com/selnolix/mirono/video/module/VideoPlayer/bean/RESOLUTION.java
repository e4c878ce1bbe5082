/*
 * Four resolution constants, declared from highest label to lowest.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

public enum RESOLUTION {
    _4k, _1080, _720, _540,
}
