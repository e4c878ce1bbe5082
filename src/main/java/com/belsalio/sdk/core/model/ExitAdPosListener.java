/*
 * Shows the exit ad for this ad position inside mViewGroup as an EpgExitView and tells
 * mAdPosStatusListener when it starts and ends. show reads only the first media entry, passes its
 * fields to the view's setData and adds the view. The view's timer callbacks then log the
 * countdown, send onAdEnd when it goes away and send the impression report on success.
 */
package com.belsalio.sdk.core.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.view.EpgExitView;

/**
 * 退出广告
 **/
public class ExitAdPosListener extends AdPosBaseListener {

    private EpgExitView exitView;
    private AdRegister adRegister;
    private boolean shown;

    public ExitAdPosListener(AdRegister adRegister) {
        this.adRegister = adRegister;
    }

    @SuppressLint("NewApi")
    public void show(){
        AdLogger.debug("AdPosExitListener , show()");
        // mediaInfoList must hold at least one entry, and only the first is read. With an empty
        // source no view is made; the report is still sent, and onAdEnd follows at once without
        // onAdStart.
        if (!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getSource()) ) { //有广告
            mAdPosStatusListener.onAdStart();
            exitView = new EpgExitView(mViewGroup, mViewGroup.getContext(), 0);
            String innercontent = mAdPos.mediaInfoList.get(0).getInnercontent();
            String source = mAdPos.mediaInfoList.get(0).getSource();
            String length = mAdPos.mediaInfoList.get(0).getLength();
            int innerMediaPos = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnermediapos()) ? Integer.valueOf(mAdPos.mediaInfoList.get(0).getInnermediapos()) : 5;
            exitView.setOnTimerTextListener(new EpgExitView.EpgExitTimerListener() {

                @Override
                public void getCurrentTime(int i) { // 倒计时
                    AdLogger.debug("AdPosExitListener , show()#TimerText.getCurrentTime() , second = " + i);
                }


                @Override
                public void RemoveView() { // 消失
                    mAdPosStatusListener.onAdEnd();
                }

                // The impression report waits for the view's success callback instead of going out
                // when the view is added.
                @Override
                public void success() { // 成功后汇报
                    AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), adRegister, "0", "0", mAdPos.id);
                }
            });
            // A missing length becomes "5", and a missing inner media position becomes 5.
            exitView.setData(innercontent, source, Integer.parseInt(TextUtils.isEmpty(length) ? "5" : length),innerMediaPos,mAdPos.mediaInfoList.get(0).getInnersource(),mAdPos.mediaInfoList.get(0).getInnernamepos(),mAdPos);
            mViewGroup.addView(exitView);
            shown = true;
        }else{
            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), adRegister, "0", "0", mAdPos.id); // 无广告也要汇报
            mAdPosStatusListener.onAdEnd();
        }
    }

}
