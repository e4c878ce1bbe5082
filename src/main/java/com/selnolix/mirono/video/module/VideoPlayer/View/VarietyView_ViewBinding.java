/*
 * Binds VarietyView's multiWithHot layout, hot RecyclerViewTV and hot ViewPager by id from the
 * source view, throwing if any is absent or of the wrong class, and nulls them again on unbind.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

public class VarietyView_ViewBinding<T extends VarietyView> implements Unbinder {
    protected T target;

    @UiThread
    public VarietyView_ViewBinding(T target, View source) {
        this.target = target;

        target.multiWithHot = Utils.findRequiredViewAsType(source, R.id.multi_with_hot_layout, "field 'multiWithHot'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recyclerView, "field 'recyclerView'", RecyclerViewTV.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.hot_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.multiWithHot = null;
        target.recyclerView = null;
        target.viewPager = null;

        this.target = null;
    }
}
