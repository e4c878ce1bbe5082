/*
 * Search result fragment that lists films from the bean given to setResult in a five-column
 * RecyclerViewTV, with a separate no-result layout toggled by setNoResult and hasResult. The
 * adapter is built only when data exists, either in onCreateView or on the first completed
 * refresh, and later pages are added through loadMoreSuccess. Paging state lives in the adapter,
 * so clearResult and resetTotalPage do nothing and getCurrentPage returns 0 before it exists.
 * Down-key handling blocks moves while the list lays out or settles and shakes the focused item at
 * the bottom edge.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.presenter.SearchRecyclerAdapter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends AbstractDisplay {
    private static String TAG = "ResultFragment";
    private static final int CONTAINER_ID = R.id.fragment_container;

    private static final int SWITCH_CRITICAL_VALUE = 3;
    private SearchBean mSearchBean;        // 搜索数据
    private SearchRecyclerAdapter mSearchRecyclerAdapter;

    @BindView(R.id.search_result_title)
    TextView mSearchResultTitle;

    @BindView(R.id.search_result)
    RelativeLayout searchResultLayout;
    @BindView(R.id.search_no_result)
    FrameLayout searchNoResultLayout;
    @BindView(R.id.search_result_gridview)
    RecyclerViewTV mRecyclerViewTV;

    @BindView(R.id.search_no_result_text)
    TextView searchNoResultText;

    private boolean scrolled = false;

    public static ResultFragment newInstance(){
        KLog.d(TAG, ">>> return ResultFragment");
        return new ResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.d(TAG, ">>>InitFragment onCreateView!");
        View view = inflater.inflate(R.layout.search_fragment_result, container, false);
        ButterKnife.bind(this, view);
        // The list container itself takes no focus; its items can.
        mRecyclerViewTV.setFocusable(false);
        initAdapter();
        return view;
    }

    /**
     * Copies every film from the stored bean into a new list, sets a five-column grid and the
     * default padding, then attaches the adapter; with no stored bean the adapter stays null.
     */
    private void initAdapter(){
        if(mSearchBean != null){
            List<SearchBean.FilmListBean.FilmListBean2> searchFileList = new ArrayList<>();
            for (int i = 0; i < mSearchBean.getFilmList().getFilmList().size(); i++) {
                searchFileList.add(mSearchBean.getFilmList().getFilmList().get(i));
            }
            mSearchRecyclerAdapter = new SearchRecyclerAdapter(getActivity(), searchFileList, false);
            mRecyclerViewTV.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            onRecoverLeftPadding();
            mRecyclerViewTV.setAdapter(mSearchRecyclerAdapter);

        }
    }

    public void setResult(SearchBean searchBean) {
        mSearchBean = searchBean;
    }

    /**
     * Ignored until the adapter exists, so a page arriving before the first result is dropped.
     */
    public void loadMoreSuccess(SearchBean searchBean){
        if(searchBean != null && mSearchRecyclerAdapter != null){
            mSearchRecyclerAdapter.setMoreSearch(searchBean);
        }
    }

    /**
     * Guarded by isAdded because it reads resources and the bound views; hasResult has no guard
     * and needs the view already bound.
     */
    public void setNoResult(String keyword) {
        if (!isAdded()) return;
        // The keyword fills the placeholder of the no_search_result string.
        searchNoResultText.setText(getResources().getString(R.string.no_search_result, keyword));
        searchNoResultLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
    }

    public void hasResult(){
        searchResultLayout.setVisibility(View.VISIBLE);
        searchNoResultLayout.setVisibility(View.GONE);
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
        // Only completed, non-null updates are applied; an existing adapter gets the new film list
        // and the list scrolls back to the top.
        if (isCompleted && data != null) {
            if(mSearchRecyclerAdapter != null){
                //更新view也就是recyclerView
                mSearchRecyclerAdapter.notifyChanged(data.getFilmList().getFilmList(), true, 0);
                mRecyclerViewTV.scrollToPosition(0);
            }else{
                KLog.d(TAG, "SearchRecyclerAdapter is null...");
                // Builds the adapter from the data given to setResult(), or from this data when none
                // was given, then applies this update.
                if (mSearchBean == null) {
                    mSearchBean = data;
                }
                // After this call the adapter is non-null, because mSearchBean was just ensured to
                // be set.
                initAdapter();
                mSearchRecyclerAdapter.notifyChanged(data.getFilmList().getFilmList(), true, 0);
            }
            return ;
        }
    }

    /**
     * Symmetric w_250 padding on both sides, against onRecoverLeftPadding's w_150 left and w_350
     * right; both keep the h_30 top and zero bottom and do nothing before the fragment is attached
     * or bound.
     */
    public void onChangeLeftPadding() {
        if (null != getActivity() ) {
            int left = (int) getActivity().getResources().getDimension(R.dimen.w_250);
            int top = (int) getActivity().getResources().getDimension(R.dimen.h_30);
            int right = (int) getActivity().getResources().getDimension(R.dimen.w_250);
            if (null != mRecyclerViewTV)
                mRecyclerViewTV.setPadding(left, top, right, 0);
        }
    }

    public void onRecoverLeftPadding() {
        if (null != getActivity()) {
            int left = (int) getActivity().getResources().getDimension(R.dimen.w_150);
            int top = (int) getActivity().getResources().getDimension(R.dimen.h_30);
            int right = (int) getActivity().getResources().getDimension(R.dimen.w_350);
            if (null != mRecyclerViewTV)
                mRecyclerViewTV.setPadding(left, top, right, 0);
        }
    }

    public void onRecyclerViewFocused() {
        if (null != mRecyclerViewTV) {
            KLog.d(TAG, "onRecyclerViewFocused: " + mRecyclerViewTV.getSelectPostion());
            KLog.d(TAG, "firstVisible: " + mRecyclerViewTV.getFirstVisiblePosition());
        }
    }

    /**
     * Returns true to consume the key. A down press is swallowed while the list is missing,
     * computing layout or settling a scroll, which blocks focus moves in those states; when
     * nothing lies below the focused item, focus stays and the item shakes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mRecyclerViewTV == null || mRecyclerViewTV.isComputingLayout() || mRecyclerViewTV.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                return true;
            }
            View currentFocus = mRecyclerViewTV.findFocus();
            if(currentFocus != null){
                View nextFocus = currentFocus.focusSearch(View.FOCUS_DOWN);
                if(nextFocus == null) {
                    currentFocus.requestFocus();
                    // Moves 2 px up over 50 ms, repeated 3 times in reverse, so four runs end
                    // where it started.
                    TranslateAnimation shake = new TranslateAnimation(0, 0, 0,-2);
                    shake.setInterpolator(new OvershootInterpolator());
                    shake.setDuration(50);
                    shake.setRepeatCount(3);
                    shake.setRepeatMode(Animation.REVERSE);
                    currentFocus.startAnimation(shake);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getDisplayName() {
        return ResultFragment.class.getSimpleName();
    }

    /**
     * Clears only through the adapter; the stored bean is kept.
     */
    public void clearResult(){
        if(mSearchRecyclerAdapter != null){
            mSearchRecyclerAdapter.clearData();
        }
    }

    public int getCurrentPage(){
        return mSearchRecyclerAdapter != null ? mSearchRecyclerAdapter.getCurrentPage() : 0;
    }

    public void resetTotalPage(){
        if(mSearchRecyclerAdapter != null){
            mSearchRecyclerAdapter.resetTotalPage();
        }
    }

}
