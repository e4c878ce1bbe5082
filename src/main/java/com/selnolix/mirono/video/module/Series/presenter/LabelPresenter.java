/*
 * Loads the label catalogue from a configured dynamic URL, picks the column whose class id matches
 * a tree id, and turns its label groups into LabelBean rows for the SeriesView, with a sort row
 * from the app config placed first. A later film search sends a label string whose first character
 * is the sort code and whose text from index 2 holds label ids, then maps the result into
 * SeriesBean items for the view. getLabels has to succeed before getFilmListByLables can search,
 * because processLeabel sets the parent label id the search falls back on. Both requests retry
 * themselves up to MAX_RETRY through per-request counters, and onDestory detaches the view so
 * pending callbacks stop touching it.
 */
package com.selnolix.mirono.video.module.Series.presenter;

import android.content.Context;
import android.widget.Toast;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;
import com.selnolix.mirono.video.module.Series.bean.LabelRet;
import com.selnolix.mirono.video.module.Series.bean.LabelSeriesRet;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;
import com.selnolix.mirono.video.module.Series.view.SeriesView;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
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

/**
 * Presenter for the label filter screen; all network results are delivered on the Android main
 * thread, so the view callbacks and the shared counters are only touched there.
 */
public class LabelPresenter extends BaseActivityPresenter {
    private static String TAG = "SelnolixMirono - LabelPresenter";
    private SeriesView mView;
    private SeriesPresenter mSeriesPresenter;
    private String mParentId;
    /**
     * Counters are compared with ">", so a request that keeps failing runs eleven times before the
     * error dialog: calls 1 to 10 retry and call 11 gives up.
     */
    private static int MAX_RETRY = 10;
    private int mCurrentRetryFilm = 0;
    private int mCurrentRetryLabel = 0;

    public LabelPresenter(Context context, SeriesView view) {
        super(context);

        mView = view;
        mSeriesPresenter = new SeriesPresenter(context, view);
    }

    /**
     * 获取所有的标签
     */
    public void getLabels(final String treeId) {
        // The counter is raised before the request, so the first attempt already counts as 1 in
        // the retry check below.
        mCurrentRetryLabel++;
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getcolumn_labels");
        KLog.d(TAG, "getLabels URL----->" + url);
        Observable<LabelRet> observable = MironoNetRequestUtils.getHttp(url, LabelRet.class);
        // Work runs on a new thread, while both consumers run on the main thread so they can show
        // dialogs and update the view.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LabelRet>() {
            @Override
            public void accept(LabelRet labelRet) {
                // A null body shows an error dialog straight away and is not retried.
                if (labelRet == null) {
                    KLog.d(TAG, "getLabels null --> ");
                    ErrorUtils.getInstance().showErrorDialog(mContext, "200600521", "", url);

                } else if ("0".equals(labelRet.getStatus())) {
                    // A status of "0" is the only case treated as success; any other status goes
                    // to the retry branch.
                    processLeabel(labelRet, treeId);
                } else {
                    if (mCurrentRetryLabel > MAX_RETRY) {
                        ErrorUtils.getInstance().showErrorDialog(mContext, "200600520", "", url);

                    } else {
                        // Each retry is a fresh asynchronous subscription, not a nested call on
                        // the stack, so ten retries do not deepen the call stack.
                        getLabels(treeId);
                        KLog.d(TAG, "retry getLabels " + mCurrentRetryLabel);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d(TAG, "error:" + throwable.getMessage());
                throwable.printStackTrace();
                // Network errors are retried only while a view is attached, so after onDestory a
                // failure ends the retry chain silently.
                if (mView != null) {
                    if (mCurrentRetryLabel > MAX_RETRY) {
                        ErrorUtils.getInstance().showErrorDialog(mContext, "200600521", "", url);
                    } else {
                        getLabels(treeId);
                        KLog.d(TAG, "retry getLabels " + mCurrentRetryLabel);
                    }
                }
            }
        });
    }

