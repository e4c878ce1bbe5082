/*
 * Builds one channel tab of the home page. It inflates three shortcut tiles and eight poster
 * slots, sets their focus and scale tags, then asks a HorizontalPresenter for the channel's film
 * list. The presenter's reply reaches onFilmList, which passes it to a RecommendControl; that
 * control calls back onRecommend with the chosen films. The stored list then drives both poster
 * rendering and click handling, with a poster's index in posterList selecting its film. Clicks
 * start other activities and send analytics keyed by seriesName, so setSeriesName should run
 * before onCreateView, because the header text and every report read it.
 */
package com.selnolix.mirono.video.module.Main.fragment.Common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.presenter.HorizontalPresenter;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.view.HorizontalView;
import com.selnolix.mirono.video.module.Main.recommend.IRecommend;
import com.selnolix.mirono.video.module.Main.recommend.RecommendControl;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements HorizontalView to receive the presenter's film list and IRecommend to receive the
 * narrowed list that fills the poster slots.
 */
public class CommonFragment extends HomePageFragment implements HorizontalView, IRecommend {

    /**
     * Prefix for every KLog line written by this class.
     */
    private static String TAG = "SelnolixMirono - " + CommonFragment.class.getSimpleName();

    @BindView(R.id.horizontal_scroll_view)
    protected SmoothHorizontalScrollView scrollView;


    @BindView(R.id.layout_1)
    protected RelativeLayout history;
    @BindView(R.id.layout_2)
    protected RelativeLayout lastVideo;
    @BindView(R.id.layout_3)
    protected RelativeLayout search;
    /**
     * Bound in the order poster_1 to poster_8, so list index i is the slot that shows film i of
     * filmListBean1List and is reported as position i + 1.
     */
    @BindViews({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6, R.id.poster_7, R.id.poster_8})
    protected List<MainPosterView> posterList;

    @BindView(R.id.series_name)
    protected TextView seriesNameTextView;

    private String seriesName;

    private HorizontalPresenter presenter;


    /**
     * Set by onRecommend and null until the first result arrives; onClickPoster ignores clicks
     * while it is null.
     */
    private List<FilmListRet.FilmListBean.FilmListBean1> filmListBean1List;

    /**
     * Every fragment adds itself here each time its view is created, so one whose view is created
     * twice appears twice. getCommonFragments returns this same static queue object, not a copy.
     */
    private static Queue<CommonFragment> commonFragments = new LinkedList<>();

    public static Queue<CommonFragment> getCommonFragments() {
        return commonFragments;
    }

