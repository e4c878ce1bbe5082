package com.mirono.android.client.UpAndAu.downloader;

/**
 * Download callbacks, called on the download thread: begin with the file length in bytes,
 * progress with the bytes written so far, end once the file is complete.
 */
public interface FileDownLoaderListener {
	void onFileDownLoadBegin(int filelength);

	void onFileDownLoadProgress(int downProgress);

	void onFileDownLoadEnd();

	void onFileDownLoadError(String errorInfo);
}
