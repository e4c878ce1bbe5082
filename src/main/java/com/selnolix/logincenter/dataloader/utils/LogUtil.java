/*
 * Sends messages to logcat and can also append them to a text file, one file per day. Settings are
 * static and shared by every caller, and they are set either by init or by a Builder from
 * getBuilder. Each v, d, i, w and e overload calls toString on its argument and goes through log.
 * log captures the call stack and prefixes the caller's file, method and line. It emits to logcat
 * when the switch and filter allow it, and passes the line to log2File when file output is on.
 */
package com.selnolix.logincenter.dataloader.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    /**
     * 全局开关
     */
    private static boolean sLogSwitch = true;
    /**
     * 是否将log写入日志文件
     */
    private static boolean sLog2FileSwitch = false;
    /**
     * log过滤选项
     */
    private static char sLogFilter = LogUtil.VERBOSE;
    /***
     * log标签
     */
    private static String sTag = "selnolix";
    /**
     * 输出日志的路径
     */
    private static String sLogDir = null;

    /**
     * Same values as the android.util.Log priority constants.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * The index of element of method name
     */
    public static final int METHODNAMEINDEX = 1;
    /**
     * The index of element of line number
     */
    public static final int LINENUMBERINDEX = 2;
    /**
     * The index of element of file name
     */
    public static final int FILENAMEINDEX = 0;


    private LogUtil() {

        // Throwing here stops even reflective instantiation, so the class is used only through its
        // static members.
        throw new UnsupportedOperationException("u can't instantiate me...");

    }

    /***
     * 在application时候进行初始化一次
     * 单次设置
     * @param context 上下文
     * @param log     是否允许log
     * @param file    是否在文件中输出log
     * @param filter  过滤器
     * @param tag     标签
     */
    public static void init(Context context, boolean log, boolean file, char filter, String tag) {
        // A null context leaves every setting unchanged, including the switches passed in.
        if (context != null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Unlike getBuilder, this puts files directly in the cache directory, with no
                // "log" subdirectory.
                sLogDir = context.getExternalCacheDir().getPath() + File.separator;
            } else {
                sLogDir = context.getCacheDir().getPath() + File.separator;
            }
            sLogSwitch = log;
            sLog2FileSwitch = file;
            sLogFilter = filter;
            sTag = tag;
        }
    }

    /**
     * 重新设置日志开关
     *
     * @param cSwitch 开关
     */
    public static void resetLogSwitch(boolean cSwitch) {
        sLogSwitch = cSwitch;
    }

    /**
     * 重新设置是否输出到文件数据
     *
     * @param ff 设置
     */
    public static void resetLog2FileSwitch(boolean ff) {
        sLog2FileSwitch = ff;
    }

    /**
     * 设置日志文件目录并获取配置器
     *
     * @param context 上下文
     * @return 日志配置器
     */
    public static Builder getBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException("context can't be null");
        }

        // Only the directory changes now. Switches, filter and tag change only when build() is
        // called.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sLogDir = context.getExternalCacheDir().getPath() + File.separator + "log" + File.separator;
        } else {
            sLogDir = context.getCacheDir().getPath() + File.separator + "log" + File.separator;
        }
        return new Builder();
    }

    public static void v(Object log) {
        // A null log throws NullPointerException at toString before log runs, so the catch inside
        // log does not cover it.
        log(sTag, log.toString(), null, VERBOSE);
    }

    public static void v(String tag, Object log) {
        log(tag, log.toString(), null, VERBOSE);
    }

    public static void v(String tag, Object log, Throwable tr) {
        log(tag, log.toString(), tr, VERBOSE);
    }

    public static void d(Object log) {
        log(sTag, log.toString(), null, DEBUG);
    }

    public static void d(String tag, Object log) {
        log(tag, log.toString(), null, DEBUG);
    }

    public static void d(String tag, Object log, Throwable tr) {
        log(tag, log.toString(), tr, DEBUG);
    }

    public static void i(Object log) {
        log(sTag, log.toString(), null, INFO);
    }

    public static void i(String tag, Object log) {
        log(tag, log.toString(), null, INFO);
    }

    public static void i(String tag, Object log, Throwable tr) {
        log(tag, log.toString(), tr, INFO);
    }

    public static void w(Object log) {
        log(sTag, log.toString(), null, WARN);
    }

    public static void w(String tag, Object log) {
        log(tag, log.toString(), null, WARN);
    }

    public static void w(String tag, Object log, Throwable tr) {
        log(tag, log.toString(), tr, WARN);
    }

    public static void e(Object log) {
        log(sTag, log.toString(), null, ERROR);
    }

    public static void e(String tag, Object log) {
        log(tag, log.toString(), null, ERROR);
    }

    public static void e(String tag, Object log, Throwable tr) {
        log(tag, log.toString(), tr, ERROR);
    }



    /**
     * 输出日志
     * sLogSwitch 发送日志开关
     * sLogFilter 将要开启的日志
     * sLog2FileSwitch 写出到日志文件
     * @param tag  日志TAG
     * @param msg  日志信息
     * @param tr   堆栈信息
     * @param type 日志等级
     */
    private static void log(String tag, String msg, Throwable tr, int type) {
        try {
            // Captured here so its depth is fixed. trace[0] is log, trace[1] is the public
            // overload, and trace[2] is the code that called that overload.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            if (sLogSwitch) {
                // The filter is not a threshold. ERROR, WARN, INFO and DEBUG each pass only their
                // own level, and VERBOSE passes all five, including its own.
                // ASSERT types never reach logcat.
                if (ERROR == type && (ERROR == sLogFilter || VERBOSE == sLogFilter)) {
                    Log.e(tag, buildMessage(msg, trace), tr);
                } else if (WARN == type && (WARN == sLogFilter || VERBOSE == sLogFilter)) {
                    Log.w(tag, buildMessage(msg, trace), tr);
                } else if (DEBUG == type && (DEBUG == sLogFilter || VERBOSE == sLogFilter)) {
                    Log.d(tag, buildMessage(msg, trace), tr);
                } else if (INFO == type && (INFO == sLogFilter || VERBOSE == sLogFilter)) {
                    Log.i(tag, buildMessage(msg, trace), tr);
                } else if (VERBOSE == type && VERBOSE == sLogFilter) {
                    Log.v(tag, buildMessage(msg, trace), tr);
                }
            }
            // File output checks neither sLogSwitch nor the filter. With it on, every level
            // reaches the file even when nothing reaches logcat.
            if (sLog2FileSwitch) {
                log2File(type, tag, buildMessage(msg, trace) + '\n' + Log.getStackTraceString(tr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized static void log2File(final int type, final String tag, final String msg) {
        if (msg != null) {
            Date now = new Date();
            //获取日志文件名称 例如  2019-08-05 08-05.txt
            final String fileName = new SimpleDateFormat("yyyy-MM-dd MM-dd", Locale.getDefault()).format(now);
            final String fullPath = sLogDir + fileName + ".txt";
            // If FileUtil reports the file can't be created or found, the entry is dropped without
            // notice.
            if (!FileUtil.createOrExistsFile(fullPath)) {
                return;
            }
            String format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(now);
            //android.os.Process.myPid() 获取进程ID
            final String dateLogContent = format + " : " + translateLogType(type) + "/" + tag + "( " + android.os.Process.myPid() + "): " + msg + "\n";
            // The write runs on a new thread for each entry, so the caller never waits on disk.
            // The file is opened for appending and closed through FileUtil even when the write
            // fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedWriter bw = null;
                    try {
                        bw = new BufferedWriter(new FileWriter(fullPath, true));
                        bw.write(dateLogContent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        FileUtil.closeIO(bw);
                    }
                }
            }).start();
        }

    }

    /**
     * 获取日志等级
     *
     * @param type 类型
     * @return 返回类型字符
     */
    private static char translateLogType(int type) {
        switch (type) {
            case ERROR:
                return 'E';
            case ASSERT:
                return 'A';
            case WARN:
                return 'W';
            case INFO:
                return 'I';
            case DEBUG:
                return 'D';
            default:
                // VERBOSE and any unrecognised type both map to 'V'.
                return 'V';
        }
    }


    private static String[] getContextInfos(StackTraceElement[] trace) {
        String[] className = new String[3];
        // Index 2 assumes exactly one method lies between the caller and log, as with every public
        // overload. Calling log from a deeper path would report the wrong frame.
        String callerClazzName = trace[2].getFileName();
        // Keeps the file name up to its first dot, so "MainActivity.java" becomes "MainActivity".
        className[FILENAMEINDEX] = callerClazzName.substring(0, callerClazzName.indexOf("."));
        className[METHODNAMEINDEX] = trace[2].getMethodName();
        className[LINENUMBERINDEX] = Integer.valueOf(trace[2].getLineNumber()).toString();
        return className;
    }

    /**
     * 标记调用者的类信息
     *
     * @param msg    日志信息
     * @param caller 调用堆栈
     * @return 带有文件名、方法名和行号的日志信息
     */
    private static String buildMessage(String msg, StackTraceElement[] caller) {
        String clazzName;
        String[] contextInfos = getContextInfos(caller);
        if (contextInfos != null && contextInfos.length >= 3) {
            // getContextInfos always returns three entries, so the result looks like "[
            // MainActivity, onCreate, 42] msg".
            clazzName = "[ " + contextInfos[0] + ", " + contextInfos[1] + ", "
                    + contextInfos[2] + "] " + msg;
        } else {
            clazzName = "";
        }
        return clazzName;
    }

    /***
     * 日志配置
     */
    public static class Builder {
        /**
         * Any field not set before build keeps its default here; note the default tag "TAG"
         * differs from the class default "selnolix".
         */
        private boolean mLogSwitch = true;
        private boolean mLog2FileSwitch = false;
        private char mLogFilter = LogUtil.VERBOSE;
        private String mTAG = "TAG";

        public Builder setLogSwitch(boolean logSwitch) {
            mLogSwitch = logSwitch;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            mLog2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setLogFilter(char logFilter) {
            mLogFilter = logFilter;
            return this;
        }

        public Builder setTag(String tag) {
            mTAG = tag;
            return this;
        }

        /**
         * Overwrites all four global settings at once, including any that were never set on this
         * Builder.
         */
        public void build() {
            sLogSwitch = mLogSwitch;
            sLog2FileSwitch = mLog2FileSwitch;
            sLogFilter = mLogFilter;
            sTag = mTAG;
        }
    }
}
