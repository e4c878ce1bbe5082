/*
 * Stand-in for ijkplayer's AndroidMediaPlayer (ijkplayer is not served): the IMediaPlayer face over the
 * platform's android.media.MediaPlayer, with the members the project's files call.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private final MediaPlayer mInternalMediaPlayer = new MediaPlayer();
    private String mDataSource;

    public AndroidMediaPlayer() {
        mInternalMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                notifyOnPrepared();
            }
        });
        mInternalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                notifyOnCompletion();
            }
        });
        mInternalMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                notifyOnBufferingUpdate(percent);
            }
        });
        mInternalMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer mp) {
                notifyOnSeekComplete();
            }
        });
        mInternalMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                notifyOnVideoSizeChanged(width, height, 1, 1);
            }
        });
        mInternalMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return notifyOnError(what, extra);
            }
        });
        mInternalMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return notifyOnInfo(what, extra);
            }
        });
    }

    public void setDisplay(SurfaceHolder sh) {
        mInternalMediaPlayer.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }

    /** The platform's IOException is handed on as IllegalArgumentException: the source can't be opened. */
    public void setDataSource(Context context, Uri uri) {
        try {
            mInternalMediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        mDataSource = uri.toString();
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mInternalMediaPlayer.setDataSource(context, uri, headers);
        mDataSource = uri.toString();
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        mInternalMediaPlayer.setDataSource(fd);
    }

    public void setDataSource(String path) throws IOException {
        mInternalMediaPlayer.setDataSource(path);
        mDataSource = path;
    }

    public void setDataSource(final IMediaDataSource mediaDataSource) {
        mInternalMediaPlayer.setDataSource(new MediaDataSource() {
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return mediaDataSource.readAt(position, buffer, offset, size);
            }

            public long getSize() throws IOException {
                return mediaDataSource.getSize();
            }

            public void close() throws IOException {
                mediaDataSource.close();
            }
        });
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
    }

    public void start() {
        mInternalMediaPlayer.start();
    }

    public void stop() {
        mInternalMediaPlayer.stop();
    }

    public void pause() {
        mInternalMediaPlayer.pause();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public boolean isPlaying() {
        return mInternalMediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        mInternalMediaPlayer.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mInternalMediaPlayer.getDuration();
    }

    public void release() {
        mInternalMediaPlayer.release();
        resetListeners();
    }

    public void reset() {
        mInternalMediaPlayer.reset();
        mDataSource = null;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public int getAudioSessionId() {
        return mInternalMediaPlayer.getAudioSessionId();
    }

    /**
     * Only the player name is filled here, whereas ijkplayer's AndroidMediaPlayer fills the video
     * and audio decoder fields of one shared MediaInfo.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "android";
        return info;
    }

    public void setLogEnabled(boolean enable) {
    }

    public boolean isPlayable() {
        return true;
    }

    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    public void setKeepInBackground(boolean keepInBackground) {
    }

    public void setWakeMode(Context context, int mode) {
        mInternalMediaPlayer.setWakeMode(context, mode);
    }

    public void setLooping(boolean looping) {
        mInternalMediaPlayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = mInternalMediaPlayer.getTrackInfo();
        ITrackInfo[] result = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            final MediaPlayer.TrackInfo track = tracks[i];
            result[i] = new ITrackInfo() {
                public int getTrackType() {
                    return track.getTrackType();
                }

                public String getLanguage() {
                    return track.getLanguage();
                }
            };
        }
        return result;
    }
}
