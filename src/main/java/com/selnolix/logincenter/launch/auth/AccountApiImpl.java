/*
 * Implements AccountService by running each network call through the shared AsyncExecutor. Each
 * public method builds and sends its request in doInBackground, and the nested handleResult then
 * reports to the caller's CallBack from onPostExecute. Most requests carry the app id from
 * BusinessConstant, and several also carry the app key and the device serial number read once in
 * the constructor. Both token requests, password login and the private code exchange, store a
 * successful token through TokenStore before notifying the caller and every AccessTokenCallback
 * registered in ListenerRegistry under key 1. Registration and password reset chain into the code
 * exchange when the server returns a code, so their callers hear of success only after the token
 * is stored.
 */
package com.selnolix.logincenter.launch.auth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.event.AccessTokenCallback;
import com.selnolix.logincenter.event.ListenerRegistry;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.net.OkHttpUtil;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.KeyMsg;
import com.selnolix.logincenter.net.NetRequests;
import com.selnolix.logincenter.utils.DeviceUtil2;
import com.selnolix.logincenter.wrapperImp.data.AccessTokenResp;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state: each call builds its own Worker, so several requests may be in
 * flight at once, and they share only the fields below.
 */
public class AccountApiImpl implements AccountService {

    private final Context context;
    private final TokenStore tokenStore;
    private final Gson gson = new Gson();
    /**
     * Singleton executor shared with the rest of the library, so these workers queue alongside its
     * other background work.
     */
    private final AsyncExecutor executor = AsyncExecutor.getInstance();
    /**
     * Read once at construction. The password-login body carries the full value, while
     * loadLoginWays sends only the part before the first underscore.
     */
    private String deviceSn;

    /**
     * AccountApiImpl 构造函数
     *
     * @param context
     */
    public AccountApiImpl(Context context) {
        this.context = context;
        // TokenStore is obtained with the context as passed, while the device id is read through
        // the application context.
        tokenStore = TokenStore.getInstance(context);
        this.deviceSn = DeviceUtil2.getDeviceId(context.getApplicationContext());
    }