    public CommonFragment() {
        KLog.d(TAG, "CommonFragment --  " + this.hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KLog.d(TAG, "onCreateView --  " + this.hashCode());
        View view = inflater.inflate(R.layout.home_common_fragment, null);
        commonFragments.add(this);
        // Binding must come before initData, which reads the bound views at once.
        ButterKnife.bind(this, view);
        initData();
        // The header text is "全部" followed by the channel name.
        seriesNameTextView.setText("全部" + seriesName);
        return view;
    }

    @Override
    public void onDestroy() {
        KLog.d(TAG, "onDestroy -- ");
        // Wrapping super.onDestroy lets presenter.onDestroy still run when the superclass throws.
        try {

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (presenter != null) presenter.onDestroy();
    }


    private void initData() {
        // Runs first because the focus targets and tags set below read tabTitleId and tabIndex.
        initTabId();
        KLog.d(TAG, "initData:  --> " + seriesName + "  " + tabTitleId);
        // Only history and the posters at indexes 0, 1, 4 and 5 get an explicit up target; the
        // other views use the framework's default focus search.
        history.setNextFocusUpId(tabTitleId);// 设置向上焦点
        posterList.get(0).setNextFocusUpId(tabTitleId);
        posterList.get(1).setNextFocusUpId(tabTitleId);
        posterList.get(4).setNextFocusUpId(tabTitleId);
        posterList.get(5).setNextFocusUpId(tabTitleId);

        // The plain tag holds the tab index. The keyed tags store an x scale of 1.05 and a y scale
        // of 1.07 under the track_view_scale ids, and every tile and poster gets the same values.
        search.setTag(tabIndex);
        lastVideo.setTag(tabIndex);
        history.setTag(tabIndex);
        history.setTag(R.id.track_view_scale_x, 1.05f);
        history.setTag(R.id.track_view_scale_y, 1.07f);
        lastVideo.setTag(R.id.track_view_scale_x, 1.05f);
        lastVideo.setTag(R.id.track_view_scale_y, 1.07f);
        search.setTag(R.id.track_view_scale_x, 1.05f);
        search.setTag(R.id.track_view_scale_y, 1.07f);

        // Iterating the MainPosterView list as RelativeLayout compiles only because MainPosterView
        // is a RelativeLayout subclass.
        for (RelativeLayout view : posterList) {
            view.setTag(tabIndex);
            view.setTag(R.id.track_view_scale_x, 1.05f);
            view.setTag(R.id.track_view_scale_y, 1.07f);
        }
        // Attaches the shared focus listener to every tile and poster.
        resetFocus();

        // Created here and released in onDestroy.
        presenter = new HorizontalPresenter(this, this);
        // With a positive class id the request goes out at once. Otherwise a pool thread checks
        // every 50 ms. For example, if the id is 0 at creation and becomes 12 after 120 ms, the
        // checks at 0, 50 and 100 ms fail and the one at 150 ms requests with "12".
        if (getClassId() > 0) {
            presenter.getFilmList(String.valueOf(getClassId()), "" + tabIndex);
        } else {
            // 等待 classId 就绪后再请求数据
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The loop ends only when the class id turns positive. An interrupt is logged
                    // and polling continues, and the request is then made from the pool thread.
                    while (getClassId() <= 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    KLog.d(TAG, " delayed presenter.getFilmList  " + getClassId());
                    presenter.getFilmList(String.valueOf(getClassId()), "" + tabIndex);
                }
            });
        }

    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    @OnClick(R.id.series_poster)
    void onSeries() {
        // The series id is passed as a string, and the name travels with it for the next screen.
        Intent intent = new Intent(getActivity(), SeriesAllActivity.class);
        String treeId = String.valueOf(getSeriesId());
        intent.putExtra("EXTRA_CLASS_ID", treeId);
        intent.putExtra("EXTRA_CLASS_NAME", seriesName);
        startActivity(intent);
        sendSeriesReport(seriesName);
    }

    /**
     * 全部（系列页） 友盟统计
     */
    private void sendSeriesReport(String seriesName) {
        // Skipped when the name is null or empty; otherwise sends one UMeng event and two
        // ReportUtils events.
        if (!TextUtils.isEmpty(seriesName)) {
            UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", seriesName + "专区", "全部节目");
            ReportUtils.sendTabClickReport(seriesName + "专区", "筛选", "");
            ReportUtils.sendPageClickReport("Home", "" + seriesName, "", "More", "enter", "首页->频道->更多内容");
        }
    }

    @OnClick(R.id.become_member)
    void onRecord() {
        // Login state picks the target: the collection screen for signed-in users, the login
        // screen otherwise. The report is sent in both cases.
        if (AppConfig.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), CollectActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
        sendCollectReport(seriesName);
    }

    /**
     * 收藏（系列页） 友盟统计
     */
    private void sendCollectReport(String seriesName) {
        if (!TextUtils.isEmpty(seriesName)) {
            UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", seriesName + "专区", "收藏");
            ReportUtils.sendTabClickReport(seriesName + "专区", "收藏", "");
            ReportUtils.sendPageClickReport("Home", "" + seriesName, "", "Collect", "enter", "首页->频道->收藏");
        }
    }

    @OnClick(R.id.search)
    void onSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
        sendSearchReport(seriesName);
    }

    /**
     * 搜索（系列页） 友盟统计
     */
    private void sendSearchReport(String seriesName) {
        if (!TextUtils.isEmpty(seriesName)) {
            UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", seriesName + "专区", "搜索");
            ReportUtils.sendTabClickReport(seriesName + "专区", "搜索", "");
            ReportUtils.sendPageClickReport("Home", "" + seriesName, "", "Search", "enter", "首页->频道->搜索");
        }
    }

