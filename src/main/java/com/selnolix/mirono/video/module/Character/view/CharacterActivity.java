/*
 * Shows one artist's profile and the films they appear in, on a screen driven by key presses and a
 * focus track. The artist id comes either from an intent extra, which starts loading at once, or
 * from the artist_id query parameter of a URI, which makes loading wait for onJumpIntoInit after
 * the SDK check. The presenter calls back onArtistRet, which fills the text fields and poster and
 * then requests the film list. onArtistFilm then fills a five-column grid or shows an empty
 * notice. toDetail and toSubject open the next screens for a chosen item, and a low-memory event
 * closes this screen.
 */
package com.selnolix.mirono.video.module.Character.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Character.bean.ArtistFilmRet;
import com.selnolix.mirono.video.module.Character.bean.ArtistRet;
import com.selnolix.mirono.video.module.Character.presenter.CharacterPresenter;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.selnolix.mirono.video.widget.baseView.SmoothVorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CharacterActivity extends Support3thJumpActivity implements CharacterView {

    private static final String TAG = "SelnolixMirono - CharacterActivity";
    @BindView(R.id.character_scrollview)
    SmoothVorizontalScrollView scrollView;
    /**
     * Set once in onCreate from the extra or the URI, and reused for the film-list request.
     */
    private String artistid;
    @BindView(R.id.character_detail)
    RelativeLayout rl_detail;
    @BindView(R.id.character_head)
    ImageView iv_head;
    @BindView(R.id.character_name_cn)
    TextView tv_name_cn;
    @BindView(R.id.character_name_en)
    TextView tv_name_en;
    @BindView(R.id.character_sex)
    TextView tv_sex;
    @BindView(R.id.character_address)
    TextView tv_address;
    @BindView(R.id.character_birthday)
    TextView tv_birthday;
    @BindView(R.id.character_constellation)
    TextView tv_constellation;
    @BindView(R.id.character_awards)
    TextView tv_awards;
    @BindView(R.id.character_introduction)
    TextView tv_introduction;
    @BindView(R.id.character_name)
    TextView tv_name;
    @BindView(R.id.character_filmlist_title)
    LinearLayout ll_film_title;
    @BindView(R.id.character_recyclerView)
    RecyclerViewTV gridView;
    @BindView(R.id.character_releted_empty)
    TextView tv_releted_empty;
    /**
     * Stays null on a URI launch until onJumpIntoInit reports the config ready.
     */
    private CharacterPresenter mPresenter;
    /**
     * True once a poster was found. It picks which profile layout is shown and which scroll
     * positions redraw the focus track.
     */
    private boolean hasDetail = false;
    private CharacterRecyclerAdapter mAdapter;

    /**
     * Extra key for the artist id when the screen is opened without a URI.
     */
    public static final String EXTER_STR_ARTIST_ID = "artistid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.character_activity);

        int flags = getIntent().getFlags();
        KLog.d(TAG, " onCreate -->   " + flags + " -- " + Integer.toHexString(flags));
        // Only this exact combination of the three flags calls finish; any extra or missing flag
        // lets the screen load normally. finish only schedules the close, so the setup below still
        // runs.
        if(flags == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY))
        {
            KLog.d(TAG, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ");
            finish();
        }

        ButterKnife.bind(this, this);
        // The grid stays hidden and the focus track off until a non-empty film list arrives.
        gridView.setVisibility(View.INVISIBLE);
        setTrackVisiblity(false);
        // Child-driven scrolling stays off until the first key event turns it on in
        // dispatchKeyEvent.
        scrollView.setScrollWithChild(false);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.detail_select_box));

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // No URI means the id came as an extra, so the request starts at once.
        if (uri == null) {
            artistid = getIntent().getStringExtra(EXTER_STR_ARTIST_ID);
            mPresenter = new CharacterPresenter(this, this);
            mPresenter.getArtist(artistid);
        } else {
            // With a URI, no request is made until initSDKCheck leads to onJumpIntoInit.
            artistid = uri.getQueryParameter("artist_id");
            is3thJump = true;
            initSDKCheck();
        }

        scrollView.setOnScrollListener(new SmoothVorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // With the poster layout, the track is redrawn while the offset is above the h_332
                // dimension or at the bottom. Without it, the track is redrawn only at the very
                // top or the bottom. Both cases need y to have changed, so repeated callbacks at
                // the same offset do nothing.
                if (hasDetail) {
                    float refreshHeight = getResources().getDimension(R.dimen.h_332);
                    if (y != oldY && (y < refreshHeight || scrollView.isAtBottom())) {
                        refreshTrack();
                    }
                } else {
                    if (y != oldY && (y == 0 || scrollView.isAtBottom())) {
                        refreshTrack();
                    }
                }
            }
        });

        // The check avoids a second registration, which the event bus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onJumpIntoInit(boolean isConfigReady)
    {
        super.onJumpIntoInit(isConfigReady);
        // The presenter is created only when the config is ready. Otherwise it stays null and no
        // data is loaded.
        if (isConfigReady && is3thJump) {
            mPresenter = new CharacterPresenter(this, this);
            mPresenter.getArtist(artistid);
        } else {
            KLog.e(TAG, "onJumpIntoInit Failed!");
        }
    }

    @Override
    public void onArtistRet(ArtistRet retBean) {
        // Repeats the presenter's status check, so a direct call with a failed reply changes
        // nothing.
        if(retBean == null || !"0".equals(retBean.getStatus())){
            return;
        }
        ArtistRet.ArtistDetailBean detailBean = retBean.getArtistDetail();
        if (detailBean != null) {
            ArtistRet.ArtistDetailBean.ArtistBean artistBean = detailBean.getArtist();
            if (artistBean != null) {
                tv_name.setText(artistBean.getName());
                // The same name goes to tv_name and tv_name_cn because only one of them is visible
                // at a time, as chosen below.
                tv_name_cn.setText(artistBean.getName());
                tv_name_en.setText(artistBean.getEname());
                tv_sex.setText(artistBean.getSex());
                tv_address.setText(artistBean.getHometown());
                tv_birthday.setText(artistBean.getBirthday());
                tv_constellation.setText(artistBean.getConstellation());
                tv_awards.setText(artistBean.getAwards());
                tv_introduction.setText(artistBean.getSummary());

                ArtistRet.ArtistDetailBean.ArtistBean.PostersBean postersBean = artistBean.getPosters();
                // The current hasDetail is passed in and comes back unchanged when no poster
                // exists, so once set it stays set.
                hasDetail = showPoster(postersBean, hasDetail);
                if (hasDetail) {
                    rl_detail.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                } else {
                    rl_detail.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                }
                ll_film_title.setVisibility(View.VISIBLE);

                // The film list is requested only after the profile succeeds, using the artist's
                // name from this reply.
                mPresenter.getArtistFilm(artistid, artistBean.getName());
            }
        }
    }

    /**
     * Walks the nested poster beans and uses only the first poster in the list. Any null or empty
     * level returns hasDetail as it was passed in.
     */
    private boolean showPoster(ArtistRet.ArtistDetailBean.ArtistBean.PostersBean postersBean, boolean hasDetail) {
        if (postersBean != null) {
            ArtistRet.ArtistDetailBean.ArtistBean.PostersBean.PostersBean1 postersBeanLV1 = postersBean.getPosters();
            if (postersBeanLV1 != null) {
                List<ArtistRet.ArtistDetailBean.ArtistBean.PostersBean.PostersBean1.PosterBean> posterBeanList = postersBeanLV1.getPoster();
                if (posterBeanList != null && posterBeanList.size() > 0) {
                    ArtistRet.ArtistDetailBean.ArtistBean.PostersBean.PostersBean1.PosterBean posterBeanLV2 = posterBeanList.get(0);
                    ArtistRet.ArtistDetailBean.ArtistBean.PostersBean.PostersBean1.PosterBean.PosterBean1 posterBeanLV3 = posterBeanLV2.getPoster();
                    if (posterBeanLV3 != null) {
                        hasDetail = true;

                        String image = posterBeanLV3.getThumbnail();
                        String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                        // A thumbnail that is already a URL, or that already contains the image
                        // base, is used as it is. Otherwise the base is put in front: "p/1.jpg"
                        // becomes the base followed by "p/1.jpg".
                        if (image != null && (StringUtils.isUrl(image) || image.contains(baseUrl))) {
                            ImageUtils.centerCrop(this, iv_head, image, R.dimen.w_316, R.dimen.h_434);
                        } else {
                            ImageUtils.centerCrop(this, iv_head, baseUrl + image, R.dimen.w_316, R.dimen.h_434);
                        }
                    }
                }
            }
        }
        return hasDetail;
    }

    @Override
    public void onArtistFilm(ArtistFilmRet retBean) {
        if(retBean == null || !"0".equals(retBean.getStatus())){
            return;
        }
        // A null list at either level leaves the grid hidden and shows no empty notice.
        ArtistFilmRet.FilmListBean filmListBeanLV1 = retBean.getFilmList();
        if (filmListBeanLV1 != null) {
            List<ArtistFilmRet.FilmListBean.FilmListBean1> filmListBean = filmListBeanLV1.getFilmList();
            if (filmListBean != null) {
                if (filmListBean.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    mAdapter = new CharacterRecyclerAdapter(this, filmListBean);
                    // Five columns, so 12 films fill rows of 5, 5 and 2.
                    GridLayoutManager gl = new GridLayoutManager(this, 5);
                    gridView.setLayoutManager(gl);
                    gridView.setAdapter(mAdapter);
                    Handler handler = new Handler();
                    // After one second the grid takes focus, and the track is shown only if the
                    // adapter holds items.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridView.requestFocus();
                            setTrackVisiblity(mAdapter != null && mAdapter.getItemCount() > 0);
                        }
                    },1000);
                } else {
                    // An empty list hides the grid and track and shows the empty notice instead.
                    setTrackVisiblity(false);
                    gridView.setVisibility(View.GONE);
                    tv_releted_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * When offline, only a short toast is shown. Otherwise it opens the detail screen with the
     * aid, cpid and template extras, records the jump start time and sends page-entry reports
     * naming this artist. Template "2" sends one extra report before the usual one.
     */
    public void toDetail(int aid, int cpid, String template,String name) {
        if(!NetUtils.isConnected(this)){
            Toast.makeText(this,"网络异常",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("EXTRA_AID", aid);
        intent.putExtra("EXTRA_CPID", cpid);
        intent.putExtra("EXTRA_TEMPLATE", template);
        JumpLoadingActivity.statJumpTime=System.currentTimeMillis();
        startActivity(intent);
        if("2".equals(template)){
            ReportUtils.sendPageEntryReport("播放","人物页",name);
        }
        ReportUtils.sendPageEntryReport("详情页","人物页",name);
    }

    /**
     * The subject screen takes its id as a string.
     */
    public void toSubject(int subjectAid) {
        SubjectActivity.actionStart(this, String.valueOf(subjectAid));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press turns on child-driven scrolling, and it stays on from then on.
        if (!scrollView.isScrollWithChild()) {
            scrollView.setScrollWithChild(true);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is still null after a URI launch whose config never became ready.
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page timing is paired: onPageEnd here, onPageStart in onResume.
        MobclickAgent.onPageEnd("CharacterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CharacterActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Delivered on the main thread; closes this screen when a low-memory event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        finish();
    }
}
