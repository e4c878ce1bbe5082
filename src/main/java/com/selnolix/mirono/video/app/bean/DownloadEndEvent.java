/*
 * Empty event posted on EventBus when the upgrade APK download ends.
 */
package com.selnolix.mirono.video.app.bean;

public class DownloadEndEvent {
    public DownloadEndEvent() {
    }
}
