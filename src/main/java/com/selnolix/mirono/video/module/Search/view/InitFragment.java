/*
 * Initial search fragment that shows up to six items from the bean given to setRecommend in a
 * three-column grid. The bean must be set before onCreateView, since the grid list is copied from
 * it only there. It takes no search updates: isHandleTheData always returns false and refresh is
 * empty.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.presenter.ScreenFullHalfSwitcher;
import com.selnolix.mirono.video.module.Search.presenter.SearchRecyclerAdapter;
import com.selnolix.mirono.video.utils.KLog;

import java.util.ArrayList;
import java.util.List;

public class InitFragment extends AbstractDisplay {
    private static final String TAG = "InitFragment";
    private static final int CONTAINER_ID = R.id.fragment_container;

    private SearchBean  mSearchBean;           // 推荐数据
    private SearchRecyclerAdapter mSearchGridAdapter;

    @BindView(R.id.search_init_title)
    TextView mSearchInitTitle;

    @BindView(R.id.search_init_gridview)
    VerticalGridView mGridView;

    public static InitFragment newInstance() {
        KLog.d(TAG, "---> return InitFragment");
        return  new InitFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.d(TAG, "--->InitFragment onCreateView()");
        View view = inflater.inflate(R.layout.search_fragment_init, container, false);
        ButterKnife.bind(this, view);
        // Cap of six items: with 10 films count stays 6, with 4 films it becomes 4, and with no
        // bean the list stays empty so the grid shows nothing.
        int count = 6;             // 首页显示热播的个数
        List<SearchBean.FilmListBean.FilmListBean2> searchFilmList = new ArrayList<>();
        if (null != mSearchBean) {
            if (mSearchBean.getFilmList().getFilmList().size() <= 6)
                count = mSearchBean.getFilmList().getFilmList().size();
            for (int i = 0; i < count; i++) {
                searchFilmList.add(mSearchBean.getFilmList().getFilmList().get(i));
            }
        }

        // The third argument is true here, while ResultFragment passes false for its full result
        // list.
        mSearchGridAdapter = new SearchRecyclerAdapter(getActivity(), searchFilmList, true);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(mSearchGridAdapter);
        return view;
    }

    /**
     * Only stores the reference; calling it after onCreateView leaves the grid unchanged until the
     * view is created again.
     */
    public void setRecommend(SearchBean searchBean) {
        mSearchBean = searchBean;
    }

    @Override
    public int getContainerId() {
        return CONTAINER_ID;
    }

    @Override
    public boolean isHandleTheData(String tag) {
        return false;
    }

    @Override
    public void refresh(String tag, SearchBean data, boolean isCompleted) {
    }

    @Override
    public String getDisplayName() {
        return InitFragment.class.getSimpleName();
    }

    /**
     * Acts only in full-screen mode, and only when the activity already has a focused view; then
     * focus moves to the grid.
     */
    private void requestFocusIfNone() {
        if (ScreenFullHalfSwitcher.getInstance().isFullScreen()) {
            View v = getActivity().getCurrentFocus();
            if (v != null) mGridView.requestFocus();
        }

        return;
    }
}
