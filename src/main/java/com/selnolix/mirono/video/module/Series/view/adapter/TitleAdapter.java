/*
 * Binds the category menu beside the results grid in SeriesAllActivity and hides the activity's
 * tracking view when a menu item gains focus. Special labels change how a row looks and whether it
 * can take focus.
 */
package com.selnolix.mirono.video.module.Series.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> implements View.OnFocusChangeListener {
    private SeriesAllActivity mActivity;
    /**
     * Holds the caller's list directly; item count and labels follow it as it stands.
     */
    private List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> mTitleList;
    private static String TAG = "Selnolix-TitleAdapter";

    public TitleAdapter(SeriesAllActivity mainActivity, List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> titleList) {
        mActivity = mainActivity;
        mTitleList = titleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder myViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_menu_item, parent, false));
        myViewHolder.ll_item.setOnFocusChangeListener(this);
        
        return myViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are offset from the position, so position 0 reports 8096.
        return position + 8096;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mTitleList.get(position).getClassName());
        // Rows labelled "筛选" show an icon. Because rows are recycled, every other row hides it
        // again.
        if (holder.textView.getText().equals("筛选")) {
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }

        // Rows labelled "占位" keep their space but are invisible and unfocusable, so the D-pad
        // skips them. Other rows get both back, undoing any earlier placeholder binding.
        if (holder.textView.getText().equals("占位")) {
            holder.ll_item.setVisibility(View.INVISIBLE);
            holder.ll_item.setFocusable(false);
        } else {
            holder.ll_item.setVisibility(View.VISIBLE);
            holder.ll_item.setFocusable(true);
        }

        // Pressing right from any row moves focus to the view with id rv_series_item.
        holder.ll_item.setNextFocusRightId(R.id.rv_series_item);
        
    }

    @Override
    public int getItemCount() {
        return mTitleList.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus matters here; SeriesRecyclerAdapter shows the tracking view again
            // when a result cell is focused.
            mActivity.setTrackVisiblity(false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;
        public ImageView ivIcon;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_menu);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_menu);
        }
    }
}
