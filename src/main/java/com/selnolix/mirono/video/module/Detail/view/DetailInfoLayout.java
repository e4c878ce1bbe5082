/*
 * Fills and drives the top information block of a film detail screen on a focus-driven TV
 * interface. It shows the title, charge label, rating, play count, year/area/language line,
 * director or host, up to six actors or guests, synopsis and poster, plus the play, buy and
 * favourite buttons. The hosting DetailActivity supplies the template code that chooses between
 * the poster and video layouts, and it receives the play, full-screen, favourite and scroll
 * requests. showInfo renders a MovieListRet response, while setCornerCode and setmPlayInfo both
 * feed showChargeInfo. Artist ids are kept as plain view tags and read back on click to open the
 * artist page.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Character.view.CharacterActivity;
import com.selnolix.mirono.video.module.Detail.bean.CornerLabelExtra;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.ProductInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailInfoLayout extends FrameLayout {
    private static final String TAG = "SelnolixMirono - DetailInfoLayout";

    /**
     * Bound optionally, so a layout without this image still binds; showPoster only loads into it
     * for the poster template.
     */
    @Nullable
    @BindView(R.id.detail_image)
    ImageView iv_poster;
    @BindView(R.id.detail_info_collect_icon)
    ImageView iv_collect_icon;
    @BindView(R.id.detail_info_title_layout)
    LinearLayout ll_title;

    @BindView(R.id.detail_info_grade_layout)
    LinearLayout ll_grade;
    @BindView(R.id.detail_info_number_layout)
    LinearLayout ll_number;
    @BindView(R.id.detail_info_name)
    TextView tv_name;
    @BindView(R.id.detail_info_label)
    TextView tv_label;
    @BindView(R.id.detail_info_number)
    TextView tv_number;
    @BindView(R.id.detail_info_grade)
    TextView tv_grade;
    @BindView(R.id.detail_info_info)
    TextView tv_info;
    @BindView(R.id.detail_info_director_title)
    TextView tv_director_title;
    @BindView(R.id.detail_info_director)
    TextView tv_director;
    @BindView(R.id.detail_info_actor_title)
    TextView tv_actor_title;
    /**
     * Six actor slots in display order; a slot's position in this list is the index passed to
     * lookActor and filled by showArtistActor.
     */
    @Nullable
    @BindViews({R.id.detail_info_actor_item1, R.id.detail_info_actor_item2, R.id.detail_info_actor_item3,
            R.id.detail_info_actor_item4, R.id.detail_info_actor_item5, R.id.detail_info_actor_item6})
    List<TextView> tv_actor_list;
    @BindView(R.id.detail_info_actor_more)
    TextView tv_actor_more;

    @BindView(R.id.detail_info_introduce)
    TextView tv_introduce;
    @BindView(R.id.detail_info_play)
    View v_play;
    @BindView(R.id.detail_info_play_text)
    TextView tv_play;
    @BindView(R.id.detail_info_play_label)
    TextView tv_play_label;
    @BindView(R.id.detail_info_buy)
    View v_buy;
    @BindView(R.id.detail_info_collect)
    View v_collect;

    //是否收藏过了
    private boolean hasCollected = false;

    /**
     * Obtained by casting the constructor's context, so this view can only be created inside a
     * DetailActivity; any other context throws ClassCastException.
     */
    private DetailActivity mActivity;
    private Context mContext;
    //角标类型
    private int mCornerCode = -1;
    /**
     * Charge label last computed by setCornerCode, which may be null or empty when the code has no
     * label; returned by getFilmChargeType.
     */
    private String mFilmChargeType; //收费类型标签

    /**
     * Latest play-check result; showChargeInfo does nothing while it is null or its status is not
     * "0".
     */
    private PlayCheckInfo mPlayInfo;

    public DetailInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mActivity = (DetailActivity) mContext;

        // 根据 不同的模版来 inflate ,视频和海报
        int layoutId;
        // Template "2" selects the video layout; every other value, including null, selects the
        // poster layout. The same test is repeated for the play text, the play click, the actor
        // slot count and the poster.
        if(!"2".equals(mActivity.getTemplate())){
            layoutId = R.layout.detail_info_layout_poster;
        }else{
            layoutId = R.layout.detail_info_layout_video;
        }

        LayoutInflater.from(context).inflate(layoutId, this);
        // Binding must follow inflation, because ButterKnife looks up the ids inside the views
        // just added to this layout.
        ButterKnife.bind(this, this);
        initTrack();

        // The focus track stays hidden while the play button takes its first focus after 500 ms,
        // and it is shown again after 1000 ms, once that focus has settled.
        mActivity.setTrackVisiblity(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //fullScreen模式时，不应该request Focus
                if(!mActivity.isFullScreen)
                    v_play.requestFocus();
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.setTrackVisiblity(true);
            }
        }, 1000);

        //导演项左右焦点停在自身
        tv_director.setNextFocusLeftId(tv_director.getId());
        // Pinning left and right focus to the director entry keeps sideways D-pad presses on it;
        // the first actor gets the same treatment on its left side.
        tv_director.setNextFocusRightId(tv_director.getId());
        //第一个演员的左焦点停在自身
        if(tv_actor_list!=null && tv_actor_list.size()>0)
            tv_actor_list.get(0).setNextFocusLeftId(tv_actor_list.get(0).getId());
        // In the video template the play button is captioned for full-screen play, because
        // clicking it there calls fullScreen instead of startPlay.
        if ("2".equals(mActivity.getTemplate())) {
            tv_play.setText(context.getResources().getText(R.string.detail_fullscreen_play));
        } else {
            tv_play.setText(context.getResources().getText(R.string.detail_play));
        }

    }

    /**
     * Stores per-view scale factors as keyed tags: 1.05 by 1.12 for the three buttons, and 1.1 by
     * 1.24 for the director, actor and more entries. Keyed tags are kept apart from the plain tag,
     * so the artist ids later stored with setTag(Object) do not overwrite them.
     */
    private void initTrack() {
        v_play.setTag(R.id.track_view_scale_x, 1.05F);
        v_play.setTag(R.id.track_view_scale_y, 1.12F);
        v_buy.setTag(R.id.track_view_scale_x, 1.05F);
        v_buy.setTag(R.id.track_view_scale_y, 1.12F);
        v_collect.setTag(R.id.track_view_scale_x, 1.05F);
        v_collect.setTag(R.id.track_view_scale_y, 1.12F);
        tv_director.setTag(R.id.track_view_scale_x, 1.1F);
        tv_director.setTag(R.id.track_view_scale_y, 1.24F);
        if (tv_actor_list != null) {
            for (View view : tv_actor_list) {
                view.setTag(R.id.track_view_scale_x, 1.1F);
                view.setTag(R.id.track_view_scale_y, 1.24F);
            }
        }
        tv_actor_more.setTag(R.id.track_view_scale_x, 1.1F);
        tv_actor_more.setTag(R.id.track_view_scale_y, 1.24F);
    }

    /**
     * Forwards the down target to the three buttons instead of calling super, so pressing down
     * from any of them moves to the given view id.
     */
    @Override
    public void setNextFocusDownId(int nextFocusDownId) {
        v_play.setNextFocusDownId(nextFocusDownId);
        v_buy.setNextFocusDownId(nextFocusDownId);
        v_collect.setNextFocusDownId(nextFocusDownId);
    }

    /**
     * Mirrors focus into the activated state of the play, buy and favourite buttons. When one of
     * them gains focus, it asks the activity to scroll to the top 250 ms later.
     */
    @OnFocusChange({R.id.detail_info_play, R.id.detail_info_buy, R.id.detail_info_collect})
    public void onFocusChange(View v, boolean hasFocus) {
        v.setActivated(hasFocus);
        if (hasFocus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.scrollToTop();
                }
            }, 250);
        }
    }

    @OnClick({R.id.detail_info_director, R.id.detail_info_actor_item1, R.id.detail_info_actor_item2, R.id.detail_info_actor_item3, R.id.detail_info_actor_item4, R.id.detail_info_actor_item5, R.id.detail_info_actor_item6, R.id.detail_info_actor_more, R.id.detail_info_play, R.id.detail_info_buy, R.id.detail_info_collect})
    @Optional
    public void onClick(View v) {
        String artistid = (String) v.getTag();
        switch (v.getId()) {
            case R.id.detail_info_director:
                // An empty or "0" id means there is no artist page, so only a toast is shown;
                // lookActor applies the same rule to the actor slots.
                if (TextUtils.isEmpty(artistid) || "0".equals(artistid)) {
                    Toast.makeText(mContext, "没有相关艺人信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, CharacterActivity.class);
                    intent.putExtra("artistid", artistid);
                    mContext.startActivity(intent);
                    ReportUtils.sendPageClickReport("Detail", "Utility"
                            , TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString(),
                            "Director-" + tv_director.getText(), "enter", "详情页->功能->导演");
                }
                break;
            case R.id.detail_info_actor_item1:
                lookActor(artistid, 0);
                break;
            case R.id.detail_info_actor_item2:
                lookActor(artistid, 1);
                break;
            case R.id.detail_info_actor_item3:
                lookActor(artistid, 2);
                break;
            case R.id.detail_info_actor_item4:
                lookActor(artistid, 3);
                break;
            case R.id.detail_info_actor_item5:
                lookActor(artistid, 4);
                break;
            case R.id.detail_info_actor_item6:
                lookActor(artistid, 5);
                break;
            case R.id.detail_info_actor_more:
                mActivity.showActorLayout();
                break;
            case R.id.detail_info_play:
                KLog.d(TAG, "onClick: R.id.detail_info_play");
                // In the video template the click enters full-screen. Otherwise playback starts
                // with the activity's current sid, cl and cpid, and an extra entry report is sent.
                // The click report below is sent in both cases.
                if ("2".equals(mActivity.getTemplate())) {
                    mActivity.fullScreen();
                } else {
                    mActivity.startPlay(mActivity.getCurrentSid(), mActivity.getCurrentCl(), String.valueOf(mActivity.getCpid()));
                    //进行埋点
                    ReportUtils.sendPageEntryReport("播放", "海报详情页播放", TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString());

                }
                ReportUtils.sendPageClickReport("Detail", "Utility"
                        , TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString(),
                        "Play", "enter", "详情页->功能->播放");

                break;
            case R.id.detail_info_buy:

                // The buy case only sends a click report.
                ReportUtils.sendPageClickReport("Detail", "Utility"
                        , TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString(),
                        "Buy", "enter", "详情页->功能->购买");

                break;
            case R.id.detail_info_collect:
                // An empty stored THRID_ID is treated as not logged in. The click then opens the
                // login screen with DETAIL_COLLECT's ordinal as the source, and the favourite
                // state is left unchanged.
                String isLogin = (String) SPUtils.get(mContext, "THRID_ID", "");
                if (isLogin.isEmpty()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("source_activity", LoginActivity.WhereToLogin.DETAIL_COLLECT.ordinal());
                    mActivity.startActivity(intent);
                } else {
                    // hasCollected picks the direction: a collected film is removed and an
                    // uncollected one is added, each with its matching reports.
                    if (hasCollected) {
                        mActivity.deleteCollect();
                        sendCancelCollectReport();
                    } else {
                        mActivity.collectFilm();
                        sendCollectReport();
                    }
                    // The flag and icon flip right after the activity call returns; this layout
                    // does not wait on any result from it.
                    showCollectState(!hasCollected);
                }
                break;
        }
    }

    /**
     * Sends a page-click report and a video-collect report, both tagged CancelCollect, using the
     * film name, or "未知" when the name is empty.
     */
    private void sendCancelCollectReport() {
        //取消收藏
        ReportUtils.sendPageClickReport("Detail", "Utility"
                , TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString(),
                "CancelCollect", "enter", "详情页->功能->取消收藏");

        ReportUtils.sendVideoCollectReport(TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString()
                , "CancelCollect");
    }

    /**
     * Sends the same pair of reports as sendCancelCollectReport, tagged Collect, plus one event
     * through UMengReportUtils.
     */
    private void sendCollectReport() {
        //点击收藏
        ReportUtils.sendPageClickReport("Detail", "Utility"
                , TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString(),
                "Collect", "enter", "详情页->功能->收藏");

        ReportUtils.sendVideoCollectReport(TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString()
                , "Collect");

        UMengReportUtils.sendReport("xiaok_collect_static");

    }

    /**
     * Opens the artist page for an actor slot, or shows a toast when the id is empty or "0". The
     * index picks the slot whose text goes into the click report, so it must match the clicked
     * view's position in tv_actor_list.
     */
    private void lookActor(String artistid, int index) {
        if (TextUtils.isEmpty(artistid) || "0".equals(artistid)) {
            Toast.makeText(mContext, "没有相关艺人信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mContext, CharacterActivity.class);
            intent.putExtra("artistid", artistid);
            mContext.startActivity(intent);

            //埋点
            String actorStr = tv_actor_list.get(index).getText().toString();
            String name = TextUtils.isEmpty(tv_name.getText().toString()) ? "未知" : tv_name.getText().toString();
            ReportUtils.sendPageClickReport("Detail", "Utility"
                    , name, "Actor-" + (TextUtils.isEmpty(actorStr) ? "未知" : actorStr), "enter", "详情页->功能->演员");
        }
    }

    /**
     * Renders only when the response is non-null, its status is "0" and it carries a film;
     * otherwise every view keeps its earlier content. Rating visibility is decided last, from the
     * mark.
     */
    public void showInfo(MovieListRet movieListRet) {
        if (movieListRet != null && "0".equals(movieListRet.getStatus())) {
            MovieListRet.FilmBean filmBean = movieListRet.getFilm();
            if (filmBean != null) {
                tv_name.setText(filmBean.getName());
                // 电影名过长要滚动显示
                tv_name.setSelected(true);
                tv_grade.setText(filmBean.getMark());

                showPlayNumber(filmBean);
                showFilmParameter(filmBean);
                showActorTitle(filmBean);
                showArtists(filmBean);
                tv_introduce.setText(filmBean.getIntro());
                showPoster(filmBean);

                //评分为空或为0时不显示评分
                boolean flag = TextUtils.isEmpty(filmBean.getMark()) || "0".equals(filmBean.getMark()) || "0.0".equals(filmBean.getMark());
                // For example, the marks "", "0" and "0.0" hide the rating block, while "0.00" or
                // "7.5" show it.
                ll_grade.setVisibility(flag ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the year, area and language line with the same rules as showFilmParameter and also
     * logs the result.
     */
    public void updateFilmParameter(MovieListRet.FilmBean filmBean, int duration) {
        String filmDuration = "";
        String year = "";
        if (!TextUtils.isEmpty(filmBean.getYear())) {
            // Only the part before the first '-' is kept, so "2019-05-01" gives "2019", and a
            // plain "2019" stays "2019".
            year = filmBean.getYear().split("-")[0];//年
            filmDuration += year;
        }
        String area = filmBean.getArea();//地区
        String language1 = filmBean.getLanguage();//语言
        if(!TextUtils.isEmpty(area)){
            filmDuration += " | "+area;
        }
        if(!TextUtils.isEmpty(language1))
            filmDuration += " | "+language1;

        // A missing year leaves the text starting with " | ". For example, area "US" and language
        // "English" give " | US | English", which trimming, dropping the bar and trimming again
        // turn into "US | English".
        if (filmDuration.trim().startsWith("|"))
            filmDuration = filmDuration.trim().substring(1).trim();
        KLog.d(TAG, "film parameter info: " + filmDuration);
        tv_info.setText(filmDuration);
    }


    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and the "万+" suffix,
     * so 123456 becomes "12.3万+" and 15000 becomes "1.5万+". Counts of 10000 or less are shown as
     * they are, so exactly 10000 prints "10000".
     */
    private void showPlayNumber(MovieListRet.FilmBean filmBean) {
        String playStateText = "";
        if (filmBean.getPlays() > 10000) {
            double flag = (double) filmBean.getPlays() / (double) 10000;
            DecimalFormat df = new DecimalFormat("#.0");
            playStateText = df.format(flag) + "万+";
        } else {
            playStateText = String.valueOf(filmBean.getPlays());
        }
        tv_number.setText(playStateText);
        // A count of zero hides the whole play-count block, even though its text has already been
        // set.
        ll_number.setVisibility((filmBean.getPlays() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds "year | area | language" for tv_info, skipping empty parts and dropping a leading
     * bar, exactly as updateFilmParameter does.
     */
    private void showFilmParameter(MovieListRet.FilmBean filmBean) {
        String filmDuration = "";
        String year = "";
        if (!TextUtils.isEmpty(filmBean.getYear())) {
            year = filmBean.getYear().split("-")[0];//年
            filmDuration += year;
        }
        String area = filmBean.getArea();//地区
        String language = filmBean.getLanguage();//语言
        if(!TextUtils.isEmpty(area))
            filmDuration += " | " + area;

        if(!TextUtils.isEmpty(language))
            filmDuration += " | " + language;

        if (filmDuration.trim().startsWith("|"))
            filmDuration = filmDuration.trim().substring(1).trim();
        tv_info.setText(filmDuration);
    }

    private void showActorTitle(MovieListRet.FilmBean filmBean) {
        MType mType;
        // Only a variety show gets host and guest captions. mtype "0", "1" and "7" decide the type
        // directly; any other value falls back to the episode count, where more than one set means
        // series. Series and film share the director and actor captions.
        String mTypeStr = filmBean.getMtype();
        //区分电影、剧集、综艺
        if ("0".equals(mTypeStr)) {
            mType = MType.Film;
        } else if ("1".equals(mTypeStr)) {
            mType = MType.TVSeries;
        } else if ("7".equals(mTypeStr)) {
            mType = MType.Variety;
        } else if (filmBean.getSets() > 1) {
            mType = MType.TVSeries;
        } else {
            mType = MType.Film;
        }

        if (mType == MType.Variety) {
            tv_director_title.setText("主持人：");
            tv_actor_title.setText("嘉宾：");
        } else {
            tv_director_title.setText("导演：");
            tv_actor_title.setText("演员：");
        }
    }

    /**
     * Passes every artist entry to both the director and the actor handler, and each handler
     * ignores types it does not handle. Any exception, such as one from a null artist, is caught
     * and printed; this stops the remaining entries but keeps what was already shown.
     */
    private void showArtists(MovieListRet.FilmBean filmBean) {
        try {
            MovieListRet.FilmBean.ArtistsBean artistsBean = filmBean.getArtists();
            if (artistsBean != null) {
                List<MovieListRet.FilmBean.ArtistsBean.ArtistsBean1> artistsBean1List = artistsBean.getArtists();
                if (artistsBean1List != null) {
                    // Later entries overwrite earlier ones, so when there are several director or
                    // actor entries, the last one decides the text shown.
                    for (MovieListRet.FilmBean.ArtistsBean.ArtistsBean1 artistsBean1 : artistsBean1List) {
                        MovieListRet.FilmBean.ArtistsBean.ArtistsBean1.ArtistBean artistBean = artistsBean1.getArtist();
                        showArtistDirector(artistBean);
                        showArtistActor(artistBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first director or host from the pipe-separated id and name lists, and stores
     * that id as the director entry's tag for the click handler. The bean's id and name are
     * rewritten in place.
     */
    private void showArtistDirector(MovieListRet.FilmBean.ArtistsBean.ArtistsBean1.ArtistBean artistBean) {
        if ("导演".equals(artistBean.getType()) || "主持人".equals(artistBean.getType())) {
            if (!TextUtils.isEmpty(artistBean.getId()) && !TextUtils.isEmpty(artistBean.getName())) {

                // The replacement runs twice because replaceAll does not reuse a bar it has just
                // matched: "5|||7" becomes "5|0||7" after one pass and "5|0|0|7" after two. This
                // way an empty slot keeps its position and the ids stay aligned with the names.
                // Names are padded with a space instead of "0".
                artistBean.setId(artistBean.getId().replaceAll("\\|\\|", "\\|0\\|"));
                artistBean.setId(artistBean.getId().replaceAll("\\|\\|", "\\|0\\|"));
                String[] id = artistBean.getId().split("\\|");
                artistBean.setName(artistBean.getName().replaceAll("\\|\\|", "\\| \\|"));
                artistBean.setName(artistBean.getName().replaceAll("\\|\\|", "\\| \\|"));
                String[] name = artistBean.getName().split("\\|");
                // If the id list starts with a bar, the first element is empty, and the click
                // handler treats an empty id as having no artist page.
                String artistid = id[0];
                String artistname = name[0];
                tv_director.setText(artistname);
                tv_director.setTag(artistid);
                tv_director.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the actor slots from pipe-separated id and name lists, aligned the same way as in
     * showArtistDirector. It pairs them by position and drops pairs whose name is empty or the
     * padding space.
     */
    private void showArtistActor(MovieListRet.FilmBean.ArtistsBean.ArtistsBean1.ArtistBean artistBean) {
        if ("演员".equals(artistBean.getType()) || "嘉宾".equals(artistBean.getType())) {
            if (!TextUtils.isEmpty(artistBean.getId()) && !TextUtils.isEmpty(artistBean.getName())) {

                artistBean.setId(artistBean.getId().replaceAll("\\|\\|", "\\|0\\|"));
                artistBean.setId(artistBean.getId().replaceAll("\\|\\|", "\\|0\\|"));
                String[] id = artistBean.getId().split("\\|");
                artistBean.setName(artistBean.getName().replaceAll("\\|\\|", "\\| \\|"));
                artistBean.setName(artistBean.getName().replaceAll("\\|\\|", "\\| \\|"));
                String[] name = artistBean.getName().split("\\|");
                List<String> actors = new ArrayList<String>();
                // Pairing stops at the shorter array; split drops trailing empty parts, so the two
                // arrays can differ in length.
                for (int i = 0; i < id.length && i < name.length; i++) {
                    //跳过空名字和补位的空格
                    if (!TextUtils.isEmpty(name[i]) && !" ".equals(name[i])) {
                        actors.add(id[i] + "|" + name[i]);
                    }
                }

                //最后一个演员项的下标
                int layout;
                // The poster layout uses slots 0 to 5 and the video layout uses slots 0 to 4; this
                // method leaves slot 5 untouched in the video layout.
                if(!"2".equals(mActivity.getTemplate())){
                    layout = 5;
                }else{
                    layout = 4;
                }

                // Each slot in range is either filled from its pair or hidden. The slot holding
                // the last actor pins its right focus to itself.
                for (int i = 0; i < layout + 1; i++) {
                    if (actors.size() > i) {
                        // The pair was built from parts already split on the bar, so splitting it
                        // again yields exactly the id and the name. An empty id stays as an empty
                        // first element.
                        String artistid = actors.get(i).split("\\|")[0];
                        String artistname = actors.get(i).split("\\|")[1];
                        tv_actor_list.get(i).setText(artistname);
                        tv_actor_list.get(i).setTag(artistid);
                        tv_actor_list.get(i).setVisibility(View.VISIBLE);
                    } else {
                        tv_actor_list.get(i).setVisibility(View.GONE);
                    }
                    if (actors.size() == i + 1) {
                        tv_actor_list.get(i).setNextFocusRightId(tv_actor_list.get(i).getId());
                    }
                }
                // With more actors than slots, the last slot is hidden and the "more" entry takes
                // its place. For example, the poster layout with 8 actors shows slots 0 to 4 plus
                // "more"; with exactly 6 actors it shows all six slots and no "more"; with 3 it
                // shows slots 0 to 2.
                tv_actor_more.setVisibility(actors.size() > layout + 1 ? View.VISIBLE : View.GONE);
                tv_actor_list.get(layout).setVisibility(actors.size() == layout + 1 ? View.VISIBLE : View.GONE);
            }
        }
    }


    /**
     * Only the poster template loads a poster, and it uses entries whose code is "oneMovieDetail".
     * When several entries match, each one starts a load into the same image view.
     */
    private void showPoster(MovieListRet.FilmBean filmBean) {
        if(!"2".equals(mActivity.getTemplate())){
            MovieListRet.FilmBean.FilmPostersBean filmPostersBean = filmBean.getFilmPosters();
            if (filmPostersBean != null) {
                List<MovieListRet.FilmBean.FilmPostersBean.PosterBean> posterBeanList = filmPostersBean.getPoster();
                if (posterBeanList != null) {
                    for (MovieListRet.FilmBean.FilmPostersBean.PosterBean posterBean : posterBeanList) {
                        MovieListRet.FilmBean.FilmPostersBean.PosterBean.PosterBean1 posterBean1 = posterBean.getPoster();
                        if (posterBean1 != null && "oneMovieDetail".equals(posterBean1.getCode())) {
                            String baseUrl=AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                            String imageUrl=posterBean1.getThumbnail();
                            // A thumbnail that is already a URL is loaded as it is; otherwise it
                            // is appended to the configured image base URL. Either way the image
                            // is center-cropped to the w_423 by h_582 dimensions.
                            if(StringUtils.isUrl(imageUrl)){
                                ImageUtils.centerCrop(mContext, iv_poster,imageUrl , R.dimen.w_423, R.dimen.h_582);
                            }else {
                                ImageUtils.centerCrop(mContext, iv_poster, baseUrl + imageUrl, R.dimen.w_423, R.dimen.h_582);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps hasCollected in step with the icon; the favourite click relies on this flag to choose
     * between adding and removing.
     */
    public void showCollectState(boolean collected) {
        hasCollected = collected;
        iv_collect_icon.setImageResource(collected ? R.drawable.detail_ic_collect_selector : R.drawable.detail_ic_collect_un_selector);
    }

    public void onSeriesSelect() {
    }

    /**
     * Sets the play-button label from the play-check result and the corner code. A positive fee
     * with order "0" shows the label, "VIP免费看" by default, which corner code 2 replaces with one
     * text and codes 3, 301 and 302 replace with another. Both setmPlayInfo and setCornerCode call
     * this method, so the label is recomputed whichever of them arrives last.
     */
    private void showChargeInfo() {
        KLog.d(TAG, "code = " + mCornerCode + " mid=" + mActivity.getCurrentMid());
        if (mPlayInfo == null || !"0".equals(mPlayInfo.getStatus()))
            return;
        ProductInfo orderInfo = mPlayInfo.getProductInfo();

        KLog.d(TAG, "showChargeInfo: status=" + mPlayInfo.getStatus());
        KLog.d(TAG, "showChargeInfo: orderInfo=" + orderInfo);

        // A null fee counts as 0, which sends the call to the else branch.
        float fee = orderInfo.getFee() == null ? 0 : Float.parseFloat(orderInfo.getFee());
        if (fee > 0 && "0".equals(orderInfo.getOrder())) {
            tv_play_label.setText("VIP免费看");
            v_buy.setVisibility(View.GONE);
            tv_play_label.setVisibility(View.VISIBLE);
            if (mCornerCode == 2) {
                tv_play_label.setText("单片购买");
            }
            if (mCornerCode == 3 || mCornerCode == 301 || mCornerCode == 302) {
                tv_play_label.setText("开通专区");
            }


        } else {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout; the buy button is
            // hidden in both branches.
            tv_play_label.setVisibility(View.INVISIBLE);
            v_buy.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the play-check result and refreshes the charge label immediately.
     */
    public void setmPlayInfo(PlayCheckInfo playInfo) {
        mPlayInfo = playInfo;
        showChargeInfo();
    }

    /**
     * Maps the corner code to a charge label, and code 0 is always labelled "免费". A code without a
     * label leaves mCornerCode, the label text and the title layout unchanged, yet it still
     * refreshes the charge info and stores the empty result as the film charge type.
     */
    public void setCornerCode(int cornerCode) {
        String chargeType = CornerLabelExtra.cornerLabels.get(cornerCode);
        if (cornerCode == 0)
            chargeType = "免费";
        // The title is laid out again only when the label text changes, because layoutTitle sizes
        // the name around the label's width.
        if (!TextUtils.isEmpty(chargeType)) {
            mCornerCode = cornerCode;
            tv_label.setText(chargeType);
            layoutTitle();
        }
        // Runs for unlabelled codes too, in which case showChargeInfo uses the previous
        // mCornerCode.
        showChargeInfo();
        mFilmChargeType = chargeType;
    }

    public String getFilmChargeType() {
        return mFilmChargeType;
    }

    /**
     * Lets the activity move focus back to the play button.
     */
    public void playBtnRequestFocus() {
        v_play.requestFocus();
    }

    /**
     * Sizes the title row from its measured width, adding the widths of the rating and play-count
     * blocks when those are not visible, and then fixes the row to that width. The name width is
     * estimated per character; when the name, label and margin would not fit, the name is narrowed
     * and set to scroll.
     */
    private void layoutTitle() {
        // A measured width is 0 until the row has gone through a measure pass.
        int width_title = ll_title.getMeasuredWidth();
        KLog.d(TAG, "layoutTitle width_title == " + width_title);
        if (ll_grade.getVisibility() != View.VISIBLE) {
            KLog.d(TAG, "ll_grade.getWidth():" + ll_grade.getMeasuredWidth());
            width_title += ll_grade.getWidth();
            KLog.d(TAG, "layoutTitle width_title - ll_grade == " + width_title);
        }
        if (ll_number.getVisibility() != View.VISIBLE) {
            KLog.d(TAG, "ll_number.getWidth():" + ll_number.getMeasuredWidth());
            width_title += ll_number.getWidth();
            KLog.d(TAG, "layoutTitle width_title - ll_number == " + width_title);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        layoutParams.width = width_title;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ll_title.setLayoutParams(layoutParams);
        // The name width is estimated as StringUtils.getLength(name) times w_70, and the
        // play-count width as its getLength times w_35.
        String name = tv_name.getText().toString();
        //按每个字 w_70 估算电影名称的宽度
        int name_with = (int) (StringUtils.getLength(name) * (int) getResources().getDimension(R.dimen.w_70));
        KLog.d(TAG, "layoutTitle name_with == " + name_with);
        String label = tv_label.getText().toString();
        int width_label = calculateLabelWidth(label);
        KLog.d(TAG, "layoutTitle width_label == " + width_label);
        tv_label.setWidth(width_label);
        int margin_label = (int) getResources().getDimension(R.dimen.w_30);
        KLog.d(TAG, "layoutTitle margin_label == " + margin_label);
        int number_with = (int) (StringUtils.getLength(tv_number.getText().toString()) * (int) getResources().getDimension(R.dimen.w_35));
        KLog.d(TAG, "layoutTitle number_with == " + number_with);
        //减去播放次数部分的宽度
        width_title = width_title>number_with?width_title-number_with:width_title;
        // For example, a title width of 1000 and a play-count estimate of 100 leave 900. A name
        // estimate of 840, a label of 104 and a margin of 30 total 974, which is too wide, so the
        // name width becomes 900 - 104 - 30 = 766.
        if (name_with + width_label + margin_label > width_title) {
            name_with = width_title - width_label - margin_label;
            KLog.d(TAG, "layoutTitle name_with == " + name_with);
            tv_name.setWidth(name_with);
            //电影名称区域很长时，要使得电影名称滚动显示
            tv_name.setSelected(true);
        }
    }

    /**
     * Estimates the label width per character: characters from U+4E00 to U+9FA5, the common CJK
     * ideograph range, count as w_52, and every other character counts as w_28. For example, "免费"
     * gives 2 × w_52, and "VIP会员" gives 3 × w_28 + 2 × w_52.
     */
    private int calculateLabelWidth(String label) {
        int width = 0;
        char[] c = label.toCharArray();
        for (int i = 0; i < c.length; i++) {
            char temp = c[i];
            if (temp >= 0x4E00 && temp <= 0x9FA5) {
                width += (int) getResources().getDimension(R.dimen.w_52);
            } else {
                width += (int) getResources().getDimension(R.dimen.w_28);
            }
        }
        return width;
    }
}
