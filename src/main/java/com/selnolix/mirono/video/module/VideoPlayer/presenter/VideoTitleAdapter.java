/*
 * Shows a list of title strings as focusable RecyclerView rows. Text is written in the payload
 * variant of onBindViewHolder, which RecyclerView calls for every bind, so the two-argument
 * variant it then reaches through super is left empty. Each holder's root frame gets this adapter
 * as focus listener, and focus changes swap the row background.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;

import java.util.List;

/**
 * Video Title Adapter
 */
public class VideoTitleAdapter extends RecyclerView.Adapter<VideoTitleAdapter.TitleViewHolder> implements View.OnFocusChangeListener {

    private List<String> titles;
    private Context context;

    public VideoTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.video_multi_select_title_item, parent, false));
        // The listener is set once per created holder, not per bind, so recycled rows keep it.
        titleViewHolder.rootLayout.setOnFocusChangeListener(this);
        return titleViewHolder;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position, List<Object> payloads) {
        holder.textView.setText(titles.get(position));
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The label is looked up by id under the view that changed focus, which is the root frame
        // registered at creation.
        TextView textView = (TextView) v.findViewById(R.id.drama_txt);
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.detail_tab_shape_focused_t);
            textView.setTextColor(Color.parseColor("#8cffffff"));
        } else {
            v.setBackgroundResource(R.drawable.video_select_title);
            textView.setTextColor(Color.parseColor("#8cffffff"));
        }

    }


    /**
     * Caches the root frame and label view so binding does not search the tree each time.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootLayout;
        TextView textView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.multi_title_layout);
            textView = (TextView) itemView.findViewById(R.id.drama_txt);
        }
    }
}
