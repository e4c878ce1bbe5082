/*
 * Binds a list of film entries to poster tiles in a RecyclerView, filling each tile with a poster
 * image, name, watch-focus text, formatted mark and an optional corner badge. The adapter
 * registers itself as every tile root's focus and click listener when holders are created. On
 * focus it scales the tile and notifies its poster view. On a click it reads back the position
 * stored on the poster view during binding and forwards it to the registered
 * OnClickPosterListener.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;

import java.util.List;

public class HDR4KAdapter extends RecyclerView.Adapter<HDR4KAdapter.HDR4KHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {

    private static String TAG = "SelnolixMirono - HDR4KAdapter";
    private Context context;
    private List<FilmListRet.FilmListBean.FilmListBean1> list;
    private OnClickPosterListener listener;
    /**
     * View id that a tile moves focus to when the up key leaves it; applied in onBindViewHolder.
     */
    private int tabId;
    /**
     * Stored as the tag of each tile root, while the poster view's tag holds the item position.
     */
    private int tabIndex;

    public HDR4KAdapter(Context context, List<FilmListRet.FilmListBean.FilmListBean1> mList, int index, int tabId) {
        this.list = mList;
        this.context = context;
        this.tabIndex = index;
        this.tabId = tabId;
    }

    @Override
    public HDR4KHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_hdr4k_item, parent, false);
        HDR4KHolder holder = new HDR4KHolder(view);
        // Listeners are set once per holder; because the adapter handles them, they stay valid
        // when the holder is rebound.
        holder.rootRelativeLayout.setOnFocusChangeListener(this);
        holder.rootRelativeLayout.setTag(tabIndex);
        holder.rootRelativeLayout.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            MainPosterView mainPosterView = (MainPosterView) v.findViewById(R.id.poster);
            // The position comes from the poster view's tag set in onBindViewHolder, not from the
            // root's tag, which holds tabIndex.
            int position = (int) mainPosterView.getTag();
            listener.onClickPoster(position);
        }
    }

    public interface OnClickPosterListener {
        void onClickPoster(int position);
    }

    public void setClickPosterListener(OnClickPosterListener listener) {
        this.listener = listener;
    }

    /**
     * Passes straight to super, which ignores the payloads and calls the two-argument
     * onBindViewHolder, so partial updates rebind the whole tile.
     */
    @Override
    public void onBindViewHolder(HDR4KHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(HDR4KHolder holder, int position) {
        // Set on every bind so pressing up from any tile moves focus to the view with id tabId.
        holder.rootRelativeLayout.setNextFocusUpId(tabId);

        String img = getPoser(list.get(position).getFilmc().getPosters().getPoster(), "tuiJianShu");
        String name = list.get(position).getFilmc().getName();
        String desc = list.get(position).getFilmc().getWatchfocus();
        double mPoint = list.get(position).getFilmc().getMark();

        holder.posterView.setPosterImageUrl(img, R.dimen.w_496, R.dimen.h_724);
        holder.posterView.setLeftText(name, desc);
        holder.posterView.setRightText(NumberUtils.format(mPoint), "");
        holder.posterView.setTag(position);
        try {
            // Only the first corner is used; any exception thrown while reading this chain, such
            // as an empty corner list, is caught below and the badge is hidden.
            int code = list.get(position).getFilmc().getCorners().getCorners().getCorner().get(0).getCode();
            String cornerUrl = AppConfig.getInstance().getCornerUrl(code);
            KLog.d(TAG, "cornerUrl " + cornerUrl);
            // The badge is hidden when no URL maps to the code or the code is 0; otherwise it is
            // shown with both sides sized by the w_60 dimension.
            if (cornerUrl == null || cornerUrl.isEmpty() || code == 0){
                holder.posterView.setSubscriptImageVisibility(View.GONE);
                KLog.d(TAG, "onFileListCorner is null");
            }else {
                holder.posterView.setSubscriptImageVisibility(View.VISIBLE);
                holder.posterView.setSubscriptImage(cornerUrl,R.dimen.w_60, R.dimen.w_60);
                KLog.d(TAG, "onFileListCorner " + cornerUrl);
            }
        } catch (Exception e) {
            holder.posterView.setSubscriptImageVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MainPosterView mainPosterView = (MainPosterView) v.findViewById(R.id.poster);
        if (hasFocus) {
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            v.requestLayout();
            mainPosterView.onFocus();
        } else {
            v.animate().scaleX(1f).scaleY(1f).start();
            mainPosterView.onLostFocus();
        }
    }

    static class HDR4KHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRelativeLayout;
        MainPosterView posterView;

        public HDR4KHolder(View itemView) {
            super(itemView);
            rootRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.hdr4k_item_root);
            posterView = (MainPosterView) itemView.findViewById(R.id.poster);
        }
    }


    /**
     * Returns the thumbnail of the first poster whose code equals code, else the first poster's
     * thumbnail, else an empty string for an empty list. Example: codes [oneMovieDetail,
     * tuiJianShu] with code tuiJianShu give the second thumbnail; codes [oneMovieDetail] alone
     * give the first.
     */
    protected String getPoser(List<FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList, String code) {
        String url = "";
        if (posterBeanList.size() <= 0) {
            return url;
        } else {
            url = posterBeanList.get(0).getPoster().getThumbnail();
            for (FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean posterBean :
                    posterBeanList) {
                String code1 = posterBean.getPoster().getCode();
                if (code1.equals(code)) {
                    url = posterBean.getPoster().getThumbnail();
                    KLog.d(TAG, "code " + code + " ---xxxx--> " + posterBean.getPoster().getCode());
                    return url;
                }
            }
            return url;
        }
    }

}
