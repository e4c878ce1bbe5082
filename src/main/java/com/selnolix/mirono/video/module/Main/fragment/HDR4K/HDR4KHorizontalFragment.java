/*
 * Shows a horizontal row of 4K film posters on a home page tab and opens the chosen film.
 * onCreateView binds the layout, creates an HDR4KPresenter and asks it for the film list of this
 * tab's class id, waiting on a pool thread if that id is not yet set. The presenter answers
 * through onFilmList, which records each film's aid in AppConfig and builds the adapter. The
 * adapter reports clicks through onClickPoster, which sends reports and starts either a subject or
 * a detail activity. A static field exposes the latest created instance, and onDestroy releases
 * the presenter.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.presenter.HDR4KAdapter;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.presenter.HDR4KPresenter;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.view.HDR4KView;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HDR4KHorizontalFragment extends HomePageFragment implements HDR4KView, HDR4KAdapter.OnClickPosterListener {
    private static String TAG = "SelnolixMirono - HDR4KHorizontalFragment";
    /**
     * Used only by the private resetFocus(View) overload below; the public focus callbacks do
     * nothing.
     */
    private AnimateFocusChangeListener focusChangeListener = new AnimateFocusChangeListener();
    @BindView(R.id.hdr4k_recyclerView)
    RecyclerViewTV recyclerView;
    private HDR4KPresenter presenter;
    private List<FilmListRet.FilmListBean.FilmListBean1> filmListBean1s;
    /**
     * Set on every onCreateView to the most recently created instance. The getter returns null
     * until a view has been created, and again once that instance is destroyed.
     */
    private static HDR4KHorizontalFragment hdr4KHorizontalFragment;

    public static HDR4KHorizontalFragment getHdr4KHorizontalFragment() {
        return hdr4KHorizontalFragment;
    }

    public HDR4KHorizontalFragment() {
        KLog.d(TAG, "HDR4KHorizontalFragment()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.d(TAG, "onCreateView -- " + this.hashCode() + "  HDR4KHorizontalFragment");
        // No parent is passed, so the inflated view is not attached here; the returned view is
        // attached by the fragment framework.
        final View view = inflater.inflate(R.layout.home_hdr4k_fragment, null);
        hdr4KHorizontalFragment = this;
        ButterKnife.bind(this, view);
        initData();
        presenter = new HDR4KPresenter(this, this);
        // Any class id above zero counts as assigned; zero or below means the tab has not been
        // given its id yet.
        if (getClassId() > 0) {
            presenter.getFilmList(String.valueOf(getClassId()));
        } else {
            // Wait in the background until the class id is assigned, then load the film list
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Polls every 50 ms until getClassId() becomes positive; an interrupt is only
                    // logged and polling goes on. The request below is then issued from the pool
                    // thread rather than the UI thread.
                    while (getClassId() <= 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    KLog.d(TAG, " delayed presenter.getFilmList  " + getClassId());
                    presenter.getFilmList(String.valueOf(getClassId()));
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d(TAG, "HDR4KHorizontalFragment onResume");
        MobclickAgent.onPageStart("4KFragment");
    }

    private void initData() {
        initTabId();
    }

    @Override
    public void onFilmList(FilmListRet filmListRet) {
        KLog.d(TAG, "onFilmList() ");
        if (null != filmListRet) {
            KLog.d(TAG, "filmListRet.getStatus: ");
            // Status "0" is success; any other status string is handed to ErrorUtils as the error
            // code, and no dialog is shown while the activity is finishing.
            if (!filmListRet.getStatus().equals("0")) {
                if (!getActivity().isFinishing()) {
                    ErrorUtils.getInstance().showErrorDialog(getContext(), filmListRet.getStatus());
                }
            } else {
                filmListBean1s = filmListRet.getFilmList().getFilmList();
                // Both bounds measure the same list, so the loop visits each film once and stores
                // its aid in list order.
                for (int i = 0; i < filmListRet.getFilmList().getFilmList().size() && i < filmListBean1s.size(); i++) {
                    AppConfig.getInstance().putHDR4KMovieList(filmListRet.getFilmList().getFilmList().get(i).getFilmc().getAid());
                }
                onFileListCorner();
            }
        }
    }

    public void onFileListCorner() {
        // The adapter gets the same list object held in filmListBean1s, so the positions it
        // reports to onClickPoster index this list; tabIndex and tabTitleId come from
        // HomePageFragment.
        HDR4KAdapter moreAdapter = new HDR4KAdapter(getContext(), filmListBean1s, tabIndex, tabTitleId);
        LinearLayoutManagerTV layoutManager = new LinearLayoutManagerTV(getContext());
        layoutManager.setOrientation(LinearLayoutManagerTV.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(moreAdapter);
        recyclerView.getFirstVisiblePosition();
        moreAdapter.setClickPosterListener(this);
    }

    @Override
    public void onClickPoster(int pos) {
        // Positions past the end are ignored: with 5 films loaded, pos 5 does nothing.
        if (filmListBean1s.size() > pos) {
            send4KReport(pos);
            FilmListRet.FilmListBean.FilmListBean1 bean = filmListBean1s.get(pos);
            int atype = bean.getFilmc().getAtype();
            KLog.d(TAG, "atype " + atype);
            // atype is used as an ordinal into AType. A value matching Topics opens
            // SubjectActivity, and every other type goes to gotoDetail.
            switch (AType.values()[atype]) {
                case Topics: {
                    Intent intent = new Intent(getContext(), SubjectActivity.class);
                    // The subject screen receives the aid as a String, whereas gotoDetail puts
                    // getAid() as it is.
                    intent.putExtra("EXTRA_AID", String.valueOf(bean.getFilmc().getAid()));
                    startActivity(intent);
                }
                break;
                default: {
                    gotoDetail(bean);
                }
                break;
            }
        }
    }

    private void send4KReport(int pos) {
        // Four reports go out for each accepted click, each keyed by the poster position as text,
        // and the first two also carry the film name.
        ReportUtils.sendRecommendedReport("4K专区", String.valueOf(pos), filmListBean1s.get(pos).getFilmc().getName());
        ReportUtils.sendTabClickReport("4K专区", String.valueOf(pos), filmListBean1s.get(pos).getFilmc().getName());
        UMengReportUtils.sendReport("xiaok_4k_tab_recommend_item_click", "推荐位", "位置" + String.valueOf(pos));
        UMengReportUtils.sendReport("xiaok_all_recommend_item_click", "4K专区", "位置" + String.valueOf(pos));
    }

    private void gotoDetail(FilmListRet.FilmListBean.FilmListBean1 bean) {
        // Without a network connection only a toast is shown; no report is sent and no activity is
        // started.
        if (!NetUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            ReportUtils.sendPageClickReport("Home", "4KHDR", "", bean.getFilmc().getName() + "", "enter", "首页->4KHDR->海报");

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("EXTRA_AID", bean.getFilmc().getAid());
            intent.putExtra("EXTRA_CPID", bean.getFilmc().getCpid());
            intent.putExtra("EXTRA_TEMPLATE", bean.getFilmc().getTemplate());
            // Records the jump start time for JumpLoadingActivity immediately before the detail
            // activity is launched.
            JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
            startActivity(intent);
            // Template "2" also sends a play entry report, while the detail entry report below is
            // sent for every template.
            if (bean.getFilmc().getTemplate().equals("2")) {
                ReportUtils.sendPageEntryReport("播放", "4k专区海报", bean.getFilmc().getName());
            }
            ReportUtils.sendPageEntryReport("详情页", "4k专区海报", bean.getFilmc().getName());
        }
    }

    @Override
    public View getFirstView() {
        // Returns the first laid-out poster, or null before the view is bound.
        return recyclerView != null ? recyclerView.getChildAt(0) : null;
    }

    @Override
    public View getLastView() {
        return null;
    }

    @Override
    public View getFocusView() {
        return (recyclerView != null) ? recyclerView.getFocusedChild() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d(TAG, "onDestroy()");
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Only clears the static when it still points at this instance, so a newer instance set in
        // its own onCreateView is not cleared by an older one's destroy.
        if (hdr4KHorizontalFragment == this) {
            hdr4KHorizontalFragment = null;
        }
    }

    @Override
    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Left empty; the private overloads taking a View are separate methods and are not called from
     * these.
     */
    @Override
    public void cleanFocus() {
    }

    @Override
    public void resetFocus() {
    }

    private void cleanFocus(View view) {
        view.setOnFocusChangeListener(null);
    }

    private void resetFocus(View view) {
        view.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "4KFragment" page that onResume started, keeping the analytics start and end
        // calls paired.
        MobclickAgent.onPageEnd("4KFragment");
    }
}
