/*
 * Persists and reads the SDK's settings in one named preference store. saveConfig and saveNodeInfo
 * write the server configuration, saveAuthResponse writes auth rules and proxy lists, and the
 * getters read them back with fallback defaults. The flag written by saveConfig and the auth
 * result and proxy lists written by saveAuthResponse are combined in isServiceReady, so both saves
 * must have happened before the service reports ready. The domain id and node URL are chosen at
 * read time: a stored VMS domain id other than empty or "0" overrides the node-based values.
 */
package com.pridelix.appspeed.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.utils.IpNetwork;
import com.pridelix.appspeed.log.LogLevel;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.model.AppState;
import com.pridelix.appspeed.model.AuthResponse;
import com.pridelix.appspeed.model.CenterInfo;
import com.pridelix.appspeed.model.FlowConfig;
import com.pridelix.appspeed.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes settings in the prefs store.
 */

public class AppSpeedSettings {

    private PrefsStore prefs;

    @SuppressLint("CommitPrefEdits")
    public AppSpeedSettings(Context context) {
        // Every instance opens the same named store, so separate instances see each other's
        // writes.
        prefs = new PrefsStore(context, "appspeed_prefs");

        // save sdk version name
        prefs.putString("version_name", "1.7.2");
    }

    public boolean isAppSpeedEnabled() {
        return prefs.getInt("enable_appSpeed") == 1;
    }

    /**
     * Needs an auth_result of exactly 1 and at least one non-empty list among the HTTP, CDN and
     * frigate proxies, all of which saveAuthResponse writes.
     */
    public boolean hasProxyConfig() {
        if (getAuthResult() != 1) {
            return false;
        }
        return prefs.getStringList("http_proxy_list").size() > 0
                || prefs.getProxyList("cdn_proxies").size() > 0
                || prefs.getStringList("frigate_proxy_list").size() > 0;
    }

    /**
     * Resetting auth_time to empty means the next successful saveAuthResponse with a non-empty
     * auth time will differ from it and rebuild the URL rules and CDN proxies.
     */
    public void clearAuth() {
        prefs.put("auth_result", 0);
        prefs.putString("auth_time", "");
    }

    public LogLevel getLogReportLevel() {
        // Falls back to level value 2 when no config has stored this key.
        return LogLevel.fromValue(prefs.getInt("log_report_level", 2));
    }

    public int getLogReportCycle() {
        return prefs.getInt("log_report_cycle", 3600);
    }

    public String getActionReportUrl() {
        return prefs.getString("action_report_url");
    }

    public int getActionReportCycle() {
        return prefs.getInt("action_report_cycle", 3600);
    }

    /**
     * Gathers the values saveAuthResponse stored into one object; nothing is cached, so each call
     * reads the store again.
     */
    public FlowConfig getFlowConfig() {
        FlowConfig flowConfig = new FlowConfig();

        flowConfig.setAllFlow(prefs.getInt("all_flow"));
        flowConfig.setAllowedUrlRegex(prefs.getStringList("allowed_url_regex"));
        flowConfig.setHttpProxyList(prefs.getStringList("http_proxy_list"));
        flowConfig.setFrigateProxyList(prefs.getStringList("frigate_proxy_list"));
        flowConfig.setCdnProxies(prefs.getProxyList("cdn_proxies"));

        return flowConfig;
    }

    public void saveNodeInfo(CenterInfo info) {
        // These are the node-based values that getNodeUrl and getStoredDomainId return when no VMS
        // domain id applies; getCenterTtl reads the TTL with a default of 300.
        prefs.putString("node_url", info.getNodeUrl());
        prefs.putString("domain_id", info.getDomainId());
        prefs.put("center_ttl", info.getTtl());
    }

