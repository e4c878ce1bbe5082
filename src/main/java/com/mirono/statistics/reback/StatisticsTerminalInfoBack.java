package com.mirono.statistics.reback;

/**
 * Receives the statistics collector's reply to a terminal report ("error" when it failed).
 */
public interface StatisticsTerminalInfoBack {
    void reBack(String result);
}
