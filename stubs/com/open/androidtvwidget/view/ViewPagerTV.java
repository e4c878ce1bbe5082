/*
 * Stand-in for androidtvwidget's com.open.androidtvwidget.view.ViewPagerTV (the library is not served), written
 * from the project's callers: the support ViewPager that the TV layouts inflate by this name (the callers page
 * it themselves through setCurrentItem and replace its scroller).
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerTV extends ViewPager {

    public ViewPagerTV(Context context) {
        super(context);
    }

    public ViewPagerTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
