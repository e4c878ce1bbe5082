/*
 * Collects named log records from the host app and hands them to two background threads. sentLog
 * puts each record on a bounded queue that the "CT-put" thread drains into MapParse's SQLite
 * store. The "CT-get" thread loads remote configuration through KKClient, reads the per-log
 * property files, and repeatedly asks SwitchUpModel to upload, backing off when uploads time out.
 * Nearly all state is static, so every Client instance shares the queue, the config maps and
 * common fields such as sn and open_id. Call order is the constructor, then init to derive the
 * storage paths, then start.
 */
package com.pelvara.SDK;

import android.content.ContentResolver;
import android.content.Context;

import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.beans.LogElement;
import com.pelvara.util.ComFields;
import com.pelvara.util.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Client {
    /**
     * Base pause in milliseconds between upload-loop passes; setCheckTime refuses values under
     * 3000.
     */
    private static long checkTime = 10000;
    private static int cVersion = 0;
    private static SwitchUpModel switchUpModel = SwitchUpModel.getInstance();
    /**
     * Holds at most 100 records; addFile evicts the oldest when full rather than blocking the
     * caller.
     */
    private static LinkedBlockingQueue<LogElement> logQueue = new LinkedBlockingQueue<LogElement>(100);
    /**
     * Log names taken from ComFields.properties; readAllConfig appends to it on every call, and
     * uploadRemaningData passes it to sendAllData.
     */
    private static List<String> allLog = new LinkedList<String>();
    private static Context context;
    private static Map<String, Boolean> configStatusMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /**
     * Filled by configInit only for logs whose config loaded; the upload loop skips its
     * switchModel check while this is empty.
     */
    private static final Map<String, DataConfig> configDataMap = Collections.synchronizedMap(new HashMap<String, DataConfig>());
    /**
     * Common fields (sn, open_id, app_version) sent with uploads; setOpenID and uploadRemaningData
     * lock on this map itself.
     */
    private static final Map<String, String> commonMap = new HashMap<String, String>();
    private static MapParse mapParse = MapParse.getInstance();
    private static String token;
    private Object sendSyn = new Object();
    private static ContentResolver contentResolver;
    private static String savePath;
    private static String logSavePath;
    private static String confSavePath;

    public Client(Context context, boolean isDebug, String token, String sn, String open_id, String yyhZone) {
        LogUtils.setLogLevel(isDebug);
        this.context = context;
        this.contentResolver = contentResolver;
        this.token = token;
        // Null or empty identifiers are stored as the text "null" so the key always exists, which
        // setOpenID relies on when it compares the current value.
        if (sn != null && !"".equals(sn)) {
            commonMap.put("sn", sn);
        }else{
            commonMap.put("sn", "null");
        }
        if (open_id != null && !"".equals(open_id)) {
            commonMap.put("open_id", open_id);
        }else{
            commonMap.put("open_id", "null");
        }
    }

    public boolean init() {
        boolean result = false;
        try {
            String pm = context.getPackageName();
            // With data directory D, logs go to D/SDKconf/main and property files to D/SDKconf/,
            // whose trailing slash ConfigRead needs when it appends file names.
            savePath = context.getApplicationInfo().dataDir;
            logSavePath = savePath + "/SDKconf/main";
            confSavePath = savePath + "/SDKconf/";
            ComFields comFields = new ComFields(context, confSavePath);
            commonMap.put("app_version", comFields.getApp_version());
            LogUtils.d(" cVersion : " + cVersion);
            cVersion = comFields.getCVersion();
        } catch (Exception e) {
            LogUtils.e("Client Init Failed: " + e.toString());
            return result;
        }
        // A false result means the log database path could not be set, even though the common
        // fields were already filled in.
        if (!mapParse.setDBPath(logSavePath, context)) {
            LogUtils.e("mapParse setDBPath Falied");
        } else {
            result = true;
        }
        return result;
    }

    public void start() {
        UploadStart();
        add2SqliteStart();
    }

    public void setCheckTime(long time) {
        if (time < 3000) {
            LogUtils.d("Check Time < 3s");
        } else {
            checkTime = time;
        }
    }

    public void setOpenID(String openid) {
        if (openid != null && !openid.isEmpty()) {
            synchronized (commonMap) {
                // Only a changed value is pushed to SwitchUpModel, so repeating the same open id
                // does nothing.
                if (!(commonMap.get("open_id").equals(openid))) {
                    commonMap.put("open_id", openid);
                    LogUtils.d("set" + commonMap.toString());
                    switchUpModel.setSUM(token, commonMap);
                }
            }
        }
    }

    public static boolean readAllConfig() {
        boolean result = false;
        Map map;
        ConfigRead configRead = new ConfigRead();
        // The master file lists log names comma-separated; a value with no comma, even a single
        // name, is rejected, yet the method still returns true because the key exists.
        map = ConfigRead.ReadProperties("ComFields", confSavePath);
        if (map == null || map.isEmpty()) {
            LogUtils.e("readAllConfig Failed");
        } else if (map.containsKey("logName")) {
            String logs = (String) map.get("logName");
            if (logs != null && logs.contains(",")) {
                String[] logNames = logs.split(",");
                for (int i = 0; i < logNames.length; i++) {
                    String useLog = logNames[i];
                    allLog.add(useLog);
                    try {
                        File f = new File(confSavePath + useLog + ".properties");
                        // Names without their own properties file are still recorded in allLog but
                        // get no config.
                        if (f.exists()) {
                            configInit(useLog);
                            LogUtils.d("CT：" + useLog + "read p");
                        }
                    } catch (Exception e) {
                        LogUtils.d("CT： read p E" + useLog + e.toString());
                    }
                }
            } else {
                LogUtils.e("read AllConfig Failed donnot have div");
            }
            result = true;
        } else {
            LogUtils.e("read AllConfig Failed donnot have names");
        }

        return result;
    }

    public boolean addFile(LogElement element) {
        boolean result = true;
        try {
            // Freeing a slot first keeps put from blocking: with 100 queued, the oldest is removed
            // and the new element becomes the 100th.
            if (logQueue.remainingCapacity() == 0) {
                logQueue.remove();
            }
            logQueue.put(element);
            LogUtils.d("logsize:" + logQueue.size());
        } catch (Exception e) {
            LogUtils.e(" write into Queue E " + e.getStackTrace());
            result = false;
        }
        return result;
    }

    public static void configInit(String logName) {
        DataConfig dataConfig = new DataConfig(logName, confSavePath);

        if (dataConfig.loadConf()) {
            configDataMap.put(logName, dataConfig);
            mapParse.updateRule(logName, dataConfig.getRule());
            int threadMax = dataConfig.getThreshMAX();
            int threadThresh;
            LogUtils.d(" CT：thresh Max: " + threadMax);
            // The thread threshold is one fifth of the maximum; the default max of 300 gives 60.
            threadThresh = threadMax / 5;
            mapParse.setThreadCount(threadMax, threadThresh);
        } else {
            // A failed load still registers a placeholder rule of "-1" for the name and marks it
            // in configStatusMap, so the name stays known without a valid config.
            String[] rule2 = {"-1"};
            LogUtils.e("-rule: " + Arrays.toString(rule2));
            mapParse.updateRule(logName, rule2);
        }
        configStatusMap.put(logName, true);
    }

    /**
     * Synchronized so two senders cannot interleave the evict-then-put steps in addFile; true
     * means only that both inputs passed the checks.
     */
    public synchronized boolean sentLog(String log, Map<String, String> mapData) {
        boolean result = false;
        if (log == null || log.isEmpty()) {
            LogUtils.e(" log is Empty ");
        } else {
            if (mapData == null || mapData.isEmpty()) {
                LogUtils.e(" map is Empty ");
            } else {
                LogUtils.d("get " + log);
                LogElement element = new LogElement(log, mapData);
                addFile(element);
                result = true;
            }
        }
        return result;
    }

    public void add2SqliteStart() {

        Thread Add2Sqlite = new Thread(new Runnable() {
            @Override
            public void run() {
                runAdd2Sqlite();
            }
        }, "CT-put");
        Add2Sqlite.start();
    }

    public static void runAdd2Sqlite() {
        while (true) {
            try {
                // The 10 second timeout lets the loop wake when nothing arrives; records with no
                // name or empty data are discarded.
                LogElement element = logQueue.poll(10, TimeUnit.SECONDS);
                if (element != null && element.getLogName() != null &&
                        !element.getLogName().isEmpty() && !element.getData().isEmpty()) {
                    LogUtils.d("get log " + element.getLogName() + " from queue");
                    mapParse.addToSqlite(element.getData(), element.getLogName());
                }
            } catch (Exception e) {

            }

        }


    }

    public void UploadStart() {
        Thread Upload = new Thread(new Runnable() {
            @Override
            public void run() {
                runUpload();
            }
        }, "CT-get");
        Upload.start();
    }

    public static void runUpload() {
        KKClient kkClient = KKClient.getInstance();
        KKClient.EnumLoadConfig loadConfigRresult = KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        switchUpModel.setSUM(token, commonMap);
        boolean isBoot = true;
        // -1 means no backoff; each timeout increments it, and values of 1 and above add
        // checkNetTimeGap[mark] ms to the normal pause, capped at the last entry of 600000 ms.
        // Three consecutive timeouts give mark 2 and an extra 60000 ms wait.
        int checkTimeMark = -1;
        int[] checkNetTimeGap = {20000, 30000, 60000, 120000, 300000, 600000};
        while (true) {
            try {
                // The first pass runs at once; later passes sleep checkTime and then any backoff.
                if (!isBoot) {
                    Thread.sleep(checkTime);
                    LogUtils.d(" CT：m line run ");
                    if (checkTimeMark > 0) {
                        if (checkTimeMark >= checkNetTimeGap.length) {
                            checkTimeMark = checkNetTimeGap.length - 1;
                        }
                        Thread.sleep(checkNetTimeGap[checkTimeMark]);
                    }
                }
                isBoot = false;
                // Config loading is attempted while the last result was FAIL or TIMEOUT. FAIL resets the
                // backoff; TIMEOUT lengthens it.
                if (loadConfigRresult == KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL
                        || loadConfigRresult == KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_TIMEOUT) {
                    loadConfigRresult = kkClient.LoadConfig(token, logSavePath, confSavePath, cVersion);
                    switch (loadConfigRresult) {
                        case LOAD_CONFIG_RESULT_DOWN:
                        case LOAD_CONFIG_RESULT_NONEED_DOWN:
                            // After a successful load the result is neither FAIL nor TIMEOUT, so
                            // this loop never reloads the config; the first success also sends all
                            // data for the listed logs.
                            readAllConfig();
                            uploadRemaningData();
                            LogUtils.d("Load Config Success");
                            break;
                        case LOAD_CONFIG_RESULT_FAIL:
                            checkTimeMark = -1;
                            // continue skips the upload check, so no upload is attempted until
                            // config loading succeeds.
                            continue;
                        case LOAD_CONFIG_RESULT_TIMEOUT:
                            checkTimeMark++;
                            continue;

                    }
                }
                if (!configDataMap.isEmpty()) {
                    LogUtils.d(" CT：m line check");
                    // A return value of 2 is treated as a timeout and lengthens the backoff; any
                    // other value clears it.
                    if (switchUpModel.switchModel(configDataMap) == 2) {
                        checkTimeMark++;
                        LogUtils.d("Timeout Find");
                    } else {
                        checkTimeMark = -1;
                    }
                }
            } catch (InterruptedException e) {
                LogUtils.e(" CT：m line Interrupted");
                e.printStackTrace();
            }
        }
    }

    public static void uploadRemaningData() {
        Map<String, String> cMap = new HashMap<String, String>();
        // Copies under the same lock setOpenID uses, so setSUM receives a consistent snapshot of
        // the common fields.
        synchronized (commonMap) {
            for (String key : commonMap.keySet()) {
                cMap.put(key, commonMap.get(key));
            }
        }
        LogUtils.d("commonMap : " + cMap.toString());
        switchUpModel.setSUM(token, cMap);
        switchUpModel.sendAllData(allLog);
    }

}
