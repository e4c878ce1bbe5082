/*
 * Coordinates the search screen: it loads recommended titles at start, runs keyword searches
 * through ISearchRet, and turns each response into calls on ISearchView. Results arrive through
 * callbacks. After onDestroy clears mSearchView, late callbacks find it null and do nothing.
 * Search responses are sorted by status code and page number into results, a no-result state, or a
 * null result for the view to handle. The back key leaves full screen first and exits only from
 * half screen.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.selnolix.mirono.video.module.Search.bean.ISearchRet;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.bean.SearchRetImpl;
import com.selnolix.mirono.video.module.Search.view.ISearchView;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

public class SearchViewPresenter extends BaseActivityPresenter {
    public static final String TAG = SearchViewPresenter.class.getSimpleName();
    public static final String SearchType = "S";
    public static final String RecommendType = "R";

    private ISearchView mSearchView;
    private ISearchRet mSearchRet;

    public SearchViewPresenter(Context context, ISearchView view) {
        super(context);
        this.mSearchView = view;
        this.mSearchRet = new SearchRetImpl(context);
    }

    /**
     * Afterwards only callbacks already in flight remain safe. loadInitData, search and
     * handleBackKey use the view without a null check.
     */
    public void onDestroy() {
        mSearchRet = null;
        mSearchView = null;
    }

    public void loadInitData() {
        mSearchView.showLoading();
        mSearchRet.loadRecommendSearch(new ISearchRet.OnLoadRecommendSearchListener() {
            @Override
            public void onSuccess(SearchBean searchBean) {
                // Ignores results that arrive after onDestroy.
                if (mSearchView == null) {
                    return;
                }
                mSearchView.onLoadInit(searchBean);
                mSearchView.hideLoading();
            }

            @Override
            public void onFailure() {
                if (mSearchView != null) {
                    mSearchView.hideLoading();
                }
            }
        });
    }

    public void search(String keyword, final int page) {
        // An empty keyword is reported to the view without any request. Keywords of 30 or more
        // characters are rejected as overflow.
        if (!TextUtils.isEmpty(keyword)) {
            if (isKeywordOverflow(keyword)) {
                mSearchView.onKeywordOverflow();
            } else {
                mSearchView.showLoading();
                mSearchRet.search(keyword, page, new ISearchRet.OnSearchListener() {
                    @Override
                    public void onSuccess(SearchBean searchBean, String kw) {
                        if (mSearchView == null) {
                            return;
                        }
                        KLog.d(TAG, "status--->" + searchBean.getStatus());
                        // Status "0" is success. On page 1, an empty film list or a total of 0
                        // becomes a no-result state. Later pages pass their results through even
                        // when they are empty.
                        if ("0".equals(searchBean.getStatus())) {
                            if (1 == searchBean.getFilmList().getPage()) {
                                if (searchBean.getFilmList().getFilmList().size() == 0 || searchBean.getFilmList().getTotal() == 0) {
                                    KLog.d(TAG, "set no result");
                                    mSearchView.hideLoading();
                                    mSearchView.onNoResult(kw);
                                } else {
                                    // On this success path the presenter does not call hideLoading
                                    // itself, so hiding the loading indicator is left to
                                    // onSearchResult.
                                    mSearchView.onSearchResult(searchBean, kw, page);
                                }
                            } else {
                                mSearchView.onSearchResult(searchBean, kw, page);
                            }
                        } else {
                            mSearchView.hideLoading();
                            // On page 1, statuses "200600404" and "60001" count as no result, and
                            // other statuses pass a null bean. On later pages every error passes a
                            // null bean.
                            if (page == 1) {
                                if ("200600404".equals(searchBean.getStatus())) {
                                    KLog.d(TAG, "--->暂无搜索结果");
                                    mSearchView.onNoResult(kw);
                                } else if ("60001".equals(searchBean.getStatus())) {
                                    KLog.d(TAG, "--->暂无搜索结果");
                                    mSearchView.onNoResult(kw);
                                } else {
                                    KLog.w(TAG, "搜索请求第一页数据出错！！！");
                                    mSearchView.onSearchResult(null, kw, page);
                                }
                            } else {
                                mSearchView.onSearchResult(null, kw, page);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        if (mSearchView != null) {
                            mSearchView.hideLoading();
                        }
                    }
                });
            }
        } else {
            mSearchView.onKeywordEmpty();
        }
    }

    public void handleBackKey() {
        if (ScreenFullHalfSwitcher.getInstance().isFullScreen()) {
            mSearchView.switchToHalfScreen();
        } else {
            mSearchView.exit();
        }
    }

    private boolean isKeywordOverflow(CharSequence keyword) {
        int strLen = keyword.toString().length();
        KLog.d(TAG, "Keyword Length == " + strLen);
        // The limit is inclusive: 29 characters are accepted and 30 are rejected.
        return 30 <= strLen;
    }
}
