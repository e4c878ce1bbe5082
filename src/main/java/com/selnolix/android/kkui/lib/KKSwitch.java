/*
 * Draws a two-state toggle on top of CompoundButton's checked state: a rounded background track
 * with a rounded thumb that slides across it. init reads sizes, colors, the width ratio and the
 * animation length from XML attributes or defaults into fields. onSizeChanged then calls setup to
 * lay out the thumb, track and travel rectangles, and onDraw paints from them. A single progress
 * value from 0 to 1 drives both the thumb offset and the cross-fade between two track colors.
 * setChecked animates that value through an ObjectAnimator, setCheckedImmediately jumps it, and
 * drawableStateChanged keeps the current and opposite-state track colors in step with the view's
 * state.
 */
package com.selnolix.android.kkui.lib;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;

import com.selnolix.android.kkui.lib.util.ColorUtils;

/**
 * 自定义的Switch组件
 **/
public class KKSwitch extends CompoundButton {

    //默认开关背景色
    public static final int DEFAULT_CHECKED_BACK_COLOR = 0xFF1493F6;
    public static final int DEFAULT_UNCHECKED_BACK_COLOR = 0xFF848484;

    //开关动画默认时间
    public static final int DEFAULT_ANIMATION_DURATION = 300;
    //默认背景宽度与开关色块宽度之比
    public static final float DEFAULT_BACK_MEASURE_RATIO = 2.5f;
    //背景宽度与色块宽度之比的最小值
    private static final float MIN_BACK_MEASURE_RATIO = 2.01f;
    //默认开关色块的宽高(dp)
    public static final int DEFAULT_THUMB_SIZE_DP = 20;
    //全覆盖的不透明度
    private static final int FULL_AlPHA = 255;
    //默认开关色块颜色
    public static final int DEFAULT_THUMB_COLOR = 0xFFFFFFFF;

    /**
     * These state sets look up the pressed color of a given checked state in mBackColor; the minus
     * sign in UNCHECKED_PRESSED_STATE asks for a state that is not checked.
     */
    private static final int[] CHECKED_PRESSED_STATE = {
            android.R.attr.state_checked,
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };
    private static final int[] UNCHECKED_PRESSED_STATE = {
            -android.R.attr.state_checked,
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };
    /**
     * 开关背景色ColorStateList
     */
    private ColorStateList mBackColor;
    /**
     * 开关色块色ColorStateList
     */
    private ColorStateList mThumbColor;
    /**
     * 开关色块当前颜色
     */
    private int mCurrThumbColor;
    /**
     * 开关背景当前颜色
     */
    private int mCurrBackColor;
    /**
     * 开关背景下一个将开关颜色
     */
    private int mNextBackColor;
    /**
     * 绘图画笔
     */
    private Paint mPaint;
    /**
     * 开关色块与当前开关比例
     */
    private float mProcess;
    /**
     * 开关色块的ObjectAnimator
     */
    private ObjectAnimator mProcessAnimator;
    /**
     * 开关色块的RectF
     */
    private RectF mThumbRectF;
    /**
     * 背景色块的RectF
     */
    private RectF mBackRectF;
    /**
     * 开关色块的最大可移动距离的RectF
     */
    private RectF mSafeRectF;
    /**
     * 开关色块的实际大小，它可以对应到PointF，宽高
     */
    private PointF mThumbSizeF;
    /**
     * 开关背景宽度与色块宽度之比
     */
    private float mBackMeasureRatio;
    /**
     * 开关动画的时间，默认300ms
     */
    private long mAnimationDuration;
    /**
     * 开关色块的半径圆角值
     */
    private float mThumbRadius;
    /**
     * 开关背景的半径圆角值
     */
    private float mBackRadius;
    /**
     * 绘图过程使用到的临时Rect对象
     */
    private RectF mPresentThumbRectF;

    public KKSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public KKSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Every constructor ends in init; passing null makes init skip XML reading, use the defaults,
     * and make the view focusable and clickable.
     */
    public KKSwitch(Context context) {
        super(context);
        init(null);
    }

