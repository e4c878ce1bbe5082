/*
 * A square animated check box that draws itself instead of using a button drawable. The box side
 * length comes from setKKCheckBoxSize, which derives the stroke width, corner radius, hook length
 * and hook start points from it and rebuilds the paints and animators. setChecked starts one of
 * two ValueAnimators that move mRightLen, and onDraw turns mRightLen and mCanDrawLine into a
 * two-stroke white hook over a filled or outlined rounded box.
 */
package com.selnolix.android.kkui.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.selnolix.android.kkui.lib.util.ColorUtils;

public class KKCheckBox extends CompoundButton {
    public static final int DEFAULT_SIZE_DP = 27;
    public static final int DEFAULT_UNCHECKED_COLOR = Color.parseColor("#FFA7A7A7");
    public static final int DEFAULT_CHECKED_COLOR = Color.parseColor("#FF1493F6");
    public static final int DEFAULT_HOOK_DURATION = 300;

    // paint
    private Paint mForegroundPaint;
    private Paint mBackgroundPaint;
    private Paint mHookPaint;

    // rect
    private RectF mForegroundRect;
    private RectF mBackgroundRect;

    /**
     * Side length in pixels; every derived measurement and both animators depend on it, so change
     * it only through setKKCheckBoxSize.
     */
    private int mSize;
    private int mStrokeWidth;
    private int mCornerRadius;
    private int mHookRadius;
    private int mRightLen;
    /**
     * Only when true does onDraw draw the hook; the animator listeners set it, and it stays set
     * until the unchecking animation ends.
     */
    private boolean mCanDrawLine = false;

    private int mBackgroundColor;
    private int mForegroundColor;
    private int mHookAnimDuration;

    private int mLineLeft_start_X, mLineLeft_start_Y;
    private int mLineRight_start_X, mLineRight_start_Y;

    private ValueAnimator mCheckedAnim;
    private ValueAnimator mUnCheckedAnim;

    public KKCheckBox(Context context) {
        super(context);
        init(null);
    }

    public KKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public KKCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray arr = null;

        int background = DEFAULT_UNCHECKED_COLOR;
        int foreground = DEFAULT_CHECKED_COLOR;

        // Converts the default dp size to pixels with the screen density.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);

        if (attrs != null) {
            arr = getContext().obtainStyledAttributes(attrs, R.styleable.KKCheckBox);
        }
        if (arr != null) {
            background = arr.getColor(R.styleable.KKCheckBox_kkBackgroundColor, DEFAULT_UNCHECKED_COLOR);

            foreground = arr.getColor(R.styleable.KKCheckBox_kkForegroundColor, DEFAULT_CHECKED_COLOR);

            // getLayoutDimension returns negative values for match_parent or wrap_content, and the
            // check below replaces those with the default size.
            int dim = arr.getLayoutDimension(R.styleable.KKCheckBox_kkWidth,
                    (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density));

            size = dim;
            arr.recycle();
        }

        if (size < 0) {
            size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        }

        setKKCheckBoxSize(size);

        mBackgroundColor = background;
        mForegroundColor = foreground;

        mHookAnimDuration = DEFAULT_HOOK_DURATION;

        createAnim();

        setFocusable(true);
        setClickable(true);
        setChecked(isChecked());

