package com.selnolix.logincenter.c;

/**
 * Told when a poller gave up after its timeout.
 */
public interface TimeoutCallback {
    void onTimeout(int secondsRunned);
}
