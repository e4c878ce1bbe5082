package com.pridelix.wsplayersdk;

/**
 * A call to the SDK with a missing parameter or before init.
 */
public class WsPlayerParamsException extends RuntimeException {
    public WsPlayerParamsException(String message) {
        super(message);
    }
}