        // mRightLen was already set to the full hook length for a checked box, so a box created
        // checked shows its hook without animating.
        mCanDrawLine = isChecked();
    }

    /**
     * Both animators capture mHookRadius and mHookAnimDuration when built, so they are rebuilt
     * after either changes; the old ones are cancelled first so they stop writing mRightLen.
     */
    private void createAnim() {
        if (mCheckedAnim != null) {
            mCheckedAnim.cancel();
        }
        if (mUnCheckedAnim != null) {
            mUnCheckedAnim.cancel();
        }
        ValueAnimator anim = ValueAnimator.ofInt(0, mHookRadius);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mRightLen = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRightLen = 0;
                mCanDrawLine = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled check animation jumps to the finished hook rather than leaving a
                // partly drawn one.
                mRightLen = mHookRadius;
            }
        });

        anim.setDuration(mHookAnimDuration);
        mCheckedAnim = anim;

        ValueAnimator anim2 = ValueAnimator.ofInt(mHookRadius, 0);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mRightLen = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRightLen = mHookRadius;
                mCanDrawLine = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once unchecking finishes, the hook is hidden entirely, because mRightLen of zero
                // would still draw a zero-length line with a round or square cap.
                mCanDrawLine = false;
            }
        });

        anim2.setDuration(mHookAnimDuration);
        mUnCheckedAnim = anim2;
    }

    private void initPaint() {
        if (mBackgroundPaint == null) {
            mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
        }
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);

        // The paints are created once; only the stroke width, which depends on the size, is
        // reapplied on every call.
        if (mForegroundPaint == null || mHookPaint == null) {
            mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHookPaint.setColor(Color.WHITE);
            mHookPaint.setStyle(Paint.Style.STROKE);
        }

        mForegroundRect = new RectF(0, 0, mSize, mSize);
        // The stroke is centred on the rect edge, so the outline is inset by half the stroke plus
        // 0.5 to keep it inside the view; with size 40 the stroke is 3 and the rect spans 1.5 to
        // 38.5, so the stroke covers 0 to 40.
        mBackgroundRect = new RectF(0 + mStrokeWidth / 2 + 0.5F, 0 + mStrokeWidth / 2 + 0.5F,
                mSize - mStrokeWidth / 2 - 0.5F, mSize - mStrokeWidth / 2 - 0.5F);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCheckedAnim != null) {
            mCheckedAnim.cancel();
        }
        if (mUnCheckedAnim != null) {
            mUnCheckedAnim.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the view always takes mSize by mSize.
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        int uncheckedColor = mForegroundColor;
        int checkedColor = mBackgroundColor;
        int hookColor = Color.WHITE;

        if (!isEnabled()) {
            uncheckedColor = ColorUtils.generateDisabledColor(uncheckedColor);
            checkedColor = ColorUtils.generateDisabledColor(checkedColor);
            hookColor = ColorUtils.generateDisabledColor(hookColor);
        }

        // A checked box is a filled rect of the foreground color; an unchecked box is only an
        // outline of the background color.
        if (isChecked()) {
            mForegroundPaint.setColor(uncheckedColor);
            canvas.drawRoundRect(mForegroundRect, mCornerRadius, mCornerRadius, mForegroundPaint);
        } else {
            mBackgroundPaint.setColor(checkedColor);
            canvas.drawRoundRect(mBackgroundRect, mCornerRadius, mCornerRadius, mBackgroundPaint);
        }

        mHookPaint.setColor(hookColor);

        mHookPaint.setStrokeWidth(mStrokeWidth);
        if (mCanDrawLine) {
            // The hook grows in two phases as mRightLen rises: a short down-right stroke until 35
            // percent of mHookRadius, then the full short stroke plus a long up-right stroke. With
            // size 40, mHookRadius is 28, so the split is at 9; when finished, the short stroke
            // runs from (8,20) to (17,29) and the long one from (16,28) to (35,9).
            if (mRightLen < (mHookRadius * 35 / 100)) {
                canvas.drawLine(mLineLeft_start_X, mLineLeft_start_Y,
                        mLineLeft_start_X + mRightLen, mLineLeft_start_Y
                                + mRightLen, mHookPaint);
            } else {
                canvas.drawLine(mLineLeft_start_X, mLineLeft_start_Y,
                        mLineLeft_start_X + mHookRadius * 35 / 100,
                        mLineLeft_start_Y + mHookRadius / 3, mHookPaint);
                canvas.drawLine(mLineRight_start_X, mLineRight_start_Y,
                        mLineRight_start_X + (mRightLen - mHookRadius * 35 / 100), mLineRight_start_Y
                                - (mRightLen - mHookRadius * 35 / 100), mHookPaint);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // A disabled box ignores every change, and nothing happens if the state is unchanged, so a
        // repeated call does not restart the animation. The null checks allow calls before
        // createAnim has built the animators.
        if (isEnabled()) {
            if (isChecked() != checked) {
                if (mCheckedAnim != null && mCheckedAnim.isRunning()) {
                    mCheckedAnim.cancel();
                }

                if (mUnCheckedAnim != null && mUnCheckedAnim.isRunning()) {
                    mUnCheckedAnim.cancel();
                }

                if (checked) {
                    if (mCheckedAnim != null) {
                        mCheckedAnim.start();
                    }
                } else {
                    if (mUnCheckedAnim != null) {
                        mUnCheckedAnim.start();
                    }
                }
                super.setChecked(checked);
            }
        }
    }

    public void setCheckedImmediately(boolean checked) {
        if (isEnabled()) {
            // setChecked starts the animation, and end() then jumps it to its final value and runs
            // its end listener, so the box changes with no visible transition.
            setChecked(checked);
            if (mCheckedAnim != null && mCheckedAnim.isRunning()) {
                mCheckedAnim.end();
            }

            if (mUnCheckedAnim != null && mUnCheckedAnim.isRunning()) {
                mUnCheckedAnim.end();
            }
        }
    }

    public int getKKCheckBoxSize() {
        return mSize;
    }

    /**
     * Both setHeight and setWidth set the one square size, so width and height always stay equal.
     */
    public void setHeight(int pixels) {
        setKKCheckBoxSize(pixels);
    }

    public void setWidth(int pixels) {
        setKKCheckBoxSize(pixels);
    }

    public void setKKCheckBoxSize(int size) {
        // A negative size is ignored and the previous geometry is kept.
        if (size < 0) {
            return;
        }
        mSize = size;

        // With size 40: stroke 3, corner radius 6, hook length 28 (36*40/50 = 28.8, truncated),
        // left stroke start (8,20).
        mStrokeWidth = 3 * size / 40;
        mCornerRadius = 6 * size / 40;
        mHookRadius = 36 * size / 50;
        mRightLen = isChecked() ? mHookRadius : 0;

        mLineLeft_start_X = 40 * (size / 2) / 100;
        mLineLeft_start_Y = size / 2;

        // The long stroke starts one pixel back from where the short stroke ends, so the two lines
        // overlap at the joint.
        mLineRight_start_X = mLineLeft_start_X + (mHookRadius * 35 / 100) - 1;
        mLineRight_start_Y = mLineLeft_start_Y + (mHookRadius * 35 / 100) - 1;

        mForegroundRect = new RectF(0, 0, mSize, mSize);
        mBackgroundRect = new RectF(0 + mStrokeWidth / 2 + 0.5F, 0 + mStrokeWidth / 2 + 0.5F,
                mSize - mStrokeWidth / 2 - 0.5F, mSize - mStrokeWidth / 2 - 0.5F);

        initPaint();
        // The animators are rebuilt because they hold the old hook length.
        createAnim();
        requestLayout();
        invalidate();
    }

    public int getKKCheckboxBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Only a redraw is needed, because onDraw reads the color on each frame; the same holds for
     * setForegroundColor.
     */
    public void setKKCheckboxBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        invalidate();
    }

    public int getKKCheckBoxForegroundColor() {
        return mForegroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.mForegroundColor = foregroundColor;
        invalidate();
    }

    public int getHookAnimDuration() {
        return mHookAnimDuration;
    }

    public void setAnimationDuration(int hookDuration) {
        // Zero is accepted. Negative values throw, and the stored value and animators stay
        // unchanged.
        if (hookDuration < 0) {
            throw new IllegalArgumentException(
                    "the duration of animation should not be smaller than 0");
        }
        mHookAnimDuration = hookDuration;
        createAnim();
    }

    @Override
    public void toggle() {
        // Only an enabled box toggles, so clicks on a disabled box do not flip its state.
        if (isEnabled()) {
            super.toggle();
        }
    }
}
