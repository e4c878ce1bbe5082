/*
 * Collects diagnostics from the SDK and sends them to report servers: error codes, play-session
 * info, debug log archives and plain error text. Each public report method puts a task on one
 * shared executor, fills the shared QCModel singleton, and sends it over TCP through NetUtil or
 * over HTTP. A play-info response can carry a LogPolicy. That policy switches on log capture, and
 * when a later error code matches it, the zipped logs are reported. Server-sent throttling
 * policies and last-report times persist in SharedPreferencesHelper under two key families, so the
 * error-code and log-file channels are throttled independently. Call init before any report,
 * because the tasks read context and the ids set there.
 */
package com.vo.yunsdk.sdk0.log.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vo.yunsdk.sdk0.Config;
import com.vo.yunsdk.sdk0.VolManager;
import com.vo.yunsdk.sdk0.log.YunLogManage;
import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.model.ErrorModel;
import com.vo.yunsdk.sdk0.model.LogPolicy;
import com.vo.yunsdk.sdk0.model.PlayInfo;
import com.vo.yunsdk.sdk0.model.QCBody;
import com.vo.yunsdk.sdk0.model.QCModel;
import com.vo.yunsdk.sdk0.model.QCPolicy;
import com.vo.yunsdk.sdk0.model.QCResponse;
import com.vo.yunsdk.sdk0.proxy.ProxyInfo;
import com.vo.yunsdk.sdk0.proxy.ProxyManager;
import com.vo.yunsdk.sdk0.util.ByteConvert;
import com.vo.yunsdk.sdk0.util.NetUtil;
import com.vo.yunsdk.sdk0.util.ProxyUtil;
import com.vo.yunsdk.sdk0.util.SdkUtils;
import com.vo.yunsdk.sdk0.util.SharedPreferencesHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传日志类
 */

public class UpLoadLogManger {

    /**
     * Set through init or the setters. When u_oemid is empty at the start of a task, it is filled
     * lazily from SdkUtils.getOemid(context).
     */
    private String u_hid;
    private String u_oemid;
    /**
     * Assigned only in init. reportPlayInfo calls getPackageName on it and openLog passes it on,
     * so init must run before those paths.
     */
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     * release sets it back to null, so the next getInstance builds a new manager with a new
     * executor.
     */
    private static volatile UpLoadLogManger upLoadLogManger = null;
    /**
     * The three report URLs are built in the constructor by appending fixed paths to the base
     * address from Config.getLog_report.
     */
    private String log_report_url;//上报debug日志路径
    private String error_report_url;//上报日志.zip
    private String errorcode_report_url;
    /**
     * reportPlayInfo queues no task unless both play_ip and play_port are non-empty.
     */
    private String play_ip = null;//播放信息上报的ip地址
    private String play_port = null;//播放信息上报的端口
    /**
     * Default TCP target for error codes. When errorcode_ip is non-empty, a "host:port" stored
     * under ERRCODE_NEW_DOMAIN replaces both this and errorcode_port.
     */
    private String errorcode_ip = null;//错误码的ip
    private String errorcode_port = null;//错误码的端口
    /**
     * Every report task runs here. release shuts it down and nulls it, after which the report
     * methods only log and return.
     */
    private ThreadPoolExecutor executorService = null;


    /**
     * Preference keys for the error-code channel's server policy and last report time.
     * reportErrorCode and reportErrorCodeTest read and write them.
     */
    private final String ERRCODE_ACV = "ERRCODE_ACV";
    private final String ERRCODE_ACCESS_SWITCH = "ERRCODE_ACCESS_SWITCH";
    private final String ERRCODE_NO_ACCESS_VP = "ERRCODE_NO_ACCESS_VP";
    private final String ERRCODE_MATS = "ERRCODE_MATS";
    private final String ERRCODE_MAT = "ERRCODE_MAT";
    private final String ERRCODE_NEW_DOMAIN = "ERRCODE_NEW_DOMAIN";
    private final String ERRCODE_IS_TIME_OUT = "ERRCODE_IS_TIME_OUT";
    private final String ERRCODE_TIME_OUT = "ERRCODE_TIME_OUT";
    private final String ERRCODE_LASTREPORTTIME = "ERRCODE_LASTREPORTTIME";

    /**
     * Preference keys for the log-file channel, read and written only by reportLogFile. Keeping
     * them apart from the ERRCODE_ keys means a throttle on one channel never blocks the other.
     */
    private final String LOG_ACV = "LOG_ACV";
    private final String LOG_ACCESS_SWITCH = "LOG_ACCESS_SWITCH";
    private final String LOG_NO_ACCESS_VP = "LOG_NO_ACCESS_VP";
    private final String LOG_MATS = "LOG_MATS";
    private final String LOG_MAT = "LOG_MAT";
    private final String LOG_NEW_DOMAIN = "LOG_NEW_DOMAIN";
    private final String LOG_IS_TIME_OUT = "LOG_IS_TIME_OUT";
    private final String LOG_TIME_OUT = "LOG_TIME_OUT";
    private final String LOG_LASTREPORTTIME = "LOG_LASTREPORTTIME";

    /**
     * Written as byte 4 of every message body header built here.
     */
    private byte VERSION = 0;


    private File zipfile;//压缩的日志文件

    /**
     * Parsed from the reportPlayInfo response body. uploadLog reads its error_code to decide
     * whether logs are reported, and reportLogFile reads its access_url list for targets.
     * reportLogFile nulls it once it decides to report.
     */
    private LogPolicy logPolicy = null;//日志上报策略

