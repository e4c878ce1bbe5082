/*
 * Singleton entry point of the player SDK. init validates its parameters, then fetches the remote
 * config through VmsClient and afterwards calls VmsClient.sendLogs. Only a success in that second
 * step marks the instance initialised, starts AppSpeed and records the app key and channel. login,
 * createMediaPlayer, logout, getSdkInfo and release all require that flag and throw without it.
 * Account work goes to AccountController with the stored app key, channel and channel account.
 * Failures at each stage are reported through VmsClient.reportLog together with the app key and
 * channel.
 */
package com.pridelix.wsplayersdk;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.core.AppSpeed;
import com.pridelix.appspeed.core.InitParams;
import com.pridelix.appspeed.core.WsException;
import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.account.WsPlayerAccountInfo;
import com.pridelix.wsplayersdk.log.CrashLogCollector;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.player.IWsMediaPlayer;
import com.pridelix.wsplayersdk.player.PlayerFactory2;
import com.pridelix.wsplayersdk.util.CryptoUtils;
import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.pridelix.wsplayersdk.util.StackTraceUtils;
import com.pridelix.wsplayersdk.vms.ConfigInfoResEntity;
import com.pridelix.wsplayersdk.vms.VersionInfoResEntity;
import com.pridelix.wsplayersdk.vms.VmsClient;
import com.pridelix.wsplayersdk.volley.Callback2;

import java.lang.reflect.Method;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.PlayerFactory;
import tv.danmaku.ijk.media.player.PlayerInfoProxy;
import tv.danmaku.ijk.media.player.pragma.Version;

public class WsPlayerSdk {
    private static final String TAG = "WsPlayerSdk";
    // 解密本地配置所用的密钥
    private static final String SECRET = "YOUR_CONFIG_ENCRYPT_KEY";
    /**
     * Volatile so that the double-checked lock in getInstance publishes the fully constructed
     * object to other threads; the instance is created lazily on the first call.
     */
    private static volatile WsPlayerSdk sInstance;

    /**
     * Set true only in success(), after both VMS requests succeed. It is reset to false when
     * either VMS step fails and by release, and it is checked by login, createMediaPlayer, logout,
     * getSdkInfo and release.
     */
    private volatile boolean mIsInited = false;

    /**
     * Filled from the Paramer only in success(), so log reports sent before that show null;
     * release clears it again.
     */
    private String mAppKey = null;
    private String mChannelId = null;

    /**
     * Set by login before any login attempt; realLogin reads it from here, and login failure
     * reports include it.
     */
    private String mChannelAccount = null;

    private WsPlayerSdk() {
    }

    public static WsPlayerSdk getInstance() {
        if (sInstance == null) {
            synchronized (WsPlayerSdk.class) {
                if (sInstance == null) {
                    sInstance = new WsPlayerSdk();
                }
            }
        }
        return sInstance;
    }


    /**
     * 初始化 AppSpeed
     */
    private void initAppSpeed(Context context, String appkey, String channelId) {
        // Only a return value of 0 leads on to reading the work mode and starting AppSpeed. Any
        // other code is reported as FATAL together with the return code.
        try {
            InitParams.Builder builder = new InitParams.Builder();
            builder.setAppKey(appkey);
            builder.setChannelId(channelId);
            InitParams mInitParams = builder.build();
            int ret = AppSpeed.init(context, mInitParams);
            if (ret == 0) {
                String workMode = getAppSpeedWorkMode(context);
                Logger.debug(TAG, "workMode: " + workMode);
                // getAppSpeedWorkMode never returns null because it substitutes "0", and in that
                // mode the reflective read runs before AppSpeed.start().
                if (workMode.equals("0")) {
                    readAppSpeedValue(context);
                }
                AppSpeed.start();
            } else {
                setAppSpeedLogUpload(context, "AppSpeed 初始化失败", "返回码：" + ret);
            }
        } catch (WsException e) {
            e.printStackTrace();
            setAppSpeedLogUpload(context, "程序异常:", StackTraceUtils.getStackTraceString(e));
        }
    }

    /**
     * 设置 AppSpeed 的 UserID
     */
    private void setAppSpeedUserID(Context context, String userID) {
        // logout passes an empty id here, and success() does the same when no account is logged
        // in.
        try {
            AppSpeed.setUserId(userID);
        } catch (WsException e) {
            e.printStackTrace();
            setAppSpeedLogUpload(context, "程序异常", StackTraceUtils.getStackTraceString(e));
        }
    }

