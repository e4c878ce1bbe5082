/*
 * Feeds a list of Content entries into a RecyclerView grid of posters, where each cell shows a
 * title, an optional score and an image. It also tracks which cell last gained focus. The owning
 * CollectActivity drives it: setmFilmInfo supplies or extends the score and template data,
 * setDeleteMode switches to a mode where the focused cell shows a mask and a click deletes the
 * entry, and removeCurrentItem drops the entry at the tracked position. Outside delete mode, a
 * click opens detail through the activity with the template stored at bind time. The context must
 * be a CollectActivity, because the click handlers cast it.
 */
package com.selnolix.mirono.video.module.Collect.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.mirono.epg.corelib.model.account.bean.Content;

import java.util.List;

class CollectRecyclerAdapter extends RecyclerView.Adapter<CollectRecyclerAdapter.ViewHolder> {

    private List<Content> mContentlist;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mIsDeleting = false;
    /**
     * Position of the cell that most recently gained focus, starting at 0. The focus listener
     * updates it, and setDeleteMode and removeCurrentItem read it.
     */
    private int currentFocusPosition = 0;

    /**
     * Score and template source keyed by aid. While it is null, binding leaves the grade text and
     * the template tag as they were.
     */
    private FilmInfoRet mFilmInfo;
    CollectRecyclerAdapter(Context context, List<Content> contentlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mContentlist = contentlist;
    }

    @Override
    public int getItemCount() {
        return mContentlist.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // removed.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.collect_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_image = (ImageView) view.findViewById(R.id.collect_item_image);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.collect_item_name);
        viewHolder.tv_grade = (TextView) view.findViewById(R.id.collect_item_grade);
        viewHolder.rl_container = (RelativeLayout) view.findViewById(R.id.collect_item_container);
        viewHolder.rl_mask = (RelativeLayout) view.findViewById(R.id.collect_item_mask);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.rl_container.setTag(R.id.track_view_scale_x, 1.15f);
        viewHolder.rl_container.setTag(R.id.track_view_scale_y, 1.14f);
        final Content content = mContentlist.get(position);

        viewHolder.tv_name.setText(content.getTitle());
        if (mFilmInfo != null) {
            double score = FilmInfoRet.getMark(mFilmInfo, content.getAid());
            // A score of 0 or below clears the grade text, so a recycled cell doesn't keep an
            // earlier score.
            if (score > 0) {
                viewHolder.tv_grade.setText(NumberUtils.format(score));
            } else {
                viewHolder.tv_grade.setText("");
            }
            String template = FilmInfoRet.getTemplate(mFilmInfo, content.getAid());
            viewHolder.rl_container.setTag(R.id.tag_template, template);
            KLog.d("CollectRecyclerAdapter", "setTag: template="+template);
        }

        // Relative image paths get the configured base URL as a prefix, while an imgurl that
        // StringUtils.isUrl accepts is used unchanged. For example, base B with path p/1.jpg gives
        // B + p/1.jpg.
        String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
        String uri = baseUrl + content.getImgurl();
        if (StringUtils.isUrl(content.getImgurl())) {
            uri = content.getImgurl();
        }

        // The image tag holds the last loaded uri, so rebinding with the same uri skips the
        // reload. An empty imgurl shows the default poster and clears the tag, so a later real uri
        // still loads.
        if (!TextUtils.equals((String) viewHolder.iv_image.getTag(), uri)) {
            if (!TextUtils.isEmpty(content.getImgurl())) {
                ImageUtils.centerCrop(mContext, viewHolder.iv_image, uri, R.dimen.w_246, R.dimen.h_345);
                viewHolder.iv_image.setTag(uri);
            } else {
                viewHolder.iv_image.setImageResource(R.drawable.default_list_poster);
                viewHolder.iv_image.setTag(null);
            }
        }

        // The mask shows only in delete mode on the focused container, and otherwise it is hidden,
        // which also resets recycled cells.
        if (mIsDeleting && viewHolder.rl_container.isFocused()) {
            viewHolder.rl_mask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_mask.setVisibility(View.INVISIBLE);
        }

        initListener(viewHolder, position, content);
    }

