package com.pridelix.appspeed.model;

/**
 * The IDS center's answer: the node to send heartbeats to, its domain and the TTL of this answer.
 */
public class CenterInfo {
    private String nodeUrl;
    private String domainId;
    private int ttl;
    private String nodes;

    /**
     * No node, the default TTL.
     */
    public static CenterInfo createDefault() {
        CenterInfo info = new CenterInfo();
        info.nodeUrl = "";
        info.domainId = "";
        info.ttl = 300;
        info.nodes = "";
        return info;
    }

    public String getNodeUrl() {
        return nodeUrl;
    }

    public String getDomainId() {
        return domainId;
    }

    public int getTtl() {
        return ttl;
    }

    public String getNodes() {
        return nodes;
    }
}
