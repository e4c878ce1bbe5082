/*
 * Draws a rounded progress track whose background, secondary and primary fills are rounded
 * rectangles stacked in that order. The constructor reads colors, height and radius from styled
 * attributes and raises the height to at least 8 pixels. onMeasure sizes the view to that height
 * plus vertical padding. When a nonzero fill would be narrower than the corner radius, onDraw
 * draws a stub one radius wide with only its left corners rounded instead. setProgress(boolean,
 * int) can animate the change through a ValueAnimator, which onDetachedFromWindow cancels if it is
 * still running.
 */
package com.selnolix.android.kkui.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.selnolix.android.kkui.lib.util.KKUIUtils;

/**
 * Round corner progressbar
 */
public class KKProgressBar extends ProgressBar {
	private static final String TAG                = "KKProgressBar";
    private int mBackgroundColor          = Color.parseColor("#393939");
	private int mProgressColor            = Color.parseColor("#0084ea");
	private int mSecondaryProgressColor   = Color.parseColor("#6b6b6b");

	private int mProgressHeight           = 8;
	private int mRadius                   = 4;
    private static final int PROGRESS_ANIM_DURATION = 80;
    private static final DecelerateInterpolator PROGRESS_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Static, so one Paint is shared by every instance of this class; onDraw sets its color before
     * each shape.
     */
    private static final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the last animator started by setProgress(boolean, int), or null before the first
     * animated call; it is checked before each new call and on detach.
     */
    ValueAnimator anim;
    public KKProgressBar(Context context) {
        this(context, null);
    }

    public KKProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.KKProgressbar);
        mBackgroundColor = array.getColor(R.styleable.KKProgressbar_kkBackgroundColor,mBackgroundColor);
        mProgressColor = array.getColor(R.styleable.KKProgressbar_kkProgressColor,mProgressColor);
        mSecondaryProgressColor = array.getColor(R.styleable.KKProgressbar_kkSecondaryProgressColor,mSecondaryProgressColor);
        mProgressHeight = (int) array.getDimension(R.styleable.KKProgressbar_kkProgressHeight,KKUIUtils.dipToPx(context, mProgressHeight));
		// The floor applies to the pixel value read above, so heights under 8 px become 8 px;
		// setProgressHeight stores its value without this floor.
		if(mProgressHeight < 8 ) {
			mProgressHeight = 8;
		}
		mRadius = (int) array.getDimension(R.styleable.KKProgressbar_kkRadius,KKUIUtils.dipToPx(context, mRadius));

        array.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width,mProgressHeight + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.save();
		mPaint.setColor(mBackgroundColor);
        // Only the top padding shifts the origin; the shapes below span from x = 0 to getWidth().
        canvas.translate(0, getPaddingTop());
        
		// Reused for the background, secondary and primary shapes by resetting its bounds.
		RectF rectF	=	new	RectF(0,0,getWidth(),mProgressHeight);

		//绘制背景普通进度条
		canvas.drawRoundRect(rectF,mRadius,mRadius,mPaint);

		//绘制SecondaryProgress
		mPaint.setColor(mSecondaryProgressColor);

		//如果SecondaryProgress未超出左侧半圆绘制区间，使用左侧圆角绘制
		if((0 != getSecondaryProgress()) && (getWidth() * (getSecondaryProgress() * 1.0f/ getMax()) < mRadius))
		{	
			// Reached when a nonzero fill is narrower than the radius: width 400, max 100 and
			// secondary 1 give 4 px, under an 8 px radius, so a stub mRadius wide with rounded
			// left corners replaces the 4 px fill.
			GradientDrawable gdSecondProgress = getGradientDrawable(mRadius, mProgressHeight,mSecondaryProgressColor);     
			gdSecondProgress.draw(canvas);	
		}
		else//直接进行圆角矩形的绘制
		{
	        // The right edge is the fraction of max times the full width, so 50 of 100 over 400 px
	        // gives 200; a zero value gives an empty rectangle.
	        rectF.set(0,0,getWidth() * (getSecondaryProgress() * 1.0f/ getMax()),mProgressHeight);
            canvas.drawRoundRect(rectF,mRadius,mRadius,mPaint);
        }

		//绘制Progress
		mPaint.setColor(mProgressColor);

		//如果Progress未超出左侧半圆绘制区间，使用左侧圆角绘制
		if((0 != getProgress()) && (getWidth() * (getProgress() * 1.0f/ getMax()) < mRadius))
		{	
			// Same narrow-fill rule as above in the primary color, drawn over the secondary fill.
			GradientDrawable gdSecondProgress = getGradientDrawable(mRadius, mProgressHeight,mProgressColor);       
			gdSecondProgress.draw(canvas);	
		}
		else//直接进行圆角矩形的绘制
		{
		    rectF.set(0,0,getWidth() * (getProgress() * 1.0f/ getMax()),mProgressHeight);
            canvas.drawRoundRect(rectF,mRadius,mRadius,mPaint);
        }

        canvas.restore();
    }
    
	/**
	 * Solid fill spanning x = 0 to right and y = 0 to bottom; both callers pass mRadius as right,
	 * so the stub is one radius wide.
	 */
	private GradientDrawable  getGradientDrawable(int right,int bottom,int color)
	{
        GradientDrawable gd = new GradientDrawable();			
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the left
        // corners are rounded.
        gd.setCornerRadii(new float[] { mRadius, mRadius,  0 , 0, 0, 0,  mRadius, mRadius});
        gd.setColor(color);
        gd.setBounds(0, 0, right, bottom);
		return gd;
	}

    public void setProgressColor(int color) {
        mProgressColor = color;
    }

    public int getProgressColor() {
        return mProgressColor;
    }
    @Override
    public void setBackgroundColor(int mBackgroundColor) {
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

    public void setProgressHeight(int height) {
        this.mProgressHeight = height;
    }

    public int getProgressHeight() {
        return this.mProgressHeight;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    public int getRadius() {
        return this.mRadius;
    }

    /**
     * Set progress value
     * @param animate  append animation effect or not
     * @param progress progress value
     */
    public void setProgress(boolean animate, int progress) {
        // Cancelling first stops an earlier animation from writing progress after this call,
        // whichever branch runs next.
        if (anim != null && anim.isRunning()) {
            anim.cancel();
        }
        if (animate) {
            // Animates from the current progress to the target over 80 ms, slowing toward the end;
            // each update passes the value to the inherited setProgress(int).
            anim = ValueAnimator.ofInt(getProgress(), progress);
            anim.setDuration(PROGRESS_ANIM_DURATION);
            anim.setInterpolator(PROGRESS_ANIM_INTERPOLATOR);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Integer) animation.getAnimatedValue());
                }
            });
            anim.start();
        } else {
            // Without animation the value goes straight to ProgressBar's setter, which clamps it
            // to the range 0 to max.
            setProgress(progress);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        // Stopping the animator on detach ends update callbacks that would otherwise keep setting
        // progress on a view no longer in a window.
        if (anim != null && anim.isRunning()) {
            anim.cancel();
            Log.d(TAG, "animator cancel");
        }
        super.onDetachedFromWindow();
    }
}
