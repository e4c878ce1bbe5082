/*
 * Shows one page of a title's episodes on a detail screen and turns picks on that page into the
 * episode the host activity plays. onCreateView reads the page index and a JSON list of episodes
 * from the arguments, then labels the item views, sets their focus-track scale and loads corner
 * badges. An episode's page-local position i maps to a global index as mIndex * pageNumber + i,
 * and that index is shared with the activity and with events. Clicks, play-history lookups and
 * player events all go through updateSeries, which sets the activity's current movie id and
 * episode.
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
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.CornerLabelExtra;
import com.selnolix.mirono.video.module.Detail.bean.DetailSelectIndexEvent;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet.FilmSetListBean.FilmSetsBean;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean.MovieBean1;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayHotDramaEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayNoHotDramaEvent;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesFragment extends RxFragment {
    private static String TAG = "SelnolixMirono - SeriesFragment";
    private DetailActivity mActivity;
    /**
     * Argument key whose value is the page's episode list serialized as JSON, parsed back with
     * Gson in onCreateView.
     */
    public static final String EXTRA_FILE_BEAN_TAG = "FilmSetsBeenList";
    private List<FilmSetsBean> mFilmSetsBeenList;
    /**
     * Zero-based index of this page among all episode pages, read from the "index" argument; 0
     * when no arguments are given.
     */
    private int mIndex;
    /**
     * Episodes per page, used to convert between global and page-local indexes; onCreateView sets
     * 5 for variety titles and 10 for all other types.
     */
    private int pageNumber = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs to run under DetailActivity, since the cast fails otherwise and every later step
        // reads the type and state from it.
        mActivity = (DetailActivity) getActivity();
        MType mType = mActivity.getmType();
        // Variety titles use a different layout with a smaller page size, so the index arithmetic
        // and the layout must agree on this value.
        pageNumber = mType == MType.Variety ? 5 : 10;
        View view = inflater.inflate(mType == MType.Variety ? R.layout.detail_series_fragment2 : R.layout.detail_series_fragment, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index");
            {
                Type listType = new TypeToken<List<FilmSetsBean>>() {
                }.getType();
                mFilmSetsBeenList = new Gson().fromJson(bundle.getString(EXTRA_FILE_BEAN_TAG), listType);
            }
            KLog.d(TAG, "onCreateView -- > " + mIndex);
        }
        KLog.d(TAG, "onCreateView -- > ");
        showSeriesPage();
        initTrack();
        showMovieListCorner();
        // The guard avoids registering twice when the view is created again for the same fragment;
        // onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stores per-item zoom factors as view tags for the activity's focus track to read, for
     * example 1.04 by 1.13 for variety, 1.08 by 1.14 for TV series and 1.1 by 1.1 otherwise.
     */
    private void initTrack() {
        float scale_x = 1.1f;
        float scale_y = 1.1f;

        if (mActivity.getmType() == MType.Variety) {
            scale_x = 1.04f;
            scale_y = 1.13f;
        } else if (mActivity.getmType() == MType.TVSeries) {
            scale_x = 1.08f;
            scale_y = 1.14f;
        }

        for (View item : itemList) {
            item.setTag(R.id.track_view_scale_x, scale_x);
            item.setTag(R.id.track_view_scale_y, scale_y);
        }
    }

    @Nullable
    @BindViews({R.id.detail_series_item1, R.id.detail_series_item2, R.id.detail_series_item3, R.id.detail_series_item4, R.id.detail_series_item5,
            R.id.detail_series_item6, R.id.detail_series_item7, R.id.detail_series_item8, R.id.detail_series_item9, R.id.detail_series_item10
    })
    List<View> itemList;


    /**
     * Fills each bound item from the episode at the same position and hides items past the end of
     * the list, doing nothing when the list is null or empty.
     */
    private void showSeriesPage() {
        MType mType = mActivity.getmType();
        if (mFilmSetsBeenList != null && mFilmSetsBeenList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                View item = itemList.get(i);
                if (mFilmSetsBeenList.size() > i) {
                    // On a partly filled page the last real episode points D-pad right at itself,
                    // so focus cannot move onto the hidden items after it.
                    if (mFilmSetsBeenList.size() - 1 == i && mFilmSetsBeenList.size() < itemList.size()) {
                        item.setNextFocusRightId(item.getId());
                    }

                    FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(i);
                    FilmSetBean filmSetBean = filmSetsBean.getFilmSet();

                    if (filmSetBean != null) {
                        if (mType == MType.Variety) {
                            TextView tv_series2_date = (TextView) item.findViewById(R.id.detail_series_item2_date);
                            TextView tv_series2_title = (TextView) item.findViewById(R.id.detail_series_item2_title);

                            String sid = String.valueOf(filmSetBean.getSid());
                            String focus = filmSetBean.getWatchfocus();

                            tv_series2_date.setText(sid);
                            // Variety items show the episode number on the date line and the
                            // watch-focus text as the title, leaving the title blank when both
                            // strings are equal.
                            if (!sid.equals(focus)) {
                                tv_series2_title.setText(focus);
                            } else {
                                tv_series2_title.setText("");
                            }
                        } else {
                            TextView tv_series1 = (TextView) item.findViewById(R.id.detail_series_item_text);
                            tv_series1.setText(String.valueOf(filmSetBean.getSid()));
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the layout positions of the remaining items
                    // unchanged.
                    item.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Loads a corner badge for each episode on this page, using the badge code of its first corner
     * entry.
     */
    public void showMovieListCorner() {
        KLog.d(TAG, "showMovieListCorner");
        if (mFilmSetsBeenList != null) {
            for (int i = 0; i < mFilmSetsBeenList.size(); i++) {
                FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(i);
                FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                if (filmSetBean != null) {
                    // Code stays 0 whenever any link in the corner chain is null or the corner
                    // list is empty, because the exception is caught and only logged.
                    int code = 0;
                    try {
                        code = filmSetBean.getCorners().getCorners().getCorner().get(0).getCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KLog.d(TAG, "code: " + code);
                    View item = itemList.get(i);
                    ImageView iv_label = (ImageView) item.findViewById(R.id.detail_series_item_label);
                    String cornerUrl = AppConfig.getInstance().getCornerUrl(code);
                    // Badges are loaded only for code 0 or a code listed in CornerLabelExtra; TV
                    // series use the 36 size and other types the 46 size.
                    if (code == 0 || CornerLabelExtra.cornerLabels.containsKey(code)) {
                        if (mActivity.getmType() == MType.TVSeries) {
                            ImageUtils.centerCrop(getContext(), iv_label, cornerUrl, R.dimen.w_36, R.dimen.h_36);
                        } else {
                            ImageUtils.centerCrop(getContext(), iv_label, cornerUrl, R.dimen.w_46, R.dimen.h_46);
                        }

                        iv_label.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            KLog.d(TAG, "mFilmSetsBeenList = null");
        }
    }

    /**
     * Selects the episode last watched: status "0" means the history is usable, and only the first
     * content entry is matched against this page by both sid and msid.
     */
    public void onPlayHistory(PlayFilmInfo info) {
        if (info != null && "0".equals(info.getStatus())) {
            List<Content> contentlist = info.getContentlist();
            if (contentlist != null && contentlist.size() > 0) {
                Content content = contentlist.get(0);
                String sid = content.getSid();
                String msid = content.getMsid();
                if (mFilmSetsBeenList != null) {
                    for (int i = 0; i < mFilmSetsBeenList.size(); i++) {
                        FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(i);
                        FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                        if (filmSetBean != null && TextUtils.equals(String.valueOf(filmSetBean.getSid()), sid) && TextUtils.equals(String.valueOf(filmSetBean.getMsid()), msid)) {
                            // Converts the page-local position to a global index, for example page
                            // 2 with 10 per page and i = 3 gives 23; the loop stops at the first
                            // match.
                            int mSelectIndex = mIndex * pageNumber + i;
                            updateSeries(mSelectIndex, filmSetBean, filmSetBean.getSid(), filmSetBean.getCl());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the last bound item view, or null before binding.
     */
    @Nullable
    public View getLastView() {
        return itemList == null ? null : itemList.get(itemList.size() - 1);
    }


    /**
     * Marks one page-local item as selected; positions outside the bound list are ignored.
     */
    public void setItemSelected(int position, boolean isSelected, boolean requestFocus) {
        KLog.d(TAG, "setItemSelected: position=" + position + " isSelected=" + isSelected + " itemList=" + itemList);
        if (itemList != null && position >= 0 && position < itemList.size()) {
            KLog.d(TAG, "setSelected: position=" + position + " isSelected=" + isSelected);
            itemList.get(position).setSelected(isSelected);
            if (requestFocus) {
                // The track is hidden while focus moves and refreshed before it is shown again, so
                // it appears already at the new item.
                mActivity.setTrackVisiblity(false);
                itemList.get(position).requestFocus();
                mActivity.refreshTrack();
                mActivity.setTrackVisiblity(true);
            }
        }
    }

    @Optional
    @OnClick({R.id.detail_series_item1, R.id.detail_series_item2, R.id.detail_series_item3, R.id.detail_series_item4,
            R.id.detail_series_item5, R.id.detail_series_item6, R.id.detail_series_item7, R.id.detail_series_item8,
            R.id.detail_series_item9, R.id.detail_series_item10
    })
    public void onClick(View v) {
        // Page-local position indexes the episode list, while mSelectIndex is the global index,
        // for example page 1 with 5 per page and the third item gives 7.
        int selectIndex = itemList.indexOf(v);
        int mSelectIndex = mIndex * pageNumber + itemList.indexOf(v);
        // The selection event is posted before the data check, so it goes out even when no episode
        // exists at that position.
        EventBus.getDefault().post(new DetailSelectIndexEvent(mSelectIndex));
        KLog.d(TAG, ".post(new DetailSelectIndexEvent " + mSelectIndex);
        if (mFilmSetsBeenList != null && mFilmSetsBeenList.size() > selectIndex) {
            FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(selectIndex);
            FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                int sid = filmSetBean.getSid();
                int cpid = filmSetBean.getCpid();
                int cl = filmSetBean.getCl();
                updateSeries(mSelectIndex, filmSetBean, sid, cl);
                // Template "2" switches the preview to this episode and goes full screen; any
                // other template starts playback directly and sends an entry report, while the
                // click report is sent in both cases.
                if ("2".equals(mActivity.getTemplate())) {
                    mActivity.switchPreviewVideo(mSelectIndex, filmSetBean);
                    mActivity.fullScreen();
                } else {
                    mActivity.startPlay(sid, cl, String.valueOf(cpid));
                    ReportUtils.sendPageEntryReport("播放", "海报详情页剧集", filmSetBean.getName());
                }
                ReportUtils.sendPageClickReport("Detail", "Utility",
                        filmSetBean.getName() + "", "SelectButton-" + filmSetBean.getSid(),
                        "enter", "详情页->功能->选集");
            }
        }
    }

    /**
     * Runs on the main thread when the player moves to an episode; only indexes inside this page's
     * range [mIndex * pageNumber, (mIndex + 1) * pageNumber) are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNoHotDramaEvent(PlayNoHotDramaEvent event) {
        int mSelectIndex = event.getNoHotDramaBean().getIndex();
        if (mSelectIndex >= mIndex * pageNumber && mSelectIndex < (mIndex + 1) * pageNumber) {
            // Modulo recovers the page-local position, for example index 25 with 10 per page on
            // page 2 gives 5.
            int selectIndex = mSelectIndex % pageNumber;
            FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(selectIndex);
            FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                int sid = filmSetBean.getSid();
                int cl = filmSetBean.getCl();
                updateSeries(mSelectIndex, filmSetBean, sid, cl);
            }
        }
    }

    /**
     * Same range check and update as onPlayNoHotDramaEvent, driven by the hot-drama event's index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayHotDramaEvent(PlayHotDramaEvent event) {
        int mSelectIndex = event.getHotDramaBean().getIndex();
        if (mSelectIndex >= mIndex * pageNumber && mSelectIndex < (mIndex + 1) * pageNumber) {
            int selectIndex = mSelectIndex % pageNumber;
            FilmSetsBean filmSetsBean = mFilmSetsBeenList.get(selectIndex);
            FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                int sid = filmSetBean.getSid();
                int cl = filmSetBean.getCl();
                updateSeries(mSelectIndex, filmSetBean, sid, cl);
            }
        }
    }

    /**
     * Passes the chosen movie id, global index, sid and cl to the activity; the sid update happens
     * even when the episode has no movie list.
     */
    private void updateSeries(int mSelectIndex, FilmSetBean filmSetBean, int sid, int cl) {
        FilmSetsBean.FilmSetBean.MoviesBean moviesBean = filmSetBean.getMovies();
        if (moviesBean != null) {
            List<MovieBean> movieBeanList = moviesBean.getMovie();
            if (movieBeanList != null) {
                // Saved resolution preference, defaulting to 2 when none is stored, compared with
                // each movie's de value.
                Integer resolutionCode = (Integer) SPUtils.get(mActivity, "RESOLUTION", 2);
                // Remember the last movie id, stopping at the one matching the saved resolution
                for (MovieBean movieBean : movieBeanList) {
                    MovieBean1 movieBean1 = movieBean.getMovie();
                    if (movieBean1 != null) {
                        mActivity.setCurrentMid(movieBean1.getMid());
                        if (movieBean1.getDe() == resolutionCode) {
                            break;
                        }
                    }
                }
            }
        }
        KLog.d(TAG, "selectIndex: " + mSelectIndex);
        // Always runs after the movie id is chosen, so the activity receives the mid before the
        // new episode index.
        mActivity.setCurrentSid(sid, mSelectIndex, cl);
    }

    /**
     * Copies focus into the activated state so item drawables can style focus separately from the
     * selected state set by setItemSelected.
     */
    @Optional
    @OnFocusChange({R.id.detail_series_item1, R.id.detail_series_item2, R.id.detail_series_item3, R.id.detail_series_item4,
            R.id.detail_series_item5, R.id.detail_series_item6, R.id.detail_series_item7, R.id.detail_series_item8,
            R.id.detail_series_item9, R.id.detail_series_item10})
    public void onFocusChange(View v, boolean hasFocus) {
        v.setActivated(hasFocus);
    }
}
