/*
 * Shows a title's episodes as paged tabs. showSeries keeps only film sets of the listed media
 * classes, drops repeated sids, and splits the result into pages of pageNumber items. Each page
 * becomes one SeriesFragment, which gets its items as JSON in its arguments, and one tab label.
 * The tab grid and the ViewPager track each other: selecting a page selects its tab, and focusing
 * a tab switches the page. selectSeries and onPlayHistory reach items through the shared
 * fragmentList, mapping a global index to a page and slot with pageNumber, so initLayout must set
 * pageNumber before pages are built.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.utils.KLog;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailSeriesLayout extends FrameLayout{
    private final String TAG = "SelnolixMirono - DetailSeriesLayout";

    @BindView(R.id.detail_series_tab)
    HorizontalGridView recyclerView_tab;
    @BindView(R.id.detail_series_vp)
    ViewPager pager_content;
    private TabRecyclerViewAdapter mAdapter;
    private Context mContext;
    private DetailActivity mActivity;
    /**
     * Shared by both adapters. The tab adapter takes its item count from this list, so tabs and
     * pages always match in number.
     */
    private List<SeriesFragment> fragmentList = new ArrayList<>();
    /**
     * Page index recorded at the last settle, compared with the new one to detect a move to an
     * earlier page.
     */
    int lastPagePos = -1;
    /**
     * Tab position that last got the selected state, so it can be cleared when another tab is
     * selected; -1 means none yet.
     */
    int lastSelectedItemPos = -1;

    /**
     * Items per page: 10, or 5 for Variety once initLayout has run.
     */
    private int pageNumber = 10;
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> mFilmSetsBeenList;
    /**
     * Index into the filtered mFilmSetsBeenList, not a page slot; -1 means nothing is selected.
     */
    private int currentSeries = -1;//当前播放的剧集

    public DetailSeriesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.detail_series_layout, this);
        mContext = context;
        // The context must be a DetailActivity, otherwise this cast throws; the activity supplies
        // the fragment manager and the track drawables.
        mActivity = (DetailActivity)mContext;
        ButterKnife.bind(this,this);
        // Keeps up to 99 pages on each side alive instead of destroying them when scrolled away.
        pager_content.setOffscreenPageLimit(99);
        initListener();
    }

    private void initListener() {
        pager_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step with a swiped page.
                recyclerView_tab.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // While settling, getCurrentItem already reports the target page and
                        // lastPagePos still holds the old one. For example, going from page 2 to
                        // page 1 gives 2 > 1, so focus goes to the view that page's getLastView
                        // returns.
                        if (lastPagePos > pager_content.getCurrentItem() && pager_content.hasFocus()) {
                            //当从当前滚动到上一页的时候，取出上一页的最后一个焦点
                            View lastView = fragmentList.get(pager_content.getCurrentItem()).getLastView();
                            if (lastView != null) {
                                lastView.requestFocus();
                            }
                        }
                        // Recorded as the reference for the next settle, whichever direction this
                        // one went.
                        lastPagePos = pager_content.getCurrentItem();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView_tab.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                TabRecyclerViewAdapter.ViewHolder item = (TabRecyclerViewAdapter.ViewHolder)child;
                // Marks the new tab. The previous one is cleared only if its view is still laid
                // out; findViewByPosition returns null otherwise, including for -1 on the first
                // selection.
                item.textView.setSelected(true);
                try {
                    View lastItem = recyclerView_tab.getLayoutManager().findViewByPosition(lastSelectedItemPos);
                    if (lastItem != null){
                        lastItem.findViewById(R.id.detail_tab_item).setSelected(false);
                    }
                } catch (Exception e) {
                    // Failures are only logged, so lastSelectedItemPos is still updated below.
                    e.printStackTrace();
                }
                lastSelectedItemPos = position;
            }
        });
    }

    private void initLayout() {
        MType mType = ((DetailActivity)mContext).getmType();

        //VARIETY
        pageNumber = mType == MType.Variety ? 5 : 10;
        //每页显示Item数量不同，刷新不用的页面高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager_content.getLayoutParams();
        // Variety pages hold fewer but taller items, so the pager gets the h_96 height instead of
        // h_80.
        layoutParams.height = (int) mContext.getResources().getDimension( mType == MType.Variety ? R.dimen.h_96 : R.dimen.h_80);
        pager_content.setLayoutParams(layoutParams);
    }

    public void showSeries(MovieListRet movieListRet) {
        KLog.d("SelnolixMirono - DetailSeriesLayout", "showSeries: ");
        // Must run first, since formatPageData divides by pageNumber.
        initLayout();
        // Both views stay hidden unless formatPageData finds at least one page. On a null
        // response, a status other than "0", or a null film-set list, no new adapters are set.
        recyclerView_tab.setVisibility(INVISIBLE);
        pager_content.setVisibility(INVISIBLE);

        if (movieListRet != null && "0".equals(movieListRet.getStatus())) {
            MovieListRet.FilmSetListBean filmSetListBean = movieListRet.getFilmSetList();
            if (filmSetListBean != null) {
                List<String> tabNameList = new ArrayList<>();
                formatPageData(filmSetListBean, tabNameList);

                //To adapter and show
                mAdapter = new TabRecyclerViewAdapter(mContext, tabNameList);
                // Safe because getItemId returns the position and the tab list is rebuilt as a
                // whole.
                mAdapter.setHasStableIds(true);
                recyclerView_tab.setAdapter(mAdapter);
                recyclerView_tab.setGravity(Gravity.CENTER_VERTICAL);
                recyclerView_tab.setSelectedPosition(0);

                // A new adapter over the refilled fragmentList, so the pager picks up the rebuilt
                // pages.
                SeriesFragmentPagerAdapter pagerAdapter = new SeriesFragmentPagerAdapter(mActivity.getSupportFragmentManager(), fragmentList);
                pager_content.setAdapter(pagerAdapter);
            }
        }
        KLog.d("SelnolixMirono - DetailSeriesLayout", "showSeries: END");
    }

    //format data to reduce recyclerView items
    private void formatPageData(MovieListRet.FilmSetListBean filmSetListBean, List<String> tabNameList) {
        List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList = filmSetListBean.getFilmSets();
        KLog.d(TAG, "filmSetsBeenList size: " + (filmSetsBeenList == null ? 0 : filmSetsBeenList.size()));

        //Filter mediaClassify
        List<MovieListRet.FilmSetListBean.FilmSetsBean> tempFilmSetsBeenList = filterMediaClassify(filmSetsBeenList);

        //Filter same sid
        mFilmSetsBeenList = filterSameSid(tempFilmSetsBeenList);

        int seriesNum = mFilmSetsBeenList.size();
        // For example, 23 items with pageNumber 10 gives ceil(2.3) = 3 tabs, and 0 items gives 0
        // tabs, which leaves the views hidden.
        int tabNum = (int) Math.ceil((double) seriesNum / pageNumber);
        if (tabNum > 0) {
            recyclerView_tab.setVisibility(VISIBLE);
            pager_content.setVisibility(VISIBLE);
        }

        fragmentList.clear();
        // The old index pointed into the previous list, so it is reset before the pages are
        // rebuilt.
        currentSeries = -1;
        for (int i = 0; i < tabNum; i++) {
            String tabName = "";
            SeriesFragment fragment = new SeriesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);

            List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenListPage = new ArrayList<>();
            //Init one page bundle data
            for (int j = pageNumber * i; j < pageNumber * (i+1); j++) {
                if (mFilmSetsBeenList.size() > j) {
                    filmSetsBeenListPage.add(mFilmSetsBeenList.get(j));
                    // The label is built across the loop: the page's first item starts it and its
                    // last item ends it.
                    tabName = getTabName(i, tabName, j);
                }
            }
            // Each fragment gets only its own page, serialized with Gson under "FilmSetsBeenList".
            bundle.putString("FilmSetsBeenList", new Gson().toJson(filmSetsBeenListPage));

            //To show
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            tabNameList.add(tabName);
        }
    }

    /**
     * For TVSeries the label uses the items' sids, otherwise 1-based positions. For page 2 of 23
     * items, j=20 adds "21" and j=22, the last item in the list, adds "-23", giving "21-23". A
     * single-item page gets a label such as "21-21", because its item is both first and last.
     */
    private String getTabName(int i, String tabName, int j) {
        if (((DetailActivity)mContext).getmType() == MType.TVSeries) {
            MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = mFilmSetsBeenList.get(j).getFilmSet();
            if (filmSetBean != null) {
                if (j == pageNumber * i) {//首
                    tabName += filmSetBean.getSid();
                }
                if (j == pageNumber * (i+1)-1 ||
                        j == mFilmSetsBeenList.size()-1) {//尾
                    tabName += "-" + filmSetBean.getSid();
                }
            }
        } else {
            if (j == pageNumber * i) {//首
                tabName += j+1;
            }
            if (j == pageNumber * (i+1)-1 ||
                    j == mFilmSetsBeenList.size()-1) {//尾
                tabName += "-" + (j+1);
            }
        }
        return tabName;
    }

    //Keeps only items whose media class is 500, 520, 530 or 540
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> filterMediaClassify(List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList) {
        List<MovieListRet.FilmSetListBean.FilmSetsBean> newFilmSetsBeenList = new ArrayList<>();
        if (filmSetsBeenList != null) {
            for (MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean : filmSetsBeenList) {
                MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                if (filmSetBean != null) {
                    int mediaClassify = filmSetBean.getCl();
                    if (mediaClassify == 500 ||
                            mediaClassify == 520 ||
                            mediaClassify == 530 ||
                            mediaClassify == 540) {
                        newFilmSetsBeenList.add(filmSetsBean);
                    }
                }
            }
        }

        return newFilmSetsBeenList;
    }

    /**
     * Keeps the first entry for each sid and preserves order: sids 1,2,2,3 become 1,2,3. Entries
     * with a null film set are dropped.
     */
    private List<MovieListRet.FilmSetListBean.FilmSetsBean> filterSameSid(List<MovieListRet.FilmSetListBean.FilmSetsBean> filmSetsBeenList) {
        List<MovieListRet.FilmSetListBean.FilmSetsBean> newFilmSetsBeenList = new ArrayList<>();
        if (filmSetsBeenList != null) {
            for (MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean : filmSetsBeenList) {
                MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean filmSetBean = filmSetsBean.getFilmSet();
                if (filmSetBean != null) {
                    boolean hasExist = false;
                    int sid = filmSetBean.getSid();
                    // getFilmSet() is non-null for every entry here, since only such entries are
                    // added to the new list.
                    for (int i=(newFilmSetsBeenList.size()-1); i>=0; i--) {
                        int newSid = newFilmSetsBeenList.get(i).getFilmSet().getSid();
                        if (sid == newSid) {
                            hasExist = true;
                            break;
                        }
                    }
                    if (!hasExist) {
                        newFilmSetsBeenList.add(filmSetsBean);
                    }
                }
            }
        }

        return newFilmSetsBeenList;
    }

    /**
     * Forwards the history to every page so each can refresh its own items.
     */
    public void onPlayHistory(PlayFilmInfo mFilmInfo) {
        if (fragmentList != null) {
            for (SeriesFragment seriesFragment : fragmentList) {
                //Notify item reset
                seriesFragment.onPlayHistory(mFilmInfo);
            }
        }
    }

    /**
     * For example, with pageNumber 10, position 23 maps to page 2, slot 3. A repeat of the current
     * position, a negative position or an empty page list returns without doing anything.
     */
    public void selectSeries(int position) {
        KLog.d(TAG, "selectSeries: currentSeries="+currentSeries+" position="+position);
        if (position == currentSeries || position < 0 || fragmentList.size() == 0) {
            return;
        }

        if (currentSeries >= 0) {
            // Clears the old selection first, on whichever page it lives.
            fragmentList.get(currentSeries / pageNumber).setItemSelected(currentSeries % pageNumber, false, false);
        }

        // The third argument passes on whether the pager currently holds focus.
        fragmentList.get(position / pageNumber).setItemSelected(position % pageNumber, true, pager_content.hasFocus());
        pager_content.setCurrentItem(position / pageNumber);
        currentSeries = position;
    }

    //普通适配器
    class TabRecyclerViewAdapter extends RecyclerView.Adapter<TabRecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private List<String> mTabNameList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }

        public TabRecyclerViewAdapter(Context context, List<String> tabNameList) {
            this.mContext = context;
            mTabNameList = tabNameList;
            if (mTabNameList == null){
                // Falls back to an empty list, although getItemCount still reports
                // fragmentList.size().
                mTabNameList = new ArrayList<>(fragmentList.size());
            }
        }

        @Override
        public int getItemCount() {
            // Counts from fragmentList, which formatPageData fills in the same loop as the tab
            // names.
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.detail_series_tab_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.textView = (TextView) view.findViewById(R.id.detail_tab_item);
            viewHolder.textView.setTag(R.id.track_view_scale_x, 1.05f);
            viewHolder.textView.setTag(R.id.track_view_scale_y, 1.1f);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.textView.setText(mTabNameList.get(position));
            // position is fixed at bind time. Focusing a tab shows its page, and gaining or losing
            // focus swaps the drawable registered as "RoundConnerRectangle" before the track is
            // redrawn.
            viewHolder.textView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        pager_content.setCurrentItem(position);
                    }
                    if (hasFocus) {
                        mActivity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.order_select_box));
                    } else {
                        mActivity.registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                    }
                    mActivity.refreshTrack();
                }
            });
        }
    }

    /**
     * Holds the same list instance as the outer fragmentList, so it reads whatever is in that list
     * now.
     */
    private static class SeriesFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<SeriesFragment> fragmentList;

        public SeriesFragmentPagerAdapter(FragmentManager fm, List<SeriesFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds its fragment tags from this id. An identity hash gives
            // each rebuilt fragment its own id, so a cached fragment from an older build isn't
            // reused in its place.
            return System.identityHashCode(fragmentList.get(position));
        }
    }
}
