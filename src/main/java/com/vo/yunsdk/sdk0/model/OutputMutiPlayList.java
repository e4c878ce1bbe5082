/*
 * Bean pairing a playlist id with its list of PlayModel entries; both fields are plain get/set
 * with no checks and are null until set.
 */
package com.vo.yunsdk.sdk0.model;

import java.util.List;

/**
 * 返回的多文件播放列表：列表号 + 代理播放串
 */
public class OutputMutiPlayList {
    private String playlistId;
    private List<PlayModel> playlist;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public List<PlayModel> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<PlayModel> playlist) {
        this.playlist = playlist;
    }
}
