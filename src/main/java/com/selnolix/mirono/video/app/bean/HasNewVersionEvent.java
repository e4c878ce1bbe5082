/*
 * Event wrapping one mutable flag that tells subscribers whether a newer app version is available.
 */
package com.selnolix.mirono.video.app.bean;

public class HasNewVersionEvent {

    private boolean hasNewVersion;

    public HasNewVersionEvent(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
