/*
 * Follows the focused item through three platform hooks. requestChildFocus records the item's
 * adapter position and tells the listener. getChildDrawingOrder moves the focused child to the end
 * of the draw order. requestChildRectangleOnScreen replaces the default scroll whenever centring
 * or an offset is set. The setters only store values, which are read at the next focus or scroll.
 */
package com.selnolix.mirono.video.widget.baseView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView for key navigation: reports the item that takes focus, scrolls so the focused
 * item is centred or kept offset pixels from the edges, and draws the focused item last, over
 * its neighbours.
 */
public class RecyclerViewTV extends RecyclerView {

    /** Called when an item (or a view inside it) takes focus. */
    public interface OnChildViewHolderSelectedListener {
        void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position);
    }

    /** Asks the owner for the next page when the last row is reached. */
    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private OnChildViewHolderSelectedListener selectedListener;
    /**
     * NO_POSITION until an item first takes focus. It can be NO_POSITION again later if the
     * adapter position was unknown at that moment.
     */
    private int selectPosition = NO_POSITION;
    private boolean selectedItemCentered;
    private int offsetStart;
    private int offsetEnd;

    public RecyclerViewTV(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        selectedListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemCentered = centered;
    }

    public void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
    }

    /** Adapter position of the item that last took focus. */
    public int getSelectPostion() {
        return selectPosition;
    }

    public int getFirstVisiblePosition() {
        // Child 0 is the first child laid out, so this is its adapter position. An empty list
        // gives NO_POSITION.
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(0));
    }

    /** The focused child is drawn last; the others keep their order. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0 || i < focused) {
            return i;
        }
        // Children after the focused one each move down a slot, and the focused one fills the last
        // slot. With 4 children and focus on index 1, the order is 0, 2, 3, 1.
        return i == childCount - 1 ? focused : i + 1;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        // getAdapterPosition can be NO_POSITION while adapter changes are pending, and the
        // listener gets that value unchanged.
        selectPosition = holder.getAdapterPosition();
        if (selectedListener != null) {
            selectedListener.onChildViewHolderSelected(this, holder, selectPosition);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (!selectedItemCentered && offsetStart == 0 && offsetEnd == 0) {
            return super.requestChildRectangleOnScreen(child, rect, immediate);
        }
        // Only a vertical LinearLayoutManager (GridLayoutManager included) scrolls on y; any other
        // manager is treated as horizontal.
        boolean horizontal = !(getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL;
        int start = horizontal ? child.getLeft() + rect.left : child.getTop() + rect.top;
        int size = horizontal ? rect.width() : rect.height();
        int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int parentEnd = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int delta;
        if (selectedItemCentered) {
            // Example, horizontal with no padding: width 1000, item at 900 with a rect 200 wide.
            // Centring gives 900 + 100 − 500 = 500. Without centring but with offsetEnd 50, the
            // delta is 900 + 200 + 50 − 1000 = 150.
            delta = start + size / 2 - (parentStart + parentEnd) / 2;
        } else if (start - offsetStart < parentStart) {
            delta = start - offsetStart - parentStart;
        } else if (start + size + offsetEnd > parentEnd) {
            delta = start + size + offsetEnd - parentEnd;
        } else {
            delta = 0;
        }
        if (delta == 0) {
            // False tells the caller that no scroll was made, so an item already inside the
            // offsets stays where it is.
            return false;
        }
        if (immediate) {
            scrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        } else {
            smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        }
        return true;
    }
}
