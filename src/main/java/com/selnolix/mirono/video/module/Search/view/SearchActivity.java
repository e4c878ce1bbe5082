/*
 * Runs a search screen where an on-screen KeyboardView types into mETInput. Every text change
 * resets paging and asks SearchViewPresenter for page 1, and the presenter answers through the
 * ISearchView callbacks. onSearchResult gathers the returned films into mSearchBean. For the first
 * screen it keeps requesting pages until it holds 40 films, a page comes back empty, or page 5 is
 * reached; it then hands 40-film slices to ResultFragment, which asks for later slices through
 * loadMoreSearch. InitFragment and ResultFragment share one container and are swapped through
 * FragmentController. When the activity is started with a data Uri, setup waits for onJumpIntoInit
 * instead of running in onCreate.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.presenter.FragmentController;
import com.selnolix.mirono.video.module.Search.presenter.ScreenFullHalfSwitcher;
import com.selnolix.mirono.video.module.Search.presenter.SearchViewPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends Support3thJumpActivity implements ISearchView {
    private static String TAG = "SearchActivity";

    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.keyword_input)
    EditText mETInput;
    @BindView(R.id.keyboard_view)
    KeyboardView mKeyboardView;
    @BindView(R.id.loading_icon)
    AVLoadingIndicatorView mLoading;


    private Context mContext;
    private InitFragment mInitFragment;
    private ResultFragment mResultFragment;
    private SearchViewPresenter mSearchPresenter;
    private FragmentController fc;

    private String keyWord;

    /**
     * Lets onWindowFocusChanged move keyboard focus only the first time the window gains focus.
     */
    private boolean isFirstShow = true;
    /**
     * Holds every film fetched for the current keyword across request pages; a page-1 response
     * replaces it, later pages are appended, and the result fragment only receives slices copied
     * out of it.
     */
    private SearchBean mSearchBean = new SearchBean();
    /**
     * Index of the 40-film display screen being filled: 0 for the first screen, otherwise read
     * from ResultFragment.getCurrentPage when a later request page arrives.
     */
    private int mCurrentPage = 0;
    /**
     * Last request page seen by onSearchResult, exposed through getCurrentRequestPage.
     */
    private int currentRequestPage = 0;
    /**
     * Set only when the response just handled had no films or a zero total, meaning nothing exists
     * beyond what mSearchBean already holds.
     */
    private boolean isNoMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.search_select_box));
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Any data Uri marks a launch from another app; setup then waits for the SDK check to
        // report back through onJumpIntoInit.
        if (data != null) {
            is3thJump = true;
        }
        // Views are bound here because init, whether reached directly or through onJumpIntoInit,
        // uses mKeyboardView and mETInput.
        ButterKnife.bind(this, this);
        mContext = this;

        if (is3thJump) {
            initSDKCheck();
        } else {
            init();
        }
    }

    private void init() {
        mSearchPresenter = new SearchViewPresenter(mContext, this);
        // The keyboard writes into mETInput, so key presses reach textWatcher as ordinary text
        // changes.
        mKeyboardView.setAssociateTextView(mETInput);
        mKeyboardView.setFocusable(true);
        mKeyboardView.requestFocus();

        fc = new FragmentController(mContext);
        mKeyboardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whenever the keyboard regains focus, the track highlight is hidden, focus
                // returns to the last selected key and the result list's left padding is restored.
                if (hasFocus) {
                    SearchActivity.super.setTrackVisiblity(false);
                    mKeyboardView.requestChildFocus(mKeyboardView.getSelectedPos());
                    recoveryLeftPadding();
                }
            }
        });

        switchToHalfScreen();
        createScreenFullHalfSwitcher();
        super.setTrackVisiblity(false);
        // The watcher is attached only after the presenter exists, since its first non-empty
        // change calls mSearchPresenter.search.
        mETInput.addTextChangedListener(textWatcher);

        // The initial data arrives later through onLoadInit, which creates both fragments.
        mSearchPresenter.loadInitData();
    }

    private void createScreenFullHalfSwitcher() {
        View view = findViewById(R.id.main_layout);
        float distance = getResources().getDimensionPixelSize(R.dimen.h_765);
        // The switcher is a shared singleton, so each init resets it to half-screen mode and
        // points it at this activity's main layout, using the h_765 dimension in pixels as the
        // distance.
        ScreenFullHalfSwitcher switcher = ScreenFullHalfSwitcher.getInstance();
        switcher.setIsFullScreen(false);
        switcher.setViewToSwitch(view);
        switcher.setSwitchDistance(distance);
    }

    @Override
    public void onJumpIntoInit(boolean success) {
        super.onJumpIntoInit(success);
        // A failed check never calls init, so there is no presenter, fragment or text watcher, and
        // Back simply finishes the activity.
        if (success) {
            init();
        } else {
            KLog.e(TAG, "onJumpIntoInit Failed!");
        }
    }

    /**
     * 1. 初始化界面，添加（隐藏的）结果Fragment和初始Fragment.
     * 2. Fragment通过fragmentController统一管理。
     */
    @Override
    public void onLoadInit(SearchBean searchBean) {
        // The result fragment is added first and kept hidden so that later searches reuse it
        // instead of adding a new one; the null checks elsewhere cover the time before this
        // callback runs.
        mResultFragment = new ResultFragment();
        fc.add(R.id.fragment_container, mResultFragment);
        fc.hide(mResultFragment);

        mInitFragment = new InitFragment();
        mInitFragment.setRecommend(searchBean);
        fc.add(R.id.fragment_container, mInitFragment);
    }

    @Override
    public void switchToHalfScreen() {
        super.setTrackVisiblity(false);
        // Uses the same fixed key index that onWindowFocusChanged focuses on first display.
        mKeyboardView.requestChildFocus(4);
        recoveryLeftPadding();
    }

    /**
     * 搜索关键词监测
     * 1. 清零后重新开始搜索
     * 2. 清除所有的关键词到空，显示初始页面
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // Holds the text from before each edit, so clearing real text can be told apart from an
        // edit that leaves empty text empty.
        String beforeKeyword = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            KLog.d(TAG, "--->before changed:" + s);
            beforeKeyword = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            KLog.d(TAG, "--->on changed:" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                KLog.e(TAG, "Search keyword should not null");
            } else {
                KLog.d(TAG, "--->after changed:" + s);
                keyWord = s.toString();
                if ("".equals(keyWord)) {
                    KLog.d(TAG, "删除所有关键字到空");
                    searchIcon.setVisibility(View.VISIBLE);
                    // Only clearing non-empty text resets the screen; otherwise nothing happens
                    // beyond showing the icon.
                    if (!"".equals(beforeKeyword)) {
                        KLog.d(TAG, "keyWord为空，beforeKeyword不为空");
                        KLog.d(TAG, "beforeKeyword : " + beforeKeyword);
                        onKeywordEmpty();
                        mCurrentPage = 0;
                        isNoMore = false;
                        if(mResultFragment != null) {
                            mResultFragment.resetTotalPage();
                        }
                    }
                } else {
                    KLog.d(TAG, "关键字非空，开始搜索");
                    // 搜索过程中，再次修改关键词重置currentPage
                    mCurrentPage = 0;
                    isNoMore = false;
                    if(mResultFragment != null) {
                        mResultFragment.resetTotalPage();
                    }
                    // 搜索前，隐藏搜索icon
                    searchIcon.setVisibility(View.GONE);
                    // 页码从第1页开始搜索
                    mSearchPresenter.search(keyWord, 1);
                }
            }
        }
    };

    /**
     * 关键字超过三十个，提示做出相应修改
     */
    @Override
    public void onKeywordOverflow() {
        hideLoading();
        Toast.makeText(mContext, "搜索关键字不要超过30个哦！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 清除所有的关键词到空，显示初始页面
     */
    @Override
    public void onKeywordEmpty() {
        KLog.d(TAG, "--->onKeywordEmpty");
        hideLoading();
        if (mResultFragment != null) {
            mResultFragment.clearResult();
        }
        mCurrentPage = 0;
        if (mResultFragment != null) {
            mResultFragment.resetTotalPage();
        }
        KLog.d(TAG, "关键字为空> currentPage = 0");

        // Init data is requested again only when onLoadInit has not yet created the init fragment.
        if (mInitFragment == null) {
            mSearchPresenter.loadInitData();
        }
        // The two-argument show is given the fragment being left and then the one to display, as
        // the log line below describes.
        if (mResultFragment == null) {
            fc.show(mInitFragment);
        } else {
            KLog.d(TAG, "--->hide resultFragment and show initFragment ");
            fc.show(mResultFragment, mInitFragment);
        }
    }

    @Override
    public void searchResult(SearchBean searchBean, String kw) {
        // A response for a keyword that no longer matches the input is dropped, and page 1 is
        // requested for the current keyword, so only the latest text is shown.
        if (TextUtils.equals(keyWord, kw)) {
            if (mResultFragment == null) {
                KLog.d(TAG, "--->mResultFragment == null");
                mResultFragment = new ResultFragment();
                mResultFragment.setResult(searchBean);
                fc.hide(mInitFragment);
                fc.add(R.id.fragment_container, mResultFragment);
            } else {
                KLog.d(TAG, "--->mResultFragment != null");
                mResultFragment.setResult(searchBean);
                // An existing fragment gets the bean through both setResult and refresh; a new
                // fragment only needs setResult before it is added.
                mResultFragment.refresh("", searchBean, true);
                fc.hide(mInitFragment);
            }
            KLog.d(TAG, "--->mResultFargment.hasResult");
            mResultFragment.hasResult();
            KLog.d(TAG, "--->Fragment hide and show");
            fc.show(mInitFragment, mResultFragment);
            mKeyboardView.requestChildFocus(mKeyboardView.getSelectedPos());
        } else {
            mSearchPresenter.search(keyWord, 1);
        }
    }

    /**
     * 加载更多时，自动拉取更多数据
     */
    public void loadMoreSearch(int page) {
        KLog.d(TAG, "------->加载更多被调用");
        mSearchPresenter.search(keyWord, page);
    }

    @Override
    public void onLoadMore(SearchBean searchBean) {
        // Assumes the result fragment already exists.
        mResultFragment.loadMoreSuccess(searchBean);
    }

    @Override
    public void onSearchResult(SearchBean searchBean, String kw, int requestPage) {
        // Recorded before the keyword check, so it also tracks responses that are then discarded
        // as stale.
        currentRequestPage = requestPage;
        if (TextUtils.equals(keyWord, kw)) {
            // Page 1 always starts the first screen, and later pages take the screen index from
            // the fragment; isNoMore is cleared each time, so it only reflects the response
            // handled in this call.
            if(requestPage == 1) {
                mCurrentPage = 0;
                isNoMore = false;
            } else {
                if(mResultFragment != null) {
                    mCurrentPage = mResultFragment.getCurrentPage();
                    isNoMore = false;
                } else {
                    mCurrentPage = 0;
                    isNoMore = false;
                }
            }
            KLog.d(TAG, "onSearchResult() currentPage == " + mCurrentPage);
            int total = 0;
            if (requestPage == 1) {
                // 保留本次搜索结果
                if (searchBean != null) {
                    // mSearchBean takes this response object itself, so later pages are appended
                    // into it.
                    mSearchBean = searchBean;
                    total = mSearchBean.getFilmList().getFilmList().size();
                } else {
                    hideLoading();
                }
            } else {
                if (searchBean != null) {
                    // Either an empty list or a zero total counts as no more data.
                    if (searchBean.getFilmList().getFilmList().size() == 0 || searchBean.getFilmList().getTotal() == 0) {
                        // 本次请求的结果为空，没有更多数据
                        if (mCurrentPage == 0) {
                            KLog.d(TAG, "currentPage == 0; isNoMore = true");
                            isNoMore = true;
                        } else if(mCurrentPage > 0){
                            KLog.d(TAG, "currentPage > 0; isNoMore = true");
                            isNoMore = true;
                        }
                        hideLoading();
                    } else {
                        // 有结果，不为空
                        for (SearchBean.FilmListBean.FilmListBean2 filmListBean:searchBean.getFilmList().getFilmList()) {
                            mSearchBean.getFilmList().getFilmList().add(filmListBean);
                        }
                    }
                } else{
                    hideLoading();
                }
            }

            int currentFilmSize = mSearchBean.getFilmList().getFilmList().size();
            KLog.d(TAG, "currentFilmSize---> " + currentFilmSize);
            KLog.d(TAG, "mCurrentPage---> " + mCurrentPage);
            // While mCurrentPage stays 0, fetching continues until 40 films are held. For example,
            // pages of 15, 20 and 10 films give sizes 15, 35 and 45; the third response passes 40,
            // so films 0 to 39 are shown and the other 5 wait in mSearchBean for the next slice.
            if (mCurrentPage == 0) {
                KLog.d(TAG, "isNoMore : " + isNoMore);
                if (isNoMore) {
                    total = currentFilmSize;
                }
                KLog.d(TAG, "total == " + total);

                // The page-5 cap ends the chain even below 40 films; in that case every collected
                // film, being fewer than 40, is shown.
                if (currentFilmSize < 40 && !isNoMore && requestPage < 5) {
                    mSearchPresenter.search(kw, requestPage + 1);
                    hideLoading();
                } else {
                    hideLoading();
                    SearchBean searchResult = new SearchBean();
                    ArrayList<SearchBean.FilmListBean.FilmListBean2> filmList = new ArrayList<>();
                    SearchBean.FilmListBean filmBean = new SearchBean.FilmListBean();
                    filmBean.setFilmList(filmList);
                    searchResult.setFilmList(filmBean);

                    // With isNoMore, total equals everything collected, so 25 films give a first
                    // page of 25 and 45 give 45. Otherwise at most the first 40 are shown.
                    if(isNoMore) {
                        for (int i = 0; i < total; i++) {
                            searchResult.getFilmList().getFilmList().add(mSearchBean.getFilmList().getFilmList().get(i));
                        }
                    } else {
                        for (int i = 0; i < Math.min(40, currentFilmSize); i++) {
                            searchResult.getFilmList().getFilmList().add(mSearchBean.getFilmList().getFilmList().get(i));
                        }
                    }

                    if (mResultFragment == null) {
                        KLog.d(TAG, "--->mResultFragment == null");
                        mResultFragment = new ResultFragment();
                        mResultFragment.setResult(searchResult);
                        fc.hide(mInitFragment);
                        fc.add(R.id.fragment_container, mResultFragment);
                    } else {
                        KLog.d(TAG, "--->mResultFragment != null");
                        mResultFragment.setResult(searchResult);
                        mResultFragment.refresh("", searchResult, true);
                        fc.hide(mInitFragment);
                    }
                    KLog.d(TAG, "--->mResultFargment.hasResult");
                    mResultFragment.hasResult();
                    KLog.d(TAG, "--->Fragment hide and show");
                    fc.show(mInitFragment, mResultFragment);
                    mKeyboardView.requestChildFocus(mKeyboardView.getSelectedPos());
                }
            } else {
                // A later screen needs (mCurrentPage + 1) * 40 films in total. For mCurrentPage 1
                // that is 80, and indices 40 to 79 go to loadMoreSuccess; until that many are
                // held, the next request page is fetched, with no page cap here.
                int minDemandSize = (mCurrentPage + 1) * 40;
                KLog.d(TAG, "minDemandSize---> " + minDemandSize);
                KLog.d(TAG, "isNoMore : " + isNoMore );
                if(isNoMore) {
                    // With no more data, the slice ends at whatever was collected; for example, 62
                    // films on screen 1 give indices 40 to 61.
                    minDemandSize = currentFilmSize;
                }
                if (currentFilmSize >= minDemandSize) {
                    hideLoading();
                    SearchBean moreResult = new SearchBean();
                    ArrayList<SearchBean.FilmListBean.FilmListBean2> filmList = new ArrayList<>();
                    SearchBean.FilmListBean filmBean = new SearchBean.FilmListBean();
                    filmBean.setFilmList(filmList);
                    moreResult.setFilmList(filmBean);

                    for (int i = mCurrentPage * 40; i < minDemandSize ; i++) {
                            moreResult.getFilmList().getFilmList().add(mSearchBean.getFilmList().getFilmList().get(i));
                    }
                    mResultFragment.loadMoreSuccess(moreResult);
                } else {
                    mSearchPresenter.search(kw, requestPage + 1);
                }
            }
        } else {
            // 关键词发生变化，重置currentPage变量
            mCurrentPage = 0;
            isNoMore = false;
            mSearchPresenter.search(keyWord, 1);
        }
    }

    public int getCurrentRequestPage() {
        return currentRequestPage;
    }




    @Override
    public void onNoResult(String keyword) {
        // Shows the no-result state in the same fragment slot and reports the keyword; a fragment
        // that already exists is shown again rather than added.
        if (mResultFragment == null) {
            mResultFragment = new ResultFragment();
            mResultFragment.setNoResult(keyword);
            fc.hide(mInitFragment);
            fc.add(R.id.fragment_container, mResultFragment);
        } else {
            mResultFragment.setNoResult(keyword);
            fc.show(mInitFragment, mResultFragment);
        }
        ReportUtils.sendMironoNoReusultSearcKeywordhReport(keyword);
    }

    @Override
    public void showLoading() {
        // The isShown checks make repeated calls do nothing while the indicator is already in the
        // wanted state.
        if (!mLoading.isShown()) {
            mLoading.smoothToShow();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading.isShown()) {
            mLoading.smoothToHide();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus goes to keyboard child 4 only the first time the window gains focus, when the
        // views can take it.
        if (isFirstShow && hasFocus) {
            mKeyboardView.requestChildFocus(4);
            isFirstShow = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(TAG, "onKeyDown >>>" + keyCode + ";" + event);
        switch (keyCode) {
            // Back is always consumed, and the presenter decides what it does; without one the
            // screen closes.
            case KeyEvent.KEYCODE_BACK: {
                if (mSearchPresenter != null) {
                    mSearchPresenter.handleBackKey();
                } else {
                    finish();
                }
                return true;
            }
            // Down is swallowed here while loading, but dispatchKeyEvent hands Down to the result
            // fragment whenever one exists, so this only matters before that.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (mLoading.isShown()) {
                    return true;
                }
                break;
            }
            // Centre is never consumed here: with or without the loading indicator it ends up
            // returning false.
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (mLoading.isShown()) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        KLog.d(TAG, "dispatchKeyEvent >>>" + keyCode + ";" + event);
        // Once a result fragment exists, Down skips normal dispatch, and the fragment's onKeyDown
        // result is returned as is.
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && mResultFragment != null) {
            return mResultFragment.onKeyDown(event.getKeyCode(), event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    public void setTrackVisibility(boolean b) {
        super.setTrackVisiblity(b);
    }

    /**
     * These padding and focus helpers do nothing until a result fragment exists.
     */
    public void changeLeftPadding() {
        if (mResultFragment != null) {
            mResultFragment.onChangeLeftPadding();
        }
    }

    public void recoveryLeftPadding() {
        if (mResultFragment != null) {
            mResultFragment.onRecoverLeftPadding();
        }
    }

    public void recyclerViewOnFocused() {
        if (mResultFragment != null) {
            mResultFragment.onRecyclerViewFocused();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when a launch from another app failed its check, hence the guard.
        if (mSearchPresenter != null) {
            mSearchPresenter.onDestroy();
        }
        // The no-result report is sent here only when the keyword is empty or was never set.
        if(TextUtils.isEmpty(keyWord)){
            ReportUtils.sendMironoNoReusultSearcKeywordhReport(keyWord);
        }
        ReportUtils.sendPageClickReport("Search", "", "", "", "return", "搜索页->返回");
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is paired: onPageEnd and onPause here, onPageStart and onResume
        // in onResume.
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }
}
