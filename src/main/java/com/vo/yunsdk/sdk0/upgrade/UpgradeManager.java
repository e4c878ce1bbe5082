/*
 * Checks a server for an upgrade on a timer, then downloads, unpacks and installs a zip of files.
 * The constructor builds the check URL, and checkVersion starts a Timer whose task launches
 * CheckVersionThread, retrying failed checks until checkUrlMaxCount is reached. A reply with
 * result code "0" triggers a download into the cache directory. A chain of threads then runs
 * Decompression, CopyFile into the files directory and a cache cleanup. The isChecking flag, the
 * Timer and the retry counter are shared between the caller, the timer thread and the worker
 * threads.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.log.upload.UpLoadLogManger;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeManager {

	private static final int END_DECOMPRESSION = 105;
	private static final int ERROR_DOWNLOAD = 104;
	private static final int END_UPGRADE = 100;
	private static final int END_COPYFILE = 107;
	private static final int ERROE_DECOMPRESSION = 106;
	private static final int ERROE_COPYFILE = 108;
	private final String DOWN_FILE_NAME = "vcdeamon_config.zip";
	public static int httpConnTimeOut = 20 * 1000;
	public static int httpReadTimeOut = 20 * 1000;
	private UpgradeVersionCheckCallBack mUpgradeVersionCheckCallBack;
	private Context mContext;
	private String ZIP_DIRECTORY;
	private String FILE_COPY_DIRECTORY;
	/**
	 * Replaced by the list that EctractZip.Ectract returns; CopyFile reads it only after
	 * Decompression has set it.
	 */
	private ArrayList<String> fileDirectoryList = new ArrayList<String>();
	/**
	 * True while a check thread is in flight. It is set in the CheckVersionThread constructor and
	 * cleared on failure or by cancelTimerTask, and it gates both checkVersion and the timer
	 * retries.
	 */
	private boolean isChecking = false;
	Timer timer = new Timer();
	TimerTask task;
	boolean isFirstTime = true;
	int currentCheckCount = 0;
	/**
	 * Retries allowed after the first check: with 2, a failing server is asked three times before
	 * onError fires.
	 */
	private int checkUrlMaxCount = 2;
	/**
	 * Timer period in ms, read only when startCheckVersion schedules the task.
	 */
	int delayTime = 5 * 1000;
	/* 每次延迟检测时间 */
	int delayTime2 = 5 * 1000;

	private String checkVersionUrl;

	/**
	 * onHasUpgrade and onNOUpgrade fire once per successful reply; onError fires only after the
	 * retries are used up.
	 */
	public interface UpgradeVersionCheckCallBack {
		void onHasUpgrade(UpdateInfo updateInfo);

		void onNOUpgrade(UpdateInfo updateInfo);

		void onError(String msg);
	}

	public UpgradeManager(Context context, String hid, String deviceid,
			String deviceType, String code, String platform,
			String platformVersion, String sessionid, UpgradeVersionCheckCallBack mUpgradeVersionCheckCallBack) {

		this.checkVersionUrl = UrlListUtil.checkUrl(context, hid, deviceid,
				deviceType, code, platform, platformVersion, sessionid);
		this.mUpgradeVersionCheckCallBack = mUpgradeVersionCheckCallBack;
		mContext = context;
		// Extracted files end up in the app's files directory, while the zip is downloaded and
		// unpacked in the cache directory.
		FILE_COPY_DIRECTORY = mContext.getFilesDir().getAbsolutePath();
		ZIP_DIRECTORY = mContext.getCacheDir().getAbsolutePath();
		YunLogUtil.d("<-------------- checkVersionUrl -------------->"+checkVersionUrl);
	}

	public void checkVersion() {
		if (!isChecking) {
			startCheckVersion();
		}
	}

	public void startCheckVersion() {

		// cancelTimerTask nulls the timer, so a later round gets a fresh Timer with the first-run
		// flag and retry count reset.
		if (timer == null) {
			timer = new Timer();
			isFirstTime = true;
			currentCheckCount = 0;
		}
		task = new TimerTask() {
			@Override
			public void run() {
				if (isFirstTime) {
					isFirstTime = false;
					YunLogUtil.d("<-------------- voyun--CheckVersion..........................");
					CheckVersionThread mCheckVersionThread = new CheckVersionThread();
					mCheckVersionThread.start();
				}
				// Locks on the TimerTask object itself, not the manager. On the first run the
				// thread started above has already set isChecking, so no retry happens on the same
				// tick.
				synchronized (this) {
					// Trace with checkUrlMaxCount 2 and a failing server: tick 1 runs the first
					// check, tick 2 raises the count to 1 and retries, and tick 3 raises it to 2
					// and retries, and that failure reports onError. A later tick finding the
					// count at 2 cancels the timer.
					if (currentCheckCount < checkUrlMaxCount) {
						if (!isChecking) {
							currentCheckCount++;
							// Gives 5000 then 10000 ms, but the running schedule keeps its period;
							// the new value only applies to the next startCheckVersion.
							delayTime = delayTime2 * currentCheckCount;
							CheckVersionThread mCheckVersionThread = new CheckVersionThread();
							mCheckVersionThread.start();
							YunLogUtil.d("<-------------- voyun reCheckVersion..........................");
						}

					} else {
						cancelTimerTask();
					}

				}
			}
		};
		// First run after 1 ms, then repeating every delayTime ms until cancelTimerTask.
		timer.schedule(task, 1, delayTime);

	}

	private class CheckVersionThread extends Thread {
		public CheckVersionThread() {
			// Set on the calling thread before start, so the timer task sees the check as busy at
			// once.
			isChecking = true;
		}

		@Override
		public void run() {
			YunLogUtil.d("CheckVersionThread》-------》》--------DataAsyncTask");
			try {
				String result = checkVersionUrl;
				YunLogUtil.d("checkVersionUrl 》-------------》-------》》》is "
								+ checkVersionUrl);
				// The URL string itself is passed to parseUpdateInfo; any exception it throws
				// counts as a failed attempt.
				UpdateInfo mUpdateInfo = MironoData.getInstance().parseUpdateInfo(result);
				checkVersionSuccess(mUpdateInfo);
			} catch (Exception e) {
				e.printStackTrace();
				YunLogUtil.d("Exception 》-------------》-------》"
								+ e.getMessage());
				// Cleared before responseError so the next timer tick may retry.
				isChecking = false;
				responseError("服务器接口异常");
			}
		}
	}

	private void checkVersionSuccess(UpdateInfo mUpdateInfo) {

		if (mUpdateInfo == null) {
			responseError("服务器接口异常");
			isChecking = false;
			return;
		}
		DataResult mDataResult = mUpdateInfo.getDataResult();
		if (mDataResult != null) {

			String ResultCode = mDataResult.getResultCode();
			YunLogUtil.d("ResultCode :-------------->=" + ResultCode);

			// Code "0" means an upgrade is offered; any other code counts as no upgrade, and both
			// branches stop the timer.
			if ("0".equals(ResultCode)) {
				YunLogUtil.d("AuxiliaryConstants.downLoadUrl is "
								+ mUpdateInfo.getDownloadUrl());
				YunLogUtil.d("yun -->> server apk version :"
								+ mUpdateInfo.getCurrentVersion());
				mUpgradeVersionCheckCallBack.onHasUpgrade(mUpdateInfo);
				YunLogUtil.d("<---------------- 有版本更新开始准备下载 ------------->");
				YunLogUtil.d("downloadfileurl-------------->"+ZIP_DIRECTORY);
				startToUpdate(mUpdateInfo.getDownloadUrl(), ZIP_DIRECTORY,
				DOWN_FILE_NAME, mUpdateInfo.getFid(),mUpdateInfo.getCurrentVersion());
				// Stops retries; the download keeps running on its own thread.
				cancelTimerTask();
			} else {
				YunLogUtil.d("yun -->> server apk version :"
						+ mUpdateInfo.getCurrentVersion());
				mUpgradeVersionCheckCallBack.onNOUpgrade(mUpdateInfo);
				cancelTimerTask();
			}
		} else {
			isChecking = false;
			responseError("服务器接口异常");
		}

	}

	private void responseError(String msg) {
		// Failures are not reported until the retry count reaches the limit, so the callback hears
		// of a failure only once, after the last attempt.
		if (currentCheckCount >= checkUrlMaxCount) {
			cancelTimerTask();
			mUpgradeVersionCheckCallBack.onError(msg);
		}
	}

	private void cancelTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// task is set here because startCheckVersion runs before any path that reaches this
		// method. Clearing isChecking lets checkVersion start a new round.
		task.cancel();
		isChecking = false;
		YunLogUtil.d("restart count:" + currentCheckCount);
	}

	/**
	 * The lock is held only while the thread is started; the download itself runs outside it.
	 */
	private synchronized void startToUpdate(final String downLoadUrl,
			final String saveFilePath, final String saveFileName,
			final String fid, final String currentversion) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					YunLogUtil.d("<-------------- UpgradeService -------------------> onClick synchronized startToUpdate");
					FileDownloader mFileDownLoader = new FileDownloader(
							downLoadUrl, saveFilePath, saveFileName, 1, fid,currentversion,
							new FileDownLoaderListener() {
								@SuppressLint("NewApi")
								@Override
								public void onFileDownLoadEnd() {
									File mFile = new File(saveFilePath+"/"+saveFileName);
									// Makes the zip readable by all users, not only the owner,
									// before it is unpacked.
									mFile.setReadable(true, false);
									
									YunLogUtil.d("<-------------- 下载完毕 -------------->");
									YunLogUtil.d("<-------------- 开始解压文件 ------------>");
									Decompression();
								}

								@Override
								public void onFileDownLoadBegin(int desity) {
									YunLogUtil
											.d("<-------------- onFileDownLoadBegin开始下载------------>");
								}

								@Override
								public void onFileDownLoadError(String msg) {
									YunLogUtil
											.d("UpgradeService-->onFileDownLoadError errorMsg "
													+ msg);
									// A download failure is logged and uploaded but not passed to
									// the version callback.
									errorDownload(msg);
								}

								@Override
								public void onFileDownLoadProgress(int fileSize) {
									YunLogUtil
											.d("文件下载大小------------>="
													+ fileSize);
								}
							});
					YunLogUtil
							.d("UpgradeService startToUpdate--->downLoadUrl--->"
									+ downLoadUrl);
					mFileDownLoader.download();
				} catch (Exception e) {
					YunLogUtil
							.d("UpgradeService-->Exception--->" + e.toString());
					errorDownload("服务器连接异常");
				}
			}
		}).start();
	}

	private void errorDownload(String msg){
		String message = "下载文件时出现异常";
		// Error text "0001" from the downloader selects the out-of-disk-space message; anything
		// else, including null, keeps the generic one.
		if (msg != null && "0001".equals(msg)) {
			message = "磁盘空间不足，无法下载";
		}
		UpLoadLogManger.getInstance().sendErrorMessage("<-------------- 下载出现错误 -------------->"+message);
		YunLogUtil.d("<-------------- 下载出现错误 -------------->"+message);
	}

	private synchronized void Decompression() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Unpacks the downloaded zip into the same cache directory; on failure
					// CopyFile never runs.
					fileDirectoryList = EctractZip.Ectract(ZIP_DIRECTORY
							+ File.separator
							+ DOWN_FILE_NAME, ZIP_DIRECTORY);
					YunLogUtil
							.d("<-------------- 解压完毕 -------------->");
					CopyFile();
				} catch (Exception e) {
					YunLogUtil.d("解压异常信息---------->>>>>>>"
							+ e.getMessage());
					UpLoadLogManger.getInstance().sendErrorMessage("解压异常信息---------->>>>>>>"+ e.getMessage());
					
				}
			}
		}).start();

	}

	private synchronized void CopyFile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each extracted path is copied into the files directory; an exception stops
					// the remaining copies and skips the cleanup call.
					if (fileDirectoryList.size() > 0) {
						for (String url : fileDirectoryList) {
							YunLogUtil.d("解压后的文件" + url);
							EctractZip.copyfile(url, FILE_COPY_DIRECTORY);

						}

					}
					YunLogUtil
							.d("<-------------- 文件复制完毕 -------------->");
					// Reached only after every copy succeeded or when the list was empty.
					DataCleanManager.cleanInternalCache(mContext);
				} catch (Exception e) {

					YunLogUtil.d("复制文件异常信息---------->>>>>>>"
							+ e.getMessage());
					UpLoadLogManger.getInstance().sendErrorMessage("复制文件异常信息---------->>>>>>>" + e.getMessage());

				}
			}
		}).start();

	}

}
