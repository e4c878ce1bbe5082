package com.selnolix.android.kkui.lib;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 闪光动画布局，获得焦点时在子视图上绘制一道移动的渐变光带
 */
public class KKShimmerFrameLayout extends FrameLayout {
    public static final int DEFAULT_DURATION = 800;
    public static final int DEFAULT_DELAY = 400;
    /*
     * The INFINITE constant can be used for the repeat count in order to force an animator
     * to repeat indefinitely.
     */
    public static final int INFINITE = ValueAnimator.INFINITE;
    /**
     * The RESTART behavior repeats the animation in the same direction as before. This
     * behavior is only applicable in a repeating animation.
     */
    public static final int RESTART = ValueAnimator.RESTART;
    /**
     * The REVERSE behavior plays the animation and then reverses it (plays it backwards).
     * For each subsequently repeating iteration, the animation plays forward, then backward.
     */
    public static final int REVERSE = ValueAnimator.REVERSE;

    /**
     * {@link KKShimmerFrameLayout} auto-start switch value.
     */
    private boolean mAutoStart;

    /**
     * Shimmer layout animation total duration in milliseconds.
     */
    private int mDuration;

    /**
     * Shimmer layout animation repeat count value.
     */
    private int mRepeatCount;

    /**
     * Shimmer layout animation start delay value.
     */
    private int mStartDelay;

    /**
     * Shimmer layout animation repeat mode value.
     */
    private int mRepeatMode;

    /**
     * Flag indicating if shimmer animation has started.
     */
    private boolean mAnimationStarted;

    /**
     * Value of shimmer mask alpha property;
     */
    public static final int BASE_ALPHA = 108;

    /**
     * Linear Gradient used for Shimmer Mask;
     */
    private LinearGradient mLinearGradient;

    /**
     * Shimmer effect applied to android widget. Contains mask information.
     */
    private Mask mMask;

    /**
     * Paint for {@link KKShimmerFrameLayout} overlay (mask for masking shimmer effect).
     */
    private Paint mMaskPaint;

    /**
     * Matrix to translate the gradient shader.
     */
    private Matrix mLinearGradientMatrix;

    /**
     * Current shimmer mask X-offset for shimmer animation.
     */
    private int mMaskOffsetX;

    /**
     * Current shimmer mask Y-offset for shimmer animation.
     */
    private int mMaskOffsetY;

    /**
     * Shimmer mask translation values during the animation.
     */
    private MaskTranslation mMaskTranslation;

    /**
     * Property animator for shimmer animation.
     */
    protected ValueAnimator mAnimator;

    public KKShimmerFrameLayout(Context context) {
        this(context, null, 0);
    }

    public KKShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Focusable so onFocusChanged can drive the animation; with willNotDraw set, onDraw is
        // skipped but dispatchDraw still runs and paints the mask.
        setFocusable(true);
        setWillNotDraw(true);

        mMask = new Mask();
        mMaskPaint = new Paint();
        mLinearGradientMatrix = new Matrix();