    /**
     * Creates the drawing objects and the progress animator first, then resolves each setting from
     * XML or its default, clamps it and copies it into the fields.
     */
    private void init(AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbRectF = new RectF();
        mBackRectF = new RectF();
        mSafeRectF = new RectF();
        mThumbSizeF = new PointF();
        // The Property routes each animated value through setProcess, so every frame is clamped to
        // 0..1 and invalidates the view; animateToState replaces the initial 0-to-0 range with
        // setFloatValues before each start.
        mProcessAnimator = ObjectAnimator.ofFloat(this, new Property<KKSwitch, Float>(Float.class, "process") {
            @Override
            public Float get(KKSwitch object) {
                return object.getProcess();
            }

            @Override
            public void set(KKSwitch object, Float value) {
                object.setProcess(value);
            }
        }, 0.0f, 0.0f).setDuration(300);
        mProcessAnimator.setInterpolator(new AccelerateInterpolator());
        mPresentThumbRectF = new RectF();

        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;

        TypedArray kkarr = null, innerArr = null;
        ColorStateList thumbColor = null, backColor = null;
        // The default thumb side is 20 dp in pixels; at density 2.0 that is 40 px, giving a
        // default thumb radius of 20 px.
        float defaultSizeF = density * DEFAULT_THUMB_SIZE_DP;
        float thumbWidth = defaultSizeF, thumbHeight = defaultSizeF;
        float backMeasureRatio = DEFAULT_BACK_MEASURE_RATIO;

        int animationDuration = DEFAULT_ANIMATION_DURATION;

        float minRadius = Math.min(thumbWidth, thumbHeight) / 2.0f;
        // An unset kkBackRadius defaults to the thumb radius plus 2 dp, so at density 2.0 it is 20
        // + 4 = 24 px; setup later caps it at half the track's shorter side.
        float buffRadius = 2.0f * density;
        float thumbRadius = minRadius;
        float backRadius = thumbRadius;

        if (attrs != null) {
            kkarr = getContext().obtainStyledAttributes(attrs, R.styleable.KKSwitch);
        }

        if (kkarr != null) {
            thumbColor = kkarr.getColorStateList(R.styleable.KKSwitch_kkThumbColor);
            thumbWidth = kkarr.getDimension(R.styleable.KKSwitch_kkThumbWidth, thumbWidth);
            thumbHeight = kkarr.getDimension(R.styleable.KKSwitch_kkThumbHeight, thumbHeight);
            // The default radius uses the width and height just read, which may be overridden, so
            // a 30x20 px thumb defaults to a 10 px radius.
            thumbRadius = kkarr.getDimension(R.styleable.KKSwitch_kkThumbRadius, Math.min(thumbWidth, thumbHeight) / 2.0f);
            backRadius = kkarr.getDimension(R.styleable.KKSwitch_kkBackRadius, buffRadius + thumbRadius);
            backColor = kkarr.getColorStateList(R.styleable.KKSwitch_kkBackColor);
            backMeasureRatio = kkarr.getFloat(R.styleable.KKSwitch_kkBackMeasureRatio, backMeasureRatio);
            animationDuration = kkarr.getInteger(R.styleable.KKSwitch_kkAnimDuration, animationDuration);
            kkarr.recycle();
        }

        if (attrs != null) {
            innerArr = getContext().obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.focusable, android.R.attr.clickable});
        }

        if (innerArr != null) {
            // clickable defaults to the resolved focusable value, so setting only
            // android:focusable to false also makes the view non-clickable.
            boolean focusable = innerArr.getBoolean(0, true);
            boolean clickable = innerArr.getBoolean(1, focusable);
            setFocusable(focusable);
            setClickable(clickable);
            innerArr.recycle();
        } else {
            setFocusable(true);
            setClickable(true);
        }

        mThumbColor = thumbColor;
        // Defaults and starting current colors are filled in only when XML gave no color list;
        // with a list from XML, mCurrThumbColor is set later by drawableStateChanged.
        if (mThumbColor == null) {
            mThumbColor = ColorUtils.generateThumbColorWithDefaultThumbColor(DEFAULT_THUMB_COLOR);
            mCurrThumbColor = mThumbColor.getDefaultColor();
        }
        mThumbSizeF.set(thumbWidth, thumbHeight);

        mBackColor = backColor;
        if (mBackColor == null) {
            mBackColor = ColorUtils.generateBackColorWithDefaultBackColor(
                    DEFAULT_CHECKED_BACK_COLOR, DEFAULT_UNCHECKED_BACK_COLOR);
            mCurrBackColor = mBackColor.getDefaultColor();
            // The next track color is the checked-pressed color, the end the fade moves toward
            // from the unchecked state.
            mNextBackColor = mBackColor.getColorForState(CHECKED_PRESSED_STATE, mCurrBackColor);
        }
        // The ratio is floored at 2.0, so the travel distance, which is thumb width times (ratio -
        // 1), is at least one thumb width; a ratio of 1.5 from XML becomes 2.0.
        mBackMeasureRatio = Math.max(backMeasureRatio, 2.0f);
        mThumbRadius = Math.max(0.0f, thumbRadius);
        mBackRadius = Math.max(0.0f, backRadius);
        // A negative duration from XML becomes 0.
        mAnimationDuration = Math.max(0, animationDuration);

        mProcessAnimator.setDuration(mAnimationDuration);

        // A view that is already checked starts with its thumb at the far end instead of animating
        // there.
        if (isChecked()) {
            setProcess(1.0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * The desired width is thumb width times the ratio, rounded up, plus horizontal padding: a 40
     * px thumb at ratio 2.5 gives 100 px, and 8 px padding per side makes 116. EXACTLY takes the
     * larger of this and the spec size, AT_MOST caps it at the spec size, and UNSPECIFIED keeps
     * it.
     */
    private int measureWidth(int widthMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int result = 0;
        //测量的宽度由背景宽度定义，需要大于等于该宽度
        int backStateWidth = ceil(mThumbSizeF.x * mBackMeasureRatio);
        result = Math.max(result, backStateWidth);
        result = Math.max(result, ceil(result));
        result = Math.max(result, getPaddingLeft() + result + getPaddingRight());
        result = Math.max(result, getSuggestedMinimumWidth());
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, widthSpecSize);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, widthSpecSize);
        }
        return result;
    }

    /**
     * The desired height is the thumb height rounded up, raised to the suggested minimum, then
     * increased by vertical padding; the spec modes are handled as in measureWidth.
     */
    private int measureHeight(int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        result = Math.max(result, Math.max(ceil(mThumbSizeF.y), ceil(mThumbSizeF.y)));
        result = Math.max(result, getSuggestedMinimumHeight());
        result = Math.max(result, getPaddingTop() + result + getPaddingBottom());
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, heightSpecSize);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setup depends on padding and thumb size rather than on w and h, so it reruns only when
        // the size actually changes.
        if (w != oldw || h != oldh) {
            setup();
        }
    }

    private int ceil(double dimen) {
        return (int) Math.ceil(dimen);
    }

    /**
     * The thumb sits at the top-left padding corner. The track stretches right from it to thumb
     * width times ratio, at the same height. mSafeRectF spans the thumb's left positions, and its
     * width is the offset used at progress 1. For example, a 40 px thumb at ratio 2.5 with left
     * padding 8 gives thumb 8..48, track 8..108 and travel 8..68, which is 60 px.
     */
    private void setup() {
        float top = getPaddingTop(), left = getPaddingLeft();
        mThumbRectF.set(left, top, left + mThumbSizeF.x, top + mThumbSizeF.y);
        left = mThumbRectF.left;
        mBackRectF.set(left, mThumbRectF.top, left + Math.max(mThumbSizeF.x * mBackMeasureRatio, mThumbSizeF.x), mThumbRectF.bottom);
        mSafeRectF.set(mThumbRectF.left, 0.0f, mBackRectF.right - mThumbRectF.width(), 0.0f);
        // Each radius is capped at half its rectangle's shorter side, and the capped value is
        // written back into the field.
        mBackRadius = Math.min(Math.min(mBackRectF.width(), mBackRectF.height()) / 2.0f, mBackRadius);
        mThumbRadius = Math.min(Math.min(mThumbRectF.width(), mThumbRectF.height()) / 2.0f, mThumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Two passes over the same track cross-fade the colors. The first draws startColor with
        // alpha scaled by progress, and the second draws endColor with the remaining alpha. For
        // opaque colors, progress 0.4 gives alpha 102, then 153. In both checked states, progress
        // 1 shows the checked-side color and 0 the unchecked-side one.
        int startColor = isChecked() ? mCurrBackColor : mNextBackColor;
        int endColor = isChecked() ? mNextBackColor : mCurrBackColor;
        int alpha = (int) (getProcess() * FULL_AlPHA);
        int colorAlpha = (Color.alpha(startColor) * alpha / FULL_AlPHA);
        int r = Color.red(startColor);
        int g = Color.green(startColor);
        int b = Color.blue(startColor);
        mPaint.setARGB(colorAlpha, r, g, b);
        canvas.drawRoundRect(mBackRectF, mBackRadius, mBackRadius, mPaint);
        alpha = FULL_AlPHA - alpha;
        colorAlpha = (Color.alpha(endColor) * alpha / FULL_AlPHA);
        r = Color.red(endColor);
        g = Color.green(endColor);
        b = Color.blue(endColor);
        mPaint.setARGB(colorAlpha, r, g, b);
        canvas.drawRoundRect(mBackRectF, mBackRadius, mBackRadius, mPaint);
        mPaint.setAlpha(FULL_AlPHA);
        mPresentThumbRectF.set(mThumbRectF);
        // The thumb moves right by progress times the travel width, so 0 leaves it at the left
        // padding and 1 puts its right edge at the track's right end.
        mPresentThumbRectF.offset(mProcess * mSafeRectF.width(), 0.0f);
        mPaint.setColor(mCurrThumbColor);
        canvas.drawRoundRect(mPresentThumbRectF, mThumbRadius, mThumbRadius, mPaint);
    }

    @Override
    protected void drawableStateChanged() {
        // Each lookup falls back to the previous color when the list has no match. mNextBackColor
        // takes the pressed color of the opposite checked state, so onDraw has both ends of the
        // fade.
        super.drawableStateChanged();
        if (mThumbColor != null) {
            mCurrThumbColor = mThumbColor.getColorForState(getDrawableState(), mCurrThumbColor);
        }
        int[] stateSet = isChecked() ? UNCHECKED_PRESSED_STATE : CHECKED_PRESSED_STATE;
        if (mBackColor != null) {
            mCurrBackColor = mBackColor.getColorForState(getDrawableState(), mCurrBackColor);
            mNextBackColor = mBackColor.getColorForState(stateSet, mCurrBackColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further setProcess calls on a view that is no longer attached.
        if (mProcessAnimator != null) {
            mProcessAnimator.cancel();
        }
    }

    private float getProcess() {
        return mProcess;
    }

    /**
     * 设置开关当前的位置
     *
     * @param process 范围：0-1.0
     */
    private void setProcess(float process) {
        // Values outside 0..1 are clamped, e.g. 1.3 becomes 1.0.
        if (process > 1.0f) {
            process = 1.0f;
        } else if (process < 0.0f) {
            process = 0.0f;
        }
        this.mProcess = process;
        invalidate();
    }

    /**
     * The null check covers calls made before init has created the animator. The animation starts
     * from the current progress, so a toggle during a running animation reverses from wherever the
     * thumb is. The duration is reapplied because setAnimationDuration only stores the field.
     */
    protected void animateToState(boolean checkedState) {
        if (mProcessAnimator == null) {
            return;
        }
        if (mProcessAnimator.isRunning()) {
            mProcessAnimator.cancel();
        }
        mProcessAnimator.setDuration(mAnimationDuration);
        if (checkedState) {
            mProcessAnimator.setFloatValues(mProcess, 1.0f);
        } else {
            mProcessAnimator.setFloatValues(mProcess, 0.0f);
        }
        mProcessAnimator.start();
    }

    @Override
    public void setChecked(boolean checked) {
        // A disabled switch ignores the call entirely. The animation is started only on a real
        // change, before super.setChecked updates the checked state.
        if (isEnabled()) {
            if (isChecked() != checked) {
                animateToState(checked);
            }
            super.setChecked(checked);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 立即设置开关的选择状态
     *
     * @param checked true:即打开开关，false:表示立即关闭开关
     */
    public void setCheckedImmediately(boolean checked) {
        // The state is set first, then any running animation is cancelled so it cannot overwrite
        // the jump, then progress goes straight to the end value.
        if (isEnabled()) {
            super.setChecked(checked);
            if (mProcessAnimator != null && mProcessAnimator.isRunning()) {
                mProcessAnimator.cancel();
            }
            setProcess(checked ? 1.0f : 0.0f);
            invalidate();
        }
    }

    public void toggleImmediately() {
        setCheckedImmediately(!isChecked());
    }

    /**
     * 通过getter方法获得动画播放时间
     */
    public long getAnimationDuration() {
        return mAnimationDuration;
    }

    /**
     * 通过setter方法设置动画播放时间
     */
    public void setAnimationDuration(long animationDuration) {
        // A negative value is ignored; a valid one takes effect at the next animateToState.
        if (animationDuration >= 0) {
            this.mAnimationDuration = animationDuration;
        }
    }

    /**
     * 获取背景颜色
     */
    public ColorStateList getBackColor() {
        return mBackColor;
    }

    /**
     * 设置背景颜色
     */
    public void setBackColor(ColorStateList backColor) {
        // The new list is applied through refreshDrawableState, which leads to
        // drawableStateChanged recomputing the current and next track colors; with null, the
        // previous colors stay.
        this.mBackColor = backColor;
        setup();
        refreshDrawableState();
        requestLayout();
        invalidate();
    }

    /**
     * ContextCompat resolves the color-state-list resource for this view's context.
     */
    public void setBackColorRes(int colorResId) {
        setBackColor(ContextCompat.getColorStateList(getContext(), colorResId));
    }

    public ColorStateList getThumbColor() {
        return mThumbColor;
    }

    /**
     * This works as setBackColor does: refreshDrawableState re-resolves mCurrThumbColor from the
     * new list.
     */
    public void setThumbColor(ColorStateList thumbColor) {
        this.mThumbColor = thumbColor;
        setup();
        refreshDrawableState();
        requestLayout();
        invalidate();
    }

    public void setThumbColorRes(int colorResId) {
        setThumbColor(ContextCompat.getColorStateList(getContext(), colorResId));
    }

    public float getBackMeasureRatio() {
        return mBackMeasureRatio;
    }

    /**
     * 设置开关背景宽度与色块宽度之比
     *
     * @param backMeasureRatio 背景宽度与色块宽度之比
     */
    public void setBackMeasureRatio(float backMeasureRatio) {
        // The minimum here is 2.01, not the 2.0 used at construction. Geometry is rebuilt right
        // away.
        this.mBackMeasureRatio = Math.max(MIN_BACK_MEASURE_RATIO, backMeasureRatio);
        setup();
        requestLayout();
        invalidate();
    }

    /**
     * A negative size throws and zero is accepted. Layout is requested because the measured width
     * and height are derived from the thumb size.
     */
    public void setThumbSize(float width, float height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("width or height should not be smaller than 0");
        }
        mThumbSizeF.set(width, height);
        setup();
        requestLayout();
    }

    public float getThumbWidth() {
        return mThumbSizeF.x;
    }

    public float getThumbHeight() {
        return mThumbSizeF.y;
    }

    public void setThumbSize(PointF pointF) {
        if (pointF == null) {
            // null falls back to the same 20 dp square used by init.
            float defaultSizeF = getResources().getDisplayMetrics().density * DEFAULT_THUMB_SIZE_DP;
            setThumbSize(defaultSizeF, defaultSizeF);
        } else {
            setThumbSize(pointF.x, pointF.y);
        }
    }

    /**
     * This returns the field itself, so changing it alters mThumbSizeF without rerunning setup.
     */
    public PointF getThumbSizeF() {
        return mThumbSizeF;
    }

    public float getThumbRadius() {
        return mThumbRadius;
    }

    /**
     * A negative radius is ignored; a larger one is capped only when setup next runs.
     */
    public void setThumbRadius(float thumbRadius) {
        if (thumbRadius < 0) {
            return;
        }
        this.mThumbRadius = thumbRadius;
        invalidate();
    }

    /**
     * The size comes from the track rectangle, so it is zero until setup has run on the first size
     * change.
     */
    public PointF getBackSizeF() {
        return new PointF(mBackRectF.width(), mBackRectF.height());
    }

    public float getBackRadius() {
        return mBackRadius;
    }

    public void setBackRadius(float backRadius) {
        if (backRadius < 0) {
            return;
        }
        this.mBackRadius = backRadius;
        invalidate();
    }

    @Override
    public void toggle() {
        if (isEnabled()) {
            super.toggle();
        }
    }

}
