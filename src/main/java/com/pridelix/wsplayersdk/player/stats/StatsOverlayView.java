/*
 * Builds one label and value row per statistic in the given table, then polls the current player
 * on the main looper. It writes position, duration, TCP speed, audio cached bytes and video cached
 * duration as raw numbers. setMediaPlayer starts, restarts or stops the polling loop.
 */
package com.pridelix.wsplayersdk.player.stats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.PlayerInfoProxy;

/**
 * Debug panel: the player's statistics in a table, refreshed every 500 ms while a player is set.
 */
public class StatsOverlayView {
    /**
     * The order here must match the numbers array in refresh, because row i shows numbers[i];
     * "cached bytes" is the audio cache.
     */
    private static final String[] LABELS = {"position", "duration", "tcp speed", "cached bytes", "cached duration"};
    private final TextView[] values = new TextView[LABELS.length];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mediaPlayer;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            IMediaPlayer mp = mediaPlayer;
            // The loop ends by returning without posting itself again.
            if (mp == null) {
                return;
            }
            long[] numbers = {mp.getCurrentPosition(), mp.getDuration(), PlayerInfoProxy.getTcpSpeed(mp),
                    PlayerInfoProxy.getAudioCachedBytes(mp), PlayerInfoProxy.getVideoCachedDuration(mp)};
            for (int i = 0; i < numbers.length; i++) {
                values[i].setText(String.valueOf(numbers[i]));
            }
            // Each tick posts the next one, which keeps the 500 ms cycle going.
            handler.postDelayed(this, 500);
        }
    };

    public StatsOverlayView(Context context, TableLayout table) {
        for (int i = 0; i < LABELS.length; i++) {
            TableRow row = new TableRow(context);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            values[i] = new TextView(context);
            row.addView(label);
            row.addView(values[i]);
            table.addView(row);
        }
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Removing the pending refresh first keeps at most one loop queued, so switching players
        // does not double the refresh rate.
        handler.removeCallbacks(refresh);
        if (mediaPlayer != null) {
            handler.post(refresh);
        }
    }
}
