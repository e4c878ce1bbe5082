/*
 * Plays a URL on a SurfaceView through Android's MediaPlayer and draws overlays on top.
 * surfaceCreated builds the player, attaches the listeners, shows loading and registers with
 * EventBus. playerVideo then resets the player, sets the source and calls prepareAsync, and
 * onPrepared starts playback and sizes the surface to the video's aspect ratio. MediaPlayer
 * buffering info switches the loading overlay, whose speed text is driven by VideoViewPresenter
 * between loading and loadOver. NetChangeEvent posts show or hide the error layout, and
 * surfaceDestroyed unregisters and releases the player.
 */
package com.selnolix.mirono.video.widget.VideoView.View;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.broadcast.bean.NetChangeEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.SCALE_TYPE;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.VideoView.presenter.VideoViewPresenter;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video surface that owns a MediaPlayer, shows loading, speed and error overlays, and forwards
 * player events to OnPlayCallBack. The player exists only between surfaceCreated and
 * surfaceDestroyed, so the playback methods below throw NullPointerException outside that time.
 */
public class KVVideoView extends FrameLayout implements IView,
        SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener {

    private final static String TAG = "SelnolixMirono - KVVideoView";

    private Context context;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    /**
     * Built in init with this view as its IView. loading starts its speed sampling, loadOver stops
     * it, and onUpdateNetSpeed displays the values.
     */
    private VideoViewPresenter presenter;

    private AVLoadingIndicatorView loadingView;
    private TextView netTextView;
    private TextView videoTitle;
    /**
     * Set only in onPrepared, so both stay 0 until the first video has been prepared.
     */
    private int videoOriginalHeight; //视频画面高
    private int videoOriginalWidth;//视频画面宽
    private OnPlayCallBack playCallBack;
    private RelativeLayout videoErrorLayout;
    private TextView videoErrorText;
    private Button errorRefreshBtn;

    public KVVideoView(Context context) {
        this(context, null);
    }

    public KVVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KVVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    private void init() {
        View view = inflate(context, R.layout.video_view, this);
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loading);
        netTextView = (TextView) view.findViewById(R.id.net_speed);
        videoTitle = (TextView) view.findViewById(R.id.video_title);
        videoErrorLayout = (RelativeLayout) view.findViewById(R.id.video_error_root);
        videoErrorText = (TextView) view.findViewById(R.id.video_error_msg);
        errorRefreshBtn = (Button) view.findViewById(R.id.exit_video);
        presenter = new VideoViewPresenter(this);
        // Registering the callback ties the player's life to the surface: surfaceCreated builds it
        // and surfaceDestroyed releases it.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    public void setOnPlayCallBack(OnPlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }

    public int getDuration() {

        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * s is a position in milliseconds; when the seek finishes, onSeekComplete passes it on to the
     * callback.
     */
    public void seek(int s) {
        mediaPlayer.seekTo(s);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void resume() {

        mediaPlayer.start();
    }

    public void set16to9Size() {
        setSurfaceViewMaxSize(16, 9);
    }

    public void set4to3Size() {
        setSurfaceViewMaxSize(4, 3);
    }

    /**
     * Cross-multiplies instead of dividing so no rounding enters, testing 16:9, then 4:3, then the
     * video's own ratio. A 1920x1080 surface gives 1920*9 == 1080*16 and reports _16_9 even when
     * the video is also 16:9. A 0x0 surface matches the first test. Before onPrepared the stored
     * video size is 0, so any size that fails the first two tests reports _ORIGINAL.
     */
    public SCALE_TYPE getScaleType() {
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();
        KLog.d(TAG, "set4to3Size " + surfaceWidth + " x " + surfaceHeight);
        SCALE_TYPE scaleType = SCALE_TYPE.UNKONOW;
        if(surfaceWidth * 9 == surfaceHeight * 16) {
            scaleType = SCALE_TYPE._16_9;
        } else if(surfaceWidth * 3 == surfaceHeight * 4) {
            scaleType = SCALE_TYPE._4_3;
        } else if(videoOriginalHeight * surfaceWidth == videoOriginalWidth * surfaceHeight) {
            scaleType = SCALE_TYPE._ORIGINAL;
        }

        return scaleType;
    }

    /**
     * Fits the largest w_ratio:h_ratio rectangle inside the display and fixes the surface buffer
     * to it, shrinking only the side that is too long. On a 1920x1080 display, 4:3 gives 1920*3 >
     * 1080*4, so width becomes 4*1080/3 = 1440. On a 1280x1024 display, 16:9 gives height
     * 9*1280/16 = 720. The int cast drops fractions. onPrepared passes the video's pixel size as
     * the ratio, and a 0x0 video makes both products 0 and takes the full display.
     */
    private void setSurfaceViewMaxSize(int w_ratio, int h_ratio) {
        WindowManager wm = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if(width * h_ratio == height * w_ratio) {
            surfaceView.getHolder().setFixedSize(width, height);
        } else if(width * h_ratio > height * w_ratio) {
            width = (int)((float)(w_ratio * height) / h_ratio);
            surfaceView.getHolder().setFixedSize(width, height);
        } else {
            height = (int)((float)(h_ratio * width) / w_ratio);
            surfaceView.getHolder().setFixedSize(width, height);
        }
    }

    /**
     * Uses the size stored by the last onPrepared, so the buffer matches the video's pixels rather
     * than the screen.
     */
    public void setOriginalSize() {
        surfaceView.getHolder().setFixedSize(videoOriginalWidth, videoOriginalHeight);
    }

    /**
     * A new player is made for each surface and attached to surfaceHolder, with this view as every
     * listener. loading() shows the overlay before any URL is given. The overlay stays until
     * loadOver runs from onPrepared, from buffering end or from a playerVideo failure. The
     * EventBus registration made here is undone in surfaceDestroyed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        KLog.d(TAG, "surfaceCreated");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

        loading();

        EventBus.getDefault().register(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KLog.d(TAG, "surfaceChanged");
    }

    /**
     * Releases and nulls the player, so playback ends with the surface and playerVideo must be
     * called again after the next surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KLog.d(TAG, "surfaceDestroyed");
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the views can be changed
     * directly. A restored connection hides the whole error layout, including any message from
     * showErrorTip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if(event.isNetOk()) {
            videoErrorLayout.setVisibility(GONE);
        } else {
            videoErrorLayout.setVisibility(VISIBLE);
            errorRefreshBtn.setVisibility(GONE);
            videoErrorText.setText("网络断开啦，请检查网络是否连接！");
        }
    }

    /**
     * isRestart decides whether errorRefreshBtn is shown along with the message.
     */
    public void showErrorTip(String msg, boolean isRestart) {
        videoErrorLayout.setVisibility(VISIBLE);
        videoErrorText.setText(msg);
        if(isRestart) {
            errorRefreshBtn.setVisibility(VISIBLE);
        } else {
            errorRefreshBtn.setVisibility(GONE);
        }
    }

    /**
     * reset returns the player to idle so setDataSource is allowed, and prepareAsync leads to
     * onPrepared or onError. Exceptions are logged, the loading overlay is hidden and the
     * callback's onError is told.
     */
    public void playerVideo(String url, String title) {
        KLog.d(TAG, "playerVideo: " + url);

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            // The title overlay and speed sampling start before the source is set, so they cover
            // the whole preparation.
            loading(title);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            KLog.d(TAG, "playerVideo exception " + e.getMessage());
            e.printStackTrace();
            loadOver();
            if(playCallBack != null) {
                // Setup failures reach the callback as MEDIA_ERROR_UNKNOWN with extra 0, on the
                // same path as player errors.
                playCallBack.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        KLog.d(TAG, "onPrepared ");

        // Playback starts as soon as preparation ends, and then the surface is resized to the
        // video's own aspect ratio.
        mp.start();
        loadOver();
        videoOriginalWidth = mp.getVideoWidth();//视频画面宽
        videoOriginalHeight = mp.getVideoHeight();//视频画面高
        setSurfaceViewMaxSize(videoOriginalWidth, videoOriginalHeight);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.d(TAG, "onError " + what + " " + extra);
        if(playCallBack != null) {
            playCallBack.onError(what, extra);
        }
        // Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion and
        // the callback receives onError followed by onCompletion.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        KLog.d(TAG, "onBufferingUpdate " + percent);
        if(playCallBack != null) {
            playCallBack.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        KLog.d(TAG, "onInfo " + what + " " + extra);
        if(playCallBack != null) {
            playCallBack.onInfo(what, extra);
        }

        // Buffering start and end switch the loading overlay and speed sampling on and off, during
        // playback as well as at the start.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadOver();
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        KLog.d(TAG, "onCompletion ");
        if(playCallBack != null) {
            playCallBack.onCompletion();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        KLog.d(TAG, "onSeekComplete ");
        if(playCallBack != null) {
            playCallBack.onSeekComplete();
        }
    }

    /**
     * Same as loading(String) but hides the title; used on surface creation and at buffering
     * start.
     */
    private void loading() {
        videoTitle.setVisibility(GONE);
        loadingView.show();
        netTextView.setVisibility(VISIBLE);
        presenter.computeNetSpeed();
    }

    private void loading(String title) {
        videoTitle.setVisibility(VISIBLE);
        videoTitle.setText(title);
        loadingView.show();
        netTextView.setVisibility(VISIBLE);
        presenter.computeNetSpeed();
    }

    /**
     * Stops the sampling that loading started; until this runs, the presenter keeps computing
     * speed.
     */
    public void loadOver() {
        videoTitle.setVisibility(GONE);
        loadingView.hide();
        netTextView.setVisibility(GONE);
        presenter.stopComputeNetSpeed();
    }

    @Override
    public void onUpdateNetSpeed(long speed) {

        // Formatter.formatFileSize renders the value with file-size units such as kB or MB.
        String name = Formatter.formatFileSize(context, speed);
        netTextView.setText("当前下载速度: " + name);
    }

    /**
     * Each method is called only when a callback has been set, and onError also carries
     * playerVideo setup failures.
     */
    public interface OnPlayCallBack {
        void onError(int what, int extra);

        void onBufferingUpdate(int percent);

        void onInfo(int what, int extra);

        void onCompletion();

        void onSeekComplete();
    }
}
