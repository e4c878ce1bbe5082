/*
 * Shows the film classes of tree type "2" as a four-column grid and opens SeriesAllActivity for
 * the class the user picks. Data arrives through setColumnsRet, which may happen before or after
 * the view is created. If the data is already there, onCreateView builds the grid at once.
 * Otherwise a pool thread polls every 100 ms and posts initData to the main thread once the data
 * appears. A static reference to the latest created instance is exposed through getMoreFragment
 * and cleared on destroy, and each poster click launches the series screen and sends tab, page and
 * analytics reports.
 */
package com.selnolix.mirono.video.module.Main.fragment.More;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.fragment.More.presenter.MoreAdapter;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends HomePageFragment implements MoreAdapter.OnClickPosterListener {
    private static String TAG = "SelnolixMirono - MoreFragment";
    @BindView(R.id.more_recyclerView)
    RecyclerViewTV recyclerView;
    /**
     * Volatile because setColumnsRet writes it while a pool thread polls it; without it the
     * polling loop might never see the update.
     */
    private volatile ColumnsRet columnsRet;
    /**
     * Kept across initData runs; hasContain stops the same class id from being added twice when
     * the view is rebuilt.
     */
    List<ColumnsRet.FilmClassBean> filmClassBeanArrayList = new ArrayList<>();
    /**
     * Points at the last instance whose view was created; onDestroy clears it only if it still
     * points at that instance.
     */
    private static MoreFragment moreFragment;

    public static MoreFragment getMoreFragment() {
        return moreFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.d(TAG, "onDestroy -- ");
        View  view=inflater.inflate(R.layout.home_more_fragment, null);
        ButterKnife.bind(this, view);
        moreFragment = this;
        if (columnsRet != null) {
            initData();
        } else {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Blocks a pool thread until setColumnsRet is called; an interrupt is printed
                    // and the loop keeps waiting.
                    while (columnsRet == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    KLog.d(TAG," delayed initData  ");
                    // initData touches the RecyclerView, so it is posted to the main looper
                    // instead of running on the pool thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                }
            });

        }
        return  view;
    }


    /**
     * Must run on the main thread, with columnsRet set and the views bound.
     */
    private void initData() {
        for (int i = 0; i < columnsRet.getFilmClass().size(); i++) {
            // Example: classes with ids 5 (type 2), 7 (type 1) and 5 (type 2) leave the list as
            // [5].
            if (columnsRet.getFilmClass().get(i).getFilmClass().getTreeType().equals("2")) {
                if (!hasContain(columnsRet.getFilmClass().get(i)))
                    filmClassBeanArrayList.add(columnsRet.getFilmClass().get(i));
            }
        }
        MoreAdapter moreAdapter = new MoreAdapter(getContext(), filmClassBeanArrayList, tabIndex);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(moreAdapter);
        recyclerView.getFirstVisiblePosition();
        moreAdapter.setClickPosterListener(this);
    }


    @Override
    public void onDestroy() {
        KLog.d(TAG, "onDestroy -- ");
        // Leaves the static reference alone if a newer instance has already replaced it.
        if (moreFragment == this) {
            moreFragment = null;
        }
        // Exceptions from the superclass teardown are printed and swallowed, so destruction
        // carries on.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasContain(ColumnsRet.FilmClassBean bean) {
        boolean ret = false;
        int j = 0;
        for (j = 0; j < filmClassBeanArrayList.size(); j++) {
            if (filmClassBeanArrayList.get(j).getFilmClass().getClassId() == bean.getFilmClass().getClassId()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onClickPoster(int pos) {
        // Positions past the end of the list are only logged.
        if (filmClassBeanArrayList.size() > pos) {
            int seriesId = filmClassBeanArrayList.get(pos).getFilmClass().getClassId();
            String seriesName = filmClassBeanArrayList.get(pos).getFilmClass().getClassName();
            Intent intent = new Intent(getContext(), SeriesAllActivity.class);
            // The class id is passed as a String extra, so the receiving activity reads it as
            // text.
            intent.putExtra("EXTRA_CLASS_ID", String.valueOf(seriesId));
            intent.putExtra("EXTRA_CLASS_NAME", seriesName);
            startActivity(intent);
            sendMoreReport(seriesName);

        } else {
            KLog.d(TAG, "out index !");
        }
    }

    private void sendMoreReport(String seriesName) {
        // Reports are skipped when the name is null or empty.
        if (!TextUtils.isEmpty(seriesName)) {
            ReportUtils.sendTabClickReport("更多专区",seriesName + "专区筛选","");
            ReportUtils.sendPageClickReport("Home", "More", "", "" + seriesName, "enter", "首页->更多->更多频道ID");
            UMengReportUtils.sendReport("xiaok_more_tab_item_click","专区选择",seriesName);
        }
    }

    public void setColumnsRet(ColumnsRet columnsRet) {
        this.columnsRet = columnsRet;
    }

    @Override
    public View getFirstView() {
        if (recyclerView != null) {
            // Returns the first grid child only once data has been loaded.
            if (filmClassBeanArrayList.size() > 0) {
                return recyclerView.getChildAt(0);
            }
        }
        return null;
    }

    @Override
    public View getLastView() {
        return null;
    }

    @Override
    public View getFocusView() {
        if (recyclerView != null) {
            return recyclerView.getFocusedChild();
        }
        return null;
    }

    @Override
    public void setTabIndex(int index) {
        // Stored in the inherited tabIndex, which initData also passes to MoreAdapter.
        tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void cleanFocus() {}

    @Override
    public void resetFocus() {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so page time is tracked between resume and pause.
        MobclickAgent.onPageEnd("MoreFragment"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreFragment"); //统计页面
    }
}
