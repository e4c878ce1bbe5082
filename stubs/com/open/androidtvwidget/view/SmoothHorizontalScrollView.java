/*
 * Stand-in for androidtvwidget's com.open.androidtvwidget.view.SmoothHorizontalScrollView (the library is not
 * served), written from the project's callers: a HorizontalScrollView for D-pad use that brings the focused
 * child to the middle of the view (as far as the content allows) instead of just to its edge.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SmoothHorizontalScrollView extends HorizontalScrollView {

    public SmoothHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSmoothScrollingEnabled(true);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int scrollX = getScrollX();
        int maxScroll = Math.max(0, getChildAt(0).getWidth() - width);
        int target = rect.centerX() - getPaddingLeft() - width / 2;
        target = Math.max(0, Math.min(target, maxScroll));
        return target - scrollX;
    }
}
