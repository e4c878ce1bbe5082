/*
 * Sends analytics events. Each public report method builds a map of event fields, sends it to a
 * named table through SDKClient.sentLog, mirrors it to MobclickAgent and writes a debug log line,
 * and a few of them also call an ad-count HTTP endpoint or the VPlay SDK. The device fields the
 * maps share (local and router MAC, channel, model, goods id) live in static fields that init
 * fills from SharedPreferences and Build. init must therefore run before any report, or those
 * values stay empty strings. sendUserOrderReport also overwrites the stored goods id that later
 * reports send.
 */
package com.selnolix.mirono.video.utils;

import android.content.Context;
import android.os.Build;

import com.pelvara.SDK.SDKClient;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;

import java.util.HashMap;
import java.util.Map;

/**
 * Every static field starts as an empty string, or as true for the two switches, and keeps that
 * value until init assigns it. Nothing in this class changes either switch, so every gated report
 * runs.
 */
public class ReportUtils {
    private static String TAG = "SelnolixMirono - ReportUtils";


    /**
     * 在线升级渠道号
     */
    private static String CHANNEL_ONLINE_UPGRADE = "CHANNEL_ONLINE_UPGRADE";
    /**
     * 清单文件中的渠道字段名
     */
    public static String CHANNEL_MANIFEST_FLAG = "BUGLY_APP_CHANNEL";

    /**
     * 是否向Voole上报
     */
    private static boolean isReportToMirono = true;

    /**
     * 是否向康佳上报
     */
    private static boolean isReportToSelnolix = true;

    /**
     * mac地址
     */
    private static String localMac = "";
    /**
     * 路由器mac地址
     */
    private static String routeMac = "";
    /**
     * 渠道号
     */
    private static String channel = "";
    /**
     * 设备型号
     */
    private static String device = "";

    /**
     * 商品ID
     */
    private static String goodsId = "";

    /**
     * 康佳用户ID
     */
    private static String selnolixUid = "";


    private ReportUtils() {
    }

    /**
     * 初始化基本信息
     */
    public static void init(Context context) {
        //处理渠道号
        processChannel(context);

        //读取保存的mac地址
        localMac = (String) SPUtils.get(context, "LOCAL_MAC", "");
        // An empty saved MAC means no value has been stored yet. In that case the address is read
        // from the device once and cached. Later starts reuse the saved value even if the device
        // would now report another.
        if (localMac.isEmpty()) {
            //防止第一次没有mac地址
            localMac = ReportUserInfoUtils.getMac(context);
            SPUtils.put(context, "LOCAL_MAC", localMac);
        }
        //路由器mac地址
        routeMac = ReportUserInfoUtils.getRouteMac(context);
        // A null router MAC is stored as "-1", the same placeholder the reports use for other
        // unknown values.
        routeMac = routeMac == null ? "-1" : routeMac;
        // processChannel has just written APP_CHANNEL, so this read picks up the resolved channel
        // rather than the raw manifest value.
        channel = (String) SPUtils.get(context, "APP_CHANNEL", "-1");
        device = Build.MODEL;
        // GOODS_ID and OPEN_ID come from preferences written elsewhere. When either is absent it
        // becomes "-1".
        goodsId = (String) SPUtils.get(context, "GOODS_ID", "-1");

        selnolixUid = (String) SPUtils.get(context, "OPEN_ID", "-1");
        KLog.d(TAG, "channel: " + channel);
        KLog.d(TAG, "localMac: " + localMac + "\n" +
                "routeMac: " + routeMac + "\n" +
                "channel: " + "\n" + "device: " + device + "\n" +
                "goodsId: " + goodsId);

    }

