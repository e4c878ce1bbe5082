/*
 * Logging contract that the module writes through. Implementers supply info, warn, error, fatal
 * and debug, while verbose, d and a are default methods that forward to debug, debug and info.
 */
package com.cylalor.tv.common.error.c;

public interface Logger {



        public  void info(String log);

        public void error(String log, Throwable t);

        public void warn(String log);

        public default void verbose(String log) {
                debug(log);
        }

        public void fatal(String log);

        /** Short form of debug. */
        public default void d(String log) {
                debug(log);
        }

        /** Short form of info. */
        public default void a(String log) {
                info(log);
        }

        public void debug(String log);



}
