/*
 * Abstract base for the pages behind a tab bar, extending BaseFragment. Callers fill per-page data
 * through plain setters: series id, class id, background color and background image URL.
 * Subclasses supply the tab index, the focus handling and the first, last and focused views. A
 * subclass sets tabIndex and then calls initTabId to resolve the matching tab title view id, and
 * it can use getPoser to pick a thumbnail from a film's poster list by code.
 */
package com.selnolix.mirono.video.widget.BaseFragement;

import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.utils.KLog;

import java.util.List;

public abstract class HomePageFragment extends BaseFragment {


    private static String TAG = "SelnolixMirono - HomePageFragment";

    /**
     * Position among the tab views, counted from 1 and read by initTabId; only 1 to 15 map to a
     * view id.
     */
    protected int tabIndex;

    /**
     * View id of this page's tab title, set by initTabId; it stays 0 until a tabIndex from 1 to 15
     * has been resolved.
     */
    protected int tabTitleId;

    private int seriesId;

    private String backgroundColor;
    private String backgroundImageUrl;

    private int classId;

    public HomePageFragment() {
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        KLog.d(TAG, "setClassId " + classId);
        this.classId = classId;
    }

    public abstract int getTabIndex();
    public abstract void setTabIndex(int tabIndex);

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public abstract void resetFocus();

    public abstract void cleanFocus();

    /**
     * Maps tabIndex N to R.id.tab_N, so 3 gives R.id.tab_3. A value outside 1..15 leaves
     * tabTitleId as it was, so tabIndex must be set before this is called.
     */
    protected void initTabId() {
        switch (tabIndex) {
            case 1:
                tabTitleId = R.id.tab_1;
                break;
            case 2:
                tabTitleId = R.id.tab_2;
                break;
            case 3:
                tabTitleId = R.id.tab_3;
                break;
            case 4:
                tabTitleId = R.id.tab_4;
                break;
            case 5:
                tabTitleId = R.id.tab_5;
                break;
            case 6:
                tabTitleId = R.id.tab_6;
                break;
            case 7:
                tabTitleId = R.id.tab_7;
                break;
            case 8:
                tabTitleId = R.id.tab_8;
                break;
            case 9:
                tabTitleId = R.id.tab_9;
                break;
            case 10:
                tabTitleId = R.id.tab_10;
                break;
            case 11:
                tabTitleId = R.id.tab_11;
                break;
            case 12:
                tabTitleId = R.id.tab_12;
                break;
            case 13:
                tabTitleId = R.id.tab_13;
                break;
            case 14:
                tabTitleId = R.id.tab_14;
                break;
            case 15:
                tabTitleId = R.id.tab_15;
                break;
        }
    }

    /**
     * Returns the thumbnail of the first poster whose code equals code, else the first poster's
     * thumbnail, else "" for an empty list. With posters coded "a" and "b", code "b" yields b's
     * thumbnail and code "c" yields a's. The list and each poster's code must be non-null, because
     * size() and getCode().equals are called on them.
     */
    protected String getPoser(List<FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterBeanList, String code) {
        String url = "";
        if(posterBeanList.size() > 0) {
            url = posterBeanList.get(0).getPoster().getThumbnail();
            for(FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean posterBean: posterBeanList) {
                if(posterBean.getPoster().getCode().equals(code)) {
                    url = posterBean.getPoster().getThumbnail();
                    break;
                }
            }
        }
        return url;
    }

    public abstract View getFirstView();

    public abstract View getLastView();

    public abstract View getFocusView();

}
