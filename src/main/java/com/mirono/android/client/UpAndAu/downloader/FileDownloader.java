/*
 * Downloads one URL to a file on a new thread for each download call and reports through the
 * listener on that thread. A reply other than 200 ends with onFileDownLoadError and writes
 * nothing. Otherwise the bytes go to saveName plus ".tmp" in savePath, and only a complete copy is
 * renamed to saveName, so a failed read or write leaves any earlier saveName untouched.
 */
package com.mirono.android.client.UpAndAu.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into savePath/saveName on its own thread and reports to the listener. The file is
 * written under a ".tmp" name and renamed when complete.
 */
public class FileDownloader {
	private final String url;
	private final String savePath;
	private final String saveName;
	private final FileDownLoaderListener listener;

	public FileDownloader(String url, String savePath, String saveName, int threadCount,
			String fid, String version, FileDownLoaderListener listener) {
		this.url = url;
		this.savePath = savePath;
		this.saveName = saveName;
		this.listener = listener;
	}

	/**
	 * Returns at once; results arrive only through the listener.
	 */
	public void download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile();
			}
		}, "FileDownloader").start();
	}

	private void downloadFile() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onFileDownLoadError("HTTP " + connection.getResponseCode());
				return;
			}
			// Is -1 when the server sends no length; onFileDownLoadBegin receives it as is.
			int length = connection.getContentLength();
			File dir = new File(savePath);
			// The result is not checked; if the folder can't be made, opening the output below
			// throws and the listener gets the error.
			dir.mkdirs();
			File tmp = new File(dir, saveName + ".tmp");
			listener.onFileDownLoadBegin(length);
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int total = 0;
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					total += n;
					// Reports the running total, not the chunk size: after chunks of 8192 and 100
					// bytes the listener sees 8192, then 8292.
					listener.onFileDownLoadProgress(total);
				}
			} finally {
				out.close();
				in.close();
			}
			File file = new File(dir, saveName);
			// Removes an older copy first, since renameTo may not replace an existing file; if the
			// rename still fails, an IOException reports it through onFileDownLoadError.
			file.delete();
			if (!tmp.renameTo(file)) {
				throw new IOException("rename failed: " + file);
			}
			listener.onFileDownLoadEnd();
		} catch (IOException e) {
			DebugLog.log("FileDownloader--->" + e);
			listener.onFileDownLoadError(e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
