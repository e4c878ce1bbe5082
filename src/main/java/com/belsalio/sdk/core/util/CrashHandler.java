/*
 * Logs any uncaught exception with its thread name and stack trace, hands it to the handler that
 * was the default before install, and then ends the process. The single instance comes from
 * getInstance and takes effect only after install replaces the thread-wide default handler.
 */
package com.belsalio.sdk.core.util;

import android.os.Process;

import com.belsalio.sdk.core.util2.AdLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * handle app crash event
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static interface CrashCallback{};

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private CrashCallback listener = null;


    /**
     * Created lazily on first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        } else {
            // network failures are not reported
            for (Throwable t = tr; t != null; t = t.getCause()) {
                // An UnknownHostException at any depth of the cause chain blanks the whole trace,
                // so the log line then shows only the thread name.
                if ((t instanceof UnknownHostException)) {
                    return "";
                }
            }

            StringWriter sw = new StringWriter();

            PrintWriter pw = new PrintWriter(sw, false);
            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }

    public void install() {
        // The previous default is saved first so that it can still be called from
        // uncaughtException.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        AdLogger.error("CrashHandler , uncaughtException() = "+thread.getName()+" , "+getStackTraceString(ex));

        // The identity check stops the handler from calling itself forever when install ran twice
        // and saved itself as the previous handler.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }

        Process.killProcess(Process.myPid());
        System.exit(1);

    }


}
