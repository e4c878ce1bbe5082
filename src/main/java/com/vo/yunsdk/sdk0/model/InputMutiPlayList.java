/*
 * Bean holding the caller's play list; the list is stored as given and is null until set.
 */
package com.vo.yunsdk.sdk0.model;

import java.util.List;

/**
 * 传入的多文件播放列表
 */
public class InputMutiPlayList {
    private List<PlayModel> playlist;

    public List<PlayModel> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<PlayModel> playlist) {
        this.playlist = playlist;
    }
}
