/*
 * Draws a decoded Movie scaled to the view and keeps redrawing while playing. play() stamps the
 * start time, and stop() ends the redraw loop.
 */
package com.misavik.vmatch_player.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * 伴随广告GIF：播放一个本地GIF文件一遍，getTime()为其时长（毫秒）
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;
    private boolean playing;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(String path) {
        movie = Movie.decodeFile(path);
    }

    public void play() {
        startTime = SystemClock.uptimeMillis();
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
    }

    public int getTime() {
        return movie == null ? 0 : movie.duration();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        int time = (int) (SystemClock.uptimeMillis() - startTime);
        // Elapsed time wraps by the duration, so 2500 ms into a 1000 ms GIF shows 500 ms. A
        // stopped view or a zero duration shows time 0.
        movie.setTime(playing && duration > 0 ? time % duration : 0);
        canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Queues the next frame only while playing, so stop() ends the loop after the current
        // draw.
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
