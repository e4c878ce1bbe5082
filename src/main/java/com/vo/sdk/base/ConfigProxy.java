/*
 * Overrides StandardProxy's lookups for the proxy ports and the proxy, p2p and real-time file
 * names. Each getter reads Config on every call and substitutes a built-in constant only when
 * Config holds "". Config.init must have run first: before it the getters return null and the
 * equals test throws NullPointerException. Example: with proxyport absent, v_getProxyPort returns
 * "5656"; with proxyport=6000 it returns "6000".
 */
package com.vo.sdk.base;

import com.cylalor.tv.common.ap.StandardProxy;
import com.vo.sdk.Config;

public class ConfigProxy extends StandardProxy {

    /**
     * Built-in defaults used only when the matching Config value is exactly ""; a value of spaces
     * is passed through unchanged.
     */
    private static final String P2P_PROXY_FILE_NAME = "p2pvod";
    private static final String P2P_PROXY_CONF_FILE_NAME = "p2pvod.conf";
    /**
     * 真实的代理二进制名称
     */
    private static final String PROXY_FILE_NAME = "videodaemon";

    // 代理服务端口
    private static final String PROXY_PORT = "5656";
    //代理对内端口
    private static final String PROXY_EXIT_PORT = "5655";
    private static final String PROXY_RT_FILE_NAME = "voolert.conf";

    @Override
    public String v_getProxyPort() {
        String proxyport = Config.GetInstance().getPROXY_PORT();
        if (proxyport.equals("")) {
            proxyport = ConfigProxy.PROXY_PORT;
        }
        return proxyport;
    }

    @Override
    public String v_getProxyExitPort() {
        String proxyport = Config.GetInstance().getPROXY_EXIT_PORT();
        if (proxyport.equals("")) {
            proxyport = ConfigProxy.PROXY_EXIT_PORT;
        }
        return proxyport;
    }

    /**
     * @see com.cylalor.tv.common.ap.StandardProxy#v_getProxyFileName()
     */
    @Override
    public String v_getProxyFileName() {
        String name = Config.GetInstance().getPROXY_FILE_NAME();
        if (name.equals("")) {
            name = ConfigProxy.PROXY_FILE_NAME;
        }
        return name;
    }

    /**
     * @see StandardProxy#v_getP2pVodFileName()
     */
    @Override
    public String v_getP2pVodFileName() {
        String p2pproxyFileName = Config.GetInstance().getP2P_PROXY_FILE_NAME();
        if (p2pproxyFileName.equals("")) {
            p2pproxyFileName = ConfigProxy.P2P_PROXY_FILE_NAME;
        }
        return p2pproxyFileName;
    }

    /**
     * @see StandardProxy#v_getP2pVodConfFileName()
     */
    @Override
    public String v_getP2pVodConfFileName() {
        String p2pproxyconfFileName = Config.GetInstance().getP2P_PROXY_CONF_FILE_NAME();
        if (p2pproxyconfFileName.equals("")) {
            p2pproxyconfFileName = ConfigProxy.P2P_PROXY_CONF_FILE_NAME;
        }
        return p2pproxyconfFileName;
    }

    @Override
    public String v_getProxyRtConfFileName() {
        String proxyRtFileName = Config.GetInstance().getPROXY_RT_FILE_NAME();
        if (proxyRtFileName.equals("")) {
            proxyRtFileName = ConfigProxy.PROXY_RT_FILE_NAME;
        }
        return proxyRtFileName;
    }


}
