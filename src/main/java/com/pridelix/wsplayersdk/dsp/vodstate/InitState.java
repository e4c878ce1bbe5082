/*
 * Idle state of the VodDspRecord machine before playback; it waits for prepare, first rendering or
 * an error and ignores the other events.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 初始状态，未播放状态
 */

class InitState implements State {

    private VodDspRecord mVodDspRecord;

    public InitState(VodDspRecord vodDspRecord) {
        this.mVodDspRecord = vodDspRecord;
    }

    @Override
    public void startState() {
    }


    @Override
    public void onPrepare() {
        // Prepare moves to loading without recording a code.
        mVodDspRecord.setState(mVodDspRecord.mLoadingState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRenderingStart() {
        // Rendering that starts with no prepare first skips loading and records code 0 on the way
        // to playing.
        mVodDspRecord.addQualityData(0);
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);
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
        /**
         * 播放错误
         */

        mVodDspRecord.addQualityData(1);
        mVodDspRecord.setState(mVodDspRecord.mErrorState);
    }

    /**
     * Stop does nothing here, as the record is already in its initial state.
     */
    @Override
    public void onStop() {
    }
}
