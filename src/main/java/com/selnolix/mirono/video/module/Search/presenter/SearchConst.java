/*
 * Holds the fixed page size of thirty for the search module.
 */
package com.selnolix.mirono.video.module.Search.presenter;

public class SearchConst {
    public static final int PAGE_SIZE = 30;

}
