/*
 * Fills a page of up to six recommendation tiles on a detail screen from Bundle arguments and
 * routes clicks to the hosting DetailActivity. A click opens another title's detail page, or a
 * subject page for topic entries. onCreateView reads a page index, a last-page flag and a JSON
 * list of recommendations, then binds the tiles with showRecommendData and sets corner labels with
 * onFilmListCorner. Tile i always shows list entry i, and clicks and focus changes find their data
 * through the tile's position in itemList or tags on its name view.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.RecommendRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.lang.reflect.Type;
import java.util.List;

public class RecommendFragment extends RxFragment {
    private static final String TAG = "SelnolixMirono - RecommendFragment";
    /**
     * Public name for the Bundle key holding the JSON list; its value equals the literal key
     * onCreateView reads.
     */
    public static final String EXTER_BUNDLE_KEY = "FilmListBean1s";

    /**
     * The six tiles in layout order; a tile's position is the index into mFilmListBean1s for
     * binding, corner labels and clicks.
     */
    @BindViews({R.id.detail_recommend_item1, R.id.detail_recommend_item2, R.id.detail_recommend_item3,
            R.id.detail_recommend_item4, R.id.detail_recommend_item5, R.id.detail_recommend_item6})
    List<View> itemList;
    /**
     * Tiles per page; together with index it forms the generated view id of the last tile on the
     * last page.
     */
    public static final int ITEM_NUMBER = 6;
    private int index;
    private List<RecommendRet.FilmListBean.FilmListBean1> mFilmListBean1s;

    private boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_recommend_fragment, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A failure part-way keeps the values read before it, and a null list makes both bind
            // methods skip the tiles.
            try {
                index = bundle.getInt("index");
                isLastPage = bundle.getBoolean("isLastPage");
                Type type = new TypeToken<List<RecommendRet.FilmListBean.FilmListBean1>>() {
                }.getType();
                // Gson rebuilds typed beans through the TypeToken; a missing key gives a null
                // list.
                mFilmListBean1s = new Gson().fromJson(bundle.getString("FilmListBean1s"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showRecommendData();
        onFilmListCorner();
        return view;
    }

    /**
     * Shows one tile per entry and makes the rest INVISIBLE; with a null or empty list every tile
     * keeps its layout state. Example: 2 entries show tiles 0–1 and hide tiles 2–5.
     */
    private void showRecommendData() {
        if (mFilmListBean1s != null && mFilmListBean1s.size() > 0) {

            for (int i = 0; i < itemList.size(); i++) {
                if (mFilmListBean1s.size() > i) {
                    itemList.get(i).setVisibility(View.VISIBLE);
                    itemList.get(i).setTag(R.id.track_view_scale_x, 1.15f);
                    itemList.get(i).setTag(R.id.track_view_scale_y, 1.14f);
                    RecommendRet.FilmListBean.FilmListBean1 filmListBean1 = mFilmListBean1s.get(i);
                    showRecommendItem(filmListBean1, itemList.get(i));
                } else {
                    itemList.get(i).setVisibility(View.INVISIBLE);
                }

                // On the last page the final filled tile gets id index*6+i and sets its right
                // focus to itself. Example: index 2 with 5 entries gives tile 4 the id 16.
                if (isLastPage && i == mFilmListBean1s.size() - 1) {
                    itemList.get(i).setId(index * ITEM_NUMBER + i);
                    itemList.get(i).setNextFocusRightId(itemList.get(i).getId());
                }
            }
        }

    }

    /**
     * Binds the grade, name and poster of one tile. The grade is set only when the mark is above
     * 0, formatted by NumberUtils; a mark of 0 or less clears it. Name and watch-focus text are
     * stored as tags for onFocusChange.
     */
    private void showRecommendItem(RecommendRet.FilmListBean.FilmListBean1 filmListBean1, View item) {
        ImageView iv_poster = (ImageView) item.findViewById(R.id.detail_recommend_item_image);
        TextView tv_grad = (TextView) item.findViewById(R.id.detail_recommend_item_grade);
        TextView tv_name = (TextView) item.findViewById(R.id.detail_recommend_item_name);
        if (filmListBean1 != null) {
            RecommendRet.FilmListBean.FilmListBean1.FilmcBean filmcBean = filmListBean1.getFilmc();
            if (filmcBean != null) {
                if (filmcBean.getAtype() != AType.Topics.ordinal()) {//专题不显示评分
                    if (filmcBean.getMark() > 0){
                        tv_grad.setText(NumberUtils.format(filmcBean.getMark()));
                    }else {
                        tv_grad.setText("");
                    }
                } else {
                    tv_grad.setText("");
                }
                tv_name.setText(filmcBean.getName());
                tv_name.setTag(R.id.tag_name, filmcBean.getName());
                tv_name.setTag(R.id.tag_watch_focus, filmcBean.getWatchfocus());
                showPoster(iv_poster, filmcBean);

            }
        }
    }

    /**
     * Sets the default poster, then loads only the first poster whose code is "oneMovieList". A
     * thumbnail that is a URL, or that already contains the base URL, is used as is; otherwise the
     * base URL is prefixed. With no match or an empty thumbnail the default stays, and there is no
     * fallback image here.
     */
    private void showPoster(ImageView iv_poster, RecommendRet.FilmListBean.FilmListBean1.FilmcBean filmcBean) {
        iv_poster.setImageResource(R.drawable.default_list_poster);
        RecommendRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean postersBean = filmcBean.getPosters();
        if (postersBean != null) {
            List<RecommendRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList = postersBean.getPoster();
            if (posterBeanList != null) {
                for (RecommendRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean posterBean : posterBeanList) {
                    RecommendRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 poster1 = posterBean.getPoster();
                    if (poster1 != null && "oneMovieList".equals(poster1.getCode())) {
                        String image = poster1.getThumbnail();
                        String base_url = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                        if (TextUtils.isEmpty(image)) {
                            iv_poster.setImageResource(R.drawable.default_list_poster);
                        } else {
                            if (StringUtils.isUrl(image) || image.contains(base_url)) {
                                ImageUtils.centerCrop(getContext(), iv_poster, image, R.dimen.w_240, R.dimen.h_330);
                            } else {
                                ImageUtils.centerCrop(getContext(), iv_poster, base_url + image, R.dimen.w_240, R.dimen.h_330);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads the first corner code of each entry and sets the label on the tile at the same
     * position. A break in the corner chain, or an empty corner list, is caught and leaves code at
     * 0.
     */
    private void onFilmListCorner() {
        if (mFilmListBean1s != null) {
            for (int i = 0; i < mFilmListBean1s.size(); i++) {
                RecommendRet.FilmListBean.FilmListBean1 filmListBean1 = mFilmListBean1s.get(i);
                RecommendRet.FilmListBean.FilmListBean1.FilmcBean filmcBean = filmListBean1.getFilmc();
                if (filmcBean != null) {
                    int code = 0;
                    try {
                        code = filmcBean.getCorners().getCorners().getCorner().get(0).getCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String cornerLabelUrl = AppConfig.getInstance().getCornerUrl(code);
                    ImageView iv_label = (ImageView) itemList.get(i).findViewById(R.id.detail_recommend_item_label);

                    // Unlike the program tiles, the label is hidden for any other code, including
                    // the 0 from a failed lookup. Example: code 2 shows the image from
                    // getCornerUrl(2), while code 4 hides the label.
                    if (code >= 1 && code < 4) {//只显示编码为1到3的角标
                        ImageUtils.centerCrop(getContext(), iv_label, cornerLabelUrl, R.dimen.w_62, R.dimen.h_62);
                        iv_label.setVisibility(View.VISIBLE);
                    } else {
                        iv_label.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Maps the clicked tile to its entry by position; tiles beyond the list size are ignored. The
     * host must be a DetailActivity for the cast to work.
     */
    @OnClick({R.id.detail_recommend_item1, R.id.detail_recommend_item2, R.id.detail_recommend_item3,
            R.id.detail_recommend_item4, R.id.detail_recommend_item5, R.id.detail_recommend_item6})
    public void onClick(View v) {
        int position = itemList.indexOf(v);
        if (mFilmListBean1s != null && mFilmListBean1s.size() > position) {
            RecommendRet.FilmListBean.FilmListBean1 filmListBean1 = mFilmListBean1s.get(position);
            RecommendRet.FilmListBean.FilmListBean1.FilmcBean filmcBean = filmListBean1.getFilmc();
            if (filmcBean != null) {
                // A non-topic entry opens that title's detail page with aid, cpid, template and
                // name and then sends a click report. A topic entry opens the subject page by aid
                // and sends no report.
                if (filmcBean.getAtype() != AType.Topics.ordinal()) {
                    ((DetailActivity) getActivity()).toDetail(filmcBean.getAid(), filmcBean.getCpid(), filmcBean.getTemplate(), filmcBean.getName());
                    ReportUtils.sendPageClickReport("Detail", "RelatedMovies", "", "" + filmcBean.getName(), "enter", "详情页->推荐区->视频ID-Name");
                } else {
                    ((DetailActivity) getActivity()).toSubject(filmcBean.getAid());
                }
            }
        }
    }


    /**
     * A focused tile scales to 1.1 and a tile losing focus returns to 1.0; the name view's
     * selected state follows focus.
     */
    @OnFocusChange({R.id.detail_recommend_item1, R.id.detail_recommend_item2, R.id.detail_recommend_item3,
            R.id.detail_recommend_item4, R.id.detail_recommend_item5, R.id.detail_recommend_item6})
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tv_name = (TextView) v.findViewById(R.id.detail_recommend_item_name);
        tv_name.setSelected(hasFocus);
        if (hasFocus) {
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            v.requestLayout();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
        // Rebuilds the title from tags on each change so text is never appended twice. It shows
        // name + "--" + watch focus only while focused and the watch focus is non-empty.
        String name = (String) tv_name.getTag(R.id.tag_name);
        String watchFocus = (String) tv_name.getTag(R.id.tag_watch_focus);
        if (hasFocus && !TextUtils.isEmpty(watchFocus)) {
            tv_name.setText(name + "--" + watchFocus);
        } else {
            tv_name.setText(name);
        }

    }
}
