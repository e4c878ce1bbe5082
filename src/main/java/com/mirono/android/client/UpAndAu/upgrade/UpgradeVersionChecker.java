/*
 * Checks a server for a newer app version on a timer and reports the outcome through
 * UpgradeVersionCheckCallBack. The constructor builds the check URL and copies its arguments into
 * static fields of AuxiliaryConstants; start schedules a TimerTask that launches a CheckThread,
 * which fetches the update XML off the timer thread and posts the result to handler. The handler
 * ends the check with onHasUpgrade or onNOUpgrade, or clears checking so a later tick retries.
 */
package com.mirono.android.client.UpAndAu.upgrade;

import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.UpAndAu.config.AuxiliaryConstants;
import com.mirono.android.client.UpAndAu.config.VersionInfo;
import com.mirono.android.client.UpAndAu.downloader.DebugLog;
import com.mirono.android.client.UpAndAu.model.DataResult;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.model.parser.UpdateChecker;
import com.mirono.android.client.UpAndAu.util.AppLogger;
import com.mirono.android.client.UpAndAu.util.StringUtil2;
import com.mirono.android.client.UpAndAu.util.UpdateUrlBuilder;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 
 *         upgrade api
 * 
 */
public class UpgradeVersionChecker {
	public static int connectTimeout = 20000;
	public static int readTimeout = 20000;

	private UpgradeVersionCheckCallBack callBack;
	private boolean checking = false;
	/**
	 * Bound to the Looper of the thread that constructs the checker; what 1 carries the parsed
	 * UpdateInfo, possibly null, what 0 a fetch that threw. A result code of "0" counts as an
	 * upgrade.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UpdateInfo result = (UpdateInfo) msg.obj;
				if (result == null) {
					reportError("服务器接口异常");
					checking = false;
				} else {

					DataResult dataResult = result.getDataResult();
					if (dataResult != null) {
						if ("0".equals(dataResult.getResultCode())) {
							// 有升级,应该回调
							AuxiliaryConstants.ip = AuxiliaryConstants.ip + "&sendtime=" + result.getSendtime();
                            AuxiliaryConstants.uid = result.getDownloadUrl();

                            AppLogger.log("AppUpgradeAuxiliaryer" , "AuxiliaryConstants.downLoadUrl is " + AuxiliaryConstants.uid);
                            DebugLog.log("YP -->> server apk version :" + result.getCurrentVersion());
							callBack.onHasUpgrade(result);

							stopChecks();
						} else {
							DebugLog.log("YP -->> server apk version :" + result.getCurrentVersion());
							callBack.onNOUpgrade(result);
							stopChecks();
						}
					} else {
						reportError("服务器接口异常");
						checking = false;
					}

				}
				break;
			case 0:
				checking = false;
				reportError("服务器接口异常");
				break;
			default:
			}
		}
	};

	Timer timer = new Timer();
	boolean firstRun = true;
	int restartCount = 0;
	/**
	 * Beyond the first attempt up to this many retries run, so with 2 a check makes at most three
	 * fetches before onError.
	 */
	private int maxRestartCount = 2;// 遍历次数

	int retryDelay = 5000;// millisend
	int retryDelayStep = 5000;// millisend
	private String checkVersionUrl;

	/**
	 * An invalid uri leaves AuxiliaryConstants.baseUrl unchanged, and an invalid hid becomes "-1"
	 * before it is used in the URL and stored.
	 */
	public UpgradeVersionChecker(String uri, String oemId, String hid, String packageName,
			String localVersion, String version, String sn, String appid, UpgradeVersionCheckCallBack paramCallBack) {
		if (StringUtil2.isValid(uri)) {
			AuxiliaryConstants.baseUrl = uri;
		}
		if (!StringUtil2.isValid(hid)) {
			hid = "-1";
		}
		DebugLog.log("YP -->> local apk version :" + localVersion);
		this.checkVersionUrl = UpdateUrlBuilder
				.buildUpdateUrl(oemId, packageName, version,
						localVersion, hid, sn);
		DebugLog.log("YP -->> checkVersionUrl :" + checkVersionUrl);
		this.callBack = paramCallBack;
		AuxiliaryConstants.oemId = oemId;
		AuxiliaryConstants.hid = hid;
		AuxiliaryConstants.packageName = packageName;
		AuxiliaryConstants.version = version;
		AuxiliaryConstants.sn = sn;
		AuxiliaryConstants.appId = appid;
	}

	/**
	 * Errors stay silent until restartCount reaches maxRestartCount, and the timer keeps retrying
	 * meanwhile; for example, failures at restartCount 0 and 1 are ignored, and a failure at 2
	 * stops the checks and calls onError.
	 */
	private void reportError(String msg) {
		if (restartCount >= maxRestartCount) {
			stopChecks();
			callBack.onError(msg);
		}
	}

	private void stopChecks() {
		// A cancelled Timer rejects new tasks, so start cannot schedule again on this instance
		// after this has run.
		timer.cancel();
		timerTask.cancel();
		checking = false;
		System.out.println("restart count:" + restartCount);
	}

	// 打开升级渠道，如果有升级就回调，没有升级提示没有升级，连接不上url就定时重新检测。
	public UpgradeVersionChecker start() {
	    AuxiliaryConstants.ip = "";
        DebugLog.log("YP -->> upgrade module current version :" + VersionInfo.version);
		if (!checking)
			scheduleCheck();
		return this;
	}

	// 定时检测升级
	public void scheduleCheck() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The first tick starts a fetch directly; the CheckThread constructor has already
				// set checking, so the retry test below skips this same tick.
				if (firstRun) {
					firstRun = false;
					new CheckThread().start();
				}
				synchronized (this) {
					// 没有+到最大值一直继续尝试
					if (restartCount < maxRestartCount) {
						if (!checking) {
							restartCount++;
							// Each retry raises restartCount and sets retryDelay to retryDelayStep
							// times that count, for example 5000 and then 10000.
							retryDelay = retryDelayStep * restartCount;
							new CheckThread().start();
							DebugLog.log("reCheck..........................");
						}
					} else {
						stopChecks();
					}

				}
			}
		};
		// The first tick comes after 1 ms, then one every retryDelay milliseconds, which is 5000
		// on the first call.
		timer.schedule(timerTask, 1, retryDelay);
	}

	TimerTask timerTask;

	private class CheckThread extends Thread {
		public CheckThread() {
			checking = true;
		}

		@Override
		public void run() {
			AppLogger.log("AppUpgradeAuxiliaryer" , "DataAsyncTask");
			UpdateInfo result = null;// 缺省没有任何升级
			Message msg = handler.obtainMessage();
			try {
				String processUrl = checkVersionUrl;
				AuxiliaryConstants.ip = checkVersionUrl;
//				处理过后的model url
				AppLogger.log("AppUpgradeAuxiliaryer" , "checkVersionUrl is " + checkVersionUrl);

				result = UpdateChecker.getInstance()
						.checkUpdate(processUrl);
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				msg.obj = result;
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}

}
