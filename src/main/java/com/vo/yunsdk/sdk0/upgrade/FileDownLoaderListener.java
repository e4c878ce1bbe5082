/*
 * Callbacks of one file download: a begin carrying the total byte size, progress reports, then
 * either an end or an error.
 */
package com.vo.yunsdk.sdk0.upgrade;

/**
 * 文件下载回调
 */
public interface FileDownLoaderListener {
    /** 开始下载，参数为文件大小（字节） */
    void onFileDownLoadBegin(int fileSize);

    /** 已下载大小（字节） */
    void onFileDownLoadProgress(int fileSize);

    void onFileDownLoadEnd();

    /** 出错；"0001" 表示磁盘空间不足 */
    void onFileDownLoadError(String msg);
}
