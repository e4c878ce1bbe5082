/*
 * Stand-in for androidtvwidget's com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV (the library is
 * not served), written from the project's callers: the LinearLayoutManager set on a RecyclerViewTV; the
 * scrolling that keeps the selected item in place is RecyclerViewTV's.
 */
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LinearLayoutManagerTV extends LinearLayoutManager {

    public LinearLayoutManagerTV(Context context) {
        super(context);
    }
}
