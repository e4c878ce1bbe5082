/*
 * Callback contract for recommendations: doRecommend starts a play-record lookup, whose result
 * returns through onRecordSuccess or onRecordFailure.
 */
package com.selnolix.mirono.video.module.Main.recommend;

import com.selnolix.mirono.video.module.Main.bean.FilmListRet;

import java.util.List;

public interface IControl {
    void doRecommend(FilmListRet filmListRet, int templateLength);

    void onRecordSuccess(List<PlayRecord> playRecords);

    void onRecordFailure();
}