    private void logUpload(final Context context) {
        // Crash logs are read and reported on a new thread. They are cleared only after the report
        // succeeds, so a failed upload leaves them for the next setOtherData call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] logs = CrashLogCollector.getInstance().readLogs();
                if (logs != null && logs.length > 0) {
                    VmsClient.reportLogs(context, TAG, logs, new Callback2<String>() {
                        @Override
                        public void onError(int errorCode, Exception e) {
                        }

                        @Override
                        public void onSuccess(String o) {
                            CrashLogCollector.getInstance().clearLog();

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs at the start of the first init pass, before AccountController.setAppKey, so legacy
     * login preferences are migrated before any account call.
     */
    private static void compatible(Context context) {
        // 先进行登录模块的兼容
        AccountController.migrateLegacyPrefs(context);
    }


    /**
     * 使用配置好的 {@link Paramer} 初始化 {@link WsPlayerSdk}
     *
     * @param paramer  {@link WsPlayerSdk} 所需要的参数对象
     * @param callback 初始化成功或失败的回调函数
     */
    public void init(final Context context, final Paramer paramer, final WsPlayerSdkCallback<Void> callback) {

        // These argument checks throw WsPlayerParamsException synchronously, before any state
        // changes, and the callback is checked last.
        if (paramer == null) {
            throw new WsPlayerParamsException("paramer can not be null");
        }
        if (TextUtils.isEmpty(paramer.getAppKey())) {
            throw new WsPlayerParamsException("AppKey can not be null or empty");
        }
        if (TextUtils.isEmpty(paramer.getChannelId())) {
            throw new WsPlayerParamsException("ChannelId can not be null or empty");
        }
        if (callback == null) {
            throw new WsPlayerParamsException("callback can not be null");
        }

        // When the instance is already initialised the call returns at once and the callback is
        // never invoked.
        if (!mIsInited) {
            // 初始化兼容
            compatible(context);
            AccountController.setAppKey(context, paramer.getChannelId());
            PreferenceUtils.putString(context, "common", "app_key", paramer.getAppKey());
            CrashLogCollector.getInstance().init(context.getApplicationContext());

            // Startup has two steps: the config fetch, then queryPlayerWhiteList. If the fetch
            // fails, the second step still runs when an earlier run stored is_vms_get_data=true,
            // which success() sets.
            VmsClient.fetchConfig(context, this, new Callback2<ConfigInfoResEntity>() {
                @Override
                public void onError(int errorCode, Exception e) {
                    // 获取VMS配置出现异常时，若之前已成功获取过VMS数据，则继续查询播放器白名单
                    boolean vmsData = PreferenceUtils.getBoolean(context, "common", "is_vms_get_data", false);
                    // With no earlier successful fetch, the caller is failed and the error is
                    // reported. setOtherData still runs, so version info and crash logs are sent
                    // anyway.
                    if (!vmsData) {
                        mIsInited = false;
                        callback.onFail(errorCode, e.getMessage());
                        String desc = String.valueOf(e);
                        String logparams = "错误码：" + errorCode + "\n" +
                                "description:" + desc + "\n";
                        VmsClient.reportLog(context, TAG, "sdk", "ERROR", "获取 VMS 配置失败", logparams, getOthersInfo());
                        setOtherData(context);
                    } else {
                        queryPlayerWhiteList(context, paramer, callback);
                    }
                }

                @Override
                public void onSuccess(ConfigInfoResEntity configInfoResEntity) {
                    queryPlayerWhiteList(context, paramer, callback);
                }
            });
        }
    }

    /**
     * 需要配合 init() 使用，登录渠道账号
     *
     * @param context   Context
     * @param callback1 登录成功或失败的回调函数
     */
    public void login(final Context context, String channelAccount, final WsPlayerSdkCallback<Void> callback1) {
        if (!mIsInited) {
            throw new WsPlayerParamsException("must init WsPlayerSdk");
        }
        if (TextUtils.isEmpty(channelAccount)) {
            throw new WsPlayerParamsException("channelAccount can not be null or empty");
        }
        if (callback1 == null) {
            throw new WsPlayerParamsException("wsTVAccountInfoCallBack can not be null");
        }
        // Stored before the status check because realLogin reads the account from this field, not
        // from a parameter.
        this.mChannelAccount = channelAccount;
        // With a cached login, the session is validated first. A true result reuses the cached uid
        // for AppSpeed without logging in again, while false or an error falls through to
        // realLogin.
        if (AccountController.isLoggedIn(context)) {
            checkLoginStatus(context, new WsPlayerSdkCallback<Boolean>() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    realLogin(context, callback1);
                }

                @Override
                public void onSuccess(Boolean o) {
                    if (o) {
                        setAppSpeedUserID(context, AccountController.getUid(context));
                        callback1.onSuccess(null);
                    } else {
                        realLogin(context, callback1);
                    }
                }
            });
        } else {
            realLogin(context, callback1);
        }
    }

    /**
     * 需要配合 init() 使用，获取 IWsMediaPlayer 对象，用于播放
     */
    public synchronized IWsMediaPlayer createMediaPlayer(Context context) {
        if (!mIsInited) {
            throw new IllegalStateException("must init WsPlayerSdk");
        }

        IWsMediaPlayer player = PlayerFactory2.createPlayer(context);
        return player;
    }

    /**
     * 退出登录，清除缓存的用户信息
     *
     * @param context Context
     */
    public void logout(Context context) {
        if (!mIsInited) {
            throw new IllegalStateException("must init WsPlayerSdk");
        }
        // The cached info is always cleared. The server logout and the full clear run only while
        // still logged in, with a null callback. AppSpeed's user id is reset to empty in every
        // case.
        AccountController.clearCachedAccountInfo(context);
        if (AccountController.isLoggedIn(context)) {
            AccountController.logout(context, mAppKey, null);
            AccountController.clearAccountInfo(context);
        }
        setAppSpeedUserID(context, "");
    }


    /**
     * 给出 SDK 版本号，码率信息，是否支持 H265 和 杜比 解码
     *
     * @return SDK 信息
     */
    public WsPlayerSdkInfo getSdkInfo(Context context) {
        if (!mIsInited) {
            throw new IllegalStateException("must init WsPlayerSdk");
        }
        String ijkPlayerVersion = Version.getVersionCode();
        // The bit stream comes from PlayerFactory2 first. If that is empty, it falls back to the
        // encrypted "bit_stream" preference, and getDeFalutBitStream turns a null decrypt result
        // into "".
        String defalutBitStream = PlayerFactory2.getDefaultBitStream(context);

        if (TextUtils.isEmpty(defalutBitStream)) {
            defalutBitStream = getDeFalutBitStream(context);
        }
        // A temporary player from PlayerFactory.creator is created only to probe HEVC and Dolby
        // support, and it is released right after.
        IMediaPlayer mp = PlayerFactory.creator(1);
        boolean isSupportHevc = PlayerInfoProxy.isSupportHevc(mp);
        boolean isSupportDolby = PlayerInfoProxy.isSupportDolby(mp);
        mp.release();
        WsPlayerSdkInfo info = new WsPlayerSdkInfo("1.3.2", ijkPlayerVersion,
                defalutBitStream, isSupportHevc, isSupportDolby);
        return info;
    }


    private void realLogin(final Context context, final WsPlayerSdkCallback<Void> callback1) {
        // Logs in with the app key and channel that success() stored, plus the account from
        // login(). On failure the caller is told first, and then the error is reported with the
        // account name.
        AccountController.login(context, mAppKey, mChannelId, mChannelAccount, new WsPlayerSdkCallback<WsPlayerAccountInfo>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback1.onFail(errorCode, errorMsg);
                setAccountLogUpload(context, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(WsPlayerAccountInfo accountInfo) {
                // AppSpeed receives the uid returned by this login rather than the one cached in
                // AccountController.
                setAppSpeedUserID(context, accountInfo.getUid());
                callback1.onSuccess(null);
            }
        });
    }


    /**
     * 释放资源
     *
     * @param context Context
     */
    public void release(Context context) {
        if (!mIsInited) {
            throw new IllegalStateException("must init WsPlayerSdk");
        }
        // The flag and mChannelId are cleared before AppSpeed.stop, so setAppKey below receives
        // null. A later init then runs the full startup again.
        mIsInited = false;
        mChannelId = null;
        try {
            AppSpeed.stop();
        } catch (WsException e) {
            e.printStackTrace();
            setAppSpeedLogUpload(context, "程序异常", StackTraceUtils.getStackTraceString(e));
        }
        AccountController.setAppKey(context, mChannelId);
        this.mAppKey = null;
    }

    /**
     * Invokes nothing when no account is logged in; login calls this only after making the same
     * check.
     */
    private void checkLoginStatus(Context context, WsPlayerSdkCallback<Boolean> callback) {
        if (AccountController.isLoggedIn(context)) {
            AccountController.checkLoginStatus(context, mAppKey, callback);
        }
    }

    private String getDeFalutBitStream(Context context) {
        // A null from CryptoUtils.decrypt becomes "", so getSdkInfo only has to test for
        // emptiness.
        String temp = CryptoUtils.decrypt(SECRET, SdkPrefs.getPref("bit_stream", context, ""));
        return temp == null ? "" : temp;
    }

    private String getAppSpeedWorkMode(Context context) {
        // A null from decrypt maps to "0", which is the mode in which initAppSpeed performs the
        // reflective read.
        String temp = CryptoUtils.decrypt(SECRET, SdkPrefs.getPref("appspeed_work_mode", context, "0"));
        return temp == null ? "0" : temp;
    }

    private String getOthersInfo() {
        // These lines are appended to each VMS error report. Both values are null until success()
        // has run.
        StringBuilder sb = new StringBuilder();
        sb.append("appKey:").append(mAppKey).append("\n");
        sb.append("channel:").append(mChannelId).append("\n");
        return sb.toString();
    }

    private void queryPlayerWhiteList(final Context context, final Paramer paramer, final WsPlayerSdkCallback<Void> callback) {
        // This is the second startup step. A sendLogs success completes init through success()
        // before the caller's onSuccess, so the SDK is already usable inside that callback.
        VmsClient.sendLogs(context, TAG, new Callback2<String>() {
            @Override
            public void onSuccess(String s) {
                success(context, paramer);
                callback.onSuccess(null);
                setOtherData(context);

            }

            @Override
            public void onError(int errorCode, Exception e) {
                // The flag is cleared before the caller is failed, so any call that needs init
                // throws until a later init succeeds.
                mIsInited = false;
                callback.onFail(errorCode, e.getMessage());
                String desc = String.valueOf(e);
                StringBuilder sb = new StringBuilder();
                sb.append("错误码：").append(errorCode).append("\n");
                sb.append("description:").append(desc).append("\n");

                VmsClient.reportLog(context, TAG, "sdk", "ERROR", "获取 播放器 VMS 配置失败", sb.toString(), getOthersInfo());
                setOtherData(context);
            }
        });

    }

    private void setAppSpeedLogUpload(Context context, String tag, String msg) {
        // AppSpeed problems are reported at FATAL level, unlike the ERROR level used for VMS and
        // login failures.
        VmsClient.reportLog(context, TAG, "sdk", "FATAL", tag, msg, getOthersInfo());
    }


    private void setAccountLogUpload(Context context, int errorCode, String errorMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append(getOthersInfo());
        sb.append("account:").append(mChannelAccount).append("\n");
        VmsClient.reportLog(context, TAG, "sdk", "ERROR", "账号登录失败", "错误码：" + errorCode + "\n" +
                "description:" + errorMsg + "\n", sb.toString());

    }

    private void setOtherData(final Context context) {
        // Version info is fetched only when the stored appversion_code differs from
        // SdkVersion.VERSION. The code is stored on success, so the request is sent once per SDK
        // version unless it fails.
        String isp_code = PreferenceUtils.getString(context, "common", "appversion_code", "");
        if (!TextUtils.isEmpty(isp_code) && isp_code.equals(SdkVersion.VERSION)) {
        } else {
            VmsClient.fetchVersionInfo(context, this, new Callback2<VersionInfoResEntity>() {
                @Override
                public void onError(int errorCode, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(VersionInfoResEntity versionInfoResEntity) {
                    PreferenceUtils.putString(context, "common", "appversion_code", SdkVersion.VERSION);
                }
            });
        }
        // The crash log upload runs in every case, whether or not version info was requested.
        logUpload(context);
    }

    private void success(Context context, Paramer paramer) {
        // The flag is set before AppSpeed starts and before the caller's onSuccess. mAppKey and
        // mChannelId are assigned only after the AppSpeed calls, so on a first init any AppSpeed
        // failure report sent in between shows null for both.
        mIsInited = true;
        initAppSpeed(context, paramer.getAppKey(), paramer.getChannelId());
        if (AccountController.isLoggedIn(context)) {
            setAppSpeedUserID(context, AccountController.getUid(context));
        } else {
            setAppSpeedUserID(context, "");
        }


        mAppKey = paramer.getAppKey();
        mChannelId = paramer.getChannelId();
        // Records that VMS data was fetched once, which enables the fallback in init's onError on
        // later runs.
        PreferenceUtils.putBoolean(context, "common", "is_vms_get_data", true);
    }


    private String readAppSpeedValue(Context context) {
        // Looks up a declared no-argument method of AppSpeed by name, makes it accessible and
        // invokes it with a null receiver, which works only for a static method. Any reflection
        // failure is reported, and the result then becomes "unknown".
        Object result = null;
        String ret;
        Class<?> cls = AppSpeed.class;
        try {
            Method method = cls.getDeclaredMethod("w");
            method.setAccessible(true);
            //静态的不用为实例化对象
            Object instance = null;
            result = method.invoke(instance);
        } catch (Exception e2) {
            e2.printStackTrace();
            setAppSpeedLogUpload(context, "程序异常", StackTraceUtils.getStackTraceString(e2));
        }
        if (null != result) {
            ret = result.toString();
        } else {
            ret = "unknown";
        }
        System.out.println("HookBtnEventHandler return:" + ret);
        return ret;
    }
}