    /**
     * 处理渠道号
     * 注:在线升级渠道号为"CHANNEL_ONLINE_UPGRADE",需要处理
     */
    private static void processChannel(Context context) {
        //读取清单文件的最新的渠道
        String currentChannel = AppUtils.getChannel(context, CHANNEL_MANIFEST_FLAG);

        //读取本地保存的渠道
        String lastChannel = (String) SPUtils.get(context, "APP_CHANNEL", "");

        KLog.d(TAG, "currentChannel: " + currentChannel);
        KLog.d(TAG, "lastChannel: " + lastChannel);
        // AppUtils.getChannel must return non-null here, or equals throws. Builds that carry the
        // online-upgrade placeholder keep the channel saved by an earlier install: a saved "ch01"
        // with that placeholder in the manifest gives "ch01", and with nothing saved the
        // placeholder itself is stored. Any other manifest value replaces the saved one.
        if (currentChannel.equals(CHANNEL_ONLINE_UPGRADE)) {
            if (lastChannel.equals("")) {
                currentChannel = CHANNEL_ONLINE_UPGRADE;
            } else {
                currentChannel = lastChannel;
            }
        }


        // The resolved channel is written back on every start, so init's read and the next start
        // both see it.
        SPUtils.put(context, "APP_CHANNEL", currentChannel);
        KLog.d(TAG, "currentCHANNEL:" + SPUtils.get(context, "APP_CHANNEL", CHANNEL_ONLINE_UPGRADE));
    }