    @Override
    public void onFilmList(FilmListRet filmListRet) {
        // The log line reads the nested list's size, so it expects the response to contain that
        // list.
        KLog.d(TAG, "onFilmList " + filmListRet.getFilmList().getFilmList().size());

        // Asks for 8 films, one per poster slot; the result comes back through onRecommend.
        new RecommendControl(this).doRecommend(filmListRet, 8);
    }

    @Override
    public void onRecommend(List<FilmListRet.FilmListBean.FilmListBean1> filmList) {
        // Stored before rendering so a later click finds the film by slot index. The loop stops at
        // the shorter list, so with 5 films slots 0 to 4 are filled and slots 5 to 7 keep their
        // earlier content.
        this.filmListBean1List = filmList;
        for (int i = 0; i < filmList.size() && i < posterList.size(); i++) {
            List<FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList;
            try {
                posterBeanList = filmList.get(i).getFilmc().getPosters().getPoster();
            } catch (Exception e) {
                e.printStackTrace();
                // A missing poster chain skips only this slot, so that poster keeps whatever it
                // showed before.
                continue;
            }
            String posterUrl;
            double mark;
            String name;
            String watchFocus;

            mark = filmList.get(i).getFilmc().getMark();
            name = filmList.get(i).getFilmc().getName();
            watchFocus = filmList.get(i).getFilmc().getWatchfocus();

            // The slot picks the image shape: 0 and 4 use the "tuiJianShu" image at 496 by 724, 1
            // and 5 use "tuiJianHeng" at 724 by 360, and 2, 3, 6 and 7 use "tuiJianFang" at 360 by
            // 360.
            if (i == 0 || i == 4) {
                posterUrl = getPoser(posterBeanList, "tuiJianShu");
                posterList.get(i).setPosterImageUrl(posterUrl, R.dimen.w_496 , R.dimen.h_724);
            } else if (i == 1 || i == 5) {
                posterUrl = getPoser(posterBeanList, "tuiJianHeng");
                posterList.get(i).setPosterImageUrl(posterUrl,R.dimen.w_724 , R.dimen.h_360);
            } else {
                posterUrl = getPoser(posterBeanList, "tuiJianFang");
                posterList.get(i).setPosterImageUrl(posterUrl,R.dimen.w_360 , R.dimen.h_360);
            }
            int aid = filmList.get(i).getFilmc().getAid();
            posterList.get(i).setAid(aid);
            posterList.get(i).setLeftText(name, watchFocus);
            int atype = filmList.get(i).getFilmc().getAtype();
            // The numeric atype is used as an ordinal into AType. Topics entries show "0" on the
            // right, and every other type shows its formatted mark.
            if (AType.Topics == AType.values()[atype]) {
                posterList.get(i).setRightText("0", "");
            } else {
                posterList.get(i).setRightText(NumberUtils.format(mark), "");
            }
            // Stays 0 when the corner chain is missing or its list is empty.
            int code = 0;
            try {
                code = filmList.get(i).getFilmc().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String cornerUrl = AppConfig.getInstance().getCornerUrl(code);
            // The subscript is shown only when the looked-up URL is non-empty and the code is
            // non-zero, so code 0 always hides it.
            if (cornerUrl != null && !cornerUrl.isEmpty() && code != 0) {
                posterList.get(i).setSubscriptImageVisibility(View.VISIBLE);
                posterList.get(i).setSubscriptImage(cornerUrl,R.dimen.w_60 , R.dimen.w_60);
            } else {
                posterList.get(i).setSubscriptImageVisibility(View.GONE);
            }
        }
    }


    @Override
    public View getFirstView() {
        // Returns the first poster whenever the search tile is bound, and null before binding.
        return search != null ? posterList.get(0) : null;
    }

    @Override
    public View getLastView() {
        // Index 7 is the last of the eight slots.
        return posterList != null ? posterList.get(7) : null;
    }

    @Override
    public View getFocusView() {
        // Checks the three tiles first, then the posters in slot order. It returns the first
        // focused view, or null when nothing in this fragment holds focus.
        RelativeLayout firstFocusView = null;

        if (search != null && search.isFocused()) {
            firstFocusView = this.search;
        } else if (lastVideo != null && lastVideo.isFocused()) {
            firstFocusView = this.lastVideo;
        } else if (history != null && history.isFocused()) {
            firstFocusView = this.history;
        } else if (posterList != null) {
            for (RelativeLayout item : posterList) {
                if (item.isFocused()) {
                    firstFocusView = item;
                    break;
                }
            }
        }
        return firstFocusView;
    }

    @Override
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }


