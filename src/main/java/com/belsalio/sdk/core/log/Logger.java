package com.belsalio.sdk.core.log;

import com.belsalio.sdk.core.util2.AdLogger;

/**
 * The ad SDK's logger under its older name; the static info/debug/warn/error of AdLogger.
 */
public class Logger extends AdLogger {
}