    public void saveConfig(AppConfig config) {
        // The version code is a constant written on every save, not a value taken from the config.
        prefs.putString("version_code", String.valueOf(172));
        prefs.putString("cv", config.getCv());
        prefs.put("period", config.getPeriod());
        // Stored as 1 or 0 because isAppSpeedEnabled compares the int to 1.
        prefs.put("enable_appSpeed", config.isAppSpeedEnabled() ? 1 : 0);
        prefs.putString("ids_url", config.getIdsUrl());

        // 日志、代理配置
        prefs.put("proxy_connect_timeout", config.getProxyConnectTimeout());
        prefs.put("proxy_connect_fail_times", config.getProxyConnectFailTimes());
        prefs.putString("log_report_url", config.getLogReportUrl());
        prefs.put("log_report_level", config.getLogReportLevel());
        prefs.put("log_report_cycle", config.getLogReportCycle());
        prefs.putString("action_report_url", config.getActionReportUrl());
        prefs.put("action_report_cycle", config.getActionReportCycle());

        // VmsDomainId
        prefs.putString("vms_domain_id", config.getVmsDomainId());

        // A set, so entries that normalise to the same network are stored once.
        Set<String> unflowIpListSet = new HashSet<>();
        for (String s : config.getUnflowIpList()) {
            if (!s.contains("/")) {
                s += "/32";
            }
            try {
                IpNetwork networkAddress = new IpNetwork(s);
                // IP地址网络网段处理
                String ipCidr = networkAddress.getNetworkAddress().toAddressString() + "/" + Integer.parseInt(s.split("/")[1]);
                unflowIpListSet.add(ipCidr);
            } catch (IllegalArgumentException e) {
                Logger.i("StoredData", "Illegal Network Address: " + e.getMessage());
            } catch (Exception e) {
                Logger.i("StoredData", e.getMessage());
            }
        }
        prefs.put("unflow_ip_list", unflowIpListSet);
    }

    public void saveAuthResponse(AuthResponse response) {
        // Marks that an auth response arrived, whatever its result; clearAuthed resets this.
        prefs.put("authed", 1);

        if (response.getAuthResult() == 1) {
            // 鉴权时间变化时更新规则
            String authTime = response.getAuthTime();
            // Rules are rebuilt only when the auth time changed. This compares against the
            // previous value, because auth_time is overwritten only at the end of this method.
            if (authTime != null && !getAuthTime().equals(authTime)) {
                int allFlow = 0;
                List<String> urlRegex = new ArrayList<>();

                List<AuthResponse.AuthRule> ruleList = response.getRules();
                if (ruleList != null) {
                    for (AuthResponse.AuthRule rule : ruleList) {
                        // Bitwise OR over every rule, so a bit set in any one rule is set for the
                        // whole rule list.
                        allFlow |= rule.getAllFlow();
                        AuthResponse.AuthRule.AuthRuleDetail detail = rule.getDetail();
                        if (detail != null) {
                            String ruleRegex = detail.getUrlRegex();
                            if (!TextUtils.isEmpty(ruleRegex)) {
                                // 分别用()包含
                                urlRegex.add("(" + ruleRegex + ")");
                            }
                        }
                    }
                }
                // 如果只有一条规则，则将其()去掉
                if (urlRegex.size() == 1) {
                    // e.g. rules "a.*" and "b" give ["(a.*)", "(b)"], while a lone "a.*" is stored
                    // as "a.*" with its wrapping parentheses stripped again.
                    String only = urlRegex.get(0);
                    urlRegex.set(0, only.substring(1, only.length() - 1));
                }

                prefs.put("all_flow", allFlow);
                prefs.put("allowed_url_regex", urlRegex);

                // CDN代理
                AuthResponse.AuthProxy authProxy = response.getAuthProxy();
                // A response without a proxy section stores null, which clears earlier CDN
                // proxies.
                prefs.putProxyList("cdn_proxies", authProxy == null ? null : authProxy.getCdnProxies());
            }
        } else {
            // 清除规则
            prefs.put("all_flow", 0);
            // A failed auth clears the rules and CDN proxies; the HTTP and frigate lists below are
            // still overwritten from the response.
            prefs.put("allowed_url_regex", (List<String>) null);

            // 清除CDN代理
            prefs.putProxyList("cdn_proxies", null);
        }

        // 节点TTL与代理列表
        prefs.put("node_ttl", response.getTtl());
        prefs.put("http_proxy_list", response.getHttpProxyList());
        prefs.put("frigate_proxy_list", response.getFrigateProxyList());

        // Written after the rule handling so that the auth-time comparison above still sees the
        // old value.
        prefs.put("auth_result", response.getAuthResult());
        prefs.putString("auth_time", response.getAuthTime());

        // Also passes the response's state info to the shared AppState singleton.
        AppState.getInstance().update(response.getStateInfo());
    }