    /**
     * Reads every address from Config once, so config changes after the singleton is built are not
     * seen until release and a new getInstance.
     */
    private UpLoadLogManger() {
        /**上报日志路径*/
        String report_ip = Config.GetInstance().getLog_report(null);
        log_report_url = report_ip + "log/debug";
        error_report_url = report_ip + "log/error";
        errorcode_report_url = report_ip + "errcode";
        play_ip = Config.GetInstance().getQc_play_ip();
        play_port = Config.GetInstance().getQc_play_port();
        errorcode_ip = Config.GetInstance().getQc_errorcode_ip();
        errorcode_port = Config.GetInstance().getQc_errorcode_port();

        // The queue is unbounded, so the pool never grows past its single core thread. Tasks
        // therefore run one at a time, in submission order, and no two tasks mutate QCModel at
        // once.
        executorService = new ThreadPoolExecutor(1, 2, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Rejected tasks, such as those submitted after shutdown, are silently dropped rather than
        // throwing into the caller.
        executorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

        String testSpeedUrl = Config.GetInstance().getTestspeed_url();
        // testSpeed probes these in order and stops at the first reachable one. The config
        // speed-test URL is first, followed by fixed public sites as fallbacks.
        urlList = new ArrayList<String>();
        urlList.add(testSpeedUrl);
        urlList.add("http://m.baidu.com/");
        urlList.add("http://xw.qq.com/");
        urlList.add("http://m.taobao.com/");
        urlList.add("http://sina.cn/");
        urlList.add("http://www.163.com/");
        urlList.add("http://www.apple.com/");

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once an instance exists, and
     * the second check inside the lock stops two threads from each building one.
     */
    public static UpLoadLogManger getInstance() {
        if (null == upLoadLogManger) {
            synchronized (UpLoadLogManger.class) {
                if (null == upLoadLogManger) {
                    upLoadLogManger = new UpLoadLogManger();
                }
            }
        }
        return upLoadLogManger;
    }

    /**
     * debug开启日志抓取
     */
    private void openLog(int log_time) {
        // Called from reportPlayInfo's task when the server policy has log_switch 1. It turns on
        // verbose logging, logs on to the local proxy, then starts log capture for delaytime.
        YunLogUtil.d("UpLoadLogManger--->openLog--->开始抓取日志");

        int delaytime = log_time;
        // A non-positive period from the policy falls back to the configured log time. A
        // non-numeric config value throws NumberFormatException, and reportPlayInfo's catch
        // absorbs it.
        if (log_time <= 0) delaytime = Integer.parseInt(Config.GetInstance().getLog_time());

        YunLogUtil.setDisplayLog(true);
        // The proxy port must be set before logon, or logon targets whatever port ProxyUtil held
        // before.
        ProxyUtil.getInstance().setDuankou(VolManager.getInstance().getProxyPort());
        ProxyUtil.getInstance().logon();
        YunLogManager.getInstance().start(context, delaytime);
    }

    /**
     * 上报日志文件阀值
     */
    private void reportLogFile(final String zipDir, final UploadResult uploadResult) {
        // Reached only through uploadLog's zip callback. It wraps each file under zipDir as a
        // body, applies the LOG_ throttling policy, and tries each access_url target until one
        // replies, then stores any new policy.
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Tasks can run before the oemid was supplied, so it is resolved here on the
                    // worker thread.
                    if (TextUtils.isEmpty(u_oemid)) {
                        u_oemid = SdkUtils.getOemid(context);
                    }

                    File zip = new File(zipDir);
                    File[] files = zip.listFiles();
                    // A missing or empty directory ends the task with only a log line, and
                    // uploadResult is not called.
                    if (files != null && files.length != 0) {
                        long createTime = System.currentTimeMillis();
                        int length = files.length;
                        /**QCModel数据部分**/
                        ArrayList<QCBody> listBodys = new ArrayList<>();
                        for (File file : files) {
                            QCBody qcBody = new QCBody();
                            qcBody.setVersion(VERSION);//版本号
                            qcBody.setStamp((int) (System.currentTimeMillis() - createTime));
                            // The 9 counts the body header used elsewhere in this class: a 4-byte
                            // length, a 1-byte version and a 4-byte stamp. A 1000-byte file
                            // therefore gets length 1009.
                            qcBody.setLength(9 + (int) file.length());
                            qcBody.setFile(file);
                            listBodys.add(qcBody);
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCBody::" + String.valueOf(qcBody));
                        }
                        /**QCModel头部分**/
                        QCModel.getInstance().setCompress_mode((byte) 1);//传输模式
                        QCModel.getInstance().setCompress_type((byte) 1);//压缩方式
                        QCModel.getInstance().setMsgtype((byte) 2);//消息类型
                        // The file count is narrowed to a byte field of the header.
                        QCModel.getInstance().setCount((byte) length);//消息个数
                        QCModel.getInstance().setListBodys(listBodys);

                        QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                        // Throttling: jiange is the milliseconds since the last report on this
                        // channel. The preferences decide whether it is long enough, and the first
                        // report ever always goes out.
                        long lreportTime = (long) SharedPreferencesHelper.getInstance().get(LOG_LASTREPORTTIME, 0L);//上次上报时间
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->lreportTime::" + lreportTime);
                        long time = System.currentTimeMillis();
                        long jiange = time - lreportTime;
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->距离上次上报::" + jiange + "ms");
                        boolean condition = false;//设置上报条件，false不上报，true上报
                        // Zero means no report was ever recorded, because the stored time is only
                        // written once a report is approved.
                        if (lreportTime > 0) {
                            int access_switch = (int) SharedPreferencesHelper.getInstance().get(LOG_ACCESS_SWITCH, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->access_switch：：" + access_switch);
                            if (access_switch == 1) {//访问控制
                                int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(LOG_IS_TIME_OUT, -1);
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->isTimeOut：：" + isTimeOut);
                                switch (isTimeOut) {/**是否访问控制，0按次数暂停，1按时间暂停**/
                                    case 1:
                                        int time_out = (int) SharedPreferencesHelper.getInstance().get(LOG_TIME_OUT, 0);//暂停一定时间不上报
                                        if (jiange > (time_out * 1000)) {
                                            condition = true;
                                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间间隔超过暂停时间上报");
                                        }
                                        break;
                                    case 0:
                                        int mats = (int) SharedPreferencesHelper.getInstance().get(LOG_MATS, 0);//上报访问频率
                                        int mat = (int) SharedPreferencesHelper.getInstance().get(LOG_MAT, 0);//上报访问时长
                                        if (mats > 0) {
                                            // For example, mat 60 and mats 4 give an interval of
                                            // 15 s, so a report is sent only when more than 15000
                                            // ms have passed since the last one. When mats is 0 or
                                            // negative, the report is sent without this check.
                                            double interval = mat / (mats * 1.0);//日志上报间隔s
                                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->上报间隔interval::" + interval + "s");
                                            if (jiange > interval * 1000) {
                                                condition = true;
                                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间差大于interval上报");
                                            }
                                        } else {
                                            condition = true;
                                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->访问频率策略不对，直接上报");
                                        }
                                        break;
                                    default:
                                        condition = true;
                                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->没有暂停控件上报");
                                        break;
                                }
                            } else if (access_switch == 0) {
                                // With access_switch 0, reports are blocked until no_access_vp
                                // seconds have elapsed. For example, 300 means jiange must exceed
                                // 300000 ms.
                                int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(LOG_NO_ACCESS_VP, 0);//禁止上报时间
                                if (jiange > (no_access_vp * 1000)) {
                                    condition = true;
                                    YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间间隔超过禁止时间上报");
                                }
                            } else {
                                // Any other switch value, including the -1 default when the server
                                // never sent a policy, means no restriction.
                                condition = true;
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->不存在禁止开关直接上报");
                            }
                        } else {
                            condition = true;
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->第一次访问直接上报");
                        }

                        if (condition) {
                            // Reuses the policy version the server last sent on this channel. At
                            // -1 (never stored), QCModel keeps whatever acv an earlier message
                            // left on the singleton.
                            int acv = (int) SharedPreferencesHelper.getInstance().get(LOG_ACV, -1);
                            //有上次的版本号时使用上次的版本号
                            if (acv >= 0) {
                                QCModel.getInstance().setAcv((short) acv);
                            }

                            String[] access_url = null;
                            if (logPolicy != null) {
                                // access_url is a comma-separated list of "host:port" targets.
                                // Without a policy there are no targets, and nothing is sent even
                                // though the steps below still run.
                                access_url = logPolicy.getAccess_url().split(",");
                            }

                            // The report time is recorded before sending, so a failed send still
                            // starts the throttle window.
                            SharedPreferencesHelper.getInstance().put(LOG_LASTREPORTTIME, time);
                            SharedPreferencesHelper.getInstance().commit();

                            QCResponse qcResponse = null;
                            // The policy is consumed by this report. Until a new play-info
                            // response arrives, uploadLog stops matching error codes.
                            logPolicy = null;//进行日志上报后，清空日志上报策略

                            // The caller is notified once the report is approved and before any
                            // network I/O, so completion does not mean delivery.
                            if (uploadResult != null) {
                                uploadResult.onComplete();
                            }

                            if (access_url != null && access_url.length > 0) {
                                for (String access_url2 : access_url) {
                                    // An entry without a colon leaves qcip null and the port at
                                    // "0", and that entry is still passed to doLogTcp.
                                    String[] qcAddress = access_url2.split(":");
                                    String qcip = null;
                                    String qcport = "0";
                                    if (qcAddress.length > 1) {
                                        qcip = qcAddress[0];
                                        qcport = qcAddress[1];
                                    }
                                    // The loop stops at the first target that returns a response.
                                    // For example, with "a:1,b:2", if a replies then b is never
                                    // contacted.
                                    qcResponse = new NetUtil().doLogTcp(qcip, Integer.parseInt(qcport), 3, QCModel.getInstance());
                                    if (null!=qcResponse){
                                        break;
                                    }
                                }
                            }

                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCResponse::" + qcResponse + ((qcResponse != null) ? "上报成功" : "上报失败"));

                            // The stored policy is replaced only when the server flags a change,
                            // and a null response leaves the stored values unchanged.
                            if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->有策略更新，存储策略");
                                QCPolicy qcPolicy = new QCPolicy();
                                qcPolicy.setAcv(qcResponse.getAcv());
                                qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                                qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                                qcPolicy.setMats(qcResponse.getMats());
                                qcPolicy.setMat(qcResponse.getMat());
                                // A new domain is copied only when the response says it is
                                // non-empty. Otherwise QCPolicy's own default for that field is
                                // stored.
                                if (qcResponse.getDomain_len_vd() > 0) {
                                    qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                                }
                                qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                                qcPolicy.setTime_out(qcResponse.getTime_out());
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCPolicy::" + String.valueOf(qcPolicy));

                                /**存储策略**/
                                SharedPreferencesHelper.getInstance().put(LOG_ACV, qcPolicy.getAcv());//版本号
                                // These writes become the input to the throttling checks on the
                                // next reportLogFile call. Nothing is persisted until the commit
                                // below.
                                SharedPreferencesHelper.getInstance().put(LOG_ACCESS_SWITCH, qcPolicy.getAccess_switch());//访问控制
                                SharedPreferencesHelper.getInstance().put(LOG_NO_ACCESS_VP, qcPolicy.getNo_access_vp());//禁止访问时间
                                SharedPreferencesHelper.getInstance().put(LOG_MATS, qcPolicy.getMats());//访问频率
                                SharedPreferencesHelper.getInstance().put(LOG_MAT, qcPolicy.getMat());//访问时间

                                SharedPreferencesHelper.getInstance().put(LOG_NEW_DOMAIN, qcPolicy.getNew_domain());//更新服务器地址
                                SharedPreferencesHelper.getInstance().put(LOG_IS_TIME_OUT, qcPolicy.getIs_time_out());//是否访问控制，0按次数暂停，1按时间暂停
                                SharedPreferencesHelper.getInstance().put(LOG_TIME_OUT, qcPolicy.getTime_out());//暂停访问时间
                                SharedPreferencesHelper.getInstance().commit();
                            }

                        } else {
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->上报条件不成立，本次不上报");
                        }

                    } else {
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->" + zipDir + "下没有日志文件");
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportLogFile 为 null");
        }

    }

    /**
     * 上传压缩文件到服务器
     */
    private void retrofitUpload(String zippath) {
        // Multipart upload of the zip built by start's callback, run on an AsyncTask background
        // thread so the network call stays off the calling thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String currents_tamp = String.valueOf(System.currentTimeMillis());
                HashMap<String, String> params_placeHolder = new HashMap<>();
                params_placeHolder.put("fid", "fid");
                params_placeHolder.put("hid", u_hid);
                params_placeHolder.put("oemid", u_oemid);
                params_placeHolder.put("stamp", currents_tamp);
                params_placeHolder.put("module", "0401");
                params_placeHolder.put("log", "LogMsg");
                HashMap<String, String> files = new HashMap<>();
                files.put("file", params[0]);
                // Posts the fixed form fields plus the zip file under field name "file" to the
                // log/error URL. An empty return is treated as failure in onPostExecute.
                return NetUtil.formUpload(error_report_url, params_placeHolder, files, "application/zip");

            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread, which is where the listener from start receives a
                // status string.
                if (TextUtils.isEmpty(result)) {
                    YunLogUtil.d("UpLoadLogManger--->retrofitUpload--->上传日志失败");
                    if (listener != null) {
                        listener.onResponseStatus("上传日志失败");
                    }
                } else {
                    YunLogUtil.d("上传压缩文件成功  =============> ");
                    if (listener != null) {
                        listener.onResponseStatus("上传日志成功");
                    }
                }

            }
        }.execute(zippath);
    }


