package com.selnolix.android.kkui.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.selnolix.android.kkui.lib.R;

/**
 * 涟漪效果，供KKButton使用。
 */
public class KKRipple {

    public static final String RIPPLE_MATERIAL_LIGHT = "#55FFFFFF";
    public static final String RIPPLE_MATERIAL_DARK = "#2f000000";

    /**
     * ripple  radius property.
     */
    private float mRippleRadius;

    /**
     * the ripple color. default value is RIPPLE_MATERIAL_DARK
     */
    private int mRippleColor;
    /**
     * control the alpha . +should between 0 and 1
     */
    private float mAlphaFactor;
    /**
     * paint to draw ripple
     */
    private Paint mRipplePaint;
    /**
     * base ripple's alpha
     */
    private static final int BASE_ALPHA = 100;
    /**
     * the value of alpha factor which is set default
     */
    private static final float DEFAULT_ALPHA_FACTOR = .2f;
    /**
     * whether button's ripple is on focus or onClick default is on
     */
    private boolean mIsRippleOn;
    /**
     * ripple extension speed
     */
    private static final float RIPPLE_SPEED = 400f;
    /**
     * focus ripple extension speed(very low)
     */
    private static final float RIPPLE_SPEED_SLOW = 150f;
    /**
     * set ripple animation whether start or not.
     */
    private boolean mIsAnimationStarted;
    /**
     * is focus state ripple animation start? default false
     */
    private boolean mIsRippleAnimationStarted;
    /**
     * focus ripple animation .control focus state's ripple
     */
    private ObjectAnimator mFocusRippleAnimator;

    /**
     * 提供接口
     */
    private IRippleImpl mIRippleImpl;

    /**
     * animated ripple radius property, bound to setRippleRadius/getRippleRadius
     */
    private static final Property<KKRipple, Float> RIPPLE_RADIUS =
            new Property<KKRipple, Float>(Float.class, "rippleRadius") {
                @Override
                public Float get(KKRipple ripple) {
                    return ripple.getRippleRadius();
                }

                @Override
                public void set(KKRipple ripple, Float value) {
                    ripple.setRippleRadius(value);
                }
            };

    /**
     * mRippleRadius changes only in setRippleRadiusAndCenter, so setKKRippleRadius must lead back
     * there for the animated radius to be drawn.
     */
    public interface IRippleImpl {
        float getKKRippleRadius();

        void setKKRippleRadius(float radius);

        boolean isKKRippleOn();

        void setKKRippleOn(boolean rippleOn);

        int getRippleColor();

        void setRippleColor(int rippleColor, float alphaFactor);
    }

