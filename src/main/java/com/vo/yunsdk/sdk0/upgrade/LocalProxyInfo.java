package com.vo.yunsdk.sdk0.upgrade;

/**
 * 本地代理 /info 信息: the same reply as the upgrade client's.
 */
public class LocalProxyInfo extends com.mirono.android.client.UpAndAu.model.LocalProxyInfo {
}
