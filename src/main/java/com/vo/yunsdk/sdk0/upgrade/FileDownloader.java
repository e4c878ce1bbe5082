/*
 * Downloads a URL into one file with several threads, each handling a byte range. download() reads
 * the length over a separate connection, checks free space, splits 0..size into equal ranges,
 * starts one DownloadThread per range and joins them all. Each thread receives this downloader;
 * responseError is synchronized and guarded by the shared failed flag, so only the first error
 * reaches the listener and the final progress and end callbacks are suppressed. The threads and
 * starts arrays are replaced on each download and read by getDownLoadedFileSize.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.os.StatFs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分段下载：把 downloadUrl 分成 threadCount 段，由 DownloadThread 写入 saveDir/saveName，结束后回调监听
 */
public class FileDownloader {
    private final String downloadUrl;
    private final String saveDir;
    private final String saveName;
    private final int threadCount;
    private final String fid;
    private final String version;
    private final FileDownLoaderListener listener;
    /**
     * Both arrays stay empty until download() sizes them, so getDownLoadedFileSize returns 0
     * before a download has started.
     */
    private DownloadThread[] threads = new DownloadThread[0];
    private long[] starts = new long[0];
    /**
     * Volatile so a value set by responseError on one thread is seen when download() checks it
     * after the joins.
     */
    private volatile boolean failed;

    public FileDownloader(String downloadUrl, String saveDir, String saveName, int threadCount, String fid,
                          String version, FileDownLoaderListener listener) {
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.saveName = saveName;
        // Counts below 1 become 1, so the range split never divides by zero.
        this.threadCount = Math.max(threadCount, 1);
        this.fid = fid;
        this.version = version;
        this.listener = listener;
    }

    /** 阻塞直到下载结束或出错 */
    public void download() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        // getContentLength returns -1 when the server sends no length, or when the length does not
        // fit in an int; this connection is used only for that header.
        long size = conn.getContentLength();
        conn.disconnect();
        if (size <= 0) {
            listener.onFileDownLoadError("文件大小未知");
            return;
        }
        File dir = new File(saveDir);
        dir.mkdirs();
        // Free space on the volume holding saveDir is compared with the whole size; if it is too
        // small the download ends with "0001" before any file is touched.
        if (new StatFs(dir.getAbsolutePath()).getAvailableBytes() < size) {
            listener.onFileDownLoadError("0001");
            return;
        }
        File file = new File(dir, saveName);
        // Any earlier file of this name is deleted before the threads start.
        file.delete();
        listener.onFileDownLoadBegin((int) size);
        threads = new DownloadThread[threadCount];
        starts = new long[threadCount];
        // Worked split: size 10 with 3 threads gives part 3, starts 0, 3 and 6, and ends 3, 6 and
        // 10; the last range takes the remainder.
        long part = size / threadCount;
        for (int i = 0; i < threadCount; i++) {
            starts[i] = i * part;
            long end = i == threadCount - 1 ? size : (i + 1) * part;
            threads[i] = new DownloadThread(downloadUrl, file.getAbsolutePath(), starts[i], end, i, this);
            threads[i].start();
        }
        // Waits for every thread, including those told to stop by responseError, so download()
        // returns only after all of them have ended.
        for (DownloadThread thread : threads) {
            thread.join();
        }
        if (!failed) {
            // The last progress value is the sum computed from the threads' positions, sent just
            // before the end callback.
            listener.onFileDownLoadProgress(getDownLoadedFileSize());
            listener.onFileDownLoadEnd();
        }
    }

    public int getDownLoadedFileSize() {
        long total = 0;
        for (int i = 0; i < threads.length; i++) {
            // Each thread adds its current nStartPos minus the start of its range; a thread that
            // began at 3 with nStartPos 5 adds 2.
            total += threads[i].nStartPos - starts[i];
        }
        return (int) total;
    }

    public void showDownloadingSize(int size) {
        listener.onFileDownLoadProgress(size);
    }

    /** 下载线程出错：停止其它线程，回调一次错误 */
    public synchronized void responseError(String where, String msg, String code, boolean timeout) {
        // Every error is logged, including those arriving after the first failure, together with
        // fid and version.
        Utility.log("FileDownloader--->" + where + " fid=" + fid + " version=" + version + ": " + msg);
        if (failed) {
            return;
        }
        failed = true;
        for (DownloadThread thread : threads) {
            if (thread != null) {
                thread.stopSelf();
            }
        }
        // The listener gets the caller's code if one is given, otherwise a timeout or a general
        // error message chosen by the timeout flag.
        listener.onFileDownLoadError(code != null ? code : (timeout ? "下载超时" : "下载出错"));
    }
}
