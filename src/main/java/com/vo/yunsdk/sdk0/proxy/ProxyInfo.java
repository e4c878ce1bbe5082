/*
 * Holds the version and oemid read from an /info reply; ProxyManager treats any non-null instance
 * as a sign that the process is answering.
 */
package com.vo.yunsdk.sdk0.proxy;

/**
 * 代理/p2p 的 /info 信息
 */
public class ProxyInfo {
    private String version;
    private String oemid;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOemid() {
        return oemid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }
}
