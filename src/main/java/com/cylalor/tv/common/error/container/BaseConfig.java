/*
 * Keeps the module's settings in the single enum constant ERRORCODE, which classes read through
 * its getters and change through its setters, e.g. HttpRequest's timeouts and ReportQueue's
 * capacities. Defaults cover queue and batch sizes, the report period, timeouts, cache and log
 * names, and the server addresses for reports and code lists. Creating the constant looks up the
 * local host once to fill the name and address that setClient uses. Two getters pass their address
 * through serverUri, so a system property can redirect them to another server.
 */
package com.cylalor.tv.common.error.container;

import java.net.InetAddress;

/**
 * http配置
 */
public enum BaseConfig {

    ERRORCODE;


    /**
     * These keep the placeholder text when the local host lookup in the constructor fails.
     */
    private String hostName = "unknow";
    private String hostAddress = "unknow";
    private String oemInfo;
    private String oemType;
    private String statisticsUri = "http://203.0.113.10:8085/errro-code-1.do?action=error_code";
    /**
     * Read by ReportQueue.init when it creates its single-entry queue, so a change made after init
     * does not resize that queue.
     */
    private int queueSize = 2000;//upload queue size
    /**
     * Read by ReportQueue.init as the capacity of batchQueue.
     */
    private int listSize = 100;
    private int queueOutSize = 100;
    private String client = "0";
    private int reportPeriod = 10 * 60;
    private String cachePath = "mirono";
    private String logFile = "errorLog";
    /**
     * Milliseconds, since HttpRequest passes both values straight to setConnectTimeout and
     * setReadTimeout; 3 * 1000 is three seconds.
     */
    private int connectTimeout = 3 * 1000;
    private int readTimeout = 3 * 1000;

    private String codeAllUri = "http://localhost:8080//gene_ecode/api/errorcode/all";
    private String codeAllOemUri = "http://localhost:8080//gene_ecode/api/errorcodeoem/all";
    private String codeAllOemApkUri = "http://localhost:8080//gene_ecode/api/errorcodeoemapk/all";
    private int pageSize = 100000;
    private String codeUpdateUri = "http://localhost:8080//gene_ecode/api/errorcode/inc";
    private String codeUpdateOemUri = "http://localhost:8080//gene_ecode/api/errorcodeoem/inc";
    private String oems;
    private String subSyses;
    private int isReport = 0;


    /**
     * Runs once, when the enum constant is first created, and may do a name lookup at that point.
     * On failure the stack trace is printed and the placeholder name and address remain.
     */
    BaseConfig() {
        try {
            InetAddress inetAddress = InetAddress.getLocalHost();
            hostName = inetAddress.getHostName();
            hostAddress = inetAddress.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getCachePath() {
        return cachePath;
    }

    public String getClient() {
        return client;
    }

    public String getCodeAllOemApkUri() {
        return codeAllOemApkUri;
    }

    public String getCodeAllOemUri() {
        // This getter and getStatisticsUri route their address through serverUri; the other
        // address getters in this enum return their fields unchanged.
        return serverUri(codeAllOemUri);
    }

    public String getCodeAllUri() {
        return codeAllUri;
    }

    public String getCodeUpdateOemUri() {
        return codeUpdateOemUri;
    }

    public String getCodeUpdateUri() {
        return codeUpdateUri;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getIsReport() {
        return isReport;
    }

    public int getListSize() {
        return listSize;
    }

    public String getLogFile() {
        return logFile;
    }

    public String getOemInfo() {
        return oemInfo;
    }

    public String getOemType() {
        return oemType;
    }

    public String getOems() {
        // Wraps the stored text as the value of an oemPojos key, so the result is valid JSON only
        // if oems is. When oems is unset it yields {"oemPojos":null}.
        return "{\"oemPojos\":"+oems+"}";
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getQueueOutSize() {
        return queueOutSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getReportPeriod() {
        return reportPeriod;
    }

    public String getStatisticsUri() {
        return serverUri(statisticsUri);
    }

    public String getSubSyses() {
        return subSyses;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setClient(String clientVersion) {
        // Does not store clientVersion alone: it becomes hostName(hostAddress):clientVersion, so
        // host box with address A and version 2.1 gives box(A):2.1, and getClient returns that
        // string.
        StringBuffer clientBuffer = new StringBuffer();
        clientBuffer.append(hostName)
                .append("(")
                .append(hostAddress)
                .append("):")
                .append(clientVersion);
        client = clientBuffer.toString();
    }

    public void setCodeAllOemApkUri(String codeAllOemApkUri) {
        this.codeAllOemApkUri = codeAllOemApkUri;
    }

    public void setCodeAllOemUri(String codeAllOemUri) {
        this.codeAllOemUri = codeAllOemUri;
    }

    public void setCodeAllUri(String codeAllUri) {
        this.codeAllUri = codeAllUri;
    }

    public void setCodeUpdateOemUri(String codeUpdateOemUri) {
        this.codeUpdateOemUri = codeUpdateOemUri;
    }

    public void setCodeUpdateUri(String codeUpdateUri) {
        this.codeUpdateUri = codeUpdateUri;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public void setOemInfo(String oemInfo) {
        this.oemInfo = oemInfo;
    }

    public void setOemType(String oemType) {
        this.oemType = oemType;
    }

    public void setOems(String oems) {
        this.oems = oems;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueueOutSize(int queueOutSize) {
        this.queueOutSize = queueOutSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setReportPeriod(int reportPeriod) {
        this.reportPeriod = reportPeriod;
    }

    public void setStatisticsUri(String statisticsUri) {
        this.statisticsUri = statisticsUri;
    }

    public void setSubSyses(String subSyses) {
        this.subSyses = subSyses;
    }

    /**
     * Setting: when the system property "standin.url" is set (http://host:port), the error-code
     * and report addresses keep their paths and go to that server instead of the hosts above.
     */
    private static String serverUri(String uri) {
        String server = System.getProperty("standin.url");
        // With no property set, or a null address, the address is returned unchanged.
        if (server == null || uri == null) {
            return uri;
        }
        return uri.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }
}
