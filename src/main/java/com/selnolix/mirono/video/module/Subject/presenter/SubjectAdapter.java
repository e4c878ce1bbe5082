/*
 * Shows the films of one subject as RecyclerView cards and reacts to focus and clicks on them.
 * Every row reads its data from mSubjectBean by position: name, score, first poster thumbnail and
 * first corner code. Gaining focus scales the card to 1.1x and appends the watch-focus text to the
 * title. A click while the network is up opens DetailActivity and sends a page-entry report and a
 * click report.
 */
package com.selnolix.mirono.video.module.Subject.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.CornerLabelExtra;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Subject.bean.SubjectBean;
import com.selnolix.mirono.video.module.Subject.bean.SubjectFilmCorner;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder>{
    private static final String TAG = "SelnolixMirono - SubjectAdapter";
	private Context mContext;
	/**
	 * Supplies the item count and every row's data. getItemCount and onBindViewHolder read its
	 * film set list without null checks, so it must have one.
	 */
	private SubjectBean mSubjectBean;
    private SubjectFilmCorner mSubjectFilmCorner;

	public SubjectAdapter(Context context, SubjectBean subjectBean) {
		mContext = context;
		mSubjectBean = subjectBean;
	}

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.subject_item) RelativeLayout videoRoot;
        @BindView(R.id.subject_item_name) TextView videoName;
        @BindView(R.id.subject_item_score) TextView videoScore;
        @BindView(R.id.subject_item_img) ImageView videoPoster;
        @BindView(R.id.poster_subscript) ImageView videoCorner;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public SubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed to inflate is null, the RecyclerView does not apply the item
        // root's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.subject_recyclerview_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
	    final SubjectBean.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean =  mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet();
        final String videoName = filmSetBean.getName();
        holder.videoName.setText(videoName);
        holder.videoRoot.setTag(position);
        // These scale tags hold the same 1.1 factor that setFocusAnimate applies on focus.
        holder.videoRoot.setTag(R.id.track_view_scale_x, Float.valueOf(1.1f));
        holder.videoRoot.setTag(R.id.track_view_scale_y, Float.valueOf(1.1f));

        double score = filmSetBean.getMark();
        KLog.d(TAG, "score == " + score);
        setFilmScore(holder, score);

        // Only the first poster is used; an empty poster list shows the default drawable.
        if(mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet().getPosters().getPoster().size() > 0){
            String posterUrl = mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet().getPosters().getPoster().get(0).getPoster().getThumbnail();
            setFilmPoster(holder, posterUrl);
        }else {
            holder.videoPoster.setImageResource(R.drawable.default_list_poster);
        }
        // code stays 0 when any level of the corner chain is null or empty. The catch swallows the
        // resulting exception so that binding continues.
        int code = 0;
        try {
            if (mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet().getCorners().getCorners().getCorner().size() > 0) {
                code = mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.d(TAG, "code: " + code);
        setFilmCorner(holder, code);
        // The click reads the film again by the captured position, and it takes the template from
        // the subject's film rather than the film set.
        holder.videoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isConnected(mContext)) {
                    Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    SubjectBean.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = mSubjectBean.getFilmSetList().getFilmSets().get(position).getFilmSet();
                    startDetailActivity(filmSetBean.getAid(), filmSetBean.getCpid(), mSubjectBean.getFilm().getTemplate());
                    setPageEntryReport(filmSetBean.getName());
                    setPageClickReport(filmSetBean.getName());
                }
            }
        });
        // Gaining focus appends the watch focus to the name and marks the TextView selected.
        // Losing focus restores the plain name and clears the selection.
        holder.videoRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String watchFocus = filmSetBean.getWatchfocus();
                if (hasFocus) {
                    holder.videoName.setText(getVideoName(hasFocus, videoName, watchFocus));
                    holder.videoName.setSelected(true);
                } else {
                    holder.videoName.setText(getVideoName(hasFocus, videoName, watchFocus));
                    holder.videoName.setSelected(false);
                }
                setFocusAnimate(v, hasFocus);
            }
        });
    }
	
	@Override
	public int getItemCount() {
		return mSubjectBean.getFilmSetList().getFilmSets().size();
	}

    private void setFilmScore(ViewHolder holder, double score){
        // A score at or below 0.0001 counts as missing and hides the view. For example, 0.0 is
        // hidden, while 7.5 is shown through NumberUtils.format.
        if (score > 0.0001) {
            holder.videoScore.setText(NumberUtils.format(score));
            holder.videoScore.setVisibility(View.VISIBLE);
        } else {
            holder.videoScore.setVisibility(View.GONE);
        }
    }

    private void setFilmPoster(ViewHolder holder, String url){
        // A url that StringUtils.isUrl accepts is loaded as is. Any other non-empty value is
        // loaded as baseUrl + url; for example, "poster.jpg" becomes the image base URL followed
        // by poster.jpg.
        String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
        KLog.d(TAG, ":imageUrl--->" + url);
        if (!TextUtils.isEmpty(url)) {
            if (StringUtils.isUrl(url)) {
                ImageUtils.centerCrop(mContext, holder.videoPoster, url, R.dimen.w_262, R.dimen.h_361);
            } else {
                ImageUtils.centerCrop(mContext, holder.videoPoster, baseUrl + url, R.dimen.w_262, R.dimen.h_361);
            }
        } else {
            holder.videoPoster.setImageResource(R.drawable.default_list_poster);
        }
    }

    private void setFilmCorner(ViewHolder holder, int code){
        KLog.d(TAG, "setFilmCorner() called with: holder = [" + holder + "], code = [" + code + "]");
        // Only codes that are keys in CornerLabelExtra.cornerLabels show an image; every other
        // code hides the corner view.
        if (CornerLabelExtra.cornerLabels.containsKey(code)) {
            String url = AppConfig.getInstance().getCornerUrl(code);
            ImageUtils.centerCrop(mContext, holder.videoCorner, url, R.dimen.w_60, R.dimen.h_60);
            holder.videoCorner.setVisibility(View.VISIBLE);
        } else {
            holder.videoCorner.setVisibility(View.GONE);
        }
    }

    private void startDetailActivity(int vid, int cpid, String template) {
        Intent intent = new Intent(mContext, DetailActivity.class);
        // statJumpTime is written before startActivity, so it records the moment of the click.
        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
        intent.putExtra("EXTRA_AID", vid);
        intent.putExtra("EXTRA_CPID", cpid);
        intent.putExtra("EXTRA_TEMPLATE", template);
        // No FLAG_ACTIVITY_NEW_TASK is added, so mContext must be a context that can start
        // activities directly.
        mContext.startActivity(intent);
    }

    private void setPageEntryReport(String videoName) {
        ReportUtils.sendPageEntryReport("详情页", "专题", videoName);
    }

    private void setPageClickReport(String videoName) {
        ReportUtils.sendPageClickReport("Topics", "TopicItem", "", videoName, "enter", "专题页->专题电影");
    }

    /**
     * The watch focus is appended only while the card has focus, and only when it is non-null,
     * non-empty, not "不详" and different from the name. Name "A" with watch focus "B" gives "A--B";
     * watch focus "A" leaves "A".
     */
    private String getVideoName(boolean hasFocus, String videoName, String watchFocus) {
        if (hasFocus) {
            if (!isEqualName(videoName, watchFocus) && !"不详".equals(watchFocus) && watchFocus != null && watchFocus.length() > 0) {
                videoName += "--" + watchFocus;
            }
        }
        return videoName;
    }

    /**
     * Returns false when either side is null.
     */
    private boolean isEqualName(String n1, String n2) {
        if (n1 != null && n2 != null) {
            return n1.equals(n2);
        }
        return false;
    }

    /**
     * Scales the card to 1.1x on focus and back to 1.0 when focus leaves. requestLayout follows
     * only the scale-up.
     */
    private void setFocusAnimate(View v, boolean hasFocus){
        if (hasFocus) {
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            v.requestLayout();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    /**
     * Keeps the corner response on the adapter; nothing here triggers a rebind of visible rows.
     */
    public void setFilmListCorner(SubjectFilmCorner subjectFilmCorner){
        this.mSubjectFilmCorner = subjectFilmCorner;
    }
}
