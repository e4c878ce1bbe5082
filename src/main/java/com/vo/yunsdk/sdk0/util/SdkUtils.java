/*
 * Small helpers for the SDK: ids from random UUIDs, error codes from the time plus a random
 * suffix, version trimming, the p2p exit switch read from Config, the p2p port from ProxyManager,
 * and prefix checks on local proxy URLs.
 */
package com.vo.yunsdk.sdk0.util;

import android.content.Context;

import com.cylalor.tv.common.util.AssetConfig;
import com.vo.yunsdk.sdk0.Config;
import com.vo.yunsdk.sdk0.proxy.ProxyManager;

import java.util.Random;
import java.util.UUID;

/**
 * sdk 通用工具：会话/列表编号、错误码、版本号、代理串判断
 */
public class SdkUtils {
    private static final Random random = new Random();

    /** 错误码：秒级时间戳-错误码-随机数 */
    public static String createErrorCode(String code) {
        // The suffix is 1000 + nextInt(9000), so it always has four digits from 1000 to 9999; code
        // "E1" gives something like "<seconds>-E1-4821".
        return System.currentTimeMillis() / 1000 + "-" + code + "-" + (1000 + random.nextInt(9000));
    }

    public static String createSessionId() {
        // Removing the dashes leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String createPlaylistId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String get22UUID() {
        // The first 22 of those 32 hex characters.
        return createSessionId().substring(0, 22);
    }

    /** 厂商号：volsdk.properties 的 oemid */
    public static String getOemid(Context context) {
        return new AssetConfig(context, "volsdk.properties").getProperty("oemid", "");
    }

    /** 版本号的前三段，如 1.3.3.20171010 -> 1.3.3 */
    public static String subVersion(String version) {
        if (version == null) {
            return "";
        }
        String[] parts = version.split("\\.");
        // Versions with three or fewer parts come back unchanged, such as "1.3"; split drops
        // trailing empty parts, so "1.2.3." also comes back as given.
        return parts.length <= 3 ? version : parts[0] + "." + parts[1] + "." + parts[2];
    }

    /** sdk 自身版本的前三段 */
    public static String subVersion() {
        return subVersion(Config.GetInstance().getSdk_version());
    }

    public static boolean getP2pExitToogle(Context context) {
        String toogle = Config.GetInstance().getP2p_exit_toogle(context);
        // "1" or any casing of "true" counts as on; null or any other value is off.
        return "1".equals(toogle) || "true".equalsIgnoreCase(toogle);
    }

    public static String getP2pPort() {
        return ProxyManager.GetInstance().getP2pPort();
    }

    /** 已经是本地代理的播放串 */
    public static boolean checkStr(String url, String proxyPort) {
        // Only the exact prefix with this port and the trailing slash matches, so another port or
        // "localhost" gives false.
        return url != null && url.startsWith("http://127.0.0.1:" + proxyPort + "/");
    }

    /** 本地代理的直播串 */
    public static boolean checkLiveStr(String url, String proxyPort) {
        // Live URLs are those whose path on the local proxy starts with /vlive.
        return url != null && url.startsWith("http://127.0.0.1:" + proxyPort + "/vlive");
    }
}
