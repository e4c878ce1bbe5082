/*
 * Draws a flat media-style progress track: a full-width background rectangle, then the secondary
 * fill, then the primary fill on top, with any partly filled bar given rounded right corners. The
 * three-argument constructor reads colors, bar height and corner radius from styled attributes,
 * falling back to the field defaults. onMeasure fixes the height to the bar plus vertical padding,
 * and onDraw turns progress over max into fill widths. The setters only store values, which the
 * next measure or draw pass reads.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selnolix.android.kkui.lib.util.KKUIUtils;

/**
 * Progressbar used in media playback represented by rectangle
 */
public class KKMediaProgressBar extends ProgressBar {
    private static final String TAG = "KKMediaProgressBar";
    private int mBackgroundColor = Color.parseColor("#393939");
    private int mProgressColor = Color.parseColor("#0084ea");
    private int mSecondaryProgressColor = Color.parseColor("#6b6b6b");

    /**
     * The constructor replaces these with getDimension results whose fallback is the initial value
     * passed through KKUIUtils.dipToPx; onMeasure and onDraw then use them as pixel sizes.
     */
    private int mProgressBarHeight = 8;
    private int mRadius = 4;
    /**
     * Reused for every plain rectangle this view draws; its color is set again before each fill.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 

    public KKMediaProgressBar(Context context) {
        this(context, null);
    }

    public KKMediaProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKMediaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.KKMediaProgressBar);
        mBackgroundColor = array.getColor(
                R.styleable.KKMediaProgressBar_kkMediaBackgroundColor,
                mBackgroundColor);
        mProgressColor = array.getColor(
                R.styleable.KKMediaProgressBar_kkMediaProgressColor,
                mProgressColor);
        mSecondaryProgressColor = array.getColor(
                R.styleable.KKMediaProgressBar_kkSecondaryProgressColor,
                mSecondaryProgressColor);
        // getDimension returns a float, and the int cast drops any fraction, so 8.75 becomes 8.
        mProgressBarHeight = (int) array.getDimension(
                R.styleable.KKMediaProgressBar_kkMediaProgressBarHeight,
                KKUIUtils.dipToPx(context, mProgressBarHeight));
        mRadius = (int) array.getDimension(R.styleable.KKMediaProgressBar_kkMediaRadius,
                KKUIUtils.dipToPx(context, mRadius));
        array.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Width is the spec size whatever the measure mode, and the height ignores the spec: a 16
        // px bar with 4 px top and bottom padding measures 24 px tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mProgressBarHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.save();
        // Shifting the origin by the left and top padding lets every shape below start at (0, 0);
        // restore() at the end undoes the shift.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        //绘制背景进度条
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(0, 0, contentWidth, mProgressBarHeight, mPaint);

        //如果SecondaryProgress未满，使用右侧圆角绘制
        if (getSecondaryProgress() < getMax()) {
            // Fill width is the fraction of max scaled to the content width and truncated, so
            // secondary 45 of max 100 across 200 px gives 90 px; the rounded right end marks where
            // the fill stops.
            GradientDrawable gdSecondProgress = getGradientDrawable((int) (getSecondaryProgress() * 1.0f/ getMax() * contentWidth),
                            mProgressBarHeight , mSecondaryProgressColor);
            gdSecondProgress.draw(canvas);    
        } else {
            //否则直接使用矩形绘制
            mPaint.setColor(mSecondaryProgressColor);
            // A full bar reaches the end of the track, so it is drawn square across the whole
            // content width.
            canvas.drawRect(0, 0, contentWidth, mProgressBarHeight ,mPaint);
        }

        //如果Progress未满，使用右侧圆角绘制
        if (getProgress() < getMax()) {
            // Drawn after the secondary fill so the primary progress covers it where they overlap;
            // the width is worked out the same way.
            GradientDrawable gdProgress = getGradientDrawable((int) (getProgress() * 1.0f/ getMax() * contentWidth),
                            mProgressBarHeight, mProgressColor);
            gdProgress.draw(canvas);
        } else {
            //否则直接使用矩形绘制
            mPaint.setColor(mProgressColor);
            canvas.drawRect(0, 0, contentWidth, mProgressBarHeight, mPaint);
        }

        canvas.restore();
    }
    /**
     * Builds a solid fill from x = 0 to right and y = 0 to bottom in the translated canvas, with a
     * new drawable on each call.
     */
    private GradientDrawable  getGradientDrawable(int right,int bottom,int color) {
        GradientDrawable gd = new GradientDrawable();
        new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { Color.BLACK, Color.WHITE });
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two right corners are rounded by mRadius.
        gd.setCornerRadii(new float[] {0, 0,  mRadius, mRadius ,mRadius, mRadius,  0, 0});
        gd.setColor(color);
        gd.setBounds(0, 0, right, bottom);
        return gd;
    }

    @Override
    public void setBackgroundColor(int mBackgroundColor) {
        // Overrides View's background setter without calling super, so the value only recolors the
        // track drawn in onDraw and leaves the view's own background alone.
        this.mBackgroundColor = mBackgroundColor;
    }

    public int getBackgroundColor() {
        return this.mBackgroundColor;
    }
    
    public void setSecondaryProgressColor(int color) {
        mSecondaryProgressColor = color;
    }

    public int getSecondaryProgressColor() {
        return this.mSecondaryProgressColor;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
    }

    public int getProgressColor() {
        return this.mProgressColor;
    }
    
    public void setProgressBarHeight(int height) {
        // Read by onMeasure, so a new height changes the layout only once the view is measured
        // again.
        this.mProgressBarHeight = height;
    }

    public int getProgressBarHeight() {
        return this.mProgressBarHeight;
    }

    public void setRadius(int radius) {
        // Used as both the x and y radius of the rounded right corners.
        this.mRadius = radius;
    }

    public int getRadius() {
        return this.mRadius;
    }

}
