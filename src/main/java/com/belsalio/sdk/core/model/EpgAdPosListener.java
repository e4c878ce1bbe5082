/*
 * Runs a timed schedule of small ad windows over the current screen for an EPG ad position. start
 * posts a tick to a Handler, and each tick reposts itself one second later. Each tick advances an
 * elapsed-time counter and compares it with the start time and length of the ads in
 * mAdPos.mediaInfoList. It then calls showAd, which adds a full-screen transparent window holding
 * an ADView, or hideAd, which removes it. The tick, showAd and hideAd share adView, layout,
 * adIndex and the two showing flags. setContext with an Activity and setCallback must come before
 * start, because showAd and the hide steps call both directly.
 */
package com.belsalio.sdk.core.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.util.AdJumper;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.ScreenInfo;
import com.belsalio.sdk.core.view.ADView;

/**
 * EPG内嵌小窗
 **/
public class EpgAdPosListener extends AdPosBaseListener {

    private WindowManager windowManager;
    private RelativeLayout layout;
    private Context context;
    /**
     * Elapsed milliseconds since start, raised by 1000 on every tick. The first tick runs at once,
     * so the first value compared is 1000, not 0.
     */
    private int currentTime = 0;
    private AdJumper skipper;
    private ADView adView = null;
    /**
     * Set by the first showAd call and never cleared in this class, so only one impression report
     * ("0") is sent per instance, for whichever ad showAd first receives.
     */
    private boolean reported = false;
    private AdRegister adRegister;
    private AdPosVisibilityCallback callback = null;
    /**
     * onShow fires when an ad window is really added; onHide fires only from the tick's hide
     * steps, not when the BACK key calls hideAd.
     */
    public interface AdPosVisibilityCallback {
        void onShow();
        void onHide();
    }

    public void setCallback(AdPosVisibilityCallback callback) {
        this.callback = callback;
    }

    private boolean windowAdded = false;
    private int adCount = 0;
    /**
     * Index of the next ad to schedule. showAd increments it only when it creates a view, so
     * while an ad is on screen it already points one past that ad.
     */
    private int adIndex;
    /**
     * True while the timed ad is on screen. The tick uses it with currentTime to choose between
     * show, keep, hide and skip.
     */
    private boolean isShowCurrentAd = false;
    /**
     * Marks that the current view belongs to the first ad, which is timed apart from the index
     * logic, so it can be hidden before the indexed ads are checked in the same tick.
     */
    private boolean isFirstAdShowing = false;

