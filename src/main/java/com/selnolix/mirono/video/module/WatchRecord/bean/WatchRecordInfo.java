package com.selnolix.mirono.video.module.WatchRecord.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import java.util.List;

/**
 * One answer of a watch history read, online or local: the status (and request URL) of the call,
 * and the records when the status is "0".
 */
public class WatchRecordInfo extends BaseInfo {
    private List<WatchRecordBean> watchRecordBeanList;

    public WatchRecordInfo() {
    }

    /**
     * Takes the status and request URL of the online answer; a null answer leaves them null.
     */
    public WatchRecordInfo(PlayFilmInfo info) {
        if (info != null) {
            setStatus(info.getStatus());
            setRequestUrl(info.getRequestUrl());
        }
    }

    public List<WatchRecordBean> getWatchRecordBeanList() {
        return watchRecordBeanList;
    }

    public void setWatchRecordBeanList(List<WatchRecordBean> watchRecordBeanList) {
        this.watchRecordBeanList = watchRecordBeanList;
    }
}
