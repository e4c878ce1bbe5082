/*
 * Normal playback state of the VodDspRecord machine. Every event that leaves it records code 2
 * first, while feedback records 4 and keeps the state.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

/**
 * 正常播放中
 */

class PlayingState implements State {

    private VodDspRecord mVodDspRecord;

    public PlayingState(VodDspRecord vodDspRecord) {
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
        /**
         * 开始缓冲
         */
        mVodDspRecord.addQualityData(2);
        mVodDspRecord.setState(mVodDspRecord.mBufferState);
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onSeekTo() {
        // Seek records code 2 and hands over to SeekToState, which waits up to one second for
        // buffering to begin.
        mVodDspRecord.addQualityData(2);

        /**
         * 拖动状态
         */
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
        mVodDspRecord.addQualityData(2);
        mVodDspRecord.setState(mVodDspRecord.mPauseState);
    }

    @Override
    public void onCompletion() {
        // Completion is handled like a pause: code 2 is recorded and the record moves to the pause
        // state, so a later start resumes playing.
        mVodDspRecord.addQualityData(2);
        mVodDspRecord.setState(mVodDspRecord.mPauseState);
    }

    @Override
    public void onError() {
        /**
         * 播放错误退出播放
         */
        mVodDspRecord.addQualityData(2);
        // Error leaves with code 2, like the other exits, then moves to the error state.
        mVodDspRecord.setState(mVodDspRecord.mErrorState);
    }

    @Override
    public void onStop() {
        mVodDspRecord.addQualityData(2);
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }
}