    /**
     * Removes the archive referenced by zipfile when it exists on disk.
     */
    protected void deleteZipFile() {
        if (zipfile.exists()) {
            zipfile.delete();
            YunLogUtil.d("删除压缩文件成功  =============>  ");
        }
    }

    /**
     * Built in the constructor. testSpeed walks it in order, and reportPlayInfo reports its first
     * entry when no probe runs.
     */
    private ArrayList<String> urlList;

    /**
     * Formats a transfer as "rate(size, duration)". For example, 2097152 bytes in 2000 ms gives
     * 1048576 B/s, which divides to "1024KB/s", size "2MB" and time "2sec", so the result is
     * "1024KB/s(2MB, 2sec)". A non-positive time returns "".
     */
    private String speed(long speed_time, long speed_size) {
        String speed_file = "";
        String speed_rate = "";
        String speed_times = "";
        if (speed_time > 0) {
            // Bytes times 1000 over milliseconds gives bytes per second in integer arithmetic,
            // truncated at each unit step.
            long speed = speed_size * 1000 / speed_time;
            speed_rate = speed + "B/s";
            if (speed > 1024) {
                speed = speed / 1024;
                speed_rate = speed + "KB/s";
            }
            if (speed > 1024) {
                speed = speed / 1024;
                speed_rate = speed + "MB/s";
            }
            if (speed > 1024) {
                speed = speed / 1024;
                speed_rate = speed + "GB/s";
            }
            speed_file = speed_size + "B";
            if (speed_size > 1024) {
                speed_size = speed_size / 1024;
                speed_file = speed_size + "KB";
            }
            if (speed_size > 1024) {
                speed_size = speed_size / 1024;
                speed_file = speed_size + "MB";
            }
            speed_times = speed_time + "ms";
            // Milliseconds become whole seconds above 1000 ms, and whole minutes above 60 s. For
            // example, 150000 ms becomes 150 sec, then "2min".
            if (speed_time > 1000) {
                speed_time = speed_time / 1000;
                speed_times = speed_time + "sec";
                if (speed_time > 60) {
                    speed_time = speed_time / 60;
                    speed_times = speed_time + "min";
                }
            }
            return speed_rate + "(" + speed_file + ", " + speed_times + ")";
        }
        return speed_rate;
    }


