/*
 * Stand-in for the yunos tvbuyview purchase dialog (com.yunos.tvbuyview, a billing service, not served): it opens
 * no shop and sells nothing; every show call answers unpaid by reporting that no purchase dialog is showing.
 */
package com.yunos.tvbuyview;

import android.content.Context;

import java.util.List;

public class TVDialogManager {
    private OnDialogStateListener listener;

    public TVDialogManager(Context context) {
    }

    public void setOnDialogStateListener(OnDialogStateListener listener) {
        this.listener = listener;
    }

    public void showCustomItemDetail(String appKey, String itemId, String reName, String extra, String type) {
        answerUnpaid();
    }

    public void showCustomItemsList(String appKey, List<String> itemIds, String reName, String extra, String type) {
        answerUnpaid();
    }

    public boolean isTvDialogShowing() {
        return false;
    }

    private void answerUnpaid() {
        if (listener != null) {
            listener.onDialogStateListener(false);
        }
    }

    public interface OnDialogStateListener {
        void onDialogStateListener(boolean isShow);
    }
}