    /**
     * The class id is turned into a string with "" + id so that a numeric id such as 5 matches a
     * tree id of "5". If several columns match, mParentId keeps the last one; if none match, only
     * the sort row is shown and mParentId keeps its earlier value.
     */
    private void processLeabel(LabelRet labelRet, String treeId) {
        List<LabelBean> labelBeanList = new ArrayList<>();
        List<LabelRet.FilmClassBean> beanList = labelRet.getFilmClass();

        for (LabelRet.FilmClassBean bean : beanList) {
            if (("" + bean.getFilmClass().getClassId()).equals(treeId)) {
                LabelRet.FilmClassBean.FilmClassBean1.LabelsBean labelsBean = bean.getFilmClass().getLabels();
                mParentId = labelsBean.getParent().getLabelId();
                for (LabelRet.FilmClassBean.FilmClassBean1.LabelsBean.ChildBean childBean : labelsBean.getChild()) {
                    LabelBean labelBean = new LabelBean();
                    labelBean.setTypeName(childBean.getTypeName());
                    List<Map<String, String>> mapList = new ArrayList<>();
                    List<LabelRet.FilmClassBean.FilmClassBean1.LabelsBean.ChildBean.ItemsBean> itemsBeenList = childBean.getItems();
                    for (LabelRet.FilmClassBean.FilmClassBean1.LabelsBean.ChildBean.ItemsBean itemsBean : itemsBeenList) {
                        Map<String, String> itemMap = new HashMap<>();
                        // Each label becomes its own one-entry map of name to id, so the list
                        // keeps the server order of the labels.
                        itemMap.put(itemsBean.getItem().getLabelName(), itemsBean.getItem().getLabelId());
                        mapList.add(itemMap);
                    }
                    // The "全部" entry is inserted at index 0 of every group and maps to the
                    // column's parent label id, so choosing it searches the whole column.
                    mapList.add(0, new HashMap<String, String>() {
                        {
                            put("全部", mParentId);
                        }
                    });
                    labelBean.setLabelItem(mapList);
                    KLog.d(TAG, labelBean.toString());
                    labelBeanList.add(labelBean);
                }
            }
        }
        // addSort returns null when the config has no sort options, and in that case the view is
        // not updated at all.
        labelBeanList = addSort(labelBeanList);
        if (labelBeanList != null && mView != null) {
            mView.showAllLabels(labelBeanList);
        }
    }

    //添加排序
    private List<LabelBean> addSort(List<LabelBean> labelBeanList) {
        // The sort options come from the cached MironoConfig, so that config must already be
        // loaded before labels are processed.
        List<MironoConfig.ConfigBean1.SortOptionsBean.ItemBean> beanList = AppConfig.getInstance().getMironoConfig().getConfig().getSortOptions().getItem();
        if (beanList != null) {
            LabelBean labelBean = new LabelBean();
            labelBean.setTypeName("排序");
            List<Map<String,String>> list = new ArrayList<>();
            for (final MironoConfig.ConfigBean1.SortOptionsBean.ItemBean itemBean : beanList) {
                Map<String, String> map = new HashMap<String, String>() {
                    {
                        put(itemBean.getName(), itemBean.getId());
                    }
                };
                list.add(map);
            }
            labelBean.setLabelItem(list);
            // The sort row is inserted at index 0, ahead of every label group, matching the sort
            // code that getSort later reads from the first character of the label string.
            labelBeanList.add(0, labelBean);
        } else {
            // Returning null tells processLeabel to skip showing the labels.
            labelBeanList = null;
        }
        return labelBeanList;
    }

