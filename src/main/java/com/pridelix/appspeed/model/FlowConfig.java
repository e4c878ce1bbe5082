/*
 * A mutable holder filled through setters. Only allFlow, the URL patterns and the HTTP proxy list
 * have getters.
 */
package com.pridelix.appspeed.model;

import java.util.List;

/**
 * Which traffic is accelerated (all, or URLs matching the rules) and through which proxies.
 */
public class FlowConfig {
    /**
     * Every field is stored as given. A null list stays null, since these getters do not swap in
     * an empty list as AuthResponse's proxy getters do.
     */
    private int allFlow;
    private List<String> allowedUrlRegex;
    private List<String> httpProxyList;
    private List<String> frigateProxyList;
    private List<String> cdnProxies;

    public int getAllFlow() {
        return allFlow;
    }

    public void setAllFlow(int allFlow) {
        this.allFlow = allFlow;
    }

    public List<String> getAllowedUrlRegex() {
        return allowedUrlRegex;
    }

    public void setAllowedUrlRegex(List<String> allowedUrlRegex) {
        this.allowedUrlRegex = allowedUrlRegex;
    }

    public List<String> getHttpProxyList() {
        return httpProxyList;
    }

    public void setHttpProxyList(List<String> httpProxyList) {
        this.httpProxyList = httpProxyList;
    }

    public void setFrigateProxyList(List<String> frigateProxyList) {
        this.frigateProxyList = frigateProxyList;
    }

    public void setCdnProxies(List<String> cdnProxies) {
        this.cdnProxies = cdnProxies;
    }
}
