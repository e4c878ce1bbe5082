/*
 * Search paging constants, where REQUEST_PAGE_SIZE equals the pagesize of 50 sent by
 * SearchRetImpl.search.
 */
package com.selnolix.mirono.video.module.Search.presenter;

public class SearchConsts {

    public static final int PAGE_SIZE = 40;

    public static final int REQUEST_PAGE_SIZE = 50;
}
