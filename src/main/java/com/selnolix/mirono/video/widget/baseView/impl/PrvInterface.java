/*
 * Lets a paging TV list take a paging listener and be told when the final page has loaded.
 */
package com.selnolix.mirono.video.widget.baseView.impl;

import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;

public interface PrvInterface {

    /* setting pageController */
    void setPagingableListener(RecyclerViewTV.PagingableListener pagingableListener);

    /* last page load over */
    void setOnLoadMoreComplete();

}
