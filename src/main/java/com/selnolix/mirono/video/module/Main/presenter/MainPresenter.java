/*
 * Loads data for the main screen and hands it to a MainView: the column list, trimmed of the 4K
 * column when memory is low, and the exit-recommendation film list. Each is fetched on a new
 * thread and delivered on the Android main thread. A set of getters scans the template list in the
 * app config for the entries named "hot", "4k" and "other", matching case-insensitively, and
 * returns an id, background image or color. checkFeedback queries Bmob for the stored feedback id
 * and, once that feedback is marked handled, clears the id and asks the view to show a reply
 * dialog. onDestroy drops the view, so later callbacks skip delivery.
 */
package com.selnolix.mirono.video.module.Main.presenter;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.AutoFeedback.Feedback;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.view.MainView;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MainPresenter extends BaseActivityPresenter {

    private static String TAG = "SelnolixMirono - MainPresenter";
    private MainView mMainView;

    /**
     * The context goes to the base class as mContext, which is used for error dialogs and the
     * memory check.
     */
    public MainPresenter(Context context, MainView view) {
        super(context);
        this.mMainView = view;
    }

    /**
     * Requests already started keep running; their callbacks check mMainView and skip the view
     * once it is null.
     */
    public void onDestroy() {
        this.mMainView = null;
    }

    public void getColumns() {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getcolumnlist");
        // The column list is requested with treeid "0", the value HorizontalPresenter refuses to
        // request film lists for.
        String args = MironoNetRequestUtils.getArgs("treeid", "0");
        url = url + args;
        KLog.d(TAG, "getColumns " + url);
        getColumns(url);
    }


    /**
     * The fetch runs on a new thread and the result is handled on the main thread, where the
     * column list may be trimmed before the view gets it.
     */
    private void getColumns(final String url) {
        Observable<ColumnsRet> observable = MironoNetRequestUtils.getHttp(url,ColumnsRet.class);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColumnsRet>() {
                    @Override
                    public void accept(ColumnsRet columnsRet) throws Exception {
                        // A destroyed presenter drops the result without trimming or logging it.
                        if(mMainView != null) {
                            KLog.d(TAG, "getColumns  call ok " + columnsRet.getStatus() + " " + columnsRet.getTime());
                            KLog.d(TAG, " " + columnsRet.getFilmClass().size());

                          // The list is edited in place, so the ColumnsRet passed to onColumns
                          // already lacks the 4K column on a low-memory device.
                          lowmemoryDel4K(columnsRet.getFilmClass());

                            if (SystemUtils.getTotalMemory() > 512) {
                            }
                            mMainView.onColumns(columnsRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, " getColumns  error " + throwable.getMessage());
                        // The error dialog needs a live screen, so it is skipped after onDestroy.
                        if(mMainView != null) {
                            ErrorUtils.getInstance().showErrorDialog(mContext,"200600525");
                        }
                    }
                });
    }

    public void getExitRecommend() {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_recommend_exit_watch");
        // Asks for the jinRiTuiJian section plus single and series movie details, with opc set to
        // 1 as in the film-list request.
        String args = MironoNetRequestUtils.getArgs("po", "jinRiTuiJian,oneMovieDetail,seriesMovieDetail", "opc", "1");
        url = url + args;
        KLog.d(TAG, "URL getExitRecommend " + url);
        getExitRecommend(url);
    }


    /**
     * Unlike getColumns, failures here are only reported through ErrorUtils and never open a
     * dialog.
     */
    private void getExitRecommend(final String url) {
        Observable<FilmListRet> observable = MironoNetRequestUtils.getHttp(url,FilmListRet.class);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilmListRet>() {
                    @Override
                    public void accept(FilmListRet filmListRet) throws Exception {
                        // A null result sends both reports whether or not the view is still
                        // attached.
                        if (filmListRet == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("200600517");
                            ErrorUtils.getInstance().sendErrorToMirono("200600517","",url);
                        } else if(mMainView !=null && filmListRet != null){
                            // A non-"0" status sends only the 200600516 report, and the response
                            // is still passed to onExitRecommend.
                            if (!"0".equals(filmListRet.getStatus())) {
                                ErrorUtils.getInstance().onlySendErrorReport("200600516");
                            }
                                KLog.d(TAG, "getExitRecommend  call ok  " + filmListRet.getStatus() + " " + filmListRet.getTime());
                                mMainView.onExitRecommend(filmListRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getExitRecommend  error " + throwable.getMessage());
                        // The error path sends its reports even after onDestroy, since it does not
                        // check the view.
                        ErrorUtils.getInstance().onlySendErrorReport("200600517");
                        ErrorUtils.getInstance().sendErrorToMirono("200600517","",url);
                    }
                });

    }


    /**
     * Returns the id of the first template whose name lower-cases to "hot", converted with
     * String.valueOf, or "" when no template matches. For example, a template named "HOT" with id
     * 7 yields "7".
     */
    public String getHotId( ) {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("hot")) {
                id = String.valueOf(t.getId());
                break;
            }
        }
        return id;
    }

    /**
     * Same scan as getHotId but returns the template's background image; "" is returned only when
     * no template matches, otherwise whatever the template holds.
     */
    public String getHotBackgroundImage() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("hot")) {
                id = t.getBackgroundImg();
                break;
            }
        }
        return id;
    }


    /**
     * Same scan for "hot", returning the background color field.
     */
    public String getHotBackgroundColor() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("hot")) {
                id = t.getBackgroundColor();
                break;
            }
        }
        return id;
    }



    /**
     * The returned id is the value lowmemoryDel4K compares against each column's template, so a
     * missing "4k" template means no column is ever removed.
     */
    public String get4KId() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("4k")) {
                id = String.valueOf(t.getId());
                break;
            }
        }
        return id;
    }

    /**
     * Same scan for "4k", returning the background image.
     */
    public String get4KBackground() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("4k")) {
                id = t.getBackgroundImg();
                break;
            }
        }
        return id;
    }

    /**
     * Same scan for "4k", returning the background color.
     */
    public String get4KBackgroundColor() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("4k")) {
                id = t.getBackgroundColor();
                break;
            }
        }
        return id;
    }


    /**
     * Same scan for a template named "other", returning its background image.
     */
    public String getOtherBackground() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("other")) {
                id = t.getBackgroundImg();
                break;
            }
        }
        return id;
    }

    /**
     * Same scan for "other", returning its background color.
     */
    public String getOtherBackgroundColor() {
        List<MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean> list = AppConfig.getInstance().getMironoConfig().getConfig().getTreeTemplates().getTempate();
        String id = "";
        for(MironoConfig.ConfigBean1.TreeTemplatesBean.TempateBean t :list) {
            if(t.getName().toLowerCase(Locale.CHINA).equals("other")) {
                id = t.getBackgroundColor();
                break;
            }
        }
        return id;
    }


    /**
     * 清除4K推荐位
     */
    private void lowmemoryDel4K(List<ColumnsRet.FilmClassBean> mDatas) {
        // Removes the 4K column from the list when the device counts as low on memory: either
        // total memory is at most 512, or available memory is at most 10% of total. A null list is
        // left alone.
        if(mDatas  == null) {
            return;
        }

        boolean isLowMemory = false;
        long totalMemory = SystemUtils.getTotalMemory();
        // The available figure depends on mContext, so the check reflects memory at the moment the
        // columns arrive.
        long currentMemory = SystemUtils.getAvailMemory(mContext);

        if(totalMemory <= 512) {
            isLowMemory = true;
            KLog.d(TAG,"totalMemory <= 512, isLowMemory = true");
        }

        // Multiplying by 1.0f forces float division; with long division any available amount below
        // total would truncate to 0. For example, 80 available of 1000 total gives 8.0, which is
        // at most 10, so memory counts as low. A total of 0 is already marked low above, so the
        // infinity or NaN this produces does not matter.
        float percentage = currentMemory*1.0f/totalMemory  * 100;


        KLog.d(TAG,"availableMemory = " + currentMemory + " totalMemory = " + totalMemory +" percentage = " + percentage);
        if (percentage <= 10) {
            isLowMemory = true;
        }



        // This scans the config again on every call, so lowmemoryDel4K needs the config loaded
        // even when memory is not low.
        String id = get4KId();
        KLog.d(TAG,"isLowMemory = " + isLowMemory + " _4kId = " + id);
        if(isLowMemory) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each would raise.
            Iterator<ColumnsRet.FilmClassBean> it=  mDatas.iterator();
            while (it.hasNext()) {
                ColumnsRet.FilmClassBean t = it.next();
                // Prefixing with "" turns the template value into a string so it can be compared
                // with the id string built by String.valueOf.
                String template = "" +  t.getFilmClass().getTemplate();
                KLog.d(TAG,"classId = " + template);
                if(template.equals(id)) {
                    KLog.d(TAG,"find 4kid ,delete it");
                    it.remove();
                    // Only the first matching column is removed; any later column with the same
                    // template stays.
                    break;
                }
            }
        }
    }


    //检查反馈结果
    public void  checkFeedback() {
        // The stored feedback id defaults to empty, which means there is no pending feedback to
        // check.
        String feedbackId = (String) SPUtils.get(VideoApplication.mContext,"FEEDBACK_ID","");

        KLog.d(TAG, "checkFeedback: "+ feedbackId);

        if(feedbackId == null || feedbackId.isEmpty()) {
            return;
        }
        // Both conditions must hold: the object with the stored id and the status value "处理完成".
        BmobQuery<Feedback> query = new BmobQuery<Feedback>();
        query.addWhereEqualTo("status","处理完成");
        query.addWhereEqualTo("objectId",feedbackId);
        // findObjects runs asynchronously and reports through done, so this method returns before
        // any result is known.
        query.findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> result, BmobException e) {
                // Found only once the stored feedback has been handled.
                if (e == null && result != null && !result.isEmpty()) {
                    // Only the first match is used, and an empty result leaves the stored id in
                    // place so the next check queries again.
                    updateStatus(result.get(0));
                }
            }
        });
    }


    /**
     * The main screen shows the reply to a handled feedback once: its id is forgotten. The reply
     * holds no text of its own, so the dialog's default text shows.
     */
    private void updateStatus(Feedback feedback) {
        // Clearing the id first makes every later checkFeedback return early, even when no view is
        // attached to show the dialog.
        SPUtils.put(VideoApplication.mContext, "FEEDBACK_ID", "");
        if (mMainView != null) {
            mMainView.showFeedbackReplyDialog("");
        }
    }

}
