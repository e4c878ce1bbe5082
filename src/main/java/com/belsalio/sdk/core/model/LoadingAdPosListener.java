/*
 * Shows the startup ad for this ad position as an EpgExitView in mViewGroup, built from the first
 * media entry. show either adds the view and sends onAdStart, or, when that entry has no source,
 * reports and ends at once. Once the view is added, its timer callbacks send the report on
 * success. When the countdown ends, they remove the view and send onAdEnd. stop removes the view
 * early without an end event.
 */
package com.belsalio.sdk.core.model;

import android.text.TextUtils;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.ScreenInfo;
import com.belsalio.sdk.core.view.EpgExitView;

/**
 * 启动广告
 **/
public class LoadingAdPosListener extends AdPosBaseListener {

    private EpgExitView loadingView;
    private AdRegister adRegister;
    private boolean shown;

    public LoadingAdPosListener(AdRegister adRegister) {
        this.adRegister = adRegister;
    }

    public void show(){
        AdLogger.debug("AdPosLoadingListener , show()");
        // mediaInfoList must hold at least one entry, because get(0) is read before the source
        // check; only that entry is used.
        if (!TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getSource()) ) { //有广告
            mAdPosStatusListener.onAdStart();
            AdLogger.info("AdPosLoadingListener , show() , mViewGroup width = " + mViewGroup.getWidth() + ", height = " + mViewGroup.getHeight());
            AdLogger.info("AdPosLoadingListener , show() , width = " + ScreenInfo.getInstance().getWidth() + ", height = " + ScreenInfo.getInstance().getHeight());
            loadingView = new EpgExitView(mViewGroup, mViewGroup.getContext(), 10);
            String innercontent = mAdPos.mediaInfoList.get(0).getInnercontent();
            String source = mAdPos.mediaInfoList.get(0).getSource();
            String length = mAdPos.mediaInfoList.get(0).getLength();
            // Here a missing inner media position defaults to 0, not 5 as in the exit ad; a
            // missing length still becomes "5".
            int innerMediaPos = !TextUtils.isEmpty(mAdPos.mediaInfoList.get(0).getInnermediapos()) ? Integer.valueOf(mAdPos.mediaInfoList.get(0).getInnermediapos()) : 0;
            loadingView.setData(innercontent, source, Integer.parseInt(TextUtils.isEmpty(length) ? "5" : length),innerMediaPos,mAdPos.mediaInfoList.get(0).getInnersource(),mAdPos.mediaInfoList.get(0).getInnernamepos(),mAdPos);
            loadingView.setOnTimerTextListener(new EpgExitView.EpgExitTimerListener() {

                @Override
                public void getCurrentTime(int i) { // 倒计时
                    AdLogger.debug("AdPosLoadingListener , show()#TimerText.getCurrentTime() , second = " + i);
                }


                @Override
                public void RemoveView() { // 消失
                    AdLogger.debug("AdPosLoadingListener , show()#TimerText.RemoverView()==>mAdPosStatusListener.onAdEnd()");
                    // The view is removed before onAdEnd, so the host already sees mViewGroup
                    // without it when it handles the end.
                    mViewGroup.removeView(loadingView);
                    mAdPosStatusListener.onAdEnd();
                }

                @Override
                public void success() { // 成功后汇报
                    AdLogger.debug("AdPosLoadingListener , show()#TimerText.success()-->成功后汇报");
                    AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), adRegister, "0", "0", mAdPos.id);
                }

            });
            mViewGroup.addView(loadingView);
            shown = true;
        }else{
            // Even with no ad to show, the report is sent, so each show call reports once per
            // path.
            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(0), adRegister, "0", "0", mAdPos.id);
            mAdPosStatusListener.onAdEnd();
        }
    }

    /**
     * Stops the countdown and removes the view without sending onAdEnd. Only RemoveView sends
     * that. This does nothing if show never created a view.
     */
    public void stop(){
        AdLogger.warn("AdPosLoadingListener , stop()");
        if(loadingView != null){
            loadingView.stopTask();
            mViewGroup.removeView(loadingView);
            shown = false;
        }
    }
}
