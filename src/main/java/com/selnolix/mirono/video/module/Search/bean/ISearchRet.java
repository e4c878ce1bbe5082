/*
 * Contract for two asynchronous requests, a recommendation load and a paged keyword search, each
 * answering through its own success or failure callback.
 */
package com.selnolix.mirono.video.module.Search.bean;

public interface ISearchRet {

    void  loadRecommendSearch( OnLoadRecommendSearchListener listener);

    void search(String searchName,int page,OnSearchListener listener);

    interface OnSearchListener{
        void onSuccess(SearchBean searchBean,String keyword);
        void onFailure(String failMsg);
    }

    interface OnLoadRecommendSearchListener{
        void onSuccess(SearchBean searchBean);
        void onFailure();
    }
}