    public KKRipple(IRippleImpl iRippleImpl, Context context, AttributeSet attrs) {
        mIRippleImpl = iRippleImpl;
        mIsRippleOn = true;
        mAlphaFactor = DEFAULT_ALPHA_FACTOR;
        // The dark ripple colour is the fallback when kkRippleColor is not set in XML.
        mRippleColor = Color.parseColor(RIPPLE_MATERIAL_DARK);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.KKButton);
        mRippleColor = typedArray.getColor(R.styleable.KKButton_kkRippleColor, mRippleColor);
        // A kkAlphaFactor outside 0..1 makes setRippleColor below throw, which fails construction.
        mAlphaFactor = typedArray.getFloat(R.styleable.KKButton_kkAlphaFactor, mAlphaFactor);
        mIsRippleOn = typedArray.getBoolean(R.styleable.KKButton_kkRippleOn, true);
        typedArray.recycle();
        mRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRipplePaint.setAlpha(BASE_ALPHA);
        setRippleColor(mRippleColor, mAlphaFactor);
    }

    public void draw(Canvas canvas, int centerX, int centerY) {
        // The radius stays 0 until setRippleRadiusAndCenter sets it, and that is also where the
        // gradient shader is created.
        canvas.drawCircle(centerX, centerY, mRippleRadius, mRipplePaint);
    }


    public void handleKeyEvent(KeyEvent keyEvent, int width, int height) {
        int controlWidth = width;
        int controlHeight = height;
        // The click ripple starts on key release of Enter or centre. Any focus ripple is stopped
        // first, even when the ripple is off.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP &&
                (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            stopFocusRipple();
            if (!mIsRippleOn) {
                return;
            }
            mIsAnimationStarted = true;
            // Animates from half the short edge to long edge/sqrt(2). For example, 200x100 goes
            // from 50 to about 141 over 500 ms.
            int baseRadius;
            // use the short edge as radius and the smaller between width and height
            // as offset will lead to a relatively divorced ui.
            if (controlWidth < controlHeight) {
                baseRadius = controlWidth;
            } else {
                baseRadius = controlHeight;
            }  // calculate the ripple speed around the long edge
            int longEdge;
            if (controlWidth > controlHeight) {
                longEdge = controlWidth;
            } else {
                longEdge = controlHeight;
            }
            // calculate the duration of ripple animation
            int dur = (int) ((longEdge / RIPPLE_SPEED) * 1000);
            // The RIPPLE_RADIUS property ties this animator to setRippleRadius/getRippleRadius.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, RIPPLE_RADIUS,
                    baseRadius / 2,
                    (float) ((Math.max(controlWidth, controlHeight)) / Math.sqrt(2))).setDuration(dur);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mIsAnimationStarted = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsAnimationStarted = false;
                    // This also runs on cancel and resets the radius to 0 through the host.
                    setRippleRadius(0);
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Only the focus animator is stopped. A running click ripple is not stored and carries on.
     */
    public void stopFocusRipple() {
        if (mFocusRippleAnimator != null) {
            mFocusRippleAnimator.cancel();
            // Cancelling a started animator fires onAnimationEnd, which clears
            // mIsRippleAnimationStarted.
            setRippleRadius(0);
        }
    }

    /**
     * set ripple radius. latest by android animation mechanism
     *
     * @param radius ripple radius
     */
    private void setRippleRadius(float radius) {
        mIRippleImpl.setKKRippleRadius(radius);
    }

    /**
     * get ripple radius.
     *
     * @return ripple radius
     * @see #setRippleRadius(float)
     */
    public float getRippleRadius() {
        return mRippleRadius;
    }

    /**
     * if ripple radius is less than 0. skip draw ripple.
     * if ripple radius biger than 0. create radial gradient.
     * This method is usually called when the size or center point of the view changes.
     *
     * @param radius  ripple radius
     * @param centerX the x coordinate of ripple center
     * @param centerY the y coordinate of ripple center
     */
    public void setRippleRadiusAndCenter(float radius, int centerX, int centerY) {
        // A negative radius is ignored. Zero is stored but keeps the previous shader.
        if (radius < 0) {
            return;
        }
        mRippleRadius = radius;
        // if radius isn't zero. calculate the gradient.
        if (radius > 0) {
            // The gradient goes from the colour with alpha 255*factor at the centre to the full
            // colour at the radius. MIRROR only affects points beyond the radius, which the circle
            // never reaches.
            RadialGradient mRadialGradient = new RadialGradient(centerX,
                    centerY,
                    radius,
                    adjustAlpha(mRippleColor, mAlphaFactor),
                    mRippleColor,
                    Shader.TileMode.MIRROR);
            mRipplePaint.setShader(mRadialGradient);
        }
    }

    /**
     * whether ripple is on. default is on.
     *
     * @param rippleOn on or off
     */
    public void setRippleOn(boolean rippleOn) {
        mIsRippleOn = rippleOn;
    }

    /**
     * get ripple is whether on .
     *
     * @return whether rippleIsOn or not
     */
    public boolean isIsRippleOn() {
        return mIsRippleOn;
    }

    /**
     * set ripple color and alpha factor of color.
     *
     * @param rippleColor color of ripple.
     * @param alphaFactor color alpha factor  0-1
     */
    public void setRippleColor(int rippleColor, float alphaFactor) {
        // The check runs before assignment, so a bad factor leaves the old values. A new colour
        // only reaches the paint on the next setRippleRadiusAndCenter.
        if (alphaFactor > 1 || alphaFactor < 0) {
            throw new IllegalArgumentException("the alpha should between 0 and 1.");
        }
        mRippleColor = rippleColor;
        mAlphaFactor = alphaFactor;
    }

    /**
     * get the color of ripple.
     *
     * @return ripple color.
     */
    public int getRippleColor() {
        return mRippleColor;
    }

    /**
     * when button get focus, it's ripple should be show at once.
     * call this method.
     *
     * @param width  width of button
     * @param height height of button
     */
    public void startFocusRipple(int width, int height) {
        // cancel the former animator
        stopFocusRipple();
        // Example for 200x100: base 50, long edge 100 then 90, base raised to 67, pulsing 67 to 90
        // over 600 ms.
        int baseRadius;
        // use the short edge as radius and
        if (width < height) {
            baseRadius = width / 2;
        } else {
            baseRadius = height / 2;
        }
        // calculate the ripple speed around the long edge
        int longEdge;
        if (width > height) {
            longEdge = width / 2;
        } else {
            longEdge = height / 2;
        }
        // use a smaller long edge
        // this is used for avoiding ripple edge over the edge of button
        longEdge = longEdge * 9 / 10;
        // making the ripple weak
        baseRadius = Math.max(baseRadius, longEdge * 3 / 4);
        // calculate the duration of ripple animation
        int dur = (int) ((longEdge / RIPPLE_SPEED_SLOW) * 1000);

        mFocusRippleAnimator = ObjectAnimator.ofFloat(this, RIPPLE_RADIUS,
                baseRadius,
                longEdge).setDuration(dur);
        mFocusRippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // set it repeat
        mFocusRippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFocusRippleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mFocusRippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsRippleAnimationStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsRippleAnimationStarted = false;
            }
        });
        mFocusRippleAnimator.start();
    }

    /**
     * replace the color's alpha with 255 * factor.
     *
     * @param color color data, include alpha data.
     * @param factor range(0-1)
     * @return result after alpha adjusting.
     */
    private int adjustAlpha(int color, float factor) {
        // Only the alpha is replaced. For example, factor 0.2 gives alpha 51.
        int alpha = Math.round(255 * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }


}