    /**
     * 根据标签获取电影列表
     *
     * @param labelStr 标签列表
     */
    public void getFilmListByLables(final String labelStr, int page, String treeID) {
        KLog.d(TAG, "getFilmListByLables: ");
        mCurrentRetryFilm++;
        // Loading is shown before the parent id check; the else branch hides it again when no
        // search can run.
        mView.showLoading();
        // mParentId is null until processLeabel has matched a column, so a search made before the
        // labels load only shows a toast.
        if (mParentId!=null) {
            final String sort = getSort(labelStr); //历史片源进来的时候只有1个字符，职能用 全部 作为标签来获取所有的片源

            final String tempLabelStr;
            // For example, "1,12,34" gives sort "1" and labelid "12,34", while a one-character
            // string such as "2" keeps sort "2" and searches the parent label instead.
            if (labelStr.length()<2) {
                tempLabelStr = mParentId;
            }else{
                tempLabelStr = labelStr.substring(2);
            }
            final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_type");
            // The arguments are passed as key and value pairs; the page size is fixed at 100 and
            // only the page number changes between calls.
            final String arg = MironoNetRequestUtils.getArgs(
                    "labelid", tempLabelStr,
                    "po", "oneMovieList",
                    "pagesize", "100",
                    "page", "" + page,
                    "sort", sort,           //1-最新2-最热
                    "treeid", treeID,       //系列ID
                    "opc", "1");
            KLog.d(TAG, "search by label url:  " + url + arg);
            Observable<LabelSeriesRet> observable = MironoNetRequestUtils.getHttp(url + arg, LabelSeriesRet.class);
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LabelSeriesRet>() {
                @Override
                public void accept(LabelSeriesRet labelSeriesRet) {
                    // When the view has been detached, the whole response is dropped, including
                    // any retry.
                    if (mView != null) {
                        if (labelSeriesRet == null) {
                            KLog.d(TAG, "getFilmListByLables null --> ");
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600523", "", url + arg);
                        } else if ("0".equals(labelSeriesRet.getStatus())) {
                            // Success resets the counter so the next search starts with the full
                            // retry budget.
                            mCurrentRetryFilm = 0;
                            processSeriesRet(labelSeriesRet, labelStr);
                        } else {
                            if (mCurrentRetryFilm > MAX_RETRY) {
                                // Once retries run out, the view gets the server message through
                                // showNull before the error dialog appears, and the counter is
                                // reset for later searches.
                                mView.showNull(labelSeriesRet.getMsg());
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600522", "", url + arg);
                                mCurrentRetryFilm = 0;
                            } else {
                                // The retry reuses the same label string, page and tree id, and
                                // bumps the counter again on entry.
                                getFilmListByLables(labelStr, page, treeID);
                                KLog.d(TAG, "retry getFilmListByLables " + mCurrentRetryFilm);
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    if (mView != null) {
                        if (mCurrentRetryFilm > MAX_RETRY) {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600523", "", url + arg);
                            mCurrentRetryFilm = 0;
                        } else {
                            getFilmListByLables(labelStr, page, treeID);
                            KLog.d(TAG, "retry getFilmListByLables " + mCurrentRetryFilm);
                        }
                    }
                }
            });
        } else {
            KLog.d(TAG,"没有取到ParentId");
            Toast.makeText(mContext,"数据暂未配置",Toast.LENGTH_SHORT).show();
            mView.hideLoading();
        }
    }

    // 第一位字符为排序方式，标签串较长时上报过滤点击
    private String getSort(String labelStr){
        // charAt(0) needs a non-empty label string, and an empty one throws here.
        final String sort = String.valueOf(labelStr.charAt(0));
        // A click is reported only when label ids follow the sort prefix; any sort code other than
        // "1" is reported as the hottest sort.
        if(labelStr.length()>2){
            if(sort.equals("1")){
                ReportUtils.sendPageClickReport("Screening", "Filter", "", "Newest", "enter", "筛选页->过滤->最新");
            }else{
                ReportUtils.sendPageClickReport("Screening", "Filter", "", "Hottest", "enter", "筛选页->过滤->最热");
            }
        }
        return sort;
    }


    /**
     * 处理标签搜索到的片源相关数据
     *
     * @param labelSeriesRet 标签搜索到的系列相关内容
     * @param labelStr 搜索标签字符串
     *
     */
    private void processSeriesRet(LabelSeriesRet labelSeriesRet, String labelStr) {
        KLog.d(TAG, "processSeriesRet: ");
        if (labelSeriesRet != null) {
            String aidList = "";
            List<SeriesBean> seriesBeanList = new ArrayList<>();
            List<LabelSeriesRet.FilmListBean.FilmListBean1> filmList = labelSeriesRet.getFilmList().getFilmList();
            String total;
            // A total of 0 becomes null, and the string concatenation below then passes the text
            // "null" to setTotal.
            if (labelSeriesRet.getFilmList().getTotal() == 0) {
                total = null;
            } else {
                total = "" + labelSeriesRet.getFilmList().getTotal();
            }
            KLog.d(TAG, "filmList.Size()----->" + filmList.size());
            String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
            for(LabelSeriesRet.FilmListBean.FilmListBean1 filmListBean1 : filmList) {
                SeriesBean seriesBean = new SeriesBean();
                seriesBean.setName(filmListBean1.getFilmc().getName());
                //关注集数
                seriesBean.setWatchForcus(filmListBean1.getFilmc().getName() + "--" + filmListBean1.getFilmc().getWatchfocus());
                //评分
                seriesBean.setGrade(processGrade(filmListBean1.getFilmc().getMark()));

                // ID，用于拼播放地址
                seriesBean.setId("" + filmListBean1.getFilmc().getAid());
                // 类型，用于拼播放地址
                seriesBean.setType("" + filmListBean1.getFilmc().getAtype());
                // 模板，用于拼播放地址
                seriesBean.setTemplate("" + filmListBean1.getFilmc().getTemplate());
                //CPID, 用于拼播放地址
                seriesBean.setCpid("" + filmListBean1.getFilmc().getCpid());
                //TotalEps
                seriesBean.setTotal("" + total);
                //PosterThumbnail
                if (filmListBean1.getFilmc().getPosters().getPoster().size() > 0) {
                    // Only the first poster's thumbnail is used. A value that is not a full URL is
                    // treated as a path on the configured image base URL, so "a/b.jpg" becomes
                    // base URL plus "a/b.jpg".
                    String imgUrl = filmListBean1.getFilmc()
                            .getPosters().getPoster().get(0).getPoster().getThumbnail();
                    if (StringUtils.isUrl(imgUrl)) {
                        seriesBean.setImgUrl(imgUrl);
                    } else {
                        seriesBean.setImgUrl(baseUrl + imgUrl);
                    }
                } else {
                    seriesBean.setImgUrl(null);
                }
                // Only the first corner is looked at; a code of 0 or less, or no corner at all,
                // leaves the corner URL null.
                if (filmListBean1.getFilmc().getCorners().getCorners().getCorner().size() > 0) {
                    int cornelCode = filmListBean1.getFilmc()
                            .getCorners().getCorners().getCorner().get(0).getCode();
                    if (cornelCode > 0) {
                        String cornerUrl = AppConfig.getInstance().getCornerUrl(cornelCode);
                        seriesBean.setCornerUrl(cornerUrl);
                    } else {
                        seriesBean.setCornerUrl(null);
                    }
                } else {
                    seriesBean.setCornerUrl(null);
                }

                KLog.d(TAG, "seriesBean:" + seriesBean.toString());

                aidList += filmListBean1.getFilmc().getAid() + ":" + filmListBean1.getFilmc().getAtype() + ",";
                seriesBeanList.add(seriesBean);
            }
            // An empty film list goes to showNull instead of showFilmList, so the view never gets
            // an empty list to show.
            if (seriesBeanList.size() > 0) {
                mView.showFilmList("666", labelStr, seriesBeanList);
            } else {
                mView.showNull("暂无数据");
            }
        }
    }

    private String processGrade(double mark) {
        // The formatting of the score, such as rounding, is left to NumberUtils.
        return NumberUtils.format(mark);
    }

    /**
     * 处理各个标签
     */
    private String processLabels(List<String> strList) {

        // Joins the strings with commas and then drops the last comma, so ["a","b"] gives "a,b";
        // an empty list makes deleteCharAt(-1) throw.
        StringBuilder sb = new StringBuilder();
        for (String str : strList) {
            sb.append(str + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String str = sb.toString();
        KLog.d(TAG, "labels:  " + str);
        return str;
    }

    public void onDestory() {
        // Clearing the view makes the pending network callbacks skip their work and stops further
        // retries.
        mView = null;
    }
}
