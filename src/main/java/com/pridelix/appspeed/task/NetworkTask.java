/*
 * Checks every 5 s whether the device has an active connected network. It remembers the previous
 * result, and when a check finds the connection back after a failed one, it restarts ConfigTask so
 * the configuration is fetched again. The static thread id ends an older loop once a newer run
 * starts or cancel is called.
 */
package com.pridelix.appspeed.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridelix.appspeed.core.TaskManager;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.service.ServiceLocator;

/**
 * Watches the connection every 5 s; when it comes back after a loss, the configuration is fetched again.
 */
public class NetworkTask implements AppTask {

    private static volatile long currentThreadId = -1;

    private Context context;

    public NetworkTask() {
        this.context = ServiceLocator.getContext();
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not connected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void cancel() {
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "NetworkTask";
    }

    @Override
    public void run() {
        currentThreadId = Thread.currentThread().getId();
        // Starts as true, so being online at the first check triggers nothing. If the device is
        // offline at the start, the first successful check triggers a restart.
        boolean wasConnected = true;
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                if (context == null) {
                    break;
                }
                boolean connected = isConnected();
                // Acts only on a change from disconnected to connected. Staying online or staying
                // offline does nothing.
                if (connected && !wasConnected) {
                    Logger.info("NetworkTask", "Network is back");
                    TaskManager.restartTask(ConfigTask.class);
                }
                // Must be updated on every pass, or one reconnection would restart ConfigTask on
                // each later tick.
                wasConnected = connected;
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
