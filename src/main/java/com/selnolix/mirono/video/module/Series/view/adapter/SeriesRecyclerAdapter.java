/*
 * Fills a grid of filtered video results for SeriesAllActivity and sends the user on to a detail
 * or topic screen when an item is clicked. Binding each cell also drives paging: when a cell ten
 * places from the end of the loaded list is bound, the next page is requested from the activity,
 * which supplies the data through setBeanList. The total count is read from the bound beans and
 * kept in mTotal. Paging and the last-group check on the down key both use it. Focus changes scale
 * the cell, swap its caption and make the activity's tracking view visible.
 */
package com.selnolix.mirono.video.module.Series.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;
import com.selnolix.mirono.video.module.Series.view.ChooseFloatingWindow;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesRecyclerAdapter extends RecyclerView.Adapter<SeriesRecyclerAdapter.MyViewHolder> implements View.OnFocusChangeListener {
    private static String TAG = "Selnolix-SeriesRecyclerAdapter";

    /**
     * Host activity; used to start screens, request more pages and toggle the tracking view.
     */
    private SeriesAllActivity mSeriesAllActivity;
    /**
     * Set in onCreateViewHolder, which runs before any bind, so click and image code can use it.
     */
    private Context mContext;
    private List<SeriesBean> mBeanList;
    /**
     * Overwritten by any bound bean that has a total, so the last such bean wins; 0 turns off
     * paging.
     */
    private int mTotal = 0;
    private boolean mIs3DFilm = false;

    public SeriesRecyclerAdapter(SeriesAllActivity fragment) {
        if (mBeanList == null)
            mBeanList = new ArrayList<>();
        mSeriesAllActivity = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_item, parent, false));
        myViewHolder.ll_item.setOnFocusChangeListener(this);
        mContext = parent.getContext();
        return myViewHolder;        
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mBeanList == null || mBeanList.size() <= 0) {
            return;
        }
        final SeriesBean seriesBean = mBeanList.get(position);
        if(seriesBean != null) {
            if(seriesBean.getTotal() != null) {
                // Throws NumberFormatException if the total is not a plain integer.
                mTotal = Integer.parseInt(seriesBean.getTotal());
            }
            holder.ll_item.setTag(position);
            // Scale factors are stored as keyed tags for code that reads those ids; this adapter
            // itself scales by 1.08 on focus.
            holder.ll_item.setTag(R.id.track_view_scale_x, 1.14f);
            holder.ll_item.setTag(R.id.track_view_scale_y, 1.12f);
            holder.tv_name.setText(seriesBean.getName());
            // The plain name goes under a keyed tag and the focus text under the unkeyed tag;
            // onFocusChange swaps between the two.
            holder.tv_name.setTag(R.id.series_all_item_name, seriesBean.getName());
            holder.tv_name.setTag(seriesBean.getWatchForcus());

            // Topic items never show a grade, and other items hide it when the grade is exactly
            // "0.0".
            if (Integer.parseInt(seriesBean.getType()) == AType.Topics.ordinal()) {
                holder.tv_grade.setVisibility(View.INVISIBLE); 
            } else {
                if (!seriesBean.getGrade().equals("0.0")) {
                    holder.tv_grade.setVisibility(View.VISIBLE);
                    holder.tv_grade.setText(seriesBean.getGrade());
                } else {
                    holder.tv_grade.setVisibility(View.INVISIBLE);
                }    
            }

            if (!TextUtils.isEmpty(seriesBean.getImgUrl())) {
                holder.iv_image.setVisibility(View.VISIBLE);
                ImageUtils.centerCrop(mContext, holder.iv_image, seriesBean.getImgUrl(), R.dimen.w_261, R.dimen.h_360);
            } else {
                holder.iv_image.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(seriesBean.getCornerUrl())) {
                KLog.d("CornelTest", "after-->" + seriesBean.getName() + ", " + seriesBean.getId() + ", " + seriesBean.getCornerUrl());
                holder.iv_corner.setVisibility(View.VISIBLE);
                ImageUtils.centerCrop(mContext, holder.iv_corner, seriesBean.getCornerUrl(), R.dimen.w_60, R.dimen.h_60);         
            } else {
                holder.iv_corner.setVisibility(View.INVISIBLE);
            }

            holder.ll_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Non-topic items check the network and open DetailActivity with id and cpid
                    // parsed as ints. Topic items skip the network check and pass the id to
                    // SubjectActivity as a string.
                    if (Integer.parseInt(seriesBean.getType()) != AType.Topics.ordinal()) {
                        if (!NetUtils.isConnected(mContext)) {
                            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                            // Returning here also skips both reports at the end of the click.
                            return;
                        }
                        Intent value = new Intent(mSeriesAllActivity, DetailActivity.class);
                        value.putExtra("EXTRA_AID", Integer.parseInt(seriesBean.getId()));
                        value.putExtra("EXTRA_CPID", Integer.parseInt(seriesBean.getCpid()));
                        value.putExtra("EXTRA_TEMPLATE", seriesBean.getTemplate());
                        if (mIs3DFilm) {
                            // Only set for 3D films; otherwise the extra is absent.
                            value.putExtra("EXTRA_ENTRY", 3);
                        }
                        // The time is stored before the start so the next screen can measure how
                        // long the jump took.
                        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
                        mSeriesAllActivity.startActivity(value);
                        if ("2".equals(seriesBean.getTemplate())) {
                            ReportUtils.sendPageEntryReport("播放", "筛选", seriesBean.getName());
                        }
                        ReportUtils.sendPageEntryReport("详情页", "筛选", seriesBean.getName());
                    } else {
                        Intent value = new Intent(mSeriesAllActivity, SubjectActivity.class);
                        value.putExtra("EXTRA_AID", seriesBean.getId());
                        mSeriesAllActivity.startActivity(value);
                    }

                    // Both reports are sent for both item kinds, after the screen has been
                    // started.
                    ReportUtils.sendVideoFilterReport(SeriesAllActivity.FIRST_TITLE, SeriesAllActivity.SECOND_TITLE, seriesBean.getName(), ChooseFloatingWindow.FILTER_TAGS);
                    ReportUtils.sendPageClickReport("Screening", "ScreeningResult", "", seriesBean.getName() + "", "enter", "筛选页->筛选结果");
                }
            });
        }

        int page;
        // Pages hold 100 items. Example: 100 items loaded, total 250: binding position 90 calls
        // loadMore(100/100 + 1 = 2). The size < mTotal test stops requests once everything is
        // loaded.
        if (mTotal > 0 && mBeanList.size() < mTotal && position == getItemCount() - 10) {
            page = mBeanList.size() / Integer.parseInt("100");
            mSeriesAllActivity.loadMore(page + 1);
        }

        int temp;
        // temp is the number of items in the final group of five. Total 23 gives 3, so positions
        // 20 to 22 count. Total 20 gives 5, so positions 15 to 19 count.
        if (mTotal % 5 == 0) {
            temp = 5;
        } else {
            temp = mTotal % 5;
        }

        // Only after the full list is loaded do cells in the final group consume DPAD_DOWN. This
        // keeps focus where it is and plays a short upward shake instead.
        if (mBeanList.size() == mTotal && position >= mTotal - temp) {
            holder.ll_item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean res = false;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The view moves 5 px up and back, three repeats in reverse mode, 50 ms
                        // per leg.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -5);
                        animation.setInterpolator(new OvershootInterpolator());
                        animation.setDuration(50);
                        animation.setRepeatCount(3);
                        animation.setRepeatMode(Animation.REVERSE);
                        v.startAnimation(animation);//纵向平移动画
                        res = true;
                    }
                    return res;
                }

            });
            KLog.d(TAG, "1228: " + mBeanList.size() + ",position: " + position + ",getId: " + getItemId(position));
        } else {
            // A listener that returns false is set on all other cells, replacing any shake
            // listener left on a recycled holder.
            holder.ll_item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean res = false;
                    return res;
                }
            });
        }
        
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    public void setBeanList(List<SeriesBean> beanList) {
        this.mBeanList = beanList;
        // Reads the first element, so an empty list throws here.
        KLog.d(TAG, "setBeanList: " + beanList.size() + ",total: " + beanList.get(0).getTotal());
    }

    public List<SeriesBean> getBeanList() {
        return mBeanList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ll_item;
        ImageView iv_corner;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_grade;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            iv_corner = (ImageView) itemView.findViewById(R.id.series_item_corner);
            iv_image = (ImageView) itemView.findViewById(R.id.series_item_image);
            tv_name = (TextView) itemView.findViewById(R.id.series_all_item_name);
            tv_grade = (TextView) itemView.findViewById(R.id.series_item_grade);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The caption view is found in the focused cell by its id.
        TextView scrollText = (TextView) v.findViewById(R.id.series_all_item_name);
        if (hasFocus) {
            // Makes the tracking view visible; TitleAdapter hides it when a menu item gains focus.
            mSeriesAllActivity.setTrackVisiblity(true);
            v.animate().scaleX(1.08f).scaleY(1.08f).start();
            v.requestLayout();
            scrollText.setSelected(true);
            // Focused cells show the text stored under the unkeyed tag and are marked selected.
            // Unfocused cells get the stored name back and are unselected.
            scrollText.setText((String) scrollText.getTag());
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
            scrollText.setSelected(false);
            scrollText.setText((String) scrollText.getTag(R.id.series_all_item_name));
        }
        
    }

    public void setIs3DFilm(boolean is3DFilm) {
        this.mIs3DFilm = is3DFilm;
    }
}
