package com.selnolix.logincenter.event;

/**
 * Result handed to the AccessTokenCallbacks: a code and a message.
 */
public class BaseWrapper {
    public int mCode;
    public String mMsg;
}
