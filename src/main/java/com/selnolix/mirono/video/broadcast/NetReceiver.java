/*
 * On every broadcast it receives, checks the current network state through ConnectivityManager,
 * ignoring the intent's contents. It then posts a NetChangeEvent: true when an active network
 * exists and is connected, and false otherwise, including when there is no active network at all.
 */
package com.selnolix.mirono.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnolix.mirono.video.broadcast.bean.NetChangeEvent;
import com.selnolix.mirono.video.utils.KLog;

import org.greenrobot.eventbus.EventBus;

public class NetReceiver extends BroadcastReceiver {
    private final String TAG = "SelnolixMirono - NetReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            EventBus.getDefault().post(new NetChangeEvent(false));
            KLog.d(TAG, "NetReceiver false");
        } else {
            EventBus.getDefault().post(new NetChangeEvent(true));
            KLog.d(TAG, "NetReceiver true");
        }
    }
}