    @OnClick({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6, R.id.poster_7, R.id.poster_8})
    void onClickPoster(View view) {

        // Clicks that come before the first recommendation are ignored.
        if (filmListBean1List == null) return;
        recommendReport(view.getId());

        FilmListRet.FilmListBean.FilmListBean1 filmListBean1 = null;
        // Finds the slot by object identity. A slot beyond the end of the film list leaves
        // filmListBean1 null, so nothing opens.
        for (int i = 0; i < posterList.size(); i++) {
            if (view == posterList.get(i)) {
                if (this.filmListBean1List.size() > i) {
                    filmListBean1 = this.filmListBean1List.get(i);
                }
                break;
            }
        }
        if (filmListBean1 != null) {
            int atype = filmListBean1.getFilmc().getAtype();
            KLog.d(TAG, "atype " + atype);
            // Topics opens SubjectActivity with the aid as a string; every other type goes through
            // gotoDetail, which passes the aid as a number.
            switch (AType.values()[atype]) {
                case Topics:
                    Intent intent = new Intent(getContext(), SubjectActivity.class);
                    intent.putExtra("EXTRA_AID", String.valueOf(filmListBean1.getFilmc().getAid()));
                    startActivity(intent);
                    break;
                default:
                    gotoDetail(filmListBean1);
            }
        }

    }