    @Override
    public void loadLoginWays(final CallBack callBack) {
        // Asks the server for the login QR-code address and hands the returned "uri" string to
        // callBack.onComplete.
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            protected NetResult doRequest() {
                NetResult result = null;
                try {

                    BusinessConstant constant = new BusinessConstant(context);
                    StringBuilder url = new StringBuilder();
                    // The query string is built by hand from app_id, the trimmed serial and a
                    // fixed channel of tv; none of the values are URL-encoded.
                    url.append("https://account.vendor.example/api/qrcode").append("/login");
                    url.append("?app_id=").append(constant.getAppID());
                    String thisDeviceSn = deviceSn;
                    // Only the text before the first underscore is sent, so a serial "AB12_x" goes
                    // out as sn=AB12. A serial without an underscore is sent whole, and a null
                    // serial is appended by StringBuilder as the text "null".
                    if (deviceSn != null && deviceSn.contains("_")) {
                        thisDeviceSn = deviceSn.substring(0, deviceSn.indexOf("_"));
                    }
                    url.append("&sn=").append(thisDeviceSn);
                    url.append("&channel=tv");
                    result = NetRequests.getInstance(context).get(url.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                if (result != null) {
                    String dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        try {
                            // A successful body must be a JSON object with a string "uri". A
                            // non-JSON body or a missing key throws JSONException, and its message
                            // goes to onError.
                            String url = new JSONObject(dataStr).getString("uri");
                            callBack.onComplete(url);
                        } catch (JSONException e) {
                            callBack.onError(e.getMessage());
                        }
                    } else {
                        // A failed request reaches the caller only as its business code turned
                        // into a string, for example "401", with no response body.
                        callBack.onError(String.format("%s", result.getBusinessCode()));
                    }
                } else {
                    callBack.onError(String.format("%s", -1000));
                }
            }
        });
    }

    /**
     * 请求AccessToken
     *
     * @param map        参数map
     * @param callBack   请求回调
     */
    @Override
    public void requestAccessToken(final Map map, final CallBack<AccessToken> callBack) {
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            protected NetResult doRequest() {
                NetResult result = null;
                try {

                    // The caller's map is changed in place. sn, grant_type=password, redirect_uri,
                    // app_id and app_secret are added to whatever credentials it already holds,
                    // and any caller entries under these keys are overwritten.
                    map.put("sn", deviceSn);
                    map.put("grant_type", "password");
                    map.put("redirect_uri", "http://www.vendor.example/");
                    BusinessConstant constant = new BusinessConstant(context);
                    map.put("app_id", constant.getAppID());
                    map.put("app_secret", constant.getAppKey());
                    // The whole map, caller entries included, is serialized by Gson into the JSON
                    // body of the token POST.
                    result = NetRequests.getInstance(context).post("https://account.vendor.example/oauth2/access_token", gson.toJson(map));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                String dataStr;
                if (result != null) {
                    dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        // A lenient JsonReader lets Gson accept looser JSON here than the plain
                        // fromJson call used in fetchTokenByCode.
                        JsonReader reader = new JsonReader(new StringReader(dataStr));
                        reader.setLenient(true);
                        AccessToken accessToken = gson.fromJson(reader, AccessToken.class);
                        // The token is stored before the caller and the listeners are told, so any
                        // of them can read it back from TokenStore at once.
                        saveToken(accessToken);
                        callBack.onComplete(accessToken);
                        AccessTokenResp accessTokenResp = new AccessTokenResp();
                        accessTokenResp.mCode = 0;
                        accessTokenResp.setAccessToken(accessToken);
                        // Every listener registered under key 1 receives the same response object,
                        // with mCode 0 and the token. A null or empty set simply skips the loop.
                        Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                        if (list != null && !list.isEmpty()) {
                            for (AccessTokenCallback baseReqCallback : list) {
                                baseReqCallback.onResult(accessTokenResp);
                            }
                        }
                    } else {
                        // On failure the caller gets the business code as a string, and the
                        // listeners get mCode -1 with that same string as mMsg.
                        callBack.onError(String.format("%s", result.getBusinessCode()));

                        AccessTokenResp accessTokenResp = new AccessTokenResp();
                        accessTokenResp.mCode = -1;
                        accessTokenResp.mMsg = String.format("%s", result.getBusinessCode());
                        Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                        if (list != null && !list.isEmpty()) {
                            for (AccessTokenCallback baseReqCallback : list) {
                                baseReqCallback.onResult(accessTokenResp);
                            }
                        }
                    }
                } else {
                    // No result at all, for example after an IOException, is reported to both the
                    // caller and the listeners as -1000.
                    callBack.onError(String.format("%s", -1000));

                    AccessTokenResp accessTokenResp = new AccessTokenResp();
                    accessTokenResp.mCode = -1;
                    accessTokenResp.mMsg = String.format("%s", -1000);
                    Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                    if (list != null && !list.isEmpty()) {
                        for (AccessTokenCallback baseReqCallback : list) {
                            baseReqCallback.onResult(accessTokenResp);
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过code 换取 access token
     *
     * @param code
     * @param callBack
     */
    private void fetchTokenByCode(final String code, final CallBack<AccessToken> callBack) {
        // request access token
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            // Exchanges a one-time code from register or resetPassword for a token at the same
            // endpoint as password login, told apart by grant_type authorization_code. No serial
            // number is sent.
            protected NetResult doRequest() {
                NetResult result = null;
                BusinessConstant constant = new BusinessConstant(context);
                Map<String, String> map = new HashMap<>();
                map.put("app_id", constant.getAppID());
                map.put("app_secret", constant.getAppKey());
                map.put("code", code);
                map.put("redirect_uri", "http://www.vendor.example/");
                map.put("grant_type", "authorization_code");
                try {
                    // The POST goes through a fresh OkHttpUtil rather than the NetRequests
                    // singleton, but the reply is still judged by NetRequests.isSuccess below.
                    result = new OkHttpUtil(context).post("https://account.vendor.example/oauth2/access_token", gson.toJson(map));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                String dataStr;
                if (result != null) {
                    dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        // The body is parsed with plain gson.fromJson, without the lenient reader
                        // used for password login.
                        AccessToken accessToken = gson.fromJson(dataStr, AccessToken.class);
                        // From here on the outcome handling matches requestAccessToken: the token
                        // is stored, the caller is called, and the key-1 listeners get code 0, or
                        // -1 with the business code or -1000.
                        saveToken(accessToken);
                        callBack.onComplete(accessToken);
                        AccessTokenResp accessTokenResp = new AccessTokenResp();
                        accessTokenResp.mCode = 0;
                        accessTokenResp.setAccessToken(accessToken);
                        Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                        if (list != null && !list.isEmpty()) {
                            for (AccessTokenCallback baseReqCallback : list) {
                                baseReqCallback.onResult(accessTokenResp);
                            }
                        }
                    } else {
                        callBack.onError(String.format("%s", result.getBusinessCode()));
                        AccessTokenResp accessTokenResp = new AccessTokenResp();
                        accessTokenResp.mCode = -1;
                        accessTokenResp.mMsg = String.format("%s", result.getBusinessCode());
                        Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                        if (list != null && !list.isEmpty()) {
                            for (AccessTokenCallback baseReqCallback : list) {
                                baseReqCallback.onResult(accessTokenResp);
                            }
                        }
                    }
                } else {
                    callBack.onError(String.format("%s", -1000));

                    AccessTokenResp accessTokenResp = new AccessTokenResp();
                    accessTokenResp.mCode = -1;
                    accessTokenResp.mMsg = String.format("%s", -1000);
                    Set<AccessTokenCallback> list = ListenerRegistry.getInstance().getListeners(1);
                    if (list != null && !list.isEmpty()) {
                        for (AccessTokenCallback baseReqCallback : list) {
                            baseReqCallback.onResult(accessTokenResp);
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存token
     *
     * @param accessToken
     */
    private void saveToken(AccessToken accessToken) {
        // The only write path for tokens in this class. Both the password and code grants funnel
        // through it before any callback runs.
        tokenStore.saveToken(accessToken);
    }

    /**
     * 注册
     *
     * @param m
     * @param callBack
     */
    @Override
    public void register(final Map m, final CallBack<Msg> callBack) {
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            protected NetResult doRequest() {
                NetResult result = null;
                try {
                    BusinessConstant constant = new BusinessConstant(context);
                    // Adds app_id to the caller's map in place. The rest of the registration
                    // fields come from the caller unchanged.
                    m.put("app_id", constant.getAppID());
                    result = NetRequests.getInstance(context).post("https://account.vendor.example/api/reg", gson.toJson(m));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                String dataStr;
                KeyMsg msg = new KeyMsg();
                if (result != null) {
                    dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        // A successful HTTP reply is parsed as KeyMsg, and its own code field then
                        // decides the outcome.
                        msg = gson.fromJson(dataStr, KeyMsg.class);
                        if (msg.getCode() == 0) {
                            // register success, use the vertification code to fetch access token
                            if (msg.getData() != null && msg.getData().getCode() != null) {
                                // When the server accepts the registration and returns a code, the
                                // caller gets a Msg with code 0 only after fetchTokenByCode has
                                // stored the token.
                                fetchTokenByCode(msg.getData().getCode(), new CallBack<AccessToken>() {

                                    @Override
                                    public void onComplete(AccessToken accessToken) {
                                        handleToken(accessToken);
                                    }

                                    public void handleToken(AccessToken accessToken) {
                                        LogUtil.i("get access token by code success");
                                        Msg msg = new Msg();
                                        msg.setCode(0);
                                        callBack.onComplete(msg);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        Msg msg = new Msg();
                                        try {
                                            // fetchTokenByCode reports errors as a number in text,
                                            // such as "-1000", which becomes the Msg code. Any
                                            // non-numeric text is kept as the message instead.
                                            int code = Integer.parseInt(error);
                                            msg.setCode(code);
                                        } catch (NumberFormatException fe) {
                                            msg.setMessage(error);
                                        }
                                        // Errors are passed on as the JSON form of the Msg, not as
                                        // the raw string.
                                        callBack.onError(msg.toJson(msg));
                                        LogUtil.e("get access token by code fail");
                                    }
                                });
                            } else {
                                // An accepted registration with no code in its data is returned as
                                // the KeyMsg itself, without requesting a token.
                                callBack.onComplete(msg);
                            }
                            return;
                        } else {
                            LogUtil.i("check vcode failure");
                        }
                        // A nonzero server code still arrives through onComplete, so callers must
                        // check msg.getCode() to tell rejection from success.
                        callBack.onComplete(msg);
                        return;
                    } else {
                        // A failed request is also delivered through onComplete, with the business
                        // code as the code and the raw body as the message.
                        msg.setCode(result.getBusinessCode());
                        msg.setMessage(dataStr);
                        callBack.onComplete(msg);
                    }
                } else {
                    // Only a missing result goes to onError here, as the JSON of a Msg with code
                    // -1000.
                    msg.setCode(-1000);
                    msg.setMessage("connect problem or timeout");
                    callBack.onError(msg.toJson(msg));
                }
            }
        });
    }

    @Override
    public void resetPassword(final Map m, final CallBack<Msg> callBack) {
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            protected NetResult doRequest() {
                NetResult result = null;
                try {
                    // The map is posted exactly as given. Unlike register, no app id is added.
                    result = NetRequests.getInstance(context).post("https://account.vendor.example/api/reset", gson.toJson(m));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                String dataStr;
                KeyMsg msg = new KeyMsg();
                if (result != null) {
                    dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        msg = gson.fromJson(dataStr, KeyMsg.class);
                        if (msg.getCode() == 0) {
                            LogUtil.i("check vcode success and return key");
                            // vcode checked, use the returned code to fetch access token
                            if (msg.getData() != null && msg.getData().getCode() != null) {
                                // Follows the same chain as register. The difference is that an
                                // exchange error is kept whole as the Msg message and is never
                                // parsed into a code.
                                fetchTokenByCode(msg.getData().getCode(), new CallBack<AccessToken>() {

                                    @Override
                                    public void onComplete(AccessToken accessToken) {
                                        handleToken(accessToken);
                                    }

                                    public void handleToken(AccessToken accessToken) {
                                        LogUtil.i("get access token by code success");
                                        Msg msg = new Msg();
                                        msg.setCode(0);
                                        callBack.onComplete(msg);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        LogUtil.i("get access token by code fail");
                                        Msg msg = new Msg();
                                        msg.setMessage(error);
                                        callBack.onError(msg.toJson(msg));
                                    }
                                });
                            } else {
                                callBack.onComplete(msg);
                            }
                            return;
                        } else {
                            LogUtil.i("check vcode failure");
                        }
                        callBack.onComplete(msg);
                        return;
                    } else {
                        // A failed request reaches onComplete with the business code and the raw
                        // body, just as in register.
                        msg.setCode(result.getBusinessCode());
                        msg.setMessage(dataStr);
                        callBack.onComplete(msg);
                    }
                } else {
                    msg.setCode(-1000);
                    msg.setMessage("connect problem or timeout");
                    callBack.onComplete(msg);
                    callBack.onError(msg.toJson(msg));
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param sessionId
     * @param callBack
     */
    @Override
    public void sendVerifyCode(String sessionId, final CallBack<Msg> callBack) {
        // Posts to the register variant of the SMS-code endpoint. Because "/register" does not
        // contain "relate", postSmsCode sends the argument under the "phone" key.
        postSmsCode("/register", sessionId, callBack);
    }

    /**
     * 请求短信验证码
     *
     * @param phone
     * @param callBack
     */
    @Override
    public void requestSmsCode(String phone, CallBack<Msg> callBack) {
        // Posts to the forget variant of the SMS-code endpoint, with the argument sent as "phone".
        postSmsCode("/forget", phone, callBack);
    }

    /**
     * 请求短信验证码
     *
     * @param type
     * @param data
     * @param callBack
     */
    private void postSmsCode(final String type, final String data, final CallBack<Msg> callBack) {
        executor.execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                return doRequest();
            }

            @Override
            protected void onPostExecute(NetResult result) {
                handleResult(result);
            }

            protected NetResult doRequest() {
                NetResult result = null;
                try {
                    Map<String, String> m = new HashMap<String, String>();
                    // "relate" requests send a session id instead of a phone number
                    if (type.contains("relate")) {
                        m.put("sessionId", data);
                    } else {
                        m.put("phone", data);
                    }
                    BusinessConstant constant = new BusinessConstant(context);
                    m.put("app_id", constant.getAppID());
                    m.put("app_secret", constant.getAppKey());
                    // type is placed between the sms_code path and "/new", so "/forget" gives a
                    // path ending in sms_code/forget/new. The body holds the phone or sessionId
                    // entry plus app_id and app_secret.
                    result = NetRequests.getInstance(context).post("https://account.vendor.example/api/sms_code" + type + "/new", gson.toJson(m));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                String dataStr;
                Msg msg = new Msg();
                if (result != null) {
                    LogUtil.d("sms", "sms data: " + String.format("%s %s", result.getBusinessCode(), result.getResponse()));
                    dataStr = result.getResponse();
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        // On success the whole body is parsed as a Msg, so the server's own code
                        // and message reach the caller unchanged.
                        msg = gson.fromJson(dataStr, Msg.class);
                    } else {
                        // A failed request keeps the business code and the raw body, just as in
                        // register.
                        msg.setCode(result.getBusinessCode());
                        msg.setMessage(dataStr);
                    }
                } else {
                    msg.setCode(-1000);
                    msg.setMessage("connect problem or timeout");
                    callBack.onError(msg.toJson(msg));
                }
                callBack.onComplete(msg);
            }
        });
    }

}
