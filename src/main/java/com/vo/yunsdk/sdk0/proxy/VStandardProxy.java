/*
 * Supplies the local proxy's process name and ports, reading the system properties on every call,
 * so a property set later takes effect on the next call; the p2p port falls back to whatever the
 * proxy port resolves to.
 */
package com.vo.yunsdk.sdk0.proxy;

/**
 * 标准代理：本地流媒体代理进程（名称、程序文件名）与其端口。端口可由设置 yunsdk.proxy.port / yunsdk.p2p.port
 * （系统属性）改写，默认代理 5656、p2p 与代理同端口。
 */
public class VStandardProxy {
    public static final String DEFAULT_PROXY_PORT = "5656";

    public String getName() {
        return "vcdaemon";
    }

    public String getProxyPort() {
        return System.getProperty("yunsdk.proxy.port", DEFAULT_PROXY_PORT);
    }

    public String getP2pPort() {
        return System.getProperty("yunsdk.p2p.port", getProxyPort());
    }
}