    /**
     * Maps a poster id to a 1-based position and the name of the film at the index one lower. For
     * example, poster_3 reports position 3 with the name of film 2. The report is sent only when
     * the list is long enough.
     */
    private void recommendReport(int id) {

        switch (id) {
            case R.id.poster_1:
                if (filmListBean1List.size() > 0) {
                    sendRecommendReport(seriesName, 1, getPosterName(0));
                }
                break;
            case R.id.poster_2:
                if (filmListBean1List.size() > 1) {
                    sendRecommendReport(seriesName, 2, getPosterName(1));
                }
                break;
            case R.id.poster_3:
                if (filmListBean1List.size() > 2) {
                    sendRecommendReport(seriesName, 3, getPosterName(2));
                }
                break;
            case R.id.poster_4:
                if (filmListBean1List.size() > 3) {
                    sendRecommendReport(seriesName, 4, getPosterName(3));
                }
                break;
            case R.id.poster_5:
                if (filmListBean1List.size() > 4) {
                    sendRecommendReport(seriesName, 5, getPosterName(4));
                }
                break;
            case R.id.poster_6:
                if (filmListBean1List.size() > 5) {
                    sendRecommendReport(seriesName, 6, getPosterName(5));
                }
                break;
            case R.id.poster_7:
                if (filmListBean1List.size() > 6) {
                    sendRecommendReport(seriesName, 7, getPosterName(6));
                }
                break;
            case R.id.poster_8:
                if (filmListBean1List.size() > 7) {
                    sendRecommendReport(seriesName, 8, getPosterName(7));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 各系列首页推荐位 友盟统计
     *
     * @param seriesName 专区名字
     * @param bitNum     推荐位
     * @param posterName 海报名
     */
    private void sendRecommendReport(String seriesName, int bitNum, String posterName) {
        // Callers here pass positions 1 to 8. A null or empty name, including the null from
        // getPosterName, suppresses all reports.
        if (!TextUtils.isEmpty(seriesName) && !TextUtils.isEmpty(posterName) && bitNum >= 0) {
            ReportUtils.sendRecommendedReport(seriesName + "海报", "" + bitNum, posterName);
            ReportUtils.sendTabClickReport(seriesName + "专区", "" + bitNum, posterName);
            UMengReportUtils.sendReport("xiaok_all_recommend_item_click", seriesName + "专区", "位置" + bitNum);
            // Only these seven channel names send an extra per-channel event; any other name gets
            // just the three common events above.
            switch (seriesName) {
                case ("电视剧"):
                    UMengReportUtils.sendReport("xiaok_tv_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("动漫"):
                    UMengReportUtils.sendReport("xiaok_commic_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("电影"):
                    UMengReportUtils.sendReport("xiaok_movie_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("综艺"):
                    UMengReportUtils.sendReport("xiaok_variety_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("华视专区"):
                    UMengReportUtils.sendReport("xiaok_huashi_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("1905专区"):
                    UMengReportUtils.sendReport("xiaok_1905_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
                case ("少儿"):
                    UMengReportUtils.sendReport("xiaok_child_tab_recommend_item_click", "推荐位", "位置" + bitNum);
                    break;
            }
        }
    }


    private void gotoDetail(FilmListRet.FilmListBean.FilmListBean1 filmListBean1) {
        // When offline only a toast is shown, and no activity or report follows.
        if (!NetUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("EXTRA_AID", filmListBean1.getFilmc().getAid());
            intent.putExtra("EXTRA_CPID", filmListBean1.getFilmc().getCpid());
            intent.putExtra("EXTRA_TEMPLATE", filmListBean1.getFilmc().getTemplate());
            // Records the launch time in a static field of JumpLoadingActivity just before the
            // detail screen starts.
            JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
            startActivity(intent);

            ReportUtils.sendPageClickReport("Home", "" + seriesName, "", filmListBean1.getFilmc().getName() + "", "enter", "首页->频道->海报");
            // Template "2" adds a play entry report; the detail entry report is sent for every
            // template.
            if (filmListBean1.getFilmc().getTemplate().equals("2")) {
                ReportUtils.sendPageEntryReport("播放", seriesName + "海报", filmListBean1.getFilmc().getName());
            }
            ReportUtils.sendPageEntryReport("详情页", seriesName + "海报", filmListBean1.getFilmc().getName());
        }
    }

    @Override
    public void cleanFocus() {
        // Detaches the listener from every tile and poster; resetFocus attaches it again.
        cleanFocus(search);
        cleanFocus(lastVideo);
        cleanFocus(history);
        if (posterList != null) {
            for (RelativeLayout view : posterList) {
                cleanFocus(view);
            }
        }
    }

    @Override
    public void resetFocus() {
        resetFocus(search);
        resetFocus(lastVideo);
        resetFocus(history);
        if (posterList != null) {
            for (RelativeLayout view : posterList) {
                resetFocus(view);
            }
        }
    }

    /**
     * A null view, which is what fields hold before binding, is skipped.
     */
    private void cleanFocus(View view) {
        if (view != null) {
            view.setOnFocusChangeListener(null);
        }
    }

    private void resetFocus(View view) {
        if (view != null) {
            view.setOnFocusChangeListener(focusChangeListener);
        }
    }

    /**
     * One listener instance is shared by all views. As a field initializer it is set before the
     * constructor body runs, so it exists when initData calls resetFocus.
     */
    private AnimateFocusChangeListener focusChangeListener = new AnimateFocusChangeListener();

    /**
     * 通过位置获取海报名
     *
     * @param position 位置
     */
    private String getPosterName(int position) {
        // Returns null for a null entry, which makes sendRecommendReport skip the click.
        if (filmListBean1List.get(position) != null) {
            return filmListBean1List.get(position).getFilmc().getName();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the UMeng page named seriesName plus "Fragment"; onResume starts the same name, so
        // the two calls pair up.
        MobclickAgent.onPageEnd(seriesName + "Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(seriesName + "Fragment");
    }
}
