package com.mirono.statistics.terminal.live;

import java.util.ArrayList;
import java.util.List;

/**
 * One version entry of the live report: a version code, the system and the products it runs.
 */
public class ReportRecord {
    public String versionCode;
    public String system;
    public List<String> product = new ArrayList<>();
}
