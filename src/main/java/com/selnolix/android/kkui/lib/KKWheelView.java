/*
 * Keeps one integer scroll offset and derives both drawing and the selected index from it. Every
 * input path (drag, fling on a scheduled executor, settle animation, D-pad) only changes
 * totalScrollY and redraws. The handler accepts MSG_INVALIDATE and MSG_SETTLE on the main looper,
 * so work on another thread can ask for a redraw or a snap. cancelFuture must run before each new
 * scroll so an old fling or snap cannot keep writing the offset.
 */
package com.selnolix.android.kkui.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.android.kkui.lib.adapter.WheelAdapter;
import com.selnolix.android.kkui.lib.function.IPickerViewData;
import com.selnolix.android.kkui.lib.function.InertiaTimerTask;
import com.selnolix.android.kkui.lib.function.OnItemSelectedListener;
import com.selnolix.android.kkui.lib.util.KKUIUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A picker wheel: shows the adapter's items in a column with the selected one in the middle,
 * scrolls by drag, fling (InertiaTimerTask) or D-pad up/down, and settles on the nearest item,
 * which it reports to the OnItemSelectedListener. totalScrollY is the scroll from the item at
 * initPosition, in pixels.
 */
public class KKWheelView extends View {
    /**
     * Handler messages: redraw, and settle on the nearest item.
     */
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SETTLE = 2000;
    /**
     * The view is five rows tall; onDraw also draws one extra row above and below, so partly
     * scrolled edge rows are filled.
     */
    private static final int VISIBLE_ITEMS = 5;

    public int offset;
    /**
     * A positive offset means later items; with itemHeight 48, initPosition 3 and totalScrollY 96,
     * the current item is 5.
     */
    public int totalScrollY;
    public float itemHeight;
    public boolean isLoop;
    public int initPosition;
    /**
     * Bound to the main looper, so messages sent from the executor thread run invalidate and
     * settle on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    /**
     * This executor is shut down on detach and replaced in scrollBy when the view scrolls again.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private ScheduledFuture<?> mFuture;
    private ValueAnimator mSettleAnimator;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private float mLastY;

    public KKWheelView(Context context) {
        this(context, null);
    }

    public KKWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#88f0f0f0"));
        mTextPaint.setTextSize(KKUIUtils.spTopx(context, 20));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.parseColor("#f0f0f0"));
        mCenterPaint.setTextSize(KKUIUtils.spTopx(context, 24));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = KKUIUtils.dipToPx(context, 48);
        setFocusable(true);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // When a fling is detected on the up event, onTouchEvent returns early and does
                // not call settle, so the inertia task has to finish that gesture.
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // initPosition is kept, so a new adapter opens at the same index with no offset.
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int index) {
        // Stops any fling or snap first so it cannot overwrite the reset offset.
        cancelFuture();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        // Example: initPosition 2, totalScrollY -70, itemHeight 48 gives round(-1.46) = -1, so
        // index 1. When looping with count 5, -3 wraps to 2; otherwise the index is clamped to
        // 0..count-1.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Starts an inertial scroll at velocityY pixels per second (downwards positive).
     */
    public void scrollBy(float velocityY) {
        cancelFuture();
        // A shut-down executor rejects new tasks, so a view reattached after detach gets a fresh
        // one.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // Runs the inertia step right away, then every 5 ms, on the executor thread.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDetachedFromWindow() {
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) interrupts a step that is already running.
            mFuture.cancel(true);
            mFuture = null;
        }
        if (mSettleAnimator != null) {
            // A cancelled snap leaves totalScrollY wherever the animation had reached.
            mSettleAnimator.cancel();
        }
    }

    /**
     * Scrolls to the nearest item, then reports it.
     */
    private void settle() {
        // Non-loop example: initPosition 0, count 3, itemHeight 48, totalScrollY 130 gives
        // round(2.71) = 3, clamped to 2, so the target is 96. When looping, 130 rounds to 144 with
        // no wrapping, so the offset can grow past count * itemHeight.
        int target = Math.round((getCurrentItem() - initPosition) * itemHeight);
        if (isLoop) {
            target = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
        }
        mSettleAnimator = ValueAnimator.ofInt(totalScrollY, target);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalScrollY = (int) animation.getAnimatedValue();
                invalidate();
                // The fraction reaches 1 only on the last frame, so the listener hears once per
                // finished snap.
                if (animation.getAnimatedFraction() == 1f && mListener != null) {
                    mListener.onItemSelected(getCurrentItem());
                }
            }
        });
        mSettleAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows; resolveSize lets an exact or at-most height spec override that.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // floor keeps partial offsets correct below zero: -10 with itemHeight 48 gives first -1
        // and shift 38.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - first * itemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + first + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            // The row within half an item of the centre is drawn with the larger, brighter paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mTextPaint;
            canvas.drawText(getText(mAdapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private String getText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a fling is consumed; down, move and up fall through to the cases below.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are unaffected by the view's own position; moving the finger up
                // increases the offset.
                totalScrollY += Math.round(mLastY - event.getRawY());
                mLastY = event.getRawY();
                if (!isLoop) {
                    // Non-loop clamp, e.g. initPosition 2, count 5, itemHeight 48 gives -96..96,
                    // from the first item to the last.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Handles up, cancel and any other action by snapping.
                settle();
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than up and down get step 0 and go to super.
        int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        int current = getCurrentItem();
        // An empty adapter (current -1), or a step past either end when not looping, passes the
        // key on unhandled.
        if (step == 0 || current < 0 || (!isLoop && (current + step < 0 || current + step >= getItemsCount()))) {
            return super.onKeyDown(keyCode, event);
        }
        cancelFuture();
        // Snaps to a whole item, then moves one step without animation, and tells the listener
        // immediately.
        totalScrollY = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight + step * itemHeight);
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(getCurrentItem());
        }
        return true;
    }
}
