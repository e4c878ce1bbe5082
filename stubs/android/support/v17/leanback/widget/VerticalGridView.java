/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.VerticalGridView (leanback is not served),
 * written from the project's callers: a vertically scrolling grid of numColumns columns (see BaseGridView).
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, RecyclerView.VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        setSpanCount(numColumns);
    }
}
