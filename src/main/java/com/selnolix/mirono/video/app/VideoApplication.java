/*
 * Runs the app's startup in the main process only: `onCreate` compares the process name from
 * `getProcessName` with the package name, and only on a match does it publish `mContext` and call
 * `initApp`. `initApp` opens the local database and registers this class as the `VPlay` SDK
 * listener. It then starts background work for the SDK client and for analytics, and requests a
 * one-shot location fix when none is cached. When `VPlay` calls `onInitCompleted`, cached
 * `ConfigBean` rows are copied into `AppConfig`, and `getBaseUrl` refreshes them from the SDK's
 * config URL. A sticky `InitSDKEvent` is posted at most once per path, with `hasInitMironoSDK`
 * preventing a second post once the cache has produced one.
 */
package com.selnolix.mirono.video.app;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelvara.SDK.SDKClient;
import com.selnolix.android.tv.KKFactoryManager;
import com.selnolix.mirono.video.app.bean.ConfigBean;
import com.selnolix.mirono.video.app.presenter.UpgradePresenter;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SHA1Utils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.litesuits.orm.LiteOrm;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;
import com.vo.sdk.interfaces.SDKListener;
import com.mirono.tvutils.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * ClassName:VideoApplication
 * Description:apppliction
 */
public class VideoApplication extends BaseApplication implements SDKListener {
    private static String TAG = "SelnolixMirono - " + VideoApplication.class.getSimpleName();

