/*
 * Starts error-code reporting through ErrorCodeManager's singleton. It adapts the caller's ILog
 * into the manager's Logger and builds the report address from statisticsHost. One instance is
 * created when the class loads and getInstance returns it. start returns whatever startReporting
 * returns.
 */
package com.mirono.error.code.main;

import com.cylalor.tv.common.error.ErrorCodeManager;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.c.Logger;
import com.mirono.error.code.log.ILog;

/**
 * Start of the error-code service under its older name: ErrorCodeManager.startReporting, with
 * reports sent to statisticsHost's /error-code.do.
 */
public class StartService {
    private static StartService instance = new StartService();

    public static StartService getInstance() {
        return instance;
    }

    public boolean start(String baseUri, String statisticsHost, String oems, String subSyses,
            final ILog log, JsonConverter jsonConverter, int sel, boolean isRegStartupRep,
            boolean isRegPeriodRep) {
        // The adapter covers info, warn, debug, fatal and error-with-Throwable, each passed
        // straight to the given log, so a null log fails as soon as the manager logs.
        Logger logger = new Logger() {
            @Override
            public void info(String msg) {
                log.info(msg);
            }

            @Override
            public void error(String msg, Throwable t) {
                log.error(msg, t);
            }

            @Override
            public void warn(String msg) {
                log.warn(msg);
            }

            @Override
            public void debug(String msg) {
                log.debug(msg);
            }

            @Override
            public void fatal(String msg) {
                log.fatal(msg);
            }
        };
        // statisticsHost should be a bare host, optionally with a port. The scheme and the path
        // are added here, so a value that already carries a scheme would end up with two.
        return ErrorCodeManager.getInstance().startReporting(baseUri,
                "http://" + statisticsHost + "/error-code.do", oems, subSyses, logger,
                jsonConverter, sel, isRegStartupRep, isRegPeriodRep, null);
    }
}
