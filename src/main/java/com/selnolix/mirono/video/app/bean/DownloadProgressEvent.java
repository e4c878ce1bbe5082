package com.selnolix.mirono.video.app.bean;

/**
 * EventBus: the upgrade download's progress in percent.
 */
public class DownloadProgressEvent {
    private final int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
