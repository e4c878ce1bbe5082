/*
 * Paused state of the VodDspRecord machine; only start, stop and feedback have any effect.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 暂停状态
 */

class PauseState implements State {

    private VodDspRecord mVodDspRecord;

    public PauseState(VodDspRecord vodDspRecord) {
        this.mVodDspRecord = vodDspRecord;
    }

    @Override
    public void startState() {
    }


    @Override
    public void onPrepare() {
    }

    @Override
    public void onStart() {
        // Resuming returns to playing without a code, unlike entering pause, which records one in
        // the state that was left.
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);
    }

    @Override
    public void onRenderingStart() {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onSeekTo() {
    }

    @Override
    public void onFeedback() {
        /**
         * 收到用户反馈
         */
        mVodDspRecord.addQualityData(4);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStop() {
        // Stop goes to the initial state, also with no code.
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }
}
