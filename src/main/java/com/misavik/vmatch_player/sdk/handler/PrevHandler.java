/*
 * Plays a list of pre-roll ad materials, images or videos, one after another inside a
 * caller-supplied root view, with a countdown label in the top-right corner. All the work runs as
 * messages on one Handler. Code 1 sets up the shared views and the countdown. Code 4 moves to the
 * next material and picks 2 (image) or 3 (video) by its type, and code 5 removes everything and
 * reports to the callback. A second Handler receives the countdown ticks and rewrites the label.
 * The root view, materials and callback must be set before code 1 is sent through sendDelayed, and
 * code 1 must come first because it creates the container and label that the other codes reuse.
 */
package com.misavik.vmatch_player.sdk.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.vmatch_player.sdk.bean.PrevBean;
import com.misavik.vmatch_player.sdk.callback.PrevCallBack;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.timer.HandlerCountdownTimer;
import com.misavik.vmatch_player.sdk.timer.MessageCountdownTimer;
import com.misavik.vmatch_player.sdk.widget.ijkplayer.IjkVideoView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.List;

import okhttp3.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @describe 前贴广告：展示类
 */

public class PrevHandler {

    /**
     * Receives the ad container; message 1 also gives this view match-parent layout parameters, so
     * it must be set before that message runs.
     */
    private ViewGroup rootView;
    /**
     * Played in list order; each entry's time, in seconds, sets how long an image stays and is
     * added to the total countdown.
     */
    private List<PrevBean.DataBean.Prev.MaterielBean> materials;
    private PrevCallBack callBack;
    /**
     * Overwritten by every sendDelayed call, so it only ever holds the most recently queued
     * message.
     */
    private Message message;
    private Handler handler;
    private Context context;
    //容器
    private RelativeLayout container;
    private ImageView imageView;
    private IjkVideoView videoView;
    //倒计时、标签
    private Handler countdownHandler;
    private HandlerCountdownTimer countDownTimer;
    private TextView countdownText;
    private RelativeLayout.LayoutParams labelParams;
    //数据角标、私有对象
    private int index = -1;
    /**
     * Set to this instance in init and cleared in message 5; no other shown code reads it.
     */
    private PrevHandler self;

    /**
     * Both Handlers are built with the no-argument constructor, which binds them to the Looper of
     * the calling thread; construct this on a thread that has one, normally the main thread,
     * because every message touches views.
     */
    public PrevHandler(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        self = this;
        message = new Message();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //初始化
                    case 1:
                        // The total countdown is the sum of all material times; for example, times
                        // 5 and 15 give 20, so the timer runs 20000 ms and ticks every 1000 ms. An
                        // empty list gives 0 here, and message 4 then goes straight to teardown.
                        int duration = 0;
                        for (PrevBean.DataBean.Prev.MaterielBean material : materials) {
                            duration += material.getTime();
                        }
                        countDownTimer = new MessageCountdownTimer(duration * 1000, 1 * 1000, countdownHandler);
                        countDownTimer.start();

                        countdownText = new TextView(context);
                        countdownText.setBackgroundColor(Color.parseColor("#55000000"));
                        countdownText.setTextColor(Color.parseColor("#FFFFFF"));
                        countdownText.setTextSize(15);

                        // One 10 dp value, converted to pixels for this screen, serves as the
                        // label's padding and as its top and right margins.
                        int margin = CommonUtils.dpToPx(context, 10);
                        countdownText.setPadding(margin, margin, margin, margin);

                        labelParams = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        labelParams.topMargin = margin;
                        labelParams.rightMargin = margin;
                        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                        // These match-parent params are applied to rootView itself; the container
                        // gets its size later, when it is added.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        container = new RelativeLayout(context);
                        rootView.setLayoutParams(params);
                        // Starting with message 4 rather than loading directly lets the shared
                        // advance step choose by the first material's type.
                        sendDelayed(4, 0);
                        break;
                    //加载图片
                    case 2:
                        // A new ImageView is made for each image material; message 4 has already
                        // emptied the container of the previous one.
                        imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // The download is asynchronous, and the views below are attached at once,
                        // so the label and an empty image show until the bitmap arrives.
                        OkHttpUtils
                                .get()
                                .url(materials.get(index).getUrl())
                                .build()
                                .execute(new BitmapCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failed image ends the whole sequence: onFailure is
                                        // reported here, and message 5 then also reports success
                                        // and completion.
                                        callBack.onFailure(0, "图片加载失败");
                                        sendDelayed(5, 0);
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(Bitmap response, int id) {
                                        showBitmap(response, id);
                                    }

                                    public void showBitmap(Bitmap bitmap, int id) {
                                        int width = bitmap.getWidth();
                                        imageView.setImageBitmap(bitmap);
                                        // The next material is scheduled only after the bitmap is
                                        // shown, so the image stays for its own time; for example,
                                        // time 5 queues message 4 after 5000 ms. This class queues
                                        // no other message 4 meanwhile, so index still points at
                                        // this material.
                                        sendDelayed(4, materials.get(index).getTime() * 1000);
                                    }
                                });

