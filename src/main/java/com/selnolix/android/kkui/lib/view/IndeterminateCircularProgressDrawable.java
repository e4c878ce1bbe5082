/*
 * A drawable that draws one 90-degree round-capped arc inside its bounds and rotates it by a value
 * animator. The animator loops 0 to 360 degrees each second at constant speed; each update stores
 * the angle and invalidates, and draw reads it. Stroke width and arc rectangle are recomputed from
 * the bounds. start, stop and isRunning just drive the animator, so the drawable only turns
 * between start and stop.
 */
package com.selnolix.android.kkui.lib.view;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The spinning ring of KKLoadingProgressBar: a quarter arc of the ring colour that turns once a
 * second while the progress bar runs it. setTint recolours it.
 */
public class IndeterminateCircularProgressDrawable extends Drawable implements Animatable {
    private static final float SWEEP = 90f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mRotation;

    public IndeterminateCircularProgressDrawable(int ringColor) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ringColor);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Each frame only stores the angle and asks for a redraw; nothing is drawn here.
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas angles count clockwise from 3 o'clock, so subtracting 90 makes the arc start at
        // 12 o'clock when the rotation is 0.
        canvas.drawArc(mArcBounds, mRotation - 90f, SWEEP, false, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The stroke is a twelfth of the shorter side, at least 2 px: 48x48 bounds give 4 px,
        // 12x12 bounds give 2.
        float stroke = Math.max(2f, Math.min(bounds.width(), bounds.height()) / 12f);
        mPaint.setStrokeWidth(stroke);
        mArcBounds.set(bounds);
        // Shrinking the arc rectangle by the stroke width keeps the stroke within the bounds.
        mArcBounds.inset(stroke, stroke);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // Only the tint's default colour is used, so it is the same in every state; a null tint
        // leaves the colour unchanged.
        if (tint != null) {
            mPaint.setColor(tint.getDefaultColor());
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Without this check, a second start would restart the animation from 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling keeps the last angle, so a stopped ring is drawn where it stopped.
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
