/*
 * Handles player events while playback is buffering, recording quality codes on the shared
 * VodDspRecord and switching it to the next state.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 视频缓冲中状态
 */
class BufferingState implements State {

    private VodDspRecord mVodDspRecord;

    public BufferingState(VodDspRecord vodDspRecord) {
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
    }

    @Override
    public void onRenderingStart() {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
        // Buffer end, seek and pause all record code 3 before leaving, so each of these ways out
        // of buffering adds one entry.
        mVodDspRecord.addQualityData(3);
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);

    }

    @Override
    public void onSeekTo() {
        mVodDspRecord.addQualityData(3);
        mVodDspRecord.setState(mVodDspRecord.mSeekToState);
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
        mVodDspRecord.addQualityData(3);
        mVodDspRecord.setState(mVodDspRecord.mPauseState);
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError() {
        // An error records code 1 instead, then moves to the error state.
        mVodDspRecord.addQualityData(1);
        mVodDspRecord.setState(mVodDspRecord.mErrorState);
    }

    @Override
    public void onStop() {
        // Stop returns to the initial state without recording a code.
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }
}
