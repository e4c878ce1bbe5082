/*
 * Stand-in for androidtvwidget's com.open.androidtvwidget.leanback.recycle.RecyclerViewTV (the library is not
 * served), written from the project's callers: a RecyclerView for D-pad use. The item that takes focus is the
 * selected one: the listener hears of it, and the list scrolls so that it stands in the middle
 * (setSelectedItemAtCentered) or at least the given offsets away from the edges (setSelectedItemOffset).
 */
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewTV extends RecyclerView {

    public interface OnChildViewHolderSelectedListener {
        void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position);
    }

    private OnChildViewHolderSelectedListener mSelectedListener;
    private boolean mSelectedItemCentered;
    private int mOffsetStart;
    private int mOffsetEnd;

    public RecyclerViewTV(Context context) {
        this(context, null);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        mSelectedItemCentered = centered;
    }

    public void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        mOffsetStart = offsetStart;
        mOffsetEnd = offsetEnd;
    }

    public int findFirstVisibleItemPosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(0)) : NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(getChildCount() - 1)) : NO_POSITION;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // RecyclerView has just scrolled the child barely on screen (smoothly, or at once before the first layout);
        // a new smooth scroll from the child's present place replaces that one.
        LayoutManager layout = getLayoutManager();
        if (layout != null && child.getParent() == this) {
            boolean horizontal = layout.canScrollHorizontally();
            int start = horizontal ? child.getLeft() : child.getTop();
            int end = horizontal ? child.getRight() : child.getBottom();
            int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
            int parentEnd = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
            int delta = 0;
            if (mSelectedItemCentered) {
                delta = (start + end) / 2 - (parentStart + parentEnd) / 2;
            } else if (start - mOffsetStart < parentStart) {
                delta = start - mOffsetStart - parentStart;
            } else if (end + mOffsetEnd > parentEnd) {
                delta = end + mOffsetEnd - parentEnd;
            }
            if (delta != 0) {
                smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
            }
        }
        if (mSelectedListener != null) {
            ViewHolder holder = getChildViewHolder(child);
            int position = holder == null ? NO_POSITION : holder.getAdapterPosition();
            if (position != NO_POSITION) {
                mSelectedListener.onChildViewHolderSelected(this, holder, position);
            }
        }
    }
}
