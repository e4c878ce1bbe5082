/*
 * Fills a page of up to six program tiles on a detail screen from Bundle arguments, and turns a
 * click on a tile into a playback request on the hosting DetailActivity. onCreateView reads a page
 * index, a last-page flag, a JSON list of film sets and a fallback image URL. It then calls
 * showProgramData to bind the tiles and showMovieListCorner to add corner labels, and both depend
 * on the list parsed there. Tile i always shows list entry i. onClick and onFocusChange find a
 * tile's data by its position in itemList or by tags set during binding.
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
import com.selnolix.mirono.video.module.Detail.bean.CornerLabelExtra;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.lang.reflect.Type;
import java.util.List;

public class ProgramFragment extends RxFragment {

    private static String TAG = "SelnolixMirono - ProgramFragment";
    /**
     * The six tiles in layout order; a tile's position in this list is the index into
     * mFilmSetsBeenList used for binding, corner labels and clicks.
     */
    @BindViews({R.id.detail_program_item1, R.id.detail_program_item2, R.id.detail_program_item3,
            R.id.detail_program_item4, R.id.detail_program_item5, R.id.detail_program_item6})
    List<View> itemList;

    /**
     * Tiles per page; together with index it forms the generated view id of the last tile on the
     * last page.
     */
    public static final int ITEM_NUMBER = 6;
    private int index;
    /**
     * Film sets for this page only, parsed from the "FilmSetsBeenList" argument; stays null when
     * the argument is missing or parsing fails.
     */
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> mFilmSetsBeenList;
    private boolean isLastPage = false;
    /**
     * Fallback poster from the "image" argument, used by showPoster when a film set has no usable
     * thumbnail; it is empty when the argument is absent.
     */
    private String imageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_program_fragment, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A failure part-way keeps the values read before it; the rest keep their defaults,
            // and a null list makes both show methods skip the tiles.
            try {
                index = bundle.getInt("index");
                isLastPage = bundle.getBoolean("isLastPage");
                Type type = new TypeToken<List<MovieListRet.FilmSetListBean.FilmSetsBean>>() {
                }.getType();
                // Gson rebuilds typed beans through the TypeToken's generic type; a missing key
                // yields a null string and so a null list.
                mFilmSetsBeenList = new Gson().fromJson(bundle.getString("FilmSetsBeenList"), type);
                imageUrl = bundle.getString("image", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showProgramData();
        showMovieListCorner();
        return view;
    }

    /**
     * Shows one tile per list entry and makes the rest INVISIBLE so they keep their space; with a
     * null or empty list no tile is touched. Example: 4 entries show tiles 0–3 and hide tiles 4
     * and 5.
     */
    private void showProgramData() {
        if (mFilmSetsBeenList != null && mFilmSetsBeenList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (mFilmSetsBeenList.size() > i) {
                    itemList.get(i).setVisibility(View.VISIBLE);
                    // Stores per-tile scale values of 1.15 horizontally and 1.14 vertically as
                    // view tags under the track_view_scale keys.
                    itemList.get(i).setTag(R.id.track_view_scale_x, 1.15f);
                    itemList.get(i).setTag(R.id.track_view_scale_y, 1.14f);
                    MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(i);
                    showProgramItem(filmSetsBean, itemList.get(i));
                } else {
                    itemList.get(i).setVisibility(View.INVISIBLE);
                }
                // On the last page the final filled tile gets a generated id and sets its right
                // focus to itself, so pressing right there leaves focus in place. Example: index 3
                // with 4 entries gives tile 3 the id 3*6+3 = 21.
                if (isLastPage && i == mFilmSetsBeenList.size() - 1) {
                    itemList.get(i).setId(index * ITEM_NUMBER + i);
                    itemList.get(i).setNextFocusRightId(itemList.get(i).getId());
                }
            }
        }

    }

    /**
     * Writes the name and type label onto one tile and loads its poster. The plain name and the
     * watch-focus text are stored as tags on the name view for onFocusChange; a null bean or film
     * set leaves the tile as inflated.
     */
    private void showProgramItem(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean, View item) {
        ImageView iv_poster = (ImageView) item.findViewById(R.id.detail_program_item_image);
        TextView tv_name = (TextView) item.findViewById(R.id.detail_program_item_name);
        TextView tv_type = (TextView) item.findViewById(R.id.detail_program_item_type);
        if (filmSetsBean != null) {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                tv_name.setText(filmSetBean.getName());
                tv_name.setTag(R.id.tag_name, filmSetBean.getName());
                tv_name.setTag(R.id.tag_watch_focus, filmSetBean.getWatchfocus());
                // The type label comes from cl: 100, 200, 500, 520 and 530 each map to their own
                // text, and any other value leaves the label's text unchanged.
                if (filmSetBean.getCl() == 100) tv_type.setText("片花");
                if (filmSetBean.getCl() == 200) tv_type.setText("预告片");
                if (filmSetBean.getCl() == 500) tv_type.setText("正片");
                if (filmSetBean.getCl() == 520) tv_type.setText("正片杜比");
                if (filmSetBean.getCl() == 530) tv_type.setText("正片3D");
                showPoster(iv_poster, filmSetBean);
            }
        }
    }

    /**
     * Sets the default poster first so the tile never shows an empty image while loading. It then
     * uses only the first poster whose code is "oneMovieList". A thumbnail that is already a URL
     * is loaded as is; otherwise it is prefixed with the configured image base URL.
     */
    private void showPoster(ImageView iv_poster, MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean) {
        iv_poster.setImageResource(R.drawable.default_list_poster);
        boolean loadImageSuccess = false;
        MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.PostersBean postersBean = filmSetBean.getPosters();
        if (postersBean != null) {
            List<MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.PostersBean.PosterBean> posterBeanList = postersBean.getPoster();
            if (posterBeanList != null && posterBeanList.size() > 0) {
                for (MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.PostersBean.PosterBean posterBean : posterBeanList) {
                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.PostersBean.PosterBean.PosterBean1 poster1 = posterBean.getPoster();
                    if (poster1 != null && "oneMovieList".equals(poster1.getCode())) {
                        String image = poster1.getThumbnail();
                        String base_url = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                        // An empty thumbnail keeps the default and leaves loadImageSuccess false,
                        // so the imageUrl fallback below still applies.
                        if (TextUtils.isEmpty(image)) {
                            iv_poster.setImageResource(R.drawable.default_list_poster);
                        } else {
                            if (StringUtils.isUrl(image)) {
                                ImageUtils.centerCrop(getContext(), iv_poster, image, R.dimen.w_240, R.dimen.h_330);
                            } else {
                                ImageUtils.centerCrop(getContext(), iv_poster, base_url + image, R.dimen.w_240, R.dimen.h_330);

                            }
                            loadImageSuccess = true;
                        }
                        // Stops at the first matching poster, even when its thumbnail was empty.
                        break;
                    }
                }
            }
        }
        // Runs when no matching poster loaded. The image passed in the arguments is resolved
        // against the base URL in the same way, and if it is empty the default poster stays.
        if (!loadImageSuccess && !TextUtils.isEmpty(imageUrl)) {
            String base_url = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
            if (StringUtils.isUrl(imageUrl)) {
                ImageUtils.centerCrop(getContext(), iv_poster, imageUrl, R.dimen.w_240, R.dimen.h_330);
            } else {
                ImageUtils.centerCrop(getContext(), iv_poster, base_url + imageUrl, R.dimen.w_240, R.dimen.h_330);
            }
        }
    }

    /**
     * Reads the first corner code of each film set and shows the label on the tile at the same
     * position when the code is 0 or a key of CornerLabelExtra.cornerLabels. A break anywhere in
     * the corner chain, or an empty corner list, is caught and leaves code at 0, so the label for
     * code 0 is still shown. Labels are never hidden here; other codes keep the layout's
     * visibility.
     */
    public void showMovieListCorner() {
        KLog.d(TAG, "showMovieListCorner: ");
        if (mFilmSetsBeenList != null) {
            for (int i = 0; i < mFilmSetsBeenList.size(); i++) {
                MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(i);
                MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                if (filmSetBean != null) {
                    int code = 0;
                    try {
                        code = filmSetBean.getCorners().getCorners().getCorner().get(0).getCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String cornerLabelUrl = AppConfig.getInstance().getCornerUrl(code);
                    ImageView iv_label = (ImageView) itemList.get(i).findViewById(R.id.detail_program_item_label);
                    if (code == 0 || CornerLabelExtra.cornerLabels.containsKey(code)) {
                        ImageUtils.centerCrop(getContext(), iv_label, cornerLabelUrl, R.dimen.w_62, R.dimen.h_62);
                        iv_label.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            KLog.d(TAG, "mFilmSetsBeenList != null ");
        }
    }

    /**
     * Maps the clicked tile to its film set by position and asks the host, which must be a
     * DetailActivity for the cast to work, to start playback with the set's ids.
     */
    @OnClick({R.id.detail_program_item1, R.id.detail_program_item2, R.id.detail_program_item3,
            R.id.detail_program_item4, R.id.detail_program_item5, R.id.detail_program_item6})
    public void onClick(View v) {
        int selectIndex = itemList.indexOf(v);
        // Tiles beyond the list size are ignored.
        if (mFilmSetsBeenList != null && mFilmSetsBeenList.size() > selectIndex) {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = mFilmSetsBeenList.get(selectIndex).getFilmSet();
            if (filmSetBean != null) {
                int sid = filmSetBean.getSid();
                int cpId = filmSetBean.getCpid();
                int cl = filmSetBean.getCl();
                int msid = filmSetBean.getMsid();
                // mid is taken from the first movie of the set.
                // A missing link in the movie chain, or an empty movie list, leaves mid at 0.
                int mid = 0;
                try {
                    mid = filmSetBean.getMovies().getMovie().get(0).getMovie().getMid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((DetailActivity) getActivity()).startPlay(sid, cl, String.valueOf(cpId), msid, mid);
                // After the playback request, sends a page-entry report that carries the film
                // set's name.
                ReportUtils.sendPageEntryReport("播放", "节目列表", filmSetBean.getName());
            }

        }
    }

    /**
     * A focused tile scales to 1.1 and shows its play icon; losing focus scales it back to 1.0 and
     * hides the icon. The name view's selected state follows focus.
     */
    @OnFocusChange({R.id.detail_program_item1, R.id.detail_program_item2, R.id.detail_program_item3,
            R.id.detail_program_item4, R.id.detail_program_item5, R.id.detail_program_item6})
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tv_name = (TextView) v.findViewById(R.id.detail_program_item_name);
        ImageView iv_play_icon = (ImageView) v.findViewById(R.id.detail_program_item_play_icon);
        tv_name.setSelected(hasFocus);
        if (hasFocus) {
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            v.requestLayout();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
        // Rebuilds the title from tags each time so appended text never builds up. Focused with
        // watch focus "X" gives name + "--" + "X"; without focus, or when the watch focus is
        // empty, only the name is shown.
        String name = (String) tv_name.getTag(R.id.tag_name);
        String watchFocus = (String) tv_name.getTag(R.id.tag_watch_focus);
        if (hasFocus && !TextUtils.isEmpty(watchFocus)) {
            tv_name.setText(name + "--" + watchFocus);
        } else {
            tv_name.setText(name);
        }
        iv_play_icon.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
