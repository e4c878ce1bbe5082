/*
 * Draws a highlight frame that slides and resizes toward the bound focused view. bindTrack records
 * the target, takes a drawable and not-scale region from TrackDrawableFactory by the view's String
 * tag, resets timing, and schedules a draw. Each onDraw then reads its own and the target's window
 * position and size, interpolates between them by elapsed time over sTrackDuration, sets X/Y and
 * layout size, and posts another draw until all four values are within one pixel. The scale
 * factors and the duration are static, so every TrackView instance shares them.
 */
package com.selnolix.android.kkui.lib.base;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.selnolix.android.kkui.lib.KKButton;

public class TrackView extends View {
    private static final String TAG = TrackView.class.getSimpleName();
    /**
     * Factory key for the current drawable. It is null until the first bindTrack.
     */
    protected String mCurrentTrackType;
    // 默认宽高的放大倍数
    private static final float DEFAULT_SCALE_X = 1.0F;
    private static final float DEFAULT_SCALE_Y = 1.0F;
    //结束的位置和宽高
    protected int[] mToPosition = new int[2];
    protected float mToWidth = 0;
    protected float mToHeight = 0;
    //开始的位置和宽高
    protected int[] mFromPosition = new int[2];
    protected float mFromWidth = 0;
    protected float mFromHeight = 0;
    //掉帧时间间隙
    private double mCurrentTime;
    /**
     * Milliseconds accumulated since the first frame after a bind; this drives animation progress.
     */
    private double mDeltaTime;

    //track的显示状态
    private volatile boolean isHide;

    /**
     * Width and height added to the target from the not-scale region's margins.
     */
    protected float mOmitWidth;
    protected float mOmitHeight;
    private Rect mNotScaleRegion;
    protected View mCurrentFocusedView;
    private Drawable mBackground;

    //属性动画持续时间
    private static int sTrackDuration = 500;

    private TimeInterpolator mTimeInterpolator = new LinearInterpolator();

    private static float sScaleX = DEFAULT_SCALE_X;
    private static float sScaleY = DEFAULT_SCALE_Y;

