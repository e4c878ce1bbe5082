/*
 * Singleton entry point that starts a local proxy process and rewrites callers' play strings into
 * URLs served by that proxy, tagged with a time, a package stamp and a session id. initSDK runs
 * doInit, which loads config and storage, starts logging, then creates a handler thread and a
 * connectivity receiver before starting the proxy. The URL methods need isInit set by a successful
 * init; otherwise they throw IllegalStateException. The handler thread serialises three jobs:
 * delayed network-state notices, an upgrade check with retries, and a repeating proxy re-detection
 * that feeds the upgrade check. release tears this down and should come last.
 */
package com.vo.yunsdk.sdk0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.log.upload.UpLoadLogManger;
import com.vo.yunsdk.sdk0.model.InputMutiPlayList;
import com.vo.yunsdk.sdk0.model.OutputMutiPlayList;
import com.vo.yunsdk.sdk0.model.PlayModel;
import com.vo.yunsdk.sdk0.model.PlayUrlModel;
import com.vo.yunsdk.sdk0.model.QCModel;
import com.vo.yunsdk.sdk0.proxy.ProxyError;
import com.vo.yunsdk.sdk0.proxy.ProxyInfo;
import com.vo.yunsdk.sdk0.proxy.ProxyManager;
import com.vo.yunsdk.sdk0.proxy.VStandardProxy;
import com.vo.yunsdk.sdk0.upgrade.UpdateInfo;
import com.vo.yunsdk.sdk0.upgrade.UpgradeManager;
import com.vo.yunsdk.sdk0.util.DeviceUtil;
import com.vo.yunsdk.sdk0.util.LocalUtil;
import com.vo.yunsdk.sdk0.util.NetUtil;
import com.vo.yunsdk.sdk0.util.NetworkUtil;
import com.vo.yunsdk.sdk0.util.SdkUtils;
import com.vo.yunsdk.sdk0.util.SharedPreferencesHelper;
import com.vo.yunsdk.sdk0.util.StringUtil;
import com.yunglib.YunGLib;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于对外提供sdk接口
 */
public class VolManager {

    /**
     * @hide
     */
    public static final String APPID = "-1";
    /**
     * 最新错误码
     *
     * @hide
     */
    public static String lastErrorCode = null;
    /**
     * 单例对象
     *
     * @hide
     */
    private static VolManager instance = new VolManager();
    private static final int END_COPY = 1000008;          //拷贝结束
    private static final int Limit = 10;
    /**
     * 代理oemid
     *
     * @hide
     */
    public static String proxy_oemid;
    /**
     * p2p版本
     *
     * @hide
     */
    public static String p2p_version;
    /**
     * 代理版本
     *
     * @hide
     */
    public static String proxy_version;
    /**
     * p2pID
     *
     * @hide
     */
    public static String p2p_oemid;
    private String PACKAGENAME = "vcdaemon";
    private String SYSTEM = "android";
    private String UID = "1";
    private String HID = "";
    private BroadcastReceiver receiver;
    private Context mContext;
    /**
     * Message codes for the handler built in doInit: network-state notice, upgrade check (retried
     * while p2p info is missing) and periodic proxy re-detection.
     */
    private final int NOTITY_P2P = 1000;
    private final int CHECK_UPGRADE = 2000;
    private final int DETECT_UPGRADE = 3000;
    /**
     * Delay before a network-state notice is delivered (60,000 ms). Each new connectivity
     * broadcast restarts this wait, so only the last change in a burst is sent.
     */
    private final int delayMillis = 1000 * 60;
    /**
     * Wait between CHECK_UPGRADE retries while p2p info is not yet available (5,000 ms).
     */
    private final int getMillis = 1000 * 5;
    /**
     * Interval between DETECT_UPGRADE runs. The one-hour default is replaced in doInit by the
     * configured value, which is read as minutes.
     */
    private int detect_time = 1000 * 60 * 60;
    /**
     * Volatile because it is written on the init thread (including the background thread of the
     * async initSDK) and read by URL methods on caller threads.
     */
    private volatile boolean isInit = false;
    /**
     * Recreated on each init attempt. quitHandlerThread clears it and handler together, so code
     * that posts messages must expect handler to be null.
     */
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    /**
     * 私有直播原有串模板：{0} 频道号，{1} 包名，{2} 令牌，{3} 代理端口
     *
     * @hide
     */
    String temp_url = "http://127.0.0.1:{3}/vlive?va=2.0&vb=1&vc=1&za={0}&zb=AEFcDAadef&zd=50062&zc=AEFcDAadefaCEcdeDeAB&ze=1511927160&zf=&zg=&zh=&zi=&zj=&zk=&zl=1&zm=&zn=&pack_name={1}&zs={2}";

    /**
     * 统计url地址需要的拼串
     *
     * @param url
     * @return
     */
    private String appendStatisticsUrl(String url) {
        // Appends two more query parameters to the end of the string, so the url must already
        // contain a query part for the result to stay valid.
        String append_zq = "&zq=" + NetworkUtil.getNetype(mContext);
        String append_zr = "&zr=" + DeviceUtil.getMac(mContext);
        return url + append_zq + append_zr;
    }