        // Defaults are set before attributes are read, so any attribute that is absent keeps its
        // default.
        useDefaults();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKShimmerFrameLayout, 0, 0);
            try {
                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkAutoStart)) {
                    setAutoStart(a.getBoolean(R.styleable.KKShimmerFrameLayout_kkAutoStart, true));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkDuration)) {
                    setDuration(a.getInt(R.styleable.KKShimmerFrameLayout_kkDuration, KKShimmerFrameLayout.DEFAULT_DURATION));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkRepeatCount)) {
                    setRepeatCount(a.getInt(R.styleable.KKShimmerFrameLayout_kkRepeatCount, 0));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkStartDelay)) {
                    setStartDelay(a.getInt(R.styleable.KKShimmerFrameLayout_kkStartDelay, KKShimmerFrameLayout.DEFAULT_DELAY));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkRepeatMode)) {
                    setRepeatMode(a.getInt(R.styleable.KKShimmerFrameLayout_kkRepeatMode, KKShimmerFrameLayout.RESTART));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkAngle)) {
                    int angle = a.getInt(R.styleable.KKShimmerFrameLayout_kkAngle, 0);
                    // Only 90, 180 and 270 are recognised; any other value, including 0, gives
                    // CW_0.
                    switch (angle) {
                        case 90:
                            mMask.angle = MaskAngle.CW_90;
                            break;
                        case 180:
                            mMask.angle = MaskAngle.CW_180;
                            break;
                        case 270:
                            mMask.angle = MaskAngle.CW_270;
                            break;
                        default:
                            mMask.angle = MaskAngle.CW_0;
                            break;
                    }
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkDropOff)) {
                    setDropOff(a.getFloat(R.styleable.KKShimmerFrameLayout_kkDropOff, 0.3f));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkIntensity)) {
                    setIntensity(a.getFloat(R.styleable.KKShimmerFrameLayout_kkIntensity, 0.0f));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkTilt)) {
                    setTilt(a.getFloat(R.styleable.KKShimmerFrameLayout_kkTilt, 30.0f));
                }

                if (a.hasValue(R.styleable.KKShimmerFrameLayout_kkShimmerColor)) {
                    setShimmerColor(a.getColor(R.styleable.KKShimmerFrameLayout_kkShimmerColor, Color.WHITE));
                }
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Resets every setting, replaces the translation and stops any running animator; mMask and
     * mMaskPaint must already exist.
     */
    public final void useDefaults() {
        mAutoStart = true;
        mDuration = KKShimmerFrameLayout.DEFAULT_DURATION;
        mRepeatCount = 0;
        mStartDelay = KKShimmerFrameLayout.DEFAULT_DELAY;
        mRepeatMode = KKShimmerFrameLayout.RESTART;
        mMask.angle = MaskAngle.CW_0;
        mMask.dropOff = 0.30f;
        mMask.intensity = 0.0f;
        mMask.relativeWidth = 1;
        mMask.relativeHeight = 1;
        mMask.tilt = 30.0f;
        mMask.shimmerColor = Color.WHITE;
        mMaskTranslation = new MaskTranslation();
        setBaseAlpha(1f);
        setUpLinearGradient();
        stopShimmerAnimation();
    }

    /**
     * The alpha is clamped to 0..1 and scaled to BASE_ALPHA, e.g. 0.75 gives 81 and 1 gives 108.
     */
    private void setBaseAlpha(float alpha) {
        alpha = clamp(0, 1, alpha);
        mMaskPaint.setAlpha((int)(alpha * BASE_ALPHA));
    }

    /**
     * Sets the auto-start value.
     * When auto-start is set to true, {@link KKShimmerFrameLayout} starts shimmer animation
     * automatically when the view gains focus
     *
     * @param autoStart auto start shimmer animation when {@link KKShimmerFrameLayout} gains focus
     */
    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    /**
     * @return {@link KKShimmerFrameLayout} auto-start value
     */
    public boolean isAutoStart() {
        return mAutoStart;
    }

    /**
     * @return {@link KKShimmerFrameLayout} Shimmer animation duration in milliseconds
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} shimmer animation duration.
     *
     * @param duration animation duration in milliseconds
     */
    public void setDuration(int duration) {
        // Non-positive values are ignored; the duration is also a divisor when the animator's
        // value range is built.
        if (duration > 0) {
            mDuration = duration;
        }
    }

    /**
     * @return {@link KKShimmerFrameLayout} repeat count value
     */
    public int getRepeatCount() {
        return mRepeatCount;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} animation repeat count
     */
    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    /**
     * @return {@link KKShimmerFrameLayout} Shimmer animation start delay
     */
    public int getStartDelay() {
        return mStartDelay;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} shimmer animation start delay
     *
     * @param startDelay animation start delay
     */
    public void setStartDelay(int startDelay) {
        // A negative delay becomes 0. Like the other animation settings, it only reaches a new
        // animator, because an existing mAnimator is reused as is.
        mStartDelay = startDelay < 0 ? 0 : startDelay;
    }

    /**
     * @return Shimmer animation repeat mode
     * KKShimmerFrameLayout.REVERSE or KKShimmerFrameLayout.RESTART
     */
    public int getRepeatMode() {
        return mRepeatMode;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} shimmer animation repeat mode
     */
    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    /**
     * @return Shimmer mask angle
     */
    public MaskAngle getAngle() {
        return mMask.angle;
    }

    /**
     * Sets the angle of the shimmer effect.
     *
     * @param angle MaskAngle.CW_0 <= angle <=MaskAngle.CW_270.
     */
    public void setAngle(MaskAngle angle) {
        mMask.angle = angle;
        setUpLinearGradient();
    }

    /**
     * @return Shimmer drop off (fading) towards the mask bounds
     */
    public float getDropOff() {
        return mMask.dropOff;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} shimmer fading value towards mask bounds
     *
     * @param dropOff float value, 0 <= dropOff <= 1.
     */
    public void setDropOff(float dropOff) {
        if (dropOff < 0) {
            dropOff = 0;
        } else if (dropOff > 1) {
            dropOff = 1;
        }
        mMask.dropOff = dropOff;
        setUpLinearGradient();
    }

    /**
     * @return Shimmer intensity value, i.e. width of the "non-transparent" part in the middle
     * of a mask
     */
    public float getIntensity() {
        return mMask.intensity;
    }

    /**
     * Set intensity value, i.e. width of the "non-transparent" part in the middle of a shimmer mask
     */
    public void setIntensity(float intensity) {
        if (intensity < 0) {
            intensity = 0;
        } else if (intensity > 1) {
            intensity = 1;
        }
        mMask.intensity = intensity;
        setUpLinearGradient();
    }

    /**
     * @return Shimmer mask tilt angle
     */
    public float getTilt() {
        return mMask.tilt;
    }

    /**
     * Sets {@link KKShimmerFrameLayout} shimmer tilt angle
     */
    public void setTilt(float tilt) {
        // The tilt is kept within 0..89 degrees. It is applied as a canvas rotation at draw time,
        // so the gradient is not rebuilt.
        if (tilt >= 90) {
            tilt = 89;
        } else if (tilt < 0) {
            tilt = 0;
        }
        mMask.tilt = tilt;
    }

    public void setShimmerColor(int shimmerColor) {
        mMask.shimmerColor = shimmerColor;
        setUpLinearGradient();
    }

    public int getShimmerColor() {
        return mMask.shimmerColor;
    }

    /**
     * Starts {@link KKShimmerFrameLayout} shimmer animation
     */
    public void startShimmerAnimation() {
        // A second start while running is a no-op; the flag is set by the animator listener, not
        // here.
        if (mAnimationStarted) {
            return;
        }
        setUpShimmerAnimation();
        if (mAnimator != null) {
            mAnimator.start();
        }
    }

    /**
     * Stops {@link KKShimmerFrameLayout} shimmer animation
     */
    public void stopShimmerAnimation() {
        // end() fires onAnimationEnd, which clears mAnimationStarted so dispatchDraw stops
        // painting the mask. Dropping the animator makes the next start build a new one from the
        // current size and settings.
        if (mAnimator != null) {
            mAnimator.end();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }

        mAnimator = null;
    }

    /**
     * @return {@code true} if shimmer animation has started, {@code false} otherwise
     */
    public boolean isAnimationStarted() {
        return mAnimationStarted;
    }

    private void setMaskOffsetX(int maskOffsetX) {
        // Redraws only when the offset actually changes.
        if (mMaskOffsetX != maskOffsetX) {
            mMaskOffsetX = maskOffsetX;
            invalidate();
        }
    }

    private void setMaskOffsetY(int maskOffsetY) {
        if (mMaskOffsetY != maskOffsetY) {
            mMaskOffsetY = maskOffsetY;
            invalidate();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // On focus gain, runs if auto-start is on or an animation was flagged as started;
            // losing focus always stops it.
            if (mAutoStart || mAnimationStarted) {
                startShimmerAnimation();
            }
        } else {
            stopShimmerAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end points depend on the view size, so it is rebuilt whenever the size
        // changes.
        setUpLinearGradient();
    }

    /**
     * Builds the gradient along the sweep direction: CW_0 runs (0,0)→(w,0), CW_90 (0,0)→(0,h),
     * CW_180 (w,0)→(0,0), CW_270 (0,h)→(0,0).
     */
    private void setUpLinearGradient() {
        int w = mMask.maskWidth(getWidth());
        int h = mMask.maskHeight(getHeight());
        int x0 = 0, y0 = 0, x1, y1;
        switch (mMask.angle) {
            case CW_90:
                y1 = h;
                x1 = 0;
                break;
            case CW_180:
                x0 = w;
                y1 = x1 = 0;
                break;
            case CW_270:
                x1 = 0;
                // y0 is still 0 here, so y1 is 0 before y0 is moved to h.
                y1 = y0;
                y0 = h;
                break;
            default:
                x1 = w;
                y1 = 0;
        }

        // CLAMP extends the transparent end colours past the axis, so only the band is visible and
        // the rest of the overlay is clear.
        mLinearGradient = new LinearGradient(x0, y0, x1, y1, mMask.getGradientColors(), mMask.getGradientPositions(), Shader.TileMode.CLAMP);
        mMaskPaint.setShader(mLinearGradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The animation is stopped on attach and on detach, so each start after reattaching builds
        // a fresh animator.
        resetAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        resetAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is painted only while running and with a non-zero size; children are drawn
        // first so the mask overlays them.
        if (mAnimationStarted && getWidth() > 0 && getHeight() > 0) {
            super.dispatchDraw(canvas);
            drawMasked(canvas);
            Log.d("Shimmer", System.currentTimeMillis() + "ms-started--------");
            Log.d("Shimmer", System.currentTimeMillis() + "ms- ended --------");
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private void drawMasked(Canvas renderCanvas) {
        int w = mMask.maskWidth(getWidth());
        int h = mMask.maskHeight(getHeight());

        if (mMaskPaint.getShader() == null) {
            mMaskPaint.setShader(mLinearGradient);
        }
        // Moving the shader through its local matrix shifts the band each frame without rebuilding
        // the gradient.
        mLinearGradientMatrix.setTranslate(mMaskOffsetX, mMaskOffsetY);
        mLinearGradient.setLocalMatrix(mLinearGradientMatrix);

        renderCanvas.save();
        // Rotating around the mask center tilts the band; drawPaint then fills the whole clip with
        // the translated gradient.
        renderCanvas.rotate(mMask.tilt, w / 2, h / 2);
        renderCanvas.drawPaint(mMaskPaint);
        renderCanvas.restore();
    }

    public void resetAnimation() {
        stopShimmerAnimation();
    }

    private Animator setUpShimmerAnimation() {
        if (mAnimator != null) {
            return mAnimator;
        } else {
            // The size is captured once, when the animator is built. For CW_0 the band travels
            // from -width to +width, entering on the left and leaving on the right.
            int width = getWidth();
            int height = getHeight();

            switch (mMask.angle) {
                case CW_90:
                    mMaskTranslation.set(0, -height, 0, height);
                    break;
                case CW_180:
                    mMaskTranslation.set(width, 0, -width, 0);
                    break;
                case CW_270:
                    mMaskTranslation.set(0, height, 0, -height);
                    break;
                default:
                    mMaskTranslation.set(-width, 0, width, 0);
            }

            // values above 1 are clamped below, so the tail of the range acts as a pause of mStartDelay
            mAnimator = ValueAnimator.ofFloat(0, 1 + (float)mStartDelay/mDuration);
            // Stretching the duration by the delay keeps one unit of value per mDuration; e.g. 800
            // ms and a 400 ms delay give a 0..1.5 range over 1200 ms, so the sweep ends at 800 ms
            // and holds for 400 ms. setStartDelay adds the same wait before the first run only.
            mAnimator.setDuration(mDuration + mStartDelay);
            mAnimator.setRepeatMode(mRepeatMode);
            mAnimator.setRepeatCount(mRepeatCount);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setStartDelay(mStartDelay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rawProgress = (float) animation.getAnimatedValue();
                    //范围修改为0-1之间
                    float progress = Math.max(0, Math.min(1, rawProgress));
                    // The mask alpha rises from half to full over the sweep, 54 to 108.
                    setBaseAlpha(0.5f * progress + 0.5f);
                    // Linear interpolation between the end points; e.g. width 400 under CW_0 at
                    // progress 0.25 gives -400 × 0.75 + 400 × 0.25 = -200.
                    setMaskOffsetX((int) (mMaskTranslation.fromX * (1f - progress) + mMaskTranslation.toX * progress));
                    setMaskOffsetY((int) (mMaskTranslation.fromY * (1f - progress) + mMaskTranslation.toY * progress));
                }
            });

            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // This flag gates mask drawing in dispatchDraw and the early return in
                    // startShimmerAnimation.
                    mAnimationStarted = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimationStarted = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            return mAnimator;
        }
    }

    private static float clamp(float min, float max, float value) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * The direction the band sweeps across the view, clockwise from left-to-right.
     */
    public enum MaskAngle {
        CW_0, CW_90, CW_180, CW_270
    }

    private static class MaskTranslation {
        int fromX, fromY, toX, toY;

        void set(int fromX, int fromY, int toX, int toY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    private static class Mask {
        MaskAngle angle;
        float dropOff;
        float intensity;
        float relativeWidth;
        float relativeHeight;
        float tilt;
        int shimmerColor;

        /**
         * With the relative width and height of 1 set in useDefaults, the mask matches the view
         * size.
         */
        int maskWidth(int width) {
            return (int) (width * relativeWidth);
        }

        int maskHeight(int height) {
            return (int) (height * relativeHeight);
        }

        int[] getGradientColors() {
            // A colour of 0 is replaced by white, and the field itself is overwritten.
            if (shimmerColor == 0) {
                shimmerColor = Color.WHITE;
            }
            // The edge colour keeps the shimmer's RGB with zero alpha, so the fade changes only
            // opacity and not hue.
            int nonShimmerColor = Color.argb(0, Color.red(shimmerColor), Color.green(shimmerColor), Color.blue(shimmerColor));
            return new int[]{nonShimmerColor, shimmerColor, shimmerColor, nonShimmerColor};
        }

        float[] getGradientPositions() {
            // Stops lie along the gradient axis and are kept within 0..1; e.g. intensity 0 and
            // dropOff 0.3 give 0.35, 0.5, 0.5 and 0.65, so the colour is solid only at the center
            // and fades over 0.15 on each side.
            float p1 = Math.max((1 - intensity - dropOff) / 2, 0);
            float p2 = Math.max((1 - intensity) / 2, 0);
            float p3 = Math.min((1 + intensity) / 2, 1);
            float p4 = Math.min((1 + intensity + dropOff) / 2, 1);
            return new float[]{p1, p2, p3, p4};
        }
    }
}
