package com.pridelix.wsplayersdk.player;

/**
 * An error told to OnStateChangedListener.onError.
 */
public interface ISdkError {
    ErrorType getType();

    ErrorType.Detail getDetailType();

    /**
     * The SDK's or the decoder's error code, e.g. -11003 when the play URL is refused.
     */
    int getCode();
}
