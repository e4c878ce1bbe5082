/*
 * Forwards the countdown to another Handler as messages instead of handling the callbacks itself.
 * Each tick sends what 1 with the remaining milliseconds as a Long in obj, and the end sends an
 * empty what 2.
 */
package com.misavik.vmatch_player.sdk.timer;

import android.os.Handler;
import android.os.Message;

public class MessageCountdownTimer extends HandlerCountdownTimer {

    private Handler messageHandler;

    public MessageCountdownTimer(long millisInFuture, long countDownInterval, Handler messageHandler) {
        super(millisInFuture, countDownInterval);
        this.messageHandler = messageHandler;
    }

    @Override
    public void onTick(long millisUnitFinished) {
        Message message = new Message();
        message.obj = new Long(millisUnitFinished);
        message.what = 1;
        // The message runs on the supplied handler's thread.
        messageHandler.sendMessage(message);
    }

    @Override
    public void onFinish() {
        messageHandler.sendEmptyMessage(2);
    }
}
