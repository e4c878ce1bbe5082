/*
 * Singleton that turns an update-check URL into an UpdateInfo, creating a new UpdateInfoParser for
 * each call so no parser state carries over between calls.
 */
package com.vo.yunsdk.sdk0.upgrade;

/**
 * 升级数据：请求升级检查地址并解析为 UpdateInfo（失败为 null）
 */
public class MironoData {
    private static final MironoData instance = new MironoData();

    public static MironoData getInstance() {
        return instance;
    }

    public UpdateInfo parseUpdateInfo(String url) {
        return new UpdateInfoParser().ParseUrl(url);
    }
}
