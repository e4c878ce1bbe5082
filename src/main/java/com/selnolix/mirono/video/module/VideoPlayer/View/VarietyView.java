/*
 * Shows an episode picker over a shared video player and tells the player which episode to play.
 * onMovie turns a movie list into a flat list of episode beans, de-duplicated by sid, and starts
 * the chosen sid. onMovieStart then splits the beans into pages of five, each page a fragment in
 * the ViewPager, with a horizontal tab strip of range labels above them. A background poll waits
 * until the player is full screen and not loading before it attaches the pager and tab strip.
 * currentVideoIndex (the playing bean) and lastFocusFragmentIndex (the shown page) tie playback,
 * page and tab highlight together, and onCompletion and PlayHotDramaEvent both advance them before
 * replaying. A negative limitSize, set in onDestroy, ends the polling threads.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.VideoPlayer.bean.NoHotDramaBean;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayHotDramaEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayerExtra;
import com.selnolix.mirono.video.module.VideoPlayer.presenter.RecyclerViewPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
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

/**
 * 综艺
 */
public class VarietyView extends RelativeLayout implements ViewPager.OnPageChangeListener,
        RecyclerViewTV.OnChildViewHolderSelectedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static String TAG = "SelnolixMirono - VarietyView";

    // 热门综艺
    @BindView(R.id.multi_with_hot_layout)
    RelativeLayout multiWithHot;
    /**
     * Tab strip with one label per page, so an adapter position here equals a fragment index in
     * fragmentList.
     */
    @BindView(R.id.hot_recyclerView)
    RecyclerViewTV recyclerView;
    /**
     * One page per group of five episodes; its current item is kept equal to
     * lastFocusFragmentIndex.
     */
    @BindView(R.id.hot_view_pager)
    ViewPager viewPager;
    /**
     * Source of the support FragmentManager for the pager and of the focus-track highlight that
     * follows the focused view.
     */
    private TrackBaseActivity activity;

    /**
     * Set when focus crosses to a lower page from inside the episode grid, so that when the pager
     * settles, the new page's last episode view takes focus; cleared on a move to a higher page or
     * a tab selection.
     */
    private boolean isFormContentSwitch = false;
    /**
     * Also the page currently shown; onPageSelected, updateFragment and initLastFocusFragmentIndex
     * write it, and most page lookups bound-check against fragmentList before using it.
     */
    private int lastFocusFragmentIndex = 0; // 上次聚焦的fragment索引

    /**
     * Page count, the ceiling of the episode count divided by five.
     */
    private int fragmentNum = 0;


    /**
     * This is a position in hotDramaBeanList, compared with each bean's getIndex(), not a sid.
     */
    private int currentVideoIndex = 0; // 当前播放哪个集数

    private RecyclerViewPresenter recyclerViewPresenter;
    private GeneralAdapter generalAdapter;
    private MyFragmentPagerAdapter adapter;
    /**
     * Stays null until initViewPaper runs; many methods test it for null to tell whether the
     * picker has been built yet.
     */
    private List<MultiWithHotFragment> fragmentList;
    /**
     * Episodes in film-set order with one bean per sid; each bean's index is the list position it
     * was added at.
     */
    private List<NoHotDramaBean> hotDramaBeanList;

    /**
     * Shared player; this view reads its flags (isFullScreen, isMoiveStart, sid, mid,
     * isLimitVideo) and calls its play, history and UI methods.
     */
    private SelnolixVideoView videoView;

    private Context context;

    /**
     * aid goes into every PlayerExtra; sid is the episode onMovie starts with and can be replaced
     * through setSid.
     */
    private int aid;
    private int sid;


    /**
     * Rebuilt by each onMovie call with one "msid:mid," entry per kept episode, trailing comma
     * included.
     */
    private String midList = ""; // 12212:3221,22122:3221,
    /**
     * Film name, sent with the report when the user switches episode.
     */
    private String videoName = "";

    /**
     * onDestroy sets this to -1; both polling loops check it after every sleep and complete
     * without emitting once it is negative.
     */
    private int limitSize = 3;

    private List<String> labels;

    /**
     * Time of the last key-down that dispatchKeyEvent let through, the base of the left/right
     * throttle.
     */
    private long lasLeftTime = 0;
    /**
     * Throttle window in milliseconds; dispatchKeyEvent sets it to 100 or 400 before every
     * comparison, so this starting value is never compared.
     */
    private long skipTime = 250;

    /**
     * Inflates the layout into this view itself, binds the views, then subscribes to EventBus; the
     * isRegistered guard matters because onResume registers again.
     */
    public VarietyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_player_variety_view, this);
        ButterKnife.bind(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public VarietyView(Context context) {
        this(context, null);
    }


    /**
     * Must run before onMovie, since play and getMid dereference videoView and the page adapter
     * needs activity.
     */
    public void init(int aid, int sid, TrackBaseActivity activity, SelnolixVideoView videoView) {
        this.aid = aid;
        this.sid = sid;
        this.activity = activity;
        this.videoView = videoView;
    }

    /**
     * Affects only the next onMovie call, which starts playback at this sid.
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Undoes onPause; the guard keeps EventBus from seeing a second registration of the same
     * subscriber.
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
     * Besides unsubscribing, the negative limitSize makes the polling threads of delayLoadFragment
     * and initFirstShowRecyclerView stop at their next wake-up.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.limitSize = -1;
    }


    /**
     * Needs hotDramaBeanList from onMovie. The first bean whose sid matches becomes current and is
     * played; if none matches, nothing plays and currentVideoIndex keeps its old value.
     */
    private void play(int sid, boolean withHistory) {
        for (NoHotDramaBean noHotDramaBean : hotDramaBeanList) {
            if (noHotDramaBean.getFilmSetsBean().getFilmSet().getSid() == sid) {
                MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = noHotDramaBean.getFilmSetsBean();
                currentVideoIndex = noHotDramaBean.getIndex();
                play(filmSetsBean, withHistory);
                break;
            }
        }
    }

    /**
     * Builds a PlayerExtra for one episode: it reads the ids, picks a mid and resolution, trims
     * the name for one cpid, and sets the corner code on the player before handing the extra over
     * with or without history.
     */
    private void play(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean, boolean withHistory) {
        String msid = String.valueOf(filmSetsBean.getFilmSet().getMsid());
        String mtype = String.valueOf(filmSetsBean.getFilmSet().getMtype());
        String cpid = String.valueOf(filmSetsBean.getFilmSet().getCpid());
        String sid = String.valueOf(filmSetsBean.getFilmSet().getSid());
        int preview = filmSetsBean.getFilmSet().getPreview();
        String aid3 = filmSetsBean.getFilmSet().getAid3();
        String msid3 = filmSetsBean.getFilmSet().getMsid3();

        // If the player has started and already holds this sid, the method returns at once, so
        // selecting the playing episode again does not hand it to the player a second time.
        KLog.d(TAG, "videoView.sid : " + videoView.sid + " " + sid);
        // 已经播放了
        if (videoView.isMoiveStart && videoView.sid == Integer.valueOf(sid)) {
            return;
        }
        // 播放器重新开始播放, 播放中播放下一集数
        String mid = videoView.mid > 0 && !isContainMid(filmSetsBean) ?
                String.valueOf(videoView.mid) : getMid(filmSetsBean);
        // The mid chosen above keeps the player's current mid only when that mid is positive and
        // not among this episode's movies; otherwise getMid picks one by resolution. Example:
        // player mid 0 gives getMid's result.
        String name = filmSetsBean.getFilmSet().getName();
        if ("80000002".equals(cpid)) {
            // For this cpid the episode suffix is stripped from the title: the text from "第N集" to
            // the end, or else 1 to 4 trailing digits. Example: "名称第12集上" becomes "名称". Only
            // the matched suffix is cut; earlier text is kept.
            Pattern pt = Pattern.compile("第[0-9]{1,4}集.*$");
            Matcher mt = pt.matcher(name);
            if (mt.find()) {
                name = name.substring(0, mt.start());
            } else {
                // Fallback when no "第N集" is present. Example: "名称12345" becomes "名称1", because at
                // most four trailing digits are cut.
                pt = Pattern.compile("[0-9]{1,4}$");
                mt = pt.matcher(name);
                if (mt.find()) {
                    name = name.substring(0, mt.start());
                }
            }
        }
        String cl = String.valueOf(filmSetsBean.getFilmSet().getCl());

        // The same code is passed to setResolutionUI; getResolutionCode falls back to an existing
        // de, so the UI never gets a code the episode lacks.
        int resolutionCode = getResolutionCode(filmSetsBean);
        videoView.setResolutionUI(filmSetsBean, resolutionCode);
        try {
            // The corner code is taken from the first corner. A missing or empty chain sets
            // filmTypeCode to 0.
            videoView.filmTypeCode = filmSetsBean.getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
        } catch (Exception e) {
            videoView.filmTypeCode = 0;
            e.printStackTrace();
        }
        videoView.onVideoCorner();

        PlayerExtra playerExtra = new PlayerExtra(
                String.valueOf(aid),
                String.valueOf(sid),
                msid,
                mtype, cpid, mid,
                name, "",
                cl, preview, aid3, msid3);
        // Only onMovie's first play passes true; auto-advance and manual switches pass false, and
        // then the stored last position is reset before playing.
        if (withHistory) {
            videoView.player(playerExtra);
        } else {
            videoView.resetLastTime();
            videoView.playerWithOutHistory(playerExtra);
        }
    }


    // 是否包含mid
    private boolean isContainMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        // Linear scan of this episode's movies for the player's current mid; an empty movie list
        // gives false.
        boolean ret = false;
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getMid() == videoView.mid) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    //找到url
    private String getMid(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        // Starts from the stored "RESOLUTION" preference (default 2) and returns the mid of the
        // first movie whose de matches. If none matches it keeps the first movie's mid, so the
        // movie list must not be empty. Example: de values [1,2,4] and preference 2 give the
        // second movie's mid; preference 5 gives the first movie's mid.
        int resolutionCode = (int) SPUtils.get(context, "RESOLUTION", 2);
        String mid = String.valueOf(filmSetsBean.getFilmSet().getMovies().getMovie().get(0).getMovie().getMid());

        // The preference is overridden with 3 only when all four checks pass: memory is not low,
        // the episode has a de of 4, available memory exceeds 200 and AppConfig accepts this aid.
        if (!AppConfig.getInstance().isLowMemory() &&
                isContain4K(filmSetsBean) &&
                SystemUtils.getAvailMemory(getContext()) > 200 &&
                AppConfig.getInstance().isHDR4KMovie(filmSetsBean.getFilmSet().getAid())) {
            resolutionCode = 3;
        }

        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == resolutionCode) {
                mid = String.valueOf(filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getMid());
                break;
            }
        }
        return mid;
    }

    /**
     * Same selection as getMid, but returns the de itself. With no match it falls back to the last
     * movie's de, or to 2 when the list is empty. Example: de values [1,2] and preference 3 give
     * 2.
     */
    private int getResolutionCode(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        int resolutionCode = (int) SPUtils.get(context, "RESOLUTION", 2);
        int totalDe = filmSetsBean.getFilmSet().getMovies().getMovie().size();
        int code = 2;
        if (totalDe > 0) {
            code = filmSetsBean.getFilmSet().getMovies().getMovie().get(totalDe - 1).getMovie().getDe();
        }

        if (!AppConfig.getInstance().isLowMemory() &&
                isContain4K(filmSetsBean) &&
                SystemUtils.getAvailMemory(getContext()) > 200 &&
                AppConfig.getInstance().isHDR4KMovie(filmSetsBean.getFilmSet().getAid())) {
            resolutionCode = 3;
        }
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == resolutionCode) {
                code = filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe();
                break;
            }
        }
        return code;
    }


    // 是否含有4K码率
    private boolean isContain4K(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        // True as soon as any movie of the episode has de equal to 4; an empty list gives false.
        boolean ret = false;
        for (int i = 0; i < filmSetsBean.getFilmSet().getMovies().getMovie().size(); i++) {
            if (filmSetsBean.getFilmSet().getMovies().getMovie().get(i).getMovie().getDe() == 4) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    // 1. 完成 onMovie方法, 并存放集数url midList
    public void onMovie(MovieListRet movieListRet) {
        // Each call starts over with new bean and label lists, so an earlier picker's labels are
        // not reused. Playback then starts from the sid field with history.
        hotDramaBeanList = new ArrayList<>();
        labels = new ArrayList<>();
        videoName = movieListRet.getFilm().getName();
        // 去除已经加入的Sips集数
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < movieListRet.getFilmSetList().getFilmSets().size(); i++) {
            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = movieListRet.getFilmSetList().getFilmSets().get(i);
            int sid = filmSetsBean.getFilmSet().getSid();
            // A repeated sid keeps its first film set. Passing the current size as the index keeps
            // bean indexes gapless, from 0 to n-1.
            if (hasContainSip(sid)) continue;
            hotDramaBeanList.add(new NoHotDramaBean(hotDramaBeanList.size(), filmSetsBean));

            // getMid runs for every kept episode, so each episode's movie list must be non-empty
            // here as well.
            String mid = getMid(filmSetsBean);
            int msid = filmSetsBean.getFilmSet().getMsid();
            sb.append(msid).append(":").append(mid).append(",");
        }
        midList = sb.toString();
        KLog.d(TAG, "onMovie hotDramaBeanList " + hotDramaBeanList.size());

        // The first poster coded "oneMovieList" wins. Without one, the last poster's thumbnail is
        // used, and no posters at all leave an empty URL. Example: posters A, B(oneMovieList), C
        // give B.
        String imageUlr = "";
        // 设置背景图
        for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean :
                movieListRet.getFilm().getFilmPosters().getPoster()) {
            if ("oneMovieList".equals(posterBean.getPoster().getCode())) {
                imageUlr = posterBean.getPoster().getThumbnail();
                break;
            } else {
                imageUlr = posterBean.getPoster().getThumbnail();
                KLog.d(TAG, "exit " + posterBean.getPoster().getThumbnail());
            }
        }

        videoView.setPosterImageUrl(imageUlr);
        // The sid field comes from init or setSid; if no kept episode has it, nothing starts here.
        play(sid, true);
    }


    // 播放开始
    public void onMovieStart() {
        // Pages are built once; later calls do nothing because fragmentList is no longer null.
        if (fragmentList == null) { // 集数
            initViewPaper();
        }
    }

    /**
     * Does nothing before onMovie. Example: 12 episodes give 12/5=2 plus 1 for the remainder, so 3
     * pages labelled "1-5", "6-10" and "11-12"; 0 episodes give no pages.
     */
    private void initViewPaper() {
        if (hotDramaBeanList == null) return;
        int totalNum = hotDramaBeanList.size();
        fragmentNum = totalNum / 5 + (totalNum % 5 == 0 ? 0 : 1);
        fragmentList = new ArrayList<>(fragmentNum);
        for (int i = 0; i < fragmentNum; i++) {
            MultiWithHotFragment fragment = new MultiWithHotFragment();
            fragment.setIndex(i);
            int lastIndex = (i + 1) * 5;
            if (hotDramaBeanList.size() <= lastIndex) {
                lastIndex = hotDramaBeanList.size();
            }

            // i * 5 + 1 is added as a number before string concatenation starts, so page 2 reads
            // "11-12" and not "101-12".
            String title = i * 5 + 1 + "-" + lastIndex;
            labels.add(title);
            // subList returns a view over hotDramaBeanList, so pages hold the same bean objects,
            // and index or corner changes made here reach them.
            List<NoHotDramaBean> list = hotDramaBeanList.subList(i * 5, lastIndex);
            fragment.setArgument(list);
            fragmentList.add(fragment);
        }
        KLog.d(TAG, "initViewPaper fragmentList.size() " + fragmentList.size());

        // 全屏之后才启动延时操作
        delayLoadFragment();

    }

    /**
     * Polls on a new thread every 1.5 s until the player is not loading and is full screen; if
     * that already holds, it emits at once without sleeping. The single emission is handled on the
     * main thread, which attaches the pager adapter and listeners, pushes the playing index to
     * every page and then builds the tab strip.
     */
    private void delayLoadFragment() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> subscriber) {
                boolean updateInit = (!videoView.isLoading() && videoView.isFullScreen);
                while (!updateInit) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (limitSize < 0) {
                        subscriber.onComplete();
                        return;
                    }
                    updateInit = (!videoView.isLoading() && videoView.isFullScreen);
                }
                subscriber.onNext(0);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        KLog.d(TAG, "delayLoadFragment -- > " + limitSize);
                        adapter = new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragmentList);
                        viewPager.setAdapter(adapter);
                        // Keeps up to 13 pages on each side alive, so pages around the current one
                        // stay in place while focus moves across them.
                        viewPager.setOffscreenPageLimit(13);
                        // The focus and page listeners are added only here, after fragmentList
                        // exists, because their callbacks read fragmentList without a null check.
                        viewPager.getViewTreeObserver().addOnGlobalFocusChangeListener(VarietyView.this);//设置焦点改变的监听
                        viewPager.addOnPageChangeListener(VarietyView.this);//设置页面变化的监听

                        for (MultiWithHotFragment fragment : fragmentList) {
                            fragment.setCurrentVideoIndex(currentVideoIndex);
                            fragment.updateBackColor(currentVideoIndex);
                        }

                        // Runs last, because it needs the labels and the pager adapter in place in
                        // order to align the tab strip and pager.
                        initRecyclerView();
                    }
                });
    }

    // 是否含有Sip
    private boolean hasContainSip(int sid) {
        // Linear scan of the beans added so far, which makes onMovie quadratic in the number of
        // film sets.
        boolean ret = false;
        for (NoHotDramaBean bean : hotDramaBeanList) {
            if (bean.getFilmSetsBean().getFilmSet().getSid() == sid) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    // 播放完成
    public void onCompletion() {
        // History is saved before the isLimitVideo check, so a limited video still records it.
        // Example: with 12 episodes, finishing index 11 makes the index 12, which is not below the
        // size, so the finished toast appears and onFinish is called.
        KLog.d(TAG, "onCompletion");
        videoView.saveHistoryWithoutFilter();

        // 限制视频播放完成
        if (videoView.isLimitVideo) return;
        currentVideoIndex++;
        if (hotDramaBeanList.size() > currentVideoIndex) {
            NoHotDramaBean noHotDramaBean = hotDramaBeanList.get(currentVideoIndex);
            // Sets the bean's index to the already-advanced currentVideoIndex, so this view's own
            // subscriber, if registered, sees an equal index and only hides the picker and
            // refreshes the page, leaving the play call below as the one that starts the episode.
            noHotDramaBean.setIndex(currentVideoIndex);
            PlayHotDramaEvent playHotDramaEvent = new PlayHotDramaEvent(noHotDramaBean);
            EventBus.getDefault().post(playHotDramaEvent);
            updateFragment(); // 播放下一集, 更新选中status
            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = noHotDramaBean.getFilmSetsBean();
            play(filmSetsBean, false);

        } else {
            videoView.showToast("所有剧集已经播放完！");
            videoView.onFinish();
        }
    }

    // 切换视频之后更新UI
    private void updateFragment() {
        // Page = currentVideoIndex / 5, so index 7 is on page 1. When the page changes, the old
        // page gets the new index, the pager and tab strip move, and then the current page
        // repaints its highlight. Nothing happens before the pages exist.
        if (fragmentList == null) return;
        int tmpFragmentIndex = currentVideoIndex / 5;
        if (tmpFragmentIndex != lastFocusFragmentIndex && fragmentList.size() > tmpFragmentIndex) {
            fragmentList.get(lastFocusFragmentIndex).setCurrentVideoIndex(currentVideoIndex);
            lastFocusFragmentIndex = tmpFragmentIndex;
            KLog.d(TAG, "lastFocusFragmentIndex: " + lastFocusFragmentIndex);
            viewPager.setCurrentItem(lastFocusFragmentIndex);
            scrollToPosition();
        }
        if (fragmentList.size() > lastFocusFragmentIndex) {
            if (fragmentList.get(lastFocusFragmentIndex) != null) {
                fragmentList.get(lastFocusFragmentIndex).updateBackColor(currentVideoIndex);
                fragmentList.get(lastFocusFragmentIndex).setCurrentVideoIndex(currentVideoIndex);
            }
        }
    }

    // 播放热点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayHotDramaEvent(PlayHotDramaEvent event) {
        // History is saved before the branch. An equal index only closes the picker and refreshes;
        // a different one also plays that episode without history, reports the switch and pushes
        // the new index to every page.
        videoView.saveHistoryWithFilter();
        KLog.d(TAG, "PlayNoHotDramaEvent -->  "
                + event.getHotDramaBean().getFilmSetsBean().getFilmSet().getSid() + "  "
                + currentVideoIndex);

        if (currentVideoIndex == event.getHotDramaBean().getIndex()) {
            multiWithHot.setVisibility(GONE);
            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
            updateFragment();
        } else {
            currentVideoIndex = event.getHotDramaBean().getIndex();
            MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean = event.getHotDramaBean().getFilmSetsBean();
            multiWithHot.setVisibility(GONE);
            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
            play(filmSetsBean, false);
            ReportUtils.sendPageEntryReport("播放", "播放器切集", videoName);
            if (fragmentList != null) {
                for (MultiWithHotFragment fragment : fragmentList) {
                    fragment.setCurrentVideoIndex(currentVideoIndex);
                }
            }


            updateFragment();
        }
    }

    // 设置影片角标
    public void onVideoListCorner(MovieListRet movieListRet) {
        // Each bean takes the code of its own film set (the first set of its sid), for at most as
        // many beans as there are sets.
        for (int i = 0; i < hotDramaBeanList.size(); i++) {
            if (i >= movieListRet.getFilmSetList().getFilmSets().size()) break;
            // The film-level corner is read first, so it is the value when the set has no corner;
            // if both reads throw, the code stays 0.
            int code = 0;
            try {
                code = movieListRet.getFilm().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                code = hotDramaBeanList.get(i).getFilmSetsBean().getFilmSet().getCorners().getCorners().getCorner().get(0).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            hotDramaBeanList.get(i).setCornerCode(code);
        }
    }

    /**
     * Finds the page holding the playing episode, sets up the horizontal tab strip with the
     * labels, then scrolls the strip and pager to that page and paints the tab highlight.
     */
    private void initRecyclerView() {
        initLastFocusFragmentIndex();

        LinearLayoutManagerTV layoutManager = new LinearLayoutManagerTV(context);
        layoutManager.setOrientation(LinearLayoutManagerTV.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setFocusable(false);

        recyclerViewPresenter = new RecyclerViewPresenter(labels);
        generalAdapter = new GeneralAdapter(recyclerViewPresenter);
        recyclerView.setAdapter(generalAdapter);

        recyclerView.setSelectedItemOffset(5, 5);
        recyclerView.setOnChildViewHolderSelectedListener(this);

        recyclerView.scrollToPosition(lastFocusFragmentIndex);
        viewPager.setCurrentItem(lastFocusFragmentIndex);
        updateRecycleItemBackground();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        KLog.d(TAG, "dispatchKeyEvent firstIndex ---> " + firstIndex);

        if (firstIndex < 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            KLog.d(TAG, "dispatchKeyEvent return ");
            return true;
        }

        if (videoView.isSeeking()) {
            skipTime = 100;
        } else {
            skipTime = 400;
        }
        long e = System.currentTimeMillis();
        long time = e - lasLeftTime;
        if ((21 == keyCode || 22 == keyCode) && time < skipTime && event.getAction() == KeyEvent.ACTION_DOWN) {
            KLog.d(TAG, "dispatchKeyEvent ---> " + keyCode);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            lasLeftTime = e;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(TAG, "onKeyDown --> " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                KLog.d(TAG, "onKeyDown KEYCODE_DPAD_DOWN ---> " + videoView.isShowSettingUI() + "  " + videoView.isControlUIShow());
                int firstIndex = recyclerView.findFirstVisibleItemPosition();
                if (!videoView.isShowSettingUI() && !videoView.isControlUIShow() && firstIndex >= 0) {
                    if (fragmentList != null) {
                        KLog.d(TAG, " fragmentList != null ");
                        setFragmentFocusable(true);
                    } else {
                        Toast.makeText(context, "稍等, 正在初始化数据...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the current page and the ones either side; it expects at least one page, since the
     * current page is fetched without a bound check.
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
     * Acts only once pages and adapter exist and neither settings nor controls are shown. It
     * returns true for up and down; left and right only call showDrama and return false.
     */
    protected boolean onCommonKeyUp(int keyCode) {
        boolean ret = false;
        if (fragmentList != null && adapter != null && !(videoView.isShowSettingUI() || videoView.isControlUIShow())) {
            KLog.d(TAG, "onCommonKeyUp ");

            int firstIndex = recyclerView.findFirstVisibleItemPosition();
            recyclerView.findLastVisibleItemPosition();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    videoView.presenter.showDrama(); // 键指向控制和顶部
                    activity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.video_choose_title_focus_select));
                    activity.refreshTrack();

                    KLog.d(TAG, "KEYCODE_DPAD_UP");
                    if (fragmentList.size() > lastFocusFragmentIndex &&
                            fragmentList.get(lastFocusFragmentIndex) != null &&
                            !fragmentList.get(lastFocusFragmentIndex).isFocus() &&
                            multiWithHot.getVisibility() == VISIBLE) {
                        resetTitleFocusable();

                        // 避免错误聚焦
                        View view = recyclerView.getChildAt(lastFocusFragmentIndex - firstIndex);
                        if (view != null) {
                            view.requestFocus();
                            activity.bindFocusView(view);
                            // Re-attached because the down branch detached it, so tab focus
                            // changes drive the pager again.
                            recyclerView.setOnChildViewHolderSelectedListener(this);
                            setFragmentFocusable(false);
                        }
                    }
                    ret = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    videoView.presenter.showDrama();

                    activity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                    activity.refreshTrack();

                    setFragmentFocusable(true);


                    if (multiWithHot.getVisibility() == GONE) {
                        showFragmentDrama();
                        multiWithHot.setVisibility(VISIBLE);
                        // After 350 ms, focuses the playing episode's view in the current page,
                        // marks it selected, binds the track and waits for the tab strip to lay
                        // out; if the view is not there yet, nothing is focused.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int indexInFragment = getFocusDramaIndexInFragment();
                                if (fragmentList.size() > lastFocusFragmentIndex &&
                                        fragmentList.get(lastFocusFragmentIndex) != null) {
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
                    KLog.d(TAG, "lastFocusFragmentIndex: " + lastFocusFragmentIndex);

                    // Detached so that focus moving through the strip while the episode grid is
                    // active does not call setCurrentItem via onChildViewHolderSelected.
                    recyclerView.setOnChildViewHolderSelectedListener(null); // 释放回调

                    scrollToPosition();

                    updateRecycleItemBackground();


                    // Makes only the current page's tab focusable, so leaving the grid upward can
                    // land on just one tab.
                    updateTitleFocusable(); // 更新 item title 的焦点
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
     * Scrolls only when the current page's tab lies outside the visible range, then repaints
     * whether or not it scrolled.
     */
    private void scrollToPosition() {
        KLog.d(TAG, "scrollToPosition: " + lastFocusFragmentIndex);
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        int lastIndex = recyclerView.findLastVisibleItemPosition();
        if (lastFocusFragmentIndex < firstIndex || lastFocusFragmentIndex > lastIndex) {
            recyclerView.smoothScrollToPosition(lastFocusFragmentIndex);
        }

        updateRecycleItemBackground();
    }

    /**
     * Polls every 50 ms on a new thread until the tab strip reports a laid-out item, then repaints
     * on the main thread. It ends silently after onDestroy, and errors are swallowed.
     */
    private void initFirstShowRecyclerView() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> subscriber) {
                while (recyclerView.findLastVisibleItemPosition() < 0) {
                    try {
                        Thread.sleep(50);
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

    // 上下聚焦开关
    private void setFragmentFocusable(boolean focusable) {
        // Applies to the current page and its neighbours; the next page is touched only when the
        // current one is not last, and the previous one only when it is not 0.
        if (fragmentList != null) {
            if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                fragmentList.get(lastFocusFragmentIndex).setFocusable(focusable);
            }
            if (lastFocusFragmentIndex != fragmentList.size() - 1 && fragmentList.get(lastFocusFragmentIndex + 1) != null) {
                fragmentList.get(lastFocusFragmentIndex + 1).setFocusable(focusable);
            }
            if (lastFocusFragmentIndex != 0 && fragmentList.get(lastFocusFragmentIndex - 1) != null) {
                fragmentList.get(lastFocusFragmentIndex - 1).setFocusable(focusable);
            }
        }
    }

    /**
     * One action per press, in priority order: close an open picker, else exit when not in the
     * detail screen, else notify backListener if one is set.
     */
    protected void onMyBackPressed() {
        if (multiWithHot.getVisibility() == View.VISIBLE) {
            multiWithHot.setVisibility(View.GONE);
            videoView.presenter.hideDrama();
            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        } else if (!videoView.isInDetail) {
            videoView.exit();
        } else if (videoView.backListener != null) {
            videoView.backListener.onVideoViewBack();
        }
    }

    /**
     * For each page, checks whether currentVideoIndex lies between the bean indexes of its first
     * and last entries, accepting either order; the first match wins. With no match the old value
     * stays. Example: indexes 0..11 and current 7 give page 1 (5..9).
     */
    private void initLastFocusFragmentIndex() {
        for (int i = 0; i < fragmentNum; i++) {
            int lastIndex = (i + 1) * 5;
            if (hotDramaBeanList.size() <= lastIndex) {
                lastIndex = hotDramaBeanList.size();
            }
            int first = hotDramaBeanList.get(i * 5).getIndex();
            int last = hotDramaBeanList.get(lastIndex - 1).getIndex();
            if (first > last) {
                if (currentVideoIndex >= last && currentVideoIndex <= first) {
                    lastFocusFragmentIndex = i;
                    KLog.d(TAG, "initLastFocusFragmentIndex " + lastFocusFragmentIndex);
                    return;
                }
            } else {
                if (currentVideoIndex >= first && currentVideoIndex <= last) {
                    lastFocusFragmentIndex = i;
                    KLog.d(TAG, "initLastFocusFragmentIndex " + lastFocusFragmentIndex);
                    return;
                }
            }
        }
    }

    // 获取当前播放的剧集索引
    private int getFocusDramaIndexInFragment() {
        int ret = 0;
        if (fragmentList != null && (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null)) {
            List<NoHotDramaBean> hotDramaBeanList = fragmentList.get(lastFocusFragmentIndex).getDramaBeanList();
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
     * Clears focusability on every laid-out tab, then restores it on the current page's tab;
     * children past the end come back null from getChildAt and are skipped.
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
        // 不能聚焦多个
        View selectView = recyclerView.getChildAt(lastFocusFragmentIndex - firstIndex);
        if (selectView != null) selectView.setFocusable(true);
    }

    /**
     * Makes every laid-out tab focusable again, so up-key focus can land on any of them.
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
     * Paints every visible tab with the normal style, then repaints the current page's tab as
     * focused or selected depending on whether it holds focus. Each child is expected to contain a
     * drama_txt TextView.
     */
    private void updateRecycleItemBackground() {
        int firstIndex = recyclerView.findFirstVisibleItemPosition();
        int lastIndex = recyclerView.findLastVisibleItemPosition();
        KLog.d(TAG, "updateRecycleItemBackground " + firstIndex + "  " + lastIndex);

        for (int i = 0; i <= lastIndex - firstIndex; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                TextView tv = (TextView) view.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#8cffffff"));
                view.setBackgroundResource(R.drawable.video_select_title);
            }
        }

        View selectView = recyclerView.getChildAt(lastFocusFragmentIndex - firstIndex);
        if (selectView != null) {
            if (selectView.isFocused()) { // 聚焦时的状态
                TextView tv = (TextView) selectView.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#8cffffff"));
                selectView.setBackgroundResource(R.drawable.detail_tab_shape_focused_t);
            } else { // 未聚焦时的状态
                TextView tv = (TextView) selectView.findViewById(R.id.drama_txt);
                tv.setTextColor(Color.parseColor("#0086EB"));
                selectView.setBackgroundResource(R.drawable.detail_tab_shape_selected_t);
            }
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (!videoView.isFullScreen || newFocus == null) {
            return;
        }

        try {
            if (newFocus.getTag() != null && oldFocus != null && oldFocus.getTag() != null) {
                int newPageIndex = (int) newFocus.getTag();
                int oldPageIndex = (int) oldFocus.getTag();
                if (oldPageIndex > newPageIndex) { // 向左边移
                    isFormContentSwitch = true;
                    if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                        View lastView = fragmentList.get(newPageIndex).getLastView();
                        lastView.requestFocus();
                    }

                } else if (oldPageIndex < newPageIndex) { // 向右边移动
                    isFormContentSwitch = false;
                    KLog.d(TAG, "oldPageIndex < newPageIndex");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentList.get(lastFocusFragmentIndex).setFirstViewFocus();
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // recycleView 焦点选定时会调用
    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
        viewPager.setCurrentItem(position);
        isFormContentSwitch = false;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:

                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                    if (isFormContentSwitch) {
                        if (fragmentList.get(lastFocusFragmentIndex).isFocus()) {
                            View lastView = fragmentList.get(lastFocusFragmentIndex).getLastView();
                            fragmentList.get(lastFocusFragmentIndex).setLastViewFocus();
                            lastView.requestFocus();
                            activity.bindFocusView(lastView);
                        }
                    }
                }

                if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
                    boolean focus = fragmentList.get(lastFocusFragmentIndex).isFocus();
                    if (focus) {
                        scrollToPosition();
                    }
                }

                break;
            case 1:
                KLog.d(TAG, "SCROLL_STATE_DRAGGING");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * lastFocusFragmentIndex is updated first, because showFragmentDrama and the highlight refresh
     * both read it.
     */
    @Override
    public void onPageSelected(int position) {
        lastFocusFragmentIndex = position;
        showFragmentDrama();

        KLog.d(TAG, "onPageSelected " + position);
        if (fragmentList.size() > lastFocusFragmentIndex && fragmentList.get(lastFocusFragmentIndex) != null) {
            fragmentList.get(lastFocusFragmentIndex).updateBackColor(currentVideoIndex);
        }
    }

    protected boolean isShowingChooseEpisode() {
        return multiWithHot.getVisibility() == VISIBLE;
    }

    /**
     * Closes the picker and hides the track in full screen, but unlike back handling it does not
     * call hideDrama on the presenter.
     */
    protected void hideChooseEpisode() {
        if (multiWithHot.getVisibility() == View.VISIBLE) {
            multiWithHot.setVisibility(View.GONE);
            if (videoView.isFullScreen) {
                activity.setTrackVisiblity(false);
            }
        }
    }

    /**
     * Serves the same fragment objects this view built. getItem pushes the playing index before
     * returning, so a page the adapter creates late still marks the right episode.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<MultiWithHotFragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<MultiWithHotFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            fragmentList.get(position).setCurrentVideoIndex(currentVideoIndex);
            return fragmentList.get(position);
        }
    }


}
