package com.pridelix.appspeed.model;

/**
 * The service state the node reported with the last authorisation.
 */
public class AppState {
    private static final AppState instance = new AppState();
    private volatile String stateInfo = "";

    public static AppState getInstance() {
        return instance;
    }

    public void update(String stateInfo) {
        this.stateInfo = stateInfo != null ? stateInfo : "";
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
