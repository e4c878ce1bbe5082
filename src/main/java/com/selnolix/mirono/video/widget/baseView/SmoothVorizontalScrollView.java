/*
 * ScrollView with three hooks. onScrollChanged passes every position change to one listener after
 * the platform has handled it. isAtBottom compares the visible height with the content child.
 * computeScrollDeltaToGetChildRectOnScreen returns 0 while scrollWithChild is false, so a focused
 * child or a rectangle request no longer moves the view.
 */
package com.selnolix.mirono.video.widget.baseView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll view that reports its scrolls, tells whether it is at the bottom, and can be told
 * not to follow the focused child (setScrollWithChild(false)).
 */
public class SmoothVorizontalScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener scrollListener;
    private boolean scrollWithChild = true;

    public SmoothVorizontalScrollView(Context context) {
        super(context);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public void setScrollWithChild(boolean scrollWithChild) {
        this.scrollWithChild = scrollWithChild;
    }

    public boolean isScrollWithChild() {
        return scrollWithChild;
    }

    /** True when the content cannot scroll further down. */
    public boolean isAtBottom() {
        return getChildCount() == 0
                || getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return scrollWithChild ? super.computeScrollDeltaToGetChildRectOnScreen(rect) : 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
