/*
 * Builds each body by appending one element per field in a fixed order, escaping each value. Null
 * values give empty elements, e.g. "<digest></digest>".
 */
package com.mirono.statistics.terminal;

/**
 * The XML bodies of the terminal reports.
 */
class XmlBuilder {

    static String buildAppReportXml(AppInfo appInfo, String digest, String deviceInfo, String oemKey, String chipInfo) {
        StringBuilder sb = new StringBuilder("<appinfo>");
        element(sb, "digest", digest);
        element(sb, "version", appInfo.getVersion());
        element(sb, "buildtime", appInfo.getBuildTime());
        element(sb, "sdkversion", appInfo.getSdkVersion());
        element(sb, "proxyversion", appInfo.getProxyVersion());
        // appInfo.getBaseInfo() must not be null, or this line throws.
        element(sb, "hid", appInfo.getBaseInfo().getHid());
        element(sb, "uid", appInfo.getBaseInfo().getUid());
        element(sb, "device", deviceInfo);
        element(sb, "oemkey", oemKey);
        element(sb, "chip", chipInfo);
        return sb.append("</appinfo>").toString();
    }

    static String buildLiveReportXml(String digest, String verinfo, String pingInfo) {
        StringBuilder sb = new StringBuilder("<appinfolive>");
        element(sb, "digest", digest);
        element(sb, "verinfo", verinfo);
        element(sb, "ping", pingInfo);
        return sb.append("</appinfolive>").toString();
    }

    /**
     * The name is written unescaped. In the value, "&" is replaced first so the entities added
     * afterwards stay as written: "a&b" becomes "a&amp;b".
     */
    private static void element(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>');
        if (value != null) {
            sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        sb.append("</").append(name).append('>');
    }
}