    /**
     * Runs on the handler thread, reached from CHECK_UPGRADE. pVersion only appears in the log.
     * The upgrade request itself uses proxy_version and proxy_oemid.
     */
    private void checkProxy(Context context, String pVersion) {
        // Resets the retry counter so that the next CHECK_UPGRADE cycle again gets its full three
        // retries.
        tryTimes = 0;
        // The first stored upgrade version is kept. The config value is copied into local storage
        // only when nothing is saved yet.
        String upgradeVersion = LocalUtil.GetInstance().getLocal("upgrade_version", null);
        if (TextUtils.isEmpty(upgradeVersion)) {
            upgradeVersion = Config.GetInstance().getUpgrade_version();
            LocalUtil.GetInstance().saveLocal("upgrade_version", upgradeVersion);
        }
        // Scheduling the next DETECT_UPGRADE here closes a loop: DETECT_UPGRADE sends
        // CHECK_UPGRADE, which calls checkProxy, which schedules DETECT_UPGRADE again after
        // detect_time. The loop stops when DETECT_UPGRADE finds no proxy info.
        handler.sendEmptyMessageDelayed(DETECT_UPGRADE, detect_time);
        // No upgrade request is made while the proxy version is unknown, but the next detection is
        // already scheduled.
        if (!TextUtils.isEmpty(proxy_version)) {
            String real_Version = SdkUtils.subVersion(proxy_version);
            YunLogUtil.d("VolManager--->checkProxy" + ">>>>>>>>>>>>>" + "upgradeVersion:" + upgradeVersion + ","
                    + "proxyVersion:" + proxy_version + ","
                    + "p2pVersion:" + pVersion);
            UpgradeManager.UpgradeVersionCheckCallBack callback = new MyUpgradeVersionCheckCallBack();
            UpgradeManager upgradeManager = new UpgradeManager(context, HID, proxy_oemid, PACKAGENAME, real_Version, SYSTEM, SdkUtils.subVersion(), UID
                    , callback);
            upgradeManager.checkVersion();
        }


    }

