/*
 * Bound service that periodically uploads stored playback records. Binding starts a timer whose
 * ticks query stored records through PlayLogInfoDao on a single-thread executor. reportLogs drops
 * expired records, adds the in-progress record from the ReportLogListener, gzips the lines to a
 * file, uploads it, and deletes rows according to the outcome. Unbinding asks for one last report,
 * cancels the timer and clears the listener. The timer, url, paths and init flag are static, so
 * they outlive any one instance.
 */
package com.pridelix.wsplayersdk.dsp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.GzipUtils;
import com.pridelix.wsplayersdk.util.NetworkUtil2;
import com.pridelix.wsplayersdk.util.ServerTimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DspRecordService extends Service {
    private static String logDir;
    private static String logFilePath;
    /**
     * Shared across instances, and a non-null value counts as running, so startRecycle does
     * nothing until stopRecycle sets it back to null.
     */
    private static Timer recycleTimer = null;
    private static boolean sdkinit = false;
    private static String url = "http://collect.dsp.example/file";
    private Context context;
    private DspEntity currentEntry = null;
    /**
     * A single thread, so queued report runs and the listener reset in stopRecycle execute in
     * submission order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    private int expireSeconds = 86400;
    private ReportLogListener mReportLogListener;

    public interface ReportLogListener {
        DspEntity getCurrentEntry();
    }

    /**
     * Handed to clients from onBind; it holds the service only weakly, so the binder alone does
     * not keep the service reachable.
     */
    public static class RecordBinder extends Binder {
        WeakReference<DspRecordService> mService;

        public RecordBinder(WeakReference<DspRecordService> weakReference) {
            this.mService = weakReference;
        }

        /**
         * Returns null when no reference was given or the service has been collected, so callers
         * must check the result.
         */
        public DspRecordService getService() {
            WeakReference<DspRecordService> weakReference = this.mService;
            if (weakReference != null) {
                return weakReference.get();
            }
            return null;
        }
    }

    /**
     * Treats time as server seconds. With the default limit of 86400, a record 90000 seconds old
     * is expired and one exactly 86400 seconds old is not, since the test is strictly greater. A
     * limit of zero is reset to the default first.
     */
    private boolean isExpired(long time) {
        long elapsed = ServerTimeUtils.getServerTimeSeconds(this.context) - time;
        if (this.expireSeconds == 0) {
            this.expireSeconds = 86400;
        }
        return elapsed > ((long) this.expireSeconds);
    }

    private boolean isRecycleRunning() {
        return recycleTimer != null;
    }

    private void loadConfig(Context context) {
        // The preference default is the current url, so it is kept when nothing is stored.
        url = PlayConfigPrefs.getString("play_log_report_url", context, url);
        Logger.debug("DspRecordService", "init: " + url);
        // A missing or non-numeric stored value falls back to 86400 seconds.
        String expireTime = PlayConfigPrefs.getString("play_log_expire_time", context, "86400");
        try {
            this.expireSeconds = Integer.valueOf(expireTime).intValue();
        } catch (Exception e) {
            this.expireSeconds = 86400;
        }
        sdkinit = true;
    }

    private void recycleLogs(final Context context) {
        // Without a network nothing is queued, so stored rows wait for the next tick.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            Logger.debug("DspRecordService", "network not available ,stop send log to server");
        } else {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<DspEntity> entities = PlayLogInfoDao.queryEntities(context);
                    Logger.debug("DspRecordService", "query logEntities = " + entities);
                    DspRecordService.this.reportLogs(entities);
                }
            });
        }
    }

    /**
     * Builds one newline-separated text from the unexpired rows and the listener's current record.
     * Expired rows are set aside. On upload failure only those are deleted and the current record
     * is stored again for a later run. On success every queried row is deleted, expired or not.
     */
    private void reportLogs(final List<DspEntity> list) {
        final List<DspEntity> expiredEntities = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (DspEntity dspEntity : list) {
                if (isExpired(dspEntity.getTime())) {
                    Logger.debug("DspRecordService", dspEntity.getVideoID() + "isExpire");
                    expiredEntities.add(dspEntity);
                } else {
                    stringBuffer.append(dspEntity.toString());
                    stringBuffer.append("\n");
                }
            }
            Logger.debug("DspRecordService", "sendToServer logExpireEntities: " + stringBuffer.toString());
        }
        Logger.debug("DspRecordService", "mReportLogListener =" + this.mReportLogListener);
        if (this.mReportLogListener != null) {
            this.currentEntry = this.mReportLogListener.getCurrentEntry();
            if (this.currentEntry != null) {
                stringBuffer.append(this.currentEntry.toString());
                stringBuffer.append("\n");
                Logger.debug("DspRecordService", "sendToServer getCurrentRecordLog: " + stringBuffer.toString());
            }
        }
        final String content = stringBuffer.toString();
        // Every record line is longer than this, so a shorter text means nothing was left to send.
        // The queried rows, all expired or absent in that case, are deleted without uploading.
        if (content.length() < 5) {
            PlayLogInfoDao.deleteEntities(this.context, list);
            return;
        }
        Logger.debug("DspRecordService", "clientInfo\uff1a" + content);
        // Writes to logDir plus dsp.gz, the same path as logFilePath, which the upload then reads;
        // the two names must stay matched.
        GzipUtils.saveGzipped(content, logDir, "dsp.gz");
        DspFileUploader.upload(this.context, url, logFilePath, true, new DspCallback<String>() {
            @Override
            public void onFailure(Throwable throwable) {
                int deleted = PlayLogInfoDao.deleteEntities(DspRecordService.this.context, expiredEntities);
                if (DspRecordService.this.currentEntry != null) {
                    DspEntityRecorder.record(DspRecordService.this.context, DspRecordService.this.currentEntry);
                }
                Logger.debug("DspRecordService", "onHttpFail delete result = " + deleted);
            }

            @Override
            public void onSuccess(String response) {
                int deleted = PlayLogInfoDao.deleteEntities(DspRecordService.this.context, list);
                Logger.debug("DspRecordService", "onJsonSuccess delete logEntities = " + list);
                Logger.info("DspRecordService", "onJsonSuccess delete result = " + deleted);
            }
        });
    }

    /**
     * Loads the config if needed, then creates a timer only when none exists. A stored cycle is
     * read as seconds: a non-numeric or negative value gives 300, zero returns without scheduling,
     * and no stored value gives 300. Example: a stored 600 runs recycleLogs after 600000 ms and
     * every 600000 ms after that.
     */
    private void startRecycle(final Context context) {
        int period;
        if (!sdkinit) {
            loadConfig(context);
        }
        if (isRecycleRunning()) {
            return;
        }
        recycleTimer = new Timer();
        String cycle = PlayConfigPrefs.getString("play_log_report_cycle", context, "");
        if (!TextUtils.isEmpty(cycle)) {
            Logger.debug("DspRecordService", "start: " + cycle);
            int parsed = 300;
            try {
                parsed = Integer.valueOf(cycle).intValue();
            } catch (Exception e) {
            }
            Logger.debug("DspRecordService", "period: " + parsed);
            // The timer is already assigned at this point. After a zero cycle it stays set but
            // unscheduled, and later starts return early until stopRecycle clears it.
            if (parsed == 0 || cycle.equals("")) {
                return;
            } else {
                period = parsed < 0 ? 300 : parsed;
            }
        } else {
            period = 300;
        }
        recycleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DspRecordService.this.recycleLogs(context);
            }
        }, period * 1000, period * 1000);
        Log.d("DspRecordService", "start log recycle thread,period:" + period + ",url:" + url);
    }

    /**
     * Queues a final report first, then cancels the timer. The listener is cleared through the
     * same executor, so the final report can still read the current record before the listener is
     * removed.
     */
    private void stopRecycle() {
        recycleLogs(this.context);
        if (recycleTimer != null) {
            recycleTimer.cancel();
            recycleTimer = null;
            Logger.debug("DspRecordService", "stop log recycle thread");
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DspRecordService.this.mReportLogListener = null;
            }
        });
    }

    public void onCreate() {
        super.onCreate();
        // These static paths are set only here, so reportLogs relies on onCreate having run first.
        logDir = getFilesDir() + File.separator;
        logFilePath = logDir + "dsp.gz";
        this.context = this;
        loadConfig(this.context);
    }

    public void onDestroy() {
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        // Restarting re-reads the report cycle from preferences, so a changed period takes effect
        // on rebind.
        stopRecycle();
        startRecycle(this);
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 2 is Service.START_NOT_STICKY, so a started service killed by the system is not
        // recreated.
        return 2;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopRecycle();
        return super.onUnbind(intent);
    }

    public IBinder onBind(Intent intent) {
        startRecycle(this);
        return new RecordBinder(new WeakReference<>(this));
    }

    public void setReportLogListener(ReportLogListener reportLogListener) {
        this.mReportLogListener = reportLogListener;
    }
}
