package com.selnolix.logincenter.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.dataloader.base.EventBus;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.net.NetRequests;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.io.IOException;

/**
 * Polls the account service for the state of this device's login QR code every interval seconds
 * until the user has logged in, the service refuses the code, or the timeout has passed. A scan is
 * published on the EventBus as business 101 (type 0), the login as 102 (type 0, the state JSON
 * with the token), a refusal as 102 (type -1, a Msg JSON). Network failures are retried.
 */
public class QrLoginPoller {
    protected final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private int mInterval = 3;
    private int mTimeout = 300;
    private String mUrl;
    private long mStartTime;
    private boolean mPolling;
    private boolean mScanned;
    private TimeoutCallback mTimeoutCallback;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public QrLoginPoller(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @param seconds time between two state requests
     */
    public void setInterval(int seconds) {
        mInterval = seconds;
    }

    /**
     * @param seconds time after which polling stops and the timeout is reported
     */
    public void setTimeout(int seconds) {
        mTimeout = seconds;
    }

    public boolean isPolling() {
        return mPolling;
    }

    public void startPolling(TimeoutCallback callback) {
        mTimeoutCallback = callback;
        start("https://account.vendor.example", new BusinessConstant(mContext).getAppID());
    }

    protected void start(String host, String appId) {
        stopPolling();
        mUrl = host + "/api/qrcode/login/state?app_id=" + appId + "&sn=" + DeviceUtil2.getDeviceId(mContext);
        mStartTime = SystemClock.uptimeMillis();
        mScanned = false;
        mPolling = true;
        mHandler.postDelayed(mPoll, mInterval * 1000L);
    }

    public void stopPolling() {
        mPolling = false;
        mHandler.removeCallbacks(mPoll);
    }

    private void poll() {
        if (!mPolling) {
            return;
        }
        int seconds = (int) ((SystemClock.uptimeMillis() - mStartTime) / 1000);
        if (seconds >= mTimeout) {
            stopPolling();
            LogUtil.w("qr login polling timed out after " + seconds + "s");
            onTimeout(seconds);
            return;
        }
        final String url = mUrl;
        AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                try {
                    return NetRequests.getInstance(mContext).get(url);
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(NetResult result) {
                if (mPolling && url.equals(mUrl)) {
                    handleResult(result);
                }
            }
        });
    }

    private void handleResult(NetResult result) {
        if (result != null && NetRequests.getInstance(mContext).isSuccess(result)) {
            String state = result.getResponse();
            String type = null;
            try {
                type = mGson.fromJson(state, Msg.class).getType();
            } catch (JsonSyntaxException e) {
                LogUtil.e(e.getMessage());
            }
            if ("LOGIN".equals(type)) {
                stopPolling();
                onLogin(state);
                return;
            }
            if ("SCAN_QRCODE".equals(type) && !mScanned) {
                mScanned = true;
                onScanned(state);
            }
        } else if (result != null && result.getHttpCode() == 400) {
            // the service refused the code (unknown or expired)
            stopPolling();
            Msg msg = new Msg();
            msg.setCode(result.getBusinessCode());
            msg.setMessage(result.getResponse());
            onFailure(mGson.toJson(msg));
            return;
        }
        if (mPolling) {
            mHandler.postDelayed(mPoll, mInterval * 1000L);
        }
    }

    protected void onScanned(String state) {
        EventBus.getInstance().notifyObserver(101, 0, state);
    }

    protected void onLogin(String state) {
        EventBus.getInstance().notifyObserver(102, 0, state);
    }

    protected void onFailure(String msg) {
        EventBus.getInstance().notifyObserver(102, -1, msg);
    }

    protected void onTimeout(int seconds) {
        if (mTimeoutCallback != null) {
            mTimeoutCallback.onTimeout(seconds);
        }
    }
}
