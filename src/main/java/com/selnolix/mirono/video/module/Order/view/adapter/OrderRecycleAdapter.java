/*
 * Fills a grid with film poster cards, at most 18, from the list handed to setFilmListBean1List;
 * the setter only stores the reference and does not refresh the view. The parent's Context is
 * captured when a holder is created. It is then used to load images and, cast to
 * OrderPakageActivity, to open a film's detail page or a topic on click, so the adapter works only
 * inside that activity. Each bind resets the poster and the corner badge to their defaults before
 * filling them, then rewires the click and focus handlers around the bound film.
 */
package com.selnolix.mirono.video.module.Order.view.adapter;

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
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Order.bean.ProductFilmListRet;
import com.selnolix.mirono.video.module.Order.view.OrderPakageActivity;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.StringUtils;

import java.util.List;

public class OrderRecycleAdapter extends RecyclerView.Adapter<OrderRecycleAdapter.MyViewHolder> {

    private static String TAG = "Selnolix-OrderRecycleAdapter";
    private List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        ImageView imageView;
        TextView tvName;
        TextView tvGrade;
        ImageView ivCorner;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            imageView = (ImageView) itemView.findViewById(R.id.series_item_image);
            tvName = (TextView) itemView.findViewById(R.id.series_all_item_name);
            tvGrade = (TextView) itemView.findViewById(R.id.series_item_grade);
            ivCorner = (ImageView) itemView.findViewById(R.id.series_item_corner);

            item.setTag(R.id.track_view_scale_x, 1.14f);
            item.setTag(R.id.track_view_scale_y, 1.12f);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_item,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // mContext is set here, before any bind, and image loading and the activity casts in the
        // click handlers all depend on it.
        mContext = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null list, or a film without its filmc entry, binds nothing, so the card keeps
        // whatever a recycled holder last showed.
        if (filmListBean1List != null) {
            final ProductFilmListRet.FilmListBean.FilmListBean1 filmListBean1 = filmListBean1List.get(position);
            final ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean filmcBean = filmListBean1.getFilmc();
            if (filmcBean != null) {
                holder.tvName.setText(filmcBean.getName());
                // The rating appears only for non-topic entries with a positive mark. Otherwise it
                // is cleared, so a recycled card does not keep an earlier rating.
                if (filmcBean.getAtype() != AType.Topics.ordinal() && filmcBean.getMark() > 0) {
                    holder.tvGrade.setText(NumberUtils.format(filmcBean.getMark()));
                } else {
                    holder.tvGrade.setText("");
                }
                showPoster(holder, filmcBean);
                showCorner(holder, filmcBean);

                initListener(holder, filmcBean);
            }
        }
    }

    /**
     * 展示海报
     */
    private void showPoster(MyViewHolder holder, ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        // The default poster is set first, so a card whose poster chain is missing at any level
        // does not keep the previous film's poster.
        holder.imageView.setImageResource(R.drawable.default_list_poster);
        ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean postersBean = filmcBean.getPosters();
        if (postersBean != null) {
            List<ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList = postersBean.getPoster();
            if (posterBeanList != null && posterBeanList.size() > 0) {
                ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean posterBean = posterBeanList.get(0);
                ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 posterBean1 = posterBean.getPoster();
                if (posterBean1 != null) {
                    String image = posterBean1.getThumbnail();

                    String imgBaseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();

                    // Only the first poster's thumbnail is used, and an empty one keeps the
                    // default. A thumbnail that already forms a full URL, or already contains the
                    // configured base, is loaded as it is.
                    if (TextUtils.isEmpty(image)) {
                        holder.imageView.setImageResource(R.drawable.default_list_poster);
                    } else {
                        // 判断是否是完整的url
                        if (StringUtils.isUrl(image) || image.contains(imgBaseUrl)) {
                            ImageUtils.centerCrop(mContext, holder.imageView, image, R.dimen.w_261, R.dimen.h_360);
                        } else {
                            // A relative thumbnail such as "p/1.jpg" is prefixed with the
                            // configured base, giving imgBaseUrl + "p/1.jpg".
                            String url = imgBaseUrl + image;
                            ImageUtils.centerCrop(mContext, holder.imageView, url, R.dimen.w_261, R.dimen.h_360);
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示角标
     */
    private void showCorner(MyViewHolder holder, ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        // The badge is hidden first and made visible only after its image load has been started,
        // so a card without a usable corner code stays blank.
        holder.ivCorner.setVisibility(View.INVISIBLE);
        try {
            // A null anywhere along the corners chain throws inside the try and is caught, which
            // leaves the badge hidden. Only the first corner's code is read, and codes below 1
            // show nothing.
            if (filmcBean != null && filmcBean.getCorners().getCorners().getCorner().size() > 0) {
                int code = filmcBean.getCorners().getCorners().getCorner().get(0).getCode();
                if (code >= 1) {
                    String cornerUrl = AppConfig.getInstance().getCornerUrl(code);
                    ImageUtils.centerCrop(mContext, holder.ivCorner, cornerUrl, R.dimen.w_60, R.dimen.h_60);
                    holder.ivCorner.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击跳转到详情或专题，获得焦点时放大并显示看点
     */
    private void initListener(MyViewHolder holder, final ProductFilmListRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic entries open through toSubject with the aid alone; every other type opens
                // the detail page with the aid, cpid, template and name.
                if (filmcBean.getAtype() != AType.Topics.ordinal()) {
                    ((OrderPakageActivity) mContext).toDetail(filmcBean.getAid(), filmcBean.getCpid(), filmcBean.getTemplate(), filmcBean.getName());
                } else {
                    ((OrderPakageActivity) mContext).toSubject(filmcBean.getAid());
                }
            }
        });

        holder.item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus animates the card to 1.08 scale, and losing it animates back to 1;
                // this listener does not read the 1.14 and 1.12 tags set in the holder.
                if (hasFocus) {
                    v.animate().scaleX(1.08f).scaleY(1.08f).start();
                    v.requestLayout();
                } else {
                    v.animate().scaleX(1f).scaleY(1f).start();

                }
                holder.tvName.setSelected(hasFocus);
                // While the card has focus, a non-empty watch focus is appended after "--", so
                // name "A" with watch focus "B" reads "A--B". On blur, or when the watch focus is
                // empty, the plain name returns.
                if (hasFocus && !TextUtils.isEmpty(filmcBean.getWatchfocus())) {
                    holder.tvName.setText(filmcBean.getName() + "--" + filmcBean.getWatchfocus());
                } else {
                    holder.tvName.setText(filmcBean.getName());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        if (filmListBean1List == null) {
            return 0;
        }
        // The count is capped at 18: a list of 25 shows 18 cards, a list of 5 shows 5, and a null
        // list shows none.
        return filmListBean1List.size() < 18 ? filmListBean1List.size() : 18;
    }

    public void setFilmListBean1List(List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List) {
        this.filmListBean1List = filmListBean1List;
    }
}
