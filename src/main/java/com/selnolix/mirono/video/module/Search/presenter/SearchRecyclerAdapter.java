/*
 * Fills a RecyclerView of poster cards with search results or recommended titles, and handles
 * focus and clicks on those cards. Each bind writes the name, score, poster and corner badge from
 * the item's Filmc data, recomputes the page count from the list size, and may ask the hosting
 * SearchActivity for the next page when the last item of a full 40-item page is bound. The
 * activity hands new results back through setMoreSearch or notifyChanged, which append to or
 * replace the shared mFilmList. Focus scales the card up and shows the watch-focus text, and
 * clicks open a detail or subject page and send report events. The context must be a
 * SearchActivity, because several paths cast it.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.bean.CornerLabelExtra;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;

import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.ViewHolder> {
    private static String TAG = SearchRecyclerAdapter.class.getSimpleName();

    private Context mContext;
    private List<SearchBean.FilmListBean.FilmListBean2> mFilmList;
    private AnimateFocusChangeListener mAnimateFocusChangeListener;
    /**
     * Item count recorded at the most recent bind; notifyChanged uses it as the start index of
     * appended items.
     */
    private int currentSize;
    private int totalPage;      //原记录请求的总页数
    /**
     * Chooses which report labels clicks use: the hot-search labels when true, the search-result
     * labels when false. When true it also stops focus from switching the screen to full size.
     */
    private boolean isRecommend; //是否是推荐请求
    private boolean isFilmNotify = true;  //是否需要刷新数据

    public SearchRecyclerAdapter(Context context, List<SearchBean.FilmListBean.FilmListBean2> listBean, boolean isRecommend) {
        mContext = context;
        mFilmList = listBean;
        this.isRecommend = isRecommend;
        mAnimateFocusChangeListener = new AnimateFocusChangeListener();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bound item keeps its position for the rest of this call and inside the listeners
        // created below.
        final SearchBean.FilmListBean.FilmListBean2 filmListBean = mFilmList.get(position);
        final String videoName = filmListBean.getFilmc().getName();
        holder.itemName.setText(videoName);
        KLog.d(TAG, "videoName--->" + videoName);

        // The position and the 1.1 scale factors are stored as tags on the card. The scale matches
        // the factor setFocusAnimate uses.
        holder.rlItem.setTag(position);
        holder.rlItem.setTag(R.id.track_view_scale_x, 1.1f);
        holder.rlItem.setTag(R.id.track_view_scale_y, 1.1f);

        double score = filmListBean.getFilmc().getMark();
        int type = filmListBean.getFilmc().getAtype();
        KLog.d(TAG, "score == " + score);
        setFilmScore(holder, score, type);

        KLog.d(TAG, "posters.size()--->" + filmListBean.getFilmc().getPosters().getPoster().size());
        // With no posters the default image is shown; otherwise the first poster's thumbnail is
        // used.
        if (filmListBean.getFilmc().getPosters().getPoster().size() > 0) {
            String url = filmListBean.getFilmc().getPosters().getPoster().get(0)
                    .getPoster().getThumbnail();
            setFilmPoster(holder, url);
        } else {
            holder.itemImage.setImageResource(R.drawable.default_list_poster);
        }

        // Code stays 0 when the item has no corners or when any exception occurs while reading the
        // nested corner data. setFilmCorner then hides the badge unless 0 is a key in
        // cornerLabels.
        int code = 0;
        try {
            List<SearchBean.FilmListBean.FilmListBean2.FilmcBean.CornersBean.CornersBean1.CornerBean2> cornerBeans = filmListBean.getFilmc().getCorners().getCorners().getCorner();
            if (cornerBeans.size() > 0) {
                code = cornerBeans.get(0).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.d(TAG, "corner code--->" + code);
        setFilmCorner(holder, code);

        // Page count and the load-more check are recomputed on every bind, so they follow the list
        // as it grows.
        currentSize = getItemCount();
        KLog.d(TAG, "currentSize = " + currentSize);
        totalPage = calculateTotalPage();
        loadMore(position);

        holder.rlItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KLog.d(TAG, "item focus change>hasFocus:" + hasFocus);
                setFocusAnimate(v, hasFocus);
                if (hasFocus) {
                    String watchFocus = filmListBean.getFilmc().getWatchfocus();
                    setVideoWatchFocus(holder, videoName, watchFocus);

                    KLog.d(TAG, "--->mFilmList.size()= " + mFilmList.size());
                    // Only a search result list with more than three items switches to full screen
                    // on focus.
                    if (!isRecommend && mFilmList.size() > 3) {
                        setFullScreen();
                    }
                    ((SearchActivity) mContext).setTrackVisibility(true);
                } else {
                    // Restores the plain name that setVideoWatchFocus may have extended while the
                    // card had focus.
                    holder.itemName.setText(videoName);
                    holder.itemName.setSelected(false);
                    ((SearchActivity) mContext).setTrackVisibility(false);
                }

                mAnimateFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic items open SubjectActivity without the network check. All other items
                // require a connection and open DetailActivity.
                if (filmListBean.getFilmc().getAtype() != AType.Topics.ordinal()) {//判斷是否是專題頁
                    if (!NetUtils.isConnected(mContext)) {
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                        // Returning here also skips the click report at the end.
                        return;
                    }
                    if (isRecommend) {        //详情页  点击事件
                        ReportUtils.sendPageEntryReport("详情页", "热门搜索", filmListBean.getFilmc().getName());
                    } else {
                        ReportUtils.sendPageEntryReport("详情页", "搜索结果", filmListBean.getFilmc().getName());
                    }
                    startDetailActivity(filmListBean.getFilmc().getAid(), filmListBean.getFilmc().getCpid(), filmListBean.getFilmc().getTemplate() + "");
                    long memory = SystemUtils.getAvailMemory(mContext);
                    KLog.d(TAG, "memory ----> " + memory);
                    // If SystemUtils.getAvailMemory reports 60 or less, the search activity
                    // finishes after starting the detail page.
                    if (memory <= 60) {
                        ((Activity) mContext).finish();
                    }
                } else { //設置跳轉邏輯 專題頁
                    setPageEntryReport("专题页", videoName);
                    SubjectActivity.actionStart(mContext, String.valueOf(filmListBean.getFilmc().getAid()));
                    lowMemoryCheck();
                }
                // Sent for both item kinds, after the page-entry report and the navigation.
                setPageClickReport(videoName);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    /**
     * Returns the page count derived from the item count, not a page number held by the activity.
     */
    public int getCurrentPage() {
        return totalPage;
    }

    public void resetTotalPage() {
        this.totalPage = 0;
    }

    private void setVideoWatchFocus(ViewHolder holder, String videoName, String watchFocus){
        // The watch-focus text is appended only when it is non-empty, differs from the name, and
        // is not "不详". For example, name "A" with focus "B" shows "A--B".
        if (isEqualName(videoName, watchFocus) || ("不详".equals(watchFocus)) || TextUtils.isEmpty(watchFocus)) {
            holder.itemName.setText(videoName);
        } else {
            holder.itemName.setText(videoName + "--" + watchFocus);
        }

        holder.itemName.setSelected(true);
    }

    private void setFullScreen() {
        // Does nothing if the screen is already full, so repeated focus changes do not repeat the
        // padding and focus calls.
        if (!ScreenFullHalfSwitcher.getInstance().isFullScreen()) {
            ScreenFullHalfSwitcher.getInstance().switchToFullScreen();
            ((SearchActivity) mContext).changeLeftPadding();
            ((SearchActivity) mContext).recyclerViewOnFocused();
        }
    }

    private void setFilmScore(ViewHolder holder, double score, int type){
        // Any score below 0.0001 counts as having no score, and topic items never show a score.
        if (score < 0.0001 || type == AType.Topics.ordinal()) {
            holder.itemScore.setVisibility(View.GONE);
        } else {
            holder.itemScore.setText(NumberUtils.format(score));
            holder.itemScore.setVisibility(View.VISIBLE);
        }
    }

    private void setFilmPoster(ViewHolder holder, String url){
        // Urls starting with "http" (which also covers "https") or with "www" are loaded as given.
        // A null url fails this test and then gets the default image from the isEmpty check below.
        if (url != null && (url.startsWith("http") || url.startsWith("https") || url.startsWith("www"))) {
            KLog.d(TAG, "imageUrl--->" + url);
            ImageUtils.centerCrop(mContext, holder.itemImage, url, R.dimen.w_262, R.dimen.h_361);
        } else {
            if (TextUtils.isEmpty(url)) {
                holder.itemImage.setImageResource(R.drawable.default_list_poster);
            } else {
                String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                KLog.d(TAG, "imageUrl--->" + baseUrl + url);
                // A relative path, as judged by StringUtils.isUrl, is prefixed with the image base
                // url from AppConfig.
                if (StringUtils.isUrl(url)) {
                    ImageUtils.centerCrop(mContext, holder.itemImage, url, R.dimen.w_262, R.dimen.h_361);
                } else {
                    ImageUtils.centerCrop(mContext, holder.itemImage, baseUrl + url, R.dimen.w_262, R.dimen.h_361);
                }
            }
        }
    }

    private void setFilmCorner(ViewHolder holder, int code){
        // The badge is shown only for codes that have an entry in CornerLabelExtra.cornerLabels.
        // Its image url comes from AppConfig by code.
        if (CornerLabelExtra.cornerLabels.containsKey(code)) {
            String cornerUrl = AppConfig.getInstance().getCornerUrl(code);
            KLog.d(TAG, "corner url--->" + cornerUrl);
            ImageUtils.centerCrop(mContext, holder.itemCorner, cornerUrl, R.dimen.w_60, R.dimen.h_60);
            holder.itemCorner.setVisibility(View.VISIBLE);
        } else {
            holder.itemCorner.setVisibility(View.GONE);
        }
    }

    /**
     * Page size is 40, and a partial last page counts as a page. For example, 0 items give 0
     * pages, 40 give 1, 41 give 2 and 80 give 2.
     */
    private int calculateTotalPage(){
        int totalPage = 0;
        if (currentSize % 40 == 0) {
            if (currentSize > 0) {
                totalPage = currentSize / 40;
                KLog.d(TAG, "filmSize > 0, totalPage --->" + totalPage);
            } else {
                KLog.d(TAG, "no search film");
            }
        } else {
            totalPage = currentSize / 40 + 1;
            KLog.d(TAG, "totalPage --->" + totalPage);
        }
        return totalPage;
    }

    private void loadMore(int position){
        // Loading starts only when the list holds a whole number of 40-item pages and the last
        // item is bound. For example, with 40 items, binding position 39 requests page
        // getCurrentRequestPage() + 1, while binding position 39 of 45 items does not.
        if (currentSize >= 35) {
            if (getItemCount() % 40 == 0 && position == getItemCount() - 1 ) {
                KLog.d(TAG, "load more");
                int requestPage = ((SearchActivity) mContext).getCurrentRequestPage() + 1;
                ((SearchActivity) mContext).loadMoreSearch(requestPage);
            } else {
                KLog.d(TAG, "no more to load");
            }
        }
    }

    /***
     * 判断两个字符串 是否相等
     */
    private boolean isEqualName(String name1, String name2){
        // Returns false if either name is null, so a missing watch-focus never counts as matching
        // the name.
        return !((name1 == null) || (name2 == null)) && name1.equals(name2);
    }

    private void lowMemoryCheck(){
        long memory = SystemUtils.getAvailMemory(mContext);
        KLog.d(TAG, "memory ----> " + memory);
        if (memory <= 60) {
            ((Activity) mContext).finish();
        }
    }

    private void setPageEntryReport(String destinatePage, String videoName){
        if (isRecommend) {        //专题页  点击事件
            ReportUtils.sendPageEntryReport(destinatePage, "热门搜索", videoName);
        } else {
            ReportUtils.sendPageEntryReport(destinatePage, "搜索结果", videoName);
        }
    }

    private void setPageClickReport(String videoName){
        if (isRecommend) {
            ReportUtils.sendPageClickReport("Search", "RelatedMovies",
                    "", videoName, "enter", "搜索页->搜索推荐");
        } else {
            ReportUtils.sendPageClickReport("Search", "SearchResult",
                    "", videoName, "enter", "搜索页->搜索结果");
        }
    }

    private void startDetailActivity(int aid, int cpid, String template){
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("EXTRA_AID", aid);
        intent.putExtra("EXTRA_CPID", cpid);
        intent.putExtra("EXTRA_TEMPLATE", template);
        // Records the jump start time on JumpLoadingActivity just before the activity starts.
        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
        mContext.startActivity(intent);
    }

    private void setFocusAnimate(View v, boolean hasFocus){
        if (hasFocus) {
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            // Only the focus gain requests a layout; losing focus just animates back to scale 1.
            v.requestLayout();
        } else {
            v.animate().scaleX(1f).scaleY(1f).start();
        }
    }

    /**
     * Appends the new page to mFilmList and then notifies insertion of loadMoreSize items. The
     * insertion starts at currentSize, the count recorded at the last bind. An empty page changes
     * nothing.
     */
    public void setMoreSearch(SearchBean searchBean) {
        int loadMoreSize = searchBean.getFilmList().getFilmList().size();
        KLog.d(TAG, "load more size----->" + loadMoreSize);
        if (loadMoreSize > 0) {
            for (SearchBean.FilmListBean.FilmListBean2 filmListBean : searchBean.getFilmList().getFilmList()) {
                mFilmList.add(filmListBean);
                KLog.d(TAG, "after size------------>" + mFilmList.size());
            }
            notifyChanged(mFilmList, false, loadMoreSize);
        }
    }

    public void notifyChanged(List<SearchBean.FilmListBean.FilmListBean2> listBean, boolean isRefresh, int addSize) {
        // A refresh with an empty list is ignored and keeps the current data. A non-refresh call
        // adopts listBean and reports addSize items inserted at currentSize.
        if (isRefresh) {
            KLog.d(TAG, "notifyChanged listSize = " + listBean.size());
            if (listBean.size() > 0) {
                mFilmList.clear();
                mFilmList = listBean;
                isFilmNotify = true;
                notifyDataSetChanged();
            }
        } else {
            mFilmList = listBean;
            isFilmNotify = true;
            KLog.d(TAG, "currentSize == " + currentSize + ": afterAddSize == " + (currentSize + addSize));
            notifyItemRangeInserted(currentSize, addSize);
        }
    }

    public void clearData() {
        int size = mFilmList.size();
        if (size > 0) {
            // Removes the head element size times, so the list is emptied in place and any other
            // holder of the same list object sees it empty. A single range-removal notice then
            // covers every removed item.
            for (int i=0; i<size; i++) {
                mFilmList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Views are filled in by ButterKnife.bind through the generated ViewBinding class, so the
     * layout must contain all five ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_item)
        RelativeLayout rlItem;
        @BindView(R.id.search_item_image)
        ImageView itemImage;
        @BindView(R.id.poster_subscript)
        ImageView itemCorner;
        @BindView(R.id.search_item_score)
        TextView itemScore;
        @BindView(R.id.search_item_name)
        TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
