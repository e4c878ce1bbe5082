/*
 * Captures device logcat output for a set number of seconds into rotating files under the app's
 * private files directory, then gzips them for hand-off. start prepares the log directory and, on
 * a worker thread, kills running logcat processes before launching a new one. A one-second Timer
 * task counts up and calls release once the count reaches totalSeconds. release stops the
 * countdown, calls ProxyUtil logoff and kills logcat again. zipLog calls release, gzips each log
 * file into a sibling directory and reports that directory's path through OnZipSuccessListener,
 * while the singleton's fields are shared by the caller, worker and timer threads.
 */
package com.vo.yunsdk.sdk0.log.upload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.util.DeviceUtil;
import com.vo.yunsdk.sdk0.util.ProxyUtil;
import com.vo.yunsdk.sdk0.util.ShellUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YunLogManager {

    //每个日志文件的最大大小10M
    private static final int EACH_SIZE = 1024 * 10;
    //日志文件总的数量
    private static final int LOG_COUNT = 10;
    private static final int BUFF_SIZE = 1024*1024; // 1M

    private Context mContext;


    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built instance
     * to another thread.
     */
    private static volatile YunLogManager mInstance =  null;

    private YunLogManager(){}

    //是否正在抓取日志
    private boolean isStartLog = false;
    //定时器，用于负责指定时间停止抓取日志
    private Timer stopLogTimer = null;
    //定时停止日志抓取任务
    private TimerTask stopLogTimerTask = null;
    //已经进行过的秒数
    private int count = 0;
    //抓取日志时间
    private int totalSeconds = -1;
    //日志存放目录
    private String logDirPath;
    private File logDirFile;

    private OnZipSuccessListener listener = null;

    private int logcatPid = 0;

    private boolean isTaskRunning = false;


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static YunLogManager getInstance(){
        if(mInstance == null){
            synchronized (YunLogManager.class){
                if(mInstance == null){
                    mInstance = new YunLogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * If capture is already running, the countdown restarts from zero but keeps the earlier
     * totalSeconds, because only the first branch assigns seconds.
     */
    public void start(Context context,int seconds){
        this.mContext = context;
        if(context != null){
            // An empty private files path leaves nowhere to write logs, so the user is told and
            // nothing starts.
            if(TextUtils.isEmpty(SDCardHelper.getSDCardPrivateFilesDir(context, null))){
                Toast.makeText(context, "获取不到日志存放路径，请重启设备再试试", Toast.LENGTH_LONG).show();
                return;

            }
            if(!isStartLog){

                logDirPath = SDCardHelper.getSDCardPrivateFilesDir(context, null) + File.separator +
                        "morefuntech_sdk";
                File file1 = new File(logDirPath);
                if(file1.exists()){
                    // delAllFile is run on an existing directory before a new capture writes into
                    // it.
                    FileUtil.delAllFile(logDirPath);
                }
                long sdCard = SDCardHelper.getSDCardAvailableSize();
                this.totalSeconds = seconds;
                // The threshold 100 is compared in whatever unit SDCardHelper reports; at or below
                // it the capture is refused with a toast.
                if(sdCard > 100){
                    // Set before the thread starts, so a second start made meanwhile takes the
                    // restart branch instead of launching another logcat.
                    isStartLog = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Older logcat processes are killed first so they do not keep writing
                            // alongside the new one.
                            killLogcats();
                            beginLog();
                        }
                    }).start();
                }else {
                    Toast.makeText(context, "磁盘空间不足，请清理后再抓取日志", Toast.LENGTH_LONG).show();
                    return;
                }
            }else{
                startGetLog();
                YunLogUtil.i("YunLogManager--->start--->日志抓取已经启动");
            }
        }else{
            YunLogUtil.e("YunLogManager--->start--->context is null");
        }
    }

    /**
     * The flag, totalSeconds, timer and proxy logoff are handled on the calling thread; the logcat
     * kill goes to a new thread so the caller does not wait on the shell.
     */
    public void release(){
        YunLogUtil.e("YunLogManager--->release");
        isStartLog = false;
        totalSeconds = 0;
        cancelGetLog();
        ProxyUtil.getInstance().logoff();
        new Thread(){
            @Override
            public void run() {
                killLogcats();
            }
        }.start();
    }

    /**
     * synchronized with startGetLog so cancelling and rescheduling do not interleave on the timer
     * fields; count is reset so the next countdown starts at zero.
     */
    private synchronized void cancelGetLog(){
        YunLogUtil.i("YunLogManager--->cancelGetLog");
        // 已经进行过的秒数
        count = 0;
        if(stopLogTimerTask != null){
            stopLogTimerTask.cancel();
            stopLogTimerTask = null;
        }
        if(stopLogTimer != null){
            stopLogTimer.cancel();
            stopLogTimer = null;
        }
    }


    private synchronized void startGetLog(){
        YunLogUtil.i("YunLogManager--->startGetLog");
        // After cancelGetLog both fields are null, so a fresh Timer and task are made each time; a
        // cancelled Timer or TimerTask cannot be scheduled again.
        cancelGetLog();
        if(stopLogTimer == null){
            stopLogTimer = new Timer();
        }
        if(stopLogTimerTask == null){
            stopLogTimerTask = new StopLogTask();
        }
        // The first run is immediate (delay 0), then one run per second.
        stopLogTimer.schedule(stopLogTimerTask, 0, 1000);
    }


    /**
     * Runs on the worker thread started by start, after killLogcats.
     */
    private void beginLog(){
        logDirFile = new File(logDirPath);
        try{
            logDirFile.mkdir();
        }catch (Exception e){
            e.printStackTrace();
            YunLogUtil.e("YunLogManager--->beginLog--->Exception = " + e.toString(), e);
        }
        // The name joins the device MAC and a millisecond timestamp, giving
        // <mac>-<yyyyMMdd_HHmmss.SSS>.log, so each capture gets its own file name.
        String logFilePath = logDirPath + java.io.File.separator+ DeviceUtil.getMac(mContext)+ "-" + getCurrentTime()
                + ".log";
        YunLogUtil.d("YunLogManager--->beginLog--->logFilePath = " + logFilePath);
        // logcat自带有-r -n参数控制转存条数（大小和条目数）
        startGetLog();
        // With -r 10240 and -n 10, logcat rotates at about 10 MB and keeps up to 10 older files,
        // so one capture uses roughly 110 MB at most.
        ShellUtil.getInstance().exec(new String[]{"logcat -v time -f "+logFilePath+" -r"+ EACH_SIZE+" -n "+LOG_COUNT+" &"});
    }

    /**
     * Seconds counted so far by the timer task; cancelGetLog resets it to 0.
     */
    public int getCount() {
        return count;
    }


    public boolean isStartLog() {
        return isStartLog;
    }

    private String getCurrentTime(){
        String currentTime = (new SimpleDateFormat("yyyyMMdd_HHmmss.SSS")).format(new Date());
        YunLogUtil.d("YunLogManager--->getCurrentTime, " + currentTime);
        return currentTime;
    }

    /**
     * 杀死logcat进程
     */
    private void killLogcats() {
        YunLogUtil.i("YunLogManager--->killLogcats");
        // The stdout of the process listing is handed to getPidsByCommand for parsing.
        ShellUtil.ShellResult result = ShellUtil.getInstance().exec(new String[]{"ps logcat"});
        YunLogUtil.i("YunLogManager--->killLogcats--->"+result);
        killLogcat(getPidsByCommand(result.getSuccessMsg()));
    }


    private void killLogcat(List<Integer> pids) {
        YunLogUtil.d("killLogcat, pids size = " + pids.size());
        for (Integer pid : pids) {
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * A line counts only when its last whitespace-separated column is exactly logcat, and the PID
     * is taken from the second column: for "shell 1234 1 10000 2000 0 0 S logcat" the result holds
     * 1234. A line naming logcat elsewhere, such as in an argument, is skipped.
     */
    private List<Integer> getPidsByCommand(String str) {
        YunLogUtil.d("getPidsByCommand, result = " + str);
        List<Integer> pids = new ArrayList<>();
        String lines[] = str.split("\n");
        YunLogUtil.d("getPidsByCommand, line = " + lines.length);
        for (String line : lines) {
            if (line.contains("logcat")) {
                String[] toks = line.trim().split("\\s+");

                if("logcat".equals(toks[toks.length-1])){
                    YunLogUtil.d("add pid " +toks[1]);
                    // parseInt throws NumberFormatException on a non-numeric second column, which
                    // ends killLogcats without killing any process.
                    pids.add(Integer.parseInt(toks[1]));
                }
            }
        }

        return pids;
    }


    /**
     * Work runs on a new thread, so the caller returns at once and the listener is called on that
     * thread.
     */
    public void zipLog(final OnZipSuccessListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Capture is stopped before packing; the logcat kill inside release runs on its
                // own thread and is not waited for.
                release();
                // logDirFile is assigned only in beginLog, so it is null when no capture has begun
                // in this process, and onNoneLogReport is called.
                if(logDirFile != null && logDirFile.exists()){
                    // The output directory sits beside the log directory, not inside it, so the
                    // .gz files are not read back as logs.
                    File outFile = new File(logDirFile.getParent()+"/gzip_morefuntech_sdk");

                    try {
                        if(!outFile.exists()){
                            outFile.mkdir();
                        }
                        fileToZip(logDirFile,outFile);
                        YunLogUtil.d("压缩成功！");
                        if(listener!=null){
                            // The listener receives the directory holding the .gz files, not one
                            // archive file.
                            listener.getZipAbsolutePath(outFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(listener!=null){
                            // The same directory path is reported after an exception, and its
                            // contents may then be incomplete.
                            listener.getZipAbsolutePath(outFile.getAbsolutePath());
                        }
                        YunLogUtil.e("zip file exception, e = " + e.toString(),e);
                    }
                }else{
                    if(listener!=null){
                        listener.onNoneLogReport();
                    }
                }

            }
        }).start();

    }

    /**
     * Callbacks from zipLog: either the output directory path or onNoneLogReport when there was no
     * log directory.
     */
    public interface OnZipSuccessListener {
        void getZipAbsolutePath(String path);

        void onNoneLogReport();
    }


    /**
     * Each direct entry of sourceFile becomes its own .gz in targetFile; no single zip archive is
     * built. Old target contents are cleared first, and an exception on one file is printed before
     * the loop moves to the next.
     */
    private synchronized void fileToZip(File sourceFile,File targetFile) {

        if(!sourceFile.exists()){
            YunLogUtil.i( "待压缩的文件目录不存在.");
        }else{

            File[] sourceFileList;
            sourceFileList = sourceFile.listFiles();

            if(sourceFileList != null && sourceFileList.length >= 1){


                //删除目标目录中旧的压缩文件
                FileUtil.delAllFile(targetFile);
                for(File file : sourceFileList){
                    try {
                        compress(file,targetFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                YunLogUtil.i( "待压缩的文件目录里面不存在文件，无需压缩.");
            }
        }
    }

    /**
     * Copies character by character: FileReader decodes with the platform default charset and the
     * writer re-encodes as UTF-8 into a GZIP stream, so app.log under the source becomes
     * app.log.gz under path.
     */
    private static void compress(File file, String path) throws IOException {
        BufferedReader bufread;
        BufferedWriter bufwrite = null;
        bufread = new BufferedReader(new FileReader(file));
        try {
            String outFile = path + File.separator + file.getName() + ".gz";
            YunLogUtil.i("YunLogManager--->compress--->outFile:"+outFile);
            OutputStreamWriter out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(outFile)),"utf-8");
            bufwrite = new BufferedWriter(out);
            int c;
            while ((c = bufread.read()) != -1)
            {
                bufwrite.write(c);
            }
        } finally {
            // The reader is closed first; the nested finally still closes the writer, which
            // completes the GZIP output, even if closing the reader throws.
            try {
                bufread.close();
            } finally {
                if (bufwrite != null) {
                    bufwrite.close();
                }
            }
        }
    }


    /**
     * 压缩
     */
    private void zipFile(File file, File zipOut, String baseDir) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipOut),BUFF_SIZE));
        String pathName = baseDir + (baseDir.trim().length() == 0 ? "" : File.separator) + file.getName();

        String pathNameGB2312_8859_1 = new String(pathName.getBytes("8859_1"), "GB2312");

        if(file.isFile()){
            byte[] buffer = new byte[BUFF_SIZE];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file),BUFF_SIZE);
            zos.putNextEntry(new ZipEntry(pathNameGB2312_8859_1));
            int c;
            while ((c = bis.read(buffer)) != -1) {
                zos.write(buffer, 0, c);
            }
            bis.close();
            zos.flush();
            zos.closeEntry();
        }

        zos.close();
    }

    //定时停止日志抓取任务
    private class StopLogTask extends TimerTask{

        @Override
        public void run() {
            YunLogUtil.d("GetLogTask->run, count = " + count + ", totalCount = " + totalSeconds);

            if(count++ >= totalSeconds){
                    // release cancels this task's own Timer from inside run; the current run still
                    // finishes and no further run follows.
                    release();
            }
        }
    }
}
