/*
 * Stand-in for androidtvwidget's com.open.androidtvwidget.leanback.mode.OpenPresenter (the library is not
 * served), written from the project's callers: the item count, view types, views and binding that a
 * GeneralAdapter shows.
 */
package com.open.androidtvwidget.leanback.mode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class OpenPresenter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);
}
