/*
 * Shows image files in sequence as an animation. Each onMessage on the shared worker thread
 * decodes one frame off the UI thread, posts it to the view and schedules the next message after
 * frameMillis. A generation counter tags each run's messages, so messages from a stopped or
 * restarted run are ignored. After the last frame, a UI-thread post unregisters the view and calls
 * onFinish.
 */
package com.misavik.vmatch_player.sdk.widget.imageframe;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;

/**
 * 序列帧播放：在后台线程按帧率解码图片文件，依次显示；最后一帧后回调OnPlayListener.onFinish
 */
public class ImageFrameView extends ImageView implements WorkHandlerThread.MessageListener {
    private final BitmapCache bitmapCache = new BitmapCache();
    private final WorkHandlerThread workThread = WorkHandlerThread.getInstance();
    private File[] frames;
    private int index;
    private long frameMillis;
    private OnPlayListener onPlayListener;
    private volatile boolean playing;
    private volatile int generation;

    public ImageFrameView(Context context) {
        super(context);
    }

    /**
     * @param files frame files in order
     * @param fps   frames per second
     */
    public void playFrames(File[] files, int fps, OnPlayListener listener) {
        stop();
        frames = files;
        index = 0;
        // Clamps fps to at least 1. For example, 25 fps gives 40 ms per frame, and 0 gives 1000
        // ms.
        frameMillis = 1000L / Math.max(fps, 1);
        onPlayListener = listener;
        // A new generation makes any message still queued from an earlier run fail the check in
        // onMessage.
        generation++;
        playing = true;
        workThread.addListener(this);
        workThread.getHandler().sendMessage(workThread.getHandler().obtainMessage(0, generation, 0, this));
    }

    public void stop() {
        playing = false;
        workThread.removeListener(this);
        workThread.getHandler().removeMessages(0, this);
    }

    @Override
    public void onMessage(Message msg) {
        // Skips messages meant for another view, for a stopped run or from an older run.
        if (msg.obj != this || !playing || msg.arg1 != generation) {
            return;
        }
        final int gen = msg.arg1;
        if (index >= frames.length) {
            playing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation) {
                        return;
                    }
                    workThread.removeListener(ImageFrameView.this);
                    if (onPlayListener != null) {
                        onPlayListener.onFinish();
                    }
                }
            });
            return;
        }
        final BitmapDrawable drawable = BitmapDecoder.decodeFileDrawable(frames[index++].getAbsolutePath(),
                getWidth(), getHeight(), bitmapCache);
        post(new Runnable() {
            @Override
            public void run() {
                // A frame decoded just before stop() is dropped, except the final one, which gets
                // through because index has reached the end.
                if (playing || index >= frames.length) {
                    setImageDrawable(drawable);
                }
            }
        });
        workThread.getHandler().sendMessageDelayed(workThread.getHandler().obtainMessage(0, gen, 0, this), frameMillis);
    }

    public interface OnPlayListener {
        void onFinish();
    }
}
