/*
 * Callbacks a search screen exposes for results, initial and further loading, empty or overflowing
 * keywords, no matches, half-screen switching, a loading indicator and exit.
 */
package com.selnolix.mirono.video.module.Search.view;

import com.selnolix.mirono.video.module.Search.bean.SearchBean;

public interface ISearchView {
    void onSearchResult(SearchBean searchBean, String keyword, int current);
    void onLoadInit(SearchBean searchBean);
    void onLoadMore(SearchBean searchBean);
    void onKeywordEmpty();
    void onKeywordOverflow();
    void onNoResult(String keyword);
    void searchResult(SearchBean searchBean, String keyword);
    void switchToHalfScreen();
    void showLoading();
    void hideLoading();
    void exit();
}
