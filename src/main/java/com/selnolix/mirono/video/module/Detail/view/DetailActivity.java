/*
 * Shows one title's detail screen and lets the user play it, collect it and browse related titles.
 * Launch data comes from intent extras or a deep-link URI. DetailPresenter loads the movie list
 * and the recommendations and answers through the DetailView callbacks; onMovieList fills the
 * info, actor, series and program views and then asks for play history. The history reply picks a
 * default set through initSid, which stores currentSid, currentCl and currentMid and requests play
 * info; when template is "2", that reply starts the embedded preview player once. Each new detail
 * screen posts a CloseDetailEvent, and earlier paused instances that receive it finish, so
 * normally only one stays open.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylalor.tv.common.base.BaseInfo;
import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Detail.bean.RecommendRet;
import com.selnolix.mirono.video.module.Detail.presenter.DetailPresenter;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.VideoPlayer.View.SelnolixVideoView;
import com.selnolix.mirono.video.module.VideoPlayer.bean.CloseDetailEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.NoHotDramaBean;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayHotDramaEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayNoHotDramaEvent;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.baseView.SmoothVorizontalScrollView;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the DetailView callbacks, the activity hears from SelnolixVideoView when a preview ends
 * or its back action fires, and from ErrorUtils when the video goes offline.
 */
