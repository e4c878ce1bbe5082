/*
 * Shows one subject page: a title, a poster backdrop and a horizontal row of films. The page opens
 * either from in-app code via actionStart, which passes the aid as an extra, or from a URI whose
 * aid and cpid query parameters mark a third-party launch. An in-app launch creates the
 * SubjectViewPresenter and requests content at once. A URI launch waits for the base activity's
 * startup check and requests content in onJumpIntoInit. The presenter answers through the
 * ISubjectView callbacks, and onSubjectContent must come first because onSubjectCorner can only
 * decorate the adapter it builds.
 */
package com.selnolix.mirono.video.module.Subject.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Subject.bean.SubjectBean;
import com.selnolix.mirono.video.module.Subject.bean.SubjectFilmCorner;
import com.selnolix.mirono.video.module.Subject.presenter.SubjectAdapter;
import com.selnolix.mirono.video.module.Subject.presenter.SubjectViewPresenter;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.baseView.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectActivity extends Support3thJumpActivity implements ISubjectView {

    private static String TAG = "SelnolixMirono - SubjectActivity";
    @BindView(R.id.subject_name)
    TextView subjectName;
    @BindView(R.id.subject_poster)
    ImageView subjectPoster;
    @BindView(R.id.subject_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loading_icon)
    AVLoadingIndicatorView mLoading;
    private Context mContext;
    /**
     * Identify the subject to load. Either may stay null: actionStart never sets cpid, and a URI
     * missing one of the two parameters leaves both unset.
     */
    private String aid, cpid;

    public static final String EXTRA_AID = "EXTRA_AID";
    public static final String EXTRA_CPID = "EXTRA_CPID";

    private SubjectViewPresenter mSubjectViewPresenter;
    private SubjectAdapter mSubjectAdapter;
    /**
     * Film entries of the loaded subject, set in onSubjectContent; their count decides the row's
     * padding.
     */
    private List<SubjectBean.FilmSetListBean.FilmSetsBean> mFilmSetList;

    /**
     * Entry point for in-app navigation. Only the aid extra is put, so cpid is read back as null.
     */
    public static void actionStart(Context context, String aid) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra(EXTRA_AID, aid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_activity);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.search_select_box));
        // Logs how many milliseconds passed since JumpLoadingActivity recorded its jump start
        // time.
        KLog.d(TAG, "JumpLoadCost " + (System.currentTimeMillis() - JumpLoadingActivity.statJumpTime));
        Intent intent = getIntent();

        //获取跳转过来时的data，用于区分3th跳转
        Uri uri = intent.getData();
        // Any URI launch counts as third-party, even one with a parameter missing. The values are
        // taken only when both are non-empty, so one without the other is ignored.
        if (uri != null) {
            try {
                String aidStr = uri.getQueryParameter("aid");
                String cpidStr = uri.getQueryParameter("cpid");
                if (!TextUtils.isEmpty(aidStr) && !TextUtils.isEmpty(cpidStr)) {
                    aid = aidStr;
                    cpid = cpidStr;
                }
                is3thJump = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            aid = intent.getStringExtra(EXTRA_AID);
            cpid = intent.getStringExtra(EXTRA_CPID);
        }
        KLog.d(TAG, "received aid--->" + aid);
        mContext = this;
        // Binding must follow setContentView so the annotated views exist before any presenter
        // callback touches them.
        ButterKnife.bind(this, this);
        // The focus track stays hidden until the film row takes focus, one second after the row is
        // filled.
        setTrackVisiblity(false);

        // Only the in-app branch registers for MemoryTooLowEvent, so only that launch finishes on
        // low memory.
        if (is3thJump) {
            initSDKCheck();
        } else {
            mSubjectViewPresenter = new SubjectViewPresenter(mContext, this);
            mSubjectViewPresenter.loadSubjectContent(aid, cpid, 0);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Callback from the base activity once its startup check ends. For URI launches the presenter
     * is created here instead of in onCreate. Any other case, including a failed check, only logs
     * an error.
     */
    @Override
    public void onJumpIntoInit(boolean success) {
        super.onJumpIntoInit(success);
        if (success && is3thJump) { //只有启动正常且为3th启动时才请求详情页数据
            mSubjectViewPresenter = new SubjectViewPresenter(mContext, this);
            mSubjectViewPresenter.loadSubjectContent(aid, cpid, 0);
        } else {
            KLog.e(TAG, "onJumpIntoInit Failed!");
        }
    }

    /**
     * Fills the page from the presenter's result. A new adapter and layout manager are built on
     * every call.
     */
    @Override
    public void onSubjectContent(SubjectBean subjectBean) {

        //Set subject films list
        mFilmSetList = subjectBean.getFilmSetList().getFilmSets();
        //Set subject name
        subjectName.setText(String.format(
                getResources().getString(R.string.subject_name), subjectBean.getFilm().getName()));

        //Page click report
        setPageClickReport(subjectBean.getFilm().getName());
        //Set subject poster
        setSubjectBackground(subjectBean);

        //Set Adapter
        mSubjectAdapter = new SubjectAdapter(mContext, subjectBean);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        int spacingInPixelsV = 0; //垂直间距填0
        // The h_40 dimension becomes the gap between neighbouring items in the horizontal row.
        int spacingInPixelsH = (int) getResources().getDimension(R.dimen.h_40);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixelsH, spacingInPixelsV));
        recyclerView.setAdapter(mSubjectAdapter);
        // Padding and the delayed focus depend on the film count, so they are set after the
        // adapter.
        setRecyclerViewUI(mFilmSetList.size());
    }

    /**
     * Reports entry to the subject page, tagged with the subject's name.
     */
    private void setPageClickReport(String subjectName) {
        ReportUtils.sendPageClickReport("Topics", "Content", "", subjectName, "enter", "\u4e13\u9898\u9875->\u4e13\u9898Name");
    }

    /**
     * Picks the backdrop: the first poster's thumbnail by default, replaced by the first poster
     * whose code is onePosterHeng. A thumbnail that already is a URL is loaded as is; otherwise
     * the configured image base URL is prefixed. With no posters, nothing is loaded. Example:
     * posters coded A then onePosterHeng load the second thumbnail.
     */
    private void setSubjectBackground(SubjectBean subject) {
        String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
        int posterAmount = subject.getFilm().getFilmPosters().getPoster().size();
        String imgUrl = "";
        if (posterAmount > 0) {
            imgUrl = subject.getFilm().getFilmPosters().getPoster().get(0).getPoster().getThumbnail();
            for (int i = 0; i < posterAmount; i++) {
                SubjectBean.FilmBean.FilmPostersBean.PosterBean posterBean = subject.getFilm().getFilmPosters().getPoster().get(i);
                if ("onePosterHeng".equals(posterBean.getPoster().getCode())) {
                    imgUrl = posterBean.getPoster().getThumbnail();
                    KLog.d(TAG, "onePosterHeng URL--->" + baseUrl + imgUrl);
                    break;
                }
            }
            if (StringUtils.isUrl(imgUrl)) {
                ImageUtils.centerCrop(mContext, subjectPoster, imgUrl, R.dimen.w_1920,R.dimen.h_1080);
            } else {
                ImageUtils.centerCrop(mContext, subjectPoster, baseUrl + imgUrl, R.dimen.w_1920,R.dimen.h_1080);
            }
            KLog.d(TAG, "posterURL--->" + baseUrl + imgUrl);
        }
    }

    private String getAidList(List<SubjectBean.FilmSetListBean.FilmSetsBean> mFilmSetList) {
        StringBuilder aidList = new StringBuilder();
        for (int i = 0; i < mFilmSetList.size(); i++) {
            aidList.append(mFilmSetList.get(i).getFilmSet().getAid());
            aidList.append(":");
            aidList.append(mFilmSetList.get(i).getFilmSet().getMtype());
            aidList.append(",");
        }
        return aidList.toString();
    }

    /**
     * Pads the row so that at most five films sit centred, while longer lists start from a fixed
     * left inset. An empty list gets neither padding nor focus.
     */
    private void setRecyclerViewUI(int size) {

        if (size > 0) {
            // Side padding treats the screen as 1920 px wide and each item as 262 px. Three films
            // give (1920 - 786) / 2 = 567 px per side, and five give 305. These are raw pixels,
            // unlike the dimension resources used for top and bottom.
            if (size <= 5) {
                //scroll in center
                int w = (1920 - size * 262) / 2;
                int t = (int) mContext.getResources().getDimension(R.dimen.h_20);
                int b = (int) mContext.getResources().getDimension(R.dimen.h_48);
                KLog.d(TAG, "film less five-->" + "l:" + w + "t:" + t + "r:" + w + "b:" + b);
                recyclerView.setPadding(w, t, w, b);
            } else {
                // Past five films the row scrolls, so fixed insets of w_237 on the left and w_32
                // on the right replace centring.
                int l = (int) mContext.getResources().getDimension(R.dimen.w_237);
                int t = (int) mContext.getResources().getDimension(R.dimen.h_20);
                int r = (int) mContext.getResources().getDimension(R.dimen.w_32);
                int b = (int) mContext.getResources().getDimension(R.dimen.h_48);
                KLog.d(TAG, "film more than five-->" + "l:" + l + "t:" + t + "r:" + r + "b:" + b);
                recyclerView.setPadding(l, t, r, b);
            }
            //延迟1秒后获取焦点并显示焦点框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Focus is requested only once, after the delay. bringToFront draws the row
                    // above its sibling views.
                    recyclerView.requestFocus();
                    recyclerView.bringToFront();
                    setTrackVisiblity(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onSubjectCorner(SubjectFilmCorner filmCorner) {
        // Corner data applies only to an existing adapter. If it arrives before onSubjectContent
        // it is dropped, and a later content load builds a new adapter without it.
        if (null != mSubjectAdapter) {
            mSubjectAdapter.setFilmListCorner(filmCorner);
            mSubjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The isShown checks keep repeated calls from restarting the show or hide animation.
        if (!mLoading.isShown())
            mLoading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        if (mLoading.isShown())
            mLoading.smoothToHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a URI launch never passed its startup check, so the presenter was never
        // created.
        if (mSubjectViewPresenter != null) {
            mSubjectViewPresenter.onDestroy();
        }
        // Reports leaving the subject page.
        ReportUtils.sendPageClickReport("Topics", "", "", "", "", "\u4e13\u9898\u9875->\u8fd4\u56de");
        // Checked first because URI launches never register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics SDK's page timing pairs onPageEnd here with onPageStart in onResume under
        // the same page name.
        MobclickAgent.onPageEnd("SubjectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SubjectActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whenever a MemoryTooLowEvent
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        finish();
    }

}
