/*
 * Loads the columns for a tree id, turns them into a tab list, shows the tabs, and then requests
 * the first page of films for each tab. Each film page is converted into SeriesBean items and
 * handed to the view together with its tree id. Every request runs on a new thread, and its result
 * is delivered on the Android main thread. Callbacks act only while mSeriesView is non-null, so
 * after onDestory they stop updating the view and stop retrying. Retries are immediate re-calls
 * limited by MAX_RETRY: a shared counter for columns, a map keyed by tree id for the per-tab
 * loads, and another shared counter for getFilmList.
 */
package com.selnolix.mirono.video.module.Series.presenter;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Series.bean.FilmListRet;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;
import com.selnolix.mirono.video.module.Series.view.SeriesView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesPresenter extends BaseActivityPresenter {

    /**
     * Cleared by onDestory. Every callback checks it before calling the view, so late responses
     * are dropped and retry chains end.
     */
    private SeriesView mSeriesView;
    private static String TAG = "SelnolixMirono - SeriesPresenter";

    /**
     * Attempt counts for getFilmListOnce, keyed by tree id, so the per-tab loads that run in
     * parallel do not share one counter. An entry is removed when its load succeeds or gives up.
     */
    private final Map<String, Integer> mRetryOnceCounts = new HashMap<>();
    /**
     * Attempt counter for getFilmList. It is shared by all tree ids and reset to 0 on success or
     * when the method gives up.
     */
    private int mCurrentRetryFilm = 0;
    /**
     * Attempt counter for loadSeriesColumns. It counts failed responses and thrown errors
     * together.
     */
    private int mCurrentRetryColumn = 0;
    /**
     * Counters are compared with '>', so the limit allows eleven requests in all: attempt 11 fails
     * the 11 > 10 check and gives up, while attempts 1 to 10 retry.
     */
    private static final int MAX_RETRY = 10;


    /**
     * Sent as the pagesize query value, which is why it is a String.
     */
    public static final String PAGE_SIZE = "100";

    public SeriesPresenter(Context context, SeriesView seriesView) {
        super(context);
        mSeriesView = seriesView;

    }

    //加载栏目数据
    public void loadSeriesColumns(final String treeId) {
        KLog.d(TAG, "loadSeriesColumns: ");
        // Incremented before the request, so the value the callbacks compare already includes this
        // attempt. The counter is not reset here, only by the callbacks.
        mCurrentRetryColumn++;
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getcolumnlist");
        final String arg = MironoNetRequestUtils.getArgs("treeid", treeId);
        KLog.d(TAG, "treeId:" + treeId + ", loadSeriesColumns Url: " + url + arg);
        // The query string is appended directly to the configured URL.
        Observable<ColumnsRet> observable = MironoNetRequestUtils.getHttp(url + arg, ColumnsRet.class);
        observable.subscribeOn(Schedulers.newThread())//切换到新线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new Consumer<ColumnsRet>() {
                    @Override
                    public void accept(ColumnsRet columnsRet) {
                        if (mSeriesView != null) {
                            loadColumnsRetry(columnsRet, treeId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "error: " + throwable.toString());
                        if (mSeriesView != null) {
                            // Giving up shows the empty state and an error dialog carrying the
                            // request URL. It then resets the counter so a later call starts from
                            // 1.
                            if (mCurrentRetryColumn > MAX_RETRY) {
                                mSeriesView.showNull("暂无数据");
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600525", "", url + arg);
                                mCurrentRetryColumn = 0;
                            } else {
                                // Retries at once with no delay. The recursive call increments the
                                // counter again.
                                loadSeriesColumns(treeId);
                                KLog.d(TAG, "retry loadSeriesColumns:" + mCurrentRetryColumn);
                            }
                        }
                    }
                });
    }

    //加载完成 进行判断
    private void loadColumnsRetry(ColumnsRet columnsRet, String treeId) {
        // Status "0" is the only status handled as success. A success resets the retry counter.
        if (columnsRet != null && "0".equals(columnsRet.getStatus())) {
            mCurrentRetryColumn = 0;
            List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> bean1List = getTitleList(columnsRet);//这里返回的是加载专辑页面，tab按钮需要的数据
            if (bean1List != null) {
                mSeriesView.showSeriesColumns(bean1List);//调用seriesView这个接口的显示tab的方法
                // Tabs are shown first and then each tab's content is requested. The view
                // therefore already has its tabs when the film lists arrive.
                getAllData(bean1List);//加载每个tab下的数据
            } else {
                mSeriesView.showNull("暂无数据");
            }
        } else {
            // A non-success status uses the same counter and limit as a network error.
            if (mCurrentRetryColumn > MAX_RETRY) {
                mSeriesView.showNull(columnsRet.getMsg());
                ErrorUtils.getInstance().showErrorDialog(mContext, "200600524");
                mCurrentRetryColumn = 0;
            } else {
                loadSeriesColumns(treeId);
                KLog.d(TAG, "retry loadSeriesColumns:" + mCurrentRetryColumn);
            }
        }
    }



    private void getAllData(List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> bean1List) {
        // Shown once for all tabs. Each tab's data then arrives independently through
        // showFilmList.
        mSeriesView.showLoading();
        //遍历每个treeID 获取数据
        for(ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1 filmClassBean1 :
                bean1List){
            String id = filmClassBean1.getClassId()+ "";
            KLog.d(TAG,"id---->" + id);
            // Skips the placeholder tab that getTitleList appends. The leading filter tab is not
            // skipped, so for tabs [filter 5, 12, 13, placeholder -1111] three requests go out,
            // for 5, 12 and 13.
            if(id.equals("-1111")){
                continue;
            }
            // Only page 1 is requested for each tab.
            getFilmListOnce(id,1);
            KLog.d(TAG,"getAllData:" + filmClassBean1.getClassName()+ "," +  filmClassBean1.getFilmCount());
        }
    }

    //只获取该TreeID下的第一页数据
    private void getFilmListOnce(final String treeid, final int page) {
        Integer previous = mRetryOnceCounts.get(treeid);
        // Captured as final by both callbacks, so each response is judged by its own attempt
        // number. The first call for an id gets 1 and the next gets 2.
        final int retryCount = (previous == null ? 0 : previous) + 1;
        mRetryOnceCounts.put(treeid, retryCount);
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist");
        final String arg = MironoNetRequestUtils.getArgs(
                "treeid", treeid,
                "po", "oneMovieList",
                "pagesize", PAGE_SIZE,
                "page", page + "",
                "opc", "1");
        KLog.d(TAG, "treeId:" + treeid + ",      FilmListUrl: " + url + arg);
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url + arg, FilmListRet.class);
        observable.subscribeOn(Schedulers.newThread())//切换到新线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new Consumer<FilmListRet>() {//在Main主线程中运行
                    @Override
                    public void accept(FilmListRet filmListRet) {
                        if (mSeriesView != null) {
                            if (filmListRet != null && "0".equals(filmListRet.getStatus())) {//电影数据获取成功
                                // Removing the entry makes the next load of this tree id start
                                // counting from 1 again.
                                mRetryOnceCounts.remove(treeid);
                                // The tree id goes along with the list so the view can match the
                                // data to its tab.
                                porcessSeriesBeanList(treeid, filmListRet.getFilmList());
                            } else {//电影数据获取不成功，超过重试次数则提示，否则再次获取
                                if (retryCount > MAX_RETRY) {
                                    mSeriesView.showNull(filmListRet.getMsg());
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "200600526", "", url + arg);
                                    mRetryOnceCounts.remove(treeid);
                                } else {
                                    // Retries the same tree id and page, which increments the map
                                    // entry.
                                    getFilmListOnce(treeid, page);
                                    KLog.d(TAG, "retry getFilmListOnce:" + retryCount);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.w(TAG, "出错了。。。" + throwable.toString());
                        if (mSeriesView != null) {
                            if (retryCount > MAX_RETRY) {
                                mSeriesView.showNull("暂无数据");
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600527", "", url + arg);
                                mRetryOnceCounts.remove(treeid);
                            } else {
                                getFilmListOnce(treeid, page);
                                KLog.d(TAG, "retry getFilmListOnce:" + retryCount);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the tab list in order: a filter entry first, then the qualifying child classes in
     * response order, then a placeholder. It reads element 0 of getFilmClass(), so the response
     * must contain at least one top-level class.
     */
    private List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> getTitleList(ColumnsRet columnsRet) {
        List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> filmClassBeans = new ArrayList<>();

        //先加筛选
        ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1 filmClassBean1 = new ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1();
        filmClassBean1.setClassName("筛选");
        // The filter tab reuses the class id and film count of the first top-level class.
        int parentID = columnsRet.getFilmClass().get(0).getFilmClass().getClassId();//获取的第一个treeID
        KLog.d(TAG,"parentID--->" + parentID);
        filmClassBean1.setClassId(parentID);
        filmClassBean1.setFilmCount(columnsRet.getFilmClass().get(0).getFilmClass().getFilmCount());
        filmClassBeans.add(filmClassBean1);

        //再加其他TreeID筛选出来的FilmList
        for (ColumnsRet.FilmClassBean filmClassBean : columnsRet.getFilmClass()) {
            // Walks the child class list of each top-level class.
            for (ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean filmClassBean2 : filmClassBean.getFilmClass().getFilmClassList()) {
                ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1 filmClassBeanDemo = filmClassBean2.getFilmClass();
                //只添加TreeType为4，电影数不为0的列表
                if (filmClassBeanDemo.getTreeType().equals("4") && filmClassBeanDemo.getFilmCount() != 0) {
                    filmClassBeans.add(filmClassBeanDemo);
                    KLog.d(TAG, "Column Name: " + filmClassBeanDemo.getClassName());
                }
            }
        }

        //添加占位数据
        ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1 filmClassBean2 = new ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1();
        filmClassBean2.setClassName("占位");
        // The id -1111 must match the check in getAllData, or the placeholder would be requested
        // as a real tree.
        filmClassBean2.setClassId(-1111);
        filmClassBeans.add(filmClassBean2);

        return filmClassBeans;
    }

    /**
     * Loads any page for a tree id. Unlike getFilmListOnce it keeps one counter for all ids, so
     * overlapping calls for different ids add to the same count.
     */
    public void getFilmList(final String treeid, int page) {
        KLog.d(TAG, "getFilmList: ");
        mCurrentRetryFilm++;
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilmlist");
        String arg = MironoNetRequestUtils.getArgs(
                "treeid", treeid,
                "po", "oneMovieList",
                "pagesize", PAGE_SIZE,
                "page", page + "",
                "opc", "1");
        // From here on url holds the full request address used for the request and in logs.
        url += arg;
        KLog.d(TAG, "treeId:" + treeid + ",      FilmListUrl: " + url);
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url, FilmListRet.class);
        observable.subscribeOn(Schedulers.newThread())//子线程请求数据
                .observeOn(AndroidSchedulers.mainThread())//主线程更新 UI
                .subscribe(new Consumer<FilmListRet>() {
                    @Override
                    public void accept(FilmListRet filmListRet) {
                        if (filmListRet == null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600527");
                        }
                        if (mSeriesView != null) {
                            if (filmListRet != null && "0".equals(filmListRet.getStatus())) {
                                // Success resets the shared counter for the next call.
                                mCurrentRetryFilm = 0;
                                porcessSeriesBeanList(treeid, filmListRet.getFilmList());
                            } else {
                                if (mCurrentRetryFilm > MAX_RETRY) {
                                    mSeriesView.showNull(filmListRet.getMsg());
                                    ErrorUtils.getInstance().showErrorDialog(mContext, "200600526");
                                    mCurrentRetryFilm = 0;
                                } else {
                                    getFilmList(treeid, page);
                                    KLog.d(TAG, "retry getFilmList:" + mCurrentRetryFilm);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.w(TAG, "出错了。。。" + throwable.toString());
                        if (mSeriesView != null) {
                            // After the limit this path shows only the error dialog and does not
                            // call showNull.
                            if (mCurrentRetryFilm > MAX_RETRY) {
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600527");
                                mCurrentRetryFilm = 0;
                            } else {
                                getFilmList(treeid, page);
                                KLog.d(TAG, "retry getFilmList:" + mCurrentRetryFilm);
                            }
                        }
                    }
                });
    }

    //处理字段，并显示

    private void porcessSeriesBeanList(String treeid, FilmListRet.FilmListBeanX filmListBean) {
        KLog.d(TAG, "getSeriesBeanList: ");
        // A null list bean produces no call to the view.
        if (filmListBean != null) {
            String aidList = "";
            //普通图片路径
            String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
            // A total of 0 becomes null on every item; any other total becomes its decimal string,
            // so 25 gives "25".
            String total = filmListBean.getTotal() == 0 ? null : filmListBean.getTotal() + "";
            List<SeriesBean> seriesBeanList = new ArrayList<>();
            List<FilmListRet.FilmListBeanX.FilmListBean> filmListBean1s = filmListBean.getFilmList();
            if (filmListBean1s != null) {
                for (FilmListRet.FilmListBeanX.FilmListBean filmListBean1 : filmListBean1s) {
                    SeriesBean seriesBean = new SeriesBean();
                    seriesBean.setName(filmListBean1.getFilmc().getName());
                    // Joins the name and the watch focus with "--".
                    seriesBean.setWatchForcus(filmListBean1.getFilmc().getName() + "--" + filmListBean1.getFilmc().getWatchfocus());//名称--观点焦点
                    seriesBean.setGrade(processGrade(filmListBean1.getFilmc().getMark()));
                    seriesBean.setId(filmListBean1.getFilmc().getAid() + "");
                    seriesBean.setType(filmListBean1.getFilmc().getAtype() + "");
                    seriesBean.setTemplate(filmListBean1.getFilmc().getTemplate() + "");
                    seriesBean.setCpid(filmListBean1.getFilmc().getCpid() + "");
                    seriesBean.setTotal(total);
                    // Uses the first poster's thumbnail. If StringUtils.isUrl rejects it, the
                    // image base URL is prefixed, so "/p/1.jpg" becomes baseUrl + "/p/1.jpg". With
                    // no poster the image URL is null.
                    if (filmListBean1.getFilmc().getPosters().getPoster().size() > 0) {
                        String imgUrl = filmListBean1.getFilmc().getPosters().getPoster().get(0).getPoster().getThumbnail();
                        if (StringUtils.isUrl(imgUrl)) {
                            seriesBean.setImgUrl(imgUrl);
                        } else {
                            seriesBean.setImgUrl(baseUrl + imgUrl);
                        }
                    } else {
                        seriesBean.setImgUrl(null);
                    }
                    // Only the first corner is used. A positive code is mapped through
                    // getCornerUrl; a code of 0 or below, or no corner at all, leaves the corner
                    // URL null.
                    if (filmListBean1.getFilmc().getCorners().getCorners().getCorner().size() > 0) {
                        int cornelCode = filmListBean1.getFilmc().getCorners().getCorners().getCorner().get(0).getCode();
                        if (cornelCode > 0) {
                            String cornerUrl = AppConfig.getInstance().getCornerUrl(cornelCode);
                            seriesBean.setCornerUrl(cornerUrl);
                        } else {
                            seriesBean.setCornerUrl(null);
                        }
                    } else {
                        seriesBean.setCornerUrl(null);
                    }
                    // Builds an "aid:atype," entry for each film. The string is used only in the
                    // log below.
                    aidList = aidList + filmListBean1.getFilmc().getAid() + ":" + filmListBean1.getFilmc().getAtype() + ",";
                    seriesBeanList.add(seriesBean);
                }
                // Called even when the film list is empty but non-null, so the view receives an
                // empty list for that tab.
                mSeriesView.showFilmList(treeid, "", seriesBeanList);
                KLog.d(TAG, "aidList" + aidList + ", filmListBean1s_size: " + seriesBeanList.size());
            }

        }

    }


    /**
     * Requests already in flight are not cancelled; their callbacks see the null view and return
     * without retrying.
     */
    public void onDestory() {
        mSeriesView = null;
    }

   private String processGrade(double grade){
      // The formatting of the mark is left entirely to NumberUtils.format.
      return NumberUtils.format(grade);
   }

}
