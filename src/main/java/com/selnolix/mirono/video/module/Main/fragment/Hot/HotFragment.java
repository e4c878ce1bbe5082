/*
 * Fills a home-page tab with twelve poster tiles plus search, last-watched and history tiles, and
 * routes their clicks to the search, watch record, player, subject or detail screens while sending
 * reports. When the view is created, the views are bound, focus tags and listeners are set, a
 * HotPresenter is made and the film list is requested. The presenter answers through onFilmList,
 * which hands the list to RecommendControl; its picks come back through onRecommend and fill the
 * posters by index. Play history runs as a second chain: getPlayHistory leads to onLastView, then
 * getMovie leads to onLastMovieInfo, which sets what the last-watched click uses.
 */
package com.selnolix.mirono.video.module.Main.fragment.Hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.module.Main.fragment.Hot.presenter.HotPresenter;
import com.selnolix.mirono.video.module.Main.fragment.Hot.view.HotView;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.Main.recommend.IRecommend;
import com.selnolix.mirono.video.module.Main.recommend.RecommendControl;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.module.WatchRecord.view.WatchRecordActivity;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.CustomMarqueeTextView;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends HomePageFragment implements HotView, IRecommend {

    private static String TAG = "SelnolixMirono - HotFragment";
    /**
     * Static handle returned by getHotFragment; it is written in onCreateView and cleared in
     * onDestroy only if it still points at this instance.
     */
    private static HotFragment hotFragment = null;
    /**
     * Record stored by onLastView and read later by onLastMovieInfo and onLastVideo, so those two
     * see the record from the latest non-null callback.
     */
    private WatchRecordBean watchRecordBean;

    /**
     * Bound in the order poster_1 to poster_12, so list index i is the tile for recommendation i
     * and for filmListBean1List entry i.
     */
    @BindViews({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6,
            R.id.poster_7, R.id.poster_8, R.id.poster_9, R.id.poster_10, R.id.poster_11, R.id.poster_12})
    List<MainPosterView> posterList;

    @BindView(R.id.layout_3)
    RelativeLayout search;
    @BindView(R.id.layout_2)
    RelativeLayout lastVideo;
    @BindView(R.id.layout_1)
    RelativeLayout history;

    @BindView(R.id.last_video_poster)
    ImageView lastPoster;
    @BindView(R.id.last_video_name)
    CustomMarqueeTextView lastVideoNameView;
    @BindView(R.id.last_video_name2)
    TextView lastVideoNameView2;

    @BindView(R.id.last_video_time)
    TextView lastVideoTime;

    private HotPresenter hotPresenter;
    /**
     * One listener instance shared by every tile; cleanFocus detaches it and resetFocus attaches
     * it again.
     */
    private AnimateFocusChangeListener focusChangeListener = new AnimateFocusChangeListener();

    /**
     * Latest recommendation list. It is null until onRecommend first runs, and poster clicks are
     * ignored while it is null.
     */
    private List<FilmListRet.FilmListBean.FilmListBean1> filmListBean1List;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_hot_fragment, null);
        // Binding must come before initData, which reads the bound views straight away.
        ButterKnife.bind(this, v);
        KLog.d(TAG, "onCreateView--> " + this.hashCode() + " HotFragment onCreateView");
        // getHotFragment returns the instance whose view was created most recently. It stays null
        // until a view has been created, and again once that instance is destroyed.
        hotFragment  = this;
        // Cleared on each view creation so that the class-id wait started by initData runs again
        // after an earlier destroy.
        destroyed = false;
        initData();
        // The guard avoids a second register call when the view is created again while this
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    public HotFragment() {
        super();
        KLog.d(TAG, "HotFragment --> " + this.hashCode());
    }

    public static HotFragment getHotFragment() {
        return hotFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a presenter already exists, the list is not requested again here; only the play
        // history refresh below runs on every resume.
        if (hotPresenter == null) {
            KLog.d(TAG, " onResume hotPresenter == null");
            hotPresenter = new HotPresenter(this, this);
            hotPresenter.getFilmList(String.valueOf(getClassId()), (tabIndex + ""));
        }
        KLog.d(TAG, "onResume hasUserLoginInit=" + hasUserLoginInit);
        KLog.d(TAG, "getClassId " + String.valueOf(getClassId()) + "  tabIndex " + tabIndex + "   " + hashCode());
        // Each resume reloads the last-watched record, so the tile reflects playback that happened
        // on another screen.
        hotPresenter.getPlayHistory();
        MobclickAgent.onPageStart("HotFragment");
    }

    private void initData() {
        initTabId();
        KLog.d(TAG, "onCreateView initData()");

        // These tiles move focus up to the tab title instead of to whatever view lies above them.
        history.setNextFocusUpId(tabTitleId);
        posterList.get(0).setNextFocusUpId(tabTitleId);
        posterList.get(3).setNextFocusUpId(tabTitleId);
        posterList.get(5).setNextFocusUpId(tabTitleId);
        posterList.get(6).setNextFocusUpId(tabTitleId);
        posterList.get(9).setNextFocusUpId(tabTitleId);
        posterList.get(11).setNextFocusUpId(tabTitleId);

        // Every focusable tile carries the tab index as its plain tag, and the scale factors 1.05
        // and 1.07 under the track_view_scale keys.
        history.setTag(tabIndex);
        lastVideo.setTag(tabIndex);
        search.setTag(tabIndex);

        history.setTag(R.id.track_view_scale_x, 1.05f);
        history.setTag(R.id.track_view_scale_y, 1.07f);

        lastVideo.setTag(R.id.track_view_scale_x, 1.05f);
        lastVideo.setTag(R.id.track_view_scale_y, 1.07f);

        search.setTag(R.id.track_view_scale_x, 1.05f);
        search.setTag(R.id.track_view_scale_y, 1.07f);

        for (RelativeLayout relativeLayout : posterList) {
            relativeLayout.setTag(tabIndex);
            relativeLayout.setTag(R.id.track_view_scale_x, 1.05f);
            relativeLayout.setTag(R.id.track_view_scale_y, 1.07f);
        }

        // Installs the focus listeners, including the last-video wrapper that keeps the two name
        // views in step.
        resetFocus();

        // A new presenter is made on each view creation and replaces any earlier one held by this
        // instance.
        hotPresenter = new HotPresenter(this, this);
        KLog.d(TAG, "presenter.getFilmList(String.valueOf(getClassId()) " + getClassId() +
                " "+ tabIndex);
        // Other tabs request the list at once; tab 0 waits on a pool thread for a usable class id.
        if(tabIndex != 0) {

            hotPresenter.getFilmList(String.valueOf(getClassId()), (tabIndex + ""));
        }else {
            // 等待 classId 就绪后再请求影片列表
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Tab 0 can reach here before its class id is set. The film list is requested
                    // only once getClassId() turns positive, polling every 50 ms on a pool thread
                    // so the UI thread never blocks. Polling ends on an interrupt or once the
                    // fragment is destroyed.
                    while(getClassId() <= 0){
                        if (destroyed) {
                            return;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    KLog.d(TAG, " delayed presenter.getFilmList  " + getClassId());
                    // This request is issued from the pool thread, not the UI thread.
                    hotPresenter.getFilmList(String.valueOf(getClassId()), (tabIndex + ""));
                }
            });

        }

        KLog.d(TAG, "filmListBean1List: " + (filmListBean1List == null));
    }

    @OnFocusChange(R.id.layout_2)
    public void onFocusLastVideo(boolean hasFocus) {
        KLog.d(TAG, "onFocusLastVideo " + hasFocus);
        if (hasFocus) {
            lastVideoNameView2.setVisibility(View.GONE);
            lastVideoNameView.setVisibility(View.VISIBLE);
        } else {
            lastVideoNameView2.setVisibility(View.VISIBLE);
            lastVideoNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilmList(FilmListRet filmListRet) {
        KLog.d(TAG, "onFilmList " + filmListRet.getFilmList().getFilmList().size());
        RecommendControl recommendControl = new RecommendControl(this);
        // The fragment passes itself as the IRecommend, so the selected items come back through
        // onRecommend; the count of 12 matches the number of poster tiles.
        recommendControl.doRecommend(filmListRet, 12);
    }

    @Override
    public void onRecommend(List<FilmListRet.FilmListBean.FilmListBean1> data) {
        KLog.d(TAG, "onRecommend");
        filmListBean1List = data;

        // The loop is bounded by both sizes. Extra items are ignored, and if fewer than 12 arrive,
        // the remaining tiles keep whatever they showed before.
        for (int i = 0; i < data.size()&&i< posterList.size(); i++) {
            List<FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList = data.get(i).getFilmc().
                    getPosters().getPoster();

            /**
             * type 枚举类，根据后台返回类型选择查看相关的资料
             */
            int atype = data.get(i).getFilmc().getAtype();
            String title = data.get(i).getFilmc().getName();
            String watchFocus = data.get(i).getFilmc().getWatchfocus();

            // Tiles 0, 4, 6 and 10 are wide and get the tuiJianHeng image at w_708 by h_370; every
            // other tile gets tuiJianFang at w_354 by h_370.
            if (i!=0 && i!=4 && i!=6 && i!=10) {
                String url1  = getPoser(posterBeanList,"tuiJianFang");
                posterList.get(i).setPosterImageUrl(url1, R.dimen.w_354,R.dimen.h_370);
            }else{
                String url1 = getPoser(posterBeanList,"tuiJianHeng");
                posterList.get(i).setPosterImageUrl(url1,R.dimen.w_708,R.dimen.h_370);
            }

            posterList.get(i).setAid(data.get(i).getFilmc().getAid());
            posterList.get(i).setLeftText(title, watchFocus);
            // atype is used as an AType ordinal. Topics tiles show "0" on the right, while all
            // others show the formatted mark; for example, 8.5 goes through NumberUtils.format.
            if (AType.Topics == AType.values()[atype]) {//专题
                posterList.get(i).setRightText("0", "");
            } else {
                double score = data.get(i).getFilmc().getMark();
                posterList.get(i).setRightText(NumberUtils.format(score), "");
            }
            // Any exception along the corner chain, such as an empty corner list, is caught here
            // and leaves the subscript visibility as it was.
            try {
                int code = data.get(i).getFilmc().getCorners().getCorners().getCorner().get(0).getCode();
                String url = AppConfig.getInstance().getCornerUrl(code);
                KLog.d(TAG, "cornerUrl " + url);
                // The subscript is shown only for a non-zero code that maps to a non-empty URL;
                // otherwise it is hidden.
                if (url != null && !url.isEmpty() && (code != 0)) {
                    posterList.get(i).setSubscriptImageVisibility(View.VISIBLE);
                    posterList.get(i).setSubscriptImage(url, R.dimen.w_60, R.dimen.w_60);
                } else {
                    posterList.get(i).setSubscriptImageVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.layout_2)
    void onLastVideo() {
        // sets is positive only after onLastMovieInfo succeeds for a record. It is -1 initially
        // and whenever there is no record, so a click then does nothing.
        if (sets > 0) {
            // The record ids must be decimal integer strings; parseInt throws on anything else,
            // and nothing in this method catches it.
            int aid = Integer.parseInt(watchRecordBean.getAid());
            int sid = Integer.parseInt(watchRecordBean.getSid());
            int msid = Integer.parseInt(watchRecordBean.getMsid());
            int mid = Integer.parseInt(watchRecordBean.getMid());

            Intent intent = new Intent(getContext(), SelnolixPlayerActivity.class);
            intent.putExtra("EXTRA_AID", aid);
            intent.putExtra("EXTRA_SID", sid);
            intent.putExtra("EXTRA_CLASS_ID", 0);
            intent.putExtra("EXTRA_MSID", msid);
            intent.putExtra("EXTRA_MID", mid);
            intent.putExtra("EXTRA_CPID", "");
            // The player receives the ordinal of the MType chosen in onLastMovieInfo, with class
            // id 0 and an empty cpid.
            intent.putExtra("EXTRA_VIDEO_TYPE", mType.ordinal());
            KLog.d(TAG, "startPlay: aid=" + aid + " sid=" + sid + " treeid=0 msid=" + msid + " mid=" + mid);
            startActivity(intent);

            sendLastWatchReport();
        }
    }

    /**
     * 页内点击-热门专区-上次观看
     */
    private void sendLastWatchReport() {
        ReportUtils.sendTabClickReport("热门专区", "上次观看", "");
        ReportUtils.sendPageClickReport("Home", "Hot", "", "LastWatched", "enter", "首页->热门->上次观看");
        UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", "热门专区", "上次观看");  //通用点击事件
    }

    @OnClick(R.id.layout_1)
    void onHistory() {
        Intent intent = new Intent(getActivity(), WatchRecordActivity.class);
        startActivity(intent);

        sendHistoryReport();
    }

    /**
     * 页内点击-热门专区-历史
     * 页面进入-播放-最近历史
     */
    private void sendHistoryReport() {
        ReportUtils.sendPageClickReport("Home", "Hot", "", "History", "enter", "首页->热门->历史");
        ReportUtils.sendTabClickReport("热门专区", "历史", "");
        // The reported content name is the current text of the last-video view, which may be the
        // no-record placeholder set in onLastView.
        ReportUtils.sendPageEntryReport("播放", "最近历史", lastVideoNameView.getText().toString());
        UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", "热门专区", "历史");  //通用点击事件
    }

    @OnClick(R.id.layout_3)
    void onSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);

        sendSearchReport();
    }

    /**
     * 页内点击-热门专区-搜索
     */
    private void sendSearchReport() {
        ReportUtils.sendTabClickReport("热门专区", "搜索", "");
        ReportUtils.sendPageClickReport("Home", "Hot", "", "Search", "enter", "首页->热门->搜索");
        UMengReportUtils.sendReport("xiaok_every_toolbar_item_click", "热门专区", "搜索");  //通用点击事件
    }

    @Override
    public View getFirstView() {
        // Returns the first poster once views are bound, using search as the check that binding
        // happened.
        return search != null ? posterList.get(0) : null;
    }

    @Override
    public View getLastView() {
        // The last poster is index 11, the twelfth tile.
        return posterList != null ? posterList.get(11) : null;
    }

    @Override
    public View getFocusView() {
        // Tiles are checked in a fixed order (search, last video, history, then posters in list
        // order); null means no tile here holds focus.
        if (search != null && search.isFocused()) {
            return search;
        } else if (lastVideo != null && lastVideo.isFocused()) {
            return lastVideo;
        } else if (history != null && history.isFocused()) {
            return history;
        } else if (posterList != null) {
            for (RelativeLayout relativeLayout : posterList) {
                if (relativeLayout != null && relativeLayout.isFocused()) {
                    return relativeLayout;
                }
            }
        }

        return null;
    }

    @Override
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void cleanFocus() {
        // Detaches focus listeners from all tiles; resetFocus reinstalls them.
        cleanFocus(search);
        cleanFocus(lastVideo);
        cleanFocus(history);

        if (posterList != null) {
            for (RelativeLayout relativeLayout : posterList) {
                cleanFocus(relativeLayout);
            }
        }
    }

    @Override
    public void resetFocus() {
        resetFocus(search);
        if (lastVideo != null) {
            // This replaces the listener that binding installs for onFocusLastVideo, so the
            // wrapper has to call it along with the shared animation listener.
            lastVideo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                    onFocusLastVideo(hasFocus);
                }
            });
        }
        resetFocus(history);

        if (posterList != null) {
            for (RelativeLayout relativeLayout : posterList) {
                resetFocus(relativeLayout);
            }
        }
    }

    /**
     * A null view is skipped, so this is harmless before binding.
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

    @OnClick({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4,
            R.id.poster_5,R.id.poster_6,R.id.poster_7,R.id.poster_8,
            R.id.poster_9, R.id.poster_10, R.id.poster_11, R.id.poster_12})
    void onClickPoster(View view) {
        // Clicks that arrive before any recommendation has been received are dropped.
        if (filmListBean1List == null) return;

        recommendReport(view.getId());

        FilmListRet.FilmListBean.FilmListBean1 bean = null;

        // The bean is found by view identity; a tile beyond the list size gets null and does
        // nothing.
        for(int i=0;i<posterList.size();i++){
            if(view == posterList.get(i)){
                bean = filmListBean1List.size()>i ? filmListBean1List.get(i):null;
                break;
            }
        }

        if (bean != null) {
            int atype = bean.getFilmc().getAtype();
            KLog.d(TAG, "atype " + atype);
            // Topics open the subject screen with the aid as a string; every other type goes
            // through gotoDetail, which passes the aid unconverted.
            switch (AType.values()[atype]) {

                case Topics://专题
                    Intent intent = new Intent(getContext(), SubjectActivity.class);
                    intent.putExtra("EXTRA_AID", String.valueOf(bean.getFilmc().getAid()));
                    startActivity(intent);
                    break;

                default:
                    gotoDetail(bean);
                    break;
            }
        }
    }
    /**
     * Maps a poster id to its 1-based position, and reports only when the list has an entry at
     * that index; for example, poster_5 needs a size of more than 4.
     */
    private void recommendReport(int id) {
        switch (id) {

            case R.id.poster_1:
                if (filmListBean1List.size() > 0)
                    sendHotRecommendReport("1", getPosterName(0));
                break;
            case R.id.poster_2:
                if (filmListBean1List.size() > 1)
                    sendHotRecommendReport("2", getPosterName(1));
                break;
            case R.id.poster_3:
                if (filmListBean1List.size() > 2)
                    sendHotRecommendReport("3", getPosterName(2));
                break;
            case R.id.poster_4:
                if (filmListBean1List.size() > 3)
                    sendHotRecommendReport("4", getPosterName(3));
                break;
            case R.id.poster_5:
                if (filmListBean1List.size() > 4)
                    sendHotRecommendReport("5", getPosterName(4));
                break;
            case R.id.poster_6:
                if (filmListBean1List.size() > 5)
                    sendHotRecommendReport("6", getPosterName(5));
                break;
            case R.id.poster_7:
                if (filmListBean1List.size() > 6)
                    sendHotRecommendReport("7", getPosterName(6));
                break;
            case R.id.poster_8:
                if (filmListBean1List.size() > 7)
                    sendHotRecommendReport("8", getPosterName(7));
                break;
            case R.id.poster_9:
                if (filmListBean1List.size() > 8)
                    sendHotRecommendReport("9", getPosterName(8));
                break;
            case R.id.poster_10:
                if (filmListBean1List.size() > 9)
                    sendHotRecommendReport("10", getPosterName(9));
                break;
            case R.id.poster_11:
                if (filmListBean1List.size() > 10)
                    sendHotRecommendReport("11", getPosterName(10));
                break;
            case R.id.poster_12:
                if (filmListBean1List.size() > 11)
                    sendHotRecommendReport("12", getPosterName(11));
                break;
        }
    }

    /**
     * Sends the click to ReportUtils twice (as a recommendation and as a tab click) and to
     * UMengReportUtils twice under the label "位置" plus the position number.
     */
    private void sendHotRecommendReport(String positionNum, String posterName) {
        ReportUtils.sendRecommendedReport("热门海报", positionNum, posterName);
        ReportUtils.sendTabClickReport("热门专区","" + positionNum, posterName);
        UMengReportUtils.sendReport("xiaok_hot_tab_recommend_item_click", "推荐位", "位置" + positionNum);
        UMengReportUtils.sendReport("xiaok_all_recommend_item_click", "热门专区", "位置" + positionNum);
    }

    /**
     * Returns null when the list slot holds null; the caller has already checked that the index
     * exists.
     */
    private String getPosterName(int position){
        return filmListBean1List.get(position) != null ?
                filmListBean1List.get(position).getFilmc().getName() : null;
    }

    private void gotoDetail(FilmListRet.FilmListBean.FilmListBean1 bean) {
        // With no network, only a toast is shown; no screen opens and no report is sent.
        if (!NetUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            KLog.d(TAG, "EXTRA_INT_AID ---> " + bean.getFilmc().getAid());
            KLog.d(TAG, "EXTRA_INT_CPID ---> " + bean.getFilmc().getCpid());
            KLog.d(TAG, "EXTRA_STR_TEMPLATE ---> " + bean.getFilmc().getTemplate());
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("EXTRA_AID", bean.getFilmc().getAid());
            intent.putExtra("EXTRA_CPID", bean.getFilmc().getCpid());
            intent.putExtra("EXTRA_TEMPLATE", bean.getFilmc().getTemplate());
            // The jump start time is stamped just before startActivity.
            JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
            startActivity(intent);
            ReportUtils.sendPageClickReport("Home", "Hot", "", "" + bean.getFilmc().getName(), "enter", "首页->热门->海报");
            // Template "2" also sends a play-entry report, in addition to the detail-entry report
            // that every template sends.
            if(bean.getFilmc().getTemplate().equals("2")){
                ReportUtils.sendPageEntryReport("播放", "热门海报", bean.getFilmc().getName());
            }
            ReportUtils.sendPageEntryReport("详情页", "热门海报", bean.getFilmc().getName());
        }
    }

    /**
     * Media type for the last-watched record; it defaults to Film until onLastMovieInfo decides.
     */
    private MType mType = MType.Film;
    /**
     * Episode count of the last-watched title; -1 means no playable record is loaded.
     */
    private int sets = -1;

    @Override
    public void onLastView(WatchRecordBean bean) {
        if (bean != null) {
            KLog.d(TAG, "onLastView ");
            lastPoster.setVisibility(View.VISIBLE);
            lastVideoTime.setVisibility(View.VISIBLE);

            watchRecordBean = bean;
            // Asks for the movie by the record's aid with both other arguments "0"; the reply
            // arrives in onLastMovieInfo.
            hotPresenter.getMovie(bean.getAid(), "0", "0");
        } else {
            // With no record, the tile is reset to a placeholder and clicks on it are disabled
            // through sets.
            sets = -1;
            lastPoster.setVisibility(View.GONE);
            lastVideoTime.setVisibility(View.GONE);
            lastVideoNameView.setText("无观看记录");
            lastVideoNameView2.setText("无观看记录");
        }
    }

    @Override
    public void onLastMovieInfo(MovieListRet movieListRet) {
        KLog.d(TAG, "onLastMovieInfo");
        if (movieListRet != null) {
            // Any status other than "0" shows the error dialog for that status and leaves the tile
            // unchanged.
            if (!movieListRet.getStatus().equals("0")) {
                ErrorUtils.getInstance().showErrorDialog(getContext(), movieListRet.getStatus());
            } else {
                sets = movieListRet.getFilm().getSets();

                String name = watchRecordBean.getTitle();

                String mTypeStr = watchRecordBean.getMtype();
                mType = MType.Film;
                // Known mtype codes decide directly: "0" is a film, "1" a series with an episode
                // suffix, and "7" variety with "-" plus the sid. Any other code is decided from
                // the set list below.
                if ("0".equals(mTypeStr)) {//电影
                    mType = MType.Film;
                } else if ("1".equals(mTypeStr)) {//电视剧
                    mType = MType.TVSeries;
                    name += " 第" + watchRecordBean.getSid() + "集";
                } else if ("7".equals(mTypeStr)) {//综艺
                    mType = MType.Variety;
                    name += "-" + watchRecordBean.getSid();
                } else {
                    // With more than one set, the sid of the second set decides the type. For
                    // example, 1000002 is at least 1000000, so the type is Variety with a 期
                    // suffix; 2 gives TVSeries with 集. One set or fewer means a film.
                    if (sets > 1) {
                        try {
                            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean bean = movieListRet.getFilmSetList().getFilmSets().get(1).getFilmSet();
                            if (bean.getSid() >= 1000000) {
                                mType = MType.Variety;
                                name += " 第" + watchRecordBean.getSid() + "期";
                            } else {
                                mType = MType.TVSeries;
                                name += " 第" + watchRecordBean.getSid() + "集";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the set list cannot be read, the record is treated as a TV
                            // series.
                            mType = MType.TVSeries;
                            name += " 第" + watchRecordBean.getSid() + "集";
                        }
                    } else {
                        mType = MType.Film;
                    }
                }

                lastVideoNameView.setText(name);
                lastVideoNameView2.setText(name);

                // The image path is joined to the configured base URL unless the record already
                // holds a full URL, which is then used as it is.
                String url = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl() + watchRecordBean.getImgurl();

                if (StringUtils.isUrl(watchRecordBean.getImgurl())) {
                    url = watchRecordBean.getImgurl();
                }

                ImageUtils.centerCrop(getContext(), lastPoster, url, R.dimen.w_330, R.dimen.h_225);

                try {
                    // Playtime must parse as an integer; otherwise the time text keeps its
                    // previous value.
                    int time = Integer.valueOf(watchRecordBean.getPlaytime());
                    lastVideoTime.setText(TimeFormatUtils.formatTime(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set by the login event and only logged in onResume.
     */
    private boolean hasUserLoginInit = false;

    /**
     * Volatile because the tab-0 polling thread reads it while onDestroy writes it on the main
     * thread.
     */
    private volatile boolean destroyed = false;

    /**
     * Being sticky, the last posted login event is delivered as soon as onCreateView registers, on
     * the main thread; each event reloads the play history.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event) {
        KLog.d(TAG, "onUserLoginEvent：event=" + event.isLoginSuccess());
        hasUserLoginInit = true;
        if (hotPresenter == null) {
            hotPresenter = new HotPresenter(this, this);
        }

        hotPresenter.getPlayHistory();
    }

    @Override
    public void onDestroy() {
        // Set before the rest of teardown so the polling thread stops as early as possible.
        destroyed = true;
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hotPresenter != null) {
            hotPresenter.onDestroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The static handle is cleared only when it still refers to this instance, so a newer
        // instance keeps its handle.
        if (hotFragment == this) {
            hotFragment = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started with onPageStart.
        MobclickAgent.onPageEnd("HotFragment");
    }

}