                        // countdownText is reused for every material, which is why message 4 must
                        // detach it before it is added here again; addView throws if the child
                        // already has a parent.
                        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(countdownText, labelParams);
                        rootView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    //加载视频
                    case 3:
                        // A video advances on playback completion, so its time on screen follows
                        // the clip length, not its time field; that field only counts toward the
                        // total countdown.
                        videoView = new IjkVideoView(context);
                        videoView.setVideoURI(Uri.parse(materials.get(index).getUrl()));
                        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer iMediaPlayer) {
                                videoView.start();
                            }
                        });
                        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(IMediaPlayer iMediaPlayer) {
                                sendDelayed(4, 0);
                            }

                        });
                        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                                callBack.onFailure(0, "视频加载失败");
                                sendDelayed(5, 0);
                                // Returning true marks the error as handled by this listener,
                                // after the failure has been reported and teardown queued.
                                return true;
                            }
                        });
                        container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(countdownText, labelParams);
                        rootView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    //改变资源
                    case 4:
                        // Runs once at start and again after each material finishes.
                        index++;
                        if (index < materials.size()) {

                            // The container is detached from rootView and then emptied (the
                            // label's parent is the container), so the chosen case can build a
                            // fresh view and re-add both without an already-has-a-parent error.
                            ViewGroup containerP = ((ViewGroup) container.getParent());
                            if (!CommonUtils.isNull(containerP)) {
                                containerP.removeView(container);
                            }

                            ViewGroup textP = ((ViewGroup) countdownText.getParent());
                            if (!CommonUtils.isNull(containerP)) {
                                textP.removeAllViews();
                            }

                            rootView.recomputeViewAttributes(container);

                            // Only these two exact type strings are handled. Any other type
                            // is skipped, and the next material is selected.
                            switch (materials.get(index).getType()) {
                                case "image/jpeg":
                                    sendDelayed(2, 0);
                                    break;
                                case "video/mpeg":
                                    sendDelayed(3, 0);
                                    break;
                                default:
                                    sendDelayed(4, 0);
                                    break;
                            }
                        } else {
                            // Past the last material, or with an empty list, teardown comes next.
                            sendDelayed(5, 0);
                        }
                        break;
                    //完成事务
                    case 5:
                        // Teardown removes the container, cancels the countdown so no more ticks
                        // arrive, pauses any video and drops the view references.
                        rootView.removeView(container);
                        if (!CommonUtils.isNull(countDownTimer)) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (!CommonUtils.isNull(imageView)) {
                            imageView = null;
                        }
                        if (!CommonUtils.isNull(videoView)) {
                            videoView.pause();
                            videoView = null;
                        }
                        if (!CommonUtils.isNull(self)) {
                            self = null;
                        }
                        // Reached both after the last material and after any load error, so
                        // callers always receive onSuccess and onComplete, in the error case right
                        // after onFailure.
                        callBack.onSuccess(2, "展示前贴广告完成");
                        callBack.onComplete();
                        CallerLogger.log("前贴广告：清理对象");
                        break;
                }
            }
        };

        //处理倒计时
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Each tick carries the remaining time in msg.obj as the text of a long.
                        // The formatDuration result must be a plain integer string, or parseInt
                        // throws. Values under 10 get two spaces on each side of the number and
                        // others one; for example, 7 and 12 are both shown with their padding.
                        int duration = Integer.parseInt(CommonUtils.formatDuration(Long.parseLong(msg.obj.toString())));
                        if (duration < 10) {
                            countdownText.setText("广告  " + duration + "  秒");
                        } else {
                            countdownText.setText("广告 " + duration + " 秒");
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each setter stores its value and returns this for chaining; none of them checks for null, so
     * a missing value only shows up as an exception inside a later message.
     */
    public PrevHandler setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public PrevHandler setMaterials(List<PrevBean.DataBean.Prev.MaterielBean> materials) {
        this.materials = materials;
        return this;
    }

    public PrevHandler setCallBack(PrevCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * A fresh Message is obtained from the handler each time, since a Message that is already
     * queued cannot be sent again. Even a delay of 0 posts it, so it runs after the current
     * message returns. The method is public, and callers start the sequence with code 1.
     */
    public PrevHandler sendDelayed(int what, int delayMillis) {
        message = handler.obtainMessage(what);
        handler.sendMessageDelayed(message, delayMillis);
        return this;
    }
}
