package com.mirono.android.client.UpAndAu.downloader;

/**
 * The upgrade manager's name for FileDownloader: start() begins the download.
 */
public class FileDownLoader extends FileDownloader {
	public FileDownLoader(String url, String savePath, String saveName, int threadCount,
			String fid, String version, FileDownLoaderListener listener) {
		super(url, savePath, saveName, threadCount, fid, version, listener);
	}

	public void start() {
		download();
	}
}