    /**
     * 测速
     */
    private double testSpeed(PlayInfo info) {
        // Measures reachability and throughput with the URLs in urlList. It sets play_status to
        // "1" (fast network) or "2" (slow or failed) and the measured speed on info, then returns
        // the rate in bits per second.
        long speed_time = 0;
        long speed_file_sise = 0;
        StringBuffer stringBuffer = new StringBuffer();
        boolean testNetResult = false;
        for (int i = 0; i < urlList.size(); i++) {
            String speedUrl = urlList.get(i);
            long reqBegin = System.currentTimeMillis();
            // speed_time is overwritten on each attempt, so the rate below uses only the duration
            // of the last URL tried.
            testNetResult = NetUtil.connectServer(speedUrl, stringBuffer, 1, 5, 5);
            speed_time = System.currentTimeMillis() - reqBegin;
            // Records every tried URL, so the reported URL is the one that succeeded or, if all
            // failed, the last in the list.
            info.setAccess_3rd_url(speedUrl);
            if (testNetResult) break;
        }
        double rate = 0;
        if (stringBuffer.length() > 0) {
            speed_file_sise = stringBuffer.toString().getBytes().length;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Bytes become bits over seconds. For example, 40960 bytes in 2000 ms gives 8 × 40960
            // / 2.0 = 163840 b/s, which is above 102400, so the status is "1".
            float bout = speed_time / (float) (1000);
            rate = (float) 8 * speed_file_sise / bout;
            YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率为：" + rate + "b/s");
            if (rate <= 102400) {
                YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率小于等于" + 102400 + "b/s,直接标记为网络异常");
                info.setPlay_status("2");
                info.setAccess_3rd_speed(String.valueOf(decimalFormat.format(rate)));
            } else {
                YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率>" + 102400 + "b/s,暂时标记为播放异常");
                info.setPlay_status("1");
                info.setAccess_3rd_speed(String.valueOf(decimalFormat.format(rate)));
            }
        } else {
            // No response content at all counts as a network failure, with speed "0" and status
            // "2".
            YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速过程中异常，直接标记为网络异常");
            info.setPlay_status("2");
            info.setAccess_3rd_speed("0");
        }
        return rate;
    }


    /**
     * Must be called before the report methods, which read these fields on the worker thread.
     */
    public void init(String hid, String oemid, Context context) {
        u_hid = hid;
        u_oemid = oemid;
        this.context = context;
    }

