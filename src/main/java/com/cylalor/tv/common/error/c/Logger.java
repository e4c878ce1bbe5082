package com.cylalor.tv.common.error.c;

/**
 * Logging sink installed through BaseLog.LOG.setLog. Only error carries a Throwable.
 */
public interface Logger {



        public  void info(String log);

        public void error(String log, Throwable t);

        public void warn(String log);

        public void verbose(String log);

        public void debug(String log);



}
