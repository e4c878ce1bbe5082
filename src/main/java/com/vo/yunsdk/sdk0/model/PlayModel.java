/*
 * Bean with one field, the entry's url, which is null until set.
 */
package com.vo.yunsdk.sdk0.model;

/**
 * 多文件播放列表中的一项
 */
public class PlayModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
