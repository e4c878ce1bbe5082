/*
 * Runs a QR-code login for this device: it asks the login server for a QR code address, shows it,
 * then polls every two seconds until the server reports the scan, and finally fetches the user's
 * profile for the view. Every request goes through getHttp, which makes a blocking OkHttp call and
 * parses the JSON body with Gson into the bean class passed in. Callers run that request on a new
 * thread and handle the answer on the main thread. One client with a per-host cookie jar is
 * shared, so cookies set by one answer go out with the later requests to that host. The flow
 * starts with getWeChatQRCode, and onDestory stops polling and detaches the view.
 */
package com.selnolix.mirono.video.module.Login.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Login.LoginView;
import com.selnolix.mirono.video.module.Login.bean.GetTwoCodeRet;
import com.selnolix.mirono.video.module.Login.bean.LoginPollingRet;
import com.selnolix.mirono.video.module.Login.bean.UserInfoRet;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MD5;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter {
    private static String TAG = "SelnolixMirono - LoginPresenter";

    /**
     * Retry limit shared by the QR-code and user-info requests, each with its own counter; with
     * 10, a request is tried at most 11 times (the first try plus 10 retries).
     */
    private static final int RETRY_TIMES_LIMIT = 10;

    /**
     * Sent as the device id and MD5-signed on every request; non-TV devices keep this default
     * value.
     */
    private String mDeviceId = "unknow";

    private int getRetryTimes = 0;

    private int getUserInfoRetryTimes;

    private OkHttpClient client;

    private LoginView mLoginView;

    /**
     * Loop condition of PollingThread, read on that thread and cleared from main-thread callbacks
     * (success), from the thread itself (timeout) and from onDestory.
     */
    private boolean mPollingFlag = true;

    /**
     * With a two-second sleep per pass, the timeout fires on pass 31, after about 30 × 2 s = 60 s
     * of waiting.
     */
    private int MAX_POLLING_COUNT = 30;

    private int count;

    private static long DELY_MILLSTIME = 2000;

    private static final String APP_LOGIN_NMAE = "小K影视";

    /**
     * The device id must be set before any request is built; init only builds the client, so its
     * order relative to the id does not matter.
     */
    public LoginPresenter(Context context, LoginView loginView) {
        if (AppConfig.getInstance().isSelnolixTV()) {
            //TV 端使用序列号作为设备标识
            mDeviceId = AppConfig.getInstance().getSelnolixSerial();
        }
        init();
        this.mLoginView = loginView;
    }

    /**
     * Calling this again replaces the client and with it every cookie stored so far.
     */
    public void init() {
        client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // Keyed by host only; each response's cookie list replaces the earlier list
                    // for that host rather than merging with it.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        KLog.d(TAG, "get cookie" + list);
                        cookieStore.put(httpUrl.host(), list);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookies = cookieStore.get(httpUrl.host());
                        KLog.d(TAG, "send cookie" + cookies);
                        // Returns an empty list when the host has no cookies, because OkHttp
                        // expects a non-null list here.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
    }


    /**
     * The observable is cold: the request runs at subscription, on the thread chosen by
     * subscribeOn. It emits one parsed bean or calls onError for any exception, and it never calls
     * onCompleted.
     */
    public <T> Observable<T> getHttp(final String url, final Class<T> beanClass) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = client.newCall(request).execute();
                    ResponseBody body = response.body();
                    String bodyStr = body.string();
                    T bean = new Gson().fromJson(bodyStr, beanClass);
                    body.close();
                    subscriber.onNext(bean);
                } catch (Exception e) {
                    KLog.d(TAG, "getHttp ---> " + e.getMessage());
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }


    /**
     * 获取小K绑定二维码图片
     */
    public void getWeChatQRCode() {
        KLog.d(TAG, "getWeChatQRCode()");
        // The signature covers only the device id, so it does not change with the timestamp.
        String sign = MD5.toMD5(mDeviceId);
        final String args = MironoNetRequestUtils.getArgs("timestamp", String.valueOf(System.currentTimeMillis()), "appName", APP_LOGIN_NMAE, "deviceid", mDeviceId, "sign", sign);
        String url = "http://wxlogin.example/wxCallbackServer/wx/publicNumber/login.do?" + args;
        KLog.d(TAG, url);
        Observable<GetTwoCodeRet> observable = getHttp(url, GetTwoCodeRet.class);
        // The request runs on a fresh thread, and the result is handled on the main thread so the
        // view can be updated directly.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetTwoCodeRet>() {
                    @Override
                    public void call(GetTwoCodeRet getTwoCodeRet) {
                        // A ret_code of "0" means the code was issued: the view shows it and
                        // polling starts. Any other code counts as a failure, like a network
                        // error.
                        if ("0".equals(getTwoCodeRet.getRet_code())) {
                            if (mLoginView != null) {
                                KLog.d(TAG, getTwoCodeRet.getWx_twoCode_addr());
                                mLoginView.showWeChatQRCode(getTwoCodeRet.getWx_twoCode_addr());
                                checkLoginSuccess();
                            }
                        } else {
                            // Each retry is a full new request through this method. The counter is
                            // shared with the error branch below, so answer failures and network
                            // failures draw on the same 10 retries.
                            if (getRetryTimes < RETRY_TIMES_LIMIT) {
                                getRetryTimes++;
                                KLog.d(TAG, "retry getTwoCode " + getRetryTimes);
                                getWeChatQRCode();
                            } else {
                                KLog.d(TAG, "getTwoCode error");
                                if (mLoginView != null) {
                                    mLoginView.onWeChatQRCodeTimeout();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.d(TAG, "getTwoCode error: " + throwable.getMessage());
                        if (getRetryTimes < RETRY_TIMES_LIMIT) {
                            getRetryTimes++;
                            KLog.d(TAG, "retry getTwoCode " + getRetryTimes);
                            getWeChatQRCode();
                        } else {
                            KLog.d(TAG, "getTwoCode error");
                            if (mLoginView != null) {
                                mLoginView.onWeChatQRCodeTimeout();
                            }
                        }
                    }
                });
    }


    /**
     * 判断是否登陆成功
     */
    public void checkLoginSuccess() {
        // Reset before the new thread starts, so a fresh login gets the full 30 passes.
        mPollingFlag = true;
        count = 0;
        PollingThread pollingThread = new PollingThread();
        pollingThread.start();
    }

    class PollingThread extends Thread {
        @Override
        public void run() {
            while (mPollingFlag) {
                KLog.d(TAG, "polling..." + count);
                count++;
                // The flag is only tested at the top of the loop, so after a timeout this pass
                // still sleeps and sends one more poll. onPollingTimeout is called on this
                // background thread.
                if (count > MAX_POLLING_COUNT) {
                    mPollingFlag = false;
                    mLoginView.onPollingTimeout();
                }
                try {
                    // The sleep comes before each poll, so the first poll goes out two seconds
                    // after the QR code is shown. An interrupt is only logged and the loop carries
                    // on.
                    sleep(DELY_MILLSTIME);
                } catch (InterruptedException e) {
                    KLog.d(TAG, "PollingThreadError1:" + e.getMessage());
                }
                // polling() only starts an asynchronous request and returns at once, so the loop
                // does not wait for the answer, and slow answers can overlap later polls.
                polling();
            }
        }
    }

    private void polling() {
        KLog.d(TAG, "polling()");
        String sign = MD5.toMD5(mDeviceId);
        final String args = MironoNetRequestUtils.getArgs("timestamp", String.valueOf(System.currentTimeMillis()), "deviceId", mDeviceId, "sign", sign);
        String url = "http://wxlogin.example/wxCallbackServer/wx/publicNumber/rollPolling.do?" + args;
        KLog.d(TAG, url);
        Observable<LoginPollingRet> observable = getHttp(url, LoginPollingRet.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<LoginPollingRet>() {
                    @Override
                    public void call(LoginPollingRet loginPollingRet) {
                        // A "0" answer means the login is done. Clearing the flag ends the loop at
                        // its next check, and the profile request starts. Other codes are ignored
                        // and the next pass polls again.
                        if ("0".equals(loginPollingRet.getRet_code())) {
                            mPollingFlag = false;
                            getUserInfo();
                            KLog.d(TAG, loginPollingRet.getRet_msg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.d(TAG, "pollingError:" + throwable.getMessage());
                    }
                });
    }

    public void getUserInfo() {
        KLog.d(TAG, "getUserInfo()");
        String sign = MD5.toMD5(mDeviceId);
        String args = MironoNetRequestUtils.getArgs("timestamp", String.valueOf(System.currentTimeMillis()), "deviceId", mDeviceId, "sign", sign);
        String url = "http://wxlogin.example/wxCallbackServer/wx/publicNumber/getWxLoginUserInfo.do?" + args;
        KLog.d(TAG, url);
        Observable<UserInfoRet> observable = getHttp(url, UserInfoRet.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<UserInfoRet>() {
                    @Override
                    public void call(UserInfoRet userInfoRet) {
                        // On success the profile goes to the view. On failure the request retries
                        // up to the limit, and once the limit is used up the failure is only
                        // logged and the view is not told.
                        if ("0".equals(userInfoRet.getRet_code())) {
                            if (mLoginView != null) {
                                KLog.d(TAG, userInfoRet.getRet_msg());
                                mLoginView.showUserInfo(userInfoRet.getUser_info());
                            }
                        } else {
                            if (getUserInfoRetryTimes < RETRY_TIMES_LIMIT) {
                                getUserInfoRetryTimes++;
                                KLog.d(TAG, "retry getUserInfo " + getUserInfoRetryTimes);
                                getUserInfo();
                            } else {
                                KLog.d(TAG, "getUserInfo error");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.d(TAG, "getUserInfo error: " + throwable.getMessage());
                        if (getUserInfoRetryTimes < RETRY_TIMES_LIMIT) {
                            getUserInfoRetryTimes++;
                            KLog.d(TAG, "retry getUserInfo " + getUserInfoRetryTimes);
                            getUserInfo();
                        } else {
                            KLog.d(TAG, "getUserInfo error");
                        }
                    }
                });
    }


    /**
     * Nulling the view makes the QR-code and profile callbacks skip their view calls. Clearing the
     * flag ends the polling loop after its current pass.
     */
    public void onDestory() {
        mLoginView = null;
        mPollingFlag = false;
    }

}