    public void saveCheckVersionCode(String checkVersionCode) {
        prefs.putString("check_version_code", checkVersionCode);
    }

    public List<String> getUnflowIpList() {
        return prefs.getStringList("unflow_ip_list");
    }

    public void setDomainId(String domainId) {
        prefs.putString("domain_id", domainId);
    }

    public int getProxyConnectFailTimes() {
        return prefs.getInt("proxy_connect_fail_times", 5);
    }

    public void setLastDomainId(String lastDomainId) {
        prefs.putString("last_domain_id", lastDomainId);
    }

    public int getProxyConnectTimeout() {
        return prefs.getInt("proxy_connect_timeout", 200);
    }

    public String getDomainId() {
        String vmsDomainId = getVmsDomainId();
        // A VMS domain id wins unless it is empty or "0"; getNodeUrl uses the same test to switch
        // to the ids URL.
        return (TextUtils.isEmpty(vmsDomainId) || vmsDomainId.equals("0"))
                ? getStoredDomainId()
                : vmsDomainId;
    }

    public String getVmsDomainId() {
        return prefs.getString("vms_domain_id");
    }

    public String getLastDomainId() {
        try {
            return prefs.getString("last_domain_id");
        } catch (ClassCastException ex) {
            Logger.w("StoredData", "Data type error is caused by last_domain_id is incompatible");
            String lastDomainId = String.valueOf(prefs.getInt("last_domain_id"));
            setLastDomainId(lastDomainId);
            return lastDomainId;
        }
    }

    public String getStoredDomainId() {
        try {
            return prefs.getString("domain_id");
        } catch (ClassCastException ex) {
            Logger.w("StoredData", "Data type error is caused by domain_id is incompatible");
            String domainId = String.valueOf(prefs.getInt("domain_id"));
            setDomainId(domainId);
            return domainId;
        }
    }

    public String getNodeUrl() {
        String vmsDomainId = getVmsDomainId();
        return !TextUtils.isEmpty(vmsDomainId)
                && !vmsDomainId.equals("0")
                ? getIdsUrl()
                : prefs.getString("node_url");
    }

    public String getAuthTime() {
        return prefs.getString("auth_time");
    }

    public int getAuthResult() {
        return prefs.getInt("auth_result");
    }

    /**
     * Unlike getPeriod, this passes no default, so the store's own missing-value result is
     * returned.
     */
    public int getRawPeriod() {
        return prefs.getInt("period");
    }

    public boolean isAuthed() {
        return prefs.getInt("authed") == 1;
    }

    public void clearAuthed() {
        prefs.put("authed", 0);
    }

    public int getPeriod() {
        // Defaults to 10 when no config has been saved.
        return prefs.getInt("period", 10);
    }

    public int getCenterTtl() {
        return prefs.getInt("center_ttl", 300);
    }

    public String getIdsUrl() {
        return prefs.getString("ids_url");
    }

    public int getNodeTtl() {
        return prefs.getInt("node_ttl", 300);
    }

    public String getVersionCode() {
        return prefs.getString("version_code", "0");
    }

    public String getCheckVersionCode() {
        return prefs.getString("check_version_code", "-1");
    }

    public String getCv() {
        return prefs.getString("cv", "0");
    }

    public String getLogReportUrl() {
        return prefs.getString("log_report_url");
    }

    /**
     * 是否已配置完成
     */
    public boolean isServiceReady() {
        // Ready only when the config switch is on and a successful auth has stored at least one
        // proxy list.
        return isAppSpeedEnabled() && hasProxyConfig();
    }
}
