/*
 * Downloads one byte range of a file over HTTP and writes it at the matching offset of a local
 * file. run keeps reconnecting with a Range header that starts at nStartPos, which advances as
 * bytes are written, until nEndPos is reached or bStop is set. Every second it passes the
 * downloader's total size to showDownloadingSize and logs the speed. Errors go to the
 * FileDownloader's responseError, and a read or connect timeout stops the thread.
 */
package com.vo.yunsdk.sdk0.upgrade;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 *  該類負責網络下載部分 包括将文件寫入到本地
 */
public class DownloadThread extends Thread {

	String sURL; // 下載文件網站
	/**
	 * Next byte to fetch; each write advances it, so a reconnect resumes from here.
	 */
	long nStartPos; // 開始點
	/**
	 * Upper bound: the loops run only while nStartPos is below it.
	 */
	long nEndPos; // 結束點
	int nThreadID; // 線程ID
	boolean bDownOver = false; // 該線程是否完成下載
	boolean bStop = false; // 停止標志
	FileAccessI fileAccessI = null; // 文件操作類

	private FileDownloader fileDownloader = null; // FileDownloader類
	/**
	 * Downloader total at the last report, used as the baseline for the per-second speed.
	 */
	private int tmpDownloadSize = 0;

	/**
	 * 下載線程
	 * @param sURL 下載地址
	 * @param sName 文件名字
	 * @param nStart 開始位置
	 * @param nEnd 結束位置
	 * @param nThreadID 線程ID
	 * @param fileDownloader FileDownloader類
	 * @throws IOException
	 */
	public DownloadThread(String sURL, String sName, long nStart, long nEnd,
			int nThreadID, FileDownloader fileDownloader) throws IOException {
		this.sURL = sURL;
		nStartPos = nStart;
		nEndPos = nEnd;
		this.nThreadID = nThreadID;
		this.fileDownloader = fileDownloader;
		// The file is opened and positioned at nStart, so writes land at the offset that matches
		// the requested range.
		fileAccessI = new FileAccessI(sName, nStartPos);
	}

	public void run() {
		// 未下載完成
		if (nStartPos < nEndPos && !bStop) {
			HttpURLConnection httpURLConnection = null;
			// Each pass opens a fresh connection. If a pass ends short of nEndPos and bStop is
			// still false, the next pass asks again from the updated nStartPos.
			while (nStartPos < nEndPos && !bStop) {
				try {
					long preTime = System.currentTimeMillis();
					// 打开URL连接
					URL url = new URL(sURL);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setConnectTimeout(10 * 1000);
					httpURLConnection.setReadTimeout(10 * 1000);
					httpURLConnection.setRequestProperty("User-Agent", "NetFox");
					// Open-ended range: nStartPos 4096 gives "bytes=4096-", so the server sends
					// from there to the end, and the read loop below stops on nEndPos.
					String sProperty = "bytes=" + nStartPos + "-";
					// 告诉服务器nStartPos为开始点
					httpURLConnection.setRequestProperty("Range", sProperty);
					Utility.log(sProperty);
					// 获取输入流
					InputStream inputStream = httpURLConnection.getInputStream();
					byte[] buf = new byte[2048];
					int bytesRead = 0;
					while ((bytesRead = inputStream.read(buf, 0, buf.length)) > 0
							&& nStartPos < nEndPos && !bStop) {
						nStartPos += fileAccessI.write(buf, 0, bytesRead);
						// Speed is the growth of the downloader total since the last report, in
						// whole KB. For example, 307200 more bytes logs 300KB/s.
						if (System.currentTimeMillis() - preTime > 1000) {
							int mTotalRead = fileDownloader
									.getDownLoadedFileSize();
							Utility.log("yun -->> downloadSpeed :"
									+ (mTotalRead - tmpDownloadSize) / 1024
									+ "KB/s");

							tmpDownloadSize = mTotalRead;
							fileDownloader.showDownloadingSize(tmpDownloadSize);
							preTime = System.currentTimeMillis();
						}

						Thread.sleep(2);
					}
					Utility.log("yun -->>Thread " + nThreadID + " is over!");

					// Set whenever a pass's read loop ends, whatever the reason.
					bDownOver = true;
				} catch (SocketTimeoutException e) {
					// Only a timeout sets bStop and so ends the outer loop. The other handlers
					// report with the last argument false and leave the while condition to decide
					// on another pass.
					this.stopSelf();
					disConnect(httpURLConnection);
					fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread1",
							getExceptionInfo(e), null, true); // 提示超时
					e.printStackTrace();
				} catch (MalformedURLException e) {
					disConnect(httpURLConnection);
					fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread2",
							getExceptionInfo(e), null, false); // 提示错误
					e.printStackTrace();
				} catch (IOException e) {
					disConnect(httpURLConnection);
					fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread3",
							getExceptionInfo(e), null, false);
					e.printStackTrace();
				} catch (Exception e) {
					disConnect(httpURLConnection);
					fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread4",
							getExceptionInfo(e), null, false);
					e.printStackTrace();
				}
			}
		} else {
			Utility.log("don't need download");
			bDownOver = true;
		}
	}

	/**
	 * 获取错误信息
	 * 
	 * @param e
	 * @return
	 */
	private String getExceptionInfo(Exception e) {
		// Prints the exception's trace and then each cause in its chain into one string. If that
		// fails, the empty message is returned.
		String msg = "";
		try {
			Writer writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			e.printStackTrace(pw);
			Throwable cause = e.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			pw.close();
			msg = writer.toString();
			writer.close();
		} catch (Exception ex) {
		}

		return msg;
	}

	private void logResponseHead(HttpURLConnection httpURLConnection) {
		String sHeader = "";
		// Key index 0 is the status line, whose key is null in HttpURLConnection, so listing
		// starts at 1 and stops at the first null key.
		for (int i = 1;; i++) {
			sHeader = httpURLConnection.getHeaderFieldKey(i);
			if (sHeader != null)
				Utility.log(sHeader + " : "
						+ httpURLConnection.getHeaderField(sHeader));
			else
				break;
		}
	}

	/**
	 * run checks bStop before each read and each pass, so the thread ends after the current chunk.
	 */
	protected void stopSelf() {
		bStop = true;

		fileAccessI.closeRandomAccessFile();
	}

	private void disConnect(HttpURLConnection httpCon) {
		// Null when the failure happened before openConnection returned.
		if (httpCon != null) {
			try {
				httpCon.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