    /**
     * 初始化SDK各模块并启动代理
     *
     * @return 是否初始化成功
     */
    private synchronized boolean doInit() {
        // Synchronized so concurrent init calls cannot build two handler threads or register two
        // receivers. Once isInit is true, later calls return at once without repeating any work.
        if (!isInit) {
            // Config comes first because the log flag, the detect interval and the SDK version
            // read below all come from it. LocalUtil must be initialised before getLocal is
            // called.
            Config.GetInstance().init(mContext);//初始化配置
            ProxyManager.GetInstance().init(new VStandardProxy(), mContext);//初始化代理
            LocalUtil.GetInstance().init(mContext); //初始化本地保存路径
            YunLogUtil.setDisplayLog(Config.GetInstance().getIsWrite_log());
            String local = LocalUtil.GetInstance().getLocal("SDK_VERSION", "");//获取本地保存的版本号
            HID = DeviceUtil.getMac(mContext);
            proxy_oemid = SdkUtils.getOemid(mContext);
            UpLoadLogManger.getInstance().init(HID, proxy_oemid, mContext); //初始化日志上报
            SharedPreferencesHelper.getInstance().init(mContext);// 初始化sp
            // Converts configured minutes to milliseconds, e.g. "30" gives 30 * 60 * 1000 =
            // 1,800,000.
            detect_time = Integer.parseInt(Config.GetInstance().getDetect_time()) * 60 * 1000;
            // Tears down any handler thread and receiver left by an earlier failed attempt before
            // new ones are made.
            quitHandlerThread();
            handlerThread = new HandlerThread("notifyp2p");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    YunLogUtil.i("收到通知handler消息---》" + msg);
                    switch (msg.what) {
                        // msg.obj carries the boxed network type captured by notifyP2p when the
                        // broadcast arrived. Both the p2p side and the proxy are told the same
                        // value.
                        case NOTITY_P2P:
                            YunLogUtil.i("收到通知p2p网络状态变更请求");
                            Integer curnetype = (Integer) msg.obj;
                            ProxyManager.GetInstance().notifyP2PNetState(mContext, curnetype);
                            ProxyManager.GetInstance().notifyProxyNetState(curnetype);
                            break;
                        case CHECK_UPGRADE:
                            // When p2p info is present, its version and oemid are stored in the
                            // static fields and the upgrade check runs.
                            ProxyInfo p2pInfo = ProxyManager.GetInstance().getP2pInfo();
                            YunLogUtil.i("VolManager" + "--->" + "CHECK_UPGRADE" + "--->" + "times:" + tryTimes + ",p2pInfo::" + p2pInfo);
                            if (p2pInfo != null) {
                                p2p_version = p2pInfo.getVersion();
                                p2p_oemid = p2pInfo.getOemid();
                                checkProxy(mContext, p2p_version);
                            } else {
                                // Retry trace: attempts with tryTimes at 1, 2 and 3 each resend
                                // after 5 s. On the fourth empty result tryTimes is 4, so the
                                // check goes ahead with a fixed version string. That makes about
                                // 15 s of waiting in total.
                                tryTimes++;
                                if (tryTimes <= 3) {
                                    sendEmptyMessageDelayed(CHECK_UPGRADE, getMillis);
                                } else {
                                    checkProxy(mContext, "1.3.3");
                                }
                            }
                            break;
                        case DETECT_UPGRADE:
                            YunLogUtil.i("VolManager" + "--->" + "DETECT_UPGRADE");
                            // Refreshes proxy_version and proxy_oemid from the running proxy
                            // before rechecking. If the proxy reports nothing, no CHECK_UPGRADE is
                            // sent and the periodic loop ends.
                            ProxyInfo proxyInfo = ProxyManager.GetInstance().getProxyInfo();
                            if (proxyInfo != null) {
                                proxy_version = proxyInfo.getVersion();
                                proxy_oemid = proxyInfo.getOemid();
                                sendEmptyMessage(CHECK_UPGRADE);
                            }
                            break;
                    }

                }
            };
            // Registered after the handler exists, because the receiver's callback posts to that
            // handler.
            registerBroadrecevicer();
            // When the stored SDK version differs from the configured one (including an empty
            // first-run value), the old proxy is stopped and its files removed before startProxy
            // runs. The new version is then saved so this happens once per version change.
            if (!local.equalsIgnoreCase(Config.GetInstance().getSdk_version())) {//版本号不一致
                YunLogUtil.d("VolManager" + "--->" + "SDK_VERSION" + "--->" + "SDK_VERSION" + "--->" + Config.GetInstance().getSdk_version());
                YunLogUtil.d("VolManager" + "--->" + "SDK_VERSIONTWO" + "--->" + "SDK_VERSIONTWO" + "--->" + local);
                YunLogUtil.d("VolManager" + "--->" + "deleteProxyFiles");
                ProxyManager.GetInstance().exitProxy();//先退出原目录程序
                ProxyManager.GetInstance().deleteProxyFiles();//清理原目录下的代理文件
                LocalUtil.GetInstance().saveLocal("SDK_VERSION", Config.GetInstance().getSdk_version());
            }
            //初始化QCModel的常量
            initQCModel();
            YunLogUtil.d("VolManager" + "--->" + "startProxy" + "--->" + "startProxy" + "--->");
            // On failure the handler thread and the network receiver created above stay alive
            // until release() or the next init attempt tears them down.
            if (!ProxyManager.GetInstance().startProxy()) {//开启代理进程
                lastErrorCode = SdkUtils.createErrorCode("SDKA0I02001F");
                UpLoadLogManger.getInstance().sendErrorMessage("启动代理失败");
                UpLoadLogManger.getInstance().reportErrorCode(lastErrorCode, "启动代理失败,代理状态：" + ProxyManager.GetInstance().getProxyResult() + ",p2p状态：" + ProxyManager.GetInstance().getP2pResult());
                return false;
            } else {
                boolean started = false;
                // Success needs both a started proxy and readable proxy info. Without the info,
                // init reports false even though the proxy process started.
                ProxyInfo proxyInfo = ProxyManager.GetInstance().getProxyInfo();
                if (proxyInfo != null) {
                    proxy_version = proxyInfo.getVersion();
                    proxy_oemid = proxyInfo.getOemid();
                    UpLoadLogManger.getInstance().setU_oemid(proxy_oemid);
                    ProxyManager.GetInstance().startProxyCheckTimer();//开启定时器
                    started = true;
                }
                YunLogUtil.d("VolManager" + "--->" + "initSDKInfo" + "-->" + "proxyVersion" + "-->" + "proxyVersion" + "-->" + proxy_version);
                // The upgrade check is queued whether or not proxy info was found.
                handler.sendEmptyMessage(CHECK_UPGRADE);
                isInit = started;
                return started;
            }

        } else {
            // An earlier successful init makes this return true. Otherwise the else branch is not
            // reached, because isInit stays false.
            return isInit;
        }
    }

    /**
     * 退出VOD上报
     *
     * @hide
     */
    private void exitVod() {
        // Sends the exit request to the local p2p port only when the toggle read from SdkUtils is
        // on.
        boolean p2pExitToogle = SdkUtils.getP2pExitToogle(mContext);
        if (p2pExitToogle) {
            YunLogUtil.d("Vodac--->exitVod");
            String url = "http://127.0.0.1:" + SdkUtils.getP2pPort() + "/Service.do?Action=exit";
            NetUtil.connectServer(url, new StringBuffer(), 1, 3);//调用p2p点播接口退出vod上报
        }
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static VolManager getInstance() {
        return instance;
    }

    /**
     * Shared between the CHECK_UPGRADE handler and checkProxy, both of which run on the handler
     * thread.
     */
    int tryTimes = 0;

    /**
     * 带统计参数的直播
     *
     * @param url 原有串
     * @return
     * @hide
     */
    private PlayUrlModel getLiveUrl(String url, boolean prepareFirst) {
        // Here prepareFirst decides only whether statistics parameters are appended. The count
        // timer is always started with type "3", unlike in getYunUrl.
        if (!isInit) {
            YunLogUtil.d("VolManager" + "--->" + "getLiveUrl" + "-->" + "isInit" + "-->" + isInit);
            throw new IllegalStateException("SDK没有初始化");
        }
        if (prepareFirst) {
            url = appendStatisticsUrl(url);
        }
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "curTime" + "-->" + curTime);
        // If the stamp call throws, the error is reported and ud stays null, so the literal text
        // "null" ends up in the ud parameter.
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "yunGetPackNameStamp" + "-->" + e);
        }
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "ud" + "-->" + ud);
        // A string already in proxy form only gets the up parameter. Any other string is wrapped
        // as the quoted url argument of the proxy's /play.ts path. Example result: server +
        // "/play.ts?url='X'&up='ua=T&ub=3&ud=U&ug=S'".
        if (SdkUtils.checkStr(url, ProxyManager.GetInstance().getProxyPort())) {//请求串就是原有串。
            url = url + "&up='ua=" + curTime + "&ub=3&ud=" + ud + "&ug=" + sessionId + "'";
            YunLogUtil.d("ACPlayer-->原有串加参数-->" + url);
        } else {
            url = ProxyManager.GetInstance().getProxyServer() + "/play.ts?url=" + "'" + url + "'" + "&up='ua=" + curTime + "&ub=3&ud=" + ud + "&ug=" + sessionId + "'";
        }
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "return" + "-->" + url);
        ProxyManager.GetInstance().startCountTime("3");
        PlayUrlModel playUrlModel = new PlayUrlModel();
        playUrlModel.setPlayUrl(url);
        playUrlModel.setSessionId(sessionId);
        return playUrlModel;
    }

    /**
     * 允许多播放实例：获取可播放的Url
     *
     * @param playUrl 原有串
     * @return
     * @hide
     */
    private String getPlayUrl(String sessionId, String playUrl) {
        // The caller supplies the session id. ub is fixed at 1, the /play path is used, and no
        // count timer is started.
        if (!isInit) {
            YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "isInit" + "-->" + isInit);
            throw new IllegalStateException("SDK没有初始化");
        }
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "curTime" + "-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "yunGetPackNameStamp" + "-->" + e);
        }
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "ud" + "-->" + ud);
        String url = null;
        if (SdkUtils.checkStr(playUrl, ProxyManager.GetInstance().getProxyPort())) {//请求串就是原有串。
            url = playUrl + "&up='ua=" + curTime + "&ub=" + 1 + "&ud=" + ud + "&ug=" + sessionId + "'";
            YunLogUtil.d("ACPlayer-->原有串加参数-->" + url);
        } else {
            url = ProxyManager.GetInstance().getProxyServer() + "/play?url=" + "'" + playUrl + "'" + "&up='ua=" + curTime + "&ub=" + 1 + "&ud=" + ud + "&ug=" + sessionId + "'";
        }
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "return" + "-->" + url);
        return url;

    }

    /**
     * 带统计参数的点播
     *
     * @hide
     */
    private String getPlayUrl(String playUrl, boolean prepareFirst) {
        return getYunUrl(playUrl, "1", prepareFirst);
    }

    /**
     * 获取私有直播，公共直播，回看，时移，点播的真实串
     *
     * @param token
     * @param cid
     * @param workType
     * @param startTime
     * @param endTime
     * @return
     * @hide
     */
    private String getRawUrl(String token, String cid, WorkType workType, long startTime, long endTime) {
        // Builds a /geturl request for the proxy. Token and cid are appended as given.
        StringBuilder url = new StringBuilder();
        String proxyServer = ProxyManager.GetInstance().getProxyServer();
        url.append(proxyServer);
        url.append("/geturl?token=" + token);
        url.append("&packname=" + DeviceUtil.getAppName(mContext));
        url.append("&cid=" + cid);
        // Each WorkType maps to a worktype code from 1 to 5. Only LIVE_BAKC also adds start and
        // end times.
        switch (workType) {
            case PRIVATE_LIVE:
                url.append("&worktype=1");
                break;
            case NORMAL_LIVE:
                url.append("&worktype=2");
                break;
            case CDN_LIVE:
                url.append("&worktype=3");
                break;
            case LIVE_BAKC:
                url.append("&worktype=4" + "&starttime=" + startTime + "&endtime=" + endTime);
                break;
            case VOD:
                url.append("&worktype=5");
                break;
        }
        return url.toString();
    }

    /**
     * @param url
     * @param workType
     * @return
     * @hide
     */
    private String getYunUrl(String url, String workType, boolean prepareFirst) {
        // Shared by on-demand ("1"), playback ("5") and time-shift ("6") callers. The workType
        // string becomes the ub value and, when prepareFirst is true, also names the count timer.
        if (!isInit) {
            YunLogUtil.d("VolManager" + "--->" + "getYunUrl" + "-->" + "isInit" + "-->" + isInit);
            throw new IllegalStateException("SDK没有初始化");
        }
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager" + "--->" + "getYunUrl" + "-->" + "curTime" + "-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager" + "--->" + "getYunUrl" + "-->" + "yunGetPackNameStamp" + "-->" + e);
        }
        YunLogUtil.d("VolManager" + "--->" + "getYunUrl" + "-->" + "ud" + "-->" + ud);
        // Same two forms as getLiveUrl, but the wrapped form uses /play, e.g. server +
        // "/play?url='X'&up='ua=T&ub=1&ud=U&ug=S'".
        if (SdkUtils.checkStr(url, ProxyManager.GetInstance().getProxyPort())) {//请求串就是原有串。
            url = url + "&up='ua=" + curTime + "&ub=" + workType + "&ud=" + ud + "&ug=" + sessionId + "'";
            YunLogUtil.d("ACPlayer-->原有串加参数-->" + url);
        } else {
            url = ProxyManager.GetInstance().getProxyServer() + "/play?url=" + "'" + url + "'" + "&up='ua=" + curTime + "&ub=" + workType + "&ud=" + ud + "&ug=" + sessionId + "'";
        }
        // getMutiPlayUrl passes false so that its items do not each start a timer; it starts a
        // single timer for the whole list instead.
        if (prepareFirst) {
            ProxyManager.GetInstance().startCountTime(workType);
        }
        YunLogUtil.d("VolManager" + "--->" + "getPlayUrl" + "-->" + "return" + "-->" + url);
        return url;
    }

    /**
     * @hide
     */
    private void initQCModel() {
        // Fills fixed header fields of the shared QCModel singleton. It runs during doInit, after
        // HID has been read from the device.
        QCModel instance = QCModel.getInstance();

        instance.setMsgtype((byte) 3);

        byte[] module = new byte[]{0x30, 0x34, 0x30, 0x31};
        instance.setModule(module);

        //hid
        if (TextUtils.isEmpty(HID)) {
            HID = "000000000000";
        }
        // HID falls back to a fixed 12-character string when empty, so the copy below always has
        // input.
        char[] chars = HID.toCharArray();
        byte[] hid = new byte[20];
        for (int i = 0; i < hid.length; i++) {
            hid[i] = 0x30;
        }
        int index = 1;
        // Right-aligns HID into 20 bytes: its last char goes to hid[19], and so on backwards. A
        // 12-char HID fills hid[8..19], and hid[0..7] keep the 0x30 fill. Each char is narrowed to
        // its low byte, and HID must not exceed 20 chars.
        for (int i = chars.length - 1; i >= 0; i--) {
            byte b = (byte) chars[i];
            hid[hid.length - index] = b;
            index++;
        }
        instance.setHid(hid);

        //sid
        String uuid = SdkUtils.get22UUID();
        // sid is the 4 module bytes followed by 22 chars of the generated id, 26 bytes in all. The
        // id must therefore have at least 22 characters.
        chars = uuid.toCharArray();
        byte[] sid = new byte[26];
        for (int i = 0; i < 4; i++) {
            sid[i] = module[i];
        }
        for (int i = 4; i < sid.length; i++) {
            byte b = (byte) chars[i - 4];
            sid[i] = b;
        }
        instance.setSid(sid);

        //压缩模式
        instance.setCompress_mode((byte) 0);

        //token label长度
        instance.setToken_len((byte) 0);

        //前导版本号
        instance.setAcv((short) 0);

        //次数
        instance.setCount((byte) 1);
    }

    /**
     * @hide
     */
    private void notifyP2p() {
        // Called from the connectivity receiver. The network type is read now, though it is
        // delivered only when the delayed message fires.
        int curnetype = NetworkUtil.getNetype(mContext);
        // Local copy so the null check and the posting use the same handler, even if
        // quitHandlerThread clears the field at the same moment.
        Handler handler = this.handler;
        YunLogUtil.i("当前网络状态：---》" + curnetype + "," + "handler::" + handler);
        if (handler != null) {
            YunLogUtil.i("发送通知p2p网络状态变更请求");
            // Dropping the pending notice before posting a new one means a burst of connectivity
            // changes yields one notice, 60 s after the last change.
            handler.removeMessages(NOTITY_P2P);
            Message msg = handler.obtainMessage();
            msg.what = NOTITY_P2P;
            msg.obj = curnetype;
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * 传入一个原有串，对其串参预加载进p2p
     * @param url  原有串
     * @hide
     */
    private void preDownloadUrl(String url) {
        // Unlike the deprecated overload, this sends the request to the proxy on the calling
        // thread.
        if (!isInit) {
            YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "isInit" + "-->" + isInit);
            throw new IllegalStateException("SDK没有初始化");
        }
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "原有串" + "-->" + url);
        // For a live string the inner value of its url parameter is preloaded. If that value is
        // empty, the string is used unchanged.
        if (SdkUtils.checkLiveStr(url, ProxyManager.GetInstance().getProxyPort())) {//是直播串
            String params = StringUtil.getUrlParamValue(url, "url");
            if (!TextUtils.isEmpty(params)) {
                url = params;
            }
        }
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "新串" + "-->" + url);
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "curTime" + "-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "yunGetPackNameStamp" + "-->" + e);
        }
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "ud" + "-->" + ud);
        // Preload requests go to /apkpredown with ub=3 and their own new session id, separate from
        // the one later used for playback.
        String retUrl = ProxyManager.GetInstance().getProxyServer() + "/apkpredown?url=" + "'" + url + "'" + "&up='ua=" + curTime + "&ub=3&ud=" + ud + "&ug=" + sessionId + "'";
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "return" + "-->" + retUrl);
        ProxyManager.GetInstance().preDownloadUrl(retUrl);
    }


    /**
     * @param cid   频道号
     * @param token 令牌
     * @hide
     */
    @Deprecated
    private void preDownloadUrl(String cid, String token) {
        // Builds the same template string as getLiveUrlWithPredownload, but sends the preload on a
        // new thread so the caller is not blocked.
        if (!isInit) {
            YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "isInit" + "-->" + isInit);
            throw new IllegalStateException("SDK没有初始化");
        }

        String packName = mContext.getPackageName();
        YunLogUtil.i("VolManager" + "--->" + "getLiveUrl" + "--->" + "cid::" + cid + "," + "token::" + token + "," + "packageName::" + packName);
        String playUrl = MessageFormat.format(temp_url, cid, packName, token, ProxyManager.GetInstance().getProxyPort());
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "原有串" + "-->" + playUrl);
        // Statistics parameters are appended before the live-string check, so they stay on the
        // string if no inner url value is extracted.
        playUrl = appendStatisticsUrl(playUrl);
        if (SdkUtils.checkLiveStr(playUrl, ProxyManager.GetInstance().getProxyPort())) {//是直播串
            String params = StringUtil.getUrlParamValue(playUrl, "url");
            if (!TextUtils.isEmpty(params)) {
                playUrl = params;
            }
        }
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "新串" + "-->" + playUrl);
        final String sessionId = SdkUtils.createSessionId();
        final long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "curTime" + "-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "yunGetPackNameStamp" + "-->" + e);
        }
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "ud" + "-->" + ud);
        final String retUrl = ProxyManager.GetInstance().getProxyServer() + "/apkpredown?url=" + "'" + playUrl + "'" + "&up='ua=" + curTime + "&ub=3&ud=" + ud + "&ug=" + sessionId + "'";
        YunLogUtil.d("VolManager" + "--->" + "preDownloadUrl" + "-->" + "return" + "-->" + retUrl);
        // A new thread is started for each call. Failures inside ProxyManager.preDownloadUrl are
        // not reported back to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProxyManager.GetInstance().preDownloadUrl(retUrl);
            }
        }).start();
    }

    /**
     *  处理多文件串
     * @param playstr 收到多文件的json串
     * @hide
     */
    private void predownMutiplay(final String playstr) {
        // The JSON built by getMutiPlayUrl is handed to the proxy on a new thread, so
        // getMutiPlayUrl returns without waiting for it.
        YunLogUtil.i("VolManager--->predownMutiplay");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProxyManager.GetInstance().preDownloadUrlList(playstr);
            }
        }).start();
    }

    /**
     * @hide
     */
    private void registerBroadrecevicer() {

        // Listens only for connectivity changes. quitHandlerThread must unregister the receiver
        // before a new one is made, or the old one keeps posting.
        receiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    private void quitHandlerThread() {
        // The receiver is unregistered first so that no broadcast posts to a handler whose thread
        // is quitting. Pending messages are then cleared and both references dropped.
        unRegisterListener();
        if (handlerThread != null) {
            handlerThread.quit();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            handlerThread = null;
        }
    }

    /**
     * @hide
     */
    private void unRegisterListener() {
        // If unregistering throws (for example, the receiver was never registered with this
        // context), the error is logged and receiver keeps its value.
        if (receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
                YunLogUtil.e("unRegisterListener--->" + e);
            }
        }

    }

    /**
     * 直播结束,退出播放状态
     */
    public void finishPlay() {
        // Delegates to ProxyManager without an init check.
        ProxyManager.GetInstance().finishPlay();
    }

    /**
     * 列表播放结束,退出播放状态
     *
     * @hide
     */
    public void finishPlayList() {
        ProxyManager.GetInstance().finishPlaylist();
    }

    /**
     * 获取最新错误码
     *
     * @return
     */
    public String getErrorCode() {
        // Error codes use the form "timestamp-code-random". The newer of the stored code and the
        // proxy's reported error wins. Either way the result is reported and returned.
        YunLogUtil.i("VolManager" + "--->" + "getErrorCode" + "--->" + "lastErrorCode::" + lastErrorCode);
        ProxyError proxyError = ProxyManager.GetInstance().getProxyError();//代理返回的错误
        YunLogUtil.i("VolManager" + "--->" + "getErrorCode" + "--->" + "ProxyError::" + proxyError);
        if (proxyError != null && "1".equals(proxyError.getStatus())) {//有最新的错误码从代理中获取
            long lastTime = Long.MIN_VALUE;
            try {
                // Only the part before the first '-' is parsed. With no stored code, lastTime
                // stays Long.MIN_VALUE, so any parsable proxy timestamp replaces it.
                if (!TextUtils.isEmpty(lastErrorCode)) {
                    String[] split = lastErrorCode.split("-");
                    lastTime = Long.parseLong(split[0]);
                }

                // Example: stored "100-A-B" and proxy timestamp "150" give "150-code-random". A
                // non-numeric timestamp throws, which is logged, and the stored code is kept.
                if (Long.parseLong(proxyError.getTimestamp()) > lastTime) {
                    lastErrorCode = proxyError.getTimestamp() + "-" + proxyError.getErrorCode() + "-" + proxyError.getErrorrandom();
                    YunLogUtil.i("getErrorCode" + "--->" + lastErrorCode);
                }
            } catch (Exception e) {
                YunLogUtil.i("VolManager" + "--->" + "Exception--->" + e);
            }
        }
        // When no code is known from either source, a generated code is used, so the return value
        // is never empty.
        if (TextUtils.isEmpty(lastErrorCode)) {
            lastErrorCode = SdkUtils.createErrorCode("SDKA0I01005E");
        }
        UpLoadLogManger.getInstance().reportErrorCode(lastErrorCode, "用户调用了获取错误码接口");
        return lastErrorCode;
    }

    /**
     * 获取私有直播Url返回sessionId
     *
     * @param cid   频道号
     * @param token 令牌
     * @return
     * @hide
     */
    public PlayUrlModel getLivePlayUrlModelUrl(String cid, String token) {
        // Returns both the play URL and its session id, unlike getLiveUrlWithPredownload, which
        // returns only the string.
        String packName = mContext.getPackageName();
        YunLogUtil.i("VolManager" + "--->" + "getLiveUrl" + "--->" + "cid::" + cid + "," + "token::" + token + "," + "packageName::" + packName);
        String playUrl = MessageFormat.format(temp_url, cid, packName, token, ProxyManager.GetInstance().getProxyPort());
        YunLogUtil.i("VolManager" + "--->" + "startPlay" + "--->" + "playUrl::" + playUrl);
        String url = appendStatisticsUrl(playUrl);
        // The preload runs on this thread before the play URL is made, because the one-argument
        // preDownloadUrl is synchronous.
        preDownloadUrl(url);//预加载
        // false because statistics were already appended above; true would add zq and zr a second
        // time.
        return getLiveUrl(url, false);
    }

    /**
     * 获取公共回看
     * @param url 原有串
     * @return SDK处理过的可以播放串
     *
     * @hide
     */
    public String getLiveRecUrl(String url) {
        // Playback strings use ub "5", and the count timer is started.
        return getYunUrl(url, "5", true);
    }

    /**
     * 获取公共直播回看,需要接入方在拼串时加上各种自己的统计参数
     *
     * @param cid       频道号
     * @param token     令牌
     * @param startTime
     * @param endTime
     * @return SDK处理过的可以播放串
     * @hide
     */
    public String getLiveRecUrl(String cid, String token, long startTime, long endTime) {
        YunLogUtil.i("VolManager" + "--->" + "getLiveRecUrl" + "--->" + "cid::" + cid + "," + "token::" + token);
        // The proxy first resolves the raw /geturl request into a play string. An empty answer
        // returns null, without the init check that getYunUrl performs.
        String url = getRawUrl(token, cid, WorkType.LIVE_BAKC, startTime, endTime);
        YunLogUtil.i("VolManager" + "--->" + "startPlay" + "--->" + "RawUrl::" + url);
        url = ProxyManager.GetInstance().getPlayUrl(url);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return getLiveRecUrl(appendStatisticsUrl(url));
        }
    }

    /**
     * 获取公共直播地址,需要接入方在拼串时加上各种自己的统计参数
     *
     * @param url 原有串
     * @return 代理处理过的可播放串
     * @hide
     */
    public String getLiveUrl(String url) {
        // true appends statistics to the caller's string; only the URL is returned and the session
        // id is dropped.
        return getLiveUrl(url, true).getPlayUrl();
    }

    /**
     * 获取私有直播
     *
     * @param cid   频道号
     * @param token 令牌
     * @return SDK处理过的可以播放串
     * @hide
     */
    @Deprecated
    public String getLiveUrl(String cid, String token) {
        // Same path as getLiveUrlWithPredownload, including the blocking preload.
        return getLiveUrlWithPredownload(cid, token);
    }

    /**
     * 带预下载的直播
     *
     * @hide
     */
    public String getLiveUrlWithPredownload(String cid, String token) {
        // Builds the private-live string from the template, preloads it on this thread, then wraps
        // it with ub=3.
        String packName = mContext.getPackageName();
        YunLogUtil.i("VolManager" + "--->" + "getLiveUrl" + "--->" + "cid::" + cid + "," + "token::" + token + "," + "packageName::" + packName);
        String playUrl = MessageFormat.format(temp_url, cid, packName, token, ProxyManager.GetInstance().getProxyPort());
        YunLogUtil.i("VolManager" + "--->" + "startPlay" + "--->" + "playUrl::" + playUrl);
        String url = appendStatisticsUrl(playUrl);
        preDownloadUrl(url);//预加载
        return getLiveUrl(url, false).getPlayUrl();
    }

    /**
     * 输入播放列表串，获取多个可以播放串
     * @param inputMutiPlayList  输入播放列表串
     * @return 可以播放的返回列表串
     * @hide
     */
    public OutputMutiPlayList getMutiPlayUrl(InputMutiPlayList inputMutiPlayList) {
        YunLogUtil.i("VolManager" + "--->" + "getMutiPlayUrl" + "--->" + inputMutiPlayList);
        // A null or empty playlist throws NullPointerException. Each PlayModel from the input is
        // changed in place and also placed in the output list.
        List<PlayModel> playlist = inputMutiPlayList.getPlaylist();

        // playlist 个数至少为1
        if (playlist == null || playlist.size() < 1) {
            throw new NullPointerException("传入的播放列表为空");
        }
        final OutputMutiPlayList outputMutiPlayList = new OutputMutiPlayList();
        outputMutiPlayList.setPlaylistId(SdkUtils.createPlaylistId());
        List<PlayModel> newPlayList = new ArrayList<>();
        for (PlayModel playModel : playlist) {
            String playUrl = playModel.getUrl();
            // Each item gets its own session id and ub "1". false stops a count timer from
            // starting for each item.
            String url = getPlayUrl(playUrl, false);
            playModel.setUrl(url);
            newPlayList.add(playModel);
        }
        outputMutiPlayList.setPlaylist(newPlayList);

        // HTML escaping is off so characters such as '=', '&' and '\'' in the rewritten URLs stay
        // literal in the JSON given to the proxy.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String playstr = gson.toJson(outputMutiPlayList);
        predownMutiplay(playstr);
        // One count timer of type "1" covers the whole list.
        ProxyManager.GetInstance().startCountTime("1");//多文件
        return outputMutiPlayList;
    }

    /**
     * 获取代理可播点播地址,需要接入方在拼串时加上各种自己的统计参数
     *
     * @param url 点播原有串
     * @return 代理处理后可以使用的串
     * @hide
     */
    public String getPlayUrl(String url) {
        // On-demand strings use ub "1", and the count timer is started.
        return getYunUrl(url, "1", true);
    }

    /**
     * 获取代理端口
     *
     * @hide
     */
    public String getProxyPort() {
        return ProxyManager.GetInstance().getProxyPort();
    }

    /**
     * 获取SDK版本
     *
     * @return sdk版本
     */
    public String getSDK_Version() {
        String version = "";
        // Returns an empty string until init has succeeded.
        if (isInitSuccess()) {
            version = Config.GetInstance().getSdk_version();
        }
        return version;
    }

    /**
     * 获取时移直播地址,需要接入方在拼串时加上各种自己的统计参数
     *
     * @param url 直播原有串
     * @return 代理处理后可用串
     * @hide
     */
    public String getTimeShiftUrl(String url) {
        // Time-shift strings use ub "6", and the count timer is started.
        return getYunUrl(url, "6", true);
    }

    /**
     * 获取公共直播时移
     *
     * @param cid       频道号
     * @param token     令牌
     * @param startTime 起始位置
     * @return SDK处理后可用串
     * @hide
     */
    public String getTimeShiftUrl(String cid, String token, long startTime) {
        YunLogUtil.i("VolManager" + "--->" + "getLiveRecUrl" + "--->" + "cid::" + cid + "," + "token::" + token);
        // Uses the LIVE_BAKC work type with endTime 0, so the raw request carries worktype=4 and
        // endtime=0.
        String url = getRawUrl(token, cid, WorkType.LIVE_BAKC, startTime, 0);
        YunLogUtil.i("VolManager" + "--->" + "startPlay" + "--->" + "RawUrl::" + url);
        url = ProxyManager.GetInstance().getPlayUrl(url);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return getTimeShiftUrl(appendStatisticsUrl(url));
        }
    }

    /**
     * 带回调的初始化,SDK会新建了一个线程走完整个初始化过程,完成后通过回调来通知是否初始化成功
     *
     * @param mContext     上下文
     * @param callBack
     */
    public void initSDK(Context mContext, final VolInitCallBack callBack) {
        YunLogUtil.d("VolManager" + "--->" + "initSDK");
        this.mContext = mContext;
        // mContext is set before the thread starts, so doInit sees it. The callback runs on this
        // background thread, not on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                // doInit already sets isInit on success; assigning its result here also records
                // false after a failure.
                isInit = doInit();
                if (callBack != null) {
                    callBack.onInitCompleted(isInit);
                }
            }
        }.start();
    }

    /**
     * 建议在线程里调用此接口,不要放在ui线程
     * 返回是否初始化成功
     *
     * @param mContext  上下文
     * @return
     */
    public boolean initSDK(Context mContext) {
        // Blocks for the whole init, including starting the proxy.
        YunLogUtil.d("VolManager" + "--->" + "initSDK");
        this.mContext = mContext;
        isInit = doInit();
        return isInit;
    }

    /**
     * 无鉴权初始化
     *
     * @param mContext
     */
    public void initSDKNoAuthInfo(Context mContext) {
        // Both initSDKNoAuthInfo and initSDKWithAuthInfo run the same synchronous init and discard
        // its result.
        initSDK(mContext);
    }

    /**
     * 带鉴权初始化
     *
     * @param mContext
     */
    public void initSDKWithAuthInfo(Context mContext) {
        initSDK(mContext);
    }

    /**
     * 是否初始化成功
     *
     * @return
     */
    public boolean isInitSuccess() {
        // Reads the volatile flag, so any thread sees the latest init or release result.
        return isInit;
    }

    /**
     * @hide
     */
    public void pushErrorCode() {

    }

    /**
     * 释放资源,在应用程序关闭前进行
     */
    public synchronized void release() {
        YunLogUtil.d("VolManager" + "--->" + "release");
        // Full teardown runs only when the last init succeeded; otherwise only the handler thread
        // and receiver are freed. An exception at any step is logged, and the remaining steps are
        // skipped.
        if (isInit) {
            try {
                ProxyManager.GetInstance().stopProxyCheckTimer();  //停止计时器
                ProxyManager.GetInstance().rebootTimes = 0;       //初始化重启次数
                ProxyManager.GetInstance().lastTime = 0; //初始化重启时间
                ProxyManager.GetInstance().exitProxy();//退出时要关闭代理
                UpLoadLogManger.getInstance().release();//释放日志资源
                // The flag is cleared before the handler thread is quit, so URL calls arriving
                // during teardown fail the init check.
                isInit = false;
                quitHandlerThread();
                // Runs last, after the handler thread is gone; the p2p exit request depends only
                // on the toggle and the port.
                exitVod();
            } catch (Exception e) {
                YunLogUtil.e("VolManager" + "--->" + "release" + "--->" + e.toString(), e);
            }

        } else {
            YunLogUtil.d("VolManager" + "--->" + "没有初始化不做释放处理");
            quitHandlerThread();
        }
    }


    /**
     * Only takes effect after an initSDK call has stored a context.
     */
    public void startDebug(UpLoadLogManger.UpLoadLogListener listener) {
        if (mContext != null) {
            UpLoadLogManger.getInstance().start(mContext, listener);
        }

    }

    /**
     * Each constant maps to a worktype code in getRawUrl's switch; the constant order plays no
     * part.
     */
    private enum WorkType {
        PRIVATE_LIVE,
        NORMAL_LIVE,
        CDN_LIVE,
        LIVE_BAKC,
        VOD
    }

    /**
     * Invoked once per asynchronous initSDK call, on that call's background thread.
     */
    public interface VolInitCallBack {

        /**
         * 初始化完成回调函数
         *
         * @param initResult
         */
        void onInitCompleted(boolean initResult);
    }

    /**
     * 广播接收者，监听连接状态
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change leads to a notifyP2p call; notifyP2p's delay then merges
            // repeated changes.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyP2p();
            }
        }
    }

    /**
     * Passed to UpgradeManager by checkProxy. Only errors are reported upstream; the other two
     * results are only logged.
     */
    private class MyUpgradeVersionCheckCallBack implements UpgradeManager.UpgradeVersionCheckCallBack {

        @Override
        public void onError(String errorMsg) {
            YunLogUtil.d("VolManager--->errorMsg" + ">>>>>>>>>>>>>" + errorMsg);
            UpLoadLogManger.getInstance().sendErrorMessage("VolManager--->errorMsg" + ">>>>>>>>>>>>>" + errorMsg);
            // An upgrade error reports a generated code, but lastErrorCode is not changed.
            String errorCode = SdkUtils.createErrorCode("SDKA0I01002E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "升级代理文件出错");
        }

        @Override
        public void onHasUpgrade(UpdateInfo updateInfo) {
            YunLogUtil.d("VolManager--->onHasUpgrade" + ">>>>>>>>>>>>>");
        }

        @Override
        public void onNOUpgrade(UpdateInfo updateInfo) {
            YunLogUtil.d("VolManager--->onNOUpgrade" + ">>>>>>>>>>>>>" + updateInfo.getAppname());
        }
    }
}
