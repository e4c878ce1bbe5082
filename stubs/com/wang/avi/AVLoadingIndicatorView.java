/*
 * Stand-in for AVLoadingIndicatorView's com.wang.avi.AVLoadingIndicatorView (the library is not served), written
 * from the project's callers: a busy indicator, a ring of dots whose bright spot turns while the view is shown.
 * show()/hide() switch it at once, smoothToShow()/smoothToHide() fade it in and out.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private static final long TURN_MILLIS = 1000;
    private static final long FADE_MILLIS = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes reach only the View constructor. The library's indicatorName and indicatorColor
     * are not read here, so this stub always draws the same white ring of dots.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Shows at once, whereas the library delays showing briefly and keeps the view up for a
     * minimum time before hiding.
     */
    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                setAlpha(1f);
            }
        }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ringRadius = Math.min(width, height) / 2f;
        float dotRadius = ringRadius / 5f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float turn = (SystemClock.uptimeMillis() % TURN_MILLIS) / (float) TURN_MILLIS;
        int lead = (int) (turn * DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // The leading dot is brightest; the ones behind it fade out.
            int behind = (lead - i + DOTS) % DOTS;
            mPaint.setAlpha(255 - behind * 200 / DOTS);
            canvas.drawCircle(centerX + (float) ((ringRadius - dotRadius) * Math.cos(angle)),
                    centerY + (float) ((ringRadius - dotRadius) * Math.sin(angle)), dotRadius, mPaint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