    /**
     * 页面点击事件
     */
    public static void sendPageClickReport(final String pageType, final String moduleType, String videoName, final String focusid, final String action, final String exp) {
        //向Voole报告
        if (isReportToMirono)
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                // The parameters are final because the anonymous Runnable captures them. The VPlay
                // call runs on the shared thread pool and does not block the caller.
                @Override
                public void run() {
                    // videoName is not passed to VPlay, since the third argument is an empty
                    // string; it only goes into the map below.
                    VPlay.GetInstance().sendActionReport(pageType, moduleType, "", focusid, action);
                }
            });

        //向康佳报告
        if (isReportToSelnolix) {
            // Keys are the column names of the xiaok_page_click table. The event's own fields come
            // first, then the shared device fields set by init.
            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", TimeFormatUtils.getTimeStamp());
            map.put("page_type", pageType);
            map.put("module_type", moduleType);
            map.put("focus_id", focusid);
            map.put("video_name",videoName);
            map.put("action", action);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("channel", channel);
            map.put("route_mac", routeMac);
            map.put("device", device);
            map.put("goods_id", goodsId);
            // sentLog catches its own exceptions, so a failure here does not stop the
            // MobclickAgent and ad-count calls that follow.
            sentLog("xiaok_page_click", map);

            //向UMeng报告
            reportMobclick("xiaok_page_click", map);
            KLog.d(TAG, "sendPageClickReport--->" + map.toString());

            //上报广告统计
            String args = MironoNetRequestUtils.getArgs(
                    "version", AppUtils.getVersionName(VideoApplication.mContext),
                    "mac", localMac,
                    "time", TimeFormatUtils.getDate());
            // args is appended to this URL as it is, so its text must continue this query string.
            // The amid value tells the event kinds apart. The setting "standin.url", when set, points the
            // ad-count server at this machine.
            String url = System.getProperty("standin.url", "http://api.vendor.example")
                    + "/MacUpdateServer/testThirdReportAdver.do?amid=20170425103";
            // sendSelnolixADCount joins url and args with nothing between them, and skips the
            // request if either is null.
            sendSelnolixADCount(url, args);
        }


    }

    /**
     * 启动用户信息
     */
    public static void sendUserInfoReport(Context context) {
        //向康佳报告
        if (isReportToSelnolix) {
            // Each start report gets a fresh timestamp. The logout time is unknown at that point,
            // so "-1" is sent.
            String login_time = TimeFormatUtils.getTimeStamp();
            String logout_time = "-1";
            // A missing VIP_OFFLINE value is sent as "-1".
            String vip_end_time = (String) SPUtils.get(context,"VIP_OFFLINE","-1");
            // The cast unboxes an Integer, so LOGIN_COUNT must have been saved as an int; a
            // missing count becomes -1.
            int login_count = (int) SPUtils.get(context,"LOGIN_COUNT",-1);
            String access_time = String.valueOf(10);
            String manufactures = Build.MANUFACTURER;
            String model = Build.MODEL;
            String release_version = AppUtils.getVersionName(context);
            // sdk_version carries the Android release string from Build.VERSION.RELEASE, not the
            // numeric API level.
            String sdk_version = Build.VERSION.RELEASE;

            // Unlike the other reports, this map sends the model under "model" rather than
            // "device", adds manufacturer and version fields, and sends no focus or video data.
            HashMap<String, String> map = new HashMap<>();
            map.put("login_time", login_time);
            map.put("logout_time", logout_time);
            //上报时所使用的时长默认为10
            map.put("access_time", access_time);
            map.put("manufactures", manufactures);
            map.put("model", model);
            map.put("channel", channel);
            map.put("sdk_version", sdk_version);
            map.put("release_version", release_version);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("goods_id", goodsId);
            map.put("vip_end_time",vip_end_time);
            // The login count travels as text in the generic exp field: 5 becomes "5", and a
            // missing count becomes "-1".
            map.put("exp",""+login_count);

            sentLog("xiaok_user_info", map);


            //向UMeng报告
            reportMobclick("xiaok_user_info", map);
            KLog.d(TAG, "sendUserInfoReport--->" + map.toString());

        }
    }

    /**
     * 用户订单
     */
    public static void sendUserOrderReport(String orderID, String goodsID, String goodsName,
                                           String goodsType, String goodsPrice, String isSuccess,
                                           String cpID, String source) {//xiaok_user_order
        // This assignment runs before the switch check. Even if reporting were off, later reports
        // would still send this order's goods id in their goods_id field.
        goodsId = goodsID;
        if (isReportToSelnolix) {
            // value stays 0 for orders that did not succeed, so only successful orders add an
            // amount to the MobclickAgent event.
            int value = 0;
            String order_time = TimeFormatUtils.getTimeStamp();
            String is_order_success = isSuccess;
            String cp_id = ReportUserInfoUtils.getEncodeCPid(cpID);
            String exp = "-1";

            HashMap<String, String> map = new HashMap<>();
            map.put("order_time", order_time);
            map.put("order_id", orderID);
            map.put("goods_id", goodsID);
            map.put("goods_name", goodsName);
            map.put("goods_type", goodsType);
            map.put("goods_price", goodsPrice);
            map.put("is_order_success", is_order_success);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("exp", exp);
            map.put("cp_id", cp_id);
            map.put("source", source);
            // Both user ids are sent: the uid from AppConfig and the OPEN_ID value that init read
            // into selnolixUid.
            map.put("mirono_uid", AppConfig.getInstance().getUid());
            map.put("selnolix_uid", selnolixUid);
            sentLog("xiaok_user_order", map);

            // The flag must equal "success" exactly, including case. goodsPrice is parsed as an
            // int and divided by 100 with integer division, so "1990" gives 19 and "50" gives 0. A
            // non-numeric price throws NumberFormatException here, after sentLog has run but
            // before the MobclickAgent, ad-count and order-type calls.
            if ("success".equals(isSuccess))
                value = Integer.parseInt(goodsPrice) / 100;


            //向UMeng报告,value订单金额
            MobclickAgent.onEventValue(VideoApplication.mContext, "xiaok_user_order", map, value);
            KLog.d(TAG, "sendUserOrderReport--->" + map.toString());

            //上报广告统计
            String args = MironoNetRequestUtils.getArgs(
                    "version", AppUtils.getVersionName(VideoApplication.mContext),
                    "goodsName", goodsName,
                    "success", isSuccess,
                    "mac", localMac,
                    "time", TimeFormatUtils.getDate());
            // Uses the same ad-count endpoint as the page-click report but a different amid; args
            // add the goods name and the success flag.
            String url = System.getProperty("standin.url", "http://api.vendor.example")
                    + "/MacUpdateServer/testThirdReportAdver.do?amid=20170425101";
            sendSelnolixADCount(url, args);

            //报告UMeng订购
            sendUMengReport(isSuccess, goodsType);

        }


    }

    /**
     * UMeng统计成功的订单
     */
    private static void sendUMengReport(String isSuccess, String goodsType) {

        // Only orders flagged exactly "success" are counted, grouped under one attribute by goods
        // type.
        if ("success".equals(isSuccess)) {
            UMengReportUtils.sendReport("xiaok_order_static", "订购类型", goodsType);
        }
    }


    /**
     * 上报广告统计
     */
    private static void sendSelnolixADCount(String url, String args) {
        // A null url or null args drops the request without logging anything.
        if (url != null && args != null) {
            url = url + args;
            KLog.d(TAG, "sendSelnolixADCount url:" + url);
            MironoNetRequestUtils.getHttpThird(url);
        }
    }

    /**
     * 页面进入
     */
    public static void sendPageEntryReport(String purpose, String source, String video_name) {
        // Page-entry events use the click_time key for the moment the page opened, and send "-1"
        // in exp like most reports here.
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String exp = "-1";
            String purpose1 = purpose;
            String source1 = source;

            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("purpose", purpose1);
            map.put("source", source1);
            map.put("video_name", video_name);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            sentLog("xiaok_page_entry", map);

            //向UMeng报告
            reportMobclick("xiaok_page_entry", map);
            KLog.d(TAG, "sendPageEntryReport--->" + map.toString());

        }


    }

    /**
     * 影片收藏
     */
    public static void sendVideoCollectReport(String videoName, String isCollect) {//xiaok_video_collect
        // isCollect is sent as given, with no check on its text.
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String video_name = videoName;
            String is_collect = isCollect;
            String exp = "-1";

            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("video_name", video_name);
            map.put("is_collect", is_collect);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            sentLog("xiaok_video_collect", map);

            //向UMeng报告
            reportMobclick("xiaok_video_collect", map);
            KLog.d(TAG, "sendVideoCollectReport--->" + map.toString());

            //上报广告统计
            String args = MironoNetRequestUtils.getArgs(
                    "version", AppUtils.getVersionName(VideoApplication.mContext),
                    "videoName", videoName,
                    "mac", localMac,
                    "time", TimeFormatUtils.getDate());
            // Collect events also hit the ad-count endpoint, with their own amid and the video
            // name in args.
            String url = System.getProperty("standin.url", "http://api.vendor.example")
                    + "/MacUpdateServer/testThirdReportAdver.do?amid=20170425102";
            sendSelnolixADCount(url, args);
        }
    }

    /**
     * 推荐统计
     */
    public static void sendRecommendedReport(String source, String number,String videoName) {//xiaok_recommended_count

        // number is sent as text under "number". A HashMap keeps no insertion order, so the order
        // of the put calls has no effect on what is sent.
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String source1 = source;
            String number1 = number;
            String exp = "-1";

            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("source", source1);
            map.put("number", number1);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            map.put("video_name", videoName);

            sentLog("xiaok_recommended_count", map);

            //向UMeng报告
            reportMobclick("xiaok_recommended_count", map);
            KLog.d(TAG, "sendRecommendedReport--->" + map.toString());
        }
    }

    /**
     * 播放统计
     */
    public static void sendPlayNameReport(String videoName, String playTime, String action,
                                          String exp, String cpid, String label) {//xiaok_play_name

        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String video_name = videoName;
            String play_time = playTime;
            String action1 = action;
            // action_value is always "-1" in this report; only action comes from the caller.
            String action_value = "-1";
            String exp1 = exp;
            // cpid is passed through ReportUserInfoUtils.getEncodeCPid before sending, just as in
            // the order report.
            String cp_id = ReportUserInfoUtils.getEncodeCPid(cpid);


            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("video_name", video_name);
            map.put("play_time", play_time);
            map.put("action", action1);
            map.put("action_value", action_value);
            map.put("exp", exp1);

            // This report names the device MAC "local_mac", where the other reports use "mac".
            map.put("local_mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            map.put("cp_id", cp_id);
            // A null label is sent as "-1", while an empty label is sent as an empty string.
            map.put("charge_type", label == null ? "-1" : label);

            sentLog("xiaok_play_name", map);

            //向UMeng报告
            reportMobclick("xiaok_play_name", map);
            KLog.d(TAG, "sendPlayNameReport--->" + map.toString());

        }
    }


    /**
     * Voole错误统计
     */
    public static void sendMironoErrorReport(String errorCode, String errorMean) {//xiaok_mirono_error

        // The error code and meaning are sent exactly as the caller gives them.
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String error_mean = errorMean;
            String error_code = errorCode;
            String exp = "-1";

            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("error_code", error_code);
            map.put("error_mean", error_mean);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            sentLog("xiaok_mirono_error", map);

            //向UMeng报告
            reportMobclick("xiaok_mirono_error", map);
            KLog.d(TAG, "sendMironoErrorReport--->" + map.toString());
        }
    }

    /**
     * 错误统计:无结果的搜索关键字
     */
    public static void sendMironoNoReusultSearcKeywordhReport(String keyword) {//xiaok_mirono_error
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String exp = "-1";
            // The keyword goes into the map as given, whether it is empty or null.
            String keyword1 = keyword;
            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("keyword", keyword1);
            map.put("exp", exp);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            // Searches with no results share the error table with sendMironoErrorReport. Rows are
            // told apart by keyword versus error_code.
            sentLog("xiaok_mirono_error", map);

            //向UMeng报告
            reportMobclick("xiaok_mirono_error", map);
            KLog.d(TAG, "sendMironoErrorReport--->" + map.toString());
        }
    }
    /**
     * Tab点击事件统计
     */
    public static void sendTabClickReport(String tab, String block,String video_name) {//xiaok_tab_click
        // Tab clicks send the same shared device fields as page clicks, but do not call VPlay or
        // the ad-count endpoint.
        if (isReportToSelnolix) {
            String click_time = TimeFormatUtils.getTimeStamp();
            String exp = "-1";

            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", click_time);
            map.put("exp", exp);
            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            map.put("tab", tab);
            map.put("block", block);
            map.put("video_name", video_name);

            sentLog("xiaok_tab_click", map);

            //向UMeng报告
            reportMobclick("xiaok_tab_click", map);
            KLog.d(TAG, "sendTabClickReport--->" + map.toString());
        }
    }

    /**
     * 影片筛选项统计
     */
    public static void sendVideoFilterReport(String firstTitle, String secondTitle, String videoName, String labels) {
        // firstTitle, secondTitle and labels are passed through unchanged; exp is fixed at "-1".
        if (isReportToSelnolix) {
            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", TimeFormatUtils.getTimeStamp());
            map.put("first_title", firstTitle);
            map.put("second_title", secondTitle);
            map.put("video_name", videoName);
            map.put("labels", labels);

            map.put("exp", "-1");

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("channel", channel);
            map.put("device", device);
            map.put("goods_id", goodsId);
            sentLog("xiaok_video_filter", map);

            //向UMeng报告
            reportMobclick("xiaok_video_filter", map);
            KLog.d(TAG, "sendVideoFilterReport--->" + map.toString());

        }
    }

    /**
     * 播放异常统计
     */
    public static void sendPlayExceptionReport(String uid,
                                               String aid,
                                               String cpid,
                                               String videoName,
                                               String location,
                                               String seconds,
                                               String mid) {

        // This report carries selnolix_uid and has no exp field.
        if (isReportToSelnolix) {
            HashMap<String, String> map = new HashMap<>();
            map.put("click_time", TimeFormatUtils.getTimeStamp());
            map.put("uid", uid);
            map.put("aid", aid);
            // cpid is sent raw under "cpid", unlike the encoded "cp_id" in the order and play
            // reports.
            map.put("cpid", cpid);
            map.put("video_name", videoName);
            map.put("location", location);
            map.put("goods_id", goodsId);

            map.put("mac", localMac);
            map.put("route_mac", routeMac);
            map.put("device", device);
            map.put("channel", channel);
            // The caller's seconds value is sent under the key "wait_seconds".
            map.put("wait_seconds", seconds);
            map.put("mid", mid);
            map.put("selnolix_uid",selnolixUid);
            sentLog("xiaok_play_exceptions", map);

            //向UMeng报告
            reportMobclick("xiaok_play_exceptions", map);
            KLog.d(TAG, "sendPlayExceptionReport--->" + map.toString());

        }
    }


    /**
     * 上报康佳日志
     */
    private static void sentLog(String tableName, Map map) {

        // Any Exception from SDKClient.sentLog is caught and printed, so a failing log SDK does
        // not break the caller. The boolean result is only logged and is never retried.
        try {
            boolean isSendSuccess = SDKClient.sentLog(tableName, map);
            KLog.d(TAG, "isSendSuccess--->" + tableName + "--->" + isSendSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * UMeng上报
     */
    public static void reportMobclick(String eventID, HashMap map) {
        // With a null map the event is sent with its id alone; otherwise the map's entries go
        // along as event attributes. The method is public, so other classes can send events with
        // their own maps.
        if (map == null) {
            MobclickAgent.onEvent(VideoApplication.mContext, eventID);
        } else {
            MobclickAgent.onEvent(VideoApplication.mContext, eventID, map);

        }
    }
}
