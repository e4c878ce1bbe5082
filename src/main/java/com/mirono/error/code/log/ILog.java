/*
 * Declares a logger with trace, debug, info, warn, error and fatal levels, each taking either a
 * message alone or a message with a Throwable. StartService forwards its Logger calls to one of
 * these.
 */
package com.mirono.error.code.log;

/**
 * Logging sink of the error-code service under its older name.
 */
public interface ILog {
    void trace(String message);

    void trace(String message, Throwable throwable);

    void debug(String message);

    void debug(String message, Throwable throwable);

    void info(String message);

    void info(String message, Throwable throwable);

    void warn(String message);

    void warn(String message, Throwable throwable);

    void error(String message);

    void error(String message, Throwable throwable);

    void fatal(String message);

    void fatal(String message, Throwable throwable);
}
