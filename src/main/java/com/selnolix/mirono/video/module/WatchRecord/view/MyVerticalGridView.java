package com.selnolix.mirono.video.module.WatchRecord.view;

import android.content.Context;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;

/**
 * The watch record grid (watchrecord_activity's watchrecord_recyclerview); the screen sets its
 * own GridLayoutManager and adapter.
 */
public class MyVerticalGridView extends VerticalGridView {

    public MyVerticalGridView(Context context) {
        super(context);
    }

    public MyVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
