/*
 * Binds the five view fields of SearchRecyclerAdapter.ViewHolder from an inflated search item and
 * sets them back to null on unbind, following Butter Knife's Unbinder contract.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class SearchRecyclerAdapter$ViewHolder_ViewBinding<T extends SearchRecyclerAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public SearchRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if source lacks the id or the view has
        // a different type, so the search item layout must contain all five ids with these view
        // classes.
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'rlItem'", RelativeLayout.class);
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.search_item_image, "field 'itemImage'", ImageView.class);
        target.itemCorner = Utils.findRequiredViewAsType(source, R.id.poster_subscript, "field 'itemCorner'", ImageView.class);
        target.itemScore = Utils.findRequiredViewAsType(source, R.id.search_item_score, "field 'itemScore'", TextView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.search_item_name, "field 'itemName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding may be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlItem = null;
        target.itemImage = null;
        target.itemCorner = null;
        target.itemScore = null;
        target.itemName = null;

        this.target = null;
    }
}
