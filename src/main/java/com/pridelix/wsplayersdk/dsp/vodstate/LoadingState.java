/*
 * Loading state of the VodDspRecord machine between prepare and the first frame; it leaves for
 * playing, pause, error or the initial state depending on the event.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 视频加载中状态
 */

class LoadingState implements State {

    private VodDspRecord mVodDspRecord;

    public LoadingState(VodDspRecord vodDspRecord) {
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
        // First rendering and buffer end both record code 0 and move to playing, whichever arrives
        // first; the later event is then handled by PlayingState.
        mVodDspRecord.addQualityData(0);
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
        mVodDspRecord.addQualityData(0);
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);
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
        // Pausing while still loading also records code 0, then goes to pause.
        mVodDspRecord.addQualityData(0);
        mVodDspRecord.setState(mVodDspRecord.mPauseState);
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError() {
        mVodDspRecord.addQualityData(1);
        mVodDspRecord.setState(mVodDspRecord.mErrorState);
    }

    @Override
    public void onStop() {
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }
}
