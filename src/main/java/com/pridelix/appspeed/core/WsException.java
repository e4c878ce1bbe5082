package com.pridelix.appspeed.core;

/**
 * A call to AppSpeed that can't be served, such as one before init.
 */
public class WsException extends Exception {
    public WsException(String message) {
        super(message);
    }
}
