/*
 * Binds the activity's eight view fields to their layout views by id. The constructor looks each
 * one up in the given root view and casts it to the field's type, and unbind sets every field back
 * to null. After unbind clears the target, a second call to unbind throws.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.wang.avi.AVLoadingIndicatorView;

public class SeriesAllActivity_ViewBinding<T extends SeriesAllActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SeriesAllActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type.
        target.mRecTitle = Utils.findRequiredViewAsType(source, R.id.vg_title, "field 'mRecTitle'", VerticalGridView.class);
        target.mRecItem = Utils.findRequiredViewAsType(source, R.id.rv_series_item, "field 'mRecItem'", RecyclerViewTV.class);
        target.mFloatingWindow = Utils.findRequiredViewAsType(source, R.id.floating_window1, "field 'mFloatingWindow'", ChooseFloatingWindow.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.series_all_title, "field 'mTitle'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rv_data_loading, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
        target.mDataNullLayout = Utils.findRequiredViewAsType(source, R.id.rv_data_error, "field 'mDataNullLayout'", LinearLayout.class);
        target.mTextError = Utils.findRequiredViewAsType(source, R.id.rv_data_error_msg, "field 'mTextError'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so this check turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecTitle = null;
        target.mRecItem = null;
        target.mFloatingWindow = null;
        target.mTitle = null;
        target.mLoadingLayout = null;
        target.mLoading = null;
        target.mDataNullLayout = null;
        target.mTextError = null;

        this.target = null;
    }
}