public class DetailActivity extends Support3thJumpActivity implements DetailView,
        SelnolixVideoView.SelnolixVideoPreviewOverListener, SelnolixVideoView.SelnolixVideoBackListener, ErrorUtils.VideoOfflineListener {

    /**
     * Intent extra keys read by initData; toDetail sets the first three when it opens another
     * detail screen.
     */
    public static final String EXTRA_INT_AID = "EXTRA_AID";
    public static final String EXTRA_INT_CPID = "EXTRA_CPID";
    public static final String EXTRA_STR_TEMPLATE = "EXTRA_TEMPLATE";
    public static final String EXTRA_INT_ENTRY = "EXTRA_ENTRY";

    /**
     * Values for EXTRA_INT_ENTRY; DETAIL_ENTRY_3D switches the program sort to CL_ORDER_3D unless
     * AppConfig reports the title as an HDR 4K movie.
     */
    public static final int DETAIL_ENTRY_DEFAULT = 0;
    public static final int DETAIL_ENTRY_3D = 3;

    private static final String TAG = "SelnolixMirono - " + DetailActivity.class.getSimpleName();

    /**
     * Sentinels stored in currentSid: -1 means the title has no set to play, 0 means no set has
     * been chosen yet; startPlay refuses both with a toast.
     */
    private static final int TAG_SID_NOT_ONLINE = -1;
    private static final int TAG_SID_DEFAULT = 0;
    /**
     * Request code for the player activity; its result triggers a fresh play-history request in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_TO_PLAY = 1215;
    /**
     * Serves a fixed list of fragments, where position i maps to list index i and the page count
     * follows the list size, so the list must not change after the adapter is set.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<RxFragment> fragmentList;
        MyFragmentPagerAdapter(FragmentManager fm, List<RxFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }

    @BindView(R.id.detail_scrollview)
    SmoothVorizontalScrollView scrollView;

    @BindView(R.id.detail_info_layout)
    DetailInfoLayout mDetailInfoLayout;

    @BindView(R.id.detail_actor_layout)
    DetailActorLayout mDetailActorLayout;

    @BindView(R.id.detail_series_layout)
    DetailSeriesLayout mDetailSeriesLayout;

    @BindView(R.id.detail_video_view)
    SelnolixVideoView selnolixVideoView;

    @BindView(R.id.detail_main_content)
    LinearLayout ll_content;

    @BindView(R.id.detail_program_layout)
    LinearLayout program_layout;

    @BindView(R.id.detail_recommend_layout)
    LinearLayout recommend_layout;

    @BindView(R.id.detail_program_view_pager)
    ViewPager program_viewpager;

    @BindView(R.id.detail_recommend_view_pager)
    ViewPager recommend_viewpager;

    private DetailPresenter mDetailPresenter;
    /**
     * Kind of title, Film until initMtype reads the movie list; it decides whether the series row
     * appears, how program sets are filtered, which preview event is posted and the
     * EXTRA_VIDEO_TYPE ordinal.
     */
    private MType mType = MType.Film;
    private int aid;
    private int cpid;
    private String template;
    private int entry;
    /**
     * Selected set id; holds TAG_SID_DEFAULT until initSid or the series layout chooses one, or
     * TAG_SID_NOT_ONLINE when the server list is empty.
     */
    private int currentSid = TAG_SID_DEFAULT;
    private int currentMid;
    /**
     * Media class of the selected set, -1 until setCurrentSid runs; getPlayInfo needs both sid and
     * cl to match a server entry.
     */
    private int currentCl = -1;
    /**
     * Code of the first corner badge; keeps its previous value when the film has no corner.
     */
    private int cornerCode;
    private MovieListRet mMovieListRet;
    protected boolean isFullScreen = false;
    /**
     * Set once the preview player has started, so later play-info replies do not start it again,
     * and pause and resume are forwarded only to a started player.
     */
    private boolean isVideoInitSuccess = false;
    private HomeBroadcastReceiver mHomeKeyReceiver = null;
    /**
     * Program sets after filtering, de-duplication and sorting; written by showProgramLayout and
     * read by initSid, so a film's default set is the first tile shown.
     */
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> mProgramFilmSetsBeenList;
    /**
     * Priority of media classes when sorting program sets, where a lower index sorts first. The
     * three lists hold the same six values and differ only in the order of their first three
     * entries.
     */
    private List<Integer> CL_ORDER = Arrays.asList(500, 540, 530, 520, 200, 100);
    /**
     * Used when AppConfig reports the aid as an HDR 4K movie; 540 leads.
     */
    private List<Integer> CL_ORDER_4K = Arrays.asList(540, 500, 530, 520, 200, 100);
    /**
     * Used when entry is DETAIL_ENTRY_3D and the title is not an HDR 4K movie; 530 leads.
     */
    private List<Integer> CL_ORDER_3D = Arrays.asList(530, 500, 540, 520, 200, 100);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flag = getIntent().getFlags();
        KLog.d(TAG, " onCreate -->   " + flag + " -- " + Integer.toHexString(flag));

        // When the flags equal exactly NEW_TASK, BROUGHT_TO_FRONT and LAUNCHED_FROM_HISTORY
        // together, as when the task is reopened from recent apps, the activity finishes at once.
        // It loads nothing, registers no receiver and posts no close event. An intent carrying any
        // extra flag takes the normal path.
        if (flag == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
            KLog.d(TAG, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ");
            DetailActivity.this.finish();
        } else {
            // initData must run before initView, since initView reads template to decide whether
            // to set up the video view.
            initData();
            initView();

            // Deep-link launches do not load here; onJumpIntoInit makes the same presenter
            // requests once it reports success.
            if (is3thJump) {
                initSDKCheck();
            } else {
                // Template "2" marks a preview detail; the presenter is told, and the embedded
                // player is used.
                boolean isPreviewDetail = "2".equals(getTemplate());
                mDetailPresenter = new DetailPresenter(this, this, isPreviewDetail);
                mDetailPresenter.getMovieList(String.valueOf(aid), String.valueOf(cpid));
                mDetailPresenter.getRecommend(String.valueOf(aid));
            }

            // Posted with this instance's hash code; any other registered DetailActivity sees a
            // different code and finishes. This instance registers only in onPause, so it does not
            // receive its own event here.
            EventBus.getDefault().post(new CloseDetailEvent(hashCode()));
            try {
                // The receiver finishes the screen when the home key is pressed; a failed
                // registration is only logged.
                registerHomeKeyReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        KLog.d(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeBroadcastReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * The null check covers instances that finished in onCreate before registering; an exception
     * from unregisterReceiver is caught by onDestroy.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        KLog.d(TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Delivered on the main thread; finishes this screen only when the event's id is another
     * instance's hash code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDetailEvent event) {
        KLog.d(TAG, "get CloseDetailEvent --> " + hashCode());
        if (event.getAid() != hashCode()) {
            KLog.d(TAG, "finish --> aid " + hashCode());
            DetailActivity.this.finish();
        }
    }

    /**
     * Inflates and binds the views; the video view is configured only for template "2", so other
     * templates never touch it.
     */
    private void initView() {
        setContentView(R.layout.detail_activity);
        ButterKnife.bind(this, this);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.detail_select_box_actor));

        if ("2".equals(template)) {
            selnolixVideoView.setVisibility(View.VISIBLE);
            selnolixVideoView.setIsFullScreen(isFullScreen);
            selnolixVideoView.setVideoBackListener(this);
            selnolixVideoView.setVideoPreviewOverListener(this);
            selnolixVideoView.setIsInDetail(true);
            selnolixVideoView.initActivity(this);
        }
    }

    /**
     * Reads the launch parameters. A data URI means a deep link: aid and template come from its
     * query, cpid and entry stay 0, and is3thJump is set. Otherwise all four come from extras,
     * with 0 or null when absent.
     */
    private void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String aidStr = uri.getQueryParameter("aid");
                // If aid is not numeric, parseInt throws before template and is3thJump are set, so
                // the launch goes on down the non-jump path with aid 0.
                if (!TextUtils.isEmpty(aidStr)) {
                    aid = Integer.parseInt(aidStr);
                }
                template = uri.getQueryParameter("template");

                is3thJump = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            aid = intent.getIntExtra(EXTRA_INT_AID, 0);
            cpid = intent.getIntExtra(EXTRA_INT_CPID, 0);
            template = intent.getStringExtra(EXTRA_STR_TEMPLATE);
            entry = intent.getIntExtra(EXTRA_INT_ENTRY, 0);
        }
    }

    /**
     * For a deep link whose jump setup succeeded, starts the movie-list and recommendation loads
     * that onCreate makes for normal launches; a failure only logs, and the screen stays empty.
     */
    @Override
    public void onJumpIntoInit(boolean success) {
        super.onJumpIntoInit(success);
        if (success && is3thJump) {
            boolean isPreviewDetail = "2".equals(getTemplate());
            mDetailPresenter = new DetailPresenter(this, this, isPreviewDetail);
            mDetailPresenter.getMovieList(String.valueOf(aid), String.valueOf(cpid));
            mDetailPresenter.getRecommend(String.valueOf(aid));
        } else {
            KLog.e(TAG, "onJumpIntoInit Failed!");
        }
    }

    /**
     * Order matters: initMtype must run before the series and program layouts, which branch on
     * mType, and showProgramLayout must fill mProgramFilmSetsBeenList before the play-history
     * reply reaches initSid.
     */
    @Override
    public void onMovieList(MovieListRet movieListRet) {
        KLog.d(TAG, "onMovieList --> ");

        mMovieListRet = movieListRet;
        initMtype(movieListRet);
        mDetailInfoLayout.showInfo(movieListRet);
        mDetailActorLayout.showActorList(movieListRet);
        onTheMovieCorner();
        showSeriesLayout(movieListRet);
        showProgramLayout(movieListRet);
        // The reply arrives in onPlayHistory, which picks the default set.
        mDetailPresenter.getPlayHistory(String.valueOf(aid));
        getCollectState();
    }

    /**
     * Maps the server's mtype string to MType: "0" is Film, "1" is TVSeries, "7" is Variety. For
     * any other code, a title with more than one set is judged by its second set's sid. A failed
     * status or a missing film leaves mType as it was.
     */
    private void initMtype(MovieListRet movieListRet) {
        if (movieListRet != null && "0".equals(movieListRet.getStatus())) {
            MovieListRet.FilmBean filmBean = movieListRet.getFilm();
            if (null != filmBean) {
                String mTypeStr = filmBean.getMtype();
                if ("0".equals(mTypeStr)) {
                    mType = MType.Film;
                } else if ("1".equals(mTypeStr)) {
                    mType = MType.TVSeries;
                } else if ("7".equals(mTypeStr)) {
                    mType = MType.Variety;
                } else {
                    if (filmBean.getSets() > 1) {
                        try {
                            // A second-set sid of 1000000 or more gives Variety. For example, with
                            // sets=12 a second sid of 1000002 gives Variety and 57 gives TVSeries.
                            // A missing list or one with fewer than two entries throws and falls
                            // back to TVSeries.
                            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = movieListRet.getFilmSetList().getFilmSets().get(1).getFilmSet();
                            if (filmSetBean.getSid() >= 1000000) {
                                mType = MType.Variety;
                            } else {
                                mType = MType.TVSeries;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mType = MType.TVSeries;
                        }
                    } else {
                        mType = MType.Film;
                    }
                }
            }
        }
    }

    private void showSeriesLayout(MovieListRet movieListRet) {
        initSeriesLayout(mType);
        if (mType != MType.Film) {
            mDetailSeriesLayout.showSeries(movieListRet);
        }
    }

    /**
     * For films the series row is hidden and downward focus from the info layout is cleared;
     * otherwise focus moves down from the info layout to the series tab list.
     */
    private void initSeriesLayout(MType mType) {
        if (mType == MType.Film) {
            mDetailSeriesLayout.setVisibility(View.GONE);
            mDetailInfoLayout.setNextFocusDownId(-1);
        } else {
            mDetailSeriesLayout.setVisibility(View.VISIBLE);
            mDetailInfoLayout.setNextFocusDownId(mDetailSeriesLayout.recyclerView_tab.getId());
        }
    }

    /**
     * Builds program pages of six tiles. Films keep all sets, while other types first drop media
     * classes 500, 520, 530 and 540; sets sharing sid and cl are then merged and sorted by class
     * priority. For example, 13 remaining sets give ceil(13/6)=3 pages holding 6, 6 and 1 tiles,
     * the last flagged isLastPage. The row stays hidden when at most one set remains, though the
     * adapter is still set.
     */
    private void showProgramLayout(MovieListRet movieListRet) {
        program_layout.setVisibility(View.GONE);
        // The row starts hidden, so a failed status or a missing list leaves it hidden.
        if (movieListRet == null || !"0".equals(movieListRet.getStatus())) return;
        MovieListRet.FilmSetListBean filmSetListBean = movieListRet.getFilmSetList();
        if (null == filmSetListBean) return;
        List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList = filmSetListBean.getFilmSets();

        List<MovieListRet.FilmSetListBean.FilmSetsBean> tempFilmSetsBeenList = new ArrayList<>();
        if (mType == MType.Film) {
            if (filmSetsBeenList != null) {
                tempFilmSetsBeenList.addAll(filmSetsBeenList);
            }
        } else {
            tempFilmSetsBeenList.addAll(filterMediaClassify(filmSetsBeenList));
        }

        mProgramFilmSetsBeenList = filterSameSid(tempFilmSetsBeenList);
        orderByMediaClassify(mProgramFilmSetsBeenList);

        int tabNum = (int) Math.ceil(mProgramFilmSetsBeenList.size() / 6.0d);
        boolean isHideProgram = tabNum == 0 || mProgramFilmSetsBeenList.size() <= 1;
        program_layout.setVisibility(isHideProgram ? View.GONE : View.VISIBLE);

        List<RxFragment> mProgramFragmentList = new ArrayList<>(tabNum);
        String imageDefault = getDefaultPoster(movieListRet);
        for (int i = 0; i < tabNum; i++) {
            ProgramFragment programFragment = new ProgramFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putBoolean("isLastPage", i == tabNum - 1);

            List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenListPage = new ArrayList<>();
            for (int j = i * 6; j < (i + 1) * 6; j++) {
                if (mProgramFilmSetsBeenList.size() > j)
                    filmSetsBeenListPage.add(mProgramFilmSetsBeenList.get(j));
            }
            // Each page receives its slice as JSON plus the default poster, and the fragment
            // rebuilds the beans from its arguments.
            bundle.putString("FilmSetsBeenList", new Gson().toJson(filmSetsBeenListPage));
            bundle.putString("image", imageDefault);

            programFragment.setArguments(bundle);

            mProgramFragmentList.add(programFragment);
        }
        program_viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mProgramFragmentList));
    }

    /**
     * Returns the thumbnail of the poster coded oneMovieList, falling back to oneMovieDetail, or
     * an empty string when neither exists; if several posters share a code, the last one wins. The
     * caller has already checked that movieListRet is not null.
     */
    private String getDefaultPoster(MovieListRet movieListRet) {
        String oneMovieDetail = "";
        String oneMovieList = "";

        MovieListRet.FilmBean filmBean = movieListRet.getFilm();
        if (filmBean != null) {
            MovieListRet.FilmBean.FilmPostersBean filmPostersBean = filmBean.getFilmPosters();
            if (filmPostersBean != null) {
                List<MovieListRet.FilmBean.FilmPostersBean.PosterBean> poster = filmPostersBean.getPoster();
                if (poster != null) {
                    for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean : poster) {
                        MovieListRet.FilmBean.FilmPostersBean.PosterBean.PosterBean1 posterBean1 = posterBean.getPoster();
                        if (posterBean1 != null) {
                            if ("oneMovieDetail".equals(posterBean1.getCode())) {
                                oneMovieDetail = posterBean1.getThumbnail();
                            }
                            if ("oneMovieList".equals(posterBean1.getCode())) {
                                oneMovieList = posterBean1.getThumbnail();
                            }
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(oneMovieList)) oneMovieList = oneMovieDetail;
        return oneMovieList;
    }

    /**
     * Returns a new list without entries whose set is null. For a Film only class 500 is dropped;
     * for other types 500, 520, 530 and 540 are dropped. A null input gives an empty list.
     */
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> filterMediaClassify(List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList) {
        List<MovieListRet.FilmSetListBean.FilmSetsBean> newFilmSetsBeenList = new ArrayList<>();
        if (filmSetsBeenList == null) return newFilmSetsBeenList;

        for (MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean : filmSetsBeenList) {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                int mediaClassify = filmSetBean.getCl();
                if (mType == MType.Film) {
                    if (mediaClassify != 500) {
                        newFilmSetsBeenList.add(filmSetsBean);
                    }
                } else {
                    if (mediaClassify != 500) {
                        if (mediaClassify != 520) {
                            if (mediaClassify != 530) {
                                if (mediaClassify != 540) {
                                    newFilmSetsBeenList.add(filmSetsBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return newFilmSetsBeenList;
    }

    /**
     * Keeps the first entry for each (sid, cl) pair, dropping later duplicates and entries without
     * a set; kept entries stay in their order. Example: (5,500),(5,200),(5,500) gives
     * (5,500),(5,200). The scan over kept entries is quadratic in the list size.
     */
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> filterSameSid(List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList) {
        List<MovieListRet.FilmSetListBean.FilmSetsBean> newFilmSetsBeenList = new ArrayList<>();
        if (filmSetsBeenList == null)
            return newFilmSetsBeenList;
        for (MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean : filmSetsBeenList) {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
            if (filmSetBean != null) {
                boolean hasExist = false;
                int mediaClassify = filmSetBean.getCl();
                int sid = filmSetBean.getSid();
                for (int i = newFilmSetsBeenList.size() - 1; i >= 0; i--) {
                    int newMediaClassify = newFilmSetsBeenList.get(i).getFilmSet().getCl();
                    int newSid = newFilmSetsBeenList.get(i).getFilmSet().getSid();
                    if (sid == newSid && mediaClassify == newMediaClassify) {
                        hasExist = true;
                        break;
                    }
                }
                if (!hasExist) {
                    newFilmSetsBeenList.add(filmSetsBean);
                }
            }
        }
        return newFilmSetsBeenList;
    }

    /**
     * Sorts in place by the index of each set's cl in the chosen order list. Classes absent from
     * the list get index -1 and sort before every listed class. Collections.sort is stable, so
     * sets with equal cl keep their de-duplicated order. With CL_ORDER, cl 200 has index 4 and 500
     * has index 0, so compare returns 4 and 500 comes first.
     */
    private void orderByMediaClassify(List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList) {
        if (filmSetsBeenList == null) return;

        Comparator<MovieListRet.FilmSetListBean.FilmSetsBean> comparator = new Comparator<MovieListRet.FilmSetListBean.FilmSetsBean>() {
            @Override
            public int compare(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean1, MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean2) {
                MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean1 = filmSetsBean1.getFilmSet();
                MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean2 = filmSetsBean2.getFilmSet();
                // Entries without a set sort last.
                if (filmSetBean1 == null) {
                    return 1;
                } else if (filmSetBean2 == null) {
                    return -1;
                }

                int mediaClassify1 = filmSetBean1.getCl();
                int mediaClassify2 = filmSetBean2.getCl();
                // The HDR 4K check takes precedence over the 3D entry point.
                if (AppConfig.getInstance().isHDR4KMovie(aid)) {
                    int index1 = CL_ORDER_4K.indexOf(mediaClassify1);
                    int index2 = CL_ORDER_4K.indexOf(mediaClassify2);
                    return index1 - index2;
                } else if (entry == DETAIL_ENTRY_3D) {
                    int index1 = CL_ORDER_3D.indexOf(mediaClassify1);
                    int index2 = CL_ORDER_3D.indexOf(mediaClassify2);
                    return index1 - index2;
                }
                int index1 = CL_ORDER.indexOf(mediaClassify1);
                int index2 = CL_ORDER.indexOf(mediaClassify2);
                return index1 - index2;
            }
        };
        Collections.sort(filmSetsBeenList, comparator);
    }

    /**
     * init sid to selected by default
     */
    private void initSid() {
        // Acts only while no set has been chosen (currentSid 0), so a choice made before the
        // history reply, or the -1 marker, is kept. Films pick from the sorted program list, so
        // the default matches the first tile; other types take the server's first set. An empty
        // list marks the title not online.
        if (currentSid == 0 && mMovieListRet != null && "0".equals(mMovieListRet.getStatus())) {
            MovieListRet.FilmSetListBean filmSetListBean = mMovieListRet.getFilmSetList();
            if (null != filmSetListBean) {
                List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList;
                if (mType == MType.Film && mProgramFilmSetsBeenList != null && mProgramFilmSetsBeenList.size() > 0) {
                    filmSetsBeenList = mProgramFilmSetsBeenList;
                } else {
                    filmSetsBeenList = filmSetListBean.getFilmSets();
                }
                if (filmSetsBeenList != null && filmSetsBeenList.size() > 0) {
                    MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = filmSetsBeenList.get(0);
                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean;
                    filmSetBean = filmSetsBean.getFilmSet();
                    if (filmSetBean != null) {
                        // 默认选中和用户设置分辨率匹配的mid，没有匹配时取最后一个
                        MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean moviesBean = filmSetBean.getMovies();
                        if (moviesBean != null) {
                            List<MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean> movieBeanList = moviesBean.getMovie();
                            if (movieBeanList != null) {
                                // Each non-null movie becomes currentMid until one's de equals the
                                // stored RESOLUTION preference (default 2). Example: movies with
                                // de 1, 2 and 3 and preference 2 leave the second movie's mid;
                                // preference 4 leaves the third.
                                Integer resolutionCode = (Integer) SPUtils.get(this, "RESOLUTION", 2);
                                for (MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean movieBean : movieBeanList) {
                                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean.MovieBean1 movieBean1 = movieBean.getMovie();
                                    if (movieBean1 != null) {
                                        setCurrentMid(movieBean1.getMid());
                                        if (movieBean1.getDe() == resolutionCode) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Position 0 selects the first series item; this call also requests play
                        // info for the chosen set.
                        setCurrentSid(filmSetBean.getSid(), TAG_SID_DEFAULT, filmSetBean.getCl());
                    }
                } else {
                    currentSid = TAG_SID_NOT_ONLINE;
                }
            }
        }
    }

    /**
     * Pages the recommendations six per tab, like showProgramLayout. The layout stays hidden on a
     * failed status, a missing list or zero items; for example, 7 items give 2 tabs holding 6 and
     * 1.
     */
    @Override
    public void onRecommend(RecommendRet recommendRet) {
        recommend_layout.setVisibility(View.GONE);
        if (recommendRet != null && "0".equals(recommendRet.getStatus())) {
            RecommendRet.FilmListBean filmListBean = recommendRet.getFilmList();
            if (filmListBean != null) {
                List<RecommendRet.FilmListBean.FilmListBean1> filmListBean1s = filmListBean.getFilmList();
                int tabNum = 0;
                if (filmListBean1s != null) {
                    int total = filmListBean1s.size();
                    tabNum = (int) Math.ceil(total / 6.0d);
                    List<RxFragment> mRecommendFragmentList = new ArrayList<>(tabNum);
                    for (int i = 0; i < tabNum; i++) {
                        RecommendFragment recommendFragment = new RecommendFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", i);
                        bundle.putBoolean("isLastPage", i == tabNum - 1);

                        List<RecommendRet.FilmListBean.FilmListBean1> filmListBean1sPage = new ArrayList<>();
                        for (int j = i * 6; j < (i + 1) * 6; j++) {
                            if (filmListBean1s.size() > j)
                                filmListBean1sPage.add(filmListBean1s.get(j));
                        }
                        bundle.putString("FilmListBean1s", new Gson().toJson(filmListBean1sPage));
                        recommendFragment.setArguments(bundle);

                        mRecommendFragmentList.add(recommendFragment);
                    }
                    recommend_viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mRecommendFragmentList));
                }
                recommend_layout.setVisibility(tabNum == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 获取收藏状态
     */
    private void getCollectState() {
        // Asks for the collect state only when the THRID_ID preference holds a value and the movie
        // list loaded. The image sent is the last oneMovieList thumbnail or an empty string, with
        // no fallback to oneMovieDetail.
        String thirdId = (String) SPUtils.get(this, "THRID_ID", "");
        if (!thirdId.isEmpty() && mMovieListRet != null && "0".equals(mMovieListRet.getStatus())) {
            MovieListRet.FilmBean filmBean = mMovieListRet.getFilm();
            if (filmBean != null) {
                String imageUrl = "";
                MovieListRet.FilmBean.FilmPostersBean filmPostersBean = filmBean.getFilmPosters();
                if (filmPostersBean != null) {
                    List<MovieListRet.FilmBean.FilmPostersBean.PosterBean> poster = filmPostersBean.getPoster();
                    if (poster != null) {
                        for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean : poster) {
                            MovieListRet.FilmBean.FilmPostersBean.PosterBean.PosterBean1 posterBean1 = posterBean.getPoster();
                            if (posterBean1 != null && "oneMovieList".equals(posterBean1.getCode())) {
                                imageUrl = posterBean1.getThumbnail();
                            }
                        }
                    }
                }
                mDetailPresenter.getCollectState(String.valueOf(aid), filmBean.getMtype(), filmBean.getName(), imageUrl);
            }
        }
    }

    @Override
    public void onCollectState(BaseInfo baseInfo) {
        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
            KLog.d(TAG, "CollectState: " + baseInfo.getResultDesc());
            // A result description of "1" means collected and any other value means not collected;
            // a failed status leaves the button unchanged.
            boolean hasCollected = "1".equals(baseInfo.getResultDesc()) ? true : false;
            mDetailInfoLayout.showCollectState(hasCollected);
        }
    }

    /**
     * 收藏影片
     */
    public void collectFilm() {
        // Unlike getCollectState, this does not require THRID_ID; it sends the same image choice
        // together with atype and the launch cpid.
        if (mMovieListRet != null && "0".equals(mMovieListRet.getStatus())) {
            MovieListRet.FilmBean filmBean = mMovieListRet.getFilm();
            if (filmBean != null) {
                String imageUrl = "";
                MovieListRet.FilmBean.FilmPostersBean filmPostersBean = filmBean.getFilmPosters();
                if (filmPostersBean != null) {
                    List<MovieListRet.FilmBean.FilmPostersBean.PosterBean> poster = filmPostersBean.getPoster();
                    if (poster != null) {
                        for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean : poster) {
                            MovieListRet.FilmBean.FilmPostersBean.PosterBean.PosterBean1 posterBean1 = posterBean.getPoster();
                            if (posterBean1 != null && "oneMovieList".equals(posterBean1.getCode())) {
                                imageUrl = posterBean1.getThumbnail();
                            }
                        }
                    }
                }
                mDetailPresenter.collectFilm(String.valueOf(aid), filmBean.getAtype(), filmBean.getMtype(), filmBean.getName(), imageUrl, String.valueOf(cpid));
            }
        }
    }

    @Override
    public void onCollectFilm(BaseInfo baseInfo) {
        // The result code tells the caller whether the film ended up collected.
        // On failure the button shows the state from before the request.
        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
            KLog.d(TAG, "CollectState: " + baseInfo.getResultDesc());
            mDetailInfoLayout.showCollectState(true);
            setResult(CollectActivity.RESULT_CODE_COLLECTED_T);
        } else {
            mDetailInfoLayout.showCollectState(false);
            setResult(CollectActivity.RESULT_CODE_COLLECTED_F);
        }
    }

    /*
     * 删除收藏
	 */
    public void deleteCollect() {
        // Needs only a loaded film, not a successful status.
        if (mMovieListRet != null && mMovieListRet.getFilm() != null) {
            mDetailPresenter.deleteCollect(String.valueOf(aid), mMovieListRet.getFilm().getAtype(), "0");
        }
    }

    /**
     * Mirror of onCollectFilm: success shows not collected and reports RESULT_CODE_COLLECTED_F,
     * while failure shows collected and reports RESULT_CODE_COLLECTED_T.
     */
    @Override
    public void onDeleteCollect(BaseInfo baseInfo) {
        if (baseInfo != null && "0".equals(baseInfo.getStatus())) {
            KLog.d(TAG, "CollectState: " + baseInfo.getResultDesc());
            mDetailInfoLayout.showCollectState(false);
            setResult(CollectActivity.RESULT_CODE_COLLECTED_F);
        } else {
            mDetailInfoLayout.showCollectState(true);
            setResult(CollectActivity.RESULT_CODE_COLLECTED_T);
        }
    }

    /* 播放验证 */
    private void getPlayInfo() {
        // Finds the server set whose sid and cl both equal the current selection and asks for play
        // info with its first movie's mid, which may differ from currentMid. It stops after the
        // first request. With no match no request is made, so onPlayInfo does not run and the
        // preview does not start.
        if (mMovieListRet != null && "0".equals(mMovieListRet.getStatus())) {
            MovieListRet.FilmSetListBean filmSetListBean = mMovieListRet.getFilmSetList();
            if (null != filmSetListBean) {
                List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList = filmSetListBean.getFilmSets();
                if (filmSetsBeenList != null) {
                    for (MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean : filmSetsBeenList) {
                        MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                        if (filmSetBean != null && filmSetBean.getSid() == currentSid && filmSetBean.getCl() == currentCl) {
                            // These locals shadow the aid and cpid fields; cpid here comes from
                            // the set, not from the launch.
                            String aid = String.valueOf(this.aid);
                            String mclassify = String.valueOf(filmSetBean.getCl());
                            String msid = String.valueOf(filmSetBean.getMsid());
                            String sid = String.valueOf(currentSid);
                            String mtype = String.valueOf(filmSetBean.getMtype());
                            String cpid = String.valueOf(filmSetBean.getCpid());
                            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean moviesBean = filmSetBean.getMovies();
                            if (null != moviesBean) {
                                List<MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean> movieBeanList = moviesBean.getMovie();
                                if (movieBeanList != null && movieBeanList.size() > 0) {
                                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean movieBean = movieBeanList.get(0);
                                    MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean.MoviesBean.MovieBean.MovieBean1 movieBean1 = movieBean.getMovie();
                                    if (movieBean1 != null) {
                                        String mid = String.valueOf(movieBean1.getMid());
                                        mDetailPresenter.getPlayInfo(aid, mclassify, sid, msid, mtype, cpid, mid);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayInfo(PlayCheckInfo playInfo) {
        KLog.d(TAG, "onPlayInfo");
        mDetailInfoLayout.setmPlayInfo(playInfo);
        // Each series change repeats this call, but initPreviewVideo starts the player only the
        // first time.
        if ("2".equals(template)) initPreviewVideo();
    }

    /**
     * Any null or empty link in the getter chain throws and is caught, so the info layout receives
     * the previous code, which is 0 before any title.
     */
    public void onTheMovieCorner() {
        try {
            cornerCode = mMovieListRet.getFilm().getCorners().getCorners().getCorner().get(0).getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDetailInfoLayout.setCornerCode(cornerCode);
    }

    @Override
    public void onPlayHistory(PlayFilmInfo info) {
        if (mType != MType.Film) {
            mDetailSeriesLayout.onPlayHistory(info);
        }
        initSid();
    }

    public void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Brings the actor panel to the front with focus; the back key and the end of a preview hide
     * it again.
     */
    public void showActorLayout() {
        mDetailActorLayout.setVisibility(View.VISIBLE);
        mDetailActorLayout.requestFocus();
        mDetailActorLayout.bringToFront();
    }

    /**
     * INVISIBLE keeps the panel's space in the layout, unlike GONE.
     */
    public void hideActorLayout() {
        mDetailActorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the player for one set after three checks: network connected, sid not -1 and sid not
     * 0. This overload also passes msid and mid. The player's result comes back to
     * onActivityResult under REQUEST_CODE_TO_PLAY.
     */
    public void startPlay(int sid, int cl, String cpid, int msid, int mid) {
        if (false == NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络断开，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (sid == TAG_SID_NOT_ONLINE) {    //节目尚未上线
            Toast.makeText(this, "很抱歉！节目还未上线，请稍等。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (sid == TAG_SID_DEFAULT) {   //节目播放信息尚未加载
            Toast.makeText(this, "数据加载中... 请稍等。", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent intent = new Intent(this, SelnolixPlayerActivity.class);
            intent.putExtra("EXTRA_AID", aid);
            intent.putExtra("EXTRA_SID", sid);
            intent.putExtra("EXTRA_CLASS_ID", 0);
            intent.putExtra("EXTRA_CPID", cpid);
            intent.putExtra("EXTRA_MSID", msid);
            intent.putExtra("EXTRA_MID", mid);
            intent.putExtra("EXTRA_CL", cl);
            // The type travels as the enum ordinal, so reordering MType's constants changes what
            // the player receives.
            intent.putExtra("EXTRA_VIDEO_TYPE", mType.ordinal());
            KLog.d(TAG, "startPlay: aid=" + aid + " sid=" + sid + " treeid=0 cl=" + cl);
            startActivityForResult(intent, REQUEST_CODE_TO_PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks and extras as the five-argument startPlay, without EXTRA_MSID and EXTRA_MID.
     */
    public void startPlay(int sid, int cl, String cpid) {
        if (false == NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络断开，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (sid == TAG_SID_NOT_ONLINE) {    //节目尚未上线
            Toast.makeText(this, "很抱歉！节目还未上线，请稍等。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (sid == TAG_SID_DEFAULT) {   //节目播放信息尚未加载
            Toast.makeText(this, "数据加载中... 请稍等。", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent intent = new Intent(this, SelnolixPlayerActivity.class);
            intent.putExtra("EXTRA_AID", aid);
            intent.putExtra("EXTRA_SID", sid);
            intent.putExtra("EXTRA_CLASS_ID", 0);
            intent.putExtra("EXTRA_CPID", cpid);
            intent.putExtra("EXTRA_CL", cl);
            intent.putExtra("EXTRA_VIDEO_TYPE", mType.ordinal());
            KLog.d(TAG, "startPlay: aid=" + aid + " sid=" + sid + " treeid=0 cl=" + cl);
            startActivityForResult(intent, REQUEST_CODE_TO_PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the selection made by initSid; called from onPlayInfo, so currentSid and currentCl are
     * set by then.
     */
    public void initPreviewVideo() {
        if (!isVideoInitSuccess) {
            selnolixVideoView.init(aid, currentSid, 0, mType.ordinal(), String.valueOf(cpid));
            selnolixVideoView.initCl(currentCl);
            selnolixVideoView.play(mMovieListRet);
            isVideoInitSuccess = true;
        }
    }

    /* 在预览播放中切换播放内容 */
    public void switchPreviewVideo(int index, MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean) {
        // Wraps the chosen set in a fresh holder and posts it with its index: TVSeries posts
        // PlayNoHotDramaEvent, Variety posts PlayHotDramaEvent, and a Film posts nothing.
        MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = new MovieListRet.FilmSetListBean.FilmSetsBean();
        filmSetsBean.setFilmSet(filmSetBean);
        NoHotDramaBean noHotDramaBean = new NoHotDramaBean(index, filmSetsBean);
        if (MType.TVSeries == mType) {
            PlayNoHotDramaEvent playNoHotDramaEvent = new PlayNoHotDramaEvent(noHotDramaBean);
            EventBus.getDefault().post(playNoHotDramaEvent);
        } else if (MType.Variety == mType) {
            PlayHotDramaEvent playHotDramaEvent = new PlayHotDramaEvent(noHotDramaBean);
            EventBus.getDefault().post(playHotDramaEvent);
        }
    }

    /**
     * Expands the preview to fill its parent with no margins, hides the content column and the
     * actor panel, gives the video focus and hides the focus track. The previous layout params are
     * not saved; unFullScreen rebuilds them.
     */
    public void fullScreen() {
        KLog.d(TAG, "fullScreen -- > " + isFullScreen);
        isFullScreen = true;
        selnolixVideoView.setIsFullScreen(isFullScreen);
        ll_content.setVisibility(View.GONE);
        mDetailActorLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selnolixVideoView.getLayoutParams();

        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);

        selnolixVideoView.setLayoutParams(layoutParams);
        selnolixVideoView.bringToFront();
        selnolixVideoView.requestFocus();
        setTrackVisiblity(false);
        refreshTrack();
    }

    /**
     * Rebuilds the windowed box from fixed dimension resources rather than saved params, so a
     * change to the windowed size or position needs the same change here. Afterwards focus returns
     * to the play button.
     */
    private void unFullScreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selnolixVideoView.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.w_714);
        layoutParams.height = (int) getResources().getDimension(R.dimen.h_402);
        int left = (int) getResources().getDimension(R.dimen.w_137);
        int top = (int) getResources().getDimension(R.dimen.h_199);
        layoutParams.setMargins(left, top, 0, 0);

        selnolixVideoView.setLayoutParams(layoutParams);
        ll_content.setVisibility(View.VISIBLE);
        mDetailInfoLayout.playBtnRequestFocus();
        selnolixVideoView.setIsFullScreen(false);
        scrollView.setEnabled(true);

        isFullScreen = false;
        setTrackVisiblity(true);
        refreshTrack();
    }

    /**
     * Opens another detail screen with the given extras; when that screen is created, its
     * CloseDetailEvent finishes this one, which registered when it paused. Entry is not passed, so
     * the new screen uses the default sort. Preview templates send an extra page-entry report, and
     * with no network only a toast is shown.
     */
    public void toDetail(int aid, int cpid, String template, String name) {
        if (false == NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra(EXTRA_INT_AID, aid);
            intent.putExtra(EXTRA_INT_CPID, cpid);
            intent.putExtra(EXTRA_STR_TEMPLATE, template);
            JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
            startActivity(intent);

            if ("2".equals(template)) {
                ReportUtils.sendPageEntryReport("播放", "相关推荐", name);
            }
            ReportUtils.sendPageEntryReport("详情页", "相关推荐", name);
        }
    }

    public void toSubject(int subjectAid) {
        SubjectActivity.actionStart(this, String.valueOf(subjectAid));
    }

    /**
     * Returning from the player refreshes history, so the series layout and the selection update.
     * Request code 0 with data carries a payment result: ret_code "0" reports success to the video
     * view, and anything else reports failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d(TAG, "onActivityResult: " + resultCode);
        if (requestCode == REQUEST_CODE_TO_PLAY && mDetailPresenter != null) {
            mDetailPresenter.getPlayHistory(String.valueOf(aid));
        } else if (requestCode == 0 && data != null) {
            KLog.d(TAG, "pay complete: ret_code=" + data.getStringExtra("ret_code") + " ret_msg=" + data.getStringExtra("ret_msg"));
            if ("0".equals(data.getStringExtra("ret_code"))) {
                selnolixVideoView.onPlayResult(true);
            } else {
                selnolixVideoView.onPlayResult(false);
            }
        }
    }

    public MType getmType() {
        return mType;
    }

    public int getCurrentSid() {
        return currentSid;
    }

    public void setCurrentSid(int currentSid, int seriesPosition, int currentCl) {
        this.currentSid = currentSid;
        setCurrentCl(currentCl);
        mDetailInfoLayout.onSeriesSelect();
        if (mType != MType.Film) {
            mDetailSeriesLayout.selectSeries(seriesPosition);
        }
        getPlayInfo();
    }

    public int getCurrentMid() {
        return currentMid;
    }

    public void setCurrentMid(int currentMid) {
        this.currentMid = currentMid;
    }

    public int getCurrentCl() {
        return currentCl;
    }

    public void setCurrentCl(int currentCl) {
        this.currentCl = currentCl;
    }

    public int getCpid() {
        return cpid;
    }

    public String getTemplate() {
        return template;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        KLog.d(TAG, "onKeyUp: " + isFullScreen);
        // In full screen the video view gets the key first; keys it does not consume fall through
        // to the default handling.
        if (isFullScreen) {
            if (selnolixVideoView.onKeyUp(keyCode, event)) return true;
            return super.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(TAG, "onKeyDown: " + isFullScreen);
        if (isFullScreen) {
            if (selnolixVideoView.onKeyDown(keyCode, event)) return true;
            return super.onKeyDown(keyCode, event);
        } else {
            //监听返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back outside full screen first closes an open actor panel; for preview templates
                // the video view then finishes in its own way, otherwise the screen finishes
                // directly.
                if (mDetailActorLayout.getVisibility() == View.VISIBLE) {
                    hideActorLayout();
                    return true;
                } else if ("2".equals(template)) {
                    selnolixVideoView.onFinish();
                    return true;
                } else {
                    finish();
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d(TAG, "onDestroy ");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Presenter and video teardown and the exit report run only when a presenter was created,
        // which is not the case for a history launch or a failed deep-link setup.
        if (mDetailPresenter != null) {
            mDetailPresenter.onDestory();
            if ("2".equals(template)) {
                selnolixVideoView.onDestroy();
            }
            ReportUtils.sendPageClickReport("Detail", "", "", "", "return", "详情页->返回");
        }
        try {
            unregisterHomeKeyReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        KLog.d(TAG, "onPause--> ");
        // Registering here rather than in onCreate means only screens that have been paused hear
        // CloseDetailEvent; the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mDetailPresenter != null) {
            if ("2".equals(template)) {         //试看
                if (isVideoInitSuccess) selnolixVideoView.onPause();
            }
        }
        MobclickAgent.onPageEnd("DetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d(TAG, "onResume");
        // Paired with onPause; the preview resumes only if it was started.
        if ("2".equals(template)) {         //试看
            if (isVideoInitSuccess) selnolixVideoView.onResume();
        }
        MobclickAgent.onPageStart("DetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onVideoViewBack() {
        // Back from the video view leaves full screen; in windowed mode it does nothing.
        if (isFullScreen) {
            unFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // Only logs and does not call super, so the framework's default finish on back never runs;
        // onKeyDown handles back instead.
        KLog.d(TAG, "onBackPressed " + isFullScreen);
    }

    @Override
    public void onVideoPreviewOver() {
        KLog.d(TAG, "VIP video preview over");
        // Closes the actor panel when the preview ends.
        if (mDetailActorLayout.getVisibility() == View.VISIBLE) {
            hideActorLayout();
        }
    }

    @Override
    public void onOffline() {
        KLog.d(TAG, "onOffline()");
        finish();
    }

    /**
     * An inner class so it can reach its activity's video view and unFullScreen. On the home-key
     * reason it hides the video, leaves full screen and finishes; the recent-apps reason is only
     * logged, and any other reason is ignored.
     */
    public class HomeBroadcastReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        public HomeBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.d(TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                KLog.d(TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    selnolixVideoView.setVisibility(View.GONE);
                    DetailActivity.this.unFullScreen();
                    finish();
                    KLog.d(TAG, "homekey");
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    KLog.d(TAG, "long press home key or activity switch");
                }
            }
        }
    }
}
