/*
 * Builds a full-size or grid-placed ad frame with a picture and a count-down badge, and runs the
 * count once the view reaches the window. setData must come before attaching, because it sets
 * remaining and the pictures. onAttachedToWindow reports the showing and schedules tick, which
 * lowers the count each second and tells the listener through onTick and finally onFinish.
 * Detaching, or calling stopTask, removes the pending tick, which stops the count.
 */
package com.belsalio.sdk.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.util2.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture ad shown for a number of seconds (the loading and exit ads): the picture, an optional
 * inner picture and text, and a count-down. Once on screen it reports its showing, ticks each
 * second and ends when the count reaches 0.
 */
public class EpgExitView extends RelativeLayout {

    /**
     * The view's timer events. Callers implement one set of names: onTick/onFinish/onReport, or
     * the older getCurrentTime/RemoveView/success, which the first set hands on to.
     */
    public interface EpgExitTimerListener {
        /**
         * These defaults form a chain: a caller that overrides only getCurrentTime, RemoveView or
         * success still gets called, while one that overrides onTick, onFinish or onReport
         * replaces the chain.
         */
        default void onTick(int second) {
            getCurrentTime(second);
        }

        default void onFinish() {
            RemoveView();
        }

        default void onReport() {
            success();
        }

        default void getCurrentTime(int second) {
        }

        default void RemoveView() {
        }

        default void success() {
        }
    }

    private final SimpleDraweeView image;
    private final TextView countdown;
    private EpgExitTimerListener listener;
    private int remaining;
    private boolean started;

    /**
     * Example with length 3: the badge shows 3 on attach, then 2 with onTick(2) after one second,
     * 1 with onTick(1) after two, and 0 with onFinish after three; no further tick is posted after
     * finishing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            // Using <= rather than == also ends the count when remaining starts at 0, as it does
            // if setData was never called.
            if (remaining <= 0) {
                countdown.setText("0");
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                countdown.setText(String.valueOf(remaining));
                if (listener != null) {
                    listener.onTick(remaining);
                }
                postDelayed(this, 1000);
            }
        }
    };

    /** Fills the parent; the count-down stands marginDp in from the top right corner. */
    public EpgExitView(ViewGroup parent, Context context, int marginDp) {
        // Grid position 0 is outside 1..9, so gridRules adds no rules and the view fills its
        // parent from the top left.
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, true);
        LayoutParams params = (LayoutParams) countdown.getLayoutParams();
        // marginDp is turned into pixels for this screen; for example, 20 dp at density 2 gives 40
        // px for both the top and right margins.
        params.topMargin = params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginDp, context.getResources().getDisplayMetrics());
    }

    /** width x height at grid cell mediaPos (1..9) of a RelativeLayout parent; showTimer shows the count-down. */
    public EpgExitView(Context context, int width, int height, int mediaPos, boolean showTimer) {
        super(context);
        setLayoutParams(ADView.gridRules(mediaPos, new LayoutParams(width, height)));
        setBackgroundColor(Color.BLACK);
        image = new SimpleDraweeView(context);
        image.setId(1);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdown = new TextView(context);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(0x99000000);
        countdown.setPadding(16, 4, 16, 4);
        countdown.setVisibility(showTimer ? VISIBLE : GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(countdown, params);
    }

    public void setOnTimerTextListener(EpgExitTimerListener listener) {
        this.listener = listener;
    }

    public void setData(String innerContent, String source, int length, int innerMediaPos,
                        String innerSource, String namePos, AdPos adPos) {
        // A length of 0 or less still shows the ad for one second.
        remaining = Math.max(length, 1);
        countdown.setText(String.valueOf(remaining));
        if (!TextUtils.isEmpty(source)) {
            FrescoImageLoader.loadUrl(source, image);
        }
        if (!TextUtils.isEmpty(innerSource)) {
            SimpleDraweeView inner = new SimpleDraweeView(getContext());
            // The inner picture is a fixed 180x180 px, placed at its own grid cell inside this
            // view.
            addView(inner, ADView.gridRules(innerMediaPos, new LayoutParams(180, 180)));
            FrescoImageLoader.loadUrl(innerSource, inner);
        }
        if (!TextUtils.isEmpty(innerContent)) {
            TextView text = new TextView(getContext());
            text.setText(innerContent);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0x99000000);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // namePos "11" puts the text at the top; any other value puts it at the bottom.
            params.addRule("11".equals(namePos) ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView(text, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // started makes the report and the count happen on the first attach only; after a detach
        // removes the tick, a later attach neither reports again nor restarts the count.
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onReport();
            }
            postDelayed(tick, 1000);
        }
    }

    public void stopTask() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTask();
        super.onDetachedFromWindow();
    }
}
