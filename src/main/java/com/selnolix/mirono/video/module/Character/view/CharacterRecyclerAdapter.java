/*
 * Binds a list of film entries into poster tiles in a RecyclerView. onBindViewHolder reads each
 * entry's nested film data and passes it to showPoster, showCorner and initListener, which fill
 * the image, the corner badge and the click and focus behaviour of one CharacterHolder. Clicks are
 * forwarded to CharacterActivity, so the Context given to the constructor must be that activity.
 * The adapter keeps the caller's list reference, so item count and binding follow that list as it
 * is at each call.
 */
package com.selnolix.mirono.video.module.Character.view;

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
import com.selnolix.mirono.video.module.Character.bean.ArtistFilmRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.StringUtils;

import java.util.List;

public class CharacterRecyclerAdapter extends RecyclerView.Adapter<CharacterRecyclerAdapter.CharacterHolder> {
    private Context context;
    private List<ArtistFilmRet.FilmListBean.FilmListBean1> mFilmListBean1List;

    /**
     * Stores the list without copying it; a null list makes getItemCount throw.
     */
    public CharacterRecyclerAdapter(Context context, List<ArtistFilmRet.FilmListBean.FilmListBean1> list) {
        this.context = context;
        this.mFilmListBean1List = list;
    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the layout params of character_item apply.
        CharacterHolder holder = new CharacterHolder(LayoutInflater.from(context).inflate(R.layout.character_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CharacterHolder holder, int position) {
        final ArtistFilmRet.FilmListBean.FilmListBean1 filmListBean1 = mFilmListBean1List.get(position);
        // A null entry or null film data skips binding entirely, so a recycled holder keeps
        // showing what it showed for its previous position.
        if(filmListBean1 != null) {
            ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean filmcBean = filmListBean1.getFilmc();
            if (filmcBean != null) {
                String name = filmcBean.getName();
                holder.tv_name.setText(name);
                double mark = filmcBean.getMark();

                // The grade is blank for topic entries and for marks of zero or less. A film with
                // mark 8.5 shows NumberUtils.format(8.5), while mark 0 clears the text so a
                // recycled holder does not keep an old score.
                if(filmcBean.getAtype()  !=AType.Topics.ordinal() && mark > 0){
                    holder.tv_grade.setText(NumberUtils.format(mark));
                }else {
                    holder.tv_grade.setText("");
                }
                ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean postersBean = filmcBean.getPosters();
                // Reset to the placeholder first so a recycled holder does not show the previous
                // item's poster; the placeholder stays if showPoster finds no usable thumbnail.
                holder.imageView.setImageResource(R.drawable.default_list_poster);
                showPoster(holder, postersBean);
                showCorner(holder,filmcBean);
                // The listeners are replaced on every bind so they capture this position's
                // filmcBean rather than one from an earlier binding.
                initListener(holder,filmcBean);
            }
        }
    }

    /**
     * Loads only the first poster's thumbnail; a missing level anywhere in the chain leaves the
     * placeholder set by onBindViewHolder.
     */
    private void showPoster(CharacterHolder holder, ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean postersBean) {
        if(postersBean != null){
            List<ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList = postersBean.getPoster();
            if(posterBeanList != null && posterBeanList.size() > 0){
                ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean posterBean = posterBeanList.get(0);
                ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1  posterBean1 = posterBean.getPoster();
                if(posterBean1 != null){
                    String image = posterBean1.getThumbnail();
                    String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                    if (StringUtils.isUrl(image)) {//如果为网络地址
                        ImageUtils.centerCrop(context, holder.imageView, image, R.dimen.w_292, R.dimen.h_409);
                    } else {
                        // A thumbnail t that is not a full URL becomes baseUrl + t, with no
                        // separator added between them.
                        ImageUtils.centerCrop(context, holder.imageView, baseUrl + image, R.dimen.w_292, R.dimen.h_409);
                    }
                }
            }
        }
    }

    /**
     * A missing level in the corner chain or an empty corner list throws, and the exception is
     * swallowed here. The label is then hidden.
     */
    private void showCorner(CharacterHolder holder, ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        try {
            ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean.CornersBean.CornersBean2.CornerBean1 cornerBean1 = filmcBean.getCorners().getCorners().getCorner().get(0);
            int i = cornerBean1.getCode();
            String cornerUrl = AppConfig.getInstance().getCornerUrl(i);
            // Codes of 1 and above show the badge loaded from the URL for that code, and 0 or
            // below hides it. INVISIBLE rather than GONE keeps the label's layout space.
            if(i >= 1) {
                ImageUtils.centerCrop(context, holder.iv_label, cornerUrl, R.dimen.w_62, R.dimen.h_62);
                holder.iv_label.setVisibility(View.VISIBLE);
            } else{
                holder.iv_label.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.iv_label.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener(CharacterHolder holder, final ArtistFilmRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        holder.rootRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = filmcBean.getAtype();
                // Non-topic entries open the detail page. Topic entries open the subject page,
                // which receives only the aid.
                if(type  !=AType.Topics.ordinal()){
                    int aid  = filmcBean.getAid();
                    int cpid  = filmcBean.getCpid();
                    String template  = filmcBean.getTemplate();
                    // An empty or null template falls back to "1", the same default
                    // FilmInfoRet.getTemplate uses when no entry matches.
                    if(TextUtils.isEmpty(template)){
                        template = "1";
                    }
                    ((CharacterActivity)context).toDetail(aid,cpid,template,filmcBean.getName());
                }else{
                    ((CharacterActivity)context).toSubject(filmcBean.getAid());
                }
            }
        });
        holder.rootRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus animates the tile to 1.1 scale, and losing it animates back to
                // 1.0.
                if(hasFocus){
                    // 获得焦点时
                    v.animate().scaleX(1.1f).scaleY(1.1f).start();
                    v.requestLayout();
                }else{
                    v.animate().scaleX(1.0f).scaleY(1.0f).start();
                }
                // The name's selected state follows focus. While focused, a non-empty watchfocus
                // is appended: name X with watchfocus Y shows X--Y. Otherwise only the name is
                // shown.
                holder.tv_name.setSelected(hasFocus);
                if(hasFocus && !TextUtils.isEmpty(filmcBean.getWatchfocus())){
                    String key = filmcBean.getName()+"--"+filmcBean.getWatchfocus();
                    holder.tv_name.setText(key);
                }else{
                    holder.tv_name.setText(filmcBean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilmListBean1List.size();
    }

    /**
     * Looks up the item's views once per inflated view, so binding does not search the hierarchy
     * again.
     */
    static class CharacterHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRelativeLayout;
        ImageView imageView;
        TextView tv_name,tv_grade;
        ImageView  iv_label;

        public CharacterHolder(View itemView) {
            super(itemView);
            rootRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.character_item_container);
            imageView = (ImageView) itemView.findViewById(R.id.character_item_image);
            tv_name  = (TextView) itemView.findViewById(R.id.character_item_name);
            tv_grade = (TextView) itemView.findViewById(R.id.character_item_grade);
            iv_label = (ImageView) itemView.findViewById(R.id.character_item_label);
            // The 1.15 and 1.13 factors are only stored as tags under these ids for other code to
            // read; the focus listener in this adapter animates to 1.1 on its own.
            rootRelativeLayout.setTag(R.id.track_view_scale_x,1.15F);
            rootRelativeLayout.setTag(R.id.track_view_scale_y,1.13F);
        }
    }
}
