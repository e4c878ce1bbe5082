/*
 * Implements watch history over three stores: the remote history service reached through VPlay,
 * the local watch_record table reached through LiteOrm, and an in-memory map of records grouped by
 * day. Every method built with Observable.create does its work inside subscribe, emits exactly one
 * item and never calls onComplete, so a subscriber that waits for completion does not get it.
 * formatData turns a record list into day buckets. The caller must hand that map in through
 * setmRecordList before deletePlayHistoryTemp, cleanPlayHistoryTemp or updateRecordList run,
 * because those three use the field directly.
 */
package com.selnolix.mirono.video.module.WatchRecord.bean;

import android.text.TextUtils;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WatchRecordImpl implements IWatchRecord {
    private static final String TAG = "SelnolixMirono - WatchRecordImpl";
    //数据缓存,key是日期: 今天/昨天/前天/三天以前， value就是属于这个时间区间的观看记录
    private Map<String, List<WatchRecordBean>> mRecordList;

    /**
     * Asks the server for one page of up to 200 records for all titles, passing a null aid. A
     * WatchRecordInfo wrapping the response is emitted whatever happens. Its bean list is set only
     * when info is non-null and its status is "0", with one WatchRecordBean per Content. That list
     * is empty if the server sent no content list.
     */
    @Override
    public Observable<WatchRecordInfo> getPlayHistoryOnline(final int pageIndex) {
        Observable<WatchRecordInfo> observable = Observable.create(new ObservableOnSubscribe<WatchRecordInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<WatchRecordInfo> subscriber) {
                PlayFilmInfo info = VPlay.GetInstance().getPlayHistory(null, pageIndex, 200);
                WatchRecordInfo watchRecordInfo = new WatchRecordInfo(info);
                if (info != null && "0".equals(info.getStatus())) {
                    List<WatchRecordBean> recordBeanList = new ArrayList<>();
                    List<Content> contentlist = info.getContentlist();
                    if (contentlist != null) {
                        for (Content content : contentlist) {
                            WatchRecordBean watchRecordBean = new WatchRecordBean(content);
                            recordBeanList.add(watchRecordBean);
                        }
                    }
                    watchRecordInfo.setWatchRecordBeanList(recordBeanList);
                } else {
                    KLog.d(TAG, " getPlayHistoryOnline --> info null");
                }
                subscriber.onNext(watchRecordInfo);
            }
        });
        return observable;
    }


    /**
     * Reads at most 200 rows, largest watchtime first. This text sort is chronological only when
     * every value uses the same fixed-width, year-first format, such as the one formatData parses.
     * The status is set to "0" because a local query has no server status to report.
     */
    @Override
    public Observable<WatchRecordInfo> getPlayHistoryLocal() {
        KLog.d(TAG, "getPlayHistoryLocal");
        Observable<WatchRecordInfo> observable = Observable.create(new ObservableOnSubscribe<WatchRecordInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<WatchRecordInfo> subscriber) {
                QueryBuilder<WatchRecordBean> queryBuilder = new QueryBuilder<>(WatchRecordBean.class).
                        appendOrderDescBy("watchtime").limit(0, 200);
                List<WatchRecordBean> watchRecordList = VideoApplication.getLiteOrm().query(queryBuilder);
                KLog.d(TAG, "watchRecordList = " + watchRecordList.size());
                WatchRecordInfo watchRecordInfo = new WatchRecordInfo();
                watchRecordInfo.setStatus("0");
                watchRecordInfo.setWatchRecordBeanList(watchRecordList);
                subscriber.onNext(watchRecordInfo);
            }
        });
        return observable;
    }

    /**
     * Passes the server's BaseInfo straight through to the subscriber. cleanPlayHistoryOnline
     * reuses this method with all three ids null.
     */
    @Override
    public Observable<BaseInfo> deletePlayHistoryOnline(final String aid, final String msid, final String sid) {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                BaseInfo baseInfo = VPlay.GetInstance().deletePlayHistory(aid, msid, sid);
                subscriber.onNext(baseInfo);
            }
        });
        return observable;
    }

    /**
     * Deletes the rows that match all three ids together. It reports status "0" whether or not any
     * row matched.
     */
    @Override
    public Observable<BaseInfo> deletePlayHistoryLocal(final String aid, final String msid, final String sid) {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                KLog.d(TAG, "deletePlayHistoryLocal: aid=" + aid + " msid=" + msid + " sid=" + sid);
                WhereBuilder whereBuilder = new WhereBuilder(WatchRecordBean.class).where("aid = ? and msid = ? and sid = ?",
                        new String[]{aid, msid, sid});
                VideoApplication.getLiteOrm().delete(whereBuilder);
                BaseInfo baseInfo = new BaseInfo();
                baseInfo.setStatus("0");
                subscriber.onNext(baseInfo);
            }
        });
        return observable;
    }

    /**
     * Removes the first in-memory record whose three ids all match, then drops that day bucket if
     * it is now empty. The labelled break ends both loops right after the removal. That matters
     * because mRecordList.remove(key) changes the map during iteration of its entry set; for a map
     * such as the LinkedHashMap that formatData builds, carrying on with the outer loop would
     * throw ConcurrentModificationException.
     */
    @Override
    public void deletePlayHistoryTemp(String aid, String msid, String sid) {
        out:
        for (Map.Entry<String, List<WatchRecordBean>> entry : mRecordList.entrySet()) {
            String key = entry.getKey();
            List<WatchRecordBean> list = entry.getValue();
            Iterator<WatchRecordBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                WatchRecordBean recordBean = iterator.next();
                // TextUtils.equals treats two nulls as equal, so a null id matches a record whose
                // id is also null.
                if (TextUtils.equals(aid, recordBean.getAid())
                        && TextUtils.equals(msid, recordBean.getMsid())
                        && TextUtils.equals(sid, recordBean.getSid())) {
                    iterator.remove();
                    if (list.size() == 0) {
                        mRecordList.remove(key);
                    }
                    break out;
                }
            }
        }
    }

    @Override
    public Observable<BaseInfo> cleanPlayHistoryOnline() {
        return deletePlayHistoryOnline(null, null, null);
    }

    /**
     * Empties the whole watch_record table and reports status "0" without checking the outcome.
     */
    @Override
    public Observable<BaseInfo> cleanPlayHistoryLocal() {
        Observable<BaseInfo> observable = Observable.create(new ObservableOnSubscribe<BaseInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseInfo> subscriber) {
                VideoApplication.getLiteOrm().deleteAll(WatchRecordBean.class);
                BaseInfo baseInfo = new BaseInfo();
                baseInfo.setStatus("0");
                subscriber.onNext(baseInfo);
            }
        });
        return observable;
    }

    /**
     * Removes every day bucket but keeps the map object itself, which is still shared with whoever
     * passed it to setmRecordList.
     */
    @Override
    public void cleanPlayHistoryTemp() {
        mRecordList.clear();
    }

    /**
     * Builds the URL at call time from the configured dynamic endpoint for filmlist4_getfilminfo,
     * appends the aidlist argument, and returns the HTTP observable parsed into FilmInfoRet.
     */
    @Override
    public Observable<FilmInfoRet> getFilmInfo(String aidlist) {
        String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getfilminfo");
        String arg = MironoNetRequestUtils.getArgs("aidlist", aidlist);
        url += arg;
        KLog.d(TAG, "filmlist4_getfilminfo-->" + url);
        Observable<FilmInfoRet> observable = MironoNetRequestUtils.getHttp(url, FilmInfoRet.class);
        return observable;
    }


    /**
     * Same flow as getPlayHistoryOnline, but filtered to one aid and fixed to page 1, so only the
     * first 200 server entries for that title can come back. A failed response is emitted without
     * a bean list and, unlike in the paged call, is not logged.
     */
    @Override
    public Observable<WatchRecordInfo> getPlayHistoryOnlineByAid(final String aid) {
        Observable<WatchRecordInfo> observable = Observable.create(new ObservableOnSubscribe<WatchRecordInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<WatchRecordInfo> subscriber) {
                PlayFilmInfo info = VPlay.GetInstance().getPlayHistory(aid, 1, 200);
                WatchRecordInfo watchRecordInfo = new WatchRecordInfo(info);
                if (info != null && "0".equals(info.getStatus())) {
                    List<Content> contentlist = info.getContentlist();
                    List<WatchRecordBean> recordBeanList = new ArrayList<>();
                    if (contentlist != null) {
                        for (Content content : contentlist) {
                            WatchRecordBean watchRecordBean = new WatchRecordBean(content);
                            recordBeanList.add(watchRecordBean);
                        }
                    }
                    watchRecordInfo.setWatchRecordBeanList(recordBeanList);
                }
                subscriber.onNext(watchRecordInfo);
            }
        });
        return observable;
    }

    /**
     * Local counterpart that filters on aid. Since aid is the table's primary key, the result has
     * at most one row, so the 200 limit and the ordering make no difference here.
     */
    @Override
    public Observable<WatchRecordInfo> getPlayHistoryLocalByAid(final String aid) {
        KLog.d(TAG, "getPlayHistoryLocal");
        Observable<WatchRecordInfo> observable = Observable.create(new ObservableOnSubscribe<WatchRecordInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<WatchRecordInfo> subscriber) {
                QueryBuilder<WatchRecordBean> queryBuilder = new QueryBuilder<>(WatchRecordBean.class).
                        whereEquals("aid", aid).appendOrderDescBy("watchtime").limit(0, 200);
                List<WatchRecordBean> watchRecordList = VideoApplication.getLiteOrm().query(queryBuilder);
                KLog.d(TAG, "watchRecordList = " + watchRecordList.size());
                WatchRecordInfo watchRecordInfo = new WatchRecordInfo();
                watchRecordInfo.setStatus("0");
                watchRecordInfo.setWatchRecordBeanList(watchRecordList);
                subscriber.onNext(watchRecordInfo);
            }
        });
        return observable;
    }

    /**
     * Sorts records into buckets keyed 今天, 昨天, 前天 and 三天以前 by how many calendar days ago they were
     * watched, keeping input order inside each bucket. The LinkedHashMap holds the buckets newest
     * first and leaves out empty ones, so a null or empty input gives an empty map. Example: at
     * 00:10, a record watched at 23:50 the evening before is only 20 minutes old, but it lands in
     * 昨天 because only calendar days count.
     */
    public Map<String, List<WatchRecordBean>> formatData(List<WatchRecordBean> recordBeanList) {
        Map<String, List<WatchRecordBean>> recordList = new LinkedHashMap<>();
        List<WatchRecordBean> listToday = new ArrayList<>();
        List<WatchRecordBean> listYesterday = new ArrayList<>();
        List<WatchRecordBean> listBeforeYesterday = new ArrayList<>();
        List<WatchRecordBean> listEarlier = new ArrayList<>();
        if (recordBeanList != null) {
            Date curDate = new Date();
            for (WatchRecordBean watchRecordBean : recordBeanList) {
                try {
                    // A new formatter is made for each record. A watchtime that is null or in
                    // another format throws here, and the record is dropped from every bucket,
                    // because the catch only prints the stack trace.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    KLog.d(TAG, "yyyy-MM-dd HH:mm:ss  " + watchRecordBean.getWatchtime());
                    Date date = dateFormat.parse(watchRecordBean.getWatchtime());
                    int dayCount = getGapCount(date, curDate);
                    if (dayCount == 0) {
                        listToday.add(watchRecordBean);
                    } else if (dayCount == 1) {
                        listYesterday.add(watchRecordBean);
                    } else if (dayCount == 2) {
                        listBeforeYesterday.add(watchRecordBean);
                    } else {
                        // Every other count ends up here. That includes negative counts, which
                        // come from watchtimes later than now.
                        listEarlier.add(watchRecordBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listToday.size() > 0) {
            recordList.put("今天", listToday);
        }
        if (listYesterday.size() > 0) {
            recordList.put("昨天", listYesterday);
        }
        if (listBeforeYesterday.size() > 0) {
            recordList.put("前天", listBeforeYesterday);
        }
        if (listEarlier.size() > 0) {
            recordList.put("三天以前", listEarlier);
        }
        return recordList;
    }

    /**
     * Counts whole calendar days from startDate to endDate in the default time zone. It truncates
     * both dates to local midnight and divides the difference by the length of a day. Example:
     * from 23:50 one evening to 00:10 the next morning, the two midnights are 86,400,000 ms apart,
     * giving 1. If startDate is after endDate the count is negative.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day; rounding absorbs 23- or 25-hour days.
        return (int) Math.round((double) (toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Stores the caller's map itself and not a copy, so the Temp methods and updateRecordList
     * change the same map the caller holds.
     */
    public void setmRecordList(Map<String, List<WatchRecordBean>> mRecordList) {
        this.mRecordList = mRecordList;
    }

    /**
     * Copies the given record's playtime onto the first entry with the same aid in each day
     * bucket. The break leaves only the inner loop, so matching entries in other buckets are
     * updated as well. Only aid is compared, not msid or sid.
     */
    public void updateRecordList(WatchRecordBean watchRecordBean) {
        Set<Map.Entry<String, List<WatchRecordBean>>> entries = mRecordList.entrySet();
        for (Map.Entry<String, List<WatchRecordBean>> entry : entries) {
            List<WatchRecordBean> recordBeanList = entry.getValue();
            if (recordBeanList != null) {
                for (WatchRecordBean bean : recordBeanList) {
                    if (TextUtils.equals(bean.getAid(), watchRecordBean.getAid())) {
                        bean.setPlaytime(watchRecordBean.getPlaytime());
                        break;
                    }
                }
            }
        }
    }
}