    /**
     * One-shot flag: the next animating frame jumps to the target and clears it.
     */
    private volatile boolean mQuickPositioning = false;
    /**
     * Extra redraws posted after the track has settled, capped at TRACK_DELAY_ON_DRAW.
     */
    private int mRePostInvalidateCount = 0;
    private boolean mIsLongClick;

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The type is still null here, so both lookups return null; the real background and region
        // are set in initValue on bind.
        mBackground = TrackDrawableFactory.getInstance().getTrackDrawable(mCurrentTrackType);
        mNotScaleRegion = TrackDrawableFactory.getInstance().getTrackDrawableNotScaleRegion(mCurrentTrackType);
        // Starts at 1×1; onDraw overwrites the width and height each frame.
        setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    }

    /**
     * 绘制track view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //如果当前焦点的view为空或track被隐藏，那么就不绘制TrackView
        if (mCurrentFocusedView == null || isHide) {
            return;
        }

        //由于掉帧等，不能保证调用draw的间隔一直  需要记录准确的时间
        if (mCurrentTime == 0) {

            mCurrentTime = System.currentTimeMillis();
            mDeltaTime = 0;
        } else {
            long tempTime = System.currentTimeMillis();
            mDeltaTime += tempTime - mCurrentTime;
            mCurrentTime = tempTime;
        }
        // The "from" state is this view's current window position and size, re-read every frame.
        getLocationInWindow(mFromPosition);
        mFromWidth = getWidth();
        mFromHeight = getHeight();

        //获取当前焦点view的位置
        mCurrentFocusedView.getLocationInWindow(mToPosition);

        // Target size is the focused size times scale plus margins. For example, a 200×80 view at
        // scale 1 with a Rect(6,6,6,6) region gives 212×92.
        mToWidth = mCurrentFocusedView.getWidth() * sScaleX + mOmitWidth;
        mToHeight = mCurrentFocusedView.getHeight() * sScaleY + mOmitHeight;

        // For KKButton, the shadow offsets are removed from both sides. For example, a 220-pixel
        // width with a horizontal offset of 10 gives 200 before scaling.
        if (mCurrentFocusedView instanceof KKButton) {
            KKButton kkButton = (KKButton) mCurrentFocusedView;
            int verticalOffset = kkButton.getShadowVerOffset();
            int horizontalOffset = kkButton.getShadowHorOffset();
            int width = kkButton.getRight() - kkButton.getLeft() - horizontalOffset * 2;
            int height = kkButton.getBottom() - kkButton.getTop() - verticalOffset * 2;
            mToWidth = width * sScaleX + mOmitWidth;
            mToHeight = height * sScaleY + mOmitHeight;
        }

        // Centres the frame on the view. Half the difference between the view's scaled size and
        // the target size is added, plus 0.5, then truncated to int. For example, x=100, width
        // 200, target 212 gives 100 - 5.5, truncated to 94.
        mToPosition[0] += (mCurrentFocusedView.getWidth() * mCurrentFocusedView.getScaleX() - mToWidth) / 2.0f + 0.5f;
        mToPosition[1] += (mCurrentFocusedView.getHeight() * mCurrentFocusedView.getScaleY() - mToHeight) / 2.0f + 0.5f;

        if (!(isApproximate(mFromPosition[0], mToPosition[0]) && isApproximate(mFromPosition[1], mToPosition[1])
                && isApproximate(mFromWidth, mToWidth) && isApproximate(mFromHeight, mToHeight))) {

            // Progress is elapsed time over duration, passed through the interpolator and clamped
            // to 0..1; a duration of 0 gives 1. For example, 125 ms into 500 ms with linear
            // interpolation gives 0.25.
            float proportion = clamp(mTimeInterpolator.getInterpolation(sTrackDuration == 0 ? 1.0f : (float) (1.0 * mDeltaTime / sTrackDuration)), 0.0f, 1.0f);
            mRePostInvalidateCount = 0;

            // Quick mode jumps to the target and sets the elapsed time to the full duration, so
            // any following frame also computes progress 1.
            if (mQuickPositioning) {
                mQuickPositioning = false;
                setX(mToPosition[0]);
                setY(mToPosition[1]);
                getLayoutParams().width = (int) mToWidth;
                getLayoutParams().height = (int) mToHeight;

                //直接跳转到最终状态，使梯度p为1，消除帧延迟引起的影响
                mDeltaTime = sTrackDuration;
            } else {
                setAlpha(1.0f);
                // During a long press, alpha follows progress. For example, progress 0.25 gives
                // alpha 0.3.
                if (mIsLongClick) {
                    setAlpha(1.2f * proportion);
                }
                // Because "from" is re-read each frame, progress is applied to the remaining gap.
                // At 0.5 the frame covers half of what is left.
                setX(mFromPosition[0] + (mToPosition[0] - mFromPosition[0]) * proportion);
                setY(mFromPosition[1] + (mToPosition[1] - mFromPosition[1]) * proportion);
                getLayoutParams().width = (int) (mFromWidth + (mToWidth - mFromWidth) * proportion);
                getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * proportion);
            }
            // The changed layout params need a layout pass, and the next frame is posted 10 ms
            // later.
            requestLayout();
            postInvalidateDelayed(TrackUtil.TRACK_DELAY_ON_DRAW);
        } else {
            //延迟几次重绘，防止卡帧时状态栏宽高位置错误
            if (mRePostInvalidateCount < TrackUtil.TRACK_DELAY_ON_DRAW) {
                mRePostInvalidateCount++;
                postInvalidateDelayed(TrackUtil.TRACK_DELAY_ON_DRAW);
            }
        }

        // The focused view's current scale is stored for the next frame's target size.
        sScaleX = mCurrentFocusedView.getScaleX();
        sScaleY = mCurrentFocusedView.getScaleY();

        // When within tolerance, the frame snaps exactly onto the target position.
        if (isApproximate(mFromPosition[0], mToPosition[0]) && isApproximate(mFromPosition[1], mToPosition[1])
                && isApproximate(mFromWidth, mToWidth) && isApproximate(mFromHeight, mToHeight)) {
            setX(mToPosition[0]);
            setY(mToPosition[1]);
        }
    }

    /**
     * 绑定要Track的控件
     */
    public void bindTrack(View view) {
        // A null view is ignored. A tag that is missing or not a String selects the default type.
        if (view != null) {
            if (view.getTag() == null || !(view.getTag() instanceof String)) {
                mCurrentTrackType = TrackDrawableFactory.DEFAULT_TYPE;
            } else {
                mCurrentTrackType = (String) view.getTag();
            }

            mCurrentFocusedView = view;
            initValue();
            // Frames start 50 ms after binding, with timing state reset by initValue.
            postInvalidateDelayed(TrackUtil.TRACK_DELAY);
        }
    }

    /**
     * 初始化变量
     */
    private void initValue() {
        mFromPosition[0] = 0;
        mFromPosition[0] = 0;
        mFromWidth = 0;
        mFromHeight = 0;

        mToPosition[0] = 0;
        mToPosition[1] = 0;
        mToHeight = 0;
        mToWidth = 0;

        mDeltaTime = 0.0;
        mCurrentTime = 0;

        // If the type has no registered drawable, the background falls back to the default type's
        // drawable, but the region stays null, so the margins are 0.
        mNotScaleRegion = TrackDrawableFactory.getInstance().getTrackDrawableNotScaleRegion(mCurrentTrackType);


        mBackground = TrackDrawableFactory.getInstance().getTrackDrawable(mCurrentTrackType);
        setBackground(mBackground == null ?
                TrackDrawableFactory.getInstance().getTrackDrawable(TrackDrawableFactory.DEFAULT_TYPE) : mBackground);
        float tXObject = mCurrentFocusedView.getScaleX();
        float tYObject = mCurrentFocusedView.getScaleY();
        // A scale of 0 is treated as 1 so the target does not collapse.
        sScaleX = (tXObject == 0) ? DEFAULT_SCALE_X : tXObject;
        sScaleY = (tYObject == 0) ? DEFAULT_SCALE_Y : tYObject;

        if (mNotScaleRegion != null) {
            mOmitWidth = mNotScaleRegion.left + mNotScaleRegion.right;
            mOmitHeight = mNotScaleRegion.top + mNotScaleRegion.bottom;
        } else {
            mOmitWidth = 0;
            mOmitHeight = 0;
        }
    }

    /**
     * 对比两个float值是否在允许的误差范围内
     */
    private boolean isApproximate(float num1, float num2) {
        // The tolerance is one pixel. For example, 100 and 101 match, but 100 and 101.5 do not.
        return Math.abs(num1 - num2) <= 1;
    }

    /**
     * 在位于最大值和最小值之间的数
     */
    private float clamp(float value, float minValue, float maxValue) {
        return (value < minValue) ? minValue : ((value > maxValue) ? maxValue : value);
    }

    /**
     * 设置是否是长按事件
     */
    public void setIsLongClick(boolean value) {
        mIsLongClick = value;
    }

    /**
     * 设置属性动画持续时间
     */
    public static void setTrackDuration(int ms) {
        // Negative values are ignored; 0 makes every move instant.
        if (ms >= 0) {
            sTrackDuration = ms;
        }
    }


    /**
     * 获取{@link TrackView} 移动持续时间
     *
     * @return 属性动画持续时间, 单位毫秒(ms)
     */
    public static int getTrackDuration() {
        return sTrackDuration;
    }

    /**
     * 获取track类型.
     */
    public String getCurrentTrackType() {
        return mCurrentTrackType;
    }

    /**
     * 设置当前 track 不缩放区域.
     *
     * @return true if succeed, false otherwise.
     */
    public boolean setCurrentTrackNotScaleRegion(Rect rect) {
        // The factory accepts only registered types. On success the view is rebound so the new
        // margins apply, which does nothing if no view is bound.
        String type = (mCurrentTrackType != null) ? mCurrentTrackType : TrackDrawableFactory.DEFAULT_TYPE;
        if (TrackDrawableFactory.getInstance().setTrackDrawableNotScaleRegion(type, rect)) {
            bindTrack(mCurrentFocusedView);
            return true;
        }
        return false;
    }

    /**
     * 设置 track drawable.
     *
     * @return true if succeed, false otherwise.
     */
    public boolean setCurrentTrackDrawable(Drawable drawable) {
        // A null drawable is rejected. Otherwise this follows the same registered-type check and
        // rebind as the region setter.
        String type = mCurrentTrackType;
        if (drawable != null) {
            type = (type != null) ? type : TrackDrawableFactory.DEFAULT_TYPE;
            if (TrackDrawableFactory.getInstance().setTrackDrawable(type, drawable)) {
                bindTrack(mCurrentFocusedView);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置对象的属性值随着动画改变的方式。
     * 比如：LinearInterpolator(均匀的变化)，AccelerateDecelerateInterpolator（加速减速）和 AccelerateInterpolator（加速）。
     *
     * @param timeInterpolator LinearInterpolator,匀速插值器
     */
    public void setTimeInterpolator(TimeInterpolator timeInterpolator) {
        if (timeInterpolator != null) {
            this.mTimeInterpolator = timeInterpolator;
        }
    }

    /**
     * 设置Track的显示状态,显示还是隐藏.要区别与{@link View#setVisibility(int)}.
     *
     * @param isHide true 隐藏Track, false 显示Track
     */
    public void hideTrack(boolean isHide) {
        // isHide stops onDraw independently of the visibility that KKBaseActivity toggles on
        // window focus.
        if (isHide) {
            this.isHide = true;
            setVisibility(View.GONE);
        } else {
            this.isHide = false;
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 不使用属性动画，瞬时定位，常使用于 {@link android.app.Activity} 初始加载完成，或 {@link #bindTrack(View)}时.
     * 不能保证在第一次渲染完成后调用生效，若请求瞬时定位未生效,
     * 请在window焦点稳定后再调用,如 {@link #onWindowFocusChanged(boolean)}
     */
    public void requestTrackQuickly() {
        // Consumed by the next frame that still needs to move.
        mQuickPositioning = true;
    }

    @Override
    public String toString() {
        return "type:" + mCurrentTrackType + ",background:" + mBackground;
    }

}
