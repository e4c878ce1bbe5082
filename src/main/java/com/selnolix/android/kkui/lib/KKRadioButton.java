/*
 * Draws a radio button itself on a Canvas: an outlined outer ring, a filled inner dot whose radius
 * grows or shrinks through a ValueAnimator when the checked state changes, and the button text
 * placed left or right of the ring. The constructors read XML attributes in init, which derives
 * every circle dimension from one size via setKKRadioButtonSize and creates the animator there.
 * setChecked then drives the animator, whose update listener writes mInnerCircleRadius and
 * invalidates so onDraw paints the new radius. Colors, text side, size and duration can also be
 * changed at runtime through the setters, which trigger a redraw or relayout.
 */
package com.selnolix.android.kkui.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioButton;

import com.selnolix.android.kkui.lib.util.ColorUtils;

public class KKRadioButton extends RadioButton {
    // 默认单选按钮的尺寸dp
    public static final int DEFAULT_SIZE_DP = 27;

    // 默认里面圆颜色
    public static final int DEFAULT_INNER_COLOR = Color.parseColor("#1493F6");

    // 默认选中外圆颜色
    public static final int DEFAULT_OUTER_CHECKED_COLOR = Color.parseColor("#FFFFFF");

    // 默认未选中外圆颜色
    public static final int DEFAULT_OUTER_UNCHECKED_COLOR = Color.parseColor("#A7A7A7");

    // 默认动画时长
    public static final int DEFAULT_DURATION = 250;

    // 画笔，里面圆、边框圆、文字
    private Paint mInnerCirclePaint;
    private Paint mOuterCirclePaint;
    private Paint mTextPaint;

    // 素材的颜色
    private int mOuterCheckedColor;
    private int mOuterUnCheckedColor;
    private int mInnerColor;

    // 素材的尺寸
    private int mInnerCircleRadius;
    /**
     * mInnerCircleRadius above is the radius drawn right now and changes on every animation frame,
     * while mInnerWidth is the full checked radius the animation runs to; both, like the stroke
     * width, are pixels derived from mSize.
     */
    private int mOuterCircleRadius;
    private int mInnerWidth;
    private int mOuterStrokeWidth;

    // 自定义一些属性
    private int mSize;
    private TextLocation mTextLocation;
    private long mDuration;

    // 动画
    private ValueAnimator mCheckedAnim;

    public KKRadioButton(Context context) {
        super(context);
        init(null);
    }

