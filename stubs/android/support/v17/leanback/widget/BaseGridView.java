/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.BaseGridView (leanback is not served), written
 * from the project's callers: the common part of VerticalGridView and HorizontalGridView. A RecyclerView on a
 * GridLayoutManager that keeps a selected position (the focused item), hands focus back to it when focus enters
 * the grid, reports each change of selection and each laid-out child, aligns items in their cell by gravity and
 * spaces rows by a vertical margin. The focused item is drawn last, over its neighbours.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

public abstract class BaseGridView extends RecyclerView {
    private final GridLayout mLayout;
    private int mSelectedPosition = 0;
    private int mDispatchedPosition = NO_POSITION;
    private ViewHolder mDispatchedHolder;
    private int mGravity = Gravity.TOP | Gravity.START;
    private int mVerticalMargin;
    private OnChildViewHolderSelectedListener mChildViewHolderSelectedListener;
    private OnChildLaidOutListener mChildLaidOutListener;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayout = new GridLayout(context, orientation);
        setLayoutManager(mLayout);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addItemDecoration(new MarginDecoration());
        setChildrenDrawingOrderEnabled(true);
    }

    void setSpanCount(int spanCount) {
        mLayout.setSpanCount(Math.max(1, spanCount));
        requestLayout();
    }

    /** Alignment of each item inside its cell, across the scrolling direction. */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    /** Space between two rows of items. */
    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
        invalidateItemDecorations();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Selects the item at position: it gets focus if the grid has focus, and the listener hears of it once laid out. */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            scrollToPosition(position);
            requestLayout();
        } else if (hasFocus()) {
            holder.itemView.requestFocus();
        } else {
            dispatchSelected(holder);
        }
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListener = listener;
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        mChildLaidOutListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mSelectedPosition = 0;
        mDispatchedPosition = NO_POSITION;
        mDispatchedHolder = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            mDispatchedPosition = NO_POSITION;
            mDispatchedHolder = null;
            return;
        }
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, count - 1));
        ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
        if (holder == null) {
            return;
        }
        if (hasFocus() && !holder.itemView.hasFocus() && holder.itemView.requestFocus()) {
            return;
        }
        dispatchSelected(holder);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0 || i < focused) {
            return i;
        }
        return i == childCount - 1 ? focused : i + 1;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        int position = holder == null ? NO_POSITION : holder.getAdapterPosition();
        if (position != NO_POSITION) {
            mSelectedPosition = position;
            dispatchSelected(holder);
        }
    }

    /** Focus entering the grid lands on the selected item. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!hasFocus() && getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS) {
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null) {
                int before = views.size();
                holder.itemView.addFocusables(views, direction, focusableMode);
                if (views.size() > before) {
                    return;
                }
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    private void dispatchSelected(ViewHolder holder) {
        if (mDispatchedPosition == mSelectedPosition && mDispatchedHolder == holder) {
            return;
        }
        mDispatchedPosition = mSelectedPosition;
        mDispatchedHolder = holder;
        if (mChildViewHolderSelectedListener != null) {
            // The subposition passed is always 0 in this stub, unlike leanback, which can report a
            // nonzero subposition when an item defines several alignment positions.
            mChildViewHolderSelectedListener.onChildViewHolderSelected(this, holder, mSelectedPosition, 0);
        }
    }

    private class GridLayout extends GridLayoutManager {
        GridLayout(Context context, int orientation) {
            super(context, 1, orientation, false);
        }

        @Override
        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            boolean vertical = getOrientation() == VERTICAL;
            int cell = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getHeight() - getPaddingTop() - getPaddingBottom()) / getSpanCount();
            int free = cell - (vertical ? right - left : bottom - top);
            int shift = 0;
            if (free > 0) {
                int gravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
                int axis = vertical ? gravity & Gravity.HORIZONTAL_GRAVITY_MASK : gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (axis == Gravity.CENTER_HORIZONTAL || axis == Gravity.CENTER_VERTICAL) {
                    shift = free / 2;
                } else if (axis == Gravity.RIGHT || axis == Gravity.BOTTOM) {
                    shift = free;
                }
            }
            if (vertical) {
                super.layoutDecoratedWithMargins(child, left + shift, top, right + shift, bottom);
            } else {
                super.layoutDecoratedWithMargins(child, left, top + shift, right, bottom + shift);
            }
            if (mChildLaidOutListener != null) {
                ViewHolder holder = getChildViewHolder(child);
                long id = getAdapter() != null && getAdapter().hasStableIds() ? holder.getItemId() : NO_ID;
                mChildLaidOutListener.onChildLaidOut(BaseGridView.this, child, holder.getLayoutPosition(), id);
            }
        }
    }

    private class MarginDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildLayoutPosition(view);
            if (mVerticalMargin == 0 || position == NO_POSITION) {
                return;
            }
            GridLayoutManager.SpanSizeLookup lookup = mLayout.getSpanSizeLookup();
            int row = mLayout.getOrientation() == VERTICAL
                    ? lookup.getSpanGroupIndex(position, mLayout.getSpanCount())
                    : lookup.getSpanIndex(position, mLayout.getSpanCount());
            if (row > 0) {
                outRect.top = mVerticalMargin;
            }
        }
    }
}