    public EpgAdPosListener(AdRegister adRegister) {
        this.adRegister = adRegister;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Posts the first tick with no delay; the loop continues until a branch stops posting or
     * hideAd drops the pending tick.
     */
    public void start() {
        handler.sendEmptyMessageDelayed(1000, 0);
    }

    /**
     * Only ACTION_DOWN is handled. BACK calls hideAd, which drops the pending tick and posts none,
     * so the whole schedule ends. CENTER or PLAY/PAUSE follows the ad's skip type through AdJumper
     * and sends a report with "1". Both keys are consumed; all other keys return false so they
     * pass on.
     */
    private void bindKeyListener(final View view, final MediaInfo mediaInfo) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                AdLogger.warn("onKey() , keyCode = " + keyCode + " , event = " + event.getAction());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hideAd();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        String skipType = mediaInfo.getSkiptype();
                        // An ad without a skip type still consumes the key, so the press does
                        // nothing instead of reaching the screen below.
                        if (TextUtils.isEmpty(skipType)) {
                            return true;
                        }
                        if (skipper == null) {
                            skipper = new AdJumper();
                        }
                        skipper.jump(EpgAdPosListener.class.getSimpleName(), context, mediaInfo, mediaInfo.getSkiptype());
                        AdReporter.getInstance().report(mediaInfo, adRegister, "1", "0", mAdPos.id);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // 使用Handler定时控制广告展示与隐藏
    private Handler handler = new Handler() {
        // The handler is built with no Looper argument, so it binds to the thread that constructs
        // the listener; that thread needs a Looper, and every tick, showAd and hideAd run there.
        // Only message 1000 is handled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    currentTime = currentTime + 1000;
                    if (mAdPos != null && mAdPos.mediaInfoList != null && mAdPos.mediaInfoList.size() > 0) {
                        if (mAdPos.mediaInfoList.get(0).getSource() != null) {
                            adCount = mAdPos.mediaInfoList.size();
                            AdLogger.debug("AdPosEPGListener , handleMessage() , ad size = " + adCount);
                            AdLogger.debug("AdPosEPGListener , handleMessage() , mCurrentTime = " + currentTime);
                            // Start times and lengths are whole seconds held as strings, and a
                            // non-numeric value makes Integer.valueOf throw. With the defaults of
                            // 5 and 10, the first ad is on screen for ticks 5000 through 15000 and
                            // is hidden at 16000.
                            String starttime = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getStarttime()) ? mAdPos.mediaInfoList.get(0).getStarttime() : "5";
                            int firstAdStartTime = Integer.valueOf(starttime) * 1000;
                            if (currentTime < firstAdStartTime) {// 第一个广告展示时间还没到
                                isShowCurrentAd = false;
                                AdLogger.debug("AdPosEPGListener , handleMessage() , mCurrentTime = " + currentTime + " , firstAdStartTime = " + firstAdStartTime);
                                handler.sendEmptyMessageDelayed(1000, 1000);
                                break;
                            }
                            String first_length = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getLength()) ? mAdPos.mediaInfoList.get(0).getLength() : "10";
                            int firstAdLength = Integer.valueOf(first_length) * 1000;
                            // The window is inclusive at both ends, so showAd is called on every
                            // tick inside it; after the first call it returns at once because
                            // adView is set.
                            if (currentTime >= firstAdStartTime && currentTime <= firstAdStartTime + firstAdLength) {// 在第一个广告的展示时间段内
                                showAd(mAdPos.mediaInfoList.get(0));
                                isShowCurrentAd = true;
                                isFirstAdShowing = true;
                                handler.sendEmptyMessageDelayed(1000, 1000);
                                break;
                            }
                            // hideAd only tears the view down while isShowCurrentAd is true, so
                            // the flags are cleared after the call, not before.
                            if (isFirstAdShowing && currentTime > firstAdStartTime + firstAdLength) {// 第一个广告隐藏
                                AdLogger.warn("AdPosEPGListener , firstAd hideAd() , mCurrentAdIndex = " + (adIndex - 1));
                                callback.onHide();
                                hideAd();
                                isFirstAdShowing = false;
                                isShowCurrentAd = false;
                            }
                            // Indexed ads are reached only after the first ad's window. Example
                            // with two ads, the second starting at 20 for 10: at 16000 adIndex is
                            // 1 and no view is up, so curIndex is 1 and 16000 < 20000 just waits.
                            if (adIndex <= adCount) {
                                // Because showAd has already advanced the index while a view is
                                // up, and adIndex equals adCount after the last ad, stepping back
                                // keeps get(curIndex) on the ad being timed.
                                int curIndex = (adView != null || adIndex == adCount) ? adIndex - 1 : adIndex;  // 索引越界时回退到最后一个广告
                                // Here a missing start defaults to 0, not 5 as for the first ad.
                                String starttime_ = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(curIndex).getStarttime()) ? mAdPos.mediaInfoList.get(curIndex).getStarttime() : "0";
                                int nextAdStartTime = Integer.valueOf(starttime_) * 1000;
                                String length = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(curIndex).getLength()) ? mAdPos.mediaInfoList.get(curIndex).getLength() : "10";
                                int length_ = Integer.valueOf(length) * 1000;
                                AdLogger.debug("AdPosEPGListener , mCurrentTime = " + currentTime + " , nextAdStartTime = " + nextAdStartTime + " , isShowCurrentAd = " + isShowCurrentAd);
                                if (currentTime < nextAdStartTime) {// 广告时间还没到
                                    isShowCurrentAd = false;
                                    handler.sendEmptyMessageDelayed(1000, 1000);
                                }else if (isShowCurrentAd == false && currentTime > nextAdStartTime) {// 说明展示时间已过，直接跳过，广告索引后移
                                    adIndex = curIndex + 1;
                                    isShowCurrentAd = false;
                                    // When the skipped ad was the last one, no tick is posted,
                                    // which ends the loop.
                                    if(adIndex == adCount){ // 最后一个
                                        if (handler != null) {
                                            if (handler.hasMessages(1000)) {
                                                handler.removeMessages(1000);
                                                context = null;
                                            }
                                        }
                                    }else{
                                        handler.sendEmptyMessageDelayed(1000, 1000);
                                    }
                                }else if (isShowCurrentAd == false && currentTime == nextAdStartTime) {// 当前广告开始显示
                                    // Continuing the example, the second ad shows at 20000 and
                                    // showAd raises adIndex to 2. Later ticks get curIndex 1 again
                                    // through the adView check.
                                    showAd(mAdPos.mediaInfoList.get(curIndex));
                                    isShowCurrentAd = true;
                                    handler.sendEmptyMessageDelayed(1000, 1000);
                                }else if (isShowCurrentAd == true && currentTime > nextAdStartTime && currentTime <= nextAdStartTime + length_) {// 当前广告正在展示，继续下一次轮询
                                    // adView is set, so this showAd call returns at once without
                                    // reporting, and the tick only reposts.
                                    showAd(mAdPos.mediaInfoList.get(curIndex));
                                    isShowCurrentAd = true;
                                    handler.sendEmptyMessageDelayed(1000, 1000);
                                }else if (isShowCurrentAd == true && currentTime > nextAdStartTime + length_) {// 如果到了隐藏的时间点，隐藏广告，继续下一次轮询
                                    // With length 10, the second ad is hidden at 31000, the first
                                    // tick past 30000.
                                    AdLogger.warn("AdPosEPGListener , hideAd() , mCurrentAdIndex = " + adIndex);
                                    callback.onHide();
                                    hideAd();
                                    isShowCurrentAd = false;
                                    // curIndex is the ad being hidden. If it is the last one,
                                    // no further tick is posted.
                                    if(curIndex+1 == adCount){ // 最后一个
                                        if (handler != null) {
                                            if (handler.hasMessages(1000)) {
                                                handler.removeMessages(1000);
                                                context = null;
                                            }
                                        }
                                    }else if(curIndex+1 < adCount){
                                        handler.sendEmptyMessageDelayed(1000, 1000);
                                    }
                                }
                            } else {// 如果所有广告都展示完了
                                if (handler != null) {
                                    if (handler.hasMessages(1000)) {
                                        handler.removeMessages(1000);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns at once while a view exists, so only one window is up at a time. An ad with an empty
     * source creates nothing and leaves adIndex unchanged, but it can still send the impression
     * report below.
     */
    private void showAd(final MediaInfo mediaInfo) {
        if (adView != null) {
            return;
        }
        AdLogger.warn("AdPosEPGListener , showAd() , amid = " + mediaInfo.getAmid());
        if (!TextUtils.isEmpty(mediaInfo.getSource())) {
            adIndex++;
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // context must be an Activity, since it is cast below to check isFinishing.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 设置window type
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            // 设置图片格式，效果为背景透明
            wmParams.format = PixelFormat.RGBA_8888;
            // 调整悬浮窗显示的停靠位置为左侧置顶
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 以屏幕左上角为原点，设置x、y初始值
            wmParams.x = 0;
            wmParams.y = 0;
            // 设置悬浮窗口长宽数据
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(relativeLayoutParams);
            adView = new ADView(context);
            // 获得广告宽/高/位置
            String width = !TextUtils.isEmpty(mediaInfo.getWidth()) ? mediaInfo.getWidth() : "0";
            String height = !TextUtils.isEmpty(mediaInfo.getHeight()) ? mediaInfo.getHeight() : "0";
            String mediaPos = !TextUtils.isEmpty(mediaInfo.getMediapos()) ? mediaInfo.getMediapos() : "7";
            int real_width = 0, real_height = 0;
            // A missing or zero width or height falls back to 400x240 before ScreenInfo scales it.
            // A missing mediapos becomes 7 and is passed to setSudokuParams as is.
            if (Integer.valueOf(width) == 0 || Integer.valueOf(height) == 0) {
                real_width = ScreenInfo.getInstance().getScaledWidth(400);
                real_height = ScreenInfo.getInstance().getScaledHeight(240);
            } else {
                real_width = ScreenInfo.getInstance().getScaledWidth(Integer.valueOf(width));
                real_height = ScreenInfo.getInstance().getScaledHeight(Integer.valueOf(height));
            }
            RelativeLayout.LayoutParams adViewPramas = new RelativeLayout.LayoutParams(real_width, real_height);
            adViewPramas = adView.setSudokuParams(Integer.valueOf(mediaPos), adViewPramas);
            adView.setLayoutParams(adViewPramas);
            adView.setAdMedia(mediaInfo);
            layout.addView(adView);
            // FLAG_NOT_FOCUSABLE is not set, so the window can take key focus for the layout's key
            // listener; FLAG_ALT_FOCUSABLE_IM keeps it from interacting with the input method.
            wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            // 获取控件的焦点
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
            // 跳转事件
            bindKeyListener(layout, mediaInfo);
            // If the activity is finishing, no window is added. adView stays set, however, so
            // later showAd calls still return early. windowAdded lets hideAd remove only a
            // window that was really added.
            if (((Activity) context).isFinishing() == false) {
                windowManager.addView(layout, wmParams);
                windowAdded = true;
                AdLogger.info("AdPosEPGListener ADView MeasuredWidth = " + adView.getMeasuredWidth() + " , MeasuredHeight = " + adView.getMeasuredHeight());
                AdLogger.info("AdPosEPGListener ADView width = " + adView.getWidth() + " , height = " + adView.getHeight());
                callback.onShow();
            } else {
                windowAdded = false;
            }
        }
        if (!reported) {
            reported = true;
            AdReporter.getInstance().report(mediaInfo, adRegister, "0", "0", mAdPos.id);
        }
    }

    /**
     * Always drops the pending tick, even when nothing is torn down, so the schedule goes on only
     * if the caller posts a tick again, as the tick's hide steps do. The window is released only
     * while isShowCurrentAd is true. All three references are then nulled so showAd can build a
     * new window.
     */
    public void hideAd() {
        AdLogger.debug("AdPosEPGListener , hideAd()");
        if (handler != null) {
            if (handler.hasMessages(1000)) {
                handler.removeMessages(1000);
            }
        }
        if (adView != null) {
            if (layout != null) {
                if (isShowCurrentAd) {
                    isShowCurrentAd = false;
                    adView.setVisibility(View.GONE);
                    adView.stopAd();
                    layout.removeView(adView);
                    if (windowAdded) {
                        windowManager.removeView(layout);
                    }
                    windowManager = null;
                    layout = null;
                    adView = null;
                }
            }
        }
    }
}