    /**
     * Stops the executor, letting queued tasks finish, and detaches this instance from the
     * singleton. Log capture is released only if it was started, and calling release a second time
     * does nothing.
     */
    public void release() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
            upLoadLogManger = null;
            if (YunLogManager.getInstance().isStartLog()) {
                YunLogManager.getInstance().release();
            }
        }
    }


    /**
     * 设置错误码上报通道
     *
     * @param error_code   以-分隔，第二段为错误码，第三段为错误id
     * @param errorMessage 错误信息
     */
    public void reportErrorCode(final String error_code, final String errorMessage) {
        // Builds a JSON error record, frames it as a single body, applies the ERRCODE_ throttling
        // policy and sends it over TCP. It may also trigger a log-file report through uploadLog.
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(u_oemid)) {
                        u_oemid = SdkUtils.getOemid(context);
                    }

                    long createTime = System.currentTimeMillis();
                    // The code needs at least three dash-separated parts. For example, "E-1001-42"
                    // gives code "1001" and id "42", and fewer parts throw on the worker thread.
                    String[] error_code_substr = error_code.split("-");
                    String errorCode = error_code_substr[1];
                    String errorId = error_code_substr[2];
                    // Runs before the error itself is framed, so a code matching the current
                    // LogPolicy starts zipping. That zip task queues behind this one on the single
                    // worker.
                    uploadLog(errorCode, null);//错误码与日志上报策略一致时上传日志
                    /**Json部分**/
                    ErrorModel em = new ErrorModel();
                    em.setErrid(errorId);
                    // u_oemid must be numeric here, or parseInt throws and this error is never
                    // sent.
                    em.setOemid(Integer.parseInt(u_oemid));
                    em.setHid(u_hid);
                    em.setFid("fid");
                    em.setErrcode(errorCode);
                    em.setDesc(errorMessage);
                    em.setModule("SDKA");
                    em.setModule_ver(Config.GetInstance().getSdk_version());//sdk版本
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(em);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->jsonStr::" + jsonStr);

                    /**QCModel数据部分**/
                    QCBody qcBody = new QCBody();
                    qcBody.setVersion(VERSION);//版本号
                    try {
                        // The JSON is encoded as UTF-8 explicitly. The body length below is
                        // counted in encoded bytes, not characters.
                        qcBody.setJsons(jsonStr.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    qcBody.setStamp((int) (System.currentTimeMillis() - createTime));
                    qcBody.setLength(9 + qcBody.getJsons().length);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCBody::" + String.valueOf(qcBody));
                    // Body layout: bytes 0–3 hold the big-endian length, byte 4 the version, bytes
                    // 5–8 the big-endian stamp, then the JSON. For example, 100 bytes of JSON give
                    // a 109-byte array.
                    byte[] bodys = new byte[qcBody.getLength()];
                    byte[] lengthByte = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                    byte[] stampByte = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                    System.arraycopy(lengthByte, 0, bodys, 0, 4);
                    bodys[4] = qcBody.getVersion();
                    System.arraycopy(stampByte, 0, bodys, 5, 4);
                    System.arraycopy(qcBody.getJsons(), 0, bodys, 9, qcBody.getJsons().length);

                    /**QCModel头部分**/
                    QCModel.getInstance().setBodys(bodys);//消息体
                    // Message type 1 with mode 0 and a single body. These overwrite whatever an
                    // earlier task left in the shared QCModel.
                    QCModel.getInstance().setMsgtype((byte) 1);//消息类型
                    QCModel.getInstance().setCompress_mode((byte) 0);//传输模式
                    QCModel.getInstance().setCount((byte) 1);//消息个数

                    QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                    // Same throttling decision as reportLogFile, read from the ERRCODE_ keys. See
                    // that method for the interval example.
                    long lreportTime = (long) SharedPreferencesHelper.getInstance().get(ERRCODE_LASTREPORTTIME, 0L);//上次上报时间
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->lreportTime::" + lreportTime);
                    long time = System.currentTimeMillis();
                    long jiange = time - lreportTime;
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->距离上次上报::" + jiange + "ms");
                    boolean condition = false;//设置上报条件，false不上报，true上报
                    if (lreportTime > 0) {
                        int access_switch = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACCESS_SWITCH, -1);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->access_switch：：" + access_switch);
                        if (access_switch == 1) {//访问控制
                            int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_IS_TIME_OUT, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->isTimeOut：：" + isTimeOut);
                            switch (isTimeOut) {/**是否访问控制，0按次数暂停，1按时间暂停**/
                                case 1:
                                    int time_out = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_TIME_OUT, 0);//暂停一定时间不上报
                                    if (jiange > (time_out * 1000)) {
                                        condition = true;
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过暂停时间上报");
                                    }
                                    break;
                                case 0:
                                    int mats = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_MATS, 0);//上报访问频率
                                    int mat = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_MAT, 0);//上报访问时长
                                    if (mats > 0) {
                                        double interval = mat / (mats * 1.0);//错误码上报间隔s
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报间隔interval::" + interval + "s");
                                        if (jiange > interval * 1000) {
                                            condition = true;
                                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间差大于interval上报");
                                        }
                                    } else {
                                        condition = true;
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->访问频率策略不对，直接上报");
                                    }
                                    break;
                                default:
                                    condition = true;
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->没有暂停控件上报");
                                    break;
                            }
                        } else if (access_switch == 0) {
                            int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_NO_ACCESS_VP, 0);//禁止上报时间
                            if (jiange > (no_access_vp * 1000)) {
                                condition = true;
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过禁止时间上报");
                            }
                        } else {
                            condition = true;
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->不存在禁止开关直接上报");
                        }
                    } else {
                        condition = true;
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->第一次访问直接上报");
                    }

                    if (condition) {
                        // Reuses the version last sent on this channel. If none is stored, QCModel
                        // keeps an acv set by an earlier message.
                        int acv = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACV, -1);
                        //有上次的版本号时使用上次的版本号
                        if (acv >= 0) {
                            QCModel.getInstance().setAcv((short) acv);
                        }
                        String errorCodeSERVER = (String) SharedPreferencesHelper.getInstance().get(ERRCODE_NEW_DOMAIN, "");
                        String qcip = UpLoadLogManger.this.errorcode_ip;
                        String qcport = UpLoadLogManger.this.errorcode_port;
                        if (!TextUtils.isEmpty(qcip)) {
                            String[] qcAddress = errorCodeSERVER.split(":");
                            if (qcAddress.length > 1) {
                                qcip = qcAddress[0];
                                qcport = qcAddress[1];
                            }
                        }

                        // Stamped before sending, so a failed send still delays the next report.
                        SharedPreferencesHelper.getInstance().put(ERRCODE_LASTREPORTTIME, time);
                        SharedPreferencesHelper.getInstance().commit();

                        // A non-numeric or missing port makes parseInt throw, which ends the task.
                        QCResponse qcResponse = new NetUtil().doTcp(qcip, Integer.parseInt(qcport), 3, QCModel.getInstance());
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCResponse::" + qcResponse + ((qcResponse != null) ? "上报成功" : "上报失败"));

                        // Only a response flagged as a policy change rewrites the ERRCODE_ keys
                        // that gate the next call.
                        if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->有策略更新，存储策略");
                            QCPolicy qcPolicy = new QCPolicy();
                            qcPolicy.setAcv(qcResponse.getAcv());
                            qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                            qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                            qcPolicy.setMats(qcResponse.getMats());
                            qcPolicy.setMat(qcResponse.getMat());
                            if (qcResponse.getDomain_len_vd() > 0) {
                                qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                            }
                            qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                            qcPolicy.setTime_out(qcResponse.getTime_out());
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCPolicy::" + String.valueOf(qcPolicy));

                            /**存储策略**/
                            SharedPreferencesHelper.getInstance().put(ERRCODE_ACV, qcPolicy.getAcv());//版本号
                            SharedPreferencesHelper.getInstance().put(ERRCODE_ACCESS_SWITCH, qcPolicy.getAccess_switch());//访问控制
                            SharedPreferencesHelper.getInstance().put(ERRCODE_NO_ACCESS_VP, qcPolicy.getNo_access_vp());//禁止访问时间
                            SharedPreferencesHelper.getInstance().put(ERRCODE_MATS, qcPolicy.getMats());//访问频率
                            SharedPreferencesHelper.getInstance().put(ERRCODE_MAT, qcPolicy.getMat());//访问时间

                            SharedPreferencesHelper.getInstance().put(ERRCODE_NEW_DOMAIN, qcPolicy.getNew_domain());//更新服务器地址
                            SharedPreferencesHelper.getInstance().put(ERRCODE_IS_TIME_OUT, qcPolicy.getIs_time_out());//是否访问控制，0按次数暂停，1按时间暂停
                            SharedPreferencesHelper.getInstance().put(ERRCODE_TIME_OUT, qcPolicy.getTime_out());//暂停访问时间
                            SharedPreferencesHelper.getInstance().commit();
                        }

                    } else {
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报条件不成立，本次不上报");
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }

    /**
     * 设置错误码上报通道，不受上报条件限制，每次都上报
     *
     * @param error_code   以-分隔，第二段为错误码，第三段为错误id
     * @param errorMessage 错误信息
     */
    public void reportErrorCodeTest(final String error_code, final String errorMessage) {
        // Same framing, target and policy storage as reportErrorCode, but the throttling result
        // never blocks the send. Every call reaches the server and resets the last-report time.
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(u_oemid)) {
                        u_oemid = SdkUtils.getOemid(context);
                    }

                    long createTime = System.currentTimeMillis();
                    String[] error_code_substr = error_code.split("-");
                    String errorCode = error_code_substr[1];
                    String errorId = error_code_substr[2];
                    uploadLog(errorCode, null);//错误码与日志上报策略一致时上传日志
                    /**Json部分**/
                    ErrorModel em = new ErrorModel();
                    em.setErrid(errorId);
                    em.setOemid(Integer.parseInt(u_oemid));
                    em.setHid(u_hid);
                    em.setFid("fid");
                    em.setErrcode(errorCode);
                    em.setDesc(errorMessage);
                    em.setModule("SDKA");
                    em.setModule_ver(Config.GetInstance().getSdk_version());//sdk版本
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(em);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->jsonStr::" + jsonStr);

                    /**QCModel数据部分**/
                    QCBody qcBody = new QCBody();
                    qcBody.setVersion(VERSION);//版本号
                    try {
                        qcBody.setJsons(jsonStr.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    qcBody.setStamp((int) (System.currentTimeMillis() - createTime));
                    qcBody.setLength(9 + qcBody.getJsons().length);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCBody::" + String.valueOf(qcBody));
                    byte[] bodys = new byte[qcBody.getLength()];
                    byte[] lengthByte = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                    byte[] stampByte = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                    System.arraycopy(lengthByte, 0, bodys, 0, 4);
                    bodys[4] = qcBody.getVersion();
                    System.arraycopy(stampByte, 0, bodys, 5, 4);
                    System.arraycopy(qcBody.getJsons(), 0, bodys, 9, qcBody.getJsons().length);

                    /**QCModel头部分**/
                    QCModel.getInstance().setBodys(bodys);//消息体
                    QCModel.getInstance().setMsgtype((byte) 1);//消息类型
                    QCModel.getInstance().setCompress_mode((byte) 0);//传输模式
                    QCModel.getInstance().setCount((byte) 1);//消息个数

                    QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                    long lreportTime = (long) SharedPreferencesHelper.getInstance().get(ERRCODE_LASTREPORTTIME, 0L);//上次上报时间
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->lreportTime::" + lreportTime);
                    long time = System.currentTimeMillis();
                    long jiange = time - lreportTime;
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->距离上次上报::" + jiange + "ms");
                    // These branches only log what the policy would decide; no flag is set and
                    // nothing is skipped.
                    if (lreportTime > 0) {
                        int access_switch = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACCESS_SWITCH, -1);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->access_switch：：" + access_switch);
                        if (access_switch == 1) {//访问控制
                            int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_IS_TIME_OUT, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->isTimeOut：：" + isTimeOut);
                            switch (isTimeOut) {/**是否访问控制，0按次数暂停，1按时间暂停**/
                                case 1:
                                    int time_out = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_TIME_OUT, 0);//暂停一定时间不上报
                                    if (jiange > (time_out * 1000)) {
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过暂停时间上报");
                                    }
                                    break;
                                case 0:
                                    int mats = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_MATS, 0);//上报访问频率
                                    int mat = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_MAT, 0);//上报访问时长
                                    if (mats > 0) {
                                        double interval = mat / (mats * 1.0);//错误码上报间隔s
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报间隔interval::" + interval + "s");
                                        if (jiange > interval * 1000) {
                                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间差大于interval上报");
                                        }
                                    } else {
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->访问频率策略不对，直接上报");
                                    }
                                    break;
                                default:
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->没有暂停控件上报");
                                    break;
                            }
                        } else if (access_switch == 0) {
                            int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_NO_ACCESS_VP, 0);//禁止上报时间
                            if (jiange > (no_access_vp * 1000)) {
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过禁止时间上报");
                            }
                        } else {
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->不存在禁止开关直接上报");
                        }
                    } else {
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->第一次访问直接上报");
                    }

                    // Reached on every call, whatever the checks above found.
                    int acv = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACV, -1);
                    //有上次的版本号时使用上次的版本号
                    if (acv >= 0) {
                        QCModel.getInstance().setAcv((short) acv);
                    }
                    String errorCodeSERVER = (String) SharedPreferencesHelper.getInstance().get(ERRCODE_NEW_DOMAIN, "");
                    String qcip = UpLoadLogManger.this.errorcode_ip;
                    String qcport = UpLoadLogManger.this.errorcode_port;
                    if (!TextUtils.isEmpty(qcip)) {
                        String[] qcAddress = errorCodeSERVER.split(":");
                        if (qcAddress.length > 1) {
                            qcip = qcAddress[0];
                            qcport = qcAddress[1];
                        }
                    }

                    SharedPreferencesHelper.getInstance().put(ERRCODE_LASTREPORTTIME, time);
                    SharedPreferencesHelper.getInstance().commit();

                    QCResponse qcResponse = new NetUtil().doTcp(qcip, Integer.parseInt(qcport), 3, QCModel.getInstance());
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCResponse::" + qcResponse + ((qcResponse != null) ? "上报成功" : "上报失败"));

                    if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->有策略更新，存储策略");
                        QCPolicy qcPolicy = new QCPolicy();
                        qcPolicy.setAcv(qcResponse.getAcv());
                        qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                        qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                        qcPolicy.setMats(qcResponse.getMats());
                        qcPolicy.setMat(qcResponse.getMat());
                        if (qcResponse.getDomain_len_vd() > 0) {
                            qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                        }
                        qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                        qcPolicy.setTime_out(qcResponse.getTime_out());
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCPolicy::" + String.valueOf(qcPolicy));

                        /**存储策略**/
                        SharedPreferencesHelper.getInstance().put(ERRCODE_ACV, qcPolicy.getAcv());//版本号
                        SharedPreferencesHelper.getInstance().put(ERRCODE_ACCESS_SWITCH, qcPolicy.getAccess_switch());//访问控制
                        SharedPreferencesHelper.getInstance().put(ERRCODE_NO_ACCESS_VP, qcPolicy.getNo_access_vp());//禁止访问时间
                        SharedPreferencesHelper.getInstance().put(ERRCODE_MATS, qcPolicy.getMats());//访问频率
                        SharedPreferencesHelper.getInstance().put(ERRCODE_MAT, qcPolicy.getMat());//访问时间

                        SharedPreferencesHelper.getInstance().put(ERRCODE_NEW_DOMAIN, qcPolicy.getNew_domain());//更新服务器地址
                        SharedPreferencesHelper.getInstance().put(ERRCODE_IS_TIME_OUT, qcPolicy.getIs_time_out());//是否访问控制，0按次数暂停，1按时间暂停
                        SharedPreferencesHelper.getInstance().put(ERRCODE_TIME_OUT, qcPolicy.getTime_out());//暂停访问时间
                        SharedPreferencesHelper.getInstance().commit();
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }

    /**
     * 获取日志上报策略
     *
     * @return
     */
    public LogPolicy getLogPolicy() {
        // Null until a play-info response carries a policy, and null again after reportLogFile
        // consumes it.
        return logPolicy;
    }

    /**
     * 播放信息上报接口 json
     */
    public void reportPlayInfo(final PlayInfo playInfo, final long playTime) {
        // Computes a start-up rate and a play status for the session, fills in device and version
        // fields, and sends the info as message type 3. A LogPolicy returned in the response is
        // stored and can start log capture.
        if (executorService != null) {
            if (!TextUtils.isEmpty(play_ip) && !TextUtils.isEmpty(play_port)) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long createTime = System.currentTimeMillis();
                            // Size over seconds of play time. For example, size 1048576 with
                            // playTime 4000 gives 262144, above the 102400 threshold. A
                            // non-numeric size or download time throws NumberFormatException,
                            // which the catch at the end handles.
                            double bout = Long.parseLong(playInfo.getSize()) / (playTime / 1000.0F);
                            double first_data_dl_time = Double.parseDouble(playInfo.getFirst_data_dl_time());
                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间：" + first_data_dl_time);
                            // A zero download time means no measurement, so a probe decides. If
                            // the network probe rate is above 102400, the start-up rate sets
                            // status "1" (at or below 102400) or "0". Otherwise testSpeed's "2"
                            // stands.
                            if (first_data_dl_time == 0) {
                                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间为0s，启播速率：" + bout + "b/s");
                                double testNetSpeed = testSpeed(playInfo);
                                if (testNetSpeed > 102400) {
                                    if (bout <= 102400) {
                                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->启播速率小于等于" + 102400 + " b/s标记为异常");
                                        playInfo.setPlay_status("1");
                                    } else {
                                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->启播速率>" + 102400 + " b/s，标记为正常");
                                        playInfo.setPlay_status("0");
                                    }
                                }
                            } else if (first_data_dl_time <= 10.0) {
                                // A download time from above 0 up to 10 counts as normal, so no
                                // probe runs and the first URL with speed "0" is reported.
                                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间小于等于10s，标记为正常");
                                playInfo.setPlay_status("0");
                                playInfo.setAccess_3rd_url(urlList.get(0));
                                playInfo.setAccess_3rd_speed("0");
                            } else {
                                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间>10s，进行测速");
                                // A download time above 10 leaves the status testSpeed chose: "1"
                                // for a fast network, "2" for a slow one.
                                testSpeed(playInfo);
                            }

                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            // The start-up rate is reported with two decimals, whichever branch
                            // ran above.
                            playInfo.setStart_play_speed(String.valueOf(decimalFormat.format(bout)));
                            playInfo.setPlayer_status("0");

                            playInfo.setAgent_version(VolManager.proxy_version);
                            // Versions come from the proxy's reported info when available, and
                            // otherwise from VolManager's static fields.
                            ProxyInfo p2pInfo = ProxyManager.GetInstance().getP2pInfo();
                            if (p2pInfo != null) {
                                playInfo.setP2pclient_version(p2pInfo.getVersion());
                                playInfo.setP2pclient_oemid(p2pInfo.getOemid());
                            } else {
                                playInfo.setP2pclient_oemid(VolManager.p2p_oemid);
                                playInfo.setP2pclient_version(VolManager.p2p_version);
                            }


                            // Throws if init never supplied a context, and NumberFormatException
                            // is the only exception caught here.
                            playInfo.setApp_package(context.getPackageName());//client包名
                            playInfo.setSystem_mfrs(Build.MANUFACTURER);//设备供应商
                            playInfo.setSystem_version(String.valueOf(Build.VERSION.SDK_INT));//系统版本
                            playInfo.setSdk_version(Config.GetInstance().getSdk_version());

                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->playInfo::" + String.valueOf(playInfo));
                            //GsonBuilder不将html自动转义
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            String jsonStr = gson.toJson(playInfo);
                            int stamp = (int) (System.currentTimeMillis() - createTime);
                            /**QCModel数据部分**/
                            QCBody qcBody = new QCBody();
                            qcBody.setVersion(VERSION);//版本号
                            // Unlike the error-code bodies, this uses the platform default
                            // charset; the length is still counted in the resulting bytes.
                            qcBody.setJsons(jsonStr.getBytes());
                            qcBody.setStamp(stamp);
                            qcBody.setLength(9 + qcBody.getJsons().length);
                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->QCBody::" + String.valueOf(qcBody));

                            byte[] bodys = new byte[qcBody.getLength()];
                            byte[] lengthByte = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                            byte[] stampByte = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                            System.arraycopy(lengthByte, 0, bodys, 0, 4);
                            bodys[4] = qcBody.getVersion();
                            System.arraycopy(stampByte, 0, bodys, 5, 4);
                            System.arraycopy(qcBody.getJsons(), 0, bodys, 9, qcBody.getJsons().length);

                            QCModel.getInstance().setBodys(bodys);//消息体
                            QCModel.getInstance().setMsgtype((byte) 3);//消息类型
                            QCModel.getInstance().setCompress_mode((byte) 0);//传输模式
                            QCModel.getInstance().setCount((byte) 1);//消息个数
                            // Play info always goes out with version 0 and does not use the stored
                            // ERRCODE_ or LOG_ acv.
                            QCModel.getInstance().setAcv((short) 0);//版本号
                            QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                            // The play channel uses the fixed config address, with no stored
                            // domain override.
                            QCResponse qcResponse = new NetUtil().doTcp(play_ip, Integer.parseInt(play_port), 3, QCModel.getInstance());
                            if (qcResponse != null) {
                                byte[] body = qcResponse.getBody();
                                if (body != null) {
                                    String rjson = new String(body);
                                    YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->rjson::" + rjson);
                                    // Any response body replaces the current policy, even one that
                                    // parses to null, and that in turn turns off uploadLog's
                                    // matching.
                                    logPolicy = new Gson().fromJson(rjson, LogPolicy.class);
                                    YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->LogPolicy::" + String.valueOf(logPolicy));

                                    if (logPolicy != null) {
                                        // Only log_switch 1 starts capture, with the policy's
                                        // period_validity as the duration (see openLog for the
                                        // non-positive case).
                                        if (logPolicy.getLog_switch() == 1) {
                                            openLog(logPolicy.getPeriod_validity());//按服务器下发的策略开启日志抓取
                                        }
                                    }
                                }
                            }

                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->QCResponse::" + qcResponse);

                        } catch (NumberFormatException e) {
                            YunLogUtil.e("UpLoadLogManger--->reportPlayInfo--->NumberFormatException::" + e, e);
                        }
                    }
                });
            } else {
                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->ip或者端口 为 null");
            }
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->executorService 为 null");
        }

    }

    /**
     * 错误日志上报接口
     */
    public void sendErrorMessage(final String log) {
        // Posts free-form text as a URL-encoded form to the log/error endpoint over HTTP. It
        // bypasses QCModel and all throttling.
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String currents_tamp = String.valueOf(System.currentTimeMillis());
                    String params_placeHolder = null;

                    if (TextUtils.isEmpty(u_oemid)) {
                        u_oemid = SdkUtils.getOemid(context);
                    }
                    try {
                        // The log text is percent-encoded so characters such as '&' or '=' cannot
                        // split it into extra form fields. The other values are concatenated raw.
                        params_placeHolder = "hid=" + u_hid + "&oemid=" + u_oemid + "&stamp=" + currents_tamp + "&module=0401&fid=fid&log=" + URLEncoder.encode(log, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        params_placeHolder = "hid=" + u_hid + "&oemid=" + u_oemid + "&stamp=" + currents_tamp + "&module=0401&fid=fid&log=" + log;
                        e.printStackTrace();
                        YunLogUtil.i("sendErrorMessage--->" + e);
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    // Success or failure is only logged, and the response text collected in
                    // stringBuffer goes to the log too.
                    boolean doPost = NetUtil.doPost(error_report_url, params_placeHolder, stringBuffer, 1, 5, 5);
                    YunLogUtil.i("sendErrorMessage--->" + (doPost ? "上传信息成功：" : "上传信息失败：") + stringBuffer);
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }

    /**
     * Overrides the hid from init; tasks read it when they run, not when they are queued.
     */
    public void setU_hid(String u_hid) {
        this.u_hid = u_hid;
    }

    public void setU_oemid(String u_oemid) {
        this.u_oemid = u_oemid;
    }

    /**
     * Manual log upload: logs on to the proxy and starts log collection. When the zip is ready, it
     * logs off and uploads the archive, then reports the outcome through the listener.
     */
    public void start(Context mContext, UpLoadLogListener mUpLoadLogListener) {
        this.listener = mUpLoadLogListener;

        if (TextUtils.isEmpty(u_oemid)) {
            u_oemid = SdkUtils.getOemid(mContext);
        }
        ProxyUtil.getInstance().setDuankou(VolManager.getInstance().getProxyPort());
        ProxyUtil.getInstance().logon();

        YunLogManage.getInstance().start(mContext, new YunLogManage.OnZipSuccessListener() {
            @Override
            public void getZipAbsolutePath(String zipPath) {
                YunLogUtil.d("压缩成功  =============> 压缩文件路径为 = " + zipPath);
                // The proxy is logged off once the zip exists and before the upload starts.
                ProxyUtil.getInstance().logoff();
                retrofitUpload(zipPath);
            }
        }, 60);

    }

    /**
     * 日志上传
     *
     * @param errorCode
     * @param uploadResult
     */
    public void uploadLog(String errorCode, final UploadResult uploadResult) {
        // Reports logs only when a policy exists and its error code equals errorCode ignoring
        // case. Otherwise nothing happens, including no onComplete call.
        if (logPolicy != null) {
            String error_code = logPolicy.getError_code();
            if (error_code != null && error_code.equalsIgnoreCase(errorCode)) {
                YunLogUtil.i("UpLoadLogManger--->uploadLog--->遇到相同的错误码，进行日志上报");
                // The zip is built asynchronously. Its callback either sends the archive through
                // reportLogFile or, when there is nothing to report, completes immediately.
                YunLogManager.getInstance().zipLog(new YunLogManager.OnZipSuccessListener() {
                    @Override
                    public void getZipAbsolutePath(final String zipDir) {
                        reportLogFile(zipDir, uploadResult);
                    }

                    @Override
                    public void onNoneLogReport() {
                        // With no logs to report, the caller is still told the upload finished.
                        YunLogUtil.i("UpLoadLogManger--->uploadLog--->目录下没有要上报的日志");
                        if (uploadResult != null) {
                            uploadResult.onComplete();
                        }
                    }
                });
            }
        }

    }

    /**
     * Receives a status string from retrofitUpload on the main thread after a manual upload
     * started by start.
     */
    public interface UpLoadLogListener {
        //上传日志回调
        void onResponseStatus(String status);
    }

    /**
     * 日志上报完成回调
     */
    public interface UploadResult {

        /**
         * Called when reportLogFile approves a report, before sending, or when there are no logs
         * to zip. It is not called when throttling refuses or the zip directory is empty.
         */
        void onComplete();

    }

    /**
     * Replaced on each start call and read only in retrofitUpload's onPostExecute.
     */
    private UpLoadLogListener listener;

}
