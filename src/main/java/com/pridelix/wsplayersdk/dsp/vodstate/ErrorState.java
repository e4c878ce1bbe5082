/*
 * Error state of the VodDspRecord machine: it ignores playback events, still records code 4 on
 * feedback, and hands control back to the initial state.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 播放错误
 */

class ErrorState implements State {

    private VodDspRecord mVodDspRecord;

    public ErrorState(VodDspRecord vodDspRecord) {
        this.mVodDspRecord = vodDspRecord;
    }

    @Override
    public void startState() {
        // Starting this state moves the record straight back to the initial state, where a new
        // prepare can begin again.
        mVodDspRecord.setState(mVodDspRecord.mInitialState);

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
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }
}
