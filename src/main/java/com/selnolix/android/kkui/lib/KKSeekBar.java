/*
 * Draws a seek bar with a custom look: a rounded track, a progress fill over it and a round thumb.
 * The constructor reads the colors and sizes from styled attributes, and falls back to dp defaults
 * converted to pixels. onMeasure sizes the height to fit either the thumb or the bar, whichever is
 * taller. onDraw derives the fill length and thumb position from getProgress()/getMax(). The
 * setters only store their values, so a change shows up on the next layout or draw pass.
 */
package com.selnolix.android.kkui.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.selnolix.android.kkui.lib.util.KKUIUtils;

/**
 * SeekBar that paints its own rounded track, progress fill and round thumb without calling
 * super.onDraw; the canvas is shifted by circleRadius from the left and to the vertical middle of
 * the content below the top padding, so the thumb center stays one radius in from the left.
 */
@SuppressLint("AppCompatCustomView")
public class KKSeekBar extends SeekBar {

    private static final String TAG = "KKSeekBar";

    private int backgroundColor = Color.parseColor("#6B6B6B");
    private int progressColor = Color.parseColor("#0084E9");
    private int circleColor = Color.parseColor("#FFFFE0");

    /**
     * Default bar height in dp; the constructor converts it to pixels when the attribute is
     * absent.
     */
    private int progressBarHeight = 10;

    /**
     * Thumb radius in dp before conversion; it also sets the horizontal inset of the track on both
     * sides.
     */
    private int circleRadius = 10;

    /**
     * Corner radius of the track and fill rectangles, in dp before conversion.
     */
    private int radius = 5;

    private Paint paint;

    public KKSeekBar(Context context) {
        this(context, null);
    }

    public KKSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KKSeekBar);
        progressColor = typedArray.getColor(R.styleable.KKSeekBar_kkProgressColor, progressColor);
        circleColor = typedArray.getColor(R.styleable.KKSeekBar_kkCircleColor, circleColor);
        progressBarHeight = (int) typedArray.getDimension(R.styleable.KKSeekBar_kkProgressBarHeight, KKUIUtils.dipToPx(context, progressBarHeight));
        backgroundColor = typedArray.getColor(R.styleable.KKSeekBar_kkSeekBarBackgroundColor, backgroundColor);
        // The 12 px floor applies only to the value read here; setProgressBarHeight stores any
        // value unchecked.
        if (progressBarHeight < 12) {
            progressBarHeight = 12;
        }
        circleRadius = (int) typedArray.getDimension(R.styleable.KKSeekBar_kkCircleRadius, KKUIUtils.dipToPx(context, circleRadius));
        radius = (int) typedArray.getDimension(R.styleable.KKSeekBar_kkRadius, KKUIUtils.dipToPx(context, radius));
        typedArray.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //竖向安置中间，因此需要这样
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The content height is the taller of the thumb diameter and the bar; e.g. radius 10 px
        // and bar 12 px give 20, plus the top and bottom padding.
        int height = Math.max(2 * circleRadius, progressBarHeight);
        int paddingB = getPaddingBottom(), paddingT = getPaddingTop(), minHeight = paddingB + height + paddingT;
        setMeasuredDimension(width, minHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        paint.setColor(backgroundColor);
        //在开始画之前进行偏移，中间放中央
        canvas.translate(circleRadius, getPaddingTop() + Math.max(2 * circleRadius, progressBarHeight) / 2f);

        //整体背景
        RectF rectF = new RectF(0, (-progressBarHeight * 1.0f / 2), getWidth() - circleRadius * 2, progressBarHeight * 1.0f / 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setColor(progressColor);
        paint.setAntiAlias(true);
        // The ratio is taken from the framework progress, so the fill and thumb track setProgress
        // and touch changes alike.
        float scale = getProgress() * 1.0f / getMax();
        //进度条
        float progressX = scale * (getWidth() - circleRadius * 2);
        rectF.set(0, (-progressBarHeight * 1.0f / 2), progressX, progressBarHeight * 1.0f / 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //圆点
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        // The thumb center sits at the end of the fill, so at full progress it lands one radius
        // before the right edge.
        canvas.drawCircle(progressX, 0, circleRadius, paint);
        canvas.restore();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so this only recolors the track and
     * leaves the view background unchanged.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getProgressBarHeight() {
        return progressBarHeight;
    }

    public void setProgressBarHeight(int progressBarHeight) {
        this.progressBarHeight = progressBarHeight;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
