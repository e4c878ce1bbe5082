/*
 * Callbacks that deliver watch-history results to the view: history grouped by date key, a signal
 * with no payload, and film rating data.
 */
package com.selnolix.mirono.video.module.WatchRecord.view;

import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;

import java.util.List;
import java.util.Map;

public interface WatchRecordView {

    void onPlayHistory(Map<String, List<WatchRecordBean>> sourceMap);

    void onPlayHistoryByAid();

    void onFilmInfo(FilmInfoRet filmInfoRet);

}
