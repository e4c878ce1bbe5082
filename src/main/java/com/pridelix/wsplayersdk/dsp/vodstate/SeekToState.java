/*
 * Seek state of the VodDspRecord machine that waits for the player to report buffering after a
 * seek. Starting the state posts a one-second delayed message. Buffer start, buffer end, another
 * seek, error or stop cancel that message first. If none of them arrives in time, the handler
 * moves the record back to playing without recording a code.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * seekTo状态后还没有回调buffer状态
 */

class SeekToState implements State {

    private VodDspRecord mVodDspRecord;

    /**
     * Message code for the pending fallback; removeMessages uses it to cancel the timer.
     */
    private static final int DELAY_WHAT = 1;

    private DelayHandler mDelayHandler = new DelayHandler(new WeakReference<SeekToState>(this));


    public SeekToState(VodDspRecord vodDspRecord) {
        this.mVodDspRecord = vodDspRecord;
    }

    @Override
    public void startState() {
        //1秒内未收到缓冲回调则回到播放状态
        mDelayHandler.sendEmptyMessageDelayed(DELAY_WHAT, 1000);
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
        // Buffering that begins after a seek is treated as loading, so its end records code 0
        // there rather than the buffering code 3.
        mDelayHandler.removeMessages(DELAY_WHAT);
        mVodDspRecord.setState(mVodDspRecord.mLoadingState);
    }

    @Override
    public void onBufferEnd() {
        mDelayHandler.removeMessages(DELAY_WHAT);
        mVodDspRecord.addQualityData(0);
        mVodDspRecord.setState(mVodDspRecord.mPlayingState);
    }

    @Override
    public void onSeekTo() {
        // A second seek cancels the pending message and sets this state again.
        mDelayHandler.removeMessages(DELAY_WHAT);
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
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError() {
        mDelayHandler.removeMessages(DELAY_WHAT);
        mVodDspRecord.setState(mVodDspRecord.mErrorState);
    }

    @Override
    public void onStop() {
        mDelayHandler.removeMessages(DELAY_WHAT);
        mVodDspRecord.setState(mVodDspRecord.mInitialState);
    }


    /**
     * 延时切换回播放状态
     */
    static class DelayHandler extends Handler{
        WeakReference<SeekToState> mWeakReference;
        SeekToState mSeekToState;

        public DelayHandler(WeakReference<SeekToState> weakReference) {
            this.mWeakReference = weakReference;
            // The state is read from the weak reference once, when the handler is built.
            mSeekToState = mWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mSeekToState != null){
                mSeekToState.mVodDspRecord.setState(mSeekToState.mVodDspRecord.mPlayingState);
            }
        }
    }
}