    /**
     * Listeners are replaced on every bind and capture that bind's position and content.
     */
    private void initListener(final ViewHolder viewHolder, final int position, final Content content) {
        viewHolder.rl_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewHolder.tv_name.setSelected(hasFocus);
                if (mIsDeleting) {
                    // Outside delete mode, the mask keeps whatever visibility binding gave it.
                    viewHolder.rl_mask.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                }
                if (hasFocus) {
                    v.animate().scaleX(1.1f).scaleY(1.1f).start();
                    // Force a layout pass after starting the scale animation
                    v.requestLayout();
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).start();
                }


                // Only a gain of focus updates the tracked position, so after focus leaves the
                // grid it still points at the last focused cell.
                if (hasFocus) {
                    currentFocusPosition = position;
                }
            }
        });

        viewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsDeleting) {
                    ((CollectActivity)mContext).deleteCollectBean(content.getAid(), content.getAtype(), content.getMstype());
                    ReportUtils.sendVideoCollectReport(viewHolder.tv_name.getText().toString(), "CancelCollect");
                    // Uses the position captured at bind time. The range change rebinds the cells
                    // from there on, so their listeners capture fresh positions.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                } else {
                    // aid must be a decimal integer or parseInt throws NumberFormatException, and
                    // cpid is always 0.
                    int aid = Integer.parseInt(content.getAid());
                    int cpid = Integer.parseInt("0");
                    // Read back from the tag set in onBindViewHolder, and null if no film info
                    // existed when the cell was bound.
                    String template = (String)v.getTag(R.id.tag_template);
                    KLog.d("CollectRecyclerAdapter", "getTag: template="+template);
                    ((CollectActivity)mContext).toDetail(aid, cpid, template, content.getTitle());
                }
            }
        });
    }


    /**
     * Takes the entry at the tracked position, removes the first entry matching both its aid and
     * its mstype, then notifies at the tracked position. If the position is past the end, as with
     * an empty list, get throws IndexOutOfBoundsException.
     */
    void removeCurrentItem() {
        Content currentContent = mContentlist.get(currentFocusPosition);
        for (int i=0; i<mContentlist.size(); i++) {
            if (TextUtils.equals(currentContent.getAid(), mContentlist.get(i).getAid())
                    && TextUtils.equals(currentContent.getMstype(), mContentlist.get(i).getMstype())) {
                mContentlist.remove(i);
                break;
            }
        }
        notifyItemRemoved(currentFocusPosition);
        notifyItemRangeChanged(currentFocusPosition, getItemCount());
    }

    void setDeleteMode(boolean isDeleting) {
        mIsDeleting = isDeleting;
        // Only the tracked cell is rebound, because it is the only one whose mask depends on the
        // mode.
        notifyItemChanged(currentFocusPosition);
    }

    /**
     * The first call stores the argument. Later calls append the argument's inner film entries to
     * the stored object's list, so that list grows with each call. Nothing is merged if either
     * side's outer or inner list is null. No notify happens here, so new scores appear only when
     * cells are next bound.
     */
    void setmFilmInfo(FilmInfoRet filmInfo) {
        if (mFilmInfo == null) {
            this.mFilmInfo = filmInfo;
        } else {
            FilmInfoRet.FilmListBean mFilmListBean = mFilmInfo.getFilmList();
            FilmInfoRet.FilmListBean filmListBean = filmInfo.getFilmList();
            if (mFilmListBean != null && filmListBean != null) {
                List<FilmInfoRet.FilmListBean.FilmListBean1> mFilmListBean1List = mFilmListBean.getFilmList();
                List<FilmInfoRet.FilmListBean.FilmListBean1> filmListBean1List = filmListBean.getFilmList();
                if (mFilmListBean1List != null && filmListBean1List != null) {
                    mFilmListBean1List.addAll(filmListBean1List);
                }
            }
        }
    }

    /**
     * Its view fields are filled by onCreateViewHolder, not by the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        public TextView tv_name;
        TextView tv_grade;
        RelativeLayout rl_container;
        RelativeLayout rl_mask;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
