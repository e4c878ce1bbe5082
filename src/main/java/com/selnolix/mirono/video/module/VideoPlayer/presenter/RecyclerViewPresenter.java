/*
 * Adapts a list of label strings into focusable text items for the OpenPresenter-based leanback
 * list widget. Each created row inflates the same item layout and registers this presenter as its
 * focus listener. Binding writes the label at the row's position into its text view. Focus changes
 * then swap the row's background drawable.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.List;

public class RecyclerViewPresenter extends OpenPresenter implements  View.OnFocusChangeListener {

    private final List<String> labels;

    public RecyclerViewPresenter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Every row shares one layout, so a single view type 0 is reported.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_multi_select_top_item, parent, false);
        rootView.setOnFocusChangeListener(this);
        return new GridViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Only holders made by onCreateViewHolder are GridViewHolder; any other holder is left
        // unbound.
        if (viewHolder instanceof GridViewHolder) {
            final GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
            gridViewHolder.tv.setText(labels.get(position));
        }
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The focused view is the inflated row root, so its label is found by id on each focus
        // change.
        TextView textView = (TextView) v.findViewById(R.id.drama_txt);
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.detail_tab_shape_focused_t);
            textView.setTextColor(Color.parseColor("#8cffffff"));
        } else {
            v.setBackgroundResource(R.drawable.video_select_title);
            textView.setTextColor(Color.parseColor("#8cffffff"));
        }

    }


    private class GridViewHolder extends ViewHolder {
        public TextView tv;

        public GridViewHolder(final View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.drama_txt);
        }
    }
}
