/*
 * Counts down from a given duration by posting delayed messages to a Handler. It calls onTick at
 * each interval and onFinish once the deadline passes. start fixes an absolute deadline on the
 * elapsed-realtime clock, and each handled message recomputes the time left from that deadline, so
 * late deliveries do not accumulate drift. cancel removes pending messages, after which start can
 * set a new deadline.
 */
package com.misavik.vmatch_player.sdk.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

//用Handler和looper机制来做一个异步线程的消息队列,达到计时的效果
public abstract class HandlerCountdownTimer {
    private long countDownInterval;//回调时间间隔
    private long millisInFuture;//总时间
    private long deadline;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the timer, and the callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            synchronized (HandlerCountdownTimer.this) {
                final long millisLeft = deadline - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // When the total duration is shorter than one interval, no ticks are sent; the
                    // handler waits out the remaining time and then finishes.
                    if (millisInFuture < countDownInterval) {
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        // The running time of onTick is subtracted from the next delay. If onTick
                        // overran whole intervals, those ticks are skipped. For example, a 1000 ms
                        // interval and a 2300 ms onTick give -1300, which is raised to 700.
                        long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0)
                            delay += countDownInterval;
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };

    public HandlerCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUnitFinished);//这个抽象方法需要开发者自己重载

    public abstract void onFinish();//倒计时结束时会调用

    public final synchronized HandlerCountdownTimer start() {
        // A zero or negative duration calls onFinish at once, on the calling thread, without
        // ticking.
        if (millisInFuture <= 0) {
            onFinish();

        } else {
            deadline = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    public void cancel() {
        // Only stops pending messages; onFinish is not called.
        handler.removeMessages(1);
    }
}
