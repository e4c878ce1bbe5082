/*
 * Builds and drives the episode picker of a TV video player. onMovie turns a MovieListRet into a
 * list of episodes with no repeated sid and starts the episode whose sid was set by init or
 * setSid. onMovieStart then groups the episodes into pages of ten, one MultiWithoutHotFragment per
 * page. A background thread waits for playback to be full screen and not loading before the
 * ViewPager and the horizontal title row are attached on the main thread. Episode changes arrive
 * from onCompletion or from EventBus PlayNoHotDramaEvents; both update currentVideoIndex, and
 * lastFocusFragmentIndex follows it as the page index. These two indices decide which page, title
 * and episode are highlighted. init must run before onMovie, since videoView and activity are used
 * without null checks, and onDestroy must run to stop the polling threads.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.VideoPlayer.bean.NoHotDramaBean;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayNoHotDramaEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayerExtra;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.VideoTitleAdapter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TVSeriesView extends RelativeLayout
        implements ViewPager.OnPageChangeListener, RecyclerViewTV.OnChildViewHolderSelectedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static String TAG = "SelnolixMirono - " + TVSeriesView.class.getSimpleName();
    private Context context;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.recyclerView)
    RecyclerViewTV recyclerView;
    @BindView(R.id.multi_no_hot_layout)
    RelativeLayout multiWithHot;

    /**
     * One title per page, built by initViewPaper as "first sid-last sid"; position i in this list
     * is the title for page i of the pager.
     */
    private List<String> labels;

    /**
     * Stays null until the delayed load attaches the pager, so onCommonKeyUp treats a null adapter
     * as "panel not ready yet".
     */
    private MyFragmentPagerAdapter adapter;

    /**
     * Null until onMovieStart builds the pages; several methods use a null value to mean the
     * picker is not loaded, for example onKeyDown shows a "please wait" toast.
     */
    private List<MultiWithoutHotFragment> fragmentList;

    /**
     * True after focus moves from a later page back to an earlier one; when the pager settles,
     * onPageScrollStateChanged then focuses the last episode of the new page instead of leaving
     * focus where it landed.
     */
    private boolean isFormContentSwitch = false;

    private SelnolixVideoView videoView;
    /**
     * Episodes in film-set order with repeated sids dropped; each bean's index is its position in
     * this list, so index n is always element n.
     */
    private List<NoHotDramaBean> hotDramaBeanList;

    /**
     * The page index equals currentVideoIndex / 10, and it is also the position of the highlighted
     * title in recyclerView.
     */
    private int lastFocusFragmentIndex = 0;   //确定当前展示的是哪个Fragment
    private TrackBaseActivity activity;
    /**
     * Page count, the ceiling of episodes / 10.
     */
    private int fragmentNum = 0;
    private int aid;
    private int sid;
    /**
     * Position in hotDramaBeanList of the episode now playing.
     */
    private int currentVideoIndex = 0;
    /**
     * Holds one "msid:mid," entry per kept episode, for example "5:77,6:78," for two episodes.
     */
    private String midList = "";
    private String videoName = "";  //视频名称
    /**
     * Only its sign is read here: onDestroy sets it to -1, and both polling loops then complete
     * without emitting.
     */
    private int limitSize = 3;
    /**
     * Time of the last ACTION_DOWN that dispatchKeyEvent passed on, used to throttle repeated left
     * and right presses.
     */
    private long lasLeftTime = 0;


    /**
     * Registration is guarded because onResume registers too, and EventBus throws when the same
     * subscriber is registered twice.
     */
    public TVSeriesView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_player_tv_series, this);
        ButterKnife.bind(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public TVSeriesView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Must be called before onMovie and before any key or focus callback, because videoView and
     * activity are dereferenced without null checks.
     */
    public void init(int aid, int sid, TrackBaseActivity activity, SelnolixVideoView videoView) {
        this.aid = aid;
        this.sid = sid;
        this.activity = activity;
        this.videoView = videoView;
    }

    /**
     * Changes which episode the next onMovie call starts on; an episode already playing is not
     * switched.
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Paired with onPause: events posted while paused are not delivered to this view.
     */
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Setting limitSize negative makes the loops in delayLoadFragment and
     * initFirstShowRecyclerView finish without running their main-thread work after destroy.
     */
    public void onDestroy() {
        limitSize = -1;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onMovie(MovieListRet movieListRet) {
        // Both lists are replaced, so a second call starts from empty; fragmentList is not reset,
        // so onMovieStart will not rebuild pages already made.
        hotDramaBeanList = new ArrayList<>();
        labels = new ArrayList<>();

        // Kept for the page-entry report sent when the user switches episodes.
        videoName = movieListRet.getFilm().getName();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < movieListRet.getFilmSetList().getFilmSets().size(); i++) {
            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean =
                    movieListRet.getFilmSetList().getFilmSets().get(i);
            int sid = filmSetsBean.getFilmSet().getSid();
            // Only the first film set for a sid is kept, and the index given is the current size.
            // For example, sids 1,2,2,3 give beans with indices 0,1,2 for sids 1,2,3.
            if (!hasContainSip(sid)) {  //跳过重复的sid
                hotDramaBeanList.add(
                        new NoHotDramaBean(hotDramaBeanList.size(), filmSetsBean));

                // The mid is picked by the stored resolution preference, as in play.
                String mid = getMid(filmSetsBean);
                int msid = filmSetsBean.getFilmSet().getMsid();

                sb.append(msid);
                sb.append(":");
                sb.append(mid);
                sb.append(",");
            }
        }
        midList = sb.toString();

        // The first poster whose code is "oneMovieList" wins; otherwise the last poster's
        // thumbnail is used, and an empty poster list leaves the URL empty.
        String imageUlr = "";
        for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean :
                movieListRet.getFilm().getFilmPosters().getPoster()) {
            if ("oneMovieList".equals(posterBean.getPoster().getCode())) {
                imageUlr = posterBean.getPoster().getThumbnail();
                break;
            } else {
                imageUlr = posterBean.getPoster().getThumbnail();
            }
            KLog.d(TAG, "exit " + posterBean.getPoster().getThumbnail());
        }
        videoView.setPosterImageUrl(imageUlr);
        KLog.d(TAG, "onMovie ---> ");
        // Uses the sid field from init or setSid, not the loop's local sid. If no episode has that
        // sid, nothing plays and currentVideoIndex stays as it was.
        play(sid, true);
    }

    public void onMovieStart() {
        // Pages are built only once; later calls do nothing while fragmentList is non-null.
        if (fragmentList == null) {
            KLog.d(TAG, "initViewPaper --> ");
            initViewPaper();
            KLog.d(TAG, "initViewPaper <---");
        }
    }

    /**
     * Splits the episodes into pages of ten. With 23 episodes, fragmentNum = 2 + 1 = 3, and page 2
     * covers beans 20..22 because lastIndex = min(30, 23) = 23; its title is the sid of bean 20, a
     * dash, then the sid of bean 22. Nothing happens if onMovie has not run.
     */
    private void initViewPaper() {
        if (hotDramaBeanList != null) {
            int totalNum = hotDramaBeanList.size();
            fragmentNum = (totalNum / 10) + (totalNum % 10 == 0 ? 0 : 1);
            fragmentList = new ArrayList<>(fragmentNum);
            for (int i = 0; i < fragmentNum; i++) {
                MultiWithoutHotFragment fragment = new MultiWithoutHotFragment();
                fragment.setIndex(i);

                int lastIndex = ((i + 1) * 10);
                lastIndex = (hotDramaBeanList.size() > lastIndex) ? lastIndex :
                        hotDramaBeanList.size();

                String title = hotDramaBeanList.get(i * 10).getFilmSetsBean().getFilmSet().getSid() +
                        "-" + hotDramaBeanList.get(lastIndex - 1)
                        .getFilmSetsBean().getFilmSet().getSid();
                labels.add(title);

                // subList is a view backed by hotDramaBeanList, so each page shares the same bean
                // objects; changes made through setIndex or setCornerCode show in the pages.
                List<NoHotDramaBean> list = hotDramaBeanList.subList(i * 10, lastIndex);
                fragment.setArgument(list);

                fragmentList.add(fragment);
            }

            // The pages exist now, but they are attached to the pager only once playback is ready.
            delayLoadFragment();
        }
    }

    private void delayLoadFragment() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> subscriber) {
                // If the video is already full screen and not loading, the loop is skipped and the
                // pages attach at once.
                boolean updateInit = !videoView.isLoading() && videoView.isFullScreen;

                while (!updateInit) {
                    try {
                        // Checks the player every 1.5 s on a new thread, so the wait never blocks
                        // the UI thread.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (limitSize < 0) {
                        subscriber.onComplete();
                        return;
                    }

                    boolean isLoading = videoView.isLoading() || !videoView.isFullScreen;
                    if (!isLoading) {
                        updateInit = true;
                    } else {
                        updateInit = false;
                    }
                }
                subscriber.onNext(0);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        KLog.d(TAG, "new MyFragmentPagerAdapter --> ");
                        // Runs on the main thread through observeOn, as adapter and view calls
                        // require.
                        adapter = new MyFragmentPagerAdapter(
                                activity.getSupportFragmentManager(),
                                fragmentList);
                        KLog.d(TAG, "new MyFragmentPagerAdapter --> end");

                        viewPager.setAdapter(adapter);
                        KLog.d(TAG, "viewPager.setAdapter(adapter) --> ");

                        // Keeps up to 13 pages on each side of the current page created, so
                        // switching pages inside that range does not recreate fragments.
                        viewPager.setOffscreenPageLimit(13);
                        // The focus and page listeners are added only here, so
                        // onGlobalFocusChanged and onPageSelected never fire before the pages are
                        // attached.
                        viewPager.getViewTreeObserver().addOnGlobalFocusChangeListener(TVSeriesView.this);
                        viewPager.addOnPageChangeListener(TVSeriesView.this);

                        // Every page gets the playing index, not only the visible one, so any page
                        // shown later has the right highlight.
                        for (MultiWithoutHotFragment fragment : fragmentList) {
                            fragment.setCurrentVideoIndex(currentVideoIndex);
                            fragment.updateBackColor(currentVideoIndex);
                        }

                        KLog.d(TAG, "initRecyclerView --->");
                        // Must come after setAdapter, because initRecyclerView moves the pager to
                        // the page of the playing episode.
                        initRecyclerView();
                        KLog.d(TAG, "initRecyclerView <---");
                    }
                });
    }

    /**
     * Linear scan for a bean with this sid; it is called once per film set, so building n episodes
     * costs on the order of n² comparisons.
     */
    private boolean hasContainSip(int sid) {
        if (hotDramaBeanList == null || hotDramaBeanList.size() == 0) {
            return false;
        }

        boolean ret = false;
        for (NoHotDramaBean bean : hotDramaBeanList) {
            if (bean.getFilmSetsBean().getFilmSet().getSid() == sid) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    //播放结束下一集触发的事件
    public void onCompletion() {
        KLog.d(TAG, "onCompletion");
        // History is saved before any switch, so the finished episode's record is written even
        // when no next episode follows.
        videoView.saveHistoryWithoutFilter();

        if (!videoView.isLimitVideo) { //非试看视频播放完自动播放下一集
            // After the last episode this leaves currentVideoIndex equal to the list size, and the
            // else branch ends playback.
            currentVideoIndex++;

            if (hotDramaBeanList.size() > currentVideoIndex) {
                NoHotDramaBean noHotDramaBean = hotDramaBeanList.get(currentVideoIndex);
                // Keeps the event's index equal to currentVideoIndex. When this view is
                // registered, its own onPlayNoHotDramaEvent then takes the repeat branch, which
                // only hides the panel and refreshes highlights, so playback itself starts below.
                noHotDramaBean.setIndex(currentVideoIndex);

                KLog.d(TAG, "");

                PlayNoHotDramaEvent playHotDramaEvent =
                        new PlayNoHotDramaEvent(noHotDramaBean);
                EventBus.getDefault().post(playHotDramaEvent);

                updateFragment();

                MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean =
                        noHotDramaBean.getFilmSetsBean();
                KLog.d(TAG, "onCompletion ---> ");
                // hasHistory false resets the last position, so the next episode starts from the
                // beginning.
                play(filmSetsBean, false);
            } else {
                videoView.showToast("所有剧集已经播放完！");
                videoView.onFinish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNoHotDramaEvent(PlayNoHotDramaEvent event) {
        // Uses the filtered save, unlike onCompletion, so switching by hand and finishing an
        // episode save history through different videoView calls.
        videoView.saveHistoryWithFilter();

        KLog.d(TAG, "PlayNoHotDramaEvent -->  " + event.getNoHotDramaBean().getFilmSetsBean().getFilmSet().getSid() + "  " + currentVideoIndex);

        if (currentVideoIndex == event.getNoHotDramaBean().getIndex()) {
            //重复点击
            multiWithHot.setVisibility(View.GONE);

            if (videoView.isFullScreen) {
                // The focus track is hidden only in full screen, where it was shown with the
                // panel.
                activity.setTrackVisiblity(false);
            }

            updateFragment();
        } else {
            currentVideoIndex = event.getNoHotDramaBean().getIndex();

            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean =
                    event.getNoHotDramaBean().getFilmSetsBean();
            multiWithHot.setVisibility(View.GONE);

            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }

            KLog.d(TAG, "onPlayNoHotDramaEvent ---> ");
            play(filmSetsBean, false);

            //上报
            ReportUtils.sendPageEntryReport("播放", "播放器切集", videoName);

            // All pages, not only the visible one, must learn the new index so their highlight is
            // right when shown.
            if (fragmentList != null) {
                for (MultiWithoutHotFragment fragment : fragmentList) {
                    fragment.setCurrentVideoIndex(currentVideoIndex);
                }
            }

            updateFragment();
        }
    }

    /**
     * Moves the pager to the page of the playing episode and refreshes its highlight. For example,
     * index 23 gives page 2; if page 1 was shown, page 1 is redrawn first so its old highlight
     * clears, then lastFocusFragmentIndex becomes 2 before setCurrentItem and scrollToPosition
     * read it.
     */
    private void updateFragment() {
        if (fragmentList != null) {
            int tmpFragmentIndex = currentVideoIndex / 10;

            if (tmpFragmentIndex != lastFocusFragmentIndex
                    && fragmentList.size() > tmpFragmentIndex) {
                fragmentList.get(lastFocusFragmentIndex).setCurrentVideoIndex(currentVideoIndex);
                fragmentList.get(lastFocusFragmentIndex).updateBackColor(currentVideoIndex);
                lastFocusFragmentIndex = tmpFragmentIndex;

                KLog.d(TAG, "lastFocusFragmentIndex: " + lastFocusFragmentIndex);
                viewPager.setCurrentItem(lastFocusFragmentIndex);
                scrollToPosition();
            }

            KLog.d(TAG, "updateFragment  " + lastFocusFragmentIndex + "  " + currentVideoIndex);
            // Runs whether or not the page changed, so a repeat pick still refreshes the current
            // page.
            if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                fragmentList.get(lastFocusFragmentIndex).updateBackColor(currentVideoIndex);
                fragmentList.get(lastFocusFragmentIndex).setCurrentVideoIndex(currentVideoIndex);
            }
        }
    }

    //获取集数的角标
    public void onVideoListCorner(MovieListRet movieListRet) {
        // Each bean takes the code of its own film set (the first set of its sid), for at most as
        // many beans as there are sets.
        for (int i = 0; i < hotDramaBeanList.size()
                && i < movieListRet.getFilmSetList().getFilmSets().size(); i++) {
            int code = 0;
            try {
                // The film-level corner code is the default, and the episode-level code replaces
                // it when present. Each read has its own try block, so a missing film-level code
                // leaves code at 0 and the episode read still runs.
                code = movieListRet.getFilm().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                code = hotDramaBeanList.get(i).getFilmSetsBean()
                        .getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If both reads fail, 0 is stored and any earlier code on the bean is overwritten.
            hotDramaBeanList.get(i).setCornerCode(code);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (videoView.isFullScreen && newFocus != null) {
            try {
                if (newFocus.getTag() != null && oldFocus != null && oldFocus.getTag() != null) {
                    int newPageIndex = (int) newFocus.getTag();
                    int oldPageIndex = (int) oldFocus.getTag();

                    if (oldPageIndex > newPageIndex) {
                        isFormContentSwitch = true;
                        View lastView = fragmentList.get(newPageIndex).getLastView();
                        lastView.requestFocus();
                    } else if (oldPageIndex < newPageIndex) {
                        isFormContentSwitch = false;

                        KLog.d(TAG, "oldPageIndex < newPageIndex");
                        //viewPager 切换到下一页, 需要Delay激活这个剧集
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                                    fragmentList.get(lastFocusFragmentIndex).setFirstViewFocus();
                                }
                            }
                        }, 350);
                    }
                }
            } catch (Exception e) {
                KLog.d(TAG, "onGlobalFocusChanged error " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves the pre-built page fragments by position; it holds the same list object as the outer
     * fragmentList, so its count follows that list.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<MultiWithoutHotFragment> fragmentList;


        public MyFragmentPagerAdapter(FragmentManager fm, List<MultiWithoutHotFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    private void initRecyclerView() {
        // Must run first: the scroll, setCurrentItem and highlight below all read
        // lastFocusFragmentIndex.
        initLastFocusFragmentIndex();

        LinearLayoutManagerTV layoutManager = new LinearLayoutManagerTV(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The row itself takes no focus; only its title children do, and updateTitleFocusable and
        // resetTitleFocusable decide which ones.
        recyclerView.setFocusable(false);
        VideoTitleAdapter adapter = new VideoTitleAdapter(context, labels);
        recyclerView.setAdapter(adapter);
        recyclerView.setSelectedItemAtCentered(true);
        recyclerView.smoothScrollToPosition(lastFocusFragmentIndex);
        KLog.d(TAG, "lastFocusFragmentIndex --> " + lastFocusFragmentIndex);
        // The page listener is already registered, so a page change here also runs onPageSelected.
        viewPager.setCurrentItem(lastFocusFragmentIndex);
        KLog.d(TAG, "updateRecycleItemBackground --->");
        updateRecycleItemBackground();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        int keyCode = event.getKeyCode();
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        if (firstIndex < 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            KLog.d(TAG, "dispatchKeyEvent return ");
        } else {
            long skipTime = videoView.isSeeking() ? 100L : 400L;
            long time = System.currentTimeMillis() - lasLeftTime;
            if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) && time < skipTime && event.getAction() == KeyEvent.ACTION_DOWN) {
                //左右键按得太快时直接消费掉
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Any key's ACTION_DOWN restarts the window, not only left or right.
                    lasLeftTime = System.currentTimeMillis();
                }

                ret = super.dispatchKeyEvent(event);
            }
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                KLog.d(TAG, "onKeyDown KEYCODE_DPAD_DOWN");
                int firstIndex = recyclerView.findFirstVisibleItemPosition();
                if (!videoView.isShowSettingUI() && !videoView.isControlUIShow() && firstIndex >= 0) {
                    if (fragmentList != null) {
                        setFragmentFocusable(true);
                    } else {
                        Toast.makeText(context, "稍等, 正在加载数据...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the current page and its neighbours; the bounds checks skip the neighbour that would
     * fall off the first or last page.
     */
    private void showFragmentDrama() {
        if (fragmentList != null) {
            fragmentList.get(lastFocusFragmentIndex).showDrama();
            if (lastFocusFragmentIndex > 0) {
                fragmentList.get(lastFocusFragmentIndex - 1).showDrama();
            }
            if (lastFocusFragmentIndex < fragmentList.size() - 1) {
                fragmentList.get(lastFocusFragmentIndex + 1).showDrama();
            }
        }
    }

    /**
     * Returns true when UP or DOWN was handled here. It does nothing while the pages or adapter
     * are missing or the settings or control UI is open; left and right only show the drama
     * overlay and return false.
     */
    protected boolean onCommonKeyUp(int keyCode) {
        KLog.d(TAG, "onCommonKeyUp keyCode ---> " + keyCode);

        boolean ret = false;

        if (fragmentList != null
                && adapter != null
                && !videoView.isShowSettingUI()
                && !videoView.isControlUIShow()) {
            int firstIndex =
                    recyclerView.findFirstVisibleItemPosition();

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    videoView.presenter.showDrama();
                    activity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.video_choose_title_focus_select));
                    activity.refreshTrack();

                    KLog.d(TAG, "KEYCODE_DPAD_UP");
                    // Runs only when focus is not inside the current page's episodes, so UP from
                    // the grid moves focus to the titles only from outside the grid.
                    if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null && !fragmentList.get(lastFocusFragmentIndex).isFocus()) {
                        if (multiWithHot.getVisibility() ==
                                View.VISIBLE) {
                            resetTitleFocusable();
                            // Child positions are relative to the first visible title: page 5 with
                            // title 3 first visible is child 2.
                            View view = recyclerView.getChildAt(
                                    lastFocusFragmentIndex - firstIndex);
                            if (view != null) {
                                view.requestFocus();
                                activity.bindFocusView(view);
                                // While focus is on the titles, selecting a title flips the pager
                                // through onChildViewHolderSelected, and the pages stop taking
                                // focus.
                                recyclerView.setOnChildViewHolderSelectedListener(TVSeriesView.this);
                                setFragmentFocusable(false);
                            }
                        }
                    }

                    ret = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    videoView.presenter.showDrama();
                    activity.registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(activity, R.mipmap.detail_select_box_actor));
                    activity.refreshTrack();
                    setFragmentFocusable(true);

                    // Only the first DOWN opens the panel; later DOWNs keep it open and just
                    // refresh focus rules.
                    if (multiWithHot.getVisibility() == View.GONE) {
                        multiWithHot.setVisibility(View.VISIBLE);
                        showFragmentDrama();
                        viewPager.setCurrentItem(lastFocusFragmentIndex);

                        //选集面板展开后, 需要Delay聚焦当前播放的剧集
                        Handler handler = new Handler();
                        // The 350 ms delay lets the pager lay out the page before its episode view
                        // is looked up; the indices are read when the runnable runs, not when it
                        // is posted.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int indexInFragment = getFocusDramaIndexInFragment();
                                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                                    View view = fragmentList.get(lastFocusFragmentIndex).getView(indexInFragment);
                                    KLog.d(TAG, "getFocusDramaIndexInFragment " + indexInFragment + "  " + lastFocusFragmentIndex);
                                    if (view != null) {
                                        view.requestFocus();
                                        view.setBackgroundResource(R.drawable.video_drama_select);
                                        activity.bindFocusView(view);
                                        initFirstShowRecyclerView();
                                        activity.setTrackVisiblity(true);
                                    }
                                }
                            }
                        }, 350);
                    }

                    // With focus in the grid, title selection events would flip pages, so the
                    // listener is removed.
                    recyclerView.setOnChildViewHolderSelectedListener(null);
                    scrollToPosition();
                    updateRecycleItemBackground();
                    // Only the selected title stays focusable, so pressing UP from the grid lands
                    // on it.
                    updateTitleFocusable();
                    KLog.d(TAG, "KEYCODE_DPAD_DOWN updateTitleFocusable()");

                    ret = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    videoView.presenter.showDrama();
                    break;
            }
        }

        return ret;
    }

    /**
     * Scrolls the title row only when the selected title is off screen, then always redraws the
     * highlight.
     */
    private void scrollToPosition() {
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        int lastIndex = recyclerView.findLastVisibleItemPosition();

        if (lastFocusFragmentIndex < firstIndex
                || lastFocusFragmentIndex > lastIndex) {
            KLog.d(TAG, "scrollToPosition " + lastFocusFragmentIndex + " firstIndex "
                    + firstIndex + " lastIndex " + lastIndex);

            recyclerView.smoothScrollToPosition(lastFocusFragmentIndex);
        }

        updateRecycleItemBackground();
    }

    /**
     * Polls every 250 ms on a new thread until the title row has at least one laid-out item, then
     * redraws highlights on the main thread. Errors go to an empty handler, and onDestroy stops
     * the poll.
     */
    private void initFirstShowRecyclerView() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> subscriber) {
                while (recyclerView.findLastVisibleItemPosition() < 0) {
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (limitSize < 0) {
                        subscriber.onComplete();
                        return;
                    }
                }

                subscriber.onNext(0);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override

                    public void accept(Integer integer) {
                        updateRecycleItemBackground();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Applies focusability to the current page and its neighbours, the pages D-pad focus can move
     * into.
     */
    private void setFragmentFocusable(boolean ret) {
        if (fragmentList != null) {
            if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                fragmentList.get(lastFocusFragmentIndex).setFocusable(ret);
            }
            if (lastFocusFragmentIndex != fragmentList.size() - 1 && fragmentList.get(lastFocusFragmentIndex + 1) != null) {
                fragmentList.get(lastFocusFragmentIndex + 1).setFocusable(ret);
            }
            if (lastFocusFragmentIndex != 0 && fragmentList.get(lastFocusFragmentIndex - 1) != null) {
                fragmentList.get(lastFocusFragmentIndex - 1).setFocusable(ret);
            }
        }
    }

    /**
     * The first back closes the panel. With the panel closed, playback exits outside the detail
     * screen, while inside it the back listener is told, or nothing happens when no listener is
     * set.
     */
    protected void onMyBackPressed() {
        if (multiWithHot.getVisibility() == View.VISIBLE) {
            multiWithHot.setVisibility(View.GONE);
            videoView.presenter.hideDrama();

            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        } else {
            if (!videoView.isInDetail) {
                videoView.exit();
            } else {
                if (videoView.backListener != null) {
                    videoView.backListener.onVideoViewBack();
                }
            }
        }
    }

    /**
     * Finds the page whose first and last bean indices bracket currentVideoIndex, accepting either
     * order. With indices equal to positions, index 14 falls in page 1 (10..19), the same as 14 /
     * 10. If no page matches, the previous value is kept.
     */
    private void initLastFocusFragmentIndex() {
        for (int i = 0; i < fragmentNum; i++) {
            int lastIndex = ((i + 1) * 10);
            lastIndex = (hotDramaBeanList.size() > lastIndex) ? lastIndex :
                    hotDramaBeanList.size();

            int first = hotDramaBeanList.get(i * 10).getIndex();
            int last = hotDramaBeanList.get(lastIndex - 1).getIndex();

            if (first > last) {
                if (currentVideoIndex >= last && currentVideoIndex <= first) {
                    lastFocusFragmentIndex = i;
                    KLog.d(TAG, "initLastFocusFragmentIndex " + lastFocusFragmentIndex);
                    break;
                }
            } else {
                if (currentVideoIndex >= first && currentVideoIndex <= last) {
                    lastFocusFragmentIndex = i;
                    KLog.d(TAG, "initLastFocusFragmentIndex " + lastFocusFragmentIndex);
                    break;
                }
            }
        }
    }

    /**
     * Returns the position inside the current page of the playing episode, for example 3 for index
     * 23 on page 2, or 0 when it is not on that page.
     */
    private int getFocusDramaIndexInFragment() {
        int ret = 0;
        if (fragmentList != null
                && fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
            List<NoHotDramaBean> hotDramaBeanList =
                    fragmentList.get(lastFocusFragmentIndex).getDramaBeanList();

            for (int i = 0; i < hotDramaBeanList.size(); i++) {
                if (hotDramaBeanList.get(i).getIndex() == currentVideoIndex) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Makes every laid-out title unfocusable, then only the selected one focusable; the loop runs
     * one past the visible count, where getChildAt returns null and is skipped.
     */
    private void updateTitleFocusable() {
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        int lastIndex = recyclerView.findLastVisibleItemPosition();

        for (int i = 0; i <= lastIndex - firstIndex + 1; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                view.setFocusable(false);
            }
        }

        View selectView = recyclerView.getChildAt(lastFocusFragmentIndex - firstIndex);
        if (selectView != null) {
            selectView.setFocusable(true);
        }
    }

    /**
     * Makes all laid-out titles focusable again so D-pad left and right can move along the row.
     */
    private void resetTitleFocusable() {
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        int lastIndex = recyclerView.findLastVisibleItemPosition();

        for (int i = 0; i <= lastIndex - firstIndex + 1; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                view.setFocusable(true);
            }
        }
    }

    /**
     * Gives every visible title the normal text colour and background, then the selected title
     * gets the focused style when it has focus and the selected style otherwise.
     */
    private void updateRecycleItemBackground() {
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        KLog.d(TAG, "updateRecycleItemBackground ---> " + firstIndex);

        // With no visible item the first index becomes 0, so the selected child index equals
        // lastFocusFragmentIndex; an empty row gives last -1 and the loop runs zero times.
        if (firstIndex == -1) firstIndex = 0;

        int lastIndex = recyclerView.findLastVisibleItemPosition();
        KLog.d(TAG, "updateRecycleItemBackground ---> " + lastIndex);
        for (int i = 0; i <= lastIndex - firstIndex; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                TextView tv = view.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#8cffffff"));
                view.setBackgroundResource(R.drawable.video_select_title);
            }
        }

        View selectView = recyclerView.getChildAt(lastFocusFragmentIndex - firstIndex);

        if (selectView != null) {
            if (selectView.isFocused()) {
                TextView tv = selectView.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#8cffffff"));
                selectView.setBackgroundResource(R.drawable.detail_tab_shape_focused_t);
            } else {
                TextView tv = selectView.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#0086EB"));
                selectView.setBackgroundResource(R.drawable.detail_tab_shape_selected_t);
            }
        }
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
        viewPager.setCurrentItem(position);
        isFormContentSwitch = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        lastFocusFragmentIndex = position;

        showFragmentDrama();
        KLog.d(TAG, "onPageSelected " + position);

        if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
            fragmentList.get(lastFocusFragmentIndex).updateBackColor(currentVideoIndex);
            fragmentList.get(lastFocusFragmentIndex).setCurrentVideoIndex(currentVideoIndex);
        }

        updateRecycleItemBackground();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            /**
             *  静止没有滑动
             */
            case ViewPager.SCROLL_STATE_IDLE:
                // After a backward switch that started inside the grid, focus is put on the new
                // page's last episode and the focus track is bound to it.
                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                    if (isFormContentSwitch && fragmentList.get(lastFocusFragmentIndex).isFocus()) {
                        View lastView =
                                fragmentList.get(lastFocusFragmentIndex).getLastView();
                        fragmentList.get(lastFocusFragmentIndex).setLastViewFocus();
                        lastView.requestFocus();
                        activity.bindFocusView(lastView);
                    }
                }
                // While the page holds focus, its title is scrolled into view.
                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null && fragmentList.get(lastFocusFragmentIndex).isFocus()) {
                    scrollToPosition();
                }
                break;
            /**
             * 正在滑动
             */
            case ViewPager.SCROLL_STATE_DRAGGING:
                KLog.d(TAG, "SCROLL_STATE_DRAGGING");

                break;
            /**
             * 滑动后自然沉淀的状态
             */
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * Plays the first episode with this sid and makes it current; if none matches, nothing
     * changes.
     */
    private void play(int sid, boolean hasHistory) {
        KLog.d(TAG, "play  --> " + sid);
        for (NoHotDramaBean noHotDramaBean : hotDramaBeanList) {
            if (noHotDramaBean.getFilmSetsBean().getFilmSet().getSid() == sid) {
                MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean =
                        noHotDramaBean.getFilmSetsBean();
                currentVideoIndex = noHotDramaBean.getIndex();

                play(filmSetsBean, hasHistory);
                break;
            }
        }
    }

    /**
     * Skipped when a movie has started and videoView already plays this sid, so the same episode
     * is not restarted.
     */
    private void play(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean, boolean hasHistory) {
        KLog.d(TAG, "  ");
        String msid = String.valueOf(filmSetsBean.getFilmSet().getMsid());
        String mtype = String.valueOf(filmSetsBean.getFilmSet().getMtype());
        String cpid = String.valueOf(filmSetsBean.getFilmSet().getCpid());

        String sid = String.valueOf(filmSetsBean.getFilmSet().getSid());
        int preview = filmSetsBean.getFilmSet().getPreview();
        String aid3 = filmSetsBean.getFilmSet().getAid3();
        String msid3 = filmSetsBean.getFilmSet().getMsid3();

        if (!videoView.isMoiveStart || videoView.sid != Integer.valueOf(sid)) {
            String mid;

            // A mid already on videoView is kept when this episode offers it; otherwise the stored
            // resolution decides, as in getMid.
            if (videoView.mid > 0 && isContainMid(filmSetsBean)) {
                mid = String.valueOf(videoView.mid);
            } else {
                mid = getMid(filmSetsBean);
            }

            //剧集名称
            String name = filmSetsBean.getFilmSet().getName();
            // For this cpid, a trailing episode marker is cut from the name. For example,
            // "Show第12集 end" becomes "Show". Failing that, up to 4 trailing digits are cut, so
            // "Show12" becomes "Show". Only the matched suffix is cut; earlier text is kept.
            if ("80000002".equals(cpid)) {
                Pattern pt = Pattern.compile("第[0-9]{1,4}集.*$");
                Matcher mt = pt.matcher(name);
                if (mt.find()) {
                    name = name.substring(0, mt.start());
                } else {
                    Pattern pt1 = Pattern.compile("[0-9]{1,4}$");
                    Matcher mt1 = pt1.matcher(name);
                    if (mt1.find()) {
                        name = name.substring(0, mt1.start());
                    }
                }
            }

            //剧集
            String episode = "第" + sid + "集";
            KLog.d(TAG, "play  " + episode);
            String cl = String.valueOf(filmSetsBean.getFilmSet().getCl());

            int resolutionCode = getResolutionCode(filmSetsBean);

            // The first corner code becomes the film type code; any missing level in the chain
            // falls back to 0.
            try {
                videoView.filmTypeCode = filmSetsBean.getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                videoView.filmTypeCode = 0;
                e.printStackTrace();
            }

            videoView.onVideoCorner();

            videoView.setResolutionUI(filmSetsBean, resolutionCode);
            // aid comes from init, while the episode fields come from the film set.
            PlayerExtra playerExtra = new PlayerExtra(String.valueOf(aid), String.valueOf(sid), msid, mtype, cpid, mid, name,
                    episode, cl, preview, aid3, msid3);

            // Only the first play from onMovie asks for history; episode switches reset the last
            // position first.
            if (hasHistory) {
                videoView.player(playerExtra);
            } else {
                videoView.resetLastTime();
                videoView.playerWithOutHistory(playerExtra);
            }
        }
    }

    //判断当前mid是否存在
    private boolean isContainMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        boolean ret = false;
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i)
                    .getMovie().getMid() == videoView.mid) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Picks the mid of the first movie whose de equals the stored "RESOLUTION" value (default 2),
     * falling back to the first movie.
     */
    private String getMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        Integer resolutionCode = (Integer) SPUtils.get(context, "RESOLUTION", 2);
        String mid = String.valueOf
                (filmSetsBean.getFilmSet().getMovies().getMovie().get(0)
                        .getMovie().getMid());
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i)
                    .getMovie().getDe() == resolutionCode) {
                mid = String.valueOf(
                        filmSetsBean.getFilmSet().getMovies().getMovie().get(i)
                                .getMovie().getMid());
                break;
            }
        }
        return mid;
    }

    /**
     * The default is the de of the last movie, or 2 when there are none; a movie matching the
     * stored preference wins. With de values 1,3,4, preference 2 gives 4 and preference 3 gives 3.
     */
    private int getResolutionCode(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        Integer resolutionCode = (Integer) SPUtils.get(context, "RESOLUTION", 2);

        int totalDe = filmSetsBean.getFilmSet().getMovies().getMovie().size();
        int code = 2;
        if (totalDe > 0) {
            code = filmSetsBean.getFilmSet().getMovies().getMovie().get(totalDe - 1)
                    .getMovie().getDe();
        }

        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i)
                    .getMovie().getDe() == resolutionCode) {
                code = filmSetsBean.getFilmSet().getMovies().getMovie().get(i)
                        .getMovie().getDe();
                break;
            }
        }

        return code;
    }

    protected boolean isShowingChooseEpisode() {
        return multiWithHot.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike onMyBackPressed, this closes the panel without calling the presenter's hideDrama.
     */
    protected void hideChooseEpisode() {
        if (multiWithHot.getVisibility() == View.VISIBLE) {
            multiWithHot.setVisibility(View.GONE);

            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        }
    }
}
