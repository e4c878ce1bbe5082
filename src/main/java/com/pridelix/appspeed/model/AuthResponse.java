/*
 * Gson parses the node's heartbeat answer into this object: the authorisation result, the rules
 * with their URL patterns, CDN proxies, HTTP and frigate proxy lists, a TTL and state text.
 * HeartbeatTask hands each parsed answer to the settings for storing. It saves createDefault's
 * value when a node refuses the request.
 */
package com.pridelix.appspeed.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node's answer to the heartbeat: the authorisation result, its acceleration rules and proxies.
 */
public class AuthResponse {
    private int authResult;
    private String authTime;
    private List<AuthRule> rules;
    private AuthProxy authProxy;
    private int ttl;
    private List<String> httpProxyList;
    private List<String> frigateProxyList;
    private String stateInfo;

    public static class AuthRule {
        /**
         * An int flag taken from the JSON; Gson leaves it 0 when it is absent.
         */
        private int allFlow;
        private AuthRuleDetail detail;

        public int getAllFlow() {
            return allFlow;
        }

        public AuthRuleDetail getDetail() {
            return detail;
        }

        public static class AuthRuleDetail {
            private String urlRegex;

            public String getUrlRegex() {
                return urlRegex;
            }
        }
    }

    public static class AuthProxy {
        private List<String> cdnProxies;

        public List<String> getCdnProxies() {
            return cdnProxies;
        }
    }

    /**
     * Not authorised, no proxies, the default TTL.
     */
    public static AuthResponse createDefault() {
        AuthResponse response = new AuthResponse();
        // Only authTime and ttl are set. authResult stays 0, and rules, authProxy and stateInfo
        // stay null. Callers of getRules or getAuthProxy must handle null, unlike the two proxy
        // list getters.
        response.authTime = "";
        response.ttl = 300;
        return response;
    }

    public int getAuthResult() {
        return authResult;
    }

    public String getAuthTime() {
        return authTime;
    }

    public List<AuthRule> getRules() {
        return rules;
    }

    public AuthProxy getAuthProxy() {
        return authProxy;
    }

    public int getTtl() {
        return ttl;
    }

    public List<String> getHttpProxyList() {
        // A list absent from the JSON gives a new empty list on each call, so the caller never
        // sees null here.
        return httpProxyList != null ? httpProxyList : new ArrayList<String>();
    }

    public List<String> getFrigateProxyList() {
        return frigateProxyList != null ? frigateProxyList : new ArrayList<String>();
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
