package com.selnolix.android.kkui.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scrolling to a listener.
 */
public class KKScrollView extends ScrollView {
    private OnScrollListener mScrollListener;

    public KKScrollView(Context context) {
        super(context);
    }

    public KKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t, oldt);
        }
    }

    public interface OnScrollListener {
        /**
         * @param t   the new vertical scroll position
         * @param old the previous one
         */
        void onScroll(int t, int old);
    }
}