    public KKRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public KKRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int innerColor = DEFAULT_INNER_COLOR;
        int outerCheckedColor = DEFAULT_OUTER_CHECKED_COLOR;
        int outerUnCheckedColor = DEFAULT_OUTER_UNCHECKED_COLOR;
        int duration = DEFAULT_DURATION;
        // The default size is 27 dp converted to pixels and truncated; at density 2.0 this gives
        // 54.
        int size = (int) (getResources().getDisplayMetrics().density * DEFAULT_SIZE_DP);
        TextLocation textLocation = TextLocation.RIGHT;

        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KKRadioButton);
        }
        // With no AttributeSet, as in the code-only constructor, no TypedArray is obtained and all
        // the defaults above stay in force.
        if (typedArray != null) {
            innerColor = typedArray.getColor(R.styleable.KKRadioButton_kkInnerColor, DEFAULT_INNER_COLOR);
            outerCheckedColor = typedArray.getColor(R.styleable.KKRadioButton_kkOuterCheckedColor, DEFAULT_OUTER_CHECKED_COLOR);
            outerUnCheckedColor = typedArray.getColor(R.styleable.KKRadioButton_kkOuterUnCheckedColor, DEFAULT_OUTER_UNCHECKED_COLOR);
            duration = typedArray.getInteger(R.styleable.KKRadioButton_kkAnimDuration, DEFAULT_DURATION);
            // getLayoutDimension also accepts match_parent and wrap_content, which come back as
            // negative values; those and zero fall back to the default at the size check below.
            size = typedArray.getLayoutDimension(R.styleable.KKRadioButton_kkWidth, (int) (getResources().getDisplayMetrics().density * DEFAULT_SIZE_DP));
            // Enum value 0 selects LEFT; any other value, including the default 1, selects RIGHT.
            int location = typedArray.getInt(R.styleable.KKRadioButton_kkTextLocation, 1);
            if (location == 0) {
                textLocation = TextLocation.LEFT;
            } else {
                textLocation = TextLocation.RIGHT;
            }
            typedArray.recycle();
        }

        size = size <= 0 ? (int) (getResources().getDisplayMetrics().density * DEFAULT_SIZE_DP) : size;
        mInnerColor = innerColor;
        mOuterCheckedColor = outerCheckedColor;
        mOuterUnCheckedColor = outerUnCheckedColor;
        // mDuration must be set before setKKRadioButtonSize runs, because that method recreates
        // the animator and copies the duration into it.
        mDuration = duration;
        mTextLocation = textLocation;

        setKKRadioButtonSize(size);

        setFocusable(true);
        setClickable(true);

        // init paints
        initPaint();
        // init checked
        setCheckedImmediately(isChecked());
    }

    /**
     * The animator is built for 0 up to mInnerWidth; setChecked overwrites the start and end
     * values before each run, so the range here only matters until the first state change.
     */
    private void createAnim() {
        mCheckedAnim = ValueAnimator.ofInt(0, mInnerWidth);
        mCheckedAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame stores the interpolated radius and invalidates, so onDraw paints the
                // dot at that size.
                mInnerCircleRadius = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        // With an accelerating curve the dot changes slowly at first and fastest near the end.
        mCheckedAnim.setInterpolator(new AccelerateInterpolator());
        mCheckedAnim.setDuration(mDuration);
    }

    private void initPaint() {
        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Only the ring paint is set to STROKE; the inner paint keeps the default FILL style, so
        // the dot is a solid disc.
        mOuterCirclePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops further update callbacks from invalidating a view that is no
        // longer attached.
        if (mCheckedAnim != null) {
            mCheckedAnim.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int innerColor = mInnerColor;
        int outerCheckedColor = mOuterCheckedColor;
        int outerUnCheckedColor = mOuterUnCheckedColor;

        // 处理disable时的颜色
        if (!isEnabled()) {
            // Only the local copies are replaced, so the stored colors are used unchanged once the
            // view is enabled again.
            innerColor = ColorUtils.generateDisabledColor(mInnerColor);
            outerCheckedColor = ColorUtils.generateDisabledColor(mOuterCheckedColor);
            outerUnCheckedColor = ColorUtils.generateDisabledColor(mOuterUnCheckedColor);
        }

        // With text on the left, the ring is anchored to the right edge: its centre x is the width
        // minus half the size, the right padding and the stroke width; for a 54 px size (stroke 4)
        // in a 300 px view with no padding that is 300 - 27 - 0 - 4 = 269.
        if (mTextLocation == TextLocation.LEFT) {
            mOuterCirclePaint.setStrokeWidth(mOuterStrokeWidth);
            mOuterCirclePaint.setColor(isChecked() ? outerCheckedColor : outerUnCheckedColor);
            // The radius is reduced by half the stroke and another 0.5 px so the stroke, which is
            // centred on the path, stays inside the outer radius; for size 54 this is 27 - 2 - 0.5
            // = 24.5.
            canvas.drawCircle(getWidth() - mSize / 2 - getPaddingRight() - mOuterStrokeWidth, getHeight() / 2,
                    mOuterCircleRadius - mOuterStrokeWidth / 2 - 0.5f, mOuterCirclePaint);

            mInnerCirclePaint.setColor(innerColor);
            canvas.drawCircle(getWidth() - mSize / 2 - getPaddingRight() - mOuterStrokeWidth, getHeight() / 2, mInnerCircleRadius, mInnerCirclePaint);

            // 绘制文字
            if (this.getText() == null || this.getText().equals("")) {
                // do nothing;
            } else {
                // Text size and color are read from the TextView settings on every draw, so
                // setTextSize and setTextColor still apply; only the default color of the color
                // list is used.
                mTextPaint.setTextSize(getTextSize());
                mTextPaint.setColor(getTextColors().getDefaultColor());

                int zgravity = getTextAlignment();

                mTextPaint.setTextAlign(Paint.Align.LEFT);
                float textWidth = mTextPaint.measureText("" + getText());
                // Alignments other than center, start or end keep this left-padding start. Center
                // subtracts the circle size from the available width and end leaves a 0.2 × size
                // gap before the circle; with width 300, text 100, size 54 and no padding, center
                // starts at 73 and end at 135.2.
                float startLeft = getPaddingLeft();

                if (zgravity == TEXT_ALIGNMENT_CENTER) {
                    startLeft = (getWidth() - textWidth - mSize - getPaddingRight() - getPaddingLeft()) / 2;
                } else if (zgravity == TEXT_ALIGNMENT_TEXT_START || zgravity == TEXT_ALIGNMENT_VIEW_START) {
                    startLeft = getPaddingLeft();
                } else if (zgravity == TEXT_ALIGNMENT_TEXT_END || zgravity == TEXT_ALIGNMENT_VIEW_END) {
                    startLeft = getWidth() - textWidth - getPaddingRight() - mSize - (mSize * 0.2f);
                }


                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                // Places the baseline so the glyphs from ascent to descent are centred on the
                // view's vertical middle; ascent is negative, so half of its magnitude minus the
                // descent is added to the midpoint.
                float baseLine = getHeight() / 2 + (Math.abs(metrics.ascent) - metrics.descent) / 2;
                canvas.drawText("" + getText(), startLeft, baseLine, mTextPaint);
            }
        } else if (mTextLocation == TextLocation.RIGHT) {
            mOuterCirclePaint.setStrokeWidth(mOuterStrokeWidth);
            mOuterCirclePaint.setColor(isChecked() ? outerCheckedColor : outerUnCheckedColor);
            canvas.drawCircle(mSize / 2 + mOuterStrokeWidth + getPaddingLeft(), getHeight() / 2,
                    mOuterCircleRadius - mOuterStrokeWidth / 2 - 0.5f, mOuterCirclePaint);

            mInnerCirclePaint.setColor(innerColor);
            canvas.drawCircle(mSize / 2 + mOuterStrokeWidth + getPaddingLeft(), getHeight() / 2, mInnerCircleRadius, mInnerCirclePaint);

            if (this.getText() == null || this.getText().equals("")) {
                // do nothing;
            } else {
                mTextPaint.setTextSize(getTextSize());
                mTextPaint.setColor(getTextColors().getDefaultColor());

                int zgravity = getTextAlignment();

                mTextPaint.setTextAlign(Paint.Align.LEFT);
                float textWidth = mTextPaint.measureText("" + getText());
                float startLeft = mSize * 1.2f;

                if (zgravity == TEXT_ALIGNMENT_CENTER) {
                    // Centering here spans the whole padded width without subtracting the circle,
                    // so width 300 and text 100 start at 100; end alignment makes the text finish
                    // 0.2 × size before the right padding.
                    startLeft = (getWidth() - textWidth - getPaddingRight() - getPaddingLeft()) / 2;
                } else if (zgravity == TEXT_ALIGNMENT_TEXT_START || zgravity == TEXT_ALIGNMENT_VIEW_START) {
                    startLeft = (mSize * 1.2f) + getPaddingLeft();
                } else if (zgravity == TEXT_ALIGNMENT_TEXT_END || zgravity == TEXT_ALIGNMENT_VIEW_END) {
                    startLeft = getWidth() - textWidth - getPaddingRight() - (mSize * 0.2f);
                }

                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                float baseLine = getHeight() / 2 + (Math.abs(metrics.ascent) - metrics.descent) / 2;
                canvas.drawText("" + getText(), startLeft, baseLine, mTextPaint);
            }
        }
    }

    @Override
    public void toggle() {
        // Toggling, whether from a click or from code, is ignored while the view is disabled.
        if (isEnabled()) {
            super.toggle();
        }
    }

    /// custom function

    /**
     * 状态改变时设置动画
     *
     * @param checked
     */
    @Override
    public void setChecked(boolean checked) {

        // 结束正在运行的动画
        if ((mCheckedAnim != null) && mCheckedAnim.isRunning()) {
            // Ending rather than cancelling snaps mInnerCircleRadius to the running animation's
            // final value before the next run is set up.
            mCheckedAnim.end();
        }

        // mCheckedAnim can be null when setChecked is reached before init has created it, such as
        // from the superclass constructor; then only the state changes and setKKRadioButtonSize
        // sets the radius later. No animation starts when the state is unchanged.
        if (isChecked() != checked && mCheckedAnim != null) {

            if (checked) {
                mCheckedAnim.setIntValues(0, mInnerWidth);
            } else {
                mCheckedAnim.setIntValues(mInnerWidth, 0);
            }
            mCheckedAnim.start();

        }
        super.setChecked(checked);
    }

    public enum TextLocation {
        LEFT, RIGHT;
    }

    public void setKKTextLocation(TextLocation textLocation) {
        mTextLocation = textLocation;
        invalidate();
    }

    public TextLocation getKKTextLocation() {
        return mTextLocation;
    }

    /**
     * Ends any animation that setChecked just started, so the dot jumps straight to its final
     * radius; init uses this for the initial state.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        if (mCheckedAnim != null && mCheckedAnim.isRunning()) {
            mCheckedAnim.end();
        }
    }

    public int getInnerColor() {
        return mInnerColor;
    }

    public void setInnerColor(int color) {
        mInnerColor = color;
        invalidate();
    }

    public int getOuterCheckedColor() {
        return mOuterCheckedColor;
    }

    public void setOuterCheckedColor(int color) {
        mOuterCheckedColor = color;
        invalidate();
    }

    public int getOuterUnCheckedColor() {
        return mOuterUnCheckedColor;
    }

    public void setOuterUnCheckedColor(int color) {
        mOuterUnCheckedColor = color;
        invalidate();
    }

    public int getKKRadioButtonSize() {
        return mSize;
    }

    public void setKKRadioButtonSize(int size) {

        // Negative sizes are ignored; zero is accepted and gives all-zero radii.
        if (size < 0) {
            return;
        }

        mSize = size;
        // For 54 px: inner radius 54*14/40 = 18 after integer division, outer radius 27, stroke
        // 54*3/40 = 4; the current dot radius matches the checked state without animating.
        mInnerCircleRadius = isChecked() ? size * 14 / 40 : 0;
        mOuterCircleRadius = size / 2;
        mInnerWidth = size * 14 / 40;
        mOuterStrokeWidth = size * 3 / 40;

        // 由于radius需要在anim中使用，故需要重新创建anim
        createAnim();
        // The size changed, so a new measure is requested as well as a redraw with the new radii.
        requestLayout();
        invalidate();
    }

    public long getAnimationDuration() {
        return mDuration;
    }

    public void setAnimationDuration(long duration) {

        if (duration < 0) {
            throw new IllegalArgumentException("the duration of animation should not be smaller than 0");
        }

        mDuration = duration;
        // Only the existing animator is updated here; createAnim reapplies mDuration whenever the
        // size changes, so the value survives recreation.
        mCheckedAnim.setDuration(duration);
    }
}
