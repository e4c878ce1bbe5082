package com.selnolix.mirono.video.module.VideoPlayer.View;

import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.vo.sdk.bean.UniPayResult;

/**
 * Screen contract for the player: besides control-bar updates it receives movie data, order
 * results, the saved watch record and network-speed readings.
 */
public interface VideoPlayer2View {

    // when user type some keys, then show control ui
    void showControlUI();

    // when user not operation for some times, then do hide control ui
    void hideControlUI();

    // update UI, including current play time, play time, and progress
    void updateControlUI();

    void hideSetting();

    // get movies info
    void onMovie(MovieListRet movie);

    void onFilmOrderNo(String msg, UniPayResult uniPayResult);

    /**
     * Called with the stored watch record for the current movie.
     */
    void onLastPlayTime(WatchRecordBean watchRecordBean);

    // show the real-time net work speed
    void onUpdateNetSpeed(long nSpeed);

    // some time network speed is too low, show a notice
    void onNetSpeedSlow();

    // hide choose episode layout
    void hideChooseEpisode();
}
