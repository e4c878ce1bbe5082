/*
 * Drives an overlay ad player inside a given layout and tracks whether an interactive ad is on
 * screen. init must run first, since it creates the player that every other method calls. Playback
 * position goes to onPlayerUpate, which asks the player to follow that time, and the follow
 * callbacks update two flags. Pause and restart both toggle the player, and isInteractADShowing is
 * true only while both flags are set.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.selnolix.mirono.video.utils.KLog;
import com.misavik.vmatch_player.sdk.VMatch_Player;
import com.misavik.vmatch_player.sdk.callback.FollowCallBack;

public class VMathADPresenter {
    private static final String TAG = "VMathADPresenter";

    private boolean isADShowing = false;

    private boolean isInteractADShowing = false;

    private RelativeLayout adLayout;

    private Context mContext;

    private VMatch_Player vMatch;

    public VMathADPresenter(Context mContext, RelativeLayout adLayout) {
        this.adLayout = adLayout;
        this.mContext = mContext;
    }

    public void init(String appId, String sid) {
        KLog.d(TAG, "on init()");
        KLog.d(TAG, "aid: " + appId + "; sid: " + sid);
        // The content id is appId alone, or appId and sid joined by a comma: appId "a" with sid
        // "s" gives "a,s".
        String cpid = appId;
        if (!TextUtils.isEmpty(sid)) {
            cpid = appId + "," + sid;
        }

        // Flags are reset so a re-init does not report an ad from the previous player.
        isADShowing = false;
        isInteractADShowing = false;

        vMatch = new VMatch_Player(mContext);
        vMatch.setPid("").setCPid(cpid).attachTo(adLayout);
    }

    public void onPlayerUpate(long currentTime) {
        KLog.d(TAG, "onPlayerUpate()");

        // Negative positions are dropped before reaching the player.
        if (currentTime < 0) {
            KLog.d(TAG, "播放器时间有误");
            return;
        }

        getFollowAdvertise(currentTime);
    }

    public void onPlayerPause(Long currentTime) {
        KLog.d(TAG, "onPlayerPause(), currentTime: " + currentTime);
        vMatch.toggle();
    }

    public void onPlayerRestart(Long currentTime) {
        KLog.d(TAG, "onPlayerRestart(), currentTime: " + currentTime);
        vMatch.toggle();
    }

    private void getFollowAdvertise(Long currentTime) {

        vMatch.follow(currentTime, new FollowCallBack() {

            @Override
            public void onSuccess(boolean success) {
                KLog.d(TAG, "onSuccess " + success);
            }

            @Override
            public void onFailure(int i, String s) {
                KLog.d(TAG, "on follow advertise failure: " + "code> " + i + ";msg> " + s);
            }

            @Override
            public void onInteract(int i, String s) {
                // A positive code marks an interactive ad as shown; zero or negative clears it.
                if (i > 0) {
                    isInteractADShowing = true;
                } else {
                    isInteractADShowing = false;

                }
            }

            @Override
            public void onVisibility(boolean visible) {
                isADShowing = visible;
            }
        });
    }

    public boolean isInteractADShowing() {
        return isADShowing && isInteractADShowing;
    }

    public void doInteractAD() {
        // Clearing isADShowing makes isInteractADShowing return false until the next visibility
        // callback.
        vMatch.toggle();
        isADShowing = false;
    }
}