    /**
     * Set only in the main process, before `initApp` runs, so the background tasks and listeners
     * below can use it; it stays null in any other process.
     */
    public static Context mContext;
    /**
     * Created in `initApp` and read by `onInitCompleted` and `getBaseUrl`, so it is null in every
     * process except the main one.
     */
    private static LiteOrm liteOrm;
    public static String TOKEN = "YOUR_SDK_TOKEN";
    /**
     * Starts empty and is filled by `getSerialNum` on the pool thread, just before the same task
     * passes it to `SDKClient.initInsClient`.
     */
    public static String IMEI = "";
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Becomes true once cached config has already posted `InitSDKEvent(true)`, which stops
     * `getBaseUrl` from posting a second event.
     */
    private boolean hasInitMironoSDK = false;
    private static UpgradePresenter updatePresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Timestamp taken at the very start of `onCreate`, before any initialisation work.
        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
        KLog.d(TAG, "onCreate ");
        // 安卓中子进程也有application流程
        Context mContext = getApplicationContext();
        String packageName = mContext.getPackageName();
        String processName = getProcessName(Process.myPid());
        // A null process name counts as a non-main process, so `initApp` is skipped.
        if (processName != null && processName.equals(packageName)) {
            VideoApplication.mContext = mContext;
            initApp();
        }
        KLog.d(TAG, "onCreate 《------ ");
    }

    private void initApp() {
        // The database must exist before `VPlay` can call back into `onInitCompleted`, which
        // queries it.
        liteOrm = LiteOrm.newSingleInstance(this, "selnolix_video.db");
        AppConfig.getInstance().init(getApplicationContext());
        // The listener is registered before `initApp` so that the completion callback is not
        // missed.
        VPlay.GetInstance().setSdkListener(this);
        VPlay.GetInstance().initApp(getApplicationContext());
        KLog.d(TAG, "initApp ");
        // 记录登录次数
        processLoginCount();
        KLog.d(TAG, "processLoginCount");
        // 初始化数据上报相关参数
        ReportUtils.init(this);
        KLog.d(TAG, "initReportValue");
        // 联盟初始化
        initSDK(getApplicationContext());
        KLog.d(TAG, "initReportSDK ");
        // 用友盟上报统计信息
        MobclickAgentInit();
        KLog.d(TAG, "友盟 ");
        // 获取设备所在地区
        getDeviceLocation(this);
        KLog.d(TAG, "获取设备所在地区" );
        // bmob
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // The low-memory flag is cleared only when `getAvailMemory` returns more than 140, in
        // whatever unit it uses; otherwise `AppConfig` keeps its current value.
        if (10 * 14 < SystemUtils.getAvailMemory(getApplicationContext())) {
            AppConfig.getInstance().setLowMemory(false);
        }
        initTvBuy();
        KLog.d(TAG, "initTvBuy ");
    }

    /**
     * 统计登陆次数
     */
    private void processLoginCount() {
        // `SPUtils.get` returns an Object that is cast back to int; with the default of 0, the
        // first launch stores 1.
        int loginCount = (int)SPUtils.get(this, "LOGIN_COUNT", 0);
        SPUtils.put(this, "LOGIN_COUNT", ++loginCount);
    }

    /**
     * 获取运行进程的名字
     *
     * @param pid
     * @return
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // A process's `cmdline` holds its name terminated by NUL bytes, and `trim` strips
            // those because they are below space.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // A readable but empty file returns null here without trying the fallback; the
            // fallback is reached only when reading throws.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // no /proc entry to read: the framework knows the process name (API 28+)
        return Build.VERSION.SDK_INT >= 28 ? getProcessName() : null;
    }

    /**
     * Returns null until `onInitCompleted` has created the presenter.
     */
    public static UpgradePresenter getUpdatePresenter() {
        return updatePresenter;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        KLog.d(TAG, "onTrimMemory ---> " + level);
    }

    private void MobclickAgentInit() {
        // 友盟统计
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new
                        MobclickAgent.UMAnalyticsConfig
                        (mContext, "YOUR_UMENG_APP_KEY",
                                (String) SPUtils.get(mContext, "APP_CHANNEL", ""),
                                MobclickAgent.EScenarioType.E_UM_NORMAL);
                MobclickAgent.startWithConfigure(umAnalyticsConfig);
                MobclickAgent.openActivityDurationTrack(false); // 关闭页面发送，结束发送
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in `attachBaseContext`, before `onCreate`, so that classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * Returns null in non-main processes, because `initApp` never ran there.
     */
    public synchronized static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    /**
     * 联盟初始化
     */
    private void initSDK(final Context context) {
        // The order inside the task matters: `getSerialNum` fills `IMEI` before
        // `SDKClient.initInsClient` reads it. `OPEN_ID` defaults to an empty string.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String versionName = AppUtils.getVersionName(context);
                VPlay.GetInstance().initSDKInfo(context, versionName);
                getSerialNum(context);
                String open_id = (String) SPUtils.get(mContext, "OPEN_ID", "");
                SDKClient.initInsClient(getApplicationContext(), true,
                        VideoApplication.TOKEN, VideoApplication.IMEI, open_id, "");
            }
        });
    }

    private void initTvBuy() {
    }

    private void getSerialNum(Context context) {
        // If the factory manager class is missing or throws, the TV flag stays unset and `IMEI`
        // keeps its empty value.
        byte[] serialNum = null;
        try {
            // 获取设备的序列号
            serialNum = KKFactoryManager.getInstance(context.getApplicationContext()).getSerialNumber();
            AppConfig.getInstance().setIsSelnolixTV(true);
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (serialNum != null) {
            try {
                String serial = new String(serialNum, "UTF-8");
                // Keeps only the text before the first underscore, so "ABC123_x" becomes "ABC123".
                // A serial with no underscore makes `indexOf` return -1, and `substring` throws
                // the caught index exception, so `IMEI` stays unchanged.
                serial = serial.substring(0, serial.indexOf("_"));
                KLog.d(TAG, "serial " + serial);
                AppConfig.getInstance().setSelnolixSerial(serial);
                IMEI = serial;
                KLog.d(TAG, "Serial Number : " + IMEI);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceLocation(Context context) {
        // The signing SHA1 is only logged.
        String sha1 = SHA1Utils.sHA1(context);
        KLog.d(TAG, "SHA1: " + sha1);
        String location = (String)SPUtils.get(context, "CURRENT_LOCATION", "");
        // A lookup runs only while nothing is stored under `CURRENT_LOCATION`, so later launches
        // skip the location SDK once one fix has been saved.
        if (TextUtils.isEmpty(location)) {
            KLog.d(TAG, "Location is empty");
            initAMapSDK(context);
        } else {
            KLog.d(TAG, "SPUtils has location info");
            KLog.d(TAG, "所在地区: " + location);
        }
    }

    /**
     * 初始化高德SDK,并定位收集当前位置信息
     */
    private void initAMapSDK(Context context) {
        KLog.d(TAG, "initAMapSDK()");
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调
        mLocationClient.setLocationListener(mapLocationListener);
        // The result arrives asynchronously in `mapLocationListener`.
        mLocationClient.startLocation(); // 启动定位, 按照上面设置的定位模式, 将发起一次定位请求
    }

    /**
     * A fix with province "P" and city "C" is stored as "P C". On an error code or a null fix,
     * only a log line is written, so the key stays empty and the next launch tries again.
     */
    AMapLocationListener mapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            KLog.d(TAG, "onLocationChanged()");
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    KLog.d(TAG, "获取定位 省： " + amapLocation.getProvince());
                    KLog.d(TAG, "获取定位 市： " + amapLocation.getCity());
                    StringBuilder builder = new StringBuilder();
                    builder.append(amapLocation.getProvince());
                    builder.append(" ");
                    builder.append(amapLocation.getCity());
                    // 存入SPUtils
                    SPUtils.put(mContext, "CURRENT_LOCATION", builder);
                } else {
                    KLog.d(TAG, "ErrorCode: " + amapLocation.getErrorCode());
                    KLog.d(TAG, "ErrorInfo: " + amapLocation.getErrorInfo());
                }
            } else {
                KLog.d(TAG, "Location Error, Location is null");
            }
        }
    };

    @Override
    public void onInitCompleted(boolean isSuccess, String msg) {
        KLog.d(TAG, "onInitCompleted " + isSuccess);
        updatePresenter = new UpgradePresenter(mContext);
        updatePresenter.checkVersion();
        // Keys other than the six handled below are ignored.
        List<ConfigBean> list = liteOrm.query(ConfigBean.class);
        if (list != null && list.size() > 0) {
            KLog.d(TAG, "get Base url from cache");
            AppConfig.getInstance().initUrlFromCache();
            for (ConfigBean bean : list) {
                switch (bean.getKey()) {
                    case "spid":
                        AppConfig.getInstance().setSpid(bean.getValue());
                        break;
                    case "epgid":
                        AppConfig.getInstance().setEpgid(bean.getValue());
                        break;
                    case "uid":
                        AppConfig.getInstance().setUid(bean.getValue());
                        break;
                    case "oemid":
                        AppConfig.getInstance().setOemid(bean.getValue());
                        break;
                    case "hid":
                        AppConfig.getInstance().setHid(bean.getValue());
                        break;
                    case "app_version":
                        AppConfig.getInstance().setApp_version(bean.getValue());
                        break;
                    default:
                }
            }
            // Sticky, so a subscriber that registers later still receives this event.
            EventBus.getDefault().postSticky(new InitSDKEvent(true));
            hasInitMironoSDK = true;
            KLog.d(TAG, "postSticky(new InitSDKEvent(true))");
        }
        getBaseUrl();
    }

    @Override
    public void onReleaseCompleted() {
        KLog.d(TAG, "onReleaseCompleted ");
    }

    private void getBaseUrl() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> subscriber) throws
                    Exception {
                // Runs on a new thread. A null URL, or one with no "/", throws here or below, and
                // the error consumer then handles the failure.
                String url = VPlay.GetInstance().getUrl("filmlist4_getconfig");
                KLog.d(TAG, "filmlist4_getconfig: " + url);
                AppConfig.getInstance().initMironoDynamicURL();
                KLog.d(TAG, "initMironoDynamicURL end");
                String hostUrl = url;
                hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("" + "/"));
                url = url.substring(url.indexOf("?") + 1);
                String[] urls = url.split("&");
                for (String u : urls) {
                    String[] v = u.split("=");
                    // Pairs without a value, such as "spid" or "spid=", are skipped.
                    if (v.length < 2) {
                        continue;
                    }
                    if (v[0].equals("spid")) {
                        liteOrm.save(new ConfigBean("spid", v[1]));
                        AppConfig.getInstance().setSpid(v[1]);
                    }
                    if (v[0].equals("epgid")) {
                        liteOrm.save(new ConfigBean("epgid", v[1]));
                        AppConfig.getInstance().setEpgid(v[1]);
                    }
                    if (v[0].equals("uid")) {
                        liteOrm.save(new ConfigBean("uid", v[1]));
                        AppConfig.getInstance().setUid(v[1]);
                    }
                    if (v[0].equals("oemid")) {
                        liteOrm.save(new ConfigBean("oemid", v[1]));
                        AppConfig.getInstance().setOemid(v[1]);
                    }
                    if (v[0].equals("hid")) {
                        liteOrm.save(new ConfigBean("hid", v[1]));
                        AppConfig.getInstance().setHid(v[1]);
                    }
                    if (v[0].equals("app_version")) {
                        liteOrm.save(new ConfigBean("app_version", v[1]));
                        AppConfig.getInstance().setApp_version(v[1]);
                    }
                }
                // What is emitted is the query string, not the host; subscribers only use it as a
                // success signal.
                subscriber.onNext(url);
                KLog.d(TAG, "base url " + hostUrl);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        KLog.d(TAG, "getBaseUrl OK postSticky(new InitSDKEvent(true))");
                        // Posts only when the cache did not already do so, so subscribers see one
                        // event.
                        if (!hasInitMironoSDK) {
                            EventBus.getDefault().postSticky(new InitSDKEvent(true));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "getBaseUrl throwable " + throwable.getMessage() +
                                " postSticky(new InitSDKEvent(false)");
                        if (!hasInitMironoSDK) {
                            // When there is no cache, a failed refresh posts
                            // `InitSDKEvent(false)`, so waiting screens still receive an outcome.
                            EventBus.getDefault().postSticky(new InitSDKEvent(false));
                        }
                    }
                });
    }
}
