/*
 * Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer is not served; its native decoder is a renderer and is not
 * rebuilt). It keeps the data source, "prepares" by reading the media bytes (a local path or an HTTP(S) URL),
 * takes the duration from a WAV header when the media is one, keeps the position on a clock while playing, and
 * fires the listeners the callers register on the looper that created it. Nothing is decoded or drawn.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;
    /** Error "what" for a source that can't be read, as the platform player reports it. */
    private static final int MEDIA_ERROR_IO = -1004;

    public interface OnPlayerSelectListener {
        int onPlayerSelect(IMediaPlayer mp, String videoType, String audioType, int width, int height);
    }

    private final Handler mHandler;
    private final Map<String, Object> mOptions = new HashMap<>();
    private OnPlayerSelectListener mOnPlayerSelectListener;
    private String mDataSource;
    private IMediaDataSource mMediaDataSource;
    private volatile boolean mReleased;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mRenderingStarted;
    private long mDuration;
    private long mPositionBase;
    private long mClockStart;
    private long mCachedBytes;
    private long mTcpSpeed;
    private final Runnable mCompletion = new Runnable() {
        public void run() {
            if (mLooping) {
                seekTo(0);
                return;
            }
            mPositionBase = mDuration;
            mPlaying = false;
            notifyOnCompletion();
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Loads nothing, while ijkplayer loads its native libraries once here.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * Options are only kept in a map that nothing here reads, whereas ijkplayer hands them to its
     * native player.
     */
    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOnPlayerSelectListener(OnPlayerSelectListener listener) {
        mOnPlayerSelectListener = listener;
    }

    /**
     * The display and surface are ignored, so nothing is drawn, while ijkplayer renders frames to
     * them.
     */
    public void setDisplay(SurfaceHolder sh) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(Context context, Uri uri) {
        mDataSource = uri.toString();
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mDataSource = uri.toString();
    }

    /**
     * Always throws here, whereas ijkplayer opens the descriptor and plays from it.
     */
    public void setDataSource(FileDescriptor fd) throws IOException {
        throw new IOException("file descriptors are not read by this stand-in");
    }

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public void setDataSource(IMediaDataSource mediaDataSource) {
        mMediaDataSource = mediaDataSource;
    }

    public String getDataSource() {
        return mDataSource;
    }

    /** Reads the media on a worker thread; the outcome is delivered on this player's looper. */
    public void prepareAsync() {
        if (mDataSource == null && mMediaDataSource == null) {
            throw new IllegalStateException("no data source");
        }
        new Thread(new Runnable() {
            public void run() {
                int error = 0;
                byte[] media = null;
                long begin = SystemClock.elapsedRealtime();
                int status = 0;
                try {
                    media = read();
                } catch (HttpStatusException e) {
                    status = e.status;
                    error = MEDIA_ERROR_IO;
                } catch (IOException e) {
                    error = MEDIA_ERROR_IO;
                }
                final int failure = error;
                final byte[] bytes = media;
                final int extra = status;
                final long elapsed = Math.max(1, SystemClock.elapsedRealtime() - begin);
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mReleased) {
                            return;
                        }
                        if (failure != 0) {
                            notifyOnError(failure, extra);
                        } else {
                            onMediaRead(bytes, elapsed);
                        }
                    }
                });
            }
        }, "ijk-standin-prepare").start();
    }

    private void onMediaRead(byte[] media, long elapsedMs) {
        mCachedBytes = media.length;
        mTcpSpeed = media.length * 1000L / elapsedMs;
        boolean wav = media.length >= 44 && new String(media, 0, 4).equals("RIFF") && new String(media, 8, 4).equals("WAVE");
        if (wav) {
            ByteBuffer header = ByteBuffer.wrap(media).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = header.getInt(28);
            // Duration comes only from a WAV header's byte rate at offset 28. For example, 176400
            // sample bytes after the 44-byte header at 88200 bytes per second give 2000 ms. Other
            // media keep 0, while ijkplayer reads the duration from the decoded stream.
            mDuration = byteRate > 0 ? (media.length - 44) * 1000L / byteRate : 0;
        }
        if (mOnPlayerSelectListener != null
                && mOnPlayerSelectListener.onPlayerSelect(this, null, wav ? "audio/raw" : null, 0, 0) == 3) {
            // another player takes this media over
            return;
        }
        mPrepared = true;
        notifyOnPrepared();
    }

    private byte[] read() throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (mMediaDataSource != null) {
            byte[] all = new byte[(int) mMediaDataSource.getSize()];
            mMediaDataSource.readAt(0, all, 0, all.length);
            return all;
        }
        if (mDataSource.startsWith("http://") || mDataSource.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(mDataSource).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                int status = connection.getResponseCode();
                connection.disconnect();
                throw new HttpStatusException(status);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(mDataSource.startsWith("file://") ? Uri.parse(mDataSource).getPath() : mDataSource);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mClockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                public void run() {
                    // Rendering start is posted on the first start after prepare, not on a first
                    // decoded frame as in ijkplayer.
                    notifyOnInfo(3, 0); // MEDIA_INFO_VIDEO_RENDERING_START
                }
            });
        }
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying && mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - getCurrentPosition()));
        }
    }

    public void pause() {
        if (mPlaying) {
            mPositionBase = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void stop() {
        pause();
        mPrepared = false;
    }

    public void seekTo(long msec) {
        mPositionBase = mDuration > 0 ? Math.min(Math.max(0, msec), mDuration) : Math.max(0, msec);
        mClockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        mHandler.post(new Runnable() {
            public void run() {
                notifyOnSeekComplete();
            }
        });
    }

    public long getCurrentPosition() {
        long position = mPositionBase;
        if (mPlaying) {
            position += SystemClock.uptimeMillis() - mClockStart;
        }
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mPlaying = false;
        mRenderingStarted = false;
        mDataSource = null;
        mMediaDataSource = null;
        mDuration = 0;
        mPositionBase = 0;
    }

    public void release() {
        mReleased = true;
        reset();
        resetListeners();
    }

    /** Bytes per second the media was read at. */
    long getTcpSpeed() {
        // The method is package-private here, while ijkplayer's getTcpSpeed is public and reads
        // the speed from the native player.
        return mTcpSpeed;
    }

    /** The whole media is read at prepare, so all of it is cached. */
    long getCachedBytes() {
        return mCachedBytes;
    }

    long getCachedDuration() {
        return mDuration > 0 ? mDuration - getCurrentPosition() : 0;
    }

    /**
     * Screen-on, volume and wake-mode calls are ignored here, whereas ijkplayer applies them.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Always 0 here because nothing is decoded, while ijkplayer reports the decoded video size.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public int getAudioSessionId() {
        return 0;
    }

    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        return info;
    }

    public void setLogEnabled(boolean enable) {
    }

    public boolean isPlayable() {
        return true;
    }

    public void setAudioStreamType(int streamtype) {
    }

    public void setKeepInBackground(boolean keepInBackground) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    /**
     * Always empty here, while ijkplayer lists the media's tracks.
     */
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }
}
