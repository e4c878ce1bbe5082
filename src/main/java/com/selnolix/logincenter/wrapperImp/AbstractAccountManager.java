/*
 * Implements the account operations shared by concrete managers: token checking and refresh, user
 * info, app token, sign key, QR code URIs and logout, all against a remote account service. Most
 * network methods read the stored AccessToken from TokenStore and run the request in an
 * AsyncExecutor worker. The worker's doInBackground returns a NetResult, or null after an
 * exception, and onPostExecute reports through the caller's CallBack. Failures are mostly a Msg
 * serialized by mGson and passed to onError, usually followed by onComplete(null), so one request
 * can produce both calls. TokenStore is the shared state: fetched user info and refreshed tokens
 * are saved there, and a rejected or expired token, or a confirmed logout, clears both token and
 * user info.
 */
package com.selnolix.logincenter.wrapperImp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.ConfidenceKey;
import com.selnolix.logincenter.launch.data.UserInfo;
import com.selnolix.logincenter.net.NetRequests;
import com.selnolix.logincenter.utils.DeviceUtil2;
import com.selnolix.logincenter.utils.Md5Util;
import com.selnolix.logincenter.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAccountManager implements AccountManager {

    /**
     * Not assigned in this class; the subclass constructor sets it, and TokenStore, NetRequests
     * and DeviceUtil2 are all reached through it, so it must be set before any method runs.
     */
    protected Context mContext;
    /**
     * Shared Gson for building Msg error JSON and parsing responses, also set by the subclass;
     * refreshAccessToken creates its own Gson instances instead.
     */
    protected Gson mGson;

    /**
     * Reports whether the session can be kept, clearing local state when needed. No stored token
     * gives true. No network gives onError("-1002") then false. A server rejection clears and
     * gives true. A failed server check clears, then gives false and the error. Otherwise the
     * result is true, possibly after a background refresh. So true does not by itself mean a token
     * is still stored.
     */
    @Override
    public void checkAndRefreshToken(final String appId, final String appKey,
                                     final CallBack<Boolean> callback) {
        // Read once on entry; every branch below refers to this snapshot, while refreshAccessToken
        // later reads the store again.
        final AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();
        // A user with no saved token counts as valid: true is reported and nothing is checked or
        // cleared.
        if (accessToken == null) {
            // 未登录过的用户认为有效
            callback.onComplete(true);
            LogUtil.i("never login");
        } else {
            // Without a connection the stored token is left in place, and the code is sent as the
            // plain string "-1002", not as Msg JSON, before onComplete(false).
            if (!DeviceUtil2.isNetworkConnected(mContext)) {
                callback.onError(String.format("%s", -1002));
                callback.onComplete(false);
            } else {
                // DeviceUtil2 asks whether the stored token is still accepted; the Boolean answer
                // arrives in onComplete, and a failed check arrives in onError.
                DeviceUtil2.checkTokenValid(mContext, accessToken,
                        new CallBack() {
                            @Override
                            public void onComplete(Object o) {
                                handleTokenValid((Boolean) o);
                            }

                            public void handleTokenValid(Boolean isValid) {
                                if (isValid != null) {
                                    if (isValid) {
                                        LogUtil.i("========= token available ===========");
                                        // now is seconds since the epoch and end is the stored
                                        // expiry value. end / 2 is integer division, so an expiry
                                        // value of 7201 gives a first bound of 3600.
                                        final long now = System.currentTimeMillis() / 1000;
                                        final long end = accessToken.getExpiresIn();
                                        // The first call passes end / 2, and only a false answer
                                        // leads to a second call with end itself; with end 7200
                                        // the bounds are 3600, then 7200. True at the first bound
                                        // keeps the token as is, true only at the second bound
                                        // triggers a refresh, and false at both discards it.
                                        TimeUtil.checkTimeNotOverdue(mContext, now, end / 2,
                                                new CallBack() {
                                                    @Override
                                                    public void onComplete(Object o) {
                                                        handleHalfLife((Boolean) o);
                                                    }

                                                    public void handleHalfLife(Boolean isValid) {
                                                        // The Boolean is unboxed here, so TimeUtil must pass
                                                        // a non-null value.
                                                        if (isValid) {
                                                            /*
                                                             * 时间未超过有效期的一半，直接返回存储的token校验
                                                             * 结果，true
                                                             */
                                                            callback.onComplete(true);
                                                            LogUtil.i("token < expires_in/2,"
                                                                    + "no need to refresh");
                                                        } else {
                                                            // Past the first bound, the same check is repeated
                                                            // with the full end value to choose between
                                                            // refreshing and discarding.
                                                            TimeUtil.checkTimeNotOverdue(mContext, now, end,
                                                                    new CallBack() {
                                                                        @Override
                                                                        public void onComplete(Object o) {
                                                                            handleFullLife((Boolean) o);
                                                                        }

                                                                        public void handleFullLife(Boolean isValid) {
                                                                            // Between the two bounds the token is refreshed in
                                                                            // the background. The caller gets true whether or
                                                                            // not the refresh works, because the current token
                                                                            // is still inside the full bound. A failed refresh
                                                                            // is only logged, and a later call of this method
                                                                            // reaches this branch again.
                                                                            if (isValid) {
                                                                                /*
                                                                                 * 时间未超过有效期，但是超过了有效期的一半，则直接刷新
                                                                                 * token
                                                                                 */
                                                                                AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {
                                                                                    @Override
                                                                                    protected Object doInBackground() {
                                                                                        // refreshAccessToken makes a blocking network call,
                                                                                        // which is why it runs in doInBackground; it returns
                                                                                        // null on any failure.
                                                                                        return refreshInBackground();
                                                                                    }

                                                                                    @Override
                                                                                    protected void onPostExecute(Object o) {
                                                                                        handleRefresh((AccessToken) o);
                                                                                    }

                                                                                    protected AccessToken refreshInBackground() {
                                                                                        return refreshAccessToken(appId, appKey);
                                                                                    }

                                                                                    // This parameter shadows the outer accessToken: it
                                                                                    // is the refreshed token, or null when the refresh
                                                                                    // failed.
                                                                                    protected void handleRefresh(AccessToken accessToken) {
                                                                                        // Completion is true in both outcomes and happens
                                                                                        // before the log line.
                                                                                        callback.onComplete(true);
                                                                                        if (accessToken != null) {
                                                                                            LogUtil.i("refresh token at "
                                                                                                    + now);
                                                                                        } else {
                                                                                            LogUtil.e("refresh token fail,"
                                                                                                    + "try at next time ");
                                                                                        }
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                /*
                                                                                 * 超过有效期，清除本地token
                                                                                 */
                                                                                TokenStore.getInstance(mContext).clearAccessToken();
                                                                                TokenStore.getInstance(mContext).clearUserInfo();
                                                                                // Past the full bound the local token and user info
                                                                                // are removed, yet the result is true, since the
                                                                                // user is now in the same state as the
                                                                                // never-logged-in case above.
                                                                                callback.onComplete(true);
                                                                                LogUtil.e("local token overdue, but server tell me "
                                                                                        + "it's available... so, clear it and get a new one");
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(String msg) {
                                                                            // A failed time check leaves the token in place and
                                                                            // reports true first, then the error, so a caller
                                                                            // that reacts only to onComplete carries on as if
                                                                            // valid.
                                                                            callback.onComplete(true);
                                                                            callback.onError(msg);
                                                                            LogUtil.e("check token for refreshing fail cause: "
                                                                                    + msg);
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String msg) {
                                                        // Same handling as the second time check: the token
                                                        // is kept, and the caller gets true followed by the
                                                        // error message.
                                                        callback.onComplete(true);
                                                        callback.onError(msg);
                                                        LogUtil.e("check token for refreshing fail cause: "
                                                                + msg);
                                                    }
                                                });
                                    } else {
                                        // The server rejected the token, so both token and cached
                                        // user info are cleared and the user becomes logged out;
                                        // this is still reported as true.
                                        TokenStore.getInstance(mContext).clearAccessToken();
                                        TokenStore.getInstance(mContext).clearUserInfo();
                                        callback.onComplete(true);
                                        LogUtil.e("token invalid clear local");
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Unlike a rejection, a failed validity request clears local state
                                // and reports false, followed by the error.
                                TokenStore.getInstance(mContext).clearAccessToken();
                                TokenStore.getInstance(mContext).clearUserInfo();
                                callback.onComplete(false);
                                callback.onError(msg);
                                LogUtil.e("check token overdue fail cause: "
                                        + msg);
                            }
                        });
            }
        }
    }

    /**
     * Purely local, with no network or expiry check, so a stored but expired token still counts;
     * both the token object and its access token string must be non-null.
     */
    @Override
    public boolean isLogin() {
        TokenStore tokenStore = TokenStore.getInstance(mContext);
        AccessToken accessToken = tokenStore.getAccessToken();
        return accessToken != null && accessToken.getAccessToken() != null;
    }

    /**
     * Fetches the stored user's profile with the Authorization header from buildAuthHeader. On
     * success the parsed UserInfo is saved to TokenStore and also returned. On a business failure
     * the Msg carries the business code and raw body, and a null NetResult becomes code -1000.
     */
    @Override
    public void getUserInfo(CallBack<UserInfo> callback) {
        // Read before the worker is queued, so a token saved or cleared afterwards does not change
        // this request; with no token the header map is null.
        final AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();
        AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {
            @Override
            protected Object doInBackground() {
                return requestInBackground();
            }

            @Override
            protected void onPostExecute(Object o) {
                handleResult((NetResult) o);
            }

            protected NetResult requestInBackground() {
                // Stays null when get throws; handleResult treats null as a network failure, not
                // as a server answer.
                NetResult rlt = null;
                try {
                    rlt = NetRequests.getInstance(mContext).get(
                            "https://account.service.example/api/info",
                            buildAuthHeader(accessToken));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                return rlt;
            }

            protected void handleResult(NetResult rlt) {
                if (rlt != null) {
                    String rltStr = rlt.getResponse();
                    // isSuccess decides whether the body is parsed as data or passed back as error
                    // text in the Msg message.
                    if (NetRequests.getInstance(mContext).isSuccess(rlt)) {
                        // 返回userinfo，并保存
                        UserInfo rslt = mGson.fromJson(rltStr, UserInfo.class);
                        // Saved before onComplete, so TokenStore already holds the new profile
                        // when the callback runs.
                        TokenStore.getInstance(mContext).saveUserInfo(rslt);
                        callback.onComplete(rslt);
                    } else {
                        // 返回业务错误
                        Msg msg = new Msg();
                        msg.setCode(rlt.getBusinessCode());
                        msg.setMessage(rlt.getResponse());
                        callback.onError(mGson.toJson(msg));
                        // The error paths pair onError with onComplete(null), error first.
                        callback.onComplete(null);
                    }
                } else {
                    // 返回网络请求异常
                    Msg msg = new Msg();
                    // -1000 marks a request that produced no NetResult because the call threw;
                    // every request in this class that reports through a callback uses the same
                    // code.
                    msg.setCode(-1000);
                    msg.setMessage("网络请求异常");
                    callback.onError(mGson.toJson(msg));
                    callback.onComplete(null);
                }
            }
        });
    }

    /**
     * Trades the user's stored token for an app token in two steps: DeviceUtil2 first confirms the
     * token is still accepted, then requestAppToken posts the exchange. Null or empty credentials
     * fail at once with Msg code -1001, a rejected token with code 401, and errors from the
     * validity check pass through unchanged.
     */
    @Override
    public void applyAppToken(final String appId, final String appKey,
                              final CallBack<String> callback) {
        if (appId != null && appKey != null && !appId.equals("")
                && !appKey.equals("")) {
            // May be null when nobody is logged in; it is passed to checkTokenValid as is, and its
            // access token is read only after a valid answer.
            final AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();
            DeviceUtil2.checkTokenValid(mContext, accessToken,
                    new CallBack() {
                        @Override
                        public void onComplete(Object o) {
                            handleValid((Boolean) o);
                        }

                        public void handleValid(Boolean isValid) {
                            if (isValid) {
                                // The resulting app token string goes only to callback; unlike a
                                // refreshed token, it is not stored in TokenStore.
                                requestAppToken(appId, appKey,
                                        accessToken.getAccessToken(), callback);
                            } else {
                                // 返回用户token失效
                                Msg msg = new Msg();
                                msg.setCode(401);
                                msg.setMessage("用户token失效");
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The validity check's message is forwarded as received, so here
                            // onError need not carry Msg JSON.
                            callback.onError(msg);
                            callback.onComplete(null);
                        }
                    });
        } else {
            // 返回参数错误
            Msg msg = new Msg();
            // -1001 is this class's code for bad arguments, shared with getSignKey and getQrCode.
            msg.setCode(-1001);
            msg.setMessage("参数错误");
            callback.onError(mGson.toJson(msg));
            callback.onComplete(null);
        }
    }

    /**
     * Builds a signature from a caller-supplied random value and a server-issued key. The result
     * is the Md5Util.md5 output for randomNum followed by the key, upper-cased. The key is fetched
     * again on every call; nothing is cached.
     */
    @Override
    public void getSignKey(final String appId, final String appKey, final String randomNum, final CallBack<String> callback) {
        // TextUtils.isEmpty rejects both null and "" for appId and appKey; only these two are
        // validated here.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            fetchConfidenceKey(appId, appKey, new CallBack() {
                @Override
                public void onComplete(Object o) {
                    onConfidenceKey((String) o);
                }

                public void onConfidenceKey(String key) {
                    // Concatenation puts randomNum first: randomNum "42" and key "k1" give
                    // Md5Util.md5("42k1"), which is then upper-cased.
                    String result = Md5Util.md5((randomNum + key)).toUpperCase();
                    callback.onComplete(result);
                    LogUtil.i("refresh confidence key from server success");
                }

                @Override
                public void onError(String msg) {
                    // Errors from fetchConfidenceKey are forwarded unchanged and followed by
                    // onComplete(null).
                    callback.onError(msg);
                    callback.onComplete(null);
                    LogUtil.i("refresh confidence key fail: " + msg);
                }
            });
        } else {
            // 返回参数错误
            Msg msg = new Msg();
            msg.setCode(-1001);
            msg.setMessage("参数错误");
            callback.onError(mGson.toJson(msg));
            callback.onComplete(null);
            LogUtil.e("get sign key code params error!");
        }
    }

    /**
     * Requests a QR code URI for one of two purposes chosen by type. Type 0 is for login and is
     * sent without authorization, tagged channel=tv. Type 1 is for editing user info and carries
     * the stored user's Authorization header. Both send app_id and the device id as sn and return
     * the uri field of a successful JSON body. Any other type matches no case, and the callback is
     * never called.
     */
    @Override
    public void getQrCode(final int type, final String appId,
                          final CallBack<String> callback) {
        switch (type) {
            // 登录二维码
            case 0:
                LogUtil.d("====== getQRCode login ===== ");
                // The argument check comes before any network work; an empty or null appId yields
                // Msg -1001.
                if (TextUtils.isEmpty(appId)) {
                    // 错误码
                    Msg msg = new Msg();
                    msg.setCode(-1001);
                    msg.setMessage("参数错误");
                    callback.onError(mGson.toJson(msg));
                    callback.onComplete(null);
                    LogUtil.e("get login qr code params error!");
                } else {
                    AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {
                        @Override
                        protected Object doInBackground() {
                            return requestInBackground();
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            handleResult((NetResult) o);
                        }

                        protected NetResult requestInBackground() {
                            NetResult rlt = null;
                            try {
                                // 获取登录二维码
                                StringBuilder sb = new StringBuilder();
                                // The query is built by hand from the login QR path, app_id, sn
                                // from DeviceUtil2.getDeviceId and channel=tv.
                                sb.append("https://account.service.example/api/qrcode");
                                sb.append("/login");
                                sb.append("?app_id=").append(appId);
                                sb.append("&sn=").append(
                                        DeviceUtil2.getDeviceId(mContext));
                                sb.append("&channel=tv");
                                // Uses the one-argument get, so no Authorization header is sent
                                // for the login code.
                                rlt = NetRequests.getInstance(mContext).get(
                                        sb.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage());
                            }
                            return rlt;
                        }

                        // Outcomes match getUserInfo, except that a successful body is read as
                        // generic JSON and only its uri value is returned.
                        protected void handleResult(NetResult rlt) {
                            if (rlt != null) {
                                String rltStr = rlt.getResponse();
                                if (NetRequests.getInstance(mContext)
                                        .isSuccess(rlt)) {
                                    // 登陆二维码返回结果
                                    try {
                                        // A body that is not JSON or lacks uri throws
                                        // JSONException; that path calls only onError, with no
                                        // onComplete(null) after it.
                                        JSONObject json = new JSONObject(rltStr);
                                        String qrUrl = json.getString("uri");
                                        callback.onComplete(qrUrl);
                                    } catch (JSONException e) {
                                        callback.onError(e.getMessage());
                                    }
                                } else {
                                    // 业务错误
                                    Msg msg = new Msg();
                                    msg.setCode(rlt.getBusinessCode());
                                    msg.setMessage(rlt.getResponse());
                                    callback.onError(mGson.toJson(msg));
                                    callback.onComplete(null);
                                }
                            } else {
                                // 返回网络请求异常
                                Msg msg = new Msg();
                                msg.setCode(-1000);
                                msg.setMessage("网络请求异常");
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        }
                    });
                }
                break;

            // 修改用户信息二维码
            case 1:
                if (TextUtils.isEmpty(appId)) {
                    // 错误码
                    Msg msg = new Msg();
                    msg.setCode(-1001);
                    msg.setMessage("参数错误");
                    callback.onError(mGson.toJson(msg));
                    callback.onComplete(null);
                    LogUtil.e("get modify user info qr code params error!");
                } else {
                    // Read before queuing; if no token is stored, buildAuthHeader returns null and
                    // get receives a null header map.
                    final AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();
                    AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {

                        @Override
                        protected Object doInBackground() {
                            return requestInBackground();
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            handleResult((NetResult) o);
                        }

                        protected NetResult requestInBackground() {
                            NetResult rlt = null;
                            try {
                                // 获取修改用户信息二维码
                                StringBuilder sb = new StringBuilder();
                                sb.append("https://account.service.example/api/qrcode");
                                // Differs from the login request only in this path, the absent
                                // channel parameter and the Authorization header below.
                                sb.append("/modify_info");
                                sb.append("?app_id=").append(appId);
                                sb.append("&sn=").append(
                                        DeviceUtil2.getDeviceId(mContext));
                                rlt = NetRequests.getInstance(mContext).get(
                                        sb.toString(),
                                        buildAuthHeader(accessToken));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage());
                            }
                            return rlt;
                        }

                        protected void handleResult(NetResult rlt) {
                            if (rlt != null) {
                                String rltStr = rlt.getResponse();
                                if (NetRequests.getInstance(mContext).isSuccess(
                                        rlt)) {
                                    try {
                                        JSONObject json = new JSONObject(rltStr);
                                        String qrUrl = json.getString("uri");
                                        callback.onComplete(qrUrl);
                                    } catch (JSONException e) {
                                        // As with the login code, a malformed body reports only
                                        // onError.
                                        callback.onError(e.getMessage());
                                    }
                                } else {
                                    // 业务错误
                                    Msg msg = new Msg();
                                    msg.setCode(rlt.getBusinessCode());
                                    msg.setMessage(rlt.getResponse());
                                    callback.onError(mGson.toJson(msg));
                                    callback.onComplete(null);
                                }
                            } else {
                                // 返回网络请求异常
                                Msg msg = new Msg();
                                msg.setCode(-1000);
                                msg.setMessage("网络请求异常");
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the server to end this device's session, authorized with the stored token. Local token
     * and user info are cleared only when the body parses as a Msg with code 0. The raw response
     * text goes to onComplete whenever isSuccess holds, so a non-zero code reaches the caller only
     * inside that text.
     */
    @Override
    public void logout(final CallBack callback) {
        final AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();

        AsyncExecutor.getInstance()
                .execute(new AsyncExecutor.Worker<NetResult>() {
                    @Override
                    protected NetResult doInBackground() {
                        NetResult rlt = null;
                        try {
                            // The body is a JSON object whose single key, sn, holds the device id.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("sn", DeviceUtil2.getDeviceId(mContext));
                            String jsonStr = mGson.toJson(params);
                            rlt = NetRequests.getInstance(mContext).post(
                                    "https://account.service.example/api/logout", jsonStr,
                                    buildAuthHeader(accessToken));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(e.getMessage());
                        }
                        return rlt;
                    }

                    @Override
                    protected void onPostExecute(NetResult rlt) {
                        if (rlt != null) {
                            String rltStr = rlt.getResponse();
                            if (NetRequests.getInstance(mContext)
                                    .isSuccess(rlt)) {
                                // isSuccess alone is not enough: the body's own code must be 0
                                // before local state is removed.
                                if (mGson.fromJson(rltStr, Msg.class).getCode() == 0) {
                                    // 删除本地token和用户信息
                                    TokenStore.getInstance(mContext).clearAccessToken();
                                    TokenStore.getInstance(mContext).clearUserInfo();
                                }
                                callback.onComplete(rltStr);
                            } else {
                                // 业务错误
                                Msg msg = new Msg();
                                // On a business failure the local token and user info are kept.
                                msg.setCode(rlt.getBusinessCode());
                                msg.setMessage(rlt.getResponse());
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        } else {
                            // 返回网络请求异常
                            Msg msg = new Msg();
                            msg.setCode(-1000);
                            msg.setMessage("网络请求异常");
                            callback.onError(mGson.toJson(msg));
                            callback.onComplete(null);
                        }
                    }
                });
    }

    /**
     * 刷新token
     *
     * @param appId  app id
     * @param appKey app key
     * @return 最新返回的token，失败时为null
     */
    protected AccessToken refreshAccessToken(String appId, String appKey) {
        // Blocks on the network and is only invoked from a worker's doInBackground; every failure
        // path, exceptions included, ends in the final return null.
        try {
            AccessToken accessToken = TokenStore.getInstance(mContext).getAccessToken();
            // With no stored token there is nothing to refresh, and null is returned without a
            // request.
            if (accessToken != null) {
                Map<String, String> params = new HashMap<String, String>();
                String rToken = accessToken.getRefreshToken();
                params.put("app_id", appId);
                params.put("app_secret", appKey);
                // refresh_token grant: the stored refresh token, the app credentials and the
                // device id are posted as JSON without an Authorization header.
                params.put("grant_type", "refresh_token");
                params.put("refresh_token", rToken);
                params.put("sn", DeviceUtil2.getDeviceId(mContext));
                NetResult rlt = NetRequests.getInstance(mContext).post(
                        "https://account.service.example/oauth2/access_token", new Gson().toJson(params));
                if (rlt != null) {
                    String rltStr = rlt.getResponse();
                    if (NetRequests.getInstance(mContext).isSuccess(rlt)) {
                        AccessToken newToken = new Gson().fromJson(rltStr,
                                AccessToken.class);
                        // The new token replaces the stored one before returning, so isLogin and
                        // later request headers use it.
                        TokenStore.getInstance(mContext).saveAccessToken(newToken);
                        return newToken;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, parse errors included, are printed but not sent to LogUtil, and control
            // falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the apply_token grant, trading the user's access token string for an app token. Only
     * the access token string of the parsed response reaches callback, and nothing is stored. This
     * null check repeats the one in applyAppToken, and its error is the plain string "207", not
     * Msg JSON.
     */
    private void requestAppToken(final String appId, final String appKey,
                                 final String accessToken, final CallBack<String> callback) {
        if (appId != null && appKey != null) {
            // 请求app token
            AsyncExecutor.getInstance().execute(
                    new AsyncExecutor.Worker<NetResult>() {
                        @Override
                        protected NetResult doInBackground() {
                            NetResult rlt = null;
                            try {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("app_id", appId);
                                params.put("app_secret", appKey);
                                params.put("grant_type", "apply_token");
                                params.put("access_token", accessToken);
                                params.put("sn", DeviceUtil2.getDeviceId(mContext));
                                String jsonStr = mGson.toJson(params);
                                rlt = NetRequests.getInstance(mContext).post(
                                        "https://account.service.example/oauth2/access_token", jsonStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage());
                            }
                            return rlt;
                        }

                        @Override
                        protected void onPostExecute(NetResult rlt) {
                            // Three outcomes, as in the other requests: the token string, a Msg
                            // with the business code and raw body, or Msg -1000 when no NetResult
                            // came back.
                            if (rlt != null) {
                                if (NetRequests.getInstance(mContext).isSuccess(
                                        rlt)) {
                                    String rltStr = rlt.getResponse();
                                    AccessToken newToken = mGson.fromJson(
                                            rltStr, AccessToken.class);
                                    callback.onComplete(newToken.getAccessToken());
                                } else {
                                    // 业务错误
                                    Msg msg = new Msg();
                                    msg.setCode(rlt.getBusinessCode());
                                    msg.setMessage(rlt.getResponse());
                                    callback.onError(mGson.toJson(msg));
                                    callback.onComplete(null);
                                }
                            } else {
                                // 返回网络请求异常
                                Msg msg = new Msg();
                                msg.setCode(-1000);
                                msg.setMessage("网络请求异常");
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        }
                    });
        } else {
            // 返回参数错误
            callback.onError("207");
            callback.onComplete(null);
        }
    }

    /**
     * Posts app_id, app_secret and the device id and passes the key field of the ConfidenceKey
     * response to callback. Failures use the same Msg convention as the other requests. getSignKey
     * is the only caller.
     */
    private void fetchConfidenceKey(final String appId, final String appKey, final CallBack<String> callback) {
        AsyncExecutor.getInstance().execute(
                new AsyncExecutor.Worker<NetResult>() {
                    @Override
                    protected NetResult doInBackground() {
                        NetResult rlt = null;
                        try {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("app_id", appId);
                            params.put("app_secret", appKey);
                            params.put("sn", DeviceUtil2.getDeviceId(mContext));
                            String jsonStr = mGson.toJson(params);
                            rlt = NetRequests.getInstance(mContext).post(
                                    "https://account.service.example/api/confidence_key", jsonStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(e.getMessage());
                        }
                        return rlt;
                    }

                    @Override
                    protected void onPostExecute(NetResult rlt) {
                        // Success yields the key; a business error or missing NetResult yields Msg
                        // JSON followed by onComplete(null), which getSignKey's inner callback
                        // also receives.
                        if (rlt != null) {
                            if (NetRequests.getInstance(mContext).isSuccess(
                                    rlt)) {
                                String rltStr = rlt.getResponse();
                                ConfidenceKey newToken = mGson.fromJson(
                                        rltStr, ConfidenceKey.class);
                                callback.onComplete(newToken.getKey());
                            } else {
                                // 业务错误
                                Msg msg = new Msg();
                                msg.setCode(rlt.getBusinessCode());
                                msg.setMessage(rlt.getResponse());
                                callback.onError(mGson.toJson(msg));
                                callback.onComplete(null);
                            }
                        } else {
                            // 返回网络请求异常
                            Msg msg = new Msg();
                            msg.setCode(-1000);
                            msg.setMessage("网络请求异常");
                            callback.onError(mGson.toJson(msg));
                            callback.onComplete(null);
                        }
                    }
                });
    }

    /**
     * 添加授权认证信息
     *
     * @param accessToken access token
     * @return 认证头
     */
    protected Map<String, String> buildAuthHeader(AccessToken accessToken) {
        // Returns null, not an empty map, when there is no token, so callers hand a null header
        // map to NetRequests. Otherwise the single Authorization entry joins token type and token
        // with one space: type "Bearer" and token "abc" give "Bearer abc".
        Map<String, String> header = null;
        if (accessToken != null) {
            header = new HashMap<String, String>();
            header.put("Authorization", String.format("%s %s",
                    accessToken.getTokenType(), accessToken.getAccessToken()));
        }
        return header;
    }
}
