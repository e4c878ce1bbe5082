/*
 * Submits a user feedback record to the Bmob cloud store, then uploads the device's local order
 * and watch history rows, each tagged with the new feedback id. commitFeedback builds the record
 * from saved preferences, the device MAC, the device model and the app version. Once Bmob has
 * saved it, both history uploads start side by side. Each history part calls checkCommitStatus
 * when it finishes or when its table is empty, and commitCount detects the second call. At that
 * point the feedback id and time are stored and the view is told of success; any save error goes
 * to onCommitFail.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.presenter;

import android.content.Context;
import android.os.Build;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.AutoFeedback.Feedback;
import com.selnolix.mirono.video.module.AutoFeedback.LocalOrder;
import com.selnolix.mirono.video.module.AutoFeedback.LocalWatch;
import com.selnolix.mirono.video.module.AutoFeedback.OrderHistory;
import com.selnolix.mirono.video.module.AutoFeedback.WatchHistory;
import com.selnolix.mirono.video.module.Main.fragment.My.view.FeedBackView;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUserInfoUtils;
import com.selnolix.mirono.video.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter {

    private static final String TAG = "FeedbackPresenter";
    /**
     * Cleared by onDestroy. Every Bmob callback checks it before reporting, because saves can
     * finish after the screen is gone.
     */
    private FeedBackView mFeedBackView;
    /**
     * Counts finished history parts for checkCommitStatus. It is reset once each feedback is
     * saved, so the count spans one submission.
     */
    private int commitCount = 0;

    public FeedbackPresenter(FeedBackView feedBackView) {
        this.mFeedBackView = feedBackView;
    }

    public void onDestroy() {
        mFeedBackView = null;
    }

    public void commitFeedback(Context context, final String type) {

        Feedback feedback = new Feedback();
        feedback.setUid(AppConfig.getInstance().getUid());

        String selnolixUserId = (String) SPUtils.get(context, "OPEN_ID", "");
        feedback.setSelnolixUserId(selnolixUserId);

        String location = (String) SPUtils.get(context, "CURRENT_LOCATION", "");
        feedback.setLocation(location);

        String mac = ReportUserInfoUtils.getMac(context);
        feedback.setMac(mac);

        String model = Build.MODEL;
        feedback.setModel(model);
        feedback.setStatus("等待处理");

        // GOODS_ID defaults to "-1". That exact value marks the user as not VIP; any other stored
        // value marks the user as VIP.
        String myId = (String) SPUtils.get(context, "GOODS_ID", "-1");
        if (myId.equals("-1"))
            feedback.setIsVIP("NO");
        else
            feedback.setIsVIP("YES");

        String version = AppUtils.getVersionName(context);
        feedback.setVersion(version);
        feedback.setType(type);
        // The history rows need the id Bmob assigns on save, so both uploads can only start inside
        // this callback.
        feedback.save(new SaveListener<String>() {
            @Override
            public void done(String feedbackId, BmobException e) {
                if (e != null) {
                    if (mFeedBackView != null)
                        mFeedBackView.onCommitFail(e.getMessage());
                    return;
                }
                // Reset just before the two parts start, so counts left over from an earlier
                // submission on this presenter do not carry over.
                commitCount = 0;
                commitWatchHistory(feedbackId);
                commitOrderHistory(feedbackId);
            }
        });
    }

    /** Saves the history rows of one part; the part counts as finished once the last is stored. */
    private void saveHistories(final List<BmobObject> histories, final String feedbackId) {
        // A one-element array lets the anonymous listeners share and increment a counter, because
        // captured locals must be effectively final.
        final int[] saved = {0};
        for (BmobObject history : histories) {
            history.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e != null) {
                        if (mFeedBackView != null)
                            mFeedBackView.onCommitFail(e.getMessage());
                    } else if (++saved[0] == histories.size()) {
                        checkCommitStatus(feedbackId);
                    }
                }
            });
        }
    }

    private void commitWatchHistory(final String feedbackId) {
        // Uploads every stored LocalOrder row as an OrderHistory record. With no rows, the part
        // counts as finished straight away.
        List<LocalOrder> orderList = VideoApplication.getLiteOrm().query(LocalOrder.class);
        if (orderList == null || orderList.size() == 0) {
            checkCommitStatus(feedbackId);
        } else {
            List<BmobObject> orderHistories = new ArrayList<>();
            OrderHistory orderHistory;
            for (LocalOrder localOrder : orderList) {
                orderHistory = new OrderHistory();
                orderHistory.setFeedbackId(feedbackId);
                orderHistory.setGoodId(localOrder.getGoodId());
                orderHistory.setProductName(localOrder.getProductName());
                orderHistory.setUpoOrderId(localOrder.getUpoOrderId());
                orderHistories.add(orderHistory);
            }
            saveHistories(orderHistories, feedbackId);
        }
    }

    /**
     * Expects two calls per submission, one per history part. The first call only increments the
     * counter; the second brings commitCount to 2, stores FEEDBACK_ID and FEEDBACK_TIME in
     * preferences and reports success.
     */
    private void checkCommitStatus(String feedbackId) {
        commitCount++;
        if (commitCount < 2) {

        } else {
            KLog.d(TAG, "commit success !");
            SPUtils.put(VideoApplication.mContext, "FEEDBACK_ID", feedbackId);
            SPUtils.put(VideoApplication.mContext, "FEEDBACK_TIME", System.currentTimeMillis());

            if (mFeedBackView != null)
                mFeedBackView.onCommitSuccess();
        }
    }


    // 一次性提交最近的30条记录,观看记录
    private void commitOrderHistory(final String feedbackId) {
        // Reads LocalWatch rows and uploads them as WatchHistory records. An empty or null result
        // counts the part as finished at once.
        List<LocalWatch> watchList = VideoApplication.getLiteOrm().query(LocalWatch.class);
        if (watchList == null || watchList.size() == 0) {
            checkCommitStatus(feedbackId);
        } else {
            List<BmobObject> watchHistoryList = new ArrayList<>();
            WatchHistory watchHistory;
            LocalWatch localWatch;
            // Stops at the first 30 rows in query order. For example, 45 stored rows give 30
            // records and 12 rows give 12.
            for (int i = 0; i < 30 && i < watchList.size(); i++) {
                localWatch = watchList.get(i);
                watchHistory = new WatchHistory();
                watchHistory.setFeedbackId(feedbackId);
                watchHistory.setPlayTime(localWatch.getPlayTime());
                watchHistory.setIsPreview(localWatch.getIsPreview());
                watchHistory.setIsPlaySuccess(localWatch.getIsPlaySuccess());
                watchHistory.setTypeOfCharge(localWatch.getTypeOfCharge());
                watchHistory.setVideoName(localWatch.getVideoName());
                watchHistory.setAid(localWatch.getAid());
                watchHistory.setMid(localWatch.getMid());
                watchHistory.setMsid(localWatch.getMsid());
                watchHistory.setSid(localWatch.getSid());

                watchHistoryList.add(watchHistory);
            }
            saveHistories(watchHistoryList, feedbackId);
        }
    }

}
