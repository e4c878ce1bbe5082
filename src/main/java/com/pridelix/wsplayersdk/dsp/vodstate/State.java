package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * A state of VodDspRecord; each player event goes to the current state, which records quality data and moves
 * the record on.
 */
interface State {
    void startState();

    void onPrepare();

    void onStart();

    void onRenderingStart();

    void onBufferStart();

    void onBufferEnd();

    void onSeekTo();

    void onFeedback();

    void onPause();

    void onCompletion();

    void onError();

    void onStop();
}
